package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import jp.wasabeef.glide.transformations.BlurTransformation;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.R;
import zenmeto.cn.xiaohui.videomeeting.base.binder.MeetingBinder;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingListener;
import zenmeto.cn.xiaohui.videomeeting.base.manager.AudioModuleManager;
import zenmeto.cn.xiaohui.videomeeting.base.meeting.MeetingHandler;
import zenmeto.cn.xiaohui.videomeeting.base.service.MeetingService;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;
import zenmeto.cn.xiaohui.videomeeting.base.util.ThreadUtils;
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionStatusHelper;
import zenmeto.cn.xiaohui.videomeeting.utils.VideoMeetingCameraResizeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * dispose from IDispose ends in close(null), so disposing and closing run the same teardown.
 */
public class MeetingServiceImpl implements IDispose {
    public static final String LOG_TAG = "xhmeeting";
    private static final int DEFAULT_ICON_SIZE = 56;
    private static final String BACKGROUND_COLOR = "#05000000";
    /**
     * Last values given to setAudioVolume; shouldPlayAudio and setMediaStreamAudioVolume read
     * them, so streams that arrive later get the same enable state and gain.
     */
    private int volumeLevel;
    private int volumeMax;
    /**
     * Screen-share material JSON kept by setScreenShareInfo; activeScreenShareMaterial re-sends
     * its "id" and resetScreenShareInfo or reset drops it.
     */
    private JSONObject screenShareInfo;
    /**
     * Key of what the direct-play container shows: a member name for types 1 and 98, or a desktop
     * key for type 99, read together with directPlaying and directPlayType.
     */
    private String directPlayId;
    /**
     * Own user name from setKeyAndUserName; isMe compares against it and the own stream is stored
     * under it in remoteMediaStreams.
     */
    private String userName;


    private Context context;
    private MeetingService meetingService;
    /**
     * Both setters ignore empty strings, so a value set earlier survives an empty update;
     * webSocketUrl must be set before getWebSocketUrl runs.
     */
    private String webApiUrl = null;
    private String webSocketUrl = null;
    private String key = null;
    /**
     * When true, setmMeetingMembers forces the own entry to have both tracks off and both
     * permissions at 0.
     */
    private boolean audience = false;
    /**
     * Server meeting JSON; this class reads "muted", "disableCamera", "preStartAt" and
     * "wsPingInterval" from it and writes the host name fields.
     */
    private JSONObject meetingInfo = null;
    private JSONArray iceServers = null;
    /**
     * Built once by setIceServersInfo; while it is non-null later ICE data is ignored, until reset
     * clears it.
     */
    private PeerConnection.RTCConfiguration rtcConfiguration = null;
    private JSONObject meetingKeys = null;

    /**
     * Maps user name to the member JSON object; the same objects sit in meetingMembers, so edits
     * made through getMemberInfo also show in the roster and in member-list events.
     */
    private Map<String, JSONObject> memberInfoMap = new ConcurrentHashMap<>();
    /**
     * Ordered roster with hosts moved to the front; a copy-on-write list, so loops over it see a
     * snapshot while other threads add or remove members.
     */
    private List<JSONObject> meetingMembers = new CopyOnWriteArrayList<>();
    private JSONObject myselfMemberInfo = null;
    /**
     * In MESH mode one wrapper per remote member name; in SFU mode a single wrapper under the
     * "janus" key.
     */
    private Map<String, PeerConnectionWrapper> memberPeerConnections = new ConcurrentHashMap<>();
    private Map<String, PeerConnectionWrapper> desktopPeerConnections = new ConcurrentHashMap<>();
    /**
     * Transaction id to action name, written by putTransaction and read back by getTransaction.
     */
    private Map<String, String> transactions = new ConcurrentHashMap<>();

    /**
     * One tile per member name, held softly so a tile dropped by the UI can be collected;
     * releaseVideoViews skips cleared references.
     */
    private Map<String, SoftReference<ViewGroup>> memberVideoViews = new ConcurrentHashMap<>();
    /**
     * Tiles pushed out when a second tile is bound to a member that already had one; kept here
     * only so unbindAllMemberVideoStream can still release their renderers.
     */
    private Map<String, SoftReference<ViewGroup>> staleVideoViews = new ConcurrentHashMap<>();

    private ViewGroup directPlayContainer = null;
    private boolean directPlaying = false;
    private int directPlayType = 0;
    /**
     * Remote streams by member name, plus the own stream under userName; close clears it rather
     * than nulling it.
     */
    private Map<String, MediaStream> remoteMediaStreams = new ConcurrentHashMap<>();
    /**
     * Created lazily by the first addDesktopMediaStream, so code reading it must handle null.
     */
    private Map<String, MediaStream> desktopMediaStreams = null;

    /**
     * True from construction until close; putConnectMemberToQueue and openWebSocketConnect do
     * nothing while it is false.
     */
    private boolean serviceRunning = false;
    /**
     * While true, callListeners drops every event; close sets it before teardown starts.
     */
    private boolean pendingClose = false;
    /**
     * Listeners keyed by the string form of their hashCode and held softly, so the caller must
     * keep a strong reference; a plain HashMap, set to null by closeOnSubThread.
     */
    private Map<String, SoftReference<IMeetingListener>> meetingListeners = new HashMap<>();

    private WebSocketImpl webSocketImpl = null;
    private SignalImpl signalImpl = null;
    private MediaCaptureImpl mediaCaptureImpl = null;
    private ShareMaterialImpl shareMaterialImpl = null;
    private MeetingOperatorImpl meetingOperatorImpl = null;
    private AudioModuleManager audioModuleManager = null;
    private IBinder meetingBinder = null;

    /**
     * Milliseconds; setmMeetingInfo replaces it with the meeting's "wsPingInterval" in seconds
     * times 1000, e.g. 30 gives 30000.
     */
    private int wsPingInterval = 45 * 1000;
    private String webRtcMode = null;
    /**
     * -1 until setAudioVolume runs; setLastAudioVolume uses that to tell whether a volume was ever
     * set.
     */
    private int volumeThreshold = -1;
    /**
     * Gain at full level: setMediaStreamAudioVolume computes level * 10 / max, so level 5 of 10
     * gives 5.0.
     */
    private float volumeCoefficient = 10F;


    /**
     * Names waiting for a MESH connection, bounded at 256; offer returns false when full, so
     * further names are dropped, and each putNextMemberToConnectThreadPool call starts at most
     * one.
     */
    private Queue<String> waitingQueue = new LinkedBlockingQueue<String>(256);


    private MeetingHandler meetingHandler = null;
    /**
     * -1 means no call state; 0 lets remote audio play and any other value mutes it, both in
     * setCallingState and in shouldPlayAudio.
     */
    private int callingState = -1;
    private int retryCount = 0;


    /**
     * Each helper receives this instance; they are only replaced by closeOnSubThread, which nulls
     * them, so the instance is built once per meeting.
     */
    public MeetingServiceImpl(Context context, MeetingService meetingService) {
        this.context = context;
        this.meetingService = meetingService;
        this.serviceRunning = true;

        mediaCaptureImpl = new MediaCaptureImpl(this);
        shareMaterialImpl = new ShareMaterialImpl(this);
        meetingOperatorImpl = new MeetingOperatorImpl(this);
        signalImpl = new SignalImpl(this);

        meetingHandler = new MeetingHandler(this);

        audioModuleManager = new AudioModuleManager(context,this);
        meetingBinder = new MeetingBinder(this);
    }


    /**
     * 激活投屏请求
     */
    public void activeScreenShareMaterial() {
        // Does nothing when no screen-share info is stored or its "id" is empty; otherwise the
        // stored id is sent again through the share-material helper with a null callback.
        JSONObject screenShareInfo = getScreenShareInfo();
        if (screenShareInfo != null) {
            String materialId = screenShareInfo.optString("id");
            if (!TextUtils.isEmpty(materialId)) {
                this.getShareMaterialImpl().sendShareMaterial(materialId, null);
            }
        }
    }

    /**
     * 打开投屏材料
     */
    private void openShareMaterial(String materialId, JSONObject shareMaterial) {
        // Opening a material ends direct play before the id is recorded as opened and listeners
        // receive SWITCH_WINDOW_ACTIVE with the material JSON.
        directPlaying = false;
        shareMaterialImpl.pushToOpenedList(materialId);
        LogUtils.d(LOG_TAG, "openning material:" + materialId);

        callListeners(IMeetingListener.ACTION_CODE.SWITCH_WINDOW_ACTIVE.ordinal(), shareMaterial);
    }


    /**
     * Must run on the UI thread, which renderVideoStreamOnMainThread arranges; the renderer's tag
     * holds the last bound MediaStream so a later call can detach its tracks.
     */
    private void renderVideoStream(ViewRenderHolder viewHolder, MediaStream mediaStream, ViewGroup viewGroup, boolean mirror) {
        // 关闭或未开启视频
        if (mediaStream == null || mediaStream.videoTracks == null) {
            SurfaceViewRenderer videoRenderer = viewHolder.renderer;
            if (videoRenderer == null) {
                videoRenderer = viewGroup.findViewById(R.id.videoRender);
                if (videoRenderer == null) {
                    return;
                }
                viewHolder.renderer = videoRenderer;
            }
            videoRenderer.clearImage();
            videoRenderer.pauseVideo();
            videoRenderer.setVisibility(View.GONE);
            return;
        }

        SurfaceViewRenderer videoRenderer = viewHolder.renderer;
        if (videoRenderer == null) {
            videoRenderer = viewGroup.findViewById(R.id.videoRender);
            if (videoRenderer == null) {
                return;
            }
            viewHolder.renderer = videoRenderer;
        }

        //初始化
        if (videoRenderer.getTag() == null) {
            initVideoRenderer(viewHolder,viewGroup,mirror);
        }
        //切换视频流
        List<VideoTrack> oldVideoTracks = null;
        Object viewTag = videoRenderer.getTag();
        if (viewTag instanceof MediaStream) {
            oldVideoTracks = ((MediaStream) viewTag).videoTracks;
        }

        // Compared by identity: a new track list means a different stream, so its sinks are
        // removed first or frames from both streams would reach one renderer.
        if (oldVideoTracks != null && oldVideoTracks != mediaStream.videoTracks) {
            videoRenderer.clearImage();
            for (int i = 0, size = oldVideoTracks.size(); i < size; i++) {
                VideoTrack videoTrack = oldVideoTracks.get(i);
                if (videoTrack != null) {
                    videoTrack.removeSink(videoRenderer);
                }
            }
        }

        // 渲染视频
        for (int i = 0, size = mediaStream.videoTracks.size(); i < size; i++) {
            VideoTrack videoTrack = mediaStream.videoTracks.get(i);
            if (videoTrack != null) {
                videoTrack.setEnabled(true);
                videoTrack.addSink(videoRenderer);
            }
        }

        // Storing the stream marks the renderer as initialised and lets releaseVideoViews and the
        // next call find the tracks to detach.
        videoRenderer.setTag(mediaStream);
        videoRenderer.setVisibility(View.VISIBLE);
        final int cameraId = getMediaCaptureImpl().getCameraId();
        // Camera id 0 is taken as the front camera; mirroring is applied only when the caller
        // asks, which the callers do only for the own stream.
        final boolean isFrontCamera = cameraId == 0;
        if(mirror){
            viewHolder.renderer.setMirror(isFrontCamera);
        }else {
            viewHolder.renderer.setMirror(false);
        }
        viewHolder.renderer.setFpsReduction(20);
    }

    /**
     * Always posts through the meeting handler, even when already on the UI thread, so rendering
     * happens after the current task returns.
     */
    private void renderVideoStreamOnMainThread(ViewRenderHolder viewHolder, MediaStream mediaStream, ViewGroup viewGroup, boolean mirror) {
        final MeetingServiceImpl self = this;
        self.runOnMainThread(() -> self.renderVideoStreamOnMain(viewHolder,mediaStream,viewGroup,mirror));
    }

    private void renderVideoStreamOnMain(ViewRenderHolder viewHolder, MediaStream mediaStream, ViewGroup viewGroup, boolean mirror) {
        renderVideoStream(viewHolder,mediaStream,viewGroup,mirror);
    }

