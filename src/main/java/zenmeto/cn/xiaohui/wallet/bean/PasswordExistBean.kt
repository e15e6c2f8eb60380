/*
 * Maps the has_password JSON key onto a Boolean property.
 */
package zenmeto.cn.xiaohui.wallet.bean

import com.google.gson.annotations.SerializedName
import zenmeto.com.xhbizlib.model.BasePojo

data class PasswordExistBean(
        @SerializedName("has_password")
        var hasPassword: Boolean) : BasePojo()
