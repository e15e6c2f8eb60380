/*
 * Callback that receives the DialogFragment whose action is being confirmed.
 */
package com.lanvalor.xhbase.widget.dialog

import androidx.fragment.app.DialogFragment

interface OnConfirmListener {
    fun onConfirm(dialog: DialogFragment)
}
