/*
 * An empty event class whose instances carry no data, only their type.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

class UpdateVideoMeetingDetailEvent{

}
