/*
 * Submits a scanned code's token to the server and routes the user according to the returned type,
 * or cancels a scan. scanCode posts the token with user and device data and a 10-second timeout.
 * Its onNext passes the result to handleScanResult, which picks one of four paths: a
 * second-confirm login, a fall-back to the listener's old handler, a login that uploads recent
 * chats, or launching another activity. The listener, activity and timedOut fields are shared by
 * the Rx callbacks and the login callbacks, which finish the activity and often null the listener
 * and activity. Call setOnNewScanResultListener before scanCode, because tips and fall-backs are
 * skipped while no listener is set.
 */
package zenmeto.cn.xiaohui.scan.newscan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.jessyan.art.utils.DeviceUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.scan.ScanDataRequest;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.EmbedmentConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.ServantGroupConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.UserConsulterConversation;
import zenmeto.cn.xiaohui.cloudaccount.LoginH5XiaoHuiActivity;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.ConversationAutoSortedComparator;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.repository.api.NewScanSourceImpl;
import zenmeto.cn.xiaohui.repository.bean.CommonScanRequestData;
import zenmeto.cn.xiaohui.scan.ScanErrorActivity;
import zenmeto.cn.xiaohui.scan.SendScanDataService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.utils.NewScanUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.model.NewScanPojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 新扫码结果处理类
 */
public class NewScanResultHandler {

    /**
     * Log tag used by both onError callbacks.
     */
    private static final String TAG = "NewScanResultHandler";

    /**
     * Receives the JSON built by collectRecentChats, with keys chats, groupchats and
     * customerGroupchats; it is called synchronously on the thread doing the collection.
     */
    interface  RecentChatListener {
        void callback(JSONObject params);
    }

    /**
     * Receives tips and fall-backs; it is set to null after a second-confirm login or onComplete,
     * so later callbacks show nothing.
     */
    private NewScanResultListener listener;
    /**
     * Passed as the source-type argument to both SendScanDataService login calls, twice in
     * loginForSecondConfirm.
     */
    private static final String SCAN_SOURCE_TYPE = "22";

    /**
     * Builds the request observables consumed by scanCode and scanCancel.
     */
    private NewScanSourceImpl newScanSource = new NewScanSourceImpl();
    /**
     * Set only by onError(Throwable) and read by the code-and-message onError, so a timeout shows
     * the network tip instead of the server message.
     */
    private boolean timedOut = false;

    /**
     * Scanned parameters; "T" and "k" are read from here, and every entry is copied into the
     * launched activity's intent.
     */
    private Map<String, String> params;
    /**
     * The screen the scan runs in; it is finished on each terminal path and nulled after login
     * callbacks and onComplete.
     */
    private Activity activity;

