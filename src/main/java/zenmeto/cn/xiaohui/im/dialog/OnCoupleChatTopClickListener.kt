/*
 * Callback contract that receives an integer id for a clicked item.
 */
package zenmeto.cn.xiaohui.im.dialog

interface OnCoupleChatTopClickListener {

    fun onItemClick(id: Int)

}
