/*
 * Shows a single PersonalSkinListFragment in a container below a title bar with a back button. The
 * fragment is placed with commitNow, so it is attached before onCreate returns, and activity
 * results are passed straight to it.
 */
package zenmeto.cn.xiaohui.user.skin.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.utils.clickWithTrigger

@Route(path = "/me/skinUser")
class PersonalSkinListActivity : BaseNeedLoginBizActivity() {

    private lateinit var tvTitle: TextView
    private lateinit var llBack: View
    /**
     * First accessed in initView during onCreate; onActivityResult later uses the same instance.
     */
    private val skinFragment: PersonalSkinListFragment by lazy {
        PersonalSkinListFragment.getInstance()
    }

    private fun initView() {
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        tvTitle.setText(Cxt.getStr(R.string.skin_person_title))
        llBack.clickWithTrigger{
            finish()
        }
        // replace removes whatever flContent already holds before adding this fragment.
        supportFragmentManager.beginTransaction()
                .replace(R.id.flContent, skinFragment)
                .show(skinFragment)
                .commitNow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        skinFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_skin_list)
        initView()
    }
}
