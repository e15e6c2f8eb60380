/*
 * Counts how many visual lines the text fills and reports that count to an optional LinesListener
 * on every draw, just before normal drawing runs. The text is cut at newlines, and each paragraph
 * is split into width-limited pieces by measuring growing prefixes with the view's paint. The
 * extra pieces are then added to the newline count.
 */
package zenmeto.cn.xiaohui.noticeboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoGetLinesSplitTextView extends AppCompatTextView {

    /**
     * May stay null, in which case onDraw computes the count but reports nothing.
     */
    private LinesListener linesListener;

    public void setGetLinesListener(LinesListener linesListener) {
        this.linesListener = linesListener;
    }

    public interface LinesListener{
        void realLineNumber(int lineNumber);
    }

    public AutoGetLinesSplitTextView(Context context) {
        super(context);
    }

    public AutoGetLinesSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGetLinesSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 按可用宽度把文本拆成若干行
    private String[] splitByWidth(String originText, Paint paint, float width) {
        int textCount = originText.length();
        float textWidth = paint.measureText(originText);
        // The whole paragraph fits in one piece. An empty paragraph measures 0 and also ends here
        // when width is not negative.
        if (textWidth <= width) return new String[]{originText};
        // Upper bound on the number of pieces: at most one piece per char. Unused slots are
        // trimmed before returning.
        int lines = textCount;
        String[] result = new String[lines];
        int lastIndex = 0;
        int count = 1;
        for (int line = 0; lastIndex < textCount && line < result.length; ) {
            if (count == textCount) {
                result[line] = (String) originText.subSequence(lastIndex, count);
                break;
            }
            // Measures chars lastIndex up to count-1. Once that exceeds the limit, the piece ends
            // before the char that overflowed, and that char starts the next piece. Example: six
            // equal chars of width w with a limit of 3w. At count 4 the width is 4w, which gives
            // "abc", and the rest, "def", is taken when count reaches 6.
            float startToCurrentWidth = paint.measureText(originText, lastIndex, count);
            if (startToCurrentWidth > width) {
                result[line] = (String) originText.subSequence(lastIndex, count - 1);
                line++;
                lastIndex = count - 1;
            }
            if (line >= result.length) break;
            count++;
        }
        // Pieces fill the array from index 0 with no gaps, so counting the leading non-null
        // entries gives the number of pieces.
        int filled = 0;
        while (filled < result.length && result[filled] != null) filled++;
        return Arrays.copyOf(result, filled);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        String originText = getText().toString();
        //获取所有换行
        int breakLineNumber = (originText.length() - originText.replace("\n","").length());
        int textWidth = getWidth() - getPaddingStart() - getPaddingEnd();
        // Limit -1 keeps trailing empty strings, so "a\n" gives two paragraphs, matching
        // breakLineNumber + 1.
        String[] strings = originText.split("\n", -1);
        int wrapped = 0;
        for (String paragraph : strings) wrapped += splitByWidth(paragraph, paint, textWidth).length - 1;
        // Each paragraph adds its pieces minus one. Example: "ab\nabcdef" at a width of three
        // chars gives 1 + 1 + (0 + 1) = 3.
        int realLines =  breakLineNumber + 1 + wrapped;
        if(realLines > 0 && linesListener != null) linesListener.realLineNumber(realLines);
        super.onDraw(canvas);
    }
}
