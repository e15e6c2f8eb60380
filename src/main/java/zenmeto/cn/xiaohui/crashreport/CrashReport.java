/*
 * Installs a process-wide uncaught exception handler. It logs the crashing thread's name and stack
 * trace through LogUtils.crash when its LogConfig allows error logging and remote reporting, then
 * passes the exception on to the handler that was installed before.
 */
package zenmeto.cn.xiaohui.crashreport;

import android.app.Application;
import android.util.Log;

import zenmeto.cn.xiaohui.log.LogUtils;

public class CrashReport implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashReport";
    private final Thread.UncaughtExceptionHandler previous;
    private final LogConfig config = new LogConfig();

    private CrashReport(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void init(Application app) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check keeps repeated init calls from wrapping this handler around itself.
        if (!(current instanceof CrashReport)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReport(current));
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (config.isLoggable(Log.ERROR) && config.isRemoteReportingEnabled()) {
            LogUtils.crash(TAG, "thread " + t.getName() + ": " + Log.getStackTraceString(e));
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
