package zenmeto.cn.xiaohui.user.statistics.formater;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels x as the day of the week, Monday first.
 */
public class ValueFormatterWeek extends ValueFormatter {
    static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public String getFormattedValue(float value) {
        int day = (int) value;
        return day >= 0 && day < DAYS.length ? DAYS[day] : "";
    }
}
