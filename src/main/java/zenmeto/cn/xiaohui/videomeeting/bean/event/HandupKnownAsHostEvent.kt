/*
 * Serializable marker event with no fields, so its type alone is the signal.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class HandupKnownAsHostEvent : Serializable
