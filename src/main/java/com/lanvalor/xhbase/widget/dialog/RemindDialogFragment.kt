/*
 * A rounded confirm dialog assembled in code from a Builder. build() hands the Builder to a new
 * RemindDialog, and onCreateView reads the title, content, buttons and listeners from it. Each
 * button calls its listener, or dismisses the dialog when none is set. The suspend FragmentManager
 * overloads only rename their parameters and forward to a shared showRemindDialog form.
 */
package com.lanvalor.xhbase.widget.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class RemindDialog : DialogFragment() {
    /**
     * A dialog created by the system rather than by build() keeps this default Builder, with
     * default texts and no listeners.
     */
    private var builder = Builder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The builder and its listeners cannot be restored after recreation, so close the dialog instead.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // dp holds the density, e.g. 3.0, so 280 * dp below gives a minimum width of 840 px.
        val dp = resources.displayMetrics.density
        // With cancelable false, back presses and outside touches do not close the dialog.
        isCancelable = builder.cancelable
        // A transparent window lets the rounded white background of root show its corners.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setOnKeyListener { _, keyCode, event ->
            val handler = builder.keyBackListener
            // Only a set handler consumes back, on ACTION_UP, which keeps Dialog from cancelling;
            // otherwise returning false leaves default back handling in place.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && handler != null) {
                handler(this)
                true
            } else false
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = 10 * dp }
            minimumWidth = (280 * dp).toInt()
        }
        // Text sizes are in sp, and each text gets 20 dp side padding and 12 dp vertical padding.
        fun text(value: CharSequence?, size: Float, color: Int) = TextView(context).apply {
            text = value
            textSize = size
            setTextColor(color)
            setPadding((20 * dp).toInt(), (12 * dp).toInt(), (20 * dp).toInt(), (12 * dp).toInt())
        }
        // The title view is added only when a title is set, and BOLD is applied over the view's
        // current typeface.
        builder.title?.let { root.addView(text(it, 17f, 0xff222222.toInt()).apply { gravity = Gravity.CENTER; setTypeface(typeface, Typeface.BOLD) }) }
        // htmlContent wins over content; with neither set, no content view is added.
        val content = builder.htmlContent?.let { Html.fromHtml(it) } ?: builder.content
        content?.let { root.addView(text(it, 15f, 0xff666666.toInt()).apply { gravity = builder.contentGravity }) }
        val buttons = LinearLayout(context)
        // Buttons have width 0 and weight 1 in the horizontal row, so two buttons share it equally
        // and a lone confirm fills it.
        if (!builder.onlyConfirm) {
            buttons.addView(text(builder.cancelText, 16f, 0xff999999.toInt()).apply {
                gravity = Gravity.CENTER
                // invoke returns Unit, never null, so the elvis dismisses only when no listener is
                // set; a set listener must dismiss the dialog itself.
                setOnClickListener { builder.cancelListener?.invoke(this@RemindDialog) ?: dismissAllowingStateLoss() }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        buttons.addView(text(builder.confirmText, 16f, 0xff4178ff.toInt()).apply {
            gravity = Gravity.CENTER
            setOnClickListener { builder.confirmListener?.invoke(this@RemindDialog) ?: dismissAllowingStateLoss() }
        }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        root.addView(buttons)
        return root
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including a cancel.
        builder.dismissListener?.invoke(this)
    }

    fun showAllowingState(manager: FragmentManager, tag: String?) {
        // Unlike show(), commitAllowingStateLoss does not throw when the manager has already saved
        // its state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    /**
     * Setters return the Builder for chaining, and RemindDialog reads its internal fields
     * directly.
     */
    class Builder {
        internal var title: String? = null
        internal var content: String? = null
        internal var htmlContent: String? = null
        internal var cancelText: String = "取消"
        internal var confirmText: String = "确定"
        internal var cancelable = true
        internal var onlyConfirm = false
        internal var contentGravity = Gravity.CENTER
        internal var confirmListener: ((DialogFragment) -> Unit)? = null
        internal var cancelListener: ((DialogFragment) -> Unit)? = null
        internal var keyBackListener: ((DialogFragment) -> Unit)? = null
        internal var dismissListener: ((DialogFragment) -> Unit)? = null

        fun setCustomTitle(title: String) = apply { this.title = title }
        fun setCustomContent(content: String) = apply { this.content = content }
        fun setCustomHtmlContent(html: String) = apply { htmlContent = html }
        fun setCustomCancelText(text: String) = apply { cancelText = text }
        fun setCustomConfirmText(text: String) = apply { confirmText = text }
        fun isCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun isOnlyConfirm(onlyConfirm: Boolean) = apply { this.onlyConfirm = onlyConfirm }
        fun setContentGravity(gravity: Int) = apply { contentGravity = gravity }
        fun setOnConfirmListener(listener: (DialogFragment) -> Unit) = apply { confirmListener = listener }
        fun setOnCancelListener(listener: (DialogFragment) -> Unit) = apply { cancelListener = listener }
        fun setOnKeyBackListener(listener: (DialogFragment) -> Unit) = apply { keyBackListener = listener }
        fun setOnDismissListener(listener: (DialogFragment) -> Unit) = apply { dismissListener = listener }
        /**
         * Dialogs keep a reference to this Builder, not a copy, so calling its setters afterwards
         * also changes dialogs already built.
         */
        fun build() = RemindDialog().also { it.builder = this }
    }
}

/**
 * Forwards to the shared form, mapping confirmString to confirmText and cancelString to
 * cancelText; the Boolean is whatever that form returns.
 */
suspend fun FragmentManager.showRemindDialog(
    title: String? = null, content: String? = null, confirmString: String? = null, cancelString: String? = null,
    htmlContent: String? = null, cancelable: Boolean = true, tag: String
): Boolean = showRemindDialog(manager = this, title = title, content = content, cancelText = cancelString,
    confirmText = confirmString, htmlContent = htmlContent, cancelable = cancelable, tag = tag)

/**
 * singleButton becomes onlyConfirm and rightBtn becomes the confirm text; no cancel text is
 * passed.
 */
suspend fun FragmentManager.showRemindDialog(
    title: String? = null, content: String? = null, rightBtn: String, cancelable: Boolean = true, singleButton: Boolean = false, tag: String
): Boolean = showRemindDialog(manager = this, title = title, content = content, confirmText = rightBtn,
    cancelable = cancelable, onlyConfirm = singleButton, tag = tag)

/**
 * Like the overload above, but with rightString and outCancelable as the parameter names, and
 * onlyConfirm left at the shared form's default.
 */
suspend fun FragmentManager.showRemindDialog(
    title: String? = null, content: String? = null, rightString: String, outCancelable: Boolean = true, tag: String
): Boolean = showRemindDialog(manager = this, title = title, content = content, confirmText = rightString,
    cancelable = outCancelable, tag = tag)
