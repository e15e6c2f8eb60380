// Stand-in for the 360 RePlugin management SDK (vendor, not served): the SDK starts its work only in the main process.
package com.qihoo360.replugin.sdk.util;

import android.content.Context;

public class d {
    public static boolean a(Context context) { return PluginCache.isMainProcess(context); }
}
