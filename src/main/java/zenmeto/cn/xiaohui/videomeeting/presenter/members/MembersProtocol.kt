/*
 * Declares the contract between the members panel view and MembersPresenter. The presenter loads
 * members and switches cameras and microphones for everyone, and reports back only through the
 * View callbacks. Each toggle gets a matching Succ or Fail call.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent

interface MembersProtocol {
    interface View : BaseView {
        /**
         * When false, the presenter finds no meeting operator, so loads return an empty list and
         * toggles fail.
         */
        fun isActivityAttachDialog():Boolean
        fun showMembers(list : List<LiveSwitcherInfo>, hasHand:Boolean, message:String?)
        fun showMembersFail(message: String)
        fun showMemberDialog(member: LiveSwitcherInfo)
        fun setMkfMutedButtonStatus(enable: Boolean)
        fun setCameraMutedButtonStatus(enable: Boolean)
        fun onAllMuted(event: AllMutedEvent)
        fun toggleAllMembersCameraSucc(open: Boolean)
        fun toggleAllMembersCameraFail(open: Boolean)
        fun toggleAllMembersMicroPhoneSucc(open: Boolean)
        fun toggleAllMembersMicroPhoneFail(open: Boolean)
    }

    interface Presenter : BasePresenter {
        /**
         * Calls are debounced; message is passed through unchanged to showMembers.
         */
        fun loadMembers(isForce: Boolean, message: String?)
        /***获取摄像头按钮状态**/
        fun getCameraMutedButtonStatus():Boolean?

        /***获取话筒按钮状态**/
        fun getMkfMutedButtonStatus():Boolean?

        fun setMemberVideoContent(flVideoContent: VideoRenderView, userName: String)
        /**
         * 全员摄像头操作
         */
        fun toggleAllMembersCamera(open: Boolean)
        /**
         * 全员麦克风操作
         */
        fun toggleAllMembersMicroPhone(open: Boolean)

    }
}
