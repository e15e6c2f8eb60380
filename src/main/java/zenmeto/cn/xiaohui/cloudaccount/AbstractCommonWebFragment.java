/*
 * Hosts a web page in a WebView, configures it from the "url" argument, watches load progress and
 * failures, and offers share, forward, open-in-browser, file upload and download actions.
 * onCreateView inflates the layout and calls initWebView, which reads overtime and isCache from
 * the url argument, installs the WebViewClient, WebChromeClient and DownloadListener, and
 * schedules message 1 on webTimeoutHandler. The client callbacks keep shared load-state fields
 * (errorCode, pageLoaded, loadSucceeded, lastLoadedUrl, firstPageUrl, retryCount, pendingCount)
 * current and keep pushing message 1 back while loading. displayWebErrorInfo swaps the WebView for
 * an error layout whose button resets those fields and reloads. Results from the file chooser and
 * other launched screens come back through onActivityResult, which completes pending upload
 * callbacks or calls page JavaScript.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import zenmeto.cn.xiaohui.utils.XhAppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

/**
 * Subclasses supply the share title, description, image URL, image path and page URL, plus the
 * onWebPageFinished hook; this class uses them only when the user shares or forwards.
 */
public abstract class AbstractCommonWebFragment extends AbstractMainActivityFragment {
    private static final String TAG = "SystemWebView";
    protected View rootView;
    protected LinearLayout toolbarBack;
    protected WebView webView;
    protected Toolbar toolbar;
    protected TextView titleText;
    protected View shareAnchorView;
    ProgressBar progressBar;
    private Activity hostActivity;
    private IWXAPI wxApi;
    /**
     * The same id is passed to WXAPIFactory.createWXAPI and to registerApp on every share.
     */
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * web从小惠转发出去标志
     */
    public static final String KEY_IS_FORWARD_URL = "isforwardurl";
    public static final String KEY_FORWARD_URL_TITLE = "forwardurl_title";
    public static final String KEY_FORWARD_URL_DESC = "forwardurl_desc";
    public static final String KEY_FORWARD_URL_URL = "forwardurl_url";
    public static final String KEY_FORWARD_URL_IMAGE_PATH = "forwardurl_imagepath";
    /**
     * Pending upload callbacks. launchFileChooser sets both fields on each call, one of them to
     * null: the single-Uri form comes from openFileChooser and the array form from
     * onShowFileChooser. onActivityResult invokes the non-null one once and then clears it.
     */
    private ValueCallback<Uri> fileUploadCallbackFirst;
    private ValueCallback<Uri[]> fileUploadCallbackSecond;
    /**
     * Milliseconds. Set from the url's "overtime" parameter times 1000, so overtime=20 gives
     * 20000. Any result at or below zero becomes 15000. The field stays 0 when the fragment has no
     * arguments bundle.
     */
    public int timeoutMillis;
    /**
     * Set from the url's "isCache" parameter. True selects LOAD_DEFAULT and false selects
     * LOAD_NO_CACHE in initWebView.
     */
    public boolean useCache = false;

