/*
 * Carries the parameters for joining a meeting: meeting id, the user's key and name, and the
 * initial mic, camera, audience and owner flags. Equality and hashing use only key and userName,
 * so two requests for different meetings or with different flags compare equal.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import java.io.Serializable

class LoginRequest(
        var meetingId: String,//视频会议组件id
        var key: String,//登陆人id
        var userName: String,//登陆人名字
        var creatorName: String?,
        var remark: String?, var microphone: Boolean,// 麦克风开启（true）  关闭（false）
        var openCamera: Boolean, var audience: Boolean, var isOwner: Boolean,// 是否是会议创建人
        var imRooId: String? = null,
        var isInRoom: Boolean = false) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (LoginRequest::class.java != other?.javaClass) return false
        other as LoginRequest
        // meetingId and the media flags are ignored here, so a set of requests keeps one per user.
        if (key != other.key) return false
        if (userName != other.userName) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // Combines the two equals fields with the usual 31 multiplier, keeping hashCode consistent
        // with equals.
        result = 31 * result + userName.hashCode()
        return result
    }
}
