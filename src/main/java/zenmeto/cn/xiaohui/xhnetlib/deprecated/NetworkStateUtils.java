/*
 * Reports whether the device has an active network that is connected or connecting and also
 * available; a null context or a missing connectivity service gives false.
 */
package zenmeto.cn.xiaohui.xhnetlib.deprecated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateUtils {

    public static boolean isConnected(Context context) {
        if (null == context) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager) {
            return false;
        }
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return null != info && info.isConnectedOrConnecting() && info.isAvailable();
    }
}
