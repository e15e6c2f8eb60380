/*
 * Wraps a JSON payload for a cloud-file export message. It exposes the payload's fields as lazily
 * read properties and builds the text shown in conversation lists, chat history and notifications.
 * Every field reads from data with opt calls and falls back to 0 or an empty string when data is
 * null, so no property throws except chatLetId. All three conversation-list overrides share one
 * private formatter, which uses content and the conversation's receive flag.
 */
package zenmeto.cn.xiaohui.im.message.bo

import android.text.TextUtils
import androidx.annotation.IntDef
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
 * 云空间文件导出审批
 */

class CloudFileExportContent(var content: String, var messageType: MessageType, var data: JSONObject?) : AbstractIMMessageContent(data) {


    /**
     * Cached on first read, so reassigning data afterwards does not change it; a missing key also
     * gives 0 through optInt, the same value as STATE_0.
     */
    val status by lazy {
        data?.optInt("status")?:ExportApproveState.STATE_0
    }

    val fileName by lazy {
        data?.optString("file_name")?:""
    }

    val taskId by lazy {
        data?.optInt("taskId")?:0
    }

    val applicant by lazy {
        data?.optString("applicant")?:""
    }

    val time by lazy {
        data?.optString("time")?:""
    }

    val approveAvailableTime by lazy {
        data?.optString("approveAvailableTime")?:""
    }

    val extra by lazy {
        data?.optString("extra")?:""
    }

    /**
     * Parses extra as a JSON object on first read. An empty extra, for example when data is null,
     * gives an empty string; it throws JSONException when extra is not an object.
     */
    val chatLetId by lazy{
        if (TextUtils.isEmpty(extra)) "" else JSONObject(extra).optString("chatletId")
    }


    /**
     * A null conversation gives the bracketed notification label. A received conversation with a
     * non-empty targetNickName gives that nickname, the says string and content; any other
     * conversation shows content alone.
     */
    private fun getConversationText(conversation: Conversation?): String {
        if (conversation == null) {
            return "[" + CommonUtils.getString(R.string.cloud_file_export_notification) + "]"
        } else {
            return if (conversation.isReceive && !conversation.targetNickName.isNullOrEmpty()) {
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

    /**
     * A null chatHistory gives an empty string. Tip messages and an empty nickname show the
     * history body as it is; otherwise the nickname and the says string are put before the body.
     */
    override fun getInfoText(nickname: String?, chatHistory: ChatHistory?): String {
        return chatHistory?.let {
            if (MessageType.tip == messageType) {
                return@let it.body
            } else {
                return@let if (TextUtils.isEmpty(nickname)) {
                    it.body
                }
                else
                    nickname + XiaohuiApp.getApp().getString(R.string.user_im_says) + chatHistory.body
            }
        }?: ""
    }

    override fun getNotificationContent(title: String?, nickname: String?, msgBody: AbstractIMMessage?): String =
            nickname + XiaohuiApp.getApp().getString(R.string.user_im_says) + content

    /**
     * IntDef limits annotated ints to the three constants below, and status falls back to STATE_0
     * when data is null.
     */
    @Retention
    @IntDef(ExportApproveState.STATE_0,ExportApproveState.STATE_1,ExportApproveState.STATE_2)
    annotation class ExportApproveState{
        companion object {
            const val STATE_0 = 0
            const val STATE_1 = 1
            const val STATE_2 = 2

        }
    }

    /**
     * Fixed type key, returned unchanged by every instance whatever its payload holds.
     */
    override fun getMsgType(): String {
        return "cloudfile_export_approve"
    }
}
