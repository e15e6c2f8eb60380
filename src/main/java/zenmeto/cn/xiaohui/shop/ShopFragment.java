/*
 * Shows the shop web page inside the main screen and handles its loading, errors and sharing.
 * onCreateView inflates the layout, configures the WebView in setupWebView and then asks
 * TemplateService for link parameters. onLinkParamLoaded appends those parameters to the
 * template's store link and loads the result. While pages load, the WebViewClient and
 * WebChromeClient callbacks share a set of flags and counters with the error panel and the back
 * handling, and they keep rescheduling two handler messages: 1 for the load timeout and 2 for the
 * blank-screen check. Pages call back into the fragment through the "powerbabe" bridge to set the
 * title, show the back button, go back or share to WeChat or by email.
 */
package zenmeto.cn.xiaohui.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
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

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import zenmeto.cn.xiaohui.utils.XhAppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCommonWebActivity;
import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.javascript.RefreshWebView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.TemplateStore;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.utils.XHMailBizUtils;

/**
 * Fragment hosting the store WebView. setupWebView must run before onLinkParamLoaded, because the
 * loaded callback registers a bridge on webView and calls loadUrl on it.
 */
public class ShopFragment extends AbstractMainActivityFragment {

    private static final String TAG = "ShopFragment";
    private View rootView;

    private TextView titleView;
    private View backButton;

    /**
     * Last dialog built by showShareDialog; onShareItemClicked dismisses it after handling any
     * item.
     */
    private ZenmeToCommonShareDialog shareDialog;

    /**
     * Becomes true only after onLinkParamLoaded has called loadUrl, so setUserVisibleHint requests
     * the parameters again until one load has started.
     */
    private boolean paramUrlLoaded = false;

    /**
     * These ids double as the ordering value in onCreateOptionsMenu, so the submenu lists shop,
     * order, search in that order.
     */
    private static final int MENU_ITEM_SHOP = 1;
    private static final int MENU_ITEM_ORDER = 2;
    private static final int MENU_ITEM_SEARCH = 3;

    private ProgressBar progressBar;

    /**
     * Created in onCreateView and nulled in onDestroyView, which makes onCreateView inflate a
     * fresh layout the next time it runs.
     */
    private WebView webView;

    private int timeoutMillis = 15 * 1000; // armed in setupWebView before the store link (and its "overtime") is known

    public ShopFragment() {
    }

    /**
     * Builds webTimeoutHandler over this WebView, applies the settings, installs both clients and
     * the "powerbabe" bridge, arms the first timeout or shows the error panel, registers for
     * connectivity changes and clears cookies.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = rootView.findViewById(R.id.webview);
        webTimeoutHandler = new WebTimeoutHandler(getActivity(), webView);
        progressBar = rootView.findViewById(R.id.progressBar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js

        settings.setSupportZoom(true); //是否可以缩放，默认true
        settings.setBuiltInZoomControls(true); //是否显示缩放按钮，默认false
        settings.setDisplayZoomControls(false); //是否显示缩放按钮，默认false

        settings.setUseWideViewPort(true); //设置此属性，可任意比例缩放,使用HTML的viewport metatag
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setLoadWithOverviewMode(true); //缩放至屏幕的大小

        settings.setDomStorageEnabled(true); //设置dom storage是否开启
        settings.setSupportMultipleWindows(false); //新窗口在本页打开

        settings.setGeolocationEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowFileAccess(false); //不能访问文件
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        //添加方法
        ShopCommentJsobject objShopCommentJsobject = new ShopCommentJsobject(webView);
        // Pages reach ShopCommentJsobject as window.powerbabe; buildBackScript relies on this name
        // for its fallback.
        webView.addJavascriptInterface(objShopCommentJsobject, "powerbabe");


        // When offline nothing is armed and the error panel appears at once; its refresh button
        // re-arms message 1 once the network is back.
        if (!NetworkUtils.isConnected()) {
            if (getActivity() != null) {
                ToastUtils.showShort(R.string.network_disconnect);
            }
            displayWebErrorInfo();
        } else {
            // Removing message 1 before sending it keeps a single pending timeout, so each call
            // pushes the deadline out by timeoutMillis rather than stacking timers.
            webTimeoutHandler.removeMessages(1);
            webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        }

        //监听网络是否可用
        netWorkStateReceiver = new NetWorkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered only on a live activity, because registering on one that is
        // finishing or destroyed would leak it.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().registerReceiver(netWorkStateReceiver, intentFilter);
        }

        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(10);

        // Runs on every setup, so a newly built WebView starts with cookies cleared through
        // WebViewUtil.
        clearCookies();
    }

    /**
     * Script for a javascript: URL that calls the page's own powerdude.back() when the page
     * defines powerdude and otherwise falls back to the native webviewBack on the powerbabe
     * bridge. With loose equality, an undefined powerdude compares equal to null, so the else
     * branch is taken.
     */
    private String buildBackScript() {
        return "javascript:" +
                "if (window.powerdude != null || window.powerdude != undefined) { " +
                " window.powerdude.back();" +
                "} else {" +
                " window.powerbabe.webviewBack()" +
                "}";
    }

