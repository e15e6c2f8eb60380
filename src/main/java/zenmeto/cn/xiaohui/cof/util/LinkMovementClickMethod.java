/*
 * A LinkMovementMethod that fires a ClickableSpan only on a short tap. ACTION_DOWN on a span
 * selects it and records the time, and ACTION_UP on a span within 500 ms of that calls the first
 * span's onClick. A single lazily created instance is shared, so every TextView using it shares
 * lastClickTime.
 */
package zenmeto.cn.xiaohui.cof.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod instance;
    private long lastClickTime;

    private static final long CLICK_INTERVAL_MS = 500; // 自定义500毫秒的间隔，可以根据需求调整

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) {
            instance = new LinkMovementClickMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Other actions, such as move and cancel, go straight to the superclass.
        if(action ==  MotionEvent.ACTION_UP || action ==  MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts the touch point to layout coordinates by removing padding and adding the
            // scroll offset, so the character offset is found correctly in scrolled or padded
            // views.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (currentTimeMillis - lastClickTime < CLICK_INTERVAL_MS) {
                        // 按下到抬起在间隔内才视为点击
                        spans[0].onClick(widget);
                    }
                } else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(spans[0]),
                            buffer.getSpanEnd(spans[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // An ACTION_UP after a longer press is still consumed, without a click.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
