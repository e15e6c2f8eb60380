package zenmeto.cn.xiaohui.cof.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    /**
     * Picks a relative label by age. Under a minute gives the just-now text, which also covers
     * future times, whose diff is negative. Under an hour gives whole minutes, so 150000 ms is 2.
     * After that comes yesterday by calendar day (also across a year change), hours if still
     * today, month-day and time within this year, and otherwise the full date.
     */
    public static String friendlyTime2(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000L) {
            return "刚刚";
        }
        if (diff < 3600_000L) {
            return diff / 60_000L + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            // For example, a diff of 3 h 10 min on the same day gives 3 hours.
            if (days == 0) {
                return diff / 3600_000L + "小时前";
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
