/*
 * A confirmation dialog variant that uses the iOS-style layout and skips skin recoloring, so the
 * layout's own button colors stay.
 */
package com.lanvalor.xhcommonlib.widget.dialog

import com.lanvalor.xhcommonlib.R

class CommonIOSConfirmDialog : CommonConfirmDialog() {
    override fun setButtonSkin() {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_choose_adapter_ios
    }

}
