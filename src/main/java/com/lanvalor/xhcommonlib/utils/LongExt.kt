/*
 * Turns Long amounts held in fen (hundredths) into yuan strings, and millisecond timestamps into
 * short relative time labels. The money helpers go through BigDecimal so the division by 100 is
 * exact before any formatting.
 */
package com.lanvalor.xhcommonlib.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Keeps only the scale the exact quotient needs: 12300 gives "123", 12345 gives "123.45" and 5
 * gives "0.05".
 */
fun Long.fen2yuan(): String {
    return BigDecimal.valueOf(this).divide(BigDecimal(100)).toString()
}

fun Long.yuanWithDot(): String {
    return DecimalFormat("0.00").format(BigDecimal.valueOf(this).divide(BigDecimal(1)))
}

/**
 * DecimalFormat fixes two decimals, so 12300 gives "123.00" and 5 gives "0.05".
 */
fun Long.fen2yuanWithDot(): String {
    return DecimalFormat("0.00").format(BigDecimal.valueOf(this).divide(BigDecimal(100)))
}

/**
 * Formats a millisecond timestamp relative to now: "刚刚", minutes or hours ago,
 * "昨天 HH:mm", a date in the current year, or a full date.
 */
fun Long.formatTimeWithCreateTimePatten(): String? {
    val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
    var result: String? = ""
    try {
        val date: Date = Date(this)
        val dateCalendar = Calendar.getInstance().also {
            it.time = date
        }
        val nowCalendar = Calendar.getInstance()
        val yesterdayCalendar = (nowCalendar.clone() as Calendar).also {
            it.add(Calendar.DAY_OF_YEAR, -1)
        }
        // def is now minus the timestamp in milliseconds. day counts whole 24-hour spans, not
        // calendar days, so a time 23 hours ago on the previous date still takes the hours branch.
        val def = nowCalendar.time.time - date.time
        val seconds: Long = def / 1000
        val minutes = seconds / 60
        val hour = minutes / 60
        val day = hour / 24
        val minuteOfHour = def / 1000 / 60 % 60
        val hourOfDay = def / 1000 / 60 / 60 % 24

        if (day > 0) {
            // && binds tighter than ||. A date over 365 days back, or in an earlier year and more
            // than 2 days back, gets the full year. Otherwise a date that falls on calendar
            // yesterday gets "昨天" and any other date gets month and day.
            if (day > 365 || nowCalendar.get(Calendar.YEAR) - dateCalendar.get(Calendar.YEAR) > 0 && day > 2) {
                format.applyPattern("yyyy年MM月dd日 HH:mm");
                result = format.format(date);
            } else if (dateCalendar.get(Calendar.YEAR) != yesterdayCalendar.get(Calendar.YEAR) ||
                dateCalendar.get(Calendar.DAY_OF_YEAR) != yesterdayCalendar.get(Calendar.DAY_OF_YEAR)) {
                format.applyPattern("MM月dd日 HH:mm");
                result = format.format(date);
            } else {
                format.applyPattern("HH:mm");
                result = "昨天 " + format.format(date)
            }
        } else {
            // 90 minutes ago gives hourOfDay 1 and "1小时前", 30 minutes gives "30 分钟前", and one
            // minute or less gives "刚刚".
            result =
                if (hourOfDay > 0) "${hourOfDay}小时前" else if (minuteOfHour > 1) "$minuteOfHour 分钟前" else "刚刚"
        }
    } catch (ignore: ParseException) {

    }
    return result
}
