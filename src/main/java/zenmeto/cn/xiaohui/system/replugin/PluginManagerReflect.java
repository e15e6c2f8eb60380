/*
 * Starts the RePlugin SDK once per process and asks a remote dispatch service which plugin updates
 * apply to this device. init prepares the SDK and calls start; start sets a static flag, asks for
 * a location refresh, and reflectively calls a no-argument method on a freshly created
 * SDK-internal object. When the location callback fires, onLocationRefreshed reflectively gets an
 * object and passes it to requestPluginDispatch. That method posts the installed plugin list with
 * device conditions and, on a successful response, passes the returned data to that object's "b"
 * method. Failures at each step are logged rather than thrown.
 */
package zenmeto.cn.xiaohui.system.replugin;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.lanvalor.xhcommonlib.utils.Log;
import com.qihoo360.replugin.sdk.PluginConfig;
import com.qihoo360.replugin.sdk.PluginManager;
import com.qihoo360.replugin.sdk.a_2;
import com.qihoo360.replugin.sdk.c.d;
import com.qihoo360.replugin.sdk.device.DeviceUtils;
import com.qihoo360.replugin.sdk.device.LocationUtil;
import com.qihoo360.replugin.sdk.device.PackageUtils;
import com.qihoo360.replugin.sdk.model.Plugin;
import com.qihoo360.replugin.sdk.model.request.DispatchRequest;
import com.qihoo360.replugin.sdk.model.response.PluginList;
import com.qihoo360.replugin.sdk.net.EasyNet;
import com.qihoo360.replugin.sdk.net.IRequest;
import com.qihoo360.replugin.sdk.net.IResponseListener;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;

public class PluginManagerReflect {
    private static final String TAG = "PluginManagerReflect";
    private static final String DISPATCH_URL = "https://api.dc.360.cn/api/replugin/dispatch";
    /**
     * Returned by getLocalIpAddress when no non-loopback IPv4 address is found or interface
     * enumeration throws a SocketException.
     */
    private static final String DEFAULT_IP = "192.168.0.1";
    /**
     * Only read and set by start and never reset, so later calls to start, including the fallbacks
     * in PluginUpgradeManager, return at once.
     */
    private static boolean started = false;

    public static void init(Context context) {
        PluginManager.init(null);
        // Runs before start because buildDispatchRequest later uses a_2.a() as its Context for
        // device, package and location lookups.
        a_2.a(context);
        start(context);
    }

