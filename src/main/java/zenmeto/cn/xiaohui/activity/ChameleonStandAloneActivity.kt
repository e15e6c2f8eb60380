/*
 * Activity hosting one ChameleonFragment for the type extra, built fresh or reused after
 * recreation.
 */
package zenmeto.cn.xiaohui.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.fragment.ChameleonFragment
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

/**
 * Shows the chameleon panel page of the "type" extra on its own, with a back button.
 */
@Route(path = "/chameleon/layout")
open class ChameleonStandAloneActivity : BaseNeedLoginBizActivity() {
    /**
     * Empty when the extra is missing; the class is open so subclasses can override initFragment.
     */
    var type: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chameleon_stand_alone)
        initFragment(savedInstanceState)
    }

    open fun initFragment(savedInstanceState: Bundle?) {
        type = intent.getStringExtra("type") ?: ""
        val tag = "ChameleonStandAloneActivity"
        // After recreation the fragment manager has restored the fragment under this tag; reusing
        // it avoids adding a second copy.
        val fragment = savedInstanceState?.let { supportFragmentManager.findFragmentByTag(tag) }
            ?: ChameleonFragment.newInstance(type, true)
        val transaction = supportFragmentManager.beginTransaction()
        // Adds only an unattached fragment; show makes a restored hidden one visible.
        if (!fragment.isAdded) transaction.add(R.id.llContainer, fragment, tag)
        transaction.show(fragment).commit()
    }
}
