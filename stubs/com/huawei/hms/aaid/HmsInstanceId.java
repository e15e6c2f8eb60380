// Stand-in for the Huawei HMS push SDK (vendor, not served): HMS Core is not present, so token calls fail.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static HmsInstanceId getInstance(Context context) { return new HmsInstanceId(); }

    public String getToken(String appId, String scope) throws ApiException { throw new ApiException("HMS Core not available"); }

    public void deleteToken(String appId, String scope) throws ApiException { throw new ApiException("HMS Core not available"); }
}
