/*
 * Converts a latitude/longitude pair from the SDK's COMMON coordinate type into BD09LL using a new
 * CoordinateConverter on each call.
 */
package zenmeto.cn.xiaohui.map.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class BDConverter {

    public static LatLng toBD09LL(double latitude, double longitude) {
        LatLng GCJ02ll = new LatLng(latitude, longitude);
        return new CoordinateConverter()
                .from(CoordinateConverter.CoordType.COMMON)
                .coord(GCJ02ll)
                .convert();
    }

}
