/*
 * Declares the meeting-info view and presenter contracts, which add nothing beyond BaseView and
 * BasePresenter.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

interface MeetingInfoProtocol{
    interface View : BaseView
    interface Presenter: BasePresenter{

    }

}
