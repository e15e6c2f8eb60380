/*
 * A toolbar view that inflates a title, a left row and a right row of icon slots, and a background
 * image, then fills them from a ChameleonToolbarViewModel through updateWithViewModel. Each slot
 * icon is loaded with Glide and wired either to chameleonToolbarSpecialIconListener or to
 * RouteProxy navigation by its optionType. After filling the rows, the title's start and end
 * margins are adjusted so a centred title stays centred when the two rows differ in width. Bar
 * colour and a Glide-loaded background image are applied last. The listener should be set before a
 * special icon is clicked, since a null listener makes those clicks do nothing.
 */
package zenmeto.cn.xiaohui.chameleon.panels

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.calculateColor
import com.opensource.svgaplayer.SVGAImageView

import kotlin.math.abs

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.StatusBarUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.com.slot.ChameleonSpecialIconType
import zenmeto.com.slot.MoreOptionViewModel
import zenmeto.com.widget.SVGImageView
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

class ChameleonToolbar : ConstraintLayout {
    companion object {
        const val TAG = "ChameleonToolbar"
        /**
         * Compared with viewModel.titleAlignMode; ALIGN_CENTER also enables the measured one-sided
         * offset, and any value other than ALIGN_START or ALIGN_END centres the title.
         */
        const val ALIGN_START = 1
        const val ALIGN_CENTER = 2
        const val ALIGN_END = 3
    }

    private lateinit var titleView: TextView
    private lateinit var leftSlots: LinearLayout
    private lateinit var rightSlots: LinearLayout
    internal lateinit var backgroundImage: ImageView

    private var viewModel: ChameleonToolbarViewModel? = null

    /**
     * Width in pixels of one slot icon, read once at construction; it converts a difference in
     * slot counts into a title margin.
     */
    private var iconWidth = Cxt.getRes().getDimension(R.dimen.chameleon_tool_bar_icon_width)

