/*
 * Models a project consultation message whose fields are read lazily from an optional JSON
 * payload, each falling back to an empty string when there is no payload. Couple, group and
 * consultant conversation texts share one private builder, while info and notification texts are
 * built separately from the nickname, the latest history body or the content. getMsgType returns
 * the key for this content kind.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.content

import android.text.TextUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.CommonUtils
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import zenmeto.com.xhdatabaselib.entity.im.MessageType

import org.json.JSONObject

/**
 * desc: 咨询
 */
open class ProjectContent(var content: String, var messageType: MessageType, var data: JSONObject?) : AbstractContent(data) {
    /**
     * Each property is read once on first access; a key absent from the payload gives an empty
     * string through optString.
     */
    val projectName: String by lazy {
        data?.optString("yespmp_project_name") ?: ""
    }
    val publisher: String by lazy {
        data?.optString("yespmp_senders") ?: ""
    }
    val price: String by lazy {
        data?.optString("yespmp_price") ?: ""
    }
    val time: String by lazy {
        data?.optString("time") ?: ""
    }
    val projectUrl: String by lazy {
        data?.optString("yespmp_project_url") ?: ""
    }
    val extra: String by lazy {
        data?.optString("extra") ?: ""
    }

    override fun getCoupleConversationText(con: Conversation?): String {
        return getConversationText(con)
    }

    override fun getGroupConversationText(con: Conversation?, targetUserNickName: String?): String {
        return getConversationText(con)
    }

    /**
     * A null history gives an empty string; a tip message or an empty nickname shows the body
     * alone; otherwise the nickname, the says string and the body are joined.
     */
    override fun getInfoText(nickName: String?, latestChatHistory: ChatHistory?): String {
        var info: String? = null
        if (latestChatHistory != null) {
            info = when {
                MessageType.tip == messageType -> latestChatHistory.body
                TextUtils.isEmpty(nickName) -> latestChatHistory.body
                else -> nickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + latestChatHistory.body
            }
        }
        return info ?: ""
    }

    override fun getConsulterConversationText(con: Conversation?): String {
        return getConversationText(con)
    }

    /**
     * Joins the true name, the says resource and content into the notification line.
     */
    override fun getNotificationContent(counter: String?, targetUserTrueName: String?, imMessage: AbstractIMMessage?): String {
        return targetUserTrueName + XiaohuiApp.getApp().getString(R.string.user_im_says) + content
    }

    /**
     * A null conversation gives the bracketed consultation label; a received one always gets
     * targetNickName and the says string before content; a sent one shows content alone.
     */
    private fun getConversationText(con: Conversation?): String {
        return (if (con == null) "[" + CommonUtils.getString(R.string.yes_pmp_project_consult) + "]" else if (con.isReceive) con.targetNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + content else content)
    }

    /**
     * Type key for project consultation content.
     */
    override fun getMsgType(): String {
        return "yespmp_project_consult"
    }
}
