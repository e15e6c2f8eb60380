/*
 * Shows one row per desktop share source, with a share switch and an "on showing" label. The
 * caller hands in the list through setList and then notifies the adapter. Each bind reads the
 * displaying material from MeetingContext to decide whether its row is the one being shown, and it
 * records that row in showingPosition. notifyMarkShowViewDataChange later uses that index to
 * redraw the row. Taps on the switch icon go out through shareSwitchListener with the item and the
 * holder's position.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe

import java.io.Serializable

import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DesktopMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext

class DesktopMaterialAdapter() : RecyclerAdapterSafe<DesktopMaterialAdapter.DesktopMaterialViewHolder>() {
    private var list: List<DesktopMaterialInfo> = emptyList()
    /**
     * Starts at 0, so if no row has matched yet, notifyMarkShowViewDataChange redraws row 0.
     */
    private var showingPosition = 0
    var shareSwitchListener: ((DesktopMaterialInfo, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return list.size
    }

    fun notifyMarkShowViewDataChange() {
        notifyItemChanged(showingPosition)
    }

    /**
     * Only swaps the reference; the caller must trigger a notify for the rows to refresh.
     */
    fun setList(list: List<DesktopMaterialInfo>) {
        this.list = list
    }


    override fun onBindViewHolderSafe(holder: DesktopMaterialViewHolder, position: Int) {
        list.getOrNull(position)?.let {
            holder.bindData(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DesktopMaterialViewHolder {
        return DesktopMaterialViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_meeting_desktop, parent, false)
        )
    }

    inner class DesktopMaterialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon = itemView.findViewById<ImageView>(R.id.ivDesktop)
        private val name = itemView.findViewById<TextView>(R.id.tvDesktopName)
        private val clickableSwitch = itemView.findViewById<SwitchCompat>(R.id.swDesktopClickable)
        private val clickableIcon = itemView.findViewById<TextView>(R.id.ivDesktopClickable)
        private val showingLabel = itemView.findViewById<TextView>(R.id.tvOnShowing)

        fun bindData(desktopMaterialInfo: DesktopMaterialInfo) {
            // A first row whose id is -1 gets the same-screen icon; every other row gets the
            // generic desktop icon.
            if (position == 0 && desktopMaterialInfo.id == -1) {
                icon.setImageResource(R.drawable.icon_meeting_share_same_screen)
            } else {
                icon.setImageResource(R.drawable.icon_yzm)
            }
            name.text = desktopMaterialInfo.desktopName
            clickableSwitch.isChecked = desktopMaterialInfo.addShare
            // The position is read when the click happens, so the listener gets the holder's
            // position at that moment.
            clickableIcon.clickWithTrigger {
                shareSwitchListener?.invoke(desktopMaterialInfo, position)
            }
            // When MeetingContext has no instance this is null, so the label is hidden.
            val displayingMaterialInfo: Serializable? =
                MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
            // The row counts as showing when the displaying info is a DisplayingDesktopInfo whose
            // id equals this item's outerId.
            if (displayingMaterialInfo is DisplayingDesktopInfo && displayingMaterialInfo.id == desktopMaterialInfo.outerId) {
                showingPosition = position
                showingLabel.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the label's space, so row height does not change between shown
                // and not shown.
                showingLabel.visibility = View.INVISIBLE
            }
        }
    }
}