    /**
     * Every callback here works on shared state: firstPageUrl, lastLoadedUrl, errorCode,
     * loadSucceeded, pageLoaded, loadAttempts and redirecting, together with handler messages 1
     * and 2.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, final String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            LogUtils.i(TAG, "onPageStarted:" + s);
            // errorCode -1 turns off the resource counter in shouldInterceptRequest; it stays off
            // for about:blank and is set to 0 for every real page.
            errorCode = -1;

            // about:blank is what onDestroyView loads, so it must not become firstPageUrl or
            // lastLoadedUrl and must not arm a timeout.
            if ("about:blank".equals(s)) return; //空页面先跳过

            // Only the first real page is recorded here; reloadFirstPageUrl later uses it as the
            // home page for refreshes.
            if (firstPageUrl == null) {
                firstPageUrl = s;
            }

            // onPageFinished compares the finished URL against this value to detect a redirect.
            lastLoadedUrl = s;

            errorCode = 0;
            loadSucceeded = false;
            pageLoaded = false;

            // A new page starts with a full timeoutMillis window before message 1 fires.
            webTimeoutHandler.removeMessages(1);
            webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LogUtils.i(TAG, "shouldOverrideUrlLoading:" + url);

            if (!isUrlOverrideDisabled()) {
                try {
                    // http and https pages stay in this WebView and get the extra request headers
                    // from XhAppUtils.getShopWebviewReferer(); any other scheme, such as tel:,
                    // goes to whichever app handles ACTION_VIEW.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        view.loadUrl(url, XhAppUtils.getShopWebviewReferer());
                    } else {
                        // If no app handles the scheme or the URI is malformed, the exception is
                        // swallowed and the navigation is simply dropped.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }

                } catch (Exception ignored) {
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String resUrl) {
            LogUtils.i(TAG, "shouldInterceptRequest:url=" + resUrl);

            // Image and CSS requests are counted in errorCode only while a page is loading, which
            // is when errorCode is 0 or more; -1 leaves it unchanged.
            boolean isStaticResource = CommonWebViewUtil.isImageOrCssFile (resUrl);

            if (errorCode > -1 && isStaticResource) {
                errorCode++;
            }

			// Before the page is loaded, every resource request pushes the timeout back by
			// timeoutMillis, so a slow page that is still fetching is not declared failed.
			if (!pageLoaded) {
                webTimeoutHandler.removeMessages(1);
                webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
            } else {
                // Once the page is loaded, a pending blank check is moved to 2000 ms after the
                // latest request, so the screen is tested only after requests go quiet. Nothing is
                // scheduled when no check is pending.
                if (webTimeoutHandler.hasMessages(2)) {
                    webTimeoutHandler.removeMessages(2);
                    webTimeoutHandler.sendEmptyMessageDelayed(2, 2000);
                }
            }

            return super.shouldInterceptRequest(webView, resUrl);

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.e(TAG, "onReceivedError6.0+:" + error.getErrorCode() + " description:" + error.getDescription() + " url:" + request.getUrl() + " isMainFrame=" + request.isForMainFrame());

            request.isForMainFrame();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // On API 23+ the WebResourceRequest overload already logged the error, so this legacy
            // overload logs only on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            LogUtils.e(TAG, "onReceivedError:" + errorCode + " description:" + description + " failingUrl:" + failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

            //点击首页出现第一次direct物理，第二次返回应该直接返回到首页，而非重定向的地址
            if (!"about:blank".equals(s)) {
                // lastLoadedUrl was set in onPageStarted. A different finished URL means the page
                // was redirected, so the new URL becomes the last loaded one.
                if (lastLoadedUrl != null && !lastLoadedUrl.equals(s)) {
                    loadSucceeded = false;
                    lastLoadedUrl = s;  //保存最后一次成功加载的页面
                    // Redirects are counted only before the first goBack, because goBack sets
                    // redirecting; after that, pages reached through history do not raise
                    // loadAttempts. Example: home A redirects to B, so loadAttempts goes from 0 to
                    // 1.
                    if(!redirecting) {
						loadAttempts++;
						LogUtils.i(TAG, "home page direct to :" + s + "  firstPageDirectUrlCount=" + loadAttempts);
					}
                }

                // Also called from onProgressChanged at 100, so a single page can report success
                // twice.
                onWebLoadedSuccess(webView);
            }

            LogUtils.i(TAG, "onPageFinished:" + s);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            LogUtils.e(TAG, "onReceivedHttpError:" + webResourceRequest.getUrl() + " " + webResourceResponse.getReasonPhrase());
        }

        // Any certificate error cancels that load instead of proceeding, and only the URL and
        // primary error are logged.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
            LogUtils.e(TAG, "onReceivedSslError:" + sslError.getUrl() + " ErrorCode:" + sslError.getPrimaryError());
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
            DialogAlertUtil.alert(view.getContext(), R.string.app_tip, message, R.string.alert_btn_yes, null);
            result.confirm();
            return true; //使用自定义的对话框来提示
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            retryCount = newProgress; //进度

            // Reaching 100 is treated as success even if onPageFinished has not fired yet.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                onWebLoadedSuccess(webView);
            } else {
                if (!isProgessBarHide()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                // Progress of 10 or less is taken as the start of a new load: the resource counter
                // is reset, pageLoaded is cleared and any pending blank check is dropped.
                if (newProgress <= 10) {
                    errorCode = 0;
                    pageLoaded = false;
                    webTimeoutHandler.removeMessages(2);
                }
                // Each progress step during loading pushes the timeout deadline back by
                // timeoutMillis, the same way resource requests do.
                if (!pageLoaded) {
                    webTimeoutHandler.removeMessages(1);
                    webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
                }
            }

            LogUtils.i(TAG, "onProgressChanged: " + newProgress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.i(TAG, "onConsoleMessage: " + consoleMessage.message() + " messageLevel:" + consoleMessage.messageLevel());

            String sourceId = consoleMessage.message() ;

            if (sourceId != null) {
                sourceId.contains(getResources().getString(R.string.network_error));
            }

            return super.onConsoleMessage(consoleMessage);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if(Build.VERSION.SDK_INT >= 21){
                boolean acceptMultiple = false;
                if(fileChooserParams.getMode() == 1){
                    acceptMultiple = true;
                }

                // Only the multi-Uri callback is passed here, so onActivityResult answers through
                // fileUploadCallbackMulti.
                showFileChooser(null, filePathCallback, acceptMultiple, fileChooserParams.getAcceptTypes());
                return true;
            }
            return false;
        }

        // These overloads have no @Override; they lead into showFileChooser with only the
        // single-Uri callback and never allow multiple files.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            String accept[] = new String[] { acceptType };
            showFileChooser(uploadMsg, null, false, accept);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            LogUtils.d(TAG, "onShowCustomView is call.");
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            LogUtils.d(TAG, "onHideCustomView is call.");
        }
    };

    @SuppressLint("NewApi")
    protected void showFileChooser(final ValueCallback<Uri> uploadMsg, final ValueCallback<Uri[]> filePathCallback, final boolean acceptMultiple, String[] acceptType) {

        // A callback still pending from an earlier chooser is answered with null first, so that
        // request is closed before it is replaced. Only one request of each kind is kept.
        if(fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
        }
        fileUploadCallback = uploadMsg;

        if(fileUploadCallbackMulti != null) {
            fileUploadCallbackMulti.onReceiveValue(null);
        }
        fileUploadCallbackMulti = filePathCallback;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        // EXTRA_ALLOW_MULTIPLE exists only from API 18, so on older releases the picker returns a
        // single file.
        if(acceptMultiple && Build.VERSION.SDK_INT >= 18) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        LogUtils.v("rroe", "accept type: " + ((acceptType == null || acceptType.length == 0) ? "null" : acceptType[0]));
        if (acceptType != null && acceptType.length > 0 && StringUtils.isNotBlank(acceptType[0])) {
            i.setType(acceptType[0]);
        } else {
            i.setType("image/*");
        }

        Intent chooserIntent = Intent.createChooser(i, WebViewUtil.getFileUploadPromptLabel());

        // onActivityResult does not check this request code, so any result delivered to the
        // fragment is passed to the pending callback.
        int FILE_SELECT_CODE = 0x124;
        startActivityForResult(chooserIntent, FILE_SELECT_CODE);
    }


    /**
     * openFileChooser 的文件选择回调
     */
    private android.webkit.ValueCallback<Uri> fileUploadCallback;
    /**
     * onShowFileChooser 的文件选择回调
     */
    private android.webkit.ValueCallback<Uri[]> fileUploadCallbackMulti;

