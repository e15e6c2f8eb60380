/*
 * A single-button notice dialog. bindView reads the public fields once, and the only button
 * invokes clickCallBack with true and then dismisses. The gravity argument is passed to
 * BaseBottomDialog, and content accepts any CharSequence, so styled text can be shown directly.
 */
package com.lanvalor.xhcommonlib.widget.dialog

import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class CommonOkayDialog(gravity: Int = Gravity.CENTER) : BaseBottomDialog(gravity, false) {
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var positiveView: TextView
    var isHtmlContent = false
    var isHideTitle = false
    var clickCallBack: ((Boolean) -> Unit)? = null


    var title: String = ""
    var content: CharSequence = ""
    /**
     * The default is empty, so the button has no label unless this is set.
     */
    var positiveStr: String = ""
    /**
     * This is passed to setTextSize as a float, which TextView reads in sp.
     */
    var confirmTextSize: Int = 14
    var textGravity: Int = Gravity.CENTER


    override fun bindView(view: View?) {
        view?.run {
            titleView = findViewById(com.lanvalor.xhcommonlib.R.id.tvDialogTitle)
            contentView = findViewById(com.lanvalor.xhcommonlib.R.id.tvDialogContent)
            positiveView = findViewById(com.lanvalor.xhcommonlib.R.id.tvDialogPositive)
        }

        // An empty title becomes INVISIBLE and keeps its space. isHideTitle below switches it to
        // GONE whatever the title is.
        if (title.isEmpty()) {
            titleView.visibility = View.INVISIBLE
        } else {
            titleView.visibility = View.VISIBLE
            titleView.text = title
        }

        if (isHideTitle) {
            titleView.visibility = View.GONE
        }

        if (content.isEmpty()) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            when (isHtmlContent) {
                true -> {
                    // Content is converted to a String before parsing, so any spans in a styled
                    // CharSequence are lost in HTML mode.
                    contentView.text = Html.fromHtml(content.toString())
                }
                false -> {
                    contentView.text = content
                }
            }
        }
        // Gravity is applied even when the content view is hidden.
        contentView.gravity = textGravity


        positiveView.text = positiveStr
        positiveView.setTextSize(confirmTextSize.toFloat())
        positiveView.clickWithTrigger {
            clickCallBack?.invoke(true)
            dismiss()
        }


    }


    override fun getLayoutId(): Int {
        return com.lanvalor.xhcommonlib.R.layout.dialog_common_okay
    }


}
