/*
 * Renders a panel as a swipeable banner of images inside a FastAdapter list. On each bind, the
 * ViewHolder turns the panel's children into per-page models with corner radii, reads the aspect
 * ratio and first-child background colour, and applies background config, margins and size to the
 * banner. It then builds one page per child. Images that SvgaLoader.isSvga accepts load through
 * Glide as PictureDrawable, and the rest go through loadImage with rounding options. Each page's
 * corner radius is posted until after layout, and a tap on a page navigates through RouteProxy to
 * the child's route.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.opensource.svgaplayer.SVGAImageView
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.CornerTypeCalculator
import zenmeto.com.widget.rounded.RoundBgaBanner
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

/**
 * FastAdapter tells this item type apart from others by getType and inflates getLayoutRes for it.
 */
class ImageModuleSlideModeViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, ImageModuleSlideModeViewModel,
        ImageModuleSlideModeViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "ImageModuleSlideModeViewModel"
    }

    override fun getLayoutRes(): Int = R.layout.item_panel_image_module_slide_mode

    override fun getType(): Int = R.id.fastadapter_panel_image_module_mode_slide_id

    /**
     * Nothing is precomputed here; all property parsing happens in the ViewHolder at bind time.
     */
    override fun transform() {
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    private fun postCornerRadius(
        model: ImageModuleSlideModeChildViewModel, clContainer: CornerViewGroup
    ) {
        // The container size is only known after layout
        clContainer.post {
            applyCornerRadius(clContainer, model)
        }
    }

    /**
     * Passes the container's measured size together with the four radii the child model got in
     * updateFromPojo; before layout, width and height are still 0, which is why callers post this.
     */
    private fun applyCornerRadius(
        clContainer: CornerViewGroup, banner: ImageModuleSlideModeChildViewModel
    ) {
        clContainer.setRadius(
            clContainer.width.toFloat(),
            clContainer.height.toFloat(),
            banner.leftRadius,
            banner.topRadius,
            banner.rightRadius,
            banner.bottomRadius
        )
    }

    /**
     * Turns the panel's scale code into a ScaleType, loads with a grey placeholder and error
     * colour, and adds corner rounding only when both a radius and a corner type exist.
     */
    private fun loadImage(
        url: String?,
        scalType: String?,
        radius: Float,
        roundTopLeft: Boolean,
        roundTopRight: Boolean,
        roundBottomLeft: Boolean,
        roundBottomRight: Boolean,
        context: Context,
        imageView: ImageView
    ) {
        // A null or unknown code falls back to CENTER_CROP, for example "2" gives FIT_CENTER and
        // "5" gives CENTER_CROP.
        val scaleType =
            if (scalType == null) ImageView.ScaleType.CENTER_CROP
            else when (scalType) {
                "1" -> ImageView.ScaleType.CENTER_CROP
                "2" -> ImageView.ScaleType.FIT_CENTER
                "3" -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER_CROP
            }
        LogUtils.v("wdf_scale_type", "scaleType: $scaleType , panel scale type: $scalType")
        val rcOption = RequestOptions.placeholderOf(R.color.color_dddddd)
            .error(R.color.color_dddddd)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        // The same ScaleType is also handed to RoundCornerOption below, so the view and the
        // transformation use one mode.
        imageView.scaleType = scaleType
        val requestBuilder = Glide.with(context).load(url).apply(rcOption)
        val cornerType =
            CornerTypeCalculator.calculateCornerType(
                roundTopLeft, roundTopRight,
                roundBottomLeft, roundBottomRight)
        // A radius of 0 (no corner property) or a null corner type leaves the image square; toInt
        // truncates, so 10.5f becomes 10.
        if (radius > 0f && cornerType != null) {
            requestBuilder.apply(RoundCornerOption(radius.toInt(), cornerType, scaleType))
        }
        requestBuilder.into(imageView)
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleSlideModeViewModel>(view) {
        /**
         * updateFromPojo replaces this on every bind, and buildItemViews maps over it, so it must
         * be filled first.
         */
        var banners = listOf<ImageModuleSlideModeChildViewModel>()
        val context = view.context

        private val banner: RoundBgaBanner = view.findViewById(R.id.vBanner)
        // The banner size the layout gives, restored for a panel without a ratio.
        private val layoutBannerWidth = banner.layoutParams.width
        private val layoutBannerHeight = banner.layoutParams.height

        /**
         * Ratio of width to height, null when either ratio property is missing or not a number; it
         * decides the sizing in both bindView and buildItemViews.
         */
        private var aspectRatio : Float? = null

        private  val  bgConfigView: ChameleonCommonConfigBgView = view.findViewById(R.id.vCommonBg)

        /**
         * Colour text from the first child; an empty string when there are no children, null when
         * the first child lacks the property.
         */
        private var backgroundColor : String? = null

        private  var  zoomMode : String? = null

        /**
         * Builds one page per entry in banners; with a ratio, each image is width wide and width /
         * ratio tall, for example 1040 / 2.0 = 520.
         */
        private fun buildItemViews(item : ImageModuleSlideModeViewModel,width : Int): List<View> {
            return banners.map { model ->
                val bannerView = View.inflate(context, R.layout.item_panel_image_module_slide_mode_item, null)
                val clContainer = bannerView.findViewById<CornerViewGroup>(R.id.clContainer)
                val iv = bannerView.findViewById<SVGAImageView>(R.id.ivImage)
                val requestOption = RequestOptions.placeholderOf(R.drawable.ic_default_image).error(R.drawable.ic_default_image)
                postCornerRadius(model, clContainer)
                aspectRatio?.let {
                    iv.layoutParams.width = width
                    iv.layoutParams.height = (width /it).toInt()
                }
                // Vector images are stretched with FIT_XY and skip the disk cache; the listener
                // gives them a software layer.
                if (SvgaLoader.isSvga(model.image) && iv != null) {
                    iv.scaleType = ImageView.ScaleType.FIT_XY
                    Glide.with(context)
                        .`as`(PictureDrawable::class.java)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(SvgSoftwareLayerSetter())
                        .load(model.image)
                        .into(iv)
                } else {
                    // Unlike updateFromPojo, this reads the corner settings from the panel, not
                    // the child, and these radii go only into the image request.
                    val corner = item.pojo.properties?.get("common_module_item_corner_radius")?.toIntOrNull()
                    val pixelRadius = corner?.let {
                        dp2px(it, context).toFloat()
                    } ?: 0f
                    // Comma-separated flags, "1" rounds the corner at that position
                    val rectSettings = item.pojo.properties?.get("common_module_item_radius_rect") ?: ""
                    // For example "1,0,0,1" gives [true, false, false, true], so top-left and
                    // bottom-left round; missing positions read as false through getOrNull.
                    val cornerSettings = rectSettings.split(",").map { it == "1" }.toMutableList()
                    if (corner != null) {
                        cornerSettings.clear()
                        cornerSettings.addAll(rectSettings.split(",").map { it == "1" })
                    }
                    val leftTopRadius = if (cornerSettings.getOrNull(0) == true) pixelRadius else 0f
                    val rightTopRadius = if (cornerSettings.getOrNull(1) == true) pixelRadius else 0f
                    val rightBottomRadius = if (cornerSettings.getOrNull(2) == true) pixelRadius else 0f
                    val leftBottomRadius = if (cornerSettings.getOrNull(3) == true) pixelRadius else 0f
                    val imageScalType = item.pojo.properties?.get("common_module_background_url_type")
                    // Each round flag is just "radius > 0", so with no corner property no corner
                    // rounds.
                    loadImage(
                        model.image, imageScalType, pixelRadius,
                        leftTopRadius > 0f, rightTopRadius > 0f,
                        rightBottomRadius > 0f, leftBottomRadius > 0f,
                        context, iv
                    )
                }

                // Any non-null text, including an empty one, is passed to calculateColor for the
                // page container.
                backgroundColor?.let {
                    clContainer.setBackgroundColor(it.calculateColor(0))
                }

                // Each page captures its own model, so a tap routes to that child's route.
                bannerView.setOnClickListener {
                    onItemClick(model, this, it)
                }

                bannerView
            }
        }

        private fun onItemClick(banner: ImageModuleSlideModeChildViewModel, holder: ViewHolder, view: View) {
            RouteProxy.navigate(banner.route, holder.context)
        }

        /**
         * Rebuilds banners, aspectRatio, zoomMode and backgroundColor from the pojo; these fields
         * are shared with buildItemViews.
         */
        private fun updateFromPojo(pojo: PanelPojo) {
            banners = pojo.children?.map {
                val imageLoop1 = it.imageLoop1 ?: 0
                val banner = ImageModuleSlideModeChildViewModel(it.image1 ?: "", it.route ?: "", imageLoop1)
                // Child-level corner settings, decoded the same way as for the panel, become the
                // radii that postCornerRadius later applies to each container.
                val corner = it.properties?.get("common_module_item_corner_radius")?.toIntOrNull()
                val pixelRadius = corner?.let {
                    dp2px(it, context).toFloat()
                } ?: 0f
                val rectSettings = it.properties?.get("common_module_item_radius_rect") ?: ""
                val cornerSettings = rectSettings.split(",").map { it == "1" }.toMutableList()
                if (corner != null) {
                    cornerSettings.clear()
                    cornerSettings.addAll(rectSettings.split(",").map { it == "1" })
                }
                val leftTopRadius = if (cornerSettings.getOrNull(0) == true) pixelRadius else 0f
                val rightTopRadius = if (cornerSettings.getOrNull(1) == true) pixelRadius else 0f
                val rightBottomRadius = if (cornerSettings.getOrNull(2) == true) pixelRadius else 0f
                val leftBottomRadius = if (cornerSettings.getOrNull(3) == true) pixelRadius else 0f
                ImageModuleSlideModeChildViewModel(
                    it.image1 ?: "", it.route ?: "", imageLoop1,
                    leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius
                )
            } ?: emptyList()

            val imageRatioWidth = pojo.properties?.get("image_module_ratio_width")?.toFloatOrNull()
            val imageRatioHeight = pojo.properties?.get("image_module_ratio_height")?.toFloatOrNull()
            // For example width 16 and height 9 give about 1.78; a height of "0" would give
            // Infinity.
            aspectRatio = if (imageRatioWidth != null && imageRatioHeight != null) {
                imageRatioWidth / imageRatioHeight
            } else null

            zoomMode = pojo.properties?.get("image_module_zoom_mode")

            // Only the first child's background colour is used for every page.
            backgroundColor = if (pojo.children.isNullOrEmpty()) "" else {
                if (pojo.children!!.size > 0) {
                    pojo.children?.firstOrNull()?.properties?.get("common_module_background_color")
                } else ""
            }
        }

        /**
         * updateFromPojo must run first because buildItemViews reads the fields it sets; the
         * background view is cleared before updating so a recycled holder keeps no earlier panel's
         * settings.
         */
        override fun bindView(item: ImageModuleSlideModeViewModel, payloads: MutableList<Any>) {
            updateFromPojo(item.pojo)

            bgConfigView.clearProperties()
            bgConfigView.updateProperties(item.pojo.properties)

            val corner = item.pojo.properties?.get("common_module_item_corner_radius")?.toIntOrNull()
            val pixelRadius = corner?.let {
                dp2px(it, context).toFloat()
            } ?: 0f
            val rectSettings = item.pojo.properties?.get("common_module_item_radius_rect") ?: ""
            val cornerSettings = rectSettings.split(",").map { it == "1" }.toMutableList()
            if (corner != null) {
                cornerSettings.clear()
                cornerSettings.addAll(rectSettings.split(",").map { it == "1" })
            }
            val leftTopRadius = if (cornerSettings.getOrNull(0) == true) pixelRadius else 0f
            val rightTopRadius = if (cornerSettings.getOrNull(1) == true) pixelRadius else 0f
            val rightBottomRadius = if (cornerSettings.getOrNull(2) == true) pixelRadius else 0f
            val leftBottomRadius = if (cornerSettings.getOrNull(3) == true) pixelRadius else 0f

            // The banner's own rounding uses the panel-level radii, in the order left-top,
            // right-top, left-bottom, right-bottom.
            banner.setRadius(leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius)

            val margins = bgConfigView.bgConfigMargins
            val paddings = bgConfigView.bgConfigPaddings

            // Per side: margin plus padding when both are configured, otherwise whichever exists
            val marginsPaddingSum = when {
                // This assumes paddings has at least as many entries as margins, since
                // paddings[index] is read for each margin.
                margins != null && paddings != null -> margins.mapIndexed { index, margin -> margin + paddings[index] }
                margins == null -> paddings
                else -> margins
            }
            // Entries are ordered top, start, bottom, end; for example margins [8,16,8,16] plus
            // paddings [0,4,0,4] give top 8, start 20, bottom 8, end 20.
            val marginTop = marginsPaddingSum?.getOrNull(0) ?: 0
            val marginStart = marginsPaddingSum?.getOrNull(1) ?: 0
            val marginBottom = marginsPaddingSum?.getOrNull(2) ?: 0
            val marginEnd = marginsPaddingSum?.getOrNull(3) ?: 0


            // Margins change only when a non-empty list exists; otherwise the layout params keep
            // whatever margins they already had.
            if (marginsPaddingSum?.isEmpty() == false) {
                (banner.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                    it.setMargins(marginStart, marginTop, marginEnd, marginBottom)
                }
            }

            // Horizontal margins shrink the usable width, for example 1080 - 20 - 20 = 1040.
            val displayWidth = DensityUtils.getDisplayWidth(context) - marginStart - marginEnd

            // Without a ratio, the sizes captured from the layout are restored, so a recycled
            // holder does not keep a previous panel's size.
            banner.layoutParams.let { lp ->
                lp.width = aspectRatio?.let { displayWidth } ?: layoutBannerWidth
                lp.height = aspectRatio?.let { (displayWidth / it).toInt() } ?: layoutBannerHeight
            }

            // Pages get the same width as the banner, so their images match its frame.
            buildItemViews(item,displayWidth).also {
                banner.setData(it)
            }
        }

        override fun unbindView(item: ImageModuleSlideModeViewModel) = Unit
    }
}
