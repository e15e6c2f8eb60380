/*
 * Shows a centered dialog filling the window, with one main image and a close icon whose position
 * comes from a view model. The constructor sets up the window and content view, so updateView can
 * look up the views at once and must be called to fill them. It loads the main image as a Bitmap
 * and sizes its height from the image's aspect ratio. It loads the close icon into all three close
 * slots, then shows only the slot matching closeIconLocation. Tapping the image navigates to
 * viewModel.route and dismisses; tapping a close icon only dismisses.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lanvalor.xhcommonlib.utils.expandViewTouchDelegate

import zenmeto.cn.xiaohui.R
import zenmeto.com.slot.ChameleonPopupViewModel
import zenmeto.com.xhbizlib.route.RouteProxy

import unnamed.dp2px

class ChameleonPopup(context: Context) : Dialog(context, R.style.date_picker_dialog) {
    companion object{
        const val TAG = "ChameleonPopup"
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_chameleon_popup)

        // Touches outside the content do not dismiss, so the close icons and the main image are
        // the in-dialog ways out.
        setCanceledOnTouchOutside(false)
        window?.run {
            val attributes = attributes
            attributes.gravity = Gravity.CENTER
            setWindowAnimations(R.style.AnimScale)
            // With MATCH_PARENT in both directions, the window fills the screen instead of
            // wrapping the layout.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = attributes

        }
    }

    fun updateView(viewModel: ChameleonPopupViewModel) {
        val mainImageView = findViewById<ImageView>(R.id.ivMainImage)
        val ivCloseAtRight = findViewById<ImageView>(R.id.ivCloseAtRight)
        val ivCloseAtLeft = findViewById<ImageView>(R.id.ivCloseAtLeft)
        val ivCloseOnBottom = findViewById<ImageView>(R.id.ivCloseOnBottom)
        Glide.with(context)
            .asBitmap()
            .load(viewModel.image)
            .into(object: SimpleTarget<Bitmap>(){
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    // The ratio is width over height, made a float so the division keeps its
                    // fraction; for example, a 600x900 bitmap gives 0.667.
                    val ratio = bitmap.width / bitmap.height.toFloat()
                    val layoutParams = mainImageView.layoutParams as ViewGroup.MarginLayoutParams
                    mainImageView.layoutParams.run {
                        // The height is the screen width minus the image's horizontal margins,
                        // divided by the ratio, so the image keeps its aspect across that width.
                        // For example, a width of 1080 with 40 px margins on each side and a ratio
                        // of 0.667 gives 1000 / 0.667 = 1500 px.
                        height = ((ScreenUtils.getAppScreenWidth() - layoutParams.rightMargin - layoutParams.leftMargin) / ratio).toInt()
                    }
                    mainImageView.setImageBitmap(bitmap)
                }

            })
        // All three slots get the icon, the dismiss listener and a touch area enlarged by 4dp, so
        // whichever slot the when below shows is already usable.
        listOf(ivCloseAtRight, ivCloseAtLeft, ivCloseOnBottom).forEach {
            Glide.with(context).load(viewModel.closeIcon).into(it)
            it.setOnClickListener(::dismissOnClick)
            it.expandViewTouchDelegate(4f.dp2px(context))
        }
        // Exactly one slot stays VISIBLE, and the other two are set to GONE so they take no layout
        // space.
        when (viewModel.closeIconLocation) {
            ChameleonPopupViewModel.CloseIconLocation.Left -> {
                ivCloseAtLeft.visibility = View.VISIBLE
                ivCloseAtRight.visibility = View.GONE
                ivCloseOnBottom.visibility = View.GONE
            }
            ChameleonPopupViewModel.CloseIconLocation.Right -> {
                ivCloseAtRight.visibility = View.VISIBLE
                ivCloseAtLeft.visibility = View.GONE
                ivCloseOnBottom.visibility = View.GONE
            }
            ChameleonPopupViewModel.CloseIconLocation.Bottom -> {
                ivCloseOnBottom.visibility = View.VISIBLE
                ivCloseAtRight.visibility = View.GONE
                ivCloseAtLeft.visibility = View.GONE
            }
        }
        // Navigation uses the dialog's context and runs before dismiss.
        mainImageView.setOnClickListener{
            val route = viewModel.route
            RouteProxy.navigate(route, context)
            dismiss()
        }
    }

    private fun dismissOnClick(v: View?) {
        dismiss()
    }
}
