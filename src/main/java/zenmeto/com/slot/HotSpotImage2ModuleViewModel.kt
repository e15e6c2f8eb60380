/*
 * Shows a panel item made of one image with tappable hot spot regions. The constructor reads the
 * image URL, aspect ratio and scale type from the panel's properties, once per item. On bind, the
 * ViewHolder sizes the image from the display width, loads it with Glide, and sets the drawable
 * only if the holder still shows that item. It then posts a pass that turns each child's
 * "hot_spot_spec" into a rectangle over the drawable. Tapping a rectangle navigates to that
 * child's route.
 */
package zenmeto.com.slot

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.widget.HotSpotImageView
import zenmeto.com.widget.HotSpotRect
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy

class HotSpotImage2ModuleViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, HotSpotImage2ModuleViewModel, HotSpotImage2ModuleViewModel.ViewHolder>(pojo)  {
    companion object {
        const val TAG = "HotSpotModuleViewModel"

        /**
         * Aspect ratio (width over height) used unless both ratio properties parse to non-zero
         * numbers.
         */
        private const val DEFAULT_RATIO = 1.7777778f

        fun transformPojoToVm(vm: HotSpotImage2ModuleViewModel) {
            // The URL is image1 when it is non-empty; otherwise it is the background URL property,
            // or "" when that property is missing.
            vm.pojo.run {

                // 图片url兼容适配
                vm.imageUrl = if (this.image1.isNullOrEmpty()) {
                    this.properties.getIgnoreKeyCase("common_module_background_url")
                } else {
                    this.image1
                } ?: ""

                // 宽高比
                val imageWidthRatio =
                    properties.getIgnoreKeyCase("image_module_ratio_width")?.toFloatOrNull() ?: 0f
                val imageHeightRatio =
                    properties.getIgnoreKeyCase("image_module_ratio_height")?.toFloatOrNull() ?: 0f

                // Both parts must be non-zero, so a missing or unparsable value falls back to the
                // default. For example, width 3 and height 2 give 1.5.
                vm.ratio = if (imageWidthRatio!=0f&&imageHeightRatio!=0f){
                    imageWidthRatio / imageHeightRatio
                }else{
                    DEFAULT_RATIO
                }

                // 填充方式                
                val scaleTypeStr =
                    properties.getIgnoreKeyCase("common_module_background_url_type") ?: ""
                // Unknown or missing codes fall through to FIT_XY, so the field's CENTER_CROP
                // initial value never survives construction.
                vm.scaleType = when(scaleTypeStr){
                    "1"->ImageView.ScaleType.CENTER_CROP
                    "2"->ImageView.ScaleType.FIT_CENTER
                    "3"->ImageView.ScaleType.FIT_XY
                    else-> ImageView.ScaleType.FIT_XY
                }

            }
        }
    }

    // url
    private lateinit var imageUrl: String

    // 宽高比
    private var ratio: Float = 1f

    // scaleType
    private var scaleType:ImageView.ScaleType =  ImageView.ScaleType.CENTER_CROP

