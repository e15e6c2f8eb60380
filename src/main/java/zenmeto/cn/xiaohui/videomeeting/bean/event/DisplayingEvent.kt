/*
 * Wraps any serializable item as one serializable payload.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class DisplayingEvent(var item: Serializable) : Serializable
