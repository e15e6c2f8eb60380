/*
 * Binds a chat message holding NetWorkMessageContent to a list row by attaching a click listener
 * that passes that content to handleItemClick.
 */
package zenmeto.cn.xiaohui.im

import android.view.View
import zenmeto.cn.xiaohui.im.smack.NetWorkMessageContent
import zenmeto.cn.xiaohui.system.KeyValueDao

class NetWorkMsgViewHolder(adapter: AbstractChatMsgAdapter?,view: View?) : AbstractMsgViewHolder(view,adapter) {

    private val keyValueDao: KeyValueDao = KeyValueDao.getDao("NetWorkError")

    private fun handleItemClick(content: NetWorkMessageContent,view: View) {
        // Only reads the status; clicking has no further effect
        content.netWorkReadStatus
    }

    companion object {
        private const val ERROR_DATE_KEY = "NetWorkErrorDate"
        private const val DEFAULT_VALUE = 0
    }

    override fun setData(msg: AbstractIMMessage) {
        // The cast throws ClassCastException for any other content type, so only
        // NetWorkMessageContent messages may be routed here.
        val content = msg.content as NetWorkMessageContent
        // Setting the listener replaces any earlier one, so a recycled row always acts on its
        // current message.
        itemView.setOnClickListener { view -> handleItemClick(content, view) }
    }
}
