/*
 * Contract that each vendor creator fulfils: given the system NotificationManager and a context,
 * build or fetch one channel per kind, returning null when none can be made.
 */
package zenmeto.cn.xiaohui.common.notification.creator

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

interface INotificationChannelCreator {
    fun createMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel?
    fun createAvCallMsgNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel?
    fun createKeepAliveNotificationChannel(notificationManager: NotificationManager, context: Context): NotificationChannel?
}
