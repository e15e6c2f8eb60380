/*
 * Wraps any payload T with a code, a data field and a message. Through @SerializedName, Gson also
 * accepts alternate key names for each of the three.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseDataPojo<T> :  Serializable{

    /**
     * 状态码
     */
    @SerializedName(value = "code", alternate = ["resCode", "statusCode"])
    var code: Int = 0

    /**
     * 数据
     */
    @SerializedName(value = "data", alternate = ["response", "result"])
    var data: T? = null

    /**
     * 状态信息
     */
    @SerializedName(value = "message", alternate = ["resMessage", "resMsg", "description"])
    var message: String? = null

    /**
     * Treats code 0 or 200 as success. A response without any code key keeps the default 0 and so
     * counts as success.
     */
    fun isSucceedCode(): Boolean { return code == 0 || code == 200 }

    override fun toString(): String {
        return "BaseDataPojo(code=$code, message=$message, data=$data)"
    }

}
