/*
 * Reports whether the app may post notifications and which of its notification channels the user
 * has blocked. It can also open the matching system settings screen. Below API 26 the app-wide
 * switch is read through a reflective AppOps check; from 26 on it is read from the notification
 * service by reflection. Channels are inspected only when that check says notifications are on.
 * Each reflective check returns "allowed" when it fails. popupNotifyDialog combines the app-wide
 * check with a once-per-day flag kept through SPUtils to decide whether to show NotifyDialog.
 */
package zenmeto.cn.xiaohui.common.notification;

import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.bean.NotifiCheckResultInfo;
import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.widget.NotifyDialog;

public class CheckNotificationOn {

    /**
     * 判断通知渠道是否被开启
     */
    public static boolean isNotificationChannelEnabled(Context context){
        //通知是否开启
        boolean notificationOn = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // If the app-wide switch is off, no channel can deliver, so there is no need to look at
        // channels.
        if (!notificationOn){
            return false;
        }
        // Before Android 8 there are no channels, so the app-wide switch alone decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //获取渠道列表
        manager.getNotificationChannels();
        NotificationChannel channel = manager.getNotificationChannel(NotificationChannelInfo.IM.getChannelId());
        // An IM channel that has not been created yet counts as enabled; only one that exists and
        // is set to IMPORTANCE_NONE reports false.
        if (channel == null){
            return true;
        }
        if (channel.getImportance() != NotificationManager.IMPORTANCE_NONE){
            return true;
        }
        return false;
    }

