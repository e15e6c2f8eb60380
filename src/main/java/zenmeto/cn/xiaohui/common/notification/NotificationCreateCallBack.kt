/*
 * Callback contract with one hook per channel kind: ordinary message, audio/video call and
 * keep-alive, each receiving the built NotificationChannel.
 */
package zenmeto.cn.xiaohui.common.notification

import android.app.NotificationChannel

interface NotificationCreateCallBack {
    fun createMsgChannel(msgNotificationChannel: NotificationChannel)
    fun createAvCallMsgChannel(avCallNotificationChannel: NotificationChannel)

    fun createKeepAliveChannel(keepAliveNotificationChannel: NotificationChannel)
}
