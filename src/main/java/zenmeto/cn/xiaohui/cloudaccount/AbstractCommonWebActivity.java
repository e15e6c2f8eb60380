/*
 * Hosts a web page in a WebView with a toolbar, a progress bar, an error panel with a refresh
 * button, and a share menu; subclasses supply the share data and a page-finished hook. onCreate
 * reads a timeout and a cache switch from the query of the "url" extra, then initWebView finds the
 * views, creates the timeout handler and attaches the WebViewClient, the WebChromeClient and the
 * download listener. Those callbacks share the flags isPageLoadFinished, webLoadSuccessful,
 * webLoadError and currentProgress, and they arm or cancel message 1 (load timeout) on
 * WebTimeoutHandler. When message 1 fires, onWebLoadedError shows the error panel, whose button
 * reloads firstPageUrl. Results from the file chooser, face verification, contact picking and
 * forwarding return through onActivityResult, keyed by request code.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import zenmeto.cn.xiaohui.utils.XhAppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.TopActivityUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.common.AutoRunPermissionUtil;
import zenmeto.cn.xiaohui.common.NetChangeEvent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.baidu.H5LocationClient;
import zenmeto.cn.xiaohui.map.baidu.LocationDetectionUtils;
import zenmeto.cn.xiaohui.mvvm.Utils.WBH5FaceVerifySDK;
import zenmeto.cn.xiaohui.report.biz.H5PageReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.UpdateService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 
* Description: 统一的webview 加载页面，此页面的接口都在此协议前提下进行定义
 *
 * main thread
 */

public  abstract class AbstractCommonWebActivity extends BaseNeedLoginBizActivity {
    /**
     * When the intent's url contains this host, onCreate returns before initWebView, so webView,
     * timeoutHandler, progressBar and the toolbar views all stay null for that page.
     */
    protected static final String SHARE_HOST = "share.appvendor.example";
    /**
     * handleBackPress tests MAIN_SITE_URL.contains(currentUrl), so any current URL that is a
     * substring of this string counts as the main site, and back then closes the activity instead
     * of going back.
     */
    private static final String MAIN_SITE_URL = "https://m.portal.example/;";
    /**
     * handleBackPress matches this as a prefix, so any page whose URL starts with it is closed by
     * back rather than stepped back through history.
     */
    private static final String CLOUD_MIGRATION_URL = "https://cloudmigration";
    /**
     * shareToWeChat passes this both to WXAPIFactory.createWXAPI and to registerApp on every
     * share.
     */
    public final static String WX_APPID = "YOUR_WECHAT_APP_ID";
    public final static String FORWARDURL_URL = "forwardurl_url";
    public final static String FORWARDURL_TITLE = "forwardurl_title";
    public final static String FORWARDURL_DESC = "forwardurl_desc";
    public final static String FORWARDURL_THUMBIMAGEPATH = "forwardurl_imagepath";
    public final static String ISFORWARDURL = "isforwardurl";
    private final String logTag = "WebActivity";
    /**
     * Found in initWebView and set to null in onDestroy; it is also still null when onCreate
     * returned early for a share-host URL.
     */
    protected WebView webView;
    /**
     * web加载超时时间，未指定时在onCreate中设为15秒。
     */
    public int WEBVIEW_MAX_TIMEOUT;
    /***
     * 默认不缓存
     */
    public boolean webUsePageCache = false;
    /**
     * Looked up in initWebView, after onCreate has already called setSupportActionBar with this
     * field.
     */
    protected Toolbar toolbar;
    protected TextView titleText;
    protected LinearLayout toolbarBackView;
    protected View rootView;
    View errorCloudView;
    /**
     * Set to 10 on an error and on refresh, so the bar restarts from a small visible value; hidden
     * at progress 100.
     */
    ProgressBar progressBar;
    /**
     * Used by shareToWeChat as the thumbnail source only when getShareImagePath returns blank.
     */
    public String imageUrl;
    /**
     * Only one pending chooser callback of either kind is kept: launchFileChooser answers null to
     * the previous one before storing the new one, and onActivityResult code 292 answers and
     * clears it.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Filled by onShowFileChooser on API 21 and later; it receives an array, which is null when
     * the pick was cancelled or could not be read.
     */
    private ValueCallback<Uri[]> fileUploadCallbackMulti;
    /**
     * True from showFullScreenView until hideFullScreenView; protected so subclasses can read the
     * fullscreen state.
     */
    protected boolean inFullscreen;
    /**
     * Non-null exactly while a fullscreen video view is in the rl_fullscreen container; both the
     * show and hide methods use it as their guard.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Replaced with a new instance on each shareToWeChat call; kept as a field so the asynchronous
     * Glide callback can still send through it.
     */
    private IWXAPI wxApi;
    /**
     * Routes every WebView download to downloadFile; the user agent and content length it receives
     * are not used.
     */
    private final DownloadListener downloadListener = (url, userAgent, contentDisposition, mimetype, contentLength) -> {
        downloadFile(url,contentDisposition,mimetype);
    };
    //首页链接
    public String firstPageUrl = null;
    //首页请求的headerParams
    public Map<String, String> firstPageHeaderParams = null;
    //当前加载的链接
    public String curPageUrl = null;

    /**
     * Share hooks read by forwardToChat and shareToWeChat; a blank title from this method stops
     * either action with a toast.
     */
    protected abstract String getShareTitle();
    protected abstract String getForwardImagePath();
    protected abstract String getShareDesc();
    /**
     * forwardToChat asks with hasParam true, shareToWeChat with false.
     */
    protected abstract String getShareUrl(boolean hasParam);
    protected abstract String getShareImagePath();
    /**
     * Called from onPageFinished for every finished URL, about:blank included, before curPageUrl
     * and the success state are updated.
     */
    protected abstract void onPageLoadFinished();

