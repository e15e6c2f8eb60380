// Stand-in for the haibin CalendarView library (not served by Maven): paints, cell size and the days a month or week view draws (field names follow the library build the code was compiled against).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseView extends View {
    protected Paint b = paint(0xFF111111), c = paint(0xFFE1E1E1), h = paint(0xFFEFEFEF), i = paint(0x80CFCFCF),
            j = paint(0xFF111111), k = paint(0xFFFFFFFF), l = paint(0xFFFF0000);
    protected int p, q;
    protected float r;
    final List<Calendar> items = new ArrayList<>();
    Map<String, Calendar> schemes;
    Calendar selected;
    CalendarView owner;

    protected BaseView(Context context) {
        super(context);
    }

    private Paint paint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    protected void h() {
    }

    abstract void drawCell(Canvas canvas, Calendar day, int x, int y, boolean hasScheme, boolean isSelected);

    int rows() {
        return Math.max(1, (items.size() + 6) / 7);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        q = width / 7;
        p = (int) (52 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics fm = b.getFontMetrics();
        r = p / 2f - (fm.ascent + fm.descent) / 2;
        setMeasuredDimension(width, p * rows());
        h();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int n = 0; n < items.size(); n++) {
            Calendar day = items.get(n);
            if (owner.onlyCurrentMode && !day.isCurrentMonth()) continue;
            Calendar scheme = schemes == null ? null : schemes.get(day.toString());
            if (scheme != null) {
                day.setScheme(scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
                h.setColor(scheme.getSchemeColor());
            }
            drawCell(canvas, day, (n % 7) * q, (n / 7) * p, scheme != null, day.sameDay(selected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && q > 0 && p > 0) {
            int n = (int) (e.getY() / p) * 7 + (int) (e.getX() / q);
            if (n >= 0 && n < items.size() && items.get(n).isCurrentMonth()) owner.select(items.get(n), true);
        }
        return true;
    }
}
