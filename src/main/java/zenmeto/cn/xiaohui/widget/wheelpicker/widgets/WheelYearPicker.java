/*
 * Wheel of years centered on the year read when the view is created. It runs from 100 years before
 * that year to 100 after it, 201 entries in all, so index 100 holds the current year.
 */
package zenmeto.cn.xiaohui.widget.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import zenmeto.cn.xiaohui.widget.wheelpicker.WheelPicker;

public class WheelYearPicker extends WheelPicker {
    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> values = new ArrayList<>();
        for (int i = year - 100; i <= year + 100; i++) values.add(i);
        setData(values);
    }
}
