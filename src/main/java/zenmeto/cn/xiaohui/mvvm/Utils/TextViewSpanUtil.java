/*
 * Builds styled text that colors a keyword, using an UnderlineSpan subclass that sets the text
 * color and turns the underline off.
 */
package zenmeto.cn.xiaohui.mvvm.Utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

public class TextViewSpanUtil {

    /**
     * 将文本中的关键字设置为指定颜色
     */
    public static SpannableStringBuilder transferKeyWordColor(String text, String target, String color) {
        SpannableStringBuilder spannablebuilder = new SpannableStringBuilder();
        spannablebuilder.append(text);
        UnderlineSpan colorSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor(color));
                ds.setUnderlineText(false);
            }
        };
        // Only the first match is colored: text "abcab" with target "ab" colors positions 0 to 2.
        // When there is no match, the plain text is returned.
        int start = text.indexOf(target);
        if (start < 0) {
            return spannablebuilder;
        }
        int end = start + target.length();
        spannablebuilder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannablebuilder;
    }

}
