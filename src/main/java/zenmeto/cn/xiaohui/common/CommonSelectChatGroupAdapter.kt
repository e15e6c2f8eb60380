/*
 * Binds a list of chat rooms to selectable rows and tracks which group keys are chosen. setList
 * stores a SortedList and records the first index of rooms created by the current user and the
 * first index of rooms created by others, and a section header is shown at each of these rows.
 * Each row builds a key from the room name and the MUC name, stores it as the checkbox tag, sets
 * the checkbox from localSelectList and tests three lists to decide whether it can be toggled. A
 * click on an enabled row adds or removes the key in localSelectList and reports the new size
 * through CalculateTotalListener.
 */
package zenmeto.cn.xiaohui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import java.util.Date
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.siv.SImageView
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.TimeFormatUtil
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

class CommonSelectChatGroupAdapter  : RecyclerAdapterSafe<CommonSelectChatGroupAdapter.ViewHolder>(){
    /**
     * Assigning this list also appends its keys to localSelectList, so those groups start checked
     * and stay enabled unless selectedGroupList also holds them.
     */
    var mutableSelectedGroupList=ArrayList<String>()
        set(value) {
            field=value
            localSelectList.addAll(field)
        }
    /**
     * Assigning also appends these keys to localSelectList; binding tests this list first and
     * disables these rows, so they cannot be unchecked.
     */
    var selectedGroupList=ArrayList<String>()
        set(value) {
            field=value
            localSelectList.addAll(field)
        }
    /**
     * Keys here are disabled unless one of the two lists above matches first; they are never added
     * to localSelectList.
     */
    var filterGroupList=ArrayList<String>()
    private var createdByMePosition=-1
    private var createdByOtherPosition=-1
    /**
     * Keys in the form imRoomName@mucName; the click handler edits this list, and its size is the
     * count sent to the listener.
     */
    var localSelectList= ArrayList<String>()
    private var chatRooms:SortedList<ChatRoomEntity>?=null
    private var calculateTotalListener:CalculateTotalListener?=null
    interface CalculateTotalListener{
        fun calculateTotal(count:Int)
    }

    fun setCalculateTotalListener(calculateTotalListener: CalculateTotalListener){
        this.calculateTotalListener=calculateTotalListener
    }

    override fun getItemCount(): Int {
        return chatRooms?.size()?:0
    }
    /**
     * Scans from index 0 and returns the first room whose isCreatedByMe equals isSame; returns -1
     * when no list is set, the list is empty or no room matches.
     */
    fun getPositionForSection(isSame:Boolean):Int{
     val list=chatRooms?:return -1
        if(list.size()==0)return -1
        for( i in 0 until list.size()){
            val mucRoomEntity=list.get(i)
            if(mucRoomEntity.isCreatedByMe==isSame){
                return i
            }
        }
        return -1
    }


    fun setList(groupList: SortedList<ChatRoomEntity>){
        this.chatRooms=groupList
        // Both indices are computed only here, so headers follow the list as it was at this call.
        createdByMePosition=getPositionForSection(true)
        createdByOtherPosition=getPositionForSection(false)

    }
    companion object{

        /**
         * 加载前9个群成员头像
         */
        private fun loadFirstNineMemberAvatars(userAtDomain: String?, groupKey: String): Array<String> {
            return IMChatDataDao.getInstance().getFirst9MembersAvatars(userAtDomain, groupKey)
        }

        /**
         * 处理群组选择切换
         */
        private fun toggleGroupSelection(holder: ViewHolder, adapter: CommonSelectChatGroupAdapter, view: View) {
            // Clicks on disabled rows change nothing and do not call the listener.
            if (holder.cbIsSelected.isEnabled) {
                // The tag is the key written at bind time, so a recycled holder acts on the room
                // it currently shows.
                val key = holder.cbIsSelected.tag as String
                if (holder.cbIsSelected.isChecked) {
                    // 当前已选中,需要取消选择
                    if (adapter.localSelectList.contains(key)) {
                        adapter.localSelectList.remove(key)
                        holder.cbIsSelected.isChecked = false
                    }
                } else {
                    // 当前未选中,需要选中
                    if (!adapter.localSelectList.contains(key)) {
                        adapter.localSelectList.add(key)
                        holder.cbIsSelected.isChecked = true
                    }
                }
                // 更新统计数量
                adapter.calculateTotalListener?.let {
                    it.calculateTotal(adapter.localSelectList.size)
                }
            }
        }
    }
    override fun onBindViewHolderSafe(holder: ViewHolder, position: Int) {
        val room = chatRooms!!.get(position)

        // 分类标题
        when (position) {
            createdByMePosition -> {
                holder.tvCreateByMe.visibility = View.VISIBLE
                holder.tvCreateByMe.setText(R.string.user_im_group_my_created)
            }
            createdByOtherPosition -> {
                holder.tvCreateByMe.visibility = View.VISIBLE
                holder.tvCreateByMe.setText(R.string.user_im_group_other_created)
            }
            else -> {
                holder.tvCreateByMe.visibility = View.GONE
            }
        }

        holder.tvGroupName.text = room.naturalName

        // 群组标识
        val userAtDomain = UserService.getInstance().currentUser.userAtDomain
        // For example, room name abc with MUC name conference gives the key abc@conference.
        val groupKey = "${room.imRoomName}@${room.mucName}"

        // 加载头像
        holder.sivConversationIcon
            .setErrPicResID(R.drawable.default_normal_avator)
            .setLoadingResID(R.drawable.default_avatar)
            .setDisplayShape(if (UserService.getInstance().currentUser.isUserHeadShape) 1 else 0)
            .setLayoutManager(WeChatLayoutManager(holder.itemView.context))
            .loadMergedImage(groupKey) {
                loadFirstNineMemberAvatars(userAtDomain, groupKey)
            }

        // 显示活跃时间
        val timeView = TimeFormatUtil.formatTimeHumanly(Date(room.roomActiveAt), true)
        holder.tvTime.text = String.format(
            holder.itemView.context.resources.getString(R.string.final_activitytime),
            timeView
        )

        // 设置选择状态
        holder.cbIsSelected.tag = groupKey
        // Rebuilt from localSelectList on every bind, so a recycled holder never keeps another
        // row's state.
        holder.cbIsSelected.isChecked = localSelectList.contains(groupKey)

        // 判断禁用状态
        holder.cbIsSelected.isEnabled = when {
            selectedGroupList.contains(groupKey) -> false  // 原有选择的禁用
            mutableSelectedGroupList.contains(groupKey) -> true  // 新选择的可以取消
            filterGroupList.contains(groupKey) -> false  // 过滤列表的禁用
            else -> true
        }

        // 点击事件
        holder.itemView.setOnClickListener {
            toggleGroupSelection(holder, this, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val myView = inflater.inflate(R.layout.item_origin_selectgroup, parent, false)
        return ViewHolder(myView)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var cbIsSelected: CheckBox = itemView.findViewById(R.id.cb_isSelected)
        var sivConversationIcon: SImageView = itemView.findViewById(R.id.siv_conversation_icon)
        var tvGroupName: TextView = itemView.findViewById(R.id.tv_groupName)
        var tvTime: TextView = itemView.findViewById(R.id.tv_time)
        var tvCreateByMe: TextView=itemView.findViewById(R.id.tv_createByMe)
    }

}
