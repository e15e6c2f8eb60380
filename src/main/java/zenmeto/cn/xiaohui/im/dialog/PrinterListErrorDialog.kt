/*
 * Shows a centered printer-list error dialog from dialog_printer_list_error and disables cancel
 * when its view is bound. Its tvIknow view only forwards to the listener's close(), and the dialog
 * never dismisses itself.
 */
package zenmeto.cn.xiaohui.im.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.lanvalor.xhcommonlib.widget.BaseBottomDialog

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class PrinterListErrorDialog : BaseBottomDialog(Gravity.CENTER) {

    private var clickListener: ErrorDialogClickListener? = null
    private var content : String = ""

    override fun bindView(view: View) {
        val submitView = view.findViewById<TextView>(R.id.tvIknow)
        // Because cancel is off, closing depends on the listener's close() implementation.
        isCancelable = false
        submitView.clickWithTrigger {
            clickListener?.close()
        }
    }

    fun setContent(text: String) {
        content = text
    }

    /**
     * Stores the listener read at tap time; replacing it later changes which close() runs.
     */
    fun setPrintClickListener(listener: ErrorDialogClickListener?) {
        clickListener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_printer_list_error
    }

    interface ErrorDialogClickListener{
        /**
         * 关闭
         */
        fun close()
    }
}
