/*
 * A FastAdapter list item that shows a panel of hot-news rows, sized from the panel's configured
 * row count. Before binding, init takes the channel id and row count from the PanelPojo. On each
 * bind the ViewHolder first applies margins, paddings and sizes from the background config, then
 * shows exactly one of four layouts: loading, error, empty or content. A partial bind can carry
 * payloads: a list of child view models, which fills the rows and marks loading finished, or a
 * String, which marks an error.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.dp2px
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.dp2px

class HotNewsModuleViewModel(pojo: PanelPojo) : BaseHotNewsModuleViewModel<PanelPojo, HotNewsModuleViewModel, HotNewsModuleViewModel.ViewHolder>(pojo) {

    /**
     * Height in dp for the content and loading views; init always replaces this starting value,
     * and it is converted to pixels in applyLayoutConfig.
     */
    private var itemHeight = 315

    init {
        channelId = pojo.int1
        // A missing property or a non-numeric value falls back to 3, so "5" gives 5 rows and "abc"
        // gives 3.
        val configuredCount = pojo.properties?.get("hot_news_module_item_count")?.toIntOrNull() ?: 3
        numberOfNews = configuredCount
        // Allows 65 dp per row: 3 rows give 195 dp and 5 rows give 325 dp; a count of 0 gives a
        // zero-height content area.
        itemHeight = 65 * numberOfNews
    }

    override fun getType(): Int {
        return R.id.fastadapter_panel_hot_news_module_normal_mode_id
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_hot_news_module_normal_mode_container
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {

    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HotNewsModuleViewModel>(view) {
        private val context: Context = view.context
        private val contentLayout: LinearLayout = view.findViewById(R.id.llContent)
        private val loadingImage: ImageView = view.findViewById(R.id.ivLoading)
        private val emptyLayout: ConstraintLayout = view.findViewById(R.id.clEmpty)
        private val errorLayout: ConstraintLayout = view.findViewById(R.id.clError)
        private val commonBgView: ChameleonCommonConfigBgView = view.findViewById(R.id.vCommonBg)

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: HotNewsModuleViewModel, payloads: List<Any>) {
            LogUtils.v("[HOT_NEWS]", "HotNewsModuleViewModel view holder bind view")
            applyLayoutConfig(item)
            if (payloads.isEmpty()) {
                applyViewStatus(item)
            } else {
                (payloads.getOrNull(0) as? List<HotNewsModuleChildViewModel>)?.let { newsItems ->
                    item.newsItems = newsItems
                    item.viewModelStatus = BaseHotNewsModuleViewModel.ViewModelStatus.LoadingFinished
                }

                // A List is never a String, so at most one of these two branches changes the
                // status for a given payload.
                if (payloads.getOrNull(0) is String) {
                    item.viewModelStatus = BaseHotNewsModuleViewModel.ViewModelStatus.Error
                }

                applyViewStatus(item)
            }

        }

        override fun unbindView(item: HotNewsModuleViewModel) {

        }

        /**
         * Inserts a 1 dp divider between rows but none after the last, so n items yield 2n-1
         * views; for example, 3 news items give 5 views.
         */
        private fun createChildViews(newsItem: List<HotNewsModuleChildViewModel>): List<View> {
            val allViews: MutableList<View> = ArrayList()
            val dividerHeight = DensityUtils.dp2px(context, 1f)
            val paddingSize = 8f.dp2px(context)
            for ((index, item) in newsItem.withIndex()) {
                val child = LayoutInflater.from(context).inflate(R.layout.item_panel_hot_news_module_normal_mode_child, null)
                val titleTextView: TextView = child.findViewById(R.id.tvTitle)
                val timeTextView: TextView = child.findViewById(R.id.tvTime)
                val rootContainer: ConstraintLayout = child.findViewById(R.id.clRoot)
                titleTextView.text = item.title
                timeTextView.text = item.time
                // Each row captures its own news item, so a tap routes to that item's link.
                rootContainer.setOnClickListener {
                    navigateToRoute(item, this,it)
                }
                allViews.addAll(if (index == newsItem.lastIndex) {
                    listOf(child)
                } else {
                    val dividerView = View(context)
                    dividerView.setBackgroundColor(context.resources.getColor(R.color.color_f0f0f0))
                    dividerView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight
                    )
                    listOf(
                        child, dividerView
                    )
                })
            }
            return allViews
        }

        private fun navigateToRoute(news: HotNewsModuleChildViewModel, holder: ViewHolder, view:View) {
            // Turns the item's H5 link into a route and navigates using the holder's context.
            RouteProxy.convertH5LinkToRouteAddParam(news.route, null)
                    .let { RouteProxy.navigate(it, holder.context) }
        }

        private fun applyLayoutConfig(model: HotNewsModuleViewModel) {
            commonBgView.clearProperties()
            commonBgView.updateProperties(model.pojo.properties)
            val margins = commonBgView.bgConfigMargins
            val paddings = commonBgView.bgConfigPaddings
            // When both lists exist they are summed element by element; for example, margins
            // [8,16,8,16] and paddings [4,4,4,4] give [12,20,12,20]. When only one exists it is
            // used as is, and when neither exists the result is null.
            val configs = margins?.let { margins ->
                paddings?.let { paddings ->
                    margins.mapIndexed { index, i ->
                        i + paddings[index]
                    }
                }
            } ?: (margins ?: paddings)

            // Entries are read in the order top, left, bottom, right, and any missing entry counts
            // as 0.
            val top = configs?.getOrNull(0) ?: 0
            val left = configs?.getOrNull(1) ?: 0
            val bottom = configs?.getOrNull(2) ?: 0
            val right = configs?.getOrNull(3) ?: 0
            // When there is no config the views keep their existing margins, but the width below
            // is still computed with zero offsets.
            if (configs != null && configs.isNotEmpty()) {
                (contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(left, top, right, bottom)
                (loadingImage.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(left, top, right, bottom)
                (emptyLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(left, top, right, bottom)
                (errorLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(left, top, right, bottom)
            }

            // Full display width minus the horizontal offsets; for example, 1080 - 20 - 20 = 1040
            // px.
            val width = DensityUtils.getDisplayWidth(context) - left - right
            setViewSize(contentLayout, width, model.itemHeight.dp2px(context))
            setViewSize(loadingImage, width, model.itemHeight.dp2px(context))
            // Passing null keeps the empty and error views at their layout-defined heights.
            setViewSize(emptyLayout, width, null)
            setViewSize(errorLayout, width, null)
        }

        /**
         * A null argument leaves that dimension unchanged. Reassigning layoutParams makes the view
         * request a new layout.
         */
        protected fun setViewSize(view: View, width: Int?, height: Int?) {
            val layoutParams = view.layoutParams
            if (width != null) {
                layoutParams.width = width
            }
            if (height != null) {
                layoutParams.height = height
            }

            view.layoutParams = layoutParams
        }

        private fun applyViewStatus(model: HotNewsModuleViewModel) {
            val viewModelStatus = model.viewModelStatus
            // Any other status falls to the empty else branch, which leaves visibility as it was.
            when (viewModelStatus) {
                BaseHotNewsModuleViewModel.ViewModelStatus.Loading -> {
                    showLoading()
                }
                BaseHotNewsModuleViewModel.ViewModelStatus.Error -> {
                    hideLoading()
                    showErrorView()
                }
                BaseHotNewsModuleViewModel.ViewModelStatus.LoadingFinished -> {
                    val newsItem = model.newsItems

                    // Rows from an earlier bind are not removed on this path; they are only hidden
                    // along with contentLayout.
                    if (newsItem.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        // Clearing first keeps a rebind from stacking a second set of rows and
                        // dividers under the old ones.
                        contentLayout.removeAllViews()
                        createChildViews(newsItem).forEach {
                            contentLayout.addView(it)
                        }
                        hideLoading()
                    }
                }
                else -> {

                }
            }

        }

        /**
         * Each of these show and hide methods makes exactly one of the four layouts visible and
         * sets the other three to GONE.
         */
        fun showErrorView() {
            this.errorLayout.visibility = View.VISIBLE
            this.contentLayout.visibility = View.GONE
            this.loadingImage.visibility = View.GONE
            this.emptyLayout.visibility = View.GONE
        }

        fun showLoading() { //显示加载页
            this.loadingImage.visibility = View.VISIBLE
            this.contentLayout.visibility = View.GONE
            this.emptyLayout.visibility = View.GONE
            this.errorLayout.visibility = View.GONE
        }

        fun hideLoading() {
            this.contentLayout.visibility = View.VISIBLE
            this.loadingImage.visibility = View.GONE
            this.emptyLayout.visibility = View.GONE
            this.errorLayout.visibility = View.GONE
        }

        fun showEmptyView() {
            this.emptyLayout.visibility = View.VISIBLE
            this.contentLayout.visibility = View.GONE
            this.loadingImage.visibility = View.GONE
            this.errorLayout.visibility = View.GONE
        }


    }

    companion object {
        const val RIGHT_IMAGE_MODEL_NAME = "HotNewsModuleRightImageViewModel"
    }
}