    /**
     * Only stores state; no request is sent until scanCode or scanCancel is called.
     */
    public NewScanResultHandler(Map<String, String> params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    /**
     * 根据扫码结果跳转对应页面
     * @param pojo
     */
    private void handleScanResult(NewScanPojo pojo) {
        // The second-confirm check reads the scanned params, not the server result, so this branch
        // runs even when pojo is null.
        if (params != null && "50".equalsIgnoreCase(params.get("T"))) {
            // Both the success and failure callbacks finish the activity and then release listener
            // and activity.
            SendScanDataService.getInstance().loginForSecondConfirm(null, params.get("k"), SCAN_SOURCE_TYPE, SCAN_SOURCE_TYPE, null, null,
                    ()->{onLoginSuccess();},
                    (code, msg)->{onLoginFailed(code, msg);});
        } else {
            // A null pojo, an empty type, or a type rejected by checkScanType each hand control
            // back through callBackOldResultHandler; with no listener set, nothing happens and the
            // activity stays open.
            if (pojo == null) {
                if (listener != null) {
                    listener.callBackOldResultHandler();
                }
                return;
            }
            if (TextUtils.isEmpty(pojo.getType())) {
                if (listener != null) {
                    listener.callBackOldResultHandler();
                }
                return;
            }
            if (!NewScanUtils.Companion.checkScanType(pojo.getType())) {
                if (listener != null) {
                    listener.callBackOldResultHandler();
                }
                return;
            }
            // The server returned type "50" while the params did not, so this path logs in with
            // recent chats using the value under "k".
            if (TextUtils.equals(pojo.getType(), "50")) {
                loginWithRecentChats(params.get("k"));
                return;
            }
            // Any accepted type other than "42" opens ScanErrorActivity.
            Class<?> clazz = getActivityClassForType(pojo.getType());
            Intent intent = new Intent(activity, clazz);
            for (String key : params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
            // Written after the loop, so the launched page sees the server's type even if params
            // held a different "T".
            intent.putExtra("T", pojo.getType());
            activity.startActivity(intent);
            // Finishing after startActivity takes the scanning screen off the back stack.
            activity.finish();
        }
    }

    private void fetchRecentChats(RecentChatListener recentChatListener) {
        // collectRecentChats, and so the listener, runs inside the task given to ThreadPoolUtils,
        // not on the caller's stack.
        ThreadPoolUtils.executeOnCalculation(() -> {
            collectRecentChats(recentChatListener);
        });
    }

    private Class<?> getActivityClassForType(@NonNull String param) {
        // Only "42" maps to a real page; every other string falls to ScanErrorActivity.
        switch (param) {
            case "42":
                return LoginH5XiaoHuiActivity.class;
        }
        return ScanErrorActivity.class;
    }

    /**
     * 确认登录成功，显示提示并关闭页面
     */
    private void onLoginSuccess() {
        if (listener != null) {
            listener.showScanTip(Cxt.get().getString(R.string.login_success));
        }
        // The activity is finished before its reference is dropped; nulling it first would make
        // this call throw.
        activity.finish();
        listener = null;
        activity = null;
    }

    /**
     * 确认登录失败
     */
    private void onLoginFailed(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.showScanTip(errorMsg);
        }
        activity.finish();
        listener = null;
        activity = null;
    }

    /**
     * Builds three comma-separated lists of "id#millis" entries. For example, group "g1@x" at 1000
     * ms and group "g2" with no time give "g1#1000,g2#0".
     */
    private static void collectRecentChats(@NonNull RecentChatListener recentChatListener) {
        StringBuilder couplechatBuilder = new StringBuilder();
        StringBuilder groupChatBuilder = new StringBuilder();
        StringBuilder customerChatBuilder = new StringBuilder();
        List<Conversation> conversationList = ConversationService.getInstance().getCacheConList(true);
        // A TreeSet keeps the comparator's order and keeps only one of any conversations the
        // comparator reports as equal.
        TreeSet<Conversation> sortedConvList = new TreeSet<>(new ConversationAutoSortedComparator());
        sortedConvList.addAll(conversationList);
        for (Conversation next : sortedConvList) {
            String atDomain = next.getTargetAtDomain();
            // Cuts at the last '@', so "a@b@c" becomes "a@b"; ids without '@' are kept whole.
            if (atDomain != null && atDomain.contains("@")) {
                atDomain = atDomain.substring(0, atDomain.lastIndexOf("@"));
            }
            Date convTime = next.getTime();
            if (next instanceof GroupConversation) {
                // A missing time is written as 0.
                groupChatBuilder.append(atDomain).append("#").append(convTime == null ? 0 : convTime.getTime()).append(",");
            } else if (next instanceof CoupleConversation) {
                couplechatBuilder.append(atDomain).append("#").append(convTime == null ? 0 : convTime.getTime()).append(",");
            } else if (next instanceof EmbedmentConversation) {
                customerChatBuilder.append(atDomain).append("#").append(convTime == null ? 0 : convTime.getTime()).append(",");
            } else if (next instanceof UserConsulterConversation) {
                customerChatBuilder.append(atDomain).append("#").append(convTime == null ? 0 : convTime.getTime()).append(",");
            } else if (next instanceof ServantGroupConversation) {
                customerChatBuilder.append(atDomain).append("#").append(convTime == null ? 0 : convTime.getTime()).append(",");
            }
        }
        // Drops the trailing comma. An empty builder has no comma, so lastIndexOf returns -1 and
        // the empty string is used.
        int indexCouple = couplechatBuilder.lastIndexOf(",");
        String couples = indexCouple != -1 ? couplechatBuilder.substring(0, indexCouple) : couplechatBuilder.toString();
        int indexGroup = groupChatBuilder.lastIndexOf(",");
        String groups = indexGroup != -1 ? groupChatBuilder.substring(0, indexGroup) : groupChatBuilder.toString();
        int indexCustomer = customerChatBuilder.lastIndexOf(",");
        String customers = indexCustomer != -1 ? customerChatBuilder.substring(0, indexCustomer) : customerChatBuilder.toString();
        // Empty categories are still sent as empty strings under their keys.
        JSONObject param = JSONConstructor.builder()
                .put("chats", couples)
                .put("groupchats", groups)
                .put("customerGroupchats", customers)
                .build();
        // Called directly on this thread; the listener must itself hand off any UI work.
        recentChatListener.callback(param);
    }

    /**
     * Records an analytics event through MobclickAgent, shows a toast and finishes the activity;
     * unlike onLoginSuccess, it keeps listener and activity.
     */
    private void onScanQrLoginSuccess() {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopScanQRLoginWebChat");
        ToastUtil.getInstance().showToast("扫码成功");
        if (activity != null) {
            activity.finish();
        }
    }

    private void loginWithChatServer(String scanCode, String serverId, JSONObject params) {
        // Null recent-chat data is sent as an empty string.
        String funcParamsStr = params == null ? "" : params.toString();
        SendScanDataService.getInstance().login1(
                false
                , scanCode
                , SCAN_SOURCE_TYPE
                , serverId
                , funcParamsStr
                , null
                , () -> {
                    onScanQrLoginSuccess();
                }
                , new BizFailListener() {
                    @Override
                    public void callback(int errorCode, String errorMsg) {
                        // The screen is finished on any failure; a toast appears only when the
                        // server gave a message.
                        if (NewScanResultHandler.this.activity != null) {
                            NewScanResultHandler.this.activity.finish();
                        }
                        if (TextUtils.isEmpty(errorMsg)) return;
                        ToastUtil.getInstance().showToast(errorMsg);
                    }
                });
    }

    private void loginWithRecentChats(String scanCode) {
        // The chat server id is read before the asynchronous collection, so the login uses the id
        // current at scan time.
        String chatServerId = String.valueOf(ChatServerService.getInstance().getCurrentChatServerId());
        fetchRecentChats((data) -> {
            loginWithChatServer(scanCode, chatServerId, data);
        });
    }

    /**
     * @param token 识别码
     */
    public void scanCancel(String token) {
        // Cancelling sends only the access token and the scan token with an empty ScanDataRequest,
        // unlike scanCode.
        String accessToken = UserService.getInstance().getCurrentUserToken();
        ScanDataRequest scanDataRequest = new ScanDataRequest();
        CommonScanRequestData cancelData = new CommonScanRequestData(accessToken, token, scanDataRequest);
        // Reads from the network only, writes no cache and turns off the builder's own error
        // toasts, so errors reach the user only through the listener.
        RxRetrofitEnhancer.Builder.newBuilder(activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .load(newScanSource.scanCancel(cancelData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<BasePojo>() {
                    @Override
                    public void onError(int errorCode, @NotNull String errorMsg) {
                        LogUtils.i(TAG, "onError: "+errorMsg);
                        // Code -9999 is shown as the generic sys_request_error text; other codes
                        // show the server message. The activity stays open, and a successful
                        // cancel does nothing.
                        if (errorCode == -9999) {
                            if (listener != null) {
                                listener.showScanTip(activity.getString(R.string.sys_request_error));
                            }
                        } else {
                            if (listener != null) {
                                listener.showScanTip(errorMsg);
                            }
                        }
                    }
                    @Override
                    public void onNext(BasePojo baseData) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交扫码数据
     * @param token 识别码
     */
    public void scanCode(String token) {
        // The request carries the app version, the device brand as channel, and the user's IM
        // account and domain.
        User user  = UserService.getInstance().getCurrentUser();
        String accessToken = user.getToken();
        ScanDataRequest scanDataRequest = new ScanDataRequest();
        scanDataRequest.setAppVersion(AppUtils.getAppVersionName());
        scanDataRequest.setChannel(DeviceUtils.getDeviceBrandName());
        scanDataRequest.setAccount(user.getImUser());
        scanDataRequest.setDomain(user.getImDomain());

        CommonScanRequestData scanData = new CommonScanRequestData(accessToken, token, scanDataRequest);

        // onTerminateDetach drops the subscriber reference when the stream ends, so the anonymous
        // subscriber stops holding this handler.
        RxRetrofitEnhancer.Builder.newBuilder(activity)
                .onlyReadNetwork()
                .dontWriteCache()
                .errorToastShown(false)
                .build()
                .loadData(newScanSource.scanCode(scanData))
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(new RxSubscriber<NewScanPojo>() {
                    @Override
                    public void onError(int errorCode, @NotNull String errorMsg) {
                        LogUtils.i(TAG, "onError: "+errorMsg);
                        // A timeout takes priority over the error code, so the user sees the
                        // network tip instead of the server message.
                        if (timedOut) {
                            if (listener != null) {
                                listener.showScanTip("当前网络不佳，请稍后重试");
                                activity.finish();
                            }
                        } else {
                            if (errorCode == -9999) {
                                if (listener != null) {
                                    listener.showScanTip(activity.getString(R.string.sys_request_error));
                                    activity.finish();
                                }
                            } else {
                                if (listener != null) {
                                    listener.showScanTip(errorMsg);
                                    activity.finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull NewScanPojo pojo) {
                        // All routing happens in handleScanResult; onComplete then runs its
                        // cleanup after it.
                        handleScanResult(pojo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Flags both a socket timeout from the network layer and the
                        // TimeoutException from the timeout operator before RxSubscriber handles
                        // the error.
                        if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
                            timedOut = true;
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Acts only while a listener is set and no second-confirm login is pending,
                        // then clears listener and activity so this handler no longer holds them;
                        // the second-confirm callbacks do this themselves. The error paths above likewise finish
                        // only when a listener is set.
                        if (listener != null && !(params != null && "50".equalsIgnoreCase(params.get("T")))) {
                            activity.finish();
                            listener = null;
                            activity = null;
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * 接口回调
     */
    public interface NewScanResultListener {
        /**
         * 显示提示框
         * @param message
         */
        void showScanTip(String message);

        /**
         * 返回到老的处理逻辑
         */
        void callBackOldResultHandler();
    }

    /**
     * Set this before scanCode; a null listener silences tips and stops the fall-back to the old
     * handler.
     */
    public void setOnNewScanResultListener(NewScanResultListener listener) {
        this.listener = listener;
    }
}
