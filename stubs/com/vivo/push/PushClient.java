// Stand-in for the vivo push SDK (vendor, not served): no push service on this device, calls answer 101 (not supported) and no reg id is given.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {
    private static final int NOT_SUPPORTED = 101;
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) { return INSTANCE; }

    public boolean isSupport() { return false; }

    public void initialize() {}

    public void initialize(PushConfig config) {}

    public void turnOnPush(IPushActionListener listener) { listener.onStateChanged(NOT_SUPPORTED); }

    public void turnOffPush(IPushActionListener listener) { listener.onStateChanged(NOT_SUPPORTED); }

    public String getRegId() { return null; }

    public void getRegId(IPushQueryActionListener listener) { listener.onFail(NOT_SUPPORTED); }
}
