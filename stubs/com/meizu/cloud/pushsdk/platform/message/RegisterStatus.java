// Stand-in for the Meizu push SDK (vendor, not served): result of push registration.
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private String pushId;

    public String getPushId() { return pushId; }
}
