/*
 * Turns one panel's property map into a titled, two-column staggered grid of child items. The init
 * block reads spacing, title, subtitle, colour and size settings from string keys and wraps each
 * child panel in a HugeWaterFallChildViewModel. When bound, the ViewHolder picks one of two
 * layouts: with no children it shows only the title bar, and otherwise it hides the title bar and
 * shows the grid. Both layouts take their margins from a background config view. Each bind builds
 * a fresh adapter and stores it on the model, replacing the one from any earlier bind.
 */
package zenmeto.com.slot

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import kotlin.math.ceil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.DecorationGenerator
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.px2dpIn750pEnv

class HugeWaterFallViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, HugeWaterFallViewModel, HugeWaterFallViewModel.ViewHolder>(pojo) {
    companion object {
        const val TAG = "HugeWaterFallViewModel2"
        /**
         * Codes compared against the common_module_title_align property in bindTitle; any other
         * value falls back to left alignment.
         */
        const val ALIGN_LEFT = 1
        const val ALIGN_CENTER = 2
        const val ALIGN_RIGHT = 3
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_huge_water_fall_new
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_huge_water_fall_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {
    }

    /**
     * An inner class, so it can read the model's private fields such as items, title and
     * titleAlign; all views are looked up once, when the holder is built.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HugeWaterFallViewModel>(view) {
        private val context = itemView.context

        private val configBgView: ChameleonCommonConfigBgView = view.findViewById(R.id.vChameleonCommonConfigBgView)

        private val titleView: TextView = view.findViewById(R.id.tvTitle)

        private val contentLayout = view.findViewById<ConstraintLayout>(R.id.clContent)

        private val subTitleView = view.findViewById<TextView>(R.id.tvSubTitle)

        private val titleLayout = view.findViewById<ConstraintLayout>(R.id.clTitle)

        private val titleBgView = view.findViewById<ChameleonCommonTitleConfigBgView>(R.id.vTitleCommonBg)

        private val recyclerView: RecyclerView = view.findViewById(R.id.rvList)

        /**
         * Payloads are ignored, so every bind redoes the full setup, including visibility, which a
         * recycled holder may carry over from another item.
         */
        override fun bindView(item: HugeWaterFallViewModel, payloads: List<Any>) {
            // No children, for example a null pojo.children list, means a title-only row.
            if (item.items.isEmpty()) {
                bindTitle(item)

                //复用原背景样式
                val backgroundProperties = item.pojo.properties
                // Margins come from titleBgView and are applied to the title layout rather than
                // the content layout.
                applyBackgroundMargins(backgroundProperties, titleBgView, titleLayout)

                configBgView.visibility = View.GONE
                recyclerView.visibility = View.GONE
            } else {
                // The title bar is hidden whenever children exist, even if titleVisible is true.
                titleLayout.visibility = View.GONE
                configBgView.visibility = View.VISIBLE
                recyclerView.visibility = View.VISIBLE

                setupRecyclerView(item)

                val backgroundProperties = item.pojo.properties

                applyBackgroundMargins(backgroundProperties, configBgView, contentLayout)
            }

        }

        /**
         * Builds a new adapter on every bind and keeps it in the model's fastAdapter, so the model
         * always refers to the adapter currently attached to the list.
         */
        private fun setupRecyclerView(model: HugeWaterFallViewModel) {
            val itemAdapter = ItemAdapter<HugeWaterFallChildViewModel>()
            val adapter: FastAdapter<HugeWaterFallChildViewModel> = FastAdapter.with(itemAdapter)
            model.fastAdapter = adapter
            itemAdapter.add(model.items)
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.layoutManager = layoutManager
            // Rows for two columns, rounded up: 5 items give ceil(2.5) = 3 rows, and 0 items give
            // 0.
            val countOfRows = ceil(model.items.size / 2.0).toInt()

            // The model stores spacing in dp, and the decoration receives pixels.
            val rowSpacing = model.rowSpacing.dp2px(context)
            val columnSpacing = model.columnSpacing.dp2px(context)

            LogUtils.v(
                TAG,
                "dp2px: rowSpacing=$rowSpacing, columnSpacing=$columnSpacing, countOfRows=$countOfRows"
            )

            val decoration =
                DecorationGenerator.generateDecorationByProperties(
                    rowSpacing,
                    columnSpacing,
                    countOfRows,
                    2
                )
            // The holder is reused, so older decorations are removed first; otherwise each bind
            // would add another one and the spacing would build up.
            while (recyclerView.itemDecorationCount > 0) recyclerView.removeItemDecorationAt(0)
            recyclerView.addItemDecoration(decoration)
            recyclerView.adapter = model.fastAdapter
            // The list gets negative padding of half the column spacing on each side, for example
            // 20px spacing gives -10px on the left and on the right.
            val halfColumnSpacing = (-columnSpacing) / 2
            recyclerView.setPadding(halfColumnSpacing, 0, halfColumnSpacing, 0)
        }

        /**
         * Loads props into bgView, combines its configured margins and paddings, and applies the
         * result as margins on targetView's ConstraintLayout params.
         */
        private fun applyBackgroundMargins(
            props: Map<String, String>?,
            bgView: ChameleonCommonConfigBgView,
            targetView: ViewGroup
        ) {
            bgView.apply {
                // Cleared, then given this panel's properties; bgConfigMargins and
                // bgConfigPaddings are read only after this.
                clearProperties()
                updateProperties(props)
            }

            var rawMargins = bgView.bgConfigMargins
            val paddings = bgView.bgConfigPaddings

            // margins and paddings are summed index by index when both are configured
            rawMargins = when {
                rawMargins != null && paddings != null -> {
                    // Summed by position: margins [4,8,4,8] with paddings [2,2,2,2] give
                    // [6,10,6,10].
                    rawMargins.mapIndexed { index, margin ->
                        margin + paddings[index]
                    }
                }
                rawMargins == null -> paddings
                else -> rawMargins
            }

            // The order is top, start, bottom, end, and missing entries count as 0: [6,10] gives
            // top 6, start 10, bottom 0 and end 0.
            val top = rawMargins?.getOrNull(0) ?: 0
            val start = rawMargins?.getOrNull(1) ?: 0
            val bottom = rawMargins?.getOrNull(2) ?: 0
            val end = rawMargins?.getOrNull(3) ?: 0

            // If neither list is configured, or the list is empty, the target's current margins
            // stay as they are.
            if (rawMargins.isNullOrEmpty()) return

            val lp = targetView.layoutParams
            // setMargins takes left, top, right, bottom, so start and end go in as left and right.
            if (lp is ConstraintLayout.LayoutParams) {
                lp.setMargins(start, top, end, bottom)
            }

        }

        private fun bindTitle(item: HugeWaterFallViewModel) {
            titleView.text = item.title
            titleView.setTextColor(item.titleTextColor)
            titleView.textSize = item.titleTextSize
            subTitleView.text = item.subTitleText
            // The listener is set even when the subtitle is blank, and then it navigates with
            // whatever subTitleRoute holds.
            subTitleView.setOnClickListener { view ->
                RouteProxy.navigate(item.subTitleRoute, context)
            }
            subTitleView.setTextColor(item.subTitleTextColor)
            subTitleView.textSize = item.subTitleTextSize

            titleLayout.setBackgroundColor(item.titleBarBackgroundColor)
            // The bar is shown only when titleVisible is true and the title is neither empty nor
            // the "未分组" label.
            if (item.titleVisible) {
                if (!item.title.isNullOrEmpty() && !TextUtils.equals(item.title, "未分组")) {
                    titleLayout.visibility = View.VISIBLE
                } else {
                    titleLayout.visibility = View.GONE
                }
            } else {
                titleLayout.visibility = View.GONE
            }
            // For example, titleAlign 3 gives right alignment and 7 gives left.
            val gravity = when (item.titleAlign) {
                ALIGN_LEFT -> Gravity.LEFT
                ALIGN_CENTER -> Gravity.CENTER
                ALIGN_RIGHT -> Gravity.RIGHT
                else -> Gravity.LEFT
            }
            // the configured alignment only applies when there is no sub title
            titleView.gravity =
                if (item.subTitleText.isBlank()) gravity else Gravity.LEFT

            // A blank subtitle hides the subtitle view, and the title then takes the configured
            // alignment.
            if (item.subTitleText.isBlank()) {
                subTitleView.visibility = View.GONE
            } else {
                subTitleView.visibility = View.VISIBLE
            }
        }

        override fun unbindView(item: HugeWaterFallViewModel) {
        }

    }


