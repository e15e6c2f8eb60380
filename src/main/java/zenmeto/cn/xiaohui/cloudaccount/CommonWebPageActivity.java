/*
 * Hosts a configurable in-app web page. onCreate reads intent extras and URL query flags to set up
 * the toolbar, status bar, progress bar and title behaviour, then rewrites the URL with user data
 * and the skin color before loading it with optional headers. An anonymous presenter lets the
 * page's injected JavaScript objects drive native UI such as the toolbar, close button, dialogs,
 * toasts and navigation. Sharing first runs a script that reports the title, description and first
 * image back through the local_obj bridge into fields, then calls the chosen channel's handler.
 * Page-finish and blank-screen callbacks keep the toolbar title in sync and retry through the
 * inherited timeoutHandler.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.NotchUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.dialog.CommonWebViewShareImageDialog;
import zenmeto.cn.xiaohui.cloudaccount.event.CloseNewSpaceEvent;
import zenmeto.cn.xiaohui.cloudaccount.web.SingleContactInterface;
import zenmeto.cn.xiaohui.im.chatlet.ChatletJsObject;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.javascript.RefreshWebView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.noticeboard.NoticeBoardPublishActivity;
import zenmeto.cn.xiaohui.report.biz.CloudPagerEventReporter;
import zenmeto.cn.xiaohui.report.biz.H5PageReporter;
import zenmeto.cn.xiaohui.report.biz.HelpCenterPageReporter;
import zenmeto.cn.xiaohui.report.biz.SpaceEventReporter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.ZenmeToCommonShareDialog;
import zenmeto.cn.xiaohui.user.OneSpaceService;
import zenmeto.cn.xiaohui.user.QrVideoPlayDialog;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.CommonWebViewUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.utils.WebViewUtil;
import zenmeto.cn.xiaohui.widget.FilletFrameLayout;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.utils.XHMailBizUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/h5/webview")
public class CommonWebPageActivity extends AbstractCommonWebActivity {
    private static final String TAG = "CommonWebPageActivity";
    private static final String TOKEN_PARAM = "token";
    private static final String NEED_TOOLBAR_PARAM = "need_toolbar";
    private static final String NEED_STATUS_PARAM = "need_status";
    private static final String HIDE_PROGRESS_BAR_PARAM = "hide_progress_bar";
    private static final String SET_TITLE_ONCE_PARAM = "settitleonce";
    private static final String XH_NO_PARAM = "xh_no";
    /**
     * The literal "#xh_no#" in a URL is swapped for the current user's IM user number in onCreate.
     */
    private static final String XH_NO_PLACEHOLDER = "#" + XH_NO_PARAM + "#";
    private static final String COMPANY_NAME_PARAM = "companyName";
    private static final String ZANPING_NAME = "zanping";
    public static final String IS_SIMPLE_CHATLET = "isSimpleChatlet";
    /**
     * Only read in this class: when true, a finished load fades the toolbar out; when false, the
     * title is synced from the WebView.
     */
    protected boolean pageFinished = false;

    /**
     * Written by the getShareDescription bridge method when the share script runs; read by
     * getShareDesc and shareByEmail.
     */
    private String shareDescription;
    /**
     * Set only when downloadImageForShare completes; a failed download leaves the previous value
     * in place.
     */
    private String shareImagePath;
    /**
     * Request headers for the first load, taken from the "head" extra only when it is a HashMap;
     * loadUrlWithToken replaces them, and they are also copied into the page's localStorage.
     */
    private Map<String, String> headerMap;
    private String pageUrl;
    private String intentTitle;
    /**
     * When true, syncTitleFromWebView applies only the first non-empty page title; hadSetTitle
     * records that this has happened.
     */
    private boolean titleSetOnce = false;
    private boolean hadSetTitle = false;
    private boolean cropCorner = false;
    private boolean progressBarHidden;
    private CommonWebJsObjectInjector jsObjectInjector;
    /**
     * Filled by the getPageTitle bridge method, or lazily from the WebView title in getShareTitle.
     */
    private String pageTitle;
    private SingleContactInterface singleContactInterface;
    /**
     * Compared with the login_product_buy string to suppress title syncing and to trim the share
     * channels.
     */
    private String titleName;

    FilletFrameLayout filletFrameLayout;

    LinearLayout closeButton;
    RelativeLayout webContentLayout;

    /**
     * Reflects hide_progress_bar=true in the page URL, evaluated once in onCreate.
     */
    @Override
    public boolean isProgessBarHide() {
        return progressBarHidden;
    }

    /**
     * Falls back to the WebView's current title and caches it, so later calls keep that value even
     * after the page changes.
     */
    @Override
    protected String getShareTitle() {
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = webView.getTitle();
        }
        return pageTitle;
    }

    /**
     * Never returns null; a blank description becomes an empty string.
     */
    @Override
    protected String getShareDesc() {
        return StringUtils.isNotBlank(shareDescription)?shareDescription:"";
    }

    /**
     * Ignores isForward and always returns whatever URL the WebView shows now, including any
     * redirects.
     */
    @Override
    protected String getShareUrl(boolean isForward) {
        return webView.getUrl();
    }

    @Override
    protected String getShareImagePath() {
        return shareImagePath;
    }

    /**
     * imageUrl is the inherited field that the getShareImg bridge method fills with the first
     * image's src.
     */
    @Override
    protected String getForwardImagePath() {
        return imageUrl;
    }

    /**
     * Driven by the "is_external" boolean extra, false when absent.
     */
    @Override
    protected Boolean shouldSkipUrlHandling() {
        return getIntent().getBooleanExtra("is_external", false);
    }


    /**
     * With pageFinished set, the toolbar fades over 900 ms and is then set to GONE so the web
     * content takes its space. Otherwise, unless this is the product-buy page, the title is read
     * from the WebView 500 ms later.
     */
    @Override
    protected void onPageLoadFinished() {
        if(pageFinished && toolbar.getVisibility() != View.GONE){
            toolbar.animate().alpha(0f).setDuration(900).withEndAction(new Runnable() {
                @Override
                public void run() {
                    toolbar.setVisibility(View.GONE);
                }
            }).start();
        }
        if(!this.pageFinished && !getString(R.string.login_product_buy).equals(this.titleName)) {
            mUiHandler.postDelayed(() -> syncTitleFromWebView(), 500);
        }
    }

    @Override
    protected void detailNotTheSameDay() {
        // 不做任何处理
    }



    /**
     * The token load waits until TemplateService's validation succeeds; loadUrlWithToken is passed
     * in as its success callback.
     */
    @Override
    protected void onLoginRedirect() {
        TemplateService.getInstance().validateIn3TabUtilSucc(this::loadUrlWithToken);
    }

    /**
     * After the inherited check, the blank-page test is moved onto the calculation thread pool
     * rather than run here.
     */
    @Override
    public void checkBlankScreen(){
        super.checkBlankScreen();
        ThreadPoolUtils.executeOnCalculation(this::retryIfBlankPage);
    }

    /**
     * Any CloseNewSpaceEvent posted while this activity is registered closes it, on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CloseNewSpaceEvent closeWebEvent) {
        finish();
    }

    /**
     * Request 323 returns a BranchUser under KEY_ADMIN_TRANSFER_RESULT; its IM user name goes back
     * to the page through singleContactInterface. Cancelled results, missing data or a missing
     * user are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 323: {
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (data != null) {
                    BranchUser branchUser = (BranchUser) data.getSerializableExtra("KEY_ADMIN_TRANSFER_RESULT");
                    if(branchUser != null) {
                        singleContactInterface.returnSelectContact(branchUser.getImUserName());
                    }
                }
                break;
            }
        }
    }

    /**
     * Both the more and close buttons log a report before acting; every other view id falls
     * through to the base class.
     */
    @Override
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.li_more:
                H5PageReporter.shareInCreate();
                showShareDialog();
                break;
            case R.id.li_close:
                H5PageReporter.addBackEvent();
                finish();
                break;
            default:
                super.onClicks(view);
                break;
        }

    }

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so leaving landscape while a
     * fullscreen view is shown hides that view.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (inFullscreen && 2 != newConfig.orientation) {
            hideFullScreenView();
        }
        Log.d(TAG, "onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        closeButton = findViewById(R.id.li_close);
        webContentLayout = findViewById(R.id.rl_web_content);
        filletFrameLayout = findViewById(R.id.filletFrame);
        closeButton.setOnClickListener(this::onClicks);
        findViewById(R.id.li_more).setOnClickListener(this::onClicks);
        pageUrl = getIntent().getStringExtra("url");
        intentTitle = getIntent().getStringExtra("title");
        titleSetOnce = getIntent().getBooleanExtra("settitleonce", false);
        titleName = getIntent().getStringExtra("titleName");
        cropCorner = getIntent().getBooleanExtra("isCropCorner",false);
        hadSetTitle = getIntent().getBooleanExtra("hadSetTitle", false);
        boolean isSimpleChatlet = getIntent().getBooleanExtra(IS_SIMPLE_CHATLET, false);
        Serializable headSerializable = getIntent().getSerializableExtra("head");
        // Any header extra that is not a HashMap is discarded, which leaves headerMap null and
        // loads the page without extra headers.
        Map header = headSerializable instanceof HashMap ? (HashMap) headSerializable : null;
        headerMap = header;
        if(StringUtils.isNotBlank(intentTitle)){
            setToolbarTitle(intentTitle);
        }else {
            setToolbarTitle(Cxt.getStr(R.string.clickurl_web_title));
        }

         String WARMING_TITLE="温馨提醒";
        // A URL containing the share.vendor.example host only shows the warning title and the
        // error view; the early return skips every bridge, the page load and the EventBus
        // registration.
        if (TextUtils.isEmpty(pageUrl) || !pageUrl.contains("share.vendor.example")) {
            // The extra holds a color resource id, with -1 meaning none, in which case the skin's
            // title bar color string is parsed instead.
            int titleBarColor = getIntent().getIntExtra("titleBarColor", -1);
            if (titleBarColor != -1) {
                int color = ContextCompat.getColor(this, titleBarColor);
                reloadPrimaryColor(color);
                filletFrameLayout.setBackgroundColor(color);
            } else {
                filletFrameLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
            }
        } else {
            setToolbarTitle(WARMING_TITLE);
            errorCloudView.setVisibility(View.VISIBLE);
            return;
        }

        this.webView.addJavascriptInterface(new InJavascriptInterface(), "local_obj");
        if (cropCorner) {
            // Rounds the WebView's corners by 12 dp when the isCropCorner extra is set.
            ClipViewCornerUtil.clipViewCornerByDp(webView,DensityUtils.dp2px(12));
        }
        boolean urlTrue = ChatServerService.getInstance().isCurrentFromNewSpaceApi(pageUrl);
        // Only this exact help-center URL, with these three flags, fires the help-center report;
        // the page itself still loads normally.
        if ("https://hc.portal.example/?need_status=false&hide_progress_bar=true&need_toolbar=false".equals(pageUrl)) {
            HelpCenterPageReporter.Companion.toHelpCenterActivity( CommonWebPageActivity.this);
        }
        // For new-space API URLs the user's token is added. If the URL already carries a token
        // parameter, the user's token is added as xh_token instead, so "x?token=abc" gains
        // xh_token while a bare "x" gains token=... . companyName is added in both cases.
        if (urlTrue) {
            User user = UserService.getInstance().getCurrentUser();
            String token = user.getToken();
            String companyName = user.getCompanyName();
            if (StringUtils.containsParam(pageUrl, TOKEN_PARAM)) {
                pageUrl = StringUtils.forceAddParam(pageUrl, "xh_token", token);
            } else {
                pageUrl = StringUtils.appendUriQuialy(pageUrl, TOKEN_PARAM+"="+token);
            }
            pageUrl = StringUtils.forceAddParam(pageUrl, COMPANY_NAME_PARAM, companyName);
            CloudPagerEventReporter.spaceClickReport();
            SpaceEventReporter.enterSpaceReport(this);
        }
        // When the URL has an xh_no parameter, its "#xh_no#" placeholder is replaced, so
        // "?xh_no=#xh_no#" becomes the current IM user number.
        if (StringUtils.containsParamName(pageUrl,XH_NO_PARAM) ) {
            User user = UserService.getInstance().getCurrentUser();
            String no= user.getImUser();
            pageUrl = pageUrl.replace(XH_NO_PLACEHOLDER, no);
        }

        // need_toolbar参数，控制应用头部导航显示隐藏
        if (StringUtils.expectParam(pageUrl, NEED_TOOLBAR_PARAM, String.valueOf(false))) {
            // Without the toolbar the frame's rounded corners are dropped, and on notched screens
            // the status bar height in pixels is passed to the page as notch_height so it can pad
            // its own header.
            toolbar.setVisibility(View.GONE);
            filletFrameLayout.setRadius(0);
            if (NotchUtils.hasNotchScreen(this)) {
                int statusBarHeight = BarUtils.getStatusBarHeight();
                pageUrl = StringUtils.appendUriQuialy(pageUrl, "notch_height=" + statusBarHeight);
            }
        }

        // need_status参数，控制应用头状态栏和头部导航显示隐藏
        if (StringUtils.expectParam(pageUrl, NEED_STATUS_PARAM, String.valueOf(false))) {
            toolbar.setVisibility(View.GONE);
            // Full-screen immersion with the navigation bar hidden; turning off fitsSystemWindows
            // lets the web content draw under the system bars.
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .fullScreen(true)
                    .addTag("PicAndColor")
                    .init();
            webContentLayout.setFitsSystemWindows(false);
        }

        if (!TextUtils.isEmpty(pageUrl)&&pageUrl.contains("https://hc.vendor.example/h5/askOff")) {
            // The askOff page keeps normal bars but still stops fitting system windows, so it
            // draws its own top area.
            ImmersionBar.with(this)
                    .fullScreen(false)
                    .addTag("PicAndColor")
                    .init();
            webContentLayout.setFitsSystemWindows(false);
        }
        // hide_progress_bar参数，控制进度条不显示
        if (StringUtils.expectParam(pageUrl, HIDE_PROGRESS_BAR_PARAM, String.valueOf(true))) {
            progressBarHidden = true;
        }

        // settitleonce参数，控制只为页面首次加载完成后设置一次标题
        if (StringUtils.containsParam(pageUrl, SET_TITLE_ONCE_PARAM)) {
            // The URL flag only switches title-once mode on; when it is absent, the intent's
            // settitleonce extra stays in effect.
            titleSetOnce = true;
        }

        // Callbacks that the injected JavaScript objects use to reach this activity; each one
        // resolves the outer WebView or view at call time rather than holding a copy.
        AbstractWebJsObjectPresenter webPresenter = new AbstractWebJsObjectPresenter() {
            @Override
            public Activity getContext() {
                return CommonWebPageActivity.this;
            }

            @Override
            public void qrCode(String content) {
                // A blank content string falls back to the current page URL, and the same rule
                // applies in copy.
                content = StringUtils.isBlank(content) ? CommonWebPageActivity.this.webView.getUrl() : content;
                QrVideoPlayDialog qrVideoPlayDialog = QrVideoPlayDialog.newInstance(content);
                qrVideoPlayDialog.show(getSupportFragmentManager(), "");
            }

            @Override
            public void copy(String content) {
                content = StringUtils.isBlank(content) ? CommonWebPageActivity.this.webView.getUrl() : content;
                CommonUtils.copy(getApplicationContext(), content);
                shortToast("复制成功");
            }

            // The call is posted to the WebView's thread, because WebView methods must run there;
            // a null WebView or a thrown exception is only logged or skipped.
            @Override
            public void evaluateJs(String javascript) {
                try {
                    WebView wb = CommonWebPageActivity.this.webView;
                    if(null == wb){
                        return;
                    }
                    wb.post(()->{
                        runJsOnWebView(javascript);
                    });

                } catch (Exception exception) {
                    LogUtils.v("CommonWebPageActivity", "evaluateJavascript exception: " +exception.getLocalizedMessage());
                }
            }

            // The WebView field is checked again because it may have become null between posting
            // and running.
            private void runJsOnWebView(String javascript){
                WebView webView = CommonWebPageActivity.this.webView;
                if(null != webView) {
                    webView.evaluateJavascript("javascript:" + javascript, this::ignoreEvalResult);
                }
            }

            private void ignoreEvalResult(String s) {
            }

            @Override
            public void openBrowser(String url) {
                CommonWebPageActivity.this.openUrlInBrowser(url);
            }

            @Override
            public void showToolbarBack() {
                CommonWebPageActivity.this.toolbarBackView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideToolbarBack() {
                if(pageUrl.startsWith("https://store")) {
                    return;
                }
                CommonWebPageActivity.this.toolbarBackView.setVisibility(View.INVISIBLE);
            }


            @Override
            public void showShareView() {
                CommonWebPageActivity.this.showShareDialog();
            }

            // The dialog is shown through runOnUiThread because this callback may arrive on a
            // non-UI thread.
            @Override
            public void showLongClickDialog(String imgUrl) {
                runOnUiThread(()->{
                    showShareImageDialog( imgUrl);
                });
            }

            private void showShareImageDialog(String imgUrl) {
                CommonWebViewShareImageDialog dialog = new CommonWebViewShareImageDialog(imgUrl);
                dialog.show(getSupportFragmentManager(), "CommonWebViewShareImageDialog");
            }

            @Override
            public void showCloseBtn() {
                CommonWebPageActivity.this.closeButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideCloseBtn() {
                CommonWebPageActivity.this.closeButton.setVisibility(View.GONE);
            }

            @Override
            public void savePromotionQRCode(String base64) {
                // Decodes the Base64 payload to a bitmap and saves it to the album as JPEG; a null
                // result from save2Album is treated as a failure.
                Bitmap bitmap = ImageUtils.bytes2Bitmap(EncodeUtils.base64Decode(base64));
                if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                    CommonWebPageActivity.this.displayToastMsg(R.drawable.icon_msg_success, CommonWebPageActivity.this.mContext.getString(R.string.common_save_success));
                }
                else {
                    CommonWebPageActivity.this.displayToastMsg(R.drawable.icon_msg_failed, CommonWebPageActivity.this.mContext.getString(R.string.common_save_failed));
                }
            }

            @Override
            public boolean isDestroyed() {
                return CommonWebPageActivity.this.isDestroyed();
            }

            // Skips navigation once the activity is destroyed, since the WebView may already be
            // torn down.
            @Override
            public void webViewGoBack() {
                if (isDestroyed()) {
                    return;
                }

                CommonWebPageActivity.this.webView.goBack();
            }

            @Override
            public void reloadPrimaryColor(String color) {
                CommonWebPageActivity.this.reloadPrimaryColor(color);
            }


            @Override
            public void setTitleTextColor(int color) {
                CommonWebPageActivity.this.titleText.setTextColor(color);
            }

            @Override
            public void setTitleText(String text) {
                CommonWebPageActivity.this.setToolbarTitle(text);
            }
        };
        // In simple-chatlet mode, calls from the chatlet object are routed back into the page
        // through callJsFunctionOnUi, and cookies are cleared before the load.
        if(isSimpleChatlet){
            ChatletJsObject chatletJsObject = new ChatletJsObject(webPresenter);
            chatletJsObject.setListener((method, jsonObject) -> callJsFunctionOnUi(method, jsonObject));
            jsObjectInjector = chatletJsObject;
            WebViewUtil.clearCookies(this);
        }else {
            jsObjectInjector = new CommonWebJsObjectInjector(webPresenter);
        }
        singleContactInterface = new SingleContactInterface(this,webView);
        webView.addJavascriptInterface(singleContactInterface, "singleContact");
        // The same injector object is exposed under two global names, so pages using either name
        // share one instance.
        webView.addJavascriptInterface(jsObjectInjector, "powerbabe");
        webView.addJavascriptInterface(jsObjectInjector, "$xiaohui");

        // The zanping bridge is added only when the current user has a non-empty token.
        if (!TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
            ZpWebJsObjectInjector zpJsObjectInjector = new ZpWebJsObjectInjector(this,webView);
            webView.addJavascriptInterface(zpJsObjectInjector, ZANPING_NAME);
        }

        // Posted, so the localStorage script runs after onCreate returns, using whatever headerMap
        // holds by then.
        webView.post(this::injectLocalStorage);
        // These hosts always get the user's token and company name added to the URL.
        if(pageUrl != null && (pageUrl.startsWith("https://speed.vendor.example")
                ||pageUrl.startsWith("https://news.portal.example")
                ||pageUrl.startsWith("http://news.portal.example"))){
            User user = UserService.getInstance().getCurrentUser();
            String token = user.getToken();
            String companyName = user.getCompanyName();
            pageUrl = StringUtils.forceAddParam(pageUrl, TOKEN_PARAM, token);
            pageUrl = StringUtils.forceAddParam(pageUrl, COMPANY_NAME_PARAM, companyName);
        }
        // The refresh bridge receives the URL before app_color and the timestamp are added.
        webView.addJavascriptInterface( new RefreshWebView(webView,pageUrl,headerMap),"refreshWebView");

        String color = SkinService.getSkinEntity().getTitleBarColor().replace("#", "");
        if (pageUrl != null && pageUrl.contains("#")) {
            pageUrl = pageUrl + "&app_color=" + color;
        } else {
            pageUrl = StringUtils.forceAddParam(pageUrl, "app_color", color);
        }
        setFirstPageUrl(pageUrl,headerMap);
        // 只记录不带参数的地址和请求头的键，避免令牌写入日志
        LogUtils.v(TAG, "paramUrl=" + pageUrl.split("\\?")[0] + " paramHeaderHs=" + (headerMap == null ? null : headerMap.keySet()));
        // The URL gets a timestamp only if it lacks one; headerMap may be null here.
        webView.loadUrl(CommonWebViewUtil.appendTimestampIfNotExist(pageUrl), headerMap);
        updateMoreButtonVisibility();
        EventBus.getDefault().register(this);
    }

    /**
     * Stops any download started by the injector, leaves EventBus, and drops every pending
     * timeoutHandler message, including queued blank-page retries.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jsObjectInjector != null) {
            jsObjectInjector.cancelInProgressDownload();
        }
        EventBus.getDefault().unregister(this);
        if(timeoutHandler!=null){
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only users with company notice enabled get channel 1 (notice board); the product-buy page
     * also drops channels 0 and 7. The public-version-without-company check comes first, so it
     * wins over the others.
     */
    private void showShareDialog() {
        ZenmeToCommonShareDialog.ShareDataBean shareDataBean = new ZenmeToCommonShareDialog.ShareDataBean();
        User user = UserService.getInstance().getCurrentUser();
        String loginProductBuy = getString(R.string.login_product_buy);
        // 渠道编号与 onShareChannelChosen 中的处理一一对应
        if (user.isPublicVersionAndHaveNoCompany()) {
            shareDataBean.orders = new Integer[]{0, 2, 3, 7, 8, 4, 6};
        } else if (user.isCompanyNoticeAddEnable()) {
            shareDataBean.orders = new Integer[]{0, 1, 2, 3, 7, 8, 4, 6};
        } else if (StringUtils.isNotBlank(loginProductBuy) && loginProductBuy.equals(titleName)) {
            //如果是购买产品（登录sso产品购买）则不能发布到工作台
            shareDataBean.orders = new Integer[]{2, 3, 8, 4, 6};
        } else {
            shareDataBean.orders = new Integer[]{0, 2, 3, 7, 8, 4, 6};
        }
        // A failure while building or showing the dialog is only logged, and no share sheet
        // appears.
        try {
            ZenmeToCommonShareDialog dialog = new ZenmeToCommonShareDialog
                    .Builder()
                    .addEmptyShareType(shareDataBean)
                    .setShareNoticeBoardType(4)
                    .setItemClickListener(channel-> onShareChannelChosen(channel))
                    .build();
            dialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            Log.e(TAG, "showShareDialog failed", e);
        }

    }

    /**
     * On success the local file path becomes the value getShareImagePath returns; on failure only
     * a log line is written.
     */
    private void downloadImageForShare(String imageUrl) {
        OneSpaceService.getInstance().downloadImg(imageUrl, new OneSpaceService.ImageDownLoadListener() {
            @Override
            public void onComplete(String path) {
                LogUtils.v("alex", "download: suc" + path);
                shareImagePath = path;
            }

            @Override
            public void onFail(String error) {
                LogUtils.v("alex", "download: fail" + error);
            }
        });
    }

    /**
     * Posts to the WebView's thread, gathers fresh share data from the page, and only then runs
     * the channel action, so that action sees the page's current title, description and image.
     */
    private void runShareScriptThen(BizIgnoreResultListener finishedListener) {
        webView.post(()->{injectShareScript(finishedListener);});
    }

    /**
     * The script reports document.title, the content of the meta element named description, and
     * the src of the first img, through local_obj in that order; each missing value is reported as
     * an empty string.
     */
    private String buildShareInfoScript() {
        return new StringBuilder()
                .append("window.local_obj.getPageTitle(document.title);")
                .append("var    meta=document.getElementsByTagName('meta');" +
                        "if (meta==''||meta==null||meta==undefined){" +
                        "window.local_obj.getShareDescription('');" +
                        "}else {" +
                        "var   description=meta['description'];" +
                        "if (description==''||description==null||description==undefined){" +
                        "window.local_obj.getShareDescription('');" +
                        "}else {" +
                        "window.local_obj.getShareDescription(description.content);" +
                        "}" +
                        "}")
                .append("var   img=document.getElementsByTagName('img');" +
                        "if (img==''||img==null||img==undefined){" +
                        "window.local_obj.getShareImg('');" +
                        "}else {" +
                        "var   src=img[0].src;" +
                        "if (src==''||src==null||src==undefined){" +
                        "window.local_obj.getShareImg('');" +
                        "}else {" +
                        "window.local_obj.getShareImg(src);" +
                        "}" +
                        "}")
                .toString();
    }

    /**
     * Each header becomes a localStorage property assignment. The value is escaped so it stays
     * inside single quotes: key "token" with value a'b yields window.localStorage.token='a\'b';. A
     * null map yields an empty script.
     */
    private String buildLocalStorageScript(Map<String, String> headers) {
        StringBuilder builder = new StringBuilder();
        if(headers != null) {
            Set<String> keys = headers.keySet();
            for (String key : keys) {
                String value = headers.get(key);
                // 转义值，使其只能作为单引号字符串内容
                builder.append("window.localStorage.")
                        .append(key)
                        .append("='")
                        .append(value == null ? "" : value.replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r"))
                        .append("';");
            }
        }
        return builder.toString();
    }



    /**
     * INVISIBLE rather than GONE keeps the toolbar layout unchanged when the disableMore extra
     * hides the button.
     */
    private void updateMoreButtonVisibility() {
        boolean disableMore = getIntent().getBooleanExtra("disableMore", false);
        LinearLayout moreBtn = findViewById(R.id.li_more);
        if (disableMore) {
            moreBtn.setVisibility(View.INVISIBLE);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * checkScreenCount is shared with the base class. Blank results on counts 1 to 6 re-queue
     * message 2 after 2000 ms, with the earlier copy removed so only one is pending; the seventh
     * blank result sends message 1 and resets the count. Any non-blank result resets the count.
     */
    private void retryIfBlankPage() {
        boolean blank = CommonUtils.isBlankScreen(webView);
        LogUtils.i(TAG,"web is blank page:"+blank);
        checkScreenCount += 1;
        if (blank) {
            if (checkScreenCount < 7) {
                timeoutHandler.removeMessages(2);
                timeoutHandler.sendEmptyMessageDelayed(2, 2000);
            } else {
                checkScreenCount = 0;
                timeoutHandler.sendEmptyMessage(1);
            }
        } else {
            checkScreenCount = 0;
        }
    }

    /**
     * Builds an HTML body from the scraped title, description and share URL, joined with <br/>,
     * and hands it to the mail helper with the current chat server id and IM user.
     */
    private void shareByEmail() {
        String content = "标题：" + pageTitle + "<br/>内容：" + shareDescription + "<br/>" + getShareUrl(true);
        long chatServerId = ChatServerService.getInstance().getCurrentChatServer().getChatServerId();
        String imUserName = UserService.getInstance().getCurrentUser().getImUser();
        XHMailBizUtils.shareEmail(this, chatServerId, imUserName, content);
    }

    /**
     * Channels 8, 4 and 6 act on the current WebView directly; every other handled channel first
     * reruns the share script so the scraped fields are current. Unknown channels do nothing.
     */
    private void onShareChannelChosen(int channel) {
        H5PageReporter.shareInChannel(channel);
        switch (channel) {
            case 0: {
                runShareScriptThen(this::forwardToChat);
                break;
            }
            case 2: {
                runShareScriptThen(this::shareToWeChatSession);
                break;
            }
            case 3: {
                runShareScriptThen(this::shareToWeChatMoments);
                break;
            }
            case 1: {
                runShareScriptThen(this::shareToNoticeBoard);
                break;
            }
            case 7:{
                runShareScriptThen(this::shareByEmail);
                break;
            }
            case 8: {
                webView.reload();
                break;
            }
            case 4: {
                CommonUtils.copy(Utils.getApp(), webView.getUrl());
                showToast("复制链接成功");
                break;
            }
            case 6:
                openInBrowser();
                break;
            default:
                break;
        }
    }

    /**
     * Argument 0 sends to a chat session; shareToWeChatMoments passes 1 for moments. Both first
     * check that WeChat is available and otherwise show a toast.
     */
    private void shareToWeChatSession() {
        if (AbstractCommonWebActivity.isWeChatIsAvailable(this)) {
            shareToWeChat(0);
        } else {
            displayToast(R.string.wechat_notinstall);
        }
    }

    private void shareToWeChatMoments() {
        if (AbstractCommonWebActivity.isWeChatIsAvailable(this)) {
            shareToWeChat(1);
        } else {
            displayToast(R.string.wechat_notinstall);
        }
    }

    /**
     * Passes the scraped first image, the current URL and title, with share type 4 matching the
     * notice-board type set in showShareDialog.
     */
    private void shareToNoticeBoard() {
        NoticeBoardPublishActivity.startCommonShare(this,imageUrl,getShareUrl(true), pageTitle, 4);
    }

    /**
     * A null title clears the text. Three specific titles also fire their report on every call,
     * including calls made by the title sync.
     */
    private void setToolbarTitle(String title) {
        if(title==null){
            titleText.setText("");
        }else {
            switch (title) {
                case "域名续费":
                    CloudPagerEventReporter.renewPackageClickReport();
                    break;
                case "套餐列表":
                    CloudPagerEventReporter.morePackageClickReport();
                    break;
                case "订单列表":
                    CloudPagerEventReporter.myOrderClickReport();
                    break;
            }
            titleText.setText(title);
        }
    }

    /**
     * Called by the share script through the local_obj name. Android runs JavascriptInterface
     * methods on a WebView thread, not the UI thread, and the UI thread reads these fields
     * afterwards.
     */
    public class InJavascriptInterface {
        private static final String TAG = "alex";
        @JavascriptInterface
        @Keep
        public void getPageTitle(String result) {
            pageTitle = result;
            LogUtils.v("alex", "getPageTitle: " + result);
        }

        @JavascriptInterface
        @Keep
        public void getShareDescription(String result) {
            shareDescription = result;
            LogUtils.v("alex", "getShareDescription: " + result);
        }

        @JavascriptInterface
        @Keep
        public void getShareImg(String result) {
            imageUrl = result;
            LogUtils.v("alex", "getShareImg: " + result);
        }
    }

    private static void ignoreStorageResult(String s) {
    }

    /**
     * Always passes false to the base class, whatever immersion value is requested.
     */
    @Override
    public void setSupportActionBar(boolean immersion) {
        super.setSupportActionBar(false);
    }
/*
以下是回调
 */
    private void injectLocalStorage() {
        webView.evaluateJavascript("javascript:" + buildLocalStorageScript(headerMap), CommonWebPageActivity::ignoreStorageResult);
    }

    private static void ignoreCallResult(String s) {
    }

    /**
     * The finished listener runs from the evaluation callback, so the channel action waits until
     * the scraping script has completed.
     */
    private void injectShareScript(BizIgnoreResultListener finishedListener) {
        String validateScript="javascript:" + buildShareInfoScript();
        webView.evaluateJavascript(validateScript, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                LogUtils.v("alex","common web  onReceiveValue: "+result);
                finishedListener.callback();
            }
        });
    }

    /**
     * Builds a direct call such as javascript:onX({"a":1}) from the method name and JSON text; the
     * result is discarded.
     */
    private void callJsFunction(String method, JSONObject jsParams) {
        webView.evaluateJavascript("javascript:" + method + "(" + jsParams.toString() + ")", result -> ignoreCallResult(result));
    }

    /**
     * Posted because chatlet listener calls can arrive off the WebView's thread.
     */
    private void callJsFunctionOnUi(String method, JSONObject jsParams) {
        webView.post(() -> {
            callJsFunction(method, jsParams);
        });
    }

    private static void ignoreLoadResult(String s) {
    }

    /**
     * Empty or missing titles are ignored. In title-once mode only the first non-empty title is
     * applied, and a hadSetTitle value preset from the intent blocks even that one.
     */
    private void syncTitleFromWebView() {
        WebView wv = this.webView;
        String title = null;
        if (wv != null) {
            title = wv.getTitle();
            if(!TextUtils.isEmpty(title)){
                if (titleSetOnce) {
                    if(this.hadSetTitle) return;
                    setToolbarTitle(title);
                    this.hadSetTitle = true;
                } else {
                    setToolbarTitle(title);
                }
            }
        }
    }

    /**
     * The token is sent both as the Authorisation header and as a token header, written into the
     * current document's localStorage, and kept as headerMap before pageUrl reloads with those
     * headers. Unlike the first load, no timestamp is appended.
     */
    private void loadUrlWithToken() {
        String token = TemplateService.getInstance().getNfjgTokenIn3Tab();
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorisation", token);
        headers.put(TOKEN_PARAM, token);
        headerMap = headers;
        String script = "javascript:" + buildLocalStorageScript(headers);
        webView.evaluateJavascript(script, result -> ignoreLoadResult(result));
        webView.loadUrl(pageUrl, headers);
    }

    /**
     * Shows the toolbar with an empty title and hides the more button while keeping its space.
     */
    private void showLoadingTitle() {
        toolbar.setVisibility(View.VISIBLE);
        setToolbarTitle("");
        findViewById(R.id.li_more).setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_system_web;
    }
}
