/*
 * Creates named threads whose body runs the supplied Runnable through safeRun. safeRun logs and
 * swallows any Exception or Error rather than letting it reach the thread's uncaught-exception
 * handler. The daemon flag and priority are optional per-factory settings.
 */
package com.lanvalor.xhcommonlib.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import zenmeto.cn.xiaohui.log.LogUtils;

public class ThreadFactorySafe implements ThreadFactory {

    private static final String TAG = "ThreadExecutorSafe";
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String threadName;
    /**
     * -1 means no priority was given, so newThread keeps the priority the new Thread inherits.
     */
    private int priority = -1;
    private boolean daemon;


    public ThreadFactorySafe(final String threadName) {
        this.threadName = threadName;
    }

    public ThreadFactorySafe(final String threadName,boolean daemon) {
        this.threadName = threadName;
        this.daemon=daemon;
    }



    public ThreadFactorySafe(final String threadName,int priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    private void safeRun(final Runnable r) {

        try {
            r.run();
        } catch (Exception e) {
            LogUtils.e(TAG, threadName + " thread had exception.", e);
        } catch (OutOfMemoryError e) {
            LogUtils.e(TAG, threadName + " thread had OutOfMemoryError.", e);
            // After an OutOfMemoryError, the thread requests a garbage collection before its body
            // returns.
            System.gc();
        } catch (Error e) {
            LogUtils.e(TAG, threadName + " thread had error.", e);
        }
    }

    @Override
    public Thread newThread(final Runnable r) {
        final Runnable runnable = () -> safeRun(r);
        // Numbering starts at 1 for each factory instance, so its first thread ends in "-thread#1"
        // and the next in "-thread#2".
        final String name = "xiaohui-" + threadName + "-thread#" + threadNumber.getAndIncrement();
        final Thread thread = new Thread(runnable, name);

        thread.setDaemon(daemon);
        if(priority >-1) {
            thread.setPriority(priority);

        }
        return thread;
    }
}
