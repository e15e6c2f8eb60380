// Stand-in for the Honor push SDK (vendor, not served): no Honor push service here, so every call fails and no token is given.
package com.hihonor.push.sdk;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() { return INSTANCE; }

    public void getPushToken(HonorPushCallback<String> callback) { callback.onFailure(-1, "Honor push service not available"); }

    public void deletePushToken(HonorPushCallback<Void> callback) { callback.onFailure(-1, "Honor push service not available"); }
}
