/*
 * Lets callers drive a member list, including clearing it, a toggle state, a trailing add button
 * and checked-member selection, without depending on a concrete adapter. getAdapter exposes the
 * underlying RecyclerView adapter for attaching to a list.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi

import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem
import zenmeto.cn.xiaohui.model.ChatRoom

interface IMemberAdapter {
    fun clearAllData()
    fun notifyDataSetChanged()
    fun getAdapter(): RecyclerView.Adapter<*>
    fun appendAddButton()
    fun setToggle(isToggle: Boolean)
    fun isToggle(): Boolean
    fun setGroupRickName(rickName:String)
    fun setChatRoom(chatRoom: ChatRoom)
    fun getComMemberListItems(): MutableList<ComMemberListItem>
    fun getCheckedImNames(): MutableList<String>
    fun onAppendButtonClicked()
}
