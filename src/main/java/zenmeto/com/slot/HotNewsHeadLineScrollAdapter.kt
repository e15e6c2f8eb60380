/*
 * Adapter for the hot-news headline scroller: SimpleBaseAdapter inflates the headline row layout,
 * and convert fills in the child model's title.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.TextView
import com.example.xh_resource_slot.R
import zenmeto.com.widget.SimpleBaseAdapter
import zenmeto.com.xhbizlib.route.RouteProxy

class HotNewsHeadLineScrollAdapter(context: Context,
                                   data: List<HotNewsModuleChildViewModel>)
    : SimpleBaseAdapter<HotNewsModuleChildViewModel>(context,
        data,
        R.layout.item_panel_hot_news_module_headline_mode_child) {
    override fun convert(convertView: View,
                         item: HotNewsModuleChildViewModel,
                         position: Int): View {
        convertView.findViewById<TextView>(R.id.tvTitle).text =
            item.title
        // Each row opens its own item's route through RouteProxy with the adapter's context.
        convertView.setOnClickListener { view ->
            RouteProxy.navigate(item.route, this.context)
        }
        return convertView
    }
}
