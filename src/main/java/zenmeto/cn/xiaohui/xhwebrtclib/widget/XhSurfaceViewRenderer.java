/*
 * Extends WebRTC's SurfaceViewRenderer for video calls, calling the parent first in every override
 * and then writing a verbose log line. Each log includes this view's toString, so entries from
 * several renderers on screen can be told apart. release is the one override that adds behaviour:
 * after the parent release it clears the image and detaches the renderer from its SurfaceHolder,
 * catching any exception.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import zenmeto.cn.xiaohui.log.LogUtils;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class XhSurfaceViewRenderer extends SurfaceViewRenderer {
    private static final String logTag = "VideoCall>>Render";

    public XhSurfaceViewRenderer(Context context) {
        super(context);
    }

    public XhSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.v(logTag, "onAttachedToWindow\n"+this);
    }

    @Override
    public void onFirstFrameRendered() {
        super.onFirstFrameRendered();
        LogUtils.v(logTag, "onFirstFrameRendered:"+this);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        super.onFrame(frame);
        // Logged for every decoded frame, using the rotated width and height, that is, the size
        // after the frame's rotation is applied.
        LogUtils.v(logTag, "onFrame---width:"+frame.getRotatedWidth()+"---height:"+frame.getRotatedHeight()
                +"\n"+this);
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        LogUtils.v(logTag, "onFrameResolutionChanged---width:"+videoWidth+"---heigh:"+videoHeight+"---rotation:"+rotation
                 +"\n"+this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtils.v(logTag, "onLayout---left:"+l+"---top:"+t+"---right:"+r+"---bottom:"+b
                +"\n"+this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are logged as raw packed ints, with mode and size combined, not as
        // pixel sizes.
        LogUtils.v(logTag, "onMeasure---widthSpec:"+widthMeasureSpec+"---heightSpec:"+heightMeasureSpec
                +"\n"+this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.v(logTag, "onWindowFocusChanged:"+hasWindowFocus
                +"\n"+this);
    }

    @Override
    public void release() {
        try {
            // Release, image clearing and callback removal share one try block, so a failure in
            // one step skips the later ones and is only logged.
            super.release();
            clearImage();
            if (getHolder() != null) {
                // Removing this renderer from the holder's callbacks stops later surface events
                // from reaching a released view.
                getHolder().removeCallback(this);
            }
        }catch (Exception e) {
            LogUtils.e(logTag, "release error", e);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        LogUtils.v(logTag, "surfaceChanged:"+holder+"---width:"+width+"---height:"+height+
                "\n"+this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        LogUtils.v(logTag, "surfaceCreated:"+holder+
                "\n"+this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        LogUtils.v(logTag, "surfaceDestroyed:"+holder+
                "\n"+this);
    }
}
