/*
 * Wraps the Matisse picker in coroutines: forResultList suspends while a headless GhostFragment,
 * added to the host activity or fragment, starts MatisseActivity with a callback built by
 * ghostForActivity or ghostForFragment around the continuation. The Intent that continuation
 * receives is turned into file paths. forResultOne narrows that list to its first entry, and
 * matisseImage builds a preset image-only SelectionCreator to call them on.
 */
package com.lanvalor.xhbase.ext

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.random.Random
import kotlinx.coroutines.suspendCancellableCoroutine
import zenmeto.cn.xiaohui.matisse.Matisse
import zenmeto.cn.xiaohui.matisse.MimeType
import zenmeto.cn.xiaohui.matisse.R
import zenmeto.cn.xiaohui.matisse.SelectionCreator
import zenmeto.cn.xiaohui.matisse.engine.impl.GlideEngine
import zenmeto.cn.xiaohui.matisse.internal.entity.CaptureStrategy
import zenmeto.cn.xiaohui.matisse.ui.MatisseActivity

/**
 * 协程方式打开图片选择，返回图片paths
 */
suspend fun SelectionCreator.forResultList(): List<String> {
    val paths = ArrayList<String>()
    // Without an activity the picker never opens and an empty list is returned.
    val context = matisse.activity ?: return paths
    // A creator without a fragment attaches the ghost to the activity's fragment manager;
    // otherwise it uses the fragment's child manager. A non-FragmentActivity host exits the run
    // block, so the result is empty.
    if (matisse.fragment == null) run {
        val activity = context as? FragmentActivity ?: return@run
        // The upper bound is exclusive, so codes range from 1 to 999.
        val requestCode = Random.nextInt(1, 1000)
        val intent: Intent? = suspendCancellableCoroutine<Intent?> {
            val intent = Intent(activity, MatisseActivity::class.java)
            val ghostFragment = GhostFragment()
            ghostFragment.init(requestCode, intent, false, ghostForActivity(activity, ghostFragment, it))
            activity.supportFragmentManager.beginTransaction().add(ghostFragment, GhostFragment::class.java.simpleName).commitAllowingStateLoss()
        }
        // A null Intent, such as from a cancelled pick, leaves paths empty.
        if (intent != null) {
            paths.addAll(Matisse.obtainPathResult(intent))
        }
    } else run {
        val fragment: Fragment = matisse.fragment ?: return@run
        val requestCode = Random.nextInt(1, 1000)
        val intent: Intent? = suspendCancellableCoroutine<Intent?> {
            val intent = Intent(fragment.requireActivity(), MatisseActivity::class.java)
            val ghostFragment = GhostFragment()
            ghostFragment.init(requestCode, intent, false, ghostForFragment(fragment, ghostFragment, it))
            fragment.childFragmentManager.beginTransaction().add(ghostFragment, GhostFragment::class.java.simpleName).commitAllowingStateLoss()
        }
        if (intent != null) {
            paths.addAll(Matisse.obtainPathResult(intent))
        }
    }
    return paths
}

suspend fun SelectionCreator.forResultOne(): String? {
    val mList = forResultList()
    // Yields null when nothing was picked, otherwise only the first path.
    return if (mList.isNotEmpty()) mList[0] else null
}


/**
 * The capture authority is the package name plus ".fileprovider", so for package a.b it is
 * a.b.fileprovider.
 */
fun Activity.matisseImage(max: Int = 1, isShowSelect: Boolean = true): SelectionCreator {
    return Matisse.from(this)
            .choose(MimeType.ofImage())
            .maxSelectable(max)
            .showSingleMediaType(true)
            .theme(R.style.Matisse_Dracula)
            .capture(true)
            .showSelectText(isShowSelect)
            .thumbnailScale(0.3f)
            .captureStrategy(CaptureStrategy(true, "$packageName.fileprovider"))
            .imageEngine(GlideEngine())
}
