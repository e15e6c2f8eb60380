/*
 * Carries why a participant was removed, their names and whether it is the local user; any
 * constructor value may be null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class SomeoneKickedEvent(var reason: String?, var trueName: String?, var userName: String?, var myself: Boolean?) :
    Serializable {
    override fun toString(): String {
        return "SomeoneKickedEvent:[userName=" + this.userName + ",trueName=" + this.trueName + ",myself=" + this.myself + ",reason=" + this.reason + "]"
    }
}
