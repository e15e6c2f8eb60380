/*
 * Centered dialog that either asks the user to confirm deleting an associated account or, when
 * cannotDeleteMsg is non-empty, shows that message with a single okay button. bindViews looks up
 * the views in the given root, and initEvent then wires the clicks and picks the mode once. So
 * cannotDeleteMsg and the listener should be set before binding. Confirm calls the listener, then
 * dismisses; cancel and okay only dismiss.
 */
package zenmeto.cn.xiaohui.im.accountassociation.widget

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import zenmeto.cn.xiaohui.R

class DelAssociatedAccountDialog : BaseBottomDialog(Gravity.CENTER) {
    private lateinit var tvContent: TextView
    private lateinit var tvCancel: TextView
    private lateinit var tvConfirm: TextView
    private lateinit var tvOkay: TextView
    private lateinit var divider: View
    private var confirmListener: ConfirmListener? = null
    /**
     * An empty value selects the deletable mode with cancel and confirm; any text selects
     * message-only mode. It is read only in initEvent, so changing it after binding has no effect.
     */
    var cannotDeleteMsg: CharSequence = ""

    private fun handleConfirmClick(view: View) {
        // With no listener set, confirm only closes the dialog.
        confirmListener?.onConfirm()
        dismiss()
    }

    private fun handleCancelClick(view: View) {
        dismiss()
    }

    private fun handleOkayClick(view: View) {
        dismiss()
    }

    private fun initEvent() {
        tvConfirm.setOnClickListener { handleConfirmClick(it) }
        tvCancel.setOnClickListener { handleCancelClick(it) }
        tvOkay.setOnClickListener { handleOkayClick(it) }
        // In the deletable case tvContent keeps the text from the layout.
        if (cannotDeleteMsg.isEmpty()) {
            //展示可删除提示
            tvCancel.visibility = View.VISIBLE
            tvConfirm.visibility = View.VISIBLE
            tvOkay.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            tvContent.text = cannotDeleteMsg
            tvCancel.visibility = View.GONE
            tvConfirm.visibility = View.GONE
            tvOkay.visibility = View.VISIBLE
            divider.visibility = View.VISIBLE
        }
    }

    override fun bindViews(view: View?) {
        // With a null root nothing is bound, and the lateinit views stay uninitialised.
        if (view != null) {
            tvContent = view.findViewById(R.id.tvContent)
            tvCancel = view.findViewById(R.id.tvCancel)
            tvConfirm = view.findViewById(R.id.tvConfirm)
            tvOkay = view.findViewById(R.id.tvOkay)
            divider = view.findViewById(R.id.v_line)

            initEvent()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_associate_account
    }

    fun onConfirmClick(listener: ConfirmListener?) {
        this.confirmListener = listener
    }

    interface ConfirmListener {
        fun onConfirm()
    }
}
