/*
 * Owns the local WebRTC media pipeline: one EGL context, one peer connection factory, a front
 * camera capturer with its video source, and a shared audio source. The constructor creates the
 * EGL context first and then the factory. Creating the factory also builds the local video track,
 * so the capturer is set up during construction. Tracks and streams handed to callers come from
 * the same factory, and the audio and video sources are created once and reused for every later
 * track. Subclasses start and stop capture, render the local track into a container's videoRender
 * view, and call dispose to tear everything down in order.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.media;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import zenmeto.cn.xhwebrtclib.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback;
import zenmeto.cn.xiaohui.xhwebrtclib.widget.XhSurfaceViewRenderer;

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
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class BaseMediaManager {
    private static final String logTag = "VideoCall>>BaseMediaManager";

    /**
     * Created lazily by createFrontCameraCapturer. It stays null when no front-facing camera
     * exists, and then video track creation returns null.
     */
    private CameraVideoCapturer cameraCapturer = null;
    /**
     * Changed only through setCameraOpenState. startLocalCapture starts the camera only while this
     * is false, and stopCapture stops it only while it is true, so callers have to keep it in step
     * with the camera.
     */
    private boolean cameraOpenState = false;

    private PeerConnectionFactory peerConnectionFactory = null;
    private EglBase eglBase = null;
    /**
     * Shared by the codec factories, the camera texture helper and every renderer init. It has to
     * outlive all of them, which is why dispose releases eglBase last.
     */
    private EglBase.Context eglBaseContext = null;
    private SurfaceTextureHelper surfaceTextureHelper = null;

    /**
     * The track built when the factory is created. Local rendering needs it to be non-null, and
     * setLocalVideoTrackEnabled drops it.
     */
    private VideoTrack localVideoTrack = null;
    private AudioSource audioSource = null;
    private VideoSource videoSource = null;
    private Context context;
    /**
     * Cached after the first lookup so later renderLocalView calls skip initialisation;
     * releaseLocalRenderer clears it.
     */
    private XhSurfaceViewRenderer localRenderer = null;

    private ViewGroup captureContainer = null;
    /**
     * Defaults kept until setCaptureFormat receives positive values; startLocalCapture uses its
     * own arguments instead of these.
     */
    private int captureWidth = 640;
    private int captureHeight = 480;
    private int captureFps = 16;
    /**
     * Either 0 or 1, toggled by switchCamera. The local preview is mirrored while it is 0, which
     * matches the front camera chosen at start.
     */
    private int cameraId = 0;

    /**
     * The EGL context must exist before the factory, because the encoder and decoder factories and
     * the camera texture helper are all built from eglBaseContext.
     */
    public BaseMediaManager(Context context,boolean videoEnabled) {
        this.context = context;
        eglBase = EglBase.create();
        eglBaseContext = eglBase.getEglBaseContext();
        createPeerConnectionFactory(context.getApplicationContext(),videoEnabled);
    }

    /**
     * Uses the Camera1 API and takes the first front-facing device in enumeration order. An
     * existing capturer is kept, so repeated calls never create a second one. Returns false when
     * the device has no front camera.
     */
    private boolean createFrontCameraCapturer() {
        if (cameraCapturer == null) {
            CameraEnumerator enumerator = new Camera1Enumerator();
            final String[] deviceNames = enumerator.getDeviceNames();
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    cameraCapturer = enumerator.createCapturer(deviceName, new MediaCaptureEventHandler());
                    LogUtils.d(logTag, "created camera video capture deviceName=" + deviceName);
                    break;
                }
            }
        }
        return cameraCapturer != null;
    }

    private void renderLocalViewOnUi(ViewGroup bigView,boolean localVideoEnabled){
        renderToLocalView(bigView,localVideoEnabled);
    }

    private void disposeAudioSource() {
        if (audioSource != null) {
            audioSource.dispose();
        }
        audioSource = null;
    }

    /**
     * The capturer is disposed before the texture helper whose thread carries its frames. A
     * failure while disposing the capturer is only logged, so the helper is still freed.
     */
    private void disposeCameraCapturer() {
        if (cameraCapturer != null) {
            try {
                cameraCapturer.dispose();
            } catch (Exception e) {
                LogUtils.e(logTag, e.toString());
            }
        }
        cameraCapturer = null;
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
        }
        surfaceTextureHelper = null;
    }

    private void releaseLocalRenderer() {
        if (localRenderer != null) {
            try {
                // Clearing the tag matters: renderToLocalView only initialises a renderer whose
                // tag is null, so a stale tag would stop a later session from setting up the same
                // view.
                localRenderer.setTag(null);
                localRenderer.release();
            } catch (Exception e) {
                LogUtils.e(logTag, e.toString());
            }
        }
        localRenderer = null;
    }

    private void disposePeerConnectionFactory() {
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
        }
        peerConnectionFactory = null;
    }

    private void disposeVideoSource() {
        if (videoSource != null) {
            videoSource.dispose();
        }
        videoSource = null;
    }

    /**
     * Does nothing when local video is disabled or there is no local track. The renderer is looked
     * up once. Its tag holds the track already sunk into it, so a view that is already wired is
     * left as it is and the case is only logged. An init error is logged, and the view is still
     * made visible.
     */
    private void renderToLocalView(ViewGroup bigView,boolean localVideoEnabled) {
        if(!localVideoEnabled || localVideoTrack ==null){
            return;
        }
        if (localRenderer == null) {
            localRenderer = bigView.findViewById(R.id.videoRender);
            Object tag = localRenderer.getTag();
            try {
                if (tag == null) {
                    localRenderer.init(eglBaseContext, null);
                    localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    // Mirroring starts on because the capturer opened the front camera;
                    // switchCamera updates it later.
                    localRenderer.setMirror(true);
                    localRenderer.setEnableHardwareScaler(true);
                    localVideoTrack.addSink(localRenderer);
                    localRenderer.setTag(localVideoTrack);
                } else {
                    LogUtils.w(logTag, "renderToLocalView tag=" + tag);
                }
            } catch (Exception e) {
                LogUtils.e(logTag, "renderToLocalView error:" + e.toString());
            }
        }
        bigView.setVisibility(View.VISIBLE);
        localRenderer.setVisibility(View.VISIBLE);
    }

    /**
     * A non-positive value leaves the matching field unchanged. For example, (0, 720, 30) keeps
     * width 640 and sets height 720 and fps 30.
     */
    private void setCaptureFormat(int width, int height, int fps) {
        if (width > 0) {
            this.captureWidth = width;
        }
        if (height > 0) {
            this.captureHeight = height;
        }
        if (fps > 0) {
            this.captureFps = fps;
        }
    }

    /**
     * Returns early when all three values equal the stored ones. Otherwise it stores only the
     * positive values, but the running capturer receives the arguments exactly as given.
     */
    protected void changeCaptureFormat(int width, int height, int fps) {
        if (this.captureWidth == width && this.captureHeight == height && this.captureFps == fps) {
            return;
        }
        setCaptureFormat(width, height, fps);
        if (cameraCapturer != null) {
            cameraCapturer.changeCaptureFormat(width, height, fps);
        }
    }

    /**
     * The audio source and its constraint set are built only on the first call, and every later
     * track shares that source. The WebRtcAudioUtils flags are also set only then. The method
     * needs the factory, so it depends on dispose not having run.
     */
    public AudioTrack createAudioTrack(String id,boolean localAudioTrackEnable) {
        if (audioSource == null) {
            MediaConstraints audioConstraints = new MediaConstraints();
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("echoCancellation", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation2", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl2", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression2", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("volume", "1.0"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("sampleRate", "8000"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("sampleSize", "8"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("latency", "0.4"));
            //设置单声道
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("channelCount", "1"));
            audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
            WebRtcAudioUtils.setWebRtcBasedAutomaticGainControl(true);
        }
        AudioTrack audioTrack = peerConnectionFactory.createAudioTrack(id, audioSource);
        // A disabled track is still created on the shared source, so it can be turned on later
        // with setEnabled.
        audioTrack.setEnabled(localAudioTrackEnable);
        LogUtils.i(logTag, "create audioTrack with tag=" + id + ". track=" + audioTrack.toString());
        return audioTrack;
    }

    public MediaStream createMediaStream(String id) {
        final MediaStream mediaStream = peerConnectionFactory.createLocalMediaStream(id);
        LogUtils.i(logTag, "create mediaStream with tag=" + id + ". stream=" + mediaStream.toString());
        return mediaStream;
    }

    /**
     * Synchronized so that the constructor and a lazy getPeerConnectionFactory call cannot build
     * two factories. PeerConnectionFactory.initialize has to run before the builder is used.
     */
    public synchronized void createPeerConnectionFactory(Context context,boolean videoEnabled) {
        if(peerConnectionFactory ==null) {
            final AudioDeviceModule adm = JavaAudioDeviceModule.builder(context)
                    .createAudioDeviceModule();
            final DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglBaseContext, true, true);
            final DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBaseContext);
            PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(context)
                    .createInitializationOptions();
            PeerConnectionFactory.initialize(initializationOptions);
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            //创建端点工厂类
            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setVideoEncoderFactory(defaultVideoEncoderFactory)
                    .setVideoDecoderFactory(defaultVideoDecoderFactory)
                    .setAudioDeviceModule(adm)
                    .setOptions(options)
                    .createPeerConnectionFactory();
            // The factory holds its own reference to the audio device module, so the local handle
            // is released right after the factory is built.
            adm.release();
            // peerConnectionFactory is already assigned at this point, so the
            // getPeerConnectionFactory call inside createVideoTrack does not recurse. The track is
            // null when there is no front camera, and videoEnabled only decides whether it starts
            // enabled.
            localVideoTrack = createVideoTrack("localVideoTrack",videoEnabled);
        }
    }

    /**
     * The first call sets up the front capturer, a texture helper on a thread named cameraThread,
     * and a video source wired to the capturer's observer. Later calls only add another track on
     * the same source. Returns null when there is no front camera. Frames only start to flow after
     * startLocalCapture.
     */
    public VideoTrack createVideoTrack(String id,boolean localVideoTrackEnable) {
        if (videoSource == null) {
            if (!createFrontCameraCapturer()) {
                LogUtils.d(logTag, "Failed to initialize Camera Device！");
                return null;
            }
            surfaceTextureHelper = SurfaceTextureHelper.create("cameraThread", eglBaseContext);
            videoSource = getPeerConnectionFactory(localVideoTrackEnable).createVideoSource(cameraCapturer.isScreencast());
            cameraCapturer.initialize(surfaceTextureHelper, context.getApplicationContext(), videoSource.getCapturerObserver());
        }
        final VideoTrack videoTrack = peerConnectionFactory.createVideoTrack(id, videoSource);
        videoTrack.setEnabled(localVideoTrackEnable);
        LogUtils.i(logTag, "create videoTrack with tag=" + id + ". track=" + videoTrack.toString());
        return videoTrack;
    }

    /**
     * Order matters: stop frames first, then release the renderer, then dispose the capturer
     * before its video source, and dispose the sources before the factory that created them; the
     * EGL context they used is released last.
     */
    protected void dispose() {
        // Disabling the track also clears localVideoTrack, so after this a call to renderLocalView
        // draws nothing.
        setLocalVideoTrackEnabled(false);
        stopCapture();
        releaseLocalRenderer();
        disposeCameraCapturer();
        disposeVideoSource();
        disposeAudioSource();
        disposePeerConnectionFactory();
        if (eglBase != null) {
            eglBase.release();
        }
        eglBase = null;
        setCameraOpenState(false);
    }

    protected ViewGroup getCaptureContainer() {
        return captureContainer;
    }

    protected int getCaptureFps() {
        return this.captureFps;
    }

    protected int getCaptureHeight() {
        return this.captureHeight;
    }

    public int getCameraId() {
        return cameraId;
    }

    public EglBase.Context getEglBaseContext() {
        return eglBaseContext;
    }

    /**
     * Builds the factory on demand when it is null. That rebuild also creates a new local video
     * track and replaces the stored reference.
     */
    public PeerConnectionFactory getPeerConnectionFactory(boolean videoEnabled) {
        if (peerConnectionFactory == null) {
            createPeerConnectionFactory(context.getApplicationContext(),videoEnabled);
        }
        return peerConnectionFactory;
    }

    protected int getCaptureWidth() {
        return this.captureWidth;
    }

    /**
     * A null container is ignored. On the main thread it renders at once; from any other thread
     * the same work is posted to the UI thread, so the view is only touched there and this call
     * returns before rendering.
     */
    protected void renderLocalView(ViewGroup bigView,boolean localVideoEnabled) {
        if (bigView == null) {
            return;
        }
        if(Looper.getMainLooper().getThread()==Thread.currentThread()){
            renderToLocalView(bigView,localVideoEnabled);
        }else {
            HandlerThreadUtils.runOnUIThread(() -> renderLocalViewOnUi(bigView,localVideoEnabled));
        }
    }

    /**
     * Uses the given size and rate, not the stored capture fields. It does nothing while
     * cameraOpenState is true or no capturer exists, and it does not set cameraOpenState itself.
     */
    protected void startLocalCapture(int captureWidth, int captureHeight, int captureFps) {
        LogUtils.i(logTag, "start capture. width=" + captureWidth + ",height=" + captureHeight + ",frames=" + captureFps + ",cameraOpenState=" + cameraOpenState + ",cameraVideoCapture=" + cameraCapturer);
        if (!cameraOpenState) {
            if (cameraCapturer != null) {
                cameraCapturer.startCapture(captureWidth, captureHeight, captureFps);
            }
        }
    }

    /**
     * Only a request for 0 or 1 that differs from the current id triggers a switch, which toggles
     * the id. With the current id at 0, a request for 1 switches, while a request for 0 or 2 does
     * nothing.
     */
    public void setCameraId(int cameraId,ICallback<String> switchCallback) {
        if ((cameraId == 0 || cameraId == 1) && this.cameraId != cameraId) {
            switchCamera(switchCallback);
        }
    }

    protected void setCameraOpenState(boolean state) {
        this.cameraOpenState = state;
    }

    /**
     * Drops the reference after applying the flag, whatever its value. After any call, later calls
     * and renderToLocalView see no local track.
     */
    public void setLocalVideoTrackEnabled(boolean enable) {
        if (this.localVideoTrack != null) {
            this.localVideoTrack.setEnabled(enable);
        }
        this.localVideoTrack = null;
    }

    /**
     * A null container keeps the previous one.
     */
    protected void setMyCameraCaptureViewContainer(ViewGroup captureContainer) {
        if (captureContainer != null) {
            this.captureContainer = captureContainer;
        }
    }

    /**
     * Stops only while cameraOpenState is true. An interrupted stop is logged and not rethrown,
     * and the state flag is left for callers to update.
     */
    protected void stopCapture() {
        if (cameraOpenState) {
            if (cameraCapturer != null) {
                try {
                    cameraCapturer.stopCapture();
                } catch (InterruptedException e) {
                    LogUtils.e(logTag, e.toString());
                }
            }
        }
    }

    /**
     * The id is toggled before the switch is requested. It stays toggled even if the switch fails
     * or no capturer exists. On success the callback gets code 0 with isFrontCamera as text, and
     * the preview mirror is updated. On error it gets code -1 with the description, through the
     * same onSuccess method.
     */
    protected void switchCamera(ICallback<String> switchCallback) {
        cameraId = cameraId == 0 ? 1 : 0;
        if (cameraCapturer != null) {
            cameraCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    LogUtils.i(logTag, "camera switch done.");
                    if (switchCallback != null) {
                        switchCallback.onSuccess(0, "", String.valueOf(isFrontCamera));
                    }
                    if (localRenderer != null) {
                        localRenderer.setMirror(cameraId == 0 );
                    }
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    LogUtils.i(logTag, "camera switch error:" + errorDescription);
                    if (switchCallback != null) {
                        switchCallback.onSuccess(-1, errorDescription, "");
                    }
                }
            });
        }
    }

    /**
     * Only logs camera lifecycle events; none of them changes cameraOpenState or notifies callers.
     */
    private static class MediaCaptureEventHandler implements CameraVideoCapturer.CameraEventsHandler {

        @Override
        public void onCameraClosed() {
            LogUtils.i(logTag, "onCameraClosed");
        }

        @Override
        public void onCameraDisconnected() {
            LogUtils.i(logTag, "onCameraDisconnected");
        }

        @Override
        public void onCameraError(String s) {
            LogUtils.w(logTag, "onCameraError s=" + s);
        }

        @Override
        public void onCameraFreezed(String s) {
            LogUtils.i(logTag, "onCameraFreezed s=" + s);
        }

        @Override
        public void onCameraOpening(String s) {
            LogUtils.i(logTag, "onCameraOpening s=" + s);
        }

        @Override
        public void onFirstFrameAvailable() {
            LogUtils.i(logTag, "onFirstFrameAvailable");
        }
    }

}
