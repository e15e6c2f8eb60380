/*
 * Shows a cloud-file export approval message as a card, using either the received (left) layout or
 * the sent layout and hiding the other one. setData picks the side and passes that side's views to
 * bindCardData. bindCardData sets the icon and title from the status, fills in the file name,
 * applicant and optional available time, and attaches click and long-click handlers to the
 * container. A tap sends a notice request for the chatlet, and the display listener opens the
 * chatlet web page or an error page. A long press shows a popup whose only action is delete.
 */
package zenmeto.cn.xiaohui.im.message.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.AbstractMsgViewHolder
import zenmeto.cn.xiaohui.im.chatlet.ComplexChatLetWebViewActivity
import zenmeto.cn.xiaohui.im.message.bo.CloudFileExportContent
import zenmeto.cn.xiaohui.im.smack.AbstractComplexChatletDisplayListener
import zenmeto.cn.xiaohui.im.utils.ChatMsgLongClickPopHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.com.xhbizlib.widget.MsgPopExtraFunction
import zenmeto.com.xhbizlib.widget.OnMsgLongClickListener

import org.jivesoftware.smack.packet.id.StanzaIdUtil
import org.json.JSONObject
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * 云文件导出申请结果的卡片样式
 */
class CloudFileExportApproveViewHolder(adapter: AbstractChatMsgAdapter, view: View) : AbstractMsgViewHolder(view, adapter) {

    var chatMsgAdapter = adapter
    var view = view
    /**
     * Set on every setData call. The click, long-click and popup handlers read it when they fire,
     * so they act on the message this holder shows at that moment.
     */
    private var currentMessage: AbstractIMMessage? = null
    private val receiveIcon: ImageView = itemView.findViewById(R.id.ivReceiveIcon)
    private val receiveTitle: TextView = itemView.findViewById(R.id.tvReceiveTitle)
    private val receiveDesc: TextView = itemView.findViewById(R.id.tvReceiveDesc)
    private val receiveSubDesc: TextView = itemView.findViewById(R.id.tvReceiveSubDesc)
    private val receiveSubDescTime: TextView = itemView.findViewById(R.id.tvReceiveSubDescTime)
    private val receiveContainer: LinearLayout = itemView.findViewById(R.id.llReceiveContainer)
    private val receiveItem: LinearLayout = itemView.findViewById(R.id.llReceiveItem)
    private val sendIcon: ImageView = itemView.findViewById(R.id.ivSendIcon)
    private val sendTitle: TextView = itemView.findViewById(R.id.tvSendTitle)
    private val sendDesc: TextView = itemView.findViewById(R.id.tvSendDesc)
    private val sendSubDesc: TextView = itemView.findViewById(R.id.tvSendSubDesc)
    private val sendSubDescTime: TextView = itemView.findViewById(R.id.tvSendSubDescTime)
    private val sendContainer: LinearLayout = itemView.findViewById(R.id.llSendContainer)
    private val sendItem: FrameLayout = itemView.findViewById(R.id.flSendItem)
    /**
     * A new helper replaces this one on each long press that shows the popup.
     */
    private var popHelper: ChatMsgLongClickPopHelper? = null

