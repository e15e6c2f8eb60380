/*
 * Attaches every non-null video track of a media stream to the renderer with id videoRender inside
 * a given container. The public entry hands the work to HandlerThreadUtils.runOnUIThread, so it
 * returns before rendering happens. The private chain then resets that renderer with the caller's
 * EGL context and adds each track as a sink, so a later call reuses the same view for a new
 * stream.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.common.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import zenmeto.cn.xhwebrtclib.R;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.widget.XhSurfaceViewRenderer;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.VideoTrack;

public class RenderUtils {
    private static final String logTag = "VideoCall>>RenderUtils";

    private static void renderVideoStream(EglBase.Context eglBaseContext, MediaStream mediaStream, ViewGroup renderRoot) {
        setupRenderer(eglBaseContext, mediaStream, renderRoot);
    }

    private static void setupRenderer(EglBase.Context eglBaseContext, MediaStream mediaStream, ViewGroup renderRoot) {
        // A null stream or track list leaves the view untouched.
        if (mediaStream == null || mediaStream.videoTracks == null) {
            return;
        }
        XhSurfaceViewRenderer videoRenderer=renderRoot.findViewById(R.id.videoRender);
        // Releasing first lets a renderer that was initialised for an earlier stream be
        // initialised again.
        videoRenderer.release();
        videoRenderer.init(eglBaseContext, null);
        videoRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        videoRenderer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Renders at most 16 frames per second.
        videoRenderer.setFpsReduction(16);
        videoRenderer.setEnableHardwareScaler(true);
        int videoTrackSize=mediaStream.videoTracks.size();
        for(int i=0;i<videoTrackSize;i++){
            VideoTrack videoTrack=mediaStream.videoTracks.get(i);
            if(videoTrack!=null) {
                videoTrack.setEnabled(true);
                videoTrack.addSink(videoRenderer);
            }
        }

    }

    public static void renderVideoStreamOnMainThread(EglBase.Context eglBaseContext, MediaStream mediaStream, ViewGroup renderRoot) {
        HandlerThreadUtils.runOnUIThread(() -> renderVideoStream(eglBaseContext,mediaStream,renderRoot));
    }

}
