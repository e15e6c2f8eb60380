/*
 * Contract for reporting scan-login success, failure, posting and connection timeouts.
 */
package zenmeto.cn.xiaohui.scan.deallogin

interface DealLoginResult {

    fun doLoginSuccess()
    fun doLoginFail(msg:String?)

    fun doPost():Boolean

    fun doConnectTimeoutException(exceptionDes: String?):Boolean

}