    /**
     * Subclasses can return another layout. It must still contain toolbar_back, webView, toolbar,
     * title_txt and progressBar. It must also contain errorInfo with refreshBtn, errorTip and
     * errorTip2, because displayWebErrorInfo looks these up without null checks.
     */
    public int getLayout() {
        return R.layout.activity_screen_look_system_web;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        toolbarBack = rootView.findViewById(R.id.toolbar_back);
        webView = rootView.findViewById(R.id.webView);
        toolbar = rootView.findViewById(R.id.toolbar);
        titleText = rootView.findViewById(R.id.title_txt);
        progressBar = rootView.findViewById(R.id.progressBar);
        toolbarBack.setOnClickListener(this::onClicks);
        if (getActivity() != null) {
            // hostActivity has to be stored before setSupportActionBar runs, because that method
            // checks it. With no activity attached, the toolbar is not installed and no options
            // menu is requested.
            this.hostActivity = getActivity();
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setSupportActionBar(true);
        // Passing true means cookies are cleared each time the view is created.
        initWebView(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The cache is cleared only when the last load did not reach loadSucceeded, so a stale
            // failed response is not reused by the next fragment instance.
            if (!loadSucceeded) {
                CommonWebViewUtil.clearCache(webView);
            }
            // An empty document replaces the page and the history is cleared before the view is
            // detached and destroyed. The cast assumes the WebView still has a ViewGroup parent.
            // Setting the field to null lets onClicks and onHiddenChanged see that the view is
            // gone.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        // initWebView registers the receiver only while the activity is alive. Unregistering one
        // that was never registered throws IllegalArgumentException, which is caught and logged
        // here.
        if (netWorkStateReceiver != null) {
            try {
                getActivity().unregisterReceiver(netWorkStateReceiver);
            } catch (IllegalArgumentException e) {
                LogUtils.e(TAG, e);
            }
        }
        super.onDestroyView();
    }

    protected abstract String getShareDescription();

    protected abstract String getImageUrl();

    protected abstract String getImagePath();

    protected abstract String getShareTitle();

    /**
     * forwardToConversation passes true and shareToWeChat passes false.
     */
    protected abstract String getPageUrl(boolean isForward);

    /**
     * When an override returns true, the String overload of shouldOverrideUrlLoading returns false
     * and the WebView loads the URL itself. The payment-scheme check in the request overload still
     * runs first.
     */
    protected Boolean isUrlLoadIntercepted() {
        return false;
    }


    /**
     * Installs the toolbar as the action bar only when the host is an AppCompatActivity.
     * setHasOptionsMenu(true) makes onCreateOptionsMenu inflate the share and forward menu.
     */
    public void setSupportActionBar(boolean isSupport) {
        if (isSupport && this.hostActivity instanceof AppCompatActivity) {

            ((AppCompatActivity) this.hostActivity).setSupportActionBar(this.toolbar);
            setHasOptionsMenu(true);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(boolean clearcookies) {
        Bundle b = getArguments();
        if (b != null) {
            String url = b.getString("url");
            // Example: a url with overtime=20&isCache=true gives timeoutMillis 20000 after the
            // multiply below, and turns caching on.
            this.timeoutMillis = StringUtils.getUrlIntParam(url, "overtime");
            useCache = StringUtils.getUrlBooleanParam(url, "isCache");
            this.timeoutMillis *= 1000;
            if (this.timeoutMillis <= 0) {
                this.timeoutMillis = 15000;
            }
        }
        this.webView = rootView.findViewById(R.id.webView);
        // The handler must exist before the clients are attached, because every client callback
        // below reschedules or removes its messages.
        webTimeoutHandler = new WebTimeoutHandler(this.getActivity(), this.webView);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The check is strictly greater than LOLLIPOP, so mixed content is relaxed only from API
        // 22 upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (useCache) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        //扩大比例的缩放
        webSettings.setSupportZoom(true);
        //设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(useCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        // File access stays disabled; downloads go through DownloadManager instead.
        webSettings.setAllowFileAccess(false);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        this.webView.setWebViewClient(this.webViewClient);
        this.webView.setWebChromeClient(this.webChromeClient);
        this.webView.setDownloadListener(this.downloadListener);
        if (clearcookies) {
            clearCookies();
        }
        // Offline, the error layout is shown at once and no delayed message 1 is queued. Online,
        // message 1 is queued after timeoutMillis, and the page callbacks keep pushing it back.
        if (!NetworkUtils.isConnected()) {
            if (this.getActivity() != null) {
                ToastUtils.showShort(R.string.network_disconnect);
            }
            displayWebErrorInfo();
        } else {
            webTimeoutHandler.removeMessages(1);
            webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        }
        // Registration is skipped for a finishing or destroyed activity. onDestroyView catches the
        // exception that unregistering then raises.
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().registerReceiver(netWorkStateReceiver, filter);
        }
        // The bar starts at 10, which is the threshold at which onProgressChanged treats a load as
        // fresh.
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setProgress(10);
    }

    private final WebViewClient webViewClient = new WebViewClient() {

        // Non-http(s) URLs are routed away from this view. The custom scheme prefix checked here
        // goes to ARouter. Any other scheme becomes a browsable ACTION_VIEW intent with component
        // and selector cleared, so only browsable handlers can receive it. http(s) URLs load in
        // this view with extra headers from XhAppUtils.getShopWebviewReferer. Exceptions are
        // discarded, and true is still returned so the WebView never loads these URLs on its own.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i(TAG, "shouldOverrideUrlLoading:" + url);
            if (!isUrlLoadIntercepted()) {
                try {
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        if (url.startsWith("xiaohui://schemas.zenmeto.cn")) {
                            ARouter.getInstance().build(Uri.parse(url)).navigation();
                        } else {
                            Uri u = Uri.parse(url);
                            Intent i = new Intent(Intent.ACTION_VIEW, u);
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.setComponent(null);
                            i.setSelector(null);
                            startActivity(i);
                        }
                    } else {
                        view.loadUrl(url, XhAppUtils.getShopWebviewReferer());
                    }
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebPageFinished();
            if (!"about:blank".equals(url)) {
                if (lastLoadedUrl != null && !lastLoadedUrl.equals(url)) {
                    loadSucceeded = false;
                    lastLoadedUrl = url;
                    //不是第一个引导页则统计次数
                    if (!redirecting) {
                        loadAttempts++;
                        LogUtils.i(TAG, "home page direct to :" + url + "  firstPageDirectUrlCount=" + loadAttempts);
                    }
                }
                onWebLoadedSuccess(view);
            }
            LogUtils.i(TAG, "onPageFinished:" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.i(TAG, "onPageStarted:" + url);
            errorCode = -1;
            if (!"about:blank".equals(url)) {
                if (firstPageUrl == null) {
                    firstPageUrl = url;
                }
                lastLoadedUrl = url;
                errorCode = 0;
                loadSucceeded = false;
                pageLoaded = false;
                webTimeoutHandler.removeMessages(1);
                webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.i(TAG, "shouldInterceptRequest:url=" + url);

            if (errorCode > -1 && CommonWebViewUtil.isImageOrCssFile(url)) {
                errorCode++;
            }
            if (!pageLoaded) {
                webTimeoutHandler.removeMessages(1);
                webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
            } else if (webTimeoutHandler.hasMessages(2)) {
                webTimeoutHandler.removeMessages(2);
                webTimeoutHandler.sendEmptyMessageDelayed(2, 2000);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            LogUtils.e(TAG, "onReceivedError:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.e(TAG, "onReceivedHttpError:" + request.getUrl() + " " + errorResponse.getReasonPhrase());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String requestUrl = request.getUrl().toString();
            if (StringUtils.isNotBlank(requestUrl) && (requestUrl.startsWith("weixin://wap/pay?") || requestUrl.startsWith("alipays://"))) {
                String topUrl = StringUtils.isNotBlank(requestUrl) ? requestUrl : view.getUrl();
                Uri topUri = Uri.parse(topUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, topUri);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    LogUtils.e(TAG, e);
                }
                return true;
            }
            return this.shouldOverrideUrlLoading(view, requestUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            LogUtils.e(TAG, "onReceivedError6.0+:" + error.getErrorCode() + " description:" + error.getDescription() + " url:" + request.getUrl() + " isMainFrame=" + request.isForMainFrame());
            request.isForMainFrame();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            LogUtils.e(TAG, "onReceivedSslError:" + error.getUrl() + " ErrorCode:" + error.getPrimaryError());
        }
    };

    /**
     * Subclasses return true to keep the bar hidden while loading. At 100 it is hidden regardless.
     */
    public boolean isProgessBarHide() {
        return false;
    }

    protected abstract void onWebPageFinished();

    @Override
    public void checkBlankScreen() {
        super.checkBlankScreen();
        // The blank-screen test runs on ThreadPoolUtils' calculation pool, not on the main thread.
        ThreadPoolUtils.executeOnCalculation(this::checkBlankPage);
    }

    /**
     * While the page looks blank, the check is rescheduled through message 2 every 2000 ms.
     * pendingCount runs 1 to 6 on those retries. On the seventh blank result it resets to 0 and
     * message 1 is sent immediately. Any non-blank result resets the count.
     */
    private void checkBlankPage() {
        boolean isblank = CommonUtils.isBlankScreen(webView);
        LogUtils.d(TAG, "web is blank page:" + isblank);
        pendingCount++;
        if (isblank) {
            if (pendingCount < 7) {
                webTimeoutHandler.removeMessages(2);
                webTimeoutHandler.sendEmptyMessageDelayed(2, 2000);
            } else {
                pendingCount = 0;
                webTimeoutHandler.sendEmptyMessage(1);
            }
        } else {
            pendingCount = 0;
        }
    }

    public void clearCookies() {
        WebViewUtil.clearCookies(webView.getContext());
    }

    @Override
    public void displayWebErrorInfo() {
        super.displayWebErrorInfo();
        LinearLayout errorLayout = rootView.findViewById(R.id.errorInfo);
        if (errorLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        boolean needRestart = false;
        errorLayout.setVisibility(View.VISIBLE);
        TextView refreshBtn = errorLayout.findViewById(R.id.refreshBtn);
        TextView errorTip = errorLayout.findViewById(R.id.errorTip);
        TextView errorTip2 = errorLayout.findViewById(R.id.errorTip2);
        // On Huawei devices a load stuck at 80% is resolved by restarting the app
        if (retryCount == 80 && AutoRunPermissionUtil.isHuawei()) {
            refreshBtn.setText(R.string.web_restart_button);
            errorTip.setText(R.string.web_restart_info);
            errorTip2.setText(R.string.web_restart_info2);
            needRestart = true;
        } else {
            refreshBtn.setText(R.string.web_refresh_button);
            errorTip.setText(R.string.web_disopen);
            errorTip2.setText(R.string.web_retry_refresh);
        }
        final boolean restartApp = needRestart;
        // A reload resets every load-state field to its start value, restores the WebView, hides
        // the error layout and clears the cache. It then reloads firstPageUrl when one was
        // recorded, otherwise the current page, and queues message 1 again. Offline, it only shows
        // a toast and leaves the error layout up.
        refreshBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (restartApp) {
                    AppUtils.relaunchApp();
                    return;
                }
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.network_disconnect);
                } else {
                    errorCode = -1;
                    retryCount = 0;
                    pendingCount = 0;
                    loadSucceeded = false;
                    loadFailed = false;
                    pageLoaded = false;
                    progressBar.setProgress(10);
                    webView.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    CommonWebViewUtil.clearCache(webView);
                    if (firstPageUrl != null) {
                        reloadFirstPageUrl(webView);
                    } else {
                        webView.reload();
                    }
                    webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
                }
            }
        });
        // Loading stops and the WebView is hidden, so only the error layout stays visible.
        webView.stopLoading();
        webView.setVisibility(View.GONE);
    }

    private final WebChromeClient webChromeClient = new WebChromeClient() {

        // retryCount mirrors progress so displayWebErrorInfo can see where the load stopped.
        // Example: progress 5 sets errorCode to 0 and pageLoaded to false, drops message 2 and
        // pushes message 1 back. Progress 100 hides the bar and reports success.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            retryCount = newProgress;
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                onWebLoadedSuccess(view);
            } else {
                if (!isProgessBarHide()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                if (newProgress <= 10) {
                    errorCode = 0;
                    pageLoaded = false;
                    webTimeoutHandler.removeMessages(2);
                }
                if (!pageLoaded) {
                    webTimeoutHandler.removeMessages(1);
                    webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
                }
            }
            LogUtils.i(TAG, "onProgressChanged: " + newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            DialogAlertUtil.alert(view.getContext(), R.string.app_tip, message, R.string.alert_btn_yes, null);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        /**
         * 日志调试用
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.i(TAG, "onConsoleMessage: " + consoleMessage.message() + " messageLevel:" + consoleMessage.messageLevel());
            consoleMessage.message();
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            LogUtils.i(TAG, "onShowCustomView is call.");
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            LogUtils.i(TAG, "onHideCustomView is call.");
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean multi = (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
                launchFileChooser(null, filePathCallback, multi, fileChooserParams.getAcceptTypes());
                return true;
            }
            return false;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            this.openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            String[] types = {acceptType};
            launchFileChooser(uploadMsg, null, false, types);
        }
    };

    @SuppressLint("NewApi")
    protected void launchFileChooser(final ValueCallback<Uri> fileUploadCallbackFirst,
                                     final ValueCallback<Uri[]> fileUploadCallbackSecond,
                                     final boolean multi,
                                     String[] acceptTypes) {
        // An earlier callback that is still pending is answered with null before it is replaced.
        // Otherwise the WebView would wait on it forever.
        if (this.fileUploadCallbackFirst != null) {
            this.fileUploadCallbackFirst.onReceiveValue(null);
        }
        this.fileUploadCallbackFirst = fileUploadCallbackFirst;

        if (this.fileUploadCallbackSecond != null) {
            this.fileUploadCallbackSecond.onReceiveValue(null);
        }
        this.fileUploadCallbackSecond = fileUploadCallbackSecond;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (multi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        LogUtils.i(TAG, "accept type: " + (acceptTypes == null || acceptTypes.length == 0 ? "null" : acceptTypes[0]));
        if (acceptTypes != null && acceptTypes.length > 0 && StringUtils.isNotBlank(acceptTypes[0])) {
            StringBuilder accept = new StringBuilder();
            int txtIndex = -1;
            for (int j = 0; j < acceptTypes.length; j++) {
                String acceptType = acceptTypes[j];
                if (".txt".equals(acceptType)) {
                    accept.append("text/plain");
                    txtIndex = j;
                } else {
                    accept.append(acceptType);
                }
                // A separator follows each entry whose text differs from the last entry in the
                // array.
                if (!acceptTypes[acceptTypes.length - 1].equals(acceptType)) {
                    accept.append("|");
                }
            }
            // Only the last ".txt" position found is rewritten in the caller's array, in place, so
            // EXTRA_MIME_TYPES carries "text/plain".
            if (txtIndex != -1) {
                acceptTypes[txtIndex] = "text/plain";
            }
            i.setType(accept.toString());
            i.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        } else {
            i.setType("image/*");
        }
        // The chooser is started from the top activity with request code 292. If there is no top
        // activity, nothing launches and the callbacks stay pending until the next launch answers
        // them with null.
        Activity current = TopActivityUtils.getTopActivity();
        if (current != null) {
            Intent chooserIntent = Intent.createChooser(i, WebViewUtil.getFileUploadPromptLabel());
            current.startActivityForResult(chooserIntent, 292);
        }
    }

    /**
     * Any exception from downloadFile is logged and does not reach the WebView.
     */
    private final DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            try {
                downloadFile(url, contentDisposition, mimetype);
            } catch (Exception e) {
                LogUtils.e(TAG, e);
            }

        }

    };

    /**
     * A leading "blob:" is stripped, so "blob:" followed by an http URL becomes that http URL. The
     * file name is guessed from the URL, Content-Disposition and MIME type, then URL-decoded. The
     * request is queued to the public Downloads directory on Wi-Fi or mobile, with a notification
     * when complete. Nothing is queued when the fragment has no context or there is no
     * DownloadManager.
     */
    private void downloadFile(String url, String contentDisposition, String mimetype) {
        if (url == null) {
            return;
        }
        String replaceUrl = "blob:";
        if (url.startsWith(replaceUrl)) {
            url = url.substring(replaceUrl.length());
        }
        String fileName = StringUtils.decodeURLToUTF8(URLUtil.guessFileName(url, contentDisposition, mimetype));
        Log.d(TAG, "fileName:{" + fileName + "}");
        this.displayToast("开始下载文件，请稍候....");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        if (getContext() != null) {
            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadManager != null) {
                long downloadId = downloadManager.enqueue(request);
                Log.d(TAG, "downloadId:{" + downloadId + "}");
            } else {
                Log.e(TAG, "downloadManager is null..");
            }
        }
    }

    private void callJsWithString(String callback, String argJson) {
        // For example, callback "onPick" with argJson {"a":1} evaluates
        // javascript:onPick({"a":1}). The return value is discarded.
        final String call = "javascript:" + callback + "(" + argJson + ")";
        webView.evaluateJavascript(call, value -> ignoreJsResultText(value));
    }

    private void callJsWithBoolean(String callback, boolean arg) {
        // The boolean is written as a bare true or false literal in the call.
        final String call = "javascript:" + callback + "(" + arg + ")";
        webView.evaluateJavascript(call, AbstractCommonWebFragment::ignoreJsResult);
    }

    private static void ignoreJsResult(String value) {
    }
    private static void ignoreJsResultText(String value) {
    }

    protected void openInBrowser() {
        this.openUrlInBrowser(null);
    }

    /**
     * An explicit URL wins. Otherwise the current page URL is used, and nothing happens when it is
     * empty.
     */
    protected void openUrlInBrowser(String viewUrl) {
        String realUrl;
        Uri u;
        if (StringUtils.isNotBlank(viewUrl)) {
            realUrl = viewUrl;
            u = Uri.parse(realUrl);
        } else {
            realUrl = webView.getUrl();
            if (TextUtils.isEmpty(realUrl)) {
                return;
            }
            u = Uri.parse(realUrl);
        }
        Intent i = new Intent(Intent.ACTION_VIEW, u);
        startActivity(i);
    }

    /**
     * The popup is anchored to the bottom of shareAnchorView, which this class never assigns, so
     * subclasses must set it before calling. Each button dismisses the popup after acting.
     */
    protected void showSharePopup() {
        if (getContext() == null) {
            return;
        }
        PopupWindow pop = new PopupWindow();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.wiget_shareoutapp_pop, null, false);
        pop.setContentView(contentView);
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        contentView.findViewById(R.id.li_null).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_wx).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                //调用分享的方法
                if (isWeChatIsAvailable(getContext())) {
                    shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                } else {
                    displayToast(R.string.wechat_notinstall);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tv_friendzone).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                //调用分享的方法
                if (isWeChatIsAvailable(getContext())) {
                    shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    displayToast(R.string.wechat_notinstall);
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        pop.showAtLocation(shareAnchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 调用微信分享
     */
    protected void shareToWeChat(int shareTo) {
        // A blank title stops the share with a toast before anything is built.
        String title = getShareTitle();
        if (StringUtils.isBlank(title)) {
            this.displayToast(getString(R.string.getshare_datanull));
            return;
        }
        String desc = getShareDescription();
        String pageUrl = getPageUrl(false);
        if (getContext() == null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(getContext(), WECHAT_APP_ID);
        wxApi.registerApp(WECHAT_APP_ID);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = pageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        String imagePath = getImagePath();
        Bitmap bmp;
        // The thumbnail comes from the image file when one is given. When the path is blank or
        // decoding fails, the bundled placeholder drawable is used.
        if (StringUtils.isBlank(imagePath)) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_wechat_null);
        } else {
            bmp = BitmapFactory.decodeFile(imagePath);
            if (bmp == null) {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_wechat_null);
            }
        }
        // createScaledBitmap can return the same bitmap when it is already 120 by 120. The source
        // is recycled only when a new one was made, so the thumbnail is never recycled.
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        if (thumb != bmp) {
            bmp.recycle();
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // 0 maps to a chat session; any other value maps to the timeline.
        req.scene = shareTo == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        LogUtils.v(TAG, "shareToOtherApp: ok" + title + ":" + desc + ":" + pageUrl);
        wxApi.sendReq(req);
    }

    private String buildTransactionId(String type) {
        // Example: type "webpage" at millis 12345 gives "webpage12345"; an empty type gives just
        // the millis.
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 转发到小惠用户去
     */
    protected void forwardToConversation() {
        String title = getShareTitle();
        if (StringUtils.isBlank(title)) {
            this.displayToast(getString(R.string.getforward_datanull));
            return;
        }
        String desc = getShareDescription();
        String pageUrl = getPageUrl(true);
        String imagePath = getImageUrl();
        // Request code 291 comes back to onActivityResult, which only checks for RESULT_OK.
        ShareConversationListActivity.startFromWeb(this.getActivity(), title, desc, pageUrl, imagePath, 291);
    }

    /**
     * 判断微信客户端是否存在
     *
     * @return true 存在，false 不存在
     */
    public static boolean isWeChatIsAvailable(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // Returns true only if an installed package name equals the wechat_packagename string
        // resource. A null context gives false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);//获取已经安装的包并循环遍历
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (context.getString(R.string.wechat_packagename).equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Goes back one step in the page history; when there is no history, the button does nothing.
     */
    public void onClicks(View v) {
        if (v.getId() == R.id.toolbar_back) {
            LogUtils.i(TAG, "on back : " + webView.canGoBack());
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.clickurl_web_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.forward:
                forwardToConversation();
                return true;
            case R.id.browseropen:
                openInBrowser();
                return true;
            case R.id.shareurl:
                showSharePopup();
                return true;
            case R.id.refreshurl:
                // Reloads the current page directly, without the state reset done by the
                // error-layout button.
                webView.reload();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 291 with a non-OK result returns early and skips the super call; every
        // other path reaches super.onActivityResult.
        switch (requestCode) {
            case 291:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                break;
            case 292:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The single-Uri callback gets data.getData(). The array callback gets one
                        // Uri from the data string or, failing that, one Uri per ClipData item. It
                        // gets null when neither is present.
                        if (fileUploadCallbackFirst != null) {
                            fileUploadCallbackFirst.onReceiveValue(data.getData());
                            fileUploadCallbackFirst = null;
                        } else if (fileUploadCallbackSecond != null) {
                            Uri[] uris = null;
                            try {
                                if (data.getDataString() != null) {
                                    uris = new Uri[]{Uri.parse(data.getDataString())};
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (data.getClipData() != null) {
                                        int nums = data.getClipData().getItemCount();
                                        uris = new Uri[nums];
                                        for (int i = 0; i < nums; i++) {
                                            uris[i] = data.getClipData().getItemAt(i).getUri();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            fileUploadCallbackSecond.onReceiveValue(uris);
                            fileUploadCallbackSecond = null;
                        }
                    }
                } else {
                    // A cancelled or failed chooser still answers the pending callback with null,
                    // so the page can open the chooser again.
                    if (fileUploadCallbackFirst != null) {
                        fileUploadCallbackFirst.onReceiveValue(null);
                        fileUploadCallbackFirst = null;
                    } else if (fileUploadCallbackSecond != null) {
                        fileUploadCallbackSecond.onReceiveValue(null);
                        fileUploadCallbackSecond = null;
                    }
                }
                break;
            case 309:
                // The callback name and the selected contact come from the result intent. The
                // contact is converted to JSON with Gson, and the call is posted to the WebView's
                // thread.
                if (data != null) {
                    String callBackMethod = data.getStringExtra("JS_CALLBACK_METHOD");
                    if (StringUtils.isNotBlank(callBackMethod) && resultCode == Activity.RESULT_OK) {
                        String argJson = GsonUtil.gsonString(data.getSerializableExtra("SELECTED_CONTACT"));
                        webView.post(() -> {
                            AbstractCommonWebFragment.this.callJsWithString(callBackMethod, argJson);
                        });
                    }
                }
                break;
            case 118:
                if (data != null) {
                    String callbackMethod = data.getStringExtra("_callback_method");
                    if (StringUtils.isNotBlank(callbackMethod)) {
                        // The page callback receives true for RESULT_OK and false for any other
                        // result code.
                        boolean result = (resultCode == Activity.RESULT_OK);
                        webView.post(() -> AbstractCommonWebFragment.this.callJsWithBoolean(callbackMethod, result));
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.v(TAG, "onHiddenChanged:" + hidden);
        // Becoming visible again after a failed load, with the view alive and a network present,
        // clears the cache and reloads the first page URL.
        if (loadFailed && !hidden && webView != null && NetworkUtils.isConnected()) {
            CommonWebViewUtil.clearCache(webView);
            reloadFirstPageUrl(webView);
        }
    }
}
