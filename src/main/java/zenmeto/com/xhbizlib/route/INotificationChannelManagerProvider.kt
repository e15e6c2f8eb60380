/*
 * Routed provider exposing three notification channels, for call messages, IM messages and
 * keep-alive notices; each may be null.
 */
package zenmeto.com.xhbizlib.route

import android.app.NotificationChannel
import com.alibaba.android.arouter.facade.template.IProvider

interface INotificationChannelManagerProvider : IProvider {
    fun getCallMsgNotificationChannel(): NotificationChannel?
    fun getImMsgNotificationChannel(): NotificationChannel?
    fun getKeepAliveNotificationChannel(): NotificationChannel?
}
