/*
 * Hosts a web page in a Tencent X5 WebView and links it to native share, scan, copy and QR
 * actions. initWebView registers a $xiaohui bridge and loads a login URL fetched on an io thread.
 * After each page load the page is asked to call showMore. That call toggles the toolbar's more
 * group and re-reads share info from the page into the share fields. The share dialog and the
 * options menu then read those fields when clicked. The menu's code action asks the page for scan
 * info and opens ScanActivity.
 */
package zenmeto.cn.xiaohui.user;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractWebJsObjectPresenter;
import zenmeto.cn.xiaohui.cloudaccount.CommonWebJsObjectInjector;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.adapter.OnecludZoneShareItemAdapter;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WXShareUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/cloud/space")
public class ZenmetoZoneActivity extends BaseNeedLoginBizActivity {

    /**
     * Bound in onCreate before initWebView; the methods below assume these views are set.
     */
    WebView webView;
    Toolbar toolbar;
    TextView titleText;

    /**
     * These fields stay null until parseShareInfo reads valid JSON from the page, and menu actions
     * read whatever values they hold at click time.
     */
    private String shareTitle, shareDescription, shareThumbUrl, shareOuterUrl, shareInnerUrl, localThumbPath;
    private ZenmeToShareDialog shareDialog;
    private View rootView;
    /**
     * Set only when the login URL loads; onBackPressed checks it to decide whether to rewind
     * history.
     */
    private String currentUrl;

    /**
     * Exposed to page script as $xiaohui, so these methods are called by the page. View work is
     * routed through runOnUiThread in onShowMoreChanged.
     */
    public class JsObject extends CommonWebJsObjectInjector {
        public JsObject(AbstractWebJsObjectPresenter presenter) {
            super(presenter);
        }

        @JavascriptInterface
        @Keep
        public void download(String videoDownloadUrl, final @SuppressWarnings("unused") String call) {
            LogUtils.v("mike", "videoDownloadUrl: " + videoDownloadUrl);
            // Hands the URL to whichever app handles ACTION_VIEW, so the download happens outside
            // this WebView.
            Uri uri = Uri.parse(videoDownloadUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ZenmetoZoneActivity.this.startActivity(intent);
        }

        @JavascriptInterface
        @Keep
        public void getResource(String html) {
            LogUtils.v("mike", "html: " + html);
        }

        /**
         * Called by the page to show or hide the more menu.
         */
        @JavascriptInterface
        @Keep
        public void showMore(boolean isShow) {
            LogUtils.v("mike", "showMore: " + isShow);
            // This starts the share-info chain: onShowMoreChanged switches to the UI thread, then
            // updateMoreMenu toggles the menu and asks the page for share info.
            onShowMoreChanged(isShow);

        }


    }


    /**
     * Runs after every successful share-info parse. localThumbPath changes only on success, so
     * after a failure it can still hold an earlier thumbnail's path.
     */
    private void downloadThumbnail() {
        OneSpaceService.getInstance().downloadImg(shareThumbUrl, new OneSpaceService.ImageDownLoadListener() {
            @Override
            public void onComplete(String filePath) {
                LogUtils.v("mike", "download: suc" + filePath);
                localThumbPath = filePath;
            }

            @Override
            public void onFail(String msg) {
                LogUtils.v("mike", "download: fail" + msg);
            }
        });
    }

    /**
     * Forward path for share item 0. It needs a non-blank title from the page, then asks the page
     * for scan info to add its fileId to the inner link.
     */
    private void requestScanInfo() {
        String title = shareTitle;
        if (StringUtils.isBlank(title)) {
            displayToast(getString(R.string.getforward_datanull));
            return;
        }
        // A blank or null description becomes the empty string.
        String description = StringUtils.isBlank(shareDescription) ? "" : shareDescription;

        webView.evaluateJavascript("javascript:window.xiaohui.getScanInfo();",
                scanInfo -> startShareFromWeb(title, description, scanInfo)
        );
    }

