/*
 * Keeps a service in the foreground and watches the screen. setServiceForeground shows an ongoing
 * notification through startForeground, then registers a screen on/off receiver on the application
 * context. On each screen event the receiver records whether the screen went off in
 * BaseApplication.isScreenOff and starts PixelActivity. The two synchronized methods share the
 * screenReceiver field, so at most one receiver is registered at a time until unRegisterReceiver
 * clears it.
 */
package zenmeto.cn.xiaohui.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.PixelActivity;
import zenmeto.cn.xiaohui.common.notification.NotificationChannelManager;
import zenmeto.cn.xiaohui.system.BaseApplication;

public class KeepLiveManager {
    /**
     * The id is a constant, so repeated startForeground calls update one notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 0x4b41;
    private static final KeepLiveManager INSTANCE = new KeepLiveManager();
    private BroadcastReceiver screenReceiver;

    public static KeepLiveManager getInstance() {
        return INSTANCE;
    }

    public void setServiceForeground(Service service) {
        // Notification channels are read only on Android 8.0 (O) and later; older releases do not
        // use the channel argument.
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannelManager.INSTANCE.getKeepAliveNotificationChannelId() : "";
        Notification notification = new NotificationCompat.Builder(service, channelId)
                .setSmallIcon(R.drawable.notification_icon_small)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText("正在运行")
                .setOngoing(true)
                .build();
        service.startForeground(NOTIFICATION_ID, notification);
        registerReceiver(service);
    }

    private synchronized void registerReceiver(Context context) {
        // Calling setServiceForeground again, or from another service, must not register a second
        // receiver.
        if (screenReceiver != null) return;
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The filter admits only SCREEN_OFF and SCREEN_ON, so this is true on screen off
                // and false on screen on.
                BaseApplication.isScreenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
                // c is the application context the receiver was registered on, and starting an
                // activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                c.startActivity(new Intent(c, PixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registering on the application context lets the receiver outlive the service;
        // unRegisterReceiver must unregister through the same application context.
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
    }

    public synchronized void unRegisterReceiver(Context context) {
        if (screenReceiver == null) return;
        context.getApplicationContext().unregisterReceiver(screenReceiver);
        // Clearing the field lets a later setServiceForeground register again.
        screenReceiver = null;
    }
}
