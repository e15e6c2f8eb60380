/*
 * Renders a home-screen notice-board panel inside a FastAdapter list. The outer model takes its
 * title, icon link and settings from a PanelPojo and holds a mutable notice list and badge flag,
 * and its inner ViewHolder draws them. On each bind the holder styles the card, loads the icon
 * through Glide (an SVG path, or a drawable path that falls back to a default icon on failure),
 * and builds one banner page per notice for a BGABanner that auto-plays only with two or more
 * pages. Card, banner-page and company-name clicks all go to the optional
 * FastAdapterItemChildClickListener, and the last two add a Bundle with the notice's chatServerId.
 * Changes to noticeList or isRedBadgeShown appear only at the next bind.
 */
package zenmeto.com.slot

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils
import com.lanvalor.xhcommonlib.utils.convertNumberToBooleanOrNull
import com.lanvalor.xhcommonlib.utils.getFullLink
import com.lanvalor.xhcommonlib.utils.getIgnoreKeyCase
import com.opensource.svgaplayer.SVGAImageView
import java.text.SimpleDateFormat
import java.util.Date
import zenmeto.com.FastAdapterItemChildClickListener
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.xhbizlib.model.NoticeBoardItemPojo
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

/**
 * fastAdapterListener may be null, and then every click handler here does nothing.
 */
