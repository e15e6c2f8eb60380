/*
 * Keeps a static, package-keyed map of Plugin entries and builds Plugin lists from RePlugin's
 * installed plugin info. The map is a ConcurrentHashMap, so separate threads can put, get and
 * remove entries. The class also caches the current process name so it can tell whether the code
 * runs in the app's main process.
 */
package com.qihoo360.replugin.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.sdk.model.Plugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 简单的缓存器，用来存放插件信息
 * 
 */
public class PluginCache {

	/**
	 * 按包名缓存的插件
	 */
	private static Map<String, Plugin> plugins = new ConcurrentHashMap<String, Plugin>();

	/**
	 * Holds the first name found for a pid and is returned on every later call, whatever pid is
	 * then passed.
	 */
	private static String processName = null;

	public static void putPlugin(String packageName, Plugin plugin) {
		PluginCache.plugins.put(packageName, plugin);
	}

	public static void removePlugin(String packageName) {
		PluginCache.plugins.remove(packageName);
	}

	public static PluginInfo getPluginInfo(String pluginName){
		return RePlugin.getPluginInfo(pluginName);
	}

	public static Plugin getPlugin(String packageName) {
		return PluginCache.plugins.get(packageName);
	}

	/**
	 * Removes only the first cached entry whose package name and version code both match the given
	 * plugin.
	 */
	public static void removePluginVersion(Plugin pluginReq) {
		Iterator<Map.Entry<String, Plugin>> iterator = plugins.entrySet().iterator();
		while (iterator.hasNext()) {
			Plugin curPlugin = iterator.next().getValue();
			if (curPlugin.getPackageName().equals(pluginReq.getPackageName()) && curPlugin.getVersionCode() == pluginReq.getVersionCode()) {
				iterator.remove();
				break;
			}
		}
	}

	/**
	 * 得到所有已安装的插件
	 */
	public static  List<Plugin> getInstalledPlugins() {
		List<PluginInfo> pluginInfoList = RePlugin.getPluginInfoList();

		List<Plugin> installedPlugins = new ArrayList<Plugin>();
		// Each entry carries only the package name and version, and an entry the list already
		// contains under Plugin's equals is skipped.
		for(PluginInfo info:pluginInfoList){
			Plugin p = new Plugin();
			p.setPackageName(info.getPackageName());
			p.setVersionCode(info.getVersion());
			if(!installedPlugins.contains(p))
				installedPlugins.add(p);
		}

		return installedPlugins;
		
	}

	public static String getProcessName(Context context, int pid) {

		// A cached name skips the system query, but a null result is not cached, so the query is
		// repeated.
		if (PluginCache.processName != null)
			return PluginCache.processName;

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null || processes.size() == 0) {
			PluginCache.processName = null;
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// The loop keeps scanning after a match, so the last process with this pid would win.
			if (process != null && process.pid == pid)
				PluginCache.processName = process.processName;
		}
		return PluginCache.processName;
	}

	public static boolean isMainProcess(Context ctx) {

		// The main process is the one named exactly as the app's package, so a process with a
		// suffixed name returns false.
		return TextUtils.equals(getProcessName(ctx, android.os.Process.myPid()), ctx.getPackageName());

	}
}
