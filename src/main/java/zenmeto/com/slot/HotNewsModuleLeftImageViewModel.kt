/*
 * Renders a list item that shows a panel of hot news rows, each with a cover image on the left,
 * and switches the panel between loading, error, empty and content states. The init block reads
 * the channel id and the row count from the PanelPojo and sets the panel height to 105 dp per row.
 * On each bind, the holder first sizes and insets its four state views from the background config.
 * It then shows the status stored on the item, or, on a partial bind, takes a List payload as
 * loaded news or a String payload as an error before redrawing. Each loaded entry becomes an
 * inflated row with a rounded Glide cover and a click that navigates through RouteProxy, with 1 dp
 * dividers between rows.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.content.Context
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

class HotNewsModuleLeftImageViewModel(pojo: PanelPojo) : BaseHotNewsModuleViewModel<PanelPojo, HotNewsModuleLeftImageViewModel, HotNewsModuleLeftImageViewModel.ViewHolder>(pojo) {

    companion object {
        const val rightImageModelName = "HotNewsModuleRightImageViewModel"
    }

    /**
     * Panel height in dp, converted with dp2px when applied. The 315 default equals three rows of
     * 105, and init always overwrites it.
     */
    private var itemHeight = 315

    init {
        this.channelId = pojo.int1
        val numberOfNewsStr = pojo.properties?.get("hot_news_module_item_count")
        // A missing or non-numeric property such as "abc" falls back to 3 rows.
        this.numberOfNews = numberOfNewsStr?.toIntOrNull() ?: 3
        // For example, 5 rows give 525 dp. A count of 0 gives a height of 0.
        this.itemHeight = this.numberOfNews * 105
    }

    override fun getLayoutRes(): Int = R.layout.item_panel_hot_news_module_normal_mode_container

    override fun getType(): Int = R.id.fastadapter_panel_hot_news_module_left_image_mode_id

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun transform() {}

    /**
     * Caches the container's views. The content, loading, empty and error views share one slot,
     * and the show/hide methods below keep exactly one of them visible.
     */
    inner class ViewHolder(private val view: View) : FastAdapter.ViewHolder<HotNewsModuleLeftImageViewModel>(view) {
        fun getView(): View = view
        private val context: Context = view.context
        private val contentLayout: LinearLayout = view.findViewById(R.id.llContent)
        private val loadingImage: ImageView = view.findViewById(R.id.ivLoading)
        private val emptyLayout: ConstraintLayout = view.findViewById(R.id.clEmpty)
        private val errorLayout: ConstraintLayout = view.findViewById(R.id.clError)
        private val commonBgView: ChameleonCommonConfigBgView = view.findViewById(R.id.vCommonBg)

        /**
         * Interleaves rows with dividers, so n items yield 2n-1 views. For example, 3 items yield
         * row, line, row, line, row. imageSize is 1 dp and is used only as the divider thickness.
         * radius rounds the cover corners by 8 dp.
         */
        private fun createChildViews(list: List<HotNewsModuleChildViewModel>): List<View> {
            val views = mutableListOf<View>()
            val imageSize = DensityUtils.dp2px(context, 1f)
            val radius = 8f.dp2px(context)
            list.forEachIndexed { index, item ->
                val contentView = LayoutInflater.from(context).inflate(R.layout.item_panel_hot_news_module_left_icon_mode_child, null)
                contentView.findViewById<TextView>(R.id.tvTitle).text = item.title
                contentView.findViewById<TextView>(R.id.tvTime).text = item.time

                val imageView = contentView.findViewById<ImageView>(R.id.ivCover)
                val rootLayout = contentView.findViewById<ConstraintLayout>(R.id.clRoot)
                val options = RequestOptions()
                    .placeholder(R.drawable.ic_default_image)
                    .error(R.drawable.ic_default_missing_pic)
                    .apply(
                        RoundCornerOption(
                            radius,
                            RoundedCornersTransformation.CornerType.ALL,
                            ImageView.ScaleType.CENTER_CROP
                        )
                    )

                // The placeholder shows while the image loads, and the missing-picture drawable
                // replaces it if the load fails.
                Glide.with(context)
                    .load(item.image)
                    .apply(options)
                    .into(imageView)

                rootLayout.setOnClickListener{
                    navigateToRoute(item, this, it)
                }
                // A divider follows every row except the last, so there is no trailing line.
                if (index != list.lastIndex) {
                    val lineView = View(context).apply {
                        setBackgroundColor(context.resources.getColor(R.color.color_f0f0f0))
                        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageSize)
                    }
                    views.add(contentView)
                    views.add(lineView)
                } else {
                    views.add(contentView)
                }
            }
            return views
        }

        private fun navigateToRoute(item: HotNewsModuleChildViewModel, holder: ViewHolder, itemView: View) {
            // The item's route link is converted into a RouteProxy parameter and opened with the
            // holder's context.
            val param = RouteProxy.convertH5LinkToRouteAddParam(item.route, null)
            RouteProxy.navigate(param, holder.context)
        }

        private fun applyLayout(item: HotNewsModuleLeftImageViewModel) {
            // Clearing before applying the new properties keeps config from an earlier bind of
            // this holder from being merged in.
            commonBgView.clearProperties()
            commonBgView.updateProperties(item.pojo.properties)
            var margin = commonBgView.bgConfigMargins
            val padding = commonBgView.bgConfigPaddings
            // The effective inset is the configured margin plus the configured padding
            if (margin != null && padding != null) {
                // Sums element by element in the order top, left, bottom, right. For example,
                // margins [8,12,8,12] plus paddings [4,4,4,4] give [12,16,12,16].
                margin = margin.mapIndexed { index, i ->
                    i + padding[index]
                }
            } else if (margin == null) {
                // With no margin, the padding alone is used. If both are null, every inset stays
                // 0.
                margin = padding
            }
            val topMargin = margin?.getOrNull(0) ?: 0
            val leftMargin = margin?.getOrNull(1) ?: 0
            val bottomMargin = margin?.getOrNull(2) ?: 0
            val rightMargin = margin?.getOrNull(3) ?: 0

            // The same insets go on all four state views so that whichever one is visible occupies
            // the same area.
            margin?.takeIf { it.isNotEmpty() }?.let {
                (contentLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                (loadingImage.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                (emptyLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
                (errorLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            }

            // For example, a 1080 display width with left and right insets of 48 gives a width of
            // 984.
            val width = DensityUtils.getDisplayWidth(context) - leftMargin - rightMargin
            setViewSize(contentLayout, width, item.itemHeight.dp2px(context))
            setViewSize(loadingImage, width, item.itemHeight.dp2px(context))
            // The empty and error views get only the width and keep their own height.
            setViewSize(emptyLayout, width, height = null)
            setViewSize(errorLayout, width, height = null)
        }

        private fun updateViewStatus(item: HotNewsModuleLeftImageViewModel) {
            // Any other status leaves the views as they are.
            if (item.viewModelStatus == BaseHotNewsModuleViewModel.ViewModelStatus.Loading) {
                showLoading()
            } else if (item.viewModelStatus == BaseHotNewsModuleViewModel.ViewModelStatus.Error) {
                hideLoading()
                showErrorView()
            } else if (item.viewModelStatus == BaseHotNewsModuleViewModel.ViewModelStatus.LoadingFinished) {
                if (item.newsItems.isNullOrEmpty()) {
                    showEmptyView()
                } else {
                    // Rows are rebuilt from scratch on each finished bind. Clearing first stops
                    // rows from piling up when the same holder is bound again.
                    contentLayout.removeAllViews()
                    createChildViews(item.newsItems ?: emptyList()).forEach {
                        contentLayout.addView(it)
                    }
                    hideLoading()
                }
            }
        }

        /**
         * A null dimension is left unchanged. Assigning layoutParams back makes the view pick up
         * the new size on the next layout.
         */
        protected fun setViewSize(view: View, width: Int?, height: Int?) {
            val lp = view.layoutParams
            width?.let {
                lp.width = it
            }
            height?.let {
                lp.height = it
            }
            view.layoutParams = lp
        }

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: HotNewsModuleLeftImageViewModel, payloads: MutableList<Any>) {
            applyLayout(item)
            if (payloads.isEmpty()) {
                updateViewStatus(item)
            } else {
                if (payloads.getOrNull(0) is List<*>) {
                    item.newsItems = payloads.getOrNull(0) as? List<HotNewsModuleChildViewModel>
                    item.viewModelStatus = BaseHotNewsModuleViewModel.ViewModelStatus.LoadingFinished
                }
                if (payloads.getOrNull(0) is String) {
                    item.viewModelStatus = BaseHotNewsModuleViewModel.ViewModelStatus.Error
                }
                updateViewStatus(item)
            }
        }

        override fun unbindView(item: HotNewsModuleLeftImageViewModel) {
        }

        /**
         * Reveals the content and hides the loading, empty and error views. The three show methods
         * below each make their own view the only visible one in the same way.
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
    }
}
