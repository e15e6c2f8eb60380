/*
 * Maps the JSON key "pay_info" onto the Kotlin property payInfo.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.google.gson.annotations.SerializedName

data class NdbRechargeExpend(
        @SerializedName("pay_info")
        val payInfo: String
)
