package zenmeto.cn.xiaohui.common;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 提供各种线程处理方法
 */
public class ThreadUtils {
    /**
     * 主线程
     */
    private static Handler mainHandler;
    /**
     * 辅助工作线程
     */
    private static HandlerThread workThread;
    /**
     * 辅助工作线程 Handler
     */
    private static Handler workHandler;

    static {
        // Runs once at class load, so the first use of this class starts the worker thread.
        initMainHandler();
        initWorkThread();
    }

    private ThreadUtils() {

    }

    /**
     * 在主线程中执行指定 task
     *
     * @param task 待执行的 task
     */
    public static void runInUIThread(final Runnable task) {
        // This always posts, so even on the main thread the task runs later, after pending
        // messages, never inline.
        runInUIThread(task, true);
    }

    public static void postMainOnDelay(final Runnable task, long delayMs) {
        mainHandler.postDelayed(task, delayMs);
    }

    /**
     * 在主线程中执行
     *
     * @param alwaysPostToQueue 是否总是把 task 放入主线程 message 队列中
     */
    public static void runInUIThread(final Runnable task, boolean alwaysPostToQueue) {
        if (task == null) {
            return;
        }
        // 如果是主线程并且不需要放入 message 队列中，则直接执行 task。
        if (Looper.myLooper() == Looper.getMainLooper() && !alwaysPostToQueue) {
            task.run();
        } else {
            // 非主线程、主线程但是需要放入 message 队列，执行 post() 方法。
            mainHandler.post(task);
        }
    }

    /**
     * 主线程执行延时任务
     *
     * @param task       待执行的 task
     * @param delayMilis 延时时长，单位：毫秒
     */
    public static void runInUIThreadDelay(final Runnable task, long delayMilis) {
        if (task == null) {
            return;
        }
        mainHandler.postDelayed(task, delayMilis);
    }

    /**
     * 从 message 队列中移除 task
     *
     * @param task 待移除的 task
     */
    public static void removeFromUIThread(final Runnable task) {
        if (task == null) {
            return;
        }
        // Only pending posts of this same Runnable instance are removed, and a task already
        // running is not stopped.
        mainHandler.removeCallbacks(task);
    }

    /**
     * 初始化 mainHandler
     */
    private static void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 在全局工作子线程中执行
     *
     * @param task 待执行的 task
     */
    public static void runInGlobalWorkThread(final Runnable task) {
        if (task == null) {
            return;
        }
        // One shared worker runs tasks one at a time in post order, so a slow task delays every
        // later one.
        workHandler.post(task);
    }

    /**
     * 全局工作子线程执行延时任务
     *
     * @param task       待执行的 task
     * @param delayMilis 延时时长，单位：毫秒
     */
    public static void runInGlobalWorkThreadDelay(final Runnable task, long delayMilis) {
        if (task == null) {
            return;
        }
        workHandler.postDelayed(task, delayMilis);
    }

    /**
     * 从 message 队列中移除 task
     *
     * @param task 待移除的 task
     */
    public static void removeFromGlobalWorkThread(final Runnable task) {
        if (task == null) {
            return;
        }
        workHandler.removeCallbacks(task);
    }

    /**
     * 初始化 工作 子线程
     */
    private static void initWorkThread() {
        if (workHandler == null) {
            // The thread is never quit, so it lives as long as the process.
            workThread = new HandlerThread("ThreadUtils");
            workThread.start();
            workHandler = new Handler(workThread.getLooper());
        }
    }
}
