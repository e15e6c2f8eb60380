/*
 * Empty event type; an instance carries no data, only its type.
 */
package zenmeto.cn.xiaohui.bean.event;

public class UpdateVideoMeetingDetailEvent {
}
