/*
 * Provides calendar arithmetic for the date picker through a process-wide singleton. The singleton
 * holds a displayed year and month, builds the six-week grid of day cells for it, and keeps the
 * last selected day. setYearOrMonth must run before getShowList, since it fills in the
 * neighbouring months that the grid's leading and trailing cells use. The remaining helpers read
 * the current time in the default time zone and locale, convert between timestamps and strings,
 * and compute week and month boundaries. Month numbers passed in and returned are 1-based, unlike
 * Calendar's 0-based months.
 */
package zenmeto.cn.xiaohui.utils;

import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.DateBean;

public class DateUtil {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DateUtil instance;

    public static DateUtil getInstance() {
        if (instance == null) {
            synchronized (DateUtil.class) {
                if (instance == null) {
                    instance = new DateUtil();
                }
            }
        }
        return instance;
    }

    private int getNextMonthDays() {
        return getMonthOfDays(nextYear, nextMonth);
    }

    /**
     * Wraps December to January of the following year; otherwise only the month advances.
     */
    private void computeNextMonth() {
        if (month == 12) {
            nextMonth = 1;
            nextYear = year + 1;
        } else {
            nextMonth = month + 1;
            nextYear = year;
        }
    }

    /**
     * Year of the month lying posDifference months from now; in November, an offset of 2 gives
     * next year.
     */
    public Integer getYearNum(int posDifference) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, posDifference);
        return calendar.get(Calendar.YEAR);
    }

    public Integer getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 1-based month lying posDifference months from now; in November, an offset of 2 gives 1.
     */
    public Integer getMonthNum(int posDifference) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, posDifference);
        return calendar.get(Calendar.MONTH) + 1;
    }

    public Integer getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) + 1;
    }

    public Integer getCurrentDay() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public Integer getCurrentMinute() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MINUTE);
    }

    public Integer getCurrentHours() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 计算某年某月最后一天
     *
     * @param year
     * @param month
     * @return
     */
    public int getMonthOfDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling day 1 back by one wraps within the same month to its last day without changing
        // the month, so February of a leap year gives 29.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);

        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of leading cells before day 1 in a Sunday-first week: Calendar's DAY_OF_WEEK 1
     * (Sunday) through 7 (Saturday) maps to 0 through 6.
     */
    private int getFirstWeekdayOffset(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            return 0;
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            return 1;
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            return 2;
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            return 3;
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            return 4;
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            return 5;
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            return 6;
        }
        return 0;
    }

    private int getPrevMonthDays() {
        return getMonthOfDays(prevYear, prevMonth);
    }

    /**
     * Wraps January back to December of the previous year; otherwise only the month goes back.
     */
    private void computePrevMonth() {
        if (month == 1) {
            prevMonth = 12;
            prevYear = year - 1;
        } else {
            prevMonth = month - 1;
            prevYear = year;
        }
    }

    private int getCurrentMonthDays() {
        return getMonthOfDays(year, month);
    }

    /**
     * Displayed month and its neighbours, all 1-based, set together by setYearOrMonth.
     */
    private int year, month, prevYear, prevMonth, nextYear, nextMonth;

    public void setYearOrMonth(int year, int month) {
        this.year = year;
        this.month = month;
        computePrevMonth();
        computeNextMonth();
    }

    /**
     * Returns 42 cells, six rows of seven starting on a Sunday: the tail of the previous month in
     * gray, every day of this month in black, then the start of the next month in gray.
     */
    public List<DateBean> getShowList() {
        int firstWeekdayOffset = getFirstWeekdayOffset(year, month);
        List<DateBean> list = new ArrayList<>();
        DateBean dateBean;
        int prevMonthDays = getPrevMonthDays();
        // The previous month's days are added counting down from its last day and then reversed;
        // for an offset of 3 and a 28-day previous month this yields 26, 27, 28.
        for (int i = 0; i < firstWeekdayOffset; i++) {
            dateBean = new DateBean();
            dateBean.setYear(prevYear);
            dateBean.setMonth(prevMonth);
            dateBean.setDateNum(prevMonthDays--);
            dateBean.setWeekDay(getWeekDay(dateBean.getYear(), dateBean.getMonth(), dateBean.getDateNum()));
            dateBean.setFontColorResId(Color.GRAY);
            list.add(dateBean);
        }
        Collections.reverse(list);
        int currentMonthDays = getCurrentMonthDays();
        for (int i = 0; i < currentMonthDays; i++) {
            dateBean = new DateBean();
            dateBean.setYear(year);
            dateBean.setMonth(month);
            dateBean.setDateNum(i + 1);
            dateBean.setWeekDay(getWeekDay(dateBean.getYear(), dateBean.getMonth(), dateBean.getDateNum()));
            dateBean.setFontColorResId(Color.BLACK);
            list.add(dateBean);
        }
        // The rest of the 42 cells is filled from day 1 of the next month; a 31-day month with an
        // offset of 3 gets 8 such cells.
        for (int i = 0; i < 42 - currentMonthDays - firstWeekdayOffset; i++) {
            dateBean = new DateBean();
            dateBean.setYear(nextYear);
            dateBean.setMonth(nextMonth);
            dateBean.setDateNum(i + 1);
            dateBean.setWeekDay(getWeekDay(dateBean.getYear(), dateBean.getMonth(), dateBean.getDateNum()));
            dateBean.setFontColorResId(Color.GRAY);
            list.add(dateBean);
        }
        return list;
    }

    /**
     * 获取某日期是星期几
     *
     * @param year
     * @param month
     * @param weekDayNum
     * @return
     */
    public int getWeekDay(int year, int month, int weekDayNum) {
        // Returns Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, weekDayNum);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 0 means no day is stored; reset returns to that state.
     */
    private int selectDay;

    public int getSelectDay() {
        // Falls back to today's day of month when nothing is stored.
        return selectDay == 0 ? Calendar.getInstance().get(Calendar.DAY_OF_MONTH) : selectDay;
    }

    public void setSelectDay(int selectDay) {
        this.selectDay = selectDay;
    }

    public void reset() {
        this.selectDay = 0;
    }

    /**
     * Formats in the default time zone, showing only the year and a two-digit month.
     */
    public String timestampToDateStr(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        return format.format(date);
    }

    public String timestampToDateStr(long timestamp, String dataFormat) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        return format.format(date);
    }

    /**
     * Parses year/month/day with 24-hour time in the default time zone; on a parse failure the
     * stack trace is printed and 0 is returned.
     */
    public static long strToLong(String strTime) {
        long result = 0;
        //生成SimpleDateFormat对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        //解析
        try {
            Date date = sdf.parse(strTime);
            //获取时间戳
            result = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取一周的开始时间，周一算一周的开始
     *
     * @return
     */
    public long getWeekStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Shifts DAY_OF_WEEK to 0 for Sunday through 6 for Saturday, then treats Sunday as 7 so
        // the week starts on Monday. On a Wednesday, 3 gives a shift of -2, and on a Sunday, 7
        // gives -6; both land on Monday at 00:00:00.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DATE, -(dayOfWeek == 0 ? 7 : dayOfWeek) + 1 );
        return calendar.getTime().getTime();
    }

    /**
     * 获取一周的结束时间，周日算一周的结束
     *
     * @return
     */
    public long getWeekEndTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        // Uses the same Monday-first numbering, moved to that week's Sunday at 23:59:59: a
        // Wednesday shifts by +4 and a Sunday by 0.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        calendar.add(Calendar.DATE, -(dayOfWeek == 0 ? 7 : dayOfWeek) + 7);
        return calendar.getTime().getTime();
    }

    /**
     * 获取当月开始时间
     *
     * @return
     */
    public static long getTimesMonthMorning() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Moves to the first day of this month, keeping the midnight time already set.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTime().getTime();

    }

    /**
     * 获取当月结束时间
     *
     * @return
     */
    public static long getTimesMonthNight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Hour 24 on the last day rolls over under a lenient Calendar to 00:00 on the first day of
        // the next month; in January the result is February 1 at midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        return calendar.getTime().getTime();
    }

    /**
     * Maps Calendar's DAY_OF_WEEK (1 is Sunday) to a weekday label; values outside 1 to 7 give an
     * empty string.
     */
    public static String getDayInWeek(int dayOfWeek){
        String dayInWeek = "";
        switch (dayOfWeek) {
            case 1: dayInWeek = "周日";break;
            case 2: dayInWeek = "周一";break;
            case 3: dayInWeek = "周二";break;
            case 4: dayInWeek = "周三";break;
            case 5: dayInWeek = "周四";break;
            case 6: dayInWeek = "周五";break;
            case 7: dayInWeek = "周六";break;

        }
        return dayInWeek;
    }

    /**
     * Whole minutes by integer division, so 119999 ms gives 1, followed by a fixed suffix.
     */
    public static String getMinutesStr(long miniSeconds) {
        long minutes = miniSeconds / 60000;
        return minutes + "分钟前";
    }

}
