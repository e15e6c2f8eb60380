/*
 * Converts between millisecond timestamps and display strings using SimpleDateFormat and a set of
 * shared pattern constants. The boolean overloads of long2Str and str2Long choose between the date
 * and date-minute patterns through getDisplayPattern. long2StrWithWeek reads Calendar fields and
 * uses getWeekDayStr to add a Chinese weekday label. Each method builds a new formatter on every
 * call, so no formatter instance is shared between calls.
 */
package zenmeto.cn.xiaohui.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {

	/**
	 * 日期格式
	 */
	public static final String DATE_PATTERN = "yyyy-MM-dd";

	public static final String MONTH_DAY_PATTERN = "MM-dd";

	/**
	 * 日期格式:精确到分
	 */
	public static final String DATE_MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

	/**
	 * 时间格式
	 */
	public static final String TIME_PATTERN = "HH:mm";

	public static final String MONTH_DAY_MINUTE_PATTERN = MONTH_DAY_PATTERN
			+ " " + TIME_PATTERN;
	/**
	 * 日期格式
	 */
	public static final String DATE_TIME_MINUTE_PATTERN = DATE_PATTERN + " "
			+ TIME_PATTERN;
	/**
	 * 日期格式:精确到秒
	 */
	public static final String DATE_TIME_SECOND_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/**
	 * 时间格式
	 */
	public static final String TIME_SECOND_PATTERN = "HH:mm:ss";

	/**
	 * A true showMinute gives yyyy-MM-dd HH:mm, and false gives yyyy-MM-dd.
	 */
	public static String long2Str(long timestamp, boolean showMinute) {
		return long2Str(timestamp, getDisplayPattern(showMinute));
	}

	/**
	 * 根据是否显示分钟判断使用什么日期格式
	 */
	private static String getDisplayPattern(boolean showMinute) {
		return showMinute ? DATE_MINUTE_PATTERN : DATE_PATTERN;
	}

	public static String long2Str(long timestamp, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
	}

	/**
	 * Compares the timestamp's year with the current year in the default time zone. A different
	 * year yields yyyy-MM-dd HH:mm, while the same year yields MM-dd, the weekday label and HH:mm,
	 * for example MM-dd 周三 HH:mm for a Wednesday.
	 */
	public static String long2StrWithWeek(long stopTime) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(stopTime);
		int beginYear = cal.get(Calendar.YEAR);
		int beignWeekDay = cal.get(Calendar.DAY_OF_WEEK);
		Calendar calNow = Calendar.getInstance();
		int nowYear = calNow.get(Calendar.YEAR);
		Date date = new Date(stopTime);
		if (beginYear != nowYear) {
			SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			SimpleDateFormat sdf_hour = new SimpleDateFormat("HH:mm", Locale.CHINA);
			return sdf_year.format(date) + " " + sdf_hour.format(date);
		} else {
			SimpleDateFormat sdf_month = new SimpleDateFormat("MM-dd", Locale.CHINA);
			SimpleDateFormat sdf_hour = new SimpleDateFormat("HH:mm", Locale.CHINA);
			return sdf_month.format(date) + " " + getWeekDayStr(beignWeekDay) + " " + sdf_hour.format(date);
		}
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value to its label; any value outside SUNDAY to SATURDAY returns
	 * null.
	 */
	public static String getWeekDayStr(int beignWeekDay) {
		switch (beignWeekDay) {
			case Calendar.MONDAY:
				return "周一";
			case Calendar.TUESDAY:
				return "周二";
			case Calendar.WEDNESDAY:
				return "周三";
			case Calendar.THURSDAY:
				return "周四";
			case Calendar.FRIDAY:
				return "周五";
			case Calendar.SATURDAY:
				return "周六";
			case Calendar.SUNDAY:
				return "周日";
			default:
				return null;
		}
	}


	public static String getMonthHMStr(long time) {
		// Unlike the other formatters, this one is given no locale, so the device's default locale
		// applies.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MONTH_DAY_MINUTE_PATTERN);
		return simpleDateFormat.format(new Date(time));
	}

	/**
	 * 年月格式
	 */
	public static final String YEAR_MONTH_PATTERN = "yyyy-MM";

	public static String getNowMouth(String pattern) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,Locale.CHINA);
		return simpleDateFormat.format(new Date());
	}

	/**
	 * 获取当前 yyyy-MM 格式日期
	 */
	public static String getNowMouth() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YEAR_MONTH_PATTERN,Locale.CHINA);
		return simpleDateFormat.format(new Date());
	}


	public static long str2Long(String date, boolean bMinute) {
		return str2Long(date, getDisplayPattern(bMinute));
	}

	public static long str2Long(String date, String fmt) {
		// 解析失败时返回 0
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(fmt, Locale.CHINA);
			// Because Throwable is caught, a null date or an invalid pattern also ends up as 0L,
			// which cannot be told apart from the epoch instant itself.
			return sdf.parse(date).getTime();
		} catch (Throwable e) {
		}
		return 0L;

	}

	public static final String CHINESE_YEAR_MONTH_PATTERN = "yyyy年MM月";
}
