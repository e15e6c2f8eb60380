/*
 * Wraps the vivo push client in a lazily created singleton. initPush initializes the client with
 * privacy consent and turns push on. When the turn-on callback reports state 0, it asks for the
 * registration id, uploads it through UserApiService, and saves it in the push token store under
 * VIVO_PUSHTOKEN_KEY. closeVivoPush turns push off and isSupportPush asks the client whether the
 * device is supported. Every client call goes through PushClient.getInstance with
 * BaseApplication.c, and failure codes from the turn-off and id-query callbacks end in
 * logErrorCode, which only logs them.
 */
package zenmeto.cn.xiaohui.push.vivopush;

import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.push.PushManager;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.user.UserApiService;

public class VivoPushManagerService {
    private final String logTag;

    /**
     * Key under which the vivo registration id is stored in the push token store; both vivo
     * receivers read and write this same key to spot an unchanged id.
     */
    public static final String VIVO_PUSHTOKEN_KEY = "vivopushtoken";

    public VivoPushManagerService() {
        logTag = "VivoPush";
    }

    /**
     * Double-checked locking: the outer null test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from each building one; it depends on
     * instance being volatile.
     */
    public static VivoPushManagerService getInstance() {
        if (instance == null) {
            synchronized (VivoPushManagerService.class) {
                if (instance == null) {
                    instance = new VivoPushManagerService();
                }
            }
        }
        return instance;
    }

    public void closeVivoPush() {
        PushClient.getInstance(BaseApplication.c).turnOffPush(i -> reportErrorCode(i));
    }

    public void initPush() {
        try {
            PushConfig pushConfig = new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            PushClient.getInstance(BaseApplication.c).initialize(pushConfig);
            PushClient.getInstance(BaseApplication.c).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    LogUtils.d("PushApplication"," state= " + state);
                    // Any other state is only logged above, and no registration id is requested.
                    if (state == 0) {
                        PushClient.getInstance(BaseApplication.c).getRegId(new IPushQueryActionListener() {
                                    @Override
                                    public void onSuccess(String regId) {
                                        LogUtils.d("VivoPush","regId= " + regId);
                                        LogUtils.i(logTag,"callMethodAction: updatePushToken registerID = " + regId);
                                        String prevRegId = PushManager.getInstance().getPushTokenDao().get(VIVO_PUSHTOKEN_KEY);
                                        if (!TextUtils.isEmpty(regId)) {
                                            // The id is saved locally only inside the callback
                                            // handed to updatePushToken, so the stored value
                                            // changes only when that callback runs.
                                            UserApiService.getInstance().updatePushToken(regId, () -> {
                                                LogUtils.i(logTag,"callMethodAction: updatePushToken succeed!");
                                                PushManager.getInstance().getPushTokenDao().save(VIVO_PUSHTOKEN_KEY,regId);
                                            });
                                        } else {
                                            LogUtils.i(logTag,"callMethodAction: updatePushToken registerID is same!");
                                        }
                                    }
                                    @Override
                                    public void onFail(Integer integer) {
                                        LogUtils.i(logTag,"callMethodAction state: " + integer);
                                        logErrorCode(integer);
                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building the config or calling the client are caught here and logged
            // instead of reaching the caller.
            e.printStackTrace();
            LogUtils.i(logTag,"callMethodAction state: " + e);
        }
    }

    public boolean isSupportPush() {
        return PushClient.getInstance(BaseApplication.c).isSupport();
    }

    private void reportErrorCode(int state) {
        logErrorCode(state);
    }

    /**
     * Maps a callback code to a localized text for the log. Only the five listed codes get text,
     * and any other code logs an empty text followed by the number; e.g. 1002 logs the tooquick
     * string then ",i1002".
     */
    private void logErrorCode(int state) {
        String errorText = "";
        switch (state) {
            case 101:
                errorText = BaseApplication.c.getString(R.string.vivopush_error_notsupport);
                break;
            case 102:
                errorText = BaseApplication.c.getString(R.string.vivopush_error_initerror);
                break;
            case 1001:
                errorText = BaseApplication.c.getString(R.string.vivopush_error_usetimemore);
                break;
            case 1002:
                errorText = BaseApplication.c.getString(R.string.vivopush_error_tooquick);
                break;
            case 1003:
                errorText = BaseApplication.c.getString(R.string.vivopush_error_timeout);
                break;
        }
        LogUtils.i(logTag, "callMethodAction updatePushToken: " + errorText + ",i" + state);
    }

    private static volatile VivoPushManagerService instance;
}
