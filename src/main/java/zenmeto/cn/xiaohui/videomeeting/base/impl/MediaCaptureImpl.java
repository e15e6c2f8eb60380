/*
 * Manages the local side of a WebRTC meeting on Android. It builds one PeerConnectionFactory, a
 * local media stream and a disabled camera video track, and creates audio, camera and screen-share
 * tracks from shared sources. Open and close requests for audio, video and screen share first
 * check host status and the member and meeting JSON from the meeting service. They then run on
 * executor threads, which signal the new state, close or reconnect peer connections through the
 * meeting service and answer through callbacks. A main-looper Handler runs the UI-side work:
 * attaching the local preview to a container, a one-second loop that publishes speaking state, and
 * a delayed clear of the speaking flag. Camera capture and screen sharing refuse to start while
 * the other is active. dispose releases everything and nulls the fields.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;
import zenmeto.cn.xiaohui.videomeeting.base.util.ThreadUtils;
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.utils.VideoMeetingCameraResizeUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * Implements both the media-control interface and IDispose, so the owner must call dispose to stop
 * capture and free the native WebRTC objects held in the fields below.
 */
public final class MediaCaptureImpl implements IMediaCapture, IDispose {
    public static final String LOG_TAG = "xhmeeting";

    /**
     * Source of the context, of the member and meeting JSON that every permission and flag check
     * reads, and of all signalling and peer-connection calls.
     */
    private MeetingServiceImpl meetingService = null;
    private Context context = null;
    /**
     * Built once by the synchronized initializer and null again after dispose. createAudioTrack,
     * createVideoTrack and createMediaStream use it without a null check, so it must exist before
     * they run.
     */
    private PeerConnectionFactory peerConnectionFactory = null;
    /**
     * Created disabled together with the factory. It stays null when no front-facing camera is
     * found, so every use checks for null.
     */
    private VideoTrack localVideoTrack = null;
    private MediaStream localMediaStream = null;
    private VideoSource videoSource = null;
    private AudioSource audioSource = null;
    /**
     * Static, so every instance shares one EGL context for renderers, codecs and the texture
     * helper; dispose does not release it.
     */
    public static EglBase.Context sharedEglContext;
    public static EglBase sharedEglBase;
    /**
     * One capture thread and texture helper, shared by the camera capturer and the screen
     * capturer.
     */
    private SurfaceTextureHelper surfaceTextureHelper = null;
    private CameraVideoCapturer cameraCapturer = null;
    private ViewGroup cameraContainer = null;//本地摄像头容器
    /**
     * Defaults of 640x480 at 20 fps. The setters replace a value only when the new one is
     * positive.
     */
    private int captureWidth = 640, captureHeight = 480;
    private int captureFrameRate = 20;
    /**
     * Starts at the front camera because initCamera only opens a front-facing device. Flipped by
     * switchCamera and used to decide preview mirroring.
     */
    private int cameraId = CAMERA_FRONT;
    /**
     * cameraCapturing is true from the start of camera capture until it is stopped; the init flags
     * are the preset on/off choices read by openAudioAndVideoByPreset.
     */
    private boolean cameraCapturing = false, initAudioFlag = true, initVideoFlag = false;
    /**
     * Shared by the audio and video toggles, so an accepted audio toggle also throttles a video
     * toggle for the next 2.5 s, and the reverse.
     */
    private long lastSwitchTime = 0;
    private SurfaceViewRenderer localRenderer = null;//本地摄像头显示视频控件
    /**
     * speakerActive is the state last published to the meeting; speaking is the latest local
     * detection written by setSpaekingState and MSG_SET_SPEAKING.
     */
    private boolean speakerActive = false, speaking = false;
    /**
     * Counts polling ticks since the last publish; when it drops below zero, the unchanged state
     * is published again.
     */
    private int speakerCountdown = SPEAKER_HOLD_COUNT;
    /****以下为表示屏幕分享视频捕获相关*****/
    private boolean screenSharing = false;
    private boolean liveShareActive = false;//标识正在分享直播
    private VideoSource screenVideoSource = null;//屏幕分享
    private VideoCapturer screenCapturer = null;//屏幕分享
    public static final int CAMERA_FRONT = 0, CAMERA_BACK = 1;
    /**
     * Minimum gap in milliseconds between two accepted audio or video toggles.
     */
    private static final int FAST_SWITCH_INTERVAL_MS = 2500;
    private static final int SPEAKER_HOLD_COUNT = 5;//mic关闭后保留计数
    /**
     * Delay before a new preview container is attached. The video-state pipeline also uses it: 100
     * ms before applying the track state and 500 ms more before the UI update.
     */
    private static final int CONTAINER_ATTACH_DELAY_MS = 100;
    /**
     * The latest video-state Rx chain, kept so that dispose can cancel it if it is still running.
     */
    private Disposable pendingSubscription;
    /**
     * Bound to the main looper, so container setup, speaker polling ticks and the delayed speaking
     * clear all run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SET_CONTAINER:
                    // The container travels in msg.obj, as posted by
                    // setMyCameraCaptureViewContainer.
                    setupOverlayContainer((ViewGroup) msg.obj);
                    break;
                case MSG_CHECK_SPEAKER:
                    // Each tick publishes if needed and re-posts the next tick one second later.
                    checkingSpeakerVolume(true);
                    break;
                case MSG_SET_SPEAKING:
                    // arg1 is 0 for the delayed "stopped speaking" message, so this sets speaking
                    // to false.
                    speaking = msg.arg1 > 0;
                    break;
                default:break;
            }
        }
    };
    public static final int MSG_SET_SPEAKING = 3,MSG_CHECK_SPEAKER=2,MSG_SET_CONTAINER=4;
    /**
     * With flag true and a track present, initializes the renderer on first use (an untagged
     * renderer), connects the local track to it and tags the renderer with the track. With flag
     * false it only makes the container and renderer visible.
     */
    private void attachLocalRenderer(final ViewGroup cameraContainer,boolean flag) {
        if (flag && null != cameraContainer && null != localVideoTrack) {
            // Assumes the container holds a SurfaceViewRenderer with id videoRender; any other
            // view type throws ClassCastException, which attachRendererSafely catches.
            localRenderer = (SurfaceViewRenderer) cameraContainer.findViewById(R.id.videoRender);
            Object tag = localRenderer.getTag();
            if (null == tag) {
                // A null tag means this renderer was never initialized here. A tagged one is only
                // cleared, so the EGL setup is done once per renderer.
                initLocalRenderer(localRenderer,cameraContainer);
            } else {
                localRenderer.clearImage();
                LogUtils.i(LOG_TAG, "tag=" + tag);
            }
            localVideoTrack.setEnabled(true);
            localVideoTrack.addSink(localRenderer);
            // The tag lets dispose find the track and remove this sink again.
            localRenderer.setTag(localVideoTrack);
        }
        if(null != cameraContainer){
            cameraContainer.setVisibility(View.VISIBLE);
        }
        // When no track was attached yet, localRenderer may be null, so the renderer view is
        // looked up in the container to show it anyway.
        View renderer = null != localRenderer ? localRenderer
                : (null != cameraContainer ? cameraContainer.findViewById(R.id.videoRender) : null);
        if (null != renderer)
            renderer.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the shared EGL context on the calling thread, then builds the factory on an
     * executor. An early getPeerConnectionFactory call waits on the same lock instead of building
     * a second factory.
     */
    public MediaCaptureImpl(MeetingServiceImpl meetingService) {
        this.meetingService = meetingService;
        this.context = meetingService.getContext();
        getEglBaseContext();//预先生成EglBase.Context避免之后内存浪费
        ThreadUtils.runOnExecutor(() -> initPeerConnectionFactoryAsync());
    }

    @Override
    public void changeCaptureFormat(int width, int height, int frameRate) {
        // Acts only if at least one value differs. Non-positive values keep the current ones, e.g.
        // (0, 720, 15) from 640x480@20 gives 640x720@15, applied at once to an existing capturer.
        if(this.captureWidth != width
                || this.captureHeight != height
                || this.captureFrameRate != frameRate){
            if(width > 0)
                captureWidth = width;
            if(height > 0)
                captureHeight = height;
            if(frameRate > 0)
                captureFrameRate = frameRate;
            if (null != cameraCapturer)
                cameraCapturer.changeCaptureFormat(captureWidth, captureHeight, captureFrameRate);
        }
    }

    /**
     * With true, runs one polling tick and schedules the next one a second later. With false, it
     * cancels polling and publishes "not speaking" if speaking was last published. Both return
     * early for a missing member or an audience member.
     */
    public void checkingSpeakerVolume(boolean shoudCheck) {
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        if(null == memberInfo)
            return;
        if(memberInfo.optBoolean("audience"))
            return;
        if(!shoudCheck){
            handler.removeMessages(MSG_CHECK_SPEAKER);
            if(speakerActive && null != meetingService.getMeetingOperatorImpl()){
                meetingService.getMeetingOperatorImpl().setSpeakerStatus(false,null);
                //发送自身说话事件到用户界面
                sendSpeakEvent(false);
            }
            return;
        }

        // Without mic permission the method returns before re-posting, which ends the polling loop
        // until a new tick is posted.
        int allowMic = memberInfo.optInt("allowMic");
        if(allowMic != 1) {
            return;
        }

        try {
            // resend the state when it changes, and again once the countdown runs out
            if(speakerActive != speaking || speakerCountdown < 0){
                meetingService.getMeetingOperatorImpl().setSpeakerStatus(speaking,null);
                //发送自身说话事件到用户界面
                sendSpeakEvent(speaking);
                speakerActive = speaking;
                speakerCountdown = SPEAKER_HOLD_COUNT;
            }
            speakerCountdown--;
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG,e);
        }
        // Removing first keeps at most one pending tick, even when called while a tick is already
        // queued.
        handler.removeMessages(MSG_CHECK_SPEAKER);
        handler.sendEmptyMessageDelayed(MSG_CHECK_SPEAKER, 1000);
    }

