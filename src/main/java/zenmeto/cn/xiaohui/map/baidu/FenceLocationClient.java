/*
 * Combines a one-shot location client with a geofence client behind one object. The location
 * methods only forward to OnceLocationClient. initFence must run before addFence or removeFence,
 * because it is the only place the GeoFenceClient is created. initFence also registers a broadcast
 * receiver for an action string unique to this instance and hands that action to the geofence
 * client as its pending intent, so fence events come back through the receiver. The receiver turns
 * the status and error extras into FenceStatusListener callbacks. destroyFence only unregisters
 * that receiver.
 */
package zenmeto.cn.xiaohui.map.baidu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.geofence.GeoFenceClient;
import com.baidu.geofence.model.DPoint;

import java.util.List;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.FenceStatusListener;
import zenmeto.cn.xiaohui.map.LocationListener;

public class FenceLocationClient {

    private static final String TAG = "FenceLocationClient";
    private static final String CUSTOM_ID = "CLOCK_IN_CUSTOM_ID";
    private final Context context;
    private final String action;

    private final OnceLocationClient locationClient;

    private GeoFenceClient geoFenceClient;
    private BroadcastReceiver fenceReceiver;

    /**
     * Error value in a fence broadcast that is reported as onLocClose, whatever the status is.
     */
    private final static int CLOSE_ERROR_CODE = 12;

    public FenceLocationClient(Context context) {
        this.context = context;
        // The hash code makes the action differ per instance, so each receiver, which compares the
        // intent action with its own, ignores broadcasts meant for other instances.
        this.action = "zenmeto.cn.xiaohui.geofence.round_" + this.hashCode();

        this.locationClient = new OnceLocationClient(context);
    }

    public void startLocation(LocationListener listener) {
        locationClient.startLocation(listener);
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void destroyLocationClient() {
        locationClient.destroyLocationClient();
    }

    public void initFence(@NonNull FenceStatusListener listener) {
        LogUtils.v(TAG, "initFence");
        fenceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (FenceLocationClient.this.action.equals(action)) {
                    Bundle bundle = intent.getExtras();
                    // fence status and error code extras
                    int status = bundle.getInt("3", 0);
                    int error = bundle.getInt("4", 0);
                    LogUtils.v(TAG, "onReceive status=" + status + ", error=" + error);
                    // Checked before the status, so a broadcast carrying this error never reaches
                    // the status switch.
                    if (error == CLOSE_ERROR_CODE) {
                        listener.onLocClose();
                        return;
                    }
                    // Any status other than the four handled values produces no callback.
                    switch (status) {
                        case 18:
                            listener.onLocFailed();
                            break;
                        case 15:
                            listener.onStatusIn();
                            break;
                        case 16:
                            listener.onStatusOut();
                            break;
                        case 17:
                            listener.onStatusStay();
                            break;
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        context.registerReceiver(fenceReceiver, filter);

        geoFenceClient = new GeoFenceClient(context);
        geoFenceClient.createPendingIntent(action);
        // The creation result is only logged and is not passed to the FenceStatusListener.
        geoFenceClient.setGeoFenceListener((geoFenceList, errorCode, message) -> onFenceCreated(geoFenceList, errorCode, message));
        geoFenceClient.setActivateAction(7);
    }

    private static void onFenceCreated(List geoFenceList, int errorCode, String message) {
        LogUtils.v(TAG, "onGeoFenceCreateFinished!!!");
    }

    public void addFence(double latitude, double longitude, float radius) {
        LogUtils.v(TAG, "addFence:" + latitude + " - " + longitude + ", radius=" + radius);
        DPoint centerPoint = new DPoint(latitude, longitude);
        // The center is declared as gcj02, the same coordinate type OnceLocationClient requests.
        // Every fence uses the same custom id. Requires initFence to have run first.
        geoFenceClient.addGeoFence(centerPoint, "gcj02", radius, CUSTOM_ID);
    }

    public void removeFence() {
        // Requires initFence to have run first, since geoFenceClient is only assigned there.
        geoFenceClient.removeGeoFence();
    }

    public void destroyFence() {
        if (fenceReceiver == null) {
            LogUtils.d(TAG, "destroyFence mGeoFenceReceiver is null");
            return;
        }
        // Unregistering errors are logged and not rethrown.
        try {
            context.unregisterReceiver(fenceReceiver);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }
}