    // 初始化渲染控件，分辨率变化时调整控件尺寸和镜像
    private void initVideoRenderer(ViewRenderHolder renderHolder, ViewGroup viewGroup, boolean mirror) {
        try {
            SurfaceViewRenderer videoRenderer = renderHolder.renderer;
            videoRenderer.init(mediaCaptureImpl.getEglBaseContext(), new RendererCommon.RendererEvents() {
                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    VideoMeetingCameraResizeUtils.setCameraSize(videoWidth, videoHeight, rotation, videoRenderer, viewGroup);
                    boolean isFrontCamera = MeetingServiceImpl.this.getMediaCaptureImpl().getCameraId() == 0;
                    if (mirror) {
                        videoRenderer.setMirror(isFrontCamera);
                    } else {
                        videoRenderer.setMirror(false);
                    }
                    MeetingConnectionStatusHelper.INSTANCE.sendFrameRatioEvent(MeetingServiceImpl.this.memberVideoViews, videoWidth, videoHeight, renderHolder);
                }

                @Override
                public void onFirstFrameRendered() {
                }
            });
            videoRenderer.setFpsReduction(20);
            videoRenderer.setEnableHardwareScaler(true);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, e);
        }
    }

    /**
     * Ignored for an empty key or null stream; after storing, notifyWindowActive with type 99
     * checks the key with a "_" prefix, e.g. "abc" is looked up as material "_abc".
     */
    public void addDesktopMediaStream(String preferenceKey, MediaStream mediaStream) {
        if (!TextUtils.isEmpty(preferenceKey) && mediaStream != null) {
            if (desktopMediaStreams == null) {
                desktopMediaStreams = new HashMap<>();
            }
            desktopMediaStreams.put(preferenceKey, mediaStream);
            this.notifyWindowActive(preferenceKey, 99);
        }
    }

    private void disposeMediaStreams(Map<String, MediaStream> mediaStreams) {
        if (mediaStreams != null) {
            Iterator<Map.Entry<String, MediaStream>> iterator = mediaStreams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, MediaStream> entry = iterator.next();
                if (entry != null && entry.getValue() != null) {
                    try {
                        entry.getValue().dispose();
                    } catch (Exception e) {
                        MeetingLog.e(LOG_TAG, e);
                    }
                }
            }
            mediaStreams.clear();
        }
    }

    /**
     * Closes each wrapper and clears the map; MeetingConnectionStatusHelper is released every time
     * a non-null map is passed, so reset releases it once per map.
     */
    private void closePeerConnections(Map<String, PeerConnectionWrapper> peerConnectionWrappers) {
        if (peerConnectionWrappers != null) {
            for (Map.Entry<String, PeerConnectionWrapper> entry : peerConnectionWrappers.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    PeerConnectionWrapper peerConnectionWrapper = entry.getValue();
                    peerConnectionWrapper.close();
                }
            }
            peerConnectionWrappers.clear();
            MeetingConnectionStatusHelper.INSTANCE.release();
        }
    }

    /**
     * Applies the host's mute or camera switch to roster entries; with updateAll the own entry is
     * skipped because applyMuteSettings handles it. Non-boolean strings leave the fields as they
     * are.
     */
    private void updateMembersMediaPermission(boolean updateAll, String muted, String disableCamera) {
        try {
            for(int i=0,size=this.meetingMembers.size();i<size;i++){
                JSONObject member = this.meetingMembers.get(i);
                String userName = member.optString("userName","");
                //不改变自己的权限
                if(updateAll && this.userName.equals(userName)){
                    continue;
                }

                boolean isHost = member.optBoolean("host");

                boolean audioFlag = member.optBoolean("audioTrackFlag");
                boolean videoFlag = member.optBoolean("videoTrackFlag");

                // A host whose own track is on keeps the current permission; everyone else gets
                // the flag mapped, e.g. muted "true" stores allowMic 0 and "false" stores 1.
                if (isBoolean(muted)) {
                    // 如果收到主持人静音，则所有人关闭麦克风(主持人自己除外)
                    if (isHost && audioFlag) {
                        // 主持人不需要等待其他人
                    } else {
                        boolean allowMic = Boolean.valueOf(muted);
                        member.put("allowMic", allowMic ? 0 : 1);
                    }
                }

                if (isBoolean(disableCamera)) {
                    // 如果收到主持人禁用摄像头，则所有人关闭摄像头（主持除外）
                    if (isHost && videoFlag) {
                        // 主持人不需要等待其他人
                    } else {
                        boolean allowCamera = Boolean.valueOf(disableCamera);
                        member.put("allowCamera", allowCamera ? 0 : 1);
                    }
                }
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
    }

    public MediaCaptureImpl getMediaCaptureImpl() {
        return mediaCaptureImpl;
    }

    /**
     * Listeners with the same hashCode count as one, so only the first is kept; after close the
     * map is null and new listeners are ignored.
     */
    public void addMeetingListener(IMeetingListener meetingListener) {
        if (meetingListener != null) {
            String key = String.valueOf(meetingListener.hashCode());
            if (this.meetingListeners != null && !this.meetingListeners.containsKey(key)) {
                this.meetingListeners.put(key, new SoftReference<>(meetingListener));
            }
        }
    }

    /**
     * Each live listener is called in map order with a null third argument; an exception from one
     * is logged and the rest still run.
     */
    public void callListeners(int actionCode, JSONObject data) {
        if (this.pendingClose) {
            return;
        }

        // SOMEONE_SPEAK is left out of the log, so frequent speaking events do not flood it.
        if (data != null && actionCode != IMeetingListener.ACTION_CODE.SOMEONE_SPEAK.ordinal()) {
            MeetingLog.i(LOG_TAG, "sendToUI:type=" + actionCode + " data=" + data.toString());
        }
        if (this.meetingListeners != null && this.meetingListeners.size() > 0) {
            List<String> keys = null;

            for (Map.Entry<String, SoftReference<IMeetingListener>> entry : meetingListeners.entrySet()) {
                SoftReference<IMeetingListener> softReference = entry.getValue();
                if (softReference.get() != null) {
                    try {
                        softReference.get().onMessage(actionCode, data, null);
                    } catch (Exception e) {
                        MeetingLog.e(LOG_TAG, e);
                    }

                } else {
                    if (keys == null) {
                        keys = new ArrayList<>();
                    }
                    keys.add(entry.getKey());
                }
            }
            // Cleared soft references are removed after the loop, because removing from a HashMap
            // while iterating its entries would throw ConcurrentModificationException.
            if (keys != null) {
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    meetingListeners.remove(key);
                }
            }
        }
    }

    /**
     * Never runs inline: the runnable is queued on meetingHandler and runs on that handler's
     * looper.
     */
    public void runOnMainThread(Runnable runnable) {
        meetingHandler.post(runnable);
    }

    /**
     * Null ids or actions are ignored; getTransaction returns null for any id never stored.
     */
    public void putTransaction(String transactionId, String action) {
        if (transactionId != null && action != null) {
            transactions.put(transactionId, action);
        }
    }

    public String getTransaction(String transactionId) {
        return this.transactions.get(transactionId);
    }


    /**
     * Empty flags keep the stored values; stored flags may be strings such as "true", which
     * optBoolean reads as booleans when the event is built. Nothing is sent when the own entry is
     * missing.
     */
    public void updateLocalAudioAndVideoState(String audioFlag, String videoFlag) {
        JSONObject myselfInfo = getMyselfMemberInfo();
        if(myselfInfo != null) {
            try {
                if (!TextUtils.isEmpty(audioFlag)){
                    myselfInfo.put("audioTrackFlag", audioFlag);
                }
                if (!TextUtils.isEmpty(videoFlag)){
                    myselfInfo.put("videoTrackFlag", videoFlag);
                }

                // The event repeats the own name as "from" with the current flags and permissions,
                // in the same shape as remote AUDIO_VIDEO_STATUS_CONTROL events.
                JSONObject eventMap = new JSONObject();
                eventMap.put("from",myselfInfo.optString("userName",""));
                eventMap.put("audioTrackFlag",myselfInfo.optBoolean("audioTrackFlag"));
                eventMap.put("videoTrackFlag", myselfInfo.optBoolean("videoTrackFlag"));
                eventMap.put("allowMic",myselfInfo.optInt("allowMic"));
                eventMap.put("allowCamera",myselfInfo.optInt("allowCamera"));

                callListeners(IMeetingListener.ACTION_CODE.AUDIO_VIDEO_STATUS_CONTROL.ordinal(), eventMap);
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }

    }


    /**
     * Skips names already queued; the check and the offer are separate steps, and offer silently
     * fails once 256 names are waiting.
     */
    public void addMemberToWaitingQueue(String userName) {
        if (!waitingQueue.contains(userName)) {
            waitingQueue.offer(userName);
        }
    }

    /**
     * A null or empty name counts as the local user, so callers treat a missing name as self.
     */
    public boolean isMe(String userName) {
        return TextUtils.isEmpty(userName) || userName.equals(this.getUserName());
    }

    /**
     * Takes one name off the queue and connects it on the executor; with an empty queue it only
     * logs null.
     */
    public void putNextMemberToConnectThreadPool() {
        if (this.waitingQueue != null) {
            String nextName = this.waitingQueue.poll();
            if (nextName != null) {
                final MeetingServiceImpl self = this;
                final String threadUserName = nextName;
                ThreadUtils.runOnExecutor(() -> self.connectMember(threadUserName));
            }
            MeetingLog.d(LOG_TAG, "putNextMemberToConnectThreadPool=" + nextName);
        }
    }

    /**
     * Connection type 1 makes putConnectMemberToQueue send an rtc-init signal before the connect
     * signal.
     */
    private void connectMember(String userName) {
        this.putConnectMemberToQueue(userName, 1);
    }

    /**
     * Only "true" or "false" in any case qualify; null, "1" or "yes" return false, which the
     * update methods use to mean leave unchanged.
     */
    public boolean isBoolean(String booleanString) {
        return "true".equalsIgnoreCase(booleanString) || "false".equalsIgnoreCase(booleanString);
    }

    /**
     * Type 1 follows the member's video flag; types 98 and 99 strip one leading "_" and force
     * video on, e.g. "_abc" becomes "abc"; any other type passes video off. Returns false when no
     * container is set or the name is empty.
     */
    public boolean setDirectPlayInfo(String memberName, int type) {
        boolean videoTrackFlag = false;
        if (this.directPlayContainer != null && !TextUtils.isEmpty(memberName)) {
            if (type == 1) {
                JSONObject memberInfo = this.getMemberInfo(memberName);
                if (memberInfo != null) {
                    videoTrackFlag = memberInfo.optBoolean("videoTrackFlag");
                }
            } else if (type == 99 || type == 98) {
                if (memberName.startsWith("_")) {
                    memberName = memberName.substring(1);
                }
                videoTrackFlag = true;
            }
            return this.setDirectPlayVideoStream(memberName, type, this.directPlayContainer, videoTrackFlag);
        }
        return false;
    }

    /**
     * Swapping the container redraws the current direct-play target with video forced on; a null
     * container makes that redraw return false.
     */
    public void setDirectPlayVideoContainer(ViewGroup container) {
        this.directPlayContainer = container;

        if (this.directPlaying && this.directPlayId != null) {
            this.setDirectPlayVideoStream(directPlayId, directPlayType, container, true);
        }
    }

    /**
     * Ignored for an empty name or null stream; a replaced stream has its audio disabled first so
     * two streams of one member do not play at once. The refresh uses the current directPlayType,
     * so type 99 adds the "_" prefix.
     */
    public void putRemoteMediaStream(String userName, MediaStream mediaStream) {
        if (!TextUtils.isEmpty(userName) && mediaStream != null) {
            if (this.remoteMediaStreams != null) {
                if (this.remoteMediaStreams.containsKey(userName)) {
                    MediaStream preMediaStream = this.remoteMediaStreams.get(userName);
                    if (preMediaStream != null){
                        this.setAudioTrackFlag(preMediaStream, false);
                    }
                }
                this.remoteMediaStreams.put(userName, mediaStream);
                this.notifyWindowActive(userName, this.directPlayType);
            }
        }
    }

    /**
     * Stored under the own user name so the isMe checks pick it up for mirroring and direct play.
     */
    public void addMyselfVideoStream(MediaStream mediaStream) {
        this.putRemoteMediaStream(this.userName, mediaStream);
    }
    public void removeMyselfVideoStream() {
        this.removeMediaStream(this.userName);
    }

    public void removeMediaStream(String preferenceKey) {
        if (this.remoteMediaStreams != null) {
            this.remoteMediaStreams.remove(preferenceKey);
        }
    }

    /**
     * Type 99 adds the "_" prefix used by desktop material ids; the cached material is re-sent
     * only when it is the current active window.
     */
    private void notifyWindowActive(String memberName, int type) {
        if (type == 99) {
            // 桌面共享素材的 id 带下划线前缀
            memberName = "_" + memberName;
        }
        if (shareMaterialImpl.isCurrentWindowActive(memberName)) {
            JSONObject cacheMaterial = shareMaterialImpl.getShareMaterial(memberName);
            if (cacheMaterial != null) {
                this.sendWindowActiveEventToUI(cacheMaterial);
            }
        }
    }


    /**
     * 解绑视频窗口
     */
    private void releaseVideoViews(Map<String, SoftReference<ViewGroup>> videoViewGroups) {
        for (Map.Entry<String, SoftReference<ViewGroup>> entry : videoViewGroups.entrySet()) {
            if (entry != null && entry.getValue() != null && entry.getValue().get() != null) {
                ViewGroup viewGroup = entry.getValue().get();
                SurfaceViewRenderer renderer = ((SurfaceViewRenderer) viewGroup.findViewById(R.id.videoRender));
                if (renderer == null) {
                    continue;
                }
                //移除渲染video
                List<VideoTrack> oldVideoTracks = null;
                Object viewTag = renderer.getTag();
                if (viewTag instanceof MediaStream) {
                    oldVideoTracks = ((MediaStream) viewTag).videoTracks;
                }
                if (oldVideoTracks != null) {
                    for (int j = 0, size = oldVideoTracks.size(); j < size; j++) {
                        VideoTrack videoTrack = oldVideoTracks.get(j);
                        if (videoTrack != null) {
                            videoTrack.removeSink(renderer);
                        }
                    }
                }
                //主动释放SurfaceViewRenderer内存
                renderer.release();
                renderer.clearImage();
                renderer.getHolder().removeCallback(renderer);
                if(renderer.getParent() != null){
                    ((ViewGroup)renderer.getParent()).removeAllViews();
                }
                viewGroup.removeAllViews();
                ThreadPoolUtils.executeOnIo(()-> {
                    renderer.release();
                });
            }
        }
        videoViewGroups.clear();
    }

    /**
     * The flag is passed through as hasVideo: with false the own stream and the direct-play stream
     * keep their video tracks enabled.
     */
    public void unbindAllMemberVideoStream(boolean allowSleep) {
        this.releaseVideoViews(this.memberVideoViews);
        this.releaseVideoViews(this.staleVideoViews);
        this.disableRemoteVideoTracks(allowSleep);
    }

    // 有视频被引用的话, 需要提前移除视频元素引用
    private void disableRemoteVideoTracks(boolean hasVideo) {
        Iterator<Map.Entry<String, MediaStream>> iterator = this.remoteMediaStreams.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, MediaStream> entry = iterator.next();
            if (entry == null || entry.getKey() == null || entry.getValue() == null){
                continue;
            }
            String memberName = entry.getKey();
            // True for the own stream's entry, which with the direct-play entry is kept running
            // when hasVideo is false.
            boolean isSpeaking = memberName.equals(this.userName);
            boolean isDirectPlaying = memberName.equals(this.directPlayId);
            if (!hasVideo && (isSpeaking || isDirectPlaying)){
                continue;
            }
            List<VideoTrack> videoTracks = entry.getValue().videoTracks;
            for (int i = 0, size = videoTracks.size(); i < size; i++) {
                VideoTrack videoTrack = videoTracks.get(i);
                if (videoTrack != null) {
                    videoTrack.setEnabled(false);
                }
            }
        }
    }

    /**
     * State is recorded before any rendering, so directPlaying and directPlayId change even when
     * no stream is found; the holder is reused from the container's tag. Returns true whenever a
     * container is given.
     */
    public boolean setDirectPlayVideoStream(String memberName, int type, ViewGroup viewGroup, boolean videoTrackFlag) {

        if (viewGroup == null) {
            return false;
        }
        this.directPlaying = true;
        this.directPlayId = memberName;
        this.directPlayType = type;
        MeetingLog.i(LOG_TAG, "mDirectPlayId=" + memberName + "  mDirectPlayType=" + type + "  videoTrackFlag=" + videoTrackFlag);

        ViewRenderHolder renderHolder = (ViewRenderHolder) viewGroup.getTag();
        if (renderHolder == null) {
            renderHolder = new ViewRenderHolder();
            viewGroup.setTag(renderHolder);
        }

        renderHolder.memberName = memberName;
        renderHolder.type = type;

        MediaStream mediaStream = null;
        boolean connectedSuccess = false;
        // Types 1 and 98 take the member's remote stream and peer state, type 99 the desktop
        // stream and desktop peer state; any other type keeps a null stream and counts as not
        // connected.
        if (type == 1 || type == 98) {
            if (this.remoteMediaStreams != null) {
                mediaStream = this.remoteMediaStreams.get(memberName);
            }

            connectedSuccess = this.isMemberConnected(memberName);
        } else if (type == 99) {
            if (this.desktopMediaStreams != null) {
                mediaStream = this.desktopMediaStreams.get(memberName);
            }
            connectedSuccess = this.isDesktopConnected(memberName);
        }

        // Both branches queue a render; a null stream there hides the renderer. With video the
        // avatar or join icon is shown without hiding the renderer, otherwise the avatar hides it.
        if (connectedSuccess && videoTrackFlag) {
            renderVideoStreamOnMainThread(renderHolder, mediaStream, viewGroup,type== 1 && this.isMe(memberName));
            if (98 == type) {
                this.showJoinIcon(renderHolder, memberName, viewGroup, false);
            } else {
                this.showMemberAvatar(renderHolder, memberName, viewGroup, false);
            }
        } else {
            renderVideoStreamOnMainThread(renderHolder, mediaStream, viewGroup,type== 1 && this.isMe(memberName));
            this.showMemberAvatar(renderHolder, memberName, viewGroup, true);
        }

        // Live-share status follows whether the direct-play target is the local user.
        boolean myself = this.isMe(memberName);
        if(mediaCaptureImpl != null) {
            mediaCaptureImpl.setLiveShareStatus(myself);
        }

        return true;
    }

    /**
     * Does nothing when the member is unknown; on the UI thread it acts at once, otherwise it
     * posts showMemberAvatarView, so it may run before or after a render queued just before.
     */
    private void showMemberAvatar(ViewRenderHolder renderHolder, String userName, ViewGroup viewGroup, boolean hideVideoRenderer) {
        JSONObject memberInfo = getMemberInfo(userName);
        if (memberInfo == null){
            return;
        }
        final String avatarUrl = memberInfo.optString("avatar", "");
        if (this.isMainThread()) {
            if (hideVideoRenderer) {
                if (renderHolder.renderer != null) {
                    renderHolder.renderer.setVisibility(View.GONE);
                }
            }
            this.showAvatarUrl(renderHolder, avatarUrl, viewGroup);
        } else {
            final MeetingServiceImpl self = this;
            self.runOnMainThread(() -> self.showMemberAvatarView(hideVideoRenderer,renderHolder,avatarUrl,viewGroup));
        }
    }

    private void showMemberAvatarView(boolean hideVideoRenderer, ViewRenderHolder renderHolder, String avatarUrl, ViewGroup viewGroup){
        if (hideVideoRenderer) {
            if (renderHolder.renderer != null) {
                renderHolder.renderer.setVisibility(View.GONE);
            }
        }
        this.showAvatarUrl(renderHolder, avatarUrl, viewGroup);
    }

    /**
     * Requires member info like showMemberAvatar but shows a fixed drawable instead of the avatar
     * URL, with the same inline-or-post rule.
     */
    private void showJoinIcon(ViewRenderHolder renderHolder, String userName, ViewGroup viewGroup, boolean hideVideoRenderer) {
        JSONObject memberInfo = getMemberInfo(userName);
        if (memberInfo == null){
            return;
        }
        final int drawableRes = R.drawable.icon_user_jion_meeting_info;
        if (this.isMainThread()) {
            if (hideVideoRenderer) {
                if (renderHolder.renderer != null) {
                    renderHolder.renderer.setVisibility(View.GONE);
                }
            }
            this.showAvatarResource(renderHolder, drawableRes, viewGroup);
        } else {
            final MeetingServiceImpl self = this;
            self.runOnMainThread(() -> self.showAvatarResourceView(hideVideoRenderer,renderHolder,drawableRes,viewGroup));
        }
    }


    private void showAvatarResourceView(boolean hideVideoRenderer, ViewRenderHolder renderHolder, int drawableRes, ViewGroup viewGroup) {
        if (hideVideoRenderer) {
            if (renderHolder.renderer != null) {
                renderHolder.renderer.setVisibility(View.GONE);
            }
        }
        this.showAvatarResource(renderHolder, drawableRes, viewGroup);
    }

    /**
     * Child views are looked up once and cached in the holder; the content layout is made visible
     * before loading. Glide errors are logged and leave the default avatar in place.
     */
    private void showAvatarResource(ViewRenderHolder renderHolder, @DrawableRes int drawableRes, ViewGroup viewGroup) {
        ImageView avatarImage = renderHolder.avatarImage;
        ImageView avatarBackground = renderHolder.avatarBackground;
        FrameLayout frameLayout = renderHolder.contentLayout;
        if (avatarImage == null) {
            avatarImage = viewGroup.findViewById(R.id.avatarImage);
            renderHolder.avatarImage = avatarImage;
        }

        if (avatarBackground == null) {
            avatarBackground = viewGroup.findViewById(R.id.avatarBackground);
            renderHolder.avatarBackground = avatarBackground;
        }

        if (frameLayout == null) {
            frameLayout = viewGroup.findViewById(R.id.flContent);
            renderHolder.contentLayout = frameLayout;
        }

        frameLayout.setVisibility(View.VISIBLE);

        try {
            Glide.with(avatarBackground).load(drawableRes).apply(this.blurAvatarOptions).into(avatarBackground);
            Glide.with(avatarImage).load(drawableRes).apply(this.centerCropAvatarOptions).into(avatarImage);
        } catch (Exception ex) {
            MeetingLog.e(LOG_TAG, ex.toString());
        }
    }

    /**
     * BlurTransformation(25, 3) is a blur radius of 25 with sampling 3; the default avatar is
     * shown while loading, on error and when the model is null.
     */
    RequestOptions blurAvatarOptions = RequestOptions.bitmapTransform(new BlurTransformation(25, 3)).error(R.drawable.avatar_default)
            .placeholder(R.drawable.avatar_default)
            .fallback(R.drawable.avatar_default);
    RequestOptions centerCropAvatarOptions = RequestOptions.centerCropTransform()
            .error(R.drawable.avatar_default)
            .placeholder(R.drawable.avatar_default)
            .fallback(R.drawable.avatar_default);

    /**
     * An empty URL still shows the content layout but starts no load, so the image views keep
     * whatever they showed before.
     */
    private void showAvatarUrl(ViewRenderHolder renderHolder, String avatarUrl, ViewGroup viewGroup) {
        ImageView avatarImage = renderHolder.avatarImage;
        ImageView avatarBackground = renderHolder.avatarBackground;
        FrameLayout frameLayout = renderHolder.contentLayout;
        if (avatarImage == null) {
            avatarImage = viewGroup.findViewById(R.id.avatarImage);
            renderHolder.avatarImage = avatarImage;
        }

        if (avatarBackground == null) {
            avatarBackground = viewGroup.findViewById(R.id.avatarBackground);
            renderHolder.avatarBackground = avatarBackground;
        }

        if (frameLayout == null) {
            frameLayout = viewGroup.findViewById(R.id.flContent);
            renderHolder.contentLayout = frameLayout;
        }

        frameLayout.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(avatarUrl)) {
            try {
                Glide.with(avatarBackground).load(avatarUrl).apply(this.blurAvatarOptions).into(avatarBackground);
                Glide.with(avatarImage).load(avatarUrl).apply(this.centerCropAvatarOptions).into(avatarImage);
            } catch (Exception ex) {
                MeetingLog.e(LOG_TAG, ex.toString());
            }
        }
    }


    /**
     * When the own audio and video are off and no other stream is available, SFU mode closes and
     * removes the "janus" connection, while MESH mode closes only connections whose peer also has
     * both tracks off and mutes the local tracks on the rest. Otherwise the local tracks are
     * reopened. The own member info must already be set.
     */
    public void doCloseAllPeerConnection(boolean hasAvailableMediaStream) {
        JSONObject myselfInfo = this.getMyselfMemberInfo();
        boolean audioFlag = myselfInfo.optBoolean("audioTrackFlag");
        boolean videoFlag = myselfInfo.optBoolean("videoTrackFlag");

        if (!audioFlag && !videoFlag && !hasAvailableMediaStream) {
            String webRtcMode = this.getWebRtcMode();
            if ("SFU".equalsIgnoreCase(webRtcMode)) {
                String keyName = "janus";
                PeerConnectionWrapper reconnectWrapper = this.memberPeerConnections.get(keyName);
                this.memberPeerConnections.remove(keyName);

                if (reconnectWrapper != null) {
                    reconnectWrapper.close();
                }
            } else if ("MESH".equalsIgnoreCase(webRtcMode)) {
                // Removing entries while iterating is allowed here because ConcurrentHashMap
                // iterators do not fail on concurrent change.
                Iterator<Map.Entry<String, PeerConnectionWrapper>> iterator = this.memberPeerConnections.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String, PeerConnectionWrapper> entry = iterator.next();
                    String reconnectKey = entry.getKey();
                    JSONObject memberInfo = this.getMemberInfo(reconnectKey);
                    // Connections whose key has no member info are left untouched.
                    if (memberInfo == null){
                        continue;
                    }
                    boolean memberAudioFlag = memberInfo.optBoolean("audioTrackFlag");
                    boolean memberVideoFlag = memberInfo.optBoolean("videoTrackFlag");

                    // 如果两人都关掉，就挂断
                    if (!memberAudioFlag && !memberVideoFlag) {
                        PeerConnectionWrapper reconnectWrapper = entry.getValue();
                        reconnectWrapper.close();
                        this.memberPeerConnections.remove(reconnectKey);
                    } else {
                        // 如果对方没有关掉，就关掉本地音视频轨道
                        PeerConnectionWrapper reconnectWrapper = entry.getValue();
                        MediaStream mediaStream = reconnectWrapper.getLocalMediaStream();
                        setAudioTrackFlag(mediaStream, false);
                        setVideoTrackFlag(mediaStream, false);
                    }
                }
            }
        } else {
            // An available stream counts as video on, so it keeps the video tracks enabled even
            // when the own video flag is off.
            this.openMyAudioVideoStreamForAllPeerConnection(audioFlag, videoFlag || hasAvailableMediaStream);
        }
    }


    /**
     * Enabling is gated by shouldPlayAudio, so a request for true can still leave tracks off when
     * the volume is at or below the threshold or the call state is not 0; disabling always
     * applies.
     */
    public void setAudioTrackFlag(MediaStream mediaStream, boolean audioTrackFlag) {
        if (mediaStream != null && mediaStream.audioTracks != null) {
            for (int i = 0, size = mediaStream.audioTracks.size(); i < size; i++) {
                AudioTrack audioTrack = (AudioTrack) mediaStream.audioTracks.get(i);
                if (audioTrack != null) {
                    if(audioTrackFlag) {
                        audioTrackFlag = shouldPlayAudio();
                    }
                    if (audioTrack.enabled() != audioTrackFlag) {
                        audioTrack.setEnabled(audioTrackFlag);
                    }
                    Log.d("--->", "setAudioTrackFlag.audioTrack=" + audioTrack.enabled());
                }
            }
        }
    }

    /**
     * Unlike audio, video tracks follow the flag directly; a track's state is only changed when it
     * differs.
     */
    public void setVideoTrackFlag(MediaStream mediaStream, boolean videoTrackFlag) {
        if (mediaStream != null && mediaStream.videoTracks != null) {
            for (int i = 0, size = mediaStream.videoTracks.size(); i < size; i++) {
                VideoTrack videoTrack = (VideoTrack) mediaStream.videoTracks.get(i);
                if (videoTrack != null && videoTrack.enabled() != videoTrackFlag) {
                    videoTrack.setEnabled(videoTrackFlag);
                }
            }
        }
    }

    /**
     * Shows the avatar when the member is the source of the open type-98 material, has video off
     * or is not connected; otherwise the stream is rendered, mirrored only for the local user. The
     * direct-play view is refreshed too when it shows this member.
     */
    public void renderMemberVideo(String memberName) {
        boolean videoTrackFlag = false;
        JSONObject memberInfo = this.getMemberInfo(memberName);
        if (memberInfo != null) {
            videoTrackFlag = memberInfo.optBoolean("videoTrackFlag");
        }
        //判断视频窗口绑定的是否正在同屏幕的用户
        JSONObject openningMaterial = this.getShareMaterialImpl().getOpeningShareMaterial();
        boolean isMemberShareWindowActive = openningMaterial != null && openningMaterial.optInt("type") == 98
                && TextUtils.equals(memberName, openningMaterial.optString("from"));

        SoftReference<ViewGroup> softReference = this.memberVideoViews.get(memberName);
        if (softReference != null && softReference.get() != null) {
            ViewGroup viewGroup = softReference.get();
            ViewRenderHolder renderHolder = (ViewRenderHolder) viewGroup.getTag();
            boolean connectedSuccess = this.isMemberConnected(memberName);
            if (isMemberShareWindowActive || !videoTrackFlag || !connectedSuccess) {
                this.showMemberAvatar(renderHolder, memberName, viewGroup, true);
            } else if (this.remoteMediaStreams != null) {
                MediaStream mediaStream = this.remoteMediaStreams.get(memberName);
                renderVideoStreamOnMainThread(renderHolder, mediaStream, viewGroup,this.isMe(memberName));
                this.showMemberAvatar(renderHolder, memberName, viewGroup, false);
            }
        }


        if (this.isDirectPlaying(memberName) && this.directPlayContainer != null) {
            // Types 98 and 99, or the member's active share window, force video on; otherwise the
            // member's own video flag decides.
            boolean memberVideoTrack = isMemberShareWindowActive || this.directPlayType == 98 || this.directPlayType == 99 || videoTrackFlag;
            this.setDirectPlayVideoStream(memberName, this.directPlayType, this.directPlayContainer, memberVideoTrack);
        }

    }



    public boolean isDirectPlaying(String preferenceKey) {
        return preferenceKey != null && this.directPlaying && preferenceKey.equals(this.directPlayId);
    }

    public WebSocketImpl getWebSocketImpl() {
        return this.webSocketImpl;
    }

    private boolean isDesktopConnected(String memberName) {
        PeerConnectionWrapper desktopPeerConnectionWrapper = this.desktopPeerConnections.get(memberName);
        if (desktopPeerConnectionWrapper != null) {
            return desktopPeerConnectionWrapper.getConnectedSuccess();
        }
        return false;
    }

    /**
     * The local user always counts as connected; a member without a wrapper counts as not
     * connected.
     */
    private boolean isMemberConnected(String memberName) {

        if (isMe(memberName)) {
            return true;
        }
        PeerConnectionWrapper memberPeerConnectionWrapper = this.memberPeerConnections.get(memberName);
        if (memberPeerConnectionWrapper != null) {
            return memberPeerConnectionWrapper.getConnectedSuccess();
        }
        return false;
    }

    /**
     * Returns false only when no socket exists yet; true means the message was handed to the
     * socket, not that it was delivered.
     */
    public boolean sendToWebSocket(String message) {
        if (this.webSocketImpl != null) {
            webSocketImpl.send(message);
            return true;
        }
        return false;
    }

    /**
     * SFU mode: on the first try, if the "janus" local audio track is disabled although the own
     * flag says on, it is re-enabled and no new connection is made; otherwise "janus" is
     * reconnected. MESH mode queues every other member that still needs a connection and starts
     * one.
     */
    public void reconnectPeerConnection(int tryCount, int connectionType, Object extra) {
        String webRtcMode = this.getWebRtcMode();
        if ("SFU".equalsIgnoreCase(webRtcMode)) {
            if (tryCount == 0) {
                PeerConnectionWrapper peerConnectionWrapper = this.memberPeerConnections.get("janus");
                if (peerConnectionWrapper != null && peerConnectionWrapper.getLocalMediaStream() != null) {
                    MediaStream mediaStream = peerConnectionWrapper.getLocalMediaStream();
                    if (mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0) {
                        boolean audioTrackFlag = this.getMyselfMemberInfo().optBoolean("audioTrackFlag");

                        AudioTrack audioTrack = (AudioTrack) mediaStream.audioTracks.get(0);
                        if (audioTrackFlag && !audioTrack.enabled()) {
                            this.setAudioTrackFlag(mediaStream, true);
                            return;
                        }
                    }
                }
            }

            this.putConnectMemberToQueue("janus", connectionType, extra);
        } else if ("MESH".equalsIgnoreCase(webRtcMode)) {
            for (int i = 0, size = this.meetingMembers.size(); i < size; i++) {
                JSONObject member = this.meetingMembers.get(i);
                String userName = member.optString("userName", "");
                if (!this.isMe(userName)) {
                    if (this.needCreateConnectionToUserNameOnMESH(member)) {
                        this.addMemberToWaitingQueue(userName);
                    }
                }
            }
            this.putNextMemberToConnectThreadPool();
        }
    }

    /**
     * When the member is the type-1 direct-play target, the view is redrawn with video off and
     * direct play is cleared; that redraw sets directPlaying again, so the fields are reset after
     * it. Then the peer is closed, the reconnect timer cancelled and the entry removed. Returns
     * the removed JSON, or null.
     */
    public JSONObject removeMeetingMemberIfExist(String memberName) {
        JSONObject removedMember = null;
        if (this.memberInfoMap != null && memberName != null) {

            if (this.directPlaying && this.directPlayType == 1 && memberName.equals(this.directPlayId)) {
                this.setDirectPlayVideoStream(memberName, 1, this.directPlayContainer, false);
                if (this.shareMaterialImpl.isCurrentWindowActive(memberName)) {
                    this.shareMaterialImpl.setCurrentWindowActive(null);
                }
                this.directPlayId = null;
                this.directPlaying = false;
            }

            PeerConnectionWrapper wrapper = this.memberPeerConnections.remove(memberName);
            if (wrapper != null) {
                wrapper.close();
            }
            this.removeTryReconnectDelay(memberName);
            removedMember = this.memberInfoMap.remove(memberName);
            this.meetingMembers.remove(removedMember);
        }

        return removedMember;
    }

    /**
     * Closes a member's connection only when neither side sends audio or video; in SFU mode the
     * own flags count as off. The connection is kept while this member is the source of the open
     * type-98 material.
     */
    public void doClosePeerConnectionByUserName(String userName) {
        JSONObject myselfInfo = getMyselfMemberInfo();
        if (myselfInfo == null){
            return;
        }
        boolean myAudioFlag = myselfInfo.optBoolean("audioTrackFlag");
        boolean myVideoFlag = myselfInfo.optBoolean("videoTrackFlag");
        String webRtcMode = this.getWebRtcMode();

        if ("SFU".equalsIgnoreCase(webRtcMode)) {
            myAudioFlag = false;
            myVideoFlag = false;
        }

        JSONObject memberInfo = getMemberInfo(userName);
        if (memberInfo == null){
            return;
        }
        boolean audioFlag = memberInfo.optBoolean("audioTrackFlag");
        boolean videoFlag = memberInfo.optBoolean("videoTrackFlag");

        if (!myAudioFlag && !myVideoFlag && !audioFlag && !videoFlag) {
            JSONObject openingMaterial = getShareMaterialImpl().getOpeningShareMaterial();
            if (openingMaterial != null && openingMaterial.optInt("type") == 98) {
                String fromUserName = openingMaterial.optString("from");
                if (fromUserName.equals(userName)) {
                    return; // 正在播放该成员的同屏时不关闭连接
                }
            }
            PeerConnectionWrapper wrapper = this.memberPeerConnections.get(userName);
            if (wrapper != null) {
                this.memberPeerConnections.remove(userName);
                wrapper.close();
            }
        }
    }


    /**
     * Re-applies the member's stored audio flag to their stream; nothing happens without both
     * member info and a stream.
     */
    public void checkAudioTrackAndReduceNoise(String userName) {
        JSONObject member = getMemberInfo(userName);
        MediaStream mediaStream = null;
        if (this.remoteMediaStreams != null) {
            mediaStream = this.remoteMediaStreams.get(userName);
        }
        if (member != null && mediaStream != null) {
            boolean audioTrackFlag = member.optBoolean("audioTrackFlag");
            setAudioTrackFlag(mediaStream, audioTrackFlag);
        }
    }

    public PeerConnectionWrapper getMemberPeerConnection(String userName) {
        return memberPeerConnections.get(userName);
    }

    public PeerConnectionWrapper getDesktopPeerConnection(String materialId) {
        return desktopPeerConnections.get(materialId);
    }

    /**
     * The new wrapper is stored before the old one is closed, so the key always maps to a live
     * wrapper; storing the same instance again closes nothing.
     */
    public void putMemberPeerConnection(String memberName, PeerConnectionWrapper wrapper) {
        if (this.memberPeerConnections.containsKey(memberName)) {
            PeerConnectionWrapper old = this.memberPeerConnections.get(memberName);
            this.memberPeerConnections.put(memberName, wrapper);
            if (old != wrapper) {
                old.close();
            }
        } else {
            this.memberPeerConnections.put(memberName, wrapper);
        }
    }

    /**
     * An older wrapper under the key is closed unless it is the same instance, and a delayed
     * desktop reconnect check is scheduled for every new wrapper.
     */
    public void putDesktopPeerConnection(String preferenceKey, PeerConnectionWrapper peerConnectionWrapper) {
        if (this.desktopPeerConnections.containsKey(preferenceKey)) {
            PeerConnectionWrapper old = this.desktopPeerConnections.get(preferenceKey);
            if (old != peerConnectionWrapper) {
                old.close();
            }
        }

        this.desktopPeerConnections.put(preferenceKey, peerConnectionWrapper);
        this.meetingHandler.sendTryReconnectDesktopDelay(preferenceKey);
    }

    /**
     * In SFU mode only the "janus" connection's local stream changes; in MESH mode every
     * connection's local stream gets the same flags. Audio enabling is still gated by
     * shouldPlayAudio.
     */
    public void openMyAudioVideoStreamForAllPeerConnection(boolean myAudioFlag, boolean myVideoFlag) {
        String webRtcMode = this.getWebRtcMode();
        if ("SFU".equalsIgnoreCase(webRtcMode)) {
            PeerConnectionWrapper wrapper = this.memberPeerConnections.get("janus");
            if (wrapper != null) {
                MediaStream mediaStream = wrapper.getLocalMediaStream();
                if (mediaStream != null) {
                    setAudioTrackFlag(mediaStream, myAudioFlag);
                    setVideoTrackFlag(mediaStream, myVideoFlag);
                }
            }
        } else if ("MESH".equalsIgnoreCase(webRtcMode)) {
            Iterator<Map.Entry<String, PeerConnectionWrapper>> iterator = this.memberPeerConnections.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, PeerConnectionWrapper> entry = iterator.next();
                PeerConnectionWrapper conn = entry.getValue();
                MediaStream mediaStream = conn.getLocalMediaStream();
                if (mediaStream != null) {
                    setAudioTrackFlag(mediaStream, myAudioFlag);
                    setVideoTrackFlag(mediaStream, myVideoFlag);
                }
            }
        }
    }

    /**
     * Replays the last setAudioVolume values once a volume was set; before that, call state 1
     * mutes every remote audio track.
     */
    public void setLastAudioVolume() {
        if(volumeThreshold > -1) {
            setAudioVolume(volumeLevel,volumeThreshold,volumeMax);
        } else if(callingState == 1) {
            for (Map.Entry<String, MediaStream> entry : remoteMediaStreams.entrySet()) {
                MediaStream mediaStream = entry.getValue();
                for (int i = 0, size = mediaStream.audioTracks.size(); i < size; i++) {
                    AudioTrack audioTrack = mediaStream.audioTracks.get(i);
                    if (audioTrack != null) {
                        audioTrack.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Stores the settings, applies them to every remote stream, then scales the music stream
     * volume, e.g. level 5 of 10 with a device maximum of 15 gives 5 * 15 / 10 = 7 in integer
     * maths.
     */
    public void setAudioVolume(int volumeLevel, int volumeThreshold, int volumeMax){
        this.volumeLevel = volumeLevel;
        this.volumeThreshold = volumeThreshold;
        this.volumeMax = volumeMax;
        if(remoteMediaStreams != null && remoteMediaStreams.size() > 0){
            for (Map.Entry<String, MediaStream> entry : remoteMediaStreams.entrySet()) {
                setMediaStreamAudioVolume(entry.getValue());
            }
        }
        AudioManager mAudioManager = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxValue = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volumeLevel * maxValue / volumeMax,0);
    }

    /**
     * Plays when the level is above the threshold; below API 28 with a maximum under 10 the
     * threshold itself also plays, e.g. level 3, threshold 3, maximum 7 plays on API 26 but not on
     * API 30. Any call state other than -1 then also requires state 0. Before setAudioVolume, 0 >
     * -1 lets audio play.
     */
    private boolean shouldPlayAudio(){
        boolean resume = volumeLevel > volumeThreshold;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P && volumeMax < 10){
            resume = volumeLevel >= volumeThreshold;
        }
        if(resume && callingState != -1){
            resume = callingState==0;
        }
        return resume;
    }

    /**
     * Gain is level * 10 / max, e.g. 7 of 14 gives 5.0, and 0 when max is 0; the gain is only set
     * on tracks left enabled.
     */
    public void setMediaStreamAudioVolume(MediaStream mediaStream){
        if (mediaStream != null && mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0) {
            boolean audioTrackFlag = shouldPlayAudio();
            double volume = volumeMax > 0 ? volumeLevel * volumeCoefficient / volumeMax : 0;
            LogUtils.d(LOG_TAG,"setMediaStreamAudioVolume.audioTrack=" + audioTrackFlag + " volume=" + volume);
            for (int i = 0, size = mediaStream.audioTracks.size(); i < size; i++) {
                AudioTrack audioTrack = mediaStream.audioTracks.get(i);
                if (audioTrack.enabled() != audioTrackFlag) {
                    audioTrack.setEnabled(audioTrackFlag);
                }
                if(audioTrackFlag) {
                    audioTrack.setVolume(volume);
                }
            }
        }
    }

    /**
     * State 0 enables every remote audio track and any other state disables them, ignoring the
     * volume threshold; the stored state also gates later shouldPlayAudio calls.
     */
    public void setCallingState(int state){
        this.callingState = state;

        if(remoteMediaStreams != null) {
            for (Map.Entry<String, MediaStream> entry : remoteMediaStreams.entrySet()) {
                MediaStream mediaStream = entry.getValue();
                if (mediaStream != null && mediaStream.audioTracks != null && mediaStream.audioTracks.size() > 0) {
                    boolean audioTrackFlag = state == 0;
                    for (int i = 0, size = mediaStream.audioTracks.size(); i < size; i++) {
                        AudioTrack audioTrack = mediaStream.audioTracks.get(i);
                        if (audioTrack.enabled() != audioTrackFlag) {
                            audioTrack.setEnabled(audioTrackFlag);
                        }
                        Log.d("--->", "setCallingState.audioTrack=" + audioTrack.enabled());
                    }
                }
            }
        }
    }

    /**
     * "from" names the member whose host flag changes; a new host gets both permissions, the
     * meeting's host fields and the first roster slot, while a demoted one moves to the end. An
     * unknown member returns before the SWITCH_HOST event, but an exception still lets it be sent.
     */
    public void sendSetHostEventToUI(JSONObject memberInfo) {
        try {
            String hostUserName = memberInfo.optString("from", "");
            boolean newHostFlag = memberInfo.optBoolean("host");

            JSONObject member = getMemberInfo(hostUserName);
            if (member == null){
                return;
            }
            member.put("host", newHostFlag);
            this.meetingMembers.remove(member);

            String menberHostNickName;
            if (newHostFlag) {
                member.put("allowMic", 1);
                member.put("allowCamera", 1);

                menberHostNickName = member.optString("nickName", "");
                this.meetingInfo.put("hostUserName", hostUserName);
                this.meetingInfo.put("hostNickname", menberHostNickName);

                this.meetingMembers.add(0, member);
            } else {
                boolean videoTrackFlag;
                boolean audioTrackFlag;
                this.meetingMembers.add(member);

                // A demoted member loses the mic permission when the meeting is muted and their
                // audio is off, and the camera permission when cameras are disabled and their
                // video is off.
                if (this.meetingInfo != null) {
                    boolean muted = this.meetingInfo.optBoolean("muted");
                    videoTrackFlag = this.meetingInfo.optBoolean("disableCamera");
                    audioTrackFlag = member.optBoolean("audioTrackFlag");
                    if (muted && !audioTrackFlag) {
                        member.put("allowMic", 0);
                    }

                    audioTrackFlag = member.optBoolean("videoTrackFlag");
                    if (videoTrackFlag && !audioTrackFlag) {
                        member.put("allowCamera", 0);
                    }
                }
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
        this.callListeners(IMeetingListener.ACTION_CODE.SWITCH_HOST.ordinal(), memberInfo);
    }

    /**
     * Each whiteboard type string maps to its own action code; unknown types and null data send
     * nothing.
     */
    public void sendWhiteboardSignal(JSONObject memberInfo, String type) {
        if(memberInfo != null){
            switch (type){
                case "whiteboardShare":
                    callListeners(IMeetingListener.ACTION_CODE.WHITEBOARD_SHARE.ordinal(), memberInfo);
                    break;
                case "whiteboardTeamWork":
                    callListeners(IMeetingListener.ACTION_CODE.WHITEBOARD_TEAMWORK.ordinal(), memberInfo);
                    break;
                case "whiteboardSet":
                    callListeners(IMeetingListener.ACTION_CODE.WHITEBOARD_SET.ordinal(), memberInfo);
                    break;
                case "whiteboardDrawing":
                    callListeners(IMeetingListener.ACTION_CODE.WHITEBOARD_DRAWING.ordinal(), memberInfo);
                    break;
                case "whiteboardClear":
                    callListeners(IMeetingListener.ACTION_CODE.WHITEBOARD_CLEAR.ordinal(), memberInfo);
                    break;
                case "whiteboardQuit":
                    callListeners(IMeetingListener.ACTION_CODE.WHITEBOARD_QUITE.ordinal(), memberInfo);
                    break;
            }
        }
    }

    public void sendShareQrcodeEventToUI(JSONObject memberInfo) {
        if (memberInfo != null) {
            this.callListeners(IMeetingListener.ACTION_CODE.SWITCH_SHARE_QRCODE.ordinal(), memberInfo);
        }
    }

    /**
     * Unlike the share event, this is sent even when the data is null.
     */
    public void sendQuitShareQrcodeEventToUI(JSONObject memberInfo) {
        this.callListeners(IMeetingListener.ACTION_CODE.QUIT_SHARE_QRCODE.ordinal(), memberInfo);
    }

    /**
     * When the quit material is the current active window, that window and direct play are
     * cleared; the material leaves the opened list with false and listeners get
     * QUIT_WINDOW_ACTIVE.
     */
    public void sendWindowInactiveEventToUI(JSONObject memberInfo) {
        try {
            String memberName = memberInfo.optString("id", "");
            if (this.shareMaterialImpl.isCurrentWindowActive(memberName)) {
                this.shareMaterialImpl.setCurrentWindowActive(null);
                this.directPlaying = false;
            }

            this.shareMaterialImpl.removeShareMaterialFromOpenedList(memberInfo, false);
            this.callListeners(IMeetingListener.ACTION_CODE.QUIT_WINDOW_ACTIVE.ordinal(), memberInfo);
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
    }

    /**
     * The desktop connection keyed by "from" is closed and removed, then the material leaves the
     * opened list with true and listeners get QUIT_DIRECT_PLAY.
     */
    public void sendQuitLocalDesktopEventToUI(JSONObject memberInfo) {
        try {
            String userName = memberInfo.optString("from", "");
            if (this.desktopPeerConnections.containsKey(userName)) {
                PeerConnectionWrapper desktopPeerConnectionWrapper = this.desktopPeerConnections.get(userName);
                desktopPeerConnectionWrapper.close();
                this.desktopPeerConnections.remove(userName);
            }

            this.shareMaterialImpl.removeShareMaterialFromOpenedList(memberInfo, true);
            this.callListeners(IMeetingListener.ACTION_CODE.QUIT_DIRECT_PLAY.ordinal(), memberInfo);
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
    }

    /**
     * Sends {"people": [...]} whose elements are the live member objects from the roster, not
     * copies.
     */
    public void sendMeetingMembersEventToUI() {
            JSONObject result = new JSONObject();

            try {
                JSONArray array = new JSONArray();
                List<JSONObject> members = this.getMeetingMembers();
                if (members != null) {
                    for(int i = 0, size = members.size(); i < size; ++i) {
                        array.put(members.get(i));
                    }
                }

                result.put("people", array);
                this.callListeners(IMeetingListener.ACTION_CODE.MEETING_MEMBER_LIST.ordinal(), result);
            } catch (Exception e) {
                MeetingLog.e("xhmeeting", e);
            }
    }

    /**
     * Types 1 and 98 always open; types 2, 3, 4 and 6 open only when a cached material with the id
     * exists, which then replaces the incoming JSON; type 99 opens only when the desktop
     * connection of "from" is connected; other types never open. Any non-null material is cached
     * either way.
     */
    public void sendWindowActiveEventToUI(JSONObject memberInfo) {
        try {
            String materialId = memberInfo.optString("id", "");
            int type = memberInfo.optInt("type");
            boolean shouldOpenMaterial = false;
            JSONObject material = memberInfo;
            if (type == 1) {
                shouldOpenMaterial = true;
            } else if (type != 2 && type != 3 && type != 4 && type != 6) {
                if (type == 98) {
                    shouldOpenMaterial = true;
                } else if (type == 99) {
                    String from = memberInfo.optString("from", "");
                    shouldOpenMaterial = this.isConnectedByType(from, type);
                }
            } else {
                material = this.shareMaterialImpl.getShareMaterial(materialId);
                if (material != null) {
                    shouldOpenMaterial = true;
                }
            }

            if (material != null) {
                this.shareMaterialImpl.addShareMaterialToMap(material);
            }

            if (shouldOpenMaterial) {
                this.openShareMaterial(materialId, material);
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
    }

    /**
     * An inactive material is only cached; it is opened later if a refresh finds it active.
     */
    public void sendShareMaterialEventDelay(String materialId, JSONObject material) {
        if (this.shareMaterialImpl.isCurrentWindowActive(materialId)) {
            this.sendWindowActiveEventToUI(material);
        } else {
            this.shareMaterialImpl.addShareMaterialToMap(material);
        }
    }

    /**
     * Types 1 and 98 check member connections, type 99 desktop connections; other types and
     * missing wrappers return false.
     */
    private boolean isConnectedByType(String key, int type) {
        PeerConnectionWrapper peerConnectionWrapper = null;
        if (type != 1 && type != 98) {
            if (type == 99) {
                peerConnectionWrapper = this.desktopPeerConnections.get(key);
            }
        } else {
            peerConnectionWrapper = this.memberPeerConnections.get(key);
        }

        return peerConnectionWrapper != null ? peerConnectionWrapper.getConnectedSuccess() : false;
    }

    /**
     * Quit events first drop the material from the opened list, and "fileQuit" also clears the
     * active window when it matches; meeting begin and delay run their hooks before notifying.
     * Null data and unknown types send nothing.
     */
    public void sendCommonEventToUI(JSONObject data, String type) {
        if (data != null) {
            switch (type) {
                case "videoEvent":
                    callListeners(IMeetingListener.ACTION_CODE.VIDEO_PROGRESS_EVENT.ordinal(), data);
                    break;
                case "meetingBegin":
                    onMeetingBegin(data);
                    callListeners(IMeetingListener.ACTION_CODE.MEETING_BEGIN.ordinal(), data);
                    break;
                case "meetingDelay":
                    onMeetingDelay(data);
                    callListeners(IMeetingListener.ACTION_CODE.MEETING_DELAY.ordinal(), data);
                    break;
                case "handup":
                    callListeners(IMeetingListener.ACTION_CODE.SOMEONE_HANDUP.ordinal(), data);
                    break;
                case "fileQuit": {
                    String materialId = data.optString("id", "");
                    if (this.shareMaterialImpl.isCurrentWindowActive(materialId)) {
                        this.shareMaterialImpl.setCurrentWindowActive(null);
                    }
                    this.shareMaterialImpl.removeShareMaterialFromOpenedList(data, true);
                    callListeners(IMeetingListener.ACTION_CODE.QUIT_FILE_SHARE_MATERIAL.ordinal(), data);
                    break;
                }
                case "screenLocalQuit":
                    this.shareMaterialImpl.removeShareMaterialFromOpenedList(data, true);
                    callListeners(IMeetingListener.ACTION_CODE.QUIT_APP_SCREEN_LOCAL_QUIT.ordinal(), data);
                    break;
                case "desktopShareError":
                    this.shareMaterialImpl.removeShareMaterialFromOpenedList(data, true);
                    callListeners(IMeetingListener.ACTION_CODE.DESKTOP_SHARE_ERROR.ordinal(), data);
                    break;
                case "screenQuit":
                    this.shareMaterialImpl.removeShareMaterialFromOpenedList(data, true);
                    callListeners(IMeetingListener.ACTION_CODE.QUIT_PROJECT_SCREEN_MATERIAL.ordinal(), data);
                    break;
                case "watermark":
                    callListeners(IMeetingListener.ACTION_CODE.WATER_MARK.ordinal(), data);
                    break;
                case "drop":
                    callListeners(IMeetingListener.ACTION_CODE.SOMEONE_DROP.ordinal(), data);
                    break;
                case "kick":
                    callListeners(IMeetingListener.ACTION_CODE.SOMEONE_KICK.ordinal(), data);
                    break;
                case "close":
                    callListeners(IMeetingListener.ACTION_CODE.MEETING_CLOSE.ordinal(), data);
                    break;
                case "leave":
                    callListeners(IMeetingListener.ACTION_CODE.SOMEONE_LEAVE.ordinal(), data);
                    break;
                case "speak":
                    callListeners(IMeetingListener.ACTION_CODE.SOMEONE_SPEAK.ordinal(), data);
                    break;
                case "desktopGrantPrivilege":
                    callListeners(IMeetingListener.ACTION_CODE.DESKTOP_GRANT_PRIVILEGE.ordinal(), data);
                    break;
                case "desktopQuit":
                    this.shareMaterialImpl.removeShareMaterialFromOpenedList(data, true);
                    callListeners(IMeetingListener.ACTION_CODE.QUIT_DESKTOP_MATERIAL.ordinal(), data);
                    break;
                case "setmuted":
                    callListeners(IMeetingListener.ACTION_CODE.ALL_MUTED.ordinal(), data);
                    break;
                case "desktopGrantPrivilegeResult":
                    callListeners(IMeetingListener.ACTION_CODE.DESKTOP_GRANT_PRIVILEGE_RESULT.ordinal(), data);
                    break;
                case "discuss":
                    callListeners(IMeetingListener.ACTION_CODE.SOMEONE_DISCUSS.ordinal(), data);
                    break;
                case "setopen":
                    callListeners(IMeetingListener.ACTION_CODE.SWITCH_MEETING_OPEN_STATUS.ordinal(), data);
                    break;
                default:
                    break;
            }
        }
    }

    private void onMeetingBegin(JSONObject data) {
    }

    private void onMeetingDelay(JSONObject data) {
    }

    public void sendErrorEventToUI(JSONObject data) {
        if (data != null) {
            this.callListeners(IMeetingListener.ACTION_CODE.ERROR.ordinal(), data);
        }
    }

    /**
     * A rejoining member keeps their roster position, a host goes to the front and a new member is
     * appended. E.g. with [host, a, b], a rejoining is removed at index 1 and put back there; b at
     * index 2 is appended, which is the same place. SOMEONE_JOIN is sent even when the map is
     * null.
     */
    public void sendMeetingJoinMemberToUI(JSONObject memberInfo) {

        if (this.memberInfoMap != null) {

            try {
                String username = memberInfo.optString("userName", "");
                JSONObject oldMemberInfo = this.memberInfoMap.get(username);
                this.memberInfoMap.put(username, memberInfo);
                int indexOfMember = -1;
                if (oldMemberInfo != null && this.meetingMembers.contains(oldMemberInfo)) {
                    indexOfMember = this.meetingMembers.indexOf(oldMemberInfo);
                    this.meetingMembers.remove(oldMemberInfo);
                }

                boolean isHost = memberInfo.optBoolean("host");
                if (isHost) {
                    this.meetingMembers.add(0, memberInfo);
                } else if (indexOfMember >= 0 && indexOfMember < this.meetingMembers.size()) {
                    this.meetingMembers.add(indexOfMember, memberInfo);
                } else {
                    this.meetingMembers.add(memberInfo);
                }
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }

        }

        this.callListeners(IMeetingListener.ACTION_CODE.SOMEONE_JOIN.ordinal(), memberInfo);
    }

    /**
     * Always caches the material; it is opened only when "active" is true and it is not already
     * the current window.
     */
    public void receiveFileAndUrlMatarial(JSONObject memberInfo) {
        try {
            this.shareMaterialImpl.addShareMaterialToMap(memberInfo);
            String materialId = memberInfo.optString("id", "");
            if (memberInfo.optBoolean("active") && !this.shareMaterialImpl.isCurrentWindowActive(materialId)) {
                this.openShareMaterial(materialId, memberInfo);
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }

    }

    /**
     * The flags change at once, so events are dropped and new connections refused, while teardown
     * runs later on the UI thread.
     */
    public void close(ICallback<String> callback) {
        this.pendingClose = true;
        this.serviceRunning = false;
        MeetingLog.d(LOG_TAG, "closing meeting......");
        HandlerThreadUtils.runOnUIThread(()-> exitMeeting(callback));
    }

    /**
     * The callback gets onSuccess with code 0 after a full teardown, or onError with -1; an Error
     * is reported and then rethrown.
     */
    private void exitMeeting(ICallback<String> callback){
        try {
            this.closeOnSubThread();
            MeetingLog.d(LOG_TAG, "meeting closed.");
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
            if(callback != null){
                callback.onError(-1,"Exit exception!");
            }
            return;
        } catch (Error error) {
            if(callback != null){
                callback.onError(-1,"Exit exception!");
            }
            throw error;
        }
        if(callback != null){
            callback.onSuccess(0,"","Exit successfully!");
        }
    }


    /**
     * Runs from exitMeeting on the UI thread despite its name. Video views are unbound before
     * reset(), which clears them. reset() then closes peer connections and disposes helpers while
     * the fields are still non-null. Afterwards most fields are null and this instance cannot be
     * reused.
     */
    public void closeOnSubThread() {
        // With true every remote video track is disabled, the own stream included.
        unbindAllMemberVideoStream(true);
        this.reset();
        if (this.meetingListeners != null) {
            this.meetingListeners.clear();
            this.meetingListeners = null;
        }
        if(audioModuleManager != null){
            audioModuleManager.dispose();
            audioModuleManager = null;
        }
        if(meetingBinder != null){
            meetingBinder = null;
        }
        if(meetingService != null){
            this.meetingService.close();
            this.meetingService = null;
        }
        if (webSocketImpl != null) {
            // reset already disposed the socket; release runs afterwards, before the field is
            // nulled.
            webSocketImpl.release();
        }
        this.context = null;
        this.desktopPeerConnections = null;
        this.memberPeerConnections = null;
        this.desktopMediaStreams = null;
        // This map and the tile map are cleared rather than nulled, so late calls that touch them
        // do not fail.
        if (this.remoteMediaStreams != null) {
            this.remoteMediaStreams.clear();
        }
        this.mediaCaptureImpl = null;
        this.meetingOperatorImpl = null;
        this.shareMaterialImpl = null;
        this.signalImpl = null;
        this.webSocketImpl = null;
        this.memberInfoMap = null;
        this.meetingMembers = null;
        this.transactions = null;
        this.memberVideoViews.clear();
        this.waitingQueue = null;
        this.directPlayId = null;
        this.directPlaying = false;
        this.directPlayType = 0;
        // The direct-play renderer is released here because releaseVideoViews only covers tile
        // maps, never the direct-play container.
        if(directPlayContainer != null){
             SurfaceViewRenderer videoRenderer = directPlayContainer.findViewById(R.id.videoRender);
             videoRenderer.release();
             videoRenderer.clearImage();
             videoRenderer.getHolder().removeCallback(videoRenderer);
             if (videoRenderer.getParent() != null) {
                 ((ViewGroup) videoRenderer.getParent()).removeAllViews();
             }
        }
        this.directPlayContainer = null;
    }

    /**
     * The socket is disposed and handler messages with what 2 removed before connections close;
     * desktop connections close before member ones. An exception skips the rest of the try block,
     * but the field resets after it always run.
     */
    public void reset() {
        try {
            WebSocketImpl webSocket = this.webSocketImpl;
            if (webSocket != null) {
                webSocket.dispose();
            }
            Handler handler = this.meetingHandler;
            if (handler != null) {
                handler.removeMessages(2);
            }
            this.closePeerConnections(this.desktopPeerConnections);
            this.closePeerConnections(this.memberPeerConnections);
            if (this.desktopMediaStreams != null) {
                this.desktopMediaStreams.clear();
            }
            if (this.remoteMediaStreams != null) {
                this.remoteMediaStreams.clear();
            }
            if (this.mediaCaptureImpl != null) {
                this.mediaCaptureImpl.dispose();
            }
            if (this.meetingOperatorImpl != null) {
                this.meetingOperatorImpl.dispose();
            }
            if (this.shareMaterialImpl != null) {
                this.shareMaterialImpl.dispose();
            }
            if (this.signalImpl != null) {
                this.signalImpl.dispose();
            }
            if (this.memberInfoMap != null) {
                this.memberInfoMap.clear();
            }
            if (this.meetingMembers != null) {
                this.meetingMembers.clear();
            }
            if (this.transactions != null) {
                this.transactions.clear();
            }
            if (this.memberVideoViews != null) {
                this.memberVideoViews.clear();
            }
            this.staleVideoViews.clear();
            if (this.waitingQueue != null) {
                this.waitingQueue.clear();
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }
        this.iceServers = null;
        this.meetingInfo = null;
        this.meetingKeys = null;
        this.myselfMemberInfo = null;
        this.rtcConfiguration = null;
        this.webRtcMode = null;
        this.screenShareInfo = null;
    }

    /**
     * Closing without a callback gives no way to learn whether teardown succeeded.
     */
    @Override
    public void dispose() {
        close(null);
    }

    /**
     * A host is never muted; others follow the meeting's "muted" value, stored as a string by
     * setMuted and read by optBoolean; without meeting info the result is false.
     */
    public boolean getMuted() {
        boolean muted = false;
        if (isHost()) {
            muted = false;
        } else if (this.meetingInfo != null) {
            muted = this.meetingInfo.optBoolean("muted");
        }
        return muted;
    }

    public void putConnectMemberToQueue(String memberName, int connectionType) {
        putConnectMemberToQueue(memberName, connectionType, null);
    }

    /**
     * Connects at once rather than queuing: nothing happens after close or for an unknown member,
     * except the "janus" key. The reconnect check is scheduled first, the wrapper is registered
     * before any signal goes out, types 1 and 2 send rtc-init and every call sends connect.
     */
    public void putConnectMemberToQueue(String memberName, int connectionType, Object configurationObject) {
        if(!this.serviceRunning){
            return;
        }
        if (!"janus".equals(memberName)) {
            JSONObject member = this.getMemberInfo(memberName);
            if (member == null) {
                return;
            }
        }

        // 安排延迟重连检查
        meetingHandler.sendTryReconnectDelay(memberName, connectionType, configurationObject);

        PeerConnectionWrapper wrapper = new PeerConnectionWrapper(this);
        wrapper.createPeerConnection(memberName, connectionType, configurationObject);
        this.putMemberPeerConnection(memberName, wrapper);

        if (connectionType == 1 || connectionType == 2) {
            this.getSignalImpl().sendRtcInit(memberName);
        }

        this.getSignalImpl().sendConnect(memberName);
    }

    /**
     * Cancels the delayed reconnect check for the member; the desktop variant below does the same
     * for desktop connections.
     */
    public void removeTryReconnectDelay(String userName) {
        meetingHandler.removeTryReconnectDelay(userName);
    }

    public void removeTryReconnectDesktopDelay(String userName){
        meetingHandler.removeTryReconnectDesktopDelay(userName);
    }

    public void webSocketConnected() {
    }

    /**
     * 更新成员的最后推送时间
     * @param userName
     */
    public void updateMemberTimeByName(String userName){
        if(CommonUtils.isListEmpty(meetingMembers)){
            return;
        }
        for(JSONObject jsonObject : meetingMembers){
            String toUserName = jsonObject.optString("userName","");
            if (!toUserName.equals(userName)) {
                continue;
            }
            try {
                jsonObject.put("updatedAt",System.currentTimeMillis());
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG,e);
            }
            break;
        }
    }

    public boolean needCreateConnectionToUserNameOnMESH(String userName) {
        JSONObject memberInfo = this.getMemberInfo(userName);
        return this.needCreateConnectionToUserNameOnMESH(memberInfo);
    }

    /**
     * A MESH connection is needed when either side has audio or video on; missing own or member
     * info returns false.
     */
    public boolean needCreateConnectionToUserNameOnMESH(JSONObject userNameMemberInfo) {
        boolean result = false;
        JSONObject myselfInfo = this.getMyselfMemberInfo();
        if (myselfInfo != null && userNameMemberInfo != null) {
            boolean myAudioFlag = myselfInfo.optBoolean("audioTrackFlag");
            boolean myVideoFlag = myselfInfo.optBoolean("videoTrackFlag");
            boolean audioFlag = userNameMemberInfo.optBoolean("audioTrackFlag");
            boolean videoFlag = userNameMemberInfo.optBoolean("videoTrackFlag");
            if (myAudioFlag || myVideoFlag || audioFlag || videoFlag) {
                result = true;
            }
        }

        return result;
    }

    public JSONObject getMyselfMemberInfo() {
        return this.myselfMemberInfo;
    }

    /**
     * Returns null for a null name or after close, when the map is null.
     */
    public JSONObject getMemberInfo(String memberName) {
        if (this.memberInfoMap != null && memberName != null) {
            return this.memberInfoMap.get(memberName);
        } else {
            return null;
        }
    }

    /**
     * Here the incoming "audioTrackFlag" and "videoTrackFlag" carry permissions; a revoked
     * permission on an active track triggers resumeAudioIfNeeded or resumeVideoIfNeeded before the
     * shared permission update. An unknown member skips that step, but the update still runs.
     */
    public void updateMyselfAllowAudioAndVideoEnable(JSONObject memberInfo) {
        try {
            String userName = memberInfo.optString("from", "");
            String audioTrackFlag = memberInfo.optString("audioTrackFlag", "");
            String videoTrackFlag = memberInfo.optString("videoTrackFlag", "");
            JSONObject member = this.getMemberInfo(userName);
            if (member == null){
                return;
            }
            boolean isMutedAudioFlag = member.optBoolean("audioTrackFlag");
            boolean isDisableCameraFlag = member.optBoolean("videoTrackFlag");
            if (isBoolean(audioTrackFlag)) {
                this.resumeAudioIfNeeded(Boolean.valueOf(audioTrackFlag), isMutedAudioFlag);
            }
            if (isBoolean(videoTrackFlag)) {
                this.resumeVideoIfNeeded(Boolean.valueOf(videoTrackFlag), isDisableCameraFlag);
            }
        } catch (Exception e) {
            MeetingLog.e("xhmeeting", e);
        }
        this.updateMemberAllowAudioAndVideoEnable(memberInfo);
    }

    /**
     * Stores the new permissions as 1 or 0, turns off a track whose permission became "false",
     * copies the final flags and permissions into the incoming JSON and notifies. A revoked camera
     * also redraws the member's tile.
     */
    public void updateMemberAllowAudioAndVideoEnable(JSONObject memberInfo) {
        if (memberInfo != null) {

            try {
                String userName = memberInfo.optString("from", "");
                String audioTrackFlag = memberInfo.optString("audioTrackFlag", "");
                String videoTrackFlag = memberInfo.optString("videoTrackFlag", "");
                this.setMemberAllowMicAndCameraEnable(userName, audioTrackFlag, videoTrackFlag);

                JSONObject member = this.getMemberInfo(userName);
                if (member == null){
                    return;
                }
                boolean isMutedAudioFlag = member.optBoolean("audioTrackFlag");
                if ("false".equalsIgnoreCase(audioTrackFlag) && isMutedAudioFlag) {
                    isMutedAudioFlag = false;
                    member.put("audioTrackFlag", false);
                }
                boolean isDisableCameraFlag;
                isDisableCameraFlag = member.optBoolean("videoTrackFlag");
                if ("false".equalsIgnoreCase(videoTrackFlag) && isDisableCameraFlag) {
                    isDisableCameraFlag = false;
                    member.put("videoTrackFlag",false);
                }
                memberInfo.put("audioTrackFlag", isMutedAudioFlag);
                memberInfo.put("videoTrackFlag", isDisableCameraFlag);
                memberInfo.put("allowMic", member.optInt("allowMic"));
                memberInfo.put("allowCamera", member.optInt("allowCamera"));
                this.callListeners(IMeetingListener.ACTION_CODE.AUDIO_VIDEO_STATUS_CONTROL.ordinal(), memberInfo);

                if ("false".equalsIgnoreCase(videoTrackFlag)) {
                    renderMemberVideo(userName);
                }
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }

        }
    }

    /**
     * Only a revoked permission with the track currently on reaches the capture helper, with false
     * and a null callback.
     */
    private void resumeAudioIfNeeded(boolean allowMic, boolean audioTrackFlag) {
        if (!allowMic && audioTrackFlag) {
            this.mediaCaptureImpl.openAudio(false, null);
        }
    }

    private void resumeVideoIfNeeded(boolean allowCamera, boolean videoTrackFlag) {
        if (!allowCamera && videoTrackFlag) {
            this.mediaCaptureImpl.openVideo(false, null);
        }
    }

    /**
     * Returns early unless an incoming boolean flag differs, ignoring case, from the stored one;
     * e.g. "TRUE" against a stored true changes nothing. Otherwise it stores the flags, adds
     * permissions, notifies, re-applies audio, redraws when a video flag was sent and may close
     * the connection.
     */
    public void updateMemberAudioAndVideoFlag(JSONObject memberInfo) {
        if (memberInfo != null) {
            try {
                String userName = memberInfo.optString("from", "");
                String audioTrackFlag = memberInfo.optString("audioTrackFlag", "");
                String videoTrackFlag = memberInfo.optString("videoTrackFlag", "");
                JSONObject member = this.getMemberInfo(userName);
                if (member != null) {
                    boolean updateFlag = false;
                    if (this.isBoolean(audioTrackFlag) && !audioTrackFlag.equalsIgnoreCase(member.optString("audioTrackFlag"))) {
                        updateFlag = true;
                    }
                    if(updateFlag || (isBoolean(videoTrackFlag) && !videoTrackFlag.equalsIgnoreCase(member.optString("videoTrackFlag")))){
                        updateFlag = true;
                    }
                    if(!updateFlag){
                        return;
                    }

                    this.setMemberAudioAndVideoTrackFlag(userName, audioTrackFlag, videoTrackFlag);
                    memberInfo.put("allowMic", member.optInt("allowMic"));
                    memberInfo.put("allowCamera", member.optInt("allowCamera"));
                    this.callListeners(IMeetingListener.ACTION_CODE.AUDIO_VIDEO_STATUS_CONTROL.ordinal(), memberInfo);
                    this.checkAudioTrackAndReduceNoise(userName);
                    if(!isNull(videoTrackFlag)) {
                        this.renderMemberVideo(userName);
                    }
                    this.doClosePeerConnectionByUserName(userName);
                }
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
    }

    /**
     * Treats null, empty and the literal "null" alike, since optString turns a JSON null into
     * "null".
     */
    public boolean isNull(String value){
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    /**
     * Binds a tile to a member, keeping the holder in the view's tag. A tile rebound from another
     * member drops that mapping; if this member already has a tile, the older one moves to
     * staleVideoViews under the name plus a number from 0 to 999, e.g. "alice417", so it can still
     * be released.
     */
    public void setMemberVideoRenderView(final String memberName, final ViewGroup viewGroup) {
        if (!TextUtils.isEmpty(memberName) && viewGroup != null) {
            JSONObject member = this.getMemberInfo(memberName);
            if (member == null){
                return;
            }

            boolean videoTrackFlag = member.optBoolean("videoTrackFlag");
            ViewRenderHolder renderHolder = (ViewRenderHolder) viewGroup.getTag();
            if (renderHolder == null) {
                renderHolder = new ViewRenderHolder();
                viewGroup.setTag(renderHolder);
            }

            if (!memberName.equals(renderHolder.memberName)) {
                String oldMemberName = renderHolder.memberName;
                if (oldMemberName != null) {
                    this.memberVideoViews.remove(oldMemberName);
                }

                if (this.memberVideoViews.containsKey(memberName)) {
                    String tempUserName = memberName + (new Random()).nextInt(1000);
                    this.staleVideoViews.put(tempUserName, this.memberVideoViews.get(memberName));
                    this.memberVideoViews.remove(memberName);
                }

                this.memberVideoViews.put(memberName, new SoftReference<>(viewGroup));
                renderHolder.memberName = memberName;
                renderHolder.type = 1;
            }

            boolean connectSuccess = this.isMemberConnected(memberName);
            //成员正在同屏时显示头像
            JSONObject openningMaterial = this.getShareMaterialImpl().getOpeningShareMaterial();
            boolean isMemberShareWindowActive = openningMaterial != null && openningMaterial.optInt("type") == 98
                    && TextUtils.equals(memberName, openningMaterial.optString("from"));

            // Same choice as renderMemberVideo: the avatar alone when sharing, video off or not
            // connected, otherwise the stream with the avatar left under it.
            if (isMemberShareWindowActive || !videoTrackFlag || !connectSuccess) {
                this.showMemberAvatar(renderHolder, memberName, viewGroup, true);
            } else if (this.remoteMediaStreams != null) {
                MediaStream mediaStream = this.remoteMediaStreams.get(memberName);
                this.renderVideoStreamOnMainThread(renderHolder, mediaStream, viewGroup, this.isMe(memberName));
                this.showMemberAvatar(renderHolder, memberName, viewGroup, false);
            }

        }
    }

    public SignalImpl getSignalImpl() {
        return signalImpl;
    }

    /**
     * Returns the live roster, not a copy, as a raw List; it is null after close.
     */
    public List getMeetingMembers() {
        return this.meetingMembers;
    }

    /**
     * Builds a fresh URL with a new pid and adds "&replace" to it; nothing happens before
     * openWebSocketConnect created the socket.
     */
    public void reopenWebSocketConnect() {
        String url = this.getWebSocketUrl() + "&replace";
        if(webSocketImpl != null) {
            webSocketImpl.reconnect(url);
        }
    }

    /**
     * Adds "&" when the base already has a "?" after its first character, otherwise "?", then the
     * key, user name, current time as pid, client 9 and apiVersion 1. The values are inserted as
     * they are.
     */
    public String getWebSocketUrl() {
        String url = this.webSocketUrl;
        if (url.indexOf("?") > 0) {
            url = url + "&";
        } else {
            url = url + "?";
        }

        return url + String.format("key=%s&userName=%s&pid=%d&client=9&apiVersion=%d"
                , this.getKey(), this.getUserName(), System.currentTimeMillis(), 1);
    }

    /**
     * The socket is created once with the URL built at that moment; later calls reconnect the same
     * instance with that URL.
     */
    public void openWebSocketConnect() {
        if (this.isServiceRunning()) {
            if (webSocketImpl == null) {
                String url = this.getWebSocketUrl();
                webSocketImpl = new WebSocketImpl(this,url);
            }
            MeetingLog.i(LOG_TAG, "connecting webSocket:"+ webSocketImpl.getUrl());
            webSocketImpl.connect();
        } else {
            MeetingLog.i(LOG_TAG, "openWebSocketConnect failed. mServiceRunning=false");
        }
    }

    public boolean isServiceRunning(){
        return this.serviceRunning;
    }

    public void setmMeetingKeys(JSONObject meetingKeys) {
        this.meetingKeys = meetingKeys;
    }

    /**
     * If either value is empty nothing is stored, the audience flag included.
     */
    public void setKeyAndUserName(String key, String userName,boolean audience) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userName)) {
            this.key = key;
            this.userName = userName;
            this.audience = audience;
        }
    }

    /**
     * Rebuilds the roster, with hosts inserted at the front and the local user first, or second
     * once a host was seen. E.g. [a, host, me] gives [a], then [host, a], then [host, me, a].
     * Meeting info must be set first for a non-audience user; an exception stops the loop and
     * leaves the roster partly built.
     */
    public void setmMeetingMembers(JSONArray members) {
        if (members == null) {
            return;
        }

        try {

            this.memberInfoMap.clear();
            this.meetingMembers.clear();
            int hostIndex = -1;

            for(int i = 0, size = members.length(); i < size; ++i) {
                JSONObject member = members.optJSONObject(i);
                if (member != null) {
                    String memberUserName = member.optString("userName", "");
                    this.memberInfoMap.put(memberUserName, member);
                    boolean host = member.optBoolean("host");
                    if (member.optBoolean("myself")) {
                        this.myselfMemberInfo = member;
                        this.myselfMemberInfo.put("audience", this.audience);
                        if (this.audience) {
                            this.myselfMemberInfo.put("audioTrackFlag", false);
                            this.myselfMemberInfo.put("videoTrackFlag", false);
                            this.myselfMemberInfo.put("allowMic", 0);
                            this.myselfMemberInfo.put("allowCamera", 0);
                        } else {
                            // 初次进入会议，如果会议禁言中，则关闭麦克风
                            boolean isDisabledAudio = this.meetingInfo.optBoolean("muted");
                            // allowMic defaults to 1 when absent; a non-host in a muted meeting or
                            // with allowMic 0 starts with audio off and the capture helper's
                            // initial flag cleared.
                            boolean isAudioAllowed = this.myselfMemberInfo.optInt("allowMic", 1) == 0;
                            if ((isDisabledAudio || isAudioAllowed) && !host) {
                                this.getMediaCaptureImpl().setInitAudioFlag(false);
                                this.myselfMemberInfo.put("audioTrackFlag", false);
                            } else {
                                this.myselfMemberInfo.put("audioTrackFlag", this.getMediaCaptureImpl().getInitAudioFlag());
                            }

                            // 初次进入会议，如果摄像头被禁用，则关闭摄像头
                            boolean isDisabledCamera = this.meetingInfo.optBoolean("disableCamera");
                            boolean isCameraAllowed = this.myselfMemberInfo.optInt("allowCamera", 1) == 0;
                            if ((isDisabledCamera || isCameraAllowed) && !host) {
                                this.getMediaCaptureImpl().setInitVideoFlag(false);
                                this.myselfMemberInfo.put("videoTrackFlag", false);
                            } else {
                                this.myselfMemberInfo.put("videoTrackFlag",this.getMediaCaptureImpl().getInitVideoFlag());
                            }
                        }

                        if (hostIndex == -1) {
                            this.meetingMembers.add(0, member);
                        } else {
                            this.meetingMembers.add(1, member);
                        }
                        LogUtils.i(LOG_TAG, "myself=" + this.myselfMemberInfo.toString());
                    } else {
                        if (host) {
                            this.meetingMembers.add(0, member);
                            hostIndex = i;
                        } else {
                            this.meetingMembers.add(member);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }

    }

    /**
     * A "preStartAt" time in the future schedules handler message 0 that many milliseconds ahead,
     * replacing an earlier one. If "preStartAt" is missing, getLong throws and the ping interval
     * update is skipped too.
     */
    public void setmMeetingInfo(JSONObject meetingInfo) {
        MeetingLog.d(LOG_TAG, "MeetingInfo Size=" + meetingInfo.toString().length());
        this.meetingInfo = meetingInfo;

        try {
            long startDelay = meetingInfo.getLong("preStartAt") - System.currentTimeMillis();
            if (startDelay > 0L) {
                this.meetingHandler.removeMessages(0);
                this.meetingHandler.sendEmptyMessageDelayed(0, startDelay);
            }

            int pingInterval = meetingInfo.optInt("wsPingInterval");
            if (pingInterval > 0) {
                this.wsPingInterval = pingInterval * 1000;
            }
        } catch (Exception e) {
            MeetingLog.e(LOG_TAG, e);
        }

    }

    /**
     * Stores the flags as the strings received, not as booleans; non-boolean strings are ignored.
     */
    public void setMemberAudioAndVideoTrackFlag(String userName, String audioVideoFlag, String videoTrackFlag) {
        JSONObject member = this.getMemberInfo(userName);
        if (member != null) {
            try {
                if (this.isBoolean(audioVideoFlag)) {
                    member.put("audioTrackFlag", audioVideoFlag);
                }

                if (this.isBoolean(videoTrackFlag)) {
                    member.put("videoTrackFlag", videoTrackFlag);
                }
            } catch (Exception e) {
                MeetingLog.e("xhmeeting", e);
            }
        }
    }

    /**
     * "true" stores 1 and "false" stores 0; other strings leave the permission unchanged.
     */
    public void setMemberAllowMicAndCameraEnable(String userName, String allowMic, String allowCamera) {
        JSONObject member = this.getMemberInfo(userName);
        if (member != null) {
            try {
                if (this.isBoolean(allowMic)) {
                    member.put("allowMic", Boolean.valueOf(allowMic) ? 1 : 0);
                }

                if (this.isBoolean(allowCamera)) {
                    member.put("allowCamera", Boolean.valueOf(allowCamera) ? 1 : 0);
                }
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }
    }

    /**
     * Synchronized so concurrent meeting-wide changes do not interleave. The values go into
     * meeting info as strings, other members' permissions are updated, and a non-host also applies
     * them to themselves; own member info must be set.
     */
    public synchronized void setMuted(String allowMic, String allowCamera) {
        if (this.meetingInfo != null) {
            try {
                if (this.isBoolean(allowMic)) {
                    this.meetingInfo.put("muted", allowMic);
                }
                if (this.isBoolean(allowCamera)) {
                    this.meetingInfo.put("disableCamera", allowCamera);
                }
            } catch (Exception e) {
                MeetingLog.e(LOG_TAG, e);
            }
        }

        this.updateMembersMediaPermission(true, allowMic, allowCamera);
        JSONObject myselfInfo = getMyselfMemberInfo();
        if(myselfInfo.optBoolean("host")){
            return;
        }
        applyMuteSettings(myselfInfo,allowMic,allowCamera);
    }

    // 按会议的禁言、禁用摄像头状态更新自己的麦克风和摄像头权限
    private void applyMuteSettings(JSONObject myselfInfo, String allowMic, String allowCamera){
        String isAudioFlag = null;
        String isVideoFlag = null;
        boolean audioTrackFlag = myselfInfo.optBoolean("audioTrackFlag");
        boolean videoTrackFlag = myselfInfo.optBoolean("videoTrackFlag");

        if (isBoolean(allowMic)) {
            if (Boolean.valueOf(allowMic)) {
                isAudioFlag = "false";
                resumeAudioIfNeeded(false, audioTrackFlag);
            }
            else {
                isAudioFlag = "true";
                resumeAudioIfNeeded(true, audioTrackFlag);
            }
        }

        if (isBoolean(allowCamera)) {
            if (Boolean.valueOf(allowCamera)) {
                isVideoFlag = "false";
                resumeVideoIfNeeded(false, videoTrackFlag);
            }
            else {
                isVideoFlag = "true";
                resumeVideoIfNeeded(true, videoTrackFlag);
            }
        }

        setMemberAllowMicAndCameraEnable(this.userName, isAudioFlag, isVideoFlag);
    }

    /**
     * Compared case-insensitively with "SFU" and "MESH"; any other value, or null, makes the
     * mode-dependent methods do nothing.
     */
    public void setmWebRtcMode(String webRtcMode) {
        this.webRtcMode = webRtcMode;
    }

    public AudioModuleManager getAudioModuleManager() {
        return audioModuleManager;
    }

    public String getKey() {
        return this.key;
    }

    public String getUserName() {
        return this.userName;
    }

    public IBinder getIBinder() {
        return meetingBinder;
    }

    public void setWebApiUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.webApiUrl = url;
        }
    }

    public void setWebSocketUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.webSocketUrl = url;
        }
    }

    public String getWebApiUrl() {
        return this.webApiUrl;
    }

    public PeerConnection.RTCConfiguration getRTCConfiguration() {
        return this.rtcConfiguration;
    }

    public JSONObject getMeetingInfo() {
        return this.meetingInfo;
    }

    public boolean getAudienceIdentity() {
        return audience;
    }

    public String getWebRtcMode() {
        return this.webRtcMode;
    }

    public int getWsPingInterval() {
        return this.wsPingInterval;
    }

    public Map<String, PeerConnectionWrapper> getMemberPeerConnectionMap() {
        return this.memberPeerConnections;
    }

    /**
     * Only the first call with "iceServers" builds a configuration; each object entry uses its
     * "urls" string plus an optional "username" and "credential", and non-object entries are
     * skipped. An empty array gives a configuration with no servers.
     */
    public void setIceServersInfo(JSONObject jsonObject) {
        if (jsonObject.has("iceServers") && this.rtcConfiguration == null) {
            this.iceServers = jsonObject.optJSONArray("iceServers");
            List<PeerConnection.IceServer> servers = new LinkedList<PeerConnection.IceServer>();

            if (this.iceServers != null && this.iceServers.length() > 0) {
                for(int index = 0, count = this.iceServers.length(); index < count; ++index) {
                    JSONObject iceServer = this.iceServers.optJSONObject(index);
                    if (iceServer != null) {
                        String url = iceServer.optString("urls", "");
                        String credential = iceServer.optString("credential", "");
                        String userName = iceServer.optString("username", "");
                        PeerConnection.IceServer.Builder builder = PeerConnection.IceServer.builder(url);
                        if (!TextUtils.isEmpty(credential)) {
                            builder = builder.setPassword(credential);
                        }

                        if (!TextUtils.isEmpty(userName)) {
                            builder = builder.setUsername(userName);
                        }

                        servers.add(builder.createIceServer());
                    }
                }
            }

            this.rtcConfiguration = new PeerConnection.RTCConfiguration(servers);
            // TCP candidates are disabled and gathering continues after the first candidates.
            // Media is bundled with RTCP multiplexing required (DTLS-SRTP is always on in WebRTC 124).
            this.rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            this.rtcConfiguration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            this.rtcConfiguration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            this.rtcConfiguration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            // All candidate types are gathered on all networks, so neither relay-only nor low-cost
            // network filtering applies.
            this.rtcConfiguration.iceTransportsType = PeerConnection.IceTransportsType.ALL;
            this.rtcConfiguration.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL;
        }

    }
    public MeetingOperatorImpl getMeetingOperatorImpl() {
        return meetingOperatorImpl;
    }

    public ShareMaterialImpl getShareMaterialImpl() {
        return this.shareMaterialImpl;
    }
    public JSONObject getScreenShareInfo() {
        return screenShareInfo;
    }

    public void setScreenShareInfo(JSONObject screenShareInfo) {
        this.screenShareInfo = screenShareInfo;
    }
    /**
     * Also marks the share's "id" as the current active window, so later refreshes for that id
     * re-send it; the info must not be null.
     */
    public void setScreenShareInfoAndCurrentMaterialId(JSONObject screenShareInfo){
        this.setScreenShareInfo(screenShareInfo);
        String materialId = screenShareInfo.optString("id");
        getShareMaterialImpl().setCurrentWindowActive(materialId);
    }
    public void resetScreenShareInfo() {
        this.screenShareInfo = null;
    }
    public boolean isHost(){
        JSONObject myselfMemberInfo = this.getMyselfMemberInfo();
        if(myselfMemberInfo != null){
            return myselfMemberInfo.optBoolean("host");
        }
        return false;
    }
    /**
     * Setting false again turns listener dispatch back on.
     */
    public void setmPendingClose(boolean pendingClose){
        this.pendingClose = pendingClose;
    }

    /**
     * Stored as the tag of each tile and of the direct-play container; it records the bound member
     * and type, and caches child views that are looked up lazily by id.
     */
    public static class ViewRenderHolder {
        String memberName;
        int type;
        ImageView avatarImage;
        ImageView avatarBackground;
        FrameLayout contentLayout;
        SurfaceViewRenderer renderer;

        public ViewRenderHolder() {
        }
    }

    // dp 转 px
    public int dp2px(float dpValue) {
        // Rounds half up, e.g. 3 dp at density 1.5 is 4.5 plus 0.5, giving 5 px; the context must
        // not be null, so not after close.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A new map each call with the meeting key and own user name, both null before
     * setKeyAndUserName.
     */
    public Map<String, String> getCommonFormBody(){
        Map<String, String> map = new HashMap<>();
        map.put("key",getKey());
        map.put("userName",getUserName());
        return map;
    }

    public boolean isMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * A new map each call declaring form-encoded bodies, matching getCommonFormBody.
     */
    public Map<String, String> getCommonHeader(){
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/x-www-form-urlencoded");
        return map;
    }

    public Context getContext() {
        return this.context;
    }
}