    /**
     * Returns null when notifications are off, the OS is older than Android 8, the manager is
     * missing or no channels exist. Otherwise it returns a list of blocked channels, which is
     * empty when none are blocked. Callers must therefore handle both null and an empty list.
     */
    private static List<NotificationChannelInfo> getDisabledChannelInfos(Context context){
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return null;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null){
            return null;
        }
        List<NotificationChannel> channels = manager.getNotificationChannels();
        if (CommonUtils.isListEmpty(channels)){
            return null;
        }
        List<NotificationChannelInfo> infos = new ArrayList<>();
        // Any number of blocked channels with unknown ids collapse into one OTHER entry. For
        // example, blocked IM plus two unknown channels yields [IM, OTHER].
        boolean hasOther = false;
        for (NotificationChannel channel : channels){
            // Null entries and any importance above NONE are skipped, so only fully blocked
            // channels are reported.
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE){
                if(channel.getId().equals(NotificationChannelInfo.IM.getChannelId())){
                    infos.add(NotificationChannelInfo.IM);
                } else if(channel.getId().equals(NotificationChannelInfo.KEEPLIVE.getChannelId())){
                    infos.add(NotificationChannelInfo.KEEPLIVE);
                } else if(channel.getId().equals(NotificationChannelInfo.MEETING.getChannelId())){
                    infos.add(NotificationChannelInfo.MEETING);
                }else {
                    if (!hasOther){
                        hasOther = true;
                        infos.add(NotificationChannelInfo.OTHER);
                    }
                }
            }
        }
        return infos;
    }

    /**
     * Reports false when the app-wide switch is off, on Android 7 and older, or when the manager
     * is missing. It also reports false when the keep-alive channel exists with importance NONE.
     * Otherwise it reports true.
     */
    private static boolean isKeepLiveChannelEnabled(Context context){
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null){
            return false;
        }
        List<NotificationChannel> channels = manager.getNotificationChannels();
        // With no channels created yet, the keep-alive channel cannot be blocked, so it counts as
        // enabled.
        if (CommonUtils.isListEmpty(channels)){
            return true;
        }
        for (NotificationChannel channel : channels){
            if (channel != null && channel.getImportance() == NotificationManager.IMPORTANCE_NONE){
                if(channel.getId().equals(NotificationChannelInfo.KEEPLIVE.getChannelId())){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Starts from "on, no blocked channels", so any path that skips a check leaves those defaults.
     * The package name is fixed in the code, not taken from the context.
     */
    public static NotifiCheckResultInfo checkNotificationState(Context pContext) {
        NotifiCheckResultInfo pResultInfo = new NotifiCheckResultInfo(true,null);
        if (Build.VERSION.SDK_INT < 26) {
            // 使用反射(AppOps)检查
            pResultInfo.setNotifyOn(isAppOpNotificationAllowed(pContext, "zenmeto.cn.xiaohui", getAppUid(pContext)));
        } else {
            // 反射(Binder)检查通知是否开启
            pResultInfo.setNotifyOn(isNotificationAllowedByService(pContext, "zenmeto.cn.xiaohui", getAppUid(pContext)));
            // The blocked-channel list is filled only when notifications are on; when they are
            // off, channels stays null. Even when on, getDisabledChannelInfos may still return
            // null.
            if (pResultInfo.isNotifyOn()){
                pResultInfo.setChannels(getDisabledChannelInfos(pContext));
            }
        }

        return pResultInfo;
    }

    // 检查通知及保活通知渠道是否开启
    public static boolean checkKeepLiveNotificationState(Context pContext) {
        NotifiCheckResultInfo pResultInfo = new NotifiCheckResultInfo(true,null);
        if (Build.VERSION.SDK_INT < 26) {
            // 使用反射(AppOps)检查
            pResultInfo.setNotifyOn(isAppOpNotificationAllowed(pContext, "zenmeto.cn.xiaohui", getAppUid(pContext)));
            return pResultInfo.isNotifyOn();
        } else {
            // 反射(Binder)检查通知是否开启
            pResultInfo.setNotifyOn(isNotificationAllowedByService(pContext, "zenmeto.cn.xiaohui", getAppUid(pContext)));
            if (pResultInfo.isNotifyOn()){
                return isKeepLiveChannelEnabled(pContext);
            }
            return false;
        }
    }



    /**
     * Unlike checkNotificationState, this ignores channels and reports only the app-wide switch.
     */
    public static boolean isNotificationOn(Context pContext) {
        if (Build.VERSION.SDK_INT < 26) {
            return isAppOpNotificationAllowed(pContext,"zenmeto.cn.xiaohui",getAppUid(pContext));
        } else {
            return isNotificationAllowedByService(pContext,"zenmeto.cn.xiaohui",getAppUid(pContext));
        }
    }

    /**
     * Uses the date as the preference key, for example "2024-05-01"-style text from formatDate. A
     * date never stored reads as true, and the first call that day writes false. So only the first
     * call per calendar day returns true, and later calls that day return false.
     */
    public static boolean isNeedPopup(Context context){
        String todayKey = formatDate(Calendar.getInstance().getTime());
        boolean needShow = (Boolean) SPUtils.get(context,todayKey,true);
        Log.i("NotifyCheck","current time : " + todayKey);
        Log.i("NotifyCheck","isEmpty : " + needShow);
        if (needShow){
            SPUtils.put(context,todayKey,false);
        }
        return needShow;
    }

    //未打开通知显示通知提示弹框
    public static boolean popupNotifyDialog(Context context){
        if (isNotificationOn(context)){
            return true;
        }
        // isNeedPopup is reached only when notifications are off, so the daily flag is not used up
        // while they are on.
        if (isNeedPopup(context)){
            NotifyDialog dialog = new NotifyDialog(context);
            dialog.show();
            return false;
        }
        return true;
    }

    private static String formatDate(Date date){
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. On API 9+ it opens the
     * app details screen for this package; the other branch targets the settings app's component
     * directly.
     */
    public static void goToSetting(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * Builds the same intent as goToSetting but leaves starting it to the caller.
     * getIntentToNotificationSetting uses it as its fallback.
     */
    public static Intent getIntentToSetting(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * On API 21+ this targets the per-app notification screen and puts the package and uid under
     * both the android.provider extra keys and the plain app_package and app_uid keys. API 19 gets
     * the app details screen, and every other level, or any exception while building, falls back
     * to getIntentToSetting.
     */
    public static Intent getIntentToNotificationSetting(Context context) {
        Intent localIntent = new Intent();
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                localIntent.putExtra("app_package", pkg);
                localIntent.putExtra("app_uid", uid);
            } else if (Build.VERSION.SDK_INT == 19){
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + context.getPackageName()));
            }else {
                localIntent = getIntentToSetting(context);
            }
        } catch (Exception e) {
            localIntent = getIntentToSetting(context);
        }
        return localIntent;
    }

    /**
     * 前往通知开关页面
     */
    public static void gotoNotificationSetting(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                if (AutoRunPermissionUtil.isHuawei()){
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                    context.startActivity(localIntent);
                }else {
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                    localIntent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                    localIntent.putExtra("app_package", pkg);
                    localIntent.putExtra("app_uid", uid);
                    context.startActivity(localIntent);
                }
            } else if (Build.VERSION.SDK_INT == 19){
                Intent localIntent = new Intent();
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                localIntent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(localIntent);
            }else {
                goToSetting(context);
            }
        } catch (Exception e) {
            goToSetting(context);
        }
    }

    /**
     * Reads the hidden OP_POST_NOTIFICATION op code and passes it to checkOpNoThrow through
     * reflection. A result of 0, the AppOps "allowed" mode, means notifications are on.
     */
    @RequiresApi(api = 19)
    private static boolean isAppOpNotificationAllowed(Context pContext,
                                                      String pkgName, int uid) {
        boolean pResult = true;
        try {
            // 19 以上添加
            AppOpsManager mAppOps = (AppOpsManager) pContext.getSystemService(Context.APP_OPS_SERVICE);
            Class<?> appOpsClazz = Class.forName(AppOpsManager.class.getName());
            Method method = appOpsClazz.getMethod("checkOpNoThrow", int.class,
                    int.class, String.class);

            // The field is static, so the object passed to get is ignored.
            int value = (int) appOpsClazz.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
            pResult = ((int) method.invoke(mAppOps, value, uid, pkgName) == 0);
        } catch (Exception e) {
            // Any reflection or lookup failure is reported as allowed, so an unreadable state
            // never triggers the reminder dialog.
            return true;
        }
        return pResult;
    }

    /**
     * Gets the notification service object through NotificationManager's non-public getService. It
     * then calls its areNotificationsEnabledForPackage with the given package and uid. Any
     * exception along the way yields true.
     */
    private static boolean isNotificationAllowedByService(Context pContext, String pkgName, int uid) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Method sServiceField = mNotificationManager.getClass().getDeclaredMethod("getService");
            sServiceField.setAccessible(true);
            Object sService = sServiceField.invoke(mNotificationManager);
            Method method = sService.getClass().getDeclaredMethod("areNotificationsEnabledForPackage",String.class, Integer.TYPE);
            method.setAccessible(true);
            Object value = method.invoke(sService, pkgName, uid);
            return (boolean) value;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * @return 获取对应app的uid
     */
    private static int getAppUid(Context pContext) {
        try {
            ApplicationInfo ai = pContext.getPackageManager().getApplicationInfo("zenmeto.cn.xiaohui", PackageManager.GET_META_DATA);
            Log.d("NotifyCheck", "uid: " + ai.uid);
            return ai.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
