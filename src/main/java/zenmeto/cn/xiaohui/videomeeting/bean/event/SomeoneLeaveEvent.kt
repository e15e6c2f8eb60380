/*
 * Carries a departing participant's names; either may be null, and toString prints them as given.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SomeoneLeaveEvent(var trueName: String?, var userName: String?) :
    Serializable {
    override fun toString(): String {
        return "SomeoneLeaveEvent:[userName=" + this.userName + ",trueName=" + this.trueName + "]"
    }
}
