/*
 * Renders one image cell of the grid module. The constructor reads the image, route, corner radius
 * and background color from a PanelPojo. On each bind, the nested ViewHolder sizes the cell from
 * containerWidth, spanCount and ratio, clips its corners, wires the click and loads the image.
 * Images go through Glide either as SVG pictures or as plain drawables whose scale type is picked
 * from scaleType once loading finishes.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.opensource.svgaplayer.SVGAImageView
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class ImageModuleGridModeChildViewModel(
    pojo: PanelPojo, val itemPadding: Int?, val scaleType: String?,
    val ratio:Float?,val spanCount:Int
) : MultiAdapterModelWrapper<PanelPojo, ImageModuleGridModeChildViewModel, ImageModuleGridModeChildViewModel.ViewHolder>(pojo) {

    /**
     * A missing image or route becomes an empty string, so the loader and RouteProxy get a
     * non-null value.
     */
    private val image = pojo.image1 ?: ""
    private val route = pojo.route ?: ""
    private val backgroundColor:Int
    private val loops = pojo.imageLoop1 ?: 0
    /**
     * Whole dp: a value such as "12.5" is parsed as a float and truncated to 12.
     */
    var cornerRadius = 0
    /**
     * While null, bindView falls back to DensityUtils.getDisplayWidth.
     */
    var containerWidth:Int? = null

    init {
        // The corner radius is in dp and is converted to px at bind time. A missing or unparsable
        // value gives 0, so corners stay square.
        cornerRadius = pojo.properties?.get("common_module_item_corner_radius")?.toFloatOrNull()?.toInt()?: 0

        // calculateColor is given Color.WHITE, and a missing property or properties map also
        // yields Color.WHITE.
        backgroundColor = pojo.properties?.get("common_module_background_color")?.let {
            it.calculateColor(Color.WHITE)
        }?:Color.WHITE
    }



    override fun transform() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_image_module_grid_mode_item
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_image_module_grid_mode_child_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleGridModeChildViewModel>(view) {

        private val context: Context = itemView.context

        private val bgView: ChameleonCommonConfigBgView = itemView.findViewById(R.id.vCommonBg)
        private val imageView: SVGAImageView = itemView.findViewById(R.id.ivImage)
        private val container: ConstraintLayout = itemView.findViewById(R.id.clImageContainer)
        /**
         * Kept so the next bind can clear this holder's pending plain-image request before
         * starting another.
         */
        private var imageTarget: SimpleTarget<Drawable>? = null

        override fun bindView(item: ImageModuleGridModeChildViewModel, payloads: MutableList<Any>) {
            // The holder is reused across items, so clearProperties runs before this item's
            // properties are applied.
            bgView.clearProperties()
            bgView.updateProperties(item.pojo.properties)

            val containerW = item.containerWidth ?: DensityUtils.getDisplayWidth(context)
            // Integer division drops any remainder. For example, width 1080 with spanCount 4 gives
            // 270, and ratio 16/9 then gives height 270 / 1.777… = 151.875, truncated to 151. A
            // null ratio keeps the cell square.
            val width = containerW / item.spanCount
            val height = item.ratio?.let {
                (width / it).toInt()
            }?:width
            imageView.layoutParams.width = width
            imageView.layoutParams.height = height
            container.layoutParams.height = height

            view.setOnClickListener {
                onItemClick(item,this,it)
            }

            // Holds the item's corner radius in dp, converted to px before the container is
            // clipped.
            val padding = item.cornerRadius
            ClipViewCornerUtil.clipViewCornerByDp(container,padding.dp2px(Cxt.get()))

            loadImage(item)
        }

        private fun loadImage(item: ImageModuleGridModeChildViewModel) {
            // Both the stored target and the ImageView are cleared first, so a late result for the
            // previous item does not land in this reused view.
            Glide.with(context).clear(imageTarget)
            imageTarget = null
            Glide.with(context).clear(imageView)
            // For URLs SvgaLoader.isSvga accepts, the image is decoded as a PictureDrawable with
            // SvgSoftwareLayerSetter as listener and drawn FIT_XY. The return skips the plain
            // path, leaving imageTarget null.
            if (SvgaLoader.isSvga(item.image)) {
                imageView?.let {
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    Glide.with(context)
                            .`as`(PictureDrawable::class.java)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(SvgSoftwareLayerSetter())
                            .load(item.image)
                            .into(imageView)
                    return
                }
            }
            // Plain images bypass both memory and disk cache, so every bind loads again.
            imageTarget = Glide.with(context)
                    .load(item.image)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

                            // Codes "1", "2" and "3" map to CENTER_CROP, FIT_CENTER and FIT_XY.
                            // Null or any other value, e.g. "0", falls back to CENTER_CROP.
                            when (item.scaleType) {
                                "1" -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                "2" -> imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                                "3" -> imageView.scaleType = ImageView.ScaleType.FIT_XY
                                else -> imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            imageView.setImageDrawable(resource)
                        }
                    })
        }

        private fun onItemClick(item: ImageModuleGridModeChildViewModel, holder: ViewHolder, view: View) {
            // item.route may be an empty string when the pojo had none; it is passed as is.
            RouteProxy.navigate(item.route, holder.context)
        }

        override fun unbindView(item: ImageModuleGridModeChildViewModel) {
        }
    }
}
