/*
 * Callbacks for FriendInvitationDialog: the reply text on confirm, and cancel.
 */
package zenmeto.cn.xiaohui.dialog

interface FriendInvitationDialogListener {
    fun onConfirmButtonClicked(reply: String)
    fun onCancelButtonClicked()
}
