/*
 * Joins NativeLocationClient's periodic fixes with NativeGeoFenceClient's circular fence: each fix
 * goes to the caller's listener and then, as latitude and longitude, to the fence client. The
 * fence client reports through a broadcast on an action string unique to this instance, and the
 * receiver turns its "status" value into FenceStatusListener calls. initFence must run before
 * addFence, or addFence only logs. destroyLocationClient stops and destroys location, then tears
 * down the fence and drops the context.
 */
package zenmeto.cn.xiaohui.map.origin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.FenceStatusListener;
import zenmeto.cn.xiaohui.map.LocationListener;
import zenmeto.cn.xiaohui.map.MapLocation;

/**
 * 原生地图模块：周期定位 {@link #startLocation} 与单次圆形围栏 {@link #addFence} 组合实现「在围 / 离围」状态回调。
 */
public class NativeFenceLocationClient {

    private static final String TAG = "FenceLocationClient";
    /** 打卡围栏的自定义 ID */
    private static final String CLOCK_IN_FENCE_ID = "CLOCK_IN_CUSTOM_ID";
    /** 广播中表示定位关闭的状态值 */
    private static final int STATUS_LOC_CLOSE = 12;
    private static final long DEFAULT_DELAY_MS = 10000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NativeLocationClient locationClient;

    /**
     * Application context; destroyLocationClient sets it to null, after which initFence would
     * throw on it.
     */
    private Context appContext;
    private String fenceAction;
    private BroadcastReceiver fenceReceiver;
    private NativeGeoFenceClient geoFenceClient;

    public NativeFenceLocationClient(Context context) {
        this.appContext = context.getApplicationContext();
        // Ties the action to this instance's hash code; the same string goes to the fence client
        // and to the receiver's filter.
        this.fenceAction = "com.xiaohui.geofence.action." + hashCode();
        this.locationClient = new NativeLocationClient(context);
        LogUtils.i(TAG, "FenceLocationClient created");
    }

    /**
     * The listener sees every fix, null included; the fence sees only non-null fixes and only once
     * initFence has created its client.
     */
    private void dispatchLocation(LocationListener listener, MapLocation loc) {
        if (listener != null) {
            listener.onLocationChanged(loc);
        }
        if (loc != null && geoFenceClient != null) {
            geoFenceClient.onLocationChanged(loc.getLatitude(), loc.getLongitude());
        }
    }

    /**
     * 根据指定的位置和半径添加圆形电子围栏，需先调用 {@link #initFence}
     *
     * @param lat    中心点纬度
     * @param lon    中心点经度
     * @param radius 围栏半径
     */
    public void addFence(double lat, double lon, float radius) {
        LogUtils.i(TAG, "addFence: lat=" + lat + ", lng=" + lon + ", radius=" + radius);
        if (geoFenceClient == null) {
            LogUtils.e(TAG, "addFence: geoFenceClient is null, call initFence first");
            return;
        }
        // Every fence added here carries the same custom ID.
        geoFenceClient.addGeoFence(lat, lon, radius, CLOCK_IN_FENCE_ID);
    }

    /**
     * 注销广播接收器并销毁电子围栏客户端
     */
    public void destroyFence() {
        LogUtils.i(TAG, "destroyFence");
        // Unregistering a receiver that is not registered throws, so that error is logged instead
        // of stopping the teardown.
        if (fenceReceiver != null && appContext != null) {
            try {
                appContext.unregisterReceiver(fenceReceiver);
            } catch (Exception e) {
                LogUtils.e(TAG,e );
            }
            // Cleared so a second destroyFence skips unregistering.
            fenceReceiver = null;
        }
        if (geoFenceClient != null) {
            geoFenceClient.destroy();
            geoFenceClient = null;
        }
    }

    /**
     * 销毁定位客户端
     */
    public void destroyLocationClient() {
        LogUtils.i(TAG, "destroyLocationClient");
        // Location stops before the client is destroyed so no fix arrives mid-teardown.
        stopLocation();
        locationClient.destroyLocationClient();
        // The fence goes first, while appContext can still unregister its receiver.
        destroyFence();
        appContext = null;
    }

    /**
     * 初始化电子围栏客户端与 BroadcastReceiver，<strong>不会</strong>创建任何围栏；
     */
    public void initFence(@NonNull FenceStatusListener listener) {
        LogUtils.i(TAG, "initFence");
        geoFenceClient = new NativeGeoFenceClient(appContext);
        geoFenceClient.setBroadcastAction(fenceAction);
        // The creation result is only logged; callers are not told whether the fence was made.
        geoFenceClient.setGeoFenceListener((geoFenceList, errorCode, customId) -> {
            onGeoFenceCreated(geoFenceList,errorCode,customId);
        });
        fenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Ignores intents for any other action even though the filter names only this one.
                if (!fenceAction.equals(intent.getAction())) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    LogUtils.i(TAG, "Bundle is null in broadcast");
                    return;
                }
                // A missing status reads as 0 and falls to the default branch, so it is ignored;
                // 12 maps to onLocClose and 1 to onStatusIn.
                int status = bundle.getInt("status", 0);
                // The fence ID is only logged; every status goes to the same listener whatever
                // fence sent it.
                String fenceId = bundle.getString("fence_id");
                LogUtils.i(TAG, "onReceive fenceId=" + fenceId + ", status=" + status);
                switch (status) {
                    case STATUS_LOC_CLOSE:
                        listener.onLocClose();
                        break;
                    case GeoFence.STATUS_IN:
                        listener.onStatusIn();
                        break;
                    case GeoFence.STATUS_OUT:
                        listener.onStatusOut();
                        break;
                    case GeoFence.STATUS_STAY:
                        listener.onStatusStay();
                        break;
                    case GeoFence.STATUS_FAILED:
                        listener.onLocFailed();
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(fenceAction);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        appContext.registerReceiver(fenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        LogUtils.i(TAG, "GeoFence receiver registered, action=" + fenceAction);
    }

    /**
     * Logs status and count only; geoFenceList must be non-null or size() throws.
     */
    private static void onGeoFenceCreated(List<?> geoFenceList,int errorCode,String customId){
        LogUtils.i(TAG, "onGeoFenceCreateFinished, status=" + errorCode + ", count=" + geoFenceList.size());
    }

    /**
     * 移除当前已建立的电子围栏
     */
    public void removeFence() {
        LogUtils.i(TAG, "removeFence");
        // Does nothing before initFence or after destroyFence.
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence();
        }
    }

    /**
     * 移除指定 ID 的电子围栏
     */
    public void removeFence(String alias) {
        LogUtils.i(TAG, "removeFence: " + alias);
        if (geoFenceClient != null) {
            geoFenceClient.removeGeoFence(alias);
        }
    }

    /**
     * 开始定位，并将位置交给电子围栏判定出入围状态
     */
    public void startLocation( LocationListener listener) {
        LogUtils.i(TAG, "startLocation");
        // geoFenceClient is read on each fix, so an initFence made after this call still receives
        // later fixes.
        locationClient.startLocation(loc -> dispatchLocation(listener, loc));
    }

    /**
     * 停止定位；若需同时停止电子围栏请调用 {@link #destroyFence()}。
     */
    public void stopLocation() {
        LogUtils.i(TAG, "stopLocation");
        // Only location stops; the receiver and fence client stay registered until destroyFence.
        locationClient.stopLocation();
    }
}
