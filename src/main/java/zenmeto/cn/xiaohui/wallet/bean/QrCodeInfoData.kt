/*
 * Serializable pair of a nullable avatar and a nullable nickname.
 */
package zenmeto.cn.xiaohui.wallet.bean

import java.io.Serializable

class QrCodeInfoData(var avatar: String?, var nickname: String?) : Serializable {
    override fun toString(): String {
        return "QrCodeInfoData(avatar=$avatar, nickname=$nickname)"
    }
}
