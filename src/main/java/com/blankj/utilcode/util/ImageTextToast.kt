/*
 * Builds a toast whose content is a custom view: a text label with an optional icon above it,
 * inside a container whose background and padding are picked per call. Every companion entry point
 * ends in the five-argument show, which checks input, sets gravity on ToastUtils' default maker,
 * builds a fresh ImageTextToast, styles it and passes it to that maker. The init block must
 * inflate the layout before the property setters run, since both setters write to the inflated
 * TextView.
 */
package com.blankj.utilcode.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanvalor.xhcommonlib.R
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.DensityUtils

class ImageTextToast @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var tvToast: TextView
    private lateinit var clToastContainer: ConstraintLayout

    /**
     * Initializers store defaults straight into the backing field without calling the setter, so
     * tvToast is not touched before init inflates it.
     */
    var toastText: String = ""
        set(value) {
            field = value
            tvToast.text = toastText
        }

    var topResDrawable: Drawable? = null
        set(value) {
            field = value
            // setCompoundDrawables draws with the drawable's existing bounds, so bounds must be
            // set first, as show does with a 32dp square.
            tvToast.setCompoundDrawables(null, topResDrawable, null, null)
        }

    companion object {

        /**
         * 显示
         * @param context 上下文
         * @param text 文字
         */
        @JvmStatic
        fun show(context: Context, text: String?) {
           show(context,text,null)
        }

        /**
         * 显示
         * @param context 上下文
         * @param text 文字
         * @param drawable 图标size 32dp
         */
        @JvmStatic
        fun show(
            context: Context?,
            text: String?,
            drawable: Drawable? = null,
            isRound: Boolean = false,
            isCenter: Boolean = true
        ) {
            // A null context or null or empty text returns before gravity is changed, so nothing
            // is shown.
            if (context == null || text.isNullOrEmpty()) return
            // When isCenter is false, gravity is reset to the ToastUtils default (-1 means unset).
            if (isCenter) ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0)
            else ToastUtils.getDefaultMaker().setGravity(-1, -1, -1)
            val imageTextToast = ImageTextToast(context)
            imageTextToast.toastText = text
            if (drawable != null) {
                // setBounds changes the caller's Drawable object itself, so it keeps the 32dp size
                // after this call.
                drawable.setBounds(0,0, SizeUtils.dp2px(32f),SizeUtils.dp2px(32f))
                imageTextToast.topResDrawable = drawable
            }
            // The round style pads 36dp horizontally and 12dp vertically; the other style insets
            // 13dp on every side with a different background.
            if (isRound) {
                imageTextToast.clToastContainer.setBackgroundResource(R.drawable.bg_rectangle_round_80000000)
                imageTextToast.clToastContainer.setPadding(DensityUtils.dp2px(36f), DensityUtils.dp2px(12f), DensityUtils.dp2px(36f), DensityUtils.dp2px(12f))
            } else {
                imageTextToast.clToastContainer.setBackgroundResource(R.drawable.bg_rectangle_round_10_80000000)
                imageTextToast.clToastContainer.setPadding(DensityUtils.dp2px(13f), DensityUtils.dp2px(13f), DensityUtils.dp2px(13f), DensityUtils.dp2px(13f))
            }
            ToastUtils.getDefaultMaker().show(imageTextToast)
        }

        /**
         * 展示在页面底部的圆角背景toast
         */
        @JvmStatic
        fun showBottomRoundToast(context: Context?, text: String?) {
            // isRound true and isCenter false: round background, with the maker's gravity reset.
            show(context, text, null, true, false)
        }

        /**
         * 展示在页面中间的带图标的，圆角背景toast
         */
        @JvmStatic
        fun showCenterRoundCustomToast(context: Context?, text: String?, drawable: Drawable?) {
            show(context, text, drawable, true, true)
        }

        /**
         * 展示在页面中间的圆角背景toast
         */
        @JvmStatic
        fun showCenterRoundToast(context: Context?, text: String?) {
            show(context, text, null, true, true)
        }

        /**
         * 成功Toast
         */
        @JvmStatic
        fun showSuccess(context: Context, text: String?) {
            // The defaults give isRound false and isCenter true, so the icon toast is centered in
            // the 13dp-padded box.
            show(context, text, Cxt.getRes().getDrawable(R.drawable.icon_toast_success))
        }

        /**
         * 失败Toast
         */
        @JvmStatic
        fun showFail(context: Context, text: String?) {
            show(context, text, Cxt.getRes().getDrawable(R.drawable.icon_toast_fail))
        }

        @JvmStatic
        fun showRoundToast(context: Context?, text: String?) {
            show(context, text,  null, true, true)
        }
    }

    init {
        // Inflating with this as root attaches the layout's views to this ConstraintLayout, so the
        // findViewById calls below find them among its children.
        LayoutInflater.from(context).inflate(R.layout.toast_center_text, this)
        tvToast = findViewById(R.id.tvToast)
        clToastContainer = findViewById(R.id.clToastContainer)
    }
}
