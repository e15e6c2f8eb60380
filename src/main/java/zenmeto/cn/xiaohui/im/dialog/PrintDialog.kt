/*
 * Shows a centered dialog built from dialog_print whose tvIknow view dismisses it. The content and
 * listener setters only store their values; bindView reads neither.
 */
package zenmeto.cn.xiaohui.im.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 *
 * 打印弹窗
 *
 */
class PrintDialog : BaseBottomDialog(Gravity.CENTER) {

    private var printClickListener: VncDeleteClickListener? = null
    private var content : String = ""

    override fun bindView(view: View) {
        // The tap only dismisses the dialog and never calls printClickListener.
        view.findViewById<TextView>(R.id.tvIknow).clickWithTrigger {
            dismiss()
        }
    }

    fun setContent(text: String) {
        content = text
    }

    fun setPrintClickListener(listener: VncDeleteClickListener?) {
        printClickListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_print
    }

    /**
     * Single no-argument callback; setPrintClickListener stores it.
     */
    interface VncDeleteClickListener{

        fun change()

    }

}
