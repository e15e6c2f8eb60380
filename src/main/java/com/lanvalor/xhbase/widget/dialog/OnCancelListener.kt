/*
 * Callback that receives the DialogFragment being cancelled.
 */
package com.lanvalor.xhbase.widget.dialog

import androidx.fragment.app.DialogFragment

interface OnCancelListener {
    fun onCancel(dialog: DialogFragment)
}
