/*
 * Turns a panel record into a grid section for a FastAdapter list. The model reads display
 * settings from the record's properties and builds one child model per child record, picking the
 * child class from the display mode. Its view holder shows the title, a grid of children and a
 * configured background. A full bind rebuilds the children and a new adapter. Partial binds carry
 * either a Bundle payload that switches between edit and browse mode, or a Pair of Bundle and
 * child that moves a child into or out of the used-often group.
 */
package zenmeto.com.slot

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.dp2px
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo

class CatalogViewModel
(
    pojo: PanelPojo,
    private var itemClickListener: FastAdapterItemChildClickListener?
) :
    MultiAdapterModelWrapper<PanelPojo, CatalogViewModel, CatalogViewModel.ViewHolder>(pojo) {
    companion object {
        const val TAG = "CatalogViewModel"
        /**
         * Equals the value indexOf returns for "not found", and is also the fallback when a
         * payload carries no position.
         */
        const val INVALID_POSITION = -1
    }

    // Stores the catalog's display settings in fields, then builds new child models from
    // pojo.children. It runs at construction and again on each full bind, so earlier child
    // instances are replaced each time.
    fun fetchItems(): List<CatalogChildViewModel> {
        displayMode =
            pojo.properties?.get("grid_module_show_type")?.toIntOrNull()
                ?: 0
        isDescriptionVisible =
            pojo.properties?.get("grid_module_describe_display")
                .equals("1")
        descriptionColorStr =
            pojo.properties?.get("grid_module_describe_color")
        // Children inherit the catalog's description display and color settings
        val emptyList = pojo.children?.map { panelPojo ->
            val descriptionDisplayStr = if (isDescriptionVisible) "1" else "0"
            // Each child always gets the catalog's display flag, overwriting its own. The color is
            // copied only when the catalog defines one.
            if (panelPojo.properties == null) {
                panelPojo.properties =
                    hashMapOf("grid_module_describe_display" to descriptionDisplayStr)
            } else {
                panelPojo.properties?.put(
                    "grid_module_describe_display",
                    descriptionDisplayStr
                )
            }
            descriptionColorStr?.let {
                panelPojo.properties?.put("grid_module_describe_color", it)
            }
            // For example, "2" picks the icon-on-right child, "1" the icon-on-left child, and "0"
            // or "abc" the base class.
            when (displayMode) {
                2 -> {
                    IconOnRightCatalogChildViewModel(
                        panelPojo,
                        isUsedOftenGroup,
                        isEditMode,
                        itemClickListener,
                        panelId
                    )
                }
                1 -> {
                    IconOnLeftCatalogChildViewModel(
                        panelPojo,
                        isUsedOftenGroup,
                        isEditMode,
                        itemClickListener,
                        panelId
                    )
                }
                else -> {
                    CatalogChildViewModel(panelPojo, isUsedOftenGroup, isEditMode, itemClickListener, panelId)
                }
            }
        } ?: emptyList()
        // A catalog with no children yields an empty list.
        return emptyList.toMutableList()
    }

    val panelId: Long = pojo.pid
    // Used as the grid span count. A missing or non-numeric value gives 4 columns.
    val numberOfColumn = pojo.properties?.get("grid_module_column_number")?.toIntOrNull()
        ?: 4
    private var fastAdapter: FastAdapter<CatalogChildViewModel>? = null
    var title: String = pojo.title ?: ""
    // Only this exact marker in text5 makes the catalog the used-often group. That decides how
    // used-often payloads change its children.
    var isUsedOftenGroup = "isUsedOftenGroup" == pojo.text5
    // setEditModeAndNotify writes the mode back to boolean3 as well, so the mode stays the same
    // when this record is rebuilt.
    var isEditMode = pojo.boolean3
    var displayMode = 0
    var isDescriptionVisible = false
    var descriptionColorStr: String? = null
    // items and childrenAdapter are changed together, so an index in items is also the child's
    // adapter position.
    var items = mutableListOf<CatalogChildViewModel>()
    var childrenAdapter: ItemAdapter<CatalogChildViewModel>? = null
    // This block must stay below the property declarations. Kotlin runs initializers in order, so
    // a field declared later would reset what fetchItems writes, and the fields it reads would
    // still be unset.
    init {
        items.clear()
        items.addAll(fetchItems())
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_catalog
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_catalog_id
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<CatalogViewModel>(view) {
        val context = itemView.context
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val backgroundView: ChameleonCommonConfigBgView =
            view.findViewById(R.id.vChameleonCommonConfigBgView)
        private val contentLayout = view.findViewById<ConstraintLayout>(R.id.clContent)
        /**
         * An empty payload list means a full bind. Otherwise the payload's type chooses which
         * partial update to run.
         */
        override fun bindView(item: CatalogViewModel, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                bindContent(item)
            } else {
                // Only the first payload decides the branch; any later ones are ignored.
                val firstPayload = payloads.getOrNull(0)
                if (firstPayload is Bundle) {
                    handleSwitchPayload(item, payloads)
                } else if (firstPayload is Pair<*, *>) {
                    handleUsedOftenPayload(item, payloads)
                }
            }
        }

        override fun unbindView(item: CatalogViewModel) {
        }

        /**
         * The used-often group appends the child and marks it as a member. Any other catalog acts
         * only if it is the one the child came from.
         */
        private fun updateUsedOftenItem(
            add: CatalogChildViewModel,
            catalog: CatalogViewModel,
            position: Int
        ) {
            if (catalog.isUsedOftenGroup) {
                add.isInUsedOftenGroup = true
                catalog.items.add(add)
                catalog.childrenAdapter?.add(add)
            } else {
                // Every catalog receives the payload, so only the catalog whose list position
                // matches the trigger removes the child.
                if (position == adapterPosition) {
                    // The index is taken before removing from items so that the adapter removes
                    // the same slot.
                    val index = catalog.items.indexOf(add)
                    if (index == INVALID_POSITION) return
                    catalog.items.remove(add)
                    catalog.childrenAdapter?.remove(index)
                }
            }
        }

        // Clips the bottom corners only when both bottom corners are flagged with the same radius
        private fun clipCorners(properties: Map<String, String>?, group: ViewGroup) {
            // The radius is given in dp and converted to pixels. The rect property is a comma list
            // of flags, where "1" marks a corner.
            val extractInt = properties?.get("common_module_item_corner_radius")?.toIntOrNull()
            val cornerRadius: Float
            val cornerHitArray =
                if (properties != null && extractInt != null) {
                    cornerRadius = dp2px(extractInt, Cxt.get()).toFloat()
                    (properties["common_module_item_radius_rect"] ?: "")
                        .split(",")
                        .map {
                            it == "1"
                        }
                } else {
                    cornerRadius = 0f
                    listOf()
                }
            // For example, radius 8 with "0,0,1,1" sets both bottom values to 8dp in pixels, so
            // the corners are clipped. With "0,0,1,0", right is 0, so nothing is clipped.
            val leftBottom = if (cornerHitArray.getOrNull(2) == true) cornerRadius else 0f
            val rightBottom = if (cornerHitArray.getOrNull(3) == true) cornerRadius else 0f
            if (leftBottom == rightBottom && leftBottom > 0f) {
                ClipViewCornerUtil.clipViewCornerBottomByDp(group, leftBottom.toInt())
            }
        }

        private fun handleSwitchPayload(item: CatalogViewModel, payloads: MutableList<Any>) {
            val bundle = payloads.getOrNull(0) as? Bundle
            // A missing bundle or action gives an empty string, which matches neither action, so
            // nothing changes.
            val actionType = bundle?.getString(CatalogViewModelActionType.KEY_ACTION_TYPE) ?: ""
            if (actionType == CatalogViewModelActionType.ACTION_SWITCH_TO_EDIT) {
                setEditModeAndNotify(item, true)
            } else if (actionType == CatalogViewModelActionType.ACTION_SWITCH_TO_BROWSER) {
                setEditModeAndNotify(item, false)
            }
        }

        private fun handleUsedOftenPayload(item: CatalogViewModel, payloads: MutableList<Any>) {
            val pair = payloads.getOrNull(0) as? Pair<*, *>
            val bundle = pair?.first as? Bundle
            val actionType = bundle?.getString(CatalogViewModelActionType.KEY_ACTION_TYPE) ?: ""
            if (actionType == CatalogViewModelActionType.ACTION_ADD_USED_OFTEN) {
                (pair?.second as? CatalogChildViewModel)?.let { add ->
                    val position =
                        bundle?.getInt(CatalogViewModelActionType.KEY_TRIGGER_ITEM_POSITION)
                            ?: INVALID_POSITION
                    updateUsedOftenItem(add, item, position)
                }
            } else if (actionType == CatalogViewModelActionType.ACTION_REMOVE_USED_OFTEN) {
                (pair?.second as? CatalogChildViewModel)?.let { remove ->
                    val originPosition =
                        bundle?.getIntegerArrayList(CatalogViewModelActionType.KEY_TRIGGER_ITEM_POSITION)
                    // The list holds the origin catalog's position first and then the child's
                    // former index inside it.
                    val catalogPosition = originPosition?.getOrNull(0) ?: INVALID_POSITION
                    val itemPosition = originPosition?.getOrNull(1) ?: INVALID_POSITION
                    restoreUsedOftenItem(remove, item, catalogPosition, itemPosition)
                }
            }
        }

        /**
         * Runs on every full bind and replaces both adapters. Children come only from
         * pojo.children, so changes made through payloads exist only in items until the next
         * rebuild.
         */
        private fun bindContent(item: CatalogViewModel) {
            tvTitle.text = item.title
            val titleLayout = view.findViewById<ConstraintLayout>(R.id.clTitle)
            // The title bar is hidden for blank titles and the default "\u672a\u5206\u7ec4" title
            val visibility =
                if (item.title.isNotBlank() && item.title != "\u672a\u5206\u7ec4") {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            titleLayout.visibility = visibility
            val childrenView = view.findViewById<RecyclerView>(R.id.rvList)
            item.run {
                childrenAdapter = ItemAdapter()
                fastAdapter = FastAdapter.with(childrenAdapter)
                items.clear()
                items.addAll(fetchItems())
                childrenAdapter?.clear()
                childrenAdapter?.add(items)
            }
            // The span count comes from grid_module_column_number, or 4 if it is not set.
            childrenView.layoutManager = GridLayoutManager(context, item.numberOfColumn)
            childrenView.adapter = item.fastAdapter
            // Old background properties are cleared before the new ones are applied, so a recycled
            // holder does not keep the previous catalog's look.
            backgroundView.clearProperties()
            applyBackgroundMargins(item)
            val contentParam: ConstraintLayout.LayoutParams =
                contentLayout.layoutParams as ConstraintLayout.LayoutParams
            LogUtils.v(
                "Flexible${TAG}",
                "title:${pojo.properties?.get("common_module_title")}--margin:${contentParam.leftMargin}-${contentParam.topMargin}-${contentParam.rightMargin}-${contentParam.bottomMargin}-"
            )
            // Read after applyBackgroundMargins, so corners are clipped only when the configured
            // bottom spacing leaves no bottom margin.
            if (contentParam.bottomMargin == 0) {
                clipCorners(item.pojo.properties, contentLayout)
            }
        }

        /**
         * Reverses updateUsedOftenItem. The used-often group drops the child and clears its flag,
         * while its origin catalog puts it back at its former index.
         */
        private fun restoreUsedOftenItem(
            remove: CatalogChildViewModel,
            catalog: CatalogViewModel,
            position: Int,
            insertIndex: Int
        ) {
            if (catalog.isUsedOftenGroup) {
                remove.isInUsedOftenGroup = false
                val index = catalog.items.indexOf(remove)
                if (index == INVALID_POSITION) return
                catalog.items.remove(remove)
                catalog.childrenAdapter?.remove(index)
            } else {
                // Only the catalog at the recorded position reinserts the child. With a -1
                // position no holder matches, so nothing is restored.
                if (this@ViewHolder.adapterPosition == position) {
                    catalog.items.add(insertIndex, remove)
                    catalog.childrenAdapter?.add(insertIndex, remove)
                }
            }
        }

        /**
         * Updates the model and its record together, then sends each child a payload with the same
         * action so child holders can update without a full rebind.
         */
        private fun setEditModeAndNotify(catalog: CatalogViewModel, enable: Boolean) {
            catalog.isEditMode = enable
            catalog.pojo.boolean3 = enable
            val bundle = Bundle()
            bundle.putString(
                CatalogViewModelActionType.KEY_ACTION_TYPE,
                if (enable) {
                    CatalogViewModelActionType.ACTION_SWITCH_TO_EDIT
                } else {
                    CatalogViewModelActionType.ACTION_SWITCH_TO_BROWSER
                }
            )
            // Item index i is used as the adapter position. This holds because items and
            // childrenAdapter are kept in the same order.
            catalog.items.forEachIndexed { index, item ->
                item.inTheEditMode = enable
                catalog.fastAdapter?.notifyAdapterItemChanged(index, bundle)
            }
        }

        // Background margins and paddings are summed per side and applied as content margins
        private fun applyBackgroundMargins(item: CatalogViewModel) {
            backgroundView.updateProperties(item.pojo.properties)
            val configBgMarginList = backgroundView.bgConfigMargins
            val configBgPaddingList = backgroundView.bgConfigPaddings
            val combineBgMarginList =
                if (configBgMarginList != null && configBgPaddingList != null) {
                    // For example, margins [4,8,8,4] and paddings [2,0,0,2] sum to [6,8,8,6]. If
                    // only one list exists, it is used unchanged.
                    configBgMarginList.mapIndexed { index, i -> i + configBgPaddingList[index] }
                } else {
                    configBgMarginList ?: configBgPaddingList
                }
            // With no configured spacing, the content keeps whatever layout params it already has.
            if (combineBgMarginList.isNullOrEmpty()) {
                return
            }
            val top = combineBgMarginList.getOrNull(0) ?: 0
            val start = combineBgMarginList.getOrNull(1) ?: 0
            val end = combineBgMarginList.getOrNull(2) ?: 0
            val bottom = combineBgMarginList.getOrNull(3) ?: 0
            val contentParam = contentLayout.layoutParams
            (contentParam as? ConstraintLayout.LayoutParams)?.setMargins(start, top, bottom, end)
        }
    }
    override fun transform() {

    }

}
