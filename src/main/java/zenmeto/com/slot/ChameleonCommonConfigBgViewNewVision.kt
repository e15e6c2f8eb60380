/*
 * Turns a flat map of string properties into the look of a configurable background card: its
 * colour, per-side corner radii, solid or dashed border, outer margins, inner padding and an
 * optional background picture. Every constructor inflates a layout into this FrameLayout, and all
 * styling then targets child views found by id. The RoundFrameLayout flLayer carries the colour,
 * corners, border, margins and padding, while two ImageViews show the picture. updateProperties
 * runs the update steps in a fixed order, and clearProperties resets the same attributes so a
 * reused view starts blank.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.widget.rounded.RoundFrameLayout
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation
import unnamed.dp2px

/**
 * 通用model配置背景
 */
open class ChameleonCommonConfigBgViewNewVision:FrameLayout {

    //region 成员变量
    var bgConfigMargins: List<Int>? = null
    /**
     * Both lists hold pixel values in the order they appear in the source string. They are set
     * only when at least MIN_ITEM_COUNT numbers parse, and clearProperties does not reset them.
     */
    var bgConfigPaddings: List<Int>? = null
    //endregion

    //region 构造函数
    constructor(context: Context) : super(context) {
        // Each constructor inflates at once, so the child views exist before any setter below
        // calls findViewById.
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs:
        AttributeSet
    ) : super(context, attrs) {
        inflateLayout()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }
    //endregion

    //region 界面渲染
    private fun inflateLayout() {
        // Passing this as the root attaches the inflated views directly as children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(getLayoutResId(), this)
    }

    @LayoutRes
    protected open fun getLayoutResId(): Int{
        // An override may return another layout, but that layout must still contain flLayer,
        // ivBgPicture and ivBgPictureSmall, because every method looks them up by these ids.
        return R.layout.item_panel_common_configuration_bg
    }
    //endregion

    protected open fun setupBackgroundColor(colorInt:Int){
        try {
            // Only a GradientDrawable background takes a colour here; any other background makes
            // the cast null, and the call is skipped.
            val layerDrawable = findViewById<RoundFrameLayout>(R.id.flLayer).background as? GradientDrawable
            layerDrawable?.setColor(colorInt)
        }catch (e:Exception){
            // A failure is only logged, and the previous colour stays.
            LogUtils.v(TAG_LOG, "解析背景颜色setColor error")
        }
    }

    protected open fun clearBgPictures(){
        // Clearing the drawable as well as hiding the view stops a reused view from showing a
        // stale image.
        findViewById<ImageView>(R.id.ivBgPicture).setImageDrawable(null)
        findViewById<ImageView>(R.id.ivBgPictureSmall).setImageDrawable(null)
        findViewById<ImageView>(R.id.ivBgPicture).visibility = View.GONE
        findViewById<ImageView>(R.id.ivBgPictureSmall).visibility = View.GONE
    }

