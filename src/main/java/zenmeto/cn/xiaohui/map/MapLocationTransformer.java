package zenmeto.cn.xiaohui.map;

import com.baidu.location.BDLocation;

public class MapLocationTransformer {

    /**
     * Returns null for null input. A GPS, network or offline fix reports error code 0 with empty
     * error info; any other location type is reported as the error code, with its description.
     */
    public static MapLocation toMapLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            return null;
        }
        MapLocation mapLocation = new MapLocation();
        int locType = bdLocation.getLocType();
        boolean located = locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation;
        mapLocation.setErrorCode(located ? 0 : locType);
        mapLocation.setErrorInfo(located ? "" : bdLocation.getLocTypeDescription());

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
