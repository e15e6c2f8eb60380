/*
 * Holds whether the meeting was cancelled, the owner flag, the meeting id, and a nullable host
 * flag. toString lists all four values.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import java.io.Serializable

/**
 * Description ：会议结束
 *
 */
class MeetingCloseEvent(var cancel: Boolean, var isOwner: Boolean, var meetingId: String, var host: Boolean?) : Serializable {
    override fun toString(): String = "MeetingCloseEvent:[cancel=$cancel,isOwner=$isOwner,meetingId=$meetingId,host=$host]"
}
