package zenmeto.cn.xiaohui.videomeeting.base.util;

import android.util.Log;

/**
 * The meeting log (console plus the rolling files of LogUtils), with an overload for exceptions.
 */
public final class MeetingLog extends LogUtils {
    private MeetingLog() {
    }

    public static void e(String tag, Throwable throwable) {
        e(tag, Log.getStackTraceString(throwable));
    }
}
