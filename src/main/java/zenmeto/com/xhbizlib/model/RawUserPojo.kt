/*
 * Holds a user's basic fields. Gson maps the nick_name and im_user_name JSON keys onto the
 * camel-case properties.
 */
package zenmeto.com.xhbizlib.model

import com.google.gson.annotations.SerializedName

/**
 * <P>
 * 原始的用户信息。
 * </P>
 *
 */
class RawUserPojo : BasePojo() {
    var name: String? = null
    var avatar: String? = null
    @SerializedName("nick_name") var nickName: String? = null
    @SerializedName("im_user_name") var imUserName: String? = null
}
