package com.qihoo360.replugin.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 设备信息工具类
 *
 */
public class DeviceUtils {

    private static final String TYPE_WIFI = "wifi";

    private static final String TYPE_MOBILE = "mobile";

    private static final String TYPE_2G = "2g";

    private static final String TYPE_3G = "3g";

    private static final String TYPE_4G = "4g";

    private static final String TYPE_DISCONNECTED = "disconnected";

    private static final String TYPE_UNKNOWN = "unknown";

    /**
     * Cached hashed device id; null or empty means not yet computed, so a lookup that found
     * nothing is retried on the next call.
     */
    private static String sDEVID = null;

    /**
     * Public cache for getAppVersion; any non-empty value put here, from inside or outside this
     * class, is returned without a lookup.
     */
    public static String sVersion = null;

    public static String sAppName = null;

    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * 获取当前的网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static String getDetailNetworkType(Context context) {
        // A null context reports no connectivity rather than throwing.
        if (context == null) {
            return TYPE_DISCONNECTED;
        }

        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            // No active network, or one that is not both available and connected, counts as
            // disconnected.
            if (info == null
                    || !info.isAvailable()
                    || !info.isConnected()) {
                return TYPE_DISCONNECTED;
            }

            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile links are classed by substrings of the lower-cased subtype name,
                    // tested in the order 2G, 3G, 4G; for example EDGE gives 2g, LTE gives 4g, and
                    // a name matching none of the lists gives the generic mobile.
                    String name = info.getSubtypeName().toLowerCase(Locale.getDefault());
                    if (name.contains("gsm")
                            || name.contains("gprs")
                            || name.contains("edge")) {
                        return TYPE_2G;
                    } else if (name.contains("cdma")
                            || name.contains("umts")
                            || name.contains("hsdpa")
                            || name.contains("hspa+")
                            || name.contains("hspa")) {
                        return TYPE_3G;
                    } else if (name.contains("lte")
                            || name.contains("umb")) {
                        return TYPE_4G;
                    }
                    return TYPE_MOBILE;
                case ConnectivityManager.TYPE_WIFI:
                    return TYPE_WIFI;
                // Transports other than mobile and Wi-Fi are reported as unknown.
                default:
                    return TYPE_UNKNOWN;
            }
        } catch (Throwable e) {
        }

        // Reached only when something above threw, for example a null subtype name, so errors are
        // reported as disconnected.
        return TYPE_DISCONNECTED;
    }

    /**
     * 获取手机的Android ID
     *
     * @param mContext 上下文
     * @return Android ID
     */
    public static String getAndroidId(Context mContext) {
        // Starts empty so that a null context, which makes both reads throw, still yields an empty
        // string; a read that returns null can still make the result null.
        String androidId = "";
        try {
            // The System table is tried first; the Secure table is read only when that gives
            // nothing.
            androidId = Settings.System.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        }

        if (TextUtils.isEmpty(androidId)) {
            try {
                androidId = Settings.Secure.getString(mContext.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Throwable e) {
            }
        }
        return androidId;
    }


    /**
     * 返回设备唯一标识
     *
     * @param context application context
     * @return DeviceID
     */
    public static String getDeviceId(Context context) {
        // Recomputed on every call until a non-empty id has been cached.
        if (sDEVID == null || "".equals(sDEVID)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String devId = null;
            try {
                // 获取IMEI号，GSM手机的IMEI和 CDMA手机的MEID.
                devId = tm.getDeviceId();
            } catch (Throwable e) {
                // 拿不到时退而使用应用的uid
                try {
                    // Reached for any Throwable from the telephony call, including a null
                    // TelephonyManager or a SecurityException when the permission is missing.
                    devId = Integer.toString(context.getApplicationInfo().uid);
                } catch (Throwable e1) {
                }
            }
            if (TextUtils.isEmpty(devId)) {
                // 获取网卡的MAC地址
                devId = getLocalMacAddress();
            }
            // Whichever source won, only its MD5 hex is cached and returned, so the raw IMEI, uid
            // or MAC is never returned; when every source is empty the cache stays empty and the
            // next call tries again.
            sDEVID = TextUtils.isEmpty(devId) ? "" : MD5Util.getMD5code(devId);
        }

        return sDEVID;
    }

    /**
     * 获取设备M2
     *
     * @param ctx 上下文
     * @return 设备M2
     */
    public static String getDeviceM2(Context ctx) {
        // Reads through InfoSavedHandler's chain of stores, so the value may come from system
        // settings or shared preferences, or on first use be generated and then written back to
        // the earlier stores.
        return InfoSavedHandler.getInstance().getInfoValue(ctx, "kjvs");
    }

    /**
     * 获取手机的IMEI号码
     *
     * @param ctx 上下文
     * @return 手机的IMEI号码
     */
    public static String getPhoneImei(Context ctx) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            // Null is normalized to empty so callers, including GenerateHandler's concatenation,
            // never receive null.
            if (TextUtils.isEmpty(imei)) {
                imei = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            imei = "";
        }

        return imei;
    }

    /**
     * 获取手机的IMSI号码
     *
     * @param ctx 上下文
     * @return 手机的IMSI号码
     */
    public static String getPhoneImsi(Context ctx) {
        String imsi = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
            // Null becomes empty, matching getPhoneImei.
            if (TextUtils.isEmpty(imsi)) {
                imsi = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
            imsi = "";
        }

        return imsi;
    }

    /**
     * 获取sim卡运营商
     *
     * @param context 上下文
     * @return 运营商
     */
    public static final String getSimOperator(Context context) {
        // Unlike the other telephony helpers nothing is caught here, so a null context or service
        // throws to the caller.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(operator)) {
            // Every branch ends by returning the same operator code, so the comparisons only label
            // known codes; the result is the raw code, or 0 when the SIM reports none.
            if (operator.equals("46000") || operator.equals("46002")
                    || operator.equals("46007")) {
                return operator;//中国移动
            } else if (operator.equals("46001")) {
                //中国联通
            } else if (operator.equals("46003")) {
                // 中国电信
            }
            return operator;
        } else {
            return "0";
        }
    }

    /**
     * 得到本机局域申请IP
     *
     * @param context 上下文
     * @return IP
     */
    public static String getWIFILocalIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {//确认WiFi网卡是打开状态
            return formatIpAddress(0);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //获取32位整型IP地址
        int ipAddress = wifiInfo.getIpAddress();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(formatIpAddress(ipAddress));

        return stringBuilder.toString();
    }

    /**
     * 获取本机的Mac地址
     *
     * @return mac地址
     */
    public static String getLocalMacAddress() {
        // Stays null if neither interface file yields any bytes.
        String macAddress = null;

        try {
            // Only the wlan0 file is checked for existence; the eth0 read below opens its file
            // directly, and a missing file throws into the catch.
            if (new File("sys/class/net/wlan0/address").exists()) {
                FileInputStream f = new FileInputStream("sys/class/net/wlan0/address");
                // One read into an 8 KB buffer covers a single address line; only the bytes
                // actually read are decoded as UTF-8.
                byte[] bytes = new byte[8 * 1024];
                int len = f.read(bytes);
                if (len > 0) {
                    macAddress = new String(bytes, 0, len, "utf-8");
                }
                f.close();
            }

            if ((macAddress == null || macAddress.length() == 0)) {
                FileInputStream f = new FileInputStream("sys/class/net/eth0/address");

                byte[] bytes = new byte[8 * 1024];
                int len = f.read(bytes);
                if (len > 0) {
                    macAddress = new String(bytes, 0, len, "utf-8");
                }
                f.close();
            }

            if ((macAddress == null || macAddress.length() == 0)) {
                return "";
            }

            // Drops one trailing newline the file may end with.
            if (macAddress.endsWith("\n")) {
                macAddress = macAddress.substring(0, macAddress.length() - 1);
            }
        } catch (Exception e) {
            // ignore
        }
        // An exception leaves macAddress as it was; null maps to empty.
        return TextUtils.isEmpty(macAddress) ? "" : macAddress;
    }

    /**
     * 获取设备序列号
     *
     * @return 获取到的id
     */
    @SuppressLint({"PrivateApi", "HardwareIds"})
    public static String getDeviceSerial() {
        // Three sources are tried in turn, each only while serial is still empty: the ro.serialno
        // system property read by reflection, Build.getSerial on Android O and later, then the
        // Build.SERIAL field.
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception ignore) {
        }

        if (TextUtils.isEmpty(serial) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> c = Class.forName("android.os.Build");
                Method get = c.getMethod("getSerial");
                serial = (String) get.invoke(null);
            } catch (Exception e) {
            }
        }

        if (TextUtils.isEmpty(serial) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                serial = Build.SERIAL;
                // The literal unknown placeholder is treated as having no serial.
                if (serial.equalsIgnoreCase("unknown")) {
                    serial = "";
                }
            } catch (Exception e) {
            }
        }

        return serial;
    }

    /**
     * Raw pixel width of the current display metrics, widened to float.
     */
    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Logical density factor, for example 2.0 where one dp spans two pixels.
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * A non-empty version is cached in sVersion and reused; an empty version name is looked up
     * again on the next call.
     */
    public static final String getAppVersion(Context ctx) {
        if (TextUtils.isEmpty(sVersion)) {
            sVersion = PackageUtils.getPackageVersionName(ctx, ctx.getPackageName());
        }

        return sVersion;
    }

    /**
     * Same caching as getAppVersion, in sAppName; getPackageAppName returns the package name when
     * its lookup throws.
     */
    public static final String getAppName(Context ctx) {
        if (TextUtils.isEmpty(sAppName)) {
            sAppName = PackageUtils.getPackageAppName(ctx, ctx.getPackageName());
        }

        return sAppName;
    }
}
