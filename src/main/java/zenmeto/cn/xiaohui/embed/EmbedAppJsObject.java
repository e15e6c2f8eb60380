/*
 * Exposes close() to a WebView's JavaScript so a page can finish its hosting activity; @Keep
 * protects it from code shrinking.
 */
package zenmeto.cn.xiaohui.embed;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

public class EmbedAppJsObject {
    private final Activity activity;

    public EmbedAppJsObject(Activity activity) {
        this.activity = activity;
    }

    @Keep
    @JavascriptInterface
    public void close() {
        this.activity.finish();
    }
}
