/*
 * Sends scan-login requests to the chat server for a scanned key, can wait for the login outcome
 * by polling a feedback endpoint, and also sends data, cancels a scan, and reads or writes one
 * user setting. Each login entry builds a request wrapper and adds token, key, business type and
 * id plus optional fields. It then either posts the request directly or, when business type is
 * "1", first obtains a location and sends the request with GET. A server code 0 can lead into
 * getLoginFeedback, which polls on an IO scheduler and reports through the same success and fail
 * listeners. The class is a lazily created singleton, so every running poll shares its disposables
 * container.
 */
package zenmeto.cn.xiaohui.scan;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LongitudeAndLatitudeUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码登录业务：获取/设置用户设置、扫码登录、轮询登录反馈结果
 */
public class SendScanDataService {

    //单例对象
    private volatile static SendScanDataService instance = null;
    /**
     * Source of the current user token; each login or setting request reads the token when it is
     * built, so a later user change is picked up by the next request.
     */
    private final UserService userService = UserService.getInstance();
    private final String className = SendScanDataService.class.getSimpleName();
    /**
     * Holds every polling task started by getLoginFeedback. Each poll removes and disposes only
     * its own task when it ends, so other polls on this shared instance keep running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 扫码登录
     *
     * @param getFeedBack      是否轮询登录反馈结果
     * @param key              扫码信息
     * @param businessType     业务类型
     * @param businessId       业务id
     * @param businessRefId    业务场景值
     * @param businessRefName  业务场景值名称
     * @param codeType         业务子类型
     * @param successListener  扫码成功回调
     * @param failUrlListener  扫码失败回调
     * @param requestWrapper   扫码网络请求体封装
     *                         描述：扫码请求
     */
    private void doLogin(boolean getFeedBack, String key, String businessType, String businessId,
                         String businessRefId, String businessRefName, String codeType, BizIgnoreResultListener successListener, BizFailListener failUrlListener, JsonRestRequest.RequestWrapper requestWrapper) {
        // The four required fields are always set; the three optional fields below are added only
        // when StringUtils.isNotBlank accepts them, so a null or blank business_ref_id,
        // business_ref_name or sub type is left out of the request entirely.
        requestWrapper = requestWrapper
                // 登录的token
                .param("token", userService.getCurrentUserToken())
                // scanKey信息
                .param("key", key)
                .param("business_type", businessType)
               .param("business_id", businessId);
        if (StringUtils.isNotBlank(businessRefId)) {
            requestWrapper.param("business_ref_id", businessRefId);
        }
        if (StringUtils.isNotBlank(businessRefName)) {
            requestWrapper.param("business_ref_name", businessRefName);
        }
        if (StringUtils.isNotBlank(codeType)) {
            requestWrapper.param("business_sub_type", codeType);
        }
        // 位置相关
        if ("1".equals(businessType)) {
            // Business type "1" hands the prepared request to the location flow, which sends it
            // only once a location result arrives; getFeedBack is not passed on, and that flow
            // goes on to polling whenever the server answers with code 0.
            loginWithLocation(key, successListener, failUrlListener, requestWrapper);
        } else {
            // Any other type posts at once, and the response goes to handleLoginSuccess or
            // handleLoginFailure.
            requestWrapper
                    .success(result -> handleLoginSuccess(getFeedBack, key, successListener, failUrlListener, result))
                    .fail(r -> handleLoginFailure(failUrlListener, r))
                    .post();
        }
    }

    private void handleLoginSuccess(boolean getFeedBack, String key, BizIgnoreResultListener successListener,
                                    BizFailListener failUrlListener, JsonRestResponse result) {
        // Code 0 means the server accepted the key. With getFeedBack the final outcome is not yet
        // known, so success is reported only after polling; without it successListener fires right
        // away. A non-zero code shows the scan-fail toast and passes code and message on.
        if (result.code() == 0) {
            if (getFeedBack) {
                getLoginFeedback(key, successListener, failUrlListener);
            } else {
                successListener.callback();
            }
        } else {
            showScanFailTip();
            failUrlListener.callback(result.code(), result.message());
        }
    }

