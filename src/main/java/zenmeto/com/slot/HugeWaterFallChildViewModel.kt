/*
 * Builds one card of a waterfall panel from a PanelPojo. The init block reads the title, image,
 * aspect ratio, corner radius, route, subtitle and display flags from the pojo and its properties
 * map, and the inner ViewHolder renders them. Binding is posted to the item view so its measured
 * width is known. The image is then sized to that width divided by the ratio and loaded through
 * Glide with rounded top corners. Clicking the card passes the stored route to RouteProxy.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation
import unnamed.dp2px

class HugeWaterFallChildViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, HugeWaterFallChildViewModel, HugeWaterFallChildViewModel.ViewHolder>(pojo) {
    override fun getLayoutRes(): Int =
        R.layout.item_panel_huge_water_fall

    override fun getType(): Int =
        R.id.fastadapter_panel_huge_water_fall_id

    /**
     * Init overwrites both flags. A missing property gives false, so each text stays hidden unless
     * its property is exactly "1".
     */
    private var showTitle: Boolean = true
    private var showSubTitle: Boolean = true

    var title: String? = ""
    var image: String? = ""
    /**
     * Ratio is width over height. Bind divides the item width by it to get the image height.
     */
    var ratio: Float? = 1f
    private var cornerRadius: String = ""
    var route: String? = ""
    private var subTitle: String = ""

    companion object {
        const val TAG = "HugeWaterFallViewModel"
    }


    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {

    }

    init {
        title = pojo.title ?: ""
        image = pojo.image1 ?: ""

        // Without an explicit ratio, fall back to width/height properties, else 1
        val ratioValue= (getIgnoreKeyCase(pojo.properties, "common_module_item_ratio"))?.toFloatOrNull()?:run {
            // The fallback is used only when both values parse. For example, width 300 and height
            // 400 give a ratio of 0.75; if either is absent or not numeric, the ratio is 1.
            val width  = (pojo.properties?.get("image_module_ratio_width"))?.toFloatOrNull()
            val height = pojo.properties?.get("image_module_ratio_height")?.toFloatOrNull()
            if(width!=null&& height!=null){
                width/height
            }else{
                1f
            }
        }
        ratio = ratioValue
        // The radius is kept as a raw string and only parsed to a number at bind time.
        cornerRadius = (getIgnoreKeyCase(pojo.properties, "common_module_item_corner_radius") ?: "")
        route = pojo.route ?:""


        // A non-empty text1 wins. Otherwise the case-insensitive sub title property is used, and
        // null ends up as an empty string.
        val tmpTitle=(pojo.text1?.takeIf { it.isNotEmpty() }) ?:
        getIgnoreKeyCase(pojo.properties, "common_module_sub_title")
        subTitle = tmpTitle ?:""

        showTitle = "1" ==(getIgnoreKeyCase(pojo.properties, "common_module_item_title_display"))
        showSubTitle = "1" ==(getIgnoreKeyCase(pojo.properties, "common_module_item_sub_title_display"))


    }

    inner class ViewHolder(private val view: View) : FastAdapter.ViewHolder<HugeWaterFallChildViewModel>(view) {
        private var context: Context = itemView.context
        private var titleView: TextView = itemView.findViewById(R.id.tvTitle)
        private var imageView: ImageView = itemView.findViewById(R.id.ivImage)
        private var imageContainer: RelativeLayout = itemView.findViewById(R.id.ivImageContainer)
        private val configBgView:ChameleonCommonConfigBgView=itemView.findViewById(R.id.vChameleonCommonConfigBgView)
        private val gap=dp2px(10f, context)*3
        private var descriptionView:TextView= itemView.findViewById(R.id.tvDescription)

        fun getView(): View {
            return this.view
        }

        private fun bindContent(item: HugeWaterFallChildViewModel, holder: ViewHolder) {
            val image = item.image
            if (image.isNullOrEmpty()) {
                holder.imageView.visibility = View.GONE
            } else {
                // measuredWidth is only meaningful after layout, which is why bindView posts this
                // call. With a width of 600 and a ratio of 1.5, the image and its container become
                // 600 by 400. A null or zero ratio divides by 1, giving a square.
                val viewWidth= holder.view.measuredWidth
                val viewHeight = viewWidth / (item.ratio ?: 0f).let { if (it == 0f) 1f else it }

                holder.imageView.layoutParams.width= viewWidth
                holder.imageView.layoutParams.height= viewHeight.toInt()
                holder.imageContainer.layoutParams.width= viewWidth
                holder.imageContainer.layoutParams.height= viewHeight.toInt()
                holder.imageView.invalidate()
                holder.imageView.requestLayout()
                holder.imageContainer.invalidate()
                holder.imageContainer.requestLayout()
                holder.itemView.invalidate()
                holder.itemView.requestLayout()


                // A blank or unparsable value gives 0. "8.7" becomes 8 dp, because the fraction is
                // truncated before dp conversion.
                val tmpCornerRadius: Int = if (item.cornerRadius.isBlank()) 0 else item.cornerRadius.toFloatOrNull()?.toInt() ?: 0
                val cornerRadius = RoundCornerOption(
                   dp2px(tmpCornerRadius,holder.context),
                   RoundedCornersTransformation.CornerType.TOP,
                   ImageView.ScaleType.CENTER_CROP)
                // The same grey color shows while loading and on failure. Memory and disk caching
                // are both off, so every bind fetches the image again.
                val options = RequestOptions.placeholderOf(R.color.color_dddddd)
                    .error(R.color.color_dddddd)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)

                Glide.with(holder.context)
                    .load(item.image)
                    .apply(options)
                    .apply(cornerRadius)
                    .into(holder.imageView)
            }


            // Clearing first stops properties from the item this recycled holder showed before
            // from carrying over.
            holder.configBgView.clearProperties()
            holder.configBgView.updateProperties(item.pojo.properties)

            // The listener is replaced on every bind, so a recycled holder navigates with the
            // current item's route.
            holder.itemView.setOnClickListener { view ->
                onItemClick(item, holder,view)
            }
            // The title shows only when it is non-empty and its display flag was set from the
            // property.
            if (!item.title.isNullOrEmpty() && item.showTitle) {
                holder.titleView.visibility = View.VISIBLE
                holder.titleView.text = item.title
            } else {
                holder.titleView.visibility = View.GONE
            }




            if (item.subTitle.isNotEmpty() && item.showSubTitle) {
                holder.descriptionView.visibility = View.VISIBLE
                holder.descriptionView.text = item.subTitle
            } else {
                holder.descriptionView.visibility = View.GONE
            }

        }

        private fun onItemClick(item: HugeWaterFallChildViewModel, holder: ViewHolder,view: View) {
            // A null route is turned into an empty string before it is handed to RouteProxy.
            val route=item.route?:""
            RouteProxy.navigate(route,holder.context)
        }

        override fun bindView(item: HugeWaterFallChildViewModel, payloads: List<Any>) {
            val holder = this
            // Deferring to the view's message queue lets layout finish first, so bindContent reads
            // a real width. Payloads are ignored, and every bind redraws all content.
            view.post {
                bindContent(item, holder)
            }
        }

        override fun unbindView(item: HugeWaterFallChildViewModel) {
        }
    }
}
