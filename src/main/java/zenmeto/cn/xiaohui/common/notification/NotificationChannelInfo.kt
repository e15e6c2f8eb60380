/*
 * Pairs a channel id with a user-facing description. The companion exposes four shared presets:
 * three take both values from NotificationChannelConstant, and OTHER has an empty id and a fixed
 * label.
 */
package zenmeto.cn.xiaohui.common.notification

import zenmeto.cn.xiaohui.push.NotificationChannelConstant

class NotificationChannelInfo(
    var channelId: String = "",
    var channelDes: String = ""
) {
    companion object {
        @JvmField val IM = NotificationChannelInfo(NotificationChannelConstant.IM_MSG_CHANNEL_ID, NotificationChannelConstant.IM_MSG_CHANNEL_DESC)
        @JvmField val KEEPLIVE = NotificationChannelInfo(NotificationChannelConstant.KEEP_ALIVE_CHANNEL_ID, NotificationChannelConstant.KEEP_ALIVE_CHANNEL_DESC)
        @JvmField val MEETING = NotificationChannelInfo(NotificationChannelConstant.IM_AV_CALL_CHANNEL_ID, NotificationChannelConstant.IM_AV_CALL_CHANNEL_DESC)
        @JvmField val OTHER = NotificationChannelInfo("", "其他通知")
    }
}
