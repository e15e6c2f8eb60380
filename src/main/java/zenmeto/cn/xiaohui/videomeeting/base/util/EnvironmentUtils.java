/*
 * Reads the screen size in pixels from the resources' display metrics, builds a bottom-aligned
 * full-width window layout, and provides a meeting cache folder.
 */
package zenmeto.cn.xiaohui.videomeeting.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;

public final class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static WindowManager.LayoutParams getLayoutParams(Context context, Window window) {
        // This changes the window's own attribute object in place. The caller still has to apply
        // it, for example with setAttributes, for the change to take effect.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getWidth(context);
        return params;
    }

    public static String getMeetingCachePath(Context context) {
        // The external app cache is preferred; when it is unavailable and returns null, the
        // internal cache is used.
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "meeting_cache");
        // The path is returned whether or not the folder creation succeeded.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
