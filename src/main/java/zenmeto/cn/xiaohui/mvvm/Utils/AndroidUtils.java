/*
 * Static helpers: a read-status flag derived from whether a string is empty, and a lookup of this
 * device's first non-loopback IPv4 address. The lookup can run directly, or on an IO thread with
 * the answer posted to the UI thread through IpCallback.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.content.Context;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class AndroidUtils {
    public interface IpCallback {
        void onIp(String ip);
    }

    public static int getReadStatusByContent(String content) {
        // Null or empty content gives 1; anything else gives 0.
        return TextUtils.isEmpty(content) ? 1 : 0;
    }

    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
        return "";
    }

    /**
     * Runs the same interface scan as getIPAddress; no outside service is contacted.
     */
    public static void getExternalIP(Context context, IpCallback callback) {
        ThreadPoolUtils.executeOnIo(() -> {
            String ip = getIPAddress(context);
            HandlerThreadUtils.runOnUIThread(() -> callback.onIp(ip));
        });
    }
}
