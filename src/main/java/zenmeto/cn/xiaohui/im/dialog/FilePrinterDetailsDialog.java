/*
 * Bottom sheet that shows a cloud-print job's audit page in a WebView. initView sets up the
 * WebView, builds the page address from the current chat server's print API and the message's job
 * id, loads it, and exposes two JavaScript bridges. dismiss then tears the WebView state down,
 * clearing history, form data, cookies and cache.
 */
package zenmeto.cn.xiaohui.im.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.FilePrinterJsObjectinjector;
import zenmeto.cn.xiaohui.im.smack.CloudPrintMessageContent;
import zenmeto.cn.xiaohui.system.ChatServerService;

public class FilePrinterDetailsDialog extends BaseBottomDialog {
    WebView webView;
    Activity activity;
    private static final String WEB_CACHE_PATH="/webcache";
    CloudPrintMessageContent printMessageContent;
    /**
     * Both arguments are only stored here; initView and dismiss read them later.
     */
    public FilePrinterDetailsDialog(Activity activity,CloudPrintMessageContent printMessageContent) {
        super(Gravity.BOTTOM, false);
        this.activity=activity;
        this.printMessageContent=printMessageContent;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView(View root) {
        webView = (WebView) root.findViewById(R.id.printDetailsWebView);
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // For example, a cloudPrintApi of B and an activity id of 7 give B/#/audit?id=7.
        String url=ChatServerService.getInstance().getCurrentChatServer().cloudPrintApi+"/#/audit?id="+printMessageContent.getPrinterActivityId();
        webView.loadUrl(url);
        webView.addJavascriptInterface(activity, "xiaohui");
        webView.addJavascriptInterface(new FilePrinterJsObjectinjector(), "$xiaohui");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        webView.clearHistory();
        webView.clearFormData();
        activity.getCacheDir().delete();
        CookieSyncManager.createInstance(activity);

        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is process-wide, so removeAllCookie clears cookies for every WebView in
        // the app, not just this one.
        cookieManager.removeAllCookie();

        // sync writes the cookie removal to storage; the CookieSyncManager instance it uses exists
        // because of the createInstance call above.
        CookieSyncManager.getInstance().sync();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        // Passing true also deletes the on-disk cache files as well as the in-memory cache.
        webView.clearCache(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_file_printer_details;
    }


}
