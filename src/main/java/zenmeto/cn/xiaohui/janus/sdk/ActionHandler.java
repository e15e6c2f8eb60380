/*
 * Runs one audio or video call by turning call actions into signaling messages, media capture
 * changes and peer-connection work, and reporting progress to a listener. The constructor builds
 * the ICE configuration and then the signaling, media, broadcast and voice managers. handler()
 * posts each action to a global worker thread, and the action's branch sends signals and reports
 * status through onStatusChange. onStatusChange hops to the UI thread, where status drives the
 * call timer and CallingService; FINISHED leads to clear(), which posts the teardown back to the
 * worker thread. Peer connections live in a concurrent map keyed by handle id, and the mute and
 * unmute helpers walk every entry in it.
 */
package zenmeto.cn.xiaohui.janus.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallService;
import zenmeto.cn.xiaohui.janus.JanusListener;
import zenmeto.cn.xiaohui.janus.JanusRequest;
import zenmeto.cn.xiaohui.janus.sdk.media.AvCallVoiceModuleManager;
import zenmeto.cn.xiaohui.janus.sdk.media.MediaManager;
import zenmeto.cn.xiaohui.janus.sdk.media.VoiceBroadcast;
import zenmeto.cn.xiaohui.janus.sdk.service.CallingService;
import zenmeto.cn.xiaohui.janus.sdk.signal.SignalManager;
import zenmeto.cn.xiaohui.janus.sdk.webrtc.PeerConnectionManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.common.transaction.TransactionManager;
import zenmeto.cn.xiaohui.xhwebrtclib.webrtc.RtcConfig;
import zenmeto.com.xhbizlib.model.call.CallExtra;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

/**
 * callHandler，处理通话Action，管理信令、媒体和PeerConnection
 *
 */
public class ActionHandler {
    private static final String LOG_TAG = "VideoCall>>ActionHandler";
    /**
     * Supplies the call key, business type, host flag and local IM user name; the constructor and
     * most actions dereference it without a null check.
     */
    private CallExtra callExtra;
    /**
     * Wall-clock milliseconds when the call became active, with 0 meaning not started yet;
     * updateStartTime sets it only while it is 0, and clear() resets it.
     */
    private long startTime;
    private Context context;
    //信令服务器管理，
    private SignalManager signalManager = null;
    //媒体管理类
    private MediaManager mediaManager = null;
    /**
     * Set to 0 by joinByAudio or 1 by joinByVideo, and passed to CallingService as the
     * "calling_type" extra.
     */
    private int callingType;
    private AvCallVoiceModuleManager voiceManager = null;
    private VoiceBroadcast voiceBroadcast = null;
    /**
     * A concurrent map, so closeConnection and reconnectRemote can remove or re-add entries while
     * iterating without a ConcurrentModificationException; null keys are rejected.
     */
    private Map<String, PeerConnectionManager> connections = new ConcurrentHashMap<>();
    private JanusRequest.CallAction callAction;
    /**
     * Makes clear() run at most once until handleCallAction resets it for the next action.
     */
    private boolean closed = false;
    private boolean playSuccess = false;
    /**
     * When the value is "1.0", handleAnswer reports CALLING_TIME right after sending the play
     * signal.
     */
    private String signalVersion = "1.0";

    private String selfUserName;
    /**
     * True once this side has sent the play signal; handleCallAction resets it before each action.
     */
    private boolean hasPlay = false;

    private TransactionManager transactionManager;
    //接口返回监听
    private JanusListener listener;

    /**
     * rtcConfig is built before the managers, and SignalManager and VoiceBroadcast receive this
     * handler, so the object is shared with them from construction.
     */
    public ActionHandler(Context context, final CallExtra callExtra) {

        this.context = context;
        this.callExtra = callExtra;
        this.selfUserName = callExtra.getCurrentImUserName();
        transactionManager = new TransactionManager();
        initRtcConfig();
        initManagers();
    }

    /**
     * Stays null if the ICE JSON fails to parse, and createPeerConnection then passes null to each
     * new connection.
     */
    private RtcConfig rtcConfig;

    private void switchCameraAction() {
        mediaManager.switchCamera(null);
    }

    //处理接听Action
    private void handleAnswerByAudio() {
        handleAnswer();

    }

    //处理接听Action
    private void handleAnswerByVideo() {
        handleAnswer();
    }


