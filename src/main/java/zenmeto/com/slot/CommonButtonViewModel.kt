/*
 * Builds a single button item whose text is the pojo title and whose tap navigates to the pojo
 * route through RouteProxy. transform() sets both fields, using empty strings when the pojo values
 * are absent, and must run before binding. Until then both fields are null.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.TextView

import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter

import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy

class CommonButtonViewModel constructor(pojo: PanelPojo, val fastAdapterListener: FastAdapterItemChildClickListener?) : MultiAdapterModelWrapper<PanelPojo, CommonButtonViewModel, CommonButtonViewModel.ViewHolder>(pojo) {
    override fun getLayoutRes(): Int = R.layout.item_panel_common_button
    override fun getType(): Int = R.id.fastadapter_panel_common_button_id
    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Null until transform runs, and never null afterwards.
     */
    var title:String? = null
    var route:String? = null

    override fun transform() {
         title = pojo.title ?: ""
         route = pojo.route ?: ""
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<CommonButtonViewModel>(view) {
        private var context: Context = view.context

        /**
         * Looked up by the btnLogout id and typed as a TextView.
         */
        private val button = itemView.findViewById<TextView>(R.id.btnLogout)

        override fun bindView(item: CommonButtonViewModel, payloads: List<Any>) {
            button.text = item.title ?: ""
            // Set again on each bind so the click uses the item currently bound.
            button.setOnClickListener {
                onButtonClick(item, this, it)
            }
        }

        override fun unbindView(item: CommonButtonViewModel) {

        }

        private fun onButtonClick(item: CommonButtonViewModel, holder: ViewHolder, view: View){
            // An empty route is passed when route is null.
            RouteProxy.navigate(item?.route ?: "", holder.context)
        }
    }
}
