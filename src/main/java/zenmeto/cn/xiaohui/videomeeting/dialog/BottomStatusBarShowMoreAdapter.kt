/*
 * Binds the more-menu items of the meeting bottom bar, one icon and one label per row. Tapping a
 * row first closes the owning dialog, then passes the item to the listener. getItemCount reads
 * listData directly, so a list that is reassigned or changed shows only after the caller notifies
 * the adapter.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingBottomBarShowBean

class BottomStatusBarShowMoreAdapter(
    var listData:ArrayList<MeetingBottomBarShowBean>
    ,var listener: BottomStatusBarClickListener
    ,private val meetingBottomBarShowMoreDialog:MeetingBottomBarShowMoreDialog) : RecyclerAdapterSafe<BottomStatusBarShowMoreHolder>() {
    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolderSafe(holder: BottomStatusBarShowMoreHolder, position: Int) {
        val data = listData[position]
        holder.iconView.setImageResource(data.iconResource)
        // iconContent holds a string resource id, so it is resolved through the row's context.
        holder.iconContent.text = holder.iconContent.context.getString(data.iconContent)
        holder.itemView.setOnClickListener {
            // The dialog is dismissed before the listener runs, so any dialog the listener opens
            // is not covered by this one.
            meetingBottomBarShowMoreDialog.dismiss()
            listener.onItemClicked(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomStatusBarShowMoreHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_status_bar_show_more, parent, false)
        return BottomStatusBarShowMoreHolder(inflate)
    }
}
