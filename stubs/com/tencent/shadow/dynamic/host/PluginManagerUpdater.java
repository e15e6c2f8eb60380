// Stand-in for Tencent Shadow dynamic host (not served): source of the plug-in manager APK.
package com.tencent.shadow.dynamic.host;

import java.io.File;
import java.util.concurrent.Future;

public interface PluginManagerUpdater {
    boolean wasUpdating();
    Future<File> update();
    File getLatest();
    Future<Boolean> isAvailable(File file);
}
