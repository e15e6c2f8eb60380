/*
 * Configures system WebViews, and in a second overload the SDK WebView type, for script-enabled
 * pages, and wires up progress, page-finished, file-upload and full-screen video callbacks. init
 * installs both a WebViewClient and a WebChromeClient. The file chooser keeps the page's callback
 * in a static field until the hosting Activity forwards its result to onActivityResult, which
 * completes and clears it. The full-screen listener is also static, so one registered listener
 * serves every WebView set up through init. clearCookies and destroyWithoutCookit remove all
 * cookies and tear down a view.
 */
package zenmeto.cn.xiaohui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class WebViewUtil {
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult. It only
     * has to differ from the Activity's other request codes.
     */
    private static final int FILE_CHOOSER_REQUEST = 291;
    /**
     * Pending upload callback of the page that opened the chooser. At most one is held at a time,
     * shared by all WebViews.
     */
    private static ValueCallback<Uri[]> filePathCallback;
    /**
     * Receives full-screen video enter and exit events from every WebChromeClient built by init.
     * While it is null those events are ignored.
     */
    private static ShortVedioFullScreenListener fullScreenListener;

    public interface PageFinishedListener {
        void onPageFinished(WebView view, String url);
    }

    public interface ShortVedioFullScreenListener {
        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();
    }

    /**
     * Replaces any earlier listener; pass null to stop forwarding.
     */
    public static void setShortVedioFullScreenListener(ShortVedioFullScreenListener listener) {
        fullScreenListener = listener;
    }

    /**
     * Title of the system chooser shown for file uploads.
     */
    public static String getFileUploadPromptLabel() {
        return "选择文件";
    }

    public static void initWebView(WebView webView) {
        // A plain WebViewClient makes links load inside the WebView instead of an external
        // browser.
        initWebView(webView, new WebViewClient());
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(WebView webView, WebViewClient client) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File access lets local files load, and wide viewport plus overview mode scale pages to
        // the screen width.
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
        // that the strict mode would block.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // A null client keeps whatever client the view already had.
        if (client != null) webView.setWebViewClient(client);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebView(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.sdk.WebViewClient client) {
        // Applies the same settings to the SDK WebView type, without the mixed-content option.
        com.tencent.smtt.sdk.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (client != null) webView.setWebViewClient(client);
    }

    public static void init(WebView webView, ProgressBar progressBar, PageFinishedListener listener) {
        initWebView(webView, new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar when loading ends, even if the last progress event stopped below
                // 100.
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (listener != null) listener.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar == null) return;
                progressBar.setProgress(newProgress);
                // The bar is shown while loading and hidden at 100, so a new navigation brings it
                // back.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false lets the WebView cancel the upload itself, because only an
                // Activity can receive the chooser result.
                if (!(view.getContext() instanceof Activity)) return false;
                // A chooser that was never answered must still be completed. Passing null cancels
                // it, so the earlier page is not left waiting and the new callback can take its
                // place.
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = callback;
                ((Activity) view.getContext()).startActivityForResult(
                        Intent.createChooser(params.createIntent(), getFileUploadPromptLabel()), FILE_CHOOSER_REQUEST);
                // True tells the WebView that the callback is now held here and will be answered
                // through onActivityResult.
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (fullScreenListener != null) fullScreenListener.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                if (fullScreenListener != null) fullScreenListener.onHideCustomView();
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, and results that arrive when no callback is pending, such
        // as a second delivery.
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) return;
        // parseResult turns a cancelled or empty result into null, which the page sees as no file
        // chosen. Clearing the field afterwards lets the next chooser start fresh.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    public static void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal runs asynchronously with no completion callback; flush then writes the cookie
        // store to persistent storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public static void destroyWithoutCookit(Context context, WebView webView) {
        if (webView == null) return;
        // Stopping the load and dropping the chrome client first keeps chrome callbacks from
        // firing during teardown. The view is then detached from its parent before destroy, since
        // a WebView should be out of the view hierarchy when destroyed.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.removeAllViews();
        webView.destroy();
    }
}
