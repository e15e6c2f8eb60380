/*
 * Provides a base DialogFragment whose window is placed by gravity, bottom by default, with a size
 * fixed at construction. onCreateView inflates the id from a chain of layout hooks. onViewCreated
 * passes the view down a chain of setup hooks. Each onStart reapplies gravity, size, a transparent
 * background and the outside-touch flag to the dialog window.
 */
package com.lanvalor.xhcommonlib.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseBottomDialog extends DialogFragment {
    private final int gravity;
    private boolean cancelOutside;
    private final int width;
    private final int height;

    public BaseBottomDialog() {
        this(Gravity.BOTTOM);
    }

    public BaseBottomDialog(int gravity) {
        this(gravity, true);
    }

    public BaseBottomDialog(boolean cancelOutside) {
        this(Gravity.BOTTOM, cancelOutside);
    }

    /**
     * Width defaults to full and height to content, so new BaseBottomDialog(Gravity.CENTER, false)
     * gives a centered, full-width dialog that ignores outside taps.
     */
    public BaseBottomDialog(int gravity, boolean cancelOutside) {
        this(gravity, cancelOutside, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseBottomDialog(int gravity, boolean cancelOutside, int width, int height) {
        this.gravity = gravity;
        this.cancelOutside = cancelOutside;
        this.width = width;
        this.height = height;
    }

    /**
     * Each layout getter only calls the next one, down to getLayout returning 0. A subclass may
     * override whichever level it likes, and that override ends the chain there.
     */
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayout();
    }

    protected int getLayout() {
        return 0;
    }

    /**
     * It is read in onStart, so overriding it lets a subclass choose the window height at show
     * time instead of using the constructor value.
     */
    protected int getHeight() {
        return height;
    }

    /**
     * Runs the setup hooks as a fixed chain ending at the empty bindClickListeners. Overriding a
     * step without calling super skips every later step.
     */
    protected void onContentViewCreated(View view) {
        initView(view);
    }

    protected void initView(View view) {
        bindView(view);
    }

    protected void bindView(View view) {
        bindViews(view);
    }

    protected void bindViews(View view) {
        initViews(view);
    }

    protected void initViews(View view) {
        initContentView(view);
    }

    protected void initContentView(View view) {
        bindClickListeners(view);
    }

    protected void bindClickListeners(View view) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * The flag is saved so onStart reapplies it on every start, and it is applied at once only
     * when the dialog already exists.
     */
    public void canceledOnTouchOutside(boolean cancel) {
        cancelOutside = cancel;
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Nullable
    public android.app.Dialog getBottomDialog() {
        return getDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or its window there are no window attributes to set.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = width;
        lp.height = getHeight();
        window.setAttributes(lp);
    }
}
