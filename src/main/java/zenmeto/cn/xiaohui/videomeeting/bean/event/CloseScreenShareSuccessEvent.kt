/*
 * Marker class with no state, so its type alone is the signal.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

class CloseScreenShareSuccessEvent
