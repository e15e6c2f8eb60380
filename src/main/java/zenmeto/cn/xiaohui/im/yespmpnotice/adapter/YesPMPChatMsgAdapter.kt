/*
 * Shows notice messages as chat-style rows, each with its title, content and a formatted time. The
 * time header appears only when a message is more than the gap threshold from the message before
 * it. Call setDataSource and setYesPMPToken before any binding, because both fields are lateinit.
 * Tapping a row opens the message in a web view with the token appended, and tapping the avatar
 * opens the assistant detail screen.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.SortedList
import com.alibaba.android.arouter.launcher.ARouter
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import java.util.Date
import kotlin.math.abs
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.yespmpnotice.activity.YesPMPAssistantDetailActivity
import zenmeto.cn.xiaohui.im.yespmpnotice.bean.YesPMPMessage
import zenmeto.cn.xiaohui.im.yespmpnotice.constant.YesPMPUrlConstant
import zenmeto.cn.xiaohui.utils.TimeFormatUtil

class YesPMPChatMsgAdapter : RecyclerAdapterSafe<YesPMPChatMsgViewHolder>() {
    /**
     * The threshold is compared against differences of gmtCreatedStamp, which is treated as
     * seconds, so 300 means five minutes.
     */
    companion object {
        //消息时间间隔阈值
        const val TIME_GAP_THRESHOLD = 300
    }
    /**
     * The caller's SortedList is kept as given, so the row count and binding always reflect its
     * current contents.
     */
    lateinit var localData: SortedList<YesPMPMessage>
    private lateinit var yesPMPToken: String


    override fun getItemCount(): Int = localData.size()

    fun setDataSource(yesPMPSortedList: SortedList<YesPMPMessage>) {
        this.localData = yesPMPSortedList
    }

    fun setYesPMPToken(yesPMPToken: String) {
        this.yesPMPToken = yesPMPToken
    }


    override fun onBindViewHolderSafe(holder: YesPMPChatMsgViewHolder, position: Int) {
        super.onBindViewHolderSafe(holder, position)
        val message = localData[position]
        holder.tvContent.text = message.content
        holder.tvTitle.text = message.title
        // The listener is set again on every bind, so a recycled row opens the message now at its
        // position.
        holder.clReceiveContainer.setOnClickListener {
            openMessageWebView(message, it)
        }
        bindMessageTime(holder, position, message)
    }

    private fun bindMessageTime(holder: YesPMPChatMsgViewHolder, position: Int, message: YesPMPMessage) {
        holder.msgTime.text = TimeFormatUtil.formatTimeHumanly(Date(message.gmtCreatedStamp * 1000), false)
        // The first row has no previous message, so it always shows its time.
        if (position == 0) {
            holder.timeView.visibility = View.VISIBLE
        } else {
            val lastMessage = localData[position - 1]
            //判断某条消息距离上一条消息的是否超过阈值，超过则显示时间
            if (abs(message.gmtCreatedStamp - lastMessage.gmtCreatedStamp) > TIME_GAP_THRESHOLD) {
                holder.timeView.visibility = View.VISIBLE
            } else {
                // GONE must be set explicitly because holders are reused. For example, stamps 1000
                // and 1200 are 200 apart, so the header is hidden, while 1000 and 1301 are 301
                // apart, so it is shown.
                holder.timeView.visibility = View.GONE
            }
        }
    }


    private fun openMessageWebView(message: YesPMPMessage, it: View) {
        // The token is joined with '&', so it forms a separate query parameter only when
        // message.url already contains a query string.
        val messageUrl = "${YesPMPUrlConstant.getYespmpMessagePreviewHost()}${message.url}&token=$yesPMPToken"
        ARouter.getInstance()
            .build("/h5/webview")
            .withString("url", messageUrl)
            .withBoolean("disableMore", true)
            .navigation()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): YesPMPChatMsgViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_yespmp_notice_ass, viewGroup, false)
        // The avatar click does not depend on the message, so it is attached once per created view
        // rather than on every bind.
        view.findViewById<ImageView>(R.id.target_avatar).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                val intent = Intent(view.context, YesPMPAssistantDetailActivity::class.java)
                view.context.startActivity(intent)
            }
        })
        return YesPMPChatMsgViewHolder(view)
    }

}