    @Override
    public void closeScreenShare(final ICallback<String> callback) {
        try{
            if(screenSharing) {
                if (screenCapturer != null) {
                    screenCapturer.stopCapture();
                    screenCapturer.dispose();
                }
                if (screenVideoSource != null)
                    screenVideoSource.dispose();
                screenVideoSource = null;
                screenCapturer = null;
                screenSharing = false;
                meetingService.doCloseAllPeerConnection(false);
                meetingService.getShareMaterialImpl().popLastOpenedShareMaterial();
                meetingService.getShareMaterialImpl().setCurrentWindowActive(null);
                meetingService.getSignalImpl().sendControlSignalAndUpdateMeetingState("", null, String.valueOf(false));
            }
            meetingService.getShareMaterialImpl().sendScreenCloseLocal(callback);
        }catch (Exception e){
            LogUtils.e(LOG_TAG,e);
        }

    }

    /**
     * Builds the audio source once with the listed constraints; each call then creates a new track
     * with the given tag on that shared source, enabled or muted by flag.
     */
    public AudioTrack createAudioTrack(String tag,boolean flag) {
        if (null == audioSource) {
            MediaConstraints mediaConstraints = new MediaConstraints();
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("echoCancellation","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation" , "true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation2","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl2","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression2","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter","true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("volume","1.0"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("sampleRate","44100"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("sampleSize","8"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("latency","0.2"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("channelCount","1"));
            audioSource = peerConnectionFactory.createAudioSource(mediaConstraints);
            // These WebRTC audio utility switches select WebRTC's own echo cancelling, noise
            // suppression and gain control instead of the platform effects.
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        }
        AudioTrack audioTrack = peerConnectionFactory.createAudioTrack(tag, audioSource);
        audioTrack.setEnabled(flag);
        MeetingLog.i(LOG_TAG, "create audioTrack with tag=" + tag + ". track=" + audioTrack.toString());
        return audioTrack;
    }

    public MediaStream createMediaStream(String tag) {
        MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream(tag);
        MeetingLog.i(LOG_TAG, "create mediaStream with tag=" + tag + ". stream=" + mediaStream.toString());
        return mediaStream;
    }

    /**
     * On first use finds the front camera, creates the video source and connects the capturer to
     * it. It returns null when no front camera exists. Capture itself starts later, in
     * openVideoOnSubThread.
     */
    public VideoTrack createVideoTrack(String tag,boolean flag) {
        if (null == videoSource) {
            if (!initCamera(context.getApplicationContext())) {
                MeetingLog.d(LOG_TAG, "Failed to initialize Camera Device！");
                return null;
            }
            initSurfaceTextureHelper();
            // isScreencast is false for a camera capturer, so the source is set up for camera
            // content.
            videoSource = peerConnectionFactory.createVideoSource(cameraCapturer.isScreencast());
            cameraCapturer.initialize(
                    surfaceTextureHelper,
                    context.getApplicationContext(),
                    videoSource.getCapturerObserver());
        }
        VideoTrack videoTrack = peerConnectionFactory.createVideoTrack(tag, videoSource);
        videoTrack.setEnabled(flag);
        MeetingLog.i(LOG_TAG, "create videoTrack with tag=" + tag + ". track=" + videoTrack.toString());
        return videoTrack;
    }

    /**
     * Only the first call builds the screen source and starts the given capturer at the display's
     * pixel size and the current frame rate. Later calls reuse that source and ignore the capturer
     * passed in. The stored capturer is what closeScreenShare stops.
     */
    public VideoTrack createVideoTrackWithScreenVideoCapturer(String tag, boolean flag, VideoCapturer screenCapturer) {
        initSurfaceTextureHelper();
        if (null == this.screenVideoSource) {
            this.screenVideoSource = this.peerConnectionFactory.createVideoSource(screenCapturer.isScreencast());
            screenCapturer.initialize(
                    this.surfaceTextureHelper,
                    this.context.getApplicationContext(),
                    this.screenVideoSource.getCapturerObserver());
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            screenCapturer.startCapture(metrics.widthPixels, metrics.heightPixels, captureFrameRate);
            this.screenCapturer = screenCapturer;
        }
        VideoTrack destVideoTrack = peerConnectionFactory.createVideoTrack(tag, this.screenVideoSource);
        destVideoTrack.setEnabled(flag);
        MeetingLog.i(LOG_TAG, "create screen videoTrack with tag=" + tag + ". track=" + destVideoTrack.toString());
        return destVideoTrack;
    }

    @Override
    public void dispose() {
        // stop speaking check handler.
        checkingSpeakerVolume(false);

        // Passes a null callback because no caller waits for this close.
        if (screenSharing)
            this.closeScreenShare(null);
        if (localVideoTrack != null) {
            try {
                localVideoTrack.setEnabled(false);
            }catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
        // The camera is stopped only if it is capturing. stopCapture can throw
        // InterruptedException, which is logged so the remaining teardown still runs.
        if (cameraCapturing && null != cameraCapturer) {
            try {
                cameraCapturer.stopCapture();
            } catch (InterruptedException e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
        if (null != localRenderer){
            try {
                // Detaches the renderer from the track it was tagged with, so no frames are
                // delivered during release.
                Object tag = localRenderer.getTag();
                if (tag instanceof VideoTrack)
                    ((VideoTrack)tag).removeSink(localRenderer);
                MeetingContext meetingContext = MeetingContext.getInstanceOrNull();
                // During a meeting refresh the renderer and its views are kept and only the
                // refresh flag is reset. Otherwise the renderer is released and every child of its
                // parent is removed.
                if (!meetingContext.isRefreshMeeting()) {
                    localRenderer.release();
                    localRenderer.clearImage();
                    localRenderer.getHolder().removeCallback(localRenderer);
                    View parentView = (View) localRenderer.getParent();
                    if (null != parentView) {
                        ViewGroup decorView = (ViewGroup) parentView;
                        decorView.removeAllViews();
                    }
                }
                meetingContext.setRefreshMeeting(false);
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
        // The stream and capturer are disposed, and the pending Rx chain cancelled, before the
        // sources. The factory is disposed last because the sources were created from it.
        if (null != localMediaStream){
            try {
                localMediaStream.dispose();
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
        if (null != cameraCapturer){
            try {
                cameraCapturer.dispose();
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
        if (pendingSubscription != null && !pendingSubscription.isDisposed()) {
            pendingSubscription.dispose();
        }
        try {
            if (null != videoSource)
                videoSource.dispose();
            if (null != audioSource)
                audioSource.dispose();
            if (null != surfaceTextureHelper)
                surfaceTextureHelper.dispose();
            if (null != peerConnectionFactory)
                peerConnectionFactory.dispose();
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
        // After these resets getPeerConnectionFactory and the track creators build fresh objects
        // instead of reusing disposed ones.
        surfaceTextureHelper = null;
        videoSource = null;
        audioSource = null;
        localVideoTrack = null;
        localMediaStream = null;
        localRenderer = null;
        cameraCapturer = null;
        screenCapturer = null;
        peerConnectionFactory = null;
        cameraCapturing = false;
        pendingSubscription = null;
    }

    @Override
    public boolean getAudioAllowState() {
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        if(null != memberInfo)
            return memberInfo.optInt("allowMic") == 1;
        return false;
    }

    @Override
    public boolean getAudioFlag() {
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        if(null != memberInfo){
            return memberInfo.optBoolean("audioTrackFlag");
        }
        return false;
    }

    @Override
    public int getCameraId() {
        return cameraId;
    }

    /**
     * Lazily creates the static EglBase and caches its context; later calls return the same
     * context.
     */
    public EglBase.Context getEglBaseContext() {
        if (null == sharedEglContext) {
            if (null == sharedEglBase) {
                sharedEglBase = EglBase.create();
            }
            sharedEglContext = sharedEglBase.getEglBaseContext();
        }
        return sharedEglContext;
    }

    public boolean getInitAudioFlag() {
        return initAudioFlag;
    }

    public boolean getInitVideoFlag() {
        return initVideoFlag;
    }

    @Override
    public boolean getLiveShareStatus() {
        return liveShareActive;
    }

    public MediaStream getLocalMediaStream() {
        return localMediaStream;
    }

    /**
     * Builds the factory when it is missing; since the initializer is synchronized, a caller that
     * arrives while the background build runs waits for it.
     */
    public PeerConnectionFactory getPeerConnectionFactory() {
        if (null == peerConnectionFactory) {
            initPeerConnectionFactory(context.getApplicationContext());
        }
        return peerConnectionFactory;
    }

    @Override
    public boolean getScreenShareStatus() {
        return screenSharing;
    }

    @Override
    public boolean getVideoAllowState() {
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        if(null != memberInfo){
            return memberInfo.optInt("allowCamera") == 1;
        }
        return false;
    }

    @Override
    public boolean getVideoFlag() {
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        if(null != memberInfo){
            return memberInfo.optBoolean("videoTrackFlag");
        }
        return false;
    }

    @Override
    public void initAudioVideoFlag(boolean audio, boolean video) {
        initAudioFlag = audio;
        initVideoFlag = video;
    }

    /**
     * Uses the Camera1 API and picks the first front-facing device; with none, the capturer stays
     * null and false is returned. No back camera is opened here.
     */
    public boolean initCamera(Context context) {
        if (null == cameraCapturer) {
            CameraEnumerator cameraEnumerator = new Camera1Enumerator();
            String[] deviceNames = cameraEnumerator.getDeviceNames();
            for (String deviceName : deviceNames) {
                if (cameraEnumerator.isFrontFacing(deviceName)) {
                    cameraCapturer = cameraEnumerator.createCapturer(deviceName, new MediaCaptureEventHandler());
                    MeetingLog.d(LOG_TAG, "created camera video capture deviceName=" + deviceName);
                    break;
                }
            }
        }
        return null != cameraCapturer;
    }

    /**
     * Initializes the renderer with the shared EGL context. On each resolution change it resizes
     * the preview to the frame and mirrors it only for the front camera. setFpsReduction caps
     * rendering at 20 fps.
     */
    private void initLocalRenderer(SurfaceViewRenderer renderer,ViewGroup cameraContainer) {
        try {
            RendererCommon.RendererEvents rendererEvents = new RendererCommon.RendererEvents() {
                @Override
                public void onFirstFrameRendered() {
                    renderer.postInvalidate();
                    LogUtils.i(LOG_TAG,"LocalCameraRenderView onFirstFrameRendered...");
                }
                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    LogUtils.i(LOG_TAG,"LocalCameraRenderView onFrameResolutionChanged...width"+videoWidth+" height "+videoHeight);
                    VideoMeetingCameraResizeUtils.setCameraSize(videoWidth, videoHeight, rotation, renderer, cameraContainer);
                    //前置摄像头镜像显示.
                    renderer.setMirror(cameraId == CAMERA_FRONT);
                }
            };
            renderer.init(getEglBaseContext(),rendererEvents);
            renderer.setFpsReduction(20.0f);
            renderer.setEnableHardwareScaler(true);
        }catch (Exception e){
            LogUtils.e(LOG_TAG,e);
        }
    }

    /**
     * Synchronized with a null check, so the constructor's background call and any direct call
     * build the factory only once. The local stream and disabled video track are created under the
     * same lock, so the stream exists whenever the factory does.
     */
    private synchronized void initPeerConnectionFactory(Context context) {
        if (null == peerConnectionFactory) {
            AudioDeviceModule adm = JavaAudioDeviceModule.builder(context).createAudioDeviceModule();

            // Hardware-capable encoders sharing the EGL context, with the two extra options (Intel
            // VP8, H.264 High profile) switched on.
            DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(
                    getEglBaseContext(), true, true);
            DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(getEglBaseContext());
            SoftwareVideoDecoderFactory defaultVideoDecoderFactoryV2 = new SoftwareVideoDecoderFactory();

            PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions
                    .builder(context).createInitializationOptions();
            PeerConnectionFactory.initialize(initializationOptions);
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();

            // Decoding uses the software decoder factory given here.
            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setVideoEncoderFactory(defaultVideoEncoderFactory)
                    .setVideoDecoderFactory(defaultVideoDecoderFactoryV2)
                    .setAudioDeviceModule(adm)
                    .setOptions(options)
                    .createPeerConnectionFactory();
            // Releases this method's handle on the audio module once the factory has been built
            // with it.
            adm.release();
            localMediaStream = createMediaStream("localMediaStream");
            localVideoTrack = createVideoTrack("localVideoTrack",false);
            if(null != localVideoTrack){
                // The stream gets a video track only when a front camera exists; otherwise it
                // stays without video.
                localMediaStream.addTrack(localVideoTrack);
            }
        }
    }

    private void initPeerConnectionFactoryAsync() {
        initPeerConnectionFactory(context.getApplicationContext());
    }

    /**
     * Creates the capture thread and helper once; both capturers reuse it.
     */
    private void initSurfaceTextureHelper() {
        if (null == surfaceTextureHelper) {
            surfaceTextureHelper = SurfaceTextureHelper.create("surfaceTextureCaptureThread", getEglBaseContext());
        }
    }

    private void prepareAudioOpen(final boolean on, final boolean reconnect, final ICallback<String> callback) {
        // For audience members the request is dropped and the callback is never called.
        if(!meetingService.getAudienceIdentity()) {
            this.setInitAudioFlag(on);
            this.openAudioOnSubThread(on, reconnect, callback);
        }
    }

    private void openScreenShareTask(final VideoCapturer screenCapturer, final ICallback<String> callback) {
        this.openLocalScreenShareOnSubThread(screenCapturer, callback);
    }

    private void prepareVideoOpen(final boolean on, final boolean reconnect, final ICallback<String> callback) {
        // Same audience rule as for audio: no state change and no callback.
        if(!meetingService.getAudienceIdentity()) {
            this.setInitVideoFlag(on);
            this.openVideoOnSubThread(on, reconnect, callback);
        }
    }

    /**
     * 控制信号发到会议，更改本人信号跟成员列表状态，把状态发到上层，更新自身的媒体信号流.
     */
    private void notifyVideoStateChanged(boolean state, ObservableEmitter e) throws Exception {
        meetingService.getSignalImpl().sendControlSignalAndUpdateMeetingState("", null, String.valueOf(state));
        meetingService.updateLocalAudioAndVideoState("", String.valueOf(state));
        // Emits exactly one value and completes, so the delayed steps of the chain in
        // openVideoOnSubThread run once per request.
        e.onNext(state);
        e.onComplete();
    }

    private void applyLocalVideoTrackEnabled(boolean reconnect, Boolean state) throws Exception {
        // Turning video off closes the peer connections (the screen-sharing flag is passed along).
        // Turning it on reconnects only when asked. The track is enabled or disabled after that.
        if (!state) {
            meetingService.doCloseAllPeerConnection(screenSharing);
        } else if (reconnect) {
            meetingService.reconnectPeerConnection(1, 1, null);
        }
        if (null != localVideoTrack)
            localVideoTrack.setEnabled(state);
    }

    private void onVideoStateApplied(boolean state, Boolean b) throws Exception {
        // Uses the requested state, not the emitted value, to decide whether the preview attaches
        // the track. The user's own video tile is then rendered again.
        if (null != this.cameraContainer) {
            attachRendererOnMainThread(cameraContainer,state);
        }

        meetingService.renderMemberVideo(meetingService.getUserName());
    }

    private void attachRendererOnMainThread(final ViewGroup cameraContainer,boolean flag) {
        // View work must run on the UI thread, so calls from worker threads are posted to it.
        if (meetingService.isMainThread()) {
            attachRendererSafely(cameraContainer,flag);
        } else {
            meetingService.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    attachRendererSafely(cameraContainer,flag);
                }
            });
        }
    }

    private void attachRendererSafely(ViewGroup cameraContainer,boolean flag) {
        try {
            // Catches Error as well, so a preview problem such as a wrong view type is logged
            // instead of crashing the caller.
            attachLocalRenderer(cameraContainer,flag);
        } catch (Exception | Error e) {
            LogUtils.e("xhmeeting", e);
        }
    }

    private void sendSpeakEvent(boolean speaking) {
        try {
            // Sends {"from": own user name, "stop": !speaking} to the UI as a "speak" event.
            JSONObject info = new JSONObject();
            info.put("from", meetingService.getUserName());
            info.put("stop",!speaking);
            meetingService.sendCommonEventToUI(info,"speak");
        } catch (Exception e){
            MeetingLog.e(LOG_TAG,e);
        }
    }

    private void sleepQuietly(int delayMs) {
        try {
            Thread.sleep(delayMs);
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
    }

    /**
     * Applies the preset flags when joining. Member info, and meeting info for non-hosts, must
     * already exist because they are used without null checks. Audience members get both flags
     * off. A non-host in a muted or camera-disabled meeting loses the matching flag. For example,
     * a non-host with allowMic 1 in a muted meeting does not open audio, gets audioTrackFlag false
     * and signals audio "false".
     */
    public void openAudioAndVideoByPreset(){
        if(null == peerConnectionFactory)
            initPeerConnectionFactory(context.getApplicationContext());
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        boolean isHost = memberInfo.optBoolean("host");
        int allowMic = memberInfo.optInt("allowMic");
        boolean isAudience = meetingService.getAudienceIdentity();
        if(isAudience){
            initAudioFlag = false;
            initVideoFlag = false;
        }else{
            if(!isHost){
                JSONObject meetingInfo = meetingService.getMeetingInfo();
                if (meetingInfo.optBoolean("muted"))
                    initAudioFlag = false;
                if (meetingInfo.optBoolean("disableCamera"))
                    initVideoFlag = false;
            }
        }
        // Without host status or permission nothing is opened or written for audio, but the final
        // signal still carries the flag.
        if(isHost || allowMic == 1){
            if(initAudioFlag) {
                this.openAudio(true, false, null);
            }else {
                try {
                    memberInfo.put("audioTrackFlag",false);
                }catch (Exception e){
                    MeetingLog.e(LOG_TAG,e);
                }
            }
        }
        int allowCamera = memberInfo.optInt("allowCamera");
        if(isHost || allowCamera == 1){
            if(initVideoFlag){
                this.openVideo(true, false, null);
            }else {
                try {
                    memberInfo.put("videoTrackFlag",false);
                }catch (Exception e){
                    MeetingLog.e(LOG_TAG,e);
                }
            }
        }
        if(!isAudience)
            meetingService.getSignalImpl().sendControlSignalAndUpdateMeetingState("", String.valueOf(initAudioFlag), String.valueOf(initVideoFlag));
    }

    /**
     * Runs on the calling worker thread. It signals the new audio state and stores it locally,
     * then waits 75 ms before touching connections. Turning audio off closes them; turning it on
     * with reconnect rebuilds them with the screen capturer while sharing, otherwise with the
     * camera arguments. The callback always gets success.
     */
    public void openAudioOnSubThread(boolean audio, boolean reconnect, final ICallback<String> callback){
        // stop speaking check handler.
        if(!audio)
            checkingSpeakerVolume(false);
        meetingService.getSignalImpl().sendControlSignalAndUpdateMeetingState("", String.valueOf(audio), null);
        meetingService.updateLocalAudioAndVideoState(String.valueOf(audio),"");
        sleepQuietly(75);
        if (!audio) {
            meetingService.doCloseAllPeerConnection(screenSharing);
        } else if (reconnect) {
            if(screenSharing)
                meetingService.reconnectPeerConnection(0, 2, screenCapturer);
            else {
                meetingService.reconnectPeerConnection(0, 1, null);
            }
        }
        if (null != callback)
            callback.onSuccess(0, "", "success");
    }

    /**
     * Signals video on to the meeting, then asks the share material to start a local screen share.
     * Only a result code of 0 queues the "janus" connection with the capturer and marks sharing as
     * active; the caller's callback gets the result either way.
     */
    public void openLocalScreenShareOnSubThread(VideoCapturer screenCapturer,final ICallback<String> callback){
        final ICallback<String> shareCallback = new ICallback<String>() {
            @Override
            public void onError(int code, String errMsg) {
                if(null != callback)
                    callback.onError(code,errMsg);
            }

            @Override
            public void onSuccess(int code, String successMsg, String data) {
                if(code==0) {
                    //本地显示屏幕分享入口
                    meetingService.putConnectMemberToQueue("janus", 2, screenCapturer);
                    screenSharing = true;
                }
                if(null != callback)
                    callback.onSuccess(code,successMsg,data);
            }
        };
        //本人音视频信号发到会议，更新情况.
        meetingService.getSignalImpl().sendControlSignalAndUpdateMeetingState("", null, String.valueOf(true));
        meetingService.getShareMaterialImpl().sendScreenShareLocal(shareCallback);
    }

    /**
     * Here code 1 means success and 0 means failure, the reverse of the callback codes below.
     * Capture starts only when it is not running and stops only when it is, so repeated calls do
     * not restart the camera.
     */
    private void openVideoOnSubThread(boolean video, boolean reconnect, final ICallback<String> callback){
        int code = 1;
        String errorMsg = "";
        try{
            if (video) {
                if(!cameraCapturing && null != cameraCapturer)
                    cameraCapturer.startCapture(captureWidth,captureHeight,captureFrameRate);
                // Set even when no capturer exists, which makes screen sharing refuse to start
                // while video is marked on.
                cameraCapturing = true;
                meetingService.addMyselfVideoStream(localMediaStream);
            } else {
                //关闭照相机状态
                if(cameraCapturing && null != cameraCapturer)
                    cameraCapturer.stopCapture();
                cameraCapturing = false;
                meetingService.removeMyselfVideoStream();
            }
        }catch (Exception e){
            code = 0;
            errorMsg = e.toString();
            MeetingLog.e(LOG_TAG,e);
        }
        if(code != 0){
            // notifyVideoStateChanged runs on this worker thread when the chain is subscribed.
            // delay without a scheduler emits on RxJava's computation scheduler, so the track and
            // connection change runs there after about 100 ms. The UI update runs on the main
            // thread about 500 ms later.
            pendingSubscription = Observable.create((ObservableOnSubscribe<Boolean>) e ->
                        notifyVideoStateChanged(video, e))
                    .observeOn(Schedulers.io())
                    .delay(CONTAINER_ATTACH_DELAY_MS, TimeUnit.MILLISECONDS)
                    .doOnNext(enabled -> this.applyLocalVideoTrackEnabled(reconnect, enabled))
                    .delay(5*CONTAINER_ATTACH_DELAY_MS, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> this.onVideoStateApplied(video, state));
        }
        if(null != callback){
            // Reports before the delayed chain has run, so success here means capture was started
            // or stopped, not that the UI was updated.
            if(code != 0) callback.onSuccess(0, "", "success");
            else callback.onError(-1, errorMsg);
        }
    }

    public void setInitAudioFlag(boolean flag) {
        initAudioFlag = flag;
    }

    public void setInitVideoFlag(boolean flag) {
        initVideoFlag = flag;
    }

    @Override
    public void setLiveShareStatus(boolean flag) {
        liveShareActive = flag;
    }

    private void setupOverlayContainer(ViewGroup cameraContainer) {
        // For the app's own render view, the preview surface is moved above the window so it is
        // not hidden behind other video surfaces. The preview then attaches only if video is
        // currently on.
        if(cameraContainer instanceof VideoRenderView){
            ((VideoRenderView)cameraContainer).videoRender.setZOrderOnTop(true);
            ((VideoRenderView)cameraContainer).videoRender.setZOrderMediaOverlay(true);
        }
        attachRendererOnMainThread(cameraContainer,getVideoFlag());
    }

    @Override
    public void setMyCameraCaptureViewContainer(ViewGroup cameraContainer) {
        // A null container is ignored. Each call posts its own delayed attach, 100 ms later, on
        // the main thread.
        if (null != cameraContainer) {
            this.cameraContainer = cameraContainer;
            //重新挂载视频控件
            Message msg = Message.obtain();
            msg.what = MSG_SET_CONTAINER;
            msg.obj = cameraContainer;
            handler.sendMessageDelayed(msg, CONTAINER_ATTACH_DELAY_MS);
        }
    }

    public void setSpaekingState(boolean speaking) {
        // Debounces the end of speech: true takes effect at once and cancels a pending clear,
        // while false clears the flag one second later only if no clear is already pending. For
        // example, false at 0 s and true at 0.5 s leaves speaking true throughout.
        if(speaking) {
            handler.removeMessages(MSG_SET_SPEAKING);
            this.speaking = speaking;
        }else{
            if(!handler.hasMessages(MSG_SET_SPEAKING)) {
                Message msg = Message.obtain();
                msg.what = MSG_SET_SPEAKING;
                msg.arg1 = speaking ? 1 : 0;
                handler.sendMessageDelayed(msg, 1000);
            }
        }
    }

    @Override
    public void setCameraId(int cameraId,ICallback<String> callback) {
        // Acts only for a valid id that differs from the current one; otherwise nothing happens
        // and the callback is not called.
        if ((cameraId == MediaCaptureImpl.CAMERA_FRONT || cameraId == MediaCaptureImpl.CAMERA_BACK)
                && this.cameraId != cameraId) {
            switchCamera(callback);
        }
    }

    @Override
    public void startCapture(int width, int height, int frameRate, ICallback<String> callback) {
        // Positive values replace the format, but they only take effect when capture starts; a
        // camera that is already capturing is not restarted.
        if (width > 0) {
            captureWidth = width;
        }
        if (height > 0) {
            captureHeight = height;
        }
        if (frameRate > 0) {
            captureFrameRate = frameRate;
        }
        startCapture(callback);
    }

    @Override
    public void stopCapture(ICallback<String> callback) {
        // Only while the camera captures: closing again would publish "video off" again, and the
        // screen answers that event with this call.
        if (cameraCapturing) openVideo(false, callback);
    }

    @Override
    public void switchAudioFlag(final ICallback<String> callback) {
        long currentTime = System.currentTimeMillis();
        MeetingLog.i(LOG_TAG, "switchAudioFlag() called："+currentTime);
        boolean state = getAudioFlag();
        if(!meetingService.isHost() && !state && !getAudioAllowState()){
            EventBus.getDefault().post(new MessageEvent(1,context.getString(R.string.meeting_prohibit_audio)));
            return;
        }
        if (currentTime - lastSwitchTime < FAST_SWITCH_INTERVAL_MS) {
            String message = context.getString(state?R.string.meeting_fast_open_audio:R.string.meeting_fast_close_audio);
            EventBus.getDefault().post(new MessageEvent(1,message));
        } else {
            lastSwitchTime = currentTime;
            // Through the two-argument openAudio, turning on also reconnects and turning off
            // closes the connections.
            openAudio(!state, callback);
        }
    }

    @Override
    public void switchCamera(final ICallback<String> callback) {
        this.cameraId = (this.cameraId == MediaCaptureImpl.CAMERA_FRONT)?
                MediaCaptureImpl.CAMERA_BACK:MediaCaptureImpl.CAMERA_FRONT;
        if (null != cameraCapturer)
            cameraCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    MeetingLog.i(LOG_TAG, "camera switch done.");
                    if (null != callback)
                        callback.onSuccess(0, "", String.valueOf(isFrontCamera));
                    if (null != localRenderer)
                        localRenderer.setMirror(cameraId == CAMERA_FRONT);
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    MeetingLog.i(LOG_TAG, "camera switch error:" + errorDescription);
                    cameraId = (cameraId == MediaCaptureImpl.CAMERA_FRONT)?
                            MediaCaptureImpl.CAMERA_BACK:MediaCaptureImpl.CAMERA_FRONT;
                    if (null != callback)
                        callback.onSuccess(-1, errorDescription, "");
                }
            });
    }

    @Override
    public void switchVideoFlag(final ICallback<String> callback) {
        long currentTime = System.currentTimeMillis();
        MeetingLog.i(LOG_TAG, "switchVideoFlag() called："+currentTime);
        boolean state = getVideoFlag();
        if(!meetingService.isHost() && !state && !getVideoAllowState()){
            EventBus.getDefault().post(new MessageEvent(1,context.getString(R.string.meeting_prohibit_video)));
            return;
        }
        if (currentTime - lastSwitchTime < FAST_SWITCH_INTERVAL_MS) {
            String message = context.getString(state?R.string.meeting_fast_open_video:R.string.meeting_fast_close_video);
            EventBus.getDefault().post(new MessageEvent(1,message));
        } else {
            lastSwitchTime = currentTime;
            openVideo(!state, callback);
        }
    }

    @Override
    public void startCapture(ICallback<String> callback) {
        openVideo(true, callback);
    }

    /**************************************************************************
     * Camera event handler, when open camera Error/Disconnected/Closed/Freezed
     */
    private class MediaCaptureEventHandler implements CameraVideoCapturer.CameraEventsHandler {
        @Override
        public void onCameraError(String s) {
            MeetingLog.e(LOG_TAG, "onCameraError s=" + s);
        }

        @Override
        public void onCameraDisconnected() {
            MeetingLog.d(LOG_TAG, "onCameraDisconnected");
        }

        @Override
        public void onCameraFreezed(String s) {
            MeetingLog.d(LOG_TAG, "onCameraFreezed s=" + s);
        }

        @Override
        public void onCameraOpening(String s) {
            MeetingLog.d(LOG_TAG, "onCameraOpening s=" + s);
        }

        @Override
        public void onFirstFrameAvailable() {
            MeetingLog.d(LOG_TAG, "onFirstFrameAvailable");
        }

        @Override
        public void onCameraClosed() {
            MeetingLog.d(LOG_TAG, "onCameraClosed");
        }
    }

    public void openAudio(final boolean audio, final boolean reconnect, final ICallback<String> callback) {
        // A non-host turning audio on in a muted meeting needs allowMic equal to 1. Otherwise the
        // call returns with no callback. Turning audio off is never blocked here.
        JSONObject meetingInfo = meetingService.getMeetingInfo();
        if (audio && !meetingService.isHost() && null != meetingInfo)
            if(meetingInfo.optBoolean("muted")){
                JSONObject memberInfo = meetingService.getMyselfMemberInfo();
                if(null != memberInfo && memberInfo.optInt("allowMic") != 1)
                    return;
            }
        ThreadUtils.runOnExecutor(() -> prepareAudioOpen(audio, reconnect, callback));
    }

    public void openVideo(final boolean video, final boolean reconnect, final ICallback<String> callback) {
        // Same rule for the camera with disableCamera and allowCamera. While a screen is being
        // shared, turning video on or off is refused with an error callback.
        JSONObject meetingInfo = meetingService.getMeetingInfo();
        if (video && !meetingService.isHost() && null != meetingInfo)
            if(meetingInfo.optBoolean("disableCamera")){
                JSONObject memberInfo = meetingService.getMyselfMemberInfo();
                if(null != memberInfo && memberInfo.optInt("allowCamera") != 1)
                    return;
            }
        if (screenSharing){
            if(null != callback)
                callback.onError(-1, "Cann't open camera and screen share at same time.");
            return;
        }
        ThreadUtils.runOnExecutor(() -> prepareVideoOpen(video, reconnect, callback));
    }

    public void openScreenShare(VideoCapturer screenCapturer, final ICallback<String> callback) {
        // Refused while the camera captures or for non-hosts, each with an error callback. When
        // sharing is already active the call does nothing and the callback is not called.
        if (cameraCapturing){
            if(null != callback)
                callback.onError(-1, "Cann't open camera and screen share at same time.");
            return;
        }
        JSONObject memberInfo = meetingService.getMyselfMemberInfo();
        boolean isHost =  null != memberInfo && memberInfo.optBoolean("host");
        if (!isHost){
            if(null != callback)
                callback.onError(-1, "Only the host has operation authority.");
            return;
        }
        if(!screenSharing)
            ThreadPoolUtils.executeOnIo(() -> openScreenShareTask(screenCapturer, callback));
    }

    @Override
    public void openAudio(boolean audio, ICallback<String> callback) {
        // The reconnect argument equals the requested state, so turning on rebuilds the
        // connections and turning off closes them.
        openAudio(audio, audio, callback);
    }

    @Override
    public void openVideo(boolean video, ICallback<String> callback) {
        // Same pairing as openAudio: turning video on reconnects, and turning it off closes the
        // connections.
        openVideo(video, video, callback);
    }

    @Override
    public void openScreenShare(Intent data, ICallback<String> callback) {
        if (null != data)
            openScreenShare(new ScreenCapturerAndroid(data, new MediaProjectionCallback(callback)), callback);
    }

}
