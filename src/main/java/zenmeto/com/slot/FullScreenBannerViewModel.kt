/*
 * Shows a panel's children as a full-screen FastAdapter carousel item. transform() turns
 * pojo.children into banners, and the ViewHolder's bindView builds one image view per child, loads
 * its image with Glide, routes taps through RouteProxy, and passes the views to the BGABanner.
 * banners is lateinit, so transform must run before bindView reads it.
 */
package zenmeto.com.slot

import android.content.Context
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation
import unnamed.dp2px

class FullScreenBannerViewModel(pojo: PanelPojo) :MultiAdapterModelWrapper<PanelPojo, FullScreenBannerViewModel, FullScreenBannerViewModel.ViewHolder>(pojo){

    companion object {
        const val TAG = "FullScreenBannerViewModel"
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_full_screen_banner
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_full_screen_banner_id
    }

    override fun transform() {
        // Null children give an empty list, and a missing image or route becomes "".
        banners = pojo.children?.map { FullScreenBannerChildViewModel(it.image1 ?: "", it.route ?: "") } ?: listOf()
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }
    /**
     * Set only by transform(); reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var banners: List<FullScreenBannerChildViewModel>

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<FullScreenBannerViewModel>(view) {
        val context: Context = view.context
        private val banner: BGABanner = view.findViewById(R.id.vBanner)

        override fun bindView(item: FullScreenBannerViewModel, payloads: MutableList<Any>) {
            // Each bind inflates new slide views; none are reused.
            val data = item.banners.map {
                val bc =  View.inflate(context, R.layout.item_panel_full_screen_banner_child, null)
                val ivImage =  bc.findViewById<ImageView>(R.id.ivImage)
                // The radius is 0 dp, so the top corners are not visibly rounded; images are
                // center-cropped.
                val options: BaseRequestOptions<RequestOptions> = RoundCornerOption(0f.dp2px(context), RoundedCornersTransformation.CornerType.TOP, ImageView.ScaleType.CENTER_CROP)
                options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                Glide.with(context).load(it.image).apply(options).into(ivImage)
                val holder = this
                // The listener ignores its view argument (_), so it still refers to this slide's
                // child model.
                ivImage.setOnClickListener { _ ->
                    RouteProxy.navigate(it.route ?: "", holder.context)
                }
                bc
            }
            // Replaces the banner's slides with the views built above.
            banner.setData(data)
        }

        override fun unbindView(item: FullScreenBannerViewModel) {
        }

    }
}
