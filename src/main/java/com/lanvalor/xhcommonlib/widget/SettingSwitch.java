/*
 * setDefaultCheck reattaches only the listener stored by setOnChangeListener, so that method, not
 * setOnCheckedChangeListener, must be used for any listener that should survive a default check.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.Nullable;

/**
 * 自定义页面的Switch，设置默认是否选中时不会触发监听器。
 * 通过setOnChangeListener设置的监听器会被保存，
 * setDefaultCheck时先移除监听器，修改选中状态后再重新设置该监听器。
 */
public class SettingSwitch extends Switch{

    /**
     * Holds only what setOnChangeListener stored; a listener passed straight to
     * setOnCheckedChangeListener is not recorded, and the next setDefaultCheck replaces it with
     * this one.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public SettingSwitch(Context context) {
        super(context);
    }

    public SettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDefaultCheck(boolean isCheck){
        // Detaching first means the checked change fires no callback; reattaching afterward
        // restores callbacks for later user toggles.
        setOnCheckedChangeListener(null);
        setChecked(isCheck);
        setOnCheckedChangeListener(listener);
    }

    public void setOnChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener){
        this.listener=listener;
        setOnCheckedChangeListener(listener);
    }


    /**
     * Only delegates to Switch and does not update the stored listener.
     */
    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener l) {
        super.setOnCheckedChangeListener(l);
    }
}
