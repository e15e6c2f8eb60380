/*
 * Receives call-signalling messages over a WebSocket, splits each text frame into JSON objects,
 * keeps those addressed to the current user and dispatches them by their "type" field. The
 * handlers drive per-user peer connections through the ActionHandler and report status changes
 * back to it. Until an "init" signal has arrived, connection-related signals only trigger
 * connect() and are dropped. A main-looper Handler runs three timed jobs: a self-repeating ping, a
 * per-peer connection check that retries with a growing delay, and an offline check scheduled
 * after a drop. The answered, initReceived and connectRequested flags are shared between handlers
 * and are only ever set to true here.
 */
package zenmeto.cn.xiaohui.janus.sdk.signal.websocket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import java.util.HashMap;

import zenmeto.cn.xiaohui.janus.JanusListener;
import zenmeto.cn.xiaohui.janus.sdk.ActionHandler;
import zenmeto.cn.xiaohui.janus.sdk.constant.CallingUtils;
import zenmeto.cn.xiaohui.janus.sdk.webrtc.PeerConnectionManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.AVCallLog;
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback;
import zenmeto.cn.xiaohui.xhwebrtclib.webrtc.BasePeerConnectionManager;
import zenmeto.cn.xiaohui.xhwebrtclib.websocket.BaseWebSocket;
import zenmeto.com.xhbizlib.model.call.CallExtra;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * 功能：WebSocket及相关信令控制管理
 */
public class WebSocketManager extends BaseWebSocket {

    private static final String LOG_TAG = "VideoCall>>WebSocketManager";

    /**
     * Message codes for messageHandler; each kind is cancelled on its own through removeMessages
     * with the same code.
     */
    private static final int WHAT_PING = 1;//ping
    private static final int WHAT_CHECK_STATUS = 2;// 检查对方peerConnection连接状态
    private static final int WHAT_OFFLINE_CHECK = 3;//对方超时掉线
    /**
     * Also the base unit of the retry backoff in the status check, where the delay is checkCount *
     * 3 * CHECK_DELAY, capped at 12 * CHECK_DELAY.
     */
    private static final int CHECK_DELAY = 3000;//第一次检测对方peerConnection连接状态的延迟时间
    /**
     * Interval of the self-rescheduling ping loop in messageHandler. It is separate from the 10 s
     * value that getHeartbeatInterval reports to the base class.
     */
    private static final int PING_INTERVAL = 3000;//ping的延迟
    /**
     * Counts failed status checks. A single counter is shared by every peer being checked, and it
     * is reset to 0 only when a checked connection reports success.
     */
    private int checkCount = 0;
    private final ActionHandler actionHandler;
    private final CallExtra callExtra;
    /**
     * Makes handlePlay act only once: repeated play signals are still acknowledged but are not
     * reported again.
     */
    private boolean answered = false;
    /**
     * Mirrors the reopen argument of the most recent onConnectionOpened call.
     */
    boolean reconnecting = false;
    /**
     * Once true, handleJoin no longer sends a play signal.
     */
    private boolean connectRequested = false;//收到rtcInit信令且连接已存在时为TRUE
    /**
     * Set by handleInit. While false, dispatchSignal turns connection signals into a connect()
     * call instead of handling them.
     */
    private boolean initReceived = false;

    /**
     * The call extra is read from the action handler once, here. Every URL and user-name lookup
     * below uses this cached reference.
     */
    public WebSocketManager(ActionHandler actionHandler){
        this.actionHandler = actionHandler;
        this.callExtra = actionHandler.getCallExtra();
    }

