// Stand-in for Tencent Shadow dynamic host (not served): no plug-in runtime here, so entering a plug-in does nothing.
package com.tencent.shadow.dynamic.host;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class DynamicPluginManager implements PluginManager {
    private final PluginManagerUpdater updater;

    public DynamicPluginManager(PluginManagerUpdater updater) { this.updater = updater; }

    @Override
    public void enter(Context context, long fromId, Bundle bundle, EnterCallback callback) {
        Log.w("Shadow", "plug-in not installed: " + updater.getLatest());
    }
}
