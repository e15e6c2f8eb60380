/*
 * Serializable event carrying a preStartAt value, which toString prints in brackets.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

/**
 * Description:第一个人进入会议
 * preStartAt 预约开始时间
 */
class MeetingBeginEvent(var preStartAt: Long) : Serializable {
    override fun toString(): String {
        return "MeetingBeginEvent:[preStartAt=${preStartAt}]"
    }

}
