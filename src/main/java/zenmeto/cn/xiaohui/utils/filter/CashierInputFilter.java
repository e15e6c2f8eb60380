/*
 * Restricts typed text to a money amount with at most two decimals and, optionally, a ceiling of
 * 9999999.99.
 */
package zenmeto.cn.xiaohui.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private static final BigDecimal MAX_VALUE = new BigDecimal("9999999.99");
    /**
     * Allows the empty string, a lone dot, no leading zero before other digits, and up to two
     * fraction digits. For example, "0.5" and "12." pass, while "01" and "1.234" fail.
     */
    private static final Pattern AMOUNT = Pattern.compile("^(0|[1-9]\\d*)?(\\.\\d{0,2})?$");
    private final boolean limitMax;

    public CashierInputFilter() {
        this(false);
    }

    public CashierInputFilter(boolean limitMax) {
        this.limitMax = limitMax;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit is checked, so pasting, deleting and inserting
        // in the middle are all covered. Returning the replaced part of dest rejects the edit, and
        // null accepts it.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (!AMOUNT.matcher(result).matches()) return dest.subSequence(dstart, dend);
        // Empty text and a lone dot match the pattern but are not numbers, so they skip the
        // BigDecimal comparison.
        if (limitMax && !result.isEmpty() && !".".equals(result) && new BigDecimal(result).compareTo(MAX_VALUE) > 0) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
