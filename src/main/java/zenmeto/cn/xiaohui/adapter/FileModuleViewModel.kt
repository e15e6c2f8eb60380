/*
 * Turns a panel and its child panels into a list of file rows that is shown inside one adapter
 * row. The init block reads two panel-level display flags once, then reads the properties of each
 * child into a FileModuleItemViewModel, with upload time and size already formatted as text. The
 * ViewHolder takes margins and paddings from the background view to place and size the nested
 * RecyclerView. On each bind it builds a new FastAdapter over the same row list, stores it in the
 * model's fastAdapter field, swaps the divider decoration and attaches the adapter.
 */
package zenmeto.cn.xiaohui.adapter

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.lanvalor.xhcommonlib.widget.popup.DividerItemDecoration
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.FileSizeUnitDisplay
import zenmeto.cn.xiaohui.utils.TimeFormatUtil
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonCommonConfigBgView
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.utils.ChameleonViewUtils
import zenmeto.com.xhbizlib.DensityUtils
import java.util.Date

/**
 * 文件模块
 */
class FileModuleViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, FileModuleViewModel, FileModuleViewModel.ViewHolder>(
        pojo
    ) {
    private val items: List<FileModuleItemViewModel>
    private var fastAdapter: FastAdapter<FileModuleItemViewModel>? = null

    init {
        // Each flag is true only when its property is exactly "1"; a missing map or any other
        // value gives false, and the flag is applied to every row alike.
        val isFileSizeShow = pojo?.properties?.let {
            it.getIgnoreKeyCase("file_module_size_show") == "1"
        } ?: false
        val isIconShow = pojo?.properties?.let {
            it.getIgnoreKeyCase("file_module_icon_show") == "1"
        } ?: false

        // Null children yield an empty list, so the nested list binds with no rows.
        items =
            pojo?.children?.map {
                // The upload time must be a whole-number string; anything else, or no value,
                // becomes null and shows as an empty string.
                val uploadTime = it.properties?.let { map ->
                    map.getIgnoreKeyCase("file_module_file_upload_time")
                }?.toLongOrNull()

                val formattedTime = uploadTime?.let { timestamp ->
                    try {
                        // Date takes the value as milliseconds since the epoch; any exception
                        // while formatting falls back to an empty string.
                        TimeFormatUtil.formatToDate(Date(timestamp))
                    } catch (e: Exception) {
                        ""
                    }
                } ?: ""

                val icon = it?.properties?.let { map ->
                    map.getIgnoreKeyCase("file_module_icon")
                } ?: ""

                val sizeStr = it?.properties?.let { map ->
                    map.getIgnoreKeyCase("file_module_file_size")
                }
                val sizeLong = sizeStr?.toLongOrNull()
                // Only sizes that parse as Long are formatted, so a value such as "12.5" or "3 KB"
                // shows as an empty string.
                val fileSize = if (sizeLong != null) {
                    FileSizeUnitDisplay.fixFileSizeToDisplay2Scale(sizeLong)
                } else {
                    ""
                }

                val fileSource = (it?.properties?.let { map ->
                    map.getIgnoreKeyCase("file_module_file_source")
                } ?: "")

                val fileName = (it?.properties?.let { map ->
                    map.getIgnoreKeyCase("file_module_file_name")
                } ?: "")
                FileModuleItemViewModel(
                    pojo = it,
                    icon = icon,
                    fileName = fileName,
                    fileSource = fileSource,
                    fileSize = fileSize,
                    fileUploadTime = formattedTime,
                    isFileSizeVisible = isFileSizeShow,
                    isIconVisible = isIconShow
                )
            } ?: listOf<FileModuleItemViewModel>()
    }

    override fun getType(): Int = R.id.fastadapter_panel_file_module_id

    /**
     * Left empty; all row data is prepared in init.
     */
    override fun transform() {

    }

    override fun getLayoutRes(): Int = R.layout.item_file_module

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(private val rootView: View) : FastAdapter.ViewHolder<FileModuleViewModel>(rootView) {
        private val bgView: ChameleonCommonConfigBgView = rootView.findViewById(R.id.vCommonBg)
        private val recyclerView: RecyclerView = rootView.findViewById(R.id.rvList)
        private val context = rootView.context
        private var dividerDecoration: RecyclerView.ItemDecoration? = null

        val view: View
            get() = rootView

        private fun applyLayoutConfig(model: FileModuleViewModel) {
            bgView.clearProperties()
            bgView.updateProperties(model.pojo.properties)

            // Parse Margins and Paddings
            val margins = bgView.bgConfigMargins
            val paddings = bgView.bgConfigPaddings

            // Margins and paddings are summed per side when both are configured
            val interface_ = if (margins != null && paddings != null) {
                // Values are summed by index and rely on paddings having at least as many entries
                // as margins, e.g. margins [8,16,8,16] plus paddings [4,4,4,4] give [12,20,12,20].
                margins.mapIndexed { index, i -> i + paddings[index] }
            } else {
                margins ?: paddings
            }

            // Entries are read in the order top, left, bottom, right, and any missing entry counts
            // as 0.
            val top = interface_?.getOrNull(0) ?: 0
            val left = interface_?.getOrNull(1) ?: 0
            val bottom = interface_?.getOrNull(2) ?: 0
            val right = interface_?.getOrNull(3) ?: 0

            // Set RecyclerView Margins
            if (!interface_.isNullOrEmpty()) {
                (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                    left, top, right, bottom
                )
            }

            // Set RecyclerView Width: Screen Width - Left Spacing - Right Spacing
            val screenWidth = DensityUtils.getDisplayWidth(context)
            // For example, a 1080 px display with left 20 and right 20 gives a width of 1040 px;
            // the width is set even when no spacing is configured.
            val availableWidth = screenWidth - left - right
            ChameleonViewUtils.setupViewWidthAndHeight(recyclerView, availableWidth, null)
        }

        override fun bindView(item: FileModuleViewModel, payloads: List<Any?>) {
            applyLayoutConfig(item)

            // A fresh adapter is made on every bind, but the rows are the same item instances
            // built in init.
            val itemAdapter = ItemAdapter<FileModuleItemViewModel>()
            item.fastAdapter = FastAdapter.with(itemAdapter)
            itemAdapter.add(item.items)

            recyclerView.layoutManager = LinearLayoutManager(context)

            val dividerItemDecoration = DividerItemDecoration.Builder(context, 1)
                .setDividerDrawable(Cxt.getRes().getDrawable(R.drawable.default_list_divider_grey))
                .build()
            // Removing the previous decoration keeps rebinds of a recycled holder from stacking
            // dividers.
            dividerDecoration?.let { recyclerView.removeItemDecoration(it) }
            recyclerView.addItemDecoration(dividerItemDecoration)
            dividerDecoration = dividerItemDecoration

            recyclerView.adapter = item.fastAdapter
        }

        /**
         * Nothing is released; the adapter and decoration stay attached until the next bind
         * replaces them.
         */
        override fun unbindView(item: FileModuleViewModel) {

        }
    }

    companion object{
        const val TAG = "FileModuleViewModel"
    }
}
