/*
 * Configures the SDK's LocationClient for a single high-accuracy fix, with GPS allowed, an address
 * and a location description, all in gcj02 coordinates, and registers itself as the client's
 * listener. startLocation stores the caller's listener and restarts the client. Each BDLocation
 * that arrives is converted by MapLocationTransformer and passed on. If the constructor fails to
 * build the client, locationClient stays null, and every public method then only logs a warning
 * and returns.
 */
package zenmeto.cn.xiaohui.map.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.LocationListener;
import zenmeto.cn.xiaohui.map.MapLocation;
import zenmeto.cn.xiaohui.map.MapLocationTransformer;

public class OnceLocationClient implements BDLocationListener {

    private static final String TAG = "BaiduMap-" + OnceLocationClient.class.getSimpleName();

    private final LocationClientOption option = new LocationClientOption();

    private LocationClient locationClient;

    private LocationListener listener;

    public OnceLocationClient(Context context) {
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOnceLocation(true); // single mode
        option.setIsNeedAddress(true); // 需要地址信息
        option.setIsNeedLocationDescribe(true); // 需要位置描述
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        try {
            locationClient = new LocationClient(context, this.option);
            locationClient.registerLocationListener(this);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Fixes that arrive before any startLocation call are dropped.
        if (listener == null) {
            LogUtils.w(TAG, "mLocationListener is null");
            return;
        }
        MapLocation mapLocation = MapLocationTransformer.toMapLocation(bdLocation);
        listener.onLocationChanged(mapLocation);
    }

    public void startLocation(LocationListener listener) {
        if (locationClient == null) {
            LogUtils.w(TAG, "startLocation locationClient is null");
            return;
        }
        this.listener = listener;
        // The option is applied again and the client stopped before it is started, so a repeated
        // call begins a fresh request.
        locationClient.setLocOption(this.option);
        locationClient.stop();
        locationClient.start();
    }

    public void stopLocation() {
        if (locationClient == null) {
            LogUtils.w(TAG, "stopLocation locationClient is null");
            return;
        }
        locationClient.stop();
    }

    public void destroyLocationClient() {
        if (locationClient == null) {
            LogUtils.w(TAG, "destroyLocationClient locationClient is null");
            return;
        }
        locationClient.stop();
        // After this, every public method only logs a warning.
        locationClient = null;
    }

}