    /**
     * Builds a WeChat request id from the current time in milliseconds: "webpage" gives "webpage"
     * followed by the millis, while a null or empty type gives the millis alone.
     */
    private String createTransactionId(String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 是否跳过shouldOverrideUrlLoading中的url处理
     */
    protected Boolean shouldSkipUrlHandling()
    {
        // When an override returns true, shouldOverrideUrlLoading still runs its login-redirect
        // and tenpay checks first, then returns false for every other URL, so the WebView loads it
        // without the referer headers or the scheme routing.
        return false;
    }

    /**
     * 当前页面加载完成
     */
    public boolean isPageLoadFinished = false;
    /**
     * 0-100
     */
    public int currentProgress = 0;
    /**
     * onWebLoadedError reloads only while this is below zero and increments it per reload; with
     * the start value of 0, the first error goes straight to the error panel.
     */
    public int retryCount = 0;

    /**
     * Reset to 0 by the refresh button; no other code shown here changes it.
     */
    public int checkScreenCount = 0;

    /**
     * webLoadSuccessful is set only by onWebLoadedSuccess; webLoadError is set by onWebLoadedError
     * and cleared only by the refresh button, so until a refresh, a later progress of 100 cannot
     * mark the page successful.
     */
    public boolean webLoadSuccessful = false,webLoadError = false;

    /**
     * Created in initWebView; the WebView callbacks call it without a null check, while
     * onWebLoadedError returns early if it is null.
     */
    public WebTimeoutHandler timeoutHandler = null;

    /**
     * Carries two delayed messages: what 1 is the load timeout, re-armed by every progress,
     * page-start and request callback, and what 2 is the blank-screen check scheduled 2 seconds
     * after success. The weak references let a delayed message outlive the activity without
     * keeping it in memory.
     */
    public class WebTimeoutHandler extends Handler {

        private final WeakReference<Activity> activityRef;
        private final WeakReference<WebView> webViewRef;

        public WebTimeoutHandler(Activity activity,WebView webView) {
            activityRef = new WeakReference<>(activity);
            webViewRef = new WeakReference<>(webView);
        }


        private void onLoadTimeout(WebView webView){

            onWebLoadedError(webView);
        }

        /**
         * Drops the message if the activity has been destroyed or either reference has been
         * collected, so a timeout queued before onDestroy does nothing.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            WebView webView = webViewRef.get();
            if (activity == null || webView == null || activity.isDestroyed()) {
                return;
            } else {
                switch (msg.what) {
                    case 1://加载超时
                        // Clears any further pending message 1 on the shared outer handler, so one
                        // stall produces a single error call.
                        timeoutHandler.removeMessages(1);
                        // Posted to the WebView's queue, so the error handling runs after any
                        // WebView work that is already queued.
                        webView.post(()->onLoadTimeout(webView));
                        break;
                    case 2://监测网页白屏
                        if (webLoadError)
                            return;
                        break;
                }
            }
        }
    }

    /**
     * Bridge from the chrome client's custom-view callbacks to this activity's fullscreen show and
     * hide methods.
     */
    private final WebViewUtil.ShortVedioFullScreenListener fullScreenListener = new WebViewUtil.ShortVedioFullScreenListener() {
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            showFullScreenView(view,callback);
        }

        @Override
        public void onHideCustomView() {
            hideFullScreenView();
        }
    };

    /**
     * Undoes showFullScreenView: it shows the WebView again, flips the orientation back, clears
     * the fullscreen window flag, empties the container, and only then tells WebView the custom
     * view is gone. It returns at once when no custom view is showing.
     */
    void hideFullScreenView() {
        if (customView == null) {
            return;
        }
        inFullscreen = false;
        webView.setVisibility(View.VISIBLE);
        toggleScreenOrientation();
        LogUtils.v(logTag, "hideCustomView: ");
        setFullScreenFlag(true);
        RelativeLayout rlFullScreen = (RelativeLayout) findViewById(R.id.rl_fullscreen);
        rlFullScreen.removeAllViews();
        rlFullScreen.setVisibility(View.GONE);
        // Cleared before onCustomViewHidden, so if WebView asks to show a new custom view from
        // within that callback, the guard in showFullScreenView sees the slot as free.
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.clearFocus();
    }

    /**
     * Window.setFlags applies only the bits inside the mask, here FLAG_FULLSCREEN. Passing true
     * gives SOFT_INPUT_STATE_UNCHANGED, whose value shares no bit with FLAG_FULLSCREEN, so the
     * fullscreen bit is cleared and nothing else changes; passing false sets the bit.
     */
    private void setFullScreenFlag(boolean on) {
        int flag = on ? WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Keeps at most one fullscreen view: a second request while one is showing is refused at once
     * through its own callback. Otherwise it hides the WebView, rotates the screen, puts the video
     * view in rl_fullscreen and sets the fullscreen window flag.
     */
    private void showFullScreenView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        inFullscreen = true;
        webView.setVisibility(View.GONE);
        // Flipped here and again in hideFullScreenView, so the screen returns to its first
        // orientation when the user has not rotated it in between.
        toggleScreenOrientation();
        RelativeLayout rlFullScreen = (RelativeLayout) findViewById(R.id.rl_fullscreen);
        LogUtils.v(logTag, "showCustomView: ");
        rlFullScreen.addView(view);
        rlFullScreen.setVisibility(View.VISIBLE);
        customView = view;
        setFullScreenFlag(false);
        customViewCallback = callback ;
    }

    /**
     * Handles file choosing, JS dialogs, progress, fullscreen video and geolocation for the
     * WebView; its progress callback drives the timeout and success state.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        // file upload callback (hidden method)
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Older WebViews look up these openFileChooser signatures by name; the one-argument
            // form forwards with no accept type.
            openFileChooser(uploadMsg, null);
        }
        // file upload callback (hidden method)
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // The face-verify SDK gets the first chance at the request; when it takes it, no
            // chooser is opened here.
            if(WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg,acceptType,mContext)){
                return;
            }
            String[] types = {acceptType};
            launchFileChooser(uploadMsg, null, false,types);
        }

        //sdk>21  5.0以上使用该函数 open web file upload window
        @Override
        public boolean onShowFileChooser(final WebView mWebView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
            // As for older versions, the face-verify SDK may take the request first and answer the
            // callback itself.
            if(WBH5FaceVerifySDK.getInstance().recordVideoForApi21(mWebView,filePathCallback,mContext,fileChooserParams)){
                return true;
            }
            // 5.0++ Android
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // MODE_OPEN_MULTIPLE becomes EXTRA_ALLOW_MULTIPLE on the chooser intent, and the
                // ClipData branch in onActivityResult then collects every picked item.
                final boolean allowMultiple = (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
                launchFileChooser(null, filePathCallback, allowMultiple, fileChooserParams.getAcceptTypes());
                // Returning true tells WebView that filePathCallback will be answered later,
                // either by onActivityResult or with null when a newer chooser replaces it.
                return true;
            }
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url,
                                   String message, JsResult result) {
            // Returning false leaves confirm dialogs to WebView's own default handling.
            return false;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // The native dialog is only informational: the alert is confirmed right away, so the
            // page's script continues without waiting for the user to close it.
            DialogAlertUtil.alert(view.getContext(),R.string.app_tip,message,R.string.alert_btn_yes,null);
            result.confirm();// 使用后javascript的return值就是true.
            return true;
        }

        //获取视频的缩略图
        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // A 1x1 bitmap replaces the default video poster, so videos without a poster show an
            // almost empty frame instead.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }


        // Progress 100 counts as success. A progress of 10 or less is taken as the start of a new
        // load: it resets the finished flag and cancels the blank-screen check. Until the page is
        // finished, every update pushes the timeout back, so with 15000 ms a page stalled at 60
        // for 15 seconds ends in onWebLoadedError, while one that keeps moving does not.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            currentProgress = newProgress;
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                onWebLoadedSuccess(view);
            } else {
                // Subclasses can return true from isProgessBarHide to keep the bar hidden while
                // loading; it is still hidden at 100.
                if (!isProgessBarHide()) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                if (newProgress <= 10 )
                {
                    isPageLoadFinished = false;
                    timeoutHandler.removeMessages(2);
                }

                if (!isPageLoadFinished) {
                    timeoutHandler.removeMessages(1);
                    timeoutHandler.sendEmptyMessageDelayed(1,WEBVIEW_MAX_TIMEOUT);
                }

            }
            LogUtils.i(logTag, "onProgressChanged: "+newProgress);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (fullScreenListener != null) {
                fullScreenListener.onShowCustomView(view, callback);
            }

        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (fullScreenListener != null) {
                fullScreenListener.onHideCustomView();
            }
        }

        // Only logs the console line with its level; the base class return value decides whether
        // WebView also logs it.
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.i(logTag, "onConsoleMessage: "+consoleMessage.message()+" messageLevel:"+consoleMessage.messageLevel());
            String message = consoleMessage.message();
            return super.onConsoleMessage(consoleMessage);
        }

        // With fine or coarse location already granted, it starts the native location assist and
        // allows the origin for this request only; the last invoke argument false means the answer
        // is not retained. Otherwise it asks for permission with two lambdas: the first grants
        // directly, and the second asks once more and grants only if permission is then held.
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            LogUtils.e(logTag, "onGeolocationPermissionsShowPrompt.0+:"+origin);
            if (hasLocationPermission()) {
                startAssistantLocation2();
                callback.invoke(origin,true,false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }else
            {
                requestLocationPermission(() -> invokeGeolocationCallback(callback, origin),
                        () -> requestLocationThenInvoke(callback, origin));
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        // Grants without re-checking the permission; it is only used as the first lambda passed to
        // requestLocationPermission above.
        private void invokeGeolocationCallback(GeolocationPermissions.Callback callback, String origin) {
            startAssistantLocation2();
            callback.invoke(origin,true,false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // Asks again through the one-callback form of requestLocationPermission and checks the
        // result in grantLocationAndInvoke.
        private void requestLocationThenInvoke(GeolocationPermissions.Callback callback, String origin) {
            requestLocationPermission(() -> {

                grantLocationAndInvoke(callback, origin);
            });
        }

        // Grants only when a location permission is now held; otherwise it shows a toast and never
        // invokes the callback, which leaves the page's geolocation request unanswered.
        private void grantLocationAndInvoke(GeolocationPermissions.Callback callback, String origin) {
            if (hasLocationPermission()) {
                startAssistantLocation2();
                callback.invoke(origin,true,false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }else
            {
                ToastUtils.showShort(Cxt.getStr(R.string.location_twelerrocode));
            }
        }


    };
    /**
     * Either fine or coarse location is enough for the geolocation grant and for starting the
     * assist location.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Portrait switches to landscape; any other reported orientation, including undefined,
     * switches to portrait.
     */
    protected void toggleScreenOrientation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation==Configuration.ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * Stores the pending WebView callback, builds an ACTION_GET_CONTENT intent from the accept
     * types, and starts a chooser with request code 292 from the top activity. For video types it
     * first waits for CommonWebViewUtil.handleRecordVideo behind a loading dialog.
     */
    protected void launchFileChooser(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> filePathCallbackSecond,
                                     final boolean allowMultiple, String[] acceptTypes) {
        // An unanswered earlier callback is released with null first, so the page's previous file
        // input does not stay waiting forever.
        if(fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
        }
        fileUploadCallback = fileUploadCallbackFirst;
        if(fileUploadCallbackMulti != null) {
            fileUploadCallbackMulti.onReceiveValue(null);
        }
        fileUploadCallbackMulti = filePathCallbackSecond;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        LogUtils.i(logTag, "accept type: "+(acceptTypes==null||acceptTypes.length==0?"null":acceptTypes[0]));
        if(acceptTypes!=null&&acceptTypes.length>0&&StringUtils.isNotBlank(acceptTypes[0])){
            // Works on a copy because getMimeTypes rewrites extension entries in place: for
            // {".pdf"} the type string and EXTRA_MIME_TYPES both become "application/pdf", while
            // the caller's array keeps ".pdf".
            acceptTypes = Arrays.copyOf(acceptTypes,acceptTypes.length);
            intent.setType(getMimeTypes(acceptTypes));
            //兼容视频类型
            intent.putExtra(Intent.EXTRA_MIME_TYPES,acceptTypes);
        }else{
            // Any absent or blank first accept type falls back to images only, even when later
            // entries are set.
            intent.setType("image/*");
        }

        // The chooser is started from whatever activity is on top, with request code 292. When
        // there is no top activity, nothing is launched and the stored callback stays pending
        // until the next chooser replaces it.
        final Activity activity = TopActivityUtils.getTopActivity();
        if (activity != null) {
            // Video requests open the chooser only after handleRecordVideo emits; the emitted
            // Boolean is ignored, and an error just dismisses the dialog without opening any
            // chooser.
            if (intent.getType()!=null && intent.getType().toLowerCase().contains("video")){
                showLoadingDialog();
                Disposable disposable = CommonWebViewUtil.handleRecordVideo(getApplicationContext()).subscribe(value ->{
                    startFileChooserIntent(activity, intent,value);
                },throwable -> {
                    onRecordVideoError(throwable);
                });
                // Added to the base class's compositeDisposable, so the wait is tied to that
                // container's lifetime.
                compositeDisposable.add(disposable);
            }else{
                activity.startActivityForResult(Intent.createChooser(intent, WebViewUtil.getFileUploadPromptLabel()), 292);
            }

        }
    }

    private void startFileChooserIntent(Activity activity, Intent intent,Boolean success) throws Exception {
        dismissLoadingDialog();
        activity.startActivityForResult(Intent.createChooser(intent, WebViewUtil.getFileUploadPromptLabel()), 292);
    }

    private void onRecordVideoError(Throwable throwable) throws Exception {
        dismissLoadingDialog();
    }

    private String getMimeTypes(String[] acceptTypes) {
        if(acceptTypes!=null&&acceptTypes.length>0&&StringUtils.isNotBlank(acceptTypes[0])){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i =0;i<acceptTypes.length;i++){
                String acceptType = acceptTypes[i];
                if (acceptType.startsWith(".") ){
                    // Only the text after the first dot is looked up, so ".tar.gz" is looked up as
                    // "tar.gz".
                    String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(acceptType.substring(acceptType.indexOf(".") + 1));
                    if (mimeTypeFromExtension == null) {
                        mimeTypeFromExtension = "*/*";
                    }
                    stringBuilder.append(mimeTypeFromExtension);
                    acceptTypes[i] = mimeTypeFromExtension;
                } else {
                    stringBuilder.append(acceptType);
                }
                if(i < acceptTypes.length - 1){ // 确保最后一个类型后面不添加 "|"
                    stringBuilder.append("|");
                }
            }
            LogUtils.i(logTag, "fix mimeType:"+stringBuilder.toString()+"\narray:"+Arrays.toString(acceptTypes));
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Default false; subclasses override it to keep the progress bar hidden while loading.
     */
    public boolean isProgessBarHide()
    {
        return false;
    }

    /***
     * 处理重定向操作
     */
    private int loginRedirectCount = 0;
    /**
     * Tracks page start and finish to drive the timeout and success state, keeps the timeout
     * moving while requests arrive, logs errors, and decides which URLs the WebView loads, which
     * go to ARouter and which go to other apps.
     */
    private final WebViewClient viewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            // onPageLoadFinished runs for about:blank too; only non-blank URLs update curPageUrl
            // and can mark success.
            super.onPageFinished(webView, url);
            onPageLoadFinished();
            if (!"about:blank".equals(url))
            {
                curPageUrl = url;
                onWebLoadedSuccess(webView);
            }
            // Asks the page whether it wants location; a true answer starts the assist location,
            // which does nothing if the user protocol is unconfirmed or the assist is already
            // running.
            LocationDetectionUtils.detectLocationNeeds(webView,isExpectOpen -> {
                if (isExpectOpen) {
                    startAssistantLocation2();
                }
            });
            LogUtils.i(logTag, "onPageFinished:"+url);
        }

        // The first non-blank URL becomes firstPageUrl unless setFirstPageUrl already set it; each
        // new page resets the success flags and restarts the load timeout from now.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.i(logTag, "onPageStarted:"+url);
            if (!"about:blank".equals(url)) {
                if (firstPageUrl == null) {
                    firstPageUrl = url;
                }
                curPageUrl = url;
                webLoadSuccessful = false;
                isPageLoadFinished = false;
                timeoutHandler.removeMessages(1);
                timeoutHandler.sendEmptyMessageDelayed(1, WEBVIEW_MAX_TIMEOUT);
            }
        }