    /**
     * The leave signal is saved through the user route service before the code is validated, so
     * empty and non-numeric codes are recorded too. Only the numeric code 1409 produces a
     * FRIEND_OFFLINE status; any other code is just logged.
     */
    private void handleLeave(JSONObject jsonObject){
        try {
            String from = jsonObject.getString("from");
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null){
                LogUtils.w(LOG_TAG,"receive leave signal. data is null !!!");
                return;
            }
            String code = data.optString("code");
            String bizType = callExtra.getBizType();
            String roomId = callExtra.getKey();
            // The service is looked up by its route path "/service/user" and cast to
            // UserRouteService.
            UserRouteService routeService = (UserRouteService)ARouter.getInstance().build("/service/user").navigation();
            routeService.saveRecvLeaveSignalBean(bizType,roomId,code);
            if (TextUtils.isEmpty(code)){
                LogUtils.w(LOG_TAG,"receive leave signal,but code is empty!");
                return;
            }
            // Checked before Integer.parseInt so that a code with non-digit characters returns
            // early instead of throwing NumberFormatException.
            boolean isLong = StringUtils.isNumeric(code);
            if (!isLong){
                LogUtils.w(LOG_TAG,"receive leave signal,but code is not numeric!");
                return;
            }
            int intCode = Integer.parseInt(code);
            AVCallLog.i("收到Leave信令，code="+code);
            if (intCode == 1409){
                actionHandler.onStatusChange(JanusListener.StatusResult.FRIEND_OFFLINE, actionHandler.getRequestKey());
            }
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive leave signal error. error="+e.toString());
        }

    }

    /**
     * Applies a remote offer to the connection kept for the sender. Only after
     * setRemoteDescription succeeds does it create the answer for that sender. JSON errors are
     * logged, and the offer is then dropped.
     */
    private void handleOffer(JSONObject jsonObject){
        try {
            String from = jsonObject.getString("from");
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null){
                LogUtils.w(LOG_TAG,"receive offer signal. data is null !!!");
                return;
            }
            // The stored transaction was put there by handleConnect for the same sender. A
            // mismatch is only logged, and the offer is still applied.
            String transaction = data.optString("transaction");
            String oldTrans = actionHandler.getTransactionManager().getTransaction(from);
            if (oldTrans == null || !oldTrans.equals(transaction)){
                LogUtils.w(LOG_TAG,"oldTrans is null or transaction is equals oldTrans !!!");
            }
                JSONObject offer = data.getJSONObject("offer");
                if (offer == null){
                    LogUtils.w(LOG_TAG,"receive offer signal. offer is null !!!");
                    return;
                }
                // The type string is mapped with SessionDescription.Type.fromCanonicalForm, for
                // example "offer" to OFFER.
                String type = offer.getString("type");
                String sdp = offer.getString("sdp");
                PeerConnectionManager peerConnectionManager = actionHandler.getConnection(from);
                if (peerConnectionManager == null){
                    LogUtils.w(LOG_TAG,"receive offer signal. peerConnectionManager is null !!!");
                    return;
                }
                peerConnectionManager.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(type),sdp), new ICallback<String>() {
                    @Override
                    public void onError(int errCode, String errMessage) {
                        LogUtils.e(LOG_TAG,"receive offer signal. setRemoteDescription ok. errCode="+errCode +", errMessage"+errMessage);
                    }

                    @Override
                    public void onSuccess(int code, String result, String extra) {
                        LogUtils.i(LOG_TAG,"receive offer signal. setRemoteDescription ok. code="+code);
                        // The answer is created inside the success callback because WebRTC needs
                        // the remote offer in place before it can answer.
                        peerConnectionManager.createAnswer(from);
                    }
                });
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive offer signal error. error="+e.toString());
        }
    }

    /**
     * Cancels a pending offline check, then acknowledges the play. The first play also marks the
     * call as answered, sends the local mic and camera state, records the play through the route
     * service and reports ANSERED with answerType added.
     */
    private void handlePlay(JSONObject jsonObject) {
        try {
            messageHandler.removeMessages(WHAT_OFFLINE_CHECK);
            String from = jsonObject.getString("from");
            JSONObject dataObj = jsonObject.optJSONObject("data");
            int answerType = dataObj.optInt("answerType");
            String currentUserName = callExtra.getCurrentImUserName();
            // The version is tested as a substring of "1.0,2.0". For example, "2.1" is not
            // contained, so an ack is sent; "1.0" is contained, so no ack is sent.
            if (!"1.0,2.0".contains(actionHandler.getSignalVersion())) {
                // Sent before the answered check, so a repeated play signal is still acknowledged.
                actionHandler.getSignalManager().sendAck(currentUserName, from);
            }
            if (answered){//接听过了，再次收到信令跳过
                return;
            }
            answered = true;
            actionHandler.sendMicrAndCameraState();
            String bizType = callExtra.getBizType();
            String roomId = callExtra.getKey();
            UserRouteService routeService = (UserRouteService)ARouter.getInstance().build("/service/user").navigation();
            routeService.saveRecvPlaySignalBean(bizType,roomId);
            HashMap<String, Object> response = actionHandler.getRequestKey();
            response.put("answerType", answerType);
            AVCallLog.i("收到Play信令，已接听");
            actionHandler.onStatusChange(JanusListener.StatusResult.ANSERED, response);
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive play signal error. error="+e.toString());
        }
    }

    /**
     * If the sender is another user with no connection yet, it creates a subscribe connection,
     * replies with rtcInit and connect, and schedules a status check. If a connection already
     * exists, it only sends connect and sets connectRequested.
     */
    private void handleRtcInit(JSONObject jsonObject){
        try {
            messageHandler.removeMessages(WHAT_OFFLINE_CHECK);
            String from = jsonObject.getString("from");
            if (callExtra != null && !TextUtils.equals(from,callExtra.getCurrentImUserName())
                    && actionHandler.getConnection(from) == null) {// 不是自己
                AVCallLog.i("收到RtcInit信令， 创建订阅连接："+from);
                actionHandler.createPeerConnection(from);
                actionHandler.getSignalManager().sendRtcInit(callExtra.getCurrentImUserName(), from);
                actionHandler.getSignalManager().sendConnect(callExtra.getCurrentImUserName(), from);
                // Pending checks are identified only by their what code, so this cancels the check
                // for any earlier peer. Only the newest peer's check stays scheduled.
                messageHandler.removeMessages(WHAT_CHECK_STATUS);
                Message message = messageHandler.obtainMessage();
                message.what = WHAT_CHECK_STATUS;
                message.obj = from;
                messageHandler.sendMessageDelayed(message, CHECK_DELAY);
            } else if (actionHandler.getConnection(from) != null && callExtra != null) {
                connectRequested = true;
                actionHandler.getSignalManager().sendConnect(callExtra.getCurrentImUserName(), from);
            }
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive rtcInit signal error. error="+e.toString());
        }
        // This runs outside the try, so WEBRTC_INITIALIZED is reported even when parsing the
        // sender fails.
        actionHandler.onStatusChange(JanusListener.StatusResult.WEBRTC_INITIALIZED, actionHandler.getRequestKey());
    }

    private void dispatchSignal(JSONObject jsonObject){
        String type = jsonObject.optString("type");
        String ver = jsonObject.optString("ver");
        // Example: a "candidate" arriving before "init" calls connect() and is then discarded.
        // Signals such as close, ping2, control, drop, ack, leave and init itself pass through
        // this gate.
        if (!initReceived &&
                ( TextUtils.equals(type,"rtcInit") || TextUtils.equals(type,"connect") || TextUtils.equals(type,"answer") ||
                        TextUtils.equals(type,"candidate") || TextUtils.equals(type,"offer") || TextUtils.equals(type,"play") ||
                        TextUtils.equals(type,"join") || TextUtils.equals(type,"open") )) {
            AVCallLog.i("收不到init信令，connect");
            connect();
            return;
        }
        // Every non-control signal that carries "ver" overwrites the stored signal version. A type
        // with no matching case below is ignored.
        if (!TextUtils.equals(type,"control") && !TextUtils.isEmpty(ver)) {
            actionHandler.setSignalVersion(ver);
        }
        switch (type) {
            case "close":
                handleClose();
                break;
            case "rtcInit":
                handleRtcInit(jsonObject);
                break;
            case "connect":
                handleConnect(jsonObject);
                break;
            case "answer":
                handleAnswer(jsonObject);
                break;
            case "candidate":
                handleCandidate(jsonObject);
                break;
            case "offer":
                handleOffer(jsonObject);
                break;
            case "ping2":
                handleHeartbeat(jsonObject);
                break;
            case "init":
                handleInit(jsonObject);
                break;
            case "join":
                handleJoin(jsonObject);
                break;
            case "play":
                handlePlay(jsonObject);
                break;
            case "control":
                handleControl(jsonObject);
                break;
            case "drop":
                handleDrop();
                break;
            case "ack":
                handleAck(jsonObject);
                break;
            case "leave":
                handleLeave(jsonObject);
                break;
        }
    }

    /**
     * Uses the call's own WebSocket API when it is not blank, and otherwise the one from
     * CallingUtils. pid is the current time in milliseconds, so each call returns a different URL.
     * An example query is
     * key=K&userName=U&pid=<millis>&client=9&apiVersion=1&bizType=VideoCall&ver=2.1.
     */
    @SuppressLint("DefaultLocale")
    private static String buildWsUrl(CallExtra callExtra){
        String url = StringUtils.isBlank(callExtra.getWssApi()) ? CallingUtils.INSTANCE.getCallingWsApi() : callExtra.getWssApi();
        url += "?";
        String param = String.format("key=%s&userName=%s&pid=%d&client=9&apiVersion=%d&bizType=VideoCall&ver=%s", callExtra.getKey(), callExtra.getCurrentImUserName(), System.currentTimeMillis(), 1, "2.1");
        url += param;
        return url;
    }

    /**
     * Only acks whose data.ssid starts with "play_" count. PLAY_SUCCESS is reported on the first
     * such ack while the play-success flag is still false, and the flag is then set on every
     * matching ack.
     */
    private void handleAck(JSONObject jsonObject){
        try {
            // The value is discarded, but getString throws when "from" is missing, so such acks
            // are skipped.
            jsonObject.getString("from");
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null){
                String ssid = dataObj.optString("ssid");
                if(!TextUtils.isEmpty(ssid) && ssid.startsWith("play_")) {
                    if(!actionHandler.isPlaySuccess()) {
                        actionHandler.onStatusChange(JanusListener.StatusResult.PLAY_SUCCESS, actionHandler.getRequestKey());
                    }
                    actionHandler.setPlaySuccess(true);
                }
            }
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive play signal error. error="+e.toString());
        }
    }

    /**
     * Applies the remote answer to the sender's connection. Nothing further is done on success.
     * Unlike the offer handler, it reads the transaction with getString, so an answer without a
     * transaction throws and is dropped.
     */
    private void handleAnswer(JSONObject jsonObject){
        try {
            String from = jsonObject.getString("from");
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null){
                LogUtils.w(LOG_TAG,"receive answer signal. data is null !!!");
                return;
            }
            LogUtils.i(LOG_TAG,"receive answer signal---set remote description");
            String transaction = data.getString("transaction");
            String oldTrans = actionHandler.getTransactionManager().getTransaction(from);
            if (oldTrans == null || !oldTrans.equals(transaction)){
                LogUtils.w(LOG_TAG,"oldTrans is null or transaction is equals oldTrans !!!");
            }
                JSONObject answer = data.getJSONObject("answer");
                if (answer == null){
                    LogUtils.w(LOG_TAG,"receive answer signal. answer is null !!!");
                    return;
                }
                String type = answer.getString("type");
                String displayName = answer.getString("sdp");
                BasePeerConnectionManager peerConnectionManager = actionHandler.getConnection(from);
                if (peerConnectionManager == null){
                    LogUtils.w(LOG_TAG,"receive answer signal. peerConnectionManager is null !!!");
                    return;
                }
                peerConnectionManager.setRemoteDescription(new SessionDescription(SessionDescription.Type.fromCanonicalForm(type),displayName), new ICallback<String>() {
                    @Override
                    public void onError(int errCode, String errMessage) {
                        LogUtils.e(LOG_TAG,"receive answer signal. setRemoteDescription error. errCode="+errCode +". errMessage="+errMessage);
                    }

                    @Override
                    public void onSuccess(int code, String from, String offer) {
                        LogUtils.i(LOG_TAG,"receive answer signal. setRemoteDescription ok. code="+code);
                    }
                });
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive answer signal error. error="+e.toString());
        }

    }

    /**
     * Builds an IceCandidate from the signal and adds it to the sender's connection. The opt
     * getters turn missing fields into "" and 0 rather than throwing.
     */
    private void handleCandidate(JSONObject jsonObject){
        try {
            String from = jsonObject.getString("from");
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null){
                LogUtils.w(LOG_TAG,"receive candidate signal. data is null !!!");
                return;
            }
            String transaction = data.optString("transaction");
            String oldTrans = actionHandler.getTransactionManager().getTransaction(from);
            if (oldTrans == null || !oldTrans.equals(transaction)){
                LogUtils.w(LOG_TAG,"oldTrans is null or transaction is equals oldTrans !!!");
            }
                JSONObject candidate = data.getJSONObject("candidate");
                if (candidate == null){
                    LogUtils.w(LOG_TAG,"receive candidate signal. candidate is null !!!");
                    return;
                }
                String sdpMid = candidate.optString("sdpMid");
                int sdpMLineIndex = candidate.optInt("sdpMLineIndex");
                String sdp = candidate.optString("candidate");
                IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
                BasePeerConnectionManager peerConnectionManager = actionHandler.getConnection(from);
                if (peerConnectionManager == null) {
                    LogUtils.w(LOG_TAG,"receive candidate signal. peerConnectionManager is null !!!");
                    return;
                }
                peerConnectionManager.addIceCandidate(iceCandidate);
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive candidate signal error. error="+e.toString());
        }
    }


    /**
     * Stops the ping loop and reports FINISHED. Pending status and offline checks stay scheduled.
     */
    private void handleClose() {
        messageHandler.removeMessages(WHAT_PING);
        AVCallLog.i("收到close信令，结束通话");
        actionHandler.onStatusChange(JanusListener.StatusResult.FINISHED, actionHandler.getRequestKey());
    }

    /**
     * Stores the sender's transaction, which the offer, answer and candidate handlers compare
     * against later. It creates an offer when offerName is empty or names the current user.
     */
    private void handleConnect(JSONObject jsonObject){
        try {
            String from = jsonObject.getString("from");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null){
                LogUtils.w(LOG_TAG,"receive connect signal. data is null !!!");
                return;
            }
            String transaction = data.optString("transaction");
            actionHandler.getTransactionManager().putTransaction(from,transaction);
            String offerName = data.optString("offerName");
            // Example: with offerName "u1" and current user "u1", this side starts negotiation.
            // With offerName "u2", it waits for the other side's offer.
            if (TextUtils.isEmpty(offerName) || offerName.equals(callExtra.getCurrentImUserName())){
                BasePeerConnectionManager peerConnectionManager = actionHandler.getConnection(from);
                if (peerConnectionManager == null){
                    LogUtils.w(LOG_TAG,"receive connect signal. peerConnectionManager is null !!!");
                    return;
                }
                peerConnectionManager.createOffer(from);
            }
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive connect signal error. error="+e.toString());
        }
    }

    /**
     * Forwards the sender's audio and video track flags, as strings, with a STREAM_STATE status.
     * The keys are userName, audio_state and video_state.
     */
    private void handleControl(JSONObject jsonObject){
        try {
            String from = jsonObject.getString("from");
            JSONObject dataObj = jsonObject.getJSONObject("data");
            String audioState = dataObj.optString("audioTrackFlag");
            String videoState = dataObj.optString("videoTrackFlag");
            HashMap<String, Object> response = actionHandler.getRequestKey();
            response.put("userName", from);
            response.put("audio_state", audioState);
            response.put("video_state", videoState);
            actionHandler.onStatusChange(JanusListener.StatusResult.STREAM_STATE, response);
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,e.toString());
        }

    }

    /**
     * Reports OTHER_SIGNAL_POOL and schedules an offline check 10 s later. A play, rtcInit or init
     * signal arriving before then cancels the check.
     */
    private void handleDrop() {
        HashMap<String, Object> response = actionHandler.getRequestKey();
        response.put("from", "friend");
        actionHandler.onStatusChange(JanusListener.StatusResult.OTHER_SIGNAL_POOL, response);
        messageHandler.sendEmptyMessageDelayed(WHAT_OFFLINE_CHECK,10 * 1000);
    }

    /**
     * Called for every incoming object before the recipient filter, so errors are reported whoever
     * they are addressed to. Objects without an "error" object are ignored.
     */
    private void handleError(JSONObject jsonObject) {
        JSONObject errorObj = jsonObject.optJSONObject("error");
        if(errorObj == null) {
            return;
        }
        int code = errorObj.optInt("code");
        int bizCode = errorObj.optInt("bizCode");
        HashMap<String, Object> response = actionHandler.getRequestKey();
        // With code 0 the map is left unchanged, yet the ERROR status is still reported below.
        if(code != 0) {
            response.put("type",  jsonObject.optString("type"));
            response.put("code",  code);
            response.put("bizCode",  bizCode);
            response.put("data",  jsonObject.optString("message"));
        }
        // Code 510 ends the call with FINISHED; every other code, including 0, is reported as
        // ERROR.
        if(code == 510) {
            actionHandler.onStatusChange(JanusListener.StatusResult.FINISHED, response);
        } else {
            actionHandler.onStatusChange(JanusListener.StatusResult.ERROR, response);
        }
    }

    /**
     * Sets initReceived even when data is missing, which lifts the gate in dispatchSignal. It then
     * opens the local stream, creates the publish connection "janus" with media initially off, and
     * sends rtcInit and connect to it before subscribing to peers.
     */
    private void handleInit(JSONObject jsonObject) {
        initReceived = true;
        messageHandler.removeMessages(WHAT_OFFLINE_CHECK);
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if(dataObject == null) {
            LogUtils.w(LOG_TAG, "receive init signal. but data is null!!!");
            return;
        }
        JSONArray peopleArr = dataObject.optJSONArray("people");
        actionHandler.handleCameraAction();
            String userName = callExtra.getCurrentImUserName();
            actionHandler.getSignalManager().sendOpen(userName, "", true, true);
            AVCallLog.i("收到init信令先创建发布PeerConnection: janus");
            actionHandler.createPeerConnection("janus");
            actionHandler.sendAndSetMediaState(false, false);
            actionHandler.getSignalManager().sendRtcInit(userName, "janus");
            actionHandler.getSignalManager().sendConnect(userName, "janus");
            // Peers are subscribed only when the people array has exactly two entries. Example:
            // [{"userName":"u1"},{"userName":"u2"}] with current user "u1" skips u1 as self and
            // creates a connection for u2. With three entries, no subscriptions are made.
            if(peopleArr != null && peopleArr.length() == 2) {
                for(int i = 0; i < peopleArr.length(); ++i) {
                    JSONObject peopleObj = peopleArr.optJSONObject(i);
                    String fromUid = peopleObj.optString("userName");
                    if(!TextUtils.isEmpty(fromUid)
                            && !TextUtils.equals(fromUid, userName)
                            && actionHandler.getConnection(fromUid) == null) {
                        AVCallLog.i("收到init信令,创建订阅连接: " + fromUid);
                        actionHandler.createPeerConnection(fromUid);
                        actionHandler.getSignalManager().sendRtcInit(userName, fromUid);
                        actionHandler.getSignalManager().sendConnect(userName, fromUid);
                        messageHandler.removeMessages(WHAT_CHECK_STATUS);
                        Message message = messageHandler.obtainMessage();
                        message.what = WHAT_CHECK_STATUS;
                        message.obj = fromUid;
                        messageHandler.sendMessageDelayed(message,CHECK_DELAY);
                    }
                }
            }
    }

    /**
     * A non-host with a pending play, no connectRequested and a version within "1.0,2.0" sends
     * play once, since hasPlay is cleared afterwards. For version "1.0" with a start time of 0,
     * PLAY_SUCCESS is also reported at once.
     */
    private void handleJoin(JSONObject jsonObject){
        try {
            JSONObject data = jsonObject.getJSONObject("data");
            if (data == null){
                LogUtils.w(LOG_TAG,"receive join signal. data is null !!!");
                return;
            }
            if (!callExtra.isHost() && actionHandler.isHasPlay() && !connectRequested &&
                    ("1.0,2.0".contains(actionHandler.getSignalVersion()))) {
                actionHandler.getSignalManager().sendPlay(callExtra.getBizType(), callExtra.getKey(), callExtra.getCurrentImUserName(), "", actionHandler.getAnswerType());
                actionHandler.setHasPlay(false);
                if (TextUtils.equals(actionHandler.getSignalVersion(), "1.0") && actionHandler.getStartTime() == 0) {
                    actionHandler.onStatusChange(JanusListener.StatusResult.PLAY_SUCCESS, actionHandler.getRequestKey());
                }
            }
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"receive join signal error. error="+e.toString());
        }
        // This runs outside the try, so JOINED is reported even when data is missing.
        actionHandler.onStatusChange(JanusListener.StatusResult.JOINED, actionHandler.getRequestKey());
    }

    /**
     * A lost connection goes straight to a reopen with replace=1.
     */
    @Override
    protected void onConnectionLost() {
        reopenWebSocketConnect();
    }

    /**
     * Heartbeat interval of 10 s, handed to the base class.
     */
    @Override
    protected int getHeartbeatInterval() {
        return 10 * 1000;
    }

    /**
     * 进行WS连接
     */
    public void connect(){
        // Does nothing once the call is closed. A new socket is created only while isConnected()
        // is false.
        if (actionHandler.isClosed()) { return;}
        if (!isConnected()){
            LogUtils.i(LOG_TAG,"create WebSocket connect!!!");
            createWebSocket(buildWsUrl(callExtra));
        }else{
            LogUtils.i(LOG_TAG,"WebSocket is connected!!!");
        }
    }

    /**
     * After the base dispose, this drops every pending ping, status check and offline check, so
     * none of them fire afterwards.
     */
    @Override
    public void dispose() {
        super.dispose();
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the main looper, so every timed job runs on the UI thread.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case WHAT_PING:
                    if (actionHandler == null){
                        return;
                    }
                    // Once the call is closed the ping is not rescheduled, which ends the loop
                    // until onConnectionOpened starts it again.
                    if (actionHandler.isClosed()) {
                        return;
                    }
                    if (actionHandler.getSignalManager() != null) {
                        actionHandler.getSignalManager().sendPing(callExtra.getCurrentImUserName());
                    }
                    messageHandler.sendEmptyMessageDelayed(WHAT_PING,PING_INTERVAL);
                    break;
                case WHAT_CHECK_STATUS:
                    String key = (String)msg.obj;
                    if (actionHandler == null || callExtra == null){
                        return;
                    }
                    BasePeerConnectionManager peerConnectionManager =  actionHandler.getConnection(key);
                    // No connection means nothing to check. A successful one resets checkCount and
                    // ends the retries for that key.
                    if (peerConnectionManager == null || peerConnectionManager.getConnectedSuccess()){
                        if (peerConnectionManager != null && peerConnectionManager.getConnectedSuccess()){
                            checkCount = 0;
                        }
                        return;
                    }
                    LogUtils.i(LOG_TAG,"PeerConnection CHECK_STATUS reconnectTo "+key);
                    actionHandler.reconnect(key);
                    Message nextCheckMsg = messageHandler.obtainMessage();
                    nextCheckMsg.what = WHAT_CHECK_STATUS;
                    nextCheckMsg.obj = key;
                    ++checkCount;
                    // Example: checkCount 1 gives 9000 ms, 2 gives 18000 ms and 3 gives 27000 ms.
                    // Counts of 4 and above stay at 36000 ms because of the cap.
                    int delay = checkCount*3 * CHECK_DELAY;
                    if (delay > 12 * CHECK_DELAY){
                        delay = 12 * CHECK_DELAY;
                    }
                    messageHandler.sendMessageDelayed(nextCheckMsg,delay);
                    break;
                case WHAT_OFFLINE_CHECK:
                    // Reports FRIEND_OFFLINE and clears only when a remote connection exists and
                    // is not connected. A missing or connected remote does nothing.
                    if (actionHandler != null && actionHandler.getRemotePeerConnection() != null && !actionHandler.getRemotePeerConnection().getConnectedSuccess()) {
                        actionHandler.onStatusChange(JanusListener.StatusResult.FRIEND_OFFLINE, actionHandler.getRequestKey());
                        actionHandler.clear();
                    }
                    break;
            }
        }
    };

    /**
     * A frame is either a JSON array or a single object, which is wrapped into a one-element
     * array. Each object is checked for errors, filtered by its "to" field and then dispatched.
     */
    @Override
    protected void handleTextMessage(String data) {
        if (TextUtils.isEmpty(data)){
            return;
        }
        if (actionHandler.isClosed()) {
            return;
        }
        try{
            data = data.trim();
            if (TextUtils.isEmpty(data)){
                return;
            }
            JSONArray jsonArray = null;
            if (data.startsWith("[") && data.endsWith("]")){
                jsonArray = new JSONArray(data);
            }else {
                jsonArray = new JSONArray();
                JSONObject jsonObj = new JSONObject(data);
                jsonArray.put(jsonObj);
            }
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject == null){
                    continue;
                }
                handleError(jsonObject);
                    // A missing "to" field throws JSONException, which is caught outside the loop,
                    // so the rest of that batch is not processed.
                    String to = jsonObject.getString("to");
                    boolean isNotToMe = false;
                    // An empty "to" counts as not addressed to this user. Example: to "u2" while
                    // the current user is "u1" is skipped. With a null callExtra, any non-empty
                    // "to" is dispatched.
                    if (!TextUtils.isEmpty(to)) {
                        isNotToMe = callExtra != null && !to.equals(callExtra.getCurrentImUserName());
                    } else {
                        isNotToMe = true;
                    }
                    if (isNotToMe) {
                        LogUtils.w(LOG_TAG,"this signal is not to me. is to:"+to);
                        continue;
                    }
                    dispatchSignal(jsonObject);
            }
        }catch (JSONException e){
            LogUtils.e(LOG_TAG,"handle original message error. error="+e.toString());
        }
    }

    @Override
    protected void onConnectionOpened(boolean reopen) {
        LogUtils.i(LOG_TAG,"WebSocket connect success!!! reconnect:" + reopen);
        reconnecting = reopen;
        // Removing the pending ping first keeps a single ping chain when the socket opens again.
        // The new chain sends its first ping immediately.
        messageHandler.removeMessages(WHAT_PING);
        messageHandler.sendEmptyMessage(WHAT_PING);
        // A reopen asks the action handler to re-establish remote connections. A first open
        // reports CONNECTED and saves the socket URL.
        if (reopen) {
            actionHandler.reconnectRemote();
        } else {
            actionHandler.onStatusChange(JanusListener.StatusResult.CONNECTED, actionHandler.getRequestKey());
            UserRouteService routeService = (UserRouteService)ARouter.getInstance().build("/service/user").navigation();
            // The URL is rebuilt here, so its pid differs from the one used for the actual
            // connection.
            String wsUrl = buildWsUrl(callExtra);
            routeService.saveAvCallWebSocketConnected(wsUrl);
        }
    }

    @Override
    public void reopenWebSocketConnect() {
        if (actionHandler.isClosed()) { return;}
        // replace=1 is appended to the freshly built URL for the reconnect. RECONNECT is reported
        // after reconnect() is called, and nothing happens once the call is closed.
        String url = buildWsUrl(callExtra) + "&replace=1";
        LogUtils.i(LOG_TAG,"WebSocket reconnect. url=" + url);
        reconnect(url);
        actionHandler.onStatusChange(JanusListener.StatusResult.RECONNECT, actionHandler.getRequestKey());
    }
}
