// Stand-in for the haibin CalendarView library (not served by Maven): a month grid whose cells the subclass paints (hooks keep the library build's names).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    protected void q(int x, int y) {
    }

    protected abstract void u(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    void drawCell(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected) {
        q(x, y);
        boolean drawScheme = hasScheme;
        if (isSelected) drawScheme &= v(canvas, day, x, y, hasScheme);
        if (drawScheme) u(canvas, day, x, y);
        w(canvas, day, x, y, hasScheme, isSelected);
    }
}
