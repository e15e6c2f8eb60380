/*
 * Adapts the shared peer connection base class to one remote user in a call. The constructor takes
 * the media manager, the signal manager and the local IM user name from the ActionHandler.
 * createPeerConnection hands the RTC config to the base class, whose callbacks arrive in the
 * overridden hooks below. Those hooks build the local audio and video tracks, send local SDP and
 * ICE candidates through SignalManager tagged with a per-user transaction, and report stream
 * arrival, removal and failure back to the ActionHandler as status changes. The remote peer is
 * always identified by the base class's getUserName().
 */
package zenmeto.cn.xiaohui.janus.sdk.webrtc;

import android.text.TextUtils;

import java.util.HashMap;

import zenmeto.cn.xiaohui.audiovideocall.AudioVideoCallContext;
import zenmeto.cn.xiaohui.janus.JanusListener;
import zenmeto.cn.xiaohui.janus.sdk.ActionHandler;
import zenmeto.cn.xiaohui.janus.sdk.media.MediaManager;
import zenmeto.cn.xiaohui.janus.sdk.signal.SignalManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.common.transaction.TransactionManager;
import zenmeto.cn.xiaohui.xhwebrtclib.common.util.RenderUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.common.view.VideoRenderView;
import zenmeto.cn.xiaohui.xhwebrtclib.media.BaseMediaManager;
import zenmeto.cn.xiaohui.xhwebrtclib.webrtc.BasePeerConnectionManager;
import zenmeto.cn.xiaohui.xhwebrtclib.webrtc.RtcConfig;

