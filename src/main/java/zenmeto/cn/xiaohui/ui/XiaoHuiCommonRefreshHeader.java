/*
 * Acts as the pull-down header of a SmartRefreshLayout: a LinearLayout whose inflated layout holds
 * a status label and a loading image. The image comes from a skin provider found by route at each
 * request. It prefers the provider's GIF, then its still first-frame bitmap, then bundled
 * drawables. A pull (state None or PullDownToRefresh) fills cachedFirstFrame. Without a GIF,
 * onStartAnimator reads that cache to choose between a still image and the bundled frame
 * animation; onFinish uses the same fields to stop what was started before writing the result
 * text.
 */
package zenmeto.cn.xiaohui.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.route.IChameleonProvider;

import org.jetbrains.annotations.Nullable;

@SuppressLint("RestrictedApi")
public class XiaoHuiCommonRefreshHeader extends LinearLayout implements RefreshHeader, ChameleonRefreshHeader {

    /**
     * Same object as this, since inflating with this as root attaches the children here and
     * returns the root.
     */
    protected View contentView;
    private TextView statusText;
    private ImageView loadingImage;
    /**
     * Still shown while pulling; set only from the GIF's first frame or the provider, and refilled
     * when null or recycled.
     */
    private Bitmap cachedFirstFrame;
    /**
     * Replaced by the provider's value in onStateChanged and onStartAnimator, so
     * setRefreshDrawable only holds until one of them runs.
     */
    private GifDrawable refreshDrawable;

    public XiaoHuiCommonRefreshHeader(Context context) {
        super(context);
       initView(context);
    }

