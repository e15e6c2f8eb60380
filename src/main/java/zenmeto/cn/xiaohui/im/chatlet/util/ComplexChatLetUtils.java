/*
 * Hosts a chatlet web page in a WebView and connects it to native features. The constructor looks
 * up the chatlet type. A punch-card chatlet gets the app's location client, and the user is sent
 * to the GPS settings if GPS is off; a notice chatlet only sets a flag. bindHost must come next:
 * it takes the progress bar and WebView from the host, configures the WebView, registers the JS
 * bridge and starts assistant location. The load methods then fill the page, and clearWebView
 * tears it down.
 */
package zenmeto.cn.xiaohui.im.chatlet.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GPSPermissionUtils;

import java.net.MalformedURLException;
import java.net.URL;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractWebJsObjectPresenter;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.ComplexChatLetJsObject;
import zenmeto.cn.xiaohui.im.chatlet.IComplexChatLetHost;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.baidu.H5LocationClient;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.QrVideoPlayDialog;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComplexChatLetUtils {
    private static final String TAG = "ComplexChatLetUtils";
    /**
     * 考勤
     */
    private static final String PUNCH_CARD_CHATLET_TYPE = "PunchCardChatlet";
    /**
     * 通知
     */
    private static final String NOTICE_CHATLET_TYPE = "NoticeChatlet";
    /** 打开 GPS 设置页的请求码 */
    private static final int REQUEST_CODE_OPEN_GPS = 1017;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set only for punch-card chatlets and null otherwise, which is why every use of it is
     * null-checked.
     */
    private H5LocationClient locClient;
    private ComplexChatLetJsObject jsObject;
    /**
     * Stays null until bindHost runs; the bridge's isDestroyed and the jsObject constructor both
     * read it.
     */
    private IComplexChatLetHost host;
    private BaseNeedLoginBizActivity topActivity;
    private String chatLetId;
    private boolean isPunchCardChatlet;//是否是考勤ChatLet
    private boolean isNoticeChatlet;//是否是通知ChatLet

    private void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * initWebView relies on topActivity and chatLetId from the constructor and on progressBar, so
     * setProgressBar must run first. Location starts only when a client exists, that is, for
     * punch-card chatlets.
     */
    private void setWebView(WebView webView) {
        this.webView = webView;
        initWebView(webView, topActivity, chatLetId);
        if (locClient != null) {
            locClient.startAssistantLocation(webView);
        }
    }

    public ComplexChatLetUtils(String chatLetId, BaseNeedLoginBizActivity activity) {
        this.chatLetId = chatLetId;
        this.topActivity = activity;
        initChatletType();
    }

    private void initChatletType() {
        String chatletType = AccessDescriptorService.getInstance().getChatletType(this.chatLetId);
        if (PUNCH_CARD_CHATLET_TYPE.equals(chatletType)) {

            this.isPunchCardChatlet = true;
            locClient = XiaohuiApp.getApp().getLocClient();
            // If GPS is off, the settings page opens with REQUEST_CODE_OPEN_GPS. Its result
            // reaches onActivityResult, which forwards every request code unfiltered.
            if (!GPSPermissionUtils.isOPen(topActivity)) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                topActivity.displayToast("小慧不能确定你的位置，请在位置设置中打开GPS和无线网络");
                topActivity.startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
            }
        } else if(NOTICE_CHATLET_TYPE.equals(chatletType)){
            this.isNoticeChatlet = true;
        }
    }

    private void initWebView(WebView webView, Context context, String chatLetId) {
        // The progressBar field is passed here, so it must already be set. The page-finished
        // callback only logs the URL.
        WebViewUtil.init(webView, progressBar, ComplexChatLetUtils::onPageFinished);
        // host is read at this point, so bindHost assigns it before calling setWebView; otherwise
        // the bridge would get null.
        jsObject = new ComplexChatLetJsObject(chatLetId, host, new AbstractWebJsObjectPresenter() {
            @Override
            public void qrCode(String url) {
                // A blank argument falls back to the URL of the page currently shown.
                if (StringUtils.isBlank(url)) {
                    url = webView.getUrl();
                }
                QrVideoPlayDialog qrVideoPlayDialog = QrVideoPlayDialog.newInstance(url);
                qrVideoPlayDialog.show(topActivity.getSupportFragmentManager(), "");
            }

            @Override
            public void copy(String url) {
                if (StringUtils.isBlank(url)) {
                    url = webView.getUrl();
                }
                CommonUtils.copy(topActivity, url);
                shortToast("复制成功");
            }

            @Override
            public void webViewGoBack() {
                if (!isDestroyed()) {
                    webView.goBack();
                }
            }

            @Override
            public void openBrowser(String url) {
                ComplexChatLetUtils.this.openUrl(url);
            }

            @Override
            public void evaluateJs(String js) {
                LogUtils.i(TAG, "ChatLet evaluateJs " + js);
                // evaluateJs may be called off the UI thread, so the call is posted to the
                // WebView, and evaluateJavascript runs there with a "javascript:" prefix.
                WebView view = webView;
                view.post(()->this.evaluateJsWithCallback(view, js));

            }

            @Override
            public boolean isDestroyed() {
                return host.isDestroy();
            }

            @Override
            public Activity getContext() {
                return topActivity;
            }

            @Override
            public void savePromotionQRCode(String base64Bitmap) {
                // The page sends the image as base64. It is decoded to a bitmap and saved as JPEG,
                // and a null result from save2Album counts as failure.
                Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64Bitmap));
                if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                    ToastUtil.getInstance().showToast(R.drawable.icon_msg_success, getContext().getString(R.string.common_save_success));
                } else {
                    ToastUtil.getInstance().showToast(R.drawable.icon_msg_failed, getContext().getString(R.string.common_save_failed));
                }
            }

            // This override and the UI callbacks below it have empty bodies, so such requests from
            // the page have no effect here.
            @Override
            public void hideCloseBtn() {
            }

            @Override
            public void hideToolbarBack() {
            }

            @Override
            public void reloadPrimaryColor(String color) {
            }

            @Override
            public void setTitleText(String title) {
            }

            @Override
            public void setTitleTextColor(int color) {
            }

            @Override
            public void showCloseBtn() {
            }

            @Override
            public void showLongClickDialog(String url) {
            }

            @Override
            public void showShareView() {
            }

            @Override
            public void showToolbarBack() {
            }

            private void evaluateJsWithCallback(WebView webView, String js) {
                webView.evaluateJavascript("javascript:" + js, value -> logJsResult(value));
            }

            // 忽略脚本执行结果
            private static void logJsResult(String value) {
            }
        });
        jsObject.setContext(context);
        jsObject.setListener(new ComplexChatLetJsObject.JsCallListener() {

            @Override
            public void callBack(String jsMethodName, JSONObject jsonObject) {
                LogUtils.i(TAG, "ChatLet callback :" + jsMethodName + "\tdata:" + jsonObject);
                webView.post(() -> {
                    // The JSON object is inlined as the single argument. For example, method
                    // "onPick" with {"a":1} runs javascript:onPick({"a":1}).
                    webView.evaluateJavascript("javascript:" + jsMethodName + "(" + jsonObject.toString() + ")", result -> logCallbackResult(result));
                });
            }

            @Override
            public void shortVideoCallBack(String jsMethodName, String callbackId, Boolean isSuccess, int callbackStatus, JSONArray options) {
                LogUtils.i(TAG, "ChatLet shortVideoCallBack :" + jsMethodName + "\tcallbackId:" + callbackId + "\tisSuccess:" + isSuccess + "\tcallbackStatus:" + callbackStatus + "\toptions:" + options);
                // Builds the argument list with the callback id in single quotes. For example, id
                // "c1", true, 0 and [] give 'c1',true,0,[].
                String param = "'" + callbackId + "',"+isSuccess+"," + callbackStatus +","+ options.toString();
                webView.post(() -> {
                    webView.evaluateJavascript("javascript:" + jsMethodName + "(" + param + ")", result -> logShortVideoResult(result));
                });

            }

            // 忽略回调执行结果
            private static void logCallbackResult(String result) {
            }

            private static void logShortVideoResult(String result) {
            }
        });
        // The same bridge object is registered under three global names, so a page written against
        // any of them reaches the same methods.
        webView.addJavascriptInterface(jsObject, "$xiaohui");
        webView.addJavascriptInterface(jsObject, "$powerbabe");
        webView.addJavascriptInterface(jsObject, "powerbabe");
        WebSettings ws = webView.getSettings();
        // A text zoom of 100 keeps page text at its own size whatever the system font scale is.
        ws.setTextZoom(100);

    }

    private static void onPageFinished(WebView view, String url) {
        LogUtils.i(TAG, "URL:" + url + " finished");
    }

    /**
     * Does nothing until a WebView is bound. An explicit URL opens in an external viewer;
     * otherwise the current page URL is used, and an empty one does nothing.
     */
    protected void openUrl(String url) {
        if (webView == null) {
            return;
        }
        if (StringUtils.isNotBlank(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            topActivity.startActivity(intent);
        } else {
            url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                topActivity.startActivity(intent);
            }
        }
    }

    public void loadData(String url) {
        // Safe to call from any thread because the load is posted to the UI thread.
        runOnUiThread(() -> loadUrlInternal(url));
    }

    private void loadUrlInternal(String url) {
        if (webView != null) {
            try {
                // The URL object is built only to check the string. A string with no valid
                // protocol, such as "<p>hi</p>", throws and is rendered as HTML with an
                // about:blank base.
                new URL(url);
                if (isPunchCardChatlet) {
                    // Punch-card chatlets clear cookies before each load, so the page starts
                    // without old sessions.
                    WebViewUtil.clearCookies(topActivity);
                    webView.loadUrl(url);
                    LogUtils.i(TAG, "ChatLetPopWindow-clearCache-LoadUrl: " + url);
                } else {
                    webView.loadUrl(url);
                    LogUtils.i(TAG, "ChatLetPopWindow-LoadUrl: " + url);
                }
            } catch (MalformedURLException e) {
                webView.loadDataWithBaseURL("about:blank", url, "text/html; charset=utf-8", "utf-8", null);
                LogUtils.e(TAG, "ChatLetPopWindow-LoadUrlError ", e);
            }
        }
    }

    public void loadError() {
        // Goes through loadData, so the asset URL is posted to the UI thread and passes the URL
        // check like any other.
        loadData("file:///android_asset/html/chatlet/html/error.html");
        LogUtils.i(TAG, "ChatLetPopWindow-loadError");
    }

    public void loading() {
        if (webView == null) {
            return;
        }
        // Unlike loadData, this calls loadUrl directly on the caller's thread without posting.
        webView.loadUrl("file:///android_asset/html/chatlet/html/loading.html");
        LogUtils.i(TAG, "ChatLetPopWindow-loading");
    }

    private void runOnUiThread(Runnable runnable) {
        HandlerThreadUtils.runOnUIThread(runnable);
    }

    /**
     * Sets the host first, then the progress bar, then the WebView, because each step reads the
     * one before. Returns this so it can be chained onto the constructor.
     */
    public ComplexChatLetUtils bindHost(IComplexChatLetHost host) {
        this.host = host;
        setProgressBar(host.getProgressBar());
        setWebView(host.getWebView());
        return this;
    }

    /**
     * Tears down the WebView passed in, not the field. It also stops assistant location for
     * punch-card chatlets.
     */
    public void clearWebView(Context context, WebView webView) {
        WebViewUtil.destroyWithoutCookit(context, webView);
        if (locClient != null) {
            locClient.stopAssistantLocation();
        }
    }

    /**
     * Results, including the GPS settings request, are forwarded only after a WebView has been
     * bound.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (webView != null) {
            WebViewUtil.onActivityResult(requestCode, resultCode, data);
        }
    }

}
