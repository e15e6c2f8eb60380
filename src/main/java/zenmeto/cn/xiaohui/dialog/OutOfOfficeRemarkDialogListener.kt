/*
 * Callbacks for OutOfOfficeRemarkDialog and RemarkDialog: remark text on confirm, and cancel.
 */
package zenmeto.cn.xiaohui.dialog

interface OutOfOfficeRemarkDialogListener {
    fun onConfirmButtonClicked(remark: String)
    fun onCancelButtonClicked()
}
