/*
 * Shows each chat room in a SortedList as a row with its name, a merged avatar built from member
 * pictures, and its last-active time, and opens ChatGroupActivity when a row is tapped. The list
 * comes from outside through setList and is read again on every count and bind. Each bind builds
 * the group address from the room and muc names and uses it both to load the avatar and as the
 * chat target. Member avatars are fetched on demand through the file-level fetchMemberAvatars
 * function.
 */
package zenmeto.cn.xiaohui.im.groupchat

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import java.util.Date

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.TimeFormatUtil
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

class IMGroupsAdapter : RecyclerAdapterSafe<IMGroupsAdapter.GroupViewHolder>() {

    /**
     * Null until setList is called, so the adapter reports zero rows.
     */
    private var list: SortedList<ChatRoomEntity>? = null

    /**
     * Only swaps the reference and does not notify the adapter, so the caller must trigger any
     * refresh.
     */
    fun setList(list: SortedList<ChatRoomEntity>?) {
        this.list = list
    }

    /**
     * A missing list counts as zero rows.
     */
    override fun getItemCount() = list?.size() ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.listitem_im_groups, parent, false))
    }

    override fun onBindViewHolderSafe(holder: GroupViewHolder, position: Int) {
        val list = this.list
        if(null == list || list.size() == 0) return
        list?.let {
            // The entity is read by adapter position, so the SortedList order decides which room
            // each row shows.
            val entity = it[position]
            holder.getTvGroupName().text = entity.naturalName
            // The current user's address is captured into the avatar lambda so member lookups are
            // scoped to this user.
            val userJid = UserService.getInstance().getCurrentUser().getUserAtDomain()
            // For example, room name "abc" and muc name "conference" give "abc@conference".
            val groupJid = entity.getImRoomName() + "@" + entity.getMucName()
            // The error and loading placeholders are set before loadMergedImage, and the lambda
            // supplies the avatar URLs, which may be null.
            holder.getSivGroupAvatar().setErrPicResID(R.drawable.default_normal_avator)
                    .setLoadingResID(R.drawable.default_avatar)
                .setLayoutManager(WeChatLayoutManager(holder.itemView.context))
                    .loadMergedImage(groupJid) { fetchMemberAvatars(userJid, groupJid) }
            // roomActiveAt is treated as milliseconds since the epoch and appended to the
            // localized prefix.
            val timeHintAndTime = (Cxt.getStr(R.string.user_im_group_last_active_time) +
                    TimeFormatUtil.formatTimeHumanly(Date(entity.roomActiveAt), true))
            holder.getTvTime().text = timeHintAndTime
            // Only the last row hides its divider; with 3 rooms, position 2 gets GONE and
            // positions 0 and 1 stay VISIBLE.
            holder.getDivider().visibility = if(position == it.size() - 1) View.GONE else View.VISIBLE
            // The listener is set again on every bind, so a recycled row opens the room it
            // currently shows.
            holder.itemView.setOnClickListener { v ->
                val context = v.context
                val groupActivateDetailIntent = Intent(context, ChatGroupActivity::class.java)
                groupActivateDetailIntent.putExtra("username", groupJid)
                groupActivateDetailIntent.putExtra("conTitle", entity.naturalName)
                groupActivateDetailIntent.putExtra("subjectId", entity.subjectId)
                // The current chat server id is passed under the key companyId.
                groupActivateDetailIntent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId())
                context.startActivity(groupActivateDetailIntent)
            }
        }
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding does not search the
     * layout again.
     */
    inner class GroupViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val sivGroupAvatar: SImageView = v.findViewById(R.id.sivGroupAvatar)
        private val tvGroupName: TextView = v.findViewById(R.id.tvGroupName)
        private val tvTime: TextView = v.findViewById(R.id.tvTime)
        private val divideView: View = v.findViewById(R.id.divider)

        fun getSivGroupAvatar(): SImageView {
            return sivGroupAvatar
        }

        fun getTvGroupName(): TextView {
            return tvGroupName
        }

        fun getTvTime(): TextView {
            return tvTime
        }

        fun getDivider(): View {
            return divideView
        }

    }
}

private fun fetchMemberAvatars(userJid: String?, groupJid: String): Array<String>? {
    return IMChatDataDao.getInstance().getFirst9MembersAvatars(userJid, groupJid)
}
