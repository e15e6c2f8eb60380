/*
 * Draws a month-grid cell for the calendar library's MonthView. h() sets the circle radius and
 * prepares the paints. u() and v() draw a filled or an outlined circle centred in the cell at
 * offset x, y. w() writes the day number with a paint chosen from the selection, the scheme and
 * the current-day or current-month flags. mRadius is written only in h(), so circles drawn before
 * it runs have radius 0.
 */
package zenmeto.cn.xiaohui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import zenmeto.cn.xiaohui.R;

/**
 * 月视图
 */
public class XiaohuiMonthView extends MonthView {

    private int mRadius;
    private Paint whiteTextPaint = new Paint(); // 状态
    private Paint grayTextPaint = new Paint(); // 假期

    public XiaohuiMonthView(Context context) {
        super(context);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example 14 dp at density
     * 2.75 gives 38.5 + 0.5 = 39.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    protected void h() {
        // Integer division runs before doubling, so a smaller side of 53 gives 53 / 5 = 10, then
        // 20, not 21.
        mRadius = Math.min(q, p) / 5 * 2;

        h.setStyle(Paint.Style.FILL);
        i.setStyle(Paint.Style.STROKE);

        // Both extra paints are centre-aligned, so the x passed to drawText marks the middle of
        // the day number.
        whiteTextPaint.setAntiAlias(true);
        whiteTextPaint.setStyle(Paint.Style.FILL);
        whiteTextPaint.setTextAlign(Paint.Align.CENTER);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setFakeBoldText(true);
        whiteTextPaint.setTextSize(dpToPx(getContext(), 14));

        grayTextPaint.setAntiAlias(true);
        grayTextPaint.setStyle(Paint.Style.FILL);
        grayTextPaint.setTextAlign(Paint.Align.CENTER);
        grayTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        grayTextPaint.setFakeBoldText(true);
        grayTextPaint.setTextSize(dpToPx(getContext(), 14));
    }

    @Override
    protected void q(int x, int y) {

    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + q / 2, y + p / 2, mRadius, h);
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + q / 2, y + p / 2, mRadius, i);
        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = r + y;
        int cx = x + q / 2;

        Paint paint;

        // Selection is checked first, so a selected day ignores its scheme.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            // Only a "holiday" scheme gets the gray paint; "status", any other value and a null
            // scheme, which the literal-first equals tolerates, all use white.
            if ("status".equals(calendar.getScheme())) {
                paint = whiteTextPaint;
            } else if ("holiday".equals(calendar.getScheme())) {
                paint = grayTextPaint;
            } else {
                paint = whiteTextPaint;
            }
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);
        } else {
            if (calendar.isCurrentDay()) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, l);
            } else if (calendar.isCurrentMonth()) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, b);
            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, c);
            }
        }
    }
}
