/*
 * Starts the app's background work after the device boots. On BOOT_COMPLETED, if the network is up
 * and a user token is stored, it asks CommonMessageService to log in and starts KeepliveService.
 * It uses startForegroundService on Android 8.0 and later and startService before that. Any other
 * action is only logged.
 */
package zenmeto.cn.xiaohui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;

import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;

public class SelfStartingReceiver extends BroadcastReceiver {

    private static final String TAG = "SelfStartingReceiver";

    /**
     * Any exception from starting the service is logged and not rethrown, so onReceive always
     * returns normally.
     */
    private void startKeepliveService(Context context) {
        try {
            // android 8.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A service started this way must soon call startForeground, which KeepliveService
                // does in onStartCommand through KeepLiveManager.
                context.startForegroundService(new Intent(context, KeepliveService.class));
                LogUtils.i(TAG, "startForegroundService is call.");
            } else {
                context.startService(new Intent(context, KeepliveService.class));
                LogUtils.i(TAG, "startService is call.");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, "intent.getAction()=" + intent.getAction());
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Both checks must pass; if either fails, neither the login nor the service start
            // happens.
            if (NetworkUtils.isConnected() && !TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
                CommonMessageService.getInstance().tryLogin();
                startKeepliveService(context);
            } else {
                LogUtils.i(TAG, "no network or no token");
            }
        }
    }
}
