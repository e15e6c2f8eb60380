/*
 * Tells whether this app holds notification-listener access by looking for its own package name
 * among the enabled listener packages; the service overrides nothing.
 */
package zenmeto.cn.xiaohui.widget.mediacontroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationManagerCompat;

@TargetApi(21)
public class NotificationListener extends NotificationListenerService {
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

}
