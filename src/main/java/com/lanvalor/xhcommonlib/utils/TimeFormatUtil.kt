/*
 * Formats a millisecond duration as a zero-padded HH:mm:ss string, choosing the branch by total
 * whole seconds. Durations of a day or more get a day count and 天 before the time, so hours never
 * exceed 23.
 */
package com.lanvalor.xhcommonlib.utils

import kotlin.jvm.JvmStatic

class TimeFormatUtil{

    companion object {
        const val secondsPerMinute = 60L
        const val secondsPerHour = 60 * 60L
        const val secondsPerDay = 24 * 60 * 60L

        /**
         * Values below this get a leading zero, so 7 prints as "07".
         */
        const val singleDigitLimit = 10L

        /**
         * 将 毫秒 转换成时间格式 00:00:00
         */
        @JvmStatic
        fun getTimeStr(dur: Long): String {

            // Milliseconds are truncated to whole seconds, so 59999 ms counts as 59 seconds.
            val totalSeconds = dur / 1000
            when {
                // Under a minute, 59000 ms gives "00:00:59".
                totalSeconds < secondsPerMinute -> {
                    val second = totalSeconds
                    return "00:00:" + (if (second < singleDigitLimit) "0$second" else "$second")
                }
                // For example, 125000 ms is 125 s, which is 2 min 5 s and gives "00:02:05".
                totalSeconds < secondsPerHour -> {
                    val min = totalSeconds / secondsPerMinute
                    val second = totalSeconds % secondsPerMinute
                    return ("00:" + if (min < singleDigitLimit) "0$min" else "$min") + ":" +
                            (if (second < singleDigitLimit) "0$second" else "$second")
                }
                // For example, 3723000 ms is 3723 s: 3723 / 3600 gives hour 1, and the remaining
                // 123 s gives 2 min 3 s, so the result is "01:02:03".
                totalSeconds < secondsPerDay -> {
                    val hour = totalSeconds / secondsPerHour
                    val minuteSecond = totalSeconds % secondsPerHour
                    val min = minuteSecond / secondsPerMinute
                    val second = minuteSecond % secondsPerMinute
                    return (if (hour < singleDigitLimit) "0$hour" else "$hour") + ":" +
                            (if (min < singleDigitLimit) "0$min" else "$min") + ":" +
                            (if (second < singleDigitLimit) "0$second" else "$second")
                }
                else -> {
                    // For example, 90061000 ms is 90061 s: one day leaves 3661 s, which is 1 h 1
                    // min 1 s, so the result is "1天01:01:01". The day count itself is not padded.
                    val day = totalSeconds / secondsPerDay
                    val hourSecond = totalSeconds % secondsPerDay
                    val hour = hourSecond / secondsPerHour
                    val minuteSecond = hourSecond % secondsPerHour
                    val min = minuteSecond / secondsPerMinute
                    val second = minuteSecond % secondsPerMinute
                    return "" + day + "天" + (if (hour < singleDigitLimit) "0$hour" else "$hour") + ":" +
                            (if (min < singleDigitLimit) "0$min" else "$min") + ":" +
                            (if (second < singleDigitLimit) "0$second" else "$second")
                }
            }
        }

    }


}
