/*
 * Draws a single-row week strip for the calendar library's WeekView, like the month cell but with
 * no vertical offset: circles sit at p / 2 and text at baseline r, and only x moves from day to
 * day.
 */
package zenmeto.cn.xiaohui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class XiaohuiWeekView extends WeekView {

    private int mRadius;

    public XiaohuiWeekView(Context context) {
        super(context);
    }

    @Override
    protected void h() {
        // Same integer arithmetic as the month view: a smaller side of 53 gives 53 / 5 = 10, times
        // 2, which is 20.
        mRadius = Math.min(q, p) / 5 * 2;

        h.setStyle(Paint.Style.FILL);
        i.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void u(Canvas canvas, Calendar calendar, int x) {
        int cx = x + q / 2;
        int cy = p / 2;
        canvas.drawCircle(cx, cy, mRadius, h);
    }

    @Override
    protected boolean v(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = p / 2;
        canvas.drawCircle(cx, cy, mRadius, i);
        return false;
    }

    @Override
    protected void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        float baselineY = r;
        int cx = x + q / 2;

        Paint paint;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
        } else if (hasScheme) {
            // Both inner branches yield j, so a non-current day with a scheme uses j whatever its
            // month; the current day uses l.
            paint = calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() ? j : j);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);
        } else {
            paint = calendar.isCurrentDay() ? l : (calendar.isCurrentMonth() ? b : b);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, paint);
        }
    }
}
