/*
 * Draws the KEYCODE_DONE key of a KeyboardView over the normal key rendering. The key shows green
 * when payable is true and grey otherwise. setPayable redraws all keys so the colour change shows
 * at once.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import zenmeto.cn.xiaohui.R;

public class MoneyKeyboardView extends KeyboardView {
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean payable;

    public MoneyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public boolean isPayAble() {
        return payable;
    }

    public void setPayable(boolean payable) {
        this.payable = payable;
        invalidateAllKeys();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The standard keys are drawn first, so the rectangle below paints over the system
        // rendering of the done key.
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) return;
        keyPaint.setColor(payable ? ContextCompat.getColor(getContext(), R.color.pay_green) : Color.parseColor("#C8C8C8"));
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Keys with no codes, or whose first code is not DONE, are skipped. Only the done key
            // gets the custom fill and label.
            if (key.codes.length == 0 || key.codes[0] != Keyboard.KEYCODE_DONE) continue;
            // Key coordinates are relative to the keyboard's content area, so padding is added to
            // place the rectangle inside this view.
            float left = key.x + getPaddingLeft();
            float top = key.y + getPaddingTop();
            canvas.drawRect(left, top, left + key.width, top + key.height, keyPaint);
            if (key.label != null) {
                // Same centring as for text: half of descent+ascent (a negative sum) moves the
                // baseline so the label sits in the key's middle.
                float baseline = top + key.height / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(key.label.toString(), left + key.width / 2f, baseline, textPaint);
            }
        }
    }
}
