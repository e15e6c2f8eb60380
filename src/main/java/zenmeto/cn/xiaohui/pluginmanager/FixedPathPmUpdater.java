/*
 * A PluginManagerUpdater that always reports the apk file given at construction as the latest and
 * never as updating. update and isAvailable return null instead of a Future.
 */
package zenmeto.cn.xiaohui.pluginmanager;

import com.tencent.shadow.dynamic.host.PluginManagerUpdater;

import java.io.File;
import java.util.concurrent.Future;

public class FixedPathPmUpdater implements PluginManagerUpdater {
    private final File apkFile;

    public FixedPathPmUpdater(File apk) {
        this.apkFile = apk;
    }

    public boolean wasUpdating() {
        return false;
    }

    public File getLatest() {
        return apkFile;
    }

    public Future<File> update() {
        return null;
    }

    public Future<Boolean> isAvailable(final File file) {
        return null;
    }
}
