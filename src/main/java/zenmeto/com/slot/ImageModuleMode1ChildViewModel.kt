/*
 * Renders one grid cell of an image panel: the holder sizes the image to an equal share of the
 * display width, applies optional padding and background, and routes taps through the cell's
 * route. It loads the picture either as an SVGA animation or through Glide. The parent module
 * builds these cells with shared settings, while the image, route and loop count come from each
 * cell's own PanelPojo.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.velviria.feelsowarm.base.core.kt.dp2px
import com.opensource.svgaplayer.SVGAImageView
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class ImageModuleMode1ChildViewModel constructor(pojo: PanelPojo,
    val itemPadding: Int?, // padding，单位dp
    val backgroundColor: String?,
    val scaleType: String?,
    val ratio: Float?,
    val spanCount: Int, // Grid列数
) : MultiAdapterModelWrapper<PanelPojo, ImageModuleMode1ChildViewModel, ImageModuleMode1ChildViewModel.ViewHolder>(pojo) {
    val image: String
    val route: String
    val loops: Int

    /**
     * Null pojo fields fall back to an empty image, an empty route and zero loops, so bindView
     * only ever reads non-null values.
     */
    init {
        image = pojo.image1 ?: ""
        route = pojo.route ?: ""
        loops = pojo.imageLoop1 ?: 0
    }

    override fun getLayoutRes(): Int =
        R.layout.item_panel_image_module_mode1_item

    override fun getType(): Int =
        R.id.fastadapter_panel_image_module_mode_1_child_id

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {}

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleMode1ChildViewModel>(view) {
        private val context: Context = itemView.context

        private val imageView = itemView.findViewById<ImageView>(R.id.ivImage)

        private var target: SimpleTarget<Drawable>? = null

        override fun bindView(item: ImageModuleMode1ChildViewModel, payloads: List<Any>) {
            // itemPadding is in dp; it is converted to pixels with dp2px and applied to all four
            // sides only when it is set.
            val paddingInt = item.itemPadding?.let { it.dp2px(context) }
            paddingInt?.let {
                imageView.setPadding(paddingInt /* left */,
                    paddingInt /* top */,
                    paddingInt /* right */,
                    paddingInt /* bottom */)
            }
            item.backgroundColor?.let {
                imageView.setBackgroundColor(Color.parseColor(it))
            }
            // Each cell takes an equal share of the display width; for example, 1080 px over 4
            // columns gives 270 px.
            val width = DensityUtils.getDisplayWidth(context) / item.spanCount
            imageView.layoutParams.width = width
            // ratio is width divided by height, so a 270 px cell with ratio 1.5 is 180 px tall;
            // without a ratio the cell is square.
            item.ratio?.let {
                imageView.layoutParams.height = (width / it).toInt()
            } ?: run {
                // 默认保持1:1的比例
                imageView.layoutParams.height = width
            }
            view.setOnClickListener {
                RouteProxy.navigate(item.route, context)
            }
            // A recycled holder may still have a pending Glide request from its previous item;
            // clearing it stops that image from arriving on this cell later.
            target?.let { Glide.with(context).clear(it) }
            target = null
            // The SVGA path is taken only when the URL ends in "svga" and the layout's view is an
            // SVGAImageView; every other case goes through Glide.
            if (item.image.endsWith("svga") && imageView is SVGAImageView) {
                SvgaLoader.load(context, imageView, item.loops, item.image)
            } else {
                target = Glide.with(context)
                    .load(item.image)
                    .into(object : SimpleTarget<Drawable>(){
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The scale type is set only once the drawable is ready: "2" fits
                            // centered, "3" stretches to fill, and "1", null or any other value
                            // crops centered.
                            when(item.scaleType){
                                "1" -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                "2" -> imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                                "3" -> imageView.scaleType = ImageView.ScaleType.FIT_XY
                                else -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            imageView.setImageDrawable(resource)
                        }
                    })
            }
        }

        override fun unbindView(item: ImageModuleMode1ChildViewModel) {
        }
    }
}