        // This deprecated form only logs, and only below API 23, because the WebResourceRequest
        // overload logs on newer versions; neither form shows the error panel, so failed loads
        // reach it through the timeout.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //6.0以上的不在这处理
                return;
            LogUtils.e(logTag, "onReceivedError:"+errorCode+" description:"+description+" failingUrl:"+failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogUtils.e(logTag, "onReceivedHttpError:"+request.getUrl()+" "+errorResponse.getReasonPhrase());
        }

        // The load is cancelled on any certificate error, and the page is never shown; the timeout
        // or the progress callbacks decide what the user sees next.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
            LogUtils.e(logTag, "onReceivedSslError:"+error.getUrl()+" ErrorCode:"+error.getPrimaryError());

        }

        // WebView calls this off the main thread; Handler message methods are thread-safe, so the
        // timeout is pushed back here on every subresource request before the page finishes. After
        // it finishes, a pending blank-screen check is moved to 2 seconds after the latest
        // request. Returning the base result lets WebView fetch the resource normally.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LogUtils.i(logTag, "shouldInterceptRequest:url=" + url);

            if (!isPageLoadFinished ) {

                timeoutHandler.removeMessages(1);

                timeoutHandler.sendEmptyMessageDelayed(1, WEBVIEW_MAX_TIMEOUT);
            }else
            {
                if(timeoutHandler.hasMessages(2))
                {
                    timeoutHandler.removeMessages(2);

                    timeoutHandler.sendEmptyMessageDelayed(2, 2000);

                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        // Payment-app schemes (weixin pay and alipays) are handed to an external app when one
        // resolves the intent, and return true either way so the WebView never tries to load them;
        // every other URL goes to the String overload.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String reqUrl = request.getUrl().toString();
            if (StringUtils.isNotBlank(reqUrl) && (reqUrl.startsWith("weixin://wap/pay?") || reqUrl.startsWith("alipays://"))) {
                try {
                    String url = StringUtils.isNotBlank(reqUrl) ? reqUrl : view.getUrl();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    LogUtils.e(logTag, e);
                }
                return true;
            }
            return shouldOverrideUrlLoading(view, reqUrl);
        }

        // Logs the error on API 23 and later and takes no other action.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.i(logTag, "onReceivedError6.0+:"+error.getErrorCode()+" description:"+error.getDescription() +" url:"+request.getUrl()
                +" isMainFrame="+request.isForMainFrame());
            }

            request.isForMainFrame();
        }

        // Checks run in order: the login redirect for one chat server, then tenpay pages, then the
        // subclass skip switch, then routing by scheme. It returns true, meaning this code took
        // over the URL, for every URL that reaches the routing, even when an exception was
        // swallowed.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.i(logTag, "shouldOverrideUrlLoading:"+url);
            // At most two login redirects are taken over: counts 0 and 1 pass and become 1 and 2,
            // and from the third match on, returning false lets the WebView load the login URL
            // itself.
            if (ChatServerService.getInstance().getCurrentChatServer().getChatServerId() == 11 && url.startsWith("http://203.0.113.10:18080/login")) {
                if (loginRedirectCount > 1) {
                    return false;
                }
                loginRedirectCount++;
                // Scan-code pages wait until requestCameraPermission calls back before the
                // redirect runs.
                if (url.contains("/scan/scancode")) {
                    requestCameraPermission(() -> onLoginRedirect());
                } else {
                    onLoginRedirect();
                }
                return true;
            }

            // tenpay pages are left to the WebView, without the referer headers added below.
            if (StringUtils.isNotBlank(url) && url.startsWith("https://wx.tenpay.com/")){
                     return false;
            }
            if (shouldSkipUrlHandling())
                return false;
            try {

                // Web URLs are reloaded through loadUrl with the shop referer headers; for a
                // scan-code URL the load waits for the camera permission callback.
                if (url.startsWith("http://")||url.startsWith("https://"))
                {
                    if (url.contains("/scan/scancode")) {
                        requestCameraPermission(() -> {
                            view.loadUrl(url, XhAppUtils.getShopWebviewReferer());
                        });
                    } else {
                        view.loadUrl(url, XhAppUtils.getShopWebviewReferer());
                    }


                }else if (url.startsWith("xiaohui://schemas.appvendor.example")) {
                    if (url.contains("/scan/scancode")) {
                        checkMeetingAndVideoCallCameraStatusBridge(() -> ARouter.getInstance().build(Uri.parse(url)).navigation());
                    } else {
                        ARouter.getInstance().build(Uri.parse(url)).navigation();
                    }
                }
                else
                {
                    // Any other scheme is offered to other apps; when none can handle it,
                    // startActivity throws, the empty catch swallows it, and the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    if (url.contains("/scan/scancode")) {
                        checkMeetingAndVideoCallCameraStatusBridge(() ->startActivity(intent));
                    } else {
                        startActivity(intent);
                    }
                }

            } catch (Exception e) {
            }
            return true;
        }
    };


    private void downloadFile(String url, String contentDisposition, String mimeType) {
        if (url == null) {
            return;
        }
        if (url.startsWith("blob:")) {
            url = url.substring(5);
        }
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // The guessed name is URL-decoded so that percent-encoded names become readable, for
        // example "a%20b.pdf" becomes "a b.pdf".
        fileName = StringUtils.decodeURLToUTF8(fileName);
        Log.d(logTag, "fileName:{" + fileName + "}");

        // The toast appears before the enqueue, so it also shows when no DownloadManager is
        // available.
        displayToast("开始下载文件，请稍候。。。");

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
        request.setTitle(fileName);
        request.setAllowedOverMetered(true);
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager != null) {
            // The returned id is only logged; no code here tracks completion, which is left to the
            // completion notification set above.
            long downloadId = downloadManager.enqueue(request);
            Log.d(logTag, "downloadId:{"+downloadId+"}");
        } else {
            Log.e(logTag, "downloadManager is null..");
        }
    }

    /**
     * Default false; nothing in this class calls it, so it is a hook for subclasses.
     */
    public boolean isErrorPage(String currentUrl) {
        return false;
    }

    /**
     * Non-null once the assist location has started; onDestroy stops it and clears the field.
     */
    private H5LocationClient locationClient;
    /**
     * Does nothing until the user protocol is confirmed, and starts the app's shared location
     * client at most once per activity, attached to the current webView.
     */
    private void startAssistantLocation2()
    {
        if (!UpdateService.getInstance().hasConfirmUserProtocol()) {
            return;
        }

        if (locationClient == null) {
            locationClient = XiaohuiApp.getApp().getLocClient();
            locationClient.startAssistantLocation(webView);
        }
    }


    private void stopAssistantLocation() {
        if (locationClient!=null)
        {
            locationClient.stopAssistantLocation();
            locationClient = null;
        }
    }

    /**
     * Reports only the WebView history; handleBackPress adds its own main-site rules on top of it.
     */
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Cancels a pending blank-screen check (what 2).
     */
    public void checkBlankScreen() {
        timeoutHandler.removeMessages(2);
    }

    /**
     * Marks the load as failed, cancels both timers and clears the WebView cache, then either
     * reloads or shows the error panel. The reload path reloads firstPageUrl with a timestamp and
     * its saved headers, or reloads the current page when there is none, and gives it a fixed
     * 8-second timeout; it runs only while retryCount is negative.
     */
    public void onWebLoadedError(WebView webView) {
        if (webView == null || timeoutHandler == null) return;

        LogUtils.i(logTag, "onWebLoadedError is called.url="+webView.getUrl());
        webLoadSuccessful = false;
        isPageLoadFinished = false;
        webLoadError = true;
        progressBar.setProgress(10);
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        CommonWebViewUtil.clearCache(webView);
        if (retryCount < 0) {
            retryCount ++;
            if (firstPageUrl != null) {
                webView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(firstPageUrl),firstPageHeaderParams);
            } else {
                webView.reload();
            }
            timeoutHandler.sendEmptyMessageDelayed(1, 8000);
        }else
        {
            displayWebErrorInfo(webView);
        }
    }
    public void  onWebLoadedSuccess(WebView webView) {
        // Both onProgressChanged at 100 and onPageFinished call this, so only the first call per
        // load does anything.
        if (isPageLoadFinished) return;//已经加载过了
        isPageLoadFinished = true;
        timeoutHandler.removeMessages(1);
        // A latched error keeps the page failed: the timeout is cancelled, but success is not
        // recorded and no blank-screen check is scheduled.
        if (webLoadError) return;
        webLoadSuccessful = true;
        webLoadError = false;
        LogUtils.i(logTag, "onWebLoadedSuccess is called. url:"+webView.getUrl());
        timeoutHandler.removeMessages(2);

        // Schedules the blank-screen check 2 seconds out; shouldInterceptRequest keeps moving it
        // while the finished page still loads resources.
        timeoutHandler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * On API 22 and later it removes all cookies without waiting for the result and flushes them
     * to storage; older versions clear them through CookieSyncManager, which must be created
     * before CookieManager is used there.
     */
    public void clearCookies() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr= CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            CookieManager cookieManager= CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }



    /**
     * The timeout handler is created right after the WebView is found and before any client is
     * attached, because the client callbacks use it without a null check. When offline, the error
     * panel shows at once; otherwise the timeout is armed, so if no page finishes within
     * WEBVIEW_MAX_TIMEOUT the error path runs.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(boolean needClearCookie) {
        errorCloudView = findViewById(R.id.errorCloudInfo);
        toolbarBackView = findViewById(R.id.toolbar_back);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.title_txt);
        toolbarBackView.setOnClickListener(this::onClicks);
        webView = findViewById(R.id.webView);
        timeoutHandler = new WebTimeoutHandler(this,webView);
        progressBar = findViewById(R.id.progressBar);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//启用js
        // The strict greater-than applies mixed-content mode from API 22 on, not on 21.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //加载混合型页面 如果页面中既有http 也有https 要加载https页面的话会导致加载出现空白
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // webUsePageCache comes from the isCache query parameter, which onCreate reads before
        // calling this method.
        if (webUsePageCache) {
            //使用默认的缓存策略
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        settings.setSupportZoom(true);//支持缩放比例
        settings.setBuiltInZoomControls(true);//缩放工具显示
        settings.setDisplayZoomControls(false);//设置缩放看到是否显示缩放控件
        settings.setUseWideViewPort(true);

        // A link or script that opens a new window loads in this view: no other window is made.
        settings.setSupportMultipleWindows(false);
        //支持定位，获取距离信息
        settings.setGeolocationEnabled(true);
        // Geolocation data is stored in the app's private "database" directory.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        //支持js打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        settings.setLoadWithOverviewMode(true);//设置是否允许webView使用其WebView支持的片段模式 如果页面中本身有viewport 则会被强制使用
        settings.setDomStorageEnabled(true); //设置是否启用DOM能力 这是一个HTML5的接口 激活后js可以使用HTML5的相关API
        settings.setAllowFileAccess(false);//设置当前webView是否支持文件访问

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);//插件状态按需加载

        webView.setWebViewClient(viewClient);

        webView.setWebChromeClient(chromeClient);

        webView.setDownloadListener(downloadListener);

        // Called after the settings above, so any setting the face-verify SDK changes replaces the
        // value set here.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView,getApplicationContext());

        if (needClearCookie) {
            clearCookies();
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.network_disconnect);
            displayWebErrorInfo(webView);
        } else {

            timeoutHandler.removeMessages(1);
            timeoutHandler.sendEmptyMessageDelayed(1, WEBVIEW_MAX_TIMEOUT);
        }


    }

    /**
     * Shows the error panel, hides the WebView and stops any partial load. The panel's button
     * either relaunches the app or, when online, resets every load flag, clears the cache and
     * reloads firstPageUrl with a timestamp and its headers, or reloads the current page when
     * there is none.
     */
    public void displayWebErrorInfo(WebView webView) {
        LinearLayout llErrorTip = findViewById(R.id.errorInfo);
        llErrorTip.setVisibility(View.VISIBLE);
        TextView btnRefresh = llErrorTip.findViewById(R.id.refreshBtn);
        TextView textView = llErrorTip.findViewById(R.id.errorTip);
        TextView textView2 = llErrorTip.findViewById(R.id.errorTip2);
        boolean restartFlag = false;
        // The relaunch variant is chosen only when the last reported progress is exactly 80 and
        // AutoRunPermissionUtil.isHuawei() is true.
        if (currentProgress == 80 && AutoRunPermissionUtil.isHuawei()) {
            btnRefresh.setText(R.string.web_restart_button);
            textView.setText(R.string.web_restart_info);
            textView2.setText(R.string.web_restart_info2);
            restartFlag = true;
        } else {
            btnRefresh.setText(R.string.web_refresh_button);
            textView.setText(R.string.web_disopen);
            textView2.setText(R.string.web_retry_refresh);
        }
        // Copied into an effectively final variable so the anonymous listener below can capture
        // it.
        boolean finalRestartFlag = restartFlag;
        // NoDoubleClickListener keeps a quick second tap from starting a second reload.
        btnRefresh.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void noDoubleClick(View v) {
                if (finalRestartFlag) {
                    AppUtils.relaunchApp();
                    return;
                }
                // Offline taps only show a toast and leave the panel visible, so the user can tap
                // again once connected.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.network_disconnect);
                } else {
                    // Everything is reset before the reload, so the first progress callbacks of
                    // the new load start from a clean state with no latched error.
                    currentProgress = 0;
                    checkScreenCount = 0;
                    webLoadSuccessful = false;
                    isPageLoadFinished = false;
                    webLoadError = false;
                    progressBar.setProgress(10);
                    webView.setVisibility(View.VISIBLE);
                    llErrorTip.setVisibility(View.GONE);
                    CommonWebViewUtil.clearCache(webView);
                    if (firstPageUrl != null) {
                        webView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(firstPageUrl), firstPageHeaderParams);
                    }else {
                        webView.reload();
                    }
                    timeoutHandler.removeMessages(1);
                    timeoutHandler.sendEmptyMessageDelayed(1,WEBVIEW_MAX_TIMEOUT);
                }

            }
        });

        //stop load even if partial page is loaded
        webView.stopLoading();

        webView.setVisibility(View.GONE);

    }

    /**
     * Call this before the page starts loading: onPageStarted only fills firstPageUrl while it is
     * null. The headers are sent again on every refresh and retry.
     */
    public void setFirstPageUrl(String url, Map<String, String> headerParams) {
        firstPageUrl = url;
        firstPageHeaderParams = headerParams;
    }


    /**
     * Subclasses can supply another layout, but it must contain every id that initWebView and
     * displayWebErrorInfo look up.
     */
    public int getLayout() {
        return R.layout.activity_screen_look_system_web;
    }

    /**
     * Only the toolbar back view is handled, and it follows the same rules as the hardware back
     * key.
     */
    public void onClicks(View view) {
        if (view.getId() == R.id.toolbar_back) {
            handleBackPress();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The overtime query value is in seconds, so "overtime=20" gives a 20000 ms timeout; a
        // result of zero or less falls back to 15000 ms. isCache=true switches the WebView to the
        // default cache mode instead of no cache.
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        WEBVIEW_MAX_TIMEOUT = StringUtils.getUrlIntParam(url,"overtime") * 1000;
        webUsePageCache = StringUtils.getUrlBooleanParam(url,"isCache");
        if (WEBVIEW_MAX_TIMEOUT<= 0) {
            WEBVIEW_MAX_TIMEOUT = 15000;
        }
        getWindow().setFlags(16777216,16777216);//开启硬件加速
        rootView = LayoutInflater.from(this).inflate(getLayout(), null, false);
        setContentView(rootView);
        setSupportActionBar(true);
        if(!TextUtils.isEmpty(url)) {
            // Share pages skip initWebView here, so this class never creates their WebView,
            // timeout handler or clients.
            if(url.contains(SHARE_HOST)) {
                // 分享页面不在这里初始化webview
                return;
            }
        }
        initWebView(true);
    }


    /**
     * Sets the toolbar as the action bar only when asked; the toolbar field is still null until
     * initWebView runs.
     */
    public void setSupportActionBar(boolean isToolbar) {
        if (isToolbar)
            setSupportActionBar(toolbar);
    }

    /**
     * Uses a fixed menu whose items are handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clickurl_web_menu, menu);
        return true;
    }


    // 转发到聊天
    protected void forwardToChat() {
        // Opens the conversation picker with request code 291; a successful pick comes back to
        // onActivityResult, which passes the result to this activity's caller and finishes.
        String title = getShareTitle();
        if (StringUtils.isBlank(title)) {
            displayToast(getString(R.string.getforward_datanull));
            return;
        }
        String desc = getShareDesc();
        String url = getShareUrl(true);
        String thumbnailImg = getForwardImagePath();
        ShareConversationListActivity.startFromWeb(mContext,title,desc,url, thumbnailImg,291);
    }

    /**
     * Sends a webpage card to WeChat: shareScene 0 goes to a chat session and any other value to
     * the timeline. The thumbnail comes from getShareImagePath when it decodes, from imageUrl
     * through Glide when the path is blank, and from the placeholder drawable otherwise; it is
     * always sized 120x120.
     */
    protected void shareToWeChat(int shareScene) {
        String title = getShareTitle();
        if (StringUtils.isBlank(title)) {
            displayToast(getString(R.string.getshare_datanull));
            return;
        }

        String desc = getShareDesc();
        String url = getShareUrl(false);

        wxApi = WXAPIFactory.createWXAPI(this, WX_APPID);
        wxApi.registerApp(WX_APPID);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = desc;

        Bitmap bitmap;
        String iconPath = getShareImagePath();
        if (StringUtils.isBlank(iconPath)) {
            if (!TextUtils.isEmpty(imageUrl)) {

                // This path is asynchronous and returns at once: the request is sent only from
                // onResourceReady, so if the image never loads, nothing is shared.
                Glide.with(this)
                        .asBitmap()
                        .load(imageUrl).apply(new RequestOptions().centerCrop().placeholder(R.drawable.share_wechat_null)
                                .override(120, 120)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        msg.setThumbImage(resource);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = createTransactionId("webpage");
                        req.message = msg;
                        req.scene = shareScene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                        LogUtils.v("share", "shareToOtherApp: ok" + title + ":" + desc + ":" + url);
                        wxApi.sendReq(req);

                    }
                });

                return;
            } else {

                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_wechat_null);
            }
        } else {
            // A share image path that cannot be decoded falls back to the placeholder drawable
            // instead of failing the share.
            bitmap = BitmapFactory.decodeFile(iconPath);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_wechat_null);
            }
        }
        // 缩略图缩放为120x120
        Bitmap compressBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
        // createScaledBitmap can return the same bitmap when it is already 120x120, so the source
        // is recycled only when a new one was made.
        if (compressBitmap != bitmap) {
            bitmap.recycle();
        }
        msg.setThumbImage(compressBitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = shareScene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        LogUtils.v("share", "shareToOtherApp: ok" + title + ":" + desc + ":" + url);
        wxApi.sendReq(req);
    }

    /**
     * Description: 打开系统浏览器
     */
    protected void openInBrowser() {
        // Opens the WebView's current URL in a browser; it does nothing when the WebView has no
        // URL.
        openUrlInBrowser(null);
    }

    /**
     * 使用系统浏览器打开
     *
     */
    protected void openUrlInBrowser(String url) {
        // A non-blank argument wins over the current page. If no app can view the URI,
        // startActivity throws, since nothing here catches it.
        Uri uri;
        if (StringUtils.isNotBlank(url)) {
            uri = Uri.parse(url);
        } else {
            String currentUrl = this.webView.getUrl();
            if (TextUtils.isEmpty(currentUrl)) {
                return;
            }
            uri = Uri.parse(currentUrl);
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        startActivity(intent);

    }

    /**
     * Logs the whole back-forward list, records a back event, then steps back only when the
     * WebView can go back and the current URL is neither part of MAIN_SITE_URL nor under
     * CLOUD_MIGRATION_URL; in every other case it finishes.
     */
    protected void handleBackPress() {
        LogUtils.i(logTag, "on back : " + webView.canGoBack());
        H5PageReporter.addBackEvent();

        WebBackForwardList copyList = webView.copyBackForwardList();
        int backForwardSize = copyList.getSize();
        for (int i = 0; i < backForwardSize; i++) {
            WebHistoryItem item = copyList.getItemAtIndex(i);
            if (item != null) {
                LogUtils.i(logTag, "page[" + i + "]=" + item.getUrl());
            }
        }
        // An empty or null current URL passes the site check, so the decision then rests on
        // canGoBack alone; the short-circuit also keeps startsWith from being called on a null
        // URL.
        boolean canGoBack = webView.canGoBack();
        // 主站和云迁移页面直接关闭，其他页面可后退时后退
        boolean isGoBack = (TextUtils.isEmpty(webView.getUrl())
                || !MAIN_SITE_URL.contains(webView.getUrl()) && !webView.getUrl().startsWith(CLOUD_MIGRATION_URL))
                && canGoBack;
        if (isGoBack) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; any other id goes to the base class.
        switch (item.getItemId()) {
            case R.id.shareurl:
                showSharePopup();
                return true;
            case R.id.refreshurl:
                //刷新
                webView.reload();
                return true;
            case R.id.browseropen:
                // 当前url在系统浏览器中打开
                openInBrowser();
                return true;
            case R.id.forward:
                forwardToChat();
                return  true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a bottom popup with a dismiss area and two WeChat targets; each target checks that
     * WeChat is installed, shares to a session (0) or the timeline (1), and then closes the popup.
     */
    protected void showSharePopup() {
        final PopupWindow popupWindow = new PopupWindow();
        final View contentView = LayoutInflater.from(this).inflate(R.layout.wiget_shareoutapp_pop, null, false);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        contentView.findViewById(R.id.li_null).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_wx).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (isWeChatIsAvailable(AbstractCommonWebActivity.this))
                    shareToWeChat(0);
                else
                    displayToast(R.string.wechat_notinstall);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_friendzone).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (isWeChatIsAvailable(AbstractCommonWebActivity.this))
                    shareToWeChat(1);
                else
                    displayToast(R.string.wechat_notinstall);
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 检查微信是否安装
     * @param context
     * @return
     */
    public static boolean isWeChatIsAvailable(Context context){
        // Scans the installed packages for the name in the wechat_packagename string; a null
        // context or an empty package list gives false.
        if (context==null) return false;

        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos !=null)
        {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                if(context.getString(R.string.wechat_packagename).equals(packName))
                    return true;
            }
        }
        return false;
    }

    /**
     * The back key is always consumed here, so the base class never sees it; the activity closes
     * only through handleBackPress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Face-verify results are checked first and skip the rest of this method, including the call
     * to super, when the SDK takes them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode,resultCode,intent)) {
            return;
        }
        switch (requestCode) {
            // Request 118: the JS function named in "_callback_method" is called with true for
            // RESULT_OK and false otherwise; no call is made without a name.
            case 118:
                if (intent !=null) {
                    String callbackMethod = intent.getStringExtra("_callback_method");
                    if (StringUtils.isNotBlank(callbackMethod)) {
                        boolean isSuccess = resultCode == RESULT_OK;
                        webView.post(()->invokeJsCallbackWithBoolean(callbackMethod,isSuccess));
                    }
                }
                break;
            // Request 292: whichever chooser callback is pending gets the result. The single form
            // gets intent.getData(); the multiple form gets a one-element array from the data
            // string or one element per ClipData item; a cancel gives null. A parsing exception
            // leaves the multiple result null.
            case 292:
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        break;
                    }
                    if (fileUploadCallback != null) {
                        fileUploadCallback.onReceiveValue(intent.getData());
                        fileUploadCallback = null;
                    } else if (fileUploadCallbackMulti != null) {
                        Uri[] result = null;
                        try {
                            if (intent.getDataString() != null) {//从相册选择单个
                                result = new Uri[]{Uri.parse(intent.getDataString())};
                            } else if (intent.getClipData() != null) {//从相册选择多个
                                ClipData clipData = intent.getClipData();
                                result = new Uri[clipData.getItemCount()];
                                for (int i = 0; i < result.length; i++) {
                                    result[i] = clipData.getItemAt(i).getUri();
                                }
                            }
                        } catch (Exception e) {

                        }
                        fileUploadCallbackMulti.onReceiveValue(result);
                        fileUploadCallbackMulti = null;
                    }
                } else{
                    if (fileUploadCallback != null) {
                        fileUploadCallback.onReceiveValue(null);
                        fileUploadCallback = null;
                    } else if (fileUploadCallbackMulti != null) {
                        fileUploadCallbackMulti.onReceiveValue(null);
                        fileUploadCallbackMulti = null;
                    }
                }
                break;

            //添加后选联系人
            case 309:
                if (intent != null) {
                    final String callbackMethod = intent.getStringExtra("JS_CALLBACK_METHOD");
                    if (StringUtils.isNotBlank(callbackMethod)) {
                        if (resultCode == Activity.RESULT_OK) {
                            Serializable serializable = intent.getSerializableExtra("SELECTED_CONTACT");
                            final String selectedJson = GsonUtil.gsonString(serializable);
                            webView.post(() -> invokeJsCallback(callbackMethod, selectedJson));
                        }
                    }
                }
                break;
            case 291:
                // Request 291: a non-OK result returns without calling super; an OK result with
                // data is passed on as this activity's result, and the activity finishes.
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (intent != null) {
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds "javascript:" plus the name and the boolean, for example "onDone" and true give
     * "javascript:onDone(true)", and runs it with evaluateJavascript; the returned value goes to
     * an empty handler.
     */
    private void invokeJsCallbackWithBoolean(final String methodName,boolean isSuccess)
    {
        String methodCall = "javascript:" + methodName + "(" + isSuccess + ")";
        webView.evaluateJavascript(methodCall, AbstractCommonWebActivity::logJsResult);
    }

    /**
     * The JSON string is inserted as is, so it reaches the function as an object literal: "cb"
     * with {"id":1} runs "javascript:cb({"id":1})".
     */
    private void invokeJsCallback(final String methodName,String jsonString) {
        String methodCall = "javascript:" + methodName + "(" + jsonString + ")";
        webView.evaluateJavascript(methodCall,
                AbstractCommonWebActivity::logJsCallbackResult);
    }

    private static void logJsCallbackResult(String result) {
    }

    private static void logJsResult(String value) {
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared only after a failed load. The WebView is stopped and detached from
        // its parent before destroy(), and the field is set to null; the assist location is
        // stopped afterwards.
        if (webView != null) {
            if (webLoadError) {
                CommonWebViewUtil.clearCache(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        stopAssistantLocation();
        super.onDestroy();
    }

    // 网络状态变更通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void onEvent(NetChangeEvent event) {
        // Acts only when the event reports no network and NetworkUtils agrees: the load timeout is
        // cancelled, and the error panel appears unless the page already loaded successfully.
        if(!event.available) {
            // 网络不可用
            if (!NetworkUtils.isConnected()) {
                timeoutHandler.removeMessages(1);
                if (!webLoadSuccessful) {
                    displayWebErrorInfo(webView);
                }
            }
        }
    }

    /**
     * A swipe-back records the same back event as handleBackPress, but it does not step back
     * through the WebView history.
     */
    @Override
    public void onSwipeBack() {
        super.onSwipeBack();
        H5PageReporter.addBackEvent();
    }

    /**
     * Empty by default; shouldOverrideUrlLoading calls it for matched login redirects after it has
     * taken them over, and for scan-code URLs only once camera permission has been granted.
     */
    protected void onLoginRedirect() {}
}
