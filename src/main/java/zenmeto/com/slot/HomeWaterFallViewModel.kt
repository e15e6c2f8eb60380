/*
 * Turns a PanelPojo into a FastAdapter waterfall panel item. transform() copies the full icon URL,
 * the pojo title as content, long1 as a timestamp, text2 as bottom-right text and the route into
 * fields. The inner ViewHolder binds those fields to views and, on a tap, opens the route through
 * RouteProxy.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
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
import java.text.SimpleDateFormat
import java.util.Date
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy

class HomeWaterFallViewModel(pojo: PanelPojo)
    : MultiAdapterModelWrapper<PanelPojo, HomeWaterFallViewModel, HomeWaterFallViewModel.ViewHolder>(pojo) {
    companion object {
        const val TAG = "HomeWaterFallViewModel"
    }

    override fun getLayoutRes(): Int = R.layout.item_panel_home_water_fall
    override fun getType(): Int = R.id.fastadapter_panel_home_water_fall_id
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    var title: String? = null
    var icon: String? = null
    var content: String? = null
    var time: Long = 0
    var bottomRightText: String? = null
    var route: String? = null

    /**
     * The icon base comes from UserRouteService via ARouter and is "" when that service is
     * missing. Null pojo strings become "" here.
     */
    override fun transform() {
        val chameleonApi = (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.getChameleonApi() ?: ""
        icon = (pojo.image1 ?: "").getFullLink(chameleonApi)
        // The pojo's title fills content, the body text view.
        content = pojo.title ?: ""
        // Timestamp in epoch milliseconds; 0 means no time is shown.
        time = pojo.long1
        bottomRightText = pojo.text2 ?: ""
        route = pojo.route ?: ""

    }


    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HomeWaterFallViewModel>(view) {
        private val context: Context = view.context
        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        private val titleView = itemView.findViewById<TextView>(R.id.tvTitle)
        private val iconView = itemView.findViewById<ImageView>(R.id.ivIcon)
        private val timeView = itemView.findViewById<TextView>(R.id.tvTime)
        private val contentView = itemView.findViewById<TextView>(R.id.tvContent)
        /**
         * The bottom-right text reuses the view with the tvCompanyName id.
         */
        private val bottomRightView = itemView.findViewById<TextView>(R.id.tvCompanyName)

        override fun bindView(item: HomeWaterFallViewModel, payloads: MutableList<Any>) {
            titleView.text = item.title
            contentView.text = item.content

            // Null or empty text hides the view, so a recycled holder never shows an earlier
            // item's text.
            if (item.bottomRightText.isNullOrEmpty()) {
                bottomRightView.visibility = View.GONE
            } else {
                bottomRightView.text = item.bottomRightText
                bottomRightView.visibility = View.VISIBLE
            }

            // Loading into the ImageView makes Glide replace any earlier request on that view, so
            // a recycled holder gets the new icon.
            Glide.with(context)
                .load(item.icon)
                .apply(RequestOptions.placeholderOf(R.drawable.shape_gray_oval).error(R.drawable.shape_gray_oval))
                .into(iconView)


            // For example, 0 leaves the time blank, while 86400000 shows "1970-01-02 00:00" under
            // a UTC zone.
            if (item.time == 0L) {
                timeView.text = ""
            } else {
                timeView.text = dateFormat.format(Date(item.time))
            }

            // A null route is navigated as "".
            itemView.setOnClickListener { view ->
                RouteProxy.navigate(item.route ?: "", this@ViewHolder.context)
            }
        }

        override fun unbindView(item: HomeWaterFallViewModel) {
        }
    }
}
