/*
 * Contract for turning a string-keyed push payload into a Notification, with an overload that also
 * receives a PendingIntent for click handling.
 */
package zenmeto.cn.xiaohui.push.custom;

import android.app.Notification;
import android.app.PendingIntent;

import java.util.Map;

/**
 * 对第三方推送消息处理器的抽象。
 */
public interface PushNotificationBuilder {

    /**
     * 通知栏处理器
     *
     * @param data 通知栏内容
     * @return 构建的通知
     */
    Notification buildNotification(Map<String, String> data);

    Notification buildNotification(Map<String, String> data, PendingIntent clickIntent);
}
