package zenmeto.cn.xiaohui.widget.edittext;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that applies a given Typeface object. The family name passed to super is not used by the
 * overridden update methods.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface mNewType;

    /**
     * Creates a {@link TypefaceSpan} with an empty family name that applies the given {@link Typeface}.
     */
    public CustomTypefaceSpan(Typeface type) {
        super("");
        mNewType = type;
    }

    /**
     * Creates a {@link TypefaceSpan} from the family name.
     *
     * @param family The font family for this typeface. Examples include "monospace",
     *               "serif", and "sans-serif".
     */
    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        mNewType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing and measuring apply the same typeface, so the measured width matches what is
        // drawn.
        applyTypeface(ds, mNewType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, mNewType);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles the old typeface had but tf lacks are faked. For example, old BOLD_ITALIC (3)
        // with tf BOLD (1) gives 3 & ~1 = ITALIC, so only the skew is added. tf must be non-null.
        int fakeStyle = oldStyle & ~tf.getStyle();

        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
