/*
 * Centered confirm dialog with a title, a message and two buttons. Callers set text, the listener
 * and the vertical-centering flag through setters before the view is built. bindView copies only
 * non-empty strings onto the views, so empty ones keep the layout's text. Confirm calls onYes and
 * then dismisses, and Cancel just dismisses.
 */
package com.lanvalor.xhcommonlib.widget

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class SureAndCancelDialog: BaseBottomDialog(Gravity.CENTER) {

    private var title:String =""
    private var content:String =""
    private var cancelText:String=""
    private var sureClickListener: OnSureClickListener? =null
    private var centerVertical :Boolean = false

    private lateinit var tvHelpTitle: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvHelpContent: TextView
    private lateinit var tvConfirm: TextView

    /**
     * Only stores the value; it reaches the view when bindView runs, so calling it afterwards has
     * no visible effect.
     */
    fun setContent(text:String){
        content=text
    }

    fun setNo(text: String) {
        cancelText=text
    }

    fun setOnSureClickListener(listener: OnSureClickListener){
        sureClickListener=listener
    }

    fun setTitle(text: String){
        title=text
    }
    fun setCenteVertical(isCenter:Boolean){
        centerVertical=isCenter
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_sure_canel
    }

    override fun bindView(view: View?) {
        view?.apply {
            tvHelpTitle=findViewById(R.id.tvHelpTitle)
            tvCancel=findViewById(R.id.tvCancel)
            tvHelpContent=findViewById(R.id.tvHelpContent)
            tvConfirm=findViewById(R.id.tvConfirm)
        }
        if (title.isNotEmpty()) tvHelpTitle.text=title

        if (cancelText.isNotEmpty()) tvCancel.text=cancelText

        if (content.isNotEmpty()) tvHelpContent.text=content

        // Applied only when true; false leaves the gravity set by the layout.
        if (centerVertical) tvHelpContent.gravity=Gravity.CENTER_VERTICAL

        tvCancel.clickWithTrigger {
            dismiss()
        }

        tvConfirm.clickWithTrigger {
            // The listener runs before dismiss and is skipped when none was set.
            sureClickListener?.onYes()
            dismiss()
        }
    }

    /**
     * Callback for the confirm button only; cancelling reports nothing.
     */
    interface OnSureClickListener{
        fun onYes()
    }
}
