/*
 * Posts and cancels system notifications for calls. sendNotification and
 * sendNotificationWithFullScreen each build a parameter map (alert text, title, priority, alert
 * type), a one-shot PendingIntent that reopens MainActivity on the home tab with a background-call
 * flag, and a fresh BasicPushNotificationBuilder. They then load the chat user for coupId
 * asynchronously, and both the success and failure callbacks end in postNotification; only the
 * success path sets an avatar first. postNotification chooses the build overload from a marker key
 * in the map and posts under an ID derived from the type prefix and key. cancelNotification
 * derives the ID the same way, so the same key and type remove that notification.
 */
package zenmeto.cn.xiaohui.calling;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.zip.Adler32;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatUser;
import zenmeto.cn.xiaohui.im.ChatUserService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;
import zenmeto.cn.xiaohui.main.MainActivityChameleonTabs;
import zenmeto.cn.xiaohui.push.custom.BasicPushNotificationBuilder;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.SettingService;

public class CoupleChatNotificationHandler
{
    private static final String TAG = "CoupleChatNotificationHandler";

    /**
     * Fetched once from the application context in the constructor and shared by posting and
     * cancelling.
     */
    private final NotificationManager notificationManager;

    /**
     * Created eagerly when the class loads, so XiaohuiApp.getApp() must already return the
     * application at that point or the constructor fails.
     */
    private static CoupleChatNotificationHandler instance = new CoupleChatNotificationHandler();

