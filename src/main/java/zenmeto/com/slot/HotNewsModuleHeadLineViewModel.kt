/*
 * Renders a hot news panel as a ViewFlipper that cycles news titles, with separate loading, empty
 * and error states. The constructor reads two display flags from the panel properties once. On
 * every bind, the view holder first sizes and offsets its views from the background config's
 * margins and paddings, then renders the current status or applies a payload. A list payload
 * replaces the news items and marks loading finished, while a String payload marks an error.
 * Tapping a title navigates to that item's route.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.utils.convertToBool
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.dp2px

class HotNewsModuleHeadLineViewModel(pojo: PanelPojo) :
    BaseHotNewsModuleViewModel<PanelPojo, HotNewsModuleHeadLineViewModel, HotNewsModuleHeadLineViewModel.ViewHolder>(
        pojo
    ) {
    companion object {
        const val TAG = "HotNewsModuleHeadLineViewModel"
    }

    /**
     * Chooses the flipper's entry animation: from the right when set, from the bottom otherwise. A
     * missing key or a non-integer value falls back to 0 before conversion.
     */
    private var isHorizontalPlay: Boolean
    /**
     * Chooses which of the two icon views is shown; it is parsed with the same 0 fallback as
     * isHorizontalPlay.
     */
    private val isIconVisible: Boolean

    init {
        channelId = pojo.int1
        isHorizontalPlay = (pojo.properties
            ?.getIgnoreKeyCase("hot_news_module_mode5_is_horizontal_play")
            ?.toIntOrNull() ?: 0)
            .convertToBool()
        isIconVisible = (pojo.properties
            ?.getIgnoreKeyCase("hot_news_module_mode5_is_icon_visible")
            ?.toIntOrNull() ?: 0)
            .convertToBool()
    }

    override fun getLayoutRes(): Int =
        R.layout.item_panel_hot_news_module_headline_mode_container

    override fun getType(): Int =
        R.id.fastadapter_panel_hot_news_module_headline_mode_id

    override fun getViewHolder(v: View): ViewHolder =
        ViewHolder(v)

    override fun transform() {

    }


    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HotNewsModuleHeadLineViewModel>(
        view
    ) {
        private val context: Context = view.context
        private val newsFlipper = view.findViewById<ViewFlipper>(R.id.vHeadLineView)
        private val iconSmall = view.findViewById<ImageView>(R.id.ivIconSmall)
        private val iconNormal = view.findViewById<ImageView>(R.id.ivIconNormal)
        private val loadingView = view.findViewById<ImageView>(R.id.ivLoading)
        private val emptyLayout = view.findViewById<ConstraintLayout>(R.id.clEmpty)
        private val errorLayout = view.findViewById<ConstraintLayout>(R.id.clError)
        private val bgView = view.findViewById<ChameleonCommonConfigBgView>(R.id.vCommonBg)
        private val containerLayout = view.findViewById<ConstraintLayout>(R.id.clHeadLineViewContainer)
        private val iconFrame = view.findViewById<FrameLayout>(R.id.flIcon)

        /**
         * Inflates one row per child, in list order, with a null root. Each row's click listener
         * captures its own child model.
         */
        private fun createChildViews(childList: List<HotNewsModuleChildViewModel>): List<View> {
            return childList.map {
                val childView =
                    View.inflate(context, R.layout.item_panel_hot_news_module_headline_mode_child, null)
                val tvTitle = childView.findViewById<TextView>(R.id.tvTitle)
                tvTitle.text = it.title
                childView.setOnClickListener { view -> onChildClick(it, this, view) }
                childView
            }
        }

        private fun onChildClick(news: HotNewsModuleChildViewModel, holder: ViewHolder, view: View) {
            // The route is converted with null extra params, then opened with the holder's
            // context.
            val route = RouteProxy.convertH5LinkToRouteAddParam(news.route, null)
            RouteProxy.navigate(route, holder.context)
        }

        /**
         * Recomputed on every bind, payload binds included, so property changes take effect on
         * rebinding.
         */
        private fun applyLayoutMargins(item: HotNewsModuleHeadLineViewModel) {
            bgView.clearProperties()
            bgView.updateProperties(item.pojo.properties)
            var margins: List<Int>? = bgView.bgConfigMargins
            val paddings = bgView.bgConfigPaddings
            // padding + margin
            if (margins != null && paddings != null) {
                // Sums margin and padding index by index, reading paddings at each margin index.
                // For example, margins [4,8,4,8] with paddings [2,2,2,2] give [6,10,6,10].
                margins = margins.mapIndexed { index, value ->
                    value + paddings[index]
                }
            } else if (margins == null) {
                // With no margins the paddings are used alone. With no paddings the margins are
                // kept unchanged.
                margins = paddings
            }
            // 顶部
            val mTop = margins?.getOrNull(0) ?: 0
            // 左边
            val mLeft = margins?.getOrNull(1) ?: 0
            // The order is top, left, bottom, right. Any missing entry counts as 0.
            val mBottom = margins?.getOrNull(2) ?: 0
            // 右边
            val mRight = margins?.getOrNull(3) ?: 0
            // Margins are applied only when the combined list is non-empty, and only to views
            // whose params are ConstraintLayout params.
            if (!margins.isNullOrEmpty()) {
                (containerLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(mLeft, mTop, mRight, mBottom)
                (loadingView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(mLeft, mTop, mRight, mBottom)
                (emptyLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(mLeft, mTop, mRight, mBottom)
                (errorLayout.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(mLeft, mTop, mRight, mBottom)
            }

            // Fills the display width minus the horizontal margins, for example 1080 - 10 - 10 =
            // 1060 px. Only the container also gets a fixed 30dp height; the other three views
            // keep their height.
            val adjustWidth = DensityUtils.getDisplayWidth(context) - mLeft - mRight
            val adjustHeight = 30f.dp2px(context)
            setViewSize(containerLayout, adjustWidth, adjustHeight)
            setViewSize(loadingView, adjustWidth, null)
            setViewSize(emptyLayout, adjustWidth, null)
            setViewSize(errorLayout, adjustWidth, null)
        }

        private fun bindNewsItems(item: HotNewsModuleHeadLineViewModel) {
            // Clears the rows left from an earlier bind of this reused holder before adding new
            // ones.
            newsFlipper.removeAllViews()
            val childList = createChildViews(item.newsItems ?: emptyList())
            childList.forEach(newsFlipper::addView)
            if (item.isHorizontalPlay) {
                newsFlipper.setInAnimation(context, R.anim.show_from_right)
            } else {
                newsFlipper.setInAnimation(context, R.anim.show_from_bottom)
            }
            if (item.isIconVisible) {
                iconSmall.visibility = View.GONE
                iconNormal.visibility = View.VISIBLE
            } else {
                iconSmall.visibility = View.VISIBLE
                iconNormal.visibility = View.GONE
            }
            // Flipping runs only with two or more titles. A single title stays still, and flipping
            // stops if it was running from a previous bind.
            if (childList.size > 1) {
                newsFlipper.startFlipping()
            } else {
                newsFlipper.stopFlipping()
            }
        }

        private fun updateViewStatus(item: HotNewsModuleHeadLineViewModel) {
            // Error calls hideLoading first, but showErrorView then hides the flipper and icon
            // again, so only the error layout stays visible.
            when (item.viewModelStatus) {
                ViewModelStatus.Loading -> {
                    showLoading()
                }
                ViewModelStatus.Error -> {
                    hideLoading()
                    showErrorView()
                }
                ViewModelStatus.LoadingFinished -> {
                    // Null and empty item lists both lead to the empty view. Rows are built and
                    // the flipper is revealed only when items exist.
                    if (item.newsItems.isNullOrEmpty()) {
                        showEmptyView()
                    } else {
                        bindNewsItems(item)
                        hideLoading()
                    }
                }

            }
        }

        /**
         * A null dimension is left unchanged. The params are reassigned so the view picks up the
         * new size.
         */
        private fun setViewSize(view: View, width: Int?, height: Int?) {
            view.layoutParams.apply {
                width?.let { this.width = it }
                height?.let { this.height = it }
                view.layoutParams = this
            }
        }

        /**
         * 隐藏loading, 显示实际内容
         */
        fun hideLoading() {
            // Each of the four state methods leaves exactly one of flipper, loader, empty and
            // error visible. The icon frame is shown only with content.
            newsFlipper.visibility = View.VISIBLE
            loadingView.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            iconFrame.visibility = View.VISIBLE
        }

        /**
         * 显示空数据页面
         */
        fun showEmptyView() {
            emptyLayout.visibility = View.VISIBLE
            newsFlipper.visibility = View.GONE
            loadingView.visibility = View.GONE
            errorLayout.visibility = View.GONE
            iconFrame.visibility = View.GONE
        }

        /**
         * 显示错误界面
         */
        fun showErrorView() {
            errorLayout.visibility = View.VISIBLE
            newsFlipper.visibility = View.GONE
            loadingView.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            iconFrame.visibility = View.GONE
        }

        /**
         * 显示loading
         */
        fun showLoading() {
            loadingView.visibility = View.VISIBLE
            newsFlipper.visibility = View.GONE
            emptyLayout.visibility = View.GONE
            errorLayout.visibility = View.GONE
            iconFrame.visibility = View.GONE
        }

        /**
         * Without payloads, the holder renders whatever status the model already holds. With
         * payloads, the first one may update the model before rendering.
         */
        @SuppressLint("RtlHardcoded")
        override fun bindView(item: HotNewsModuleHeadLineViewModel, payloads: List<Any>) {
            applyLayoutMargins(item)
            if (payloads.isEmpty()) {
                updateViewStatus(item)
            } else {
                (payloads.getOrNull(0) as? List<HotNewsModuleChildViewModel>)?.let {
                    item.newsItems = it
                    item.viewModelStatus = ViewModelStatus.LoadingFinished
                }

                // A String first payload sets Error, whatever its text.
                if (payloads.getOrNull(0) is String) {
                    item.viewModelStatus = ViewModelStatus.Error
                }
                // A payload of any other type leaves the status unchanged, and the current state
                // is simply rendered again.
                updateViewStatus(item)
            }
        }

        override fun unbindView(item: HotNewsModuleHeadLineViewModel) {

        }
    }
}
