/*
 * Shows one list row per ring entry with its media name, ticks the checkbox only on the row whose
 * position equals selectPos, and shows the divider on every row except the last.
 */
package zenmeto.cn.xiaohui.user.adapter

import android.content.Context
import android.view.View
import android.widget.CheckBox

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.message.MessageSettingRingsActivity

/**
 * selectPos is mutable and is read on every bind, so a new value shows only on rows bound after it
 * changes.
 */
class ReceiverRingsSettingAdapter(var selectPos: Int,val context: Context, datas: ArrayList<MessageSettingRingsActivity.RingBean>
) : BaseRecyclerAdapter<MessageSettingRingsActivity.RingBean>(context, R.layout.item_message_setting_ring, datas) {

    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val ringBean = getItem(position)
        holder.setTextView(R.id.tv_ring_name, ringBean.mediaName)
        val ctbn_ring=holder.get(R.id.cbtn_ring) as CheckBox
        // Set on every bind because rows are reused, so a reused row could otherwise keep an
        // earlier tick.
        ctbn_ring.isChecked = selectPos==position
        val line=holder.getView(R.id.line)
        // the last item has no divider line
        if (position>=mData.size-1) line.visibility= View.GONE else line.visibility= View.VISIBLE
    }
}
