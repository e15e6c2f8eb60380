/*
 * Decorates the notification from the default builder: it rebuilds a builder from the finished
 * notification and puts in the configured small icon and an avatar bitmap read from disk.
 */
package zenmeto.cn.xiaohui.push.custom;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

/**
 * The default builder plus a chosen small icon and the sender's avatar as the large icon.
 */
public class BasicPushNotificationBuilder extends DefaultPushNotificationBuilder {
    private final Context context;
    public int smallIconRes;
    public String avatarPath;

    public BasicPushNotificationBuilder(Context context) {
        // Keeps the application context so the builder does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Notification buildNotification(Map<String, String> data, PendingIntent clickIntent) {
        Notification notification = super.buildNotification(data, clickIntent);
        // recoverBuilder needs API 24, so older devices, and a null result, get the default
        // notification unchanged.
        if (notification == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return notification;
        }
        Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
        // 0 means no override and the default icon stays.
        if (smallIconRes != 0) {
            builder.setSmallIcon(smallIconRes);
        }
        if (!TextUtils.isEmpty(avatarPath)) {
            // A missing or undecodable file yields null and the default large icon is kept.
            Bitmap avatar = BitmapFactory.decodeFile(avatarPath);
            if (avatar != null) {
                builder.setLargeIcon(avatar);
            }
        }
        return builder.build();
    }
}
