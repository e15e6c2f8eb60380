/*
 * Hooks RePlugin's host events to gate plugin activity launches on pending upgrades and to start
 * flagged services after a plugin installs. Every plain or for-result start goes through
 * interceptStart, which returns true to block the launch. It blocks to ask for a restart, to show
 * the upgrade prompt or download at once, or to report an unreleased feature. Otherwise it lets
 * the launch continue and schedules a loading spinner. The upgrade path runs showUpgradeDialog,
 * then onUpgradeConfirmed or onUpgradeCancelled, then downloadAndUpgrade, whose completion either
 * relaunches the original intent or records a restart-needed flag. Cancel times kept in
 * KeyValueDao silence the prompt for a day, and the progressDialog field is shared between
 * showLoadingDialog and onStartActivityCompleted.
 */
package zenmeto.cn.xiaohui.system.replugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.qihoo360.loader2.PMF;
import com.qihoo360.mobilesafe.api.Tasks;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.component.service.PluginServiceClient;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.packages.PluginRunningList;
import com.qihoo360.replugin.sdk.download.DownloadEngine;
import com.qihoo360.replugin.sdk.model.Plugin;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.replugin.bean.RebootAfterUpgrade;
import zenmeto.cn.xiaohui.system.replugin.info.UpgradeInfo;

import org.greenrobot.eventbus.EventBus;

public class HostEventCallbacks extends RePluginEventCallbacks {
	private static final String TAG = "HostEventCallbacks";

	/**
	 * Preferences file of flags keyed "package:installedVersion-upgradeVersion"; download
	 * completion writes a flag when the new version did not take effect, and interceptStart reads
	 * it.
	 */
	private static final String INSTALLED_UPGRADE_PREFS = "installed_upgrade_plugins";
	/**
	 * Key-value store holding, per package and version, the time the user last cancelled the
	 * upgrade prompt.
	 */
	private static final String UPGRADE_CACHE_DB = "upgradePluginCacheDB";

	/**
	 * Loading spinner that showLoadingDialog replaces and onStartActivityCompleted dismisses and
	 * clears.
	 */
	private ProgressDialog progressDialog;
	public HostEventCallbacks(Context context) {
		super(context);
	}

	@Override
	public void onInstallPluginFailed(String path, InstallResult code) {
		super.onInstallPluginFailed(path, code);
	}

	@Override
	public void onInstallPluginSucceed(final PluginInfo info) {
		// Service start is posted to the UI thread, and super is called straight after without
		// waiting for it.
		Tasks.post2UI(()->{
			startAutoRunServices(info);
		});
		super.onInstallPluginSucceed(info);
	}

	private void startAutoRunServices(final PluginInfo info){
		// Reads the service list and meta-data straight from the plugin's APK file, since the
		// services are declared in that archive's manifest.
		PackageInfo pluginArchiveInfo = mContext.getPackageManager().getPackageArchiveInfo(info.getApkFile().getAbsolutePath(), PackageManager.GET_SERVICES|PackageManager.GET_META_DATA);
		if (pluginArchiveInfo != null && pluginArchiveInfo.services != null){
			for (ServiceInfo serviceInfo : pluginArchiveInfo.services) {
				// Only services whose manifest meta-data sets the boolean "autoRun" to true are
				// started; a missing key reads as false.
				if (serviceInfo.metaData != null && serviceInfo.metaData.getBoolean("autoRun")){
					startPluginService(mContext, info.getPackageName(), serviceInfo.name);
				}
			}
		}
	}

	private void startPluginService(Context context, String pluginName, String serviceName){
		try{
			Intent intent = RePlugin.createIntent(pluginName, serviceName);
			Log.i("HostEventCallbacks", "runPluginAutoService:" +  intent.toString());
			// Any failure is caught and logged here, so one bad service does not stop the loop
			// from starting the rest.
			PluginServiceClient.startService(context, intent, false);
		}catch (Exception e){
			Log.e("HostEventCallbacks", e.toString());
		}
	}

	@Override
	public boolean onStartActivityBefore(Context context, Intent intent) {
		// A requestCode of -1 marks a plain start, which later tells the relaunch code to use
		// startActivity rather than startActivityForResult.
		if (interceptStart(context, intent, -1, null)){
			return true;
		}
		return super.onStartActivityBefore(context, intent);
	}

