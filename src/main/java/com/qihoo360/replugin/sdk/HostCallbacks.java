/*
 * Handles RePlugin's report that an activity's plugin isn't installed. When PluginConfig allows
 * download-if-missing, it shows a non-cancelable progress dialog and requests the plugin's package
 * details from a remote service, sending the app key and package name. It then starts the activity
 * directly, installs an already-downloaded file first, or downloads the file and starts the
 * activity from the download callbacks. Each response branch either dismisses the dialog itself or
 * hands it to downloadThenStartActivity, whose callbacks dismiss it.
 */
package com.qihoo360.replugin.sdk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.sdk.log.LogService;
import com.qihoo360.replugin.sdk.model.Plugin;
import com.qihoo360.replugin.sdk.model.response.UninstallPlugin;
import com.qihoo360.replugin.sdk.net.EasyNet;
import com.qihoo360.replugin.sdk.net.IRequest;
import com.qihoo360.replugin.sdk.net.IResponseListener;
import com.qihoo360.replugin.sdk.net.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * RePlugin加载某个插件出错时的回调接口。主app自己实现
 */
public class HostCallbacks extends RePluginCallbacks {
    private final static String TAG = HostCallbacks.class.getSimpleName();


    public HostCallbacks(Context context) {
        super(context);
    }

    @Override
    public boolean onPluginNotExistsForActivity(final Context context, final String plugin, final Intent intent, final int process) {
        LogService.b(plugin, "onPluginNotExistsForActivity");
        if (PluginConfig.getDownloadIfNotExists()) {
            try {
                final ProgressDialog dialog = new ProgressDialog(context);
                dialog.setTitle(null);
                dialog.setMessage("加载中,请稍后");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("app_key", PluginConfig.getAppKey());
                map.put("package_name", plugin);
                ((IRequest) EasyNet.newInstance().async()).request(Request.Method.GET,
                        "https://api.dc.360.cn/api/replugin/fetchUninstallPkg", map, new IResponseListener() {

                            // A helper inside the listener, not an interface method; only
                            // onSuccess calls it, with the response cast to UninstallPlugin.
                            public void handleUninstallResponse(UninstallPlugin uninstallPlugin) {
                                if (uninstallPlugin != null && uninstallPlugin.getData() != null) {
                                    Plugin pluginApp = new Plugin();
                                    pluginApp.setPackageName(uninstallPlugin.getData().getPackage_name());
                                    pluginApp.setSrc(uninstallPlugin.getData().getS3_key());
                                    pluginApp.setVersionCode(uninstallPlugin.getData().getVersion_code());
                                    // The local file name is the key's last "/" segment, e.g.
                                    // "plugins/demo/demo.apk" gives "demo.apk"; a key without "/"
                                    // is used whole. It is appended to getDownloadPath().
                                    String[] str = uninstallPlugin.getData().getS3_key().split("/");
                                    String fileName = str[str.length - 1];
                                    String path = com.qihoo360.replugin.sdk.b.a.a().c().getDownloadPath() + fileName;
                                    // FileDownloader looks up the status by the key as URL plus
                                    // the target path, which decides between joining the download,
                                    // installing, or downloading anew.
                                    final byte ret = FileDownloader.getImpl().getStatus(pluginApp.getSrc(), path);
                                    if (FileDownloadStatus.isIng(ret)) {
                                        //doing
                                        downloadThenStartActivity(context, intent, pluginApp, dialog);
                                    } else if (FileDownloadStatus.isOver(ret)) {
                                        dialog.dismiss();
                                        // A plugin RePlugin already knows is started at once;
                                        // otherwise the file is installed first, and if install
                                        // returns null nothing is started.
                                        if (RePlugin.getPluginInfo(plugin) != null) {
                                            RePlugin.startActivity(context, intent);
                                        } else if (RePlugin.install(path) != null) {
                                            RePlugin.startActivity(context, intent);
                                        }

                                    } else {
                                        // A status that is neither in progress nor over also goes
                                        // through the download path.
                                        downloadThenStartActivity(context, intent, pluginApp, dialog);
                                    }
                                } else {
                                    // A null response or null data means there is no package to
                                    // fetch, so only an error is logged.
                                    dialog.dismiss();
                                    Log.e(TAG, "plugin " + plugin + " doesn't exist");
                                }
                            }

                            @Override
                            public void onError(int statusCode, int errorCode, String error, Bundle bundle) {
                                dialog.dismiss();
                                Log.e(TAG, "request uninstall plugin error:" + error);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleUninstallResponse((UninstallPlugin) o);
                            }

                        });
            } catch (Throwable throwable) {
                // Setup failures are printed, and the method still returns false.
                throwable.printStackTrace();
            }
        }
        // Returns false in every case, including when a download or launch is still pending in the
        // callbacks.
        return false;
    }

    /**
     * The dialog is passed in so the callbacks can close it: the first callback method dismisses
     * it and starts the intent, and the second only dismisses it.
     */
    private void downloadThenStartActivity(final Context context, final Intent intent, Plugin plugin, final Dialog dialog) {
        com.qihoo360.replugin.sdk.b.a.a().a(plugin, new b_2() {
            @Override
            public void a() {
                dialog.dismiss();
                RePlugin.startActivity(context, intent);
            }

            @Override
            public void b() {
                dialog.dismiss();
            }
        });
    }

}
