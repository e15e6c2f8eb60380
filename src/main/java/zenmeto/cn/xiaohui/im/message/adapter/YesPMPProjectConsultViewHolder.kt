/*
 * Shows a project-consult message as a card, in either the received layout or the sent layout,
 * with the other hidden. setData picks the side from isLeftMsg and passes that side's views to
 * bindCardData. bindCardData sets a fixed icon, the project name, and a publisher or price line. A
 * tap on the container opens the project URL in the app's web view route, unless multi-select mode
 * is on. Unlike the export card, this holder attaches no long-click handler.
 */
package zenmeto.cn.xiaohui.im.message.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractChatMsgAdapter
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.AbstractMsgViewHolder
import zenmeto.cn.xiaohui.im.message.bo.ProjectConsultContent
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * 项目咨询卡片样式
 */
class YesPMPProjectConsultViewHolder(adapter: AbstractChatMsgAdapter, view: View) : AbstractMsgViewHolder(view, adapter) {

    var chatMsgAdapter = adapter
    var view = view
    /**
     * Set by setData. openUrl reads it when a tap arrives in multi-select mode.
     */
    private var currentMessage: AbstractIMMessage? = null
    private val receiveIcon: ImageView = itemView.findViewById(R.id.ivReceiveIcon)
    private val receiveTitle: TextView = itemView.findViewById(R.id.tvReceiveTitle)
    private val receiveDesc: TextView = itemView.findViewById(R.id.tvReceiveDesc)
    private val receiveContainer: LinearLayout = itemView.findViewById(R.id.llReceiveContainer)
    private val receiveItem: LinearLayout = itemView.findViewById(R.id.llReceiveItem)
    private val sendIcon: ImageView = itemView.findViewById(R.id.ivSendIcon)
    private val sendTitle: TextView = itemView.findViewById(R.id.tvSendTitle)
    private val sendDesc: TextView = itemView.findViewById(R.id.tvSendDesc)
    private val sendContainer: LinearLayout = itemView.findViewById(R.id.llSendContainer)
    private val sendItem: FrameLayout = itemView.findViewById(R.id.flSendItem)

    /**
     * 打开项目链接
     */
    private fun openUrl(url: String) {
        // In multi-select mode the tap goes to the adapter's selection handling, and only when the
        // message can be forwarded. No page is opened.
        if (chatMsgAdapter.isMultiSelectMode()) {
            if (currentMessage?.canForward() == true) {
                chatMsgAdapter.handleItemClickInMultiSelectMode(currentMessage, itemView)
            }
            return
        }
        // Navigates to the "/h5/webview" route and passes the project URL as the "url" extra.
        ARouter.getInstance().build("/h5/webview")
                .withString("url", url)
                .navigation()
    }

    /**
     * 绑定卡片数据
     */
    private fun bindCardData(icon: ImageView, title: TextView, desc: TextView, group: ViewGroup, content: ProjectConsultContent) {
        // The icon is the same for every project, whatever the content.
        icon.setImageDrawable(Cxt.getRes().getDrawable(R.drawable.icon_yespmp_project_consult))
        title.text = content.projectName
        // The publisher takes priority over the price. If both are empty, the description is
        // cleared.
        if (content.publisher.isNotEmpty()) {
            desc.text = content.publisher
        } else if (content.price.isNotEmpty()) {
            // The price is formatted through the xhpay_balance string. For example, an empty
            // publisher with price "20" shows that string with 20 filled in.
            desc.text = Cxt.getStr(R.string.xhpay_balance, content.price)
        } else {
            desc.text = ""
        }
        // The click handler is set again on each bind, so it opens the URL of the most recently
        // bound content.
        group.clickWithTrigger {
            openUrl(content.projectUrl)
        }
    }

    override fun setData(message: AbstractIMMessage?) {
        super.setData(message)
        currentMessage = message
        // If the message or its content is null, the card is not bound, but the avatar is still
        // updated. The cast assumes ProjectConsultContent.
        if (message != null && message.content != null) {
            val content = currentMessage?.content as ProjectConsultContent
            if (currentMessage?.isLeftMsg() == true) {
                receiveItem.visibility = View.VISIBLE
                sendItem.visibility = View.GONE
                bindCardData(receiveIcon, receiveTitle, receiveDesc, receiveContainer, content)
            } else {
                receiveItem.visibility = View.GONE
                sendItem.visibility = View.VISIBLE
                bindCardData(sendIcon, sendTitle, sendDesc, sendContainer, content)
            }
        }
        chatMsgAdapter.showTargetAvatar(message, itemView, targetAvatar)
    }

}
