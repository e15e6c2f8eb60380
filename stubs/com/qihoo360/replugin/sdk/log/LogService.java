// Stand-in for the 360 RePlugin management SDK (vendor, not served): plug-in events are only written to the log, not reported.
package com.qihoo360.replugin.sdk.log;

import android.util.Log;

public class LogService {
    public static void a(String path, String error) { Log.d("LogService", "install failed " + path + " " + error); }

    public static void b(String plugin, int version) { Log.d("LogService", "installed " + plugin + " " + version); }

    public static void b(String plugin, String event) { Log.d("LogService", plugin + " " + event); }
}
