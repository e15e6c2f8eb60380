/*
 * Declares what a conversation list view must support: refreshing the list or reloading it from
 * local cache, a full update that reports to an optional listener, pinning a conversation and then
 * refreshing, toast messages and reapplying the primary color.
 */
package zenmeto.cn.xiaohui.business.conversation

import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener

interface ConversationInterface {

    /**
     * 刷新会话列表
     */
    fun refreshConversationList()

    /**
     * 从本地重新加载会话列表
     */
    fun loadConversationFromCache()

    /**
     * 全量更新
     */
    fun updateConversationCompletely(bizIgnoreResultListener: BizIgnoreResultListener?)

    /**
     * 会话置顶后刷新列表
     */
    fun setConversationTopAndRefresh(conversationPojo : Conversation?, isTop: Boolean)

    fun displayToast(toastRes: Int)

    fun displayToast(text: String?)

    /**
     * 改变主题色
     */
    fun reloadPrimaryColor()

}
