// Stand-in for the RePlugin host library (not served): no plug-in is installed here, so no plug-in service can be started.
package com.qihoo360.replugin.component.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class PluginServiceClient {
    public static ComponentName startService(Context context, Intent intent, boolean throwOnFail) { return null; }
}
