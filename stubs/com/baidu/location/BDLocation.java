// Stand-in for the Baidu location SDK (vendor, not served): a location fix.
package com.baidu.location;

/**
 * The SDK's setters are missing here, so each getter in this stub returns 0 or null.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private int locType;
    private String locTypeDescription;
    private double latitude, longitude;
    private float radius, direction;
    private String addrStr, locationDescribe, province, city, district, time;

    public int getLocType() { return locType; }

    public String getLocTypeDescription() { return locTypeDescription; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return radius; }

    public float getDirection() { return direction; }

    public String getAddrStr() { return addrStr; }

    public String getLocationDescribe() { return locationDescribe; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getTime() { return time; }
}
