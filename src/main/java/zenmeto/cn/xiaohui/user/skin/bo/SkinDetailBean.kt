/*
 * Serializable skin detail holder. Its two checks read skinUseStatus: 0 means not yet obtained and
 * 1 means trying; null or any other value makes both false.
 */
package zenmeto.cn.xiaohui.user.skin.bo

import java.io.Serializable
import java.util.ArrayList

class SkinDetailBean(
    var skinId: Int? = 0,
    var skinIcon:String? = "",
    var skinName: String? = "",
    var skinUrls: ArrayList<String>? = ArrayList(),
    var skinUseStatus: Int? = 0
) : Serializable {
    val isSkinStillNotObtain: Boolean get() {
        return skinUseStatus ==0
    }
    /** 当前皮肤是否正在试用  */
    val isSkinTrying: Boolean get() {
        return skinUseStatus == 1
    }
}
