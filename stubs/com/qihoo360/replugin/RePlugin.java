// Stand-in for the RePlugin host library (not served): no plug-in is installed here, so lookups find none and starts fail.
package com.qihoo360.replugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.packages.PluginRunningList;

import java.util.ArrayList;
import java.util.List;

public class RePlugin {
    public static PluginInfo getPluginInfo(String name) { return null; }

    public static List<PluginInfo> getPluginInfoList() { return new ArrayList<>(); }

    public static PluginInfo install(String path) { return null; }

    public static boolean startActivity(Context context, Intent intent) { return false; }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) { return false; }

    public static Intent createIntent(String pluginName, String cls) { return new Intent().setClassName(pluginName, cls); }

    public static PluginRunningList getRunningPlugins() { return new PluginRunningList(); }
}
