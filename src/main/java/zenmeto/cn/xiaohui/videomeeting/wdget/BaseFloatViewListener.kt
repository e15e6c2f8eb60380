/*
 * Base for floating meeting windows: it asks the user how to leave a meeting and reacts to
 * meeting-lifecycle events delivered through EventBus. alertEndMeeting shows a host dialog
 * offering end or leave, or a participant dialog offering leave with a checkbox. It leaves
 * directly when the meeting setting disables the prompt. Each choice goes to the subclass's
 * presenter and is followed by onDestoryView. Close, kick and exit-on-error events become a
 * DestroyFloatEvent, whose handler calls destroyView(false). A successful leave or end calls
 * destroyView(true) and resetWebView. The subscriber methods run only while the instance is
 * registered with EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.wdget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.annotation.Keep
import com.blankj.utilcode.util.ToastUtils
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.event.DestroyFloatEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.ErrorEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.LeaveOrEndMeetingSuccEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.BaseFloatViewPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.MeetingCloseEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFloatViewListener {
    companion object {
        const val TAG = "BaseFloatViewListener"
    }

     /**
      * Stops a second dialog from stacking; it is set before showing and cleared by the dismiss
      * listeners or by the no-prompt path.
      */
     private var dialogShowing = false

    abstract val presenter: BaseFloatViewPresenter

    fun alertEndMeeting(context: Context, sysAlertType: Boolean) {
        if (dialogShowing) return

        // Posting the success event lets onLeaveOrEndMeetingSucc tear the view down with no
        // dialog, and dialogShowing is left false.
        if (!MeetingContext.isInit()) {  //还没加入就直接退出
            EventBus.getDefault().post(LeaveOrEndMeetingSuccEvent())
            return
        }
        dialogShowing = true
        val meetingContext = MeetingContext.getInstanceOrNull()
        // A null isHost is handled as a participant.
        if (meetingContext != null && meetingContext.isHost == true) {
            // The grey span runs from "(" through ")"; the +1 is needed because the span end is
            // exclusive.
            val builderSpan = if (meetingContext.isSameScreen) {
                SpannableStringBuilder("请选择退出会议的方式\n(结束/离开会议将会停止手机屏幕共享)").also {
                    it.setSpan(
                        ForegroundColorSpan(Color.parseColor("#999999")),
                        it.indexOf("("),
                        it.indexOf(")") + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                SpannableStringBuilder(context.getString(R.string.string_meeting_please_choose_exit))
            }
            AlertsDialog
                .newInstance(context, "退出会议", "")
                .setSSBContent(builderSpan)
                .setLeftButtonText("结束会议")
                .setRightButtonText("离开会议")
                .setSysAlertType(sysAlertType)
                .setRightButtonClickAutoDismiss(true)
                .setLeftListener {
                    LogUtils.v(TAG, "setLeftListener")
                    // onDestoryView is called as soon as the presenter call returns, on both
                    // buttons.
                    presenter.endMeeting()
                    onDestoryView()
                }
                .setRightListener {
                    LogUtils.v(TAG, "setRightListener")
                    presenter.leaveMeeting()
                    onDestoryView()
                }
                .setDismissListener {
                    // After a host dialog is shown, this is the only place that clears the flag.
                    dialogShowing = false
                }
                .show()
            return
        }
        //参会人员点击后退

        val showLeaveMeetingDialog = meetingContext?.meetingInfo?.setting?.disableQuitAlert != true
        if (!showLeaveMeetingDialog) {
            // No dialog is shown, so the flag is reset at once; this path does not call
            // onDestoryView itself.
            presenter.leaveMeeting()
            dialogShowing = false
            return
        }
        AlertsDialog
            .newInstance(context, "退出会议", "退出后你将收不到最新的会议信息！")
            .setRightButtonClickAutoDismiss(true)
            .setSysAlertType(sysAlertType)
            .setRightWithCheckboxListener { dialog, isItemchecked ->
                LogUtils.v(TAG, "setRightWithCheckboxListener")
                // The checkbox preference is saved before leaving.
                if (isItemchecked) {
                    MeetingService.getInstance().setNoMoreAlert()
                }
                presenter.leaveMeeting()
                onDestoryView()
            }
            .setDismissListener {
                dialogShowing = false
            }
            .show()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onDestroyFloatView(event: DestroyFloatEvent) {
        // The subclass view is destroyed without reset before the onDestoryView hook runs.
        destroyView(false)
        onDestoryView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    fun onLeaveOrEndMeetingSucc(event: LeaveOrEndMeetingSuccEvent) {
        // Order: destroyView with reset, then the resetWebView hook (a no-op by default), then
        // onDestoryView.
        destroyView(true)
        resetWebView()
        onDestoryView()
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted there, so this
     * runs after the poster's current work finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onLoginInitError(errorEvent: ErrorEvent) {
        if (errorEvent.isExitMeetingByError()) {
            // Routed through DestroyFloatEvent so that teardown happens in onDestroyFloatView.
            DestroyFloatEvent().post()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onMeetingClose(event: MeetingCloseEvent) {

        ToastUtils.showShort(if (event.cancel) R.string.string_host_cancel_meeting_hint else R.string.string_host_end_meeting_hint)

        // The context is cleared before the destroy event is posted, so teardown handlers run
        // after the clear.
        MeetingService.getInstance().clearContext()
        DestroyFloatEvent().post()
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    open fun onSomeoneKicked(event: SomeoneKickedEvent) {
        // A null myself is ignored, as is a kick of another participant.
        if (event.myself == true) {
            DestroyFloatEvent().post()
        }
    }

    /**
     * Reached from the dialog buttons and from both teardown subscribers, so one exit may call it
     * more than once.
     */
    abstract fun onDestoryView()
     open fun resetWebView(){}
    /**
     * @param reset 是否重置视图
     *  true 认为是 离开会议成功的回调
     *  false 认为是 收到销毁浮窗事件时的回调
     */
    abstract fun destroyView(reset: Boolean)
}
