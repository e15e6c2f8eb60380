/*
 * Sets the launcher icon badge number, picking a method by device manufacturer. The count is first
 * clamped to 0..99. HONOR devices get a content-provider call. Xiaomi devices either get a
 * launcher broadcast (when AutoRunPermissionUtil.isVIVO reports true) or have the count set by
 * reflection on a notification's extraNotification field. Where reflection fails or the SDK is
 * below M, a component-name broadcast is sent instead. All other devices go through the
 * ShortcutBadger library.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.leolin.shortcutbadger.ShortcutBadger;

import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.main.MainActivity;

public class BadgeUtil {

    private static String TAG = "BadgeUtil";

    /**
     * For example, -5 and 0 become 0, 42 stays 42, and 150 becomes 99.
     */
    private static int clampBadgeCount(int count) {
        if (count <= 0) {
            return 0;
        }
        return Math.min(count, 99);
    }

    /**
     * First asks for the default-match launcher activity, then retries with no flags; it returns
     * an empty string when neither resolves, so the component name would end in "/".
     */
    private static String getLauncherActivityName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mLaunchIntent = new Intent(Intent.ACTION_MAIN);
        mLaunchIntent.setPackage(context.getPackageName());
        mLaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        ResolveInfo resolveInfo = packageManager.resolveActivity(mLaunchIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {
            resolveInfo = packageManager.resolveActivity(mLaunchIntent, 0);
        }
        if (resolveInfo == null) {
            return "";
        }
        return resolveInfo.activityInfo.name;
    }

    private static void setHuaweiBadge(Context context, int count) {
        try {
            Bundle bundle = new Bundle();
            String packageName = context.getPackageName();
            bundle.putString("package", packageName);
            // If getLaunchIntentForPackage returns null, the chained calls throw a
            // NullPointerException. The catch below logs it and no badge is set.
            bundle.putString("class", context.getPackageManager()
                    .getLaunchIntentForPackage(packageName).getComponent().getClassName());
            bundle.putInt("badgenumber", count);
            // Passes package, launcher class and badgenumber in a Bundle to the launcher's
            // change_badge provider method.
            context.getContentResolver().call(Uri.parse("content://com.hihonor.android.launcher.settings/badge/")
                    , "change_badge", null, bundle);
        } catch (Exception e) {
            LogUtils.e(TAG, "huawei badge error:" + e);
        }
    }

    /**
     * 发送通知数量变化的广播
     */
    private static void sendLauncherNotificationNum(Context context, int totalSize) {
        Intent mIntent = new Intent();
        mIntent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        mIntent.putExtra("packageName", context.getApplicationInfo().packageName);
        // The activity's class name is stored as a string extra.
        mIntent.putExtra("className", MainActivity.class.getName());
        mIntent.putExtra("notificationNum", totalSize);
        mIntent.addFlags(16777216);//FLAG_RECEIVER_INCLUDE_BACKGROUND(0x01000000)
        context.sendBroadcast(mIntent);
    }

    /**
     * Reads the notification's extraNotification field by reflection and calls its
     * setMessageCount(int). Any failure, such as a missing field or method, falls back to the
     * message broadcast; a null extraNotification does nothing.
     */
    private static void applyXiaomiBadge(Notification notification, Context context, int count) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            if (extraNotification != null) {
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, count);
            }
        } catch (Exception e) {
            sendAppMessageBroadcast(context, count);
        }
    }

    private static void sendAppMessageBroadcast(Context context, int count) {
        final Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        intent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + getLauncherActivityName(context));
        // A count of 0 is sent as an empty string; for example, 7 is sent as "7".
        intent.putExtra("android.intent.extra.update_application_message_text", String.valueOf((count == 0) ? "" : count));
        context.sendBroadcast(intent);
    }

    public static void setBadgeCount(Context context, int count) {
        int finalCount = clampBadgeCount(count);
        String manufacturer = Build.MANUFACTURER;
        if ("HONOR".equalsIgnoreCase(manufacturer)) {
            // Despite the method name, this is chosen only when the manufacturer is HONOR,
            // compared case-insensitively.
            setHuaweiBadge(context, finalCount);
        } else if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            if (AutoRunPermissionUtil.isVIVO()) {
                sendLauncherNotificationNum(context, finalCount);
            } else if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
                // getSystemService(Class) and getActiveNotifications need API 23 (M); below that,
                // only the broadcast is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final NotificationManager notificationManager = context.getApplicationContext().getSystemService(NotificationManager.class);
                    final StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
                    if (activeNotifications.length > 0) {
                        // The count is attached to the first active notification; with none
                        // active, a new notification from NotificationUtil carries it instead.
                        setBadgeCountForXiaomi(activeNotifications[0].getNotification(),context, finalCount);
                    }else {
                        Notification notification = NotificationUtil.createNotification(context, null, "", "", -1, true, false);
                        setBadgeCountForXiaomi(notification,context, finalCount);
                    }
                } else {
                    sendAppMessageBroadcast(context, finalCount);
                }
            }
        } else {
            // Every manufacturer other than HONOR and Xiaomi takes this path.
            ShortcutBadger.applyCount(context, finalCount);
        }
    }

    /**
     * 设置小米桌面图标角标数字
     */
    public static void setBadgeCountForXiaomi(Notification notification, Context context, int count) {
        // Clamps again because this method is public and can be called directly; nothing happens
        // for a null notification or a non-Xiaomi manufacturer.
        int finalCount = clampBadgeCount(count);
        if (notification != null) {
            String manufacturer = Build.MANUFACTURER;
            if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
                applyXiaomiBadge(notification, context, finalCount);
            }
        }
    }
}
