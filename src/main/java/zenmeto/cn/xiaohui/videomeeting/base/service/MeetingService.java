/*
 * Each start command either stops the service, or puts it in the foreground with an ongoing
 * notification and passes the web API and WebSocket URLs from the intent to a lazily created
 * MeetingServiceImpl. Binding returns that same instance's binder. A static flag records whether
 * the service is running and is read through getNotificationStatus. On Android O and later, the
 * notification channel comes from a provider looked up through ARouter.
 */
package zenmeto.cn.xiaohui.videomeeting.base.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;

import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl;
import zenmeto.com.xhbizlib.route.INotificationChannelManagerProvider;

/**
 * Foreground service that hosts a running video meeting (MeetingServiceImpl) and hands its binder
 * to VideoMeetingManager. An intent with "stopSelf" ends it.
 */
public class MeetingService extends Service {
    /**
     * Identifier of the ongoing notification that startForeground and stopForeground act on.
     */
    private static final int NOTIFICATION_ID = 1002;
    /**
     * Static so callers can check it without a service reference. It is set on every non-stop
     * start and cleared by close and onDestroy.
     */
    private static boolean running;
    private MeetingServiceImpl meetingServiceImpl;

    public static boolean getNotificationStatus(Context context) {
        // The context argument is not used; the answer comes from the running flag alone.
        return running;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A stop request returns before startForeground, so it never posts the notification.
        if (intent != null && intent.getBooleanExtra("stopSelf", false)) {
            close();
            return START_NOT_STICKY;
        }
        running = true;
        // Called on every start, so the service is in the foreground from the first command.
        // Reusing the same id means repeated starts update one notification instead of adding
        // more.
        startForeground(NOTIFICATION_ID, buildNotification());
        MeetingServiceImpl impl = impl();
        // The URLs are applied on every start, so a later start replaces earlier values. Missing
        // extras pass null, and a null intent leaves the current values in place.
        if (intent != null) {
            impl.setWebApiUrl(intent.getStringExtra("webApiUrl"));
            impl.setWebSocketUrl(intent.getStringExtra("webSocketUrl"));
        }
        return START_NOT_STICKY;
    }

    /**
     * Created on first use by either onStartCommand or onBind, so both paths share one instance
     * for the service's lifetime.
     */
    private MeetingServiceImpl impl() {
        if (meetingServiceImpl == null) {
            meetingServiceImpl = new MeetingServiceImpl(this, this);
        }
        return meetingServiceImpl;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return impl().getIBinder();
    }

    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this)
                .setOngoing(true)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText("视频会议进行中")
                .setCategory(Notification.CATEGORY_SERVICE);
        // Channels exist only from Android O on. If the provider or its channel is missing, the
        // builder gets no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            INotificationChannelManagerProvider provider = (INotificationChannelManagerProvider)
                    ARouter.getInstance().build("/function/notification_channel_manager").navigation();
            NotificationChannel channel = provider == null ? null : provider.getCallMsgNotificationChannel();
            if (channel != null) {
                getSystemService(NotificationManager.class).createNotificationChannel(channel);
                builder.setChannelId(channel.getId());
            }
        }
        return builder.build();
    }

    public void close() {
        running = false;
        // Removes the notification, then stops the service; onDestroy clears the flag again.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Clears the flag also when the service ends without going through close.
        running = false;
        super.onDestroy();
    }
}
