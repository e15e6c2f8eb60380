// Stand-in for the Baidu mobads SDK (vendor, not served): banner ad events.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdReady(AdView adView);
    void onAdShow(JSONObject info);
    void onAdClick(JSONObject info);
    void onAdClose(JSONObject info);
    void onAdFailed(String reason);
    void onAdSwitch();
}
