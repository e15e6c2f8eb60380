/*
 * Shows a bundled local HTML page in a WebView. It exposes a PoweroneJSInterface, built from the
 * "poid" and "host" extras, to page script under the name PoweroneJS. The toolbar back button
 * finishes the screen. The WebView is destroyed on back press and in onDestroy.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.powerone.PoweroneJSInterface;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

public class PoweroneInfoActivity extends BaseNeedLoginBizActivity {

    private WebView webView;
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_powerone_info);
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
        webView = findViewById(R.id.webview);
        WebViewUtil.initWebView(webView);
        loadPowerONEInfoWebView(webView,new PoweroneJSInterface(getIntent().getStringExtra("poid"),getIntent().getStringExtra("host")));
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Static and uses no activity state. Objects added with addJavascriptInterface reach pages
     * loaded afterwards, so registration comes before loadUrl.
     */
    public static void loadPowerONEInfoWebView(WebView webView,PoweroneJSInterface poweroneJSInterface) {
        webView.addJavascriptInterface(poweroneJSInterface, "PoweroneJS");
        webView.loadUrl("file:///android_asset/html/index.html");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.destroy();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running before onCreate assigned the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
