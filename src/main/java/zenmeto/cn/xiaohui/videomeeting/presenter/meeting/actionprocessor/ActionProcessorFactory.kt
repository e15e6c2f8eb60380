/*
 * Turns an integer operation code into a fresh handler for one incoming meeting action. Each code
 * is compared with the ordinal of an IMeetingListener.ACTION_CODE constant, so the caller's
 * integer must equal that constant's position in the enum. Reordering or inserting enum constants
 * changes which integer selects which processor. Every call builds a new processor instance, and
 * an unmatched code yields null, which callers must handle.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingListener.ACTION_CODE.*

class ActionProcessorFactory {

    companion object {
        /**
         * Lets Java callers write ActionProcessorFactory.getActionProcessor(code) directly instead
         * of going through Companion.
         */
        @JvmStatic
        fun getActionProcessor(operation: Int): IActionProcessor? = when (operation) {
            // Branches are tested top to bottom. Enum ordinals are distinct, so at most one branch
            // can match a code. For example, if MEETING_BEGIN is the second constant, code 1
            // returns a MeetingBeginProcessor.
            MEETING_MEMBER_LIST.ordinal -> MeetingMemberListProcessor()
            MEETING_BEGIN.ordinal -> MeetingBeginProcessor()
            MEETING_CLOSE.ordinal -> MeetingCloseProcessor()
            MEETING_DELAY.ordinal -> MeetingDelayProcessor()
            SWITCH_HOST.ordinal -> MeetingSwitchHostProcessor()
            ALL_MUTED.ordinal -> AllMutedProcessor()
            SWITCH_MEETING_OPEN_STATUS.ordinal -> SwitchMeetingOpenStatusProcessor()
            SWITCH_SHARE_QRCODE.ordinal -> SwitchShareQrCodeProcessor()
            QUIT_SHARE_QRCODE.ordinal -> QuitShareQrCodeProcessor()
            SWITCH_DESKTOP_MATERIAL.ordinal -> SwitchDesktopMaterialProcessor()
            QUIT_DIRECT_PLAY.ordinal -> QuitLiveProcessor()
            QUIT_DESKTOP_MATERIAL.ordinal -> QuitDesktopMaterialProcessor()
            QUIT_PROJECT_SCREEN_MATERIAL.ordinal -> QuitProjectScreenMaterialProcessor()
            SWITCH_WINDOW_ACTIVE.ordinal -> SwitchWindowActiveProcessor()
            QUIT_WINDOW_ACTIVE.ordinal -> QuitWindowActiveProcessor()
            DESKTOP_GRANT_PRIVILEGE.ordinal -> DesktopGrantPrivilegeProcessor()
            DESKTOP_GRANT_PRIVILEGE_RESULT.ordinal -> DesktopGrantPrivilegeResultProcessor()
            DESKTOP_SHARE_ERROR.ordinal -> DesktopShareErrorProcessor()
            SWITCH_FILE_SHARE_MATERIAL.ordinal -> SwitchFileShareMaterialProcessor()
            QUIT_FILE_SHARE_MATERIAL.ordinal -> QuitFileShareMaterialProcessor()
            VIDEO_PROGRESS_EVENT.ordinal -> VideoProgressEventProcessor()
            AUDIO_VIDEO_STATUS_CONTROL.ordinal -> AudioVideoStatusControlProcessor()

            SOMEONE_SPEAK.ordinal -> SomeoneSpeakProcessor()
            SOMEONE_HANDUP.ordinal -> SomeoneHandupProcessor()
            SOMEONE_DISCUSS.ordinal -> SomeoneDiscussProcessor()
            SOMEONE_KICK.ordinal -> SomeoneKickProcessor()
            SOMEONE_LEAVE.ordinal -> SomeoneLeaveProcessor()
            SOMEONE_DROP.ordinal -> SomeoneDropProcessor()
            SOMEONE_JOIN.ordinal -> SomeoneJoinProcessor()
            ERROR.ordinal -> ErrorProcessor()
            WATER_MARK.ordinal -> WaterMarkProcessor()
            // APP 共享/本地断开/自己退出
            QUIT_APP_SCREEN_LOCAL_QUIT.ordinal -> QuitPhoneLiveProcessor()
            // Six whiteboard codes (share, clear, drawing, quit, set, teamwork) all map to the
            // same processor type, which must then tell them apart itself.
            WHITEBOARD_SHARE.ordinal, WHITEBOARD_CLEAR.ordinal, WHITEBOARD_DRAWING.ordinal, WHITEBOARD_QUITE.ordinal, WHITEBOARD_SET.ordinal, WHITEBOARD_TEAMWORK.ordinal -> {
                WhiteboardShareProcessor()
            }
            else -> null
        }
    }
}
