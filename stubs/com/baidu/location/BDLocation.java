// Stand-in for the Baidu location SDK (vendor, not served): a location fix.
package com.baidu.location;

public class BDLocation {
    private double latitude, longitude;
    private float radius, direction;
    private String addrStr, locationDescribe, province, city, district, time;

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
