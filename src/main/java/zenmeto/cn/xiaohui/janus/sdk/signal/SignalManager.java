/*
 * Sends call signals as JSON through a WebSocketManager and uses a main-thread Handler to watch a
 * play request. sendPlay sends a play signal, keeps it and arms a 60-second timeout that ends the
 * call unless the ActionHandler reports two peer connections. For signal versions outside
 * "1.0,2.0" it also starts a poll that resends the play every 3 seconds with a fresh ssid until
 * play succeeds or the call closes. dispose stops both timers and drops the WebSocketManager,
 * after which sendSignal returns false.
 */
package zenmeto.cn.xiaohui.janus.sdk.signal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import zenmeto.cn.xiaohui.janus.JanusListener;
import zenmeto.cn.xiaohui.janus.sdk.ActionHandler;
import zenmeto.cn.xiaohui.janus.sdk.signal.websocket.WebSocketManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.signal.BaseSignalManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SignalManager extends BaseSignalManager {

    private static final int MSG_POLL = 1;
    private static final int MSG_TIMEOUT = 2;
    private static final int TIMEOUT_MS = 60 * 1000;
    private static final int POLL_INTERVAL_MS = 3000;
    private static final String LOG_TAG = "VideoCall>>SignalManager";

    /**
     * The last play sent by sendPlay. resendPlaySignal edits its ssid in place and sends it again.
     */
    private JSONObject lastPlaySignal = null;


    private WebSocketManager webSocketManager;
    /**
     * Counts resends over the manager's whole life and is never reset.
     */
    private int pollCount = 0;
    private ActionHandler actionHandler;
    /**
     * Bound to the main looper, so poll and timeout handling run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_POLL:
                    handlePoll();
                    break;
                case MSG_TIMEOUT:
                    if (actionHandler != null) {
                        // 超时时若未建立两路 PeerConnection，则结束通话
                        if (actionHandler.getPeerConnectionSize() != 2) {
                            actionHandler.onStatusChange(JanusListener.StatusResult.FINISHED, actionHandler.getRequestKey());
                        }
                    }
                    // Also clears timeouts still queued by later sendPlay calls, so only the
                    // earliest one is handled.
                    if (SignalManager.this.handler != null) {
                        SignalManager.this.handler.removeMessages(SignalManager.MSG_TIMEOUT);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The WebSocketManager is built from the same ActionHandler, which also supplies play state,
     * peer count and signal version here.
     */
    public SignalManager(ActionHandler actionHandler) {
        super("VideoCall");
        this.actionHandler = actionHandler;
        webSocketManager = new WebSocketManager(actionHandler);
    }


    /**
     * Removes pending poll and timeout messages so neither fires after disposal.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (webSocketManager != null) {
            webSocketManager.dispose();
            webSocketManager = null;
        }
        if (handler != null) {
            handler.removeMessages(SignalManager.MSG_POLL);
            handler.removeMessages(SignalManager.MSG_TIMEOUT);
        }
    }


    private void handlePoll() {
        if (actionHandler != null && handler != null) {
            // A successful play ends polling. A closed call ends it too, because no next poll is
            // queued.
            if (actionHandler.isPlaySuccess()) {
                handler.removeMessages(SignalManager.MSG_POLL);
            } else {
                if (!actionHandler.isClosed()) {
                    resendPlaySignal();
                    handler.sendEmptyMessageDelayed(SignalManager.MSG_POLL, POLL_INTERVAL_MS);
                }
            }
        }
    }

    /**
     * Does nothing until sendPlay has stored a signal. Example: the third resend makes pollCount
     * 3, and 3 % 3 == 0, so OTHER_SIGNAL_POOL is reported; the sixth resend reports it again.
     */
    private void resendPlaySignal() {
        if (lastPlaySignal != null) {
            try {
                // Sets ssid to play_ plus the current time so each resend carries a new id. On a
                // JSON error the signal is still sent with its old ssid.
                JSONObject data = lastPlaySignal.optJSONObject("data");
                if (data != null) {
                    data.remove("ssid");
                    data.put("ssid", "play_" + System.currentTimeMillis());
                    lastPlaySignal.remove("data");
                    lastPlaySignal.put("data", data);
                }
            } catch (JSONException e) {
                LogUtils.e(LOG_TAG, e.toString());
            }
            sendSignal(lastPlaySignal);
            pollCount += 1;
            if (pollCount % 3 == 0) {
                actionHandler.onStatusChange(JanusListener.StatusResult.OTHER_SIGNAL_POOL, actionHandler.getRequestKey());
            }
        }
    }

    /**
     * Returns false once dispose has cleared webSocketManager. Being synchronized, concurrent
     * sends run one at a time.
     */
    @Override
    protected synchronized boolean sendSignal(JSONObject signal) {
        if (webSocketManager != null) {
            webSocketManager.send(signal.toString());
            return true;
        }
        return false;
    }

    /**
     * Builds the ack from mineNickName and mineType with a new play_ ssid. On a JSON error nothing
     * is sent.
     */
    public void sendAck(final String mineNickName, final String mineType) {
        try {
            JSONObject ack = getSignalJSONObject("ack", mineNickName, mineType);
            JSONObject data = new JSONObject();
            data.put("ssid", "play_" + System.currentTimeMillis());
            ack.put("data", data);
            sendSignal(ack);
        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, e.toString());
        }
    }

    public void sendLeave(String mineNickName, String mineType, final String toNickName, final String toType, String code) {
        try {
            JSONObject leave = getSignalJSONObject("leave", toNickName, toType);
            // The code key is added only when code is not blank.
            if (StringUtils.isNotBlank(code)) {
                leave.put("code", code);
            }
            sendSignal(leave);
            // After sending, the leave is recorded through the user route service with the
            // sender's own name, type and code. A JSON error skips both steps.
            UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
            userRouteService.saveSendLeaveSignalBean(mineNickName, mineType, code);
        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Passes an empty type to getSignalJSONObject.
     */
    public void sendPing(String toNickName) {
        try {
            JSONObject ping = getSignalJSONObject("ping", toNickName, "");
            sendSignal(ping);
        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, e.toString());
        }
    }


    public void sendPlay(String mineNickName, String mineType, final String toNickName, final String toType, int answerType) {
        try {
            JSONObject play = getSignalJSONObject("play", toNickName, toType);
            JSONObject data = new JSONObject();
            data.put("answerType", answerType);
            data.put("ssid", "play_" + System.currentTimeMillis());
            play.put("data", data);
            sendSignal(play);
            // Stored only after sending, and the timers below are armed whatever sendSignal
            // returned.
            lastPlaySignal = play;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
                // This is a substring test on the version: "1.0" and "2.0" match and skip polling,
                // while "3.0" does not and starts it. Any pending poll is removed first so only
                // one poll chain runs.
                if (!"1.0,2.0".contains(actionHandler.getSignalVersion())) {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL_MS);
                }
            }
            UserRouteService userRouteService = (UserRouteService) ARouter.getInstance().build("/service/user").navigation();
            userRouteService.saveSendPlaySignalBean(mineNickName, mineType);
        } catch (JSONException e) {
            LogUtils.d(LOG_TAG, e.toString());
        }
    }

    /**
     * Uses webSocketManager directly, so this and webSocketReconnect must be called before
     * dispose.
     */
    public void webSocketConnect() {
        webSocketManager.connect();
    }

    public void webSocketReconnect() {
        webSocketManager.reopenWebSocketConnect();
    }


}
