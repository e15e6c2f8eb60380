/*
 * Keeps static handles to the running application and its context so other code can reach them
 * without a Context argument, and offers a network connectivity check. The handles are filled in
 * onCreate, so any read before that point sees null.
 */
package zenmeto.cn.xiaohui.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

public abstract class BaseApplication extends MultiDexApplication {
    public static Context appContext;

    public static boolean appReady = false;

    protected static BaseApplication app;
    public static BaseApplication instance, instence;
    public static Context c, context;
    public static boolean isScreenOff;

    public static BaseApplication getBaseApp() {
        return app;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than an activity, so holding it in a static
        // field keeps no activity alive.
        appContext = getApplicationContext();
        app = instence = this;
        c = context = appContext;
    }

    @SuppressWarnings("deprecation")
    public boolean isConnected() {
        ConnectivityManager conn = (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                NetworkCapabilities networkCapabilities = conn.getNetworkCapabilities(conn.getActiveNetwork());
                if (networkCapabilities== null)return false;
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                }
            }else {
                Network[] networks = conn.getAllNetworks();
                for (Network network :networks){
                    NetworkInfo info = conn.getNetworkInfo(network);
                    if (info != null && info.isConnected()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
