/*
 * Confirm and cancel callbacks, with a remark string on confirm.
 */
package zenmeto.cn.xiaohui.dialog

interface RemarkDialogListener {
    fun onConfirmButtonClicked(remark: String)
    fun onCancelButtonClicked()
}
