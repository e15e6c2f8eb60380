/*
 * Declares the contract between the member view and MemberPresenter. For each member action, the
 * view receives a pre-set, success or failure call, and it also reports whether its activity is
 * finished.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo

interface MemberProtocol {
    interface View : BaseView {
        fun toggleMemberMicroPhoneFail(enabled: Boolean)
        /**
         * Called before the microphone request is sent, with the requested state.
         */
        fun preSetSwitchMicroPhoneStatus(enabled: Boolean)
        fun preSetSwitchCameraStatus(enabled: Boolean)
        fun toggleMemberCameraFail(enabled: Boolean)
        fun toggleMemberCameraSucc(enabled: Boolean)
        /**
         * While this is true, the presenter's service lookups return null.
         */
        fun isActivityFinish(): Boolean
        fun setSomeoneForHostFail()
        fun setSomeoneForHostSucc()
        fun kickSomeoneFail()
        fun kickSomeoneSucc()
        fun toggleMemberMicroPhoneSucc(enabled: Boolean)

    }

    interface Presenter : BasePresenter{
        fun kickSomeone(userName: String)
        fun getSameScreenOperation(): IMediaCapture?
        fun shareLive()
        /**
         * Must be called before shareLive, which posts nothing without a stored selection.
         */
        fun selectShareLive(memberInfo: LiveSwitcherInfo)
        fun setSomeoneForHost(userName: String)
        fun toggleMemberCamera(userName: String, enabled: Boolean)
        fun toggleMemberMicroPhone(userName: String, enabled: Boolean)

    }
}
