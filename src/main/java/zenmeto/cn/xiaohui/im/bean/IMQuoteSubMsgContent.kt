/*
 * Describes a quote attached to a chat message, read from and written to JSON by Gson under the
 * SerializedName keys, with a second group of fields for when the quoted item is an essence entry.
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * which lets Gson keep these defaults for keys absent from the JSON. Equality and hashing cover
 * the constructor properties and leave out the withdrawn flag.
 */
package zenmeto.cn.xiaohui.im.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IMQuoteSubMsgContent(

    @SerializedName( "quote_nick_name")
    var quoteNickName : String = "",

    @SerializedName("quote_type")
    var quoteType : String = "",

    @SerializedName( "quote_text")
    var quoteText : String = "",

    @SerializedName("quote_message_id")
    var quoteMessageId : String = "",


    // 精华消息返回结构
    // 精华消息Id
    @SerializedName( "quote_topic_board_id")
    var essenceId : String = "",
    // 精华消息 发送者
    @SerializedName( "quote_essence_user_name")
    var essenceNickName : String = "",

    @SerializedName( "quote_essence_avatar")
    var essenceAvatar : String = "",

    @SerializedName( "quote_essence_name")
    var essenceDate : String = "",

    @SerializedName( "quote_essence_image_url")
    var essenceUrl : String = "",

    //本地状态
    var hasDelete : Boolean = false,

    @SerializedName("quote_chatlet_id")
    var chatLetId : String = ""

) : Serializable {

    // 消息是否已撤回
    @SerializedName("is_withdraw")
    var isWithdraw : Boolean =false

    override fun toString(): String {
        return "IMQuoteSubMsgContent(quoteNickName='$quoteNickName', quoteType='$quoteType', quoteText='$quoteText', quoteMessageId='$quoteMessageId', essenceId='$essenceId', essenceNickName='$essenceNickName', essenceAvatar='$essenceAvatar', essenceDate='$essenceDate', essenceUrl='$essenceUrl', hasDelete=$hasDelete, chatLetId='$chatLetId', isWithdraw=$isWithdraw)"
    }

    /**
     * Compares the eleven constructor properties one by one and skips isWithdraw, so a withdrawn
     * and an unwithdrawn copy of the same quote compare equal, while toString still prints the
     * flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMQuoteSubMsgContent) return false

        if (quoteNickName != other.quoteNickName) return false
        if (quoteType != other.quoteType) return false
        if (quoteText != other.quoteText) return false
        if (quoteMessageId != other.quoteMessageId) return false
        if (essenceId != other.essenceId) return false
        if (essenceNickName != other.essenceNickName) return false
        if (essenceAvatar != other.essenceAvatar) return false
        if (essenceDate != other.essenceDate) return false
        if (essenceUrl != other.essenceUrl) return false
        if (hasDelete != other.hasDelete) return false
        if (chatLetId != other.chatLetId) return false

        return true
    }

    /**
     * Mixes the same eleven properties as equals with a multiply-by-31 chain, so equal objects get
     * equal hashes; Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = quoteNickName.hashCode()
        result = 31 * result + quoteType.hashCode()
        result = 31 * result + quoteText.hashCode()
        result = 31 * result + quoteMessageId.hashCode()
        result = 31 * result + essenceId.hashCode()
        result = 31 * result + essenceNickName.hashCode()
        result = 31 * result + essenceAvatar.hashCode()
        result = 31 * result + essenceDate.hashCode()
        result = 31 * result + essenceUrl.hashCode()
        // A Boolean adds 1 for true and 0 for false, and the one further step multiplies by 31, so
        // flipping hasDelete alone moves the final hash by exactly 31.
        result = 31 * result + (if (hasDelete) 1 else 0)
        result = 31 * result + chatLetId.hashCode()
        return result
    }


}
