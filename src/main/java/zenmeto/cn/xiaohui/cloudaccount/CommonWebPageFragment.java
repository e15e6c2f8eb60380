/*
 * Hosts a WebView page in a fragment and builds the final URL from the arguments, adding token,
 * company name, app color and notch height where they apply, then loads it with optional headers
 * that are also copied into localStorage. Several JavaScript bridges are registered before
 * loading: local_obj feeds page title, description and first image back into fields, and
 * jsPresenter lets the bridge objects drive the toolbar, close button, dialogs and script
 * evaluation. When a page finishes, the toolbar fades out or the title is refreshed, and the more
 * button is shown or hidden. The more button opens a share dialog whose item index picks the
 * action. Several share actions first run a page-info script so the share getters see current
 * values. onCreateView must run the superclass first, because initWebView uses rootView, webView
 * and the toolbar views it creates.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.dialog.CommonWebViewShareImageDialog;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.chatlet.ChatletJsObject;
import zenmeto.cn.xiaohui.javascript.RefreshWebView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.OneSpaceService;
import zenmeto.cn.xiaohui.user.QrVideoPlayDialog;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.utils.XHMailBizUtils;

import org.json.JSONObject;

/**
 * 通用web页面实现
 */
public class CommonWebPageFragment extends AbstractCommonWebFragment {




    /**
     * Set only in initWebView, when the URL passes the hide_progress_bar check against "true";
     * isProgessBarHide reports it.
     */
    private boolean progressBarHidden;
    /**
     * Assigned in initWebView. The jsPresenter show and hide close-button callbacks use it, so
     * they rely on initWebView having run with non-null arguments.
     */
    LinearLayout closeButton;
    /**
     * Argument key read in initWebView. When it is true, the chatlet bridge is injected and
     * cookies are cleared before loading.
     */
    public final static String IS_SIMPLE_CHATLET_KEY = "isSimpleChatlet";
    /**
     * URL query parameter names that initWebView inspects or adds while building the address to
     * load.
     */
    private final static String NEED_TOOLBAR_KEY = "need_toolbar";
    private final static String HIDE_PROGRESS_BAR_KEY = "hide_progress_bar";
    private final static String SET_TITLE_ONCE_KEY = "settitleonce";
    private final static String COMPANY_NAME_KEY = "companyName";
    /**
     * Query parameter that carries the skin title bar color to the page, with the '#' removed.
     */
    public final static String APP_COLOR_KEY = "app_color";
    private final static String TOKEN_KEY = "token";
    private static final String TAG = "CommonWebPageFragment";

    /**
     * titleSetOnce is true when the URL contains settitleonce. In that case only the first
     * non-empty WebView title replaces the title text, and titleSetOnceApplied records that this
     * has happened.
     */
    private boolean titleSetOnce = false;
    private boolean titleSetOnceApplied = false;
    private final static String NEED_STATUS_KEY = "need_status";
    /**
     * Written by the download callback some time after getShareImg reports an image. getImagePath
     * returns whatever value was stored last, or null before the first successful download.
     */
    private String localImagePath;

    /**
     * True when the toolbar overlays the web view instead of sitting above it. onWebPageFinished
     * then fades the toolbar out rather than copying the page title into it.
     */
    protected boolean customToolbar = false;

    /**
     * Runs asynchronously through OneSpaceService. A failure is only logged, so localImagePath
     * keeps its earlier value.
     */
    private void downloadImage(String shareImageUrl) {
        OneSpaceService.getInstance().downloadImg(shareImageUrl, new OneSpaceService.ImageDownLoadListener() {
            @Override
            public void onComplete(String savePath) {
                LogUtils.v("jdoe","download: suc"+savePath);
                localImagePath = savePath;
            }

            @Override
            public void onFail(String error) {
                LogUtils.v("jdoe","download: fail"+error);
            }
        });
    }

    /**
     * Registered as local_obj and called by the script from buildPageInfoScript. WebView calls
     * these methods on a background thread, so they only store values into fields and do not touch
     * views.
     */
    public class InJavascriptInterface {

        private static final String TAG = "jdoe";

        @JavascriptInterface
        @Keep
        public void getPageTitle(String title){
            pageTitle = title;


            LogUtils.v(TAG,"getPageTitle: "+title);

        }


        @JavascriptInterface
        @Keep
        public void getShareDescription(String description){
            shareDescription = description;

            LogUtils.v(TAG,"getShareDescription: "+description);

        }

