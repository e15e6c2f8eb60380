/*
 * Holds a WebRTC SurfaceViewRenderer with avatar images and a content frame. Each constructor
 * inflates the big render layout into this view and publishes its children as public fields for
 * callers to drive. release tears the renderer down and empties the view.
 */
package zenmeto.cn.xiaohui.videomeeting.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zenmeto.cn.xiaohui.videomeeting.R;

import org.webrtc.SurfaceViewRenderer;

public class VideoRenderBigView extends LinearLayout {

    public SurfaceViewRenderer videoRender;
    public ImageView avatarImage;
    public ImageView avatarBackground;
    public FrameLayout contentLayout;

    public VideoRenderBigView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot set to true makes this layout the parent of the inflated views, so the
        // findViewById lookups below search them.
        layoutInflater.inflate(R.layout.layout_video_render_view_big,this,true);
        videoRender = findViewById(R.id.videoRender);
        avatarImage=findViewById(R.id.avatarImage);
        avatarBackground=findViewById(R.id.avatarBackground);
        contentLayout=findViewById(R.id.flContent);
    }

    /**
     * The renderer is released before its image is cleared and its surface callback is detached.
     * Any exception is printed and swallowed, which leaves the remaining steps undone, and the
     * public fields keep pointing at the removed views.
     */
    public void release(){
        try {
            videoRender.release();
            videoRender.clearImage();
            if(videoRender.getHolder()!=null){
                videoRender.getHolder().removeCallback(videoRender);
            }
            removeAllViews();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public VideoRenderBigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRenderBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