    /**
     * Request failure gets the same toast and listener call as a non-zero code.
     */
    private void handleLoginFailure(BizFailListener failUrlListener, JsonRestResponse result) {
        showScanFailTip();
        failUrlListener.callback(result.code(), result.message());
    }

    // 扫描出错提示
    private void showScanFailTip(){
        ToastUtil.getInstance().showToast(XiaohuiApp.getApp().getString(R.string.scan_fail_tips));
    }

    public void sendTip() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance written inside the lock
     * visible to threads that take the unlocked fast path.
     */
    public static SendScanDataService getInstance() {
        if (instance == null) {
            synchronized (SendScanDataService.class) {
                if (instance == null) {
                    instance = new SendScanDataService();
                }
            }
        }
        return instance;
    }

    /**
     * 获取位置信息后发起登录请求
     * @param key 扫码信息
     * @param result 业务结果
     * @param errorResult 失败结果
     * @param requestWrapper 请求包装类
     */
    private void loginWithLocation(String key, BizIgnoreResultListener result, BizFailListener errorResult, JsonRestRequest.RequestWrapper requestWrapper) {

        // Both location callbacks overwrite business_ref_name with a location JSON string,
        // replacing any value the caller put there, and call stopLocation with this listener
        // before sending.
        LongitudeAndLatitudeUtil latitudeUtil = LongitudeAndLatitudeUtil.getInstance();

        latitudeUtil.startLocation(new LongitudeAndLatitudeUtil.UpdateLocationListener() {
            @Override
            public void updateSuc() {
                //修改 业务综合可选参数为location json串
                requestWrapper.param("business_ref_name", latitudeUtil.getLocationJsonStr());
                latitudeUtil.stopLocation(this);
                // On code 0 the login result comes from polling; a non-zero code or a failed
                // request shows the scan-fail toast before errorResult is called.
                requestWrapper.success(response -> onLocationSuccessFeedback(key, result, errorResult, response))
                        .fail(r -> onLocationFailureWithTip(errorResult, r))
                        .get();
            }

            // Code 0 only means the key was accepted, so the final result is still fetched by
            // polling.
            private void onLocationSuccessFeedback(String key, BizIgnoreResultListener result, BizFailListener errorResult, JsonRestResponse response) {
                if (response.code() == 0) {
                    //登陆成功，获取登陆结果
                    getLoginFeedback(key, result, errorResult);
                } else {
                    showScanFailTip();
                    errorResult.callback(response.code(), response.message());
                }
            }

            private void onLocationFailureWithTip(BizFailListener errorResult, JsonRestResponse response) {
                showScanFailTip();
                errorResult.callback(response.code(), response.message());
            }

            @Override
            public void updateFail(String msg) {
                //定位失败，业务综合可选参数使用默认错误json串
                requestWrapper.param("business_ref_name", latitudeUtil.getDefaultErrorJsonStr());
                latitudeUtil.stopLocation(this);
                // When location fails, the login is still sent, carrying the default error JSON in
                // business_ref_name. Unlike the success branch, its non-zero and failure paths
                // call errorResult without the scan-fail toast.
                requestWrapper.success(response -> onLocationFailureFeedback(key, result, errorResult, response))
                        .fail(r -> onLocationFailure(errorResult, r))
                        .get();
            }

            // Same decision as onLocationSuccessFeedback but with no toast on a non-zero code.
            private void onLocationFailureFeedback(String key, BizIgnoreResultListener result, BizFailListener errorResult, JsonRestResponse response) {
                if (response.code() == 0) {
                    //登陆成功，获取登陆结果
                    getLoginFeedback(key, result, errorResult);
                } else {
                    errorResult.callback(response.code(), response.message());
                }
            }

            private void onLocationFailure(BizFailListener errorResult, JsonRestResponse response) {
                errorResult.callback(response.code(), response.message());
            }
        });
    }



