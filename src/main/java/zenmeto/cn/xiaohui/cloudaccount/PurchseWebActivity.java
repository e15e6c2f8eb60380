/*
 * Shows a purchase page in a Tencent X5 WebView and lets the page drive native UI through a
 * JavaScript bridge registered as "powerbabe". onCreate binds the toolbar views, wipes cookies
 * through initWebView, then loads the URL from the "url" extra. Later http and https navigations
 * are reloaded in the same view with extra headers from XhAppUtils, and other schemes are handed
 * to the system. A page call to share opens a bottom popup whose buttons run shareToWeChat on a
 * worker thread, where the thumbnail is downloaded and the request is sent to WeChat. The back key
 * walks the page history before the activity closes.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import zenmeto.cn.xiaohui.utils.XhAppUtils;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

@Route(path = "/cloudaccount/PurchseWebActivity")
public class PurchseWebActivity extends BaseNeedLoginBizActivity {
    /**
     * Bound in onCreate before any page loads, because the bridge methods change titleText and
     * toolbarBack.
     */
    WebView webView;
    ProgressBar progressBar;
    Toolbar toolbar;
    LinearLayout toolbarBack;
    TextView titleText;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(boolean clearCookies) {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);


        // 允许 https 页面加载 http 资源
        if (Build.VERSION.SDK_INT > 21) {
            webSettings.setMixedContentMode(2);
        }
        ShopCommentJsobject detailWapActivityJsobject = new ShopCommentJsobject(webView);
        // Exposes share, setTitle, showback and webviewBack to page scripts under the name
        // powerbabe on the window object.
        webView.addJavascriptInterface(detailWapActivityJsobject, "powerbabe");

        // Appends ";xiaohui" to the default user agent instead of replacing it, so the usual
        // browser identification is kept.
        webSettings.setUserAgent(webSettings.getUserAgentString() + ";"+"xiaohui");

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Any certificate error cancels the load instead of continuing with it.
                handler.cancel();
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        Map<String, String> extraHeaders = XhAppUtils.getShopWebviewReferer();
                        webView.loadUrl(url, extraHeaders);
                        return true;
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.v("mike", "onConsoleMessage: " + consoleMessage.message()+"messageLevel:"+consoleMessage.messageLevel());
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again with that progress.
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
                else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        if (clearCookies) {
            clearCookies();
        }
    }


    /**
     * Runs on a worker thread because it may download the thumbnail over the network. shareWhere 0
     * targets a chat and any other value the timeline; detailUrl is the link the card opens and
     * shoUrl is the image source.
     */
    private void shareToWeChat(int shareWhere, String title, String desc,
                               String shoUrl,
                               String detailUrl) {
        final IWXAPI api = WXAPIFactory.createWXAPI(this,
                "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = detailUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = desc;
        Bitmap bmp = null;

        // A blank or unreachable image URL, or a stream BitmapFactory cannot decode (it returns
        // null), falls back to the bundled share_wechat_null drawable.
        if (!StringUtils.isBlank(shoUrl)) {
            try {
                URL url = new URL(shoUrl);
                try (InputStream in = url.openStream()) {
                    bmp = BitmapFactory.decodeStream(in);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(getResources(),
                    R.drawable.share_wechat_null);
        }
        // The thumbnail is always 120x120, whatever the source's aspect ratio, so a 600x300 image
        // is squashed. createScaledBitmap can return the same object when the size already
        // matches, which is why the source is recycled only when a new bitmap was made.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.setThumbImage(thumbBmp);

        // 0 分享给好友，其他分享到朋友圈
        int mTargetScene = SendMessageToWX.Req.WXSceneSession;
        if (shareWhere != 0) {
            mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id of the request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = mTargetScene;

        LogUtils.v("mike","shareToOtherApp: ok"+title+":"+desc+":"+detailUrl);
        api.sendReq(req);
    }

    /**
     * Called on the UI thread from the bridge; the four strings come straight from the page and
     * are captured by each button handler. Being focusable and outside-touchable lets a tap
     * outside the popup or the back key close it.
     */
    private void showSharePopup(String title, String desc, String shoUrl, String detailUrl) {
        PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.wiget_shareoutapp_pop, null, false);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        int popupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setFocusable(true);

        // The li_null area only closes the popup.
        view.findViewById(R.id.li_null).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        view.findViewById(R.id.tv_wx).setOnClickListener(new NoDoubleClickListener() {

            private void shareToSession(String title, String desc, String shoUrl, String detailUrl) {
                shareToWeChat(0, title, desc, shoUrl, detailUrl);
            }

            @Override
            public void noDoubleClick(View v) {
                // WeChat presence is checked on the UI thread, and the share itself is posted to a
                // global worker thread so the thumbnail download does not block the UI. The popup
                // is dismissed either way, after the toast if WeChat is missing.
                if (AbstractCommonWebActivity.isWeChatIsAvailable(PurchseWebActivity.this)) {
                    HandlerThreadUtils.runOnGlobalWorkThread(() -> shareToSession(title, desc, shoUrl, detailUrl));
                } else {
                    displayToast(getString(R.string.wechat_notinstall));
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_friendzone).setOnClickListener(new NoDoubleClickListener() {

            private void shareToTimeline(String title, String desc, String shoUrl, String detailUrl) {
                shareToWeChat(1, title, desc, shoUrl, detailUrl);
            }

            @Override
            public void noDoubleClick(View v) {
                // Same flow as the chat button, but shareWhere 1 sends to the timeline.
                if (AbstractCommonWebActivity.isWeChatIsAvailable(PurchseWebActivity.this)) {
                    HandlerThreadUtils.runOnGlobalWorkThread(() -> shareToTimeline(title, desc, shoUrl, detailUrl));
                } else {
                    displayToast(getString(R.string.wechat_notinstall));
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge of the window that
        // holds webView.
        popupWindow.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
    }

    public class ShopCommentJsobject {

        private WebView webView;

        public ShopCommentJsobject(WebView webView) {
            this.webView = webView;
        }

        @Keep
        @JavascriptInterface
        public void share(String title, String desc, String shoUrl, String detailUrl) {
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showSharePopup(title, desc, shoUrl, detailUrl);
                }
            });
        }

        @Keep
        @JavascriptInterface
        public void setTitle(final String title) {
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    titleText.setText(title);
                }
            });
        }

        @Keep
        @JavascriptInterface
        public void showback(boolean isShow) {
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if(isShow){
                        toolbarBack.setVisibility(View.VISIBLE);
                    }else{
                        toolbarBack.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        @Keep
        public void webviewBack(){
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (webView!=null){
                        webView.goBack();
                    }
                }
            });
        }
    }

    /**
     * Wipes every cookie in the X5 store. API 22 and later removes them asynchronously and then
     * flushes to storage. Older versions go through CookieSyncManager, which is created first and
     * synced afterwards so the removal is written out.
     */
    public void clearCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * Wired only to the toolbar back area; it closes the screen at once and skips any page
     * history.
     */
    public void onClicks(View v) {
        if(v.getId() == R.id.toolbar_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide toolbar_back, title_txt, toolbar, webView and progressBar;
        // initWebView looks up the last two again.
        setContentView(R.layout.activity_screen_look_x5_web);
        toolbarBack = (LinearLayout)this.findViewById(R.id.toolbar_back);
        titleText = (TextView)findViewById(R.id.title_txt);
        toolbar = findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        toolbarBack.setOnClickListener(this::onClicks);
        setSupportActionBar(toolbar);
        String url = getIntent().getStringExtra("url");
        // Default title; a page can replace it through the bridge's setTitle.
        titleText.setText(R.string.purchase_list);
        initWebView(true);
        // This first load goes out without the extra headers that shouldOverrideUrlLoading adds to
        // later navigations.
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The page is blanked, its history cleared and the view detached from its parent
            // before destroy, so nothing is still shown or attached when it is released; the field
            // is then set to null.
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
        // Back first walks the page history, and only when nothing is left does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
