/*
 * Keeps one shared location helper that starts a NativeLocationClient request, caches the last
 * longitude, latitude and address as strings, and reports the outcome to waiting callers.
 * startLocation registers a listener and starts the client only when no request is in flight. The
 * client calls back onLocationChanged, which clears the in-flight flag, updates the cache on error
 * code 0 and notifies. Each listener is dropped as it is notified, so a caller needs another
 * startLocation for another fix. The getters and JSON methods read the cache, which keeps its
 * previous values after a failed request.
 */
package zenmeto.cn.xiaohui.utils;

import android.annotation.SuppressLint;

import java.util.concurrent.CopyOnWriteArrayList;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.LocationListener;
import zenmeto.cn.xiaohui.map.MapLocation;
import zenmeto.cn.xiaohui.map.origin.NativeLocationClient;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

import org.json.JSONException;
import org.json.JSONObject;

public class LongitudeAndLatitudeUtil implements LocationListener {
    /**
     * A copy-on-write list lets the notify loops remove entries while iterating, because each loop
     * walks a snapshot taken when it began.
     */
    private final CopyOnWriteArrayList<UpdateLocationListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Built with the application context when the single instance is first created.
     */
    private  final NativeLocationClient locationClient = new NativeLocationClient(XiaohuiApp.getApp());
    private String longitude;
    /**
     * Set by startLocation and cleared by each result or by stopLocation; while it is true, new
     * callers only join the listener list.
     */
    private boolean requesting = false;
    private String address;
    private String latitude;

    public static final String TAG = "LongitudeAndLatitudeUtil";
    private static LongitudeAndLatitudeUtil instance;
    private LongitudeAndLatitudeUtil() {
    }

    /**
     * Maps the client's nonzero error codes to localized messages; any code not listed, such as 5,
     * is logged and gets the generic unknown-error text.
     */
    private String getErrorMessage(int errorCode){
        String errorMsg = "";
        switch (errorCode) {
            case 2:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_twoerrocode);

                break;
            case 3:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_threerrocode);
                break;
            case 4:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_fourerrocode);
                break;
            case 9:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_nineerrocode);
                break;
            case 12:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_twelerrocode);
                break;
            case 13:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_thirteenerrocode);
                break;
            case 14:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_fourteenerrocode);
                break;
            case 18:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_eightteenerrocode);
                break;
            case 19:
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_nineteenerrocode);
                break;
            default:
                LogUtils.v("mike","handleErrCode: "+errorCode);
                errorMsg = XiaohuiApp.getApp().getString(R.string.location_unknownnerrocode);
                break;
        }
        return errorMsg;
    }

    /**
     * Each listener hears one failure and is removed just before its callback, so a listener
     * added during the loop stays for the next result.
     */
    private void notifyFailure(String errorMsg){
        for(UpdateLocationListener listener:listeners){
            listeners.remove(listener);
            listener.updateFail(errorMsg);
        }
    }
    /**
     * Follows the same remove-then-call rule as notifyFailure, while holding the class lock that
     * getInstance also uses.
     */
    private void notifySuccess(){
        synchronized (LongitudeAndLatitudeUtil.class){
            for(UpdateLocationListener listener:listeners){
                listeners.remove(listener);
                listener.updateSuc();
            }
        }
    }

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each building one.
     */
    public static LongitudeAndLatitudeUtil getInstance(){
        if(instance == null){
            synchronized (LongitudeAndLatitudeUtil.class){
                if(instance == null){
                    instance = new LongitudeAndLatitudeUtil();
                }
            }
        }
        return instance;
    }

    public String getAddress() {
        // Before any successful fix the address is null, so "" is returned.
        return address == null? "":address;
    }

    /**
     * Always holds both coordinates as the number 0; "" comes back only if put throws.
     */
    public String getDefaultErrorJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", 0);
            json.put("latitude", 0);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Null until the first result with error code 0.
     */
    public String getLatitude() {
        return latitude;
    }

    /**
     * The cached values are strings, so they serialize quoted, for example "longitude":"116.4";
     * before any fix both are null, and org.json put with a null value removes the key, giving
     * "{}".
     */
    public String getLocationJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getLongitude() {
        return longitude;
    }
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onLocationChanged(MapLocation aMapLocation) {
        // Cleared before notifying, so a listener that reacts to the result by calling
        // startLocation really starts a new request.
        requesting = false;
        if (null == aMapLocation){
            synchronized (LongitudeAndLatitudeUtil.class) {
                notifyFailure(XiaohuiApp.getApp().getString(R.string.getlatlongtitude_fail));
            }
            return;
        }
        // Only code 0 updates the cache; on an error the earlier coordinates and address stay
        // readable.
        if(aMapLocation.getErrorCode() == 0){
            // String.valueOf on the double keeps its full text, for example 39.9087 becomes
            // "39.9087".
            longitude = String.valueOf(aMapLocation.getLongitude());
            latitude = String.valueOf(aMapLocation.getLatitude());
            address = aMapLocation.getAddress();
            LogUtils.i("onMyLocation","onLocationChanged: address:"+aMapLocation.getAddress()
                    +" latitude:"+latitude+" longitude:"+longitude);
            notifySuccess();
        }else{
            notifyFailure(getErrorMessage(aMapLocation.getErrorCode()));
            LogUtils.w("mike", "Amaperror,errorcode: " + aMapLocation.getErrorCode() + "errorinfo: " + aMapLocation.getErrorInfo());
        }
    }


    /**
     * The listener is added before the in-flight check, so a caller arriving during a request gets
     * that same result. Adding one listener twice puts it in the list twice, and it is then called
     * twice.
     */
    public void startLocation(UpdateLocationListener listener) {
        listeners.add(listener);
        if(requesting){
            return;
        }
        requesting = true;
        locationClient.startLocation(this);
    }


    /**
     * Stops the client and drops only this listener; any others stay registered and are told of
     * the next result after a later startLocation.
     */
    public void stopLocation(UpdateLocationListener listener) {
        requesting = false;
        locationClient.stopLocation();
        listeners.remove(listener);
    }

    /**
     * Neither callback carries the location; on updateSuc the caller reads it through the getters.
     */
    public interface UpdateLocationListener{
        void updateSuc();
        void updateFail(String msg);
    }
}