    /**
     * 扫码登录，并轮询登录反馈结果
     */
    public void login1(String key, String businessType, String businessId, String businessRefId, String businessRefName, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Shortest form: polls for feedback and sends no business sub type.
        login1(true, key, businessType, businessId, businessRefId, businessRefName, result, errorResult);
    }

    /**
     * 扫码登录
     */
    public void login1(boolean needFeedBack, String key, String businessType, String businessId, String businessRefId, String businessRefName, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Passes a null codeType, so business_sub_type is never sent.
        login1(needFeedBack, null, key, businessType, businessId, businessRefId, businessRefName, result, errorResult);
    }

    /**
     * 扫码登录，码类型为 37 时带上业务子类型
     */
    public void login1(boolean needFeedBack, String codeType, String key, String businessType, String businessId, String businessRefId,
                       String businessRefName, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Only code type "37" is forwarded as business_sub_type. For example, codeType "12" leaves
        // businessSubType null, and doLogin then drops the field.
        String businessSubType = null;
        if ("37".equals(codeType)) {
            businessSubType = "37";
        }
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/connection/business/login");
        doLogin(needFeedBack, key, businessType, businessId, businessRefId, businessRefName, businessSubType, result, errorResult, requestWrapper);
    }

    /**
     * Same as login1 with polling on; codeType still passes through the "37" filter.
     */
    public void login2(String codeType, String key, String businessType, String businessId, String businessRefId, String businessRefName, BizIgnoreResultListener result, BizFailListener errorResult) {
        login1(true, codeType, key, businessType, businessId, businessRefId, businessRefName, result, errorResult);
    }

