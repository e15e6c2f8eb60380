/*
 * Checks whether the app may bring up its screens while in the background, and opens the system
 * page where the user can allow it. canBackgroundStart picks the check by ROM: MIUI uses the
 * overlay permission, vivo queries the vivo permission manager content provider, and every other
 * ROM counts as allowed. openOpsSettings opens the MIUI permission editor on MIUI, trying two
 * activity classes in turn, and the standard app-details settings page elsewhere. Every launch
 * goes through the given Fragment, so the result comes back to it.
 */
package zenmeto.cn.xiaohui.utils;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.lzf.easyfloat.permission.rom.RomUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.system.BaseApplication;

public class StartActivityFromBackPermissionUtils {

    private static final String TAG = "StartActivityFromBackPermissionUtils";

    /**
     * 是否允许后台拉起界面
     *
     * @return true 支持
     */
    public static boolean canBackgroundStart(Context context) {
        // MIUI is checked first, so a ROM that passes both checks takes the MIUI path.
        if (RomUtils.INSTANCE.checkIsMiuiRom()) {
            return canBackgroundStartInXiaomi(context);
        } else if (RomUtils.INSTANCE.checkIsVivoRom()) {
            return getVivoBgStartActivityPermissionStatus(context);
        }
        return true;
    }

    /**
     * 小米系统是否允许显示悬浮窗
     *
     * @return true 表示允许后台弹窗 false表示禁止
     */
    public static boolean canBackgroundStartInXiaomi(Context context) {
        try {
            // Before Android M this returns false without any check. An exception from the check
            // is logged and also gives false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            }
        } catch (Exception e) {
            Log.e(TAG, "not support", e);
        }
        return false;
    }


    /**
     * vivo 系统是否允许后台拉起界面
     * @return true 允许（currentstate 为 0）
     */
    public static boolean getVivoBgStartActivityPermissionStatus(Context context) {
        final String mPkgName = context.getPackageName();
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        String selection = "pkgname = ?";
        String[] selectionArgs = new String[]{mPkgName};
        // Asks the provider for this package's row. A null cursor, an empty result or any
        // Throwable gives false.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int currentState = cursor.getInt(cursor.getColumnIndex("currentstate"));
                    // Only the first row is read: currentstate 0 means allowed and any other value
                    // means denied.
                    return currentState == 0;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开系统的应用权限管理
     * @param fragment Fragment
     */
    public static void openOpsSettings(Fragment fragment) {

        if(RomUtils.INSTANCE.checkIsMiuiRom()){
            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", BaseApplication.getBaseApp().getPackageName());
                // Returns as soon as the first launch succeeds. If it throws, for example because
                // that activity does not exist, the second class below is tried.
                fragment.startActivityForResult(localIntent, 222);
                return;
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", BaseApplication.getBaseApp().getPackageName());
                // If this launch also fails, the failure is only logged and no screen opens. The
                // general app settings page is not tried on MIUI.
                fragment.startActivityForResult(localIntent, 222);
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }

            return;
        }

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", BaseApplication.getBaseApp().getPackageName(), null);
        intent.setData(uri);
        // Uses the same request code as the MIUI launches, so the Fragment's result handler sees
        // one code whichever page was opened.
        fragment.startActivityForResult(intent, 222);
    }
}
