/*
 * JavaScript bridge that lets a page ask its host view to reload, for either an Android system
 * WebView or a Tencent X5 WebView, whichever the constructor received. refresh picks the view that
 * is set, checking the system view first, and posts the load onto that view's thread. The load
 * clears the cache, then opens a given http or https URL. With no URL it opens the stored URL with
 * the stored params, or plain-reloads when none was stored. A non-empty URL with any other scheme
 * is logged and ignored.
 */
package zenmeto.cn.xiaohui.javascript;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;

/**
 * 描述：给网页提供刷新本站的功能
 */
public class RefreshWebView {
    private static final String TAG = "RefreshWebView";
    private WebView webView;
    private com.tencent.smtt.sdk.WebView x5WebView;
    /**
     * Fallback target used when the page passes no URL; params go to loadUrl as extra HTTP
     * headers.
     */
    private String url = null;
    private Map<String, String> params = null;

    public RefreshWebView(com.tencent.smtt.sdk.WebView x5WebView, String url, Map<String, String> params) {
        this.x5WebView = x5WebView;
        this.url = url;
        this.params = params;
    }

    public RefreshWebView(WebView webView, String url, Map<String, String> params) {
        this.webView = webView;
        this.url = url;
        this.params = params;
    }

    /**
     * Exposed to page JavaScript; Android calls such methods off the UI thread, which is why the
     * loads below are posted. Only url changes what loads; selectMethod and parameters are logged
     * and passed on but not read by the load step.
     */
    @JavascriptInterface
    public void refresh(String url, int selectMethod, String parameters) {
        LogUtils.d(TAG, String.format("refreshWebView is called. url=%s,errorCode=%d,errorMessage=%s", url, selectMethod, parameters));
        if (webView != null) {
            refreshSystemWebView(url, selectMethod, parameters);
        }else if (x5WebView != null) {
            refreshX5WebView(url, selectMethod, parameters);
        }
    }

    public void refreshSystemWebView(String url, int selectMethod, String parameters) {
        if (webView != null) {
            webView.post(() -> loadSystemWebView(url));
        }
    }

    public void refreshX5WebView(String url, int selectMethod, String parameters) {
        if (x5WebView != null) {
            x5WebView.post(() -> loadX5WebView(url));
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void loadSystemWebView(String url) {
        // An empty url skips the scheme check and takes the fallback branches below.
        if (!TextUtils.isEmpty(url) && !isWebUrl(url)) {
            LogUtils.w(TAG, "refresh ignored, unsupported url scheme. url=" + url);
            return;
        }
        CommonWebViewUtil.clearCache(webView);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(this.url)) {
            // The stored URL goes through appendTimestampIfNotExist before loading, unlike a
            // page-supplied URL, which loads as given.
            webView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(this.url), this.params);
        } else {
            webView.reload();
        }
    }

    private void loadX5WebView(String url) {
        if (!TextUtils.isEmpty(url) && !isWebUrl(url)) {
            LogUtils.w(TAG, "refresh ignored, unsupported url scheme. url=" + url);
            return;
        }
        CommonWebViewUtil.clearCache(x5WebView);
        if (!TextUtils.isEmpty(url)) {
            x5WebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(this.url)) {
            x5WebView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(this.url), this.params);
        } else {
            x5WebView.reload();
        }
    }
}
