/*
 * Extends the base view with a single dialog-dismissal method.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BaseView

interface DialogView : BaseView {
    fun dismissDialog()
}
