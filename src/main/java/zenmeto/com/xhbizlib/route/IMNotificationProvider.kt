/*
 * Routed provider for clearing per-session counters; both methods accept a null session id.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

interface IMNotificationProvider : IProvider {

    fun clearTopMsgCount(sessionId: String?)
    fun clearVideoCallCountFromAccept(sessionId: String?)
}