    protected open fun setBackgroundPicture(
        url: String,
        scaleTypeValue: String?,
        radius: Float,
        hasLeft: Boolean,
        hasTop: Boolean,
        hasRight: Boolean,
        hasBottom: Boolean
    ) {

        // Any missing or unknown value falls back to CENTER_CROP. For example, "3" gives FIT_XY,
        // while null or "5" gives CENTER_CROP.
        val scaleType = when(scaleTypeValue){
            "1"->ImageView.ScaleType.CENTER_CROP //铺满，无拉伸
            "2"->ImageView.ScaleType.FIT_CENTER //适配，减少拉伸
            "3"->ImageView.ScaleType.FIT_XY //拉伸原图铺满
            else -> {
                //默认按铺满展示
                ImageView.ScaleType.CENTER_CROP
            }
        }
        // Both views are hidden first, so only the one chosen below becomes visible.
        findViewById<ImageView>(R.id.ivBgPicture).visibility = View.GONE
        findViewById<ImageView>(R.id.ivBgPictureSmall).visibility = View.GONE
        // FIT_CENTER shows the picture in the separate small view with a plain Glide load, without
        // the cache or size options used by the other branches.
        if(scaleType == ImageView.ScaleType.FIT_CENTER){
            findViewById<ImageView>(R.id.ivBgPicture).scaleType = ImageView.ScaleType.FIT_CENTER
            val result = Glide.with(context)
                .load(url)
                .into(findViewById<ImageView>(R.id.ivBgPictureSmall))
            findViewById<ImageView>(R.id.ivBgPictureSmall).visibility = View.VISIBLE
        }else{
            if(scaleType == ImageView.ScaleType.FIT_XY){
                // The view must already sit in a ViewGroup parent, because the cast needs one.
                val currentView = parent as ViewGroup
                // Posting defers the work until after the parent has been laid out, so its width
                // and height are measured values rather than zero.
                currentView.post {
                    findViewById<ImageView>(R.id.ivBgPicture).layoutParams.apply {
                        width = currentView.width
                        height = currentView.height
                    }
                    // Glide loads at exactly the parent's size, copied into the layout params just
                    // above, so FIT_XY stretches the image over the whole area.
                    val result = Glide.with(context)
                        .load(url)
                        .apply(
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(false)
                        )
                        .apply(
                            RoundCornerOption(
                                0, RoundedCornersTransformation.CornerType.ALL,
                                scaleType
                            )
                        )
                        .override(
                            findViewById<ImageView>(R.id.ivBgPicture).layoutParams.width,
                            findViewById<ImageView>(R.id.ivBgPicture).layoutParams.height
                        )
                    LogUtils.i(
                        TAG_LOG,
                        "输出layout宽高:${findViewById<ImageView>(R.id.ivBgPicture).layoutParams.width}---${findViewById<ImageView>(R.id.ivBgPicture).layoutParams.height}---result:${result}"
                    )
                    // The load starts only when the posted block runs, while the scale type and
                    // visibility set below apply at once.
                    result.into(findViewById<ImageView>(R.id.ivBgPicture))
                }
            }else{
                // For CENTER_CROP, the target size comes from the picture view's current layout
                // params rather than from a measured size.
                val result = Glide.with(context)
                    .load(url)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(false)
                    )
                    .apply(RoundCornerOption(0, RoundedCornersTransformation.CornerType.ALL, scaleType))
                    .override(
                        findViewById<ImageView>(R.id.ivBgPicture).layoutParams.width,
                        findViewById<ImageView>(R.id.ivBgPicture).layoutParams.height
                    )
                LogUtils.i(
                    TAG_LOG,
                    "输出layout宽高:${findViewById<ImageView>(R.id.ivBgPicture).layoutParams.width}---${findViewById<ImageView>(R.id.ivBgPicture).layoutParams.height}---result:${result}"
                )
                result.into(findViewById<ImageView>(R.id.ivBgPicture))
            }
            findViewById<ImageView>(R.id.ivBgPicture).scaleType = scaleType
            findViewById<ImageView>(R.id.ivBgPicture).visibility = View.VISIBLE
        }
    }

    protected open fun setCornerRadii(left:Float,top:Float,right:Float,bottom:Float){
        // The arguments are radii in pixels, and a side given 0 stays square.
        findViewById<RoundFrameLayout>(R.id.flLayer).setRadius(left, top, right, bottom)
    }

    //region Desc：清空载体所有属性
    fun clearProperties(){
        setupBackgroundColor(0)
        setCornerRadii(0f,0f,0f,0f)
        // A zero-width solid border, which goes through setStroke and setStrokeStyle like any
        // other border.
        setStroke(false,0,0)
        //边界
        setLayerMargins(0,0,0,0)
        //内边距
        setLayerPadding(0,0,0,0)
        // Margins and padding are reset on the views, but bgConfigMargins and bgConfigPaddings
        // keep their last values.
        clearBgPictures()
    }
    //endregion

    //region Desc： 清空边框样式
    fun clearStroke(){
        // Only the corners and border are reset; the colour, margins, padding and picture stay.
        setCornerRadii(0f,0f,0f,0f)
        setStroke(false,0,0)
    }
    //endregion

    //region Desc：update属性
    fun updateProperties(properties: Map<String, String>?) {

        // The colour is applied only when there is no picture URL. With a URL, the previous colour
        // is left untouched.
        var bgUrl = properties?.get("common_module_background_url")
        if (bgUrl.isNullOrBlank()) {
            // 背景颜色
            updateBackgroundColor(properties)
        }
        // 角度设置
        val radius:Float
        //以下四个变量代表：是否是需要圆角的边
        var leftCorner= false
        var topCorner= false
        var rightCorner= false
        var bottomCorner= false
        // The radius is a whole number of dp. A missing or non-integer value such as "4.5" leaves
        // every side square.
        val cornerStrValue = properties?.get("common_module_item_corner_radius")
        val cornerIntValue = cornerStrValue?.toIntOrNull()
        if ( properties != null && cornerIntValue != null ) {

            radius = dp2px(cornerIntValue, context).toFloat()
            val cornerRectSelect = properties["common_module_item_radius_rect"] ?: ""
            // Each comma-separated flag is true only when it is exactly "1", read in the order
            // left, top, right, bottom; missing positions count as false. For example, radius "8"
            // with "1,1,0,0" gives dp2px(8) to left and top and 0 to right and bottom.
            val rectArray = cornerRectSelect.split(",").map { it == "1" }
            //left top right bottom
            leftCorner = rectArray.getOrNull(0) == true
            topCorner = rectArray.getOrNull(1) == true
            rightCorner = rectArray.getOrNull(2) == true
            bottomCorner = rectArray.getOrNull(3) == true
        }else{
            //圆角设置异常，默认不设置
            radius = 0f
        }

        // radius is 0 when parsing failed, so each side is then 0 whatever its flag.
        val leftCornerRadius = if (leftCorner) radius else 0f
        val topCornerRadius = if (topCorner) radius else 0f
        val rightCornerRadius = if (rightCorner) radius else 0f
        val bottomCornerRadius = if (bottomCorner) radius else 0f
        LogUtils.i(TAG_LOG,"title-${properties?.get("common_module_title")}--left:$leftCornerRadius,top:$topCornerRadius,right:$rightCornerRadius,bottom:$bottomCornerRadius")
        setCornerRadii(leftCornerRadius,topCornerRadius,rightCornerRadius,bottomCornerRadius)
        // 边框样式
        updateLineStyle(properties)

        // 边距
        updateOutside(properties)

        // 内边距
        updatePadding(properties)

        // 背景图
        updateBackground(properties,radius,leftCornerRadius,topCornerRadius,rightCornerRadius,bottomCornerRadius)

    }
    //endregion

    protected fun updateLineStyle(map: Map<String, String>?){
        // 边框样式
        if (map?.get("common_module_item_line_display") =="1") {
            // The border is applied only when the display flag is "1". Otherwise this method
            // changes nothing, and any earlier border remains. A missing colour string is passed
            // to calculateColor as empty, along with R.color.color_999999.
            var colorInt = (map?.get("common_module_item_line_color") ?: "").calculateColor(R.color.color_999999)
            val strokeWidth = map?.get("common_module_item_line_width")?.toIntOrNull()
            // The width is given in dp and converted. A missing or non-integer width gives 1 px,
            // not 1 dp.
            var strokeWidthInPx = if(strokeWidth != null) dp2px(strokeWidth,context) else 1
            val dashType = map?.get("common_module_item_line_type") ?: ""

            var isDash = false
            // These defaults are replaced for types "1" and "2", and a solid border ignores them.
            var dashGap = dp2px(2f, context)
            var lineLength = dp2px(2f, context)

            // 处理虚线类型
            when (dashType) {
                "1" -> {
                    lineLength = dp2px(2f, context) // 细密虚线线长
                    dashGap = dp2px(2f, context) // 细密虚线间隔
                    isDash = true
                }
                "2" -> {
                    // Type "2" draws longer 5 dp dashes with 3 dp gaps, against 2 dp on 2 dp for
                    // type "1". Any other value draws a solid line.
                    lineLength = dp2px(5f, context) // 稀疏虚线线长
                    dashGap = dp2px(3f, context) // 稀疏虚线间隔
                    isDash = true
                }
                else -> {
                    isDash = false
                }
            }
            var log = "title:${map?.get("common_module_title")}---isDash:$isDash,dashType:$dashType,dashGap:$dashGap,lineLength:$lineLength,strokeWidthInPx:$strokeWidthInPx"
            LogUtils.i(TAG_LOG,log)
            // 设置边框
            setStrokeStyle(isDash,strokeWidthInPx,colorInt,dashGap,lineLength.toFloat())
        }
    }

    //region Desc：设置边框
    protected open fun setStroke(isDash:Boolean,strokeWidthInPx:Int,colorInt:Int){
        // The same 2 dp value serves as both gap and dash length. clearProperties and clearStroke
        // reach this method with a width of 0.
        val gap = dp2px(2f, context)
        setStrokeStyle(isDash,strokeWidthInPx,colorInt,gap,gap.toFloat())
    }
    //endregion

    //region Desc：设置边框
    protected open fun setStrokeStyle(isDash:Boolean,strokeWidthInPx:Int,colorInt:Int,dashGap: Int,lineLength:Float){
        // In both branches, the picture view is inset by the stroke width on every side, so the
        // image sits inside the border instead of covering it.
        if (isDash) {
            val fl = findViewById<RoundFrameLayout>(R.id.flLayer)
            fl.setDashStrokeWithColor(strokeWidthInPx,colorInt,dashGap,lineLength)
            (findViewById<ImageView>(R.id.ivBgPicture).layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx,strokeWidthInPx,strokeWidthInPx,strokeWidthInPx)
        } else {
            findViewById<RoundFrameLayout>(R.id.flLayer).setStrokeWidthColor(strokeWidthInPx,colorInt)
            (findViewById<ImageView>(R.id.ivBgPicture).layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx,strokeWidthInPx,strokeWidthInPx,strokeWidthInPx)
        }
    }
    //endregion

    //region Desc：设置边框
    protected open fun setStrokeDrawable(isDash:Boolean,strokeWidthInPx:Int,colorInt:Int,dashWidth: Int,dashGap: Int){
        if (isDash) {
            // This writes the stroke straight onto the GradientDrawable background instead of
            // going through RoundFrameLayout. A background of any other type is skipped silently.
            val drawableBg = findViewById<RoundFrameLayout>(R.id.flLayer).background as? GradientDrawable
            drawableBg?.setStroke(strokeWidthInPx, colorInt, dashWidth.toFloat(), dashGap.toFloat())
            (findViewById<ImageView>(R.id.ivBgPicture).layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx,strokeWidthInPx,strokeWidthInPx,strokeWidthInPx)
        } else {
            val drawableBg = findViewById<RoundFrameLayout>(R.id.flLayer).background as? GradientDrawable
            drawableBg?.setStroke(strokeWidthInPx, colorInt)
            (findViewById<ImageView>(R.id.ivBgPicture).layoutParams as? FrameLayout.LayoutParams)?.setMargins(strokeWidthInPx,strokeWidthInPx,strokeWidthInPx,strokeWidthInPx)
        }
    }
    //endregion

    protected fun updateOutside(map: Map<String, String>?){

        // 边距
        val outsideValue = map?.get("common_module_outside") ?: ""
        // Entries are dp integers converted to px. Unparseable entries are dropped rather than
        // zeroed, so later values move forward: "4,x,8,8,8" yields four values, with 8 in the
        // second position.
        val outsideArr = outsideValue.split(",").map {
            it.toIntOrNull()?.run { dp2px(this,context) }
        }.filterNotNull()

        // With fewer than four parsed numbers, the margins and bgConfigMargins stay unchanged.
        // Extra numbers are kept in bgConfigMargins but not used for layout.
        if (outsideArr.size >= MIN_ITEM_COUNT) {
            // 第一个元素即 bgConfigMargins 数组的第一个元素
            bgConfigMargins = outsideArr
            // Positions in the string are read as top, left, right, bottom. For example, "8,4,4,0"
            // gives top 8 dp, left 4 dp, right 4 dp and bottom 0 dp.
            val topValue = outsideArr[0]
            val leftValue = outsideArr[1]
            val rightValue = outsideArr[2]
            val bottomValue = outsideArr[3]
            setLayerMargins(leftValue,topValue,bottomValue,rightValue)
        }
    }

    //region  Desc：设置外边距
    protected open fun setLayerMargins(leftValue:Int,topValue:Int,bottomValue:Int,rightValue:Int){
        (findViewById<RoundFrameLayout>(R.id.flLayer).layoutParams as? FrameLayout.LayoutParams)?.setMargins(
            leftValue,
            topValue,
            bottomValue,
            rightValue
        )
        // Assigning the same params object back makes the view request a new layout, which is what
        // applies the changed margins.
        findViewById<RoundFrameLayout>(R.id.flLayer).layoutParams = (findViewById<RoundFrameLayout>(R.id.flLayer).layoutParams as? FrameLayout.LayoutParams)
    }

    private fun updatePadding(map: Map<String, String>?) {
        // 内边距
        val paddingValue = map?.get("common_module_padding") ?: ""
        // Parsed the same way as the margins: dp integers become px, unparseable entries are
        // dropped, and positions are top, left, right, bottom.
        val paddingArr = paddingValue.split(",").map {
            it.toIntOrNull()?.run { dp2px(this,context) }
        }.filterNotNull()

        if (paddingArr.size >= MIN_ITEM_COUNT) {
            // 第一个元素即 bgConfigPaddings 数组的第一个元素
            bgConfigPaddings = paddingArr
            val topValue = paddingArr[0]
            val leftValue = paddingArr[1]
            val rightValue = paddingArr[2]
            val bottomValue = paddingArr[3]

            val bgUrl = map?.get("common_module_background_url")

            // Padding is applied only when there is no background picture. With a URL, the earlier
            // padding on flLayer stays as it was.
            if (bgUrl.isNullOrBlank()) {
                setLayerPadding(leftValue,topValue,bottomValue,rightValue)
            }
        }
    }
    //endregion

    protected open fun updateBackground(map: Map<String, String>?,radius:Float,leftCornerRadius:Float,topCornerRadius:Float,rightCornerRadius:Float,bottomCornerRadius:Float){

        // A missing key is treated like a blank URL and clears both picture views.
        val bgUrl = map?.get("common_module_background_url") ?: ""
        if(bgUrl.isBlank()){
            // 清空背景图
            clearBgPictures()
        }else{
            val scaleType = map?.get("common_module_background_url_type")
            // A side counts as rounded when its computed radius is above zero.
            setBackgroundPicture(bgUrl,scaleType,radius,leftCornerRadius>0,topCornerRadius>0,rightCornerRadius>0,bottomCornerRadius>0)
        }
    }
    //endregion

    //region  Desc：设置内边距
    protected open fun setLayerPadding(leftValue:Int,topValue:Int,bottomValue:Int,rightValue:Int){
        // The padding goes on flLayer itself, so it insets flLayer's children rather than this
        // outer view.
        findViewById<RoundFrameLayout>(R.id.flLayer).setPadding(leftValue, topValue, bottomValue, rightValue)
    }
    //endregion

    protected open fun updateBackgroundColor(map: Map<String, String>?){
        // A missing colour key returns early and keeps the current colour.
        val bgColorValue = map?.get("common_module_background_color") ?: return
        // 背景颜色
        setupBackgroundColor(bgColorValue.calculateColor())
    }

    companion object{
        const val TAG_LOG = "ChameleonCommonConfigBgView"
        /**
         * The number of sides that a margin or padding string must supply.
         */
        const val MIN_ITEM_COUNT = 4
    }
}
