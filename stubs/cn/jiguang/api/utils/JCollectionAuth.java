// Stand-in for the JPush SDK (vendor, not served): no data collection here, the consent switch does nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {}
}
