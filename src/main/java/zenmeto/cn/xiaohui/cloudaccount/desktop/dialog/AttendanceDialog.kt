/*
 * Shows a two-button confirm dialog from the dialog_attendance layout and reports the choice to an
 * optional listener, closing itself after either button.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dialog

import android.view.Gravity
import android.view.View
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class AttendanceDialog : BaseBottomDialog(Gravity.CENTER){

    private lateinit var cancelView: View
    private lateinit var confirmView: View

    /**
     * The root view is force-unwrapped, so a null view throws here; each handler calls the
     * listener before dismiss().
     */
    override fun onContentViewCreated(view: View?) {
        cancelView = view!!.findViewById(R.id.tvCancel)
        confirmView = view.findViewById(R.id.tvConfirm)
        cancelView.clickWithTrigger {
            sureClickListener?.onNo()
            dismiss()
        }
        confirmView.clickWithTrigger {
            sureClickListener?.onYes()
            dismiss()
        }
    }

    /**
     * The listener is read when a button is tapped, so one set after the view is built still
     * receives the choice.
     */
    private var sureClickListener: OnSureClickListener? = null

    fun setOnSureClickListener(listener: OnSureClickListener) {
        this.sureClickListener = listener
    }

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_attendance
    }

    interface OnSureClickListener {
        fun onYes()

        fun onNo()
    }
}
