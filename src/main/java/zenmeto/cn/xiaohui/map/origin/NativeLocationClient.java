/*
 * Wraps the Android LocationManager to get a one-shot fix from the GPS and network providers. It
 * then reverse-geocodes that fix with a blocking HTTP GET on a worker thread and hands the
 * resulting MapLocation, or null on failure, to the wrapper listener. startLocation registers this
 * object for single updates on the main looper. onLocationChanged drops fixes within 10 m of the
 * previous one, and stopLocation forgets that previous fix and unregisters. Geocode results reach
 * the listener from the worker thread, not the main thread.
 */
package zenmeto.cn.xiaohui.map.origin;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.MapLocation;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;

import org.json.JSONObject;

public class NativeLocationClient implements LocationListener {
    private final static String tag = "NativeLocationClient";
    private static final String tiandituBaseUrl = "http://api.tianditu.gov.cn/";
    private static final String tiandituKey = "YOUR_TIANDITU_KEY";
    private LocationManager locationManager;
    private zenmeto.cn.xiaohui.map.LocationListener listener; // 使用包装类
    private Location lastLocation;

    public NativeLocationClient(Context context) {
        try {
            // On failure the manager stays null and startLocation and stopLocation become no-ops.
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        } catch (Exception e) {
            LogUtils.e(tag, e);
            locationManager = null;
        }
    }

    /**
     * Afterwards startLocation returns early because the manager is null, so the client cannot be
     * restarted.
     */
    public void destroyLocationClient() {
        stopLocation();
        locationManager = null;
        listener = null;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Without a listener the fix is dropped and lastLocation is left unchanged.
        if (listener == null) {
            LogUtils.i(tag, "mLocationListener is null");
            return;
        }
        // 去重：仅定位有明显变化才上报
        if (lastLocation == null || location.distanceTo(lastLocation) >= 10f) {
            lastLocation = location;
            // Longitude is passed first to match the parameter order of reverseGeocode.
            reverseGeocodeAsync(location.getLongitude(), location.getLatitude());
            // GPS 定位成功后停止定位更新
            if (LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
                stopLocation();
            }
        }
    }

    public void startLocation(zenmeto.cn.xiaohui.map.LocationListener listener) {
        if (locationManager == null) {
            LogUtils.w(tag, "startLocation locationManager is null");
            return;
        }
        this.listener = listener;
        // Clearing earlier registrations first keeps repeated starts from stacking listeners on
        // the manager.
        stopLocation();
        try {
            // 检查权限
            if (ContextCompat.checkSelfPermission(BaseApplication.getBaseApp(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(BaseApplication.getBaseApp(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // With neither permission granted it returns silently, and the listener is never
                // called.
                return;
            }
            // 请求单次定位更新
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Both providers may be requested; each delivers at most one fix, on the main
                // thread.
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, Looper.getMainLooper());
            }
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
            }
        } catch (Exception e) {
            LogUtils.e(tag, "requestSingleUpdate failed", e);
            if (listener != null) {
                listener.onLocationChanged(null);
            }
        }
    }

    public void stopLocation() {
        lastLocation = null;
        if (locationManager == null) {
            return;
        }
        try {
            locationManager.removeUpdates(this);
        } catch (Exception e) {
            LogUtils.e(tag, "stopLocation error", e);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // 不需要实现
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
        // 不需要实现
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
        // Disabling any provider reports null and cancels the requests for both providers.
        LogUtils.w(tag, "Provider disabled: " + provider);
        // 当前使用的 provider 被关闭，停止定位
        if (listener != null) {
            listener.onLocationChanged(null);
        }
        stopLocation();
    }

    private void reverseGeocode(double longitude, double latitude) {
        // A new client with 20 s connect and read timeouts is built per call; the call blocks, so
        // it runs only through reverseGeocodeAsync.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Example: lon 116.4, lat 39.9 gives {"lon":116.4,"lat":39.9,"ver":1}.
        String postStrEnc = "{\"lon\":" + longitude + ",\"lat\":" + latitude + ",\"ver\":1}";
        String url = tiandituBaseUrl + "geocoder?postStr=" + postStrEnc + "&type=geocode&tk=" + tiandituKey;
        try {
            Request request = new Request.Builder().url(url).get().build();
            // Try-with-resources closes the response on every path, including the early return.
            try (Response resp = client.newCall(request).execute()) {
            if (resp.isSuccessful() && resp.body() != null) {
                // If the listener was cleared while the request ran, the body is not read and
                // nothing is reported.
                if (listener == null) {
                    return;
                }
                String body = resp.body().string();
                JSONObject json = new JSONObject(body);
                String status = json.optString("status");
                String msg = json.optString("msg");
                // A failure needs both tests to fail, so status "1" with msg "ok" still takes the
                // success branch.
                if (!"0".equals(status) && !"ok".equals(msg)) {
                    LogUtils.i("onMyLocation", "API Error: " + msg);
                    listener.onLocationChanged(null);
                } else {
                    // A missing result object throws, and the outer catch reports null.
                    JSONObject result = json.getJSONObject("result");
                    String addressFormatted = result.optString("formatted_address", "");
                    MapLocation mapLocation = new MapLocation();
                    mapLocation.setLatitude(latitude);
                    mapLocation.setLongitude(longitude);
                    mapLocation.setAddress(addressFormatted);
                    mapLocation.setErrorCode(0);
                    JSONObject addressComponent = result.optJSONObject("addressComponent");
                    if (addressComponent != null) {
                        mapLocation.setProvince(addressComponent.optString("province", ""));
                        mapLocation.setCity(addressComponent.optString("city", ""));
                        // The service's county field fills the district.
                        mapLocation.setDistrict(addressComponent.optString("county", ""));
                    }
                    listener.onLocationChanged(mapLocation);
                }
            } else {
                int code = resp.code();
                LogUtils.i("onMyLocation", "HTTP Error: " + code);
                if (listener != null) {
                    listener.onLocationChanged(null);
                }
            }
            }
        } catch (Exception e) {
            // Network, JSON and I/O errors all end here and are reported as a null location.
            e.printStackTrace();
            if (listener != null) {
                listener.onLocationChanged(null);
            }
        }
    }

    private void reverseGeocodeAsync(final double longitude, final double latitude) {
        // Moves the blocking request off the caller's thread, which for onLocationChanged is the
        // main looper.
        HandlerThreadUtils.runOnGlobalWorkThread(() -> reverseGeocode(longitude, latitude));
    }
}
