/*
 * Renders a horizontally scrolling grid panel whose children are groups, with an optional
 * background color and background image. The constructor reads every display setting once from the
 * panel's properties, applying defaults and a minimum item height. ViewHolder.bindView then reads
 * those fields. It sizes the list and background image from the row count and item height, applies
 * the color, starts the Glide image load, and sets up a horizontal staggered grid with spacing and
 * an adapter over the child groups. The holder keeps the current Glide target across binds so that
 * a later bind without an image can cancel it.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.widget.scrollrecyclerview.ScrollRecyclerView
import zenmeto.com.widget.scrollrecyclerview.SpaceItemDecoration

/**
 * 横向平滑滚动的网格模块，子级为各个分组，支持背景颜色和背景图片
 */
class GridSlideInSmoothModeViewModelNew(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, GridSlideInSmoothModeViewModelNew, GridSlideInSmoothModeViewModelNew.ViewHolder>(pojo) {
    companion object {
        const val TAG = "GridSlideByGroupViewModel"
        var DEFAULT_ITEM_COUNT_PER_ROW = 1
        var DEFAULT_ITEM_COUNT_PER_COLUMN = 4
        var ITEM_HEIGHT = 85F
        /**
         * Measured in dp and used in bindView as the gap added between rows when computing the
         * panel height.
         */
        var INDICATOR_HEIGHT = 5
        var DEFAULT_ITEM_HEIGHT = 85
    }

    var itemCountOfGroup: Int
    var itemHeight: Int
    var spanCount: Int
    var numberOfRow: Int
    var backgroundScaleType: String?
    var backgroundColor: String? = null
    var backgroundUrl: String? = null
    var displayMode: Int
    var rowSpacing: Int
    var columnSpacing: Int
    var showDescription: Int

    var groups: List<PanelPojo>

    init {
        val properties = pojo.properties
        // The key is matched ignoring case, and a missing or non-numeric value gives 85. The check
        // below then raises smaller values, so "60" becomes 85 while "120" stays 120.
        itemHeight = properties?.getIgnoreKeyCase("common_module_item_height")?.toIntOrNull() ?: DEFAULT_ITEM_HEIGHT
        if (itemHeight < DEFAULT_ITEM_HEIGHT) {
            itemHeight = DEFAULT_ITEM_HEIGHT
        }
        // A missing or non-numeric value falls back to the default.
        spanCount = properties?.get("lane_module_visible_maximum")?.toIntOrNull() ?: DEFAULT_ITEM_COUNT_PER_COLUMN
        numberOfRow = properties?.get("common_module_row_number")?.toIntOrNull() ?: DEFAULT_ITEM_COUNT_PER_ROW
        // With the defaults this is 4 × 1 = 4.
        itemCountOfGroup = spanCount * numberOfRow
        // A missing value becomes "", which the scale-type switch in handleBackground treats as
        // center crop.
        backgroundScaleType=properties?.get("common_module_background_url_type")?:""
        val backgroundColorStr = properties?.get("common_module_background_color")
        // A blank color leaves backgroundColor null, so bindView then clears the background color.
        if (backgroundColorStr.isNullOrBlank().not()) {
            // The value is read again here, so it is stored only after passing the blank check
            // above.
            backgroundColor = properties?.get("common_module_background_color")?.startWithPoundSign()?:""
        }
        backgroundUrl=properties?.get("common_module_background_url")
        displayMode = properties?.get("grid_module_show_type")?.toIntOrNull() ?: 0
        rowSpacing = properties?.getIgnoreKeyCase("grid_module_line_spacing")?.toIntOrNull() ?: 0
        columnSpacing = properties?.getIgnoreKeyCase("grid_module_column_spacing")?.toIntOrNull() ?: 0
        showDescription = properties?.getIgnoreKeyCase("entryDescVisible")?.toIntOrNull() ?: 0
        // Throws if the panel has no children list, so every instance is built from a panel with
        // children.
        groups = pojo.children!!
    }

    override fun getType(): Int =
        pojo.pid.toInt()
    /**
     * Resource id for the layout which holds your View implementation
     *
     * @return the layout resource id
     */
    override fun getLayoutRes(): Int =
        R.layout.item_panel_grid_smooth_slide_new

    override fun transform() = Unit

    override fun getViewHolder(v: View) = ViewHolder(v)

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<GridSlideInSmoothModeViewModelNew>(view) {
        private val context: Context = view.context
        internal val backgroundImage: ImageView = view.findViewById(R.id.ivBgPicture)
        private val scrollRecyclerView: ScrollRecyclerView = view.findViewById(R.id.mScrollRecyclerView)
        // Holds the in-flight or finished background load, so a later bind with no URL can clear
        // it from Glide.
        private var backgroundTarget: SimpleTarget<Drawable>? = null

        private fun handleBackground(item: GridSlideInSmoothModeViewModelNew) {
            val backgroundPictureUrl = item.backgroundUrl
            // Clearing the old target and the drawable stops a recycled holder from showing an
            // image from its previous item.
            if (backgroundPictureUrl.isNullOrBlank()) {
                backgroundTarget?.let { Glide.with(context).clear(it) }
                backgroundTarget = null
                backgroundImage.setImageDrawable(null)
                return
            }
            backgroundTarget = Glide.with(context).load(backgroundPictureUrl).into(object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    backgroundImage.setImageDrawable(null)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The scale type is applied only once the image arrives: "1" and any unknown
                    // value give center crop, "2" gives fit center, and "3" gives fit XY.
                    when (item.backgroundScaleType) {
                        "1" -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        "2" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_CENTER
                        "3" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
                        else -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    backgroundImage.setImageDrawable(resource)
                }
            })
        }

        override fun bindView(item: GridSlideInSmoothModeViewModelNew, payloads: MutableList<Any>) {
            //设置backgroundImage和RecyclerView的宽高
            val gapCount = item.numberOfRow - 1
            // There is one gap between each pair of rows. For example, 3 rows give 2 gaps of 5 dp.
            // Zero rows would give -1, which is clamped to 0.
            val rowSpacing = (if (gapCount < 0) 0 else gapCount) * INDICATOR_HEIGHT.dp2px(context)
            // For example, 3 rows of 85 dp give 255 dp in pixels, plus the 10 dp of gaps, so both
            // views get about 265 dp of height.
            val height = (item.numberOfRow * item.itemHeight).dp2px(context) + rowSpacing
            scrollRecyclerView.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, height)
            backgroundImage.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, height)

            //背景颜色
            item.backgroundColor?.run(String::calculateColor)?.let(view::setBackgroundColor)
                ?: view.setBackgroundColor(Color.TRANSPARENT)
            handleBackground(item)

            //初始化 RecyclerView
            scrollRecyclerView.itemAnimator = DefaultItemAnimator()
            // The row count becomes the span count of the horizontal grid. The value is clamped to
            // at least 1 because the properties may give 0 or a negative number.
            val layoutManager = StaggeredGridLayoutManager(item.numberOfRow.coerceAtLeast(1), RecyclerView.HORIZONTAL)
            scrollRecyclerView.layoutManager = layoutManager
            //设置间距
            val columnSpacingPx = item.columnSpacing.dp2px(context)
            val rowSpacingPx = item.rowSpacing.dp2px(context)
            // The dp spacings from the properties are converted to pixels before being passed to
            // the decoration.
            val itemDecoration = SpaceItemDecoration(columnSpacingPx, rowSpacingPx)
            if (scrollRecyclerView.itemDecorationCount > 0) {
                for (index in 0 until scrollRecyclerView.itemDecorationCount) {
                    scrollRecyclerView.removeItemDecorationAt(index)
                }
            }
            scrollRecyclerView.addItemDecoration(itemDecoration)

            //设置数据
            val adapter = GridSlideSmoothAdapter(context, item.groups, item)
            scrollRecyclerView.adapter = adapter
        }

        override fun unbindView(item: GridSlideInSmoothModeViewModelNew) {
        }
    }
}
