/*
 * Shows one web page inside the app, taking the page address, an optional title and a
 * cookie-clearing flag from the Intent extras. onCreate sets the layout and back button, then sets
 * up the WebView and clears cookies if asked, and only after that loads the address. Links open
 * inside the same view, the back key walks the page history first, and a menu item opens the
 * starting address in an external browser. onDestroy empties the view and detaches it before
 * destroying it.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class WebActivity extends BaseNeedLoginBizActivity {

    /**
     * Intent extra keys that callers use to configure this screen.
     */
    public static final String NEED_CLEAR_COOKIES = "needClearCookies";
    public static final String TITLE = "title";
    public static final String URL = "url";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Keeps the starting address for openInBrowser; pages reached later by following links are not
     * stored here.
     */
    private String url;
    private String tag = WebActivity.class.getName();

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(boolean clearCookies) {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Returning true after loading the address ourselves keeps every navigation in this view
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown with the current value for anything less, so
                // it reappears each time a new page starts loading.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // Clearing happens before onCreate loads the page, so the first request goes out without
        // stored cookies.
        if (clearCookies) {
            clearCookies();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void openInBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @SuppressWarnings("deprecation")
    public void clearCookies() {
        // From API 22 the asynchronous removeAllCookies plus flush is used; older versions wrap
        // the removal in CookieSyncManager start, stop and sync calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Log.d(tag, "Using clearCookies code for API >=" + String.valueOf(22));
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            Log.d(tag, "Using clearCookies code for API <" + String.valueOf(22));
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The toolbar back button closes the screen at once, with no history walk.
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
        Intent intent = getIntent();
        boolean clearCookies = intent.getBooleanExtra(NEED_CLEAR_COOKIES, false);
        initWebView(clearCookies);
        String title = intent.getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleTextView = (TextView) findViewById(R.id.title_txt);
            titleTextView.setText(title);
        }
        url = intent.getStringExtra(URL);
        LogUtils.v(tag, "Accessing url : " + url);
        // A null or empty extra is passed to loadUrl unchanged.
        webView.loadUrl(url);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.siteaccount_open_in_browser, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // A blank page is loaded and history cleared before the view is detached and
            // destroyed; nulling the field makes later null checks skip the teardown.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the previous page while there is one, and falls through to the default
        // action when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the starting address with ACTION_VIEW so the system chooses an external app.
        if (item.getItemId() == R.id.open_in_browser) {
            openInBrowser();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
