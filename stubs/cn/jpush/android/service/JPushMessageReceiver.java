// Stand-in for the JPush SDK (vendor, not served): no push service here, so no registration id is ever delivered.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}

    public void onRegister(Context context, String registrationId) {}
}
