/*
 * Renders a configurable list panel of grouped setting rows, each of which opens a route when
 * tapped, inside a FastAdapter list. On each bind, the holder reads display flags and groups from
 * the panel's properties and children, then inflates one group view per group and one row view per
 * sub item into the outer container. The panel model carries four flags that the holder reads and
 * writes. Two mark whether any row routes to an about page or a contact list, and the other two
 * give the badge visibility that those rows copy. Set the badge values before the list binds this
 * item, because they are read only at bind time.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.startWithPoundSign
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.user.SettingItemView
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.slot.ChameleonCommonConfigBgView
import zenmeto.com.slot.ChameleonCommonTitleConfigBgView
import zenmeto.com.slot.MultiAdapterModelWrapper
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.dp2px
import unnamed.px2dpIn750pEnv

/**
 * FastAdapter item for the tabulation panel; it keeps only badge and relevance state, while
 * parsing and view building happen in the holder's bindView.
 */
class TabulationViewModel(pojo: PanelPojo) :
    MultiAdapterModelWrapper<PanelPojo, TabulationViewModel, TabulationViewModel.ViewHolder>(pojo) {
    /**
     * Set to true by the holder when any sub item's route contains "me/about"; nothing shown
     * resets it to false.
     */
    private var updateRelevantPanel: Boolean = false
    /**
     * Set to true by the holder when any sub item's route matches one of the contact-list
     * patterns; it is never reset to false in the shown code.
     */
    private var contactListRelevantPanel: Boolean = false
    /**
     * Supplied from outside through the setter; while binding, it is copied into the badge of
     * every update-relevant sub item.
     */
    private var updateVersionBadgeVisible: Boolean = false
    /**
     * Supplied from outside through the setter; while binding, it is copied into the badge of
     * every contact-list-relevant sub item.
     */
    private var contactListBadgeVisible: Boolean = false

    override fun getLayoutRes() = R.layout.item_panel_tabulation
    override fun getViewHolder(view: View) = ViewHolder(view)
    override fun getType() = R.id.fastadapter_panel_tabulation_id
    override fun transform() {

    }

    /**
     * Rebuilds all of its child views on every bind, so nothing from a previous item survives
     * except the flag fields, which bindPanelProperties overwrites first.
     */
    class ViewHolder(val view: View) : FastAdapter.ViewHolder<TabulationViewModel>(view) {
        private var context = view.context
        private var container: LinearLayout = view.findViewById(R.id.llContainer)
        private var containerBg: ChameleonCommonConfigBgView = view.findViewById(R.id.vContainerBg)
        /**
         * One entry per child group: first the sub items, then the group title (empty when
         * missing), then the group's raw properties.
         */
        lateinit var data: List<Triple<List<TabulationSubItemViewModel>, String, Map<String, String>?>>
        var showGroupTitle: Boolean = false
        var showItemIcon: Boolean = false
        var itemBackgroundColor: String? = null
        var rowLimit: Int? = null
        var showItemTitle: Boolean = true
        var showItemDescription: Boolean = true
        var showItemArrow: Boolean = true

        private fun onSubTitleClick(subTitleRoute: String, holder: ViewHolder, view: View) {
            RouteProxy.navigate(
                subTitleRoute,
                holder.context
            )
        }

        /***
         * Builds one setting row view for each sub item.
         */
        private fun createItemViews(
            list: List<TabulationSubItemViewModel>,
            panel: TabulationViewModel,
            context: Context
        ): List<View> {
            // Builds one detached row per sub item; the caller adds the rows to a group in list
            // order.
            return list.map { cItem ->
                val layoutView =
                    LayoutInflater.from(context).inflate(R.layout.item_tabulation_setting_view_wrapper, null) as ConstraintLayout
                val settingView: SettingItemView = layoutView.findViewById(R.id.vSettingView)
                settingView.run {
                    setBackgroundColorInt(context.resources.getColor(android.R.color.transparent))
                }
                val chameleon: ChameleonCommonConfigBgView =
                    layoutView.findViewById(R.id.vChameleonCommonConfigBgView)
                // Properties are cleared before the item's own are applied, so values from an
                // earlier configuration are not mixed in.
                chameleon.clearProperties()
                chameleon.updateProperties(cItem.properties)
                // Merges margins and paddings element by element into one offset list ordered top,
                // left, bottom, right. For example, margins [4,8,4,8] plus paddings [2,2,2,2] give
                // [6,10,6,10]; when no margins exist, the paddings are used alone.
                var margins = chameleon.bgConfigMargins
                chameleon.bgConfigPaddings?.let {
                    if (margins != null) {
                        margins = margins?.mapIndexed { index, value -> value + it[index] }
                    } else {
                        margins = it
                    }
                }
                // Missing entries default to 0, so a two-element list [6,10] yields bottom and
                // right of 0.
                val topPadding = margins?.getOrNull(0) ?: 0
                val leftPadding = margins?.getOrNull(1) ?: 0
                val bottomPadding = margins?.getOrNull(2) ?: 0
                val rightPadding = margins?.getOrNull(3) ?: 0
                // Rows are 70dp tall when descriptions show and 45dp otherwise. The wrapper's
                // height then adds the top and bottom offsets, so the inner view's margins fit
                // without clipping.
                val itemHeight = (if (showItemDescription) 70f else 45f).dp2px(context)
                settingView.run {
                    setBackgroundColor(0)
                    setContainerHeight(itemHeight)
                }
                layoutView.run {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight + topPadding + bottomPadding
                    )
                }
                // Margins are applied only when the merged list is non-empty; otherwise the
                // setting view keeps the margins from its layout.
                if (!margins.isNullOrEmpty()) {
                    (settingView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                        leftPadding,
                        topPadding,
                        rightPadding,
                        bottomPadding
                    )
                }
                // When descriptions are hidden, the subtitle is also set to an empty string rather
                // than left as is.
                if (showItemDescription) {
                    settingView.run {
                        setSubTitleVisible(true)
                        setSubTitle(cItem.subTitle)
                    }
                } else {
                    settingView.run {
                        setSubTitleVisible(false)
                        setSubTitle("")
                    }
                }
                settingView.run {
                    setTitle(if (showItemTitle) cItem.title else "")
                }
                if (showItemIcon) {
                    settingView.run {
                        setImageVisible(true)
                        setImageLoops(cItem.loops)
                        setImage(cItem.image)
                    }
                } else {
                    settingView.setImageVisible(false)
                }
                // The badge follows the flag that bindPanelProperties copied from the panel model
                // before this method runs.
                settingView.setBadgeVisibility(if (cItem.isBadgeVisible) VISIBLE else GONE)
                settingView.setOnClickListener {
                    onItemClick(cItem, context, it)
                }
                settingView.setArrowVisible(showItemArrow)
                return@map layoutView
            }
        }


        /**
         * Tapping a row navigates to that sub item's route, using the context that was passed to
         * createItemViews.
         */
        private fun onItemClick(
            cItem: TabulationSubItemViewModel,
            cContext: Context,
            view: View
        ) {
            RouteProxy.navigate(cItem.route, cContext)
        }

        /**
         * Reads the corner radius (in dp, converted to px) and a comma-separated list of corner
         * flags, where only "1" counts as set. It then clips the group's bottom only when both
         * bottom corners are flagged. For example, radius "8" and rect "0,0,1,1" give equal
         * non-zero bottom corners, so clipping happens, while "0,0,1,0" skips it.
         */
        private fun clipGroupCorners(properties: Map<String, String>?, group: ViewGroup) {
            var radius = 0f
            var corner = mutableListOf<Boolean>()
            // If the radius is missing or not an integer, the corner list stays empty and the
            // radius stays 0, so nothing is clipped.
            properties?.get("common_module_item_corner_radius")?.run {
                toIntOrNull()
            }?.let {
                radius = it.dp2px(Cxt.get()).toFloat()
                corner.clear()
                corner.addAll(
                    (properties.get("common_module_item_radius_rect")
                        ?: "").split(",").map {
                        it == "1"
                    })
            }
            val bottomLeft = if (corner.getOrNull(2) == true) radius else 0f
            val bottomRight = if (corner.getOrNull(3) == true) radius else 0f
            if (bottomLeft == bottomRight && bottomLeft > 0) {
                ClipViewCornerUtil.clipViewCornerBottomByDp(group, bottomLeft.toInt())
            }
        }

        /***
         * Applies the configured margins plus line width to [group]:
         * as padding when [applyContainerMargins] is set, otherwise as layout margins.
         */
        private fun applyBackgroundConfig(
            properties: Map<String, String>?,
            backgroundView: ChameleonCommonConfigBgView,
            group: ViewGroup,
            applyContainerMargins: Boolean = false
        ) {
            backgroundView.clearProperties()
            backgroundView.updateProperties(properties)
            // Same margin-and-padding merge as in createItemViews, producing a list ordered top,
            // left, bottom, right.
            var margins: List<Int>? = backgroundView.bgConfigMargins
            backgroundView.bgConfigPaddings?.let {
                if (margins != null) {
                    margins = margins?.mapIndexed { index, value -> value + it[index] }
                } else {
                    margins = it
                }
            }
            // The line width is given in dp and converted to px, or is 0 when missing or not an
            // integer.
            val lineWidth = properties?.get("common_module_item_line_width")
                ?.run {
                    toIntOrNull()
                }?.let {
                    it.dp2px(Cxt.get())
                } ?: 0
            // A missing index falls back to the line width, which is then added again below. For
            // example, margins [6,10] with a line width of 3px give a bottom of 3 + 3 = 6px.
            val top = margins?.getOrNull(0) ?: lineWidth
            val left = margins?.getOrNull(1) ?: lineWidth
            val bottom = margins?.getOrNull(2) ?: lineWidth
            val right = margins?.getOrNull(3) ?: lineWidth
            // When no margins or paddings are configured, no offsets are applied, even if a line
            // width is set, and the outer container's padding is cleared.
            if (!margins.isNullOrEmpty()) {
                // The outer container takes the offsets as padding, while group containers and
                // title bars take them as ConstraintLayout margins. Margins are skipped when the
                // parent's layout params are of another type.
                if (applyContainerMargins) {
                    group.setPadding(
                        left + lineWidth,
                        top + lineWidth,
                        right + lineWidth,
                        bottom + lineWidth
                    )
                } else {
                    (group.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                        left + lineWidth,
                        top + lineWidth,
                        right + lineWidth,
                        bottom + lineWidth
                    )
                }
            } else if (applyContainerMargins) {
                group.setPadding(0, 0, 0, 0)
            }

        }

        /**
         * Parses the panel's display flags and children into data, and sets the relevance flags on
         * the model as a side effect. Each flag is true only when its property equals "1", so a
         * missing key turns even showItemTitle and showItemArrow off.
         */
        private fun bindPanelProperties(pojo: PanelPojo, view: TabulationViewModel) {
            data = pojo.properties?.get("list_module_item_group_title_display").let {
                it ?: ""
            }.let {
                showGroupTitle = it == "1"
                pojo.properties?.get("list_module_item_icon_display").let { content ->
                    content ?: ""
                }.let { content ->
                    showItemIcon = content == "1"
                }
                pojo.properties?.get("list_module_item_title_display").let { content ->
                    content ?: ""
                }.let { content ->
                    showItemTitle = content == "1"
                }
                pojo.properties?.get("list_module_item_desc_display").let { content ->
                    content ?: ""
                }.let { content ->
                    showItemDescription = content == "1"
                }
                pojo.properties?.get("list_module_item_arrow_display")?.let { content ->
                    content ?: ""
                }.let { content ->
                    showItemArrow = content == "1"
                }
                // The background color is set only when the property is non-blank and is prefixed
                // through startWithPoundSign; a blank value leaves the previous value in place.
                pojo.properties?.get("common_module_background_color")?.let { content ->
                    content ?: ""
                }?.let { content ->
                    if (!content.isBlank()) {
                        itemBackgroundColor =
                            pojo.properties?.get("common_module_background_color")?.let { content ->
                                content
                            }?.let { content ->
                                content.startWithPoundSign()
                            }
                    }
                }
                // Children of the panel become groups, and their children become sub items; a null
                // child list becomes an empty list.
                pojo.children?.map { cPojo ->
                    Triple(
                        cPojo.children?.map { cPojo ->
                            val route = cPojo.route ?: ""
                            // Matching is case-insensitive substring matching on the route, so any
                            // route containing these fragments counts.
                            val isOrganization = route.contains("me/about", true)
                            if (isOrganization) {
                                view.setUpdateRelevantPanel(true)
                            }
                            val isContactList = route.contains("/im/address_list", true)
                                    || route.contains("/im/contact", true)
                                    || route.contains("/enterprise/contact", true)
                            if (isContactList) {
                                view.setContactListRelevantPanel(true)
                            }
                            // Every sub item's badge starts as false here; the loop below may then
                            // overwrite it.
                            TabulationSubItemViewModel(
                                cPojo.title ?: "",
                                cPojo.image1 ?: "",
                                cPojo.route ?: "",
                                cPojo.text1 ?: "",
                                isOrganization,
                                isContactList,
                                false,
                                cPojo.imageLoop1?.toInt() ?: 0,
                                cPojo.properties
                            )
                        }?.toMutableList() ?: mutableListOf(),
                        cPojo.title ?: "",
                        cPojo.properties
                    )
                } ?: listOf()
            }.toMutableList()

            // The badge flags are read from the model at bind time. If a sub item is both
            // update-relevant and contact-list-relevant, the contact-list value is assigned last
            // and wins.
            data.forEach {
                it.first.forEach { itemViewModel ->
                    if (itemViewModel.isUpdateRelevant) {
                        itemViewModel.isBadgeVisible = view.getUpdateVersionBadgeVisible()
                    }
                    if (itemViewModel.isContactListRelevant) {
                        itemViewModel.isBadgeVisible = view.getContactListBadgeVisible()
                    }
                }
            }
        }

        /**
         * Steps run in order: parse properties, clear the container, style the outer container,
         * then inflate and append one group view per data entry.
         */
        override fun bindView(item: TabulationViewModel, payloads: MutableList<Any>) {
            // This must run first, because every later step reads data and the display flags it
            // sets.
            bindPanelProperties((item.pojo as PanelPojo), item)
            //开始加载item
            container.removeAllViews()
            //容器背景
            val containerProperties = (item.pojo as PanelPojo).properties
            applyBackgroundConfig(containerProperties, containerBg, container, true)
            // Null, 0 or a negative value means no row limit.
            val rowLimit = (item.pojo as PanelPojo).properties?.get("list_module_row_number")?.toIntOrNull()
            data.forEach {
                val itemProperties = it.third
                // The group view is inflated without a parent, and the outer container's addView
                // at the end attaches it.
                val groupView = LayoutInflater.from(context).inflate(R.layout.item_panel_tabulation_group, null)
                val bottomContainer: ConstraintLayout = groupView.findViewById(R.id.clBottomContainer)
                val group: LinearLayout = groupView.findViewById(R.id.llGroup)
                val tvGroupName: TextView = groupView.findViewById(R.id.tvGroupName)
                // This local is named container and shadows the holder's outer container, which is
                // why the outer one is reached through this@ViewHolder below.
                val container: ConstraintLayout = groupView.findViewById(R.id.clContainer)
                val titleBar: ConstraintLayout = groupView.findViewById(R.id.clTitleBar)
                val tvSubTitle: TextView = groupView.findViewById(R.id.tvSubTitle)
                val container1: ChameleonCommonConfigBgView =
                    groupView.findViewById(R.id.vContainerCommonBg)
                val container2: ChameleonCommonTitleConfigBgView =
                    groupView.findViewById(R.id.vTitleCommonBg)
                val subTitle = itemProperties?.get("common_module_sub_title") as? String ?: ""
                val subTitleRoute = itemProperties?.get("common_module_sub_title_route") as? String ?: ""
                val subTitleColor = (itemProperties?.get("common_module_sub_title_text_color") as? String
                    ?: "").calculateColor(R.color.color_666666)
                // The size property is converted with px2dpIn750pEnv; when it is missing or not a
                // number, the subtitle defaults to 14 and the group title to 16.
                val subTitleSize = itemProperties?.get("common_module_sub_title_text_size")?.toFloatOrNull()?.px2dpIn750pEnv() ?: 14f
                val groupName = it.second
                val groupTextColor = (itemProperties?.get("common_module_text_color") as? String ?: "")
                    .calculateColor(R.color.color_666666)
                val groupTextSize = itemProperties?.get("common_module_title_text_size")?.toFloatOrNull()?.px2dpIn750pEnv() ?: 16f
                //标题可见性
                if (showGroupTitle && groupName != null && groupName.isNotEmpty() && groupName != "未分组") {
                    titleBar.visibility = VISIBLE
                    tvGroupName.visibility = VISIBLE
                } else {
                    titleBar.visibility = GONE
                    tvGroupName.visibility = GONE
                }
                //分项标题及点击事件
                tvGroupName.text = groupName
                tvGroupName.textSize = groupTextSize
                tvGroupName.setTextColor(groupTextColor)
                tvSubTitle.run {
                    visibility = if (subTitle.isBlank()) {
                        GONE
                    } else {
                        VISIBLE
                    }
                    text = subTitle
                    // The click handler is attached even when the subtitle is hidden; it navigates
                    // to the subtitle route with the holder's context.
                    setOnClickListener { cView -> onSubTitleClick(subTitleRoute, this@ViewHolder, cView) }
                }
                tvSubTitle.setTextColor(subTitleColor)
                tvSubTitle.textSize = subTitleSize
                // The row limit applies to each group separately, not to the panel as a whole.
                val rItemList = if (rowLimit != null && rowLimit > 0) it.first.take(rowLimit) else it.first
                //容器背景
                applyBackgroundConfig(itemProperties, container1, container)
                //标题背景
                applyBackgroundConfig(itemProperties, container2, titleBar)
                createItemViews(rItemList, item, context).forEach { cView ->
                    group.addView(cView)
                }
                // Bottom corners are clipped only when the outer container has no bottom padding,
                // which is the case when applyBackgroundConfig found no margins or paddings.
                if (this@ViewHolder.container.paddingBottom == 0) {
                    clipGroupCorners((item.pojo as PanelPojo).properties, bottomContainer)
                }
                this@ViewHolder.container.addView(groupView)
            }
        }

        override fun unbindView(item: TabulationViewModel) {

        }
    }

    /**
     * Read by the holder during binding to set the badges of update-relevant sub items.
     */
    fun getUpdateVersionBadgeVisible() = updateVersionBadgeVisible
    fun getContactListBadgeVisible() = contactListBadgeVisible
    /**
     * True once any bound sub item's route matched a contact-list pattern.
     */
    fun isContactListRelevantPanel() = contactListRelevantPanel
    fun isUpdateRelevantPanel() = updateRelevantPanel
    /**
     * Takes effect on the next bind, because badges are copied only in bindPanelProperties.
     */
    fun setUpdateVersionBadgeVisible(visible: Boolean) {
        this.updateVersionBadgeVisible = visible
    }

    fun setContactListBadgeVisible(visible: Boolean) {
        this.contactListBadgeVisible = visible
    }

    fun setUpdateRelevantPanel(updateRelevantPanel: Boolean) {
        this.updateRelevantPanel = updateRelevantPanel
    }

    fun setContactListRelevantPanel(contactListRelevantPanel: Boolean) {
        this.contactListRelevantPanel = contactListRelevantPanel
    }

    /**
     * Holds only a constant tag string; nothing in this class reads it.
     */
    companion object {
        const val TAG = "TabulationViewModel"
    }
}
