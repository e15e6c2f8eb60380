// Stand-in for Android-PickerView (not served by Maven): collects the settings of a date/time picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final PickerOptions o = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        o.context = context;
        o.timeSelectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        o.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        o.textCancel = text;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        o.textSubmit = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        o.textTitle = text;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        o.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        o.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        o.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        o.startDate = start;
        o.endDate = end;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        o.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        o.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder isDialog(boolean isDialog) {
        o.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int sp) {
        o.textSizeSubmitCancel = sp;
        return this;
    }

    public TimePickerBuilder setTitleSize(int sp) {
        o.textSizeTitle = sp;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        o.colorTitle = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        o.colorTitleBg = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        o.colorBg = color;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        o.colorSubmit = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        o.colorCancel = color;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sp) {
        o.textSizeContent = sp;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        o.itemsVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
        o.xOffsets = new int[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        o.lineSpacingMultiplier = multiplier;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int res, CustomListener listener) {
        o.layoutRes = res;
        o.customListener = listener;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(o);
    }
}
