/*
 * Builds a single PluginManager, created lazily with double-checked locking, that initializes the
 * SDK once. The constructor hands the context to a_2.a. When d.a on the application context
 * returns true, it runs start(). start() requests a location refresh whose callback invokes a
 * dispatcher, runs further setup, and logs how long this took.
 */
package com.qihoo360.replugin.sdk;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.qihoo360.replugin.sdk.dispatch.a;
import com.qihoo360.replugin.sdk.util.d;
import com.qihoo360.replugin.sdk.device.LocationUtil;

public class PluginManager {
    /**
     * volatile lets the double-checked locking in init publish a fully constructed instance to
     * other threads.
     */
    private static volatile PluginManager instance;
    private String TAG = PluginManager.class.getSimpleName();

    private PluginManager(Context appContext) {

        // With a null context the instance is still created and stored empty, and later init calls
        // return it without retrying setup.
        if (appContext == null) {
            Log.e(TAG, "context can not be null");
            return;
        }
        a_2.a(appContext);
        // 做一些SDK初始化操作...
        if (d.a(appContext.getApplicationContext())) {
            start(appContext.getApplicationContext());
        }
    }

    public static PluginManager init(Context appContext) {
        if (instance == null) {
            // Contexts passed to later init calls are ignored once the instance exists.
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager(appContext);
                }
            }
        }
        return instance;
    }


    private void start(Context applicationContext) {
        long startTime = System.currentTimeMillis();
        LocationUtil.getInstance(applicationContext).refreshLocation(new LocationUtil.LocationCallback() {
            @Override
            public void locationChanged(Location location, LocationUtil locationUtil) {
                // Runs on each location callback, not just the first.
                a.a().b();
            }
        });
        new com.qihoo360.replugin.sdk.a.a().a();
        // The measured time covers only the synchronous part of start(); the location callback may
        // come later.
        Log.d(TAG, "replugin sdk start time：" + (System.currentTimeMillis() - startTime));
    }

}
