// Stand-in for the haibin CalendarView library (not served by Maven): a month calendar with a weekday header; pages by month, marks scheme days and reports the day picked.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * Unlike the library, which pages months by swiping, this stub changes month only through
 * scrollToPre and scrollToNext, and never calls onCalendarOutOfRange.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final MonthView monthView;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private int year = today.get(java.util.Calendar.YEAR), month = today.get(java.util.Calendar.MONTH) + 1;
    boolean onlyCurrentMode;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            header.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        monthView = createMonthView(context, attrs);
        monthView.owner = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView.selected = day(year, month, today.get(java.util.Calendar.DAY_OF_MONTH));
        fill();
    }

    // The month view class comes from the layout's month_view attribute, as in the library.
    private static MonthView createMonthView(Context context, AttributeSet attrs) {
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            if (!"month_view".equals(attrs.getAttributeName(n))) continue;
            try {
                return (MonthView) Class.forName(attrs.getAttributeValue(n)).getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("bad month_view " + attrs.getAttributeValue(n), e);
            }
        }
        return new MonthView(context) {
            @Override
            protected void u(Canvas canvas, Calendar calendar, int x, int y) {
                canvas.drawCircle(x + q / 2f, y + p / 2f, Math.min(p, q) / 3f, h);
            }

            @Override
            protected boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
                canvas.drawCircle(x + q / 2f, y + p / 2f, Math.min(p, q) / 3f, i);
                return true;
            }

            @Override
            protected void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), x + q / 2f, y + r,
                        calendar.isCurrentDay() ? l : calendar.isCurrentMonth() ? b : c);
            }
        };
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        c.setCurrentMonth(y == year && m == month);
        c.setCurrentDay(y == today.get(java.util.Calendar.YEAR) && m == today.get(java.util.Calendar.MONTH) + 1
                && d == today.get(java.util.Calendar.DAY_OF_MONTH));
        return c;
    }

    // Six-week-or-less grid starting on Sunday, padded with the neighbouring months' days.
    private void fill() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        cal.add(java.util.Calendar.DAY_OF_MONTH, 1 - cal.get(java.util.Calendar.DAY_OF_WEEK));
        monthView.items.clear();
        do {
            monthView.items.add(day(cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1, cal.get(java.util.Calendar.DAY_OF_MONTH)));
            cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        } while (monthView.items.size() % 7 != 0 || cal.get(java.util.Calendar.MONTH) + 1 == month);
        monthView.requestLayout();
        monthView.invalidate();
    }

    void select(Calendar c, boolean isClick) {
        monthView.selected = c;
        monthView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    private void moveMonth(int by) {
        int oldYear = year;
        month += by;
        if (month < 1) { month = 12; year--; }
        if (month > 12) { month = 1; year++; }
        fill();
        boolean thisMonth = year == today.get(java.util.Calendar.YEAR) && month == today.get(java.util.Calendar.MONTH) + 1;
        if (monthListener != null) monthListener.onMonthChange(year, month);
        if (year != oldYear && yearListener != null) yearListener.onYearChange(year);
        select(day(year, month, thisMonth ? today.get(java.util.Calendar.DAY_OF_MONTH) : 1), false);
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void setOnlyCurrentMode() {
        onlyCurrentMode = true;
        monthView.invalidate();
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        monthView.schemes = schemes;
        monthView.invalidate();
    }

    public Calendar getSelectedCalendar() {
        return monthView.selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) {
        selectListener = l;
        if (l != null) l.onCalendarSelect(monthView.selected, false);
    }

    public void setOnYearChangeListener(OnYearChangeListener l) {
        yearListener = l;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener l) {
        monthListener = l;
    }
}
