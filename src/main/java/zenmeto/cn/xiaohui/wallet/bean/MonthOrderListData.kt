/*
 * Holds income, expense, money and point values for one time label, next to its DayOrderListData
 * groups.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

class MonthOrderListData(
    var time: String?,
    var income:Int,
    var expense:Int,
    var expenseMoney:Int,
    var incomeMoney:Int,
    var expensePoint:Int,
    var incomePoint:Int,
    var group:List<DayOrderListData>) :Serializable{
    /**
     * Leaves out the four money and point fields, so logs show only time, income, expense and
     * group.
     */
    override fun toString(): String {
        return "MonthOrderListData(time=$time, income=$income, expense=$expense, group=$group)"
    }
}
