/*
 * Formats millisecond timestamps into fixed date patterns and parses a string back, using the
 * device's default locale and time zone.
 */
package zenmeto.cn.xiaohui.cof.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * A new SimpleDateFormat per call keeps callers on different threads from sharing one, since
     * that class is not thread-safe.
     */
    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String getDateTime(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String getTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime(long time, String pattern) {
        return format(time, pattern);
    }

    public static String getDateTimeAndHour(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getTimeYMDHm(long time) {
        return format(time, "yyyy/MM/dd HH:mm");
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * Returns 0 instead of throwing when the text does not parse or either argument is null.
     */
    public static long getTimeStamp(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