    private void handleCancel() {
        // The leave code depends on whether this side is the host; FINISHED afterwards reaches
        // clear() through dispatchStatusChange.
        String type = callExtra.isHost() ? String.valueOf(1487) : String.valueOf(1408);
        signalManager.sendLeave(callExtra.getBizType(), callExtra.getKey(), selfUserName, "", type);
        onStatusChange(JanusListener.StatusResult.FINISHED, getRequestKey());
    }

    //处理各种Action
    private void dispatchCallAction(JanusRequest.CallAction action) {
        // Unknown actions are only logged. RESUME_FROM_SYSTEM_CALL unmutes local and remote audio
        // and reconnects the socket, while STOP_FROM_SYSTEM_CALL only mutes audio and leaves
        // signaling alone.
        switch (action) {
            case JOIN_BY_VIDEO:
                joinByVideo();
                break;
            case JOIN_BY_AUDIO:
                joinByAudio();
                break;
            case ANSWER_BY_AUDIO:
                handleAnswerByAudio();
                break;
            case ANSWER_BY_VIDEO:
                handleAnswerByVideo();
                break;
            case CANCEL:
                handleCancel();
                break;
            case HANGUP:
                handleHangup();
                break;
            case REJECT:
                handleReject();
                break;
            case SWITCH_CAMERA:
                switchCameraAction();
                break;
            case MEDIA_CONTROL:
                //发送麦克风和摄像头状态
                sendMicrAndCameraState();
                break;
            case RESUME_FROM_SYSTEM_CALL:
                setAudioEnable(true);
                setRemoteAudioEnable(true);
                signalManager.webSocketReconnect();
                break;
            case STOP_FROM_SYSTEM_CALL:
                setAudioEnable(false);
                setRemoteAudioEnable(false);
                break;
            default:
                LogUtils.w(LOG_TAG, "Unknown action. action:" + action);
                break;
        }
    }

    /**
     * If callExtra or signalManager is null, only the play signal and status are skipped; the
     * camera handling and media state still run, and sendAndSetMediaState guards a null
     * signalManager itself.
     */
    private void handleAnswer() {

        if (callExtra != null && signalManager != null) {
            LogUtils.i(LOG_TAG, "handleAnswer----send play signal to start peer connection media data transport");
            //回复
            signalManager.sendPlay(callExtra.getBizType(), callExtra.getKey(), selfUserName, "", getAnswerType());
            hasPlay = true;
            // For other signal versions, CALLING_TIME is not reported here and the call start
            // comes from PLAY_SUCCESS instead.
            if (TextUtils.equals(signalVersion, "1.0")) {
                onStatusChange(JanusListener.StatusResult.CALLING_TIME, getRequestKey());
            }
        } else {
            LogUtils.e(LOG_TAG, "send play failed. callExtra:" + callExtra + ", signalManager:" + signalManager);
        }
        //如果是视频会话
        if (callAction == JanusRequest.CallAction.ANSWER_BY_VIDEO) {
            //处理摄像头状态
            handleCameraAction();
        }
        //发送麦克风和摄像头的开关状态
        sendMicrAndCameraState();
    }

    @SuppressLint("InvalidWakeLockTag")
    private void startConnect(int type) {
        // CONNECT is reported before the socket connect is started, and callingType is recorded
        // afterwards for the service start.
        onStatusChange(JanusListener.StatusResult.CONNECT, getRequestKey());
        //连接信令服务器
        signalManager.webSocketConnect();
        callingType = type;
    }

    private void handleHangup() {
        // Hangup sends an empty leave code, unlike cancel and reject.
        signalManager.sendLeave(callExtra.getBizType(), callExtra.getKey(), selfUserName, "", "");
        onStatusChange(JanusListener.StatusResult.FINISHED, getRequestKey());
    }

    /**
     * The null checks let repeated calls reuse existing managers, but register() runs on every
     * call.
     */
    private void initManagers() {
        if (signalManager == null) {
            signalManager = new SignalManager(this);
        }
        if (mediaManager == null) {
            mediaManager = new MediaManager(context);
        }
        if (voiceBroadcast == null) {
            voiceBroadcast = new VoiceBroadcast(context.getApplicationContext(), this);
        }
        voiceBroadcast.register();
        if (voiceManager == null) {
            voiceManager = new AvCallVoiceModuleManager();
        }
    }

