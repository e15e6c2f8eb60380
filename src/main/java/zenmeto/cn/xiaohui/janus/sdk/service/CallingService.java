/*
 * Runs for the length of a call. Each start intent records the call type and, unless it asks the
 * service to stop, takes a wake lock that turns the screen on if it was off, and sets the system
 * Wi-Fi sleep policy to never. The original policy is saved on the first such start and written
 * back in release, which onDestroy runs after dropping the foreground state and cancelling the
 * notification. showNotification builds the ongoing call notification and promotes the given
 * service to the foreground only when a call channel is available. Its tap target follows the
 * latest call type.
 */
package zenmeto.cn.xiaohui.janus.sdk.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallAudioCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AVCallVideoCallActivity;
import zenmeto.cn.xiaohui.audiovideocall.activity.AbstractAVCallActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.com.xhbizlib.route.INotificationChannelManagerProvider;

import org.jitsi.meet.mysdk.R;

/**
 * 通话期间在锁屏时唤醒屏幕，并让 Wi-Fi 保持不休眠
 */
public class CallingService extends Service {
    /**
     * The same id is used by startForeground in showNotification and by cancelNotification, so
     * both act on one notification.
     */
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "calling_Service_Channel_Id";
    private static final String LOG_TAG = "VideoCall>>CallingService";
    /**
     * Held from the first start that finds the screen off until release, and stays null if the
     * screen was on.
     */
    private PowerManager.WakeLock wakeLock = null;
    private int originalWifiSleepPolicy;
    /**
     * Lets the original policy be saved only once per instance, so later starts, which see the
     * policy already forced to never, do not overwrite it.
     */
    private boolean wifiSleepPolicySaved = false;
    /**
     * Taken from the calling_type extra, default 0. In showNotification, 0 picks the audio call
     * screen and any other value picks the video call screen.
     */
    private int callingType;

    /**
     * 此标记代表 Service 是否正在运行中
     */
    public static boolean running = false;

    public CallingService() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Clears running, writes back the saved Wi-Fi sleep policy, frees the wake lock and stops the
     * service. The lock is set to null after release so a later start can take a fresh one.
     */
    private void release() {
        running = false;
        Settings.System.putInt(getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, originalWifiSleepPolicy);
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
        stopSelf();
    }

    /**
     * Registers the call channel only when no channel with its id exists yet. Exceptions are
     * logged and swallowed so the notification is still built.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel(Context context, NotificationChannel callMsgNotificationChannel) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null && callMsgNotificationChannel != null) {
            try {
                NotificationChannel channel =
                        mNotificationManager.getNotificationChannel(callMsgNotificationChannel.getId());
                if (channel == null) {
                    mNotificationManager.createNotificationChannel(callMsgNotificationChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(LOG_TAG, e);
            }
        }
    }

    /**
     * Foreground state and the notification are removed before release restores the settings and
     * frees the wake lock.
     */
    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        cancelNotification(this);
        release();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        handleStartIntent(intent);

        // START_STICKY lets the system restart the service after it is killed, in which case the
        // intent may be null.
        return Service.START_STICKY;
    }

    private void handleStartIntent(Intent intent) {
        // A null intent changes nothing: running, callingType and the wake lock keep their current
        // values.
        if (intent == null) {
            return;
        }
        running = true;
        callingType = intent.getIntExtra("calling_type", 0);
        // A start with stopSelf set to true only records callingType, clears running and stops,
        // and onDestroy then runs release.
        if (intent.hasExtra("stopSelf") && intent.getBooleanExtra("stopSelf", false)) {
            running = false;
            stopSelf();
        } else {
            // Only one wake lock is taken per instance, so a later start while it is held skips
            // this block.
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
                boolean isScreenOn;
                if (Build.VERSION.SDK_INT >= 20) {
                    isScreenOn = pm.isInteractive();
                } else {
                    isScreenOn = pm.isScreenOn(); // deprecation since API 20
                }
                // The lock is taken only when the screen is off. FULL_WAKE_LOCK with
                // ACQUIRE_CAUSES_WAKEUP turns the screen on, and acquire without a timeout holds
                // it until release.
                if (!isScreenOn) {
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP, this.getPackageName() + ":" + LOG_TAG);
                    wakeLock.acquire();
                }
            }
            if (!wifiSleepPolicySaved) {
                originalWifiSleepPolicy = Settings.System.getInt(getContentResolver(), Settings.System.WIFI_SLEEP_POLICY,
                        Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
                wifiSleepPolicySaved = true;
            }
            // Applied on every start that is not a stop request, so the policy is forced to never
            // again even if it changed in between.
            Settings.System.putInt(getContentResolver(), Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    /**
     * 显示通话中通知，通知渠道可用时将 service 置为前台服务
     */
    public void showNotification(Context context, Service service) {
        // The channel comes from a provider found through ARouter. A null channel leaves the
        // notification without a channel id and skips startForeground below.
        INotificationChannelManagerProvider notificationChannelManagerProvider = (INotificationChannelManagerProvider) ARouter.getInstance().build("/function/notification_channel_manager").navigation();
        NotificationChannel callMsgNotificationChannel = notificationChannelManagerProvider.getCallMsgNotificationChannel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                createChannel(context, callMsgNotificationChannel);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogUtils.e(LOG_TAG, ex);
            }
        }

        Notification.Builder builder = new Notification.Builder(context);
        builder.setOngoing(true)
                .setSmallIcon(R.drawable.ic_luancher) //设置小图标，必须要设置
                .setPriority(Notification.PRIORITY_MAX)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.calling_is_running))
                .setAutoCancel(false)
                .setCategory(Notification.CATEGORY_SERVICE);
        // Channel ids exist only from Android O, so older versions build the notification without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (callMsgNotificationChannel != null) {
                builder.setChannelId(callMsgNotificationChannel.getId());
            }
        }

        // The screen opened on tap follows callingType from the latest handled start intent.
        Intent videoChatIntent;
        // 0 为语音通话
        if(callingType == 0){
            videoChatIntent=new Intent(context, AVCallAudioCallActivity.class);
        }else{
            videoChatIntent=new Intent(context, AVCallVideoCallActivity.class);
        }
        videoChatIntent.putExtra("login_request", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces
        // its extras.
        PendingIntent intentPending =
                PendingIntent.getActivity(context.getApplicationContext(), 0, videoChatIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = builder.build();
        //设置点击图标后将 PendIntent 传递
        Activity topActivity = TopActivityUtils.getTopActivity();
        // The tap action is attached only when no floating call window is shown and the top
        // activity is not a call screen; otherwise the notification has no tap action.
        if (!AudioVideoCallContext.Companion.isFloatWindowShowing() &&
                !(topActivity instanceof AbstractAVCallActivity)) {
            notification.contentIntent = intentPending;
        }
        //开启前台服务
        //must has id
        if (service != null && callMsgNotificationChannel != null) {
            // Only a non-null service with a channel is promoted, and the notification is then
            // shown under NOTIFICATION_ID.
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Removes whatever is posted under NOTIFICATION_ID, whether or not startForeground was
     * reached.
     */
    public void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }


}
