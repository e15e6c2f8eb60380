/*
 * Builds an image grid module from a PanelPojo. Init reads the column count, padding, background
 * color, zoom mode and aspect ratio from the pojo's properties. It passes the same values to one
 * ImageModuleMode1ChildViewModel per child pojo. On bind, the holder fills the module's
 * RecyclerView with those children under a GridLayoutManager. That manager uses the same column
 * count the children divide the display width by, so each cell's width matches one grid span.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.com.pojo.PanelPojo

/**
 * 图片模块：模式1 -- 支持Grid展示
 * 设置项：
 *  每行图片列数
 *  边距：默认0。
 *  背景颜色
 *  缩放模式
 * 比例：默认1:1
 */
class ImageModuleMode1ViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, ImageModuleMode1ViewModel, ImageModuleMode1ViewModel.ViewHolder>(pojo) {

    private var numberOfColumns: Int = 4
    private var padding: Int? = null
    private var backgroundColor: String? = null
    private var zoomMode: String? = null
    private var ratio: Float? = null
    private var children: List<ImageModuleMode1ChildViewModel> = listOf()
    /**
     * This is replaced with a new FastAdapter on every bind of this item.
     */
    private var fastAdapter: FastAdapter<ImageModuleMode1ChildViewModel>? = null

    override fun getLayoutRes(): Int =
        R.layout.item_panel_image_module_mode1

    override fun getType(): Int =
        R.id.fastadapter_panel_image_module_mode_1_id

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {}

    init {
        // A missing or non-numeric column count falls back to 4. Padding stays null on blank or
        // non-numeric input, which leaves the children's padding untouched.
        numberOfColumns = pojo.properties?.get("image_module_column_number")?.toIntOrNull() ?: 4
        padding = (pojo.properties?.get("image_module_padding") ?: "").toIntOrNull()
        padding = (pojo.properties?.get("image_module_padding") ?: "").toIntOrNull()
        // Blank colors are skipped, so backgroundColor stays null and no background is applied by
        // either the module or its children.
        if ((pojo.properties?.get("common_module_background_color") ?: "").isNotBlank()) {
            backgroundColor = (pojo.properties?.get("common_module_background_color") ?: "").startWithPoundSign()
        }
        zoomMode = pojo.properties?.get("image_module_zoom_mode")

        val rw = (pojo.properties?.get("image_module_ratio_width"))?.toFloatOrNull()
        val rh = (pojo.properties?.get("image_module_ratio_height"))?.toFloatOrNull()
        // ratio is set only when both sides parse; for example, width 3 and height 2 give 1.5.
        // Otherwise the children fall back to square cells.
        rw?.let { rh?.let { ratio = rw.div(it) } }
        // Children are built once here, so every later bind reuses the same child models.
        children = pojo.children?.map {
           ImageModuleMode1ChildViewModel(
               it,
               padding,
               backgroundColor,
               zoomMode,
               ratio,
               numberOfColumns
           )
       } ?: emptyList()
    }


    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<ImageModuleMode1ViewModel>(view) {
        private val context: Context = itemView.context

        override fun bindView(item: ImageModuleMode1ViewModel, payloads: List<Any>) {
            val rvChildren = view.findViewById<RecyclerView>(R.id.rvList)

            // Each bind creates a fresh adapter that holds this item's children and attaches it to
            // the RecyclerView.
            val itemAdapter = ItemAdapter<ImageModuleMode1ChildViewModel>()
            item.fastAdapter = FastAdapter.with(itemAdapter)
            itemAdapter.add(item.children)
            rvChildren.layoutManager = GridLayoutManager(context, item.numberOfColumns)
            rvChildren.adapter = item.fastAdapter
            // Color.parseColor throws on a malformed string; the error is caught and logged, and
            // no background is set on the list.
            try {
                item.backgroundColor?.let { rvChildren.setBackgroundColor(Color.parseColor(it)) }
            } catch (ignored: Exception) {
                Log.i(TAG, "parse color error!")
            }
        }

        override fun unbindView(item: ImageModuleMode1ViewModel) {
        }
    }

    companion object {
        const val TAG = "ImageModuleMode1ViewModel"
    }
}
