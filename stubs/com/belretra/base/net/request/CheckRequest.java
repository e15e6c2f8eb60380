// Stand-in for the e-sign SDK (vendor, not served): body of a licence check.
package com.belretra.base.net.request;

public class CheckRequest {
    private final String pituLicense, bundleId, platform, timestamp, deviceId, sign;

    public CheckRequest(String pituLicense, String bundleId, String platform, String timestamp, String deviceId, String sign) {
        this.pituLicense = pituLicense;
        this.bundleId = bundleId;
        this.platform = platform;
        this.timestamp = timestamp;
        this.deviceId = deviceId;
        this.sign = sign;
    }
}