    /**
     * Reads the salable-version flag from the current user held by UserService.
     */
    private boolean isSalableVersionEnabled() {
        return UserService.getInstance().getCurrentUser().isSalableVersionEnable();
    }

    /**
     * Polls for a blank WebView; checkBlankScreen runs it on a calculation pool thread.
     * pendingCount counts checks in a row that found the screen blank.
     */
    private void handleBlankScreen() {

        boolean isBlank = CommonUtils.isBlankScreen(webView);
        LogUtils.d(TAG, "web is blank page:" + isBlank);
        pendingCount += 1;
        if (isBlank) {
            // Checks 1 to 6 that find the screen blank schedule message 2 again in 2000 ms. The
            // 7th resets the count and sends message 1 immediately, so a page that stays blank is
            // handled like a timeout (network error).
            if (pendingCount < 7) {
                webTimeoutHandler.removeMessages(2);
                webTimeoutHandler.sendEmptyMessageDelayed(2, 2000);  //每2秒检查一次
            } else { //如果超时未成功，则判断网络错误
                // Resetting before sending lets the next blank series start counting from zero.
                pendingCount = 0;
                webTimeoutHandler.sendEmptyMessage(1);
            }
        } else {
            pendingCount = 0;
        }
    }

    /**
     * Differs from webView.canGoBack() only when the current page is the redirected home page:
     * then it returns false, so back leaves the shop instead of returning to the redirect source.
     */
    public boolean canGoBack() {
        String url = webView.getUrl();
        LogUtils.d(TAG, "current page url=" + url);
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (url == null || backForwardList == null) {
            return webView.canGoBack();
        }

        int pageCount = backForwardList.getSize();

        for (int i = 0; i < pageCount; i++) {
            LogUtils.d(TAG, "page[" + i + "].url=" + backForwardList.getItemAtIndex(i).getUrl());
        }

        LogUtils.d(TAG, "currentIndex=" + backForwardList.getCurrentIndex());

        // The history entry at position loadAttempts is where the home page ended after its
        // redirects. Example: A redirected to B gives loadAttempts = 1, history [A, B], index 2,
        // and item 1 is B.
        int index = loadAttempts + 1;

        // With a shorter history no redirect target can be checked, so the WebView's own answer is
        // used.
        if (pageCount >= index) { //历史记录足够时，根据历史记录判断
            WebHistoryItem historyItem = backForwardList.getItemAtIndex(index - 1);
            String historyUrl = null;
            if (historyItem != null) {
                historyUrl = historyItem.getUrl();
            }
            // The current URL counts as the home page when it equals the history URL or only adds
            // a query to it. Example: B?tab=2 matches B, so back is refused.
            if (url.equals(historyUrl) || url.startsWith(historyUrl + "?") || url.startsWith(historyUrl + "&")) {
                return false;
            }
        }

        return webView.canGoBack();
    }

