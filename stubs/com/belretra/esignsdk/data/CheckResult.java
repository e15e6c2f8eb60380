// Stand-in for the e-sign SDK (vendor, not served): licence check result.
package com.belretra.esignsdk.data;

public class CheckResult {
    private int status;
    private long expiredTime;

    public int getStatus() { return status; }

    public long getExpiredTime() { return expiredTime; }
}
