/*
 * Lays out a panel's children as a grid of image cells inside a nested RecyclerView. On each bind,
 * parseProperties reads the column count, ratio, zoom mode and spacing into holder fields and
 * rebuilds the child view models. bindView then turns the background config's margins plus
 * paddings into RecyclerView margins. Next, setupRecyclerView gives every child the remaining
 * width and installs a new adapter, grid layout and decoration. parseProperties must run first,
 * since the later steps read the fields it fills.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.DecorationGenerator
import zenmeto.com.xhbizlib.DensityUtils

class ImageModuleGridModeViewModel(pojo: PanelPojo
                                   ) : MultiAdapterModelWrapper<PanelPojo, ImageModuleGridModeViewModel, ImageModuleGridModeViewModel.ViewHolder>(pojo) {

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_image_module_grid_mode
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_image_module_grid_mode_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {

    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleGridModeViewModel>(view) {

        private var padding: Int? = 0
        private val context: Context = itemView.context

        /**
         * Holding the current decoration lets each bind remove it before adding another, so
         * decorations do not pile up on the reused RecyclerView.
         */
        private var itemDecoration: RecyclerView.ItemDecoration? = null //缓存针对屏幕尺寸设计的装饰器，在刷新屏幕宽度参数时清除掉重新生成
        private var items: List<ImageModuleGridModeChildViewModel> = emptyList()

        private var childAdapter:FastAdapter<ImageModuleGridModeChildViewModel>? = null

        // 属性
        private var columnNumber: Int = 0  //列数
        private var ratio: Float? = null  //单张图片比例
        private var zoomMode: String? = null
        /**
         * Both spacings are in dp and are converted to px in createItemDecoration.
         */
        var rowSpacing: Int = 0 //项目行间距

        var columnSpacing: Int = 0 //项目列间距

        private val bgConfigView: ChameleonCommonConfigBgView = itemView.findViewById(R.id.vCommonBg)
        private val recyclerView: RecyclerView = view.findViewById(R.id.rvList)


        override fun bindView(item: ImageModuleGridModeViewModel, payloads: MutableList<Any>) {
            parseProperties(item.pojo)

            bgConfigView.clearProperties()
            bgConfigView.updateProperties(item.pojo.properties)
            // Both lists are read as top, left, bottom, right. When both exist they are summed
            // element by element over margins' indices; otherwise whichever is non-null is used.
            // For example, margins [8,16,8,16] plus paddings [4,4,4,4] give [12,20,12,20].
            val margins = bgConfigView.bgConfigMargins
            val paddings = bgConfigView.bgConfigPaddings

            //控件需要扣除背景图的边距
            val marginsAndPaddings = paddings?.let { padding ->
                margins?.mapIndexed { index, margin ->
                    padding[index] + margin
                } ?: paddings
            } ?: margins

            val top = marginsAndPaddings?.getOrNull(0) ?: 0
            val left = marginsAndPaddings?.getOrNull(1) ?: 0
            val bottom = marginsAndPaddings?.getOrNull(2) ?: 0
            val right = marginsAndPaddings?.getOrNull(3) ?: 0

            // An absent or empty list leaves the RecyclerView's current margins unchanged; a
            // missing entry counts as 0.
            if(!marginsAndPaddings.isNullOrEmpty()) {
                val layoutParam = recyclerView.layoutParams as? ConstraintLayout.LayoutParams
                layoutParam?.setMargins(left, top, right, bottom)
            }

            setupRecyclerView(item,left,right)
        }

        private fun setupRecyclerView(item: ImageModuleGridModeViewModel,paddingLeft:Int,paddingRight:Int){
            // A new ItemAdapter and FastAdapter are built on every bind and attached at the end,
            // replacing the previous adapter.
            val itemAdapter = ItemAdapter<ImageModuleGridModeChildViewModel>()
            childAdapter = FastAdapter.with(itemAdapter)
            // For example, display width 1080 minus left 20 and right 20 gives 1040, which each
            // child divides by columnNumber. The width is set before the items are added, so the
            // children's bindView uses it.
            val containerWidth = DensityUtils.getDisplayWidth(context) - paddingLeft - paddingRight
            items.forEach {
                it.containerWidth = containerWidth
            }

            itemAdapter.add(items)

            itemDecoration?.let {
                recyclerView.removeItemDecoration(it)
            }
            itemDecoration = createItemDecoration(item)
            itemDecoration?.let {
                recyclerView.addItemDecoration(it)
            }

            // The span count is columnNumber, the same spanCount each child was built with, so one
            // cell's width fills one span.
            recyclerView.layoutManager = GridLayoutManager(context, columnNumber)

            itemDecoration?.let {
                recyclerView.removeItemDecoration(it)
            }

            itemDecoration = createItemDecoration(item)

            itemDecoration?.let {
                recyclerView.addItemDecoration(it)
            }

            recyclerView.adapter = childAdapter

        }

        private fun parseProperties(pojo: PanelPojo) {
            val properties = pojo.properties
            // A missing or non-integer value such as "4.0" falls back to DEFAULT_NUMBER.
            columnNumber = properties?.get("image_module_column_number")?.toIntOrNull() ?: DEFAULT_NUMBER
            // Null when absent; passed to each child as itemPadding.
            padding = properties?.get("image_module_padding").orEmpty().toIntOrNull()
            zoomMode = properties?.get("image_module_zoom_mode")

            val widthRatio = properties?.get("image_module_ratio_width")?.toFloatOrNull()
            val heightRatio = properties?.get("image_module_ratio_height")?.toFloatOrNull()
            // Kept only when both parts parse, e.g. 16 and 9 give 1.777…; otherwise null, and the
            // children stay square.
            if (widthRatio != null && heightRatio != null) {
                ratio = widthRatio / heightRatio
            } else
                ratio = null

            // These two keys are read with getIgnoreKeyCase, unlike the other properties.
            rowSpacing = properties?.getIgnoreKeyCase("grid_module_line_spacing")?.toIntOrNull() ?:0
            columnSpacing = properties?.getIgnoreKeyCase("grid_module_column_spacing")?.toIntOrNull() ?:0


            // A null children list gives no items.
            items = pojo.children?.map {
                ImageModuleGridModeChildViewModel(it, padding, zoomMode,ratio,columnNumber)
            } ?: emptyList()

        }

        override fun unbindView(item: ImageModuleGridModeViewModel) {
        }

        /**
         * 创建针对属性值的装饰器
         */
        private fun createItemDecoration(item: ImageModuleGridModeViewModel): RecyclerView.ItemDecoration {
            val rowNum = columnNumber
            // rowNum carries the column count and columnNum the number of rows. For example, 10
            // items in 4 columns give ceil(2.5) = 3. Both go to DecorationGenerator together with
            // the spacings in px.
            val columnNum = Math.ceil(items.size.toDouble() / rowNum).toInt()

            return DecorationGenerator.generateDecorationByProperties(
                    rowSpacing.dp2px(context), columnSpacing.dp2px(context),
                    columnNum, rowNum
            )
        }
    }


    companion object {
        const val TAG = "ImageModuleGridModeViewModel"
        const val DEFAULT_NUMBER = 4   // 默认列数

    }
}