	private void showLoadingDialog(Context context, PluginInfo info, Intent intent){
		// The spinner appears only for a plugin that is not yet running and has never been used,
		// whose APK is at least 5 MB, and whose context is a live Activity.
		if (info != null && !isPluginRunning(info.getPackageName())){
			if (info.isUsed()){
				return;//该模块已使用过
			}
			if (info.getApkFile().length() < 5242880L){
				return;//apk 文件小于5M
			}
			// Dismisses any earlier spinner first, so only one stays on screen.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (context instanceof Activity){
				Activity activity = (Activity) context;
				if (activity.isDestroyed() || activity.isFinishing()){
					return;
				}
				progressDialog = new ProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage("启动中...");
				progressDialog.setIndeterminate(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
			}

		}
	}

	/**
	 * Returns true when the launch is consumed here, which happens on the restart prompt, the
	 * upgrade prompt or download, or the unreleased toast; it returns false to let RePlugin carry
	 * on.
	 */
	private boolean interceptStart(final Context context, final Intent intent, final int requestCode, final Bundle bundle) {
		ComponentName componentName = intent.getComponent();
		if (componentName == null){
			return false;
		}
		final String pluginName = componentName.getPackageName();


		// The component's package name is used as the plugin name for the info lookup, the upgrade
		// lookup and the running check.
		PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);

		final UpgradeInfo upgradeInfo = PluginUpgradeManager.getInstance().hasUpgradeInfo(pluginName);
		if (upgradeInfo != null) {
			if (isPluginRunning(pluginName)){
				// Builds the same key that download completion writes when an upgrade installed
				// but the running version is still old, e.g. "pkg:3-4"; a hit means only a restart
				// will help.
				String pluginVersion = String.format("%s:%s-%s", pluginName, pluginInfo.getVersion(), upgradeInfo.versionCode);
				if (mContext.getSharedPreferences(INSTALLED_UPGRADE_PREFS, Context.MODE_PRIVATE).getBoolean(pluginVersion, false)){
					Toast.makeText(context, "请重启小慧后生效！", Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new RebootAfterUpgrade(true));
					return true;
				}
			}
			String key = buildUpgradeCacheKey(upgradeInfo);
			KeyValueDao util = new KeyValueDao(UPGRADE_CACHE_DB);
			long lastCancelTime = util.getLong(key);
			// The prompt is shown when no cancel was stored (0) or the last cancel is more than
			// 86,400,000 ms (24 hours) old; within that day the launch goes ahead on the current
			// version.
			if (lastCancelTime == 0 || System.currentTimeMillis() - lastCancelTime > 86400000L){
				// The downloadConfirm flag chooses between asking the user first and downloading
				// at once; either way the original launch is held back.
				if (upgradeInfo.downloadConfirm){
					showUpgradeDialog(context, upgradeInfo, intent, requestCode, bundle);
				}else {
					downloadAndUpgrade(context, upgradeInfo, intent, requestCode, bundle);
				}
				return true;
			}
		}
		// When the component package is not a known plugin, falls back to a plugin name looked up
		// from the caller's class loader.
		if (pluginInfo == null){
			ClassLoader classLoader = context.getClassLoader();
			String name = PMF.getLocal().fetchPluginName(classLoader);
			if(name != null){
				pluginInfo =RePlugin.getPluginInfo(name);
			}
		}
		if (pluginInfo == null){
			Toast.makeText(context, "此功能尚未发布，敬请期待...", Toast.LENGTH_SHORT).show();
			return true;
		}
		//显示加载弹窗
		final PluginInfo info = pluginInfo;
		// The spinner is scheduled on a task rather than shown inline, and the wrapper logs any
		// exception so it cannot break the launch.
		Tasks.post2Thread(() -> {
			showLoadingDialogSafely(context, info, intent);
		});
		
