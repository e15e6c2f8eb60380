/*
 * Shows a chatlet web page in a bottom-anchored dialog whose WebView is bridged to a
 * ComplexChatLetJsObject. The constructor builds and sizes the dialog, picks per-type behavior
 * from the chatlet type, then calls initWebView. After that, loadData (posted to the main thread)
 * shows the dialog and loads either a URL or raw HTML. Page-to-native calls arrive through the
 * anonymous AbstractWebJsObjectPresenter and the JsCallListener, both of which post JavaScript
 * back into the same WebView. MDialog decides what a touch outside the window does, based on the
 * configured action and the recording state. Dismissing the dialog destroys the WebView and stops
 * location updates.
 */
package zenmeto.cn.xiaohui.im.chatlet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GPSPermissionUtils;
import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractWebJsObjectPresenter;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.ComplexChatLetJsObject;
import zenmeto.cn.xiaohui.im.chatlet.accessdescriptor.AccessDescriptorService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.baidu.H5LocationClient;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.QrVideoPlayDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatLetPopWindow implements IComplexChatLetHost {
    /**
     * Chatlet type for which cookies are cleared before every valid URL load and assistant
     * location is started on the WebView.
     */
    public static final String PUNCH_CARD_CHATLET = "PunchCardChatlet";
    /**
     * Chatlet type that turns on recording mode, which lets MDialog ask for confirmation on
     * outside touches once the JS object reports that recording is initialized.
     */
    private static final String NOTICE_CHATLET = "NoticeChatlet";
    private static final String TAG = "ChatLetPopWindow";

    private BaseNeedLoginBizActivity activity;
    private H5LocationClient locationClient;
    /**
     * Created only when the constructor gets a non-null activity; cancel, isDestroy, loading and
     * the other methods that call into it rely on it being set.
     */
    private MDialog dialog;
    /**
     * Set only for the punch-card type; loadUrlInternal then clears cookies before loading a
     * string that parses as a URL.
     */
    private boolean clearCacheOnLoad;
    /**
     * Set only for the notice type and read by MDialog.interceptOutsideTouch.
     */
    private boolean isRecording;
    private ComplexChatLetJsObject jsObject;

    /**
     * The video view handed over for full-screen playback, or null when nothing is full-screen;
     * showCustomView and hideCustomView both test this null.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * A height of exactly 0.0 gives a full-height window; any other value is truncated to pixels,
     * so 480.7 becomes 480. A null touchOutsideAction makes MDialog ignore outside touches unless
     * recording interception applies.
     */
    public ChatLetPopWindow(String chatletId, double height, ComplexChatletViewBean.TouchOutsideAction touchOutsideAction, BaseNeedLoginBizActivity activity) {
        if (activity == null) {
            LogUtils.e(TAG, "topActivity not found");
            return;
        }
        this.activity = activity;
        this.dialog = new MDialog(activity, R.style.ChatletDialogTheme);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.chatlet_msgpopwindow);

        WebView webView = dialog.findViewById(R.id.webView);

        Window window = dialog.getWindow();
        if (window != null) {
            // 获取dialog的LayoutParams
            WindowManager.LayoutParams wl = window.getAttributes();

            // 设置显示比例
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;

            if (height == 0.0) {
                wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                wl.height = (int) height;
            }
            // 设置显示位置
            wl.gravity = Gravity.BOTTOM;
            // 去掉背景变暗
            wl.flags = wl.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wl);
            // 软键盘弹出时调整布局大小
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 半透明导航栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // Dialog.cancel also ends in dismiss, so both paths release the WebView and stop location
        // updates here.
        this.dialog.setOnDismissListener(di -> ChatLetPopWindow.this.onDialogDismissed(activity, webView, di));
        // A type that matches neither constant gets neither cookie clearing, location, nor
        // recording mode.
        String chatletType = AccessDescriptorService.getInstance().getChatletType(chatletId);
        if (PUNCH_CARD_CHATLET.equals(chatletType)) {
            clearCacheOnLoad = true;

            locationClient = XiaohuiApp.getApp().getLocClient();
            // Location updates are bound to this WebView; destroyWebView stops them when the
            // dialog is dismissed.
            locationClient.startAssistantLocation(webView);

            // When GPS is off, the user gets a toast and the system location settings screen,
            // started with the LOCATION ordinal as request code.
            boolean openGPS = GPSPermissionUtils.isOPen(activity);
            if (!openGPS) {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.displayToast("小慧不能确定你的位置，请在位置设置中打开GPS和无线网络");
                activity.startActivityForResult(locationIntent, PermissionType.LOCATION.ordinal());
            }
        } else if (NOTICE_CHATLET.equals(chatletType)) {
            isRecording = true;
        }
        // Android's own outside-cancel is turned off so that MDialog.onTouchEvent alone decides
        // what an outside touch does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.touchOutsideAction = touchOutsideAction;
        dialog.webView = webView;
        // Runs after dialog.webView is assigned and before any load; the JS object it creates is
        // also needed by MDialog's touch handling.
        initWebView(webView, activity, chatletId);
    }

    private void destroyWebView(Context context, WebView webView) {
        WebViewUtil.destroyWithoutCookit(context, webView);
        // locationClient is non-null only for the punch-card type, so other types skip this stop.
        if (locationClient != null) {
            locationClient.stopAssistantLocation();
        }
    }

    @Override
    public void cancel() {
        // Calling cancel on a dialog that is not showing does nothing.
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Swaps the page for the bundled error page, then cancels 3000 ms later on the computation
     * scheduler. cancel checks isShowing again, so a dialog the user already closed is left as it
     * is.
     */
    @Override
    public void closePopupWindowIfOpen() {
        if (dialog.isShowing()) {
            showLoadError();
            ThreadExecutorUtil
                    .getInstance()
                    .getComputationScheduler()
                    .scheduleDirect(this::cancel, 3000, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public boolean isDestroy() {
        // Not showing counts as destroyed, whether the dialog was never shown or was already
        // dismissed.
        return !dialog.isShowing();
    }

    /**
     * Reverses showCustomView. It restores the activity's non-full-screen flag, empties and hides
     * the container, clears customView, and then tells WebChromeClient the view is gone. It
     * returns early when nothing is full-screen.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        LogUtils.i(TAG, "hideCustomView: ");
        setFullscreenFlag(true);
        RelativeLayout fullscreenContainer = dialog.findViewById(R.id.rl_fullscreen);
        fullscreenContainer.removeAllViews();
        fullscreenContainer.setVisibility(View.GONE);
        customView = null;
        // customViewCallback is set in the same showCustomView call that sets customView, so it is
        // present here.
        customViewCallback.onCustomViewHidden();
        dialog.findViewById(R.id.webView).clearFocus();
    }

    @Override
    public void loadData(String html) {
        // The argument can be a URL or raw HTML; loadUrlInternal decides which. Posting to the
        // main looper lets callers on any thread use this method.
        runOnMainThread(() -> loadUrlInternal(html));


    }

    private void loadUrlInternal(String url) {
        show();
        if (dialog != null) {
            WebView webView = dialog.findViewById(R.id.webView);
            if (webView != null) {
                try {
                    new URL(url); //如果url不合法会扔出异常
                    if (clearCacheOnLoad) {
                        WebViewUtil.clearCookies(activity);
                        webView.loadUrl(url);
                        LogUtils.i(TAG, TAG + "-clearCache-LoadUrl: " + url);
                    } else {
                        webView.loadUrl(url);
                        LogUtils.i(TAG, TAG + "-LoadUrl: " + url);
                    }
                } catch (MalformedURLException e) {
                    // This branch is the normal path for HTML content, even though it logs as an
                    // error.
                    webView.loadDataWithBaseURL("about:blank", url, "text/html; charset=utf-8", "utf-8", null);
                    LogUtils.e(TAG, TAG + "-LoadUrlError ", e);
                }
            }
        }
    }

    public void loading() {
        WebView webView = dialog.findViewById(R.id.webView);
        // Shows the bundled loading page directly, without going through loadData or show.
        webView.loadUrl("file:///android_asset/html/chatlet/html/loading.html");
        LogUtils.i(TAG, TAG + "-loading");
    }

    @Override
    public String newMessageId() {

        return StanzaIdUtil.newStanzaId();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        WebView webView = dialog.findViewById(R.id.webView);
        if (webView == null) {
            return;
        }
        // Runs only while the dialog's WebView can be found; the WebView itself is not passed to
        // WebViewUtil.
        WebViewUtil.onActivityResult(requestCode, resultCode, intent);
    }

    private void onDialogDismissed(BaseNeedLoginBizActivity activity, WebView webView, DialogInterface di) {
        destroyWebView(activity, webView);
    }

    /**
     * A blank argument falls back to the WebView's current URL; if that is empty too, nothing is
     * launched.
     */
    protected void openInBrowser(String url) {
        WebView webView = dialog.findViewById(R.id.webView);
        Uri uri;
        if (StringUtils.isNotBlank(url)) {
            uri = Uri.parse(url);
        } else {
            String pageUrl = webView.getUrl();
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            uri = Uri.parse(pageUrl);
        }
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }

    private static void onPageFinished(WebView webView, String url) {
        LogUtils.i(TAG, "URL:" + url + " finished");
    }

    /**
     * BadTokenException is thrown when the activity's window can no longer host the dialog; it is
     * logged and the dialog stays hidden.
     */
    @Override
    public void show() {
        try {
            if (dialog != null) {
                dialog.show();
            }
        } catch (WindowManager.BadTokenException e) {
            LogUtils.w(TAG, "activity not running." + e);
        }
    }

    private void showLoadError() {
        // This asset path parses as a URL, so loadData loads it with loadUrl rather than as HTML.
        String url = "file:///android_asset/html/chatlet/html/error.html";
        loadData(url);
        LogUtils.i(TAG, TAG + "-loadError");
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public ProgressBar getProgressBar() {
        return null;
    }

    @Override
    public WebView getWebView() {
        return null;
    }

    private void runOnMainThread(Runnable runnable) {
        // A new main-looper Handler is created per call, so the runnable always runs on a later
        // loop turn, even when posted from the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * FLAG_FULLSCREEN is the mask, so only that bit of the activity window changes: true writes 0
     * (shows the status bar), false writes the flag.
     */
    private void setFullscreenFlag(boolean notFullscreen) {
        int targetStatus = notFullscreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        Window window = activity.getWindow();
        window.setFlags(targetStatus, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * While a view is already full-screen, a new request is declined by calling its own callback's
     * onCustomViewHidden, and the first view stays. Otherwise the view goes into rl_fullscreen and
     * the activity window goes full-screen.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        RelativeLayout fullscreenContainer = dialog.findViewById(R.id.rl_fullscreen);
        LogUtils.i(TAG, "showCustomView: ");
        fullscreenContainer.addView(view);
        fullscreenContainer.setVisibility(View.VISIBLE);
        customView = view;
        setFullscreenFlag(false);
        this.customViewCallback = customViewCallback;
    }

    private void initWebView(WebView webView, Context context, String chatletId) {
        WebViewUtil.init(webView, dialog.findViewById(R.id.progressBar),
                ChatLetPopWindow::onPageFinished
        );

        // Host side of the JS bridge. Title, toolbar, close-button and share methods do nothing in
        // this popup; only save, JS evaluation, browser, copy, QR code and back navigation act.
        AbstractWebJsObjectPresenter webJsObjectPresenter = new AbstractWebJsObjectPresenter() {
            @Override
            public Activity getContext() {
                return ChatLetPopWindow.this.activity;
            }

            @Override
            public void setTitleText(String text) {
            }

            @Override
            public void setTitleTextColor(int color) {
            }

            @Override
            public void showCloseBtn() {
            }

            @Override
            public void hideCloseBtn() {
            }

            @Override
            public void showToolbarBack() {
            }

            @Override
            public void hideToolbarBack() {
            }

            @Override
            public void showShareView() {
            }

            @Override
            public void reloadPrimaryColor(String color) {
            }

            @Override
            public void savePromotionQRCode(String base64) {
                // The toast reports only whether save2Album returned a non-null result for the
                // decoded base64 image.
                Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64));
                if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                    ToastUtil.getInstance().showToast(R.drawable.icon_msg_success, getContext().getString(R.string.common_save_success));
                } else {
                    ToastUtil.getInstance().showToast(R.drawable.icon_msg_failed, getContext().getString(R.string.common_save_failed));
                }
            }

            @Override
            public void showLongClickDialog(String notUse) {
            }

            @Override
            public void evaluateJs(String javascript) {
                LogUtils.i(TAG, "ChatLet evaluateJs " + javascript);
                // evaluateJavascript must run on the UI thread, so the call is posted to the
                // WebView. The script gets a "javascript:" prefix and its result is dropped.
                webView.post(() -> runJavascript(webView, javascript));
            }

            private static void ignoreResult(String s) {

            }

            private static void runJavascript( WebView view,String javascript) {
                String methodBody = "javascript:"+javascript;
                view.evaluateJavascript(methodBody, result -> ignoreResult(result));
            }

            @Override
            public void openBrowser(String url) {
                ChatLetPopWindow.this.openInBrowser(url);
            }

            @Override
            public void copy(String url) {
                // A blank argument copies the page's current URL instead.
                String copyStr = StringUtils.isBlank(url) ? webView.getUrl() : url;
                CommonUtils.copy(ChatLetPopWindow.this.activity, copyStr);
                shortToast("复制成功");
            }

            @Override
            public void qrCode(String url) {
                String copyStr = StringUtils.isBlank(url) ? webView.getUrl() : url;
                QrVideoPlayDialog.newInstance(copyStr)
                        .show(ChatLetPopWindow.this.activity.getSupportFragmentManager(), "");
            }

            @Override
            public void webViewGoBack() {
                // Going back is skipped once the dialog is no longer showing.
                if (!isDestroyed()) {
                    webView.goBack();
                }
            }

            @Override
            public boolean isDestroyed() {
                return !ChatLetPopWindow.this.dialog.isShowing();
            }
        };
        // MDialog.interceptOutsideTouch reads jsObject, so it has to be assigned before the dialog
        // can receive touches.
        jsObject = new ComplexChatLetJsObject(chatletId, this, webJsObjectPresenter);
        jsObject.setContext(context);
        jsObject.setListener(new ComplexChatLetJsObject.JsCallListener() {

            private static void runCallback(WebView view, String jsMethodName, JSONObject finalDataStr) {
                // The JSON is spliced in as a literal argument: method "cb" with {"code":0}
                // becomes javascript:cb({"code":0}).
                String methodBody = "javascript:" + jsMethodName + "(" + finalDataStr.toString() + ")";
                view.evaluateJavascript(methodBody, result -> ignoreResult(result));
            }

            private static void ignoreResult(String s) {
            }
            private static void ignoreResult2(String s) {
            }

            @Override
            public void callBack(
                    String jsMethodName,JSONObject data
            ) {
                LogUtils.i(TAG, "ChatLet callback :" + jsMethodName + "\tdata:" + data);
                webView.post(() -> runCallback(webView,jsMethodName, data));
            }

            @Override
            public void shortVideoCallBack(String jsMethodName, String callbackId, Boolean isSuccess, int callbackStatus, JSONArray options) {
                LogUtils.i(TAG, "ChatLet shortVideoCallBack :" + jsMethodName
                        + "\tcallbackId:" + callbackId
                        + "\tisSuccess:" + isSuccess
                        + "\tcallbackStatus:" + callbackStatus
                        + "\toptions:" + options);
                // Builds the argument list with callbackId in single quotes followed by the flag,
                // status and array, e.g. 'v1',true,0,[] for an empty array.
                String dataStr=
                        "'" + callbackId + "',"
                        + isSuccess + ","
                        + callbackStatus + ","
                        +options.toString();

                webView.post(() -> runShortVideoCallback(webView, jsMethodName, dataStr));
            }

            private static void runShortVideoCallback(WebView view, String jsMethodName, String dataStr) {
                String methodBody = "javascript:" + jsMethodName + "(" + dataStr + ")";
                view.evaluateJavascript(methodBody, result -> ignoreResult2(result));
            }
        });
        // The same object is registered under three global names, so pages written for any of them
        // reach the same methods.
        webView.addJavascriptInterface(jsObject, "$xiaohui");
        webView.addJavascriptInterface(jsObject, "$powerbabe");
        webView.addJavascriptInterface(jsObject, "powerbabe");
        // Pins text zoom at 100 percent so page text does not change with the system font scale.
        webView.getSettings().setTextZoom(100);
        // Full-screen video requests reach showCustomView and hideCustomView through this
        // listener, which is registered on WebViewUtil rather than on this WebView.
        WebViewUtil.setShortVedioFullScreenListener(new WebViewUtil.ShortVedioFullScreenListener() {
            @Override
            public void onHideCustomView() {
                hideCustomView();

            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }
        });
    }

    /**
     * An inner class, so it can read the popup's isRecording and jsObject.
     */
    class MDialog extends Dialog {

        /**
         * An outside touch is either a DOWN beyond the window bounds plus slop, or ACTION_OUTSIDE.
         * Recording interception is checked first. With no action or no WebView it returns false.
         * Otherwise it consumes every touch: for outside ones, cancel closes the dialog, and
         * notify or any other action calls the page's touchOutsideConfirm().
         */
        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            boolean isOutBound =
                    (event.getAction() == MotionEvent.ACTION_DOWN && isOutsideTouch(event))
                            || event.getAction() == MotionEvent.ACTION_OUTSIDE;
            LogUtils.i(TAG, "isOutBound:" + isOutBound);
            if (interceptOutsideTouch(isOutBound)) return true;
            if (touchOutsideAction == null || webView == null) {
                return false;
            } else {
                if (isOutBound) {
                    LogUtils.i(TAG, "action:" + touchOutsideAction.toString());
                    switch (touchOutsideAction) {
                        case notify:
                            webView.post(this::notifyTouchOutside);
                            break;
                        case cancel:
                            cancel();
                            break;
                        default:
                            webView.post(this::confirmTouchOutside);
                    }
                }
                return true;
            }
        }

        /**
         * Coordinates are window-relative. With a slop of 16 and a decor width of 1080, x=-10
         * counts as inside, while x=-20 and x=1100 count as outside. A missing window counts as
         * outside.
         */
        private boolean isOutsideTouch(MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
            Window window = getWindow();
            if (window == null) {
                return true;
            }
            return (x < -slop) || (y < -slop)
                    || (x > (window.getDecorView().getWidth() + slop))
                    || (y > (window.getDecorView().getHeight() + slop));
        }

        /**
         * Keeps confirm prompts from stacking; it is set when the prompt opens and cleared by both
         * of its callbacks.
         */
        protected boolean innerDialogShowing;
        protected ComplexChatletViewBean.TouchOutsideAction touchOutsideAction;
        protected WebView webView;

        public MDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        private static void ignoreNotifyResult(String s) {
        }

        private static void ignoreConfirmResult(String s) {
        }

        private void notifyTouchOutside() {
            webView.evaluateJavascript("javascript:touchOutsideConfirm();", MDialog::ignoreNotifyResult);
        }

        private void confirmTouchOutside() {
            webView.evaluateJavascript("javascript:touchOutsideConfirm();", MDialog::ignoreConfirmResult);
        }

        private void resetInnerDialog() {
            innerDialogShowing = false;
        }

        /**
         * Acts only in recording mode, after the JS object reports recording initialized and while
         * no prompt is open. It then shows a "confirm stop" prompt and consumes the touch.
         * Confirming dismisses the prompt and cancels the popup, which destroys the WebView
         * through the dismiss listener.
         */
        private boolean interceptOutsideTouch(boolean isOutBound) {
            LogUtils.i(TAG, "recoderIntecepterOutTouch:" + isOutBound
                    + "\nisRecord:" + isRecording
                    + "\nisRecordInit:" + jsObject.isRecordInit()
                    + "\nisShowingInnerDialog:" + innerDialogShowing);
            if (isRecording && isOutBound && jsObject.isRecordInit() && (!innerDialogShowing)) {
                innerDialogShowing = true;
                MDialog dialog = this;
                DialogAlertUtil.confirm(getContext(), R.string.app_tip, "确定终止？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface alertDialog, int which) {
                                LogUtils.i(TAG, "is cancel dialog:" + which);
                                alertDialog.dismiss();
                                MDialog.this.cancel();
                                // Cleared after cancel so that a later outside touch could prompt
                                // again.
                                dialog.innerDialogShowing = false;
                            }
                        }, () -> dialog.resetInnerDialog());
                return true;
            }
            return false;
        }
    }
}