    /**
     * Assigned in ViewHolder.setupRecyclerView and replaced on each bind.
     */
    private var fastAdapter: FastAdapter<HugeWaterFallChildViewModel>? = null
    /**
     * Filled once in init; an empty list sends bindView to the title-only branch.
     */
    private var items: List<HugeWaterFallChildViewModel> = emptyList()

    private var title: String = ""
    var subTitleText: String = ""
    var subTitleRoute: String = ""

    /**
     * These defaults are replaced in init, which reads each value from properties.
     */
    var titleTextColor: Int = R.color.color_999999
    var subTitleTextColor: Int = R.color.color_999999
    var titleTextSize: Float = 16f
    var subTitleTextSize: Float = 14f

    /**
     * Values in dp, converted to pixels in setupRecyclerView; a missing or non-integer property
     * leaves 0.
     */
    var rowSpacing: Int = 0
    var columnSpacing: Int = 0

    private var titleAlign: Int = ALIGN_LEFT

    var titleBarBackgroundColor: Int = R.color.transparent
    private var titleVisible = true
    var isDescriptionVisible = false
    var descriptionColorStr: String? = ""//#FF0000

    init {
        LogUtils.d("HugeWaterFallViewModel2","${pojo.properties}")
        val properties = pojo.properties
        // Visible only when the property is exactly "1"; a missing or null map leaves it false.
        isDescriptionVisible = "1" == properties?.get("grid_module_describe_display")
        descriptionColorStr = pojo.properties?.get("grid_module_describe_color")

        // If the property parses as an integer, the title is visible only for "1" ("0" or "2" hide
        // it); if it is missing or not numeric, such as "abc", the title stays visible.
        pojo.properties?.get("grid_module_item_group_title_display")?.toIntOrNull()?.let {
            titleVisible = "1" == (pojo.properties?.get("grid_module_item_group_title_display")?:"")
        } ?: kotlin.run { titleVisible = true }


        title = pojo.properties?.get("common_module_title") ?: ""

        pojo.properties?.get("common_module_title_align")
            ?.toIntOrNull()?.let { titleAlign = it }

        subTitleText = pojo.properties?.get("common_module_sub_title") ?: ""
        subTitleRoute = pojo.properties?.get("common_module_sub_title_route") ?: ""

        titleTextColor = (pojo.properties?.get("common_module_text_color") ?: "")
            .calculateColor(R.color.color_999999)
        subTitleTextColor =
            (pojo.properties?.get("common_module_sub_title_text_color") ?: "")
                .calculateColor(R.color.color_999999)

        // The parsed float goes through px2dpIn750pEnv; an absent or unparsable value gives 16,
        // and 14 for the subtitle below.
        titleTextSize = pojo.properties?.get("common_module_title_text_size")
            ?.toFloatOrNull()?.px2dpIn750pEnv() ?: 16f


        subTitleTextSize = pojo.properties?.get("common_module_sub_title_text_size")
            ?.toFloatOrNull()?.px2dpIn750pEnv() ?: 14f

        titleBarBackgroundColor =
            (pojo.properties?.get("common_module_background_color") ?: "")
                .calculateColor(R.color.transparent)

        // Only the spacing keys are looked up with getIgnoreKeyCase, so their letter case may
        // differ; every other key must match exactly.
        rowSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_line_spacing")?.toIntOrNull() ?: 0
        columnSpacing =
            pojo.properties?.getIgnoreKeyCase("grid_module_column_spacing")?.toIntOrNull() ?: 0

        LogUtils.v(TAG, "rs=$rowSpacing, cs=$columnSpacing")
        // Each child panel becomes a HugeWaterFallChildViewModel; null children give an empty
        // list.
        items = pojo.children?.map { HugeWaterFallChildViewModel(it) } ?: listOf()
    }

}
