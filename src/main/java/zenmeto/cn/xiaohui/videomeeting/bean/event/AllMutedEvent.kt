/*
 * Serializable event with meeting-wide mute and camera flags, both nullable, so an unset flag
 * stays distinct from false and prints as null.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

import java.io.Serializable

class AllMutedEvent : Serializable {
    var muted: Boolean? = null
    var disableCamera: Boolean? = null

    override fun toString(): String {
        return "AllMutedEvent:[muted=$muted,disableCamera=$disableCamera]"
    }
}