    public static void start(Context context) {
        if (started) {
            return;
        }
        // The flag is set before any work, so a failing reflective call below is not retried by
        // later calls.
        started = true;
        long time = System.currentTimeMillis();
        // The dispatch request is driven from this callback; the reflective call below runs
        // without waiting for it.
        LocationUtil.getInstance(context).refreshLocation((Location location, LocationUtil locationUtils) -> {
            onLocationRefreshed(location, locationUtils);
        });
        try {
            // Loads the class by name, builds it with its no-arg constructor and invokes its
            // declared no-arg method "a"; a missing class, constructor or method, or an exception
            // inside it, is caught and logged, and start still logs its elapsed time.
            Class<?> managerClass = Class.forName("com.qihoo360.replugin.sdk.a.a");
            Object manager = managerClass.newInstance();
            Class<?> managerObjClass = manager.getClass();
            Method method = managerObjClass.getDeclaredMethod("a");
            if (method != null) {
                method.setAccessible(true);
                method.invoke(manager);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // The time covers only the synchronous work above, not the location refresh or any network
        // request.
        Log.d(TAG, "replugin sdk start time：" + (System.currentTimeMillis() - time));
    }

    private static void onLocationRefreshed(final Location location, final LocationUtil locationUtils) {
        try {
            Class<?> locationClass = Class.forName("com.qihoo360.replugin.sdk.b.a");
            // "a" is invoked with a null receiver, so it must be static; its result becomes the
            // target whose "b" method later receives the dispatched plugin data.
            Method method = locationClass.getDeclaredMethod("a");
            if (method != null) {
                method.setAccessible(true);
                Object value = method.invoke(null);
                requestPluginDispatch(value);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private static void requestPluginDispatch(final Object target) {
        List<Plugin> plugins = d.a();
        // A null or empty installed list sends no request, so the target never gets a "b" call.
        if (plugins == null || plugins.size() == 0) {
            Log.d(TAG, "no plugin installed");
            return;
        }
        DispatchRequest request = buildDispatchRequest(plugins);
        // The request is asynchronous; exactly one of the two listener methods below handles the
        // outcome.
        IRequest iRequest = (IRequest) EasyNet.newInstance().async();
        iRequest.request(DISPATCH_URL, request, new IResponseListener<PluginList>() {
            @Override
            public void onSuccess(PluginList response) {
                if (response != null && response.isSuccess()) {
                    try {
                        Class<?> managerClass = target.getClass();
                        // getDeclaredMethod only sees methods declared on the target's own runtime
                        // class, not inherited ones, and the parameter type must be List exactly.
                        Method method = managerClass.getDeclaredMethod("b", List.class);
                        if (method != null) {
                            method.setAccessible(true);
                            method.invoke(target, response.getData());
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                } else {
                    // With a null response only the prefix is logged; otherwise the server's
                    // errmsg and errno are appended.
                    Log.e(TAG, "check plugins update request error :" +
                            (response == null ? "" : response.errmsg + " " + response.errno));
                }
            }

            @Override
            public void onError(int errno, int flag, String errmsg, Bundle data) {
                Log.e(TAG, "check plugins update request error :" + errno + " " + flag);
            }
        });
    }

    private static DispatchRequest buildDispatchRequest(List<Plugin> plugins) {
        DispatchRequest request = new DispatchRequest();
        request.setAppKey(PluginConfig.getAppKey());
        request.setPluginList(plugins);
        DispatchRequest.Condition conditions = new DispatchRequest.Condition();
        conditions.setDev(PluginConfig.isDev());
        // rand falls in [0, range), e.g. a range of 100 gives 0 to 99; Random.nextInt throws
        // IllegalArgumentException if the range is zero or negative.
        conditions.setRand(new Random().nextInt(PluginConfig.getRandomRange()));
        conditions.setIp(getLocalIpAddress(a_2.a()));
        conditions.setIsp(DeviceUtils.getSimOperator(a_2.a()));
        conditions.setModel(Build.MODEL);
        conditions.setM2(DeviceUtils.getDeviceM2(a_2.a()));
        conditions.setNt(DeviceUtils.getDetailNetworkType(a_2.a()));
        conditions.setAppVersionCode(PackageUtils.getPackageVersionCode(
                a_2.a(), a_2.a().getPackageName()));
        conditions.setRepluginVersionCode(PluginConfig.getSDKVersion());

        // Latitude, longitude and area are set only when a current location is available; area is
        // an empty string when no Address is found for the coordinates.
        Location location = LocationUtil.getInstance(a_2.a()).getCurrentLocation();
        if (location != null) {
            double lat = location.getLatitude();
            double lng = location.getLongitude();
            conditions.setLat(lat);
            conditions.setLng(lng);
            Address address = LocationUtil.getInstance(a_2.a()).getAddress(a_2.a(), lat, lng);
            conditions.setArea(address == null ? "" : address.getAdminArea());
        }
        request.setConditions(conditions);
        return request;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so with several
     * active interfaces the choice depends on that order.
     */
    private static String getLocalIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            while (nis.hasMoreElements()) {
                NetworkInterface networkInterface = nis.nextElement();
                Enumeration<InetAddress> ias = networkInterface.getInetAddresses();
                while (ias.hasMoreElements()) {
                    InetAddress inetAddress = ias.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return DEFAULT_IP;
    }
}
