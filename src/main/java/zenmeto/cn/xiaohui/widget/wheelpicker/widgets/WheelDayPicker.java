/*
 * Wheel preloaded with the day numbers 1 to 31, 31 entries whatever the month, and selection
 * reports the chosen Integer.
 */
package zenmeto.cn.xiaohui.widget.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.widget.wheelpicker.WheelPicker;

public class WheelDayPicker extends WheelPicker {
    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> values = new ArrayList<>();
        for (int i = 1; i <= 31; i++) values.add(i);
        setData(values);
    }
}