    /**
     * Builds the request inline instead of through doLogin. Any non-blank codeType is sent as
     * business_sub_type with no "37" filter, and code 0 leads to polling on both the location and
     * the direct path.
     */
    public void loginForSecondConfirm(String codeType, String key, String businessType, String businessId, String businessRefId, String businessRefName, BizIgnoreResultListener result, BizFailListener errorResult) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/connection/business/login").param("token", userService.getCurrentUserToken()).param("key", key).param("business_type", businessType).param("business_id", businessId);
        if (StringUtils.isNotBlank(businessRefId)) {
            requestWrapper.param("business_ref_id", businessRefId);
        }
        if (StringUtils.isNotBlank(businessRefName)) {
            requestWrapper.param("business_ref_name", businessRefName);
        }
        if (StringUtils.isNotBlank(codeType)) {
            requestWrapper.param("business_sub_type", codeType);
        }
        if ("1".equals(businessType)) {
            loginWithLocation(key, result, errorResult, requestWrapper);
        } else {
            // Failures on this path call errorResult without the scan-fail toast.
            requestWrapper
                    .success(response -> onLoginFeedbackResult(key, result, errorResult, response))
                    .fail(r -> onSecondConfirmFailed(errorResult, r))
                    .post();
        }
    }

    /**
     * 扫码登录，不轮询登录反馈结果
     */
    public void loginActionForSendFile(String codeType, String key, String businessType, String businessId, String businessRefId, String businessRefName, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Same "37" filter as login1, but on the direct path success is reported as soon as code 0
        // arrives, with no polling. Business type "1" still goes through loginWithLocation, which
        // polls.
        String businessSubType = null;
        if ("37".equals(codeType)) {
            businessSubType = "37";
        }
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/connection/business/login").param("token", userService.getCurrentUserToken()).param("key", key).param("business_type", businessType).param("business_id", businessId);
        if (StringUtils.isNotBlank(businessRefId)) {
            requestWrapper.param("business_ref_id", businessRefId);
        }
        if (StringUtils.isNotBlank(businessRefName)) {
            requestWrapper.param("business_ref_name", businessRefName);
        }
        if (StringUtils.isNotBlank(businessSubType)) {
            requestWrapper.param("business_sub_type", businessSubType);
        }
        if ("1".equals(businessType)) {
            loginWithLocation(key, result, errorResult, requestWrapper);
        } else {
            requestWrapper
                    .success(response -> onLoginResult(result, errorResult, response))
                    .fail(r -> onLoginFailed(errorResult, r))
                    .post();
        }
    }

    /**
     * Code 0 reports success; any other code passes code and message to errorResult, with no
     * toast.
     */
    private static void onLoginResult(BizIgnoreResultListener result, BizFailListener errorResult, JsonRestResponse response) {
        if (response.code() == 0) {
            result.callback();
        } else {
            errorResult.callback(response.code(), response.message());
        }
    }

    private static void onLoginFailed(BizFailListener errorResult, JsonRestResponse r) {
        errorResult.callback(r.code(), r.message());
    }

    /**
     * Code 0 means the key was accepted; the final outcome comes from getLoginFeedback.
     */
    private void onLoginFeedbackResult(String key, BizIgnoreResultListener result, BizFailListener errorResult, JsonRestResponse response) {
        if (response.code() == 0) {
            getLoginFeedback(key, result, errorResult);
        } else {
            errorResult.callback(response.code(), response.message());
        }
    }

    private static void onSecondConfirmFailed(BizFailListener errorResult, JsonRestResponse r) {
        errorResult.callback(r.code(), r.message());
    }

    /**
     * 携带 extra 业务信息登录
     */
    public void loginCodeDiggerCard(String key, String businessType, String businessId, String businessRefId, String businessRefName, String extra, BizIgnoreResultListener result, BizFailListener errorResult) {
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/connection/business/login");
        // Polls for feedback and sends no sub type; extra carries the query values of a URL.
        doLoginWithExtra(true, key, businessType, businessId, businessRefId, businessRefName, null, extra, result, errorResult, requestWrapper);
    }

    private void doLoginWithExtra(boolean getFeedBack, String key, String businessType, String businessId, String businessRefId, String businessRefName, String codeType, String extra, BizIgnoreResultListener successListener, BizFailListener failUrlListener, JsonRestRequest.RequestWrapper requestWrapper) {
        requestWrapper = requestWrapper
                .param("token", userService.getCurrentUserToken())
                .param("key", key)
                .param("business_type", businessType)
                .param("business_id", businessId);
        if (StringUtils.isNotBlank(businessRefId)) {
            requestWrapper.param("business_ref_id", businessRefId);
        }
        if (StringUtils.isNotBlank(businessRefName)) {
            requestWrapper.param("business_ref_name", businessRefName);
        }
        if (StringUtils.isNotBlank(codeType)) {
            requestWrapper.param("business_sub_type", codeType);
        }
        if (StringUtils.isNotBlank(extra)) {
            // Removes a hash-route segment so that the text after it is read as a URI query. For
            // example, a value ending in "/#/page?a=1&b=2" becomes "/page?a=1&b=2", and json ends
            // up as {"a":"1","b":"2"}. Without this step Uri treats everything after '#' as the
            // fragment and finds no query names.
            extra = extra.replace("/#/", "/");
            Uri uri = Uri.parse(extra);
            JSONObject json = new JSONObject();
            // For a name repeated in the query only its first value is kept, per
            // Uri.getQueryParameter. extra must parse as a hierarchical URI, because
            // Uri.getQueryParameterNames throws UnsupportedOperationException on opaque ones.
            for (String query : uri.getQueryParameterNames()) {
                try {
                    json.put(query, uri.getQueryParameter(query));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d(className, "extra = " + json);
            // The JSONObject is passed as the param value; a URL without query names gives an
            // empty object.
            requestWrapper.param("extra", json);
        }
        // 位置相关
        if ("1".equals(businessType)) {
            loginWithLocation(key, successListener, failUrlListener, requestWrapper);
        } else {
            requestWrapper
                    .success(response -> handleLoginWithExtraSuccess(getFeedBack, key, successListener, failUrlListener, response))
                    .fail(r -> handleLoginWithExtraFailure(failUrlListener, r))
                    .post();
        }
    }

    /**
     * Same decision as handleLoginSuccess: code 0 polls or succeeds at once, and any other code
     * toasts and fails.
     */
    private void handleLoginWithExtraSuccess(boolean getFeedBack, String key, BizIgnoreResultListener successListener,
                                             BizFailListener failUrlListener, JsonRestResponse result) {
        if (result.code() == 0) {
            if (getFeedBack) {
                getLoginFeedback(key, successListener, failUrlListener);
            } else {
                successListener.callback();
            }
        } else {
            showScanFailTip();
            failUrlListener.callback(result.code(), result.message());
        }
    }

    private void handleLoginWithExtraFailure(BizFailListener failUrlListener, JsonRestResponse result) {
        showScanFailTip();
        failUrlListener.callback(result.code(), result.message());
    }


    /**
     * 每秒轮询一次登录反馈结果，最多 60 次
     */
    public void getLoginFeedback(String key, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Each call gets its own wrapper, so its callbacks can remove exactly this schedule from
        // the shared disposables without touching other polls.
        final CompositeDisposable poll = new CompositeDisposable();
        // Runs every 1000 ms after a 500 ms delay on the IO pool scheduler; each tick sends one
        // GET to the feedback endpoint for this key.
        Disposable disposable = ThreadExecutorUtil.getInstance().getIoPoolScheduler().
                schedulePeriodicallyDirect(new Runnable() {
                    // Counts answers without data and failed requests, not ticks, since it grows
                    // in the response callbacks. If every answer lacks data, requests go out at
                    // 0.5 s, 1.5 s … 59.5 s, and the tick at 60.5 s sees count 60 and reports the
                    // timeout.
                    int count = 0;

                    @Override
                    public void run() {
                        // Timeout reports code -100 with an empty message and cancels this poll.
                        if (count >= 60) {
                            errorResult.callback(-100, "");
                            disposables.remove(poll);
                            return;
                        }
                        ChatServerRequest.build()
                                .url("/connection/feedback/get")
                                .param("key", key)
                                .successOnMainThread(false)
                                .success(response -> onFeedbackResponse(result, errorResult, response))
                                .fail(r -> onFeedbackFailure(errorResult, r))
                                .get();
                    }

                    private void onFeedbackResponse(BizIgnoreResultListener result, BizFailListener errorResult, JsonRestResponse response) {
                        try {
                            LogUtils.i(className, "json: " + response);
                            // A data field marks a finished login and stops the poll. When data is
                            // absent, the count goes up by one and the next tick asks again.
                            if (count >= 60 || response.has("data")) {
                                disposables.remove(poll);
                                String data = response.getString("data");
                                // The message code defaults to -1 when missing. Data matching the
                                // success regex reports success. Data matching the failure regex
                                // passes its extracted message with -100 and toasts only when the
                                // code is non-zero. Anything else, including empty data, toasts
                                // and reports -100 with an empty message.
                                int dataCode = response.optInt("code", -1);
                                if (!TextUtils.isEmpty(data) && StringUtils.isSuccessWithRegex(data)) {
                                    result.callback();
                                } else if (!TextUtils.isEmpty(data) && StringUtils.isFailedWithRegex(data)) {
                                    String errMsg = StringUtils.getMessageWithRegex(data);
                                    sendTip();
                                    if (dataCode != 0) {
                                        showScanFailTip();
                                    }
                                    errorResult.callback(-100, errMsg);
                                } else {
                                    sendTip();
                                    showScanFailTip();
                                    errorResult.callback(-100, "");
                                }
                            } else {
                                count++;
                            }

                        } catch (JSONException e) {
                            // A missing or unreadable field ends polling with -100, an empty
                            // message and the scan-fail toast.
                            sendTip();
                            showScanFailTip();
                            LogUtils.e(className, "json error", e);
                            errorResult.callback(-100, "");
                            disposables.remove(poll);
                        }
                    }

                    private void onFeedbackFailure(BizFailListener errorResult, JsonRestResponse response) {
                        // A failed request ends the poll at once with the server's code and
                        // message; it is not retried.
                        count++;
                        sendTip();
                        showScanFailTip();
                        errorResult.callback(response.code(), response.message());
                        disposables.remove(poll);
                    }
                }, 500, 1000, TimeUnit.MILLISECONDS);
        // Added so that remove(poll) in the callbacks cancels only this schedule. The 500 ms
        // initial delay leaves time for this add before the first tick.
        poll.add(disposable);
        // Registered in the shared container so that the schedule stays referenced until one of
        // the callbacks removes and disposes it.
        disposables.add(poll);
    }

    /**
     * 发送数据
     */
    public void send(String key, String data, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Goes through HotTubRestRequest with GET. Only a success code (0, 200 or 112) reaches
        // success; JsonRestRequest routes any other code to fail.
        HotTubRestRequest.build().url("/connection/send")
                .param("key", key)
                .param("data", data)
                .success(response -> onSendSuccess(result, response))
                .fail(r -> onSendFailure(errorResult, r))
                .get();
    }

    /**
     * Reports success first, then shows a fixed success toast.
     */
    private static void onSendSuccess(BizIgnoreResultListener result, JsonRestResponse response) {
        result.callback();
        ToastUtil.getInstance().showToast("扫码成功");
    }

    private static void onSendFailure(BizFailListener errorResult, JsonRestResponse response) {
        errorResult.callback(response.code(), response.message());
    }

    /**
     * 取消扫码登录
     */
    public void sendCancel(String key, String token, BizIgnoreResultListener result, BizFailListener errorResult) {
        // Cancel sends the token passed in by the caller, not the current user token.
        HotTubRestRequest.build().url("/connection/cancel")
                .param("key", key)
                .param("token", token)
                .success(response -> onCancelSuccess(result, response))
                .fail(r -> onCancelFailure(errorResult, r))
                .get();
    }

    private static void onCancelSuccess(BizIgnoreResultListener result, JsonRestResponse response) {
        result.callback();
    }

    private static void onCancelFailure(BizFailListener errorResult, JsonRestResponse response) {
        errorResult.callback(response.code(), response.message());
    }

    /**
     * 获取用户设置（type 4）
     */
    public void getUserSetting(CallBack<Boolean> result) {
        ChatServerService chatServerService = ChatServerService.getInstance();
        // Unlike the other requests here, this one passes the current chat server's API to build.
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build(chatServerService.getCurrentChatServer().getChatServerApi())
                .url("/business/user/setting/get");
        // Type 4 selects the setting, and userSetting writes the same type.
        requestWrapper.param("token", userService.getCurrentUserToken())
                .param("type", 4)
                .success(response -> onUserSettingFetched(result, response))
                .fail(response -> onUserSettingFetchFailed(response))
                .post();
    }

    /**
     * The callback runs only on code 0. value is read with optBoolean, so a missing or non-boolean
     * value yields false. On any other code, or a failed request, the callback is never called and
     * the outcome is only logged.
     */
    private void onUserSettingFetched(CallBack<Boolean> result, JsonRestResponse response) {
        LogUtils.i(className, "getuserSeting success" + response);
        if (response.code() == 0) {
            LogUtils.i(className, "getuserSeting success");
            result.onCallBack(response.optBoolean("value"));
        } else {
            LogUtils.i(className, "getuserSeting fail");
        }
    }

    private void onUserSettingFetchFailed(JsonRestResponse response) {
        LogUtils.i(className, "getuserSeting fail");
    }

    /**
     * 设置用户设置（type 4）
     */
    public void userSetting(boolean check, BizIgnoreResultListener result) {
        // Writes the type 4 setting with the given flag. result fires only on code 0; other codes
        // and failures are only logged.
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/setting/set");
        requestWrapper.param("token", userService.getCurrentUserToken())
                .param("type", 4)
                .param("value", check);
        requestWrapper
                .success(response -> onUserSettingSet(result, response))
                .fail(response -> onUserSettingSetFailed(response))
                .post();
    }

    private void onUserSettingSet(BizIgnoreResultListener result, JsonRestResponse response) {
        if (response.code() == 0) {
            LogUtils.i(className, "userSeting success");
            result.callback();
        } else {
            LogUtils.i(className, "userSeting fail");
        }
    }

    private void onUserSettingSetFailed(JsonRestResponse response) {
        LogUtils.i(className, "userSeting fail");
    }
}
