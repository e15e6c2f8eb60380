/*
 * Wraps one WebRTC peer connection for a subclass that supplies the factory and the local media
 * stream, and that reacts to connection events through the abstract hooks. initPeerConnection must
 * run first: it builds the connection from an RtcConfig and attaches the local stream.
 * addIceCandidate, createOffer, createAnswer and setRemoteDescription then use that connection
 * with no null check. Offers and answers are created, set as the local description, and only then
 * passed to onLocalSdpReady; remote descriptions and candidates come back in through the public
 * methods. The observer records the ICE state and posts main-looper messages that request ICE
 * restarts, poll stats and report failure after a timeout; close cancels those messages and
 * disposes the connection.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.webrtc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback;
import zenmeto.cn.xiaohui.xhwebrtclib.helper.ConnectionStatusHelper;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;

public abstract class BasePeerConnectionManager {

    private static final String logTag = "VideoCall>>BasePeerConnectionManager";

    /**
     * Delay between stats requests. pollStats reschedules itself with it, so a connected call asks
     * for stats about every 2000 ms.
     */
    private static final int statsIntervalMs = 2000;
    private static final int MSG_ICE_RESTART = 1; // 重启连接
    private static final int MSG_STATS_POLL = 2;  // 获取connectionInfo
    private static final int MSG_FAILURE_CHECK = 3; // 检测ICE连接状态
    /**
     * Window measured from the first FAILED report. Restarts continue while the elapsed time is
     * below it. A MSG_FAILURE_CHECK posted with this delay reports failure if the state is still
     * not CONNECTED when it fires.
     */
    private static final int FAILURE_TIMEOUT_MS = 60 * 1000; // 失败超时时间：60秒
    private String userName;
    /**
     * Each retry timestamp starts at 0, so the first failure of each kind always retries. For
     * example, a second failure 2 s later is not retried; only a remote SDP failure reaches its
     * callback.
     */
    private long lastLocalSdpRetryTime = 0;
    private long lastRemoteSdpRetryTime = 0;
    private long lastAnswerRetryTime = 0;
    private long lastOfferRetryTime = 0;
    /**
     * Time of the first FAILED report in the current failure run. 0 means no run is active, and
     * CONNECTED sets it back to 0.
     */
    private long failureStartTime = 0;
    private MediaStream localMediaStream = null;
    /**
     * Set by onAddStream and cleared by onRemoveStream. It stays null until the remote side adds a
     * stream; while it is null, CONNECTED does not call onRemoteStreamReady.
     */
    private MediaStream remoteMediaStream = null;

    private PeerConnection peerConnection = null;
    /**
     * True from initPeerConnection until close. pollStats checks it, so a poll still queued after
     * close ends the chain and resets the stats helper.
     */
    private boolean active = false;
    /**
     * Latest state from onIceConnectionChange. It starts at NEW and close does not change it, so
     * getConnectedSuccess keeps returning the last reported value.
     */
    private PeerConnection.IceConnectionState iceState = PeerConnection.IceConnectionState.NEW;

    /**
     * Bound to the main looper, so restart requests, stats polls and failure checks all run on the
     * main thread one at a time, whatever thread posts them.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ICE_RESTART:
                    onIceRestartRequested();
                    break;
                case MSG_STATS_POLL:
                    pollStats();
                    break;
                case MSG_FAILURE_CHECK:
                    // 如果到此还是没成功，才真的报失败
                    if (!getConnectedSuccess()) {
                        onConnectionFailed();
                    }
                    break;
            }
        }
    };

    /**
     * Receives WebRTC events for this connection. Only the ICE connection, candidate and stream
     * callbacks act on them; the others only log.
     */
    private PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            LogUtils.i(logTag, "signalingState=" + signalingState.toString() + " - " + userName);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            LogUtils.i(logTag, "----->iceConnectionState=" + iceConnectionState.toString()
                    + " - " + userName + " - " + BasePeerConnectionManager.this.toString());

            // 无论何种状态变化，先取消之前的重启请求
            BasePeerConnectionManager.this.messageHandler.removeMessages(MSG_ICE_RESTART);

            // Stored before the switch so that getConnectedSuccess and pollStats see the new state
            // when the handler next runs.
            BasePeerConnectionManager.this.iceState = iceConnectionState;
            switch (iceConnectionState) {
                case CONNECTED:
                    // Ends any failure run, so a later FAILED starts a fresh sixty-second window.
                    failureStartTime = 0;
                    // 成功了，立刻获取一次连接状态
                    if (messageHandler != null) {
                        messageHandler.removeMessages(MSG_FAILURE_CHECK);
                        messageHandler.removeMessages(MSG_STATS_POLL);
                        // This immediate poll starts the self-rescheduling chain. Removing queued
                        // polls first keeps a reconnect from running two chains side by side.
                        messageHandler.sendEmptyMessage(MSG_STATS_POLL);
                    }

                    // onRemoteStreamReady fires only here, so onAddStream must have stored a
                    // stream before the state reaches CONNECTED. Each CONNECTED, including after a
                    // reconnect, calls it again with the same stream.
                    if (remoteMediaStream != null) {
                        onRemoteStreamReady(remoteMediaStream);
                    }
                    break;
                case DISCONNECTED:
                    // DISCONNECTED only notifies the subclass and starts no restart or timer. The
                    // next stats poll sees this state and stops polling.
                    BasePeerConnectionManager.this.onDisconnected();
                    break;
                case FAILED:
                    // Example: FAILED at t=0 stores t, requests a restart and arms the check for
                    // t=60 s. FAILED again at t=20 s requests another restart and rearms the check
                    // for t=80 s. FAILED at t=61 s calls onConnectionFailed at once.
                    if (failureStartTime == 0) {
                        failureStartTime = System.currentTimeMillis();
                        scheduleIceRestart();
                        // 启动超时定时器
                        messageHandler.removeMessages(MSG_FAILURE_CHECK);
                        messageHandler.sendEmptyMessageDelayed(MSG_FAILURE_CHECK, FAILURE_TIMEOUT_MS);
                    } else {
                        long elapsed = System.currentTimeMillis() - failureStartTime;
                        if (elapsed < FAILURE_TIMEOUT_MS) {
                            scheduleIceRestart();
                            // 重置超时定时器
                            messageHandler.removeMessages(MSG_FAILURE_CHECK);
                            messageHandler.sendEmptyMessageDelayed(MSG_FAILURE_CHECK, FAILURE_TIMEOUT_MS);
                        } else {
                            // 超时，报失败
                            onConnectionFailed();
                        }
                    }
                    break;
                // CLOSED needs no action here; pollStats reads it from iceState and stops the poll
                // chain.
                case CLOSED:
                    break;
                default:
                    LogUtils.w(logTag, "not handle iceConnectionState:" + iceConnectionState);
                    break;
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
            LogUtils.i(logTag, "change=" + receiving + " - " + userName);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            LogUtils.i(logTag, "iceGatheringState=" + iceGatheringState.toString() + " - " + userName);
        }

        @Override
        public void onRenegotiationNeeded() {
            LogUtils.i(logTag, "onRenegotiationNeeded: " + userName);//需要与远端重新协商
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            if (iceCandidate != null) {
                LogUtils.i(logTag, userName + "  iceSize=" + iceCandidate.toString().length());
                // Each non-null local candidate is handed to the subclass together with the
                // current remote stream, which may still be null.
                BasePeerConnectionManager.this.onLocalIceCandidate(remoteMediaStream, iceCandidate);
            } else {
                LogUtils.w(logTag, userName + "  iceSize=0");
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            LogUtils.i(logTag, "iceCandidates=" + iceCandidates.toString());
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            LogUtils.i(logTag, "onAddStream=" + mediaStream);
            if (mediaStream != null) {
                // Only the most recently added stream is kept. It is reported when ICE reaches
                // CONNECTED.
                remoteMediaStream = mediaStream;
                LogUtils.i(logTag, userName + " - " + mediaStream.toString());
            } else {
                LogUtils.w(logTag, userName + " - ");
            }
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            LogUtils.i(logTag, "mediaStream=" + mediaStream.toString() + " - " + userName);
            // The stored stream is cleared only when it is the one removed, yet
            // onRemoteStreamRemoved is called for any stream.
            if (mediaStream == remoteMediaStream) {
                remoteMediaStream = null;
            }
            onRemoteStreamRemoved(mediaStream);
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            LogUtils.i(logTag, "dataChannel=" + dataChannel.toString() + " - " + userName);
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
            LogUtils.i(logTag, "rtpReceiver=" + rtpReceiver.toString() + " - " + userName);
        }
    };

    /**
     * requestAt is when pollStats asked for stats and timeStamp is when the report arrived, so the
     * helper gets both times. Anything thrown while parsing is caught and logged inside the stats
     * callback.
     */
    private  void parseStats(long requestAt, RTCStatsReport report) {
        Map<String, RTCStats> statsMap = report.getStatsMap();
        long timeStamp = System.currentTimeMillis();

        try {
            ConnectionStatusHelper.INSTANCE.parseReport(statsMap, userName, timeStamp, requestAt);
        }catch (Throwable throwable) {
            LogUtils.e(logTag, throwable);
        }
    }

    /**
     * SUCCESS is passed on with its ordinal as the code and a null remote user name. Any other
     * result is sent as ERROR's ordinal with msg. A null callback is ignored.
     */
    private void notifyResult(ICallback callback, ICallback.RESULT result, String msg) {
        if (callback != null) {
            if (result == ICallback.RESULT.SUCCESS) {
                callback.onSuccess(result.ordinal(), msg, null);
            } else {
                callback.onError(ICallback.RESULT.ERROR.ordinal(), msg);
            }
        }
    }

    /**
     * Keeps at most one restart request pending, so several FAILED reports within one main-loop
     * turn trigger onIceRestartRequested once.
     */
    private void scheduleIceRestart() {
        // 再次确保清除之前的重启请求
        messageHandler.removeMessages(MSG_ICE_RESTART);
        // 发送重启请求
        messageHandler.sendEmptyMessage(MSG_ICE_RESTART);
    }

    /**
     * Sets sdp as the local description and reports success through callback. A failure retries
     * with the same arguments only if the previous local retry was over 3 s ago.
     */
    private void setLocalDescription(final SessionDescription sdp, final ICallback<String> callback) {
        peerConnection.setLocalDescription(new SdpObserver(userName) {
            @Override
            public void onSetSuccess() {
                super.onSetSuccess();
                LogUtils.i(logTag, "set local sdp success");
                notifyResult(callback, ICallback.RESULT.SUCCESS, "");
            }

            @Override
            public void onSetFailure(String error) {
                super.onSetFailure(error);
                LogUtils.e(logTag, "set local sdp fail:" + error);
                if ((System.currentTimeMillis() - lastLocalSdpRetryTime) > 3 * 1000) {
                    lastLocalSdpRetryTime = System.currentTimeMillis();
                    setLocalDescription(sdp, callback);
                }
            }
        }, sdp);
    }

    /**
     * Type 1 marks an answer and 2 an offer, as passed by createAnswer and createOffer. The
     * description reaches onLocalSdpReady only after the connection has accepted it as local.
     */
    private void sendLocalSdp(int type, SessionDescription sdpDescription, String targetUserName) {
        setLocalDescription(sdpDescription, new ICallback<String>() {

            @Override
            public void onError(int errCode, String errMessage) {
                LogUtils.e(logTag, type + "errCode=" + errCode + " errMessage=" + errMessage);
            }

            @Override
            public void onSuccess(int code, String successMsg, String remoteUserName) {
                LogUtils.i(logTag, type + "set local sdp success");
                onLocalSdpReady(type, sdpDescription, targetUserName);
            }
        });
    }

    /**
     * requestAt is taken before any check so the report can be timed against the request. The next
     * poll is scheduled right after getStats is issued, not when its report arrives, which keeps
     * polls at a fixed 2 s pace.
     */
    private void pollStats() {
        long requestAt = System.currentTimeMillis();
        // Before init or after close, the chain ends and the stats helper is reset instead of
        // polling.
        if (peerConnection == null || !active) {
            ConnectionStatusHelper.INSTANCE.reset();
            return;
        }
        // The report arrives asynchronously in parseStats. This request is still issued on the
        // turn that finds the state CLOSED or DISCONNECTED.
        peerConnection.getStats(report -> {
            parseStats(requestAt, report);
        });
        // 如果已经关闭或断开，则不再安排下一次轮询
        if (getIceState() == PeerConnection.IceConnectionState.CLOSED || getIceState() == PeerConnection.IceConnectionState.DISCONNECTED) {
            ConnectionStatusHelper.INSTANCE.reset();
            return;
        }
        // 每 2 秒轮询一次
        if (messageHandler != null) {
            messageHandler.sendEmptyMessageDelayed(MSG_STATS_POLL, statsIntervalMs);
        }
    }

    /**
     * Called on each transition to CONNECTED with the stream stored by onAddStream.
     */
    protected abstract void onRemoteStreamReady(MediaStream stream);

    /**
     * Called for every non-null candidate gathered locally.
     */
    protected abstract void onLocalIceCandidate(MediaStream remoteMediaStream, IceCandidate iceCandidate);

    /**
     * Runs on the main thread through MSG_ICE_RESTART, once per FAILED report inside the timeout
     * window.
     */
    protected abstract void onIceRestartRequested();

    protected abstract void onRemoteStreamRemoved(MediaStream stream);

    /**
     * Called by initPeerConnection after the connection and local stream exist but before the
     * local stream is added.
     */
    protected abstract void onConnectionCreated();

    /**
     * type is 1 for an answer and 2 for an offer. Called once the description has been set
     * locally.
     */
    protected abstract void onLocalSdpReady(int type, SessionDescription sdpDescription, String targetUserName);

    protected abstract void onDisconnected();

    /**
     * May be called more than once: both a FAILED report past the window and a MSG_FAILURE_CHECK
     * that finds the state not CONNECTED call it.
     */
    protected abstract void onConnectionFailed();

    protected abstract MediaStream createLocalMediaStream(String streamId);

    /**
     * Used only by initPeerConnection to build the connection.
     */
    protected abstract PeerConnectionFactory getPeerConnectionFactory();

    private PeerConnection.IceConnectionState getIceState() {
        return this.iceState;
    }

    /**
     * Requires initPeerConnection first, because peerConnection is used here without a null check.
     */
    public void addIceCandidate(IceCandidate iceCandidate) {
        peerConnection.addIceCandidate(iceCandidate);
    }

    /**
     * A second call only clears active again, since peerConnection is null after the first.
     * Pending handler messages are removed before dispose, so no queued restart, poll or check
     * runs against a disposed connection.
     */
    public void close() {
        this.active = false;

        if (peerConnection != null) {
            LogUtils.i(logTag, "peerConnection closing. - " + userName);
            // 在销毁 peerConnection 之前，移除所有发往主线程的延迟消息
            messageHandler.removeMessages(MSG_ICE_RESTART);
            messageHandler.removeMessages(MSG_STATS_POLL);
            messageHandler.removeMessages(MSG_FAILURE_CHECK);
            try {
                peerConnection.dispose();
            } catch (Exception ex) {
                LogUtils.e(logTag, "peerConnection close failed.-" + userName + "-" + ex.toString());
            }
            // Nulled even when dispose throws, so later polls stop and close never disposes the
            // same connection twice.
            peerConnection = null;
        }
    }

    /**
     * Creates an answer with the receive-audio/video constraints and, on success, sets it locally
     * and hands it on as type 1. A create failure retries only if the last answer retry was over 3
     * s ago; otherwise it is only logged.
     */
    public void createAnswer(String targetUserName) {
        peerConnection.createAnswer(new SdpObserver(userName) {
            @Override
            public void onCreateFailure(String error) {
                super.onCreateFailure(error);
                LogUtils.e(logTag, "create answer fail:" + error);

                if ((System.currentTimeMillis() - lastAnswerRetryTime) > 3 * 1000) {
                    lastAnswerRetryTime = System.currentTimeMillis();
                    createAnswer(targetUserName);
                }
            }

            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                LogUtils.i(logTag, "create answer success");
                sendLocalSdp(1, sessionDescription, targetUserName);
            }
        }, defaultConstraints());
    }

    /**
     * Same flow as createAnswer, with type 2 and its own retry timestamp. Failures are logged only
     * by the base observer's warning.
     */
    public void createOffer(String targetUserName) {
        peerConnection.createOffer(new SdpObserver(userName) {
            @Override
            public void onCreateFailure(String error) {
                super.onCreateFailure(error);
                if ((System.currentTimeMillis() - lastOfferRetryTime) > 3 * 1000) {
                    lastOfferRetryTime = System.currentTimeMillis();
                    createOffer(targetUserName);
                }
            }

            @Override
            public void onCreateSuccess(SessionDescription sessionDescription) {
                super.onCreateSuccess(sessionDescription);
                sendLocalSdp(2, sessionDescription, targetUserName);
            }
        }, defaultConstraints());
    }

    /**
     * Builds a fresh object on each call, asking to receive both audio and video.
     */
    public MediaConstraints defaultConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return constraints;
    }

    /**
     * True only while the last reported ICE state is CONNECTED. The failure check uses it to
     * decide whether to report failure.
     */
    public boolean getConnectedSuccess() {
        return iceState == PeerConnection.IceConnectionState.CONNECTED;
    }

    public MediaStream getLocalMediaStream() {
        return this.localMediaStream;
    }

    public MediaStream getRemoteMediaStream() {
        return this.remoteMediaStream;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * On failure, retries with the same description and callback once per 3 s window. A failure
     * within 3 s of the previous retry is sent to callback as ERROR.
     */
    public void setRemoteDescription(final SessionDescription sessionDescription, final ICallback<String> callback) {
        peerConnection.setRemoteDescription(new SdpObserver(userName) {
            @Override
            public void onSetSuccess() {
                super.onSetSuccess();
                LogUtils.i(logTag, "set remote sdp success");
                notifyResult(callback, ICallback.RESULT.SUCCESS, "");
            }

            @Override
            public void onSetFailure(String error) {
                super.onSetFailure(error);
                LogUtils.e(logTag, "set remote sdp fail:" + error);
                if ((System.currentTimeMillis() - lastRemoteSdpRetryTime) > 3 * 1000) {
                    lastRemoteSdpRetryTime = System.currentTimeMillis();
                    setRemoteDescription(sessionDescription, callback);
                } else {
                    notifyResult(callback, ICallback.RESULT.ERROR, error);
                }
            }
        }, sessionDescription);
    }

    /**
     * userName and active are set before the connection exists, so observer logs and polls see
     * them. onConnectionCreated runs after the local stream is built but before addStream attaches
     * it.
     */
    protected void initPeerConnection(RtcConfig rtcConfig, String userName) {
        this.userName = userName;
        this.active = true;
        this.peerConnection = getPeerConnectionFactory().createPeerConnection(rtcConfig.getRTCConfiguration(), peerConnectionObserver);
        this.localMediaStream = createLocalMediaStream("peerConnectionLocalMediaStream_" + userName);
        onConnectionCreated();
        this.peerConnection.addStream(localMediaStream);
    }

    /**
     * Base observer that only logs with the user name. The anonymous subclasses above call super
     * first, then add their retries and callbacks.
     */
    private static class SdpObserver implements org.webrtc.SdpObserver {
        private String userName;

        public SdpObserver(String userName) {
            this.userName = userName;
        }

        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
            LogUtils.i(logTag, "onCreateSuccess type:" + sessionDescription.type.toString()
                    + " sdp length:" + sessionDescription.description.length() + " - " + userName);
        }

        @Override
        public void onSetSuccess() {
            LogUtils.i(logTag, "onSetSuccess " + userName);
        }

        @Override
        public void onCreateFailure(String error) {
            LogUtils.w(logTag, error + " - onCreateFailure: " + userName);
        }

        @Override
        public void onSetFailure(String error) {
            LogUtils.w(logTag, error + " - " + userName);
        }
    }
}