        @JavascriptInterface
        @Keep
        public void getShareImg(String shareImg){
            shareImageUrl = shareImg;

            LogUtils.v(TAG,"getShareImg: "+shareImg);


            // Starts a download every time the page reports an image, including the empty string
            // the script passes when no source is found.
            downloadImage(shareImg);
        }


    }

    /**
     * Filled by the local_obj callbacks. They stay null until the page-info script has run at
     * least once.
     */
    private String pageTitle;
    private String shareImageUrl;
    private String shareDescription;
    /**
     * Matched as a substring of the current URL in onWebPageFinished. For example,
     * ...?a=1&disable_more=true hides the more button.
     */
    private static final String DISABLE_MORE_PARAM = "disable_more=true";





    @Override
    protected String getShareDescription() {

        // Returns an empty string instead of null or whitespace, so share builders always get a
        // usable string.
        if (StringUtils.isNotBlank(shareDescription)) {
            return shareDescription;
        }

        return "";
    }

    @Override
    protected String getImageUrl() {
        return shareImageUrl;
    }

    @Override
    protected String getImagePath() {
        return localImagePath;
    }

    @Override
    protected String getShareTitle() {



        return pageTitle;
    }

    /**
     * outerLink is ignored; the result is always the WebView's current URL, which may be null
     * before anything has loaded.
     */
    @Override
    protected String getPageUrl(boolean outerLink) {

        return webView.getUrl();
    }

    /**
     * Refuses back navigation when the current page is the history entry at index loadAttempts, or
     * that URL with a query appended. Otherwise it defers to WebView.canGoBack, which is also used
     * when the URL or history is unavailable.
     */
    public boolean canGoBack() {
        String currentUrl = webView.getUrl();

        LogUtils.i(TAG, "current page url=" + currentUrl);
        WebBackForwardList backForwardList = webView.copyBackForwardList();
        if (currentUrl == null || backForwardList == null) {
            return webView.canGoBack();
        }

        int size = backForwardList.getSize();
        for (int i = 0; i < size; i++) {
            LogUtils.i(TAG, "page[" + i + "].url=" + backForwardList.getItemAtIndex(i).getUrl());
        }
        int currentIndex = backForwardList.getCurrentIndex();
        LogUtils.i(TAG, "currentIndex=" + currentIndex);

        // Example: loadAttempts is 0, history holds [A, B] and the current URL is A?x=1. Entry 0
        // is A, the current URL starts with "A?", so the result is false.
        if (size >= loadAttempts + 1) {
            WebHistoryItem prevHistoryValue = backForwardList.getItemAtIndex(loadAttempts);
            String prevPageUrl = null;
            if (prevHistoryValue != null) {
                prevPageUrl = prevHistoryValue.getUrl();
            }

            if (currentUrl.equals(prevPageUrl) || currentUrl.startsWith(prevPageUrl + "?") || currentUrl.startsWith(prevPageUrl + "&")) {
                return false;
            }
        }

        return webView.canGoBack();
    }


    /**
     * Reads the is_external argument and defaults to false when there are no arguments or the key
     * is absent.
     */
    @Override
    protected Boolean isUrlLoadIntercepted() {
        if (getArguments() == null) {
            return false;
        }
        return getArguments().getBoolean("is_external", false);
    }

    /**
     * Sets redirecting, then drops any queued message with code 2 from webTimeoutHandler before
     * navigating back.
     */
    public void goBack() {
        if (!redirecting) {
            redirecting = true;
        }
        webTimeoutHandler.removeMessages(2);
        webView.goBack();
    }

    /**
     * Applies the theme color to the navigation bar (0.5 alpha) and the status bar.
     * applyStatusBarColor then overrides the status bar and toolbar with the skin's title bar
     * color.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColorInt(getThemeColor(), 0.5f)
                .statusBarColorInt(getThemeColor())
                .init();
        applyStatusBarColor(SkinService.getSkinEntity().getTitleBarColor());
    }

    @Override
    public boolean isProgessBarHide() {
        return this.progressBarHidden;
    }

    /**
     * Keys read from the bundle include url, title, head, isSimpleChatlet, is_external and
     * disableMore.
     */
    public static CommonWebPageFragment newInstance(Bundle bundle) {

        CommonWebPageFragment commonWebPageFragment = new CommonWebPageFragment();
        commonWebPageFragment.setArguments(bundle);
        return commonWebPageFragment;
    }



