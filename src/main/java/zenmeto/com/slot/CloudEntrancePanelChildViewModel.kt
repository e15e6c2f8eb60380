/*
 * Builds one cell of the cloud entrance grid. The init block copies the title, route, icon URL and
 * loop count from the PanelPojo and decides whether this item takes part in badge logic. The
 * ViewHolder does a full bind when no payloads arrive, and a badge-only update when a Bundle
 * payload arrives from the parent panel. Badge state comes from the id cache service, looked up
 * through ARouter each time: a full bind shows the badge only for ids not yet cached, and a tap
 * writes the id to the cache before navigating.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.getFullLink
import com.opensource.svgaplayer.SVGAImageView

import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class CloudEntrancePanelChildViewModel constructor(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, CloudEntrancePanelChildViewModel, CloudEntrancePanelChildViewModel.ViewHolder>(pojo) {
    override fun getLayoutRes(): Int = R.layout.item_panel_cloud_entrance_child
    override fun getType(): Int = R.id.fastadapter_panel_cloud_entrance_child_id
    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * Set from pojo.pid in init; a value of -1 makes bindContent skip the cache check and hide the
     * badge.
     */
    var id: Long = -1
    /**
     * True only when the pojo asks for a bubble and the id cache already returns at least one id;
     * with a missing service or an empty cache, a full bind always hides the badge.
     */
    var needCheckBadgeLogic = false
    private var title: String = ""
    private var route: String = ""
    private var imageUrl: String = ""
    /**
     * Tracks the badge view's state; bindContent, bindBadge and the click handler all write it.
     */
    var isBadgeVisible: Boolean = false
    var loops: Int = 0

    init {
        id = pojo.pid
        // If the route resolves to something other than the cache service, the safe cast gives
        // null, cachedIds is null and needCheckBadgeLogic ends up false.
        val chameleonAppIdCache = ARouter.getInstance().build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService
        val cachedIds = chameleonAppIdCache?.readIdsFromCache()
        needCheckBadgeLogic = pojo.bubble && !cachedIds.isNullOrEmpty()
        title = pojo.title ?: ""
        route = pojo.route ?: ""
        val userService = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
        val chameleonApi = userService?.getChameleonApi() ?: ""
        // getFullLink gets the API base from the user service, or an empty string when that
        // service is not found.
        imageUrl = (pojo.image1 ?: "").getFullLink(chameleonApi)
        isBadgeVisible = false
        // Falls back to 0 when imageLoop1 is absent.
        loops = pojo.imageLoop1 ?: 0
    }

    override fun transform() {}

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<CloudEntrancePanelChildViewModel>(view) {
        private val context: Context = view.context

        private val titleView = view.findViewById<TextView>(R.id.tvTitle)
        private val svgIconView = view.findViewById<SVGAImageView>(R.id.ivIcon)
        private val badgeView = view.findViewById<ImageView>(R.id.ivBadge)

        private fun bindContent(model: CloudEntrancePanelChildViewModel) {
            titleView.text = model.title
            //加载SVG图像
            val placeHolder = R.drawable.shape_gray_oval
            // The same gray oval is both placeholder and error image, but only on the non-SVGA
            // path below.
            val options = RequestOptions.placeholderOf(placeHolder).error(placeHolder)
            // SVGA URLs are decoded as a PictureDrawable with FIT_XY scaling and no disk cache;
            // SvgSoftwareLayerSetter is attached as the request listener.
            if (SvgaLoader.isSvga(model.imageUrl) && svgIconView != null){
                svgIconView.scaleType = ImageView.ScaleType.FIT_XY
                Glide.with(context)
                        .`as`(PictureDrawable::class.java)
                        .load(model.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(SvgSoftwareLayerSetter())
                        .into(svgIconView)
            }else{
                Glide.with(context).load(model.imageUrl).apply(options).into(svgIconView)
            }

            //这里处理badge的显示与隐藏
            view.setOnClickListener{
                // Set on every full bind, so the listener always points at the model currently
                // bound to this holder.
                onItemClick(model, this, it)
            }
            // Example: the flag is true, the id is 42 and the cache lacks 42, so the badge shows.
            // After a tap writes 42, the next full bind hides it.
            if (model.needCheckBadgeLogic && model.id != -1L )
            {
                val chameleonAppIdCache = ARouter.getInstance().build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService
                // If the cache service is missing, containsId counts as false, so the badge is
                // shown.
                model.isBadgeVisible = !(chameleonAppIdCache?.containsId(model.id) ?: false)
                badgeView.visibility = if (model.isBadgeVisible) View.VISIBLE else View.GONE
            } else {
                badgeView.visibility = View.GONE
            }

        }

        /**
         * Only the first payload is read; if it is not a Bundle, the badge is left as it was.
         * getBoolean returns false when badgeKey is absent.
         */
        private fun bindBadge(model: CloudEntrancePanelChildViewModel, payloads: List<Any>) {
            val bundle = payloads.getOrNull(0) as? Bundle
            bundle?.let {
                model.isBadgeVisible = it.getBoolean(CloudEntrancePanelViewModel.badgeKey)
                badgeView.visibility = if (model.isBadgeVisible) View.VISIBLE else View.GONE
            }
        }

        /**
         * An empty payload list means a full rebind; any payload means a badge-only update that
         * leaves the title and icon untouched.
         */
        override fun bindView(item: CloudEntrancePanelChildViewModel, payloads: List<Any>) {
            if (payloads.isEmpty()) {
                bindContent(item)
            } else {
                bindBadge(item, payloads)
            }
        }

        override fun unbindView(item: CloudEntrancePanelChildViewModel) {

        }
        /**
         * The id is written before navigating so later full binds find it in the cache and keep
         * the badge hidden; the view is also hidden at once without waiting for a rebind.
         */
        private fun onItemClick(item: CloudEntrancePanelChildViewModel, holder: ViewHolder, view: View){
            val chameleonAppIdCache = ARouter.getInstance().build("/service/id_cache").navigation() as? ChameleonAppIdCacheRouteService
            chameleonAppIdCache?.writeIdToCache(item.id)
            item.isBadgeVisible = false
            holder.badgeView.visibility = View.GONE
            RouteProxy.navigate(item.route, holder.context)
        }
    }
}
