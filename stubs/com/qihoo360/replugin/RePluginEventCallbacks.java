// Stand-in for the RePlugin host library (not served): no plug-in is installed here: event callbacks base, all no-ops.
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.replugin.model.PluginInfo;

public class RePluginEventCallbacks {
    public enum InstallResult {}

    protected final Context mContext;

    public RePluginEventCallbacks(Context context) { mContext = context; }

    public void onInstallPluginFailed(String path, InstallResult code) {}

    public void onInstallPluginSucceed(PluginInfo info) {}

    public boolean onStartActivityBefore(Context context, Intent intent) { return false; }

    public boolean startActivityForResultBefore(Activity activity, Intent intent, int requestCode, Bundle bundle) { return false; }

    public void onStartActivityCompleted(String plugin, String activity, boolean result) {}

    public void onPrepareAllocPitActivity(Intent intent) {}

    public void onPrepareStartPitActivity(Context context, Intent intent, Intent pitIntent) {}

    public void onActivityDestroyed(Activity activity) {}

    public void onBinderReleased() {}
}
