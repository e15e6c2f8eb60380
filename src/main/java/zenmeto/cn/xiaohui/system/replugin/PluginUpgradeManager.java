/*
 * Keeps a per-package map of offered plugin upgrades and decides which to download. The
 * constructor reads an app key from manifest meta-data and initialises PluginManagerReflect.
 * checkUpgradePlugins posts the installed plugins and device details to the server, and a
 * successful reply whose requestId matches is parsed into upgradeInfoMap. setPlugins fills the
 * same map from an SDK PluginList. Scheduled downloads run on a background task that sends
 * eligible entries to a lazily created DownloadEngine and flags the rest with downloadConfirm.
 * Server or parse failures fall back to PluginManagerReflect.start, which only acts on its first
 * call.
 */
package zenmeto.cn.xiaohui.system.replugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;
import com.qihoo360.mobilesafe.api.Tasks;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.qihoo360.replugin.sdk.PluginConfig;
import com.qihoo360.replugin.sdk.device.DeviceUtils;
import com.qihoo360.replugin.sdk.device.MD5Util;
import com.qihoo360.replugin.sdk.device.PackageUtils;
import com.qihoo360.replugin.sdk.download.DownloadEngine;
import com.qihoo360.replugin.sdk.model.Plugin;
import com.qihoo360.replugin.sdk.model.response.PluginList;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.system.replugin.info.UpgradeInfo;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginUpgradeManager {
    private static final String TAG = "PluginUpgradeManager";
    /**
     * Created lazily by getInstance; the first creation also starts the SDK through the
     * constructor.
     */
    private static PluginUpgradeManager instance;
    private Context context;
    private DownloadEngine downloadEngine;
    /**
     * Keyed by package name. A ConcurrentHashMap lets the background download task iterate it
     * while other calls put, remove or clear entries, without a ConcurrentModificationException.
     */
    private Map<String, UpgradeInfo> upgradeInfoMap = new ConcurrentHashMap<>();
    /**
     * source values: TYPE_LOCAL for entries from setPlugins, TYPE_REMOTE for entries parsed from
     * the server reply; collectDownloadablePlugins treats the two differently.
     */
    private static final int TYPE_LOCAL = 0;
    private static final int TYPE_REMOTE = 1;
    private static final String PLUGIN_GET_PATH="/hottub/android/plugin/get";

    public PluginUpgradeManager() {
        context = XiaohuiApp.getApp();
        try {
            // If the manifest has no meta-data, the resulting exception is caught, no app key is
            // set, and SDK initialisation below still runs.
            String key = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("qihoo360_key");
            PluginConfig.setAppKey(key);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        PluginManagerReflect.init(context);
    }

    public static PluginUpgradeManager getInstance() {
        if (instance == null) {
            instance = new PluginUpgradeManager();
        }
        return instance;
    }

    public void checkUpgradePlugins() {
        // Each check starts from an empty map, so entries from earlier replies or from setPlugins
        // are dropped even if this request later fails.
        upgradeInfoMap.clear();
        UserService userService = UserService.getInstance();
        String xiaohuiId = userService.getCurrentUserId();
        PackageManager packageManager = context.getPackageManager();
        String productName = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            productName = applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name when the app label cannot be loaded.
            productName = context.getPackageName();
            Log.e(TAG, e.toString());
        }
        // The MD5 of the user id followed by the current milliseconds; parseUpgradeList compares
        // the echoed value and ignores replies that do not match this request.
        String requestId = MD5Util.getMD5code(xiaohuiId) + System.currentTimeMillis();
        JSONArray localPlugins = new JSONArray();
        List<PluginInfo> pluginInfoList = RePlugin.getPluginInfoList();
        if (pluginInfoList != null) {
            // One try wraps the whole loop, so an exception stops adding the remaining plugins but
            // keeps those already put.
            try {
                for (PluginInfo p : pluginInfoList) {
                    JSONObject plugin = new JSONObject();
                    plugin.put("packageName", p.getPackageName());
                    plugin.put("versionCode", p.getVersion());
                    localPlugins.put(plugin);
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        JsonRestRequest.RequestWrapper requestWrapper = HotTubRestRequest.build()
                .url(PLUGIN_GET_PATH)
                .param("token", userService.getCurrentUserToken())
                .param("xiaohuiId", xiaohuiId)
                .param("productName", productName)
                .param("netType", DeviceUtils.getDetailNetworkType(context))
                .param("uuid", DeviceUtils.getAndroidId(context))
                .param("mobileType", Build.BRAND)
                .param("mobileVendor", Build.MODEL)
                .param("appVersionCode", PackageUtils.getPackageVersionCode(context, context.getPackageName()))
                .param("timestamp", System.currentTimeMillis())
                .param("requestId", requestId)
                .param("localPlugins", localPlugins.toString());
        Log.d("--->","requestWrapper="+requestWrapper.toString());
        requestWrapper.success(response -> {
            handleUpgradeResponse(requestId, response);
        }).fail((response) -> {
            handleUpgradeFailure(response);
        }).post();
    }

    private void handleUpgradeResponse(String requestId, JsonRestResponse response) {
        if (response.isSuccess()) {
            // The full response text is parsed as JSON, so it must carry requestId and
            // upgradePlugins at its top level.
            parseUpgradeList(response.toString(), requestId);
        } else {
            PluginManagerReflect.start(context);
        }
    }

    private void handleUpgradeFailure(JsonRestResponse response) {
        PluginManagerReflect.start(context);
    }


    private void parseUpgradeList(String upgradePlugins, String requestId) {
        Log.d("--->", "upgradePlugins=" + upgradePlugins);
        if (TextUtils.isEmpty(upgradePlugins)) {
            PluginManagerReflect.start(context);
            return;
        }
        try {
            JSONObject items = new JSONObject(upgradePlugins);
            String rId = items.optString("requestId");
            // A stale or missing requestId returns quietly with no fallback start and no
            // downloads.
            if (!requestId.equals(rId)) return;
            JSONArray upgradePluginList = items.getJSONArray("upgradePlugins");
            if (upgradePluginList != null) {
                int len = upgradePluginList.length();
                for (int i = 0; i < len; i++) {
                    JSONObject upgradePlugin = upgradePluginList.getJSONObject(i);
                    UpgradeInfo upgradeInfo = new UpgradeInfo();
                    upgradeInfo.source = TYPE_REMOTE;
                    upgradeInfo.pluginName = upgradePlugin.optString("pluginName");
                    // packageName, versionName, versionCode and url are required; a missing one
                    // throws, which ends the loop, skips scheduleDownloads and triggers the
                    // fallback, leaving entries already put in the map.
                    upgradeInfo.packageName = upgradePlugin.getString("packageName");
                    upgradeInfo.versionName = upgradePlugin.getString("versionName");
                    upgradeInfo.versionCode = upgradePlugin.getInt("versionCode");
                    upgradeInfo.fileSize = upgradePlugin.optLong("fileSize");
                    upgradeInfo.url = upgradePlugin.getString("url");
                    JSONObject extras = upgradePlugin.optJSONObject("extras");
                    if (extras != null) {
                        upgradeInfo.extras = extras;
                        // When extras exist, downloadConfirm is required; a missing key throws and
                        // takes the same failure path.
                        upgradeInfo.downloadConfirm = extras.getBoolean("downloadConfirm");
                        upgradeInfo.title = extras.optString("title", "");
                        upgradeInfo.content = extras.optString("content", "");
                    }
                    // A repeated package name replaces the earlier entry.
                    upgradeInfoMap.put(upgradeInfo.packageName, upgradeInfo);
                }
                scheduleDownloads();
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            PluginManagerReflect.start(context);
        }
    }

    public void setPlugins(PluginList list) {
        if (list == null || list.getData() == null) return;
        for (Plugin plugin : list.getData()) {
            String pluginName = plugin.getPackageName();
            UpgradeInfo upgradeInfo = new UpgradeInfo();
            upgradeInfo.source = TYPE_LOCAL;
            // The short name is the text after the last dot, e.g. "com.example.video" gives
            // "video"; with no dot lastIndexOf is -1, so the whole name is kept.
            upgradeInfo.pluginName = pluginName.substring(pluginName.lastIndexOf(".") + 1);
            upgradeInfo.packageName = pluginName;
            upgradeInfo.versionCode = plugin.getVersionCode();
            upgradeInfo.url = plugin.getSrc();
            upgradeInfoMap.put(pluginName, upgradeInfo);
        }
        // On wifi the whole list is downloaded at once, with no size check or confirmation; on
        // other networks the usual rules in collectDownloadablePlugins apply.
        if ("wifi".equals(DeviceUtils.getDetailNetworkType(context))) {
            startDownload(list.getData());
        } else {
            scheduleDownloads();
        }
    }

    private void scheduleDownloads() {
        if (upgradeInfoMap.size() > 0) {
            // Posted to a background thread because collectDownloadablePlugins may make blocking
            // HTTP requests through fetchContentLength.
            Tasks.post2Thread(() -> {
                runScheduledDownloads();
            });
        }
    }

    private void runScheduledDownloads() {
        collectDownloadablePlugins();
    }

    /**
     * REMOTE entries without downloadConfirm are downloaded directly, and REMOTE entries with it
     * are left for the user. LOCAL entries are probed and downloaded only when 0 < size < 2 MiB
     * (2,097,152 bytes). For example, 1,500,000 bytes downloads, while 3,000,000 or an unknown
     * length of -1 sets downloadConfirm instead.
     */
    private void collectDownloadablePlugins() {
        if (upgradeInfoMap.size() > 0) {
            List<Plugin> plugins = new ArrayList<>();
            for (String packageName : upgradeInfoMap.keySet()) {
                boolean downloadDirectly = false;
                UpgradeInfo upgradeInfo = upgradeInfoMap.get(packageName);
                // An entry may be removed between reading the key set and this get, giving null.
                if (upgradeInfo == null) {
                    continue;
                }
                if (upgradeInfo.source == TYPE_REMOTE && !upgradeInfo.downloadConfirm) {
                    downloadDirectly = true;
                }
                if (!downloadDirectly) {
                    // plugins not downloaded here are marked as needing the user's confirmation
                    if (upgradeInfo.source != TYPE_LOCAL) {
                        // A REMOTE entry reaching here already has downloadConfirm true; setting
                        // it again keeps it out of the automatic download.
                        upgradeInfo.downloadConfirm = true;
                        continue;
                    }
                    long size = fetchContentLength(upgradeInfo);
                    if (size >= 2 * 1024 * 1024 || size <= 0) {
                        upgradeInfo.downloadConfirm = true;
                        continue;
                    }
                }
                Plugin plugin = new Plugin();
                plugin.setPackageName(upgradeInfo.packageName);
                plugin.setSrc(upgradeInfo.url);
                plugin.setVersionCode(upgradeInfo.versionCode);
                plugins.add(plugin);
            }
            if (plugins.size() > 0) {
                // All eligible plugins go to the engine in one call, and nothing is started when
                // none qualify.
                startDownload(plugins);
            }
        }
    }

    /**
     * Sends a GET request and reads Content-Length only on HTTP 200, also storing it in fileSize.
     * Any other status or an exception returns 0, and a missing length gives -1; the caller treats
     * both as needing confirmation.
     */
    private long fetchContentLength(UpgradeInfo upgradeInfo) {
        long size = 0;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(upgradeInfo.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // identity表示不进行压缩
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Referer", upgradeInfo.url);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                size = conn.getContentLength();
                upgradeInfo.fileSize = size;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (conn != null) {
                // Disconnects on every path, including failures, once a connection object exists.
                conn.disconnect();
            }
        }
        return size;
    }

    private void startDownload(List<Plugin> plugins) {
        // The engine is created once and reused by later download calls.
        if (downloadEngine == null) {
            downloadEngine = new DownloadEngine();
        }
        downloadEngine.startDownload(plugins);
    }

    /**
     * Returns the entry only when the plugin is not installed or the offered versionCode is
     * higher, e.g. installed 5 and offered 5 gives null while offered 6 returns the entry; unknown
     * packages give null.
     */
    public UpgradeInfo hasUpgradeInfo(String packageName) {
        if (upgradeInfoMap.containsKey(packageName)) {
            PluginInfo info = RePlugin.getPluginInfo(packageName);
            UpgradeInfo upgradeInfo = upgradeInfoMap.get(packageName);
            if (info != null && upgradeInfo.versionCode <= info.getVersion()) {
                return null;
            } else {
                return upgradeInfo;
            }
        } else {
            return null;
        }
    }

    public void removeUpgradeInfo(String packageName) {
        // Removing an entry also keeps it out of any later collectDownloadablePlugins pass.
        upgradeInfoMap.remove(packageName);
    }
}
