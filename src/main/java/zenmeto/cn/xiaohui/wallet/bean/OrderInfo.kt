/*
 * Holds one wallet order as a Serializable record: constructor parameters carry the order data,
 * and getters render deal_time and create_time as text through DateFormatUtil. The mutable fields
 * declared in the class body are not constructor parameters, so they start as false, zero or empty
 * on every instance and can only be assigned after construction.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.lanvalor.xhcommonlib.utils.DateFormatUtil
import java.io.Serializable

class OrderInfo constructor(var receiver_name: String?,
                            var avatar: String?,
                            var order_id: String?,
                            var money: Int = 0,
                            var status: Int = 0,
                            var create_time: Long = 0,
                            var deal_time: Long = 0,
                            var method: Int = 1,
                            var title: String?,
                            var type: Int = 1,
                            var note: String?,
                            var outer_order_id: String?,
                            var qrcode: String?,
                            var extra: Map<String, String>?) : Serializable {

    override fun toString(): String {
        // Lists the constructor fields plus isHeadBean, isFootBean, expense, income and date;
        // expenseMoney, expensePoint, incomeMoney and incomePoint are left out.
        return "OrderInfo(receiver_name=$receiver_name, avatar=$avatar, order_id=$order_id, money=$money, status=$status, create_time=$create_time, deal_time=$deal_time, method=$method, title=$title, type=$type, note=$note, outer_order_id=$outer_order_id, qrcode=$qrcode, extra=$extra, isHeadBean=$isHeadBean, isFootBean=$isFootBean, expense=$expense, income=$income, date='$date')"
    }

    /**
     * Returns money as stored; no other field or conversion enters the result.
     */
    fun getPayMoney(): Int {
        return money
    }

    /**
     * Each getter formats deal_time again on every read, so a later change to deal_time shows in
     * later results; this pattern puts the 月 and 日 characters after MM and dd.
     */
    val formatMonth: String
        get() = DateFormatUtil.format("MM" + "月" + "dd" + "日", deal_time)
    val formatHours: String
        get() = DateFormatUtil.format("HH:mm:ss", deal_time)
    val formatYearMonthDay: String
        get() = DateFormatUtil.format("yyyy-MM-dd", deal_time)

    /**
     * Uses the same three patterns as the deal_time getters, applied to create_time instead.
     */
    val createTimeFormatMonth: String
        get() = DateFormatUtil.format("MM" + "月" + "dd" + "日", create_time)
    val createTimeFormatHours: String
        get() = DateFormatUtil.format("HH:mm:ss", create_time)
    val createTimeFormatYearMonthDay: String
        get() = DateFormatUtil.format("yyyy-MM-dd", create_time)

    /**
     * From here to the end, the fields get their default values in every constructor call.
     */
    var isHeadBean: Boolean = false

    var isFootBean: Boolean = false

    var expense: Int = 0
    var income: Int = 0

    var date = ""

    var expenseMoney: Int = 0

    var expensePoint: Int = 0

    var incomeMoney: Int = 0

    var incomePoint: Int = 0
}