import org.webrtc.AudioTrack;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class PeerConnectionManager extends BasePeerConnectionManager {
    private static final String TAG = "VideoCall>>PeerConnectionManager";
    /**
     * Sender identity used as "from" for every offer, answer and candidate; fixed once at
     * construction.
     */
    private final String currentImUserName;
    private MediaManager mediaManager;
    private SignalManager signalManager;
    private ActionHandler actionHandler;

    /**
     * Dereferences actionHandler and its call extra, so neither may be null; the media and signal
     * managers are captured once here, not re-read per call.
     */
    public PeerConnectionManager(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
        this.mediaManager = actionHandler.getMediaManager();
        this.signalManager = actionHandler.getSignalManager();
        this.currentImUserName = actionHandler.getCallExtra().getCurrentImUserName();
    }

    /**
     * Re-reads the media manager from the handler rather than using the field; does nothing if
     * either that manager or the friend render view is null, so a stream arriving before the view
     * exists is not rendered.
     */
    private void renderRemoteVideo(MediaStream mediaStream) {
        BaseMediaManager mediaManager = actionHandler.getMediaManager();
        if (mediaManager != null) {
            EglBase.Context eglBaseContext = mediaManager.getEglBaseContext();
            VideoRenderView videoRenderViewFriend = AudioVideoCallContext.Companion.getVideoRenderViewFriend();
            if(videoRenderViewFriend != null){
                RenderUtils.renderVideoStreamOnMainThread(eglBaseContext, mediaStream, videoRenderViewFriend);
            }
        }
    }

    @Override
    protected void onRemoteStreamReady(MediaStream mediaStream) {
        LogUtils.i(TAG, "PeerConnection add remote stream. stream=" + mediaStream);
        // Rendering is posted to the global work thread so this callback returns at once;
        // RECEIVED_STREAM is therefore reported before the render call has run.
        HandlerThreadUtils.runOnGlobalWorkThread(() -> renderRemoteVideo(mediaStream));
        actionHandler.onStatusChange(JanusListener.StatusResult.RECEIVED_STREAM, actionHandler.getRequestKey());
    }

    @Override
    protected void onLocalIceCandidate(MediaStream mediaStream, IceCandidate iceCandidate) {
        LogUtils.i(TAG, "PeerConnection ice candidate. stream=" + mediaStream + ",iceCandidate=" + iceCandidate);
        // Without a transaction manager the candidate is dropped silently, not queued.
        TransactionManager transactionManager = actionHandler.getTransactionManager();
        if (transactionManager == null) {
            return;
        }
        // The transaction is looked up by remote user name so the candidate joins the same
        // exchange as that peer's offer or answer.
        String transaction = transactionManager.getTransaction(getUserName());
        signalManager.sendIceCandidate(currentImUserName, getUserName(), iceCandidate, transaction);
    }

    @Override
    protected void onIceRestartRequested() {
        LogUtils.i(TAG, "WebRtc reconnect. userName=" + getUserName() + ",closed=" + actionHandler.isClosed());
        // After the handler is closed, restart requests are ignored so a finished call is not
        // reopened.
        if (actionHandler.isClosed()) {
            return;
        }
        String userName = getUserName();
        actionHandler.reconnect(userName);
    }

    @Override
    protected void onRemoteStreamRemoved(MediaStream mediaStream) {
        LogUtils.i(TAG, "PeerConnection remove stream. stream=" + mediaStream);
        actionHandler.onStatusChange(JanusListener.StatusResult.CLOSED_STREAM, actionHandler.getRequestKey());
    }

    @Override
    protected void onConnectionCreated() {
        // Runs when the base class creates the connection; audio is added to the local stream
        // before video.
        LogUtils.i(TAG, "add audioTrack and videoTrack !!!");
        addAudioTrack();
        addVideoTrack();
    }

    @Override
    protected void onLocalSdpReady(int type, SessionDescription sessionDescription, String userName) {
        // The log shows getUserName() as the target, but the SDP is sent to the userName argument.
        LogUtils.i(TAG, "set local sdp success. type=" + type + ",from=" + currentImUserName + ",to=" + getUserName());
        String from = currentImUserName;
        TransactionManager transactionManager = actionHandler.getTransactionManager();
        if (transactionManager == null) {
            return;
        }
        // Type values other than 1 and 2 fall through both branches and send nothing.
        String transaction = transactionManager.getTransaction(userName);
        // type 1 is an answer, type 2 an offer
        if (type == 1) {
            signalManager.sendAnswer(from, userName, sessionDescription, transaction);
        } else if (type == 2) {
            signalManager.sendOffer(from, userName, sessionDescription, transaction);
        }
    }

    @Override
    protected void onDisconnected() {
        // Only tags the shared request-key map with who the remote name resolves to: "me" when it
        // equals the current user id, otherwise "friend"; no status change is reported here.
        HashMap requestKey = actionHandler.getRequestKey();
        if (TextUtils.equals(getUserName(), UserService.getInstance().getCurrentUserId())) {
            requestKey.put("from", "me");
        } else {
            requestKey.put("from", "friend");
        }
    }

    @Override
    protected void onConnectionFailed() {
        // A connection failure is reported as FINISHED, the same result used for an ended call.
        actionHandler.onStatusChange(JanusListener.StatusResult.FINISHED,actionHandler.getRequestKey());
    }

    public void addAudioTrack() {
        // Suffixing the remote user name keeps track ids distinct across connections, e.g.
        // "peerConnectionLocalAudioTrack_bob".
        String trackId = "peerConnectionLocalAudioTrack_" + this.getUserName();
        AudioTrack audioTrack = mediaManager.createAudioTrack(trackId, true);
        getLocalMediaStream().addTrack(audioTrack);
    }

    public void addVideoTrack() {
        String trackId = "peerConnectionLocalVideoTrack_" + this.getUserName();
        VideoTrack videoTrack = mediaManager.createVideoTrack(trackId, true);
        getLocalMediaStream().addTrack(videoTrack);
    }

    public void createPeerConnection(String from, RtcConfig rtcConfig) {
        LogUtils.i(TAG, from + " create peerConnection !!!");
        // from becomes the base class's user name, which later hooks read through getUserName().
        super.initPeerConnection(rtcConfig, from);
    }

    /**
     * Delegates to the base class close(); no other state here is cleared.
     */
    public void release() {
        close();
    }

    @Override
    protected MediaStream createLocalMediaStream(String name) {
        LogUtils.i(TAG, "create media stream,tag=" + name);
        return mediaManager.createMediaStream(name);
    }

    @Override
    protected PeerConnectionFactory getPeerConnectionFactory() {
        PeerConnectionFactory peerConnectionFactory = mediaManager.getPeerConnectionFactory(false);
        LogUtils.i(TAG, "Get PeerConnectionFactory. peerConnectionFactory=" + peerConnectionFactory);
        return peerConnectionFactory;
    }
}
