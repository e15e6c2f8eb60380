/*
 * Floating entry view that inflates two image-and-close pairs into itself when constructed: a
 * regular pair and a large-banner pair. updateFloatWindow loads the same icon and close icon into
 * both pairs. It then sets image clicks to navigate to the view model's route and close clicks to
 * hide this whole view. Finally it shows only the pair that matches isBigBanner, with that pair's
 * close button shown only when isCloseable.
 */
package zenmeto.com.slot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.example.xh_resource_slot.R
import com.lanvalor.xhcommonlib.utils.expandViewTouchDelegate
import zenmeto.com.xhbizlib.route.RouteProxy
import unnamed.dp2px

class ChameleonFloatWindow : ConstraintLayout {

    private lateinit var ivImage: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var ivHugeImage: ImageView
    private lateinit var ivHugeClose: ImageView

    constructor(context: Context) : super(context) { bindViews() }
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) { bindViews() }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) { bindViews() }

    private fun bindViews() {
        // Inflating with this view as the root attaches the children here, which the lookups below
        // rely on.
        LayoutInflater.from(context).inflate(R.layout.item_panel_float_window, this)
        ivImage = findViewById(R.id.ivImage)
        ivClose = findViewById(R.id.ivClose)
        ivHugeImage = findViewById(R.id.ivHugeImage)
        ivHugeClose = findViewById(R.id.ivHugeClose)
    }

    fun updateFloatWindow(viewModel: FloatWindowViewModel) {
        Glide.with(context).load(viewModel.icon).into(ivImage)
        Glide.with(context).load(viewModel.icon).into(ivHugeImage)
        Glide.with(context).load(viewModel.closeIcon).into(ivClose)
        Glide.with(context).load(viewModel.closeIcon).into(ivHugeClose)

        // Each call replaces the earlier listeners, so the route captured in the latest view model
        // is the one that is used.
        ivImage.setOnClickListener { RouteProxy.navigate(viewModel.route, context) }
        ivHugeImage.setOnClickListener { RouteProxy.navigate(viewModel.route, context) }
        // Closing hides the entire float window, and updateFloatWindow never sets this view
        // visible again.
        ivClose.setOnClickListener { setVisibility(View.GONE) }
        ivHugeClose.setOnClickListener { setVisibility(View.GONE) }

        //加大可触摸区域
        ivClose.expandViewTouchDelegate(4f.dp2px(context))
        // Each close button's touch area grows by 4 dp, converted to pixels for the current
        // context.
        ivHugeClose.expandViewTouchDelegate(4f.dp2px(context))

        if (viewModel.isBigBanner) {
            ivImage.setVisibility(View.GONE)
            ivClose.setVisibility(View.GONE)
            ivHugeImage.setVisibility(View.VISIBLE)
            ivHugeClose.setVisibility(if(viewModel.isCloseable) View.VISIBLE else View.GONE)
        } else {
            ivHugeImage.setVisibility(View.GONE)
            ivHugeClose.setVisibility(View.GONE)
            ivImage.setVisibility(View.VISIBLE)
            ivClose.setVisibility(if(viewModel.isCloseable) View.VISIBLE else View.GONE)
        }
    }

}
