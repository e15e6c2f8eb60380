/*
 * One app cell of the my-cloud panel, holding its id, name, route and icon. The holder shows the
 * name and icon and passes taps to the optional click listener, together with the item and its
 * position. With no listener, a tap does nothing.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import zenmeto.cn.xiaohui.R
import zenmeto.com.FastAdapterItemChildClickListener

/**
 * One app cell of the my-cloud panel. Clicks go to the listener, which records the visit and opens
 * the route.
 */
class MyCloudModuleChildViewModel(
    val appId: Long,
    val name: String,
    val route: String,
    val icon: String?,
    val iconResId: Int,
    private val clickListener: FastAdapterItemChildClickListener?
) : AbstractItem<MyCloudModuleChildViewModel, MyCloudModuleChildViewModel.ViewHolder>() {

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun getLayoutRes() = R.layout.item_panel_catalog_child

    override fun getType() = R.layout.item_panel_catalog_child

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<MyCloudModuleChildViewModel>(view) {
        private val titleView = view.findViewById<TextView>(R.id.tvTitle)
        private val iconView = view.findViewById<ImageView>(R.id.ivIcon)

        override fun bindView(item: MyCloudModuleChildViewModel, payloads: MutableList<Any>) {
            titleView.text = item.name
            // A non-zero resource id wins over the icon URL, so a local icon is used when both are
            // given.
            if (item.iconResId != 0) Glide.with(view).load(item.iconResId).into(iconView)
            else Glide.with(view).load(item.icon).into(iconView)
            view.setOnClickListener {
                // The same view is passed as both view arguments, along with the item's layout
                // type, its current adapter position and an empty Bundle.
                item.clickListener?.onItemChildClick(type, adapterPosition, item, view, view, Bundle())
            }
        }

        override fun unbindView(item: MyCloudModuleChildViewModel) {
        }
    }
}
