/*
 * Holds two unread notification counters, one for ordinary messages and one for audio/video
 * messages, both starting at one.
 */
package zenmeto.cn.xiaohui.im.notification

class IMNotificationRecord (var commonMessageUnreadCount: Int = 1, //一般消息的通知消息统计
                                      var audioVideoMessageUnreadCount:Int = 1  //语音视频消息称通知消息统计
)
