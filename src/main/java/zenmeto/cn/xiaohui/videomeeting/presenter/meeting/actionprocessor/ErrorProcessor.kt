/*
 * Turns a server error payload into a user-facing message, shows it as a toast, and may tear the
 * meeting down before broadcasting an ErrorEvent.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.blankj.utilcode.util.ToastUtils
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.videomeeting.bean.event.ErrorEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Description :错误
 *
 */
class ErrorProcessor : IActionProcessor {
    override fun process(jsonObject: JSONObject?, map: Map<Any, Any>?): Disposable? {
        val type = jsonObject?.optString("type")
        // optInt gives 0 for a missing key. The values become null only when jsonObject is null,
        // which then matches no branch.
        val code = jsonObject?.optInt("code")
        val bizCode = jsonObject?.optInt("bizCode")
        // This fallback remains for any code other than 410 or 510, and for a 510 whose bizCode is
        // unlisted. For example, code 510 with bizCode 1005 selects the no-permission text, while
        // code 510 with bizCode 7 keeps this default.
        var message = "网络异常！"
        when (code) {
            410 -> {//不存在对应的视频会议
                message = "不存在对应的视频会议"
            }
            510 -> {
                when (bizCode) {
                    1002 -> {
                        message = "暂不支持跨域名参加视频会议！"
                    }

                    1000 -> {
                        message = "参会人员数量达到上限，请您稍后重试"
                    }
                    1006 -> {
                        message = "会议已结束"
                    }
                    1003, 1005 -> {
                        message = "无权限进入会议，请稍后重试！"
                    }
                    1004 -> {
                        message = "您已被主持人移出会议"
                    }
                    2000 -> {
                        message = "当前开启麦克风数量已达上限，请稍后再试！"
                    }
                }
            }
        }
        // The toast appears before any teardown, so the user sees the reason even when the meeting
        // is then destroyed.
        ToastUtils.showShort(message)
        val errorEvent = ErrorEvent(type, code, bizCode, message)
        // When the event says the error ends the meeting, it leaves first and then destroys the
        // meeting using the application context. Subscribers receive the event only after that
        // teardown.
        if (errorEvent.isExitMeetingByError()) {
            MeetingService.getInstance().leaveMeetingPro(null)
            MeetingService.getInstance().destroyMeeting(BaseApplication.getBaseApp().applicationContext)
        }
        EventBus.getDefault().post(errorEvent)
        return null
    }
}
