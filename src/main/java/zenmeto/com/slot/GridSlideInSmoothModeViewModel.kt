/*
 * Turns a panel's property map and children into display settings, then draws all children as one
 * grid inside a horizontally scrolling row. The init block reads every setting once from the
 * panel's properties and checks whether the children overflow the visible cells. If they do, it
 * widens the grid so the row count stays fixed. On each bind the ViewHolder paints the background
 * color, loads an optional background image through Glide, and rebuilds a child RecyclerView that
 * holds every group. The only state the holder keeps between binds is the pending Glide target.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.DecorationGenerator
import kotlin.math.ceil

class GridSlideInSmoothModeViewModel(pojo: PanelPojo) :
        MultiAdapterModelWrapper<PanelPojo, GridSlideInSmoothModeViewModel, GridSlideInSmoothModeViewModel.ViewHolder>(pojo) {

    /**
     * One child view model per panel child, built at the end of init; all of them go into a single
     * grid.
     */
    var groups: List<GridSlideChildViewModel> = emptyList()
    /**
     * Column count of the child grid; it starts at spanCount and grows only when the children
     * overflow, and the item decoration also receives it.
     */
    var itemCountOfGroup: Int = DEFAULT_ITEM_COUNT_PER_COLUMN

    override fun getLayoutRes(): Int =
        R.layout.item_panel_grid_smooth_slide
    /**
     * Visible columns read from properties, default 4; each child model gets this value unchanged,
     * even when itemCountOfGroup grows.
     */
    var spanCount: Int = 0
    var numberOfRow: Int = 0
    var backgroundColor: String? = null
    var backgroundUrl: String? = null
    var backgroundScaleType: String? = null
    var rowSpacing: Int = 0
    var columnSpacing: Int = 0
    var itemHeight: Int = 0
    var showDescription: Int = 0
    /**
     * Set only in init, when the children exceed spanCount × numberOfRow; every child model
     * receives it.
     */
    var needSmooth = false

    override fun getType(): Int {
        // FastAdapter uses this id to tell this item's view type apart from the others.
        return R.id.fastadapter_panel_grid_slide_by_individual_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {

    }


    /**
     * Holds the views of one panel; backgroundTarget remembers the pending Glide load so the next
     * bind can cancel it.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<GridSlideInSmoothModeViewModel>(view) {
        private val context: Context = view.context
        val backgroundImage: ImageView = view.findViewById(R.id.ivBgPicture)
        private val scrollView: HorizontalScrollView = view.findViewById(R.id.vScrollView)
        private val container :LinearLayout = view.findViewById(R.id.llScrollViewContainer)
        private var backgroundTarget: SimpleTarget<Drawable>? = null

        private fun createItemDecoration(model: GridSlideInSmoothModeViewModel): RecyclerView.ItemDecoration {
            // Spacings are stored in dp and converted to pixels here; the decoration also gets the
            // row and column counts so it can place gaps across the grid.
            return DecorationGenerator.generateDecorationByProperties(model.rowSpacing.dp2px(context) , model.columnSpacing.dp2px(context),model.numberOfRow   , model.itemCountOfGroup)
        }

        private fun createChildView(model: GridSlideInSmoothModeViewModel) : View{
            // A new child view and adapter are created on every bind; bindView removes the
            // previous child first.
            val child = View.inflate(context, R.layout.item_panel_grid_slide_child,null)
            val rvChild :RecyclerView = child.findViewById(R.id.rvList)
            val adapter = ItemAdapter<GridSlideChildViewModel>()
            val fastAdapter: FastAdapter<GridSlideChildViewModel> = FastAdapter.with(adapter)
            adapter.add(model.groups)
            // The span is itemCountOfGroup, so with the default vertical orientation the children
            // fill rows of that width; for example, 10 children with span 5 give 2 rows.
            rvChild.layoutManager = GridLayoutManager(context , model.itemCountOfGroup)
            rvChild.adapter = fastAdapter
            val decoration = createItemDecoration(model)
            rvChild.removeItemDecoration(decoration)
            rvChild.addItemDecoration(decoration)
            // Turns off nested scrolling for the inner list, so it does not take part in a
            // parent's nested scrolling.
            rvChild.isNestedScrollingEnabled = false
            return child
        }

        private fun handleBackground(model: GridSlideInSmoothModeViewModel) {
            // Cancels a load started by an earlier bind, so a late result cannot land on this
            // recycled view while it shows another panel.
            backgroundTarget?.let { Glide.with(context).clear(it) }
            backgroundTarget = null
            backgroundImage.setImageDrawable(null)
            // True only for a non-null, non-blank URL; otherwise the image stays cleared.
            if (model.backgroundUrl?.isNullOrBlank() == false) {
                backgroundTarget = Glide.with(context).load(model.backgroundUrl)
                        .into(object : SimpleTarget<Drawable>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                super.onLoadFailed(errorDrawable)
                                // A failed load leaves the image empty instead of showing the
                                // error drawable.
                                backgroundImage.setImageDrawable(null)
                            }

                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                // "1" maps to center-crop, "2" to fit-center and "3" to fit-XY;
                                // any other value, including the "" that init stores when the
                                // property is absent, falls back to center-crop.
                                model.backgroundScaleType?.let { type ->
                                    when (type) {
                                        "1" -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                        "2" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_CENTER
                                        "3" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
                                        else -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                } ?: let {
                                    backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                                backgroundImage.setImageDrawable(resource)
                            }
                        })
            }
        }


        override fun unbindView(item: GridSlideInSmoothModeViewModel) {
        }

        override fun bindView(item: GridSlideInSmoothModeViewModel, payloads: MutableList<Any>) {
            // A null backgroundColor leaves the view transparent rather than keeping a color from
            // an earlier bind.
            item.backgroundColor?.let { view.setBackgroundColor(it.calculateColor()) }
                ?: view.setBackgroundColor(Color.TRANSPARENT)
            handleBackground(item)
            // Clearing first keeps exactly one child grid in the container across rebinds.
            container.removeAllViews()
            val child = createChildView(item)
            container.addView(child)
        }
    }


    companion object {
        const val TAG = "GridSlideByGroupViewModel"
        var DEFAULT_ITEM_COUNT_PER_ROW = 1
        var DEFAULT_ITEM_COUNT_PER_COLUMN = 4
        var ITEM_HEIGHT = 85f
        var INDICATOR_HEIGHT = 5
        var DEFAULT_ITEM_HEIGHT: Int = 85
    }

    init {
        // Item height is read with the key's case ignored; a missing or unparsable value uses 85,
        // and anything below 85 is raised to 85, so "60" becomes 85.
        itemHeight = pojo.properties?.getIgnoreKeyCase("common_module_item_height")?.toIntOrNull() ?: DEFAULT_ITEM_HEIGHT
        itemHeight =
                if (itemHeight < (DEFAULT_ITEM_HEIGHT)) DEFAULT_ITEM_HEIGHT else itemHeight

        spanCount = pojo.properties?.get("lane_module_visible_maximum")?.toIntOrNull() ?: DEFAULT_ITEM_COUNT_PER_COLUMN
        numberOfRow = pojo.properties?.get("common_module_row_number")?.toIntOrNull() ?: DEFAULT_ITEM_COUNT_PER_ROW

        itemCountOfGroup = spanCount

        // The number of children that fit without widening; for example, 4 columns × 2 rows = 8.
        val maxItem =itemCountOfGroup * numberOfRow

        pojo.children?.size?.let {count ->
            if (count > maxItem){
                needSmooth = true
                // Overflowing children widen the grid instead of adding rows: 10 children over 2
                // rows give ceil(10 / 2) = 5 columns, so the grid still has 2 rows.
                itemCountOfGroup = ceil(count.toDouble() / numberOfRow).toInt()
            }
        }

        backgroundScaleType = pojo.properties?.get("common_module_background_url_type") ?: ""

        // A missing or blank color becomes null, so bindView clears the view background color.
        backgroundColor = if ((pojo.properties?.get("common_module_background_color") ?: "").isBlank()) null
        else (pojo.properties?.get("common_module_background_color")?.startWithPoundSign())
                ?: ""

        backgroundUrl = pojo.properties?.get("common_module_background_url")
        // Spacings are in dp and fall back to 0 when missing or not an integer.
        rowSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_line_spacing")?.toIntOrNull() ?: 0
        columnSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_column_spacing")?.toIntOrNull() ?: 0
        showDescription = pojo.properties?.getIgnoreKeyCase("entryDescVisible")?.toIntOrNull() ?: 0
        // Each child model gets spanCount, not the widened itemCountOfGroup, together with the
        // item height, column spacing, description flag and needSmooth.
        groups = pojo.children?.map { GridSlideChildViewModel(it, spanCount, itemHeight, columnSpacing, showDescription,needSmooth) } ?: emptyList()
    }
}
