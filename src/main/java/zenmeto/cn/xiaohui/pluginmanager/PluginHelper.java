/*
 * Singleton that, on init, points three File fields at the app's files directory and copies two
 * bundled assets there on a single-thread executor. The File fields are set at once, but the files
 * are complete only after that background task finishes. Tasks on executor run one at a time, in
 * submission order.
 */
package zenmeto.cn.xiaohui.pluginmanager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zenmeto.cn.xiaohui.log.LogUtils;

public class PluginHelper {
    private static final String TAG = "PluginHelper";
    private static final String PLUGIN_MANAGER_NAME = "pluginmanager.apk";
    private static final String PLUGIN_ZIP_NAME = "plugin-release.zip";
    private static final PluginHelper INSTANCE = new PluginHelper();

    public final ExecutorService executor = Executors.newSingleThreadExecutor(new SinglePoolThreadFactory("plugin"));
    public File pluginManagerFile;
    public File pluginManagerApk;
    public File pluginZipFile;

    public static PluginHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        pluginManagerFile = new File(app.getFilesDir(), PLUGIN_MANAGER_NAME);
        // Same File object as pluginManagerFile.
        pluginManagerApk = pluginManagerFile;
        pluginZipFile = new File(app.getFilesDir(), PLUGIN_ZIP_NAME);
        executor.execute(() -> {
            copyAsset(app, PLUGIN_MANAGER_NAME, pluginManagerFile);
            copyAsset(app, PLUGIN_ZIP_NAME, pluginZipFile);
        });
    }

    private void copyAsset(Context context, String name, File target) {
        // FileOutputStream truncates any earlier copy, so each init rewrites both files;
        // try-with-resources closes both streams.
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "copy " + name + " failed: " + e.getMessage());
        }
    }
}
