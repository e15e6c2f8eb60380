/*
 * Builds one tile of a sliding grid panel. At construction it copies the title, route,
 * description, icon link and badge flag out of a PanelPojo. Its inner ViewHolder binds these into
 * item_panel_lane_child: first the background config and content margins, then the root size,
 * title and icon, then the click action, tile width and badge visibility. A click writes the id to
 * the id cache route service, which later binds read to decide whether the badge shows.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.View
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
 * A null spanCount gives a fixed 80dp tile width. itemHeight and columnSpacing are passed to
 * dp2px. A showDescription of 0 hides the description.
 */
class GridSlideChildViewModelNew(pojo: PanelPojo, val spanCount: Int? = null,val itemHeight :Int = GridSlideInSmoothModeViewModel.DEFAULT_ITEM_HEIGHT,val columnSpacing :Int = 0, val showDescription: Int = 0) : MultiAdapterModelWrapper<PanelPojo, GridSlideChildViewModelNew, GridSlideChildViewModelNew.ViewHolder>(pojo) {

    var title = pojo.title ?: ""
    var route = pojo.route ?: ""
    var id = pojo.pid
    var description = pojo.text1?:""
    /**
     * A missing or non-numeric "grid_module_show_type" property yields 0.
     */
    var displayMode = pojo.properties?.get("grid_module_show_type")?.toIntOrNull() ?: 0
    /**
     * image1 is passed through getFullLink with the chameleonApi of the user route service. An
     * empty base is used when that service is not resolved.
     */
    var icon: String = (pojo.image1 ?: "").getFullLink(ARouter.getInstance().let {
        (it.build("/service/user").navigation() as? UserRouteService)?.chameleonApi ?: ""
    })


    // Badge logic is only checked once the id cache already holds entries
    var needCheckBadgeLogic = pojo.bubble &&
            ((ARouter.getInstance().let {
                (it.build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService)?.readIdsFromCache()
            })?.isNotEmpty() == true)
    private var imageLoop: Int = pojo.imageLoop1 ?: 0

    override fun getLayoutRes(): Int =
        R.layout.item_panel_lane_child
    override fun getType(): Int =
        R.id.fastadapter_panel_grid_slide_child_id

    override fun transform() {
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<GridSlideChildViewModelNew>(view) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivIcon = view.findViewById<ImageView>(R.id.ivIcon)
        val clRoot = view.findViewById<ConstraintLayout>(R.id.clRoot)
        val ivBadge = view.findViewById<ImageView>(R.id.ivBadge)
        val vCommonBg = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)
        val clContent = view.findViewById<ConstraintLayout>(R.id.clContent)
        val context: Context = itemView.context

        val tvDescription = view.findViewById<TextView>(R.id.tvDescription)

        // The background view is cleared before new properties are applied, so a recycled holder
        // starts from an empty config rather than the previous item's.
        private fun bindContent(gscvmn: GridSlideChildViewModelNew) {
            vCommonBg.clearProperties()
            vCommonBg.updateProperties(gscvmn.pojo.properties)
            tvDescription.text = gscvmn.description
            tvDescription.visibility = if (gscvmn.showDescription == 0) View.GONE else View.VISIBLE
            val margins = vCommonBg.bgConfigMargins
            val paddings = vCommonBg.bgConfigPaddings
            // When both lists exist they are summed by index, following the margins list. For
            // example, margins [4,8,4,8] and paddings [2,2,2,2] give [6,10,6,10]. When only one
            // exists, it is used alone.
            val fullMargins = if (margins != null && paddings != null) {
                margins.mapIndexed { index, value -> value + paddings[index] }
            } else {
                margins ?: paddings
            }
            // Entries are read in the order top, left, bottom, right, and any missing entry counts
            // as 0.
            val top = fullMargins?.getOrNull(0) ?: 0
            val left = fullMargins?.getOrNull(1) ?: 0
            val bottom = fullMargins?.getOrNull(2) ?: 0
            val right = fullMargins?.getOrNull(3) ?: 0
            // Margins are applied only for a non-empty list and only when clContent has
            // ConstraintLayout params.
            if (fullMargins != null && fullMargins.isNotEmpty()) {
                val lp = clContent.layoutParams as? ConstraintLayout.LayoutParams
                lp?.setMargins(left, top, right, bottom)
            }
            DensityUtils.getDisplayWidth(context)
        }

        override fun bindView(item: GridSlideChildViewModelNew, payloads: List<Any>) {
            bindContent(item)
            // Resolved once per bind and shared by the click listener and the badge check below.
            val idRouteService = ARouter.getInstance().let {
                (it.build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService)
            }


            /**
             * 每一个 item 的宽度等于屏幕宽度(screenWidth) 减去 水平方向的total间距之后 再基于 columnCount一等分
             */
            val screenWidth = DensityUtils.getDisplayWidth(context)
            // Only the height is set here. The width is set further down from spanCount.
            ChameleonViewUtils.setupViewWidthAndHeight(
                clRoot,
                null,
                dp2px(item.itemHeight, itemView.context)
            )


            tvTitle.text = item.title
            val placeholderResource = R.drawable.shape_gray_oval
            val requestOptions = RequestOptions.placeholderOf(placeholderResource).error(placeholderResource)
            // The SVG path runs only when the icon view really is an SVGAImageView. It decodes to
            // a PictureDrawable with no disk cache and no placeholder.
            if (SvgaLoader.isSvga(item.icon) && ivIcon is SVGAImageView) {
                ivIcon.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(itemView.context)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(item.icon)
                    .into(ivIcon)
            } else {
                // Other icons show the gray oval both while loading and when loading fails.
                Glide.with(itemView.context)
                    .load(item.icon)
                    .apply(requestOptions)
                    .into(ivIcon)
            }

            // The id is written before the badge is hidden, so the next bind finds it in the cache
            // and keeps the badge hidden.
            view.setOnClickListener {
                idRouteService?.writeIdToCache(item.id)


                ivBadge.visibility = View.GONE
                RouteProxy.navigate(item.route, itemView.context)


            }

            val itemSpanCount = item.spanCount
            if (itemSpanCount != null) {
                /**
                 * 先减去水平方向的 间距之后，再等宽一等分
                 */
                clRoot.layoutParams.width = (screenWidth - (itemSpanCount.minus(1) * dp2px(
                    item.columnSpacing,
                    Cxt.get()
                ))) / itemSpanCount
            } else {
                clRoot.layoutParams.width = dp2px(80f, itemView.context)
            }
            // An id of -1 never shows a badge. Otherwise the badge stays hidden when the id cache
            // service is missing or already holds the id.
            if (item.needCheckBadgeLogic && item.id != -1L) {
                if (idRouteService?.containsId(item.id) == true) {//没有缓存再展示红点
                    ivBadge.visibility = View.GONE
                } else {
                    ivBadge.visibility = View.VISIBLE
                }
            } else {
                ivBadge.visibility = View.GONE
            }
        }


        override fun unbindView(item: GridSlideChildViewModelNew) {
        }
    }

}
