package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import java.io.Serializable

/**
 * Description :主动关闭会议
 *
 *
 */
class ManualCloseMeetingEvent(var currentStatus:Int = 0) : Serializable
