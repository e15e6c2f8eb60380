/*
 * Filters edit-text input for money amounts. DigitsKeyListener(false, true) allows unsigned digits
 * and a decimal point. On top of that, a leading point becomes "0.", a lone "0" accepts nothing
 * but a point, and at most maxDigits digits (2 by default) may follow the point.
 */
package zenmeto.cn.xiaohui.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class MoneyValueFilter extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";
    private int unusedCount;
    private int maxDigits = 2;
    public MoneyValueFilter(){
        super(false,true);
    }
    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        // The parent returns null to accept the input as is, or a filtered replacement; later
        // checks run on that replacement.
        CharSequence out =  super.filter(src, start, end, dst, dstart, dend);
        if(null != out){
            src = out;
            start =0;
            end = src.length();
        }
        int count = end - start;
        if(count == 0){
            return src;
        }
        // For example, typing "." into an empty field gives "0.".
        if(".".equals(src.toString())&&dstart==0){
            return "0.";
        }
        // When the whole field is "0", any input other than a point is rejected, so "05" cannot
        // form.
        if((!".".equals(src.toString()))&&"0".equals(dst.toString())){
            return "";
        }
        int len = dst.length();
        // A point before the cursor limits the fraction. For example, "12.3" with the cursor at 4
        // and "5" typed gives 4-3+1=2, which is accepted; another digit would make 3, which is
        // rejected.
        for (int i = 0; i < dstart; i++) {
            if (dst.charAt(i) == '.') {
                return len-(i+1)+count<=maxDigits?new SpannableStringBuilder(src, start, end):"";
            }
        }
        for (int i = start; i < end; i++) {
            if (src.charAt(i)=='.') {
                // The digits that would follow a new point are the field's characters after dend
                // plus the source characters after the point. For example, "12345" with the cursor
                // at 2 and "." typed gives 5-2+0=3>2, which is rejected.
                if(len-dend+(end-(i+1))>maxDigits){
                    return "";
                }else{
                    break;
                }
            }
        }
        return new SpannableStringBuilder(src, start, end);
    }
    /**
     * Returns this so the call can be chained, for example new MoneyValueFilter().setDigits(4).
     */
    public MoneyValueFilter setDigits(int digits) {
        maxDigits = digits;
        return this;
    }
}
