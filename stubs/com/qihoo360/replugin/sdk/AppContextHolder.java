// Stand-in for the 360 RePlugin management SDK (vendor, not served): holds the application context given to the SDK.
package com.qihoo360.replugin.sdk;

import android.content.Context;

public class AppContextHolder {
    static Context context;

    public static Context getContext() { return context; }
}
