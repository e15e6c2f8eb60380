/*
 * Shows a message with cancel and confirm buttons; cancel closes the dialog, while confirm only
 * calls the listener's change() and does not call dismiss() itself.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dialog

import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class VncDeleteDialog : BaseBottomDialog(false) {

    /**
     * Copied into the text view only when the content view is created, so setContent must run
     * before that for the text to appear.
     */
    private var content: String=""
    private var clickListener: VncDeleteClickListener? = null
    private lateinit var contentView: TextView
    private lateinit var cancelView: TextView
    private lateinit var sureView: TextView

    override fun onContentViewCreated(rootView: View) {
        contentView = rootView.findViewById(R.id.tv_content)
        cancelView = rootView.findViewById(R.id.tv_cancel)
        sureView = rootView.findViewById(R.id.tv_sure)
        contentView.text = content
        cancelView.clickWithTrigger {
            dismiss()
        }
        // If no listener is set, tapping confirm does nothing.
        sureView.clickWithTrigger {
            clickListener?.change()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_vnc_delete
    }

    fun setContent(text: String) {
        this.content = text
    }

    fun setVncDeleteClickListener(n: VncDeleteClickListener?) {
        clickListener = n
    }

    interface VncDeleteClickListener {
        fun change()
    }
}
