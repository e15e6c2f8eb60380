/*
 * Adds a numeric apply_id to BasePojo; FriendRequestDetailPojo reads the same key as a String.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

class FriendRequestResultPojo : BasePojo() {
    @SerializedName("apply_id")
    var applyId: Long = 0
}
