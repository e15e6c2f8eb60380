/*
 * Action for picking a single contact: it opens the picker with multi-select off and request code
 * 322. Its doAction only logs the chosen accounts, so selecting does nothing else here.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

import zenmeto.cn.xiaohui.log.LogUtils

class CreateGroupSingleAction: AbstractSelectContactAction() {

    override fun getActionCode(): Int {
        return 322
    }

    override fun doAction(
        activity: AppCompatActivity,
        selectUserImStr: MutableList<String>,
        selectedUserNickNameList: MutableList<String>,
        function: ((success: Boolean) -> Unit)?
    ) {
        super.doAction(activity, selectUserImStr, selectedUserNickNameList, function)
        // Logs after the base log, giving two entries for each call.
        LogUtils.i(TAG, "Action:${getActionCode()}\ndata call back:${selectUserImStr}")
    }

    override fun navigateActivity(activity: AppCompatActivity, callback: NavigationCallback?) {
        ARouter.getInstance()
            .build("/enterprise/select_contact")
            .withBoolean("IS_MULTI_SELECT", false)
            .navigation(activity, getActionCode())
    }
}
