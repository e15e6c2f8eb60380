/*
 * Declares the callbacks through which a paged personal notice list request reports success with
 * its page or failure with an optional message.
 */
package zenmeto.cn.xiaohui.cof.view

import zenmeto.cn.xiaohui.cof.base.BaseView
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.http.BasePageResponse

interface UserPersonalNoticeListView : BaseView {
    fun getNoticeListSuccess(resp: BasePageResponse<MainMessageBean>)
    fun getNoticeListFailed(error: String?)
}
