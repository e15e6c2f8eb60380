package zenmeto.cn.xiaohui.user.statistics.formater;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels x as a day of the given month: x 0 in March gives "3/1".
 */
public class ValueFormatterMonth extends ValueFormatter {
    private final int month;

    public ValueFormatterMonth(int month) {
        this.month = month;
    }

    @Override
    public String getFormattedValue(float value) {
        int day = (int) value;
        return day >= 0 && day < 31 ? month + "/" + (day + 1) : "";
    }
}
