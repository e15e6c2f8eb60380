/*
 * Base for select-contact actions: it keeps an extra Bundle of options for subclasses to read,
 * logs the selected IM accounts when an action runs, and opens the contact picker in multi-select
 * mode. The subclass's action code is the request code, so the picker's result can be matched back
 * to that action.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter

import zenmeto.cn.xiaohui.log.LogUtils

abstract class AbstractSelectContactAction : ISelectContactAction {
    /**
     * Starts as an empty Bundle, so reads never see null; setExtendBundle replaces it whole and
     * does not merge.
     */
    private var extendBundle: Bundle = Bundle()
    fun setExtendBundle(bundle: Bundle) {
        extendBundle = bundle
    }
    fun getExtendBundle() = extendBundle
    override fun doAction(
        activity: AppCompatActivity,
        selectUserImStr: MutableList<String>,
        selectedUserNickNameList: MutableList<String>,
        function: ((success: Boolean) -> Unit)?) {
        LogUtils.i(TAG, "doAction Called in AbstractSelectContactAction:${selectUserImStr}")
    }

    override fun navigateActivity(activity: AppCompatActivity, callback: NavigationCallback?) {
        ARouter.getInstance()
            .build("/enterprise/select_contact")
            .withBoolean("IS_MULTI_SELECT", true)
            .navigation(activity, getActionCode(), callback)
    }

    companion object {
        const val TAG = "AbstractSelectContactAction"
    }
}
