/*
 * Pairs a time label with its DayWelfareListData entries; MonthWelfareSumData.group holds a list
 * of these.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

class MonthWelfareListData(
    var time:String?,
    var list:List<DayWelfareListData>): Serializable{
    override fun toString(): String {
        return "MonthWelfareListData(time=$time, list=$list)"
    }
}
