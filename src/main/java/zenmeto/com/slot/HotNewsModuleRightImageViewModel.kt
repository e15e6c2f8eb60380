/*
 * Shows a hot-news panel as a FastAdapter item whose holder switches between loading, empty, error
 * and content states. The model takes its channel id and row count from the PanelPojo, and the row
 * count sets the content height. On each bind the holder first applies margins from the background
 * view's config. It then renders from the model's status, or, when a payload arrives, stores the
 * news list or marks an error before rendering. Each news item becomes an inflated row with a
 * rounded, Glide-loaded cover, and tapping a row navigates through RouteProxy.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.dp2px
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.RoundCornerOption
import zenmeto.com.xhbizlib.utils.glide.RoundedCornersTransformation
import unnamed.dp2px

class HotNewsModuleRightImageViewModel(pojo: PanelPojo) :
    BaseHotNewsModuleViewModel<PanelPojo, HotNewsModuleRightImageViewModel, HotNewsModuleRightImageViewModel.ViewHolder>(pojo) {

    /**
     * Content height in dp, at 105 per row; the starting value of 3 rows (315) is always replaced
     * in init.
     */
    private var itemHeight = 3 * 105

    init {
        channelId = pojo.int1
        // A missing or non-numeric property falls back to 3 rows; "5" gives 5 rows, so itemHeight
        // is 5 * 105 = 525, and "0" gives a height of 0.
        numberOfNews = pojo.properties?.get("hot_news_module_item_count")?.toIntOrNull() ?: 3
        itemHeight = numberOfNews * 105
    }

    override fun transform() {}

    override fun getLayoutRes(): Int {
        return R.layout.item_panel_hot_news_module_normal_mode_container
    }

    /**
     * Distinct view-type id, so FastAdapter does not recycle this holder for other panel modes.
     */
    override fun getType(): Int =
        R.id.fastadapter_panel_hot_news_module_right_image_mode_id

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    inner class ViewHolder(private val view: View) :
        FastAdapter.ViewHolder<HotNewsModuleRightImageViewModel>(view) {

        private val context = view.context
        private val contentLayout: LinearLayout = view.findViewById(R.id.llContent)
        private val loadingImage: ImageView = view.findViewById(R.id.ivLoading)
        private val emptyLayout: ConstraintLayout = view.findViewById(R.id.clEmpty)
        private val errorLayout: ConstraintLayout = view.findViewById(R.id.clError)
        private val backgroundView: ChameleonCommonConfigBgView = view.findViewById(R.id.vCommonBg)

        /**
         * Returns the rows with a divider view between neighbours, so n news items give 2n - 1
         * views; 3 items give row, line, row, line, row.
         */
        private fun createChildViews(list: List<HotNewsModuleChildViewModel>): List<View> {
            val imageChildViews = mutableListOf<View>()
            // Divider thickness: 1dp converted to pixels once and shared by every divider.
            val line = DensityUtils.dp2px(context, 1f)
            list.forEachIndexed { index, news ->
                val childView = LayoutInflater.from(context).inflate(R.layout.item_panel_hot_news_module_right_icon_mode_child, null)
                val title = childView.findViewById<TextView>(R.id.tvTitle)
                val time = childView.findViewById<TextView>(R.id.tvTime)
                val image = childView.findViewById<ImageView>(R.id.ivCover)
                val contentLayout = childView.findViewById<ConstraintLayout>(R.id.clRoot)
                title.text = news.title
                time.text = news.time
                val roundOption = RoundCornerOption(
                    dp2px(8f, context),
                    RoundedCornersTransformation.CornerType.ALL,
                    ImageView.ScaleType.CENTER_CROP
                )
                val options = RequestOptions.placeholderOf(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_missing_pic)
                    .apply(roundOption)
                Glide
                    .with(context)
                    .load(news.image)
                    .apply(options)
                    .into(image)
                // The click target is the row's clRoot, not the whole inflated view.
                contentLayout.setOnClickListener {
                    onChildClick(news, this, it)
                }
                // No divider follows the last row.
                if (index != list.lastIndex) {
                    val lineParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        line
                    )
                    val lineView = View(context).apply {
                        setBackgroundColor(resources.getColor(R.color.color_f0f0f0))
                        layoutParams = lineParams
                    }
                    imageChildViews.addAll(listOf(childView, lineView))
                }else {
                    imageChildViews.add(childView)
                }
            }
            return imageChildViews
        }

        private fun onChildClick(news: HotNewsModuleChildViewModel, holder: ViewHolder, it: View) {
            // The news route is converted as an H5 link with no extra parameters, then opened with
            // the holder's context.
            val route = RouteProxy.convertH5LinkToRouteAddParam(news.route, null)
            RouteProxy.navigate(route, holder.context)
        }

        /**
         * Merges the background config margins and paddings into one inset per side, then applies
         * it to all four state views and sizes them to the screen width.
         */
        private fun applyLayoutParams(model: HotNewsModuleRightImageViewModel) {
            backgroundView.clearProperties()
            backgroundView.updateProperties(model.pojo.properties)
            val configMargins = backgroundView.bgConfigMargins
            val configPaddings = backgroundView.bgConfigPaddings
            // When both lists exist they are added element by element; for example, margins
            // [8,16,8,16] plus paddings [4,4,4,4] give [12,20,12,20]. When only one list exists,
            // it is used alone.
            val resultMargins = when {
                configMargins != null && configPaddings != null -> {
                    configMargins.mapIndexed { index, margin -> margin + configPaddings[index] }
                }

                configMargins == null -> configPaddings
                else -> configMargins
            }
            // The list order is top, left, bottom, right, and a missing entry counts as 0.
            val top = resultMargins?.getOrNull(0) ?: 0
            val left = resultMargins?.getOrNull(1) ?: 0
            val bottom = resultMargins?.getOrNull(2) ?: 0
            val right = resultMargins?.getOrNull(3) ?: 0
            // Margins are written only for a non-empty list; otherwise the existing margins on the
            // four views are kept.
            if (resultMargins?.isNotEmpty() == true) {
                (contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    setMargins(left, top, right, bottom)
                }
                (loadingImage.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    setMargins(left, top, right, bottom)
                }
                (emptyLayout.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    setMargins(left, top, right, bottom)
                }
                (errorLayout.layoutParams as? ConstraintLayout.LayoutParams)?.run {
                    setMargins(left, top, right, bottom)
                }
            }
            // Full display width minus both horizontal insets; a 1080 px display with left and
            // right of 20 gives 1040.
            val width = DensityUtils.getDisplayWidth(context) - left - right
            // Content and loading views get the fixed row-based height; empty and error views keep
            // their own heights and take only the width.
            setViewSize(contentLayout, width, dp2px(model.itemHeight, context))
            setViewSize(loadingImage, width, dp2px(model.itemHeight, context))
            setViewSize(emptyLayout, width, null)
            setViewSize(errorLayout, width, null)
        }

        /**
         * Renders the view state that matches the model's status; any other status leaves the
         * views unchanged.
         */
        private fun updateStatus(model: HotNewsModuleRightImageViewModel) {
            when (model.viewModelStatus) {
                ViewModelStatus.Loading -> {
                    showLoading()
                }
                ViewModelStatus.LoadingFinished -> {
                    val newsItems = model.newsItems
                    if (newsItems.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        // Old rows are cleared first so that rebinding does not stack duplicate
                        // rows.
                        contentLayout.removeAllViews()
                        val childViews = createChildViews(newsItems)
                        childViews.forEach { childView ->
                            this@ViewHolder.contentLayout.addView(childView)
                        }
                        hideLoading()
                    }
                }
                ViewModelStatus.Error -> {
                    hideLoading()
                    showErrorView()
                }
                else -> {}
            }
        }

        /**
         * A null width or height leaves that dimension as it is; assigning layoutParams back asks
         * the view to lay out again.
         */
        protected fun setViewSize(view: View, w: Int?, h: Int?) {
            val lp = view.layoutParams
            if (w != null) {
                lp.width = w
            }
            if (h != null) {
                lp.height = h
            }
            view.layoutParams = lp
        }

        fun getView(): View {
            return this.itemView
        }

        /**
         * Each of these four methods makes exactly one of the four state views visible and hides
         * the other three.
         */
        fun hideLoading() {
            contentLayout.visibility = View.VISIBLE
            loadingImage.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }

        fun showEmptyView() {
            emptyLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            loadingImage.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }

        fun showErrorView() {
            errorLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            loadingImage.visibility = View.GONE
            emptyLayout.visibility = View.GONE
        }

        fun showLoading() {
            loadingImage.visibility = View.VISIBLE
            contentLayout.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: HotNewsModuleRightImageViewModel, payloads: List<Any>) {
            // Layout is reapplied on every bind, including partial payload binds.
            applyLayoutParams(item)
            if (payloads.isEmpty()) {
                updateStatus(item)
            } else {
                // Only the first payload is read: a List is taken as the loaded news and marks
                // loading finished, a String marks an error, and any other type re-renders the
                // current status.
                val first = payloads.getOrNull(0)
                (first as? List<HotNewsModuleChildViewModel>)?.run {
                    item.newsItems = this
                    item.viewModelStatus = ViewModelStatus.LoadingFinished
                }
                if (first is String) {
                    item.viewModelStatus = ViewModelStatus.Error
                }
                updateStatus(item)
            }
        }

        override fun unbindView(item: HotNewsModuleRightImageViewModel) {
        }

    }

    companion object {
        /**
         * Log tag built from the class name.
         */
        const val TAG = "HotNewsModuleRightImageViewModel"
    }
}
