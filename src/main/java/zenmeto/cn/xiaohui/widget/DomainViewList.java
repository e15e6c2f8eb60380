/*
 * Highlights the first case-insensitive match of a keyword inside the name that DomainView already
 * shows. It reads the current text, so setKeyWord must be called after setDominInfo.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.Locale;

public class DomainViewList extends DomainView {
    public DomainViewList(Context context) {
        super(context);
    }

    public DomainViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyWord(String keyWord) {
        CharSequence name = nameView.getText();
        String text = name == null ? "" : name.toString();
        // Built from the plain string, so spans from an earlier call are dropped. A null or empty
        // keyword therefore clears any previous highlight.
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyWord)) {
            // Root-locale lowercasing makes keyword "ab" match inside "xAbc" at index 1, which
            // colours "Ab". This relies on both lowercased strings keeping the original lengths.
            int start = text.toLowerCase(Locale.ROOT).indexOf(keyWord.toLowerCase(Locale.ROOT));
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#4178FF")), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        nameView.setText(span);
    }
}
