/*
 * Declares the contract between the meeting settings screen and its presenter. The presenter
 * issues setting reads and changes, and the view receives loaded info, loading state and each
 * request's success or failure.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.setting

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo

interface MeetingSettingProtocol {

    interface View : BaseView {
        fun showSubjectInfo(subjectInfo:MeetingInfo)
        fun showLoadingDialog()
        /**
         * switch carries the disableQuitAlert value read from the server reply.
         */
        fun getExitMeetingAlertSettingSucc(switch:Boolean)
        fun setOpenMeetingStatusSucc(it: Int)
        fun setOpenMeetingStatusFail(it: Int)
        fun toggleQuitConfirmSucc(it: Boolean)
        fun toggleQuitConfirmFailed(it: Boolean)
    }

    interface Presenter : BasePresenter {
        fun getMeetingInfo()
        fun getQuitConfirmSetting()
        fun setMeeting(it: Int)
        fun toggleQuitConfirm(it: Boolean)
        fun toggleWaterMark(switchFlag: Boolean, text: String?)
        fun toggleQrCodeQuickShare(it: Boolean)
    }
}
