/*
 * Base handler that maps login outcomes onto the hosting scan activity. Failure shows an optional
 * toast, sets result 10 and finishes; success calls loginAndFinish.
 */
package zenmeto.cn.xiaohui.scan.deallogin

import zenmeto.cn.xiaohui.scan.ScanLoginLoadingActivity
import zenmeto.cn.xiaohui.utils.StringUtils

open class CommonDealLoginResult : DealLoginResult {

    var attachActivity: ScanLoginLoadingActivity


    constructor(
            context: ScanLoginLoadingActivity) : super() {
        this.attachActivity = context

    }

    override fun doLoginFail(msg: String?) {

        // A null or blank message closes the activity without a toast.
        if (StringUtils.isNotBlank(msg)) {
            attachActivity.displayToast(msg)
        }
        attachActivity.setResult(10)
        attachActivity.finish()
    }

    override fun doLoginSuccess() {
        attachActivity.loginAndFinish()
    }

    /**
     * Both hooks return false here; subclasses override them to take over timeouts or to post
     * their own request.
     */
    override fun doConnectTimeoutException(exceptionDes: String?): Boolean {
        return false
    }

    override fun doPost(): Boolean {
        return false
    }
}
