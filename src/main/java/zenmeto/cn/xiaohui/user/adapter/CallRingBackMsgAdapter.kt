/*
 * Shows reject-message strings, one per row, with a divider line under every row except the last.
 */
package zenmeto.cn.xiaohui.user.adapter

import android.content.Context
import android.view.View
import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter
import zenmeto.cn.xiaohui.R

class CallRingBackMsgAdapter(val context: Context, datas: java.util.ArrayList<String>) :
        BaseRecyclerAdapter<String>(context, R.layout.item_message_setting_reject_msg, datas) {


    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        // With three messages, positions 0 and 1 show the line and position 2 hides it.
        holder.getView(R.id.line).visibility = if (position != list.size - 1) View.VISIBLE else View.GONE
        holder.setTextView(R.id.tv_reject_msg, list[position])
    }
}
