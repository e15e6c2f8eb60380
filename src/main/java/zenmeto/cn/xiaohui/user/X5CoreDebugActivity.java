/*
 * Screen that opens a fixed debug page in a Tencent SDK WebView after switching the SDK to the
 * system WebView engine. It keeps every followed link inside the same view, and it destroys the
 * view when the screen closes.
 */
package zenmeto.cn.xiaohui.user;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5CoreDebugActivity extends AppCompatActivity {

    private static final String debugUrl = "https://debugtbs.qq.com/";

    private WebView webView;

    /**
     * Takes a View so it can be wired up as a click handler, and it only finishes the activity.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置不使用x5内核
        QbSdk.forceSysWebView();
        // The engine switch comes before the layout is inflated, so the WebView in the layout is
        // built after the switch.
        setContentView(zenmeto.cn.xiaohui.R.layout.activity_x5_core_debug);
        webView = findViewById(zenmeto.cn.xiaohui.R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webView.loadUrl(debugUrl);
        // The override loads each requested url in this same view and returns true, so links are
        // not handed to another app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl( url );
                return true;

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown runs.
        if(null!=webView){
            webView.destroy();
        }
        super.onDestroy();
    }
}
