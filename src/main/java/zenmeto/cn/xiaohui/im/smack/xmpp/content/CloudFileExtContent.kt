/*
 * Models a cloud-file export approval message whose fields come from an optional JSON payload and
 * turns it into display text. Each field is read once, lazily, from data; with no payload the text
 * fields become empty strings, taskId becomes 0 and status becomes stateInitial. The couple, group
 * and consultant conversation texts all share one private builder, which shows a bracketed label
 * when there is no conversation and adds the sender's nickname only on received messages. Info and
 * notification texts follow their own rules, and getMsgType gives the type key for this content.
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
 * desc: 云盘文件导出审批
 */
open class CloudFileExtContent(var content: String, var messageType: MessageType, var data: JSONObject?) : AbstractContent(data) {
    /**
     * Named values for status: 0 initial, 1 approved, 2 rejected.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ExportApproveState {
        companion object {
            const val stateInitial = 0
            const val stateApproved = 1
            const val stateRejected = 2
        }
    }

    /**
     * A payload without a status key also yields 0 through optInt, so a missing key and a missing
     * payload both read as stateInitial.
     */
    val status: Int by lazy {
        data?.optInt("status") ?: ExportApproveState.stateInitial
    }
    val fileName: String by lazy {
        data?.optString("file_name") ?: ""
    }
    val taskId: Int by lazy {
        data?.optInt("taskId") ?: 0
    }
    val applicant: String by lazy {
        data?.optString("applicant") ?: ""
    }
    val time: String by lazy {
        data?.optString("time") ?: ""
    }
    val approveAvailableTime: String by lazy {
        data?.optString("approveAvailableTime") ?: ""
    }
    val extra: String by lazy {
        data?.optString("extra") ?: ""
    }
    /**
     * Parsed from extra on first read; a non-empty extra must hold JSON object text, and an empty
     * extra or a missing chatletId gives an empty string.
     */
    val chatLetId: String by lazy {
        if (TextUtils.isEmpty(extra)) "" else JSONObject(extra).optString("chatletId")
    }

    override fun getCoupleConversationText(con: Conversation?): String {
        return getConversationText(con)
    }

    override fun getGroupConversationText(con: Conversation?, targetUserNickName: String?): String {
        return getConversationText(con)
    }

    /**
     * A null history gives an empty string; a tip message or an empty nickname shows the body
     * alone; otherwise, for example, nickName Li and body hi give Li, then the says string, then
     * hi.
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
     * The text is the true name, then the says resource, then content, for example Wang, the says
     * string, then the stored content.
     */
    override fun getNotificationContent(counter: String?, targetUserTrueName: String?, imMessage: AbstractIMMessage?): String {
        return targetUserTrueName + XiaohuiApp.getApp().getString(R.string.user_im_says) + content
    }

    /**
     * A null conversation gives the bracketed export label; a received one with a nickname gives
     * the nickname, the says string and content; a received one without a nickname, or a sent one,
     * gives content alone.
     */
    private fun getConversationText(con: Conversation?): String {
        return (if (con == null)
            "[" + CommonUtils.getString(R.string.cloud_file_export_notification) +
                    "]"
        else
            if (con.isReceive)
                if (con.targetNickName.isNullOrEmpty()) {
                    content
                } else {
                    con.targetNickName + XiaohuiApp.getApp().getString(R.string.user_im_says) + content
                }
            else
                content)
    }

    /**
     * Type key identifying this content kind.
     */
    override fun getMsgType(): String {
        return "cloudfile_export_approve"
    }
}
