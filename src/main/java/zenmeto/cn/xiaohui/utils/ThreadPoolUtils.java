/*
 * Static front for the ThreadUtils pools: each method picks the CPU, IO, cached or single pool,
 * optionally with a thread priority, and submits the task right away. The only state is one lazily
 * created Timer, used by the delayed IO overload to wait and then hand the task to the IO pool.
 * The IO entry points call TryExtKt.getCallInfo with a label before submitting.
 */
package zenmeto.cn.xiaohui.utils;

import com.blankj.utilcode.util.ThreadUtils;
import com.lanvalor.xhcommonlib.utils.TryExtKt;

import java.util.Timer;
import java.util.TimerTask;

public class ThreadPoolUtils {

    private static final String TAG = "ThreadPoolUtils";
    /**
     * Thread.MAX_PRIORITY, which is 10 on the platform, offered as the value for the priority
     * overloads.
     */
    public static final int DEFAULT_PRIORITY = Thread.MAX_PRIORITY;
    private static Timer timer;
    public static void executeOnCalculation(Runnable runnable) {
        ThreadUtils.getCpuPool().execute(runnable);
    }

    public static void executeOnIo(Runnable runnable) {
        TryExtKt.getCallInfo(TAG, "executeOnIo");
        ThreadUtils.getIoPool().execute(runnable);
    }

    public static void executeOnShortTask(Runnable runnable) {
        ThreadUtils.getCachedPool().execute(runnable);
    }

    public static void executeOnSingle(Runnable runnable) {
        ThreadUtils.getSinglePool().execute(runnable);
    }

    public static void executeOnCalculation(int priority, Runnable runnable) {
        ThreadUtils.getCpuPool(priority).execute(runnable);
    }

    public static void executeOnShortTask(int priority, Runnable runnable) {
        ThreadUtils.getCachedPool(priority).execute(runnable);
    }

    public static void executeOnSingle(int priority, Runnable runnable) {
        ThreadUtils.getSinglePool(priority).execute(runnable);
    }

    public static void executeOnCalculation(int priority, ThreadUtils.SimpleTask simpleTask) {
        ThreadUtils.getCpuPool(priority).execute(simpleTask);
    }

    /**
     * The method lock guards lazy creation, so concurrent callers share one Timer. Its single
     * thread only waits out the delay and then submits to the IO pool, so a slow task does not
     * hold up other delayed tasks.
     */
    public static synchronized void executeOnIo(Runnable runnable, long milliseconds) {
        if (timer == null) {
            timer = new Timer();
        }
        TryExtKt.getCallInfo(TAG, "executeOnIo delay");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                executeOnIo(runnable);
            }
        }, milliseconds);
    }

    public static void executeOnShortTask(int priority, ThreadUtils.SimpleTask simpleTask) {
        ThreadUtils.getCachedPool(priority).execute(simpleTask);
    }

    public static void executeOnSingle(int priority, ThreadUtils.SimpleTask simpleTask) {
        ThreadUtils.getSinglePool(priority).execute(simpleTask);
    }

    public static void executeOnIo(int priority, Runnable runnable) {
        TryExtKt.getCallInfo(TAG, "executeOnIo priority");
        ThreadUtils.getIoPool(priority).execute(runnable);
    }

    public static void executeOnIo(int priority, ThreadUtils.SimpleTask simpleTask) {
        TryExtKt.getCallInfo(TAG, "executeOnIo SimpleTask");
        ThreadUtils.getIoPool(priority).execute(simpleTask);
    }
}
