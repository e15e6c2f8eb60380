/*
 * Shows a home panel with a title, an icon and a banner of diligence entries, where each entry is
 * a small view with a company name, a time and a headline. The constructor reads the panel data
 * once. The view holder then binds it: it loads the icon through either an SVGA-aware or an
 * ordinary Glide request, and builds one banner page per entry. Clicks on the whole panel, on an
 * entry's company name or on an entry's headline all go to the optional
 * FastAdapterItemChildClickListener; the last two come with a Bundle of entry details and a
 * position of -1.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.bingoogolapple.bgabanner.BGABanner
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.example.xh_resource_slot.R
import com.mikepenz.fastadapter.FastAdapter
import com.lanvalor.xhcommonlib.route.UserRouteService
import com.lanvalor.xhcommonlib.utils.convertNumberToBooleanOrNull
import com.lanvalor.xhcommonlib.utils.getFullLink
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.opensource.svgaplayer.SVGAImageView
import java.text.SimpleDateFormat
import java.util.Date
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.model.DiligenceItemPojo
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

/**
 * The listener may be null, and then the safe calls in the dispatch helpers drop every click.
 */
class HomeDiligenceViewModel(pojo: PanelPojo, val fastAdapterListener: FastAdapterItemChildClickListener?) : MultiAdapterModelWrapper<PanelPojo, HomeDiligenceViewModel, HomeDiligenceViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "HomeDiligenceViewModel"
    }

    /**
     * Starts empty; bindView builds one banner page per element and falls back to a single blank
     * page when the list is empty.
     */
    var diligenceList: MutableList<DiligenceItemPojo> = mutableListOf()
    var title: String? = null
    var icon: String? = null
    var loops: Int = 0
    var isShowAllCompaniesItems: Boolean? = null

    /**
     * All fields are derived here at construction, not in transform, which does nothing, so a
     * panel's values are fixed once the model exists.
     */
    init {
        // A null or empty pojo title is replaced by the bracketed default text; the elvis in the
        // else branch only satisfies the nullable type.
        title = if (pojo.title.isNullOrEmpty()) {
            "[天天向上]"
        } else {
            pojo.title ?: ""
        }

        // The user service is looked up through ARouter on each construction; if it cannot be
        // resolved, apiBase is empty and getFullLink gets an empty base.
        val userService: UserRouteService? = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
        val apiBase = userService?.getChameleonApi() ?: ""
        icon = (pojo.image1 ?: "").getFullLink(apiBase)
        // Copied from imageLoop1, or 0 when absent.
        loops = pojo.imageLoop1 ?: 0
        // Null when properties is null; otherwise the value under the is_asociated_account key is
        // passed through convertNumberToBooleanOrNull, which can also yield null.
        isShowAllCompaniesItems = (pojo.properties)?.getIgnoreKeyCase("is_asociated_account").convertNumberToBooleanOrNull()
    }

    override fun getLayoutRes(): Int = R.layout.item_panel_home_diligence

    override fun getType(): Int = R.id.fastadapter_panel_home_diligence_id

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun transform() {
    }

    /**
     * An inner class, so the dispatch helpers can pass the enclosing model and its type for entry
     * clicks.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HomeDiligenceViewModel>(view) {
        private var context: Context = itemView.context

        /**
         * One formatter per holder, with minute precision: a createTime at 14:07:59 shows as
         * 14:07.
         */
        @SuppressLint("SimpleDateFormat")
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        var ivNoticeBoardIcon: ImageView = view.findViewById(R.id.ivIcon)

        override fun bindView(item: HomeDiligenceViewModel, payloads: MutableList<Any>) {
            view.findViewById<TextView>(R.id.tvTitle).text = item.title ?: ""
            ivNoticeBoardIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
            val userService: UserRouteService? = ARouter.getInstance().build("/service/user").navigation() as? UserRouteService
            // Fallback image, used only when the ordinary load below fails; it is empty if the
            // user service is unavailable.
            var homeDiligenceDefaultIcon: String = userService?.getHomeDiligenceDefaultIcon() ?: ""
            val option = RequestOptions.placeholderOf(R.drawable.shape_gray_oval).error(R.drawable.shape_gray_oval)
            // The SVGA path is taken only when SvgaLoader.isSvga accepts the URL and the ivIcon
            // view in the layout really is an SVGAImageView; otherwise the URL goes through the
            // ordinary drawable path.
            if (SvgaLoader.isSvga(item.icon ?: "") && ivNoticeBoardIcon is SVGAImageView) {
                (ivNoticeBoardIcon as SVGAImageView).scaleType = ImageView.ScaleType.FIT_XY
                // Loads the icon as a PictureDrawable, bypasses the disk cache and attaches
                // SvgSoftwareLayerSetter as the request listener; no placeholder or error drawable
                // is applied on this path.
                Glide.with(context).`as`(PictureDrawable::class.java).diskCacheStrategy(DiskCacheStrategy.NONE).listener(SvgSoftwareLayerSetter()).load(item.icon).into(ivNoticeBoardIcon)
            } else {
                // A custom target lets a failed load trigger a second request; the gray oval is
                // the placeholder while loading and the error drawable on failure.
                Glide.with(context).load(item.icon).apply(option).into(object : SimpleTarget<Drawable?>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // Retries once with the user service's default icon, without the
                        // placeholder or error options.
                        Glide.with(context).load(homeDiligenceDefaultIcon).into(ivNoticeBoardIcon)
                    }

                    // On success the drawable is set by hand, because SimpleTarget does not write
                    // to any view itself.
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                        ivNoticeBoardIcon.setImageDrawable(resource)
                    }
                })
            }
            // A whole-panel click reports the holder's adapter position and no extra Bundle.
            itemView.setOnClickListener { view -> dispatchItemClick(item, this, view) }
            val banner: BGABanner = view.findViewById(R.id.vBanner)
            val views = ArrayList<View>(item.diligenceList.size)
            // Null text fields become empty strings; createTime and chatServerId are passed
            // through unchanged.
            item.diligenceList.forEach { views.add(createBannerItem(it.functionTitle ?: "", it.content ?: "", it.companyName ?: "", it.createTime, it.chatServerId, it.companyLogo ?: "")) }
            // BGABanner always gets at least one page. With an empty list, one placeholder page is
            // built with blank texts, the current time and chatServerId 0, so only its time line
            // shows content and its company name is hidden.
            if (views.isNotEmpty()) {
                banner.setData(views)
            } else {
                views.add(createBannerItem("", "", "", Date().time, 0, ""))
                banner.setData(views)
            }
        }

        override fun unbindView(item: HomeDiligenceViewModel) {
        }

        /**
         * Builds one banner page; the headline shows title, while content and companyLogo travel
         * only in the click Bundle.
         */
        private fun createBannerItem(title: String, content: String, companyName: String, createTime: Long, chatServerId: Long, companyLogo: String): View {
            // Inflated without a parent, so the root has no layout params yet; the branch below
            // gives it MATCH_PARENT width and WRAP_CONTENT height.
            val view = View.inflate(context, R.layout.item_panel_home_banner, null)
            var params: FrameLayout.LayoutParams? = view.layoutParams as? FrameLayout.LayoutParams
            if (params == null) {
                params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                view.layoutParams = params
            }
            // Margins are reset to zero whether the params came from the layout or were just
            // created.
            params.setMargins(0, 0, 0, 0)
            val vCompanyName: TextView = view.findViewById(R.id.info_title)
            // A blank name, whether empty or whitespace, hides the view and gives it no click
            // listener, so no title click is dispatched for that entry.
            if (companyName.isBlank()) {
                vCompanyName.visibility = View.GONE
            } else {
                vCompanyName.text = companyName
                vCompanyName.setOnClickListener { view -> dispatchTitleClick(vCompanyName, this@ViewHolder, chatServerId, view) }
            }
            // createTime is treated as epoch milliseconds.
            view.findViewById<TextView>(R.id.info_time).text = dateFormat.format(Date(createTime))
            val vContent: TextView = view.findViewById(R.id.info_content)
            // The headline shows the entry's functionTitle; its content is not displayed here.
            vContent.text = title
            vContent.setOnClickListener { view -> dispatchContentClick(vContent, this@ViewHolder, title, content, companyLogo, view) }
            return view
        }

        /**
         * Forwards the whole-panel click with the item's type, the current adapter position, the
         * clicked view and the holder's root view.
         */
        private fun dispatchItemClick(item: HomeDiligenceViewModel, holder: ViewHolder, view: View) {
            fastAdapterListener?.onItemChildClick(
                item.type,
                holder.adapterPosition,
                item,
                view,
                holder.itemView,
                null
            )
        }

        /**
         * Reports a headline click at position -1 with the enclosing model; the Bundle keys title,
         * content and companyLogo carry the entry's values for the receiver.
         */
        private fun dispatchContentClick(vContent: TextView, holder: ViewHolder, title: String, content: String, companyLogo: String, view: View) {
            fastAdapterListener?.onItemChildClick(
                type,
                -1,
                this@HomeDiligenceViewModel,
                vContent,
                holder.itemView,
                Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putString("companyLogo", companyLogo)
                }
            )
        }

        /**
         * Reports a company-name click at position -1 with a Bundle holding only chatServerId as a
         * Long; the placeholder page never reaches this because its name is blank.
         */
        private fun dispatchTitleClick(vCompanyName: TextView, holder: ViewHolder, chatServerId: Long, view: View) {
            fastAdapterListener?.onItemChildClick(
                type,
                -1,
                this@HomeDiligenceViewModel,
                vCompanyName,
                holder.itemView,
                Bundle().apply {
                    putLong("chatServerId", chatServerId)
                }
            )
        }
    }
}
