/*
 * Binds a meeting-info view to the shared base presenter and adds no logic of its own.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class MeetingInfoPresenter(view: MeetingInfoProtocol.View) : BasePresenterImpl<MeetingInfoProtocol.View>(view), MeetingInfoProtocol.Presenter{

}
