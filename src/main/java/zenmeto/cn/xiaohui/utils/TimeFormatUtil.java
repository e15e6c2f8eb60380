/*
 * Turns dates and durations into short display strings relative to now. Each humanly formatter
 * builds Calendars for now and for the date, then tests branches from nearest to farthest, so the
 * first matching bucket wins. The buckets run from same hour or day, through yesterday and same
 * week in one variant, to another year, and otherwise earlier this year. Patterns are either
 * literal with Locale.CHINA or read from app string resources through XiaohuiApp. The other
 * helpers format fixed patterns, count elapsed days, split seconds into h/m/s and convert counts
 * of a unit to seconds.
 */
package zenmeto.cn.xiaohui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public final class TimeFormatUtil {

    /**
     * Throws so the class cannot be instantiated even through reflection; every member is static.
     */
    private TimeFormatUtil() throws IllegalAccessException {
        throw new IllegalAccessException("util class");
    }

    private static boolean isYesterday(Calendar curCal, Calendar oneCal) {
        // Cloning keeps curCal unchanged for the caller's later branches, and going back a day
        // with add lets Calendar roll month and year, so 1 March yields the last day of February.
        Calendar yesterday = (Calendar) curCal.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        return yesterday.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                yesterday.get(Calendar.DAY_OF_YEAR) == oneCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Unit codes for getTimeInLongFormat; any other value leaves the count unscaled.
     */
    public static final int UNIT_HOUR = 0;
    public static final int UNIT_DAY = 1;
    public static final int UNIT_WEEK = 2;
    public static final int UNIT_MONTH = 3;

    public static String formatDayTimeHumanly(Date date, boolean simple) {
        if (date == null) {
            return "";
        } else {
            Calendar curCal = Calendar.getInstance();
            curCal.setTime(new Date());
            Calendar oneCal = Calendar.getInstance();
            oneCal.setTime(date);
            // Within the same clock hour and under 60 s behind now counts as just now; the hour
            // test means 10:59:30 viewed at 11:00:10 skips this and lands in the same-day branch.
            if (curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                curCal.get(Calendar.MONTH) == oneCal.get(Calendar.MONTH) &&
                curCal.get(Calendar.DAY_OF_MONTH) == oneCal.get(Calendar.DAY_OF_MONTH) &&
                curCal.get(Calendar.HOUR_OF_DAY) == oneCal.get(Calendar.HOUR_OF_DAY) &&
                    curCal.getTimeInMillis() - date.getTime() < 60 * 1000) {
                return "刚刚";
            } else if (curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                curCal.get(Calendar.MONTH) == oneCal.get(Calendar.MONTH) &&
                curCal.get(Calendar.DAY_OF_MONTH) == oneCal.get(Calendar.DAY_OF_MONTH) &&
                curCal.get(Calendar.HOUR_OF_DAY) == oneCal.get(Calendar.HOUR_OF_DAY)) {
                // Reached only within the same hour at 60 s or more behind now, so the difference
                // passed is between one minute and just under an hour.
                return DateUtil.getMinutesStr(curCal.getTimeInMillis() - date.getTime());
            } else if (curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                curCal.get(Calendar.MONTH) == oneCal.get(Calendar.MONTH) &&
                curCal.get(Calendar.DAY_OF_MONTH) == oneCal.get(Calendar.DAY_OF_MONTH)) {
                // The pattern puts the am/pm marker before a 24-hour HH, so in the Chinese locale
                // 14:05 prints as 下午14:05.
                return new SimpleDateFormat("aHH:mm", Locale.CHINA).format(date);
            } else if (isYesterday(curCal, oneCal)) {
                // Yesterday is matched when the date falls on the calendar day before today,
                // including across month and year boundaries.
                return "昨天";
            } else if (curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                curCal.get(Calendar.WEEK_OF_YEAR) == oneCal.get(Calendar.WEEK_OF_YEAR) &&
                oneCal.get(Calendar.DAY_OF_WEEK) !=  Calendar.SUNDAY) {
                return DateUtil.getDayInWeek(oneCal.get(Calendar.DAY_OF_WEEK));
            } else if (!(curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR))) {
                if (simple) {
                    return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
                } else {
                    return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(date);
                }
            } else {
                if (simple) {
                    return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
                } else {
                    return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
                }
            }
        }
    }

    public static String formatTimeHumanly(Date date, boolean simple) {
        if (date == null) {
            return "";
        } else {
            Calendar curCal = Calendar.getInstance();
            curCal.setTime(new Date());
            Calendar oneCal = Calendar.getInstance();
            oneCal.setTime(date);
            // Same bucket order as formatDayTimeHumanly without the just-now, minutes and weekday
            // steps; the output text depends on the patterns in the string resources.
            if (curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                    curCal.get(Calendar.MONTH) == oneCal.get(Calendar.MONTH) &&
                    curCal.get(Calendar.DAY_OF_MONTH) == oneCal.get(Calendar.DAY_OF_MONTH)) {
                return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_time_only), Locale.CHINA).format(date);
            } else if (isYesterday(curCal, oneCal)) {
                return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_yesterday), Locale.CHINA).format(date);
            } else if (!(curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR))) {
                if (simple) {
                    return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_short_with_year), Locale.CHINA).format(date);
                } else {
                    return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_long_with_year), Locale.CHINA).format(date);
                }
            } else {
                if (simple) {
                    return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_short), Locale.CHINA).format(date);
                } else {
                    return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_long), Locale.CHINA).format(date);
                }
            }
        }
    }

    public static String formatTimeHumanlySlash(Date date, boolean simple) {
        if (date == null) {
            return "";
        } else {
            Calendar curCal = Calendar.getInstance();
            curCal.setTime(new Date());
            Calendar oneCal = Calendar.getInstance();
            oneCal.setTime(date);
            // Like formatTimeHumanly, except that outside today and yesterday it always uses the
            // slash patterns from resources.
            if (curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR) &&
                    curCal.get(Calendar.MONTH) == oneCal.get(Calendar.MONTH) &&
                    curCal.get(Calendar.DAY_OF_MONTH) == oneCal.get(Calendar.DAY_OF_MONTH)) {
                return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_time_only), Locale.CHINA).format(date);
            } else if (isYesterday(curCal, oneCal)) {
                return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_yesterday), Locale.CHINA).format(date);
            } else if (!(curCal.get(Calendar.YEAR) == oneCal.get(Calendar.YEAR))) {
                return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_long_with_year_slash), Locale.CHINA).format(date);
            } else {
                return new SimpleDateFormat(XiaohuiApp.getApp().getBaseContext().getString(R.string.date_format_long_slash), Locale.CHINA).format(date);
            }
        }
    }


    public static String formatToDate(Date date) {
        // A null date gives an empty string.
        if (date != null) {
            return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(date);
        }

        return "";
    }

    public static String formatToHour(Date date) {
        // Unlike formatToDate there is no null check here, so the date must be non-null.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
    public static String formatToHourNew(Date date) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(date);
    }

    public static String getOutTime(long outTimeInMillis){
        Calendar outCal = Calendar.getInstance();
        outCal.setTimeInMillis(outTimeInMillis);
        Calendar currentCal = Calendar.getInstance();
        // Whole days between now and the given time, rounded up and never below 1. Example: 36
        // hours ago gives 1 day plus a remainder, so 2天; exactly 48 hours gives 2天; the current
        // instant gives 0, shown as 1天.
        long dayOutFront = (currentCal.getTimeInMillis() - outCal.getTimeInMillis()) / (1000 * 3600 * 24);
        long last = (currentCal.getTimeInMillis() - outCal.getTimeInMillis()) % (1000 * 3600 * 24);
        dayOutFront = last != 0 ? dayOutFront + 1 : dayOutFront;
        return  (dayOutFront != 0 ? dayOutFront : 1) + "天";
    }

    /**
     * 获取时间
     *
     * @param second 秒数
     * @return String
     */
    public static final String getSecondsTimeStr(long second) {
        // Fields are not zero-padded. Example: 45 gives 45s, 125 gives 2m:5s, 3725 gives 1h:2m:5s.
        if (second < 60) {
            return second + "s";
        } else if (second < 3600) {
            long min = second / 60;
            second = second % 60;
            return min + "m:" + second + "s";
        } else {
            long hours = second / 3600;
            long min = (second % 3600) / 60;
            return hours + "h:" + min + "m:" + (second % 3600) % 60 + "s";
        }
    }

    public static final String getTimeStr(long milliSecond) {
        // Milliseconds are truncated to whole seconds first, so 1,999 ms shows as 1s.
        return getSecondsTimeStr(milliSecond / 1000);
    }

    /**
     * @return 返回的单位为 秒
     */
    public static long getTimeInLongFormat(int time, int timeUnit) {
        // Returns seconds, with a month counted as 30 days. Example: 2 with UNIT_DAY gives
        // 172,800. The products are computed in int before widening to long, so they must fit in
        // int.
        switch (timeUnit) {
            case UNIT_HOUR:
                return time * 60 * 60 ;
            case UNIT_DAY:
                return time * 60 * 60 * 24;
            case UNIT_WEEK:
                return  time * 60 * 60 * 24 * 7;
            case UNIT_MONTH:
                return time * 60 * 60 * 24 * 30;
        }
        return time;
    }

}
