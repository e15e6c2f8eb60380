/*
 * A FastAdapter that lets most panel rows span every column of a staggered grid.
 */
package zenmeto.cn.xiaohui.chameleon.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.view.ViewGroup
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import zenmeto.com.slot.HugeWaterFallChildViewModel

class PanelListAdapterHelper : FastAdapter<IItem<*, *>>() {

    /**
     * For any holder other than a HugeWaterFallChildViewModel.ViewHolder, when the parent's
     * context is an Activity that is not destroyed and the item uses
     * StaggeredGridLayoutManager.LayoutParams, the row is marked full span; huge waterfall
     * children keep their single-column span.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        if (viewHolder !is HugeWaterFallChildViewModel.ViewHolder) {
            val context = parent.context
            val isDestroyed = context is Activity && context.isDestroyed
            if (context is Activity && !isDestroyed) {
                val lp = viewHolder.itemView.layoutParams
                val staggeredLp = if (lp is StaggeredGridLayoutManager.LayoutParams) lp else null
                staggeredLp?.let { it.isFullSpan = true }
            }
        }
        return viewHolder
    }
}
