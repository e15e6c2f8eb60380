// Stand-in for the 360 RePlugin management SDK (vendor, not served): stores and returns the application context.
package com.qihoo360.replugin.sdk;

import android.content.Context;

public class a_2 {
    public static void a(Context c) { if (c != null) AppContextHolder.context = c.getApplicationContext() != null ? c.getApplicationContext() : c; }

    public static Context a() { return AppContextHolder.context; }
}