    /**
     * 加载预览页面
     */
    private fun requestNoticeDisplay(taskId: Int, chatletId: String, title: String, desc: String) {
        // In multi-select mode a tap is handed to the adapter's selection handling, and only when
        // the message can be forwarded. No notice request is sent in this mode.
        if (chatMsgAdapter.isMultiSelectMode()) {
            if (currentMessage?.canForward() == true) {
                chatMsgAdapter.handleItemClickInMultiSelectMode(currentMessage, itemView)
            }
            return
        }
        // mapData is the request envelope: path, method, timestamp, type and chatlet id. Its
        // nested payload carries the task id and the current chat server's id.
        val mapData = HashMap<String, Any>()
        val payload = HashMap<String, Any>()
        payload["taskId"] = taskId
        payload["chatServerId"] = ChatServerService.getInstance().currentChatServer.chatServerId
        mapData["path"] = "zenmeto.chatlet.auditcopyout.AuditCopyOut/noticeGet"
        mapData["payload"] = payload
        mapData["method"] = "POST"
        // The timestamp is the local time in ISO-8601 form with its UTC offset.
        mapData["timestamp"] = OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME).toString()
        mapData["type"] = "notice"
        mapData["chatlet-id"] = chatletId
        // Each request gets a new stanza id. If the adapter's activity or message service is null,
        // the safe calls skip the request and no listener fires.
        chatMsgAdapter?.chatActivity?.messageService?.getDisplay(StanzaIdUtil.newStanzaId(), chatletId, title, mapData, null,
                object : AbstractComplexChatletDisplayListener() {

                    override fun doHostDisplay(display: Int, msg: String?, chatletId: String?, content: JSONObject?) {
                        // Any display value other than 0 is treated as a cancel and is only
                        // logged.
                        if (display != 0) {
                            LogUtils.i("AbstractComplexChatletDisplayListener", "doPopupDisplay-cancel:${msg}\tchatletId:${chatletId}")
                            return
                        }
                        // Only content of type popup opens the web page, with its content string
                        // as the document. Null content opens the error page. Non-null content of
                        // any other type does nothing.
                        if (content != null && content.optString("type") == "popup") {
                            val doc = content.optString("content")
                            ComplexChatLetWebViewActivity.startChatLetActivity(chatMsgAdapter?.chatActivity, chatletId, title, desc, doc, currentMessage?.targetAtDomain)
                            LogUtils.i("AbstractComplexChatletDisplayListener",
                                    """ doPopupDisplay-Display:${msg} -chatletId:${chatletId} -content:${doc}""".trimIndent())
                        } else if (content == null) {
                            ComplexChatLetWebViewActivity.startChatLetErrorActivity(chatMsgAdapter?.chatActivity)
                        }
                    }

                    // This callback and doHiddenDisplay are empty, so neither has any effect for
                    // this card.
                    override fun closeHostDisplay(display: Int, msg: String?, content: JSONObject?) {

                    }

                    override fun doHiddenDisplay(display: Int, msg: String?, content: JSONObject?) {

                    }

                })
    }

    private fun bindLongClick(view: View) {
        view.setOnLongClickListener {
            handleLongClick(view, it)
        }
    }

    /**
     * Returns true in every branch, which consumes the long press. The popup shows only when long
     * clicks are not limited and multi-select mode is off.
     */
    private fun handleLongClick(view: View, it: View): Boolean {
        if (chatMsgAdapter.isLimitLongClick()) {
            return true
        }
        if (!chatMsgAdapter.isMultiSelectMode()) {
            showLongClickPopup(view)
        }
        return true
    }

    /**
     * 绑定卡片数据
     */
    private fun bindCardData(icon: ImageView, title: TextView, desc: TextView, subDesc: TextView, subDescTime: TextView, group: ViewGroup, content: CloudFileExportContent) {
        // Status 0 means waiting, 1 success and 2 failure. Any other value leaves the icon and
        // title as they were from the previous bind.
        when (content.status) {
            0 -> {
                icon.setImageResource(R.drawable.icon_cloud_file_export_approve_waiting)
                title.setText(Cxt.getStr(R.string.cloud_file_export_waiting))
            }
            1 -> {
                icon.setImageResource(R.drawable.icon_cloud_file_export_approve_success)
                title.setText(Cxt.getStr(R.string.cloud_file_export_success))
            }
            2 -> {
                icon.setImageResource(R.drawable.icon_cloud_file_export_approve_fail)
                title.setText(Cxt.getStr(R.string.cloud_file_export_fail))
            }
        }
        desc.setText(Cxt.getStr(R.string.cloud_file_export_title, content.fileName))
        subDesc.setText(Cxt.getStr(R.string.cloud_file_export_applicant, content.applicant))
        // When the available time is null or empty, its line is hidden. Otherwise it is shown and
        // formatted into the time string.
        if (TextUtils.isEmpty(content.approveAvailableTime)) {
            subDescTime.visibility = View.GONE
        } else {
            subDescTime.visibility = View.VISIBLE
            subDescTime.text = Cxt.getStr(R.string.cloud_file_export_approveavailabletime, content.approveAvailableTime)
        }
        // The click handler is set again on every bind. The title passed on is always the waiting
        // string. The description is the waiting string for status 0 and the result string for any
        // other status.
        group.clickWithTrigger {
            val taskId = content.taskId
            val chatLetId = content.chatLetId
            val title: String = Cxt.getStr(R.string.cloud_file_export_waiting)
            val desc: String
            if (content.status == 0) {
                desc = Cxt.getStr(R.string.cloud_file_export_waiting)
            } else {
                desc = Cxt.getStr(R.string.cloud_file_export_result)
            }
            requestNoticeDisplay(taskId, chatLetId, title, desc)
        }
        bindLongClick(group)
    }

    /**
     * The popup offers only delete. Choosing it deletes currentMessage through the adapter, and
     * every other function is ignored.
     */
    private fun showLongClickPopup(view: View) {
        chatMsgAdapter?.chatActivity?.let { activity ->
            popHelper = ChatMsgLongClickPopHelper(activity, chatMsgAdapter, view, currentMessage)
            val mFunctionList = arrayListOf<MsgPopExtraFunction>()
            mFunctionList.add(MsgPopExtraFunction.FUNCTION_DELETE)
            popHelper?.preInitFunction(mFunctionList)
            popHelper?.mItemClickListener = object : OnMsgLongClickListener {

                override fun onItemClick(functionMsgPop: MsgPopExtraFunction) {
                    when (functionMsgPop) {
                        MsgPopExtraFunction.FUNCTION_DELETE -> chatMsgAdapter.deleteOneMsg(currentMessage)
                        else -> {
                        }
                    }
                }
            }
            popHelper?.show(view)
        }
    }

    override fun setData(message: AbstractIMMessage?) {
        super.setData(message)
        currentMessage = message
        // If the message or its content is null, card binding is skipped, but the avatar below is
        // still updated. The cast assumes the content is a CloudFileExportContent.
        if (message != null && message.content != null) {
            val content = currentMessage?.content as CloudFileExportContent
            // A left (incoming) message uses the receive views. Any other message uses the send
            // views.
            if (currentMessage?.isLeftMsg() == true) {
                receiveItem.visibility = View.VISIBLE
                sendItem.visibility = View.GONE
                bindCardData(receiveIcon, receiveTitle, receiveDesc, receiveSubDesc, receiveSubDescTime, receiveContainer, content)
            } else {
                receiveItem.visibility = View.GONE
                sendItem.visibility = View.VISIBLE
                bindCardData(sendIcon, sendTitle, sendDesc, sendSubDesc, sendSubDescTime, sendContainer, content)
            }
        }
        chatMsgAdapter.showTargetAvatar(message, itemView, targetAvatar)
    }

}
