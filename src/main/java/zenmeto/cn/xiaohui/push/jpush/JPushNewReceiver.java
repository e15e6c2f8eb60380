/*
 * Logs the JPush registration ID when the SDK reports registration, after the base receiver
 * handles it; nothing is uploaded or stored here.
 */
package zenmeto.cn.xiaohui.push.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushNewReceiver extends JPushMessageReceiver {

    private static final String logTag="JPush";
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        Log.i(logTag, "onRegister: "+registrationId);
    }
}
