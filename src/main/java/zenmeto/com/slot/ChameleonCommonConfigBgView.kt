/*
 * Styles a card-like module container from a string-keyed configuration map, covering background
 * colour, corner radii, border line, outer margins, inner padding and a background picture. Each
 * constructor inflates a layout holding a rounded frame (flLayer) and two image views.
 * updateProperties reads the map and applies its parts in a fixed order. Values from the map are
 * parsed from strings, and dp values are converted to pixels before they reach flLayer. The stroke
 * step sets topHidden and reads isHeader, and applyStrokeStyle later uses both to inset the
 * background picture. Background pictures load through Glide, and the stretched mode waits for the
 * parent view's layout before loading.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.widget.rounded.RoundFrameLayout
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation
import unnamed.dp2px as dp2pxFloat

/**
 * 变色龙的背景套件,主要就是背景、分割线、边框、内外边距
 */
open class ChameleonCommonConfigBgView : FrameLayout {
    /**
     * Pixel values in the order they were parsed from common_module_outside. Set only when at
     * least four numbers parse, and clearProperties leaves it as it is.
     */
    var bgConfigMargins: List<Int>? = null
    /**
     * Pixel values parsed from common_module_padding. Stored whenever four numbers parse, even
     * when a background URL stops them from being applied to flLayer.
     */
    var bgConfigPaddings: List<Int>? = null
    // 这个View是否在页卡顶部
    var isHeader = false
    /**
     * Receives the colour, radii, stroke, margins and padding. Assigned in initViews, which every
     * constructor calls.
     */
    protected lateinit var flLayer: RoundFrameLayout
    protected lateinit var ivBgPicture: ImageView
    protected lateinit var ivBgPictureSmall: ImageView
    /**
     * Written only by applyStroke when the divider line is enabled. Otherwise it keeps its last
     * value, which applyStrokeStyle still reads, including through clearProperties.
     */
    private var topHidden = false

