/*
 * Reuses the common login-result handling and, once its success steps finish, posts an event on
 * the default EventBus so video meeting details refresh.
 */
package zenmeto.cn.xiaohui.scan.deallogin

import zenmeto.cn.xiaohui.scan.ScanLoginLoadingActivity
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent

import org.greenrobot.eventbus.EventBus

/**
 *  视频会议处理登录结果
 */

open class VideoMeetingDealLoginResult(activity: ScanLoginLoadingActivity) : CommonDealLoginResult(activity) {

    override fun doLoginSuccess() {
        super.doLoginSuccess()
        EventBus.getDefault().post(UpdateVideoMeetingDetailEvent())
    }
}
