/*
 * Turns a member-list payload into a sticky MemberListEvent and updates this client's meeting role
 * along the way. The "people" array is parsed into LiveSwitcherInfo entries. The host's nickname
 * is stored in MeetingContext, then this user's own entry picks the role: host, audience, or
 * participant otherwise. Because the event is posted sticky, a subscriber that registers later
 * still receives the latest list.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberListEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MeetingMemberListProcessor : IActionProcessor {
    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        obj?.optJSONArray("people")?.also {
            val infos = GsonUtil.jsonToList(it.toString(), LiveSwitcherInfo::class.java)
            val event = MemberListEvent(infos)
            val meetingContext = MeetingContext.getInstanceOrNull()
            // Only the first entry flagged host is used; if no entry has the flag, the stored host
            // name keeps its old value.
            val hostInfo = event.list.firstOrNull { it.host }
            if (hostInfo != null && meetingContext != null) {
                meetingContext.hostTrueName  = hostInfo.nickName
            }
            // Host is checked before audience, so an entry for this user with both flags makes
            // them host.
            val imHost = event.list.firstOrNull {it.myself && it.host}
            if (imHost != null && meetingContext != null) {
                meetingContext.setHostRole()
                EventBus.getDefault().postSticky(event)
                return null
            }
            val imAudience = event.list.firstOrNull {it.myself && it.audience}
            if (imAudience != null && meetingContext != null) {
                meetingContext.setAudienceRole()
                EventBus.getDefault().postSticky(event)
                return null
            }

            // If MeetingContext is not initialised, no role is set, but the list event is still
            // posted.
            meetingContext?.setParticipantRole()
            EventBus.getDefault().postSticky(event)
        }
        return null
    }
}
