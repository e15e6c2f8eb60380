/*
 * Frame layout that inflates a layout holding a video renderer, an avatar image, an avatar
 * background and a content frame, and exposes them as public fields for callers to fill. While the
 * circle flag is set, which is the default, dispatchDraw clips all child drawing to a rectangle
 * inset by one pixel with corner radius 2. setVisibility is passed on to the renderer as well.
 * release frees the renderer and removes every child.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import zenmeto.cn.xhwebrtclib.R;
import zenmeto.cn.xiaohui.utils.DeviceUtils;
import zenmeto.cn.xiaohui.xhwebrtclib.widget.XhSurfaceViewRenderer;

public class VideoRenderView extends FrameLayout {
    public FrameLayout contentLayout;
    public ImageView avatarImage;
    public ImageView avatarBackground;
    public XhSurfaceViewRenderer videoRender;
    private boolean circle=true;

    public VideoRenderView(Context context) {
        super(context);
        initView(context);
    }

    public VideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_render_view,this,true);
        videoRender=findViewById(R.id.videoRender);
        avatarImage=findViewById(R.id.avatarImage);
        avatarBackground=findViewById(R.id.avatarBackground);
        contentLayout=findViewById(R.id.flContent);
    }
    public void changeSize(int width,int height){
        // The arguments are treated as dp and converted to pixels for the surface's fixed buffer
        // size, which does not have to match the view's layout size.
        int newWidth= (int) DeviceUtils.dpToPixel(videoRender.getContext(),width);
        int newHeight= (int) DeviceUtils.dpToPixel(videoRender.getContext(),height);
        videoRender.getHolder().setFixedSize(newWidth,newHeight);
        videoRender.invalidate();
    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        if(circle) {
            Path path = new Path();
            path.addRoundRect(new RectF(1, 1, getMeasuredWidth() - 1, getMeasuredHeight() - 1), 2, 2, Path.Direction.CW);
            // From API 26 the Region.Op form of clipPath is deprecated and throws for ops other
            // than INTERSECT and DIFFERENCE, so the single-argument form is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipPath(path);
            } else {
                canvas.clipPath(path, Region.Op.INTERSECT);
            }
        }
        super.dispatchDraw(canvas);
    }

    public void release(){
        // After removeAllViews the public fields still point at the detached children, so this
        // view cannot show video again unless initView runs again.
        videoRender.release();
        removeAllViews();
    }

    public void setCircle(boolean bool){
        circle=bool;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        videoRender.setVisibility(visibility);
    }
}
