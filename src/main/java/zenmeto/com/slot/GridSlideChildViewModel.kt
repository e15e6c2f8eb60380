/*
 * Turns a PanelPojo into one grid cell of a panel lane and binds it in a FastAdapter list. The
 * init block copies the pojo's title, route, id and text, builds the full icon link, and decides
 * whether badge logic applies by checking the id cache service. When the ViewHolder binds, it
 * applies the background config margins, sets the cell height, and sets the width from the span
 * settings. It then loads the icon with Glide and shows the badge only while the id is missing
 * from the cache. A click writes the id to that cache and then navigates, so later binds keep the
 * badge hidden.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.utils.getFullLink
import com.opensource.svgaplayer.SVGAImageView

import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.ChameleonViewUtils
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

import unnamed.dp2px

/**
 * spanCount null gives a fixed 80dp cell width. itemHeight and columnSpacing are dp values that
 * are converted to pixels at bind time.
 */
class GridSlideChildViewModel(
    pojo: PanelPojo,
    val spanCount: Int? = null,
    val itemHeight: Int = GridSlideInSmoothModeViewModel.DEFAULT_ITEM_HEIGHT,
    val columnSpacing: Int = 0,
    val showDescription: Int = 0,//控制显示描述
    val isNeedSmooth: Boolean = false,
) : MultiAdapterModelWrapper<PanelPojo, GridSlideChildViewModel, GridSlideChildViewModel.ViewHolder>(
    pojo
) {
    var title: String
    var route: String
    var id = 0L
    var description: String
    private var imageLoop = 0
    var displayMode = 0
    var icon: String
    var needCheckBadgeLogic = false

    init {
        this.title = pojo.title ?: ""
        this.route = pojo.route ?: ""
        this.id = pojo.pid
        description = pojo.text1 ?: ""
        // A missing or non-numeric "grid_module_show_type" property gives 0.
        displayMode = pojo.properties?.get("grid_module_show_type")?.toIntOrNull() ?: 0
        // The relative image path is resolved against the user service's chameleonApi. If that
        // service can't be found, an empty base is used.
        icon = (pojo.image1 ?: "").getFullLink(
            (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.chameleonApi
                ?: ""
        )
        val exisitIds = (ARouter.getInstance().build("/service/id_cache")
            .navigation() as? ChameleonAppIdCacheRouteService)?.readIdsFromCache()
        // This is true only when the pojo has bubble set and the cache returned at least one id. A
        // missing service yields null, which gives false.
        needCheckBadgeLogic = pojo.bubble && exisitIds?.isNotEmpty() == true
        this.imageLoop = pojo.imageLoop1 ?: 0
    }

    override fun getLayoutRes(): Int =
        R.layout.item_panel_lane_child
    override fun getType(): Int =
        R.id.fastadapter_panel_grid_slide_child_id

    override fun transform() {
    }

    override fun getViewHolder(v: View) = ViewHolder(v)

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<GridSlideChildViewModel>(view) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val clRoot = view.findViewById<ConstraintLayout>(R.id.clRoot)
        val ivBadge = view.findViewById<ImageView>(R.id.ivBadge)
        val vCommonBg = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)
        val clContent = view.findViewById<ConstraintLayout>(R.id.clContent)
        val context = itemView.context
        val tvDescription = view.findViewById<TextView>(R.id.tvDescription)

        override fun unbindView(item: GridSlideChildViewModel) {
        }

        private fun handleItemClick(
            exisitIdService: ChameleonAppIdCacheRouteService?,
            item: GridSlideChildViewModel,
            viewHolder: GridSlideChildViewModel.ViewHolder,
            it: View
        ) {
            // The id is written before the badge is hidden and before navigating. That way a
            // rebind of this cell, or of any cell with the same id, finds it in the cache and
            // keeps the badge hidden.
            exisitIdService?.writeIdToCache(item.id)

            viewHolder.ivBadge.visibility = GONE
            RouteProxy.navigate(item.route, viewHolder.context)
        }

        private fun bindContentMargins(item: GridSlideChildViewModel) {
            // Clearing first stops properties from the item previously bound to this recycled view
            // from leaking into the new one.
            vCommonBg.clearProperties()
            vCommonBg.updateProperties(item.pojo.properties)

            tvDescription.text = item.description
            // Any nonzero showDescription shows the text.
            tvDescription.visibility = if (item.showDescription != 0) VISIBLE else GONE

            val margins = vCommonBg.bgConfigMargins
            val padding = vCommonBg.bgConfigPaddings

            // Margins and paddings are summed by index, e.g. margins [4,8,8,4] plus paddings
            // [2,2,2,2] give [6,10,10,6]. If only one array exists it is used alone, and if
            // neither exists the result is null.
            val fixMargins = if (margins != null && padding != null) {
                margins.mapIndexed { index, i ->
                    margins[index] + padding[index]
                }
            } else if (margins != null) {
                margins
            } else {
                padding
            }

            // Indices are read as top, left, right, bottom. A missing index falls back to 0.
            val top = fixMargins?.getOrNull(0) ?: 0
            val left = fixMargins?.getOrNull(1) ?: 0
            val right = fixMargins?.getOrNull(2) ?: 0
            val bottom = fixMargins?.getOrNull(3) ?: 0

            // The layout params are left unchanged when no config values exist, or when the list
            // is empty.
            if (fixMargins?.isNotEmpty() == true) {
                (clContent.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(
                    left,
                    top,
                    bottom,
                    right
                )
            }
            val itemSpanWidth = DensityUtils.getDisplayWidth(context)
        }

        override fun bindView(item: GridSlideChildViewModel, payloads: MutableList<Any>) {
            bindContentMargins(item)
            val exisitIdService =
                ARouter.getInstance().build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService
            val itemSpanWidth = (DensityUtils.getDisplayWidth(context))

            // A null width leaves the width alone here, and it is set further down from the span
            // settings.
            ChameleonViewUtils.setupViewWidthAndHeight(clRoot, null, dp2px(item.itemHeight, context))

            tvTitle.text = item.title
            val placeHolderRes = R.drawable.icon_tabulation_default
            val options: RequestOptions = RequestOptions
                .placeholderOf(placeHolderRes)
                .error(placeHolderRes)
            // The SVG path needs both an SVGA-type URL and an SVGAImageView. It decodes to a
            // PictureDrawable with disk caching off and a software-layer listener. Every other
            // icon goes through a normal load, using the same placeholder for both loading and
            // error.
            if (SvgaLoader.isSvga(item.icon) && ivIcon is SVGAImageView) {
                ivIcon.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(context)
                    .`as`(PictureDrawable::class.java)
                    .placeholder(placeHolderRes)
                    .error(placeHolderRes)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(item.icon)
                    .into(ivIcon)
            } else {
                Glide.with(context).load(item.icon).apply(options).into(ivIcon)
            }
            // The listener is set again on each bind so it captures the item currently shown.
            view.setOnClickListener {
                handleItemClick(exisitIdService, item, this, it)
            }

            // Width is (display width − (n−1)·spacing)/n. For example, a 1080px screen with 4
            // spans and 30px spacing gives (1080−90)/4 = 247. Smooth mode instead gives
            // (1080−120)/4.4 ≈ 218, so part of the next cell shows.
            item.spanCount?.let {
                clRoot.layoutParams.width =
                    (itemSpanWidth - (spanCount!! - 1) * dp2px(columnSpacing, Cxt.get())) / spanCount!!
                if(isNeedSmooth){
                    // Fit spanCount + 0.4 items so the next one peeks in
                    clRoot.layoutParams.width =
                        ((itemSpanWidth - (spanCount!! * dp2px(columnSpacing, Cxt.get()))) / (spanCount!!+0.4)).toInt()
                }
            } ?: run {
                clRoot.layoutParams.width = dp2px(80f, context)
            }

            // An id of −1 always hides the badge. If the cache service is missing, containsId
            // yields null, so the badge shows.
            if (item.needCheckBadgeLogic && item.id != -1L) {
                if (exisitIdService?.containsId(item.id) == true) {
                    ivBadge.visibility = GONE
                } else {
                    ivBadge.visibility = View.VISIBLE
                }
            } else ivBadge.visibility = GONE
        }
    }
}
