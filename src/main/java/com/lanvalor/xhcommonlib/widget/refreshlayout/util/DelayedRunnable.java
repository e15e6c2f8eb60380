/*
 * Wraps a task with a public delay value and runs the task once successfully, then drops it;
 * errors are printed, except NoClassDefFoundError, which is ignored.
 */
package com.lanvalor.xhcommonlib.widget.refreshlayout.util;

public class DelayedRunnable implements Runnable {

    public long delay;
    private Runnable task;

    public DelayedRunnable(Runnable task, long delay) {
        this.task = task;
        this.delay = delay;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                // Cleared only after a normal return, so a task that threw may run again.
                task = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
