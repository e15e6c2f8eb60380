/*
 * setSpanText picks the first occurrence of a substring as the target range. The style setters
 * then add a span over that range and return this for chaining. Call setSpanText before any
 * setter, and call it again to retarget.
 */
package zenmeto.cn.xiaohui.widget;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

// 用于spanString 链式设置
public class SpanText extends SpannableString {
    private int start = -1;
    private int end = -1;
    private final String text;


    public SpanText(String s) {
        super(s);
        this.text = s;
    }

    public SpanText setBold(boolean bold) {
        if (start >= 0 && end > 0) {
            setSpan(new StyleSpan(bold ? Typeface.BOLD : Typeface.NORMAL),  start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return this;
    }

    public SpanText setSpanText(String spanString) {
        // If the substring is absent, start is -1 and the setters skip. An empty string gives the
        // range 0 to 0, which end > 0 skips. For "Total: 3" and "3", the range is 7 to 8.
        start = text.indexOf(spanString);
        end = start + spanString.length();
        return this;
    }

    public SpanText setTextColor(int color) {
        if (start >= 0 && end > 0) {
            setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return this;
    }

    public SpanText setTextSize(int size) {
        if (start >= 0 && end > 0) {
            setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return this;
    }
}
