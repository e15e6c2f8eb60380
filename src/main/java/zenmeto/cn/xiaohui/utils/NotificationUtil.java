package zenmeto.cn.xiaohui.utils;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.notification.NotificationChannelManager;

/**
 * Builds a notification on the IM message channel and reports whether notifications are enabled
 * for the app.
 */
public class NotificationUtil {
    public static boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static Notification createNotification(Context context, PendingIntent contentIntent, String title, String content,
                                                  int smallIcon, boolean autoCancel, boolean ongoing) {
        // Channels exist only from Android 8.0; on older releases the empty channel id is ignored
        // by the compat builder.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannelManager.INSTANCE.getImMsgNotificationChannelId() : "";
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon == -1 ? R.drawable.notification_icon_small : smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .build();
    }
}
