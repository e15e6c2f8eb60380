/*
 * Defines the contract between the main meeting screen and its presenter, built on the library's
 * BaseView and BasePresenter. The presenter side takes user actions and meeting events such as
 * joins, drops, kicks and hand-ups, and the view side receives display and status callbacks in
 * return. Several quit and whiteboard methods share names and parameter types with
 * FloatWindowPresenter and the view calls it makes, but that class implements neither interface.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting

import android.content.Context
import android.view.ViewGroup

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture
import zenmeto.cn.xiaohui.videomeeting.base.manager.AudioModuleManager
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingDesktopInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingLiveInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingScreenInfo
import zenmeto.cn.xiaohui.videomeeting.bean.DisplayingSpaceFileInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.AllMutedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MessageEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.MyHandDownEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitFileShareMaterialEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.QuitLiveEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneDropEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneHandupEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneJoinEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneLeaveEvent

import org.json.JSONException
import org.json.JSONObject

interface XhMeetingProtocol{
    /**
     * Every method is abstract with no default body, so an implementer must provide all of them.
     */
    interface View : BaseView {
        fun displayEmptyPanel()
        /**
         * Screen, desktop and file display accept null, but displayLiveWindow requires a non-null
         * DisplayingLiveInfo, so only the first three must cope with a missing info.
         */
        fun displayScreenInMainWindow(directlyShareScreenInfo: DisplayingScreenInfo?)
        fun displayDesktopInMainWindow(displayingSharedMaterialInfo: DisplayingDesktopInfo?)
        fun displayLiveWindow(liveSwitcherInfo: DisplayingLiveInfo)
        fun displayFileInMainWindow(displayingSpaceFileInfo: DisplayingSpaceFileInfo?)

        /**
         * getLiveView must return a container, while getMyCameraView may return null.
         */
        fun getLiveView(): ViewGroup
        fun openWhiteboardSuccess(data: String)
        fun setMyHandDown(myHandDownEvent: MyHandDownEvent)
        fun setHandUpDown()
        fun showMessageOfSomeoneHandUp(liveSwitcherInfo: LiveSwitcherInfo)
        fun onAllMuted(allMutedEvent: AllMutedEvent)
        fun showMessage(messageEvent: MessageEvent)
        fun setVideoStatus(opened: Boolean, isShowToast: Boolean)
        fun setAudioStatus(opened: Boolean, isShowToast: Boolean)
        fun destroyMeeting()
        fun goneDesktopContent()
        fun goneLiveContent()
        fun goneFileContent()
        fun getMyCameraView(): ViewGroup?
        fun setHandUpState(isHandUp: Boolean)
        fun handUpFailed(isHandUp: Boolean)
        @Throws(JSONException::class)
        fun getWhiteboardTeamworkSuccess(whiteboardTeamwork: String)
        fun closeWhiteboardSuccess()
        fun reloadMeetingInfo(meetingInfo: MeetingInfo)
        fun showMemberListSize(memberSize: Int)
        fun leaveSuccess()
        fun leaveFailed()
        fun stopScreenShare()
        fun requestAndOpenScreenShare()
        fun goneScreenContent()
        fun reloadMeetingInfoAndTimer(meetingInfo: MeetingInfo)
        fun restartTimer(meetingInfo: MeetingInfo)
        fun showMeetingInfoAndTimerAfterLogin(meetingInfo: MeetingInfo)
        /**
         * Overloaded with the no-argument endMeetingSuccess below, so implementers supply both.
         */
        fun endMeetingSuccess(method: Int)
        fun showSubjectInfo(meetingInfo: MeetingInfo)
        fun endMeetingSuccess()
        fun endMeetingFail()
    }
    /**
     * Entry points the view calls. The presenter also exposes two nullable services as properties.
     */
    interface Presenter: BasePresenter{
        fun destroyMeeting(context: Context)
        fun refreshShareQr()
        fun getSubjectInfo()
        fun getDiscussList(callback: ICallback<String>)
        fun reloadMembersSize()
        /**
         * In FloatWindowPresenter, the methods of these two names form a cache-then-answer pair: a
         * result is forwarded only for an id cached earlier.
         */
        fun sendDesktopGrantPrivilegeResult(resultString: String)
        fun cacheDesktopGrantPrivilegeEvent(id: String, desktopGrantPrivilegeEvent: DesktopGrantPrivilegeEvent)
        fun displayEmptyPanelIfQuitTopDesktop(id: String)
        /**
         * Adds a screen case that FloatWindowPresenter lacks. The other quit variants take either
         * a bare id or the quit event itself.
         */
        fun displayEmptyPanelIfQuitTopScreen(id:String)
        fun displayEmptyPanelIfQuitTopFile(quitFileShareMaterialEvent: QuitFileShareMaterialEvent)
        fun displayEmptyPanelIfQuitTopLive(quitLiveEvent: QuitLiveEvent)
        fun hasMaterialOpening(): Boolean
        fun quitMaterialDisplay(id: String)
        fun getWhiteboardTeamwork(instanceId: String)
        fun closeWhiteboard(instanceId: String)
        /**
         * Both services are nullable, so callers must handle their absence.
         */
        val audioModuleManager: AudioModuleManager?
        val mediaCaptureService: IMediaCapture?
        fun setDirectPlayUserName(userId: String, position: Int)
        fun setDirectPlayVideoContainer()
        fun toggleCamera()
        fun handUp(handUp: Boolean)
        fun getVideoFlag()
        fun getAudioFrag()
        fun openWhiteboard()
        fun getMeetingConfig()
        fun someoneDrop(someoneDropEvent: SomeoneDropEvent)
        fun someoneLeave(someoneLeaveEvent: SomeoneLeaveEvent)
        fun someoneJoined(someoneJoinEvent: SomeoneJoinEvent)
        fun someoneKicked(someoneKickedEvent: SomeoneKickedEvent)
        fun findHandupMemberForToast(someoneHandupEvent: SomeoneHandupEvent)
        fun openOrcloseShareQr(openFlag: Boolean)
        /**
         * The nullable result means callers must handle a missing member.
         */
        fun getMe(userId: String): LiveSwitcherInfo?
        fun stopScreenShare()
        fun startScreenShare()
        fun onPositionChanged(position: String, oldPosition: Int, remove: Boolean, ratio: Double)
        fun initMeeting(context: Context, loginRequest: LoginRequest)
        /**
         * login reports its outcome as a Boolean, while initMeeting returns nothing.
         */
        fun login(jsonObject: JSONObject): Boolean
        fun leaveMeeting()
        fun reloadMeetingInfo()
        fun reloadMeetingInfoAndVideoView()
        fun displayLiveInMainWindow(directPlayUser: LiveSwitcherInfo)
        fun endMeetingAndFinish()
        fun switchVideoFlag()
        fun switchAudioFlag()
        fun leaveMeetingAndFinish()
        fun cancelMeetingAndFinish()
        fun reloadMeetingInfoForRestartTimer()
        fun reloadMeetingInfoAndTimer()
        fun getMeetingModeInfo(): String
        fun setCurrentScreenShare()
        fun rePublishMainStream()
    }
}
