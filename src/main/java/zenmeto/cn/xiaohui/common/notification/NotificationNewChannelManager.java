/*
 * Keeps the app's IM message, call and keep-alive notification channels in static fields and
 * deletes other channels by device-specific rules. init first runs clearCustomChannels and then
 * registerNotificationChannel, which builds fresh channels through NotificationChannelCreator.
 * Each static getter re-runs registration whenever its field is null, and
 * unRegisterNotificationChannel nulls all four fields. While a call is active, disableChannel
 * deletes push channels, and on the isHarmonyOs path it starts harmonyCloseRunnable, which re-runs
 * disableHarmonyNotification every HARMONY_CLOSE_DELAY milliseconds on the global work thread
 * until the call ends. The enabled checks combine the app-wide notification switch with the
 * channel's importance.
 */
package zenmeto.cn.xiaohui.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.common.notification.creator.NotificationChannelCreator;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.NotificationChannelConstant;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class NotificationNewChannelManager {

    private static final String TAG = "NotificationChannel>>NotificationNewChannelManager";
    /**
     * HUAWEI is a lowercase substring matched against the lowered manufacturer and HONOR against
     * the lowered brand, while HARMONY must equal the BuildEx.getOsBrand result exactly.
     */
    private static final String  HUAWEI = "huawei";
    private static final String  HONOR = "honor";
    private static final String  HARMONY = "harmony";
    private static final String  XIAOMI = "xiaomi";
    /**
     * Milliseconds between repeated runs of disableHarmonyNotification while a call lasts, so with
     * 1000 the push-agent channels are swept about once a second.
     */
    private static final int HARMONY_CLOSE_DELAY = 1000;

    /**
     * Kept as one static instance, so the Runnable posted by disableChannel and
     * disableHarmonyNotification is the same object that removeOnGlobalWorkThread is later given.
     */
    private static Runnable harmonyCloseRunnable = NotificationNewChannelManager::runHarmonyCloseTask;

    /**
     * Cached results of the last registerNotificationChannel call; null before any registration
     * and after unRegisterNotificationChannel, which makes the next getter register again.
     */
    private static NotificationChannel imMsgChannel;
    private static NotificationChannel callMsgChannel;
    private static NotificationChannel keepAliveChannel;

    /**
     * Replaced by a new creator on every registerNotificationChannel call.
     */
    private static NotificationChannelCreator channelCreator;

    /**
     * Deletes every channel of the app except ids containing "xiaomi" or "mipush" on isXiaomiOs
     * devices and ids containing "huawei" on isHuaWeiOs devices. For example, a channel whose id
     * contains "mipush" survives on a device matched by isXiaomiOs but is deleted on any other
     * device.
     */
    private static void clearCustomChannels() {
        // Notification channels exist only from API 26, so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)
                    Cxt.get().getApplicationContext().getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return;
            }

            try {
                LogUtils.v(TAG, "start clear channel function");
                List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
                for (NotificationChannel notificationChannel : notificationChannelList) {
                    LogUtils.v(TAG, "clear custom channel:" + notificationChannel.getId() + "---name:" + notificationChannel.getName());
                    // isXiaomiOs is tested first, so a device that matches both checks follows
                    // only the first keep rule.
                    if (isXiaomiOs()) {
                        if(notificationChannel.getId().contains("xiaomi") || notificationChannel.getId().contains("mipush")) {
                            continue;
                        }
                    } else if (isHuaWeiOs()) {
                        if(notificationChannel.getId().contains("huawei")) {
                            continue;
                        }
                    }
                    notificationManager.deleteNotificationChannel(notificationChannel.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "clear Channel Error:" + e.getMessage());
                notificationManager.cancelAll();
                LogUtils.v(TAG, "clear All Notification---");
            }
        }
    }

    /**
     * Body of harmonyCloseRunnable on the global work thread. While a call is active on an
     * isHarmonyOs device, it deletes channels whose id contains the push-agent id and reposts
     * itself after HARMONY_CLOSE_DELAY. Once the call has ended it removes the pending runnable,
     * which ends the loop. If a call is active but isHarmonyOs is false, nothing is reposted or
     * removed.
     */
    private static void disableHarmonyNotification() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AudioVideoCallContext.Companion.isCallingNow()) {
                    NotificationManager notificationManager = (NotificationManager) Cxt.get().getApplicationContext()
                            .getSystemService(NotificationManager.class);
                    if (notificationManager == null) {
                        return;
                    }
                    if (NotificationNewChannelManager.isHarmonyOs()) {
                        List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
                        for (NotificationChannel notificationChannel : notificationChannelList) {
                            if (notificationChannel != null && notificationChannel.getId() != null) {
                                if(notificationChannel.getId().contains("com.huawei.android.pushagent")) {
                                    notificationManager.deleteNotificationChannel(notificationChannel.getId());
                                }
                            }
                        }
                        LogUtils.v(TAG, "disableHarmonyNotification----deleteChannel");
                        // Call state is read again after the sweep, so a call that ended during
                        // the deletions removes the runnable instead of scheduling another run.
                        if (AudioVideoCallContext.Companion.isCallingNow()) {
                            HandlerThreadUtils.runOnGlobalWorkThreadDelay(harmonyCloseRunnable, HARMONY_CLOSE_DELAY);
                            LogUtils.i(TAG, "disableHarmonyNotification----post--harmonyCloseRunnable");
                        } else {
                            LogUtils.i(TAG, "disableHarmonyNotification----remove--harmonyCloseRunnable");
                            HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable);
                        }
                    }
                } else {
                    LogUtils.i(TAG, "disableHarmonyNotification----AudioVideoCall is stop.remove--harmonyCloseRunnable");
                    HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "disableHarmonyNotification--Error:" + e.getMessage());
        }

    }

    /**
     * Case-insensitive substring match on the manufacturer; a blank manufacturer gives false.
     */
    private static boolean isXiaomiOs() {
        String manufacturer = Build.MANUFACTURER;
        return StringUtils.isNotBlank(manufacturer) && manufacturer.toLowerCase().contains("xiaomi");
    }

    /**
     * Does nothing unless the device is on API 26 or later and a call is in progress. Fixed
     * channel ids are chosen in the same device order as clearCustomChannels: isXiaomiOs first,
     * then isHuaWeiOs, and otherwise only the two IM ids.
     */
    public static void disableChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AudioVideoCallContext.Companion.isCallingNow()) {
            NotificationManager notificationManager = (NotificationManager) Cxt.get().getApplicationContext()
                    .getSystemService(NotificationManager.class);
            if (notificationManager == null) {
                return;
            }
            try {
                LogUtils.v(TAG, "start disable channel function");
                if (isXiaomiOs()) {
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_1);
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.PUSH_CHANNEL_2);
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_1);
                    notificationManager.deleteNotificationChannel(NotificationChannelConstant.MI_PUSH_CHANNEL_2);
                    LogUtils.v(TAG, "Disable Xiao mi Channel");
                } else if (NotificationNewChannelManager.isHuaWeiOs()) {
                    // The exact push-agent id is deleted first; on isHarmonyOs devices the loop
                    // below also removes any other id that contains it.
                    notificationManager.deleteNotificationChannel("com.huawei.android.pushagent");
                    notificationManager.deleteNotificationChannel("IM_MSG_CHANNEL");
                    notificationManager.deleteNotificationChannel("IM_AV_CALL_MSG_CHANNEL");
                    LogUtils.v(TAG, "Disable HuaWei Channel");
                    if (NotificationNewChannelManager.isHarmonyOs()) {
                        LogUtils.v(TAG, "disableChannel----harmony os");
                        List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
                        for (NotificationChannel notificationChannel : notificationChannelList) {
                            if (notificationChannel != null && notificationChannel.getId() != null) {
                                if (notificationChannel.getId().contains("com.huawei.android.pushagent")) {
                                    notificationManager.deleteNotificationChannel(notificationChannel.getId());
                                }
                            }
                        }
                        LogUtils.v(TAG, "disableChannel----deleteChannel");
                        if (AudioVideoCallContext.Companion.isCallingNow()) {
                            // Posted with no delay; each later run of disableHarmonyNotification
                            // reposts itself with HARMONY_CLOSE_DELAY, so this call starts the
                            // repeating sweep.
                            HandlerThreadUtils.runOnGlobalWorkThread(harmonyCloseRunnable);
                            LogUtils.i(TAG, "disableChannel----post---harmonyCloseRunnable");
                        } else {
                            HandlerThreadUtils.removeOnGlobalWorkThread(harmonyCloseRunnable);
                            LogUtils.i(TAG, "disableChannel----remove---harmonyCloseRunnable");
                        }
                    }
                } else {
                    notificationManager.deleteNotificationChannel("IM_MSG_CHANNEL");
                    notificationManager.deleteNotificationChannel("IM_AV_CALL_MSG_CHANNEL");
                    LogUtils.v(TAG, "Disable Other Channel");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "Disable Channel Error:" + e.getMessage());
                notificationManager.cancelAll();
                LogUtils.v(TAG, "Cancel All Notification---");
            }
        }
    }

    private static void runHarmonyCloseTask(){
        disableHarmonyNotification();
    }

    /**
     * Returns null, not an empty list, when context is null, notifications are off app-wide, the
     * API is below 26, the manager is missing or the app has no channels. Otherwise it returns one
     * NotificationChannelInfo per channel, in the order getNotificationChannels gives them.
     */
    public static List<NotificationChannelInfo> getAllNotificationChannelInfo(Context context) {
        if (context == null) {
            return null;
        }
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) {
                    return null;
                }
                List<NotificationChannel> notificationChannelList = notificationManager.getNotificationChannels();
                if (CommonUtils.isListEmpty(notificationChannelList)) {
                    return null;
                }
                List<NotificationChannelInfo> channelList = new ArrayList<>();
                for (NotificationChannel notificationChannel : notificationChannelList) {
                    NotificationChannelInfo channelInfo = new NotificationChannelInfo();
                    if (NotificationNewChannelManager.isHuaWeiOs()) {
                        channelInfo.setChannelId(imMsgChannel.getId());
                        channelInfo.setChannelDes("\u666e\u901a\u6d88\u606f\u3001\u6587\u672c\u6d88\u606f\u7684\u63d0\u9192");
                    } else if (NotificationNewChannelManager.isXiaomiOs()) {
                        channelInfo.setChannelId(notificationChannel.getId());
                        channelInfo.setChannelDes(notificationChannel.getDescription());
                    } else {
                        channelInfo.setChannelId(notificationChannel.getId());
                        channelInfo.setChannelDes(notificationChannel.getDescription());
                    }
                    channelList.add(channelInfo);
                }
                return channelList;
            }
        }
        return null;
    }


    /**
     * Registers all three channels when this one is missing, so the call also replaces
     * imMsgChannel and keepAliveChannel. It returns whatever the creator produced, which may be
     * null.
     */
    public static NotificationChannel getCallMsgNotificationChannel() {
        if (NotificationNewChannelManager.callMsgChannel == null) {
            registerNotificationChannel(Cxt.get());
        }
        return NotificationNewChannelManager.callMsgChannel;
    }

    public static NotificationChannel getImMsgNotificationChannel() {
        if (NotificationNewChannelManager.imMsgChannel == null) {
            registerNotificationChannel(Cxt.get());
        }
        return NotificationNewChannelManager.imMsgChannel;
    }

    /**
     * Returns "" below API 26 or when no channel exists, so callers always get a non-null id.
     */
    public static String getImMsgNotificationChannelId() {
        NotificationChannel channel = getImMsgNotificationChannel();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null ? channel.getId() : "";
    }

    public static NotificationChannel getKeepAliveNotificationChannel() {
        if (NotificationNewChannelManager.keepAliveChannel == null) {
            registerNotificationChannel(Cxt.get());
        }
        return NotificationNewChannelManager.keepAliveChannel;
    }

    /**
     * Same rule as getImMsgNotificationChannelId, applied to the keep-alive channel.
     */
    public static String getKeepAliveNotificationChannelId() {
        NotificationChannel channel = getKeepAliveNotificationChannel();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null ? channel.getId() : "";
    }

    /**
     * clearCustomChannels runs before registration so that the fresh channels are not removed by
     * the sweep. An exception escaping either step is logged and swallowed, so a failed clear also
     * skips registration.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        try {
            clearCustomChannels();
            registerNotificationChannel(context);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, e);
        }
    }

    /**
     * Unlike the getters, this does not register when callMsgChannel is null, so it reports false
     * until some registration has run.
     */
    public static boolean isCallNotificationChannelEnabled(Context context) {
        if (NotificationNewChannelManager.callMsgChannel == null || context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationNewChannelManager.isNotificationChannelEnabled(
                    context.getApplicationContext(), NotificationNewChannelManager.callMsgChannel.getId());
        }
        return false;
    }

    /**
     * Looks up com.huawei.system.BuildEx by reflection and compares its getOsBrand result with
     * HARMONY. On devices without that class, Class.forName throws, the error is logged and false
     * is returned.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrandMethod = buildExClass.getMethod("getOsBrand");
            if (getOsBrandMethod != null) {
                return HARMONY.equals(getOsBrandMethod.invoke(buildExClass));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "isHarmonyOs Error:" + e.getMessage());
            return false;
        }
        return false;
    }

    /**
     * True when the lowered manufacturer contains HUAWEI or the lowered brand contains HONOR.
     */
    public static boolean isHuaWeiOs() {
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        return (StringUtils.isNotBlank(manufacturer) && manufacturer.toLowerCase().contains(HUAWEI)) ||(StringUtils.isNotBlank(brand) && brand.toLowerCase().contains(HONOR));
    }

    /**
     * Reports false without registering when imMsgChannel has not been created yet.
     */
    public static boolean isImNotificationChannelEnabled(Context context) {
        if (imMsgChannel == null || context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationNewChannelManager.isNotificationChannelEnabled(
                    context.getApplicationContext(), NotificationNewChannelManager.imMsgChannel.getId());
        }
        return false;
    }

    /**
     * Like the IM check, this reports false until keepAliveChannel has been registered.
     */
    public static boolean isKeepAliveNotificationChannelEnabled(Context context) {
        if (keepAliveChannel == null || context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return NotificationNewChannelManager.isNotificationChannelEnabled(
                    context.getApplicationContext(), NotificationNewChannelManager.keepAliveChannel.getId());
        }
        return false;
    }

    /**
     * Checks the app-wide switch first. A blank id or an unknown channel gives false, below API 26
     * an enabled app gives true, and otherwise the result is true unless the channel's importance
     * is IMPORTANCE_NONE.
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) {
                    return false;
                }

                notificationManager.getNotificationChannels();
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                if (notificationChannel == null) {
                    return false;
                }
                return notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Builds a new NotificationChannelCreator each time and refreshes all three cached channels
     * from it, so any getter that triggers registration updates every field.
     */
    public static void registerNotificationChannel(Context context){
        channelCreator = new NotificationChannelCreator(context);
        imMsgChannel = channelCreator.getImMsgNotificationChannel();
        callMsgChannel = channelCreator.getCallMsgNotificationChannel();
        keepAliveChannel = channelCreator.getKeepAliveNotificationChannel();
    }

    /**
     * Only drops the cached references and does not delete channels from the system; the next
     * getter call registers again.
     */
    public static void unRegisterNotificationChannel(){
        imMsgChannel = null;
        callMsgChannel = null;
        keepAliveChannel = null;
        channelCreator = null;
    }

}
