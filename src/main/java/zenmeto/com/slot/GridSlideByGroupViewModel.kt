/*
 * Turns one panel into a swipeable banner whose pages each show a fixed-size slice of the panel's
 * children in a grid. Construction splits pojo.children into groups of itemCountOfGroup, wraps
 * each child as a GridSlideChildViewModel, and stores the optional background colour after passing
 * it through startWithPoundSign. On bind, the ViewHolder inflates one page per group, each with
 * its own RecyclerView and FastAdapter. It tints each page when the colour parses and hands the
 * pages to the BGABanner.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.bgabanner.BGABanner
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.com.const_.PanelConst
import zenmeto.com.pojo.PanelPojo

class GridSlideByGroupViewModel(
    pojo: PanelPojo
) : MultiAdapterModelWrapper<PanelPojo, GridSlideByGroupViewModel, GridSlideByGroupViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "GridSlideByGroupViewModel"
        /**
         * This is a mutable companion value, so changing it affects only models created
         * afterwards, not groups already built.
         */
        var DEFAULT_ITEM_COUNT_OF_GROUP = 4//默认每组数目
    }

    var itemCountOfGroup = run{//实际每组数目
        // The value must be a positive integer string. Non-numeric text falls back to the default,
        // and chunked() rejects zero or a negative number. A missing key gives 4.
        pojo.properties?.get(PanelConst.LANE_MODULE_VISIBLE_MAXIMUM)?.toIntOrNull()?: DEFAULT_ITEM_COUNT_OF_GROUP
    }
    /**
     * Stays null when the panel has no usable colour, which makes bindView skip tinting.
     */
    var backgroundColor : String? = null

    init {
        // The key is read twice: once to test for blank, then again to pass the value through
        // startWithPoundSign.
        if(!(pojo.properties?.get(PanelConst.COMMON_MODULE_BACKGROUND_COLOR) ?: "").isBlank()){
            backgroundColor = run { pojo.properties?.get(PanelConst.COMMON_MODULE_BACKGROUND_COLOR) ?: "" }.startWithPoundSign()
        }
    }

    /**
     * Left empty because all data is prepared during construction.
     */
    override fun transform() {}

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun getType(): Int = R.id.fastadapter_panel_grid_slide_by_group_id

    override fun getLayoutRes(): Int = R.layout.item_panel_grid_slide

    /**
     * Property initialisers run in declaration order, so itemCountOfGroup is already set here. For
     * example, 10 children with a size of 4 give groups of 4, 4 and 2. Null children give an empty
     * list, and the banner then receives no pages.
     */
    var groups = pojo.children?.chunked(itemCountOfGroup)?.map { it.map { GridSlideChildViewModel(it) } } ?: listOf()

    inner class ViewHolder(view: View) : FastAdapter.ViewHolder<GridSlideByGroupViewModel>(view) {
        val context: Context = view.context
        val view = view
        private val banner: BGABanner = view.findViewById(R.id.vBanner)
        // Each bind rebuilds every page and adapter from scratch, because nothing is cached
        // between binds.
        override fun bindView(item: GridSlideByGroupViewModel, payloads: List<Any>) {
            val views = item.groups.map { group ->
                val view = View.inflate(context,R.layout.item_panel_grid_slide_child,null)
                val list = view.findViewById<RecyclerView>(R.id.rvList)
                val itemAdapter = ItemAdapter<GridSlideChildViewModel>()
                val fastAdapter: FastAdapter<GridSlideChildViewModel> = FastAdapter.with(itemAdapter)
                itemAdapter.add(group)
                // The span count equals the group size, so a full group of 4 fills one row of 4
                // columns, while a final group of 2 leaves two columns empty.
                list.layoutManager = GridLayoutManager(context,item.itemCountOfGroup)
                list.adapter = fastAdapter
                item.backgroundColor?.let {
                    try {
                        val color = Color.parseColor(it)
                        view.background = ColorDrawable(color)
                    }catch (e:Exception){
                        Log.i("GridSlideByGroupViewModel","parse color error!")
                    }
                }
                return@map view
            }
            // Replaces the banner's pages with the freshly inflated views, one per group.
            banner.setData(views)
        }

        override fun unbindView(item: GridSlideByGroupViewModel) {

        }
    }
}
