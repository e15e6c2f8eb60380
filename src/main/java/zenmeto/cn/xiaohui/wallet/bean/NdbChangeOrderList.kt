/*
 * Gson-mapped monthly wallet summary that pairs month-level income and pay totals with a list of
 * per-day order groups. Because the class has a no-argument constructor, each field keeps its
 * default when the JSON lacks that key: zeros, "0" strings and an empty list.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.google.gson.annotations.SerializedName
import zenmeto.cn.xiaohui.widget.DateFormatUtils

class NdbChangeOrderList {
    @SerializedName("monthIncomePoint")
    var monthIncomePoint: Int = 0
    @SerializedName("monthPayPoint")
    var monthPayPoint: Int = 0
    /**
     * Without an annotation, Gson matches the key "todayDate" by field name. The default is
     * whatever DateFormatUtils.getNowMouth returns for the pattern "yyyy年MM月" when the object is
     * built.
     */
    var todayDate: String = DateFormatUtils.getNowMouth("yyyy年MM月")

    /**
     * Money amounts are kept as strings defaulting to "0", while the point counts above are Int.
     */
    @SerializedName("monthIncomeMoney")
    var monthIncomeMoney: String = "0" //月收入
    @SerializedName("monthIncomeTotalMoney")
    var monthIncomeTotalMoney: String = "0" //月总收入
    @SerializedName("monthPayMoney")
    var monthPayMoney: String = "0"//月支出
    @SerializedName("monthPayTotalMoney")
    var monthPayTotalMoney: String = "0"//月总支出

    @SerializedName("ndbMyOrderTodays")
    var ndbMyOrderTodays: MutableList<NdbMyOrderToday> = mutableListOf()

    /**
     * The day groups in ndbMyOrderTodays are left out of this text.
     */
    override fun toString(): String {
        return "NdbChangeOrderList(todayDate='$todayDate', monthIncomeMoney='$monthIncomeMoney', monthIncomePoint='$monthIncomePoint', monthIncomeTotalMoney='$monthIncomeTotalMoney', monthPayMoney='$monthPayMoney', monthPayPoint='$monthPayPoint', monthPayTotalMoney='$monthPayTotalMoney')"
    }
}
