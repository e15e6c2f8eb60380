/*
 * Callback that receives the id of the tapped chat-top item view.
 */
package zenmeto.cn.xiaohui.im.dialog

interface OnChatTopClickListener {

    fun onItemClick(id: Int)

}
