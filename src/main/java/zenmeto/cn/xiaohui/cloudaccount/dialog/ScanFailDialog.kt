/*
 * A dialog shown at the centre of the screen to report a scan failure. Its single button closes
 * it.
 */
package zenmeto.cn.xiaohui.cloudaccount.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class ScanFailDialog : BaseBottomDialog(Gravity.CENTER) {
    private lateinit var iKnowTextView: TextView
    private var content = ""
    override fun getLayoutId(): Int {
        return R.layout.dialog_scan_fail
    }

    override fun bindView(rootView: View) {
        iKnowTextView = rootView.findViewById(R.id.tvIknow)
        iKnowTextView.run {
            // Tapping the tvIknow view does nothing but dismiss the dialog.
            clickWithTrigger {
                dismiss()
            }
        }

    }

    fun setContent(text: String) {
        content = text
    }

    /**
     * Stores a listener that implements change(). Passing null clears it.
     */
    public fun setPrintClickListener(printClickListener: VncDeleteClickListener?) {
        this.printClickListener = printClickListener
    }

    private var printClickListener: VncDeleteClickListener? = null

    interface VncDeleteClickListener {
        fun change()
    }


}
