/*
 * Runs an endless loop that blocks on a shared queue and hands each item to the subclass's
 * consume. A failure in one item is printed, and the loop goes on to the next.
 */
package com.qihoo360.replugin.sdk.log;

import java.util.concurrent.BlockingQueue;

public abstract class AsyncConsumer<T> implements Runnable {
    BlockingQueue<T> queue;

    public AsyncConsumer(BlockingQueue<T> queue) {
        this.queue = queue;
    }

    public T takeItem() throws InterruptedException {
        return queue.take();
    }

    @Override
    public void run() {
        while (true) {
            // The outer catch also covers an interrupt thrown by take and any Error from consume,
            // so nothing ends this loop.
            try {
                T item = takeItem();
                try {
                    consume(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable tt) {
                tt.printStackTrace();
            }
        }
    }

    protected abstract void consume(T item);
}
