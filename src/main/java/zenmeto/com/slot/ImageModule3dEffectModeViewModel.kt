/*
 * Shows a PanelPojo's children as a carousel of image pages in a BGABanner, with a scaling page
 * transform, as one FastAdapter list item. On bind, the ViewHolder first parses the pojo into
 * child models and module settings: ratio, zoom mode and background color. It then sizes the
 * banner from the configured margins and paddings, and builds one inflated page per child, loading
 * its image with Glide and queuing its corner radii. The parsed settings live in holder fields, so
 * loadPojo must run before the banner code reads them. Tapping a page navigates to that child's
 * route.
 */
package zenmeto.com.slot

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.opensource.svgaplayer.SVGAImageView
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.CornerTypeCalculator
import zenmeto.com.view.ScaleInTransformer
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader
import unnamed.dp2px

/**
 * Wraps a PanelPojo as an adapter item whose layout and type id come from the resources below.
 */
class ImageModule3dEffectModeViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, ImageModule3dEffectModeViewModel, ImageModule3dEffectModeViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "ImageModule3dEffectModeViewModel"
    }

    override fun getLayoutRes(): Int =
        R.layout.item_panel_image_module_3d_effect_mode

    override fun getType(): Int =
        R.id.fastadapter_panel_image_module_mode_3d_effect_id

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun transform() {

    }

    /**
     * Posting defers the radius call until after layout, because before the first layout pass the
     * container's width and height are still 0.
     */
    private fun queueCornerRadius(model: ImageModuleSlideModeChildViewModel, container: CornerViewGroup) {
        container.post {
            applyCornerRadius(container, model)
        }
    }

    /**
     * Passes the container's measured size together with the four per-corner radii that loadPojo
     * stored on the child model.
     */
    private fun applyCornerRadius(container: CornerViewGroup, banner: ImageModuleSlideModeChildViewModel) {
        container.setRadius(
            container.width.toFloat(),
            container.height.toFloat(),
            banner.leftRadius,
            banner.topRadius,
            banner.rightRadius,
            banner.bottomRadius
        )
    }

    /**
     * Keeps the last parsed module settings in fields, so every bind overwrites them before using
     * them.
     */
    inner class ViewHolder(val view: View): FastAdapter.ViewHolder<ImageModule3dEffectModeViewModel>(view) {
        /**
         * Width divided by height, or null when the pojo gives no complete ratio; null keeps the
         * banner at its layout size.
         */
        private var ratio : Float? = null
        /**
         * Raw zoom-mode string read in onResourceReady when each image arrives.
         */
        private var zoomMode : String? = null
        private var backgroundColor: String? = null
        private var childModels: List<ImageModuleSlideModeChildViewModel> = emptyList()
        private val context = view.context
        private val banner = view.findViewById<BGABanner>(R.id.vBanner)
        // The banner size the layout gives, restored for a module without a ratio.
        private val layoutBannerWidth = banner.layoutParams.width
        private val layoutBannerHeight = banner.layoutParams.height
        /**
         * pageMargin is the gap between ViewPager pages, and sideMargin is the ViewPager's left
         * and right inset inside the banner, both converted from dp.
         */
        private val pageMargin = 8f.dp2px(context)
        private val sideMargin = 15f.dp2px(context)
        private val bgConfigView : ChameleonCommonConfigBgView =
            view.findViewById(R.id.vCommonBg)



        /**
         * Order matters: loadPojo fills ratio, zoomMode and childModels, then the background view
         * is refreshed and supplies margins, and only then are the banner size and pages built.
         */
        override fun bindView(item: ImageModule3dEffectModeViewModel, payloads: List<Any>) {
            loadPojo(item.pojo)
            bgConfigView.clearProperties()
            bgConfigView.updateProperties(item.pojo.properties)

            // 合并背景配置的边距（margin）和内边距（padding）
            val margins = bgConfigView.bgConfigMargins
            val paddings = bgConfigView.bgConfigPaddings
            // Merged entry by entry, so margins [10, 20, 10, 20] and paddings [5, 0, 5, 0] give
            // [15, 20, 15, 20]; paddings must have at least as many entries as margins.
            val mergedMargins = if (margins != null && paddings != null) {
                // 两个列表都存在时，逐项相加合并
                margins.mapIndexed { index, value -> value + paddings[index] }
            } else {
                margins ?: paddings
            }

            // 提取上/左/下/右四个边距值，缺省为0
            val top = mergedMargins?.getOrNull(0) ?: 0
            val left = mergedMargins?.getOrNull(1) ?: 0
            val bottom = mergedMargins?.getOrNull(2) ?: 0
            val right = mergedMargins?.getOrNull(3) ?: 0


            // 仅当边距配置存在且非空时，才应用到Banner布局参数
            if (mergedMargins != null && mergedMargins.isNotEmpty()) {
                // Margins are applied only when the banner sits in a ConstraintLayout; otherwise
                // this step is skipped silently.
                val banLp = banner.layoutParams as? ConstraintLayout.LayoutParams
                banLp?.setMargins(
                    left,
                    top,
                    right,
                    bottom
                )
            }

            // 计算Banner最终宽度（屏幕宽度减去水平边距）
            val bannerWidth = DensityUtils.getDisplayWidth(context) - left - right

        // 应用到Banner的布局宽度
        if (ratio != null) {
            // ratio here is the one loadPojo just parsed for this item, not a value left from an
            // earlier bind.
            banner.layoutParams.width = bannerWidth
        // 根据宽高比计算高度并赋值
            banner.layoutParams.height = (bannerWidth / ratio!!).toInt()
        } else {
            // Because holders are reused, this resets a size set by a previous item that had a
            // ratio.
            banner.layoutParams.width = layoutBannerWidth
            banner.layoutParams.height = layoutBannerHeight
        }
            // bannerWidth is passed even without a ratio, but the pages only use it when ratio is
            // set.
            setupBanner(item, bannerWidth)
        }

        private fun setupBanner(model: ImageModule3dEffectModeViewModel, w: Int) {
            // 1. 填充数据
            banner.setData(buildItemViews(model, w))

            // 2. 关闭子 View 裁剪
            banner.clipChildren = false

            // 3. 配置 ViewPager 页间距和左右边距
            banner.viewPager.run {
                // The label is needed because inside run a bare pageMargin resolves to the
                // ViewPager's own property.
                pageMargin = this@ViewHolder.pageMargin
                updateLayoutParams<RelativeLayout.LayoutParams> {
                    rightMargin = sideMargin
                    leftMargin = sideMargin
                }
            }
            // 4. 设置缩放切换动画
            // 参数 true 表示反向绘制顺序
            banner.viewPager.setPageTransformer(true, ScaleInTransformer())
            // 5. 裁剪 Banner 圆角
            applyBannerCorners(model)
        }




        /**
         * Inflates a new page view for every child on each bind and returns them in childModels
         * order for banner.setData.
         */
        private fun buildItemViews(model: ImageModule3dEffectModeViewModel, width: Int): List<View> =
            childModels.map { childModel ->
                val defaultImage = R.drawable.ic_default_image
                val options = RequestOptions.placeholderOf(defaultImage).error(defaultImage)
                val itemView = View.inflate(context, R.layout.item_panel_image_module_3d_effect_mode_item, null)
                val imageView = itemView.findViewById<SVGAImageView>(R.id.ivImage)
                val clContainer = itemView.findViewById<CornerViewGroup>(R.id.clContainer)

                // The image load and the posted radius both run asynchronously after this page is
                // returned.
                loadItemImage(imageView, childModel, options)
                queueCornerRadius(childModel, clContainer)


                // 若有背景色，给子容器设置背景色
                backgroundColor?.let {
                    // A single color, taken from the first child, is applied to every page
                    // container.
                    clContainer.setBackgroundColor(it.calculateColor(0))
                }
                itemView.setOnClickListener {
                    onItemClick(childModel, this, it)
                }
                // With a ratio, the image height follows the width; for example, width 1020 and
                // ratio 1.5 give a height of 680.
                ratio?.let {
                    imageView.layoutParams.width = width
                    imageView.layoutParams.height = (width / it).toInt()
                }
                itemView
            }

        /**
         * Navigation uses the child's route string, which loadPojo sets to empty when the pojo has
         * none.
         */
        private fun onItemClick(banner: ImageModuleSlideModeChildViewModel, holder: ViewHolder, it: View) {
            RouteProxy.navigate(banner.route, holder.context)
        }



        override fun unbindView(item: ImageModule3dEffectModeViewModel) {
        }

        /**
         * 裁剪模块的圆角
         */
        private fun applyBannerCorners(model: ImageModule3dEffectModeViewModel) {
            // 默认半径
            var radius = 0f
            // 圆角角标
            var radiusRect: MutableList<Boolean> = mutableListOf()

            // 获取模块圆角
            model.pojo.properties?.get("common_module_item_corner_radius")?.toIntOrNull()?.let {
                radius = it.dp2px(context).toFloat()
                // 判断圆角 根据角标判断
                radiusRect.clear()
                radiusRect = model.pojo.properties?.get("common_module_item_radius_rect"
                )?.split(",")?.map { it=="1" }?.toMutableList() ?: mutableListOf()
            }

            // The banner is clipped only with a positive radius and a corner string that
            // CornerTypeCalculator accepts; otherwise it is clipped with 0, which also clears a
            // clip left by an earlier item.
            if (radius>0 && CornerTypeCalculator.calculateCornerType(model.pojo.properties?.get("common_module_item_radius_rect")?:"")!=null){
                ClipViewCornerUtil.clipViewCornerByDp(banner,radius.toInt())
            } else
                ClipViewCornerUtil.clipViewCornerByDp(banner,0)

        }


        /**
         * SVG sources load as PictureDrawable with no disk cache and a listener from
         * SvgSoftwareLayerSetter, always drawn FIT_XY. Other sources go through a custom target,
         * so the scale type is chosen only when the drawable arrives.
         */
        private fun loadItemImage(view: SVGAImageView, model: ImageModuleSlideModeChildViewModel, options: RequestOptions) {
            if (SvgaLoader.isSvga(model.image)) {
                view.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(context)
                        .`as`(PictureDrawable::class.java)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(SvgSoftwareLayerSetter())
                        .load(model.image)
                        .into(view)
            } else {
                Glide.with(context).run {
                    this.load(model.image)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(options)
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    // On failure the view is cleared, so a reused page does not
                                    // keep an older image.
                                    view.setImageDrawable(null)
                                }

                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    // Mode "1" gives CENTER_CROP, "2" gives FIT_CENTER and "3"
                                    // gives FIT_XY; any other value, or no mode at all, falls back
                                    // to CENTER_CROP.
                                    zoomMode?.let { mode ->
                                        view.scaleType = when (mode) {
                                            "1" -> ImageView.ScaleType.CENTER_CROP
                                            "2" -> ImageView.ScaleType.FIT_CENTER
                                            "3" -> ImageView.ScaleType.FIT_XY
                                            else -> ImageView.ScaleType.CENTER_CROP
                                        }
                                    } ?: let {
                                        view.scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                    view.setImageDrawable(resource)
                                }
                            })
                }
            }
        }

        /**
         * Converts each child into a model with per-corner radii and reads the module-wide ratio,
         * zoom mode and background color into the holder fields.
         */
        private fun loadPojo(pojo: PanelPojo) {
            childModels = pojo.children?.map { item ->
                val montage = item.imageLoop1 ?: 0
                // 默认半径
                var radius = 0f
                // 圆角角标
                var radiusRect: MutableList<Boolean> = mutableListOf()
                // 获取模块圆角
                item.properties?.get("common_module_item_corner_radius")?.toIntOrNull()?.let {
                    // The radius is given in dp and converted to pixels here, and the corner flags
                    // are parsed only when the radius is a valid integer.
                    radius = it.dp2px(context).toFloat()
                    // 判断圆角 根据角标判断
                    radiusRect.clear()
                    radiusRect = item.properties?.get("common_module_item_radius_rect"
                    )?.split(",")?.map { it=="1" }?.toMutableList() ?: mutableListOf()
                }

                // Each corner gets the radius only when its flag is "1". For example, radius 8
                // with flags "1,0,1,0" gives the first and third corners 8dp in pixels and the
                // others 0; missing flags mean 0.
                return@map ImageModuleSlideModeChildViewModel(
                    item.image1 ?: "",
                    item.route ?: "",
                    montage,
                    if (radiusRect.getOrNull(0)==true) radius else 0f,
                    if(radiusRect.getOrNull(1)==true) radius else 0f,
                    if(radiusRect.getOrNull(2)==true) radius else 0f,
                    if(radiusRect.getOrNull(3)==true) radius else 0f,
                    )
            } ?: emptyList()
            // For example, width 750 and height 375 give a ratio of 2.0, and a 1020px banner then
            // gets a height of 510px. If either value is missing or unparsable, ratio is
            // cleared.
            val ratioWidth = pojo.properties?.get("image_module_ratio_width")?.toFloatOrNull()
            val ratioHeight = pojo.properties?.get("image_module_ratio_height")?.toFloatOrNull()
            this.ratio = if (ratioWidth != null && ratioHeight != null) {
                ratioWidth / ratioHeight
            } else null

            this.zoomMode = pojo.properties?.get("image_module_zoom_mode")
            // The color comes only from the first child's properties; it is empty with no children
            // and null when that child has no color property.
            backgroundColor =   if(pojo.children?.isNotEmpty() == true) pojo.children!!.run { if (size>0 ) pojo.children?.first()?.properties?.get("common_module_background_color")  else ""}else ""
        }

    }

}