    /**
     * Returns "" for blank input, for the text "null" that a null script result arrives as, and
     * for JSON that fails to parse. Otherwise it returns fileId, or "" when that key is missing.
     */
    private String parseFileId(String scaninfoStr) {
        if (StringUtils.isBlank(scaninfoStr) || "null".equals(scaninfoStr)) {
            return "";
        }
        try {
            // Script results arrive JSON-encoded, with escaped quotes inside outer quotes.
            // Removing every backslash and the first quote turns "{\"fileId\":\"7\"}" into
            // {"fileId":"7"} followed by the leftover closing quote.
            String dataStr = scaninfoStr.replaceAll("\\\\", "").replaceFirst("\"", "");
            LogUtils.v("mike substring", dataStr);
            JSONObject object = new JSONObject(dataStr);
            return object.optString("fileId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scan path from the menu: reads fileId and chatServerApi from the page's scan info and opens
     * ScanActivity in "old_space" mode. A blank result or a "null" result does nothing.
     */
    private void handleScanInfo(String scanInfo) {
        if (StringUtils.isBlank(scanInfo) || "null".equals(scanInfo)) {
            return;
        }
        LogUtils.v("mike", "onReceiveValue: scaneinfo");
        try {
            String dataStr = scanInfo.replaceAll("\\\\", "").replaceFirst("\"", "");
            LogUtils.v("mike substring", dataStr);
            JSONObject object = new JSONObject(dataStr);
            String fileId = object.optString("fileId");
            String chatServerId = object.optString("chatServerApi");
            LogUtils.v("mike", "onReceiveValue: fileId " + fileId + "chatserverId " + chatServerId);
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("type", "old_space");

            intent.putExtra("fileid", fileId);
            try {
                // chatServerApi is URL-encoded before it goes into the extra. The catch branch
                // uses the platform-default encoder if UTF-8 is reported as unsupported.
                String enco = URLEncoder.encode(chatServerId, "UTF-8");
                intent.putExtra("scan_chatserver_api", enco);
            } catch (UnsupportedEncodingException e) {
                String enco = URLEncoder.encode(chatServerId);
                intent.putExtra("scan_chatserver_api", enco);

            }
            // ScanActivity starts only from the callback passed to the camera status check, so it
            // opens only when that check invokes it.
            checkMeetingAndVideoCallCameraStatusBridge(()->startIntent(intent));


        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.v("mike", "onReceiveValue: fileId " + e);


        }
    }


    @NonNull
    private String getResourceScript() {
        return "javascript:" + "window.xiaohui.getResource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');";
    }

    @NonNull
    private String getShareInfoScript() {
        return "javascript:" + "window.xiaohui.getShareInfo();";
    }

    @NonNull
    private String getShowMoreScript() {
        // Calls showMore only when both window.xiaohui and its showMore exist, so pages without
        // them don't raise a script error.
        return "javascript:" + "if (window.xiaohui != null || window.xiaohui != undefined) {" +
                "  if (window.xiaohui.showMore != null || window.xiaohui.showMore != undefined)" +
                "  window.xiaohui.showMore();}";
    }

    /**
     * Fields are overwritten only when the JSON parses. A missing key becomes "" through
     * optString, so a later page can blank a field. Every successful parse starts a thumbnail
     * download.
     */
    private void parseShareInfo(String shareInfo) {
        if (StringUtils.isBlank(shareInfo) || "null".equals(shareInfo)) {
            return;
        }

        try {

            String dataStr = shareInfo.replaceAll("\\\\", "").replaceFirst("\"", "");
            JSONObject object = new JSONObject(dataStr);
            LogUtils.v("mike", "onReceiveValue: dataStr" + dataStr);
            shareTitle = object.optString("title");
            shareDescription = object.optString("description");
            shareThumbUrl = object.optString("thumbUrl");
            shareOuterUrl = object.optString("shareOuterUrl");
            shareInnerUrl = object.optString("shareInnerUrl");
            downloadThumbnail();

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.v("mike", "onReceiveValue: " + e.toString());
        }
    }

    private void handleShareInfo(String shareInfo) {
        parseShareInfo(shareInfo);

    }

    private void updateMoreMenu(boolean isShow) {
        // When the more group is shown, the title's right margin is 0; when it is hidden, the
        // margin is 50dp, which is 150px at density 3.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        if (isShow) {
            toolbar.getMenu().setGroupVisible(R.id.group_more, true);
            lp.rightMargin = 0;
        } else {
            toolbar.getMenu().setGroupVisible(R.id.group_more, false);
            lp.rightMargin = DensityUtils.dp2px(this, 50);

        }
        titleText.setLayoutParams(lp);
        // Each toggle also re-reads share info, so the share fields follow whichever page last
        // called showMore.
        webView.evaluateJavascript(getShareInfoScript(), this::handleShareInfo);


    }

    private void startShareFromWeb(String title, String description, String scanInfo) {
        // With fileId 7, appendUri adds "fileId=7" to shareInnerUrl; an empty fileId still adds
        // "fileId=". On URISyntaxException the bare inner URL is used.
        String fileId = parseFileId(scanInfo);
        String url;
        try {
            url = StringUtils.appendUri(shareInnerUrl, "fileId=" + fileId);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            url = shareInnerUrl;
        }
        String thumbUrl = shareThumbUrl;
        ShareConversationListActivity.startFromWeb(mContext, title, description, url, thumbUrl, 291);
    }

    private void startIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * Runs on the main thread because of observeOn; currentUrl marks the starting page for
     * onBackPressed.
     */
    private void onLoginUrlLoaded(String url) throws Exception {
        LogUtils.v("mike", "loginZenmetoSpace onNext: " + url);
        currentUrl = url;
        webView.loadUrl(url);
    }

    private void onLoginError(Throwable throwable) throws Exception {
        LogUtils.v("mike", "loginZenmetoSpace onError: " + throwable.getLocalizedMessage());
        displayToast(throwable.getLocalizedMessage());
    }

    /**
     * Completes right after the one value, so the subscription ends with the first URL.
     */
    private static void emitUrl(Observer<? super String> observer, String url) {
        observer.onNext(url);
        observer.onComplete();
    }

    /**
     * Only the message goes into the Throwable, which onLoginError shows as a toast.
     */
    private static void emitError(Observer<? super String> observer, int errorCode, String errorMsg) {
        observer.onError(new Throwable(errorMsg));
    }

    private static void fetchZenmeToUrl(Observer<? super String> observer) {
        // Runs on an io thread because of subscribeOn; the service answers through either the URL
        // callback or the error callback.
        OneSpaceService.getInstance().getZenmeToUrl(callback -> emitUrl(observer, callback), (code, msg) -> emitError(observer, code, msg));
    }

    private void handleRequestScanResult(String scanInfo) {
        handleScanInfo(scanInfo);
    }

    private void initWebView() {

        WebViewUtil.initWebView(webView, null);
        // Remote content debugging is on only when the app's flags mark it debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Presenter behind the bridge. Only copy, qrCode, openBrowser, savePromotionQRCode,
        // evaluateJs and the lifecycle getters do work; the other overrides are empty.
        webView.addJavascriptInterface(new JsObject(new AbstractWebJsObjectPresenter() {

            private void evaluate(String javaScript) {
                webView.evaluateJavascript("javascript:" + javaScript, result -> logResult(result));
            }

            // the script result is ignored
            private void logResult(String result) {
            }

            @Override
            public void copy(String url) {
                // A blank URL from the page means the WebView's current URL.
                url = StringUtils.isBlank(url) ? webView.getUrl() : url;

                CommonUtils.copy(getApplicationContext(), url);

                shortToast("复制成功");

            }

            @Override
            public void qrCode(String url) {
                url = StringUtils.isBlank(url) ? webView.getUrl() : url;
                QrVideoPlayDialog.newInstance(url).show(getSupportFragmentManager(), "");
            }

            @Override
            public void openBrowser(String url) {
                openUrl(url);
            }

            @Override
            public void savePromotionQRCode(String data) {
                // data is base64-encoded image bytes. The save counts as a success when save2Album
                // returns non-null.
                Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(data));
                boolean success = null != ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                if (success) {
                    ToastUtil.getInstance().showToast(zenmeto.cn.xiaohui.user.R.drawable.icon_msg_success, this.getContext().getString(R.string.common_save_success));
                } else {
                    ToastUtil.getInstance().showToast(zenmeto.cn.xiaohui.user.R.drawable.icon_msg_failed, this.getContext().getString(R.string.common_save_failed));
                }
            }

            @Override
            public boolean isDestroyed() {
                return ZenmetoZoneActivity.this.isDestroyed();
            }

            @Override
            public void hideToolbarBack() {

            }

            @Override
            public void showCloseBtn() {

            }

            @Override
            public void hideCloseBtn() {

            }

            @Override
            public void reloadPrimaryColor(String color) {

            }

            @Override
            public void showShareView() {

            }

            @Override
            public void webViewGoBack() {

            }

            @Override
            public void setTitleText(String text) {

            }

            @Override
            public void setTitleTextColor(int color) {

            }

            @Override
            public void showToolbarBack() {

            }

            @Override
            public void evaluateJs(String javaScript) {
                // Posting to the WebView queues the evaluation on the view's thread, so callers
                // from the bridge don't touch the view directly.
                webView.post(() -> evaluate(javaScript));
            }

            @Override
            public Activity getContext() {
                return ZenmetoZoneActivity.this;
            }

            @Override
            public void showLongClickDialog(String url) {

            }
        }), "$xiaohui");
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > 21) {
            // 2: mixed content compatibility mode
            webView.getSettings().setMixedContentMode(2);
        }
        webView.setWebViewClient(new WebViewClient() {


            private void injectShowMoreScript() {
                webView.evaluateJavascript(getShowMoreScript(), result -> logResult(result));
            }

            private void logResult(String result) {
                LogUtils.v("mike", "onReceiveValue: " + result);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, the page is asked to report through showMore whether
                // the more group should show.
                webView.post(this::injectShowMoreScript);


            }

            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();

            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.v("mike", "onConsoleMessage: " + consoleMessage.message() + "messageLevel:" + consoleMessage.messageLevel() + "linenum:" + consoleMessage.lineNumber());


                return super.onConsoleMessage(consoleMessage);
            }
        });
        // Fetch the login URL on io and load it on the main thread; on failure, a toast shows the
        // error message.
        Disposable disposable = createZenmeToUrlObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginUrlLoaded, this::onLoginError);

