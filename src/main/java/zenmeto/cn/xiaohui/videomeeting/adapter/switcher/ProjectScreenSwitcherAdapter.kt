/*
 * Lists shareable items as "nickname:title" rows and keeps at most one row selected, with
 * selectedPosition set to -1 when none is. A tap on an unselected row refreshes the previously
 * selected row and the new one, passes the item to presenter.selectShare and asks the view to show
 * its alert dialog. A tap on the selected row clears the selection and calls selectShare(null)
 * without a dialog. setList replaces all rows.
 */
package zenmeto.cn.xiaohui.videomeeting.adapter.switcher

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.ProjectScreenSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.presenter.switcher.SwitchProjectScreenProtocol

class ProjectScreenSwitcherAdapter(
        private var presenter: SwitchProjectScreenProtocol.Presenter,
        private var view: SwitchProjectScreenProtocol.View
) : RecyclerView.Adapter<ProjectScreenSwitcherAdapter.SwitcherViewHolder>() {
    private val switcherInfos = mutableListOf<ProjectScreenSwitcherInfo>()
    /**
     * Holds the adapter position of the selected row, or -1 for none.
     */
    private var selectedPosition = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitcherViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_switch_project_screen, parent, false)
        return SwitcherViewHolder(itemView)
    }

    override fun getItemCount() = switcherInfos.size

    override fun onBindViewHolder(holder: SwitcherViewHolder, position: Int) {
        val context = holder.itemView.context
        // Skips binding once the host activity is finishing or destroyed.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        if (position > itemCount - 1) return
        switcherInfos.getOrNull(position)?.also { info ->
            holder.tvTrueName.text = info.refUserNickName + ":" + info.title
            // Example: with row 2 selected, a tap on row 0 refreshes row 2, selects 0, refreshes
            // 0, sends info 0 and shows the dialog; a second tap on row 0 resets the selection to
            // -1 and sends null.
            holder.itemView.setOnClickListener {
                if (selectedPosition != -1) {
                    if (selectedPosition == position) {
                        selectedPosition = -1
                        notifyItemChanged(position)
                        presenter.selectShare(null)
                        return@setOnClickListener
                    } else notifyItemChanged(selectedPosition)
                }
                selectedPosition = position
                notifyItemChanged(selectedPosition)
                presenter.selectShare(info)
                view.showAlertDialog()
            }
            // The showing tag depends on whether the presenter reports this item as currently
            // displayed.
            holder.tvShowingTag.visibility = if (presenter.isDisplaying(info))
                View.VISIBLE else View.GONE
            // Only the selected row shows the check image; refreshing a row re-runs this line.
            holder.ivSelected.visibility = if (position != selectedPosition) View.GONE else View.VISIBLE
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setList(list: List<ProjectScreenSwitcherInfo>) {
        switcherInfos.clear()
        switcherInfos.addAll(list)
        notifyDataSetChanged()
    }

    inner class SwitcherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTrueName: TextView = itemView.findViewById(R.id.tvTrueName)
        val tvShowingTag: TextView = itemView.findViewById(R.id.tvShowingTag)
        val ivSelected: ImageView = itemView.findViewById(R.id.ivSelected)
    }
}
