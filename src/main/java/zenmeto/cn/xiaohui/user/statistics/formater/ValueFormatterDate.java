package zenmeto.cn.xiaohui.user.statistics.formater;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels x as the hour of the day: 0 gives "00:00", 23 gives "23:00".
 */
public class ValueFormatterDate extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        int hour = (int) value;
        return hour >= 0 && hour < 24 ? String.format("%02d:00", hour) : "";
    }
}
