/*
 * Shows a popup built from a subclass's layout and, while it is visible, can dim the host activity
 * with a full-window mask view that fades in and out over 300 ms. The constructor inflates
 * getLayoutId() into a GenericViewHolder, sets the popup's size, touch and background options,
 * then hands the holder to bindView and calls initView. Each show method checks that the activity
 * is usable, adds the mask when both maskEnabled and shouldShowMask() are true, then calls the
 * platform show. dismiss() fades the mask out. The maskShown flag keeps more than one mask from
 * being added.
 */
package com.lanvalor.xhcommonlib.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.lanvalor.xhcommonlib.R;

/**
 * PopupWindow的基类
 */
public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener{

    //蒙版监听
    public interface OnMaskShowListener {
        void showMask();
    }

    //是否需要PopupWindow显示后添加蒙版
    protected boolean maskEnabled = true;
    //持有的activity
    public Activity mActivity;
    //保存新建的蒙版
    private View maskView;
    //蒙版已经显示,从而防止重复添加
    private boolean maskShown = false;
    private OnMaskShowListener maskShowListener;
    //保存的ViewHolder
    private GenericViewHolder holder;
    protected View rootView;

    /**
     * 默认PopupWindow的大小是充满的<br>
     */
    public BasePopupWindow(Activity activity, int anim){
        // A size of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so both dimensions fill the parent.
        this(activity, -1, -1, anim);
    }

    public BasePopupWindow(Activity activity, int width, int height){
        // Passing -1 as the animation style keeps the platform's default popup animation.
        this(activity, width, height, null, -1);
    }

    public BasePopupWindow(Activity activity, int width, int height, int anim){
        this(activity, width, height, null, anim);
    }

    public BasePopupWindow(Activity activity, int width, int height, Drawable background, int anim){
        // getLayoutId, bindView and initView are all called from this constructor, before a
        // subclass's field initializers and constructor body have run, so overrides must not
        // depend on subclass fields.
        mActivity = activity;
        //初始化资源布局
        GenericViewHolder holder = new GenericViewHolder(mActivity,getLayoutId());
        this.holder = holder;
        // The inflated root is kept in rootView as well as in holder, so subclasses can reach it
        // directly.
        setContentView(rootView=holder.getRootView());
        //软键盘显示时调整内容大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置大小
        setWidth(width);
        setHeight(height);
        //设置不获取焦点
        setFocusable(false);
        //设置是否可以触碰
        setTouchable(true);
        //设置外部可触摸
        setOutsideTouchable(true);
        if(background!=null)
            setBackgroundDrawable(background);
        else
        //未指定背景时使用空的BitmapDrawable
            setBackgroundDrawable(new BitmapDrawable());
        //设置动画样式
        // -1 keeps the platform's default animation, as every popup here passes it; a given
        // style is applied as it is.
        setAnimationStyle(anim);
        // Registering itself means the platform's dismiss callback is routed back into dismiss()
        // through onDismiss.
        setOnDismissListener(this);
        bindView(holder);
        initView();
    }

    public BasePopupWindow(Activity activity) {
        this(activity,-1,-1);
    }

    protected void initView(){}

    protected boolean shouldShowMask(){
        return true;
    }

    /**
     * 绑定,实现开发者对view的再次操作
     */
    protected abstract void bindView(GenericViewHolder holder);

    //布局资源id
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 显示蒙版,控制蒙层是否显示
     */
    private void showMaskView(final boolean show){
        // maskShown stays true from here until the hide fade ends, so repeated show calls add no
        // second mask.
        if(show && !maskShown){
            // The listener is told before the mask view is created and attached.
            if (this.maskShowListener != null) {
                this.maskShowListener.showMask();
            }
            this.maskShown = true;
            // The mask goes on the activity's DecorView, which is a FrameLayout, so it covers the
            // whole activity window beneath the popup's own window.
            final FrameLayout contentView = (FrameLayout) this.mActivity.getWindow().getDecorView();
            this.maskView = new View(this.mActivity);
            this.maskView.setBackgroundColor(getMaskColor());
            ObjectAnimator alphaShowAnim = ObjectAnimator.ofFloat(this.maskView,"alpha",0.0f,1.0f);
            //让颜色全部显示需要多少时间
            alphaShowAnim.setDuration(300);
            alphaShowAnim.start();
            // FrameLayout.addView with no layout params fills the parent, and the alpha animation
            // already started applies to the view once it is attached.
            contentView.addView(this.maskView);
        }
    }

    private void hideMaskView(final boolean hide){
        // Nothing happens unless a mask is currently marked as shown.
        if (hide && this.maskShown) {
            try {
                //蒙版是添加在DecorView上的,因此从DecorView上移除
                final FrameLayout contentView = (FrameLayout) this.mActivity.getWindow().getDecorView();
                ObjectAnimator alphaHideAnim = ObjectAnimator.ofFloat(this.maskView,"alpha",1.0f,0.0f);
                alphaHideAnim.setDuration(300);
                alphaHideAnim.start();
                alphaHideAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //移除当前的view,然后将布尔值更改
                        contentView.removeView(BasePopupWindow.this.maskView);
                        // Until the fade ends the flag is still true, so a show call during those
                        // 300 ms does not add a new mask.
                        BasePopupWindow.this.maskShown = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭时根据设置淡出并移除蒙层
     */
    @Override
    public void dismiss() {
        // The mask is hidden only when both maskEnabled and shouldShowMask() are true, matching
        // the condition the show methods use to add it.
        if (this.maskEnabled) {
            hideMaskView(shouldShowMask());
        }
        super.dismiss();
    }

    protected int getMaskColor() {
        return mActivity.getResources().getColor(R.color.color_000000_33);
    }

    public GenericViewHolder getHolder(){
        return holder;
    }

    /*调用dismiss()*/
    @Override
    public void onDismiss() {
        // Closing by an outside touch or the back key reaches here as well, and the mask hide is
        // then run through dismiss().
        popuwindowDismiss();
    }

    public void popuwindowDismiss(){
        dismiss();
    }

    /**
     * 设置蒙版显示的监听
     */
    public void setOnMaskShowListener(OnMaskShowListener maskShowListener) {
        this.maskShowListener = maskShowListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        // A missing or finishing activity cannot host the popup's window, so the call returns
        // without adding a mask or showing anything.
        if(mActivity==null || mActivity.isFinishing()){
            return;
        }
        if(maskEnabled){
            showMaskView(shouldShowMask());
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if(mActivity==null || mActivity.isFinishing()){
            return;
        }
        if(maskEnabled){
            showMaskView(shouldShowMask());
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * popup显示在view的某个位置
     * @param anchor view
     * @param offsetX x偏移量
     * @param offsetY y偏移量
     * @param gravity 重心
     */
    @Override
    public void showAsDropDown(View anchor, int offsetX, int offsetY, int gravity) {
        try {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if(maskEnabled){
                showMaskView(shouldShowMask());
            }
            super.showAsDropDown(anchor, offsetX, offsetY, gravity);
        }catch (Exception e){
            e.printStackTrace();
            // If the platform show throws after the mask was added, the mask is faded out again so
            // it is not left covering the activity.
            if(maskEnabled){
                hideMaskView(shouldShowMask());
            }
        }
    }

    /**
     * No mask is added, so a later dismiss() finds maskShown false and removes nothing.
     */
    public void showAsDropDownNoMask(View anchor, int offsetX, int offsetY, int gravity){
        try {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            super.showAsDropDown(anchor, offsetX, offsetY, gravity);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * View parent 用于获取窗口的View
     * int gravity 重心
     * int x,int y 坐标的x/y 位置
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        //错误处理,在显示前 需要保证所需要的参数是正确的,而不是直接运行
        if(parent==null){
            // A null parent means there is no window to attach to, so nothing is shown.
            return;
        }
        if(mActivity==null || mActivity.isFinishing()){
            return;
        }
        if(maskEnabled){
            showMaskView(shouldShowMask());
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
