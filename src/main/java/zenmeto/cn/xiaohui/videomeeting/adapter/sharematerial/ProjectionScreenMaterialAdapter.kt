/*
 * Binds projection-screen (live) share items onto rows built from a single layout by
 * BaseRecyclerAdapter. Turning a row's switch on or off calls the presenter's share or unShare
 * with the item and its position. Each bind compares MeetingContext's displaying material with the
 * item to show the "on showing" label. It also stores the matching row so that
 * notifyMarkShowViewDataChange can redraw it later.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.sharematerial

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder
import com.lanvalor.xhcommonlib.widget.BaseRecyclerAdapter

import java.io.Serializable

import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectionScreenMaterialInfo
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.sharematerial.ProjectionScreenMaterialProtocol

class ProjectionScreenMaterialAdapter(
    context: Context,
    list: List<ProjectionScreenMaterialInfo>?,
    var presenter: ProjectionScreenMaterialProtocol.Presenter
) : BaseRecyclerAdapter<ProjectionScreenMaterialInfo>(
    context,
    R.layout.item_meeting_projection_screent,
    list
) {

    /**
     * -1 means no row has matched yet, and notifyMarkShowViewDataChange then does nothing.
     */
    private var showingPosition = -1

    override fun onBindViewHolderSafe(holder: BaseRecViewHolder, position: Int) {
        val itemData = b[position]
        holder.setTextView(R.id.tvDesktopName, itemData.title)
        val switch = holder.get(R.id.swPsClickable) as SwitchCompat
        // The listener is cleared before isChecked is set, so a recycled row's old listener does
        // not call share or unShare for a state set only by binding.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = itemData.addShare
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                presenter.share(itemData, position)
            } else {
                presenter.unShare(itemData, position)
            }
        }

        val displayingMaterialInfo: Serializable? =
            MeetingContext.getInstanceOrNull()?.displayingMaterialInfo
        val showingView: TextView = holder.getTextView(R.id.tvOnShowing)
        // A row is marked as showing only for a DisplayingLiveInfo whose id equals the item's
        // outerId. Otherwise GONE removes the label's space.
        if (displayingMaterialInfo is DisplayingLiveInfo && displayingMaterialInfo.id == itemData.outerId) {
            showingPosition = position
            showingView.visibility = View.VISIBLE
        } else {
            showingView.visibility = View.GONE
        }
        // The switch and row are made visible and clickable on every bind, whatever state a
        // recycled view had.
        switch.visibility = View.VISIBLE
        switch.isClickable = true
        holder.itemView.isClickable = true
    }

    fun notifyMarkShowViewDataChange() {
        if (showingPosition < 0) {
            return
        }
        notifyItemChanged(showingPosition)
    }
}
