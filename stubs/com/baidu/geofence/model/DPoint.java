// Stand-in for the Baidu geofence SDK (vendor, not served): a fence centre.
package com.baidu.geofence.model;

public class DPoint {
    private final double latitude, longitude;

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
