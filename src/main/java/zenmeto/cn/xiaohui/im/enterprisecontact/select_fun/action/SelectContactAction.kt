/*
 * Plain picking action with code 323. It opens the picker with the given multi-select flag, which
 * defaults to true, and keeps the base doAction, which only logs the selected accounts.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

class SelectContactAction(val isMultiSelect: Boolean = true): AbstractSelectContactAction() {

    override fun getActionCode(): Int {
        return 323
    }

    override fun navigateActivity(activity: AppCompatActivity, callback: NavigationCallback?) {
        ARouter.getInstance()
            .build("/enterprise/select_contact")
            .withBoolean("IS_MULTI_SELECT", isMultiSelect)
            .navigation(activity, getActionCode(), callback)
    }
}
