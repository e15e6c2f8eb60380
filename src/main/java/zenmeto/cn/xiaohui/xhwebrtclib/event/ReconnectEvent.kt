/*
 * Serializable event carrying only the isReconnect flag, with no other state or behavior.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.event

import java.io.Serializable

class ReconnectEvent(val isReconnect: Boolean) : Serializable {

}
