/*
 * Full-window popup asking for a reason to send friend requests to a fixed list of IM user names.
 * Confirm joins the names with commas and hands the reason, the joined names and the name count to
 * the FriendRequestDialogListener, then closes. Cancel only closes.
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
class FriendRequestDialog(var activity: Activity, private val imUserNames: List<String>, var listener: FriendRequestDialogListener) : PopupWindow() {

    companion object {

        @JvmStatic
        fun build(activity: Activity, imUserNameArray: List<String>, listener: FriendRequestDialogListener): FriendRequestDialog {
            return FriendRequestDialog(activity, imUserNameArray, listener)
        }

        /**
         * For example, names ["a", "b"] give "a,b" and a count of 2, while an empty list gives an
         * empty string and 0; the reason text is passed as typed.
         */
        private fun onConfirmClicked(dialog: FriendRequestDialog, etReason: EditText, v: View?) {
            val imUserNames = dialog.imUserNames.joinToString(",")
            val reason = etReason.text.toString()
            dialog.listener.onConfirmButtonClicked(reason, imUserNames, dialog
                    .imUserNames.size)
            dialog.dismiss()
        }

        /**
         * Does not call the listener's onCancelButtonClicked.
         */
        private fun onCancelClicked(dialog: FriendRequestDialog, v: View?) {
            dialog.dismiss()
        }

    }

    init {
        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rootView = layoutInflater.inflate(R.layout.dialog_friend_request, null)
        contentView = rootView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = false
        // Focusable so etReason can take keyboard input.
        isFocusable = true
        val etReason = rootView.findViewById<EditText>(R.id.etReason)
        // The handlers pass this dialog into the companion helpers, which read its private names
        // list and its listener.
        rootView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener { v: View? ->
            onConfirmClicked(this, etReason, v)
        }
        rootView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { v: View? ->
            onCancelClicked(this, v)
        }

    }

    fun show() {
        showAtLocation(activity.window.findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

}
