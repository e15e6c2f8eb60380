/*
 * Shows all of a panel's children in a single horizontally scrolling list instead of banner pages.
 * Each child becomes a GridSlideChildViewModel that also receives the parsed
 * LANE_MODULE_VISIBLE_MAXIMUM, which is null when the key is missing or not numeric. The
 * background colour is prepared as in the group variant. On bind, it is applied to the
 * RecyclerView itself when Color.parseColor accepts it.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.Log
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.com.const_.PanelConst
import zenmeto.com.pojo.PanelPojo

class GridSlideByIndividualViewModel(
    pojo: PanelPojo
) : MultiAdapterModelWrapper<PanelPojo,GridSlideByIndividualViewModel, GridSlideByIndividualViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "GridSlideByIndividualViewModel"
    }

    /**
     * Built once at construction; null children give an empty list, so the row shows nothing.
     */
    var items: List<GridSlideChildViewModel> = pojo.children?.map {
        // The same property is parsed again for every child, and each child gets the identical
        // value.
        GridSlideChildViewModel(it, pojo.properties?.get(PanelConst.LANE_MODULE_VISIBLE_MAXIMUM)?.toIntOrNull())
    }?:listOf()
    var backgroundColor : String? = null

    init {
        if(!(pojo.properties?.get(PanelConst.COMMON_MODULE_BACKGROUND_COLOR) ?: "").isBlank()){
            backgroundColor = run { pojo.properties?.get(PanelConst.COMMON_MODULE_BACKGROUND_COLOR) ?: "" }.startWithPoundSign()
        }
    }

    override fun transform() {}

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun getType(): Int = R.id.fastadapter_panel_grid_slide_by_individual_id

    override fun getLayoutRes(): Int = R.layout.item_panel_grid_slide_individual

    inner class ViewHolder(view: View) : FastAdapter.ViewHolder<GridSlideByIndividualViewModel> (view){
        val view = view
        val context: Context = view.context
        override fun bindView(item: GridSlideByIndividualViewModel, payloads: List<Any>) {
            // The list view is looked up again and given a new adapter on every bind, so older
            // adapter state is discarded.
            val list = view.findViewById<RecyclerView>(R.id.rvList)
            val itemAdapter = ItemAdapter<GridSlideChildViewModel>()
            val fastAdapter: FastAdapter<GridSlideChildViewModel> = FastAdapter.with(itemAdapter)
            itemAdapter.add(item.items)
            // Horizontal and not reversed, so the first child sits at the start edge and the rest
            // scroll sideways.
            list.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
            list.adapter = fastAdapter
            item.backgroundColor?.let {
                try {
                    val color = Color.parseColor(it)
                    // Here the colour goes on the RecyclerView, whereas the group variant colours
                    // each inflated page.
                    list.background = ColorDrawable(color)
                }catch (e:Exception){
                    Log.i("GridSlideByIndividualViewModel","parse color error!")
                }
            }

        }

        /**
         * Nothing is released on unbind, because the next bind replaces the adapter anyway.
         */
        override fun unbindView(item: GridSlideByIndividualViewModel) {

        }
    }
}
