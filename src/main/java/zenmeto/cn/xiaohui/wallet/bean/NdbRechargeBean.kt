/*
 * Gson-mapped recharge reply giving the order id, a description, a status string and a nested
 * expend object with payment info.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.google.gson.annotations.SerializedName

data class NdbRechargeBean(
        @SerializedName("description")
        val description: String,
        @SerializedName("expend")
        val expend: NdbRechargeExpend,
        @SerializedName("orderId")
        val orderId: String,
        @SerializedName("status")
        val status: String
)