    /**
     * Receives back, scan, cloud-switch and more-button clicks; when it is null those clicks are
     * silently dropped.
     */
    var chameleonToolbarSpecialIconListener: ChameleonToolbarSpecialIconListener? = null


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Every constructor calls this, so the lateinit views are assigned before any update method
     * can run.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_chameleon_toolbar, this)
        titleView = findViewById(R.id.tvTitle)
        leftSlots = findViewById(R.id.llLeftSlots)
        rightSlots = findViewById(R.id.llRightSlots)
        backgroundImage = findViewById(R.id.ivBg)
    }

    /**
     * Routes a right-row click: the four special types go to the listener, and any other type
     * navigates to vm.route. A null moreOptions reaches the more button as an empty list.
     */
    private fun dispatchSlotClick(
        vm: MoreOptionViewModel,
        toolbar: ChameleonToolbar,
        ivIcon: SVGAImageView,
        moreOptions: List<MoreOptionViewModel>?,
        view: View
    ) {
        if (vm.optionType == ChameleonSpecialIconType.BackButton) {
            toolbar.chameleonToolbarSpecialIconListener?.onBackButtonClicked()
        } else if (vm.optionType == ChameleonSpecialIconType.ScanButton) {
            toolbar.chameleonToolbarSpecialIconListener?.onScanButtonClicked()
        } else if (vm.optionType == ChameleonSpecialIconType.CloudSwitchButton) {
            toolbar.chameleonToolbarSpecialIconListener?.onCloudSwitchButtonClicked()
        } else if (vm.optionType == ChameleonSpecialIconType.MoreButton) {
            toolbar.chameleonToolbarSpecialIconListener?.onMoreButtonClicked(
                ivIcon,
                moreOptions ?: emptyList()
            )
        } else {
            RouteProxy.navigate(vm.route, toolbar.context)
        }
    }

    /**
     * Rebuilds the left row from scratch and keeps at most the first three models, matching the
     * cap of 3 used for leftCount in updateWithViewModel. A null list just leaves the row empty.
     */
    fun updateLeftSlots(slots: List<MoreOptionViewModel>?) {
        leftSlots.removeAllViews()
        slots?.take(3)?.forEach { model ->
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_chameleon_toolbar_more_option, leftSlots, false)
            val ivIcon = view.findViewById<SVGImageView>(R.id.ivIcon)
            val svgaImgView = ivIcon.svgImageView
            // A local resource id wins over the icon string. Otherwise an icon accepted by
            // SvgaLoader.isSvga is decoded as a PictureDrawable with disk caching off and
            // SvgSoftwareLayerSetter attached, and anything else goes through GlideApp.
            if (model.iconResourceId != null) {
                GlideApp.with(context).load(model.iconResourceId).into(svgaImgView)
            } else if (SvgaLoader.isSvga(model.icon)) {
                svgaImgView.setScaleType(ImageView.ScaleType.FIT_XY)
                Glide.with(context)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(model.icon)
                    .listener(SvgSoftwareLayerSetter()).into(svgaImgView)
            } else {
                GlideApp.with(context).load(model.icon).into(svgaImgView)
            }

            // Unlike the right row, this uses NoDoubleClickListener and has no MoreButton case, so
            // a MoreButton here takes the route branch.
            ivIcon.setOnClickListener(object : NoDoubleClickListener() {
                override fun noDoubleClick(v: View?) {
                    if (model.optionType == ChameleonSpecialIconType.BackButton) {
                        chameleonToolbarSpecialIconListener?.onBackButtonClicked()
                    } else if (model.optionType == ChameleonSpecialIconType.ScanButton) {
                        chameleonToolbarSpecialIconListener?.onScanButtonClicked()
                    } else if (model.optionType == ChameleonSpecialIconType.CloudSwitchButton) {
                        chameleonToolbarSpecialIconListener?.onCloudSwitchButtonClicked()
                    } else {
                        RouteProxy.navigate(model.route, context)
                    }
                }
            })
            leftSlots.addView(view)
        }
    }

    /**
     * Same inflation and icon loading as the left row, but with no cap on count. Clicks go through
     * dispatchSlotClick, which passes moreOptions along for a MoreButton.
     */
    fun updateRightSlots(
        slots: List<MoreOptionViewModel>?,
        moreOptions: List<MoreOptionViewModel>?
    ) {
        rightSlots.removeAllViews()
        slots?.forEach { model ->
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.item_chameleon_toolbar_more_option, rightSlots, false)
            val ivIcon = view.findViewById<SVGImageView>(R.id.ivIcon)
            val svgaImgView: SVGAImageView = ivIcon.svgImageView
            if (model.iconResourceId != null) {
                GlideApp.with(context).load(model.iconResourceId).into(svgaImgView)
            } else if (SvgaLoader.isSvga(model.icon)) {
                svgaImgView.setScaleType(ImageView.ScaleType.FIT_XY)
                Glide.with(context)
                    .`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(model.icon)
                    .listener(SvgSoftwareLayerSetter()).into(svgaImgView)
            } else {
                GlideApp.with(context).load(model.icon).into(svgaImgView)
            }

            ivIcon.setOnClickListener {
                dispatchSlotClick(model, this, svgaImgView, moreOptions, it)
            }
            rightSlots.addView(view)
        }
    }

    /**
     * Order matters: the back button is inserted before the rows are built, and the row counts are
     * read after. This way the title offsets match what is actually shown.
     */
    fun updateWithViewModel(viewModel: ChameleonToolbarViewModel, addBackButton: Boolean) {
        this.viewModel = viewModel
        LogUtils.v(TAG, "输出标题ViewModel:${viewModel}")
        //添加左侧最左侧的返回按钮
        if (addBackButton && viewModel.leftSlots.firstOrNull()?.optionType != ChameleonSpecialIconType.BackButton) {
            val model = MoreOptionViewModel(
                "",
                "返回",
                "",
                R.drawable.icon_setting_back2,
                ChameleonSpecialIconType.BackButton
            )
            // This mutates the caller's list, inserting a back button at index 0 unless one is
            // already there, and leftCount below includes it.
            viewModel.leftSlots.add(0, model)
        }
        updateLeftSlots(viewModel.leftSlots)
        updateRightSlots(viewModel.rightSlots, viewModel.moreOptions)
        // When shown, the title is pushed down by the status bar height through its top margin.
        if (viewModel.isShowTitle) {
            (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                StatusBarUtil.getStatusBarHeight(context)
            titleView.visibility = View.VISIBLE
            titleView.text = viewModel.title
            val titleColor =
                calculateColor(customColor = viewModel.titleColor, defaultColor = R.color.white)
            titleView.setTextColor(titleColor)
            // An absent size falls back to 18. The TextView.textSize setter treats the value as
            // sp.
            val textSize = viewModel.titleTextSize?.toFloat() ?: 18f
            titleView.textSize = textSize
            val params = titleView.layoutParams as LayoutParams
            // The margins are reset first so offsets from an earlier call never build up.
            params.marginStart = 0
            params.marginEnd = 0
            val titleAlignMode = viewModel.titleAlignMode
            // The cap of 3 mirrors take(3) in updateLeftSlots, so the count reflects only the
            // icons actually rendered.
            val leftCount = minOf(viewModel.leftSlots.size, 3)
            val rightCount = viewModel.rightSlots.size

            if (leftCount > 0) {
                leftSlots.visibility = View.VISIBLE
                // The margin goes on the side with fewer icons. For example, 3 left and 1 right
                // gives isLeftMax true and differCount 2, so marginEnd = 2 × iconWidth; 1 left and
                // 2 right gives marginStart = iconWidth. This branch applies whatever the align
                // mode is.
                if (rightCount > 0) {
                    //左侧宽度多，移出左侧宽度可以移动居中
                    val isLeftMax = leftCount - rightCount > 0
                    val differCount = abs(leftCount - rightCount)
                    rightSlots.visibility = View.VISIBLE
                    LogUtils.v(TAG, "isLeftMax:${isLeftMax}---differCount:${differCount}")
                    if (isLeftMax) {
                        params.marginEnd = (differCount * iconWidth).toInt()
                    } else {
                        params.marginStart = (differCount * iconWidth).toInt()
                    }
                } else {
                    rightSlots.visibility = View.GONE
                    if (titleAlignMode == ALIGN_CENTER) {
                        // The row's width is known only after layout, so the offset is deferred
                        // with post and then copied from the measured width.
                        leftSlots.post { updateLeftSlotOffset(params, this) }
                    }
                }
            } else if (rightCount > 0) {
                //只有右侧有数据
                leftSlots.visibility = View.GONE
                rightSlots.visibility = View.VISIBLE
                if (titleAlignMode == ALIGN_CENTER) {
                    // Mirror of the left-only case: the title's start margin takes the measured
                    // right-row width once it has been laid out.
                    rightSlots.post { updateRightSlotOffset(params, this) }
                }
            } else {
                // With no slots on either side, both rows stay visible but empty and the margins
                // stay 0.
                leftSlots.visibility = View.VISIBLE
                rightSlots.visibility = View.VISIBLE
            }
            LogUtils.v(
                TAG,
                "leftSlot:${leftCount}--rightSlot:${rightCount}--marginEnd:${params.marginEnd}--marginStart:${params.marginStart}"
            )
            // Any align mode other than ALIGN_START or ALIGN_END, including ALIGN_CENTER, maps to
            // Gravity.CENTER.
            val align = when (titleAlignMode) {
                ALIGN_START -> {
                    Gravity.LEFT or Gravity.CENTER_VERTICAL
                }

                ALIGN_END -> {
                    Gravity.RIGHT or Gravity.CENTER_VERTICAL
                }

                else -> Gravity.CENTER
            }

            titleView.gravity = align
        } else {
            // INVISIBLE keeps the title's space in the layout. The slot row visibilities are not
            // touched on this path.
            titleView.visibility = View.INVISIBLE
        }
        // A null colour leaves the current background as it is, and a blank URL leaves the
        // previous background image in place.
        viewModel.barBackgroundColorInt?.let { setBackgroundColor(it) }
        if (viewModel.barBackgroundUrl.isNotBlank()) {
            Glide.with(context)
                .load(viewModel.barBackgroundUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        // Scale type codes "1", "2" and "3" map to CENTER_CROP, FIT_CENTER and
                        // FIT_XY. Any other value also uses CENTER_CROP, and the scale type is set
                        // before the drawable is shown.
                        when (viewModel.barBackgroundUrlScaleType) {
                            "1" -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                            "2" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_CENTER
                            "3" -> backgroundImage.scaleType = ImageView.ScaleType.FIT_XY
                            else -> backgroundImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                        backgroundImage.setImageDrawable(resource)
                    }
                })
        }
    }

    /**
     * Runs from a posted callback after the left row is measured. It sets the title's end margin
     * to that width, and requestLayout is needed because the params change after a layout pass.
     */
    private fun updateLeftSlotOffset(
        it: LayoutParams,
        toolbar: ChameleonToolbar
    ) {
        it.marginEnd = toolbar.leftSlots.width
        toolbar.titleView.requestLayout()
        LogUtils.v(TAG, "only left slot have data:${toolbar.leftSlots.width}")
    }

    /**
     * Right-side counterpart: it sets the title's start margin to the measured right-row width and
     * requests a new layout so the change takes effect.
     */
    private fun updateRightSlotOffset(
        it: LayoutParams,
        toolbar: ChameleonToolbar
    ) {
        it.marginStart = toolbar.rightSlots.width
        toolbar.titleView.requestLayout()
        LogUtils.v(TAG, "only right slot have data:${toolbar.rightSlots.width}")
    }


    /**
     * Callbacks for the special icon types. onMoreButtonClicked gets the icon view that was tapped
     * and the more-options list, never null.
     */
    interface ChameleonToolbarSpecialIconListener {
        fun onBackButtonClicked()
        fun onScanButtonClicked()
        fun onCloudSwitchButtonClicked()
        fun onMoreButtonClicked(view: View, options: List<MoreOptionViewModel>)
    }
}
