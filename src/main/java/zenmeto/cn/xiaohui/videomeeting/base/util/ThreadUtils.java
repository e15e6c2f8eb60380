/*
 * Runs tasks on one shared cached thread pool, which creates threads as needed and reuses idle
 * ones.
 */
package zenmeto.cn.xiaohui.videomeeting.base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {
    /**
     * Idle threads end after sixty seconds unused, and the pool has no upper bound on its thread
     * count.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void runOnExecutor(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
