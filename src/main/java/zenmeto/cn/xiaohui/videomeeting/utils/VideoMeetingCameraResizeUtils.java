/*
 * Resizes a render view's layout params so the source aspect ratio fits inside the container,
 * capped at app screen size. One overload uses the camera frame size and rotation; the other uses
 * the view's own measured size and requests layout.
 */
package zenmeto.cn.xiaohui.videomeeting.utils;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import zenmeto.cn.xiaohui.log.LogUtils;

/**
 * 大屏时代，需要根据相机分辨率调整渲染的view大小
 */
public class VideoMeetingCameraResizeUtils {

    /**
     * Only changes the layout params and logs them; unlike the two-argument overload, it does not
     * call requestLayout. Example: a 1280×720 frame at 90° gives srcRatio 0.5625. A 1080×1600
     * container gives cRatio 0.675, so the view becomes 900×1600.
     */
    public static void setCameraSize(int width,int height,int rotate,View viewForRender,ViewGroup container){
        ViewGroup.LayoutParams params = viewForRender.getLayoutParams();
        int cWidth = Math.min(container.getMeasuredWidth(), ScreenUtils.getAppScreenWidth());
        int cHeight = Math.min(container.getMeasuredHeight(), ScreenUtils.getAppScreenHeight());
        // If either side measures as zero, it falls back to a 96×128 dp box.
        if(cHeight==0||cWidth==0){
            // 容器没有测量出来
            cWidth = SizeUtils.dp2px(96);
            cHeight = SizeUtils.dp2px(128);
        }
        float cRatio = cWidth/(float)cHeight;
        float srcRatio = 1f;
        // Any other rotation keeps srcRatio at 1, which renders as a square fit.
        if(rotate==0||rotate==180){
            // 0 度和180 宽度是大的
            srcRatio = width/(float)height;
        } else if(rotate == 90 || rotate == 270){
            // 90 和 270 高度大
            srcRatio = height/(float)width;
        }

        if(srcRatio<cRatio){
            // 以渲染高度为基准，计算渲染宽度
            params.width = (int) (cHeight * srcRatio);
            params.height = cHeight;
        }else{
            // 以渲染宽度为基准，计算渲染高度
            params.width = cWidth;
            params.height = (int)(cWidth/srcRatio);
        }
        LogUtils.i("xhmeeting", "LocalCameraRenderView onFrameResolutionChanged..." +
                "params.width : " +params.width + "" +
                "  params.height : " +params.height);
    }

    /**
     * Keeps the view's current measured aspect ratio and scales it to fill the container's width
     * or height.
     */
    public static void setCameraSize(View viewForRender,ViewGroup container){
        ViewGroup.LayoutParams params = viewForRender.getLayoutParams();
        int cWidth = Math.min(container.getMeasuredWidth(), ScreenUtils.getAppScreenWidth());
        int cHeight = Math.min(container.getMeasuredHeight(), ScreenUtils.getAppScreenHeight());
        float cRatio = cWidth/(float)cHeight;
        float srcRatio = viewForRender.getMeasuredWidth()/(float)viewForRender.getMeasuredHeight();

        if(srcRatio<cRatio){
            // 以渲染高度为基准，计算渲染宽度
            params.width = (int) (cHeight * srcRatio);
            params.height = cHeight;
        }else{
            // 以渲染宽度为基准，计算渲染高度
            params.width = cWidth;
            params.height = (int)(cWidth/srcRatio);
        }
        viewForRender.requestLayout();
    }
}
