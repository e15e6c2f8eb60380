/*
 * A pull-to-refresh container built on SmartRefreshLayout that also plays a frame animation in an
 * ImageView it inserts as its first child. onStartRefreshing starts that animation and
 * finishRefresh stops it before the layout finishes. When a LoadMoreRecyclerView is linked through
 * setLoadMoreListView and its adapter reports a load in progress, touches are refused, so a pull
 * cannot begin during load-more. setGreenHeader restyles classicsHeader only when that field holds
 * a header.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.R;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.SmartRefreshLayout;
import com.lanvalor.xhcommonlib.widget.refreshlayout.header.ClassicsHeader;

/**
 * 功能：表格列表下拉刷新控件
 */

public class SwipeRefreshView extends SmartRefreshLayout {
    ImageView loadingImage;
    ClassicsHeader classicsHeader ;
    private LoadMoreRecyclerView loadMoreRecyclerView;
    /**
     * Only the AttributeSet constructor exists, so instances come from layout inflation or from a
     * caller supplying attributes.
     */
    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPrimaryColorsId(R.color.colorPrimary, android.R.color.darker_gray);
        initView();
    }

    private void initView() {
        loadingImage=new ImageView(getContext());
        loadingImage.setImageResource(R.drawable.common_header_loading_animation);
        SmartRefreshLayout.LayoutParams params=new SmartRefreshLayout.LayoutParams(SmartRefreshLayout.LayoutParams.MATCH_PARENT,SmartRefreshLayout.LayoutParams.WRAP_CONTENT);
        // The image is added during construction, before any XML children are appended, and index
        // 0 keeps it first among the children.
        addView(loadingImage,0,params);
    }

    private void startLoadingAnimation(){
        // The cast requires the image's drawable to be an AnimationDrawable, as set in initView;
        // any other drawable would throw ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
        animationDrawable.start();
    }

    private void stopLoadingAnimation(){
        AnimationDrawable animationDrawable = (AnimationDrawable)loadingImage.getDrawable();
        animationDrawable.stop();
    }

    /**
     * Reports the isOpening flag of the layout's current state.
     */
    public boolean isRefreshing(){
        return getState().isOpening;
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super leaves the touch unconsumed, so the layout does
        // not begin a pull while the list is loading more.
        if(loadMoreRecyclerView!=null){
            RecyclerView.Adapter adapter = loadMoreRecyclerView.getAdapter();
            if(adapter!=null&&adapter instanceof BaseLoadMoreViewAdapter){
                boolean isLoading = ((BaseLoadMoreViewAdapter) adapter).isLoading();
                if(isLoading){
                    return false;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onStartRefreshing() {
        super.onStartRefreshing();
        startLoadingAnimation();
    }

    /**
     * 将刷新控件的背景色换成所需的绿色背景
     */
    public void setGreenHeader(String selectedColor) {
        if(classicsHeader!=null) {
            // The color string goes through CommonUtils.parseColor, and the arrow and progress
            // drawables switch to their white variants.
            classicsHeader.setPrimaryColor(CommonUtils.parseColor(selectedColor));
            classicsHeader.setAccentColor(getContext().getResources().getColor(android.R.color.white));
            classicsHeader.setArrowDrawable(getResources().getDrawable(R.drawable.pull_to_refresh_down_white));
            classicsHeader.setProgressDrawable(getResources().getDrawable(R.drawable.animation_loading_rotate_white));
            classicsHeader.setDrawableArrowSize(17);
        }
    }

    public void setLoadMoreListView(LoadMoreRecyclerView recyclerView){
        loadMoreRecyclerView=recyclerView;
    }

    /**
     * Stops the frame animation first, then lets SmartRefreshLayout finish and returns the layout
     * for chaining.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        stopLoadingAnimation();
        return super.finishRefresh();
    }
}
