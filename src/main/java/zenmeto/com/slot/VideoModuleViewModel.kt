/*
 * Turns one panel entry into a FastAdapter list item that shows a single image sized to the
 * screen, with an optional caption. The constructor reads the image URL, route, aspect ratio and
 * caption settings from the entry once, and the inner holder applies them on every bind. bindView
 * resets the background view, folds its margins and paddings into horizontal insets, sizes and
 * loads the image, wires a tap to routing, and shows or hides the caption. When the caption is
 * shown, its height is added to the content block before the block is sized.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.utils.ChameleonViewUtils
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.RouteProxy

class VideoModuleViewModel(pojo: PanelPojo) : MultiAdapterModelWrapper<PanelPojo, VideoModuleViewModel, VideoModuleViewModel.ViewHolder>(pojo) {
    companion object {
        const val TAG = "VideoModuleViewModel"
        /**
         * Used when the entry has no aspect ratio that parses as a number.
         */
        const val DEFAULT_ASPECT_RATIO = 1.33f
    }

    private var imageUrl: String = pojo.image1 ?: ""
    /**
     * Falls back to an empty string, so route is never null here and the tap handler's let block
     * always runs.
     */
    private var route: String? = pojo.route ?: ""
    /**
     * Width over height; a missing or non-numeric property such as "abc" gives the default 1.33.
     */
    private var aspectRatio: Float =
        pojo.properties?.get("video_module_type_num")?.toFloatOrNull() ?: DEFAULT_ASPECT_RATIO
    private var comment: String? = pojo.properties?.get("video_module_comment") ?: ""
    /**
     * Elvis binds tighter than ==, so a missing flag compares "" with "1" and is false; the
     * caption also needs a non-empty comment.
     */
    private var showDescription: Boolean = pojo.properties?.get("video_module_comment_display") ?: "" == "1" && !comment.isNullOrEmpty()

    init {
        LogUtils.v(TAG, "title:${pojo.properties?.get("common_module_title")}---description:${comment}---isShowDescription:${showDescription},---location:${pojo.properties?.get("video_module_comment_location")}")
    }

    /**
     * Nothing to derive here, since every value is read in the field initializers above.
     */
    override fun transform() {
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun getLayoutRes(): Int {
        LogUtils.v(TAG, "title:${pojo.properties?.get("common_module_title")}---description:${comment}---isShowDescription:${showDescription}---getLayoutRes")
        return R.layout.item_panel_video_module
    }

    override fun getType(): Int {
        LogUtils.v(TAG, "title:${pojo.properties?.get("common_module_title")}---description:${comment}---isShowDescription:${showDescription}---getType")
        return R.id.fastadapter_panel_video_module_id
    }

    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<VideoModuleViewModel>(view) {
        private val context: Context = view.context
        private val rootLayout: ConstraintLayout = view.findViewById(R.id.clRoot)
        private val contentImage: ImageView = view.findViewById(R.id.ivContent)
        private val containerView: ChameleonCommonConfigBgView = view.findViewById(R.id.clContainer)
        private val descriptionView: TextView = view.findViewById(R.id.tvDescription)
        /**
         * Read once per holder and reused on every bind.
         */
        private val screenWidth = ScreenUtils.getScreenWidth()
        private val contentLayout: LinearLayout = view.findViewById(R.id.llContent)

        private fun navigateRoute(item: VideoModuleViewModel, holder: ViewHolder, view: View) {
            item.route?.let { RouteProxy.navigate(it, holder.context) }
        }

        @SuppressLint("RtlHardcoded")
        override fun bindView(item: VideoModuleViewModel, payloads: List<Any>) {
            // Cleared first so that properties from an entry this recycled holder showed before do
            // not carry over.
            containerView.clearProperties()
            containerView.updateProperties(item.pojo.properties)
            var bgConfigMargins: List<Int>? = containerView.bgConfigMargins
            val bgConfigPaddings: List<Int>? = containerView.bgConfigPaddings
            // Margins and paddings are added per side; either one alone is used as is
            if (bgConfigMargins != null && bgConfigPaddings != null) {
                // Paddings are indexed by the margins' positions, so they need at least as many
                // entries as the margins or this throws.
                bgConfigMargins = bgConfigMargins.mapIndexed { index, margin -> margin + bgConfigPaddings[index] }
            } else if (bgConfigMargins == null) {
                bgConfigMargins = bgConfigPaddings
            }
            // Missing entries count as zero; indices 1 and 3 are the ones subtracted from the
            // width below.
            val left = (bgConfigMargins?.getOrNull(0) ?: 0)
            val right = (bgConfigMargins?.getOrNull(1) ?: 0)
            val bottom = (bgConfigMargins?.getOrNull(2) ?: 0)
            val top = (bgConfigMargins?.getOrNull(3) ?: 0)
            val realWidth = screenWidth - right - top
            // With a 1080 screen, insets of 20 and 20 and ratio 1.33, the width is 1040 and the
            // height is 1040 / 1.33, truncated to 781.
            var realHeight = (realWidth / item.aspectRatio).toInt()
            var layoutParams = ConstraintLayout.LayoutParams(realWidth, realHeight)
            contentImage.layoutParams = layoutParams
            Glide.with(context).load(item.imageUrl).into(contentImage)
            contentImage.setOnClickListener {
                navigateRoute(item, this, it)
            }
            if (item.showDescription) {
                descriptionView.visibility = View.VISIBLE
                descriptionView.text = item.comment
            } else {
                descriptionView.visibility = View.GONE
            }
            if (item.showDescription) {
                // The content block also has to hold the visible caption, so the caption's height
                // is added to the image height.
                realHeight += descriptionView.layoutParams.height
            }
            if (bgConfigMargins != null && bgConfigMargins.isNotEmpty()) {
                val contentLayoutParams = contentLayout.layoutParams as? ConstraintLayout.LayoutParams
                // setMargins takes left, top, right, bottom, so index 1 becomes the left margin,
                // index 0 the top, index 3 the right and index 2 the bottom.
                contentLayoutParams?.setMargins(right, left, top, bottom)
            }
            // This width comes from the display width, not from the cached screen width used for
            // the image.
            val newWidth = DensityUtils.getDisplayWidth(context) - right - top
            ChameleonViewUtils.setupViewWidthAndHeight(contentLayout, newWidth, realHeight)
        }

        /**
         * Nothing is released; the click listener and image are replaced on the next bind.
         */
        override fun unbindView(item: VideoModuleViewModel) {

        }
    }
}