    /**
     * Returning false makes shouldOverrideUrlLoading take over every navigation; a subclass can
     * return true to let the WebView navigate by itself.
     */
    protected Boolean isUrlOverrideDisabled() {
        return false;
    }

    @Override
    public void checkBlankScreen() {
        super.checkBlankScreen();
        ThreadPoolUtils.executeOnCalculation(this::handleBlankScreen);
    }

    /**
     * Takes the Context from webView, so it must run after setupWebView has assigned webView.
     */
    public void clearCookies() {
        Context context = webView.getContext();
        WebViewUtil.clearCookies(context);
    }

    @Override
    public void displayWebErrorInfo() {
        super.displayWebErrorInfo();
        LinearLayout errorInfo = rootView.findViewById(R.id.errorInfo);
        if (errorInfo.getVisibility() == LinearLayout.VISIBLE) {
            return;
        }
        errorInfo.setVisibility(LinearLayout.VISIBLE);

        TextView refreshBtn = errorInfo.findViewById(R.id.refreshBtn);
        TextView errorTip = errorInfo.findViewById(R.id.errorTip);

        TextView errorTip2 = errorInfo.findViewById(R.id.errorTip2);

        boolean isRestartMode = false;

        // A load that stopped at exactly 80 percent on a Huawei device turns the button into a
        // restart button; any other failure gets the normal refresh button.
        if (retryCount == 80 && AutoRunPermissionUtil.isHuawei()) { //华为设备加载停在80%时超时，提示重启应用
            refreshBtn.setText(R.string.web_restart_button);
            errorTip.setText(R.string.web_restart_info);
            errorTip2.setText(R.string.web_restart_info2);
            isRestartMode = true;
        } else {
            refreshBtn.setText(R.string.web_refresh_button);
            errorTip.setText(R.string.web_disopen);
            errorTip2.setText(R.string.web_retry_refresh);
        }

        boolean finalIsRestartMode = isRestartMode;
        // The restart choice is captured in finalIsRestartMode, because a lambda can only use
        // effectively final locals.
        refreshBtn.setOnClickListener(refreshBtn1 -> {
            if (finalIsRestartMode) {
                AppUtils.relaunchApp();
            } else {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.network_disconnect);
                } else {
                    // The refresh resets every load flag and counter so the new attempt starts as
                    // a first load, with the progress bar back at 10.
                    errorCode = -1;
                    retryCount = 0;
                    pendingCount = 0;
                    loadSucceeded = false;
                    loadFailed = false;
                    pageLoaded = false;
                    progressBar.setProgress(10);

                    webView.setVisibility(WebView.VISIBLE);
                    errorInfo.setVisibility(LinearLayout.GONE);

                    CommonWebViewUtil.clearCache(webView);

                    // The refresh goes back to the recorded home URL when there is one, not to the
                    // page that failed; before any page has started, it reloads the current one.
                    if (firstPageUrl != null) {
                        reloadFirstPageUrl(webView);
                    } else {
                        webView.reload();
                    }

                    //超时处理
                    webTimeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
                }
            }
        });

        // Stopping and hiding the WebView leaves only the error panel visible until the refresh
        // button is pressed.
        this.webView.stopLoading();

        this.webView.setVisibility(WebView.GONE);

    }

    /**
     * Setting redirecting stops onPageFinished from counting further redirects, and removing
     * message 2 keeps a blank check from the previous page from firing after the back step.
     */
    public void goBack() {
        if (!redirecting) {
            redirecting = true;
        }
        webTimeoutHandler.removeMessages(2);
        webView.goBack();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data != null) {
                // Each callback is answered once and then cleared, so showFileChooser will not
                // answer it again with null.
                if (fileUploadCallback != null) {
                    fileUploadCallback.onReceiveValue(data.getData());
                    fileUploadCallback = null;
                } else if (fileUploadCallbackMulti != null) {
                    Uri[] uris = null;
                    try {
                        // A single pick comes back as the data URI; a multiple pick from API 16
                        // comes back as ClipData with one URI per item. Example: three selected
                        // images give an array of three URIs.
                        if (data.getDataString() != null) {
                            uris = new Uri[]{Uri.parse(data.getDataString())};
                        } else {
                            // On API 16 and later, a result with neither a data URI nor ClipData
                            // leaves uris null.
                            if(Build.VERSION.SDK_INT >= 16){
                                if (data.getClipData() != null) {
                                    // handle multiple-selected files
                                    final int numSelectedFiles = data.getClipData().getItemCount();
                                    uris = new Uri[numSelectedFiles];
                                    for (int i = 0; i < numSelectedFiles; i++) {
                                        uris[i] = data.getClipData().getItemAt(i).getUri();
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    // Also runs when neither branch produced URIs or when parsing threw; the
                    // callback then gets null, which the WebView treats as no files chosen.
                    fileUploadCallbackMulti.onReceiveValue(uris);
                    fileUploadCallbackMulti = null;
                }

            }
        } else  {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            } else if (fileUploadCallbackMulti != null) {
                fileUploadCallbackMulti.onReceiveValue(null);
                fileUploadCallbackMulti = null;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.empty_menu, menu);
        // This throws if the inflated menu has no item or the item has no submenu.
        SubMenu shopMenu = menu.getItem(0).getSubMenu();
        shopMenu.add(0, MENU_ITEM_SHOP, MENU_ITEM_SHOP, getString(R.string.shop_menu_shop)).setIcon(R.drawable.orderlist);
        shopMenu.add(0, MENU_ITEM_ORDER, MENU_ITEM_ORDER, getString(R.string.shop_menu_order)).setIcon(R.drawable.shoplist);
        shopMenu.add(0, MENU_ITEM_SEARCH, MENU_ITEM_SEARCH, getString(R.string.shop_menu_search)).setIcon(R.drawable.search);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // webView is null after onDestroyView, so a destroyed view is always rebuilt rather than
        // reused.
        if (rootView != null && webView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_shop, container, false);
        webView = rootView.findViewById(R.id.webview);

        backButton = rootView.findViewById(R.id.back_btn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        titleView = rootView.findViewById(R.id.title);

        // The store settings come from the current template; without a store the title stays as
        // the layout gives it and no link is requested here.
        TemplateService templateService = TemplateService.getInstance();
        TemplateStore templateStore = templateService.getCurrentTemplate().getTemplateStore();

        FragmentActivity activity = getActivity();
        LogUtils.v(TAG, "onActivityCreated:" + activity);
        // Options menu callbacks are enabled only when the host can take this fragment's toolbar
        // as its action bar.
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar(rootView.findViewById(R.id.toolbar));
            setHasOptionsMenu(true);
        }

        // Must come before loadLinkParam, because the link callback uses webView.
        setupWebView();

        if (templateStore != null) {
            final String storeTitle = templateStore.getTitle();
            if (TextUtils.isEmpty(storeTitle)) {
                titleView.setText(R.string.title_name_shop);
            } else {
                titleView.setText(storeTitle);
            }
            // If the request fails, the error is only logged and nothing is loaded; the timeout
            // armed in setupWebView is what eventually shows the error panel.
            loadLinkParam(templateService, templateStore);
        }

        reloadPrimaryColor(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {

        if (webView != null) {

            // The cache is cleared only when no load succeeded, so a failed page is not served
            // again.
            if (!loadSucceeded) {
                CommonWebViewUtil.clearCache(webView);
            }

            // Loading an empty document and clearing history drops the current page before
            // destroy.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }

        // Balances the registration in setupWebView.
        if (netWorkStateReceiver != null) {
            getActivity().unregisterReceiver(netWorkStateReceiver);
        }

        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LogUtils.i(TAG, "onHiddenChanged:" + hidden);

        if (loadSucceeded && !hidden && this.webView != null) {
            if (NetworkUtils.isConnected()) {
                CommonWebViewUtil.clearCache(webView);
                reloadFirstPageUrl(webView);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtils.i(TAG, "menu select : " + item.getItemId());
        switch (item.getItemId()) {
            case MENU_ITEM_SHOP:
                ARouter.getInstance().build("/shop/PurchaseActivity").navigation();
                break;
            case MENU_ITEM_ORDER: {
                // Calls the page's own powerdude functions; the value they return is only logged.
                webView.evaluateJavascript("javascript:powerdude.orderList()"
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                                Logger.i("return : " + value);
                            }
                        });
            }
            break;
            case MENU_ITEM_SEARCH:

                webView.evaluateJavascript("javascript:powerdude.search()"
                        , new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                                Logger.i("return : " + value);
                            }
                        });

                break;
        }

        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The template store is not null-checked on this path, unlike in onCreateView.
        if (isVisibleToUser && !paramUrlLoaded ) {
            TemplateService templateService = TemplateService.getInstance();
            TemplateStore templateStore = templateService.getCurrentTemplate().getTemplateStore();
            loadLinkParam(templateService, templateStore);
        }
    }


    /**
     * On success onLinkParamLoaded builds and loads the URL; on failure logErrorCode only logs the
     * code and message.
     */
    private void loadLinkParam(TemplateService templateService, final TemplateStore templateStore) {
        templateService.getLinkParam(response -> onLinkParamLoaded(templateStore, response),
                (code, msg) -> logErrorCode(code, msg));
    }

    /**
     * Turns every response field except code and message into key=value and appends the result to
     * the store link. Example: {code:0, message:"ok", uid:"7", overtime:"20"} adds
     * uid=7&overtime=20, in the order keys() returns them.
     */
    private void onLinkParamLoaded(final TemplateStore templateStore, final JsonRestResponse response) {
        Iterator<String> keysIterator = response.keys();
        List<String> paramArr = new LinkedList<>();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            if ("code".equals(key)) continue;
            if ("message".equals(key)) continue;
            paramArr.add(key + '=' + response.optString(key));
        }
        try {
            // Values go in exactly as optString returns them; no encoding is applied here.
            String paramStr = StringUtils.append("&", paramArr.toArray(new String[0]));
            String paramUrl = StringUtils.appendUri(templateStore.getStoreLink(), paramStr);
            // The refreshWebView bridge is added before loadUrl, because the WebView exposes newly
            // added interfaces to the page only from the next load onward.
            webView.addJavascriptInterface(new RefreshWebView(webView, paramUrl, null), "refreshWebView");
            setFirstPageUrl(paramUrl, null);
            LogUtils.d(TAG, "WebView:paramUrl=" + paramUrl + " paramHeaderHs=" + null);

            // The overtime parameter is given in seconds. Example: overtime=20 gives 20000 ms,
            // while a zero or negative result falls back to 15000 ms.
            timeoutMillis = StringUtils.getUrlIntParam(paramUrl, "overtime") * 1000;
            if (timeoutMillis <= 0) {
                timeoutMillis = 15 * 1000;
            }

            // A URISyntaxException from appendUri skips the load and shows the invalid-URL toast
            // instead, leaving paramUrlLoaded false.
            webView.loadUrl(paramUrl);
            paramUrlLoaded = true;
        } catch (URISyntaxException e) {
            Log.e(TAG, e.getMessage(), e);
            displayToast(getString(R.string.shop_invalid_url));
        }
    }

    private static void logErrorCode(int code, String msg) {
        Log.e(TAG, "code:" + code + " msg:" + msg);
    }

    public class ShopCommentJsobject {

        private final WebView webView;

        public ShopCommentJsobject(WebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            return super.equals(obj);
        }

        @JavascriptInterface
        @Keep
        public void setTitle(final String title) {
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(title);
                }
            });
        }

        @JavascriptInterface
        @Keep
        public void share(String title, String desc, String iconUrl, String link) {
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showSharePopup(title, desc, iconUrl, link);
                }
            });
        }

        /**
         * INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
         * shift.
         */
        @JavascriptInterface
        @Keep
        public void showback(boolean isShow) {
            HandlerThreadUtils.runOnUIThread(() -> {
                if (isShow) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    // Hidden state; the button still exists and shows again on showback(true).
                    backButton.setVisibility(View.INVISIBLE);
                }
            });
        }

        @JavascriptInterface
        @Keep
        public void webviewBack() {
            HandlerThreadUtils.runOnUIThread(() -> {
                if (webView != null) {
                    webView.goBack();
                }
            });
        }

        @JavascriptInterface
        @Keep
        public void share(final String jsonBody) {
            HandlerThreadUtils.runOnUIThread(() -> showShareDialog(jsonBody));
        }

        /**
         * Both link helpers pass imgUrl as the thumbnail source and url as the shared page.
         */
        private void shareLinkToSession(final ZenmeToCommonShareDialog.ShareDataBean bean) {
            shareToWeChat(SendMessageToWX.Req.WXSceneSession, bean.title, bean.desc, bean.imgUrl, bean.url);
        }

        private void shareLinkToTimeline(final ZenmeToCommonShareDialog.ShareDataBean bean) {
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline, bean.title, bean.desc, bean.imgUrl, bean.url);
        }

        /**
         * 2发送给微信好友 3发送给微信朋友圈 7通过邮箱发送
         */
        private void onShareItemClicked(ZenmeToCommonShareDialog.ShareDataBean bean, int clickedItem) {
            // Item 2 and item 3 need WeChat and send from a work thread, because shareToWeChat
            // downloads the thumbnail. Item 7 does not depend on WeChat.
            switch (clickedItem) {
                case 2: {
                    if (AbstractCommonWebActivity.isWeChatIsAvailable(getContext())) {
                        HandlerThreadUtils
                                .runOnGlobalWorkThread(() -> shareLinkToSession(bean));
                    } else {
                        displayToast(getString(R.string.wechat_notinstall));
                    }
                }
                break;
                case 3: {
                    if (AbstractCommonWebActivity.isWeChatIsAvailable(getContext())) {
                        HandlerThreadUtils
                                .runOnGlobalWorkThread(() -> shareLinkToTimeline(bean));
                    } else {
                        displayToast(getString(R.string.wechat_notinstall));
                    }
                }
                break;
                case 7: {
                    // Rounds the price half-up to two decimals through its float text. Example:
                    // 12.345f becomes "12.345" and then "12.35"; 3f becomes "3.00".
                    final String price = new BigDecimal(Float.toString(bean.price)).divide(new BigDecimal(Integer.toString(1)), 2, BigDecimal.ROUND_HALF_UP).toString();
                    String body = "商品名称：" + bean.title
                            + "<br/>"
                            + "价格："
                            + price
                            + "<br/>" + bean.url;
                    // The mail body is HTML with <br/> breaks and goes out through the current
                    // chat server and IM user.
                    XHMailBizUtils.shareEmail(getContext(), ChatServerService.getInstance().getCurrentChatServer().getChatServerId(), UserService.getInstance().getCurrentUser().getImUser(), body);
                }
                break;
            }
            // The dialog is closed after any item, including ones no case handles, and the
            // dismissal is allowed after state has been saved.
            shareDialog.dismissAllowingStateLoss();
        }

        /**
         * Builds the share dialog from the page's JSON. Unparseable JSON gives a null bean and
         * nothing is shown.
         */
        private void showShareDialog(String jsonBody) {
            ZenmeToCommonShareDialog.ShareDataBean bean = GsonUtil.gsonToBean(jsonBody, ZenmeToCommonShareDialog.ShareDataBean.class);
            if (bean != null) {
                // When the page lists share entries, 7 is appended so the email entry is always
                // offered; when orders is null, the list is left unchanged.
                if (bean.orders != null) {
                    List<Integer> list = new ArrayList<>(Arrays.asList(bean.orders));
                    list.add(7);
                    bean.orders = list.toArray(new Integer[0]);
                }
                // Errors from building or showing the dialog appear as a toast holding the
                // exception message.
                try {
                    shareDialog = (new ZenmeToCommonShareDialog.Builder())
                            .addShareType(bean)
                            .setShareNoticeBoardType(5)
                            .setItemClickListener(clickedItem -> onShareItemClicked(bean, clickedItem)).build();
                    shareDialog.show(ShopFragment.this.getParentFragmentManager(), "");
                } catch (Exception e) {
                    displayToast(e.getMessage());
                }
            }
        }
    }

    /**
     * Returning false keeps the progress bar updating during loads; a subclass can return true to
     * stop those updates.
     */
    public boolean isProgessBarHide() {
        return false;
    }

    /**
     * Closes the popup only if it is still showing.
     */
    private static void dismissPopup(PopupWindow popupWindow, View view) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Fragment-level variants used by the popup; their url argument is the thumbnail image and
     * shareLinkUrl is the shared page.
     */
    private void shareLinkToSession(String title, String description, String url, String shareLinkUrl) {
        shareToWeChat(SendMessageToWX.Req.WXSceneSession, title, description, url, shareLinkUrl);
    }

    /**
     * Hands the WeChat share to a work thread, or shows a not-installed toast, and then closes the
     * popup either way.
     */
    private void onSessionShareClicked(String title, String description, String url, String shareLinkUrl, PopupWindow shareOutAppPop, View view) {

        if (AbstractCommonWebActivity.isWeChatIsAvailable(getContext())) {
            HandlerThreadUtils
                    .runOnGlobalWorkThread(() -> shareLinkToSession(title, description, url, shareLinkUrl));
        } else {
            displayToast(getString(R.string.wechat_notinstall));
        }

        // The popup closes before the share has been sent, because sending runs on the work
        // thread.
        if (shareOutAppPop.isShowing()) {
            shareOutAppPop.dismiss();
        }
    }

    private void shareLinkToTimeline(String title, String description, String url, String shareLinkUrl) {
        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline, title, description, url, shareLinkUrl);
    }

    private void onTimelineShareClicked(String title, String description, String url, String shareLinkUrl, PopupWindow shareOutAppPop, View view) {

        if (AbstractCommonWebActivity.isWeChatIsAvailable(getContext())) {
            HandlerThreadUtils
                    .runOnGlobalWorkThread(() -> shareLinkToTimeline(title, description, url, shareLinkUrl));
        } else {
            displayToast(getString(R.string.wechat_notinstall));
        }

        if (shareOutAppPop.isShowing()) {
            shareOutAppPop.dismiss();
        }
    }


    /**
     * Blocking: it may download the thumbnail, so the callers run it on a work thread. It returns
     * without sending if the fragment has no context.
     */
    private void shareToWeChat(final int wxSceneFlag, final String title, final String description, final String imageURL, final String shareLinkUrl) {
        if (getContext() == null) {
            return;
        }
        // Registers the app id with the WeChat API before each send.
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID_PLACEHOLDER");
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareLinkUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        Bitmap bmp = null;
        // An image URL that is blank, fails to download or does not decode leaves bmp null, so the
        // bundled share_wechat_null image is used instead.
        if (!StringUtils.isBlank(imageURL)) {
            try {

                URL url = new URL(imageURL);

                try (InputStream in = url.openStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_wechat_null);
        }

        // The thumbnail is always 120x120 and is stretched when the source is not square. The
        // source is recycled only when scaling returned a new bitmap, because createScaledBitmap
        // can return the same object.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        if (thumbBmp != bmp) {
            bmp.recycle();
        }

        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Maps the scene to 0 for a chat session and 1 for any other scene, which here is the
        // timeline. transaction uses the current time in milliseconds as a per-request tag.
        req.scene = wxSceneFlag == SendMessageToWX.Req.WXSceneSession ? 0 : 1;
        LogUtils.v("jdoe", "shareToOtherApp: ok" + title + ":" + description + ":" + shareLinkUrl);
        api.sendReq(req);
    }


    /**
     * Older share UI reached from the four-argument share bridge method: a bottom popup offering
     * WeChat chat or timeline.
     */
    @Deprecated
    private void showSharePopup(String title, String description, String url, String shareLinkUrl) {

        PopupWindow shareOutAppPop = new PopupWindow();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.wiget_shareoutapp_pop, null, false);
        shareOutAppPop.setContentView(view);

        // Outside touches and focus let a touch outside or the back key close the popup, and the
        // li_null area closes it as well.
        shareOutAppPop.setOutsideTouchable(true);
        shareOutAppPop.setAnimationStyle(R.style.AnimBottom);
        shareOutAppPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shareOutAppPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        shareOutAppPop.setFocusable(true);

        View liNull = view.findViewById(R.id.li_null);
        liNull.setOnClickListener(view1 -> dismissPopup(shareOutAppPop, view1));

        View tvWx = view.findViewById(R.id.tv_wx);
        tvWx.setOnClickListener(view12 -> onSessionShareClicked(title, description, url, shareLinkUrl, shareOutAppPop, view12));

        View tvFriendZone = view.findViewById(R.id.tv_friendzone);
        tvFriendZone.setOnClickListener(view13 -> onTimelineShareClicked(title, description, url, shareLinkUrl, shareOutAppPop, view13));

        // Anchored to rootView, so the fragment's view must exist when the page calls share.
        shareOutAppPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

}
