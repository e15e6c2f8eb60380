/*
 * Declares the receiver for meeting messages, and an enum that pairs each meeting event with its
 * signal string. onMessage hands over an integer code, the message body as a JSONObject and an
 * untyped map of extras.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

import java.util.Map;

import org.json.JSONObject;

/**
 *  会议消息回调函数
 * **/
public interface IMeetingListener {

    /**
     * Each constant wraps exactly one signal string, and getSignal returns it. The enum declares
     * no reverse lookup from a string to a constant, so callers must do any matching themselves.
     */
    enum ACTION_CODE{
        MEETING_MEMBER_LIST("init"),MEETING_BEGIN("meetingBegin"),MEETING_CLOSE("close"),
        MEETING_DELAY("meetingDelay"),
        SWITCH_HOST("sethost"),ALL_MUTED("setmuted"),
        SWITCH_MEETING_OPEN_STATUS("setopen"),
        SWITCH_SHARE_QRCODE("qrShare"),QUIT_SHARE_QRCODE("qrQuit"),
        /**
         * Deprecated constants still keep their signals, so code that uses them still compiles and
         * can still compare against them.
         */
        @Deprecated SWITCH_DESKTOP_MATERIAL("desktopShare"),
        QUIT_DESKTOP_MATERIAL("desktopQuit"),
        QUIT_PROJECT_SCREEN_MATERIAL("screenQuit"),
        QUIT_APP_SCREEN_LOCAL_QUIT("screenLocalQuit"),
        QUIT_DIRECT_PLAY("desktopLocalQuit"),
        SWITCH_WINDOW_ACTIVE("windowActive"),
        QUIT_WINDOW_ACTIVE("windowInactive"),
        DESKTOP_GRANT_PRIVILEGE("desktopGrantPrivilege"),
        DESKTOP_GRANT_PRIVILEGE_RESULT("desktopGrantPrivilegeResult"),
        DESKTOP_SHARE_ERROR("desktopShareError"),
        @Deprecated
        SWITCH_FILE_SHARE_MATERIAL("fileShare"),
        QUIT_FILE_SHARE_MATERIAL("fileQuit"),
        VIDEO_PROGRESS_EVENT("videoEvent"),
        AUDIO_VIDEO_STATUS_CONTROL("control"),
        @Deprecated AUDIO_VIDEO_STATUS_RECONTROL("recontrol"),
        /* 以下是会议事件 **/
        SOMEONE_JOIN("join"),SOMEONE_SPEAK("speak"),SOMEONE_HANDUP("handup"),SOMEONE_DISCUSS("discuss"),
        SOMEONE_KICK("kick"),SOMEONE_LEAVE("leave"), SOMEONE_DROP("drop"),
        ERROR("error"),WATER_MARK("enable"),
        WHITEBOARD_SHARE("whiteboardShare"),WHITEBOARD_DRAWING("whiteboardDrawing"),
        WHITEBOARD_TEAMWORK("whiteboardTeamWork"),WHITEBOARD_CLEAR("whiteboardClear"),
        WHITEBOARD_QUITE("whiteboardQuit"),WHITEBOARD_SET("whiteboardSet"),
        ;
        private String signal;
        ACTION_CODE(String signal){
            this.signal = signal;
        }

        public String getSignal() {
            return signal;
        }
    }

    /**
     * The code is a plain int, not an ACTION_CODE, so the caller and the implementer must agree on
     * which event it stands for.
     */
    void onMessage(int code, JSONObject obj, Map<Object,Object> map);
}
