/*
 * ARouter screen at /enterprise/contact that fills the window's content area with one
 * ContactWrapperFragment created along with the activity. Back presses go to the fragment while it
 * reports it can go back, and finish the activity otherwise.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.ContactWrapperFragment
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity

@Route(path = "/enterprise/contact")
class ContactActivity : BaseNeedLoginBizActivity() {
    private val fragment = ContactWrapperFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    override fun onBackPressed() {
        if (fragment.canGoBack()) fragment.onBackPressed() else super.onBackPressed()
    }
}
