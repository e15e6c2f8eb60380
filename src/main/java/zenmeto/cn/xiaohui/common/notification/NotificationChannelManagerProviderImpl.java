/*
 * Makes the static channel getters of NotificationNewChannelManager reachable through the
 * INotificationChannelManagerProvider interface, registered under a route path so other modules
 * can look it up. Each getter only delegates, so channels are registered lazily on first access.
 */
package zenmeto.cn.xiaohui.common.notification;

import android.app.NotificationChannel;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

import zenmeto.com.xhbizlib.route.INotificationChannelManagerProvider;

@Route(path = "/function/notification_channel_manager")
public class NotificationChannelManagerProviderImpl implements INotificationChannelManagerProvider {

    /**
     * Nothing is prepared here because the delegated getters register channels themselves when
     * their cached value is null.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public NotificationChannel getCallMsgNotificationChannel() {
        return NotificationNewChannelManager.getCallMsgNotificationChannel();
    }

    @Override
    public NotificationChannel getImMsgNotificationChannel() {
        return NotificationNewChannelManager.getImMsgNotificationChannel();
    }

    @Override
    public NotificationChannel getKeepAliveNotificationChannel() {
        return NotificationNewChannelManager.getKeepAliveNotificationChannel();
    }
}
