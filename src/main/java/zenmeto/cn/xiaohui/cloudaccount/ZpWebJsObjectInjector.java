/*
 * Exposes payment functions to a page's JavaScript through @JavascriptInterface methods and runs
 * the native payment flow behind them. At construction it reads a wallet rule from
 * SharedPreferences to fix isSupportNDB, and starts an async check that records in the ndb_pay
 * store whether the user has a pay password; both payment entry points read that flag and show a
 * setup guide instead when it is unset. pushOrderInfoToNdb loads the pay mode, then fetches a
 * balance (and in point mode a point balance) before opening NdbPayDialog, while
 * sendOrderInfoToNDB goes straight to the account balance and the dialog. The dialog reports back
 * through onComplete, which loads the order's return URL with the result appended as query
 * parameters.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.StringExtKt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.JvmField;
import kotlin.jvm.functions.Function1;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.callback.CommonCallBack;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.ComponentApiHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.utils.DialogUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.wallet.NdbPayDialog;
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayBackInfo;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayParam;
import zenmeto.cn.xiaohui.wallet.bean.NewZpToNdbBean;
import zenmeto.cn.xiaohui.wallet.bean.PasswordExistBean;
import zenmeto.cn.xiaohui.wallet.bean.ZpToNdbJsBean;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.cn.xiaohui.wallet.repository.PayManageDataSourceImpl;
import zenmeto.cn.xiaohui.widget.AlertsDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;

import org.jetbrains.annotations.NotNull;

/**
 * Passed to the payment dialog through setCallBack; of its three callbacks only onComplete acts on
 * the result.
 */
public class ZpWebJsObjectInjector implements CommonCallBack<NdbPayBackInfo> {
    private static final String TAG = "ZpWebJsObjectInjector";
    private static final String OS_ANDROID = "android";
    private static final String ZP_APP_ID = "zp";
    /**
     * Pay state that redirectWithPayResult treats as failure: it shows the message as a toast and
     * does not navigate.
     */
    private static final int PAY_STATE_FAILED = 2;

    private Context context;
    private User currentUser;
    /**
     * Set only when the constructing context is a CommonWebPageActivity; the flows that show
     * loading or dialogs check it for null, finishing and destroyed first.
     */
    private CommonWebPageActivity activity;
    private WebView webView;
    private AlertsDialog guideDialog;
    @JvmField
    private final KeyValueDao keyValueDao = KeyValueDao.getDao("ndb_pay");
    /**
     * Per-user key in keyValueDao, e.g. IM user u1 gives u1_PayPassword; this class only ever
     * writes true under it, from checkPasswordExist.
     */
    private String payPasswordKey;
    private NdbPayDialog payDialog;
    private ChatServerDataSourceImpl chatServerDataSource = new ChatServerDataSourceImpl();
    private PayManageDataSourceImpl payManageDataSource = new PayManageDataSourceImpl();
    /**
     * Computed once in the constructor, so a later change to the stored rule has no effect until a
     * new injector is built.
     */
    private boolean supportNdb;
    /**
     * Null until the first non-null getPayMode result in loadPayModeThen; handleNdbPayOrder reads
     * it and is only reached after it is set.
     */
    private NdbPayModeBean payMode;

    /**
     * currentUser must be non-null here, since its IM user name is read at once for
     * payPasswordKey. The password check is async, so a page calling a payment method right after
     * load may still find the flag unset, unless it was stored earlier, and get the guide dialog.
     */
    public ZpWebJsObjectInjector(FragmentActivity context, WebView webView) {
        this.context = context;
        this.webView = webView;
        Map<String, Object> walletApiStrategy = loadWalletConfig();
        supportNdb = isWalletApiEnabled(walletApiStrategy);
        currentUser = UserService.getInstance().getCurrentUser();
        payPasswordKey = currentUser.getImUser() + "_PayPassword";
        if (context instanceof CommonWebPageActivity) {
            activity = (CommonWebPageActivity) context;
        }
        checkPasswordExist();
    }

    @JavascriptInterface
    public boolean isSupportNDB() {
        return supportNdb;
    }

