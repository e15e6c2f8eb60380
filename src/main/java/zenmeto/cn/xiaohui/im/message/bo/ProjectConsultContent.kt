/*
 * Wraps a JSON payload for a project consultation message. It reads the project name, publisher,
 * price, time, URL and extra from their keys and builds display text for conversation lists,
 * history and notifications. Each field is read once from data on first access and falls back to
 * an empty string when data is null or the key is missing. The three conversation-list overrides
 * all delegate to one private formatter.
 */
package zenmeto.cn.xiaohui.im.message.bo

import android.text.TextUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.CommonUtils
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import zenmeto.com.xhdatabaselib.entity.im.MessageType
import org.json.JSONObject

/**
 *
 * 项目询询
 */


class ProjectConsultContent(var content: String, var messageType: MessageType, var data: JSONObject?) : AbstractIMMessageContent(data) {

    val projectName by lazy {
        data?.optString("yespmp_project_name")?:""
    }

    val publisher by lazy {
        data?.optString("yespmp_senders")?:""
    }

    val price by lazy {
        data?.optString("yespmp_price")?:""

    }

    val time by lazy {
        data?.optString("time")?:""
    }

    val projectUrl by lazy {
        data?.optString("yespmp_project_url")?:""
    }

    val extra by lazy {
        data?.optString("extra")?:""
    }

    /**
     * A null conversation yields the bracketed consult label. For a non-null conversation only the
     * receive flag is checked before targetNickName and the says string are put in front of
     * content.
     */
    private fun getConversationText(conversation: Conversation?): String {
        if (conversation == null) {
            return "[" + CommonUtils.getString(R.string.yes_pmp_project_consult) + "]"
        } else {
            return if (conversation.isReceive) {
                conversation.targetNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + content
            } else {
                content
            }

        }
    }




    override fun getConsulterConversationText(conversation: Conversation?): String {
        return getConversationText(conversation)
    }

    override fun getCoupleConversationText(conversation: Conversation?): String {
        return getConversationText(conversation)
    }

    override fun getGroupConversationText(conversation: Conversation?, nickname: String?): String {
        return getConversationText(conversation)
    }

    override fun getInfoText(nickname: String?, chatHistory: ChatHistory?): String {
        // Stays empty when chatHistory is null; a null body also maps to an empty string in both
        // branches that return the body alone.
        var title = ""
        chatHistory?.let {
            title = if (MessageType.tip == messageType) {
                it.body ?: ""
            } else {
                if (TextUtils.isEmpty(nickname)) {
                    it.body ?: ""
                } else {
                    nickname + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.body
                }

            }
        }

        return title

    }

    /**
     * Built from this object's content rather than a stored history body, with nickname and the
     * says string in front.
     */
    override fun getNotificationContent(title: String?, nickname: String?, msgBody: AbstractIMMessage?): String {
        return nickname + XiaohuiApp.getApp().getString(R.string.user_im_says) + content
    }

    override fun getMsgType(): String {
        return "yespmp_project_consult"
    }


}
