/*
 * Routes a permission-group request through PermissionRequest. Each public show method passes a
 * PermissionType and a feature label to one private method. That method checks the status, then
 * does nothing, offers a dialog leading to system settings, or starts a request.
 */
package zenmeto.cn.xhpermission.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import zenmeto.cn.xhpermission.PermissionRequest;
import zenmeto.cn.xhpermission.config.PermissionType;

public final class PermissionDialog {
    private PermissionDialog() {
    }

    /**
     * Returns false only for status 103, where nothing is shown; every other status returns true.
     */
    private static boolean show(Activity activity, PermissionType type, String name) {
        int status = PermissionRequest.checkPermissionStatus(activity, type);
        if (status == 103) {
            return false;
        }
        if (status == 102) {
            // Status 102: an alert naming the feature, whose positive button opens this app's
            // settings page and whose negative button only closes it.
            new AlertDialog.Builder(activity)
                    .setTitle("权限申请")
                    .setMessage("需要" + name + "权限才能使用该功能，请在系统设置中开启。")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去设置", (dialog, which) -> gotoSystemSetting(activity))
                    .show();
            return true;
        }
        // Any other status starts the request directly.
        PermissionRequest.request(activity, type);
        return true;
    }

    public static void gotoSystemSetting(Context context) {
        // Opens the settings detail page for this app's package; the new-task flag is needed when
        // the context isn't an Activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean showCameraDialog(Activity activity) {
        return show(activity, PermissionType.CAMERA, "相机");
    }

    public static boolean showLocationDialog(Activity activity) {
        return show(activity, PermissionType.LOCATION, "定位");
    }

    public static boolean showMicroPhoneCameraDialog(Activity activity) {
        return show(activity, PermissionType.MICROPHONE_CAMERA, "麦克风和相机");
    }

    public static boolean showMicrophoneDialog(Activity activity) {
        return show(activity, PermissionType.MICROPHONE, "麦克风");
    }

    public static boolean showPhoneContactDialog(Activity activity) {
        return show(activity, PermissionType.PHONE_CONTACTS, "通讯录");
    }

    public static boolean showPhoneDialog(Activity activity) {
        return show(activity, PermissionType.PHONE, "电话");
    }

    public static boolean showPhoneStateDialog(Activity activity) {
        return show(activity, PermissionType.PHONE_STATE, "电话状态");
    }

    public static boolean showStorageDialog(Activity activity) {
        return show(activity, PermissionType.STORAGE, "存储");
    }

    /**
     * Uses the same STORAGE group as showStorageDialog; only the label in the message differs.
     */
    public static boolean showStorageFileDialog(Activity activity) {
        return show(activity, PermissionType.STORAGE, "文件存储");
    }
}
