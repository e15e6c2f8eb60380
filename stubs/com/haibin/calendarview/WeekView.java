// Stand-in for the haibin CalendarView library (not served by Maven): a one-week row whose cells the subclass paints (hooks keep the library build's names).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    protected abstract void u(Canvas canvas, Calendar calendar, int x);

    protected abstract boolean v(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void w(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    void drawCell(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = hasScheme;
        if (isSelected) drawScheme &= v(canvas, day, x, hasScheme);
        if (drawScheme) u(canvas, day, x);
        w(canvas, day, x, hasScheme, isSelected);
    }
}
