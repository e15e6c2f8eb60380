/*
 * Groups compile-time constants: string keys for meeting options and response fields, small
 * integer values, and a timeout.
 */
package zenmeto.cn.xiaohui.videomeeting.common

/**
 * 会议常量定义类
 */
class MeetingConstants {
    companion object {
        const val VALUE_TWO = 2

        const val KEY_NICK_NAME = "nickName"

        const val KEY_PEOPLE = "people"

        const val KEY_DATA = "data"

        const val KEY_CODE = "code"

        const val KEY_MESSAGE = "message"

        const val KEY_MEETING_OPEN_TYPE = "MEETING_OPEN_TYPE"

        const val KEY_DISABLE_QUIT_ALERT = "disableQuitAlert"

        const val KEY_MEETING_FLOAT_WINDOW = "meetingFloatWindow"

        const val KEY_MEETING_FLOAT_BUTTON = "meetingFloatButton"

        const val KEY_LOGOUT_TAG_MEETING = "logout_tag_meeting"

        /**
         * The value is in milliseconds, so 5000 is five seconds. It is an Int, so callers that
         * need a Long must convert it.
         */
        const val TIMEOUT_MILLIS = 5000

        const val VALUE_ZERO = 0

        const val VALUE_ONE = 1
    }
}