    companion object {
        const val TAG = "ChameleonCommonConfigBgView"
        /**
         * The minimum number of parsed integers needed before margins or padding are applied.
         * Entries after the fourth are ignored.
         */
        const val REQUIRED_VALUE_COUNT = 4

        /**
         * Gives ivBgPicture the parent's current width and height and loads at that size. It is
         * called from a post so that the parent has already been laid out and reports a non-zero
         * size.
         */
        private fun loadScaledPicture(
            view: ChameleonCommonConfigBgView,
            parentView: ViewGroup,
            url: String,
            scaleTypeTrans: ImageView.ScaleType,
        ) {
            val parentWidth = parentView.width
            val parentHeight = parentView.height
            // The params object is changed in place and not reassigned, so the override below
            // reads the parent's size from it.
            val layoutParams = view.ivBgPicture.layoutParams
            layoutParams.width = parentWidth
            layoutParams.height = parentHeight

            val requestBuilder: RequestBuilder<Drawable> = Glide.with(view.context)
                .load(url)
                .apply(
                    RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE) // 本地不缓存
                        .skipMemoryCache(false) // 允许内存缓存
                )

            val roundFrameOptions = requestBuilder.apply(
                RoundCornerOption(
                    0,
                    RoundedCornersTransformation.CornerType.ALL,
                    scaleTypeTrans
                )
            )
                .override(
                    view.ivBgPicture.layoutParams.width, view.ivBgPicture.layoutParams.height
                )
            LogUtils.i(TAG, "输出layout宽高:" + view.ivBgPicture.layoutParams.width + "---" + view.ivBgPicture.layoutParams.height + "---" + "result:" + roundFrameOptions)

            // The load goes into ivBgPicture, while ivBgPictureSmall stays hidden in this mode.
            requestBuilder.into(view.ivBgPicture)
        }
    }

    /**
     * Called from initViews during construction, so an override must not rely on subclass fields.
     * The layout it returns must contain flLayer, ivBgPicture and ivBgPictureSmall.
     */
    @LayoutRes
    protected open fun getLayoutResId(): Int = R.layout.item_panel_common_configuration_bg

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // Inflates the layout and attaches it as children of this view, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(getLayoutResId(), this)
        flLayer = findViewById(R.id.flLayer)
        ivBgPicture = findViewById(R.id.ivBgPicture)
        ivBgPictureSmall = findViewById(R.id.ivBgPictureSmall)
    }

    /**
     * 应用背景色
     */
    protected open fun applyBackgroundColor(commonAttrs: Map<String, String>?) {
        val backColorCode = commonAttrs?.get("common_module_background_color")

        // A missing or blank colour leaves the earlier colour in place, and only clearProperties
        // resets it to transparent.
        if (!backColorCode.isNullOrBlank()) {
            this.setupBackgroundColor(backColorCode.calculateColor())
        }
    }

    /**
     * 应用内部间距
     * common_module_padding
     * 上右下左
     */
    private fun applyPadding(commonAttrs: Map<String, String>?) {
        // A missing key becomes "", which splits into one empty entry that parses to nothing, so
        // no padding is applied.
        val paddingStr = commonAttrs?.get("common_module_padding") ?: ""
        // Entries that do not parse are dropped and later ones move up a slot. "8,x,12,16,20"
        // gives 8,12,16,20 dp, and " 4" with a leading space is dropped because toIntOrNull
        // rejects it.
        val paddings = paddingStr.split(",")
            .map { it.toIntOrNull()?.let { safeInt -> dp2px(safeInt, this.context) } }
            .filterNotNull()

        // With fewer than four valid numbers, flLayer padding and bgConfigPaddings both stay as
        // they were.
        if (paddings.size >= REQUIRED_VALUE_COUNT) {
            bgConfigPaddings = paddings
            val paddingTop = paddings[0]
            val paddingRight = paddings[1]
            val paddingBottom = paddings[2]
            val paddingLeft = paddings[3]

            // 如果显示背景图片，Padding直接不生效
            val needHideBg = ((commonAttrs?.get("common_module_background_url") ?: "")).isNotBlank()

            if (!needHideBg)
                // The second value goes on the left and the fourth on the right, as the modules
                // that read bgConfigPaddings place their content. "8,4,12,16" gives left 4dp, top
                // 8dp, right 16dp and bottom 12dp.
                applyLayerPadding(paddingRight, paddingTop, paddingLeft, paddingBottom)

        }
    }

    /**
     * 应用外部边距
     * 上右下左
     */
    protected fun applyMargins(commonAttrs: Map<String, String>?) {
        // Parsed like padding: numbers converted from dp, and unparsable entries dropped.
        val marginsStr = commonAttrs?.get("common_module_outside") ?: ""
        val margins = marginsStr.split(",")
            .map { it.toIntOrNull()?.let { safeInt -> dp2px(safeInt, this.context) } }
            .filterNotNull()

        // With fewer than four values, flLayer margins and bgConfigMargins are left unchanged.
        if (margins.size >= REQUIRED_VALUE_COUNT) {
            bgConfigMargins = margins
            val marginTop = margins[0]
            val marginRight = margins[1]
            val marginBottom = margins[2]
            val marginLeft = margins[3]

            // As with padding, the second value goes on the left and the fourth on the right.
            this.setFlLayerMargins(marginRight, marginTop, marginLeft, marginBottom)
        }
    }

    /**
     * 应用边框样式（包括实线/虚线）
     * @param commonAttrs 配置属性
     */
    protected fun applyStroke(commonAttrs: Map<String, String>?) {
        // Only the exact value "1" enables the border. With any other value, the stroke, its top
        // and bottom hiding and topHidden all stay as before.
        val dividerLine = commonAttrs?.get("common_module_item_line_display") ?: ""
        if (dividerLine == "1") {
            /**
             * 不需要最顶部的横线：
             *  勾选了common_module_title_display==1（代表有标题）或common_module_hide_hide_top_stroke==1时，隐藏顶部线条
             */
            val titleDisplay = commonAttrs?.get("common_module_title_display") ?: ""
            topHidden = "1" == titleDisplay || "1" == (commonAttrs?.get("common_module_hide_hide_top_stroke") ?: "")

            // A header hides its bottom line and always shows its top line. A non-header hides its
            // top line when topHidden is set, for example when the title is displayed.
            this.setIsHideBottomStock(isHeader)
            this.setIsHideTopStock(!isHeader && topHidden)
            val color = (commonAttrs?.get("common_module_item_line_color") ?: "").calculateColor(R.color.color_999999)
            // The width is in dp. A missing or non-numeric value gives 1 px.
            var strokeWidthInPx = commonAttrs?.get("common_module_item_line_width")?.toIntOrNull()?.let { dp2px(it, this.context) }
                ?: 1
            val dashType = commonAttrs?.get("common_module_item_line_type") ?: ""
            var isDash = false
            // Dash types "1" and "2" also replace strokeWidthInPx, so
            // common_module_item_line_width only takes effect for solid lines.
            var dashGap = dp2pxFloat(2f, context) // 空白默认2dp
            var dashSpace = dp2pxFloat(2f, context)
            when(dashType) {
                "1" -> {
                    isDash = true
                    dashGap = dp2pxFloat(2f, context) // 空白
                    dashSpace = dp2pxFloat(2f, context) // 实线
                    strokeWidthInPx = dp2pxFloat(1f, context)
                }
                "2" -> {
                    isDash = true
                    dashGap = dp2pxFloat(4f, context) // 空白
                    dashSpace = dp2pxFloat(3f, context) // 实线
                    strokeWidthInPx = dp2pxFloat(1.5f, context)
                }
                else -> {}
            }
            LogUtils.i(TAG, "title:" + commonAttrs?.get("common_module_title") + (
                    "---isDash:" + isDash + ",dashType:" + dashType + ",dashGap:" + dashGap + ",dashSpace:" + dashSpace + ",strokeWidthInPx:" + strokeWidthInPx))
            // The gap is passed as an Int and the dash length as a Float.
            this.applyStrokeStyle(isDash, strokeWidthInPx, color, dashGap, dashSpace.toFloat())
        }
    }

    /**
     * Draws a dashed or solid border on flLayer, then insets ivBgPicture by the stroke width so
     * the picture stays inside the border. The side whose line is hidden gets no inset. With a 3
     * px stroke, a header gets 3,3,3,0 and a topHidden module gets 3,0,3,3. The margins are
     * changed in place without reassigning the params.
     */
    protected open fun applyStrokeStyle(isDash: Boolean, strokeWidthInPx: Int, color: Int, dashGap: Int, dashSpace: Float) {
        if (isDash) {
            this.flLayer.setDashStrokeWithColor(strokeWidthInPx, color, dashGap, dashSpace)
        } else {
            this.flLayer.setStrokeWidthColor(strokeWidthInPx, color)
        }

        if (isHeader) {
            (this.ivBgPicture.layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx, strokeWidthInPx, strokeWidthInPx, 0)
        } else if (topHidden) {
            (this.ivBgPicture.layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx, 0, strokeWidthInPx, strokeWidthInPx)
        } else {
            (this.ivBgPicture.layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx, strokeWidthInPx, strokeWidthInPx, strokeWidthInPx)
        }
    }

    /**
     * 应用背景图片（包括缩放方式）
     * @param commonAttrs 配置属性
     * @param radius 圆角半径
     * @param radiusTopLeftBgDrawable 左上角圆角
     * @param radiusTopRightBgDrawable 右上角圆角
     * @param radiusBottomRightBgDrawable 右下角圆角
     * @param radiusBottomLeftBgDrawable 左下角圆角
     */
    protected open fun applyBackgroundImage(
        commonAttrs: Map<String, String>?,
        radius: Float,
        radiusTopLeftBgDrawable: Float,
        radiusTopRightBgDrawable: Float,
        radiusBottomRightBgDrawable: Float,
        radiusBottomLeftBgDrawable: Float
    ) {
        // A blank or missing URL clears and hides both image views.
        val backgroundUrl = commonAttrs?.get("common_module_background_url") ?: ""

        if (backgroundUrl.isBlank()) {
            /**
             * 不要背景图
             */
            this.hideBackgroundImages()
        } else {
            // May be null, which loadBackgroundImage treats as CENTER_CROP.
            val backgroundImageType = commonAttrs?.get("common_module_background_url_type")

            // Each corner flag is true only when that corner's radius is positive.
            this.loadBackgroundImage(
                backgroundUrl,
                backgroundImageType,
                radius = radius,
                radiusTopLeftBgDrawable > 0,
                radiusTopRightBgDrawable > 0,
                radiusBottomRightBgDrawable > 0,
                radiusBottomLeftBgDrawable > 0
            )
        }
    }

    protected open fun loadBackgroundImage(
        url: String,
        backgroundImageType: String?,
        radius: Float,
        topLeft: Boolean,
        topRight: Boolean,
        bottomRight: Boolean,
        bottomLeft: Boolean
    ) {
        /**
         * 1 填充（CENTER_CROP）
         * 2 原始（FIT_CENTER）
         * 3 拉伸（FIT_XY）
         */
        val scaleTypeTrans: ImageView.ScaleType = when (backgroundImageType) {
            "1" -> ImageView.ScaleType.CENTER_CROP
            "2" -> ImageView.ScaleType.FIT_CENTER
            "3" -> ImageView.ScaleType.FIT_XY
            else -> ImageView.ScaleType.CENTER_CROP
        }

        // Both views are hidden first, and each branch below makes exactly one of them visible.
        ivBgPicture.visibility = View.GONE
        ivBgPictureSmall.visibility = View.GONE

        // In FIT_CENTER mode the picture goes into ivBgPictureSmall with Glide's default options,
        // and ivBgPicture stays GONE.
        if (scaleTypeTrans == ImageView.ScaleType.FIT_CENTER) {
            ivBgPicture.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(context)
                .load(url)
                .into(ivBgPictureSmall)
            ivBgPictureSmall.visibility = View.VISIBLE
        } else {
            if (scaleTypeTrans == ImageView.ScaleType.FIT_XY) {
                // Needs a ViewGroup parent; the cast throws if the view is detached or has a
                // different parent type.
                val parentView = this.parent as ViewGroup
                parentView.post {
                    loadScaledPicture(this, parentView, url, scaleTypeTrans)
                }
            } else {
                val requestBuilder = Glide.with(context)
                    .load(url)
                    .apply(
                        RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE) // 本地不缓存
                            .skipMemoryCache(false) // 允许内存缓存
                    )

                var overrideWidth = ivBgPicture.layoutParams.width
                var overrideHeight = ivBgPicture.layoutParams.height
                // Layout widths below 1 cover 0, MATCH_PARENT (-1) and WRAP_CONTENT (-2). In each
                // of those cases the load is sized to 350x200 px instead of the layout's own
                // values.
                if (ivBgPicture.layoutParams.width < 1) {
                    overrideWidth = 350
                    overrideHeight = 200
                }
                val roundFrameOptions = requestBuilder.apply(
                    RoundCornerOption(
                        0,
                        RoundedCornersTransformation.CornerType.ALL,
                        scaleTypeTrans
                    )
                )
                    .override(
                        overrideWidth, overrideHeight
                    )
                LogUtils.i(TAG, "输出layout宽高:" + overrideWidth + "---" + overrideHeight + "---" + "result:" + roundFrameOptions)

                requestBuilder.into(ivBgPicture)
            }

            // Runs for both the FIT_XY and CENTER_CROP branches. In FIT_XY the view becomes
            // visible before the posted load has started.
            ivBgPicture.scaleType = scaleTypeTrans
            ivBgPicture.visibility = View.VISIBLE
        }
    }

    /**
     * 清除所有属性
     */
    fun clearProperties() {
        this.setupBackgroundColor(Color.TRANSPARENT)
        this.setLayerRadius(0f, 0f, 0f, 0f)
        // A zero-width stroke also sets the picture's inset margins to zero through
        // applyStrokeStyle.
        this.applyDefaultStroke(false, 0, Color.TRANSPARENT)
        this.setFlLayerMargins(0, 0, 0, 0)
        this.applyLayerPadding(0, 0, 0, 0)
        this.hideBackgroundImages()
    }

    /**
     * Clears only the radii and the border, leaving colour, margins, padding and images as they
     * are.
     */
    fun clearStroke() {
        this.setLayerRadius(0f, 0f, 0f, 0f)
        this.applyDefaultStroke(false, 0, Color.TRANSPARENT)
    }

    /**
     * Releases the drawables as well as hiding the views, so no earlier picture shows when they
     * are made visible again.
     */
    protected open fun hideBackgroundImages() {
        ivBgPicture.setImageDrawable(null)
        ivBgPictureSmall.setImageDrawable(null)
        ivBgPicture.visibility = View.GONE
        ivBgPictureSmall.visibility = View.GONE
    }

    /**
     * 更新所有属性
     */
    fun updateProperties(commonAttrs: Map<String, String>?) {
        this.applyBackgroundColor(commonAttrs)
        var corner = commonAttrs?.get("common_module_item_corner_radius")?.toIntOrNull()?.let {
            dp2px(it, this.context).toFloat()
        } ?: 0f
        // Each position is "1" to round that corner, in the order top-left, top-right,
        // bottom-right, bottom-left. With radius "8" and "1,0,1", top-left and bottom-right get 8
        // dp, and the missing fourth entry gives 0.
        val radiusRect = (commonAttrs?.get("common_module_item_radius_rect") ?: "").split(",")
        val radiusArray = radiusRect.map { it == "1" }
        val radiusTopLeftBgDrawable = if (radiusArray.getOrNull(0) == true) corner else 0f
        val radiusTopRightBgDrawable = if (radiusArray.getOrNull(1) == true) corner else 0f
        val radiusBottomRightBgDrawable = if (radiusArray.getOrNull(2) == true) corner else 0f
        val radiusBottomLeftBgDrawable = if (radiusArray.getOrNull(3) == true) corner else 0f
        LogUtils.i(TAG, "title-" + commonAttrs?.get("common_module_title") + "--left:" + radiusTopLeftBgDrawable + ",top:" + radiusTopRightBgDrawable + ",right:" + radiusBottomRightBgDrawable + ",bottom:" + radiusBottomLeftBgDrawable)
        this.setLayerRadius(radiusTopLeftBgDrawable, radiusTopRightBgDrawable, radiusBottomRightBgDrawable, radiusBottomLeftBgDrawable)
        this.applyStroke(commonAttrs)
        this.applyMargins(commonAttrs)
        this.applyPadding(commonAttrs)
        // The full corner value is passed even when every per-corner radius is 0.
        this.applyBackgroundImage(commonAttrs, corner, radiusTopLeftBgDrawable, radiusTopRightBgDrawable, radiusBottomRightBgDrawable, radiusBottomLeftBgDrawable)
    }

    fun updatedHeight(height: Int) {
        // The height is in pixels. Reassigning the params makes flLayer pick up the new height.
        val lp = flLayer.layoutParams as FrameLayout.LayoutParams
        lp.height = height
        flLayer.layoutParams = lp
    }

    /**
     * The arguments are pixel margins in left, top, right, bottom order.
     */
    protected open fun setFlLayerMargins(marginsLeft: Int, marginsTop: Int, marginsRight: Int, marginsBottom: Int) {
        val params = flLayer.layoutParams as? FrameLayout.LayoutParams
        params?.setMargins(marginsLeft, marginsTop, marginsRight, marginsBottom)
        flLayer.layoutParams = params
    }

    protected open fun setLayerRadius(topLeft: Float, topRight: Float, BottomRight: Float, BottomLeft: Float) {
        flLayer.setRadius(topLeft, topRight, BottomRight, BottomLeft)
    }

    protected open fun applyDefaultStroke(isDash: Boolean, strokeWidthInPx: Int, color: Int) {
        // Gives the dash gap and dash length the same 2 dp default. They only matter when isDash
        // is true.
        val defaultDash = dp2pxFloat(2f, context)
        this.applyStrokeStyle(isDash, strokeWidthInPx, color, defaultDash, defaultDash.toFloat())
    }

    fun setIsHideBottomStock(isHideBottomStock: Boolean) {
        flLayer.setIsHideBottomStock(isHideBottomStock)
    }

    fun setIsHideTopStock(isHideTopStock: Boolean) {
        flLayer.setIsHideTopStock(isHideTopStock)
    }

    /**
     * Has an effect only when flLayer's background is a GradientDrawable. Any other background is
     * left as it is, and exceptions are only logged.
     */
    protected open fun setupBackgroundColor(backgroundColor: Int) {
        try {
            val backgroundDrawable = (this.flLayer.background as? GradientDrawable)
            backgroundDrawable?.setColor(backgroundColor)
        } catch (e: Exception) {
            LogUtils.v(TAG, "解析背景颜色setColor error")
        }
    }

    /**
     * The arguments are pixel padding in left, top, right, bottom order.
     */
    protected open fun applyLayerPadding(left: Int, top: Int, right: Int, bottom: Int) {
        this.flLayer.setPadding(left, top, right, bottom)
    }
}
