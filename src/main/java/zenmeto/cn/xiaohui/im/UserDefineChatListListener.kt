/*
 * Callback that gets a row's new selected state together with its bean.
 */
package zenmeto.cn.xiaohui.im

interface UserDefineChatListListener{
    fun notifySelect(isSelected:Boolean, bean: ChatkitViewBean)
}
