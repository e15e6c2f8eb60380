/*
 * Shows a confirm dialog with caller-supplied text saying the user has not joined a company.
 * Confirming converts the company H5 URL from GongFuApiService into a route and navigates there
 * from the same activity.
 */
package zenmeto.cn.xiaohui.widget

import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.gongfu.api.GongFuApiService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.xhbizlib.route.RouteProxy

/**
 *
 * 未加入企业时的提示弹框
 */
class CreateCompanyTipDialog {
    companion object {

        private const val TAG = "CreateCompanyTipDialog"

        private fun openCompanyRoute(activity: BaseActivity) {
            // The URL is read when the user confirms, not when the dialog is shown.
            val urlForCompany = GongFuApiService.getInstance().urlForCompany
            RouteProxy.navigate(RouteProxy.convertH5LinkToRoute(urlForCompany), activity)
        }

        @JvmStatic
        fun show(activity: BaseActivity, content: String) {
            // A finishing or destroyed activity cannot host the fragment dialog, so the call is
            // logged and dropped.
            if (activity.isFinishing || activity.isDestroyed) {
                LogUtils.d(TAG, "showCreateCompanyTipDialog activity isDestroyed")
                return
            }
            val dialog = CommonConfirmDialog()
            dialog.title = Cxt.getStr(R.string.app_tip)
            dialog.content = content
            dialog.negativeStr = Cxt.getStr(R.string.cancel)
            dialog.positiveStr = Cxt.getStr(R.string.gf_join_company_dialog_tips_submit_tx)
            dialog.clickCallBack = {
                if (it) {
                    openCompanyRoute(activity)
                }
            }
            dialog.show(activity.supportFragmentManager, "CreateCompany")
        }

    }
}
