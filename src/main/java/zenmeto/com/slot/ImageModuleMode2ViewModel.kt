/*
 * Turns a PanelPojo into an image-carousel item for a FastAdapter list. The init block runs once
 * per pojo: it maps the children into banner entries and reads ratio, zoom mode, background colour
 * and padding from the properties map. On each bind, the ViewHolder sizes the BGABanner and
 * inflates one page view per entry. It loads each image through SvgaLoader or Glide, wires a route
 * click, and then sets up the banner's ViewPager with a page margin, side margins and
 * ScaleInTransformer.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.velviria.feelsowarm.base.core.kt.dp2px
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import com.opensource.svgaplayer.SVGAImageView

import zenmeto.com.pojo.PanelPojo
import zenmeto.com.view.ScaleInTransformer
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

import unnamed.dp2px

class ImageModuleMode2ViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, ImageModuleMode2ViewModel, ImageModuleMode2ViewModel.ViewHolder>(pojo) {

    /**
     * One entry per pojo child. A missing image or route becomes an empty string and a missing
     * loop count becomes 0. Null children give an empty list.
     */
    var banners: List<ImageModuleMode2ChildViewModel> = emptyList()
    /**
     * Width divided by height, set only when both properties parse as floats. For example, 2 and 1
     * give 2.0, so on a 1080 px display the banner and each image become 540 px tall.
     */
    private var ratio: Float? = null
    /**
     * Compared as a string only when a Glide image arrives. Null or unknown codes fall back to
     * CENTER_CROP.
     */
    internal var scaleType: String? = null
    var backgroundColor: String? = null
    var itemPadding: Int? = null

    init {
        banners = pojo.children?.map {
            ImageModuleMode2ChildViewModel(it.image1 ?: "", it.route ?: "", it.imageLoop1 ?: 0)
        } ?: emptyList()

        val p = pojo.properties
        val w = p?.get("image_module_ratio_width")?.toFloatOrNull()
        val h = p?.get("image_module_ratio_height")?.toFloatOrNull()
        if (w != null && h != null) {
            ratio = w / h
        }

        scaleType = p?.get("image_module_zoom_mode")
        // A blank or missing value becomes null, so bind leaves the background alone. Any other
        // value goes through startWithPoundSign before Color.parseColor sees it.
        backgroundColor = (p?.get("common_module_background_color") ?: "").let {
            if (it.isNotBlank()) it.startWithPoundSign() else null
        }
        // Taken as dp. A non-integer such as "8.5" yields null, and the page padding is then left
        // unchanged.
        itemPadding = (p?.get("image_module_padding") ?: "").toIntOrNull()
    }

    override fun getLayoutRes() = R.layout.item_panel_image_module_mode2

    override fun getType() = R.id.fastadapter_panel_image_module_mode_2_id

    override fun getViewHolder(v: View) = ViewHolder(v)

    override fun transform() {

    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleMode2ViewModel>(view) {

        val context: Context = view.context
        private val banner = view.findViewById<BGABanner>(R.id.vBanner)
        // The banner size the layout gives, restored for a panel without a ratio.
        private val layoutBannerWidth = banner.layoutParams.width
        private val layoutBannerHeight = banner.layoutParams.height

        override fun bindView(item: ImageModuleMode2ViewModel, payloads: List<Any>) {
            val screenWidth = DensityUtils.getDisplayWidth(context)
            // Both branches run, so a recycled holder never keeps the size from a previous item
            // that had a different ratio.
            item.ratio?.let { r ->
                banner.layoutParams.width = screenWidth
                banner.layoutParams.height = (screenWidth / r).toInt()
            } ?: run {
                banner.layoutParams.width = layoutBannerWidth
                banner.layoutParams.height = layoutBannerHeight
            }
            // Converted to px on each bind. Null skips setPadding on every page.
            val padding = item.itemPadding?.dp2px(context)
            val marginScale = 15.0f.dp2px(context) // 页面间距
            val leftRightPadding = 30.0f.dp2px(context) // 轮播图左右padding


            // The banner receives ready-made views, so every bind inflates fresh pages for all
            // entries.
            banner.setData(item.banners.map {
                val bannerItemView = View.inflate(context, R.layout.item_panel_image_module_mode2_item, null)
                val ivImage = bannerItemView.findViewById<ImageView>(R.id.ivImage)
                val clContainer = bannerItemView.findViewById<ConstraintLayout>(R.id.clContainer)
                val options = RequestOptions.placeholderOf(R.drawable.ic_default_image).error(R.drawable.ic_default_image)
                padding?.let { clContainer.setPadding(it, it, it, it) }

                // A parse failure is only logged, and the page keeps its layout background.
                item.backgroundColor?.let { backgroundColor ->
                    try {
                        val color = Color.parseColor(backgroundColor)
                        clContainer.setBackgroundColor(color)
                        ivImage.setBackgroundColor(color)
                    } catch (e: Exception) {
                        Log.i(TAG, "parse color error")
                    }
                }
                // SVGA playback needs both the "svga" suffix and an inflated SVGAImageView.
                // Everything else goes to Glide with the default image as placeholder and error
                // drawable.
                if (it.image.endsWith("svga") && ivImage is SVGAImageView) {
                    SvgaLoader.load(context, ivImage, it.loops, it.image)
                } else {
                    Glide.with(context).load(it.image).apply(options).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The scale type is applied only once the resource is ready, so the
                            // placeholder shows with the layout's own scale type.
                            when (item.scaleType) {
                                "1" -> ivImage.scaleType = ImageView.ScaleType.CENTER_CROP //裁剪
                                "2" -> ivImage.scaleType = ImageView.ScaleType.FIT_CENTER //自适应
                                "3" -> ivImage.scaleType = ImageView.ScaleType.FIT_XY //拉伸
                                else -> ivImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            ivImage.setImageDrawable(resource)
                        }
                    })
                }
                // Here it is the banner entry from map, because the click lambda ignores its own
                // argument.
                bannerItemView.setOnClickListener { _ -> RouteProxy.navigate(it.route, context) }
                // The image gets the same full-width, ratio-based size as the banner. Without a
                // ratio it keeps its layout size.
                item.ratio?.let { r ->
                    ivImage.layoutParams.width = screenWidth
                    ivImage.layoutParams.height = (screenWidth / r).toInt()
                }

                bannerItemView
            })

            // With clipping off and the left and right ViewPager margins, pages beside the current
            // one can draw within the banner.
            banner.setClipChildren(false)
            banner.viewPager.let {
                it.pageMargin = marginScale
                // The cast requires the ViewPager's parent to use RelativeLayout.LayoutParams.
                // Setting the params back applies the new margins.
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.leftMargin = leftRightPadding
                params.rightMargin = leftRightPadding
                it.layoutParams = params
                it.setPageTransformer(true, ScaleInTransformer())
            }

        }

        override fun unbindView(item: ImageModuleMode2ViewModel) {

        }

    }

    companion object {
        /**
         * Tag used when a background colour fails to parse.
         */
        const val TAG = "ImageModuleMode2ViewModel"
    }
}
