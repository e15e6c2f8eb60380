package zenmeto.cn.xiaohui.user.statistics.formater;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels x as a month of the year: 0 gives "1月".
 */
public class ValueFormatterYear extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        int month = (int) value;
        return month >= 0 && month < 12 ? (month + 1) + "月" : "";
    }
}
