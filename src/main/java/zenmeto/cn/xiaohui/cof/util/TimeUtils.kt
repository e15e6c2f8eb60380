/*
 * Formats date strings for display, either as relative text (just now, minutes ago, hours ago) or
 * as absolute dates. It also tests whether a millisecond timestamp is older than a given number of
 * hours. getCreateData and getCreateTime parse the yyyy/MM/dd HH:mm:ss form and return an empty
 * string when parsing fails. getSimpleData gets its timestamp from DateUtils.getTimeStamp instead.
 * All methods are stateless and build new SimpleDateFormat instances on each call.
 */
package zenmeto.cn.xiaohui.cof.util

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 时间类
 */
class TimeUtils{
    companion object{


        /**
         * 检查日期是否过期
         */
        fun checkIsExpire(hours:Int,time:Long):Boolean{
            // The hours value is multiplied as an Int before it is added to the Long time, so 24
            // gives 86,400,000 ms. The result is true once time plus that span is in the past.
            return time+hours*60*60*1000 < System.currentTimeMillis()

        }


        /**
         * 获取创建时间
         *
         * 1.两分钟以内显示刚刚。
         * 2.60分以内显示xx 分钟前
         * 3.当天60分以上显示几小时前
         * 4.昨天显示“昨天 HH:mm”
         * 5.两天以上显示日期，日期格式（MM月dd日 HH:mm）
         * 6.三天以上且超过一年或不在同一年显示日期，日期格式（yyyy年MM月dd日 HH:mm）
         */
        fun getCreateData(createTime:String): String? {
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            // This second formatter only supplies output: each branch below replaces its pattern
            // through applyPattern.
            val simpleDateFormatTransformed  = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            var longCreateTime = ""
            try {

                val date =  simpleDateFormat.parse(createTime) //获取时间
                val createCalendar = Calendar.getInstance()   //获取创建时间的日历实例
                createCalendar.time = date
                val nowCalendar = Calendar.getInstance() //获取系统当前时间的日历实例，用以对与系统时间和创建时间进行比较
                // days, hours and minutes split the elapsed time: 26 h 30 min elapsed gives days
                // 1, hours 2, minutes 30.
                val days = (nowCalendar.time.time - date.time) / 1000 / 60 / 60 /24 //计算创建时间和系统当前时间的相差日期差
                val hours = (nowCalendar.time.time - date.time) / 1000 / 60 / 60 %24 //计算创建时间和系统当前时间的相差小时差
                val minutes = (nowCalendar.time.time - date.time) / 1000 / 60 %60   //相差分钟差
                // dayDiff counts calendar days, not 24-hour spans, and adds the creation year's
                // length after a year change: 23:50 on Dec 31 to 00:10 on Jan 1 gives 1 - 365 +
                // 365 = 1.
                val dayDiff = nowCalendar[Calendar.DAY_OF_YEAR] - createCalendar[Calendar.DAY_OF_YEAR] +
                        if (nowCalendar[Calendar.YEAR] > createCalendar[Calendar.YEAR]) createCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) else 0

                /**
                 * 根据需求显示不同的数据格式
                 */
                if (days > 2) {
                    // Beyond two full days, any change of year selects the pattern that includes
                    // the year.
                    if (days > 365 || nowCalendar.get(Calendar.YEAR) - createCalendar.get(Calendar.YEAR)  >0 ){
                        simpleDateFormatTransformed.applyPattern("yyyy年MM月dd日 HH:mm")
                        longCreateTime =simpleDateFormatTransformed.format(date)
                    } else {
                        simpleDateFormatTransformed.applyPattern("MM月dd日 HH:mm")
                        longCreateTime = simpleDateFormatTransformed.format(date)
                    }
                } else if (dayDiff >= 2) { // 大于一天，至少是“昨天”
                    simpleDateFormatTransformed.applyPattern("MM月dd日 HH:mm")
                    longCreateTime = simpleDateFormatTransformed.format(date)
                } else if (dayDiff == 1) { // “昨天”
                    simpleDateFormatTransformed.applyPattern("HH:mm")
                    longCreateTime = "昨天 " + simpleDateFormatTransformed.format(date)
                } else { // 至少是“几小时前发的”
                    // Reached only on the same calendar day, so under 24 h have passed and hours
                    // is the full hour count.
                    if (hours > 0) {
                        longCreateTime = "${hours}小时前"
                    } else if (minutes  > 1) { // 至少是“几分钟前发的”
                        longCreateTime = "$minutes 分钟前"
                    } else { // 至少是“刚刚发的”
                        longCreateTime = "刚刚";
                    }
                }

            } catch (e: ParseException) {
            }
            // On a ParseException nothing is assigned, so the empty string is returned.
            return longCreateTime
        }

        /**
         * 获取创建时间
         * 2019/03/15 09:00:14 --> 2019-03-15 09:00
         */
        fun getCreateTime(time: String?): String? {
                // Null or empty input returns early, which is what makes the later time!! hold.
                if (TextUtils.isEmpty(time)){
                   return ""
                }
            val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            val simpleDateFormatTransformed  = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            var longCreateTime = ""
            try {
                val date =   simpleDateFormat.parse(time!!)
                longCreateTime = simpleDateFormatTransformed.format(date)

            } catch (e: ParseException) {
            }
            return longCreateTime
        }

        fun getSimpleData(createTime:String): String {
                // This pattern uses a two-digit year, unlike the four-digit year in the other
                // methods.
                val simpleDateFormat = SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.CANADA)
                // time is the number of whole minutes elapsed since the parsed timestamp.
                val time = (System.currentTimeMillis() - DateUtils.getTimeStamp(createTime, simpleDateFormat)) / 1000 / 60 //计算创建时间和系统当前时间的相差分钟差

            var simpleCreateData = ""
            // 1500 minutes gives days 1 and shows the one-day text. 90 minutes gives hours 1 and
            // shows the one-hour text. 1 minute shows the just-now text.
            val days = time / 60 / 24
            val hours = time / 60 % 24
            val minutes = time % 60

            // Unlike getCreateData, any whole day shows a day count rather than a date.
            if (days > 0){
                 simpleCreateData = "${days}天前"
            }else{
                if (hours > 0){
                    simpleCreateData = "${hours}小时前"
                }else{
                    if (minutes > 1){
                        simpleCreateData = "${minutes}分钟前"
                    }else{
                        simpleCreateData = "刚刚"
                    }
                }
            }
             return   simpleCreateData

        }

    }
}
