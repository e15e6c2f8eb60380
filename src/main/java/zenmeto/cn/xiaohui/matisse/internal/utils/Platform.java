package zenmeto.cn.xiaohui.matisse.internal.utils;

import android.os.Build;

public final class Platform {
    public static boolean hasICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
