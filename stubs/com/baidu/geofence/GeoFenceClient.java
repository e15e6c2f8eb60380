// Stand-in for the Baidu geofence SDK (vendor, not served): no location service here, so fences are kept nowhere and never fire.
package com.baidu.geofence;

import android.content.Context;

import com.baidu.geofence.model.DPoint;

import java.util.List;

public class GeoFenceClient {
    public interface GeoFenceListener {
        void onGeoFenceCreateFinished(List<?> geoFenceList, int errorCode, String message);
    }

    public GeoFenceClient(Context context) {}

    public void createPendingIntent(String action) {}

    public void setGeoFenceListener(GeoFenceListener listener) {}

    public void setActivateAction(int action) {}

    public void addGeoFence(DPoint center, String coordType, float radius, String customId) {}

    public void removeGeoFence() {}
}
