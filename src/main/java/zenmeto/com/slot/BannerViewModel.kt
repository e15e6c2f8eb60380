/*
 * Turns a panel's children into banner slides and shows them in a BGABanner inside a FastAdapter
 * list row. transform() maps each child of the PanelPojo to an image-and-route pair. bindView then
 * inflates one slide view per pair, loads its image with Glide, and wires a click that hands the
 * route to RouteProxy. Because banners is lateinit, transform() has to run before bindView reads
 * it, or the read throws.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy

class BannerViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, BannerViewModel, BannerViewModel.ViewHolder>(pojo) {

    lateinit var banners: List<BannerChildViewModel>

    override fun getLayoutRes(): Int = R.layout.item_panel_banner
    override fun getType(): Int = R.id.fastadapter_panel_banner_id

    override fun transform() {
        // A null children list gives an empty slide list. A child with a null image1 or route is
        // kept, with an empty string in place of the missing value.
        banners = this.pojo.children?.map {
            BannerChildViewModel(it.image1 ?: "", it.route ?: "")
        } ?: emptyList()

        LogUtils.v(TAG, banners.toString())
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<BannerViewModel>(view) {

        val context: Context = view.context
        private val bannerView: BGABanner = view.findViewById(R.id.vBanner)
        override fun bindView(item: BannerViewModel, payloads: MutableList<Any>) {
            // Slide views are inflated fresh on every bind, one per entry in item.banners, rather
            // than reused from an earlier bind.
            val views = item.banners.map { banner ->
                val itemView = View.inflate(context, R.layout.item_panel_banner_item, null)
                val imageView = itemView.findViewById<ImageView>(R.id.ivImage)
                Glide.with(context)
                        .load(banner.image)
                        .apply(RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false))
                        .into(imageView)
                imageView.setOnClickListener {
                    RouteProxy.navigate(banner.route, context)
                }
                itemView
            }
            // Replaces the banner's slides with the newly built views, in the same order as
            // banners.
            bannerView.setData(views)
        }

        override fun unbindView(item: BannerViewModel) {}
    }

    companion object {
        const val TAG = "BannerViewModel"
    }
}
