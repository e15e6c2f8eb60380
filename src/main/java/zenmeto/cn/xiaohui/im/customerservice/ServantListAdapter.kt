/*
 * Binds rooms from a SortedList supplied by the activity into rows with name, circular avatar and
 * last activity time. Rows with roomType 1 open ChatGroupActivity and other rows open
 * ConsulterChatActivity. Both pass the room's jid, name, subjectId and current chat server id, and
 * both unwind the task back to MainActivity. While mDataList is null the adapter reports zero
 * items.
 */
package zenmeto.cn.xiaohui.im.customerservice

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.blankj.utilcode.util.ActivityUtils
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import java.util.Date
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.ConsulterChatActivity
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.cn.xiaohui.utils.TimeFormatUtil
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

class ServantListAdapter(private val activity: Activity?) :
    RecyclerAdapterSafe<ServantListAdapter.GroupViewHolder>() {

    /**
     * Filled by ServantListActivity; the SortedList callback built there notifies this adapter
     * when items change.
     */
    var mDataList:SortedList<ChatRoomEntity>? = null

    override fun getItemCount(): Int {
        return mDataList?.size()?:0
    }

    override fun onBindViewHolderSafe(holder: GroupViewHolder, position: Int) {
        // Binding does nothing until a list is assigned or while the list is empty.
        val dataList = this.mDataList?:return
        if(dataList.size()==0) return
        // Row views are looked up by id on every bind rather than being held in GroupViewHolder.
        val tvServantName = holder.itemView.findViewById<TextView>(R.id.tvServantName)
        val ivServantAvatar = holder.itemView.findViewById<ImageView>(R.id.ivServantAvatar)
        val tvTime = holder.itemView.findViewById<TextView>(R.id.tvTime)
        val divider = holder.itemView.findViewById<View>(R.id.divider)
        val entity = dataList[position]
        val groupName = entity.naturalName
        tvServantName.text = groupName
        // Built as imRoomName@mucName, so room "r1" on "conference" gives "r1@conference". It is
        // captured by the click listeners below.
        val jid = entity.imRoomName + "@" + entity.mucName
        GlideApp.with(holder.itemView.context)
            .asBitmap()
            .load(entity.roomAvatar)
            .error(R.drawable.default_normal_avator)
            .placeholder(R.drawable.default_normal_avator)
            .fallback(R.drawable.default_normal_avator)
            .circleCrop()
            .into(CircleBitmapTarget(ivServantAvatar))

        // Hides the separator only under the last row.
        divider.visibility = if (position == dataList.size() - 1) View.GONE else View.VISIBLE
        // The time label and the target screen both depend on roomType; any value other than 1
        // takes the consultation branch.
        if(1 == entity.roomType){
            tvTime.text = Cxt.getStr(R.string.user_im_group_last_active_time) +
                    TimeFormatUtil.formatTimeHumanly(Date(entity.roomActiveAt),true)
            // A new listener is set on every bind, so a recycled row always opens the room it
            // currently shows.
            holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(v: View?) {
                    activity?:return
                    val intent = Intent(activity, ChatGroupActivity::class.java)
                    intent.putExtra("username", jid)
                    intent.putExtra("conTitle", entity.naturalName)
                    intent.putExtra("subjectId", entity.subjectId)
                    intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId())
                    activity.startActivity(intent)
                    // With false, finishToActivity closes the activities above MainActivity and
                    // keeps MainActivity itself. In this branch it runs after startActivity.
                    ActivityUtils.finishToActivity(MainActivity::class.java, false)
                }
            })
        }else{
            tvTime.text = Cxt.getStr(R.string.user_im_group_last_consult_time) +
                    TimeFormatUtil.formatTimeHumanly(Date(entity.roomActiveAt),true)
            holder.itemView.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(v: View?) {
                    activity?:return
                    val intent = Intent(activity, ConsulterChatActivity::class.java)
                    intent.putExtra("username", jid)
                    intent.putExtra("conTitle", entity.naturalName)
                    intent.putExtra("subjectId", entity.subjectId)
                    intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId())
                    // Only the consultation screen also receives the isConsulter flag and the room
                    // avatar.
                    intent.putExtra("isConsulter",true)
                    intent.putExtra("roomAvatar",entity.roomAvatar)
                    // In this branch the stack is unwound before the chat screen is started.
                    ActivityUtils.finishToActivity(MainActivity::class.java, false)
                    activity.startActivity(intent)
                }
            })
        }
    }

    /**
     * Inflated against the parent for layout params but not attached; RecyclerView attaches the
     * row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder
            = GroupViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.listitem_im_servant_groups, parent, false))


    /**
     * The non-null assertion throws a NullPointerException if a null view is passed.
     */
    inner class GroupViewHolder(view: View?) : RecyclerView.ViewHolder(view!!){

    }
}
