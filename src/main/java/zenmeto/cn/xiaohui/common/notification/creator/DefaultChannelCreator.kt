/*
 * Default vendor creator. It maps the message entry point to the IM_MSG_CHANNEL id and the call
 * entry point to IM_AV_CALL_MSG_CHANNEL, delegating both to the base helpers.
 */
package zenmeto.cn.xiaohui.common.notification.creator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

open class DefaultChannelCreator : BaseNotificationChannelCreator() {

    override fun createMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return createDefaultMsgChannel(notificationManager, context)
    }

    override fun createAvCallMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return createDefaultCallMsgChannel(notificationManager, context)
    }

    /**
     * Open so that a subclass can change the id or labels. The description passed here replaces
     * the base helper's default description.
     */
    open fun createDefaultMsgChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return createMsgChannel(notificationManager, context, "IM_MSG_CHANNEL", "普通消息即时通信", "普通消息、文本消息的提醒")
    }

    /**
     * The call channel's name and description are fixed in the base helper; only the id is chosen
     * here.
     */
    open fun createDefaultCallMsgChannel(notificationManager: NotificationManager, context: Context): NotificationChannel? {
        return createCallMsgChannel(notificationManager, context, "IM_AV_CALL_MSG_CHANNEL")
    }
}
