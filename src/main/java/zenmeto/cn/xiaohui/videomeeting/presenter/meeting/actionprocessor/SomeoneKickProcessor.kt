/*
 * Handles a kick notification for a meeting member. It first checks that the meeting service is
 * still initialised, then builds a SomeoneKickedEvent from the payload. If the kicked member is
 * this client, it shows the reason and tears the meeting down. Otherwise it posts the event and a
 * member-count change on EventBus.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberCountChanged
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class SomeoneKickProcessor : IActionProcessor {
    private val tag = "SomeoneKickProcessor"
    /**
     * Returns false for null, for blank or whitespace-only text, and for the literal text null.
     * For example, " " and "null" both give false, while "late" gives true.
     */
    fun isNotEmptyOrNull(str: String?): Boolean {
        return !(str == null || str.isBlank() || "null" == str)
    }

    override fun process(data: JSONObject?, extra: Map<Any, Any>?): Disposable? {
        LogUtils.e(tag, "data:$data")
        MeetingService.getInstance().apply {
            // Once the service is no longer initialised, the notification is only logged and
            // dropped, so nothing is posted or torn down.
            if (!isInit) {
                Log.w(tag, "已经退出了....还来事件")
                return null
            }
        }

        val reason = data?.optString("reason")
        val nickName = data?.optString("nickName")
        val userName = data?.optString("userName")
        val myself = data?.optBoolean("myself")


        // A missing, blank or null reason falls back to a fixed default message, so both the event
        // and the toast always carry text.
        val tmpREason = if (isNotEmptyOrNull(reason)) {
            reason
        } else {
            "你已在别的地方进入视频会议"
        }
        SomeoneKickedEvent(tmpREason, nickName, userName, myself).apply {
            // The comparison with true is needed because myself is a nullable Boolean. A null
            // payload gives null and a missing key gives false, and both take the broadcast
            // branch.
            if (this.myself == true) {
                ToastUtils.showShort(tmpREason)
                MeetingService.getInstance().destroyMeeting(BaseApplication.getBaseApp().applicationContext)
                MeetingService.getInstance().kickMeeting()
            } else {
                // The kicked event is posted first, then the count change.
                EventBus.getDefault().post(this)
                EventBus.getDefault().post(MemberCountChanged())
            }

        }

        return null
    }
}