    public XiaoHuiCommonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XiaoHuiCommonRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from the constructors before subclass fields are initialised, so a getLayoutId
     * override must not depend on subclass state. The layout needs tvHeader and ivLoading, which
     * onStateChanged and onStartAnimator use unchecked.
     */
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(getLayoutId(), this);
        statusText = (TextView) contentView.findViewById(R.id.tvHeader);
        loadingImage = (ImageView) contentView.findViewById(R.id.ivLoading);
    }

    protected int getLayoutId() {
        return R.layout.xiaohui_common_refresh_header;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * 获取支持刷新的换肤视图的第一帧
     */
    @Override
    @Nullable
    public Bitmap getFirstRefreshFrame() {
        // Looks up the skin provider by route on every call and casts it to IChameleonProvider;
        // nothing is kept here, and callers store the bitmap in cachedFirstFrame.
        return ((IChameleonProvider)ARouter.getInstance().build("/function/chameleon/skin_manager").navigation()).getRefreshLoadingFirstFrame();
    }

    /**
     * The argument is dropped; cachedFirstFrame is filled only from the GIF or the provider.
     */
    @Override
    public void setFirstRefreshFrame(@Nullable Bitmap firstRefreshFrame) {

    }

    @Override
    @Nullable
    public GifDrawable getRefreshDrawable() {
        // Null means no GIF skin and sends onStartAnimator to the still-frame or bundled-animation
        // path.
        return ((IChameleonProvider)ARouter.getInstance().build("/function/chameleon/skin_manager").navigation()).getRefreshLoadingDrawable();
    }

    @Override
    public void setRefreshDrawable(@Nullable GifDrawable refreshDrawable) {
        this.refreshDrawable = refreshDrawable;
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate moves the header along with the content while dragging.
        return SpinnerStyle.Translate;
    }

    /**
     * Colors from the refresh layout are ignored; the look comes only from the layout and skin
     * images.
     */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }


    /***************************************************************************************
     * 下面的是必须实现的方法
     ***************************************************************************************/

    /*************************************************************************************************
     * 回调函数
     *************************************************************************************************/

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
        // Re-read at start, so the GIF played is whatever the provider holds now rather than the
        // one seen during the pull.
        refreshDrawable = getRefreshDrawable();
        if (refreshDrawable != null) {
            loadingImage.setImageDrawable(refreshDrawable);
            refreshDrawable.startFromFirstFrame();
        } else {
            // Without a GIF, a usable cached still from the pull stays static; the bundled
            // animation plays only when that frame is null or recycled.
            if (cachedFirstFrame != null && !cachedFirstFrame.isRecycled()) {
                loadingImage.setImageBitmap(cachedFirstFrame);
            } else {
                loadingImage.setImageResource(R.drawable.common_header_loading_animation);
                // The cast relies on common_header_loading_animation being an animation-list
                // drawable.
                AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
                drawable.start();
            }
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // If either view is unbound, the usual delay is returned without touching the views.
        if (loadingImage == null || statusText == null) {
            return 500;
        }
        // Mirrors onStartAnimator's choice so it stops what that method started, reading the same
        // fields.
        if (refreshDrawable != null) {
            refreshDrawable.stop();
        } else if (cachedFirstFrame != null) {
            // A recycled still is replaced from the provider and any running frame animation is
            // stopped; a valid still was shown as a plain bitmap and needs nothing.
            if (cachedFirstFrame.isRecycled()) {
                cachedFirstFrame = getFirstRefreshFrame();
                if (loadingImage.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) loadingImage.getDrawable()).stop();
                }
            }
        } else if (loadingImage.getDrawable() instanceof AnimationDrawable) {
            // Reached with neither GIF nor cached frame, the case where onStartAnimator installed
            // the animation list; the instanceof test keeps other drawables from being cast.
            AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
            if (drawable != null) {
                drawable.stop();
            }
        }


        // The result text stays until the next state change; for example, None or
        // PullDownToRefresh resets it to the pull prompt.
        if (success) {
            statusText.setText("刷新完成");
        } else {
            statusText.setText("刷新失败");
        }
        // The refresh layout waits these milliseconds before retracting; the early return above
        // uses the same value.
        return 500;//延迟500毫秒之后再弹出提示
    }

    /**
     * Uses GONE, so a hidden label takes no layout space; state changes keep updating its text
     * while it is hidden.
     */
    public void setTextVisible(boolean visible) {
        if (statusText != null) {
            statusText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /*************************************************************************************************
     * 刷新动画
     *************************************************************************************************/

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The default arm sits mid-switch but only catches unlisted states; every arm breaks, so
        // the order does not matter.
        switch (newState) {
            case None:
            case PullDownToRefresh://拖动下拉/或者上拉
                statusText.setText("下拉开始刷新");
                // Trace: with a GIF whose first frame is available, that frame is shown. With no
                // GIF and a recycled cached frame, the provider's first frame is fetched, and if
                // it is null, the static headerloading_1 image appears.
                refreshDrawable = getRefreshDrawable();
                if (refreshDrawable != null) {
                    refreshDrawable.onFrameReady();
                    // Can be null; the checks below then move on to the provider.
                    cachedFirstFrame = refreshDrawable.getFirstFrame();
                }
                if (cachedFirstFrame != null && !cachedFirstFrame.isRecycled()) {// 已经缓存了图片，直接显示
                    loadingImage.setImageBitmap(cachedFirstFrame);
                } else {
                    cachedFirstFrame = getFirstRefreshFrame();
                    if (cachedFirstFrame != null && !cachedFirstFrame.isRecycled()) {
                        loadingImage.setImageBitmap(cachedFirstFrame);
                    } else {
                        loadingImage.setImageResource(R.drawable.headerloading_1);
                    }
                }
                break;
            case Refreshing:
            case RefreshReleased:
                statusText.setText("正在刷新");
                break;
            default:
                break;
            case ReleaseToTwoLevel:
                statusText.setText("释放进入二楼");
                break;
            case ReleaseToRefresh:
                statusText.setText("释放立即刷新");
                break;
            case Loading:
                statusText.setText("正在加载");
                break;
        }
    }

}
