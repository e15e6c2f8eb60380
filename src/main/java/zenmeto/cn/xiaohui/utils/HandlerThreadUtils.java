package zenmeto.cn.xiaohui.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Posts work either to the main thread or to a single background HandlerThread, which is created
 * on first use and then shared by the whole app. Because that thread is serial, all work posted to
 * it runs one task at a time in posting order.
 */
public class HandlerThreadUtils {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static HandlerThread workThread;
    private static Handler workHandler;

    public static synchronized HandlerThread getWorkThread() {
        // synchronized makes only the first caller create and start the thread and its Handler.
        if (workThread == null) {
            workThread = new HandlerThread("xiaohui-global-work");
            workThread.start();
            // The handler is built only after start(), when getLooper() can return the thread's
            // looper.
            workHandler = new Handler(workThread.getLooper());
        }
        return workThread;
    }

    private static Handler workHandler() {
        // Called for its side effect of making sure the thread and handler exist.
        getWorkThread();
        return workHandler;
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the task runs at once and synchronously; elsewhere it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }

    public static void runOnUIThreadDelay(Runnable runnable, long delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void runOnUIThreadAtFront(Runnable runnable) {
        // Placed ahead of everything already queued on the main looper.
        UI_HANDLER.postAtFrontOfQueue(runnable);
    }

    public static void removeOnUIThread(Runnable runnable) {
        // Removes only pending posts of this exact Runnable instance.
        UI_HANDLER.removeCallbacks(runnable);
    }

    public static void runOnGlobalWorkThread(Runnable runnable) {
        workHandler().post(runnable);
    }

    public static void runOnGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        workHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeOnGlobalWorkThread(Runnable runnable) {
        workHandler().removeCallbacks(runnable);
    }
}
