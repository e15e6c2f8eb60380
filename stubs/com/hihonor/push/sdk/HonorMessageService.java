// Stand-in for the Honor push SDK (vendor, not served): a service that never receives tokens or messages.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }

    public void onNewToken(String pushToken) {}

    public void onMessageReceived(HonorPushDataMsg msg) {}
}