    private CoupleChatNotificationHandler() {
        notificationManager = (NotificationManager) XiaohuiApp.getApp().getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Success callback of loadChatUser: the avatar path goes onto the builder before posting so
     * the built notification can show it; each send call owns its builder, so concurrent sends do
     * not share this field.
     */
    private void sendWithAvatar(BasicPushNotificationBuilder builder,
                                String key,
                                Map<String, String> params,
                                NotificationType notificationType,
                                PendingIntent pendingIntent,
                                ChatUser chatUser) {
        builder.avatarPath = chatUser.getAvatarPath();
        postNotification(key, params, notificationType, pendingIntent, builder);
    }

    /**
     * Same steps as sendWithAvatar; the full-screen behaviour comes from the marker key already in
     * params, which postNotification checks.
     */
    private void sendFullScreenWithAvatar(BasicPushNotificationBuilder builder,
                                String key,
                                Map<String, String> params,
                                NotificationType notificationType,
                                PendingIntent pendingIntent,
                                ChatUser chatUser) {
        builder.avatarPath = chatUser.getAvatarPath();
        postNotification(key, params, notificationType, pendingIntent, builder);
    }

    /**
     * A failed user lookup still posts the notification, just without an avatar path on the
     * builder.
     */
    private void onLoadUserFailed(String key,
                              Map<String, String> params,
                                  NotificationType notificationType,
                              PendingIntent pendingIntent,
                              BasicPushNotificationBuilder builder,
                                  int code, String message) {
        postNotification(key, params, notificationType, pendingIntent, builder);
    }

    private void onFullScreenLoadUserFailed(String key,
                                         Map<String, String> params,
                                         NotificationType notificationType,
                                         PendingIntent pendingIntent,
                                         BasicPushNotificationBuilder builder,
                                         int code, String message) {
        postNotification(key, params, notificationType, pendingIntent, builder);
    }

    /**
     * targetAtDomain receives the coupId from the send methods and serves only as the key for the
     * notification ID.
     */
    private void postNotification(String targetAtDomain,
                                  Map<String, String> params,
                                  NotificationType notificationType,
                                  PendingIntent pendingIntent,
                                  BasicPushNotificationBuilder basicPushNotificationBuilder) {
        Notification notification = null;
        // Only the key's presence is tested, not its value; sendNotificationWithFullScreen is the
        // sole caller shown that puts it into the map.
        if (params.containsKey("zenmeto.cn.xiaohui.localpush.IS_FULLSCREEN_INTENT")) {
            // The full-screen path also passes the PendingIntent into the build call; the plain
            // path does not.
            notification = basicPushNotificationBuilder
                    .buildNotification(params, pendingIntent);
        } else {
            notification = basicPushNotificationBuilder.buildNotification(params);
        }

        // When the builder returns null, nothing is posted and no error is raised.
        if (notification != null) {
            // Set on both paths so tapping the notification fires the MainActivity PendingIntent.
            notification.contentIntent = pendingIntent;
            notificationManager.notify(getNotificationId(targetAtDomain, notificationType), notification);
        }
    }


    /**
     * Prefixes the key with the type's preKey (CALLING turns "abc" into "call_abc") and hashes it
     * with Adler32. getValue yields an unsigned 32-bit value in a long, so the int cast makes
     * values of 2^31 or more negative; for example 0x80000001 casts to -2147483647 and abs turns
     * it into 2147483647.
     */
    public static int getNotificationId(String key, NotificationType notificationType)
    {
        key = notificationType.getPreKey() + key;
        int id;
        LogUtils.v(TAG, "Ths msgId is not a integer");
        Adler32 adler32 = new Adler32();
        // getBytes uses the platform default charset, so a given key maps to one stable ID on a
        // device.
        adler32.update(key.getBytes());
        id = (int) adler32.getValue();
        if (id < 0)
        {
            id = Math.abs(id);
        }
        return id;
    }

    public static CoupleChatNotificationHandler getInstance()
    {
        return instance;
    }

    /**
     * Callers must pass the same key and type used when sending; any other combination hashes to a
     * different ID and leaves the notification in place.
     */
    public void cancelNotification(String key,
                                   NotificationType notificationType)
    {
        int id = getNotificationId(key, notificationType);
        notificationManager.cancel(id);
    }

    public void sendNotification(String message, String coupId, NotificationType notificationType) {
        Context mContext = XiaohuiApp.getApp().getApplicationContext();

        String contentTitle = ChatServerService.getInstance().getCompatibleCompanyName();

        Map<String, String> params = new HashMap<>();
        params.put("zenmeto.cn.xiaohui.localpush.ALERT", message);
        params.put("zenmeto.cn.xiaohui.localpush.NOTIFICATION_CONTENT_TITLE", contentTitle);
        // Priority is the fixed value 2; the alert type is 6 when new-message vibration is enabled
        // and 0 otherwise.
        params.put("zenmeto.cn.xiaohui.localpush.NOTI_PRIORITY", String.valueOf(2));

        String noticeSoundFlag = SettingService.getInstance().getNewMessageVibrateEnable()
                ? String.valueOf(6) : String.valueOf(0);
        params.put("zenmeto.cn.xiaohui.localpush.ALERT_TYPE", noticeSoundFlag);

        Intent resultIntent = new Intent(mContext, MainActivity.class);
        resultIntent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getHomeTabPosition());
        resultIntent.putExtra("back_ground_audio_video_calling", true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and an equivalent intent are reused on every send, and FLAG_ONE_SHOT lets
        // the resulting PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext, 0, resultIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        BasicPushNotificationBuilder basicPushNotificationBuilder
                = new BasicPushNotificationBuilder(mContext);
        basicPushNotificationBuilder.smallIconRes = R.drawable.notification_icon_small;

        // The notification is posted from inside the callbacks, so this method returns before
        // anything appears, and the post happens whenever the lookup completes.
        ChatUserService.getInstance().loadChatUser(coupId, chatUser ->
                        sendWithAvatar(basicPushNotificationBuilder, coupId, params, notificationType, pendingIntent, chatUser)
                , (errorCode, errorMsg) ->
                        onLoadUserFailed(coupId, params, notificationType, pendingIntent, basicPushNotificationBuilder, errorCode, errorMsg)
        , true, false);
    }

    public void sendNotificationWithFullScreen(String message, String coupId, NotificationType notificationType) {
        Context mContext = XiaohuiApp.getApp().getApplicationContext();

        String contentTitle = ChatServerService.getInstance().getCompatibleCompanyName();

        Map<String, String> params = new HashMap<>();
        params.put("zenmeto.cn.xiaohui.localpush.ALERT", message);
        params.put("zenmeto.cn.xiaohui.localpush.NOTIFICATION_CONTENT_TITLE", contentTitle);
        params.put("zenmeto.cn.xiaohui.localpush.NOTI_PRIORITY", String.valueOf(2));
        // Unlike sendNotification, this map also carries the "call" category and the full-screen
        // marker below.
        params.put("zenmeto.cn.xiaohui.localpush.NOTI_CATEGORY", "call");

        String noticeSoundFlag = SettingService.getInstance().getNewMessageVibrateEnable()
                ? String.valueOf(6) : String.valueOf(0);
        params.put("zenmeto.cn.xiaohui.localpush.ALERT_TYPE", noticeSoundFlag);
        // Only the key's presence matters; it routes postNotification to the build overload that
        // takes the PendingIntent.
        params.put("zenmeto.cn.xiaohui.localpush.IS_FULLSCREEN_INTENT", "true");

        Intent resultIntent = new Intent(mContext, MainActivity.class);
        resultIntent.putExtra("zenmeto.xiaohui.main.changetab", MainActivityChameleonTabs.INSTANCE.getHomeTabPosition());
        resultIntent.putExtra("back_ground_audio_video_calling", true);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext, 0, resultIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        BasicPushNotificationBuilder basicPushNotificationBuilder
                = new BasicPushNotificationBuilder(mContext);
        basicPushNotificationBuilder.smallIconRes = R.drawable.notification_icon_small;

        ChatUserService.getInstance().loadChatUser(coupId, chatUser ->
                        sendFullScreenWithAvatar(basicPushNotificationBuilder, coupId, params, notificationType, pendingIntent, chatUser)
                , (errorCode, errorMsg) ->
                        onFullScreenLoadUserFailed(coupId, params, notificationType, pendingIntent, basicPushNotificationBuilder, errorCode, errorMsg)
        , true, false);
    }

    public void sendNotificationWithFullScreenCompat(String message, String coupId, NotificationType notificationType) {
        // Full-screen notifications are used only on Android Q (API 29) and later; older versions
        // get the regular notification with the same text and intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sendNotificationWithFullScreen(message, coupId, notificationType);
        } else {
            sendNotification(message, coupId, notificationType);
        }
    }

    /**
     * Each type's preKey is prepended to the key before hashing, which keeps the IDs of different
     * types apart even when they share a key.
     */
    public enum NotificationType
    {
        CALLING("call_");

        private String preKey;

        NotificationType(String preKey)
        {
            this.preKey = preKey;
        }

        public String getPreKey()
        {
            return preKey;
        }
    }

}
