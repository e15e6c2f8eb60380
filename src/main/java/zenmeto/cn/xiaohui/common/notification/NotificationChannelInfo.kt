package zenmeto.cn.xiaohui.common.notification

/**
 * Holds a channel id and its description; both default to empty.
 */
class NotificationChannelInfo(
    var channelId: String = "",
    var channelDes: String = ""
) {
}
