// Stand-in for the RePlugin host library's task helper (not served): runs work on a background thread or the main thread.
package com.qihoo360.mobilesafe.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tasks {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static boolean post2Thread(Runnable r) { POOL.execute(r); return true; }

    public static boolean post2UI(Runnable r) { return new Handler(Looper.getMainLooper()).post(r); }
}
