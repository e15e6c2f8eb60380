/*
 * Gates an action behind company membership for public-version users. publicVersionCheck either
 * runs the caller's action or, when the current user is on the public version with no company,
 * shows a dialog offering to open CompanyManagerActivity instead. The return value tells the
 * caller whether the dialog took over (true) or the action ran (false).
 */
package zenmeto.cn.xiaohui.widget

import android.app.Activity
import android.content.Intent
import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity
import zenmeto.cn.xiaohui.user.UserService
import java.lang.ref.WeakReference

/**
 * 公网版中未加入企业时的二次确认工具
 * 此工具仅提供 未加入企业时的弹框提示 功能。
 */
class PublicVersionAddConfirmUtils {

    companion object {
        /**
         * This field is replaced on every check made with a BaseActivity. It is held weakly so the
         * static field does not keep the activity alive.
         */
        private var activityRef: WeakReference<BaseActivity>? = null

        private fun openCompanyManager(activity: BaseActivity) {
            activity.startActivity(Intent(activity, CompanyManagerActivity::class.java))
        }

        /**
         * 未加入企业时，展示弹框，提示加入企业
         */
        private fun showJoinCompanyDialog(activity: BaseActivity) {
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
            val dialog = CommonConfirmDialog()
            dialog.title = Cxt.getStr(R.string.app_tip)
            dialog.content = Cxt.getStr(R.string.gf_join_company_dialog_tips_content)
            dialog.negativeStr = Cxt.getStr(R.string.cancel)
            dialog.positiveStr = Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx)
            dialog.clickCallBack = {
                if (it) {
                    openCompanyManager(activity)
                }
            }
            dialog.show(activity.supportFragmentManager, "PUBLIC_ENTERPRISE_ADD_CONFIRM_DIALOG")
        }

        @JvmStatic
        fun publicVersionCheck(activity: Activity, intentFunction: () -> Unit): Boolean {
            // Activities not derived from BaseActivity skip the membership check entirely.
            // Example: a plain Activity runs intentFunction and gets false, while a BaseActivity
            // for a public-version user without a company gets the dialog and true.
            if (activity is BaseActivity) {
                activityRef = WeakReference(activity)
                if (UserService.getInstance().currentUser.isPublicVersionAndHaveNoCompany()) {
                    activityRef?.get()?.let {
                        showJoinCompanyDialog(it)
                        return true
                    }
                } else {
                    intentFunction()
                }
            } else {
                intentFunction()
            }
            return false
        }

    }

}
