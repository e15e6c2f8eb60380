/*
 * The presenter for the invite-contact screen. It adds no behaviour beyond the base presenter.
 */
package zenmeto.cn.xiaohui.cloudaccount.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

class VideoMeetingInviteContactPresenter(view: VideoMeetingInviteContactProtocol.View):BasePresenterImpl<VideoMeetingInviteContactProtocol.View>(view),VideoMeetingInviteContactProtocol.Presenter{
}