class HomeNoticeBoardViewModel(pojo: PanelPojo, val fastAdapterListener: FastAdapterItemChildClickListener?) :
    MultiAdapterModelWrapper<PanelPojo, HomeNoticeBoardViewModel, HomeNoticeBoardViewModel.ViewHolder>(pojo) {

    companion object {
        const val TAG = "HomeNoticeBoard"
    }

    /**
     * Starts false and is set from outside; bindView reads it to show or hide the unread badge.
     */
    var isRedBadgeShown = false
    /**
     * Shown as banner pages in list order; when empty, bindView shows one placeholder page
     * instead.
     */
    var noticeList: MutableList<NoticeBoardItemPojo> = ArrayList()

    /**
     * A null or empty panel title falls back to a fixed default label.
     */
    var title: String? = if (pojo.title.isNullOrEmpty()) "[公告栏]" else pojo.title ?: ""
    /**
     * The panel image path goes through getFullLink with the user service's chameleonApi as base,
     * or an empty string when the route yields no UserRouteService.
     */
    var icon: String? = pojo.image1.orEmpty().getFullLink(
        (ARouter.getInstance().build("/service/user").navigation() as? UserRouteService)?.chameleonApi ?: ""
    )

    var loops: Int = pojo.imageLoop1 ?: 0

    /**
     * Null when properties is null; otherwise the value under this key, matched ignoring case,
     * goes through convertNumberToBooleanOrNull.
     */
    var isShowAllCompaniesNotices: Boolean? = pojo.properties?.getIgnoreKeyCase("notice_board_is_asociated_account")
        .convertNumberToBooleanOrNull()

    // Companies whose name contains the marker get a rounded, inset card background
    private val isSpecialCompany = (ARouter.getInstance().build("/service/user").navigation() as UserRouteService)
        .companyName.orEmpty().contains("示例")

    override fun getLayoutRes(): Int = R.layout.item_panel_home_notice_board

    /**
     * This id is also the first argument of every click callback, so the listener can tell this
     * panel from others.
     */
    override fun getType(): Int = R.id.fastadapter_panel_home_notice_board_id

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override fun transform() {
    }

    /**
     * Declared inner so it can read isSpecialCompany and pass the outer model as
     * this@HomeNoticeBoardViewModel.
     */
    inner class ViewHolder(val view: View) : FastAdapter.ViewHolder<HomeNoticeBoardViewModel>(view) {

        private var context: Context = view.context

        /**
         * Formats notice times to the minute on a 24-hour clock, in the device's default time
         * zone.
         */
        @SuppressLint("SimpleDateFormat")
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

        val clRoot: ConstraintLayout = view.findViewById(R.id.clRoot)
        var ivNoticeBoardIcon: ImageView = view.findViewById(R.id.ivIcon)
        var tvRedBadge = view.findViewById<TextView>(R.id.unread_count_text)

        /**
         * Whole-card click reports the holder's adapterPosition and a null Bundle, unlike the
         * banner and company-name clicks.
         */
        private fun onItemClick(model: HomeNoticeBoardViewModel, item: HomeNoticeBoardViewModel, holder: ViewHolder, view: View) {
            model.fastAdapterListener?.onItemChildClick(
                item.type,
                holder.adapterPosition,
                item,
                view,
                holder.itemView,
                null
            )
        }

        /**
         * Builds one banner page. Its layout params are replaced with a FrameLayout.LayoutParams
         * when needed, and its margins are zeroed, because the view is inflated with no parent.
         */
        private fun createBannerView(
            content: String,
            companyName: String,
            createTime: Long?,
            chatServerId: Long,
            companyLogo: String
        ): View {
            val bannerView = View.inflate(context, R.layout.item_panel_home_banner, null)
            if (bannerView.layoutParams !is FrameLayout.LayoutParams) {
                val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                bannerView.layoutParams = lp
            }
            (bannerView.layoutParams as FrameLayout.LayoutParams).run {
                setMargins(0, 0, 0, 0)
            }
            val tvCompanyName = bannerView.findViewById<TextView>(R.id.info_title)
            // A blank company name hides the title view and gets no click listener, so only the
            // page click remains.
            if (companyName.isBlank()) {
                tvCompanyName.visibility = View.GONE
            } else {
                tvCompanyName.text = companyName
                tvCompanyName.setOnClickListener {
                    onCompanyNameClick(this@HomeNoticeBoardViewModel, tvCompanyName, this, chatServerId, it)
                }
            }
            val tvTime = bannerView.findViewById<TextView>(R.id.info_time)
            // Without createTime the time view keeps the text the layout gives it.
            if (createTime != null) {
                tvTime.text = dateFormat.format(Date(createTime))
            }
            val tvContent = bannerView.findViewById<TextView>(R.id.info_content)
            tvContent.text = content

            // The page click and the company-name click carry the same chatServerId but pass
            // different views, so the listener can tell them apart by the view argument.
            bannerView.setOnClickListener {
                onBannerItemClick(this@HomeNoticeBoardViewModel, bannerView, this, chatServerId, it)
            }
            return bannerView
        }

        private fun onCompanyNameClick(
            model: HomeNoticeBoardViewModel,
            tvCompanyName: TextView,
            holder: ViewHolder,
            chatServerId: Long,
            view: View
        ) {
            // The position is sent as -1, and chatServerId travels in the Bundle under the key
            // "chatServerId".
            model.fastAdapterListener?.onItemChildClick(
                model.type,
                -1,
                model,
                tvCompanyName,
                holder.itemView,
                Bundle().also { it.putLong("chatServerId", chatServerId) }
            )
        }

        private fun onBannerItemClick(
            model: HomeNoticeBoardViewModel,
            view: View,
            holder: ViewHolder,
            chatServerId: Long,
            v: View
        ) {
            model.fastAdapterListener?.onItemChildClick(
                model.type,
                -1,
                model,
                view,
                holder.itemView,
                Bundle().also { it.putLong("chatServerId", chatServerId) }
            )
        }

        /**
         * Binding stops for a finishing or destroyed Activity, because Glide rejects loads started
         * with a destroyed Activity.
         */
        override fun bindView(item: HomeNoticeBoardViewModel, payloads: List<Any>) {
            (context as? Activity)?.run {
                if (isFinishing || isDestroyed) {
                    return
                }
            }
            // Both branches set margins because holders are recycled: a holder last bound with
            // 10dp insets would otherwise keep them.
            if (isSpecialCompany) {
                clRoot.background = Cxt.getRes().getDrawable(R.drawable.bg_white_10_corner)
                (clRoot.layoutParams as ViewGroup.MarginLayoutParams).run {
                    leftMargin = DensityUtils.dp2px(10f)
                    rightMargin = DensityUtils.dp2px(10f)
                }
            } else {
                clRoot.setBackgroundColor(Cxt.getColor(R.color.white))
                (clRoot.layoutParams as ViewGroup.MarginLayoutParams).run {
                    leftMargin = 0
                    rightMargin = 0
                }
            }
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = item.title ?: ""
            ivNoticeBoardIcon = view.findViewById(R.id.ivIcon)

            val loadURL = item.icon ?: ""
            // The SVG branch runs only when SvgaLoader.isSvga accepts the URL and the view is an
            // SVGAImageView; any other case uses the ordinary drawable load.
            if (!(SvgaLoader.isSvga(loadURL) && ivNoticeBoardIcon is SVGAImageView)) {
                // The default icon is resolved before the load starts, so the failure callback can
                // use it.
                val defIcon = (ARouter.getInstance().build("/service/user")
                    .navigation() as? UserRouteService)?.homeNoticeBoardDefaultIcon ?: ""
                Glide.with(context)
                    .load(item.icon)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.shape_gray_oval)
                            .error(R.drawable.shape_gray_oval))
                    .into(object : SimpleTarget<Drawable>() {
                        // The Activity is checked again because this callback can arrive after it
                        // has finished; the default icon is then loaded straight into the view.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            (context as? Activity)?.run {
                                if (isFinishing || isDestroyed) {
                                    return
                                }
                            }
                            Glide.with(context)
                                .load(defIcon)
                                .into(ivNoticeBoardIcon)
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            ivNoticeBoardIcon.setImageDrawable(resource)
                        }
                    })
            } else {
                ivNoticeBoardIcon.scaleType = ImageView.ScaleType.FIT_XY
                // Decodes to a PictureDrawable with no disk cache and attaches
                // SvgSoftwareLayerSetter as the listener; FIT_XY stretches the picture to the view
                // bounds.
                Glide.with(context)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(item.icon)
                    .into(ivNoticeBoardIcon)
            }

            itemView.setOnClickListener {
                onItemClick(this@HomeNoticeBoardViewModel, item, this, it)
            }
            // GONE rather than INVISIBLE, so a hidden badge takes no space.
            tvRedBadge.visibility = if (item.isRedBadgeShown) View.VISIBLE else View.GONE

            val vBanner: BGABanner = view.findViewById(R.id.vBanner)
            // For example, three notices give three pages; a missing content or company name
            // becomes an empty string, which hides the company title.
            val bannerViewList = item.noticeList.map { pojo ->
                createBannerView(
                    pojo.content ?: "",
                    pojo.companyName ?: "",
                    pojo.createTime,
                    pojo.chatServerId,
                    pojo.companyLogo ?: ""
                )
            }
            if (bannerViewList.isNotEmpty()) {
                vBanner.setData(bannerViewList)
                // With one page the data is set but auto-play is not enabled here; with two or
                // more, clearAnimation runs and then auto-play starts.
                if (bannerViewList.size > 1) {
                    vBanner.clearAnimation()
                    vBanner.setAutoPlayAble(true)
                    vBanner.startAutoPlay()
                }
            } else {
                // The placeholder page has fixed text, no company name, no time and chatServerId
                // 0, so tapping it reports chatServerId 0 to the listener.
                vBanner.setData(arrayListOf(createBannerView("暂无公告", "", null, 0, "")))
                vBanner.setAutoPlayAble(false)
            }
        }

        override fun unbindView(item: HomeNoticeBoardViewModel) {
        }
    }
}