    @Override
    public void onStart() {
        LogUtils.v(TAG, "pay start");
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void onComplete(NdbPayBackInfo ndbPayBackInfo) {
        // Posted to the UI thread because the redirect touches the WebView and the dialog may call
        // back on another thread.
        HandlerThreadUtils.runOnUIThread(() -> redirectWithPayResult(ndbPayBackInfo));
    }

    @JavascriptInterface
    public void pushOrderInfoToNdb(String json) {
        loadPayModeThen(new ConfigCallBack() {
            @Override
            public void onCallback() {
                handleNdbPayOrder(json);
            }
        });
    }

    /**
     * Ignores JSON that parses to null, then picks a balance source by pay mode. Outside change
     * mode it uses the account detail API and divides the available balance by 100, e.g. 12345
     * becomes 123.45. In change mode it POSTs to ndb/user/wallet/money and continues in
     * onBalanceResponse. Either way, point mode fetches points before the dialog; otherwise the
     * dialog opens directly.
     */
    private void handleNdbPayOrder(String json) {
        NewZpToNdbBean zpToNdbBean = GsonUtil.gsonToBean(json, NewZpToNdbBean.class);
        if (zpToNdbBean == null) {
            return;
        }
        // The early exits below hide this loading view before returning.
        activity.showLoading();
        if (!payMode.isChangeMode()) {
            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put("token", UserService.getInstance().getCurrentUserToken());
            // The request runs on the IO scheduler and results are delivered on the main thread,
            // so the callbacks can touch the activity directly.
            RxRetrofitEnhancer.Builder.newBuilder(context).errorToastShown(false).build().loadData(chatServerDataSource.getInstance().getAccountDetail(stringMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<AccountDetailInfo>() {
                @Override
                public void onError(int code, @NotNull String msg) {
                    ToastUtil.getInstance().showToast(msg);
                    if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                        activity.dismissLoading();
                    }
                }

                @Override
                public void onNext(AccountDetailInfo accountDetailInfoBaseDataPojo) {
                    // The activity may have closed while the request ran; then the result is
                    // dropped without touching its views.
                    if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                        if (accountDetailInfoBaseDataPojo != null) {
                            NdbPayParam payParam = new NdbPayParam();
                            payParam.setFrom(1);
                            payParam.setOrderId(zpToNdbBean.getOrderId());
                            payParam.setReturnUrl(zpToNdbBean.getReturnUrl());
                            payParam.setGoods(zpToNdbBean.getGoods());
                            // A missing or non-numeric money string ends the payment with only a
                            // log entry after hiding loading.
                            Double amount = parseDoubleOrNull(zpToNdbBean.getMoney());
                            if (amount == null) {
                                LogUtils.e(TAG, "pushOrderInfoToNdb invalid money");
                                activity.dismissLoading();
                                return;
                            }
                            payParam.setAmount(amount);
                            payParam.setCallBack(ZpWebJsObjectInjector.this);
                            payParam.setBalance(accountDetailInfoBaseDataPojo.getBalance_available() / 100.0);
                            payParam.setNdbVersion(1);
                            // In point mode payWithPoints hides loading once the points arrive and
                            // then opens the dialog; otherwise loading is hidden here and the
                            // dialog opens with the account balance only.
                            if (payMode.isUsePoint()) {
                                payWithPoints(payParam);
                            } else {
                                activity.dismissLoading();
                                showPayDialog(payParam);
                            }
                        } else {
                            activity.dismissLoading();
                            ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.net_error_new));
                        }
                    }
                }
            });
        } else {
            // Change-mode path: the balance comes back as a result string parsed in
            // onBalanceResponse, whose success handler runs on the main thread.
            JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.buildBossHost();
            requestWrapper.url("ndb/user/wallet/money");
            requestWrapper.param("token", currentUser.getToken());
            requestWrapper.param("chatserverId", currentUser.getChatServerId() + "");
            requestWrapper.param("imUserName", currentUser.getImUser());
            requestWrapper.successOnMainThread(true).success(response ->
                    onBalanceResponse(zpToNdbBean, response)).fail(response ->
                    onRequestFailed(response)).post();
        }
    }

    private void onRequestFailed(JsonRestResponse response) {
        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
            activity.dismissLoading();
            ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.net_error_new));
        }
    }

    private void redirectWithPayResult(NdbPayBackInfo data) {
        LogUtils.v(TAG, "pay end data =" + data.toString());
        String returnUrl = data.returnUrl;
        if (data.getPayState() == PAY_STATE_FAILED) {
            ToastUtil.getInstance().showToast("msg =" + data.getMsg());
            return;
        }
        if (TextUtils.isEmpty(returnUrl)) {
            LogUtils.e(TAG, "pay end data returnUrl is null");
            return;
        }
        // Limiting to http and https stops a page-supplied returnUrl from loading other schemes
        // such as javascript: or file: in this WebView.
        if (!isWebUrl(returnUrl)) {
            LogUtils.e(TAG, "pay end data returnUrl is not a web url");
            return;
        }
        if (payDialog != null) {
            payDialog.dismiss();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("orderId=" + data.getOrderId());
        stringBuffer.append("&amount=" + data.getAmount());
        stringBuffer.append("&payStatus=" + data.getPayState());
        // UTF-8 URL encoding keeps spaces and & in the message from breaking the query; an empty
        // message or an encoding failure leaves msg= with no value.
        if (!TextUtils.isEmpty(data.getMsg())) {
            try {
                stringBuffer.append("&msg=" + URLEncoder.encode(data.getMsg(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, "onComplete :" + e.getMessage());
                stringBuffer.append("&msg=");
            }
        } else {
            stringBuffer.append("&msg=");
        }
        int lastIndexOf = returnUrl.lastIndexOf("?");
        String currentUrl;

        if (returnUrl.length() == lastIndexOf) {
            currentUrl = returnUrl + stringBuffer;
        } else if (returnUrl.length() != lastIndexOf && lastIndexOf > 0) {
            currentUrl = returnUrl + "&" + stringBuffer;
        } else {
            currentUrl = returnUrl + "?" + stringBuffer;
        }
        webView.loadUrl(currentUrl);
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Returns null instead of throwing for null, empty or non-numeric input, e.g. 12.5 gives 12.5
     * and abc gives null, so callers can stop the payment rather than crash.
     */
    private static Double parseDoubleOrNull(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @JavascriptInterface
    public void sendOrderInfoToNDB(String orderInfo) {
        if (!keyValueDao.getBoolean(payPasswordKey, false)) {
            HandlerThreadUtils.runOnUIThread(() -> showGuideDialog());
            return;
        }
        ZpToNdbJsBean zpToNdbBean = GsonUtil.gsonToBean(orderInfo, ZpToNdbJsBean.class);
        if (zpToNdbBean == null) {
            return;
        }
        NdbPayParam payParam = new NdbPayParam();
        payParam.setFrom(1);
        if (!TextUtils.isEmpty(zpToNdbBean.getAmount()) &&
                !TextUtils.isEmpty(zpToNdbBean.getOrderId()) &&
                !TextUtils.isEmpty(zpToNdbBean.getAppId()) &&
                !TextUtils.isEmpty(zpToNdbBean.getPayCheckCode()) &&
                !TextUtils.isEmpty(zpToNdbBean.getReturnUrl())) {

            if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                HandlerThreadUtils.runOnUIThread(() -> activity.showLoading());
            }

            HashMap<String, String> stringMap = new HashMap<>();
            stringMap.put("token", UserService.getInstance().getCurrentUserToken());

            RxRetrofitEnhancer.Builder.newBuilder(context).errorToastShown(false).build().loadData(chatServerDataSource.getInstance().getAccountDetail(stringMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<AccountDetailInfo>() {
                @Override
                public void onError(int code, @NotNull String msg) {
                    ToastUtil.getInstance().showToast(msg);
                    if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                        activity.dismissLoading();
                    }
                }

                @Override
                public void onNext(AccountDetailInfo accountDetailInfoBaseDataPojo) {
                    if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                        // Loading is hidden as soon as a result arrives, so the later early return
                        // for a bad timeOut leaves no spinner behind.
                        activity.dismissLoading();
                        if (accountDetailInfoBaseDataPojo != null) {
                            // Unlike handleNdbPayOrder, the amount goes through yuan2fen and the
                            // available balance is cast to long without dividing by 100.
                            payParam.setAmount(StringExtKt.yuan2fen(zpToNdbBean.getAmount()));
                            payParam.setOrderId(zpToNdbBean.getOrderId());
                            payParam.setAppId(zpToNdbBean.getAppId());
                            payParam.setBalance((long) accountDetailInfoBaseDataPojo.getBalance_available());
                            payParam.setPayCheckCode(zpToNdbBean.getPayCheckCode());
                            int timeOut;
                            try {
                                // A missing or non-integer timeOut aborts with only a log entry;
                                // the user sees neither dialog nor toast.
                                timeOut = Integer.parseInt(zpToNdbBean.getTimeOut());
                            } catch (NumberFormatException e) {
                                LogUtils.e(TAG, "sendOrderInfoToNDB invalid timeOut");
                                return;
                            }
                            payParam.setTimeOut(timeOut);
                            payParam.setReturnUrl(zpToNdbBean.getReturnUrl());
                            payParam.setOrderTime(zpToNdbBean.getOrderTime());
                            payParam.setCallBack(ZpWebJsObjectInjector.this);
                            // The error lambda only logs; the payment result comes back through
                            // onComplete, registered as the callback above.
                            payDialog = NdbPayDialog.newInstance(activity, payParam, (code, message) -> LogUtils.e(TAG, "sendOrderInfoToNDBcode =" + code + " message=" + message));
                            payDialog.show(activity.getSupportFragmentManager(), "");
                        } else {
                            ToastUtil.getInstance().showToast("获取余额失败");
                        }
                    }
                }
            });
        }
    }

    private void markGuideShown(String key, AlertsDialog dialog) {
        keyValueDao.save(key, false);
    }

    private static void navigateToValidateMobile(AlertsDialog dialog) {
        ARouter.getInstance().build("/me/wallet/validate_mobile")
                .withBoolean("isModifyPsw", false)
                .navigation();
    }

    /**
     * Built once and reused, so its cancel listener keeps the key from the first call; showing a
     * dialog needs the UI thread, which is why sendOrderInfoToNDB posts this call.
     */
    private void showGuideDialog() {
        final String dialogKey = currentUser.getImUser() + "_HasShowGuideTip";
        if (guideDialog == null) {
            guideDialog = new AlertsDialog(context, XiaohuiApp.getApp().getString(R.string.ndb_title),
                    XiaohuiApp.getApp().getString(R.string.ndb_guide_tip), true, true)
                    .setLeftButtonText(XiaohuiApp.getApp().getString(R.string.cancel))
                    .setRightButtonText(XiaohuiApp.getApp().getString(R.string.ndb_guide_sure))
                    .setRightButtonClickAutoDismiss(true)
                    .setLeftListener(dialog -> markGuideShown(dialogKey, dialog))
                    .setRightListener(dialog -> navigateToValidateMobile(dialog));
        }
        guideDialog.show();
    }

    /**
     * Each call replaces payDialog, the reference redirectWithPayResult dismisses; every caller
     * hides loading before this.
     */
    private void showPayDialog(NdbPayParam payParam) {
        payDialog = NdbPayDialog.newInstance(activity, payParam, (code, message) -> logNdbError(code, message));
        payDialog.show(activity.getSupportFragmentManager(), "");
    }

    private static void logNdbError(int code, String message) {
        LogUtils.e(TAG, "pushOrderInfoToNdb" +
                "code =" + code + " " + "message=" + message);
    }

    /**
     * Fetches the point balance as a result string and stores it with setJiFenBalance before
     * opening the dialog; an empty result or a failed request hides loading and shows the generic
     * network error.
     */
    private void payWithPoints(NdbPayParam payParam) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.buildBossHost();
        requestWrapper.url("/ndb/user/wallet/point");
        requestWrapper.param("chatserverId", currentUser.getChatServerId() + "");
        requestWrapper.param("imUserName", currentUser.getImUser());
        requestWrapper.param("token", currentUser.getToken());
        requestWrapper.successOnMainThread(true).success(new ReqCallback() {
            @Override
            public void callback(JsonRestResponse jsonRestResponse) {
                if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                    activity.dismissLoading();
                    String result = jsonRestResponse.optString("result");
                    if (!TextUtils.isEmpty(result)) {
                        payParam.setJiFenBalance(Long.parseLong(result));
                        showPayDialog(payParam);
                    } else {
                        ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.net_error_new));
                    }
                }
            }
        }).fail(new ReqCallback() {
            @Override
            public void callback(JsonRestResponse jsonRestResponse) {
                if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
                    activity.dismissLoading();
                    ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.net_error_new));
                }
            }
        }).post();
    }

    /**
     * Only a positive answer is stored; a negative answer or an error leaves the stored value as
     * it was, so the flag can become true but is never reset here.
     */
    private void checkPasswordExist() {
        RxRetrofitEnhancer.Builder.newBuilder(context).build().load(payManageDataSource.getIsPasswordExist(UserService.getInstance().getCurrentUserToken())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RxSubscriber<PasswordExistBean>() {
            @Override
            public void onError(int code, @NonNull String msg) {
                LogUtils.e(TAG, "getIsSetPassword:" + msg);
            }

            @Override
            public void onNext(@NonNull PasswordExistBean passwordExistBean) {
                if (passwordExistBean != null && passwordExistBean.getHasPassword()) {
                    keyValueDao.save(payPasswordKey, true);
                }
            }
        });
    }

    /**
     * Does nothing unless the activity is alive. Stores the fetched pay mode, then in change mode
     * shows the edit-info dialog with checkPasswordThen as its continuation; in point mode alone
     * it checks the password flag directly; with neither it only logs. In both paying branches a
     * missing password shows the guide instead, so callBack runs only when the password flag is
     * set.
     */
    private void loadPayModeThen(ConfigCallBack callBack) {
        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
            NdbConfigHelper.getInstance().getPayMode(activity, new Function1<NdbPayModeBean, Unit>() {
                @Override
                public Unit invoke(NdbPayModeBean ndbPayModeBean) {
                    // A null config ends the flow with a log entry and leaves any earlier payMode
                    // in place.
                    if (ndbPayModeBean == null) {
                        LogUtils.i(TAG, "新版内店宝后企业配置加载失败!");
                        return null;
                    }
                    payMode = ndbPayModeBean;
                    if (payMode.isChangeMode() || payMode.isUsePoint()) {
                        if (payMode.isChangeMode()) {
                            DialogUtils.showEditInfoDialog(activity, () -> checkPasswordThen(callBack));
                        } else {
                            if (!keyValueDao.getBoolean(payPasswordKey, false)) {
                                Log.i(TAG, "getNdbConfigMode: 余额---需要填写密码");
                                showGuideDialog();
                            } else {
                                Log.i(TAG, "getNdbConfigMode: 余额---可以开始支付");
                                if (callBack != null) {
                                    callBack.onCallback();
                                }
                            }
                        }
                    } else {
                        LogUtils.i(TAG, "新版内店宝后台未开通积分支付模式支付，也暂不支持余额支付赞品：" + payMode.toString());
                    }
                    return null;
                }
            });
        }
    }

    private Unit checkPasswordThen(ConfigCallBack callBack) {
        Log.i(TAG, "getNdbConfigMode: 零钱---已完善认证资料");
        if (!keyValueDao.getBoolean(payPasswordKey, false)) {
            Log.i(TAG, "getNdbConfigMode: 零钱---需要填写密码");
            showGuideDialog();
        } else {
            Log.i(TAG, "getNdbConfigMode: 零钱---可以开始支付");
            if (callBack != null) {
                callBack.onCallback();
            }
        }
        return null;
    }

    /**
     * Both the order money and the result string must parse as numbers, e.g. result 50.00 gives a
     * balance of 50.0, otherwise the generic network error is shown. Unlike the account-detail
     * path, the balance is used as returned, without dividing by 100. A non-success response shows
     * response.message() as a toast.
     */
    private void onBalanceResponse(NewZpToNdbBean zpToNdbBean, JsonRestResponse response) {
        if (activity != null && (!activity.isFinishing()) && (!activity.isDestroyed())) {
            if (response == null) {
                activity.dismissLoading();
                return;
            }
            if (response.isSuccess()) {
                String result = response.optString("result");
                NdbPayParam payParam = new NdbPayParam();
                payParam.setFrom(1);
                payParam.setOrderId(zpToNdbBean.getOrderId());
                payParam.setReturnUrl(zpToNdbBean.getReturnUrl());
                payParam.setGoods(zpToNdbBean.getGoods());
                Double amount = parseDoubleOrNull(zpToNdbBean.getMoney());
                Double balance = parseDoubleOrNull(result);
                if (amount == null || balance == null) {
                    activity.dismissLoading();
                    ToastUtil.getInstance().showToast(activity.getResources().getString(R.string.net_error_new));
                    return;
                }
                payParam.setAmount(amount);
                payParam.setCallBack(ZpWebJsObjectInjector.this);
                payParam.setBalance(balance);
                payParam.setNdbVersion(1);
                if (payMode.isUsePoint()) {
                    payWithPoints(payParam);
                } else {
                    activity.dismissLoading();
                    showPayDialog(payParam);
                }
            } else {
                ToastUtil.getInstance().showToast(response.message());
                activity.dismissLoading();
            }
        }
    }

    interface ConfigCallBack {
        void onCallback();
    }

    /**
     * A blank or missing wallet_api value yields an empty map, which isWalletApiEnabled treats as
     * disabled.
     */
    private Map<String, Object> loadWalletConfig() {
        String china_wallet_api_key = "wallet_api";
        String walletApiStrategyStr = SPUtils.getInstance().getString(china_wallet_api_key);
        if (StringUtils.isNotBlank(walletApiStrategyStr)) {
            return GsonUtil.gsonToMaps(walletApiStrategyStr);
        } else {
            return new HashMap<>();
        }
    }


    /**
     * All four checks must pass: the current chat server id against domain, android against os,
     * the app version against minVersion and maxVersion, and zp in the appId list. So a rule
     * lacking appId, or with an appId list without zp, gives false whatever the other fields say.
     * Lists count only as ArrayList and versions only as String; other types reach the checks as
     * null. Any exception yields false.
     */
    private boolean isWalletApiEnabled(Map<String, Object> extParam) {
        boolean result = false;
        if (extParam == null || extParam.isEmpty()) {
            LogUtils.e(TAG + "#initApiEnableMainCondition()", "没有获取到extParam参数。");
        } else {
            try {
                List<String> domain = null;
                List<String> os = null;
                String minVersion = null;
                String maxVersion = null;
                List<String> appId = null;

                Object domainObject = extParam.get("domain");
                if (domainObject != null && domainObject instanceof ArrayList) {
                    domain = (List<String>) domainObject;
                }

                Object osObject = extParam.get("os");
                if (osObject != null && osObject instanceof ArrayList) {
                    os = (List<String>) osObject;
                }

                Object minVersionObject = extParam.get("minVersion");
                if (minVersionObject != null && minVersionObject instanceof String) {
                    minVersion = (String) minVersionObject;
                }

                Object maxVersionObject = extParam.get("maxVersion");
                if (maxVersionObject != null && maxVersionObject instanceof String) {
                    maxVersion = (String) maxVersionObject;
                }

                Object appIdObject = extParam.get("appId");
                if (appIdObject != null && appIdObject instanceof ArrayList) {
                    appId = (List<String>) appIdObject;
                } else {
                    appId = new ArrayList<>();
                }

                boolean matchDomain = ComponentApiHelper.checkDomain(domain, String.valueOf(ChatServerService.getInstance().getCurrentChatServerId()));
                boolean matchOs = ComponentApiHelper.checkOs(os, OS_ANDROID);
                boolean matchVersion = ComponentApiHelper.checkVersion(minVersion, maxVersion, DeviceUtils.getVersionName(XiaohuiApp.getApp().getBaseContext()));
                boolean supportNdb = appId.contains(ZP_APP_ID);

                if (matchDomain && matchOs && supportNdb && matchVersion) {
                    result = true;
                }
            } catch (Exception e) {
                result = false;
                LogUtils.e(TAG + "#initApiEnableMainCondition()", e.getMessage());
            }
        }
        return result;
    }
}
