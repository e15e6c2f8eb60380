package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

/**
 * One wallet (change) order as the server lists it; amounts are strings as received.
 */
class NdbOrderRecored(
        var orderId: String? = null,
        var title: String? = null,
        var orderType: Int = 0,
        var orderTypeDesc: String? = null,
        var orderStatus: Int = 0,
        var orderStatusDesc: String? = null,
        var orderStatusTime: Long? = null,
        var orderWay: Int = 0,
        var payIncome: Int = 0,
        var totalMoney: String? = null,
        var money: String? = null,
        var point: String? = null,
        var charge: String? = null,
        var goods: String? = null,
        var createdAt: Long? = null
) : Serializable
