/*
 * Callbacks for the four actions of the personal card options dialog.
 */
package zenmeto.cn.xiaohui.dialog

interface PersonalCardOptionDialogListener {
    fun onEditPersonalCardClicked()
    fun onSaveQrCodeClicked()
    fun onShareCardClicked()
    fun onResetQrCodeClicked()
}
