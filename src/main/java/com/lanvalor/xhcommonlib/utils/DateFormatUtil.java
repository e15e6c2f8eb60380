/*
 * Converts between millisecond timestamps and text, counts calendar-day gaps between dates, and
 * renders a number of seconds as a clock string. Each call that formats or parses builds a new
 * SimpleDateFormat with Locale.CHINA, so no formatter instance is shared between calls or threads.
 * The patterns live in the nested FormatDatePattern class: dashes down to minutes for formatting,
 * and slashes down to seconds for parsing.
 */
package com.lanvalor.xhcommonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换
 */
public class DateFormatUtil {
    public static class FormatDatePattern {
        private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
        private static final String SECOND_PATTERN = "yyyy/MM/dd HH:mm:ss";
    }

    /**
     * Adds a leading zero below 10, so 7 gives "07" and 42 gives "42". Values of 100 or more keep
     * all their digits.
     */
    private static String padTwoDigits(long value) {
        return value >= 10 ? value + "" : "0" + value;
    }

    public static String format(String formatPattern, long time) {
        return (new SimpleDateFormat(formatPattern, Locale.CHINA)).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm"
     *
     * @param time 时间戳
     */
    public static String formatYYYY_MM_DD_HH_MM(long time) {
        // The long is boxed and passed to DateFormat.format(Object), which treats a Number as
        // epoch milliseconds in the default time zone.
        return (new SimpleDateFormat(FormatDatePattern.MINUTE_PATTERN, Locale.CHINA)).format(time);
    }

    /**
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @return 相差天数
     */
    public static int getGapCount(Date beginDate, Date endDate) {
        // Both dates are cut to midnight in the default time zone, so the result counts calendar
        // days, not 24-hour spans: 23:00 to 01:00 on the next day gives 1.
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(beginDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        // The result is negative when endDate is before beginDate; one calendar day back gives -1.
        return (int) ((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * hh:mm:ss格式
     *
     * @param second 秒数
     */
    public static String getHHmmss(long second) {
        long hours;
        long minutes;
        // Below one minute only the seconds vary, so 5 gives "00:00:05".
        if (second < 60) {
            return String.format("%s:%s:%s", "00", "00", padTwoDigits(second));
        }
        long totalMinutes = second / 60;
        long seconds = second % 60;
        // For example, 125 seconds gives totalMinutes 2 and seconds 5, which formats as
        // "00:02:05".
        if (totalMinutes < 60) {
            return String.format("%s:%s:%s", "00", padTwoDigits(totalMinutes), padTwoDigits(seconds));
        }

        // For example, 3725 seconds gives totalMinutes 62, hours 1 and minutes 2, which formats as
        // "01:02:05". Hours do not wrap at 24, so 90000 gives "25:00:00".
        hours = totalMinutes / 60;
        minutes = totalMinutes % 60;
        return String.format("%s:%s:%s", padTwoDigits(hours), padTwoDigits(minutes), padTwoDigits(seconds));
    }

    /**
     * Expects the slash pattern "yyyy/MM/dd HH:mm:ss", parsed in the default time zone. A null or
     * unparsable string prints a stack trace and returns 0.
     */
    public static long parseYYYY_MM_DD_HH_MM_SS(String time) {
        long t = 0;
        try {
            t = (new SimpleDateFormat(FormatDatePattern.SECOND_PATTERN, Locale.CHINA)).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

}
