// Stand-in for the vivo push SDK (vendor, not served): no push service here, so nothing is ever delivered.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}

    public void onReceiveRegId(Context context, String regId) {}

    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {}

    public void onForegroundMessageArrived(UPSNotificationMessage msg) {}

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {}
}
