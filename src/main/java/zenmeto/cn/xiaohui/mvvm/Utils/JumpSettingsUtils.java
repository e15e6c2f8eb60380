/*
 * Opens a vendor-specific settings screen, such as background start or power management, for a
 * given package. Candidate (package, activity) pairs are chosen by Build.MANUFACTURER from the
 * SettingIntent classes and tried in order until one resolves and starts. If none does, or the
 * manufacturer is not listed, the app's own details page in system settings opens instead, with
 * general settings as the last fallback. Manufacturer matching is exact and case-sensitive.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentHUAWEI;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentLenovo;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentLetv;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentMEIZU;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentMIUI;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentOPPO;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentSamSung;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentVIVO;
import zenmeto.cn.xiaohui.mvvm.intent.settings.SettingIntentYULONG;

public class JumpSettingsUtils {
    private static final String TAG = "JumpSettingsUtils";

    /**
     * Only Xiaomi, OPPO and vivo have background-start lists. Every other manufacturer gets an
     * empty list, which makes the caller fall back to the app details page.
     */
    private static List<Pair<String, String>> getBackgroundStarterListByType() {
        String mobileType = getMobileType();
        LogUtils.v("JumpSettingsUtils", "getMobileType=" + mobileType);
        switch (mobileType) {
            case "Xiaomi":
                return SettingIntentMIUI.getBackgroundStart();
            case "OPPO":
                return SettingIntentOPPO.getBackgroundStart();
            case "vivo":
                return SettingIntentVIVO.getBackgroundStart();
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Raw Build.MANUFACTURER; every switch here compares it with exact strings such as "Xiaomi" or
     * "HUAWEI".
     */
    private static String getMobileType() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * Nine manufacturers map to their power-management candidates; anything else gets an empty
     * list.
     */
    private static List<Pair<String, String>> getPowerkeeperListByType() {
        String type = getMobileType();
        switch (type) {
            case "Meizu":
                return SettingIntentMEIZU.getPowerKeeper();
            case "Xiaomi":
                return SettingIntentMIUI.getPowerKeeper();
            case "vivo":
                return SettingIntentVIVO.getPowerKeeper();
            case "samsung":
                return SettingIntentSamSung.getPowerKeeper();
            case "OPPO":
                return SettingIntentOPPO.getPowerKeeper();
            case "ulong":
                return SettingIntentYULONG.getPowerKeeper();
            case "LENOVO":
                return SettingIntentLenovo.getPowerKeeper();
            case "HUAWEI":
                return SettingIntentHUAWEI.getPowerKeeper();
            case "Letv":
                return SettingIntentLetv.getPowerKeeper();
            default:
                return Collections.emptyList();
        }
    }

    /**
     * True only for the four manufacturers Xiaomi, HUAWEI, vivo and OPPO, matched exactly.
     */
    public static boolean isConmonMobile() {
        String mobileType = getMobileType();
        return "Xiaomi".equals(mobileType) || "HUAWEI".equals(mobileType)
                || "vivo".equals(mobileType) || "OPPO".equals(mobileType);
    }


    /**
     * Tries each pair in list order and stops at the first that starts. A null or empty list, or a
     * list where no pair starts, ends on the app details page.
     */
    private static void jumpToSettings(Context context, List<Pair<String, String>> starterInfoList, String packageCellName, String packageCellLable) {
        if (starterInfoList != null && starterInfoList.size() > 0) {
            for (Pair<String, String> starterInfo : starterInfoList) {
                if (jumpToSettings(context, starterInfo.first, starterInfo.second, packageCellName, packageCellLable))
                    return;
            }
        }
        jumpToSettings(context);
    }


    /**
     * The nine listed manufacturers go through their candidate list, and all others go straight to
     * the app details page. That page is also where the list path ends if nothing starts.
     */
    public static void jumpToSettingsPowerKeeper(Context context, String packageCellName, String packageCellLable) {
        String type = getMobileType();
        switch (type) {
            case "Meizu":
            case "samsung":
            case "ulong":
            case "Xiaomi":
            case "vivo":
            case "OPPO":
            case "LENOVO":
            case "HUAWEI":
            case "Letv":
                jumpToSettings(context, getPowerkeeperListByType(), packageCellName, packageCellLable);
                break;
            default:
                jumpToSettings(context);
                break;
        }

    }


    /**
     * Uses the same switch as the power-keeper variant. Only three of the nine listed
     * manufacturers have background-start lists, so the other six reach the app details page
     * through an empty list.
     */
    public static void jumpToSettingsPullFromBackGround(Context context, String packageCellName, String packageCellLable) {
        String type = getMobileType();
        switch (type) {
            case "Meizu":
            case "samsung":
            case "ulong":
            case "Xiaomi":
            case "vivo":
            case "OPPO":
            case "LENOVO":
            case "HUAWEI":
            case "Letv":
                jumpToSettings(context, getBackgroundStarterListByType(), packageCellName, packageCellLable);
                break;
            default:
                jumpToSettings(context);
                break;
        }

    }


    /**
     * Builds an explicit intent whose action is this app's package name and passes the target
     * package under three extra keys plus its label. It starts the intent only if the package
     * manager resolves the component, so a missing vendor activity returns false instead of
     * throwing. A SecurityException on start also returns false.
     */
    private static boolean jumpToSettings(Context context,
                                          String targetPackageName,
                                          String targetActivityName,
                                          String packageCellName,
                                          String packagelable) {
        LogUtils.v(TAG, "targetPackageName = " + targetPackageName +
                ", taggetActivityName = " + targetActivityName +
                ", packageName = " + packageCellName);
        Intent intent = new Intent(context.getPackageName());
        ComponentName comp = new ComponentName(targetPackageName, targetActivityName);
        intent.setComponent(comp);
        intent.putExtra("package_name", packageCellName);
        intent.putExtra("packagename", packageCellName);
        intent.putExtra("package_label", packagelable);
        intent.putExtra("extra_pkgname", packageCellName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean isSuccess = false;
        if (list.size() > 0) {
            try {
                context.startActivity(intent);
                isSuccess = true;
            } catch (SecurityException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "SecurityException");
            }
        }
        return isSuccess;
    }

    /**
     * Opens this app's details page in system settings as a new task. If that throws, it opens the
     * general settings screen, and that second start is not wrapped in its own try.
     */
    public static void jumpToSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
