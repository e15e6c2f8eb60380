/*
 * Supplies the device location from the network provider to a callback, caching the last fix in a
 * process-wide singleton. requestLocationInfo answers at once from the cached fix or from a
 * last-known fix under half an hour old; otherwise findNewLocation registers a listener on the
 * main looper and starts a thread that polls currentLocation up to maxTime times, timeout
 * milliseconds apart. refreshLocation clears the cache and sets maxTime and timeout before
 * requesting, so a refresh never reuses the cached fix. Results from the polling thread are posted
 * to the handler created with the singleton.
 */
package com.qihoo360.replugin.sdk.device;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

/**
 * 地理位置工具
 *
 */
public class LocationUtil {
    /**
     * 隔了半小时
     */
    private static final long HALF_HOUR = 1000 * 60 * 30;
    /**
     * 日志标签
     */
    private static final String TAG = "LocationUtil";
    /**
     * LocationUtil对象
     */
    private static LocationUtil location;
    /**
     * LocationManager
     */
    private LocationManager locationManager;
    /**
     * 当前地址
     */
    private Location currentLocation;
    /**
     * 次数
     */
    private int maxTime = 5;
    /**
     * 时间
     */
    private int timeout = 1000;//默认每次休眠时间1s
    /**
     * Handler
     */
    private Handler mHandler;

    /**
     * 1个参数构造函数
     *
     * @param context 上下文对象
     */
    private LocationUtil(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // Handler() binds to the looper of the thread that builds the singleton, so the first
        // getInstance call must come from a thread with a looper; results from the polling thread
        // are delivered there.
        mHandler = new Handler();
    }

    /**
     * 单例获取对象
     *
     * @param ctx 上下文
     * @return LocationUtil
     */
    public static LocationUtil getInstance(Context ctx) {
        // Double-checked locking: the unsynchronized test skips the lock once created; only the
        // first caller's context is used, and only its application context is kept.
        if (location == null) {
            synchronized (LocationUtil.class) {
                if (location == null) {
                    location = new LocationUtil(ctx);
                }
            }
        }
        return location;
    }

