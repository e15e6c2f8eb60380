/*
 * Callbacks for FriendRequestDialog: reason, comma-joined names and their count on confirm, and
 * cancel.
 */
package zenmeto.cn.xiaohui.dialog

interface FriendRequestDialogListener {
    fun onConfirmButtonClicked(reason: String, imUserNames: String, contactCount: Int)
    fun onCancelButtonClicked()
}
