// Stand-in for the 360 RePlugin management SDK (vendor, not served): debug log helper.
package com.qihoo360.replugin.sdk.util;

import android.util.Log;

public class c {
    public static void a(String tag, String msg) { Log.d(tag, msg); }
}
