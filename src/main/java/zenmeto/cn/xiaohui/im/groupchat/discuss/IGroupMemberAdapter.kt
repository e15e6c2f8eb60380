/*
 * Declares what a group member list adapter must provide: the chat room and group name, a toggle
 * flag, an add button, the checked IM names and its RecyclerView adapter.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import androidx.recyclerview.widget.RecyclerView

import zenmeto.cn.xiaohui.model.ChatRoom

interface IGroupMemberAdapter {
    fun setGroupRickName(groupRickName: String)
    fun setChatRoom(chatRoom: ChatRoom)
    fun isToggle(): Boolean
    fun setToggle(toggle: Boolean)
    fun onAppendButtonClicked()
    fun appendAddButton()
    fun notifyDataSetChanged()
    fun getAdapter(): RecyclerView.Adapter<*>
    fun clearAllData()
    fun getCheckedImNames(): List<String>
    fun getComMemberListItems(): List<ComMemberListItem>
}
