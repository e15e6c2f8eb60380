/*
 * Result type that keeps its data key untyped, as Any.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

class GroupRickNameRequestResultPojo : BasePojo() {
    @SerializedName("data")
    private var data: Any? = null
}
