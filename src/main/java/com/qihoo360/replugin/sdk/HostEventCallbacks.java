/*
 * Extends RePlugin's event callbacks with logging. Each override calls the superclass first and
 * then logs. For install outcomes, it also writes the process id and thread name to Logcat, and
 * passes either the plugin path with the failure code's name or the package name with the version
 * to LogService.
 */
package com.qihoo360.replugin.sdk;

import android.content.Context;
import android.util.Log;

import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.sdk.util.c;
import com.qihoo360.replugin.sdk.log.LogService;

public class HostEventCallbacks extends RePluginEventCallbacks {
    private final static String TAG = HostEventCallbacks.class.getSimpleName();

    public HostEventCallbacks(Context context) {
        super(context);
    }

    @Override
    public void onBinderReleased() {
        super.onBinderReleased();
        c.a(TAG, "onBinderReleased");
    }

    /**
     * 当启动的Activity已完全启动时
     *
     * @param plugin      插件名
     * @param alias       Activity的别名
     * @param startSucess 是否启动成功
     */

    @Override
    public void onStartActivityCompleted(String plugin, String alias, boolean startSucess) {
        super.onStartActivityCompleted(plugin, alias, startSucess);
        c.a(TAG, "onStartActivityCompleted : plugin name = " + plugin + " activity = " + alias + " result = " + startSucess);
    }

    @Override
    public void onInstallPluginFailed(String path, InstallResult code) {
        super.onInstallPluginFailed(path, code);
        // The pid and thread name show which process and thread the install result arrived on.
        Log.d(TAG, "onInstallPluginFailed " + android.os.Process.myPid() + " " + Thread.currentThread().getName());
        LogService.a(path, code.name());


    }

    @Override
    public void onInstallPluginSucceed(PluginInfo info) {
        super.onInstallPluginSucceed(info);
        Log.d(TAG, "onInstallPluginSucceed " + android.os.Process.myPid() + " " + Thread.currentThread().getName());
        // Assumes info is non-null, since the package name is read from it directly.
        LogService.b(info.getPackageName(), info.getVersion());

    }


}
