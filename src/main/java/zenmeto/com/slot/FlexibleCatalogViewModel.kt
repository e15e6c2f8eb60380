/*
 * Turns a panel's string properties into a grid of catalog entries with an optional title bar, and
 * shows it inside a RecyclerView item. The model's init reads every setting once. It also writes
 * the description flag and color into each child's property map, and wraps each child in a view
 * model chosen by the display mode. On each bind, the ViewHolder reads those fields: it fills the
 * title bar, builds a fresh adapter and grid for the children, swaps in a spacing decoration and
 * applies background margins from the same property map. It clips the bottom corners only when the
 * resulting bottom margin is zero.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.ceil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.DecorationGenerator
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.px2dpIn750pEnv

/**
 * Panel model whose fields are all set from pojo in init; the holder then replaces fastAdapter on
 * every bind.
 */
class FlexibleCatalogViewModel(pojo: PanelPojo, private var itemChildClickListener: FastAdapterItemChildClickListener?) : MultiAdapterModelWrapper<PanelPojo, FlexibleCatalogViewModel, FlexibleCatalogViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "FlexibleCatalogViewModel"
        const val SHOW_BADGE_KEY = "KEY_OF_SHOW_BADGE"
    }

    //------需要的字段
    private var fastAdapter: FastAdapter<FlexibleCatalogChildViewModel>? = null

    //列数
    private var columnCount: Int

    //icon显示模式（0:Normal;1:icon在左边;2:icon在右边）
    var displayMode: Int = 0

    //是否显示描述文案
    var isDescriptionVisible: Boolean = false

    //描述文案颜色
    var descriptionColorStr: String? = null

    //是否显示标题
    private var titleBarVisible: Boolean = false

    //子列表
    private var children: List<FlexibleCatalogChildViewModel>

    private var title: String

    var subTitleText: String

    var subTitleRoute: String

    var titleTextColor: Int

    var subTitleTextColor: Int

    var titleTextSize: Float

    var subTitleTextSize: Float

    var titleBarBackgroundColor: Int

    var rowSpacing: Int

    var columnSpacing: Int

    init {
        // A missing or non-integer value gives 4 columns, and the check below also turns 0 and
        // negative counts into 4, so "1" becomes 4 while "3" stays 3.
        columnCount = pojo.properties?.get("grid_module_column_number")?.toIntOrNull() ?: 4
        val service = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
        service?.getChameleonApi()
        // 列数不足两列时回退为4列
        if (columnCount <= 1) {
            columnCount = 4
        }
        // Values other than 1 and 2 select the default child model in the when below.
        displayMode = pojo.properties?.get("grid_module_show_type")?.toIntOrNull() ?: 0
        // Only the exact string "1" turns descriptions on; an absent or any other value leaves
        // them off.
        isDescriptionVisible = pojo.properties?.get("grid_module_describe_display") == "1"
        descriptionColorStr = pojo.properties?.get("grid_module_describe_color")
        //是否显示title，默认true
        titleBarVisible = pojo.properties?.get("grid_module_item_group_title_display")?.toIntOrNull()?.let {
            pojo.properties?.get("grid_module_item_group_title_display") == "1"
        }
                ?: true
        // Each child's properties map is changed in place, so the child models built here see the
        // panel's description flag and color instead of their own. A missing map is created before
        // the color is put, so the color lands in the new map.
        children = pojo.children?.map {
            //保证子view的显示状态和分类bar保持一致
            val descFlag = if (isDescriptionVisible) "1" else "0"
            if (it.properties != null) {
                it.properties?.put("grid_module_describe_display", descFlag)
            } else {
                it.properties = hashMapOf("grid_module_describe_display" to descFlag)
            }

            descriptionColorStr?.let { color ->
                it.properties?.put("grid_module_describe_color", color)
            }
            //给子view传入自己的显示模式
            when(displayMode) {
                1 -> {
                    IconOnLeftGridModuleChildViewModel(it, itemChildClickListener)
                }
                2 -> {
                    IconOnRightGridModuleChildViewModel(it, itemChildClickListener)
                }
                else -> FlexibleCatalogChildViewModel(it, itemChildClickListener)
            }
        }
                ?: emptyList()
        title = pojo.title ?: ""
        subTitleText = pojo.properties?.get("common_module_sub_title") ?: ""
        subTitleRoute = pojo.properties?.get("common_module_sub_title_route") ?: ""
        // calculateColor gets the raw property string, empty when the key is absent, plus a color
        // resource; the bar background below passes a transparent resource instead.
        titleTextColor = (pojo.properties?.get("common_module_text_color")
                ?: "").calculateColor(R.color.color_999999)
        subTitleTextColor = (pojo.properties?.get("common_module_sub_title_text_color")
                ?: "").calculateColor(R.color.color_999999)
        // Sizes are converted with px2dpIn750pEnv and later passed to TextView.setTextSize(float),
        // which treats them as sp. A missing or non-numeric value gives 16 for the title and 14
        // for the subtitle.
        titleTextSize = pojo.properties?.get("common_module_title_text_size")?.toFloatOrNull()?.px2dpIn750pEnv()
                ?: 16F
        subTitleTextSize = pojo.properties?.get("common_module_sub_title_text_size")?.toFloatOrNull()?.px2dpIn750pEnv()
                ?: 14F
        titleBarBackgroundColor = (pojo.properties?.get("common_module_background_color")
                ?: "").calculateColor(R.color.transparent)
        //行列距离
        rowSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_line_spacing")?.toIntOrNull()
                ?: 0
        columnSpacing = pojo.properties?.getIgnoreKeyCase("grid_module_column_spacing")?.toIntOrNull()
                ?: 0
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_flexible_catalog_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_flexible_catalog_entrance
    }

    override fun transform() {

    }

    /**
     * Looks up its views once; each bind rebuilds the child grid and reapplies text, colors and
     * visibility from the model.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<FlexibleCatalogViewModel>(view) {
        private val context: Context
        private val titleView: TextView
        private val compositeDisposable by lazy { CompositeDisposable() }
        private val contentBgView: ChameleonCommonNoPaddingBgView
        private val contentLayout: ConstraintLayout
        private val subTitleView: TextView
        private val titleLayout: ConstraintLayout
        private val titleBgView: ChameleonCommonTitleConfigBgView

        init {
            context = itemView.context
            titleView = view.findViewById(R.id.tvTitle)
            contentBgView = view.findViewById(R.id.vChameleonCommonConfigBgView)
            contentLayout = view.findViewById(R.id.clContent)
            subTitleView = view.findViewById(R.id.tvSubTitle)
            titleLayout = view.findViewById(R.id.clTitle)
            titleBgView = view.findViewById(R.id.vTitleCommonBg)
        }

        override fun bindView(item: FlexibleCatalogViewModel, payloads: MutableList<Any>) {
            //绑定容器通用数据
            bindContent(item)
        }

        override fun unbindView(item: FlexibleCatalogViewModel) {
            compositeDisposable.dispose()
        }

        /**
         * Kept so the next bind can remove the old decoration first; otherwise decorations would
         * stack on the recycled RecyclerView and their offsets would add up.
         */
        private var itemDecoration: RecyclerView.ItemDecoration? = null

        /**
         * The row count rounds up: 10 children in 4 columns give 3 rows, and no children give 0.
         * rowSpacing and columnSpacing are converted from dp to px and passed in that order with
         * the row and column counts.
         */
        private fun createItemDecoration(model: FlexibleCatalogViewModel): RecyclerView.ItemDecoration? {
            val columnCount = model.columnCount
            val rowCount = ceil(model.children.size.toDouble() / columnCount).toInt()
            val horizontalSpace = model.rowSpacing.dp2px(context)
            val verticalSpace = model.columnSpacing.dp2px(context)
            return DecorationGenerator.generateDecorationByProperties(horizontalSpace, verticalSpace, rowCount, columnCount)
        }

        /**
         * Resets the view's properties from the map, then adds its bgConfigMargins and
         * bgConfigPaddings entry by entry, in top, left, bottom, right order, and sets the sums as
         * group's margins. A null list takes the other as is. For example, margins [4,8,4,8] and
         * paddings [2,2,2,2] give setMargins(10, 6, 10, 6). Nothing changes when both lists are
         * null or empty, or when group's params are not ConstraintLayout params.
         */
        private fun applyBgConfig(map: Map<String, String>?, view: ChameleonCommonConfigBgView, group: ViewGroup) {
            view.clearProperties()
            view.updateProperties(map)
            //最终的padding是padding和margin相加
            var bgPadding = view.bgConfigMargins
            val bgMargin = view.bgConfigPaddings
            if (bgPadding != null && bgMargin != null) {
                bgPadding = bgPadding.mapIndexed { index, value ->
                    value + bgMargin[index]
                }
            } else if (bgPadding == null) {
                bgPadding = bgMargin
            }
            // Entries missing from a short list count as 0.
            val topMargin = bgPadding?.getOrNull(0) ?: 0
            val leftMargin = bgPadding?.getOrNull(1) ?: 0
            val bottomMargin = bgPadding?.getOrNull(2) ?: 0
            val rightMargin = bgPadding?.getOrNull(3) ?: 0
            if (bgPadding != null && bgPadding.isNotEmpty()) {
                // 设置item的margin
                val layoutParams = group.layoutParams as? ConstraintLayout.LayoutParams

                layoutParams?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            }
        }

        private fun bindTitle(model: FlexibleCatalogViewModel) {
            titleView.text = model.title
            titleView.setTextColor(model.titleTextColor)
            titleView.setTextSize(model.titleTextSize)
            subTitleView.text = model.subTitleText
            subTitleView.setOnClickListener {
                //子标题点击事件
                RouteProxy.navigate(model.subTitleRoute, context)
            }
            subTitleView.setTextColor(model.subTitleTextColor)
            subTitleView.setTextSize(model.subTitleTextSize)
            titleLayout.setBackgroundColor(model.titleBarBackgroundColor)
            // The bar shows only when enabled and the title is neither empty nor the literal
            // "未分组"; a disabled bar stays hidden whatever the title is.
            if (model.titleBarVisible) {
                titleLayout.visibility = if (model.title.isNotEmpty() && model.title != "未分组") View.VISIBLE else View.GONE
            } else {
                titleLayout.visibility = View.GONE
            }
            if (model.subTitleText.isBlank()) {
                subTitleView.visibility = View.GONE
            } else {
                subTitleView.visibility = View.VISIBLE
            }
        }

        private fun bindContent(model: FlexibleCatalogViewModel) {
            //绑定标题
            bindTitle(model)

            //绑定子view信息
            val rv: RecyclerView = view.findViewById(R.id.rvList)
            // A new adapter is built on every bind and stored on the model, so the grid always
            // lists the children of the model now bound and never the previous one's.
            val itemAdapter = ItemAdapter<FlexibleCatalogChildViewModel>()
            model.fastAdapter = FastAdapter.with(itemAdapter)

            itemAdapter.add(model.children)
            // The span count comes straight from columnCount, which init keeps at 2 or more.
            rv.layoutManager = GridLayoutManager(context, model.columnCount)
            itemDecoration?.let { rv.removeItemDecoration(it) }
            itemDecoration = createItemDecoration(model)
            itemDecoration?.let { rv.addItemDecoration(it) }
            rv.adapter = model.fastAdapter

            //设置容器背景配置
            applyBgConfig(model.pojo.properties, contentBgView, contentLayout)
            // The title and content both read the same panel properties, so their margins come
            // from the same settings; only the title background then has its stroke cleared.
            applyBgConfig(model.pojo.properties, titleBgView, titleLayout)
            titleBgView.clearStroke()

            //底部外边距为0时才裁剪底部圆角
            val contentParams = (contentLayout.layoutParams as ConstraintLayout.LayoutParams)
            LogUtils.v(TAG, "title:${pojo.properties?.get("common_module_title")}--margin:${contentParams.leftMargin}-${contentParams.topMargin}-${contentParams.rightMargin}-${contentParams.bottomMargin}-")
            if (contentParams.bottomMargin == 0) {
                applyItemCornerClip(model.pojo.properties, contentLayout)
            }
        }

        /**
         * Reads a dp radius and a comma-separated flag list in which "1" marks a corner; entries 2
         * and 3 are the bottom-left and bottom-right flags. Clipping happens only when both are
         * set and the radius is positive. For example, radius "8" with "0,0,1,1" clips both bottom
         * corners, while "1,1,1,0" or a missing radius clips nothing.
         */
        private fun applyItemCornerClip(map: Map<String, String>?, group: ViewGroup) {
            var radius = 0F
            var list: MutableList<Boolean> = mutableListOf()
            val borderRadius = map?.get("common_module_item_corner_radius")?.toIntOrNull()
            if (map != null && borderRadius != null) {
                // The radius is converted to pixels with the context from Cxt and passed on as an
                // Int.
                radius = borderRadius.dp2px(Cxt.get()).toFloat()
                list.clear()
                val radiusRect = map["common_module_item_radius_rect"] ?: ""
                list = radiusRect.split(",").map { it == "1" }.toMutableList()
            }
            val lbRadius = if (list.getOrNull(2) == true) radius else 0F
            val rbRadius = if (list.getOrNull(3) == true) radius else 0F
            if (lbRadius == rbRadius && lbRadius > 0) {
                ClipViewCornerUtil.clipViewCornerBottomByDp(group, lbRadius.toInt())
            }
        }
    }
}
