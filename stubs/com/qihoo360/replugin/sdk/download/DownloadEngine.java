// Stand-in for the 360 RePlugin management SDK (vendor, not served): no plug-in platform here, so every download fails.
package com.qihoo360.replugin.sdk.download;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.sdk.AppContextHolder;
import com.qihoo360.replugin.sdk.DownloadCallback;
import com.qihoo360.replugin.sdk.model.Plugin;

import java.util.List;

public class DownloadEngine {
    public String getDownloadPath() { return AppContextHolder.getContext().getFilesDir() + "/plugins/"; }

    public void startDownload(List<Plugin> plugins) { for (Plugin p : plugins) startDownload(p, null); }

    public void startDownload(Plugin plugin, DownloadCallback callback) {
        error(null, new IllegalStateException("plug-in download not available: " + plugin.getPackageName()));
        if (callback != null) callback.b();
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {}

    protected void completed(BaseDownloadTask task) { RePlugin.install(task.getTargetFilePath()); }

    protected void error(BaseDownloadTask task, Throwable e) { Log.w("DownloadEngine", e.getMessage()); }
}
