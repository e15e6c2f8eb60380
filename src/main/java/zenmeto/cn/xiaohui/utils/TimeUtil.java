/*
 * Computes calendar boundaries in the default time zone, checks whether a timestamp shares today's
 * formatted date, and renders millisecond durations as countdown or elapsed strings. Day
 * boundaries come back in milliseconds, year boundaries in seconds.
 */
package zenmeto.cn.xiaohui.utils;

import java.util.Calendar;

import zenmeto.cn.xiaohui.cof.util.DateUtils;

public class TimeUtil {
	
	/**
	 * month is zero-based as in Calendar. The result is in milliseconds, unlike the year helpers.
	 * The millisecond field is cleared, so the result is exactly midnight.
	 */
	public static Long getFirstSecondOfDay(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day, 0, 0, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	
	/**
	 * Month 0 is January, so this is midnight on 1 January, returned in seconds.
	 */
	public static Long getFirstSecondOfYear(int year) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, 0, 1, 0, 0, 0);
		return cal.getTimeInMillis()/1000;
	}
	
	public static Long getLastSecondOfYear(int year) {
		// One second before the next year's start, which is 23:59:59 on 31 December, in seconds.
		return getFirstSecondOfYear(year + 1) - 1;
	}
	
	public static boolean isTheSameDay(long refreshTimeInMillis) {
		String currentDateTime = DateUtils.getDateTime(System.currentTimeMillis());     
		String refreshTime = DateUtils.getDateTime(refreshTimeInMillis);
		// True when DateUtils.getDateTime gives identical strings for both instants, so the
		// granularity is whatever that formatter prints.
		if (currentDateTime.equals(refreshTime)) {
			return true;
		}
        return false;
    }


	/**
	 * time is in milliseconds. A day or more shows whole days capped at 99+, an hour or more shows
	 * HH:MM:SS, a minute or more shows 00:MM:SS, and anything under a minute shows 00:00:00.
	 * Example: 3,725,000 ms gives 01:02:05.
	 */
	public static String getMeetingTimeDuration(long time) {
		int second = 1000;
		int mSecond = 1;
		int minute = 60 * second;
		int hour = 60 * minute;
		int day = 24 * hour;
		int[] unit = {day, hour, minute, second, mSecond};

		if (time >= unit[0]) {
			long timeDay = time / unit[0];
			return timeDay > 99 ? "还有99天+开始" : "还有" + timeDay + "天开始";
		} else if (time >= unit[1]) {
			long timeHour = time / unit[1];
			long timeMin = time % unit[1] / unit[2];
			long timeSec = time % unit[2] / unit[3];
			return (timeHour < 10 ? "0" : "") + timeHour + ":" + (timeMin < 10 ? "0" : "") + timeMin + ":" + (timeSec < 10 ? "0" : "") + timeSec;
		} else if (time >= unit[2]) {
			long timeMin = time / unit[2];
			long timeSec = time % unit[2] / unit[3];
			return "00:" + (timeMin < 10 ? "0" : "") + timeMin + ":" + (timeSec < 10 ? "0" : "") + timeSec;
		} else {
			return "00:00:00";
		}
	}

	/**
	 * Below a day the status is ignored, and the output matches the one-argument form except that
	 * seconds show under a minute, so 45,000 ms gives 00:00:45. From a day up, status picks the
	 * wording: 1 and 5 count down to a start, 2 is time elapsed, 3 is total length, any other
	 * gives - -. Here exactly 99 days already shows as 99+.
	 */
	public static String getMeetingTimeDuration(long time, int status) {
		int second = 1000;
		int mSecond = 1;
		int minute = 60 * second;
		int hour = 60 * minute;
		int day = 24 * hour;
		int[] unit = {day, hour, minute, second, mSecond};

		if (time >= unit[0]) {
			long timeDay = time / unit[0];
			switch (status) {
				case 1:
				case 5:
					return timeDay >= 99 ? "还有99天+开始" : "还有" + timeDay + "天开始";
				case 2:
					return timeDay >= 99 ? "已进行99天+" : "已进行" + timeDay + "天";
				case 3:
					return timeDay >= 99 ? "总时长约99天+" : "总时长约" + timeDay + "天";
				default:
					return "- -";
			}
		} else if (time >= unit[1]) {
			long timeHour = time / unit[1];
			long timeMin = time % unit[1] / unit[2];
			long timeSec = time % unit[2] / unit[3];
			return (timeHour < 10 ? "0" : "") + timeHour + ":" + (timeMin < 10 ? "0" : "") + timeMin + ":" + (timeSec < 10 ? "0" : "") + timeSec;
		} else if (time >= unit[2]) {
			long timeMin = time / unit[2];
			long timeSec = time % unit[2] / unit[3];
			return "00:" + (timeMin < 10 ? "0" : "") + timeMin + ":" + (timeSec < 10 ? "0" : "") + timeSec;
		} else {
			long timeSec = time % unit[2] / unit[3];
			return  "00:00:" + (timeSec < 10 ? "0" : "") + timeSec;
		}
	}


	/**
	 * 获取时间
	 *
	 * @param timeTnMilliSeconds 毫秒前
	 * @return String
	 */
	public static String getMinutesStr(long timeTnMilliSeconds) {
		// Integer division truncates, so 119,999 ms gives 1分钟前.
		return timeTnMilliSeconds / (60*1000) + "分钟前";
	}
}
