// Stand-in for the 360 RePlugin management SDK (vendor, not served): SDK settings kept in SharedPreferences.
package com.qihoo360.replugin.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private static SharePreferenceUtils instance;
    private final SharedPreferences sp;

    private SharePreferenceUtils(Context c) { sp = c.getSharedPreferences("replugin_sdk", Context.MODE_PRIVATE); }

    public static synchronized SharePreferenceUtils getInstance(Context c) {
        if (instance == null) instance = new SharePreferenceUtils(c);
        return instance;
    }

    public long getLogUploadInterval() { return sp.getLong("log_upload_interval", 60); }

    public void setLogUploadInterval(long minutes) { sp.edit().putLong("log_upload_interval", minutes).apply(); }
}
