/*
 * Manages one WebRTC peer connection to a single remote user id, either as a member media
 * connection or, in desktop mode, as a local desktop-share connection. Creation runs through
 * startConnection, which builds the connection, fills a local stream with tracks chosen from
 * member and meeting info, and starts a repeating stats loop on the IO pool. Observer callbacks on
 * the WebRTC thread send ICE candidates and streams to the meeting service, and post messages to a
 * main-looper handler. That handler asks once for the next member to be connected and drives
 * reconnects. The closed flag, checked by the stats loop and tryReconnect, is what stops the loop
 * and any further reconnects.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Map;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;
import zenmeto.cn.xiaohui.videomeeting.base.util.ThreadUtils;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionStatusHelper;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;

import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoTrack;

public class PeerConnectionWrapper {
    private static final String LOG_TAG = "xhmeeting";
    /**
     * Handler message that asks the service to start connecting the next queued member; it is
     * acted on at most once per wrapper.
     */
    private static final int MSG_START_CHECK = 0;
    /**
     * Handler message posted when ICE reaches CLOSED; it runs tryReconnect on the main thread.
     */
    private static final int MSG_RECONNECT = 1;
    /**
     * Starting retry budget for each SDP step, so each step is retried once per wrapper instance,
     * because the counters are never reset.
     */
    private static final int DEFAULT_FLAG = 1;
    /**
     * Fallback delay after which MSG_START_CHECK fires if ICE has not reached CHECKING first.
     */
    private static final int INITIAL_CHECK_DELAY_MS = 3000;
    private final MeetingServiceImpl meetingService;

    private MediaStream localMediaStream = null;

    private VideoTrack localVideoTrack = null;

    private AudioTrack localAudioTrack = null;

    private MediaStream remoteMediaStream = null;

    private JSONObject localDesktopInfo = null;

    private PeerConnection peerConnection = null;

    private String remoteUserId;

    /**
     * Last ICE state reported by the observer, read by getConnectState and getConnectedSuccess.
     */
    private PeerConnection.IceConnectionState connectState = PeerConnection.IceConnectionState.NEW;

    private int connectionType;

    private Object connectionExtra;

    /**
     * Set by close and by tryReconnect; once true, runStatsCheck skips its work and tryReconnect
     * does nothing, so the stats loop stops rescheduling itself.
     */
    private boolean closed = false;

    /**
     * Set to true only when this side created an offer; shouldConnectMesh uses it so that only the
     * offering side asks to reconnect on MESH.
     */
    private boolean rtcMeOffer;

    /**
     * Desktop mode adds no local tracks and routes candidates, answers and remote streams to the
     * desktop-specific service and signal calls.
     */
    private boolean desktopMode = false;
    private Runnable statsRunnable;
    /**
     * Guards MSG_START_CHECK so the delayed message and the CHECKING message together trigger
     * putNextMemberToConnectThreadPool only once.
     */
    private boolean nextMemberRequested = false;

    /**
     * Retry counters are shared across calls on this instance: after one failed createOffer and
     * its retry, later failures are not retried.
     */
    private int offerRetries = DEFAULT_FLAG;
    private int answerRetries = DEFAULT_FLAG;
    private int localDescRetries = DEFAULT_FLAG;
    private int remoteDescRetries = DEFAULT_FLAG;
    /**
     * Delay between stats requests, default 2000 ms, replaced by the configured check interval
     * when a meeting context and config exist.
     */
    private int checkIntervalMs = 2000;
    public PeerConnectionWrapper(MeetingServiceImpl meetingService) {
        this.meetingService = meetingService;
        // getInstanceOrNull is called twice; both calls must return non-null with a config for the
        // override to apply.
        if(MeetingContext.getInstanceOrNull() != null && MeetingContext.getInstanceOrNull().getMeetingConfig() != null){
            checkIntervalMs = MeetingContext.getInstanceOrNull().getMeetingConfig().getCheckTimeInterval();
        }
    }

    /**
     * Bound to the main looper, so both messages are handled on the UI thread no matter which
     * WebRTC thread posted them.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_START_CHECK:
                    if (!nextMemberRequested) {
                        nextMemberRequested = true;
                        // Removes the still-pending delayed copy, so the 3000 ms message cannot
                        // fire later once CHECKING has already triggered this.
                        messageHandler.removeMessages(MSG_START_CHECK);
                        meetingService.putNextMemberToConnectThreadPool();
                    }
                    break;

                case MSG_RECONNECT:
                    tryReconnect();
                    break;
            }
        }
    };

    /**
     * WebRTC calls these on its own threads; the state changes here reach the main thread only
     * through messageHandler.
     */
    private final PeerConnection.Observer peerConnectionObserver = new PeerConnection.Observer() {

        @Override
        public void onAddStream(MediaStream mediaStream) {
            if (mediaStream != null) {
                // Kept so close can switch off its audio and tell the service to drop the stream
                // for this user.
                remoteMediaStream = mediaStream;
                if (desktopMode) {
                    meetingService.addDesktopMediaStream(remoteUserId, mediaStream);
                } else {
                    // Remote member streams have their video flag cleared before being stored in
                    // the service.
                    meetingService.setVideoTrackFlag(mediaStream, false);
                    meetingService.putRemoteMediaStream(remoteUserId, mediaStream);
                }

                MeetingLog.i(LOG_TAG, "onAddStream:" + remoteUserId + " mediaStream=" + mediaStream.toString());
            }else{
                MeetingLog.i(LOG_TAG, "onAddStream:" + remoteUserId + " mediaStream=null");
            }
        }

        @Override
        public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
            MeetingLog.i(LOG_TAG, "rtpReceiver=" + rtpReceiver.toString() + " - " + remoteUserId);
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
            MeetingLog.i(LOG_TAG, "dataChannel=" + dataChannel.toString() + " - " + remoteUserId);
        }

        @Override
        public void onIceCandidate(IceCandidate iceCandidate) {
            if (iceCandidate != null) {
                if (desktopMode) {
                    // Candidates gathered locally are sent straight to the peer through
                    // signalling; desktop connections use the desktop-specific candidate message.
                    meetingService.getSignalImpl().sendDesktopLocalCandidate(remoteUserId, iceCandidate);
                } else {
                    meetingService.getSignalImpl().sendIceCandidate(remoteUserId, iceCandidate);
                }
                MeetingLog.i(LOG_TAG, remoteUserId + "  iceSize=" + iceCandidate.toString().length());
            } else {
                MeetingLog.i(LOG_TAG, remoteUserId + "  iceSize=0");
            }
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
            MeetingLog.i(LOG_TAG, "iceCandidates=" + iceCandidates.toString());
        }

        private void activateScreenShareDelayed() {
            PeerConnectionWrapper.this.meetingService.activeScreenShareMaterial();
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
            MeetingLog.i(LOG_TAG, "----->iceConnectionState=" + iceConnectionState.toString() + " - " + remoteUserId + " - " +
                    PeerConnectionWrapper.this.toString());
            // The state is recorded before branching, so getConnectedSuccess reflects the change
            // even for states not handled below.
            connectState = iceConnectionState;
            if (iceConnectionState == PeerConnection.IceConnectionState.CHECKING) {
                // Reaching CHECKING lets the next member's connection start without waiting for
                // the 3000 ms fallback.
                messageHandler.sendEmptyMessage(MSG_START_CHECK);
            } else if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                if (desktopMode) {
                    // A successful connection cancels any delayed reconnect the service scheduled
                    // for this user.
                    meetingService.removeTryReconnectDesktopDelay(remoteUserId);
                    notifyScreenShareActive(PeerConnectionWrapper.this.remoteUserId);
                } else {
                    meetingService.removeTryReconnectDelay(remoteUserId);
                    meetingService.renderMemberVideo(remoteUserId);
                    // For the special remote id "janus", speaker volume checking starts only when
                    // the capture side reports audio on.
                    if ("janus".equals(remoteUserId) && meetingService.getMediaCaptureImpl().getAudioFlag()) {
                        meetingService.getMediaCaptureImpl().checkingSpeakerVolume(true);
                    }
                    meetingService.checkAudioTrackAndReduceNoise(remoteUserId);
                    meetingService.setLastAudioVolume();

                    if (connectionType == 2) {
                        // Connection type 2 runs activeScreenShareMaterial on the IO pool after
                        // 500 ms, not inline on the WebRTC callback thread.
                        ThreadPoolUtils.executeOnIo(this::activateScreenShareDelayed, 500L);
                    } else {
                        JSONObject lastShareMaterial = meetingService.getScreenShareInfo();
                        if (lastShareMaterial != null) {
                            String from = lastShareMaterial.optString("from");
                            int type = lastShareMaterial.optInt("type");
                            boolean myself = lastShareMaterial.optBoolean("myself");

                            // Re-sends the window active event only if the last share came from
                            // this remote user, has type 98 and was not made by the local user.
                            if (remoteUserId.equals(from) && type == 98 && !myself) {
                                meetingService.sendWindowActiveEventToUI(lastShareMaterial);
                            }
                        }
                    }
                }
            } else if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
                // Clearing first leaves at most one MSG_RECONNECT pending, even if CLOSED is
                // reported more than once.
                messageHandler.removeMessages(MSG_RECONNECT);
                messageHandler.sendEmptyMessage(MSG_RECONNECT);
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean change) {
            MeetingLog.i(LOG_TAG, "change=" + change + " - " + remoteUserId);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
            MeetingLog.i(LOG_TAG, "iceGatheringState=" + iceGatheringState.toString() + " - " + remoteUserId);
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
            MeetingLog.i(LOG_TAG, "mediaStream=" + mediaStream.toString() + " - " + remoteUserId);
        }

        @Override
        public void onRenegotiationNeeded() {
            MeetingLog.i(LOG_TAG, "onRenegotiationNeeded: " + remoteUserId);
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            MeetingLog.i(LOG_TAG, "signalingState=" + signalingState.toString() + " - " + remoteUserId);
        }
    };

    /**
     * Synchronized on the wrapper, as close is, so a stats request cannot run while the connection
     * is being disposed; the null and closed checks end the loop after close.
     */
    private synchronized void runStatsCheck(long startTime) {
        if (peerConnection != null && !closed) {
            try {
                requestStats(startTime);
            } catch (Throwable e) {
                LogUtils.e(LOG_TAG, e);
            }
        }
    }

    private void enqueueReconnect() {
        MeetingLog.d(LOG_TAG, "reconnect starting - " + remoteUserId + " - " +
                toString());
        // Puts this user back in the service's connect queue with the same connection type and
        // extra that were used originally.
        meetingService.putConnectMemberToQueue(remoteUserId, connectionType, connectionExtra);
    }

    /**
     * Parses one stats report, then schedules the next check checkIntervalMs later; this callback
     * is what keeps the loop running.
     */
    private void onStatsReport(long startTime, RTCStatsReport rtcStatsReport) {
        Map<String, RTCStats> statsMap = rtcStatsReport.getStatsMap();
        long statsGatheringTime = System.currentTimeMillis();
        try {
            // startTime is fixed when the loop first starts, and statsGatheringTime is this
            // report's wall-clock time, so the helper gets both the first time and the current
            // time of the sample.
            MeetingConnectionStatusHelper.INSTANCE.parseReport(statsMap, remoteUserId, statsGatheringTime, startTime);
        } catch (Throwable e) {
            LogUtils.e(LOG_TAG, e);
        }
        ThreadPoolUtils.executeOnIo(statsRunnable, checkIntervalMs);
    }

    /**
     * Runs on the main thread from MSG_RECONNECT; it only acts if this wrapper is still open and
     * the meeting service is running.
     */
    private void tryReconnect() {
        if (!closed && meetingService.isServiceRunning()) {

            if (desktopMode) {
                // Desktop connections are replaced at once instead of queued: this wrapper is
                // marked closed, the peer is told the share was lost, and a new desktop wrapper
                // with the same desktop info is registered under the user id.
                closed = true;
                this.meetingService.getSignalImpl().sendDesktopLocalLost(remoteUserId);

                PeerConnectionWrapper wrapper = new PeerConnectionWrapper(meetingService);
                wrapper.createPeerConnectionForDesktopLocalShared(remoteUserId);
                wrapper.setLocalDesktopInfo(getLocalDesktopInfo());
                meetingService.putDesktopPeerConnection(remoteUserId, wrapper);
                return;
            }

            boolean reconnectNeeded = false;
            String webRTCMode = meetingService.getWebRtcMode();

            // Type 2 connections always reconnect; others depend on the WebRTC mode, and any mode
            // other than SFU or MESH leaves reconnectNeeded false.
            if (connectionType == 2) {
                reconnectNeeded = true;
            } else if ("SFU".equalsIgnoreCase(webRTCMode)) {
                reconnectNeeded = shouldConnectSfu();
            } else if ("MESH".equalsIgnoreCase(webRTCMode)) {
                reconnectNeeded = shouldConnectMesh();
            }
            if (reconnectNeeded) {
                // Marking closed before queueing stops the stats loop and blocks a second
                // reconnect from a later CLOSED message.
                closed = true;
                // Queued on another executor so the service work stays off the main thread.
                ThreadUtils.runOnExecutor(this::enqueueReconnect);
            }
        }
    }

    private boolean shouldConnectMesh() {
        if (rtcMeOffer) {
            return meetingService.needCreateConnectionToUserNameOnMESH(remoteUserId);
        }
        return false;
    }

    /**
     * Reconnects on SFU only while the member, or the local user when the remote id is "janus",
     * still publishes audio or video; a missing member info means no reconnect.
     */
    private boolean shouldConnectSfu() {
        final JSONObject memberInfo;
        if ("janus".equalsIgnoreCase(remoteUserId)) {
            memberInfo = meetingService.getMyselfMemberInfo();
        } else {
            memberInfo = meetingService.getMemberInfo(remoteUserId);
        }
        if (memberInfo != null) {
            boolean audioTrackFlag = memberInfo.optBoolean("audioTrackFlag");
            boolean videoTrackFlag = memberInfo.optBoolean("videoTrackFlag");
            return audioTrackFlag || videoTrackFlag;
        }
        return false;
    }

    /**
     * Decides which local tracks this connection sends; desktop mode and a missing local member
     * info both leave the stream empty.
     */
    private void addLocalTracks(MediaStream mediaStream, Object extra) {
        if (!desktopMode) {
            String trackId;
            JSONObject memberInfo = meetingService.getMyselfMemberInfo();

            if (memberInfo != null) {
                boolean audioTrackFlag = memberInfo.optBoolean("audioTrackFlag");
                boolean videoTrackFlag = memberInfo.optBoolean("videoTrackFlag");
                boolean isHost = memberInfo.optBoolean("host");
                boolean audienceIdentity = meetingService.getAudienceIdentity();
                String webRTCMode = meetingService.getWebRtcMode();
                // Because && binds tighter than ||, this reads as audience OR (SFU AND remote is
                // not "janus"): for example, on SFU to a non-"janus" member both flags become
                // false, since local media only go to "janus" there.
                if (audienceIdentity || ("SFU".equalsIgnoreCase(webRTCMode)) && !"janus".equalsIgnoreCase(remoteUserId)) {
                    audioTrackFlag = false;
                    videoTrackFlag = false;
                } else {
                    // Hosts keep their flags; non-hosts lose audio when the meeting is muted
                    // unless allowMic is 1, and lose video when the camera is disabled unless
                    // allowCamera is 1.
                    if (!isHost) {
                        JSONObject meetingInfo = meetingService.getMeetingInfo();
                        if (meetingInfo.optBoolean("muted") && memberInfo.optInt("allowMic") != 1) {
                            audioTrackFlag = false;
                        }

                        if (meetingInfo.optBoolean("disableCamera") && memberInfo.optInt("allowCamera") != 1) {
                            videoTrackFlag = false;
                        }
                    }
                }
                // Type 2 connections always get an audio track, created with audioTrackFlag, which
                // may be false.
                if (audioTrackFlag || connectionType == 2) {
                    trackId = "peerConnectionLocalAudioTrack_" + remoteUserId;
                    localAudioTrack = meetingService.getMediaCaptureImpl().createAudioTrack(trackId, audioTrackFlag);
                    mediaStream.addTrack(localAudioTrack);
                }
                if (connectionType == 2) {
                    // For type 2 the video comes from the VideoCapturer passed as extra; any other
                    // extra leaves the stream with no video track.
                    if (extra instanceof VideoCapturer) {
                        trackId = "peerConnectionScreenVideoTrack_" + remoteUserId;
                        localVideoTrack = meetingService.getMediaCaptureImpl().createVideoTrackWithScreenVideoCapturer(trackId, true, (VideoCapturer) extra);
                        mediaStream.addTrack(localVideoTrack);
                    }
                } else if (videoTrackFlag) {
                    trackId = "peerConnectionLocalVideoTrack_" + remoteUserId;
                    localVideoTrack = meetingService.getMediaCaptureImpl().createVideoTrack(trackId, true);
                    mediaStream.addTrack(localVideoTrack);
                }
            }
        }
    }

    /**
     * Issues the stats request whose callback continues the loop and, for "janus", a second legacy
     * stats request on the first local audio track to derive the speaking state.
     */
    private void requestStats(long startTime) {

        peerConnection.getStats((report) -> {
            PeerConnectionWrapper.this.onStatsReport(startTime, report);
        });

        if ("janus".equals(remoteUserId)) {
            // localMediaStream is set in startConnection before scheduleStats, so the loop can
            // rely on it here.
            if (localMediaStream.audioTracks != null && localMediaStream.audioTracks.size() > 0) {
                peerConnection.getStats(new StatsObserver() {
                    @Override
                    public void onComplete(StatsReport[] statsReports) {
                        boolean speaking = false;
                        if (statsReports == null) {
                            return;
                        }

                        for (StatsReport item : statsReports) {
                            for (StatsReport.Value value : item.values) {
                                // speaking state follows the local microphone input level
                                if (value != null && "audioInputLevel".equals(value.name)) {
                                    try {
                                        // A level above 1000 counts as speaking, so 1001 sets
                                        // speaking and 1000 clears it; a value that fails to parse
                                        // is logged and leaves the state unchanged.
                                        int audioLevel = Integer.valueOf(value.value);

                                        if (audioLevel > 1000) {
                                            speaking = true;
                                        } else {
                                            speaking = false;
                                        }
                                        PeerConnectionWrapper.this.meetingService.getMediaCaptureImpl().setSpaekingState(speaking);
                                    } catch (Exception e) {
                                        LogUtils.e(LOG_TAG, e);
                                    }
                                    // Only the first audioInputLevel value is used; the scan ends
                                    // there even if parsing failed.
                                    return;
                                }
                            }
                        }
                    }
                }, localMediaStream.audioTracks.get(0));
            }
        }
    }

    /**
     * Must run after connectionType and connectionExtra are set, since addLocalTracks reads both;
     * it also clears rtcMeOffer and closed for the new connection.
     */
    private void startConnection(String remoteUserId) {
        MeetingLog.i(LOG_TAG, "start peerConnection to " + remoteUserId);
        this.remoteUserId = remoteUserId;
        this.peerConnection = this.meetingService.getMediaCaptureImpl().getPeerConnectionFactory().createPeerConnection(this.meetingService.getRTCConfiguration(), peerConnectionObserver);
        localMediaStream = meetingService.getMediaCaptureImpl().createMediaStream("peerConnectionLocalMediaStream_" + remoteUserId);
        addLocalTracks(localMediaStream, connectionExtra);
        // The local stream is attached before any offer or answer is created, so the SDP carries
        // the chosen tracks.
        this.peerConnection.addStream(localMediaStream);
        rtcMeOffer = false;
        closed = false;
        scheduleStats();
    }

    /**
     * Called when a desktop connection connects: an active share sends a window active event,
     * otherwise the share material is sent later by its id. Missing keys, or no desktop info at
     * all, throw and are only logged.
     */
    private void notifyScreenShareActive(String remoteUserId) {
        try {
            if (localDesktopInfo.getBoolean("active")) {
                meetingService.sendWindowActiveEventToUI(localDesktopInfo);
            } else {
                String materialId = localDesktopInfo.getString("id");
                meetingService.sendShareMaterialEventDelay(materialId, localDesktopInfo);
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
    }

    /**
     * The runnable is built only once, so startTime stays at the first scheduling; later calls
     * just submit the same runnable again.
     */
    private void scheduleStats() {
        if (this.peerConnection == null) {
            return;
        }
        if(statsRunnable == null){
            // Passes this remote user id to the shared stats helper before the first report is
            // parsed.
            MeetingConnectionStatusHelper.INSTANCE.setCurrentUserName(remoteUserId);
            long start = System.currentTimeMillis();
            this.statsRunnable = () -> PeerConnectionWrapper.this.runStatsCheck(start);

        }

        ThreadPoolUtils.executeOnIo(statsRunnable);
    }

    public void addIceCandidate(IceCandidate iceCandidate) {
        this.peerConnection.addIceCandidate(iceCandidate);
    }

    /**
     * Safe to call more than once: after the first call peerConnection is null and this does
     * nothing.
     */
    public synchronized void close() {
        if (this.peerConnection != null) {
            MeetingLog.i(LOG_TAG, "peerConnection closing. - " + remoteUserId);
            closed = true;
            // Drops a pending reconnect so a CLOSED state triggered by this dispose does not queue
            // a new connection from the handler.
            messageHandler.removeMessages(MSG_RECONNECT);

            try {
                // Audio flags are cleared before dispose; a failure here is logged and does not
                // stop the dispose below.
                this.meetingService.setAudioTrackFlag(localMediaStream, false);
                if (remoteMediaStream != null) {
                    this.meetingService.setAudioTrackFlag(remoteMediaStream, false);
                    this.meetingService.removeMediaStream(remoteUserId);
                }
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }

            try {
                this.peerConnection.dispose();
                MeetingLog.i(LOG_TAG, "peerConnection closed. - " + remoteUserId);
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, "peerConnection close failed." + "-" + remoteUserId + "-" + e.toString());
            }

            // Cleared even if dispose threw, which also makes scheduleStats and runStatsCheck skip
            // this wrapper afterwards.
            this.peerConnection = null;
        }
    }

    /**
     * Answers with empty constraints. The answer is sent through signalling only after
     * setLocalDescription succeeds, and it goes to the remoteUserId argument, not the stored
     * field.
     */
    public void createAnswer(String remoteUserId) {
        MediaConstraints constraints = new MediaConstraints();
        this.peerConnection.createAnswer(new SdpObserver(this.remoteUserId) {
            @Override
            public void onCreateFailure(String s) {
                super.onCreateFailure(s);
                if (answerRetries > 0) {
                    --answerRetries;
                    // Retries with the same argument while the shared answer budget lasts; after
                    // that a failure is only logged.
                    PeerConnectionWrapper.this.createAnswer(remoteUserId);
                }
            }

            @Override
            public void onCreateSuccess(SessionDescription localDescription) {
                super.onCreateSuccess(localDescription);
                PeerConnectionWrapper.this.setLocalDescription(localDescription, new ICallback<String>() {
                    @Override
                    public void onSuccess(int responseCode, String success, String data) {
                        if (desktopMode) {
                            meetingService.getSignalImpl().sendDesktopLocalAnswer(remoteUserId, localDescription);
                        } else {
                            meetingService.getSignalImpl().sendAnswer(remoteUserId, localDescription);
                        }
                    }

                    @Override
                    public void onError(int errCode, String errMessage) {
                    }
                });
            }
        }, constraints);
    }

    /**
     * Offers to receive both audio and video; the offer is set locally, then sent to the
     * remoteUserId argument, but only outside desktop mode.
     */
    public void createOffer(String remoteUserId) {
        MediaConstraints constraints = this.defaultConstraints();
        this.peerConnection.createOffer(new SdpObserver(this.remoteUserId) {
            @Override
            public void onCreateFailure(String s) {
                super.onCreateFailure(s);
                if (offerRetries > 0) {
                    --offerRetries;
                    PeerConnectionWrapper.this.createOffer(remoteUserId);
                }
            }

            @Override
            public void onCreateSuccess(SessionDescription localDescription) {
                super.onCreateSuccess(localDescription);
                // Set as soon as the offer is created, before it is applied locally, so
                // shouldConnectMesh treats this side as the offerer even if setting the
                // description fails.
                rtcMeOffer = true;
                PeerConnectionWrapper.this.setLocalDescription(localDescription, new ICallback<String>() {

                    @Override
                    public void onError(int errCode, String errMessage) {
                        MeetingLog.e(LOG_TAG, "errCode=" + errCode + " errMessage=" + errMessage);
                    }

                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        if (!desktopMode) {
                            meetingService.getSignalImpl().sendOffer(remoteUserId, localDescription);
                        }
                    }
                });
            }
        }, constraints);

    }

    /**
     * Arms the 3000 ms fallback for MSG_START_CHECK, then stores type and extra before
     * startConnection, which needs them for track selection.
     */
    public void createPeerConnection(String remoteUserId, int connectType, Object extra) {
        messageHandler.sendEmptyMessageDelayed(MSG_START_CHECK, INITIAL_CHECK_DELAY_MS);
        this.connectionType = connectType;
        this.connectionExtra = extra;
        startConnection(remoteUserId);
    }

    /**
     * Desktop connections skip the fallback timer, so the next member is requested only when ICE
     * reaches CHECKING; type and extra keep their defaults.
     */
    public void createPeerConnectionForDesktopLocalShared(String remoteUserId) {
        this.desktopMode = true;
        this.startConnection(remoteUserId);
    }

    /**
     * Mandatory constraints asking the remote side for both audio and video, used by createOffer.
     */
    public MediaConstraints defaultConstraints() {
        final MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        return mediaConstraints;
    }

    public PeerConnection.IceConnectionState getConnectState() {
        return connectState;
    }

    /**
     * True only while the last reported ICE state is CONNECTED; any later state, such as
     * DISCONNECTED, makes it false again.
     */
    public boolean getConnectedSuccess() {
        if (connectState == PeerConnection.IceConnectionState.CONNECTED) {
            return true;
        }
        return false;
    }

    public int getConnectionType() {
        return this.connectionType;
    }

    public JSONObject getLocalDesktopInfo() {
        return localDesktopInfo;
    }

    public MediaStream getLocalMediaStream() {
        return localMediaStream;
    }

    public PeerConnection getPeerConnection() {
        return this.peerConnection;
    }

    public boolean getRtcMeOffer() {
        return this.rtcMeOffer;
    }

    /**
     * Applies a local description, retrying once per wrapper on failure; the listener gets SUCCESS
     * on success or ERROR with the failure text once retries are used up.
     */
    public void setLocalDescription(SessionDescription localDescription, ICallback<String> listener) {
        this.peerConnection.setLocalDescription(new SdpObserver(this.remoteUserId) {
            @Override
            public void onSetSuccess() {
                super.onSetSuccess();
                if (listener != null) {
                    listener.onSuccess(ICallback.RESULT.SUCCESS.ordinal(), "", null);
                }
            }

            @Override
            public void onSetFailure(String s) {
                super.onSetFailure(s);
                if (localDescRetries > 0) {
                    --localDescRetries;
                    // The retry reuses the same description and listener, so the caller gets
                    // exactly one callback in the end.
                    PeerConnectionWrapper.this.setLocalDescription(localDescription, listener);
                } else {
                    if (listener != null) {
                        listener.onError(ICallback.RESULT.ERROR.ordinal(), s);
                    }
                }
            }
        }, localDescription);
    }

    public void setLocalDesktopInfo(JSONObject ibj) {
        this.localDesktopInfo = ibj;
    }

    /**
     * Same retry and callback scheme as setLocalDescription, but with its own remoteDescRetries
     * budget.
     */
    public void setRemoteDescription(SessionDescription remoteDescription, ICallback<String> listener) {
        this.peerConnection.setRemoteDescription(new SdpObserver(this.remoteUserId) {
            @Override
            public void onSetSuccess() {
                super.onSetSuccess();
                if (listener != null) {
                    listener.onSuccess(ICallback.RESULT.SUCCESS.ordinal(), "", null);
                }
            }

            @Override
            public void onSetFailure(String s) {
                super.onSetFailure(s);
                if (remoteDescRetries > 0) {
                    --remoteDescRetries;
                    PeerConnectionWrapper.this.setRemoteDescription(remoteDescription, listener);
                } else {
                    if (listener != null) {
                        listener.onError(ICallback.RESULT.ERROR.ordinal(), s);
                    }
                }
            }
        }, remoteDescription);
    }


    /**
     * Base SDP observer that only logs each result tagged with the remote id; the anonymous
     * subclasses above call super first and then add retry or follow-up steps.
     */
    private static class SdpObserver implements org.webrtc.SdpObserver {
        private final String remoteId;

        public SdpObserver(String remoteId) {
            this.remoteId = remoteId;
        }

        @Override
        public void onCreateFailure(String paramString) {
            MeetingLog.i(LOG_TAG, paramString + " - " + remoteId);
        }

        @Override
        public void onCreateSuccess(SessionDescription paramSessionDescription) {
            // Logs the SDP type and length, not its contents.
            MeetingLog.i(LOG_TAG, "type:" + paramSessionDescription.type.toString() + " sdp length:" + paramSessionDescription.description.length() + " - " + remoteId);
        }

        @Override
        public void onSetFailure(String paramString) {
            MeetingLog.i(LOG_TAG, paramString + " - " + remoteId);
        }

        @Override
        public void onSetSuccess() {
            MeetingLog.i(LOG_TAG, " - " + remoteId);
        }
    }
}
