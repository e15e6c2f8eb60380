/*
 * Shows a home panel tile with an icon, a title, two lines of text and a click that navigates to a
 * route. transform copies the panel pojo into the display fields, turns nulls into empty strings
 * and resolves the image path against the API base from the user service; until transform runs,
 * these fields stay null. The view holder looks up its child views once, and bindView fills them,
 * loads the icon through Glide and sets a click that hands the route to RouteProxy.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.getFullLink
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy

class HomeNewWaterFallViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, HomeNewWaterFallViewModel, HomeNewWaterFallViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "HomeNewWaterFallViewModel"
    }

    /**
     * Null until transform runs; after it, each holds a non-null string, which may be empty.
     */
    var title: String? = null
    var icon: String? = null
    var content: String? = null
    var description: String? = null
    var route: String? = null

    override fun getLayoutRes(): Int = R.layout.item_panel_home_new_water_fall

    override fun getType(): Int = R.id.fastadapter_panel_home_water_fall_new_id

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun transform() {
        // If the user service cannot be resolved through ARouter, apiBase is empty and getFullLink
        // gets an empty base.
        val userService: UserRouteService? = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
        val apiBase = userService?.getChameleonApi() ?: ""
        icon = (pojo.image1 ?: "").getFullLink(apiBase)
        title = pojo.title ?: ""
        // text1 fills the content line and text2 the description line.
        content = pojo.text1 ?: ""
        description = pojo.text2 ?: ""
        route = pojo.route ?: ""
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HomeNewWaterFallViewModel>(view) {
        private var context: Context = itemView.context

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        private var iconView = itemView.findViewById<ImageView>(R.id.ivIcon)
        private var titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        private var contentView = itemView.findViewById<TextView>(R.id.tvContent)
        private var descriptionView = itemView.findViewById<TextView>(R.id.tvDescription)

        override fun bindView(item: HomeNewWaterFallViewModel, payloads: MutableList<Any>) {
            titleView.text = item.title
            contentView.text = item.content
            descriptionView.text = item.description
            // The gray oval is the placeholder while loading and the error drawable when the icon
            // fails.
            val option = RequestOptions.placeholderOf(R.drawable.shape_gray_oval).error(R.drawable.shape_gray_oval)
            Glide.with(context).load(item.icon).apply(option).into(iconView)
            // The listener is replaced on each bind, so it always refers to the item currently
            // bound.
            itemView.setOnClickListener { view -> navigateRoute(item, this, view) }
        }

        override fun unbindView(item: HomeNewWaterFallViewModel) {
        }

        private fun navigateRoute(item: HomeNewWaterFallViewModel, holder: ViewHolder, view: View) {
            // Uses the context captured when the holder was created; a null route becomes an empty
            // string before it reaches RouteProxy.navigate.
            RouteProxy.navigate(item.route ?: "", holder.context)
        }
    }
}