    /**
     * 通过经纬度获取Address对象
     *
     * @param ctx      上下文
     * @param latitude 纬度
     * @param altitude 经度
     * @return Address对象
     */
    public Address getAddress(Context ctx, double latitude, double altitude) {
        // Asks for at most one result; an empty list or an I/O failure ends in the catch and gives
        // null.
        Geocoder gc = new Geocoder(ctx, Locale.getDefault());
        try {
            List<Address> result = gc.getFromLocation(latitude, altitude, 1);
            return result.get(0);
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * 获取当前的地址信息
     *
     * @return location
     */
    public Location getCurrentLocation() {
        return currentLocation;
    }

    /**
     * 刷新地位位置，最大等待10s，每间隔1s检查一下
     *
     * @param callback 回调
     */
    public void refreshLocation(LocationCallback callback) {
        // 10000 ms spread over the default 10 checks, so one check per second.
        refreshLocation(10000, callback);
    }

    /**
     * 获取地址信息
     *
     * @param callback 回调
     */
    public void requestLocationInfo(final LocationCallback callback) {
        // A cached fix short-circuits everything, including the provider check.
        if (currentLocation != null) {
            callback.locationChanged(currentLocation, this);
            return;
        }

        try {
            if (locationManager == null) {
                callback.locationChanged(null, this);
                return;
            }
            // Only logged; the last-known lookup below still decides, whether or not the provider
            // is enabled.
            boolean isNetWorkProviderEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Log.d(TAG, "isProviderEnabled=" + isNetWorkProviderEnabled);
            Location location = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                // 则开启新线程查询位置
                findNewLocation(callback);
                return;
            }
            // A last-known fix is reused only if its timestamp is positive, not in the future and
            // less than HALF_HOUR (1,800,000 ms) old; a fix from 40 minutes ago gives pastTime
            // 2,400,000 and starts a new search.
            long locTime = location.getTime();
            long pastTime = System.currentTimeMillis() - locTime;
            Log.d(TAG, "locTime = " + locTime + "pastTime = " + pastTime);
            // 不使用半小时以前的地理位置信息
            if (locTime <= 0 || pastTime <= 0 || pastTime >= HALF_HOUR) {
                // 则开启新线程查询位置
                findNewLocation(callback);
            } else {
                // Fresh enough, so it becomes the cache for later calls.
                currentLocation = location;
                callback.locationChanged(currentLocation, this);
            }
        } catch (Exception ingore) {
            // Any failure, such as a missing location permission, reports null synchronously.
            callback.locationChanged(null, this);
        }
    }

    /**
     * 刷新地位位置，最大等待totalTime s
     *
     * @param totalTime 总的时间
     * @param callback  回调
     */
    public void refreshLocation(int totalTime, LocationCallback callback) {
        this.refreshLocation(totalTime, 10, callback);
    }

    /**
     * 刷新地位位置，最大等待totalTime s
     *
     * @param totalTime 总的时间
     * @param count     次数
     * @param callback  回调
     */
    public void refreshLocation(int totalTime, int count, LocationCallback callback) {

        // Non-positive arguments fall back to 10 checks over 10000 ms; timeout uses integer
        // division, so 5000 ms and 3 checks give 1666 ms each.
        this.maxTime = count > 0 ? count : 10;
        totalTime = totalTime > 0 ? totalTime : 10000;
        this.timeout = totalTime / (this.maxTime);
        // Clearing the cache forces requestLocationInfo past its shortcut.
        this.currentLocation = null;
        this.requestLocationInfo(callback);
    }

    /**
     * 查找新的地址，开启线程在maxTime次数内等待timeout时间内每次相隔timeout时间获取location
     *
     * @param callback 回调接口
     */
    private void findNewLocation(final LocationCallback callback) {
        // The listener and the polling thread communicate only through this field.
        currentLocation = null;
        // 通过网络定位监听位置变化
        LocationListener locListener = new LocationListener() {

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d(TAG, "onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d(TAG, "onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d(TAG, "onProviderDisabled");
            }

            @Override
            public void onLocationChanged(Location location) {
                Log.d(TAG, "location=" + location);
                // The first non-null fix is stored and the listener unregisters itself, so later
                // fixes do not replace it.
                if (location != null) {
                    Log.d(TAG, "onLocationChanged=" + location.toString());
                    currentLocation = location;
                    locationManager.removeUpdates(this);
                }
            }
        };
        // Asks for updates with no minimum time or distance, delivered on the main looper whatever
        // the calling thread.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locListener,
                Looper.getMainLooper());
        // Copied so a later refreshLocation changing maxTime or timeout does not alter this
        // search.
        final int fMaxCount = maxTime;
        final int ftimeout = timeout;
        final LocationListener flocListener = locListener;
        new Thread() {

            public void run() {
                int count = 0;
                // 循环等待fMaxCount次,每次相隔ftimeout时间获取location
                while (count < fMaxCount) {
                    Log.d(TAG, "count=" + count);
                    // On success the callback is posted to mHandler and the thread ends; the
                    // listener has already removed itself.
                    if (currentLocation != null) {
                        mHandler.post(new Runnable() {

                            public void run() {
                                callback.locationChanged(currentLocation, LocationUtil.this);
                            }
                        });
                        return;
                    }
                    try {
                        // An interrupt only cuts the current sleep short; the loop keeps counting.
                        Thread.sleep(ftimeout);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                }
                // After fMaxCount checks without a fix, about fMaxCount times ftimeout ms, the
                // listener is removed and null is reported.
                locationManager.removeUpdates(flocListener);
                mHandler.post(new Runnable() {

                    public void run() {
                        callback.locationChanged(null, LocationUtil.this);
                    }
                });
            }
        }.start();
    }

    /**
     * Called synchronously from requestLocationInfo for cached or failed lookups, or later through
     * mHandler after a search; location is null when nothing was found.
     */
    public interface LocationCallback {
        void locationChanged(Location location, LocationUtil sender);
    }
}
