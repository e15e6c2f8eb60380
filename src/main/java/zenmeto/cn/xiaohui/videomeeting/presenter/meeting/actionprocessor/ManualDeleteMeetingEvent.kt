package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import java.io.Serializable

/**
 * Description :通知上层删除会议
 *
 *
 */
class ManualDeleteMeetingEvent : Serializable
