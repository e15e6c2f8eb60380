/*
 * Turns a panel's property map into a horizontally paged grid: the children are split into pages
 * of spanCount × numberOfRow, and each page is a grid in a BGABanner. Construction reads the
 * properties once and builds the groups. ViewHolder.bindView then sizes the banner and background,
 * loads the background, builds one RecyclerView per group and recolours the indicator dots. Each
 * step reads only the model's fields, so bindView can run again on a recycled holder.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import com.opensource.svgaplayer.SVGAImageView
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.DecorationGenerator
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class GridSlideByBlockViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, GridSlideByBlockViewModel, GridSlideByBlockViewModel.ViewHolder>(pojo){

    /**
     * The defaults are mutable and shared by every instance, and they are read during field
     * initialisation, so a change only affects models built afterwards.
     */
    companion object {
        const val TAG = "GridSlideByGroupViewModel"
        var DEFAULT_ITEM_COUNT_PER_ROW = 1
        var DEFAULT_ITEM_COUNT_PER_COLUMN = 4
        var DEFAULT_ITEM_HEIGHT = 85
        var DEFAULT_INDICATOR_HEIGHT = 5
    }

    /**
     * A missing or non-numeric value falls back to the default.
     */
    var spanCount = pojo.properties?.get("lane_module_visible_maximum")?.toIntOrNull() ?: DEFAULT_ITEM_COUNT_PER_COLUMN
    /**
     * Example: a visible maximum of 4 and a row number of 2 give itemCountOfGroup 8, so ten
     * children become pages of 8 and 2.
     */
    var numberOfRow = pojo.properties?.get("common_module_row_number")?.toIntOrNull() ?: DEFAULT_ITEM_COUNT_PER_ROW
    /**
     * This must be positive, because chunked in init rejects a size of zero or less.
     */
    var itemCountOfGroup = spanCount * numberOfRow

    override fun getLayoutRes(): Int = R.layout.item_panel_grid_slide

    override fun getType(): Int = R.id.fastadapter_panel_grid_slide_by_group_id

    override fun transform() {
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    // 默认高度为85dp
    var itemHeight = pojo.properties?.getIgnoreKeyCase("common_module_item_height")?.toIntOrNull() ?: DEFAULT_ITEM_HEIGHT

    // 背景图片缩放类型
    var backgroundScaleType : String? = null
    // 背景色
    var backgroundColor : String? = null
    // 背景图片Url
    var backgroundUrl : String? = null
    // 组item间距
    var rowSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_line_spacing")?.toIntOrNull() ?: 0
    // i横向间距
    var columnSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_column_spacing")?.toIntOrNull() ?: 0

    // item描述是否显示
    var showDescription = pojo.properties?.getIgnoreKeyCase("entryDescVisible")?.toIntOrNull() ?: 0

    /**
     * An absent key becomes an empty string before calculateColor, which receives the colour
     * resource as its fallback.
     */
    var indicatorSelectedColor = pojo.properties?.getIgnoreKeyCase("common_module_page_control_select_color")
            .orEmpty().calculateColor(Cxt.getColor(R.color.color_0859DB))
    var indicatorDefaultColor = pojo.properties?.getIgnoreKeyCase("common_module_page_control_default_color")
            .orEmpty().calculateColor(Cxt.getColor(R.color.color_999999))
    /**
     * This is assigned only in init, after every property field above has been read, so spanCount,
     * itemHeight and the spacings are already final for the children.
     */
    var groups: List<List<GridSlideChildViewModel>>

    init {
        // 高度不低于默认高度
        if (itemHeight < DEFAULT_ITEM_HEIGHT) {
            // Example: a configured height of 60 is raised to 85, while 120 is kept.
            itemHeight = DEFAULT_ITEM_HEIGHT
        }
        backgroundScaleType = pojo.properties?.get("common_module_background_url_type") ?: ""
        // A blank colour leaves backgroundColor null, so bindView clears the view's background
        // colour.
        if ((pojo.properties?.get("common_module_background_color") ?: "").isNotBlank()) {
            backgroundColor = pojo.properties?.get("common_module_background_color")?.startWithPoundSign() ?: ""
        }
        backgroundUrl = pojo.properties?.get("common_module_background_url")
        val showType = pojo.properties?.get("grid_module_show_type") ?: ""
        // The local name shadows the property, so the result is assigned explicitly to this.groups
        // below. No children gives an empty list and the banner gets no pages.
        var groups = pojo.children?.chunked(itemCountOfGroup)?.map {
            it.map {
                // This writes into each child's own property map, so every child sees the panel's
                // show type. A child whose properties are null is left without it.
                it.properties?.put("grid_module_show_type", showType)
                GridSlideChildViewModel(it, spanCount, itemHeight, columnSpacing, showDescription)
            }
        } ?: emptyList()
        this.groups = groups
    }

    /**
     * Holds the request state of the background image so that a later bind can cancel the load
     * from an earlier bind.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<GridSlideByBlockViewModel>(view) {
        private val context: Context = view.context
        private val banner: BGABanner = view.findViewById(R.id.vBanner)
        private val backgroundImage: SVGAImageView = view.findViewById(R.id.ivBgPicture)
        /**
         * This is non-null only while a non-SVGA URL is loading or loaded, so it can be cleared on
         * the next bind.
         */
        private var backgroundTarget: SimpleTarget<Drawable>? = null
        override fun bindView(item: GridSlideByBlockViewModel, payloads: MutableList<Any>) {
            // itemHeight * rowSpanCount + margin * （rowSpanCount - 1）+ indicatorHeight
            var height = (item.numberOfRow * item.itemHeight).dp2px(context) + DEFAULT_INDICATOR_HEIGHT.dp2px(context) + (item.rowSpacing * (item.numberOfRow - 1)).dp2px(context)
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
            banner.layoutParams = params
            // The banner and the background image share one params object, so the background
            // always covers exactly the grid area.
            backgroundImage.layoutParams = params
            item.backgroundColor?.let {
                val color = it.calculateColor()
                view.setBackgroundColor(color)
            } ?: view.setBackgroundColor(Color.TRANSPARENT)
            loadBackground(item)
            // One page view is created per group on every bind, and it replaces whatever pages the
            // banner held before.
            banner.setData(createGroupViews(item))
            // 圆点配置
            applyIndicatorColors(item, view)
        }


        /**
         * 创建分组视图
         */
        private fun createGroupViews(model: GridSlideByBlockViewModel): List<View> {
            return model.groups.map {
                // Each page gets its own adapter and layout manager, with spanCount columns, so
                // the pages do not share any item state.
                val view = View.inflate(context, R.layout.item_panel_grid_slide_child, null)
                val rvList = view.findViewById<RecyclerView>(R.id.rvList)
                val itemAdapter = ItemAdapter<GridSlideChildViewModel>()
                val fastAdapter: FastAdapter<GridSlideChildViewModel> = FastAdapter.with(itemAdapter)
                itemAdapter.add(it)
                rvList.layoutManager = GridLayoutManager(context, model.spanCount)
                rvList.adapter = fastAdapter
                val existItemDecoration = createItemDecoration(model)
                rvList.removeItemDecoration(existItemDecoration)
                rvList.addItemDecoration(existItemDecoration)
                view
            }
        }

        /**
         * 创建间距
         */
        private fun createItemDecoration(model: GridSlideByBlockViewModel): RecyclerView.ItemDecoration {
            val spanCount = model.spanCount
            val numberOfRow = model.numberOfRow
            // Spacings are stored in dp and converted here, because DecorationGenerator receives
            // pixel values.
            val rowSpacing = model.rowSpacing.dp2px(context)
            val columnSpacing = model.columnSpacing.dp2px(context)
            return DecorationGenerator.generateDecorationByProperties(rowSpacing, columnSpacing, numberOfRow, spanCount)
        }

        /**
         * 配置背景
         */
        private fun loadBackground(model: GridSlideByBlockViewModel) {
            // Clearing both the view and the custom target stops an earlier load on this recycled
            // holder from finishing later and showing the wrong image.
            Glide.with(context).clear(backgroundImage)
            backgroundTarget?.let { Glide.with(context).clear(it) }
            backgroundTarget = null
            backgroundImage.setImageDrawable(null)
            model.backgroundUrl?.apply {
                // This branch uses FIT_XY at once and skips both caches. backgroundScaleType is
                // not consulted here.
                if (SvgaLoader.isSvga(this)) {
                    backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
                    Glide.with(context)
                            .`as`(PictureDrawable::class.java)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(SvgSoftwareLayerSetter())
                            .load(this)
                            .into(backgroundImage)

                } else if (!this.isBlank()) {
                    // The scale type is chosen only when the image arrives. A null or blank URL
                    // leaves the image empty after the reset above.
                    backgroundTarget = Glide.with(context)
                            .load(this)
                            .into(object : SimpleTarget<Drawable>() {

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    backgroundImage.setImageDrawable(null)
                                }

                                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                    // "1", an empty value or any unknown value crops; "2" fits
                                    // centred; "3" stretches to fill.
                                    when(model.backgroundScaleType) {
                                        "1" -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                        "2" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_CENTER
                                        "3" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
                                        else -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                    backgroundImage.setImageDrawable(resource)
                                }
                            })
                }
            }
        }

        private fun applyIndicatorColors(model: GridSlideByBlockViewModel, view: View) {
            try {
                // 通过反射取出 BGABanner 的指示点容器
                val mPointRealContainerLlField = banner.javaClass.getDeclaredField("mPointRealContainerLl")
                val isAccessible = mPointRealContainerLlField.isAccessible
                mPointRealContainerLlField.isAccessible = true
                val parent: LinearLayout = mPointRealContainerLlField[banner] as LinearLayout
                applyPointColors(parent, model.indicatorSelectedColor, model.indicatorDefaultColor)
                mPointRealContainerLlField[banner] = parent
                // The field's earlier accessibility flag is put back after use.
                mPointRealContainerLlField.isAccessible = isAccessible
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Children that are not ImageView are skipped. Each dot gets its own StateListDrawable,
         * where the enabled state shows selectColor and every other state shows defaultColor.
         */
        private fun applyPointColors(parent: ViewGroup, selectColor: Int, defaultColor: Int) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is ImageView) {
                    val stateListDrawable = StateListDrawable()
                    // mutate gives each dot its own copy of the drawable, so setColor does not
                    // recolour other users of the same resource.
                    val enableDrawable = Cxt.getRes().getDrawable(R.drawable.shape_grid_slider_banner_point_enable, null).mutate() as GradientDrawable
                    val disableDrawable = Cxt.getRes().getDrawable(R.drawable.shape_grid_slider_banner_point_disable, null).mutate() as GradientDrawable
                    enableDrawable.setColor(selectColor)
                    disableDrawable.setColor(defaultColor)
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), enableDrawable)
                    stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disableDrawable)
                    child.setImageDrawable(stateListDrawable)
                }
            }
        }

        /**
         * Nothing is released here; the next bind's loadBackground clears the previous background
         * request instead.
         */
        override fun unbindView(item: GridSlideByBlockViewModel) {
        }
    }
}
