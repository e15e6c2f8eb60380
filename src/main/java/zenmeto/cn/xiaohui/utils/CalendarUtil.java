/*
 * Builds a compact text stamp from today's year, month and day in the default time zone.
 */
package zenmeto.cn.xiaohui.utils;

import java.util.Calendar;

public class CalendarUtil {


    public static String getTodayInString(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);;
        int mouth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The parts are joined with no separators and no zero padding; for example, month 3 and
        // day 7 give the year followed by "37".
        return year + "" + mouth + day;
    }
}
