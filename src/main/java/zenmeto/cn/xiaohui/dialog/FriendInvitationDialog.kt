/*
 * Shows a full-window popup with a reply field; Confirm passes the typed text to the
 * FriendInvitationDialogListener and closes, and Cancel just closes.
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
import zenmeto.cn.xiaohui.R

@SuppressLint("ValidFragment")
class FriendInvitationDialog(var activity: Activity, var listener: FriendInvitationDialogListener) : PopupWindow() {

    companion object {

        @JvmStatic
        fun build(activity: Activity, listener: FriendInvitationDialogListener): FriendInvitationDialog {
            return FriendInvitationDialog(activity, listener)
        }

    }

    /**
     * Anchors on the activity's android.R.id.content view; since the popup fills the window, the
     * centre gravity and zero offsets simply place it over that view.
     */
    fun show() {
        showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

    init {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = layoutInflater.inflate(R.layout.dialog_friend_invitation, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        // Focusable so the EditText can take keyboard input.
        isFocusable = true
        val etReply = rootView.findViewById<EditText>(R.id.etReply)
        rootView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener { v: View ->
            val reply = etReply.text.toString()
            // The reply is passed as typed, possibly empty.
            listener.onConfirmButtonClicked(reply)
            dismiss()
        }
        // Cancel dismisses without calling onCancelButtonClicked.
        rootView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { v: View? ->
            dismiss()
        }
    }
}
