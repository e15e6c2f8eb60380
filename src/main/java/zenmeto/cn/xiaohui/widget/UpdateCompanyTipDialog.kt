/*
 * Shows a tip in one of two forms depending on the current user. An admin of the public version
 * gets a CommonConfirmDialog whose positive choice opens the renewal H5 page through RouteProxy.
 * Any other user gets IKnownDialog with the plain content text. The static show is the only entry
 * point, and it needs a live BaseActivity because the dialog is attached to its
 * supportFragmentManager.
 */
package zenmeto.cn.xiaohui.widget

import com.lanvalor.xhcommonlib.BaseActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog
import zenmeto.cn.xiaohui.BuildConfig
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.route.RouteProxy

class UpdateCompanyTipDialog {
    companion object {
        private const val TAG = "UpdateCompanyTipDialog"
        private fun renewDomainUrl(): String {
            // The build type is compared ignoring case, so only a release build type uses the
            // release page and every other build type uses the test page.
            return when {
                BuildConfig.BUILD_TYPE.equals("release", true) -> "https://h5-release.example/renewDomain?disable_more=false&need_toolbar=true&settitleonce=true"
                else -> "https://h5-test.example/renewDomain?disable_more=false&need_toolbar=true&settitleonce=true"
            }
        }

        @JvmStatic
        public fun show(activity: BaseActivity, adminContent: String, content: String) {
            // Nothing is shown for a finishing or destroyed activity; the call is only logged.
            if (activity.isFinishing || activity.isDestroyed) {
                LogUtils.d(TAG,"showUpdateCompanyTipDialog activity isDestroyed")
                return
            }
            // adminContent is used only in this branch, and content only in the other.
            if(UserService.getInstance().currentUser.isPublicVersionAdmin){
            val commonConfirmDialog = CommonConfirmDialog()
            commonConfirmDialog.title = Cxt.getStr(R.string.app_tip)
            commonConfirmDialog.content = adminContent
            commonConfirmDialog.negativeStr = Cxt.getStr(R.string.cancel)
            commonConfirmDialog.positiveStr = "前往付费"
            commonConfirmDialog.clickCallBack = { it ->
                if (it) {
                    // The H5 link is converted into an app route before navigating, so it opens
                    // through the router rather than being loaded directly.
                    RouteProxy.navigate(RouteProxy.convertH5LinkToRoute(renewDomainUrl()), activity)
                }
            }
            commonConfirmDialog.show(activity.supportFragmentManager, "payTip")
        }else{
                IKnownDialog.show(activity,content)
            }
    }
}
}
