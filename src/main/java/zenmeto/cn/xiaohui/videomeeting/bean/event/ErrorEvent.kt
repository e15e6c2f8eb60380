/*
 * Serializable error record with a type, code, business code and message, plus a check for errors
 * that end the meeting.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class ErrorEvent(val type: String?, val code: Int?, val bizCode: Int?, var message: String?) :
    Serializable {

    /**
     * Code 410 returns early and exits only with bizCode 1001, so type "init" is not checked then.
     * Otherwise it exits for code 510 with bizCode 0, 1000, 1002 to 1006 or 2000, or for type
     * "init" with any code, including null. Example: code 510 with bizCode 1001 gives false.
     */
    fun isExitMeetingByError(): Boolean {
        if (410 == code) {
            return bizCode == 1001
        }
        return 510 == code && (
                /** these errors are causing meeting cannot continue to access */
                        bizCode == 1000
                        || bizCode == 1002
                        || bizCode == 1003
                        || bizCode == 1004
                        || bizCode == 1005
                        || bizCode == 1006
                        || bizCode == 2000
                        || bizCode == 0) || "init" == type
    }
    override fun toString(): String {
        return "ErrorEvent:[type=$type,code=$code,bizCode=$bizCode,message=$message]"
    }
}
