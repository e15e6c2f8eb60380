/*
 * Keeps its view and inherits the end-meeting and leave-meeting logic unchanged.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import zenmeto.cn.xiaohui.videomeeting.wdget.FloatButtonsViewInitListener

class FloatButtonsPresenter(private val view: FloatButtonsViewInitListener) : BaseFloatViewPresenter(){


}
