/*
 * Draws its text as a sequence of wrapped lines instead of using TextView's own rendering. onDraw
 * measures the text with the view's paint and hands it to splitText, which breaks it by measured
 * character width. Each resulting piece is then drawn at the left edge, one line height below the
 * previous one.
 */
package zenmeto.cn.powerbabe.mail.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class LineTextView extends AppCompatTextView {

    public LineTextView(Context context) {
        super(context);
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Grows a window [start, end) one character at a time and cuts a line when the measured width
     * passes maxWidth. When end reaches the string's length, the remainder becomes the last line.
     * The array is sized ceil(total width / maxWidth), e.g. a width of 250 with maxWidth 100 gives
     * 3 slots.
     */
    private String[] splitText(String str, Paint paint, float maxWidth) {
        int len = str.length();
        float textWidth = paint.measureText(str);
        int start = 0;
        int end = 1;
        if (textWidth <= maxWidth) {//长度不超过最大长度
            return new String[]{str};
        }
        String[] strings = new String[(int) Math.ceil(textWidth / maxWidth)];

        int count = 0;
        while (start < len) {
            // a line is cut once it grows wider than maxWidth
            if (paint.measureText(str, start, end) > maxWidth) {
                strings[count] = (String) str.subSequence(start, end);
                start = end;
                count++;
            }

            if (end == len) {
                strings[count] = (String) str.subSequence(start, end);
                break;
            }
            end++;
        }
        return strings;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the lines drawn below appear.
        int width = getWidth();

        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float spacing = fontMetrics.descent - fontMetrics.ascent;
        // The first baseline sits one full ascent-to-descent height down. Each later line adds
        // that height plus the font's leading.
        float baseline = spacing;

        String content = getText().toString();
        // Wrapping uses the view width minus 20 pixels, e.g. a 300-pixel view wraps at 280.
        String[] strData = splitText(content, textPaint, width - 20);

        for (String text : strData) {
            canvas.drawText(text, 0, baseline, textPaint);
            baseline += spacing + fontMetrics.leading;
        }
    }
}
