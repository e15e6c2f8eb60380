/*
 * Listens for connectivity broadcasts and asks CommonMessageService to reconnect when an active
 * network reports connected; disconnection broadcasts do nothing.
 */
package zenmeto.cn.xiaohui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.im.smack.CommonMessageService;

public class NetworkBroadcastReceiver extends BroadcastReceiver {
    private String tag = NetworkBroadcastReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service no state can be read, so it only logs a warning.
        if(connectivityManager ==null) {
            Log.w(tag,"ConnectivityManager is null, you may have no permission of connectivity.");
            return;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection, so no reconnect is tried.
        if(networkInfo != null && networkInfo.isConnected()){
            Log.i(tag,"Network is available again.");
            CommonMessageService.getInstance().tryReconnect(true);
        }
    }
}
