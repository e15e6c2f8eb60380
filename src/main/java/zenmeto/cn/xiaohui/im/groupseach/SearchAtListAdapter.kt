/*
 * Binds @-mention messages to rows that show an avatar, a nickname, text with highlighted mentions
 * and a time, and opens the matching chat when a row is tapped. getItemCount caps the rows at
 * MAX_SHOW_COUNT while isSearchMoreMode is true, so the owner folds or unfolds the list by
 * flipping that flag and refreshing. Each ViewHolder reads conTitle, conIcon, subjectId and the
 * skin colour from the enclosing adapter, so these should be set before rows are bound. A tap
 * sends group messages to ChatGroupActivity and all others to CoupleChatActivity, each with the
 * message's history id and the current search keyword.
 */
package zenmeto.cn.xiaohui.im.groupseach

import android.content.Intent
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.IMTextContent
import zenmeto.cn.xiaohui.im.SearchMsgRecordDetailActivity
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.TimeFormatUtil
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget
import java.util.Date
import java.util.regex.Pattern

class SearchAtListAdapter(dataList: ArrayList<AbstractIMMessage>): RecyclerAdapterSafe<SearchAtListAdapter.ViewHolder>(){
    var dataList :ArrayList<AbstractIMMessage>  = dataList
    val USER_NAME_PATTERN : String = "@(\\w+|[\\u4e00-\\u9fa5]|\\.)*"
    //是否折叠显示，isSearchMoreMode为true时最多只显示4条结果，修改后需要调用notifyDataSetChanged刷新
    var isSearchMoreMode:Boolean = true
    /**
     * Read once when the adapter is constructed, so highlights use the skin colour in effect at
     * that moment.
     */
    private val titleBarColor = SkinService.getSkinEntity().titleBarColor
    var conTitle = ""
    var conIcon = ""
    var subjectId = -1L
    private val chatServerService: ChatServerService?= ChatServerService.getInstance()

    override fun getItemCount(): Int {
        // With 6 messages, folded mode gives 4 rows and unfolded gives 6; with 3 messages, both
        // modes give 3.
        if (!isSearchMoreMode || dataList.size < MAX_SHOW_COUNT){
            return dataList.size
        }else{
            return MAX_SHOW_COUNT
        }
    }

    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        // position is always below getItemCount, which never exceeds dataList.size, so the lookup
        // stays in range.
        holder.bindData(dataList.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_at,parent,false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView = itemView.findViewById<ImageView>(R.id.ivAvatar)
        private val userNameView = itemView.findViewById<TextView>(R.id.tvUserName)
        private val contentView = itemView.findViewById<TextView>(R.id.tvContent)
        private val timeView = itemView.findViewById<TextView>(R.id.tvTime)

        fun openChat(message: AbstractIMMessage) {
            val targetAtDomain = message.targetAtDomain
            // Only GroupChatMessage goes to the group screen; every other message type opens a
            // one-to-one chat with the target as username.
            if(message is GroupChatMessage){
                ChatGroupActivity.goActivity(itemView.context, targetAtDomain, conTitle, subjectId
                        , chatServerService?.currentChatServerId ?:0, message.historyId, SearchMsgRecordDetailActivity.keyWord)
            }else{
                val intent = Intent(itemView.context,CoupleChatActivity::class.java)
                intent.putExtra("username", targetAtDomain)
                intent.putExtra("conTitle", conTitle)
                intent.putExtra("conIcon", conIcon)
                intent.putExtra("companyId",chatServerService?.currentChatServerId)
                // Carries the same history id and keyword as the group branch; the id is converted
                // to Long for the extra.
                intent.putExtra("markHistoryId",message.historyId.toLong())
                intent.putExtra("searchKey",SearchMsgRecordDetailActivity.keyWord)
                itemView.context.startActivity(intent)
            }
        }

        private fun highlightMatches(sequence:CharSequence, view:TextView) {
            val matcher = Pattern.compile(USER_NAME_PATTERN).matcher(sequence)
            // Wraps the text in a Spannable so colour spans can be attached without touching the
            // source sequence.
            val spannable = Spannable.Factory.getInstance().newSpannable(sequence) as Spannable
            while (matcher.find()) {
                matcher.start().also { start ->
                    matcher.end().also { end ->
                        val span = ForegroundColorSpan( CommonUtils.parseColor(titleBarColor))
                        // Each match gets its own span object; EXCLUSIVE_EXCLUSIVE keeps a span
                        // from spreading onto text inserted at its edges.
                        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            view.text = spannable
        }

        fun bindData(message: AbstractIMMessage) {
            GlideApp.with(itemView.context)
                .asBitmap()
                .load(message.fromAvatarUrl)
                .error(R.drawable.default_normal_avator)
                .placeholder(R.drawable.default_avatar)
                .fallback(R.drawable.default_avatar)
                .circleCrop()
                .into(CircleBitmapTarget(avatarView))
            userNameView.text = message.targetUserNickName
            // Rows require text content: the cast fails with ClassCastException for any other
            // content type.
            val content = (message.content as IMTextContent).text
            highlightMatches(content,contentView)
            timeView.text = TimeFormatUtil.formatTimeHumanly(Date(message.createTime),false)
            // The click handler is replaced on every bind, so a recycled row opens the message it
            // currently shows and not the one it showed before.
            itemView.clickWithTrigger {
                openChat(message)
            }
        }
    }
    companion object{
        /**
         * Row cap in folded mode; the fragment compares against the same value to decide whether
         * its expand link is shown.
         */
        const val MAX_SHOW_COUNT = 4
    }
}
