/*
 * A TextView that inserts its own line breaks. It keeps the text last set from outside in rawText,
 * and after layout or a width change it rebuilds that text character by character, breaking
 * wherever the next character would overflow the width inside the padding. The splitting flag
 * marks the internal setText, so the split result does not overwrite rawText.
 */
package com.lanvalor.xhcommonlib.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSplitTextView extends AppCompatTextView {
    private CharSequence rawText;
    private boolean splitting;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!splitting) {
            rawText = text == null ? "" : text;
            // Before the first layout no split is posted; onSizeChanged runs it once the width is
            // known.
            if (getWidth() > 0) {
                post(this::split);
            }
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::split);
        }
    }

    private void split() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || rawText == null) {
            return;
        }
        Paint paint = getPaint();
        StringBuilder sb = new StringBuilder();
        // Carriage returns are removed and existing newlines are kept, including empty lines,
        // because the -1 limit keeps trailing empty strings.
        for (String line : rawText.toString().replace("\r", "").split("\n", -1)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            float lineWidth = 0;
            for (int i = 0; i < line.length(); i++) {
                char ch = line.charAt(i);
                float cw = paint.measureText(String.valueOf(ch));
                // Breaks only after at least one character, so a character wider than the whole
                // line still gets a line of its own. E.g. at width 100 with 30 px characters,
                // three fit (90), and the fourth starts a new line because 120 > 100.
                if (lineWidth + cw > width && lineWidth > 0) {
                    sb.append('\n');
                    lineWidth = 0;
                }
                sb.append(ch);
                lineWidth += cw;
            }
        }
        splitting = true;
        super.setText(sb, BufferType.NORMAL);
        splitting = false;
    }
}
