/*
 * Full-window remark popup built from the dialog_out_of_office_remark layout and driven by an
 * OutOfOfficeRemarkDialogListener. Confirm passes the typed remark and Cancel calls
 * onCancelButtonClicked, each through NoDoubleClickListener and then dismissing. It applies no
 * skin colours, so the buttons keep the layout's own backgrounds.
 */
package zenmeto.cn.xiaohui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import zenmeto.cn.xiaohui.R

@SuppressLint("ValidFragment")
class RemarkDialog(var activity: Activity, var listener: OutOfOfficeRemarkDialogListener) : PopupWindow() {

    companion object {

        @JvmStatic
        fun build(activity: Activity, listener: OutOfOfficeRemarkDialogListener): OutOfOfficeRemarkDialog {
            return OutOfOfficeRemarkDialog(activity, listener)
        }

    }

    /**
     * Centred over the activity's content view; the popup fills the window.
     */
    fun show() {
        showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

    init {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = layoutInflater.inflate(R.layout.dialog_out_of_office_remark, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        // Focusable so etRemark can take keyboard input.
        isFocusable = true
        val etRemark = rootView.findViewById<EditText>(R.id.etRemark)
        rootView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                // Read at click time, possibly empty.
                val remark = etRemark.text.toString()
                listener.onConfirmButtonClicked(remark)
                dismiss()
            }
        })
        // Unlike the friend dialogs, Cancel here notifies the listener before dismissing.
        rootView.findViewById<TextView>(R.id.tvCancel).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                listener.onCancelButtonClicked()
                dismiss()
            }
        })
    }
}
