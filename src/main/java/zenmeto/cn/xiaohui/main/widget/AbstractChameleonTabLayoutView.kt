/*
 * Renders one bottom-tab item: it inflates a layout that a subclass supplies, colours the title by
 * selected state, and shows a selected or unselected icon from a MainActivityTabItem. When neither
 * icon path passes SvgaLoader.isSvga, both bitmaps are loaded once with Glide, first the
 * unselected one and then the selected one, into a StateListDrawable that switches by itself when
 * the view is selected. Otherwise setSelected pushes each state into an Observable, throttled to
 * 150 ms on the main thread, which reloads the matching icon. Selecting a tab also notifies
 * onTabItemClickListener, and tabs marked for sub-page redirection navigate through RouteProxy
 * when clicked.
 */
package zenmeto.cn.xiaohui.main.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.MainActivityTabItem
import zenmeto.cn.xiaohui.utils.GlideApp
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.com.xhbizlib.utils.glide.svg.SvgSoftwareLayerSetter
import zenmeto.com.xhbizlib.utils.glide.svg.SvgaLoader

abstract class AbstractChameleonTabLayoutView : ConstraintLayout {
    companion object {
        const val TAG = "AbstractChameleonTabLayoutView"
    }

    var tvTitle: TextView? = null
    var ivImage: ImageView? = null
    private var messageCountTextView: TextView? = null
    private var badgeImageView: ImageView? = null
    var onTabItemClickListener: OnTabItemClickInsideListener? = null
    var viewModel: MainActivityTabItem
    /**
     * Stays null until createLoadIconObserver subscribes, and setSelected uses a safe call, so any
     * selection change before that point is dropped.
     */
    private var emitter: ObservableEmitter<Boolean>? = null
    // True when neither icon is an SVG, so both states are served by a StateListDrawable
    private var staticIcon = true
    /**
     * Caches every variant on disk and applies only to the non-SVGA Glide loads in updateIcon.
     */
    val requestOptions: RequestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)

    constructor(context: Context, viewModel: MainActivityTabItem) : super(context) {
        this.viewModel = viewModel
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet, viewModel: MainActivityTabItem) : super(context, attrs) {
        this.viewModel = viewModel
        this.initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, viewModel: MainActivityTabItem) :
            super(context, attrs, defStyleAttr) {
        this.viewModel = viewModel
        this.initViews()
    }

    /**
     * The layout and view getters are called from initViews inside the base constructor, before
     * any subclass property initializers have run, so implementations must not depend on subclass
     * fields.
     */
    abstract fun getLayout(): Int

    abstract fun getTitleView(): TextView?

    abstract fun getIconView(): ImageView?

    abstract fun getBadgeView(): ImageView?

    abstract fun getMessageCountTextView(): TextView?

    private fun initViews() {
        // Inflating with this as root attaches the layout's children first, so the getters below
        // can find their views.
        LayoutInflater.from(context).inflate(this.getLayout(), this)
        this.tvTitle = getTitleView()
        this.ivImage = getIconView()
        this.messageCountTextView = this.getMessageCountTextView()
        this.badgeImageView = getBadgeView()
        applyTextColors()
        this.loadIconState()
        this.setupSubPageClick()
    }

    private fun applyTextColors() {
        this.tvTitle?.let { tv ->
            tv.text = viewModel.tabName?:""
            // ColorStateList uses the first entry that matches, so a selected title gets
            // selectedTextColor and every other title gets unSelectedTextColor.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(-android.R.attr.state_selected)
            )
            val colors = intArrayOf(
                viewModel.selectedTextColor,
                viewModel.unSelectedTextColor
            )
            val colorStateList = ColorStateList(states, colors)
            tvTitle?.setTextColor(colorStateList)
        }
    }
    private fun loadIconState() {
        // Null paths count as empty strings; if either path passes isSvga, both icons take the
        // dynamic path.
        staticIcon = !SvgaLoader.isSvga(viewModel.tabIconRes.path?:"") && !SvgaLoader.isSvga(viewModel.activedTabIconRes.path?:"")
        if (this.ivImage != null && !staticIcon) {
            this.createLoadIconObserver()
        }else if (this.ivImage != null && staticIcon){
            val selector = StateListDrawable()
            // Loading starts 200 ms after construction, on the looper of the constructing thread;
            // the selector is filled across the two chained async loads.
            Handler().postDelayed({ this.loadUnselectedIcon(this,selector) }, 200)
        }
    }


    private fun loadUnselectedIcon(view: AbstractChameleonTabLayoutView, stateListDrawable: StateListDrawable) {
        // Loading is skipped only when the context is an Activity that has been destroyed; any
        // other context goes ahead.
        if (view.context?.let { context ->
                context is Activity && context.isDestroyed }?.not() == true) {
            GlideApp.with(view.context)
                .asBitmap()
                .load(viewModel.tabIconRes.path?:"")
                .into(object : SimpleTarget<Bitmap>() {
                    // If the unselected bitmap fails, the chain still loads the selected icon, so
                    // the selector simply lacks the unselected state.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        view.loadSelectedIcon(stateListDrawable)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bitmapDrawable = BitmapDrawable(view.context.resources, resource)
                        // The negative attribute matches the view whenever state_selected is not
                        // set.
                        stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected), bitmapDrawable)

                        view.loadSelectedIcon(stateListDrawable)
                    }
                })
        }
    }

    private fun setupSubPageClick() {
        // Tabs that redirect to a sub page navigate to its route on click
        if (this.viewModel.isRedirectToSubPage) {
            this.setOnClickListener { view -> this.navigateToSubPage(this, view) }
        }
    }

    private fun navigateToSubPage(view: AbstractChameleonTabLayoutView, view2: View) {
        RouteProxy.navigate(view.viewModel.subPageRoute,view.context)
    }

    private fun loadSelectedIcon(selector: StateListDrawable) {
        // Same guard as loadUnselectedIcon, because this callback can run after the Activity is
        // gone.
        if (context is Activity && (context as Activity).isDestroyed) {
            return
        }
        GlideApp.with(this.getContext())
            .asBitmap()
            .load(this.viewModel.activedTabIconRes.path?:"")
            .into(object : SimpleTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // The selector is still shown on failure, holding only the unselected state,
                    // or no state at all if both loads failed.
                    ivImage?.setImageDrawable(selector)
                }

                override fun onResourceReady(activedResource: Bitmap, transition: Transition<in Bitmap>?) {
                    val activedDrawable = BitmapDrawable(context.resources, activedResource)
                    // The unselected entry requires state_selected to be absent, so a selected
                    // view skips it and matches this entry, even though this entry was added
                    // second.
                    selector.addState(intArrayOf(android.R.attr.state_selected), activedDrawable)
                    ivImage?.setImageDrawable(selector)
                }
            })
    }

    @SuppressLint("CheckResult")
    fun createLoadIconObserver() {
        // No subscribeOn is set, so bindEmitter runs synchronously during subscribe and the
        // emitter is stored before this method returns. throttleLatest emits the first value at
        // once and then at most one value per 150 ms, keeping the newest: true, false, true within
        // 150 ms gives true and then true. The subscription is not kept, so nothing here disposes
        // it.
        Observable.create(ObservableOnSubscribe { e: ObservableEmitter<Boolean> ->
            this.bindEmitter(
                this,
                e
            )
        })
            .throttleLatest(150L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe { selected: Boolean ->
                this.onSelectedChanged(
                    this,
                    selected
                )
            }
    }

    private fun bindEmitter(
        view: AbstractChameleonTabLayoutView,
        e: ObservableEmitter<Boolean>
    ) {
        view.emitter = e
    }

    private fun onSelectedChanged(
        view: AbstractChameleonTabLayoutView,
        selected: Boolean
    ) {
        view.updateIcon(selected)
    }

    /**
     * SVGA paths load as a PictureDrawable with FIT_XY, no disk cache and SvgSoftwareLayerSetter.
     * Other paths use plain Glide with FIT_CENTER and requestOptions. Every branch dereferences
     * ivImage with !!, so it must be non-null.
     */
    private fun updateIcon(selected: Boolean) {
        val unselectedPath = viewModel.tabIconRes.path?:""
        val selectedPath = viewModel.activedTabIconRes.path?:""
        LogUtils.v(
            TAG,
            "setSelect: $selected, tab name: ${viewModel.tabName?:""} , view model: $viewModel"
        )
        if (selected) {
            if (SvgaLoader.isSvga(selectedPath)) {
                this@AbstractChameleonTabLayoutView.ivImage?.scaleType = ImageView.ScaleType.FIT_XY
                GlideApp.with(this@AbstractChameleonTabLayoutView.context).`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(selectedPath).into(this@AbstractChameleonTabLayoutView.ivImage!!)
            } else {
                this@AbstractChameleonTabLayoutView.ivImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(this@AbstractChameleonTabLayoutView.context).load(selectedPath)
                    .apply(requestOptions)
                    .into(this@AbstractChameleonTabLayoutView.ivImage!!)
            }

        } else {
            if (SvgaLoader.isSvga(unselectedPath)) {
                this@AbstractChameleonTabLayoutView.ivImage?.scaleType = ImageView.ScaleType.FIT_XY
                GlideApp.with(this@AbstractChameleonTabLayoutView.context).`as`(PictureDrawable::class.java)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(SvgSoftwareLayerSetter())
                    .load(unselectedPath).into(this@AbstractChameleonTabLayoutView.ivImage!!)
            } else {
                this@AbstractChameleonTabLayoutView.ivImage?.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(this@AbstractChameleonTabLayoutView.context).load(unselectedPath)
                    .apply(requestOptions)
                    .into(this@AbstractChameleonTabLayoutView.ivImage!!)
            }
        }
    }

    fun setBadgeVisible(isVisible: Boolean) {
        // Calls getBadgeView again instead of using the cached badgeImageView.
        getBadgeView()?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setMessageCount(isVisible: Boolean, messageCount: String?) {
        if (isVisible) {
            this.messageCountTextView?.visibility = View.VISIBLE
            // A null count is shown as empty text while the view stays visible.
            this.messageCountTextView?.text = messageCount?:""
        } else {
            this.messageCountTextView?.visibility = View.GONE
        }
    }

    /**
     * super.setSelected runs first, so the StateListDrawable and the title colours update before
     * the listener is called.
     */
    override fun setSelected(selected: Boolean) {
        LogUtils.v(
            TAG,"setSelect: $selected, title: ${viewModel.tabName?:""}" +
                " , popup code: ${viewModel.popupCode?:""} 。。 view model: $viewModel")
        super.setSelected(selected)
        if (selected){
            // The listener fires on every call with true, including repeat calls on a tab that is
            // already selected.
            onTabItemClickListener?.onTabClicked(viewModel)
        }
        // Static icons skip this step because their StateListDrawable already reacted to
        // super.setSelected.
        if (!staticIcon && getIconView() != null) {
            this.emitter?.onNext(selected)
        }
    }
}
