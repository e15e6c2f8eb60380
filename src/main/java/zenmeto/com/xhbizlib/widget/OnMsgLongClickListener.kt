/*
 * Receives the function entry tapped in the message long-press popup.
 */
package zenmeto.com.xhbizlib.widget

/**
 * 功能描述：消息长按popwindow点击监听
 */
interface OnMsgLongClickListener{

    fun onItemClick(function: MsgPopExtraFunction)


}
