// Stand-in for Android-PickerView (not served by Maven): the settings a builder collects for a picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public int[] xOffsets = new int[6];
    public String textCancel = "取消", textSubmit = "确定", textTitle = "";
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18, itemsVisibleCount = 9;
    public int colorTitle = 0xFF000000, colorTitleBg = 0xFFF5F5F5, colorBg = 0xFFFFFFFF, colorSubmit = 0xFF057DFF, colorCancel = 0xFF057DFF;
    public float lineSpacingMultiplier = 1.6f;
    public boolean cancelable = true, cyclic, centerLabel = true, isDialog;
    public int layoutRes;
    public CustomListener customListener;
}
