/*
 * Wraps MonthWelfareListData groups with current, total and sum integers, at the top of the
 * welfare nesting.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

class MonthWelfareSumData(
    var current:Int,
    var total:Int,
    var sum:Int,
    var group:List<MonthWelfareListData>
) : Serializable {
    override fun toString(): String {
        return "MonthWelfareSumData(current=$current, total=$total, sum=$sum, group=$group)"
    }
}
