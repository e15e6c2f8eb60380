/*
 * Handles a host-switch message by updating the host name and this user's role, and by moving
 * desktop-share grant rights when a shared desktop is open. The payload is parsed into
 * SwitchHostEvent. The currently open share material from MeetingService decides whether grant
 * messages are sent to the server or posted locally as DesktopGrantPrivilegeEvent. When the switch
 * targets this user, hand-up state and pending auto hand-down timers are cleared. Finally the
 * SwitchHostEvent itself is posted.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.bean.event.DesktopGrantPrivilegeEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SwitchHostEvent
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class MeetingSwitchHostProcessor : IActionProcessor {

    override fun process(obj: JSONObject?, extras: Map<Any, Any>?): Disposable? {
        // Does nothing until the meeting context exists, so messages that arrive before setup are
        // dropped.
        if (!MeetingContext.isInit()) {
            return null
        }
        obj?.also {
            GsonUtil.gsonToBean(it.toString(), SwitchHostEvent::class.java)?.also { switchEvent ->
                val shareMaterialService = MeetingService.getInstance().shareMaterialService
                val meetingContext = MeetingContext.getInstanceOrNull()
                val myUserName = meetingContext?.meetingKey?.userName
                val openingShareMaterial = shareMaterialService?.getOpeningShareMaterial()
                // A share counts only when the open material's "type" is 2; otherwise from and
                // shareId become empty strings and no grant work happens.
                val isShare = if (openingShareMaterial?.optInt("type") == 2) true else false
                val from = if (isShare) openingShareMaterial?.optString("from") else ""
                val shareId = if (isShare) openingShareMaterial?.optString("id") else ""
                // A true host flag means switchEvent.from becomes host; false means from loses
                // host rights.
                if (switchEvent.host) {
                    meetingContext?.hostUserName = switchEvent.from
                    if (myUserName == switchEvent.from) {
                        meetingContext?.setHostRole()
                        // The new host is granted control of a desktop shared by someone else: the
                        // sharer is told on the server, and a local grant event names this user.
                        if (isShare && from != myUserName) {
                            shareMaterialService?.sendDesktopGrantPrivilege(from, shareId, true)
                            sendDesktopGrantPrivilegeEvent(myUserName, shareId, true)
                        }
                    } else {
                        // When this user owns the share and someone else became host, control is
                        // revoked from oldHost and then granted to newHost.
                        if (isShare && from == myUserName) {
                            sendDesktopGrantPrivilegeEvent(switchEvent.oldHost, shareId, false)
                            // Separates the two local posts by 150 ms; this blocks whichever
                            // thread called process.
                            Thread.sleep(150)
                            sendDesktopGrantPrivilegeEvent(switchEvent.newHost, shareId, true)
                        }
                    }
                } else {
                    if (myUserName == switchEvent.from) {
                        meetingContext?.setParticipantRole()
                        // When this user gives up host rights while another member's desktop is
                        // shared, the grant is revoked both on the server and locally.
                        if (isShare && from != myUserName) {
                            shareMaterialService?.sendDesktopGrantPrivilege(from, shareId, false)
                            sendDesktopGrantPrivilegeEvent(myUserName, shareId, false)
                        }
                    }
                }

                // Compares myUserName rather than meetingKey.userName; on a match, hand-up state
                // and auto hand-down timers are reset before the role is applied again.
                if (meetingContext?.myUserName == switchEvent.from) {
                    HandupHolder.getInstance().clear()
                    meetingContext?.myHandup =false
                    MeetingService.getInstance().clearHandAutoDownCompositeDisposable()
                    if (switchEvent.host) {
                        meetingContext?.setHostRole()
                    } else {
                        meetingContext?.setParticipantRole()
                    }
                }
                EventBus.getDefault().post(switchEvent)
            }
        }
        return null
    }

    /**
     * Builds a grant message and maps it through Gson into DesktopGrantPrivilegeEvent, with "host"
     * carrying the grant flag; shareId "7" at 1000 ms yields messageId "DESKTOP_7_1000".
     */
    fun sendDesktopGrantPrivilegeEvent(from: String?, shareId: String?, isShare: Boolean) {
        JSONConstructor.builder()
                .put("from", from)
                .put("id", shareId)
                .put("host", isShare)
                .put("messageId", "DESKTOP_${shareId}_${System.currentTimeMillis()}")
                .build()
                .let {
                    GsonUtil.gsonToBean(it.toString(), DesktopGrantPrivilegeEvent::class.java)?.let {
                        EventBus.getDefault().post(it)
                    }
                }

    }
}