    private void initRtcConfig() {

        try {
            // A parse failure is logged and leaves rtcConfig unset.
            JSONObject iceInfo = new JSONObject("{\n" +
                    "  \"iceServers\": [\n" +
                    "    {\n" +
                    "      \"urls\": \"stun:203.0.113.10:3478\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"urls\": \"turn:203.0.113.10:3478\",\n" +
                    "      \"credential\": \"YOUR_TURN_CREDENTIAL\",\n" +
                    "      \"username\": \"YOUR_TURN_USERNAME\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}");
            rtcConfig = new RtcConfig();
            rtcConfig.setIceServersInfo(iceInfo);
        } catch (JSONException e) {
            LogUtils.e(LOG_TAG, e.toString());
        }
    }

    private void joinByAudio() {
        startConnect(0);
    }

    private void joinByVideo() {
        startConnect(1);
    }

    //销毁资源
    private void releaseResources() {
        closeConnection();
        if (signalManager != null) {
            signalManager.dispose();
            signalManager = null;
        }
        if (voiceBroadcast != null) {
            voiceBroadcast.unRegister();
            voiceBroadcast = null;
        }
        stopLocalCapture();
        if (mediaManager != null) {
            mediaManager.dispose();
            mediaManager = null;
        }
        if (voiceManager != null) {
            voiceManager.dispose();
            voiceManager = null;
        }
    }

    private void handleCallAction(JanusRequest.CallAction action) {
        // Every action, including camera switch and media control, resets closed and hasPlay
        // before dispatch.
        callAction = action;
        closed = false;
        hasPlay = false;
        dispatchCallAction(action);
    }

    /**
     * Runs on the UI thread. The start time is updated only while a listener is set; ANSERED or
     * PLAY_SUCCESS starts CallingService, and FINISHED clears the call.
     */
    private void dispatchStatusChange(JanusListener.StatusResult result, HashMap map) {
        if (listener != null) {
            updateStartTime(result);
            listener.onStatusChange(result, map);
        }
        if ((result == JanusListener.StatusResult.ANSERED || result == JanusListener.StatusResult.PLAY_SUCCESS) && context != null) {
            Intent intent = new Intent(context, CallingService.class);
            intent.putExtra("calling_type", callingType);
            context.startService(intent);
        }
        if (result == JanusListener.StatusResult.FINISHED) {
            clear();
        }
    }

    //Action处理，拒绝
    private void handleReject() {
        // Reject always sends the same fixed leave code, whatever the host flag.
        String code = String.valueOf(1486);
        signalManager.sendLeave(callExtra.getBizType(), callExtra.getKey(), selfUserName, "", code);
        onStatusChange(JanusListener.StatusResult.FINISHED, getRequestKey());
    }

    //开启，关闭音频轨道
    private void setAudioTracksEnabled(MediaStream mediaStream, boolean enable) {
        LogUtils.v(LOG_TAG, "set audio track enable. enable=" + enable);
        if (mediaStream == null)
            return;

        List<AudioTrack> audioTracks = mediaStream.audioTracks;
        if (audioTracks != null && audioTracks.size() > 0) {
            for (int i = 0; i < audioTracks.size(); i++) {
                AudioTrack track = audioTracks.get(i);
                if (track != null) {
                    track.setEnabled(enable);
                }
            }
        }
    }

    /**
     * Same rules as the audio variant but for video tracks; an empty list simply skips the loop.
     */
    private void setVideoTracksEnabled(MediaStream mediaStream, boolean enable) {
        LogUtils.i(LOG_TAG, "set video track enable. enable=" + enable);
        if (mediaStream == null)
            return;

        List<VideoTrack> videoTracks = mediaStream.videoTracks;
        if (videoTracks == null)
            return;

        for (int i = 0; i < videoTracks.size(); i++) {
            VideoTrack track = videoTracks.get(i);
            if (track != null) {
                track.setEnabled(enable);
            }
        }
    }


