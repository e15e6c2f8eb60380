/*
 * A two-button confirmation dialog. Callers set the title, content, button labels, an optional top
 * drawable and clickCallBack before showing it. bindView reads those fields once and copies them
 * into the views of the layout returned by getLayoutId. Each button reports its choice through
 * clickCallBack and then dismisses. setButtonSkin runs last to recolor the buttons, and subclasses
 * may override it or the layout.
 */
package com.lanvalor.xhcommonlib.widget.dialog

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.lanvalor.xhcommonlib.R
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.dp2px
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.utils.clickWithTrigger

open class CommonConfirmDialog : BaseBottomDialog(Gravity.CENTER, false) {
    private lateinit var negativeView: TextView
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var positiveView: TextView
    private lateinit var topLogoView: AppCompatImageView
    /**
     * When true, content is parsed with Html.fromHtml instead of being shown as plain text.
     */
    var isHtmlContent = false
    /**
     * Receives true from the positive button and false from the negative one. When it is null, the
     * buttons only dismiss.
     */
    var clickCallBack: ((Boolean) -> Unit)? = null
    /**
     * When non-null, bindView shows this drawable in the top logo view and hides the content view,
     * even if content is set.
     */
    var topDrawable: Drawable? = null


    var title: String = ""
    var content: String = ""
    /**
     * Both default labels are read from string resources when the dialog object is constructed.
     */
    var negativeStr: String = Cxt.getStr(com.lanvalor.xhcommonlib.R.string.cancel)
    var positiveStr: String = Cxt.getStr(com.lanvalor.xhcommonlib.R.string.sure)


    /**
     * The five lateinit views are assigned from the inflated layout, and every later step depends
     * on them.
     */
    override fun bindView(view: View?) {
        view?.run {
            negativeView = findViewById(R.id.tvDialogNegative)
            titleView = findViewById(R.id.tvDialogTitle)
            contentView = findViewById(R.id.tvDialogContent)
            positiveView = findViewById(R.id.tvDialogPositive)
            topLogoView = findViewById(R.id.ivDialogTopLogo)
        }

        // An empty title uses GONE, so the title takes no space in the layout.
        if (title.isEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }

        if (content.isEmpty()) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            when (isHtmlContent) {
                true -> {
                    contentView.text = Html.fromHtml(content)
                }
                false -> {
                    contentView.text = content
                }
            }
        }


        negativeView.text = negativeStr
        // The callback is invoked before dismiss(), so the caller learns the choice first.
        negativeView.clickWithTrigger {
            clickCallBack?.invoke(false)
            dismiss()
        }
        positiveView.text = positiveStr
        positiveView.clickWithTrigger {
            clickCallBack?.invoke(true)
            dismiss()
        }

        // This runs after the content step so it overrides it: in image mode the logo replaces the
        // content text.
        topDrawable?.let {
            topLogoView.visibility = View.VISIBLE
            contentView.visibility = View.GONE
            topLogoView.setImageDrawable(it)
        }

        // This is called last so the skin colors apply to views that are already bound.
        setButtonSkin()
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_common_choose_adapter
    }

    /**
     * The title-bar color is read by reflection, through the static SkinService.getSkinEntity and
     * then SkinEntity.getTitleBarColor. It fills the positive button background and colors the
     * negative button's border and text. A missing class, failed cast or unparseable color is
     * caught, which leaves the layout defaults. Changes made before the failure stay applied.
     */
    open fun setButtonSkin() {
        try {

            val skinServiceClass = Class.forName("zenmeto.cn.xiaohui.skin.SkinService")
            val skinEntityMethod = skinServiceClass.getMethod("getSkinEntity")
            val skinEntity = skinEntityMethod.invoke(null)

            val skinEntityClass = Class.forName("zenmeto.cn.xiaohui.user.model.SkinEntity")
            val skinColor = skinEntityClass
                    .getMethod("getTitleBarColor")
                    .invoke(skinEntity) as String

            val positiveBg = positiveView.background as GradientDrawable
            positiveBg.setColor(CommonUtils.parseColor(skinColor))

            // StateListDrawable.getStateDrawable needs API 29. On API 29 and above, the existing
            // normal (index 0) and pressed (index 1) shapes each get a 1dp stroke. Older versions
            // instead replace the background with a new white shape with a 1dp stroke and 50dp
            // corners, which has no pressed state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val negativeBgDrawableNormal = negativeView.background as StateListDrawable
                val drawable = negativeBgDrawableNormal.getStateDrawable(0)
                val negativeBgNormal = drawable as GradientDrawable
                negativeBgNormal.setStroke(1.dp2px(context!!), CommonUtils.parseColor(skinColor))

                val negativeBgDrawablePress = negativeView.background as StateListDrawable
                val drawablePress = negativeBgDrawablePress.getStateDrawable(1)
                val negativeBgPress = drawablePress as GradientDrawable
                negativeBgPress.setStroke(1.dp2px(context!!), CommonUtils.parseColor(skinColor))
            } else {
                val shape = GradientDrawable()
                shape.setColor(Color.WHITE)
                shape.setStroke(1.dp2px(context!!), CommonUtils.parseColor(skinColor))
                shape.cornerRadius = 50.dp2px(context!!).toFloat()
                negativeView.background = shape

            }


            negativeView.setTextColor(CommonUtils.parseColor(skinColor))
        } catch (e: Exception) {
            // no skin available: keep the default button colors
        }


    }

    /**
     * This only stores the drawable. It takes effect on the next bindView.
     */
    fun setImageMode(drawable: Drawable) {
        this.topDrawable = drawable
    }


}
