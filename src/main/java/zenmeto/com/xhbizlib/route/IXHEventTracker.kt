/*
 * Routed tracking contract; reportChatData reports its outcome through the success and failure
 * callbacks instead of returning a value.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

/**
 *   功能描述： 埋点上代通用api
 */
interface IXHEventTracker : IProvider {
    fun reportDeviceInfo()
    fun reportChatData(success: () -> Unit,failure:()->Unit)
    fun report()
    fun reportCallEnd(isVideoCall: Boolean, callId: Long, duration: Long)
}
