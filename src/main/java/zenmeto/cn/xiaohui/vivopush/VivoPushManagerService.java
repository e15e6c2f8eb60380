/*
 * Wraps the vivo PushClient in a single process-wide instance built on the application context.
 * initPush initializes the client and turns push on, and the resulting state arrives in
 * onPushState. That handler maps known error codes to string resources and logs them, and for
 * state 0 or 1 it asks for the registration id. closeVivoPush turns push off and sends its state
 * through the same handler without asking for an id.
 */
package zenmeto.cn.xiaohui.vivopush;

import android.content.Context;
import android.util.Log;

import com.vivo.push.PushClient;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class VivoPushManagerService {
    public static final String PUSH_TOKEN_KEY="vivopushtoken";
    private String tag;



    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private volatile static VivoPushManagerService instance;
    private Context context;

    public VivoPushManagerService() {
        tag = VivoPushManagerService.class.getSimpleName();
        context= XiaohuiApp.getApp();
    }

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

    public boolean isSupportPush() {
        return PushClient.getInstance(context).isSupport();
    }

    public void initPush(){
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(this::onPushState);
    }
    private void onPushState(int state) {
        handlePushState(state,true);
    }

    /**
     * isFetchToken tells the turn-on callback, which may fetch the id, apart from the turn-off
     * callback, which only logs. Codes not listed leave desc empty.
     */
    private void handlePushState(int state, boolean isFetchToken) {
        String desc = "";
        switch (state) {
            case 1003:
                desc = context.getString(R.string.vivopush_error_timeout);
                break;
            case 1002:
                desc = context.getString(R.string.vivopush_error_tooquick);
                break;
            case 1001:
                desc = context.getString(R.string.vivopush_error_usetimemore);
                break;
            case 102:
                desc = context.getString(R.string.vivopush_error_initerror);
                break;
            case 101:
                desc = context.getString(R.string.vivopush_error_notsupport);
                break;
            case 0:
            case 1:
                if (isFetchToken) {
                    fetchRegId();
                }
                break;
            default:
                break;
        }
        Log.i("[VIVOPUSH]", "onStateChanged: " + desc + "i" + state);
    }

    private void fetchRegId() {
        PushClient.getInstance(context).getRegId();
    }
    private void notifyPushState(int state) {
        handlePushState(state,false);
    }
    public void closeVivoPush(){
        PushClient.getInstance(context).turnOffPush(this::notifyPushState);
    }
}
