/*
 * Looks up every view of a row once when the holder is created. The adapter can then set text,
 * toggle the time header and attach click handlers without searching the view tree again. Each ID
 * must exist in the inflated layout.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.R

class YesPMPChatMsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val msgTime: TextView  = itemView.findViewById(R.id.chat_msg_time)
    val tvContent: TextView =  itemView.findViewById(R.id.tvContent)
    val tvTitle: TextView =  itemView.findViewById(R.id.tvTitle)
    val timeView: ConstraintLayout =  itemView.findViewById(R.id.chat_msg_time_view)
    val clReceiveContainer: ConstraintLayout =  itemView.findViewById(R.id.clReceiveContainer)
    val targetAvatar: View = itemView.findViewById(R.id.target_avatar)
}
