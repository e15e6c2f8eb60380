/*
 * Represents one icon in a catalog grid and binds its title, icon, edit badge, red bubble and
 * optional description. The init block reads everything from the PanelPojo once. It looks up a
 * user service through ARouter for the icon link and an id-cache service to decide whether bubbles
 * may show. A full bind redraws the whole cell, while a Bundle payload only toggles edit mode. In
 * edit mode, clicks go to the outer FastAdapterItemChildClickListener. Otherwise, the 更多 item goes
 * to that listener with a wrapped PanelPojo, every other item routes through RouteProxy, and the
 * clicked id is written to the id cache so its bubble stays hidden.
 */
package zenmeto.com.slot

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.getFullLink

import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService
import zenmeto.com.xhbizlib.route.RouteProxy

open class CatalogChildViewModel(pojo: PanelPojo,
                                 /**
                                  * 是否属于常用组里面的元素
                                  */
                                 var isInUsedOftenGroup: Boolean = false,

                                 /**
                                  * 如果在编辑模式的话，所有的点击事件会被委托给外层，不需要处理
                                  */
                                 var inTheEditMode: Boolean = false,

                                 /**
                                  * 外层的点击监听器，编辑模式下的点击和更多按钮的点击交给它处理
                                  */
                                 val fastAdapterListener: FastAdapterItemChildClickListener? = null,

                                 /**
                                  * edit mode 下由事件分发器使用，代表当前元素所属的面板id， [NO_PARENT_ID] 代表无父节点
                                  */
                                 val parentPanelId: Long? = null
) : MultiAdapterModelWrapper<PanelPojo, CatalogChildViewModel, CatalogChildViewModel.ViewHolder>(pojo) {

    /**
     * A missing key yields null, and null.equals("1") is false, so the description starts hidden
     * unless the property is exactly "1".
     */
    var isDescriptionVisible = pojo.properties?.get("grid_module_describe_display").equals("1") //：是否在图标下面显示描述标题
    var description = "" //：文字描述标题内容
    var descriptionColorInt: Int? = null //：文字描述标题颜色

    var id: Long = 0 //：图标id
    private lateinit var title: String  //：图标标题
    private lateinit var icon: String   //：图标下载链接
    private lateinit var route: String  //：图标跳转地址
    private var showBubble = false  //：是否有气泡
    private var showRedBubble = false //气泡状态
    private lateinit var extraSpecificData: PanelPojo   //：额外的数据

    override fun getLayoutRes(): Int = R.layout.item_panel_catalog_child
    override fun getType(): Int = R.id.fastadapter_panel_catalog_child_id

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    init {
        id = pojo.pid
        title = pojo.title ?: ""
        route = pojo.route ?: ""
        // The image path is passed to getFullLink together with the chameleonApi of the service
        // behind /service/user. When that service is not a UserRouteService, or its chameleonApi
        // is null, an empty string is passed instead.
        icon = (pojo.image1
                ?: "").getFullLink(ARouter.getInstance().build("/service/user").navigation().let {
            (if (it is UserRouteService) {
                it.chameleonApi
            } else {
                null
            }) ?: ""
        })
        //获取id集合看是否展示气泡
        val wrapper = ARouter.getInstance().build("/service/id_cache").navigation()
        var idSet: Collection<*>? = null
        if (wrapper is ChameleonAppIdCacheRouteService) {
            idSet = wrapper.readIdsFromCache()
        }
        // Bubbles are allowed only when the pojo asks for one and the id cache returns a non-empty
        // collection. If the id-cache service does not resolve, idSet stays null, which
        // isNullOrEmpty treats as empty.
        showBubble = pojo.bubble && !idSet.isNullOrEmpty()
        // 根据编辑模式下的需要，设置相应的真正的数据对象
        val wrapperPojo = PanelPojo("")
        // Builds the data the 更多 item hands to the outer listener: a wrapper whose single child is
        // a CLASSIFIED_CATELOG panel carrying this item's children and properties. For example, a
        // null parentPanelId gives that panel pid -1.
        val fatherParent = PanelPojo("CLASSIFIED_CATELOG")
        fatherParent.pid = parentPanelId ?: NO_PARENT_ID.toLong()
        fatherParent.children = pojo.children ?: emptyList()
        fatherParent.properties = pojo.properties
        wrapperPojo.children = listOf(fatherParent)
        extraSpecificData = wrapperPojo
        isDescriptionVisible = pojo.properties?.get("grid_module_describe_display") == "1"
        description = pojo.properties?.get("grid_module_describe_content") ?: ""
        // A missing colour key passes an empty string to calculateColor, along with
        // R.color.color_666666.
        descriptionColorInt = (pojo.properties?.get("grid_module_describe_color") ?: "").calculateColor(R.color.color_666666)

    }

    override fun transform() {
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<CatalogChildViewModel>(view) {

        private val context = itemView.context

        private val titleView = view.findViewById<TextView>(R.id.tvTitle)

        private val iconView = view.findViewById<ImageView>(R.id.ivIcon)

        private val badgeView = view.findViewById<ImageView>(R.id.ivBadge)

        private val redBubbleView = view.findViewById<ImageView>(R.id.ivRedBubble)

        private val descriptionView = view.findViewById<TextView>(R.id.tvDescription)

        // 绑定编辑角标、标题、图标、气泡、点击事件和描述
        private fun bindModel(model: CatalogChildViewModel) {
            // Looked up again on every bind. service stays null when the route does not resolve to
            // ChameleonAppIdCacheRouteService, and the bubble and click code below both handle a
            // null service.
            val wrapper = ARouter.getInstance().build("/service/id_cache").navigation()
            var service: ChameleonAppIdCacheRouteService? = null
            if (wrapper is ChameleonAppIdCacheRouteService) {
                service = wrapper
            }
            // 要区分是否在编辑模式，以及是用在用的常用元素面板还是总子面板
            if (model.inTheEditMode) {
                badgeView.visibility = View.VISIBLE
                badgeView.setImageResource(if (model.isInUsedOftenGroup)
                    R.drawable.chameleon_catalog_icon_subtract
                else
                    R.drawable.chameleon_catalog_icon_add)
            } else {
                badgeView.visibility = View.GONE
            }
            titleView.text = model.title
            // The 更多 item is recognised only by its title text, so changing that title stops it
            // from matching and makes it route like a normal icon.
            val isMoreItem = model.title.equals("更多")//根据图标文字寻找更多按钮的图标，写死
            if (isMoreItem) {
                model.showRedBubble = false
                Glide.with(context).load(R.drawable.icon_catalog_more).into(iconView)
            } else {
                val resId = R.drawable.icon_tabulation_default
                Glide.with(context).load(model.icon).apply(RequestOptions.placeholderOf(resId).error(resId)).into(iconView)
            }
            // Example: with showBubble true, id 42 and 42 already in the cache, showRedBubble
            // becomes false and the bubble is hidden. With no service, the elvis gives false, so
            // the bubble shows.
            if (model.showBubble&&model.id!=NO_PARENT_ID.toLong()){//id 为 -1 的元素不显示气泡
                model.showRedBubble = !(service?.containsId(model.id)?:false)
                if (model.showRedBubble){
                    redBubbleView.visibility=View.VISIBLE
                }else{
                    redBubbleView.visibility=View.GONE
                }
            }else{
                redBubbleView.visibility=View.GONE
            }
            // Each bind replaces the previous listener with one that captures this bind's model,
            // isMoreItem and service.
            view.setOnClickListener {
                onItemClick(model, this@CatalogChildViewModel, this@ViewHolder, isMoreItem, service)
            }
            if (model.isDescriptionVisible) {
                // descriptionView is reached with ?. because findViewById returns null when the
                // layout has no tvDescription.
                descriptionView?.visibility = View.VISIBLE
                descriptionView?.text = model.description
                model.descriptionColorInt?.let {
                    descriptionView?.setTextColor(it)
                }
            } else {
                descriptionView?.visibility = View.GONE
            }
        }

        private fun onItemClick(item: CatalogChildViewModel, outerModel: CatalogChildViewModel, viewHolder: ViewHolder,isMoreItem:Boolean,service:ChameleonAppIdCacheRouteService?) {
            // In edit mode the listener gets position -1 and an empty Bundle. Nothing is written
            // to the id cache, and the bubble keeps its current visibility.
            if (item.inTheEditMode) {
                // 如果是编辑模式的话，将不由自己里面处理，交给事件分发处理
                item.fastAdapterListener
                        ?.onItemChildClick(outerModel.type, -1, item, viewHolder.view, viewHolder.itemView, Bundle())
            } else {
                // 如果不是编辑模式，需要针对不同类派发不同的事件，更多按钮会处理自己点击事件，不需要外部路由跳转
                viewHolder.dispatchClick(item, isMoreItem,viewHolder.context)
                // 图标内部处理更多按钮的点击和更多按钮气泡的消失
                if ((item.id != -1L && item.id != 0L) && service != null) {
                    // Only ids other than -1 and 0 are recorded, and only when the id-cache
                    // service resolved. Recording the id makes later binds compute showRedBubble
                    // as false.
                    service.writeIdToCache(item.id)
                }
                // The bubble is hidden right away on every browse-mode click, without waiting for
                // a rebind or a cache write.
                viewHolder.redBubbleView.visibility = View.GONE
            }
        }

        // 更多按钮交给外层监听器处理，其他元素按路由跳转
        private fun dispatchClick(model: CatalogChildViewModel, isMoreItem: Boolean,context:Context) {
            // The 更多 item passes the holder's current adapterPosition and the extraSpecificData
            // wrapper built in init. If there is no listener, the click does nothing.
            if (isMoreItem) {
                model.fastAdapterListener?.let {
                    it.onItemChildClick(type, adapterPosition, model, view, itemView, model.extraSpecificData)
                }
            } else {
                RouteProxy.navigate(model.route, context)
            }

        }

        /**
         * Changes only the model flag and the badge, so a payload-driven mode switch leaves the
         * title, icon, bubble and click listener as they were last bound.
         */
        private fun updateEditMode(model: CatalogChildViewModel, editMode: Boolean) {
            model.inTheEditMode = editMode
            if (model.inTheEditMode) {
                badgeView.visibility = View.VISIBLE
                badgeView.setImageResource(if (model.isInUsedOftenGroup)
                    R.drawable.chameleon_catalog_icon_subtract
                else
                    R.drawable.chameleon_catalog_icon_add)
            } else {
                badgeView.visibility = View.GONE
            }
        }

        /**
         * An empty payload list means a full bind through bindModel. Otherwise only the first
         * payload is read. It must be a Bundle whose KEY_OF_ACTION_TYPE is SWITCH_TO_EDIT or
         * SWITCH_TO_BROWSER; any other payload leaves the view unchanged.
         */
        override fun bindView(item: CatalogChildViewModel, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                bindModel(item)
                return
            }
            val actionType = (payloads.getOrNull(0) as? Bundle)?.getString("KEY_OF_ACTION_TYPE") ?: ""
            if (actionType == "SWITCH_TO_EDIT") {
                updateEditMode(item, true)
            } else if (actionType == "SWITCH_TO_BROWSER") {
                updateEditMode(item, false)
            }
        }

        override fun unbindView(item: CatalogChildViewModel) {}
    }

    companion object {

        /**
         * Used as the pid of the wrapped panel when parentPanelId is null. Items whose id equals
         * it never show a bubble.
         */
        const val NO_PARENT_ID = -1
    }
}
