/*
 * Runs the network steps that set up an audio or video call room, through one shared instance from
 * getInstance. A call is known by its key. personAddWithCheckStatus first posts a login-status
 * check for the other user, and onLoginStatusChecked then calls personAdd. For the host,
 * personAdd's success handler stores the current endpoints with setWsApi before telling the
 * caller. cancelledKeys is the state all these steps share: cancelPersonAdd sets a key to true,
 * and each handler reads it to hold back the caller's listener. getWsApi reads a room's endpoints
 * back into a CallExtra and then calls initConfig, which loads ring timeouts into callingConfig.
 */
package zenmeto.cn.xiaohui.audiovideocall;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.audiovideocall.model.CallingConfig;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhwebrtclib.AVCallLog;
import zenmeto.com.xhbizlib.model.call.CallExtra;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioVideoCallService {
    private static final String LOG_TAG = "VideoCall>>AudioVideoCallService";

    /**
     * volatile lets the unlocked first check in getInstance see an instance that another thread
     * has fully built and published.
     */
    private static volatile AudioVideoCallService sInstance;
    /**
     * Per call key: false while a join is under way, true once cancelPersonAdd has run. Nothing in
     * this class removes entries. Single calls are synchronized by the map itself, and personAdd
     * also locks it so that its check and put happen as one step.
     */
    private final Map<String, Boolean> cancelledKeys = Collections.synchronizedMap(new HashMap<>());
    /**
     * Created lazily by getCallingConfig or parseConfig, and overwritten by parseConfig. It has no
     * locking of its own.
     */
    private CallingConfig callingConfig;

    public static AudioVideoCallService getInstance() {
        if (sInstance == null) {
            synchronized (AudioVideoCallService.class) {
                if (sInstance == null) {
                    sInstance = new AudioVideoCallService();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取IP及wses_addres
     */
    public void getWsApi(CallExtra callExtra, BizResultListener<Boolean> listener) {
        // Both handlers run off the main thread. The listener receives true whether the request
        // succeeds, fails or returns no data, so callers cannot tell these cases apart from the
        // result.
        HotTubRestRequest.build()
                .url("/hottub/chatserver/videocall/conn/get")
                .param("room_id", callExtra.getKey())
                .success(response -> handleWsApiResponse(callExtra, listener, response))
                .fail(response -> handleWsApiFailure(listener, response))
                .successOnMainThread(false)
                .get();
    }

    public void initConfig() {
        // CallingUtils here is the class in the janus sdk constant package, not the
        // time-formatting class in this package. Its calling API is the base of the URL.
        String url = zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils.INSTANCE.getCallingApi() + "/meeting/webrtc/config/get";
        // Success is delivered on the main thread, and a failure body is parsed the same way as a
        // success body.
        ChatServerRequest.build()
                .url(url)
                .param("token", UserService.getInstance().getCurrentUserToken())
                .success(this::handleConfigResponse)
                .fail(this::handleConfigFailure)
                .successOnMainThread(true)
                .get();
    }

    public void personAdd(CallExtra extra, PersonAddUserNameListener listener, BizFailListener failListener) {
        // 先检查key，看要不要取消
        String key = extra.getKey();
        // The lock makes the null check and the put one step. A key that an earlier
        // cancelPersonAdd already set to true stays true, so the reply is held back; only a key
        // not seen before starts as false.
        synchronized (cancelledKeys) {
            if (cancelledKeys.get(key) == null) {
                cancelledKeys.put(key, false);
            }
        }
        String url = getPersonAddUrl();
        // bizid is the current time in milliseconds when the request is built.
        long bizId = System.currentTimeMillis();
        String chatServerId = String.valueOf(extra.getChatServerId());
        // Reads the current user's mobile and branch for the tel and department parameters, so a
        // current user is expected to exist.
        User user = UserService.getInstance().getCurrentUser();
        String tel = user.getMobile();
        String department = user.getBranch();
        ChatServerRequest.build()
                .url(url)
                .param("bizType", "VideoCall")
                .param("key", key)
                .param("bizid", bizId)
                .param("avatar", extra.getCurrentUserAvatar())
                .param("companyname", extra.getDomainName())
                .param("chatserverId", chatServerId)
                .param("xiaohui", extra.getCurrentImUserName())
                .param("nickname", extra.getCurrentNickName())
                .param("tel", tel)
                .param("department", department)
                .success(response -> handlePersonAddResponse(extra, key, listener, chatServerId, response))
                .fail(response -> handlePersonAddFailure(key, failListener, extra, chatServerId, response))
                .successOnMainThread(true)
                .get();
    }

    /**
     * An empty or null key is ignored. Any other key is marked true even if no join has started
     * for it yet.
     */
    public void cancelPersonAdd(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        cancelledKeys.put(key, true);
    }

    /**
     * 判断通话是否已取消
     */
    public boolean isCallCanceled(String key) {
        // A key never seen gives null, which counts as not cancelled.
        Boolean cancelled = cancelledKeys.get(key);
        return cancelled != null && cancelled;
    }

    public void personAddWithCheckStatus(CallExtra extra, PersonAddUserNameListener listener
            , BizFailListener failListener) {
        String key = extra.getKey();
        // Unlike personAdd, this sets the key to false outright, so a cancel recorded before this
        // call is cleared.
        cancelledKeys.put(key, false);
        AVCallLog.i("开始调用LoginStatus: " + key);
        requestLoginStatus(extra, loginStatus -> onLoginStatusChecked(key, extra, listener, failListener, loginStatus));
    }

    /**
     * Both timeouts default to 60 000 ms until parseConfig has filled the config from the server.
     */
    public CallingConfig getCallingConfig() {
        if (callingConfig == null) {
            callingConfig = new CallingConfig();
            callingConfig.setWaitRingTimeout(60 * 1000L);
            callingConfig.setRingTimeout(60 * 1000L);
        }
        return callingConfig;
    }

    /**
     * Request login status of user
     */
    private void requestLoginStatus(CallExtra extra, BizResultListener<Boolean> listener) {
        HotTubRestRequest.build()
                .url("/hottub/chatserver/user/login/status")
                .param("chatserver_id", extra.getChatServerId())
                .param("im_user_name", extra.getTargetUserName())
                .success(response -> handleLoginStatusResponse(listener, response))
                .fail(response -> handleLoginStatusFailure(listener, response))
                .successOnMainThread(false)
                .post();
    }

    /**
     * Get person add URL
     */
    @NonNull
    private String getPersonAddUrl() {
        return zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils.INSTANCE.getCallingApi() + "/meeting/subject/person/add";
    }

    @SuppressWarnings("rawtypes")
    private static void handleLoginStatusResponse(BizResultListener listener
            , JsonRestResponse response) {
        // Status 1 maps to true. Any other value, including the -1 default for a missing field,
        // maps to false. A reply with no data object maps to true.
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            int status = data.optInt("status", -1);
            if (listener != null) {
                listener.callback(status == 1);
            }
        } else if (listener != null) {
            listener.callback(true);
        }
    }

    @SuppressWarnings("rawtypes")
    private static void handleLoginStatusFailure(BizResultListener listener
            , JsonRestResponse response) {
        // A failed request counts as logged in, so the join still goes ahead.
        if (listener != null) {
            listener.callback(true);
        }
    }

    @SuppressWarnings("rawtypes")
    private void handleWsApiResponse(CallExtra callExtra, BizResultListener listener
            , JsonRestResponse response) {
        // Missing fields are stored as empty strings. The listener gets true with or without data;
        // only the data branch also reloads the config.
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            String httpApi = data.optString("http_api", "");
            String wsApi = data.optString("ws_api", "");
            callExtra.setCallingApi(httpApi);
            callExtra.setWssApi(wsApi);

            initConfig();

            if (listener != null) {
                listener.callback(true);
            }
        } else {
            if (listener != null) {
                listener.callback(true);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static void handleWsApiFailure(BizResultListener listener
            , JsonRestResponse response) {
        if (listener != null) {
            listener.callback(true);
        }
    }

    private void handleConfigFailure(JsonRestResponse response) {
        String confJsonStr = response.getBody();
        parseConfig(confJsonStr);
    }

    private void handleConfigResponse(JsonRestResponse response) {
        String confJsonStr = response.getBody();
        parseConfig(confJsonStr);
    }

    private void handlePersonAddResponse(CallExtra extra, String key, PersonAddUserNameListener listener
            , String chatServerId, JsonRestResponse response) {
        // Host: setWsApi reports on a background thread, so the result is posted to the main
        // looper before the listener runs. Non-host: personAdd asked for success on the main
        // thread, so the else branch runs there directly. In both branches the cancel flag decides
        // only whether the listener receives the timestamp and userName. The join record is saved
        // through the /service/user route either way.
        if (extra.isHost()) {
            setWsApi(extra, new BizResultListener<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                    if (!cancelledKeys.get(key)) {
                        listener.callback(response.optLong("timestamp"), response.optString("userName"));
                    } else {
                        AVCallLog.i("personAdd返回，已经取消：" + key);
                    }
                    UserRouteService userService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
                    userService.saveAvCallPersonAdd(extra.getTargetUserName(), extra.getCurrentImUserName()
                            , extra.isHost(), extra.isAudio(), chatServerId, key);
                    });
                }
            });
        } else {
            if (!cancelledKeys.get(key)) {
                listener.callback(response.optLong("timestamp"), response.optString("userName"));
            } else {
                AVCallLog.i("personAdd返回，已经取消：" + key);
            }
            UserRouteService userService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
            userService.saveAvCallPersonAdd(extra.getTargetUserName(), extra.getCurrentImUserName()
                    , extra.isHost(), extra.isAudio(), chatServerId, key);
        }
    }

    private void handlePersonAddFailure(String key, BizFailListener listener
            , CallExtra extra, String chatServerId, JsonRestResponse response) {
        // The caller receives the failure code and message only while the key is not cancelled.
        // The failure record is saved regardless.
        if (!cancelledKeys.get(key)) {
            listener.callback(response.code(), response.message());
        }
        UserRouteService userService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
        userService.saveAvCallPersonAddFail(extra.getTargetUserName(), extra.getCurrentImUserName()
                , extra.isHost(), extra.isAudio(), chatServerId);
    }

    private void onLoginStatusChecked(String key, CallExtra extra, PersonAddUserNameListener listener
            , BizFailListener failListener, Boolean loginStatus) {
        // Checked again here because the call may have been cancelled while the login-status
        // request was in flight.
        if (cancelledKeys.get(key)) {
            AVCallLog.i("已经取消，不再调用personAdd: " + key);
            return;
        }
        AVCallLog.i("LoginStatus： " + loginStatus);
        if (loginStatus) {
            AVCallLog.i("开始调用personAdd，加入房间：" + key);
            personAdd(extra, listener, failListener);
        } else {
            if (failListener != null) {
                // Reports that the other user is not logged in, with code -999. If failListener is
                // null, the outcome is dropped.
                failListener.callback(-999, "对方用户未登录小慧,请稍后再试");
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static void handleSetWsApiResponse(CallExtra callExtra, BizResultListener listener, JsonRestResponse response) {
        // Code 0 means success; a missing code defaults to 1 and so gives false. Whatever the
        // outcome, callExtra receives the same CallingUtils endpoints that setWsApi sent.
        boolean isSuc = false;
        int statusCode = response.optInt("code", 1);
        if (statusCode == 0) {
            isSuc = true;
        }
        zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils callingUtils = zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils.INSTANCE;
        callExtra.setCallingApi(callingUtils.getCallingApi());
        callExtra.setWssApi(callingUtils.getCallingWsApi());
        if (listener != null) {
            listener.callback(isSuc);
        }
    }

    @SuppressWarnings("rawtypes")
    private static void handleSetWsApiFailure(BizResultListener listener
            , JsonRestResponse response) {
        if (listener != null) {
            listener.callback(true);
        }
    }

    /**
     * 保存IP及wses_addres
     */
    public void setWsApi(CallExtra callExtra, BizResultListener<Boolean> listener) {
        zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils callingUtils = zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils.INSTANCE;
        // Saves this side's current calling API and websocket API as the room's endpoints. The
        // handlers run off the main thread.
        HotTubRestRequest.build()
                .url("/hottub/chatserver/videocall/conn/set")
                .param("room_id", callExtra.getKey())
                .param("http_api", callingUtils.getCallingApi())
                .param("ws_api", callingUtils.getCallingWsApi())
                .success(response -> handleSetWsApiResponse(callExtra, listener, response))
                .fail(response -> handleSetWsApiFailure(listener, response))
                .successOnMainThread(false)
                .post();
    }


    /**
     * An empty body leaves callingConfig as it was. Each missing field defaults to 60 000 ms, so
     * every parse overwrites both timeouts: {"ringTimeout":30000} sets ring to 30 000 and puts
     * wait back to 60 000. Invalid JSON is logged and changes nothing, because the parse fails
     * before any setter runs.
     */
    private void parseConfig(String confJsonStr) {
        if (TextUtils.isEmpty(confJsonStr)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(confJsonStr);
            long ringTimeout = jsonObject.optLong("ringTimeout", 60 * 1000L);
            long waitRingTimeout = jsonObject.optLong("waitRingTimeout", 60 * 1000L);
            if (callingConfig == null) {
                callingConfig = new CallingConfig();
            }
            callingConfig.setRingTimeout(ringTimeout);
            callingConfig.setWaitRingTimeout(waitRingTimeout);
        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, "config json error:" + e.toString());
        }
    }
}