		return false;
	}
	
	private void showLoadingDialogSafely(Context context, PluginInfo info, Intent intent) {
		try {
			showLoadingDialog(context, info, intent);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * 判断插件是否正在运行
	 * @param pluginName 插件包名
	 * @return 是否正在运行
	 */
	private boolean isPluginRunning(String pluginName){
		PluginRunningList runningPlugins = RePlugin.getRunningPlugins();
		// A null running list counts as nothing running.
		if (runningPlugins != null){
			for (String runningPlugin : runningPlugins) {
				if (pluginName.equals(runningPlugin)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 升级提示弹窗
	 * @param upgradeInfo
	 * @param intent
	 * @param requestCode
	 * @param bundle
	 */
	private void showUpgradeDialog(final Context context, final UpgradeInfo upgradeInfo, final Intent intent
			, final int requestCode, final Bundle bundle){

		String title = "新模块提示";
		if (!TextUtils.isEmpty(upgradeInfo.title)){
			title = upgradeInfo.title;
		}

		StringBuffer msgBuffer = new StringBuffer();
		if (!TextUtils.isEmpty(upgradeInfo.content)){
			msgBuffer.append(upgradeInfo.content);
		}else {
			String version = String.valueOf(upgradeInfo.versionCode);
			msgBuffer.append(String.format("此模块已发布最新版本（%s）"
					, TextUtils.isEmpty(upgradeInfo.versionName) ? version : upgradeInfo.versionName));

			if (upgradeInfo.fileSize > 0){
				// Shifting right by 10 divides by 1024, so a fileSize of 3,145,728 bytes shows as
				// 3072 KB.
				msgBuffer.append(String.format("，大小 %s KB。", (long)(upgradeInfo.fileSize) >> 10));
			}else {
				msgBuffer.append("。");
			}
		}
		msgBuffer.append("\n点击“确定”将下载新版本启用");
		// Tells the user that a running plugin's new version only applies after a restart.
		if (isPluginRunning(upgradeInfo.packageName)){
			msgBuffer.append("(重启小慧后生效)；");
		}else {
			msgBuffer.append("；");
		}

		final PluginInfo pluginInfo = RePlugin.getPluginInfo(upgradeInfo.packageName);
		// With an installed version, cancel means keep using it; with none, cancel just closes the
		// dialog and nothing launches.
		if (pluginInfo != null){
			msgBuffer.append("\n点击“取消”将忽略新版本，继续使用。");
		}else{
			msgBuffer.append("\n点击“取消”将退出。");
		}

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(msgBuffer.toString());
		// Not cancelable, so the dialog can only be left through one of the two buttons.
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("确定", (dialog, which) -> {
			onUpgradeConfirmed(context, upgradeInfo, intent, requestCode, bundle,dialog, which);
		});
		alertDialog.setNegativeButton("取消", (dialog, which) -> {
			onUpgradeCancelled(pluginInfo, upgradeInfo, requestCode, context, intent, bundle, dialog, which);
		});
		alertDialog.show();

	}

	private void onUpgradeConfirmed(final Context context, final UpgradeInfo upgradeInfo, final Intent intent
			, final int requestCode, final Bundle bundle,final DialogInterface dialog, final int which){

		downloadAndUpgrade(context, upgradeInfo, intent, requestCode, bundle);

		dialog.dismiss();
	}

	private void onUpgradeCancelled(final PluginInfo pluginInfo,final UpgradeInfo upgradeInfo
			, final int requestCode, final Context context, final Intent intent
			, final Bundle bundle,final DialogInterface dialog, final int which){
		// The cancel time is recorded and the pending upgrade removed only when a version is
		// installed, after which the original launch runs on it.
		if (pluginInfo != null){
			String key = buildUpgradeCacheKey(upgradeInfo);
			KeyValueDao util = new KeyValueDao(UPGRADE_CACHE_DB);
			util.save(key, System.currentTimeMillis());

			PluginUpgradeManager.getInstance().removeUpgradeInfo(upgradeInfo.packageName);

			if (requestCode == -1) {
				RePlugin.startActivity(context, intent);
			} else {
				// The Activity cast holds because requestCode other than -1 comes only from
				// startActivityForResultBefore, which passes an Activity.
				RePlugin.startActivityForResult((Activity) context, intent, requestCode, bundle);
			}
		}
		dialog.dismiss();
	}

	/**
	 * 构建已取消升级的版本key
	 * @param upgradeInfo
	 * @return
	 */
	private String buildUpgradeCacheKey(final UpgradeInfo upgradeInfo){
		// For example "pkg_4_upgrade_cancel", so a newer versionCode gets a fresh key and prompts
		// again even within the day.
		return upgradeInfo.packageName +
				"_" + upgradeInfo.versionCode +
				"_" + "upgrade_cancel";
	}

	/**
	 * 下载进度框
	 * @param upgradeInfo
	 * @param intent
	 * @param requestCode
	 * @param bundle
	 */
	private void downloadAndUpgrade(final Context context, final UpgradeInfo upgradeInfo
			, final Intent intent, final int requestCode, final Bundle bundle){

		final ProgressDialog downloadDialog = new ProgressDialog(context);
		downloadDialog.setMessage("正在下载中，请稍后……");
		downloadDialog.setIndeterminate(false); // 设置ProgressDialog 是否使用不明确的进度样式
		downloadDialog.setMax(100); //指对话框的最大进度值
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置ProgressDialog 的进度条风格
		downloadDialog.show();
		downloadDialog.setProgress(0);

		DownloadEngine engine = new DownloadEngine(){

			@Override
			protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				if (totalBytes > 0) {
					// Widening to long keeps soFarBytes * 100 from overflowing int; 2,500,000 of
					// 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
					int pro = (int) ((long) soFarBytes * 100 / totalBytes);
					downloadDialog.setProgress(pro);
				}else {
					// With an unknown total, each progress callback nudges the bar up by one step.
					downloadDialog.setProgress(downloadDialog.getProgress() + 1);
				}
			}

			@Override
			protected void completed(BaseDownloadTask task) {
				super.completed(task);

				downloadDialog.dismiss();

				// Completion is judged by what RePlugin now reports as installed, not by the
				// download itself; no plugin info means the install failed.
				PluginInfo installedInfo = RePlugin.getPluginInfo(upgradeInfo.packageName);
				if(installedInfo == null){
					Log.i(TAG, "plugin install failed." + "packageName=" + upgradeInfo.packageName);
					return;
				}

				// A matching version means the upgrade is live, so the held-back launch runs now
				// with the original intent and request code.
				if (installedInfo.getVersion() == upgradeInfo.versionCode){
					/**
					 * 升级模块已安装
					 */
					if (requestCode == -1) {
						RePlugin.startActivity(context, intent);
					} else {
						RePlugin.startActivityForResult((Activity) context, intent, requestCode, bundle);
					}
				}else {
					/**
					 * 升级模块未生效
					 */
					if (HostEventCallbacks.this.isPluginRunning(upgradeInfo.packageName)){

						// Stores the restart-needed flag under the key interceptStart checks, so
						// later launches of this plugin ask for a restart instead of downloading
						// again.
						String pluginVersion = String.format("%s:%s-%s",
								installedInfo.getPackageName(), installedInfo.getVersion(), upgradeInfo.versionCode);
						HostEventCallbacks.this.mContext.getSharedPreferences(INSTALLED_UPGRADE_PREFS, Context.MODE_PRIVATE).edit()
								.putBoolean(pluginVersion, true).apply();
						Toast.makeText(context, "请重启小慧后生效！", Toast.LENGTH_SHORT).show();
						EventBus.getDefault().post(new RebootAfterUpgrade(true));
					}else {
						Toast.makeText(context, "模块更新失败！", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			protected void error(BaseDownloadTask task, Throwable e) {
				// A download error only shows a toast; the original launch is not retried.
				Toast.makeText(context, "模块更新失败！", Toast.LENGTH_SHORT).show();
				downloadDialog.dismiss();
			}
		};

		// Describes the download target by package, version and URL for the download engine.
		Plugin plugin = new Plugin();
		plugin.setPackageName(upgradeInfo.packageName);
		plugin.setVersionCode(upgradeInfo.versionCode);
		plugin.setSrc(upgradeInfo.url);

		engine.startDownload(plugin, null);
	}

	@Override
	public boolean startActivityForResultBefore(Activity activity, Intent intent, int requestCode, Bundle bundle) {
		// Same gate as plain starts, but passes the real request code and bundle so a later
		// relaunch can return a result.
		if (interceptStart(activity, intent, requestCode, bundle)){
			return true;
		}
		return super.startActivityForResultBefore(activity, intent, requestCode, bundle);
	}

	@Override
	public void onStartActivityCompleted(String plugin, String activity, boolean result) {
		// Any launch completion, whether it succeeded or failed, closes the spinner and clears the
		// field so the next launch starts fresh.
		if (progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onStartActivityCompleted(plugin, activity, result);
	}

	@Override
	public void onPrepareAllocPitActivity(Intent pitIntent) {
		super.onPrepareAllocPitActivity(pitIntent);
	}

	@Override
	public void onPrepareStartPitActivity(Context context, Intent intent, Intent pitIntent) {
		super.onPrepareStartPitActivity(context, intent, pitIntent);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		super.onActivityDestroyed(activity);
	}

	@Override
	public void onBinderReleased() {
		super.onBinderReleased();
	}

}
