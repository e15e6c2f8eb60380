/*
 * Shows panel items as a grid of equal-width cells in a RecyclerView. On each bind, one PanelPojo
 * and the layout settings shared by the whole grid (span count, item height, column spacing,
 * description flag) are packed into a GridSlideChildViewModel for the ViewHolder. The ViewHolder
 * then applies the item's background-config margins and loads the icon through Glide. It sizes the
 * cell from the display width and sets the badge from an id cache service that ARouter resolves. A
 * click writes the item id into that cache, hides the badge and navigates to the item's route.
 */
package zenmeto.com.slot

import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.example.xh_resource_slot.R
import com.lanvalor.xhcommonlib.utils.dp2px
import com.opensource.svgaplayer.SVGAImageView
import zenmeto.com.pojo.PanelPojo
import zenmeto.com.widget.scrollrecyclerview.listener.OnItemClickListener
import zenmeto.com.xhbizlib.DensityUtils
import zenmeto.com.xhbizlib.route.ChameleonAppIdCacheRouteService
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class GridSlideSmoothAdapter(
    context: Context,
    list: List<PanelPojo>,
    gridSlideInSmoothModeViewModel: GridSlideInSmoothModeViewModelNew
) :
    RecyclerView.Adapter<GridSlideSmoothAdapter.ViewHolder>() {
    private var itemClickListener: OnItemClickListener? = null
    var mContext: Context
    var inflater: LayoutInflater
    var mList: List<PanelPojo>
    var displayMode: Int
    private val viewModel: GridSlideInSmoothModeViewModelNew

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * A fresh child model is built on every bind, and itemHeight is converted from dp to pixels
     * here using the adapter context.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(
            holder.mView,
            GridSlideChildViewModel(
                mList[position],
                viewModel.spanCount,
                viewModel.itemHeight.dp2px(mContext),
                viewModel.columnSpacing,
                viewModel.showDescription
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_panel_lane_child, parent, false)
        return ViewHolder(itemView)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var mView: View
        val tvTitle: TextView
        val ivIcon: ImageView
        val clRoot: ConstraintLayout
        val ivBadge: ImageView
        val vCommonBg: ChameleonCommonConfigBgView
        val clContent: ConstraintLayout
        val context: Context

        val tvDescription: TextView

        init {
            mView = view
            tvTitle = view.findViewById(R.id.tvTitle)
            ivIcon = view.findViewById(R.id.ivIcon)
            clRoot = view.findViewById(R.id.clRoot)
            ivBadge = view.findViewById(R.id.ivBadge)
            vCommonBg = view.findViewById(R.id.vCommonBg)
            clContent = view.findViewById(R.id.clContent)
            context = itemView.context

            tvDescription = view.findViewById(R.id.tvDescription)
        }

        /**
         * Layout params are changed in place on the recycled views, so every branch below sets a
         * value (badge visibility, margins, width, height) and nothing from the previous item is
         * left behind.
         */
        fun bindView(view: View, item: GridSlideChildViewModel) {
            applyModel(item)
            val service: ChameleonAppIdCacheRouteService? =
                ARouter.getInstance().build(
                    "/service/id_cache"
                ).navigation() as? ChameleonAppIdCacheRouteService?
            tvTitle.text = item.title
            val placeholder = R.drawable.shape_gray_oval
            val requestOptions: RequestOptions = RequestOptions.placeholderOf(placeholder).error(placeholder)
            // SVG icons go through Glide as a PictureDrawable with no disk cache and a
            // software-layer listener, and this branch has no placeholder. Every other icon gets
            // the gray oval as both placeholder and error image.
            if (SvgaLoader.isSvga(item.icon) && ivIcon is SVGAImageView) {
                ivIcon.setScaleType(ImageView.ScaleType.FIT_XY)
                Glide.with(context)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(item.icon)
                    .into(ivIcon)
            } else {
                Glide.with(context)
                    .load(item.icon)
                    .apply(requestOptions)
                    .into(ivIcon)
            }

            // Writing the id to the cache means later binds of this item find it in containsId and
            // keep the badge hidden. The badge is also hidden at once, without waiting for a
            // rebind.
            view.setOnClickListener { view: View ->
                service?.writeIdToCache(item.id)
                ivBadge.visibility = View.GONE
                RouteProxy.navigate(item.route, context)
            }

            val layoutParams = clRoot.layoutParams
            // Width is (display width + half the column spacing) divided by spanCount + 0.5, so
            // one and a half extra cells' worth of space is shared out. Example: 1080 px wide,
            // spacing 20, spanCount 4 gives (1080 + 10) / 4.5 = 242.2, truncated to 242. spanCount
            // must be set for this line.
            layoutParams.width =
                ((DensityUtils.getDisplayWidth(this@GridSlideSmoothAdapter.mContext) + item.columnSpacing / 2.0) / (item.spanCount?.plus(0.5))!!).toInt()
            // This uses the same itemHeight that onBindViewHolder passed in, read straight from
            // the view model.
            clRoot.layoutParams.height =
                this@GridSlideSmoothAdapter.viewModel.itemHeight.dp2px(this@GridSlideSmoothAdapter.mContext)
            // The badge shows only when badge checking is on, the id is not -1, and the cache
            // service is either missing or does not yet hold the id.
            if (item.needCheckBadgeLogic && item.id != -1L) {
                if (service != null && service.containsId(item.id)) {
                    ivBadge.visibility = View.GONE
                } else {
                    ivBadge.visibility = View.VISIBLE
                }
            } else {
                ivBadge.visibility = View.GONE
            }
        }

        private fun applyModel(model: GridSlideChildViewModel) {
            // 先清除旧配置
            vCommonBg.clearProperties()

            vCommonBg.updateProperties(model.pojo.properties)

            this.tvDescription.text = model.description
            // Only 0 hides the description; any other value shows it.
            this.tvDescription.visibility = if (model.showDescription == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

            // 获取配置的 Margin 数据 (上, 左, 下, 右)
            val margins = vCommonBg.bgConfigMargins
            // Both lists hold four values in the order top, start, bottom, end.
            val paddings = vCommonBg.bgConfigPaddings

            // 计算合计的 margin
            val resultMargins = margins?.let { marginList ->
                paddings?.let { paddingList ->
                    marginList.mapIndexed { index, i ->
                        i + paddingList[index]
                    }
                }
            } ?: margins ?: paddings

            // 定义最后使用的四个变量
            val t = resultMargins?.getOrNull(0) ?: 0   // top
            // Any entry that is missing defaults to 0.
            val s = resultMargins?.getOrNull(1) ?: 0   // start
            val b = resultMargins?.getOrNull(2) ?: 0   // bottom
            val e = resultMargins?.getOrNull(3) ?: 0   // end

            // 有边距配置时应用到内容布局
            if (resultMargins?.isNotEmpty() == true) {
                val layoutParams = clContent.layoutParams as? ConstraintLayout.LayoutParams
                // setMargins takes left, top, right, bottom, so start and end are passed as the
                // left and right values.
                layoutParams?.setMargins(s, t, e, b)
            } else {
                (clContent.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(0, 0, 0, 0)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    init {
        mContext = context
        inflater = LayoutInflater.from(mContext)
        mList = list
        this.displayMode = gridSlideInSmoothModeViewModel.displayMode
        this.viewModel = gridSlideInSmoothModeViewModel
    }
}
