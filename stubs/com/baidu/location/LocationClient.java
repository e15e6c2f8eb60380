// Stand-in for the Baidu location SDK (vendor, not served): no location service here, so no fix is ever reported.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    public LocationClient(Context context, LocationClientOption option) {}

    public void registerLocationListener(BDLocationListener listener) {}

    public void setLocOption(LocationClientOption option) {}

    public void start() {}

    public void stop() {}
}