    /**
     * Called when a page finishes loading. A custom toolbar fades to transparent over 900 ms and
     * is then set to GONE. A normal toolbar gets a delayed title refresh instead.
     */
    @Override
    protected void onWebPageFinished() {
        if (customToolbar) {
            if (toolbar.getVisibility() != View.GONE) {
                toolbar.animate().alpha(0.0f).setDuration(900).withEndAction(new Runnable() {
                    public void run() {
                        toolbar.setVisibility(View.GONE);
                    }
                }).start();
            }
        }
        if (!customToolbar) {
            // The 500 ms delay lets WebView.getTitle return the finished page's title.
            new Handler().postDelayed(this::updateTitleFromWebView, 500);
        }
        String currentUrl = webView.getUrl();
        LinearLayout moreButton = (LinearLayout) rootView.findViewById(R.id.li_more);
        boolean disableMore = getArguments() != null && getArguments().getBoolean("disableMore", false);
        // The more button is visible only if the disableMore argument is false and the URL lacks
        // disable_more=true. For example, disableMore false with URL ...?disable_more=true gives
        // INVISIBLE.
        if (!disableMore && (currentUrl == null || !currentUrl.contains(DISABLE_MORE_PARAM))) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * The more button opens the share dialog, and ids not listed here go to the superclass
     * handler.
     */
    @Override
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.li_close:
                    // 关闭按钮点击在此不处理
                    break;

            case R.id.li_more:
                showShareDialog();
                break;
            default:
            super.onClicks(v);
                break;
        }
    }

    /**
     * Taken from the head argument only when it is a HashMap, otherwise null. It is sent with the
     * first load, copied into localStorage and handed to RefreshWebView.
     */
    private Map<String, String> headers;

    private String url;

    /**
     * Either a ChatletJsObject or a plain CommonWebJsObjectInjector. It is registered under two JS
     * names and cancelled in onDestroyView.
     */
    private CommonWebJsObjectInjector jsObjectInjector;


    /**
     * Posts to the WebView's thread, where evaluateJavascript must be called. The listener runs
     * once the script result comes back.
     */
    private void runAfterPageInfo(BizIgnoreResultListener actionAfterPageInfoFinished) {

        webView.post(() -> {
            evaluatePageInfoScript(actionAfterPageInfoFinished);
        });



    }

    private void evaluatePageInfoScript(BizIgnoreResultListener actionAfterPageInfoFinished) {
        // The script calls local_obj synchronously, so pageTitle, shareDescription and
        // shareImageUrl are set before the result callback fires. The image download may still be
        // running.
        webView.evaluateJavascript("javascript:" + buildPageInfoScript(), value -> onPageInfoScriptResult(actionAfterPageInfoFinished, value));
    }

    /**
     * The returned value is only logged; the follow-up action runs regardless of what the script
     * produced.
     */
    private static void onPageInfoScriptResult(BizIgnoreResultListener actionAfterPageInfoFinished, String value) {
        LogUtils.v("jdoe", "common web  onReceiveValue: " + value);
        actionAfterPageInfoFinished.callback();
    }

    /**
     * Builds one script that sends document.title, the content of the meta tag named description,
     * and the src of the first img element to local_obj. Empty strings are sent where a value is
     * missing.
     */
    private String buildPageInfoScript() {
        StringBuilder script = new StringBuilder();

        script.append("window.local_obj.getPageTitle(document.title);");

        String descriptionScript = "var    meta=document.getElementsByTagName('meta');" +
                "if (meta==''||meta==null||meta==undefined){window.local_obj.getShareDescription('');}else {var   description=meta['description'];" +
                "if (description==''||description==null||description==undefined){window.local_obj.getShareDescription('');}else {window.local_obj.getShareDescription(description.content);}}";

        script.append(descriptionScript);


        String imgScript = "var   img=document.getElementsByTagName('img');" +
                "if (img==''||img==null||img==undefined){window.local_obj.getShareImg('');}else {" +
                "var   src=img[0].src;" +
                "if (src==''||src==null||src==undefined){window.local_obj.getShareImg('');}else {window.local_obj.getShareImg(src);}}";


        script.append(imgScript);


        return script.toString();
    }
    
    /**
     * Turns each header into a localStorage assignment. Backslashes are escaped before quotes, so
     * the backslashes added for quotes are not doubled again. A null value becomes an empty
     * string.
     */
    private String buildLocalStorageScript(Map<String, String> headers) {
        StringBuilder sb = new StringBuilder();
        if (headers != null) {
            for (String key : headers.keySet()) {
                String val = headers.get(key);
                // 转义后放入 JS 单引号字符串
                String safeVal = val == null ? "" : val.replace("\\", "\\\\").replace("'", "\\'");
                // Example: key token with value a'b produces window.localStorage.token='a\'b';
                sb.append("window.localStorage.").append(key).append("=").append("'").append(safeVal).append("'").append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Does nothing when there are no arguments, which also leaves closeButton null and loads no
     * page. Otherwise it wires the buttons, builds the URL step by step, registers the bridges,
     * and loads the URL last.
     */
    private void initWebView() {

        Bundle arguments = getArguments();

        if (arguments == null) {

            return;
        }

        closeButton = (LinearLayout) rootView.findViewById(R.id.li_close);
        closeButton.setOnClickListener(this::onClicks);
        rootView.findViewById(R.id.toolbar_back).setOnClickListener(this::onClicks);
        rootView.findViewById(R.id.li_more).setOnClickListener(this::onClicks);

        url = getArguments().getString("url");
        String title = getArguments().getString("title");
        boolean isSimpleChatlet = arguments.getBoolean(IS_SIMPLE_CHATLET_KEY, false);
        Serializable headerObj = arguments.getSerializable("head");
        // Any other Serializable type is ignored, so the page loads without extra headers.
        headers = (headerObj instanceof HashMap ? (HashMap<String, String>) headerObj : null);

        if (StringUtils.isNotBlank(title)) {
            titleText.setText(title);
        } else {
            titleText.setText(R.string.clickurl_web_title);
        }
        webView.addJavascriptInterface(new InJavascriptInterface(), "local_obj");
        // For new-space URLs the current user's token and company name are added. An existing
        // token parameter is kept, and the user's token is sent as xh_token instead.
        boolean currentUrlFromNewSpaceApi = ChatServerService.getInstance().isCurrentFromNewSpaceApi(url);

        if (currentUrlFromNewSpaceApi) {
            User currentUser = UserService.getInstance().getCurrentUser();
            String token = currentUser.getToken();
            String companyName = currentUser.getCompanyName();

            // Example: url?token=abc gains xh_token=<user token>, while url?a=1 gains token=<user
            // token>.
            if (StringUtils.containsParam(url, TOKEN_KEY)) {
                // 地址中已含 token 参数时，改用 xh_token 传递
                url = StringUtils.forceAddParam(url, "xh_token", token);
            } else {
                url = StringUtils.appendUriQuialy(url, "token" + "=" + token);
            }
            url = StringUtils.forceAddParam(url, COMPANY_NAME_KEY, companyName);
        }
        // The toolbar setup below runs only when StringUtils.expectParam matches need_toolbar
        // against "false".
        boolean needToolbar = StringUtils.expectParam(url, NEED_TOOLBAR_KEY, String.valueOf(false));
        if (needToolbar) {
            boolean toolbarHide = StringUtils.expectParam(url, "preload_toolbar_hide", "true");
            // For new-space pages, or when preload_toolbar_hide matches "true", the toolbar is
            // shown over the page. Otherwise the toolbar is hidden.
            if (currentUrlFromNewSpaceApi || toolbarHide) {
                customToolbar = true;
                showToolbar();
                // Removing the BELOW rule lets the WebView fill the area under the toolbar.
                // Re-adding it at index 0 draws it first, so the toolbar stays on top.
                final ViewGroup.LayoutParams lp = webView.getLayoutParams();
                if (lp instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.BELOW);
                }
                final ViewGroup vpar = (ViewGroup) webView.getParent();
                if (vpar != null) {
                    vpar.removeView(webView);
                    vpar.addView(webView, 0);
                }
                webView.setLayoutParams(lp);
            } else {
                toolbar.setVisibility(View.GONE);
            }
            // On notched screens the status bar height is appended as notch_height so the page can
            // pad its own header.
            if (NotchUtils.hasNotchScreen(getActivity())) {
                int statusBarHeight = BarUtils.getStatusBarHeight();
                url = StringUtils.appendUriQuialy(url, "notch_height=" + statusBarHeight);
            }
        }
        if (StringUtils.expectParam(url, HIDE_PROGRESS_BAR_KEY, String.valueOf(true))) {
            progressBarHidden = true;
        }
        if (StringUtils.containsParam(url, SET_TITLE_ONCE_KEY)) {
            titleSetOnce = true;
        }

        // Chatlet pages get a bridge whose listener calls page functions through
        // callJsFunctionAsync, and cookies are cleared first.
        if (isSimpleChatlet) {
            ChatletJsObject chatletJsObject = new ChatletJsObject(jsPresenter);
            chatletJsObject.setListener((v, p) -> callJsFunctionAsync(v, p));
            this.jsObjectInjector = chatletJsObject;
            WebViewUtil.clearCookies(getActivity());
        } else {
            this.jsObjectInjector = new CommonWebJsObjectInjector(jsPresenter);
        }
        // The same injector answers to both names. The interfaces must be registered before
        // loadUrl, since WebView exposes them only to pages loaded afterwards.
        webView.addJavascriptInterface(jsObjectInjector, "powerbabe");
        webView.addJavascriptInterface(jsObjectInjector, "$xiaohui");

        // Posted so the localStorage script runs on the WebView's thread after the current setup
        // step.
        webView.post(this::injectLocalStorage);
        // For https URLs on the fixed portal host, token and company name are forced onto the URL.
        if (isPortalUrl(url)) {
            User user = UserService.getInstance().getCurrentUser();
            String token = user.getToken();
            String companyName = user.getCompanyName();
            url = StringUtils.forceAddParam(url, TOKEN_KEY, token);
            url = StringUtils.forceAddParam(url, COMPANY_NAME_KEY, companyName);
        }
        // app_color 颜色直接传递给H5页面
        String color = SkinService.getSkinEntity().getTitleBarColor().replace("#", "");
        // Example: a title bar color of #1E88E5 is sent as app_color=1E88E5.
        url = StringUtils.forceAddParam(url, APP_COLOR_KEY, color);
        // RefreshWebView gets the URL with app_color but without the timestamp that loadUrl
        // appends below.
        webView.addJavascriptInterface(new RefreshWebView(webView, url, headers), "refreshWebView");

        // Records the fully built URL and headers with the superclass before loading.
        setFirstPageUrl(url, headers);

        LogUtils.i(TAG, "WebView:paramUrl=" + url + " paramHeaderHs=" + headers);
        // Only this load gets a timestamp, added by appendTimestampIfNotExist when the URL has
        // none yet.
        webView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(url), headers);
        applyMoreVisibility();
    }

    /**
     * True only for an https scheme on the fixed portal host. Both checks ignore case, and null
     * gives false.
     */
    private static boolean isPortalUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme()) && "portal.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Sets the initial more-button state from the disableMore argument alone. onWebPageFinished
     * later also considers the URL.
     */
    private void applyMoreVisibility() {
        if (getArguments() == null) {
            return;
        }
        boolean disableMore = getArguments().getBoolean("disableMore", false);
        LinearLayout moreButton = (LinearLayout) rootView.findViewById(R.id.li_more);
        if (disableMore) {
            moreButton.setVisibility(View.INVISIBLE);
        } else {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback surface for the JS bridge objects, through which page scripts control native views
     * and actions.
     */
    private final AbstractWebJsObjectPresenter jsPresenter = new AbstractWebJsObjectPresenter() {
        @Override
        public void showShareView() {

            showShareDialog();
        }

        @Override
        public void showToolbarBack() {
            toolbarBack.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideToolbarBack() {
            toolbarBack.setVisibility(View.INVISIBLE);
        }

        // Script evaluation is posted to the WebView because bridge calls arrive off the main
        // thread. Exceptions while posting are logged and swallowed.
        @Override
        public void evaluateJs(String script) {
            try {
                if(webView == null){
                    return;
                }
                webView.post(() -> {
                    evaluateJsOnView(script);
                });
            }catch (Exception ex){
                LogUtils.v(TAG ,  "evaluateJavascript exception: " + ex.getLocalizedMessage());
            }

        }

        @Override
        public void webViewGoBack() {
            // Skips navigation once the fragment is detached.
            if (isDestroyed()) {
                return;
            }

            webView.goBack();
        }

        @Override
        public void hideCloseBtn() {

            closeButton.setVisibility(View.GONE);
        }

        @Override
        public void showCloseBtn() {

            closeButton.setVisibility(View.VISIBLE);

        }

        // Moved onto the UI thread before showing the dialog, because the call arrives from the
        // bridge.
        @Override
        public void showLongClickDialog(String imagePath) {
            getActivity().runOnUiThread(() -> showShareImageDialog(imagePath));
        }

        @Override
        public void setTitleTextColor(int textColor) {
            titleText.setTextColor(textColor);
        }

        @Override
        public void setTitleText(String title) {
            titleText.setText(title);
        }

        // Decodes the base64 image, saves it to the album as JPEG, and shows a success or failure
        // toast depending on whether a file came back.
        @Override
        public void savePromotionQRCode(String base64Str) {
            Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64Str));
            File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
            if (file != null) {
                ToastUtil.getInstance().showToast(R.drawable.icon_msg_success, getContext().getString(R.string.common_save_success));
            } else {
                ToastUtil.getInstance().showToast(R.drawable.icon_msg_failed, getContext().getString(R.string.common_save_failed));
            }
        }

        @Override
        public Activity getContext() {
            return CommonWebPageFragment.this.getActivity();
        }

        @Override
        public void reloadPrimaryColor(String color) {
        }

        // A blank url falls back to the WebView's current URL.
        @Override
        public void qrCode(String url) {
            //弹出二维码窗口
            QrVideoPlayDialog.newInstance(StringUtils.isBlank(url) ? webView.getUrl() : url)
                    .show(getFragmentManager(), "");
        }

        @Override
        public void openBrowser(String url) {
            openUrlInBrowser(url);
        }

        // Destruction is judged only by whether the fragment is detached.
        @Override
        public boolean isDestroyed() {
            return CommonWebPageFragment.this.isDetached();
        }

        // Blank content copies the current page URL instead, then shows a short toast.
        @Override
        public void copy(String content) {
            if (StringUtils.isBlank(content)) {
                content = webView.getUrl();
            }
            CommonUtils.copy(getContext(), content);
            shortToast("复制成功");
        }

        // Reads the fragment's current WebView each time and returns quietly if it is null. The
        // result is discarded.
        private void evaluateJsOnView(String script) {
            WebView webView = CommonWebPageFragment.this.webView;
            if (webView == null) {
                return;
            }
            webView.evaluateJavascript("javascript:" + script, CommonWebPageFragment::onJsValueIgnored);
        }

        private void showShareImageDialog(String imagePath) {
            CommonWebViewShareImageDialog dialog = new CommonWebViewShareImageDialog(imagePath);
            dialog.show(getFragmentManager(), "CommonWebViewShareImageDialog");
        }
    };

    /**
     * Always passes false to the superclass, whatever the caller asks for.
     */
    @Override
    public void setSupportActionBar(boolean setSupportActionBar) {
        super.setSupportActionBar(false);
    }



    private static void onJsValueIgnored(String value) {

    }

    /**
     * Builds a call such as javascript:onResult({"a":1}) from the name and the JSON text; the
     * return value is ignored.
     */
    private void callJsFunction(String name, JSONObject param) {
        webView.evaluateJavascript("javascript:" + name + "(" + param.toString() + ")", CommonWebPageFragment::onJsCallResult);
    }

    private static void onJsCallResult(String value) {

    }

    /**
     * Posts the call so the chatlet listener can trigger it from any thread.
     */
    private void callJsFunctionAsync(String name, JSONObject param) {
        webView.post(() -> {
            callJsFunction(name, param);
        });
    }

    /**
     * Writes the header map into the page's localStorage. With null headers the script body is
     * empty.
     */
    private void injectLocalStorage() {
        webView.evaluateJavascript("javascript:" + buildLocalStorageScript(headers), CommonWebPageFragment::onStorageInjected);
    }

    private static void onStorageInjected(String value) {

    }

    /**
     * With titleSetOnce only the first non-empty title is applied. Otherwise every call replaces
     * the title, and empty titles are always skipped.
     */
    private void updateTitleFromWebView() {
        if (webView != null) {
            String title = webView.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (titleSetOnce) {
                    if (!titleSetOnceApplied) {
                        titleText.setText(title);
                        titleSetOnceApplied = true;
                    }
                } else {
                    titleText.setText(title);
                }



            }
        }
    }


    /**
     * Item indices come from ShareDataBean.orders in showShareDialog: 0 forwards to a
     * conversation, 1 notice board, 2 and 3 WeChat, 4 copy link, 6 browser, 7 email, 8 reload.
     * Other values do nothing.
     */
    private void onShareItemClick(int index) {
        switch (index) {
            case 0: {
                runAfterPageInfo(this::forwardToConversation);
                break;
            }
            case 1: {
                // Stops the notice-board share when the host activity is missing or ending, before
                // any script runs.
                if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                runAfterPageInfo(this::shareToNoticeBoard);
                break;
            }

            case 6: {
                openInBrowser();
                break;
            }
            case 2: {//微信好友
                if (isWeChatIsAvailable(getActivity())) {
                    //微信分享
                    shareToWeChat(0);
                } else {
                    displayToast(R.string.wechat_notinstall);
                }
            }
            break;
            case 3: {//微信朋友圈
                if (isWeChatIsAvailable(getActivity())) {
                    //微信分享
                    shareToWeChat(1);
                } else {
                    displayToast(R.string.wechat_notinstall);
                }
            }
            break;
            // Copies the current URL with the application context, so no live activity is needed.
            case 4: {
                CommonUtils.copy(Utils.getApp(), webView.getUrl());
                displayToast("复制链接成功");
            }
            break;
            case 7: {
                runAfterPageInfo(this::shareByEmail);
            }
            break;
            case 8: {
                webView.reload();
            }
            break;
            default:{}

        }

    }

    /**
     * Called after the page-info script, so shareImageUrl and pageTitle reflect the current page;
     * 4 is passed through as the share type.
     */
    private void shareToNoticeBoard() {
        NoticeBoardPublishActivity.startCommonShare(getActivity(), shareImageUrl, getPageUrl(true), pageTitle, 4);
    }

    /**
     * Builds an HTML body with the title, description and page URL separated by <br/>, sent under
     * the current chat server id and IM user.
     */
    private void shareByEmail() {
        String mailTitle = "标题：" + pageTitle + "<br/>" + "内容：" + shareDescription + "<br/>" + getPageUrl(true);
        long serverKey = ChatServerService.getInstance().getCurrentChatServer().getChatServerId();
        String imUserId = UserService.getInstance().getCurrentUser().getImUser();
        XHMailBizUtils.shareEmail(getActivity(), serverKey, imUserId, mailTitle);
    }


    /**
     * Shows an empty toolbar with the more and back buttons hidden. Page scripts can bring the
     * back button back through jsPresenter.
     */
    private void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        titleText.setText("");
        rootView.findViewById(R.id.li_more).setVisibility(View.INVISIBLE);
        toolbarBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Item 1 (notice board) is offered only when the user may add company notices. Exceptions from
     * building or showing the dialog are swallowed.
     */
    private void showShareDialog() {

        ZenmeToCommonShareDialog.ShareDataBean shareData = new ZenmeToCommonShareDialog.ShareDataBean();

        boolean isCompanyNoticeAddEnable = UserService.getInstance().getCurrentUser().isCompanyNoticeAddEnable();

        if (isCompanyNoticeAddEnable) {

            shareData.orders = new Integer[]{0, 1, 2, 3, 7, 8, 4, 6};
        } else {
            shareData.orders = new Integer[]{0, 2, 3, 7, 8, 4, 6};
        }

        try {

            new ZenmeToCommonShareDialog.Builder().addEmptyShareType(shareData).setShareNoticeBoardType(4).setItemClickListener(this::onShareItemClick).build()
                    .show(getFragmentManager(), "");

        }catch (Exception ex){

        }

    }


    /**
     * Skips all work when the activity is missing or ending. The status bar color is set only on
     * Lollipop or newer, and the activity toolbar always gets the color as its background.
     */
    private void applyStatusBarColor(String colorString) {

        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        int colorInt = CommonUtils.parseColor(colorString);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(colorInt);
        }

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setBackground(new ColorDrawable(colorInt));
    }


    @Override
    public int getLayout() {
        return R.layout.activity_common_system_web;
    }

    /**
     * The superclass inflates the layout and sets rootView and the views that initWebView needs,
     * so it must run first.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initWebView();
        return rootView;
    }

    /**
     * Cancels any download still running in the bridge object once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.jsObjectInjector != null) {
            this.jsObjectInjector.cancelInProgressDownload();
        }
    }
}
