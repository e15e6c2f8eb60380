/*
 * The constructor and both location methods have empty bodies, so creating or calling this class
 * has no effect.
 */
package zenmeto.cn.xiaohui.map.baidu;

import android.content.Context;
import android.webkit.WebView;

public class H5LocationClient {

    private static final String TAG = "BaiduMap-H5LocationClient";

    public H5LocationClient(Context context) {

    }

    public void startAssistantLocation(WebView webView) {
    }

    public void stopAssistantLocation() {
    }
}
