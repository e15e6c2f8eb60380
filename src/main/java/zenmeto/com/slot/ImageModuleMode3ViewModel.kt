/*
 * Turns a panel record into a swipeable banner row for a FastAdapter list. The constructor maps
 * each child entry to an image, route and loop count. It also reads aspect ratio, zoom mode,
 * background colour and padding from the panel's string properties. On every bind the inner
 * ViewHolder sizes the banner from the screen width and ratio, then inflates one page per child.
 * Each page gets either an SVGA animation or a Glide image, and the finished pages go to the
 * banner together. Tapping a page navigates to that child's route.
 */
package zenmeto.com.slot

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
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
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class ImageModuleMode3ViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, ImageModuleMode3ViewModel, ImageModuleMode3ViewModel.ViewHolder>(pojo) {
    companion object {
        const val TAG = "ImageModuleMode3ViewModel"
    }
    /**
     * A missing image or route becomes an empty string and a missing loop count becomes 0. A panel
     * without children yields an empty list, so bind hands the banner no pages.
     */
    var banners = pojo.children?.map {
        ImageModuleMode3ChildViewModel(it.image1 ?: "", it.route ?: "", it.imageLoop1 ?: 0)
    } ?: listOf()

    /**
     * Width divided by height, set only when both properties parse as numbers; for example 750 and
     * 300 give 2.5. Otherwise it stays null and the banner keeps its layout size.
     */
    private var ratio: Float? = null
    internal var scaleType:String? = null
    var backgroundColor: String? = null
    var itemPadding: Int? = null

    init {
        pojo.properties?.let {
            val width = it["image_module_ratio_width"]?.toFloatOrNull()
            val height = it["image_module_ratio_height"]?.toFloatOrNull()
            if (width != null && height != null) {
                ratio = width!!.toFloat() / height!!.toFloat()
            }
            // Kept as the raw string and interpreted only when an image finishes loading in
            // bindView.
            scaleType = it["image_module_zoom_mode"]
            val background = it["common_module_background_color"]
            // An absent or blank value leaves backgroundColor null, so bind applies no colour.
            if (!background.isNullOrBlank()) {
                backgroundColor = background.startWithPoundSign()
            }
            // A value in dp that bindView converts to pixels. Non-integer text leaves it null, so
            // page containers keep their layout padding.
            itemPadding = it["image_module_padding"]?.toIntOrNull()
        }
    }


    override fun getType(): Int {
        return R.id.fastadapter_panel_image_module_mode_3_id
    }


    override fun getViewHolder(v: View)= ViewHolder(v)

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_image_module_mode3
    }

    override fun transform() {

    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleMode3ViewModel>(view) {
        val context = view.context
        private val banner = view.findViewById<BGABanner>(R.id.vBanner)
        // The banner size the layout gives, restored for a panel without a ratio.
        private val layoutBannerWidth = banner.layoutParams.width
        private val layoutBannerHeight = banner.layoutParams.height

        override fun bindView(item: ImageModuleMode3ViewModel, payloads: MutableList<Any>) {
            // With a 1080 px screen and a ratio of 2.5, the banner becomes 1080 by 432 px.
            val screenWidth = DensityUtils.getDisplayWidth(context)
            item.ratio?.let {
                banner.layoutParams.let {
                    it.width = screenWidth
                    it.height = (screenWidth / item.ratio!!).toInt()
                }
            } ?: run {
                banner.layoutParams.width = layoutBannerWidth
                banner.layoutParams.height = layoutBannerHeight
            }
            // Converted once per bind and applied to all four sides of every page.
            val padding = item.itemPadding?.dp2px(context)
            val banners = mutableListOf<View>()
            item.banners.forEach { banner ->
                val bannerView = View.inflate(context, R.layout.item_panel_image_module_mode3_item, null)
                val imageView = bannerView.findViewById<ImageView>(R.id.ivImage)
                val containerLayout=bannerView.findViewById<ConstraintLayout>(R.id.clContainer)
                val requestOptions = RequestOptions
                        .placeholderOf(R.drawable.ic_default_image)
                        .error(R.drawable.ic_default_image)
                padding?.let {
                    containerLayout.setPadding(padding,padding,padding,padding)
                }
                item.backgroundColor?.let {
                    // A string that Color.parseColor rejects throws; the exception is caught and
                    // logged, leaving the page on its default background.
                    try {
                        val parseColor = Color.parseColor(it)
                        containerLayout.setBackgroundColor(parseColor)
                        imageView.setBackgroundColor(parseColor)
                    }catch (e:Exception) {
                        Log.i(TAG, "color parse exception")
                    }
                }
                // The SVGA loader is used only when the URL ends in "svga" and the layout's
                // ivImage really is an SVGAImageView. In every other case, including svga URLs,
                // the image goes through Glide.
                if (banner.image.endsWith("svga") && imageView is SVGAImageView) {
                    SvgaLoader.load(context, imageView, banner.loops, banner.image)
                } else {
                    // A custom target sets the drawable itself, so the scale type is chosen right
                    // before the image appears. The placeholder and the error image both come from
                    // requestOptions.
                    Glide.with(context).load(banner.image).apply(requestOptions).into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // zoom mode: "1" crop, "2" fit center, "3" stretch, anything else crop
                            when(item.scaleType) {
                                "1"-> {
                                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                                "2"-> {
                                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                                }
                                "3"-> {
                                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                                }
                                else->{
                                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            }
                            imageView.setImageDrawable(resource)
                        }
                    })
                }
                bannerView.setOnClickListener { RouteProxy.navigate(banner.route, context) }
                // The inner image gets the same screen-width-by-ratio size as the banner. Without
                // a ratio it keeps its layout size.
                item.ratio?.let {
                    imageView.layoutParams.let {
                        it.width= screenWidth
                        it.height=(screenWidth/item.ratio!!).toInt()
                    }
                }
                banners.add(bannerView)
            }
            // Replaces the banner's pages with the list built above, in the same order as the
            // children.
            banner.setData(banners)
        }

        override fun unbindView(item: ImageModuleMode3ViewModel) {
        }

    }


}
