/*
 * Meeting-specific exception carrying an integer error code and an optional error message.
 */
package zenmeto.cn.xiaohui.videomeeting

/**
 * @Description: 会议的自定义异常
 */
class XhMeetingException(val code:Int, val errMessage: String?) : Exception(errMessage ?: "") {
    companion object {
        const val ERROR_CODE_TOAST = -1
    }
}
