// Stand-in for the Baidu map SDK utilities (vendor, not served): converts GCJ-02 (COMMON) coordinates to BD-09.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { COMMON }

    private LatLng src;

    public CoordinateConverter from(CoordType type) { return this; }

    public CoordinateConverter coord(LatLng latLng) { src = latLng; return this; }

    public LatLng convert() {
        if (src == null) return null;
        double xPi = Math.PI * 3000.0 / 180.0, x = src.longitude, y = src.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * xPi);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
