/*
 * Shows a panel's hot-news items as a swipeable BGABanner row in a FastAdapter list, with loading,
 * empty and error states stacked in the same spot. The view model reads its channel id, banner
 * height and item count from the panel's properties when it is built. On every bind the inner
 * ViewHolder first sizes and offsets the four views from the background view's margin and padding
 * configuration, then picks the visible one from the model's status. Payloads carry asynchronous
 * results into bindView: a list of child view models finishes loading, and a String marks an
 * error. Tapping a slide's cover navigates through RouteProxy.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.dp2px
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy

class HotNewsModuleBannerViewModel(pojo: PanelPojo) :
    BaseHotNewsModuleViewModel<PanelPojo, HotNewsModuleBannerViewModel, HotNewsModuleBannerViewModel.ViewHolder>(
        pojo
    ) {

    /**
     * Height in dp; it is converted to px with dp2px both for the banner and for each slide's
     * cover.
     */
    private val bannerHeight: Int

    override fun getLayoutRes(): Int {
        return  R.layout.item_panel_hot_news_module_banner_mode_container
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_hot_news_module_banner_mode_id
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    init {
        channelId = pojo.int1
        // Falls back to DEFAULT_BANNER_HEIGHT when the property is missing or not an integer, e.g.
        // "abc".toIntOrNull() is null, giving 197.
        bannerHeight = pojo.properties?.get("hot_news_module_mode4_banner_height")?.toIntOrNull() ?: DEFAULT_BANNER_HEIGHT
        // A missing or unparsable item count defaults to 3.
        numberOfNews = pojo.properties?.get("hot_news_module_item_count")?.toIntOrNull() ?: 3
    }

    /**
     * 定义item的样式
     */
    inner class ViewHolder(val view: View) :
        FastAdapter.ViewHolder<HotNewsModuleBannerViewModel>(view) {

        private val context = view.context

        private val banner = view.findViewById<BGABanner>(R.id.vBanner)
        private val loadingView = view.findViewById<ImageView>(R.id.ivLoading)
        private val emptyView = view.findViewById<ConstraintLayout>(R.id.clEmpty)
        private val errorView = view.findViewById<ConstraintLayout>(R.id.clError)

        private val bgView = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)


        /**
         * Inflates one slide per child view model and gives each cover the same px height as the
         * banner, so slides fill it; an empty list yields no slides.
         */
        private fun buildNewsViews(data: List<HotNewsModuleChildViewModel>, bannerHeight:Int): List<View> {

            return data.map { originData ->
                val itemView =
                    View.inflate(context, R.layout.item_panel_hot_news_module_banner_mode_child, null)
                val image = itemView.findViewById<ImageView>(R.id.ivCover)
                val layoutParams = image.layoutParams
                layoutParams.height = bannerHeight.dp2px(context)
                image.layoutParams = layoutParams
                val title = itemView.findViewById<TextView>(R.id.tvTitle)
                val time = itemView.findViewById<TextView>(R.id.tvTime)
                val options = RequestOptions
                    .placeholderOf(R.drawable.ic_default_image_gray)
                    .error(R.drawable.ic_default_image_gray)
                    .centerCrop()
                // 加载图片
                Glide.with(context).load(originData.image).apply(options).into(image)

                // Navigation uses this holder's context, so the click works from whichever slide
                // was tapped.
                image.setOnClickListener { navigateToNews(originData, this, it) }

                title.text = originData.title
                time.text = originData.time

                itemView
            }

        }

        private fun navigateToNews(data: HotNewsModuleChildViewModel, holder: ViewHolder, view: View) {
            // The news route is turned into a route parameter with no extra arguments before
            // navigating.
            val addPram = RouteProxy.convertH5LinkToRouteAddParam(data.route, null)
            RouteProxy.navigate(addPram, holder.context)
        }

        /**
         * Runs on every bind, so a recycled holder is resized for the model it now shows.
         */
        private fun updateLayout(model: HotNewsModuleBannerViewModel) {

            // 分割属性
            bgView.clearProperties()
            // The background view is reconfigured from this model's properties each time, before
            // its margins and paddings are read.
            bgView.updateProperties(model.pojo.properties)
            var mergeMargins = bgView.bgConfigMargins
            val paddings = bgView.bgConfigPaddings
            // Margins and paddings are added index by index, e.g. margins [10,0,10,0] with
            // paddings [5,5,5,5] give [15,5,15,5]; if only paddings exist they are used alone, and
            // if only margins exist they stay as they are.
            if (mergeMargins != null && paddings != null) {
                mergeMargins = mergeMargins.mapIndexed { index, i ->
                    paddings[index] + i
                }
            } else if (mergeMargins == null) {
                mergeMargins = paddings
            }

            // Entries are read as top, left, bottom, right; any missing entry counts as 0.
            val topMargin = mergeMargins?.getOrNull(0) ?: 0
            val leftMargin = mergeMargins?.getOrNull(1) ?: 0
            val bottomMargin = mergeMargins?.getOrNull(2) ?: 0
            val rightMargin = mergeMargins?.getOrNull(3) ?: 0

            // All four stacked views get the same margins so whichever is visible occupies the
            // same area; with no merged values their margins are left unchanged.
            if (mergeMargins != null && mergeMargins.isNotEmpty()) {
                // 根据设置margin值

                (banner.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)

                (loadingView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)

                (emptyView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)

                (errorView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)

            }

            // Width in px is the screen width minus the horizontal margins, e.g. 1080 - 30 - 30 =
            // 1020.
            val bannerWidth = DensityUtils.getDisplayWidth(context) - leftMargin - rightMargin
            setViewSize(banner, bannerWidth, model.bannerHeight.dp2px(context))

            setViewSize(loadingView, bannerWidth, model.bannerHeight.dp2px(context))
            // Empty and error views take only the width; passing null keeps their layout height.
            setViewSize(emptyView, bannerWidth, null)
            setViewSize(errorView, bannerWidth, null)

        }

        /**
         * 更新显示状态
         */
        private fun updateStatus(model: HotNewsModuleBannerViewModel) {

            // Loading shows the spinner, Error shows the error view, and LoadingFinished shows
            // either the empty view or the rebuilt slides.
            when (model.viewModelStatus) {
                ViewModelStatus.Loading -> {
                    showLoading()
                }

                ViewModelStatus.Error -> {
                    hideLoading()
                    showErrorView()
                }

                ViewModelStatus.LoadingFinished -> {
                    // Null or empty news shows the empty view; otherwise the slides are rebuilt
                    // from scratch and hideLoading reveals the banner.
                    if (model.newsItems.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        val itemViews = buildNewsViews(model.newsItems ?: emptyList(), model.bannerHeight)
                        banner.setData(itemViews)
                        hideLoading()
                    }
                }

            }

        }


        /**
         * A null width or height leaves that dimension as it was; the params are reassigned so the
         * view picks up the change.
         */
        private fun setViewSize(view: View, width: Int?, height: Int?) {
            val layoutParams = view.layoutParams
            width?.let { layoutParams.width = it }
            height?.let { layoutParams.height = it }
            view.layoutParams = layoutParams
        }


        /**
         * Despite its name this shows the banner; each of the four show or hide methods leaves
         * exactly one of the four stacked views visible.
         */
        fun hideLoading() {
            banner.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            emptyView.visibility = View.GONE
            errorView.visibility = View.GONE
        }

        /**
         * 显示空视图
         */
        fun showEmptyView() {
            emptyView.visibility = View.VISIBLE
            banner.visibility = View.GONE
            loadingView.visibility = View.GONE
            errorView.visibility = View.GONE
        }

        /**
         * 显示错误视图, 加载失败的视图
         */
        fun showErrorView() {
            errorView.visibility = View.VISIBLE
            banner.visibility = View.GONE
            loadingView.visibility = View.GONE
            emptyView.visibility = View.GONE
        }

        /**
         * 显示Loading
         */
        fun showLoading() {
            loadingView.visibility = View.VISIBLE
            banner.visibility = View.GONE
            emptyView.visibility = View.GONE
            errorView.visibility = View.GONE

        }

        /**
         * With no payloads the stored status is shown; otherwise only the first payload is
         * inspected and written into the model before the status is shown.
         */
        @SuppressLint("RtlHardcoded")
        override fun bindView(item: HotNewsModuleBannerViewModel, payloads: List<Any>) {

            // 更新布局
            updateLayout(item)
            // 布局初始化后，没有其他事件触发，就直接更新状态即可
            if (payloads.isEmpty()) {
                updateStatus(item)
            } else {
                (payloads.getOrNull(0) as? List<HotNewsModuleChildViewModel>)?.let {
                    // A List payload becomes the news items and finishes loading; its element type
                    // is not checked at runtime.
                    item.newsItems = it
                    item.viewModelStatus = ViewModelStatus.LoadingFinished
                }

                // A String payload marks the load as failed.
                payloads.getOrNull(0)?.let {
                    if (it is String) {
                        item.viewModelStatus = ViewModelStatus.Error
                    }
                }
                updateStatus(item)
            }

        }

        /**
         * Nothing is released when the view is unbound.
         */
        override fun unbindView(item: HotNewsModuleBannerViewModel) {

        }

    }


    companion object {
        const val TAG = "HotNewsModuleBannerViewModel"
        /**
         * Default banner height in dp.
         */
        const val DEFAULT_BANNER_HEIGHT = 197
    }

}
