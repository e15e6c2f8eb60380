/*
 * Gson-mapped group for one day, holding that date's order records and the day's income and pay
 * totals as strings.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.google.gson.annotations.SerializedName

data class NdbMyOrderToday(
        @SerializedName("date")
        val date: String,
        @SerializedName("ndbOrderRecoreds")
        val ndbOrderRecoreds: MutableList<NdbOrderRecored>,
        @SerializedName("todayIncomeTotalMoney")
        val todayIncomeTotalMoney: String,
        @SerializedName("todayPayTotalMoney")
        val todayPayTotalMoney: String
)
