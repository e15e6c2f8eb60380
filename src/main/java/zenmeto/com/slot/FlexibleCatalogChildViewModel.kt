/*
 * Adapts one PanelPojo into a FastAdapter list cell that shows an icon, a title, an optional
 * description and a badge. The init block copies the pojo fields into mutable properties once. It
 * also resolves the icon link and decides from the id cache service whether badge logic applies.
 * At bind time the ViewHolder lets the ChameleonCommonConfigBgView take the pojo properties and
 * reads its margins and paddings to offset the content. It then fills in the content and installs
 * the click handler. The id cache service links the two halves: a click writes the item id into
 * it, and each bind hides the badge for ids it already holds.
 */
package zenmeto.com.slot

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.lanvalor.xhcommonlib.utils.getFullLink
import com.opensource.svgaplayer.SVGAImageView

import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService
import zenmeto.com.xhbizlib.route.IChameleonAppIdCache
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

open class FlexibleCatalogChildViewModel(
    pojo: PanelPojo,
    private val clickListener: FastAdapterItemChildClickListener?
) : MultiAdapterModelWrapper<PanelPojo, FlexibleCatalogChildViewModel, FlexibleCatalogChildViewModel.ViewHolder>(pojo) {
    /**
     * Stays -1 only until init copies pojo.pid; binding skips the badge check for -1.
     */
    var id: Long = -1
    var icon: String
    private var title: String
    private var route: String
    var isBadgeVisible: Boolean
    var needCheckBadgeLogic: Boolean
    /**
     * True only when the isMore property parses as true. Such an item shows a fixed more icon and
     * hands clicks to clickListener instead of navigating.
     */
    private var showMore = pojo.properties?.get("isMore")?.toBoolean() ?: false
    private var mLoops: Int = 1
    /**
     * Only an exact "1" shows the description; any other value, or a missing key, hides it. init
     * recomputes it the same way.
     */
    private var descriptionVisible =
        pojo.properties?.get("grid_module_describe_display").equals("1")
    var description = ""
    /**
     * Set by init; while null, binding leaves the description's text color as it is.
     */
    var descriptionColorInt
        :Int?=null

    override fun getLayoutRes(): Int =
        R.layout.item_panel_flexible_catalog_child

    override fun getType(): Int =
        R.id.fastadapter_panel_flexible_catalog_child_id

    override fun transform() {
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<FlexibleCatalogChildViewModel>(view) {
        private val context = itemView.context
        private val titleView: TextView
        private val iconView: SVGAImageView
        private val badgeView: ImageView
        private val descriptionView: TextView?
        private val vCommonBg: ChameleonCommonConfigBgView
        private val clContent: ConstraintLayout

        init {
            titleView = view.findViewById(R.id.tvTitle)
            iconView = view.findViewById(R.id.ivIcon)
            badgeView = view.findViewById(R.id.ivBadge)
            descriptionView = view.findViewById(R.id.tvDescription)
            vCommonBg = view.findViewById(R.id.vCommonBg)
            clContent = view.findViewById(R.id.clContent)
        }

        override fun bindView(item: FlexibleCatalogChildViewModel, payloads: List<Any>) {
            setTransValue(item)
            setContentValue(item)
            // Runs after the background view has been configured and moves the content to the top
            // of its parent's drawing order.
            clContent.bringToFront()
        }

        override fun unbindView(item: FlexibleCatalogChildViewModel) {

        }

        private fun setTransValue(item: FlexibleCatalogChildViewModel) {
            // The background view is reset and then given this item's properties before its margin
            // and padding arrays are read.
            vCommonBg.clearProperties()
            vCommonBg.updateProperties(item.pojo.properties)
            var margins = vCommonBg.bgConfigMargins
            var paddings = vCommonBg.bgConfigPaddings
            // margin 与 padding 都存在时逐项相加，否则取其中存在的一个
            val resultMargins =
                margins?.let { m ->
                    paddings?.let { p ->
                        m.mapIndexed { index, i ->
                            i + p[index]
                        }
                    }
                } ?: margins ?: paddings

            // The array is read as top, left, bottom, right, and missing slots default to 0.
            // setMargins takes left, top, right, bottom, so [6,8,6,8] gives left 8, top 6, right
            // 8, bottom 6.
            val top = resultMargins?.getOrNull(0) ?: 0
            val left = resultMargins?.getOrNull(1) ?: 0
            val bottom = resultMargins?.getOrNull(2) ?: 0
            val right = resultMargins?.getOrNull(3) ?: 0
            // With no array or an empty one, the method returns without touching the layout
            // params, which keep whatever margins they already hold.
            if (resultMargins == null || resultMargins.isEmpty()) {
                return
            }
            (clContent.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(left, top, right, bottom)
        }
        private fun setContentValue(item: FlexibleCatalogChildViewModel) {
            // Looked up on every bind. When the service is absent the cast yields null, clicks
            // record nothing, and the badge check treats every id as unseen.
            val chameleonAppIdCacheRouteService =
                ARouter.getInstance().build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService
            titleView.text = item.title
            if (item.showMore)
                Glide.with(context).load(R.drawable.icon_catalog_more).into(iconView)
            else
                loadIcon(item)

            // The listener captures this bind's item, so the next bind replaces it with one for
            // the new item.
            view.setOnClickListener {
                if (!item.showMore) {
                    // Recording the id means later binds find it in the cache and keep the badge
                    // hidden. The badge is also hidden at once, without waiting for a rebind.
                    chameleonAppIdCacheRouteService?.writeIdToCache(item.id)
                    item.isBadgeVisible = false
                    badgeView.isVisible = false
                    // 导航至目标页
                    RouteProxy.navigate(item.route, context)
                } else {
                    // Passes the outer model's type, the holder's adapter position and the pojo's
                    // extra to the listener.
                    item.clickListener?.onItemChildClick(this@FlexibleCatalogChildViewModel.type, adapterPosition, item,
                        this.view, itemView, item.pojo.extra)
                }
            }
            // The badge shows only when init enabled badge logic, the id is real and the cache
            // does not hold it. For example, pid 42 with a cache lacking 42 shows the badge; after
            // one click it no longer does.
            if (item.needCheckBadgeLogic && item.id != (-1).toLong()) {
                item.isBadgeVisible = !(chameleonAppIdCacheRouteService?.containsId(item.id) ?: false)
                badgeView.isVisible = item.isBadgeVisible
            } else {
                badgeView.isVisible = false
            }
            // When shown, the view gets the item's description text and, if a color was resolved,
            // that color; otherwise the view is set to gone.
            if (item.isDescriptionVisible) {
                descriptionView?.isVisible = true
                descriptionView?.text = item.description
                item.descriptionColorInt?.let { colorInt -> descriptionView?.setTextColor(colorInt) }
            } else {
                descriptionView?.isGone = true
            }
        }

        private fun loadIcon(item: FlexibleCatalogChildViewModel) {
            // Links detected as SVGA are loaded as a PictureDrawable, filling the view with FIT_XY
            // and with disk caching off. Other links use a plain load. Both paths use the same
            // placeholder for loading and for errors.
            if (SvgaLoader.isSvga(item.icon)) {
                iconView.scaleType = ImageView.ScaleType.FIT_XY
                val placeholder = R.drawable.icon_tabulation_default
                Glide.with(context)
                    .`as`(PictureDrawable::class.java) // 加载为Drawable格式
                    .placeholder(placeholder) // 设置占位图
                    .error(placeholder) // 设置加载失败的图
                    .diskCacheStrategy(DiskCacheStrategy.NONE) // 设置禁用磁盘缓存
                    .listener(SvgSoftwareLayerSetter()) // 设置SvgSoftwareLayerSetter将视图设置为软件渲染
                    .load(item.icon)
                    .into(iconView)
            } else {
                val placeholder = R.drawable.icon_tabulation_default
                val requestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder)
                Glide.with(context).load(item.icon).apply(requestOptions).into(iconView)
            }
        }
    }

    init {
        id = pojo.pid
        title = pojo.title ?: ""
        route = pojo.route ?: ""
        // The image1 link, or an empty string, goes through getFullLink with the user service's
        // chameleonApi, or an empty string when that service is missing.
        icon = (pojo.image1 ?: "").getFullLink(
            (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.chameleonApi ?: ""
        )
        isBadgeVisible = false
        val idCacheRouteService: IChameleonAppIdCache? =
            ARouter.getInstance().build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService
        val idsInCache = idCacheRouteService?.readIdsFromCache()
        // Badge logic is on only when the pojo asks for a bubble and the cache already holds at
        // least one id. An empty or missing cache turns it off for this item.
        needCheckBadgeLogic = pojo.bubble && (idsInCache?.isNotEmpty()) == true
        mLoops = pojo.imageLoop1 ?: 1
        descriptionVisible = pojo.properties?.get("grid_module_describe_display").equals("1")
        description = pojo.text1 ?: ""
        // The grid_module_describe_color property, or an empty string, is passed to calculateColor
        // together with a fallback color resource.
        descriptionColorInt = (pojo.properties?.get("grid_module_describe_color") ?: "").calculateColor(
            R.color.color_666666
        )
    }

    /**
     * Exposes mLoops, which init seeds from imageLoop1 with 1 as the default.
     */
    var loops: Int
        get() = this.mLoops
        set(loops) {
            this.mLoops = loops
        }
    var isDescriptionVisible: Boolean
        get() = this.descriptionVisible
        set(description_show) {
            this.descriptionVisible = description_show
        }

}
