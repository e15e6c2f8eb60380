/*
 * Describes one welfare entry and formats its issue_time for display; MonthWelfareListData.list
 * holds these entries.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.lanvalor.xhcommonlib.utils.DateFormatUtil

import java.io.Serializable

class DayWelfareListData(
    var id:Long=0,
    var name:String?,
    var money:Long= 0,
    var status:Int =0,
    var issue_time:Long=0) :Serializable{
    /**
     * These sit outside the constructor, so callers set the head and foot flags and monthTime
     * after creating the object; both flags start false.
     */
    var isHeadBean:Boolean =false
    var isFootBean:Boolean =false
    var monthTime:String = ""
    fun getFormatMonth():String{
        // Both formatters pass the same issue_time to DateFormatUtil; this one shows month and day
        // only, while getFormatHours adds hour and minute.
        return DateFormatUtil.format("MM月dd日",issue_time)
    }

    fun getFormatHours():String{
        return  DateFormatUtil.format("MM-dd HH:mm",issue_time)
    }

    override fun toString(): String {
        return "DayWelfareListData(id=$id, name=$name, money=$money, status=$status, issue_time=$issue_time, isHeadBean=$isHeadBean, isFootBean=$isFootBean, monthTime='$monthTime')"
    }
}