    /**
     * This runs after the field initializers, so the values it sets replace their defaults.
     */
    init {
        transformPojoToVm(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_hot_spot_module
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_hot_spot_module_id
    }

    override fun transform() {
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HotSpotImage2ModuleViewModel>(view) {

        private val context = itemView.context

        // 背景图引用
        private val imageView: HotSpotImageView = itemView.findViewById(R.id.ivHotSpotImageView)

        private val backgroundView =
            view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)

        // The item this holder currently shows; image loads for any other item are ignored.
        private var boundItem: HotSpotImage2ModuleViewModel? = null

        /**
         * The layout is applied before the load starts, so the image view already has its final
         * size when the drawable arrives.
         */
        override fun bindView(item: HotSpotImage2ModuleViewModel, payloads: MutableList<Any>) {

            applyLayout(item)

            boundItem = item
            val glide = Glide.with(context)
            glide.load(item.imageUrl).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (boundItem !== item) return
                    imageView.scaleType = item.scaleType
                    imageView.setImageDrawable(resource)


                    // The hot spot pass is posted to the view's message queue so it runs after the
                    // current pass. The bound item is checked again because the holder may be
                    // rebound before the posted block runs.
                    imageView.post{
                        if (boundItem === item) bindHotSpots(item)
                    }
                }
            })
        }


        /**
         *   直接计算获取到的背景图的宽高和热区相对于图片的高度来计算位置
         */
        private fun bindHotSpots(item: HotSpotImage2ModuleViewModel){

            // Hot spot coordinates come from the drawable's bounds as set by the ImageView. Only
            // the right and bottom edges are used as scale factors.
            val bitmapLeft = imageView.drawable.bounds.left
            val bitmapTop = imageView.drawable.bounds.top
            val bitmapRight = imageView.drawable.bounds.right
            val bitmapBottom = imageView.drawable.bounds.bottom

            // Children are walked in reverse order, so the rectangle list runs opposite to the
            // child order. Children without a valid spec are dropped, so the list can be shorter
            // than the child list.
            val real = item.pojo.children?.reversed()?.map {
                val onclickId = it.route ?: ""
                val route = it.properties.getIgnoreKeyCase("hot_spot_spec") ?: ""
                val split = route.split(",")
                // A spec must be non-blank and split into exactly four comma-separated parts. A
                // part that doesn't parse as a number counts as 0.
                if (route.isNotBlank() && split.size == 4) {
                    // 按照图片大小的百份比来计算 [left,top,width,height]
                    val left = (split.getOrNull(0)?.toFloatOrNull() ?: 0f) * bitmapRight
                    val top = (split.getOrNull(1)?.toFloatOrNull() ?: 0f) * bitmapBottom
                    // The third and fourth HotSpotRect arguments are right and bottom edges, not a
                    // width and height. With spec "0.1,0.2,0.3,0.4", right 1000 and bottom 500,
                    // the rectangle is left 100, top 100, right 400, bottom 300.
                    val leftOffset = ((split.getOrNull(0)?.toFloatOrNull() ?: 0f) +
                            (split.getOrNull(2)?.toFloatOrNull() ?: 0f)) * bitmapRight
                    val topOffset = ((split.getOrNull(1)?.toFloatOrNull() ?: 0f) +
                            (split.getOrNull(3)?.toFloatOrNull() ?: 0f)) * bitmapBottom
                    HotSpotRect(
                        left,
                        top,
                        leftOffset,
                        topOffset,
                        null,
                        route = onclickId,
                        matrix = imageView.imageMatrix
                    )
                } else {
                    null
                }
            }?.filterNotNull() ?: emptyList()

            if (real.isNotEmpty()) {
                LogUtils.v(TAG, "hot spots : $real")
                // Old rectangles are cleared first so that spots from a previously bound item
                // don't build up on a recycled view.
                imageView.clearAllHotSpotRects()
                imageView.addHotSpotRects(real)
                imageView.postInvalidate()
                imageView.onHotSpotZoneListener = object : HotSpotImageView.OnHotSpotZoneListener {
                    override fun onHotSpotClicked(hotSpotRect: HotSpotRect, route: String) {
                        // Navigation uses the rectangle's own route, taken from the child's route.
                        // It does not use the route argument passed to the callback.
                        RouteProxy.navigate(hotSpotRect.route, context)
                    }
                }
            } else {
                LogUtils.v(TAG, "hot spot 为空: $real")
                imageView.clearAllHotSpotRects()
                imageView.postInvalidate()
            }
        }


        private fun applyLayout(item: HotSpotImage2ModuleViewModel) {
            backgroundView.clearProperties()
            backgroundView.updateProperties(item.pojo.properties)

            val bgConfigMargins = backgroundView.bgConfigMargins
            val bgConfigPaddings = backgroundView.bgConfigPaddings

            // When both lists exist, margins and paddings are added element by element. The result
            // is read in the order top, start, bottom, end.
            val margins = if (bgConfigMargins != null && bgConfigPaddings != null) {
                bgConfigMargins.mapIndexed { index, i -> i + bgConfigPaddings[index] }
            } else if (bgConfigMargins != null) {
                bgConfigMargins
            } else if (bgConfigPaddings != null) {
                bgConfigPaddings
            } else {
                null
            }
            val topMargin = margins?.getOrNull(0) ?: 0
            val startMargin = margins?.getOrNull(1) ?: 0
            val bottomMargin = margins?.getOrNull(2) ?: 0
            val endMargin = margins?.getOrNull(3) ?: 0

            if (!(margins.isNullOrEmpty())) {
                // setMargins takes left, top, right, bottom, so the start value becomes the left
                // margin.
                val layoutParams = (imageView.layoutParams as? ConstraintLayout.LayoutParams)
                layoutParams?.setMargins(startMargin, topMargin, endMargin, bottomMargin)
            }
            // 比例宽高获取
            val imageWidth = DensityUtils.getDisplayWidth(this@ViewHolder.context) - startMargin - endMargin
            // The height follows the width divided by the ratio, truncated. With a 1080 display
            // width, no margins and the default ratio, the height is 607.
            val imageHeight = (imageWidth / item.ratio).toInt()
            setViewSize(imageView, imageWidth, imageHeight)
        }

        /**
         * A null width or height leaves that dimension unchanged. The params are assigned back to
         * the view so the new size is applied.
         */
        private fun setViewSize(view: View, width: Int?, height: Int?) {
            val layoutParams = view.layoutParams
            width?.run {
                layoutParams.width = this
            }
            height?.run {
                layoutParams.height = this
            }
            view.layoutParams = layoutParams
        }

        override fun unbindView(item: HotSpotImage2ModuleViewModel) {
        }

    }
 }
