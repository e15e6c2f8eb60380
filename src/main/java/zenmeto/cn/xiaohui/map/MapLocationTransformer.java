package zenmeto.cn.xiaohui.map;

import com.baidu.location.BDLocation;

public class MapLocationTransformer {

    /**
     * Returns null for null input; otherwise always reports error code 0 with empty error info, so
     * callers never see a failure from this path.
     */
    public static MapLocation toMapLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return null;
        }
        MapLocation mapLocation = new MapLocation();
        mapLocation.setErrorCode(0);
        mapLocation.setErrorInfo("");

        mapLocation.setLongitude(bdLocation.getLongitude());
        mapLocation.setLatitude(bdLocation.getLatitude());

        String addrStr = bdLocation.getAddrStr();
        String locDescribe = bdLocation.getLocationDescribe();
        // A null part counts as empty, so "A" plus a null description gives "A", and both null
        // gives "".
        String address = (addrStr == null ? "" : addrStr) + (locDescribe == null ? "" : locDescribe);
        mapLocation.setAddress(address);

        mapLocation.setProvince(bdLocation.getProvince());
        mapLocation.setCity(bdLocation.getCity());
        mapLocation.setDistrict(bdLocation.getDistrict());

        mapLocation.setRadius(bdLocation.getRadius());
        mapLocation.setDirection(bdLocation.getDirection());
        mapLocation.setTime(bdLocation.getTime());

        return mapLocation;
    }

}