        // Kept in compositeDisposable together with the activity's other subscriptions.
        compositeDisposable.add(disposable);
    }

    private void openInBrowser() {
        openUrl(null);
    }

    private void openUrl(String url) {
        // A null or blank URL falls back to the current page; openInBrowser relies on this by
        // passing null.
        url = StringUtils.isNotBlank(url) ? url : webView.getUrl();
        Uri uri = Uri.parse(url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(i);
    }

    private Observable<String> createZenmeToUrlObservable() {
        return Observable.<String>unsafeCreate(ZenmetoZoneActivity::fetchZenmeToUrl);
    }

    /**
     * Makes the same page call as requestScanInfo, but the result goes to ScanActivity instead of
     * the forward screen.
     */
    private void requestScanFromMenu() {
        webView.evaluateJavascript("javascript:window.xiaohui.getScanInfo();",
                this::handleRequestScanResult);
    }


    /**
     * Positions match the ids given to the share items in onCreate: forward, notice, WeChat
     * friends, Moments, copy URL, QR code and browser.
     */
    private void onShareItemClick(int position) {
        switch (position) {

            case 0:
                requestScanInfo();
                break;

            case 1:
                // Publishing a notice needs both the current user's permission flag and a
                // non-blank share title; cases 2 to 6 check neither.
                boolean isCompanyNoticeAddEnable = UserService.getInstance().getCurrentUser().isCompanyNoticeAddEnable();
                if (!isCompanyNoticeAddEnable) {
                    showToast("您还没有权限发布哦！");
                    return;
                }
                String title = shareTitle;
                if (StringUtils.isBlank(title)) {
                    displayToast(getString(R.string.getshare_datanull));
                    return;
                }
                String url = shareInnerUrl;
                String thumbUrl = shareThumbUrl;

                NoticeBoardPublishActivity.startCommonShare(this, thumbUrl, url, title, 4);
                break;

            case 2:
                // Cases 2 and 3 differ only in the last argument to shareToOtherApp.
                WXShareUtils.shareToOtherApp(mContext, shareTitle, shareDescription, shareThumbUrl, shareOuterUrl, 0);
                break;

            case 3:
                WXShareUtils.shareToOtherApp(mContext, shareTitle, shareDescription, shareThumbUrl, shareOuterUrl, 1);
                break;

            case 4:
                CommonUtils.copy(getApplicationContext(), shareInnerUrl);
                showToast("复制链接成功");
                break;

            case 5:
                // Encodes the inner share URL as it stands. Unlike the bridge's qrCode, a blank
                // value does not fall back to the page URL.
                QrVideoPlayDialog.newInstance(shareInnerUrl).show(getSupportFragmentManager(), "");
                break;

            case 6:
                openInBrowser();
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // At history index 3, goBackOrForward(-3) jumps straight to entry 0. At index 0, or before
        // the login URL has loaded, default back handling runs.
        int historyIndex = webView.copyBackForwardList().getCurrentIndex();
        if (currentUrl != null && historyIndex > 0) {
            webView.goBackOrForward(-historyIndex);
        } else {
            super.onBackPressed();

        }
    }

    public void onClicks(View view) {
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        rootView = LayoutInflater.from(this).inflate(R.layout.activity_zenmeto_zone, null, false);
        setContentView(rootView);
        webView = findViewById(R.id.webview);
        toolbar = findViewById(zenmeto.cn.xiaohui.user.R.id.toolbar);
        titleText = findViewById(R.id.title_txt);
        // The back arrow goes through onBackPressed, so it rewinds web history the same way as the
        // system back key.
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);

        setSupportActionBar(toolbar);
        titleText.setText(R.string.zenmeto_space);

        // The share dialog is built after the WebView starts loading, and its listener reads the
        // share fields only when an item is clicked.
        initWebView();

        shareDialog = new ZenmeToShareDialog.Builder()
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_raise_transfer, "转发", 0))
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_raise_companynotice, "公告", 1))
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_railse_weichat, "微信好友", 2))
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_railse_moments, "朋友圈", 3))
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_raise_copylink, "复制URL", 4))
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_raise_qrcode, "生成二维码", 5))
                .addShareItem(new OnecludZoneShareItemAdapter.ShareItem(R.drawable.icon_railse_browser, "浏览器打开", 6))
                .setItemClickListener(this::onShareItemClick).build();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clickurl_web_menu_new, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading stops before the WebView is destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu_share opens the share dialog and menu_code starts the scan path. Other ids go to
        // the superclass, and handled ids return true.
        switch (item.getItemId()) {
            case R.id.menu_share:
                shareDialog.show(getSupportFragmentManager(), "");
                break;

            case R.id.menu_code:
                requestScanFromMenu();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Called from the bridge's showMore. View updates are posted to the main thread, and an
     * exception from posting is only logged.
     */
    void onShowMoreChanged(boolean isShow) {
        try {
            runOnUiThread(() -> updateMoreMenu(isShow));
        } catch (Exception e) {
            LogUtils.v("mike exception", e.toString());
        }

    }
}
