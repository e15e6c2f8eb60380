/*
 * Opens a settings screen where the user can allow the app to start on its own.
 * AutoRunPermissionUtil.showAutoRun is tried first, and if it throws any Exception the generic
 * JumpSettingsUtils settings jump is used instead.
 */
package zenmeto.cn.xiaohui.utils;

import android.content.Context;

import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.mvvm.Utils.JumpSettingsUtils;

public class AutoRunPermissionUtils {
    public static void startToAutoStartSetting(Context context) {
        try {
            AutoRunPermissionUtil.showAutoRun(context);
        } catch (Exception e) {
            JumpSettingsUtils.jumpToSettings(context);
        }
    }
}
