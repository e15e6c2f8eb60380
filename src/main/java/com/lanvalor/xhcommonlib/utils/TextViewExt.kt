/*
 * Helpers for clickable text. appendClick adds a colored clickable segment to a SpanUtils chain.
 * linkClick must be called on the TextView that shows it, or the span never receives taps.
 */
package com.lanvalor.xhcommonlib.utils

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lanvalor.xhcommonlib.R

/**
 * Calls [clickedListener] with [clickText] parameter, when user clicks.
 * Default text color: [R.color.color_4178ff]
 */
fun SpanUtils.appendClick(context: Context, clickText: String, colorRes: Int = R.color.color_4178ff, underline: Boolean = false, clickedListener: ((String) -> Unit)? = null): SpanUtils {
    append(clickText)
    setClickSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            clickedListener?.invoke(clickText)
        }

        // The color is resolved from context on every draw. Underline is set explicitly so that
        // false removes the default link underline.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context.getCompatColor(colorRes)
            ds.isUnderlineText = underline
        }
    })
    return this
}

fun TextView?.linkClick(){
    if (this == null) return
    // Without LinkMovementMethod, ClickableSpan.onClick never fires; the transparent highlight
    // hides the pressed-span background.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.highlightColor = Color.TRANSPARENT
}

fun TextView?.setFilters(vararg filters: InputFilter){
    this?.filters = filters
}