    /**
     * Returns early once resources are released. Otherwise it attaches the self view container,
     * pauses this thread for 150 ms, starts capture, marks the camera open and reports
     * LOCAL_STREAM_READY.
     */
    private void startLocalCapture() {

        if (mediaManager == null)
            return;

        mediaManager.setMyCameraCaptureViewContainer(AudioVideoCallContext.Companion.getVideoRenderViewSelf());
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            LogUtils.e(LOG_TAG, e.toString());
        }
        mediaManager.startCapture();
        mediaManager.setCameraOpenState(true);
        onStatusChange(JanusListener.StatusResult.LOCAL_STREAM_READY, getRequestKey());
    }

    /**
     * The host starts timing on ANSERED and the callee on PLAY_SUCCESS. The startTime check keeps
     * a repeated status from restarting the clock or scheduling a second tick chain.
     */
    private void updateStartTime(JanusListener.StatusResult result) {
        if (callExtra != null) {
            if (callExtra.isHost() && result == JanusListener.StatusResult.ANSERED) {
                if (startTime == 0) {
                    setStartTime(System.currentTimeMillis());
                    // The first tick comes one second later; for example, a call answered at
                    // 10,000 ms first reports 1 second at about 11,000 ms.
                    callingTimer.sendEmptyMessageDelayed(MSG_CALLING_TIME, TIMER_INTERVAL_MS);
                }
            } else if (!callExtra.isHost() && result == JanusListener.StatusResult.PLAY_SUCCESS) {
                if (startTime == 0) {
                    setStartTime(System.currentTimeMillis());
                    callingTimer.sendEmptyMessageDelayed(MSG_CALLING_TIME, TIMER_INTERVAL_MS);
                }
            }
        }
    }

    private void stopLocalCapture() {
        if (mediaManager != null) {
            mediaManager.stopCapture();
            mediaManager.setCameraOpenState(false);
        }
    }

    /**
     * Synchronized and guarded by closed, so repeated FINISHED statuses stop the service and post
     * the release only once per action.
     */
    public synchronized void clear() {
        if (closed)
            return;
        if (context != null)
            context.stopService(new Intent(context, CallingService.class));
        LogUtils.i(LOG_TAG, "clear calling !!!");
        if (callingTimer != null) {
            // Removing the pending tick ends the timer chain, because handleMessage only
            // reschedules when it handles a tick.
            callingTimer.removeMessages(MSG_CALLING_TIME);
        }
        closed = true;
        startTime = 0;
        // The key is read through getCallExtra(), so callExtra must still be non-null here.
        AudioVideoCallService.getInstance().cancelPersonAdd(getCallExtra().getKey());
        // Called from the UI thread through dispatchStatusChange, so the teardown is posted to the
        // worker thread.
        HandlerThreadUtils.runOnGlobalWorkThread(() -> {
            releaseResources();
        });
    }

    /**
     * Local microphone and camera tracks are muted before each connection is released and removed.
     */
    public void closeConnection() {
        //将麦克风和摄像头都关闭
        setAudioEnable(false);
        setVideoEnable(false);
        if (connections == null)
            return;

        for (String handleId : connections.keySet()) {
            removeConnection(handleId);
        }
    }

    /**
     * put() replaces any entry under the same id; reconnect removes the old one first so it is
     * released.
     */
    public void createPeerConnection(String handleId) {
        PeerConnectionManager connection = new PeerConnectionManager(this);
        connection.createPeerConnection(handleId, rtcConfig);
        connections.put(handleId, connection);
    }

    //接听方应答类型，1 音视频 ，语音 0
    public int getAnswerType() {
        // Derived from the shared flag recording whether the local user closed the camera.
        return (AudioVideoCallContext.Companion.getMineHasClosedCamera() ? 0 : 1);
    }

    public CallExtra getCallExtra() {
        return callExtra;
    }

    @Nullable
    public PeerConnectionManager getConnection(String handleId) {
        // A null or empty handle id returns null without touching the map.
        if (connections == null || TextUtils.isEmpty(handleId)) {
            return null;
        }
        return connections.get(handleId);
    }

    public MediaManager getMediaManager() {
        return mediaManager;
    }

    public int getPeerConnectionSize(){
        return connections != null ? connections.size() : 0;
    }

    /**
     * Returns the last connection in iteration order whose user name is neither the local user's
     * nor the fixed string in the check, or null if none qualifies.
     */
    public PeerConnectionManager getRemotePeerConnection() {
        if (connections == null) {
            return null;
        }

        PeerConnectionManager connection = null;
        for (PeerConnectionManager peerConnectionManager : connections.values()) {
            if (peerConnectionManager != null) {
                String userName = peerConnectionManager.getUserName();
                if (TextUtils.equals(userName, selfUserName) || TextUtils.equals(userName, "janus")) {
                    continue;
                }

                connection = peerConnectionManager;
            }
        }
        return connection;
    }

    /**
     * A fresh map on each call, so the timer can add callingTime without affecting other callers.
     */
    public HashMap getRequestKey(){
        HashMap<String, String> key = new HashMap<>();
        key.put("key", callExtra.getKey());
        return key;
    }

    public SignalManager getSignalManager() {
        return signalManager;
    }

    public String getSignalVersion() {
        return signalVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    public TransactionManager getTransactionManager() {
        return transactionManager;
    }

    public AvCallVoiceModuleManager getVoiceManager() {
        return voiceManager;
    }

    /**
     * Starts or stops local capture based on the shared camera-closed flag, inverted.
     */
    public void handleCameraAction() {
        //获取摄像头状态
        boolean cameraSate = !AudioVideoCallContext.Companion.getMineHasClosedCamera();
        LogUtils.i(LOG_TAG, "handle camera action result. cameraSate=" + cameraSate);
        if (cameraSate) {
            startLocalCapture();
        } else {
            stopLocalCapture();
        }
    }

    /**
     * The lock covers only posting; handleCallAction runs later on the global worker thread.
     */
    public synchronized void handler(JanusRequest.CallAction action) {
        LogUtils.i(LOG_TAG, "handle call Action:" + action.name() + "---" + action.ordinal());
        HandlerThreadUtils.runOnGlobalWorkThread(() ->{
                handleCallAction(action);
        });
    }

    //判斷藍牙耳機、或者有線耳機是否插入
    public boolean isBluetoothOrHeadsetEnable() {
        boolean bluetoothOrHeadetEnable = false;
        if (voiceManager != null) {
            bluetoothOrHeadetEnable = voiceManager.isBluetoothOrHeadsetEnable();
        }
        return bluetoothOrHeadetEnable;
    }


    public boolean isClosed() {
        return closed;
    }

    public boolean isHasPlay() {
        return hasPlay;
    }

    public boolean isPlaySuccess() {
        return playSuccess;
    }

    /**
     * Returns before delivery; the listener callback, service start and clear() all happen later
     * on the UI thread.
     */
    public synchronized void onStatusChange(JanusListener.StatusResult status, HashMap result) {
        HandlerThreadUtils.runOnUIThread(() ->{
            dispatchStatusChange( status, result);
        });
    }

    /**
     * The old connection is released and replaced before the init and connect signals are sent, in
     * that order; signalManager must not be released yet.
     */
    public void reconnect(String handleId) {
        removeConnection(handleId);
        createPeerConnection(handleId);
        signalManager.sendRtcInit(selfUserName, handleId);
        signalManager.sendConnect(selfUserName, handleId);
    }

    /**
     * Each remote connection's user name is passed to reconnect as the handle id; connections for
     * the local user and for the fixed string are skipped.
     */
    public void reconnectRemote() {
        if (connections == null) {
            return;
        }

        Iterator<PeerConnectionManager> iterator = connections.values().iterator();
        LogUtils.i(LOG_TAG, "reconnect to peer--size:" + connections.values().size());
        while (iterator.hasNext()) {
            PeerConnectionManager peerConnectionManager = iterator.next();
            if (peerConnectionManager != null) {
                String userName = peerConnectionManager.getUserName();
                if (TextUtils.equals(userName, selfUserName) || TextUtils.equals(userName, "janus")) {
                    continue;
                }

                LogUtils.i(LOG_TAG, "reconnect to peer connection:" + userName);
                reconnect(userName);
            }
        }
    }

    /**
     * The token must be non-null for the concurrent map. An absent token releases nothing and the
     * remove is a no-op.
     */
    public void removeConnection(String token) {
        if (connections == null) {
            return;
        }

        PeerConnectionManager peerConnectionManager = connections.get(token);
        if (peerConnectionManager != null) {
            peerConnectionManager.release();
        }
        connections.remove(token);
    }

    /**
     * Local tracks are updated first; the control signal then carries the states as "true" or
     * "false" strings, and is skipped once signalManager is released.
     */
    public void sendAndSetMediaState(boolean microphone, boolean camera) {
        //将摄像头和麦克风设置
        setAudioEnable(microphone);
        setVideoEnable(camera);

        //发送
        String microphoneOn = String.valueOf(microphone);
        String cameraOn = String.valueOf(camera);
        if (signalManager != null) {
            signalManager.sendControl(selfUserName, "", microphoneOn, cameraOn);
        }
    }

    /**
     * Both states are the inverse of the shared closed flags, so an unset flag means the
     * microphone or camera is on.
     */
    public void sendMicrAndCameraState() {
        boolean microphoneState = !AudioVideoCallContext.Companion.getHasClosedMic();
        boolean cameraState = !AudioVideoCallContext.Companion.getMineHasClosedCamera();
        LogUtils.i(LOG_TAG, "send microphone and camera state. microphoneState=" + microphoneState + ",cameraSate=" + cameraState);
        sendAndSetMediaState(microphoneState, cameraState);
    }

    //开启，关闭麦克风
    public void setAudioEnable(boolean enable) {
        if (connections == null) {
            return;
        }

        Iterator<PeerConnectionManager> iterator = connections.values().iterator();
        while (iterator.hasNext()) {
            PeerConnectionManager peerConnectionManager = iterator.next();
            if (peerConnectionManager != null) {
                MediaStream mediaStream = peerConnectionManager.getLocalMediaStream();
                setAudioTracksEnabled(mediaStream, enable);
            }
        }
        ;
    }

    public void setHasPlay(boolean hasPlay) {
        this.hasPlay = hasPlay;
    }

    public void setJanusListener(JanusListener listener) {
        this.listener = listener;
    }

    public void setPlaySuccess(boolean playSuccess) {
        this.playSuccess = playSuccess;
    }

    /**
     * Changes the remote streams of every connection except the one whose user name equals the
     * local user's.
     */
    public void setRemoteAudioEnable(boolean enable) {
        if (connections == null) {
            return;
        }

        Iterator<PeerConnectionManager> iterator = connections.values().iterator();
        while (iterator.hasNext()) {
            PeerConnectionManager peerConnectionManager = iterator.next();
            if (peerConnectionManager != null && !TextUtils.equals(peerConnectionManager.getUserName(), selfUserName)) {
                MediaStream mediaStream = peerConnectionManager.getRemoteMediaStream();
                setAudioTracksEnabled(mediaStream, enable);
            }
        }
        ;
    }

    /**
     * Read by handleAnswer to decide whether CALLING_TIME is reported on answer.
     */
    public void setSignalVersion(String signalServer) {
        this.signalVersion = signalServer;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Changes only local video tracks; capture itself is controlled by start and stop local
     * capture.
     */
    public void setVideoEnable(boolean enable) {
        if (connections == null) {
            return;
        }

        Iterator<PeerConnectionManager> iterator = connections.values().iterator();
        while (iterator.hasNext()) {
            PeerConnectionManager peerConnectionManager = iterator.next();
            if (peerConnectionManager != null) {
                MediaStream mediaStream = peerConnectionManager.getLocalMediaStream();
                setVideoTracksEnabled(mediaStream, enable);
            }
        }
        ;
    }

    /**
     * Returns false when the voice manager has been released; otherwise it passes on the manager's
     * result.
     */
    public boolean switchSpeakerAction(boolean open) {
        boolean result = false;
        if (voiceManager != null) {
            result = voiceManager.setSpeakerPhoneOn(open);
        }
        return result;
    }

    private static final int TIMER_INTERVAL_MS = 1000;
    private static final int MSG_CALLING_TIME = 1;
    // 每秒向监听者上报一次通话时长
    private final Handler callingTimer = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Elapsed time uses integer division, so a start at 10,000 ms and a tick at 12,500 ms
            // reports 2 seconds.
            if (msg.what == MSG_CALLING_TIME) {
                if (callingTimer != null) {
                    if (listener != null) {
                        HashMap result = getRequestKey();
                        result.put("callingTime", (System.currentTimeMillis() - startTime) / 1000);
                        listener.onStatusChange(JanusListener.StatusResult.CALLING_TIME, result);
                    }
                    // Each tick schedules the next one, which keeps the chain going until clear()
                    // removes the pending message.
                    callingTimer.sendEmptyMessageDelayed(MSG_CALLING_TIME, TIMER_INTERVAL_MS);
                }
            }
        }
    };
}
