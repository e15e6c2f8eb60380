/*
 * Holds one meeting member's state: identity (key, names, avatar), camera and mic permissions and
 * status, host and audience flags, timing, network status and the latest connection event.
 * Identity rests on key alone, so members with the same key but different status are equal, and a
 * set or map keeps only one entry per key. isMobileUser is not stored state. It is recomputed from
 * client on every read.
 */
package zenmeto.cn.xiaohui.videomeeting.bean

import com.lanvalor.xhcommonlib.utils.gson.XhExpose
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingConnectionEvent

class LiveSwitcherInfo : Serializable {
    var cameraStatus: Int = 0

    var allowCamera: Int = 0 //是否有打开摄像头的权限

    var allowMic: Int = 0   //是否有打开麦克风的权限

    //webrtc中对方用户信息
    //成员的key即id，也对应麦序列表中成员的成员的id
    var key: String = ""
    var userName: String = ""
    var nickName: String = ""
    var avatar: String = ""
    var audience: Boolean = false


    var myself: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means an instance of a subclass is never equal to a
        // LiveSwitcherInfo, even with the same key.
        if (LiveSwitcherInfo::class.java != other?.javaClass) return false
        other as LiveSwitcherInfo
        if (key != other.key) return false
        return true
    }

    /**
     * Hashes key only, matching equals, so updating any other field of a member already in a hash
     * set does not move it to another bucket.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }


    //是否是移动端用户，读取时由client计算
    @XhExpose
    var isMobileUser: Boolean = false
        get() {
            // For example, client 9 (Android) gives true, 1 (desktop Chrome) gives false, and the
            // default 0 gives false; anything assigned to isMobileUser is stored in the backing
            // field but never returned by this getter.
            return client == CLIENT_TYPE_CHROME_MOBILE || client == CLIENT_TYPE_EDGE_MOBILE ||
                    client == CLIENT_TYPE_ANDROID || client == CLIENT_TYPE_SAFARI_MOBILE ||
                    client == CLIENT_TYPE_IOS || client==CLIENT_TYPE_FIRE_FOX_MOBILE;
        }

    var host: Boolean = false   //云平台会议创建人

    var updatedAt: Long = 0

    //当前主持人是否在讲话
    var isSpeaking: Boolean = false

    var audioTrackFlag: Boolean? = null
    var videoTrackFlag: Boolean? = null

    @XhExpose
    var connectionEvent: MeetingConnectionEvent? = null

    var micOpenTime: Long? = null

    /**
     * 客户端类型，取值见CLIENT_TYPE_*
     */
    var client: Int = 0

    var micStatus = 0
    var audioOpenTime: Long = 0

    var kicked: Int = 0
    var webRtcMode = ""

    //网络状态
    @XhExpose
    var netWorkStatus = 0


    /**
     * With SOURCE retention this annotation is dropped at compile time and cannot be seen through
     * reflection at runtime.
     */
    @MustBeDocumented
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
    annotation class MeetingMemberDeviceType

    companion object {
        // 1：表示google chrome; 3：表示Microsoft Edge;
        // 5：表示FireFox;  7：表示Safari
        //2表示 google chrome 4: Microsoft Edge 6: FireFox 8: Safari （移动端）
        const val CLIENT_TYPE_CHROME = 1
        /**
         * Odd values 1 to 7 are desktop browsers and even values 2 to 8 are the mobile form of the
         * browser just below them; 9 and 10 are the only other mobile types.
         */
        const val CLIENT_TYPE_EDGE = 3
        const val CLIENT_TYPE_FIRE_FOX = 5
        const val CLIENT_TYPE_SAFARI = 7
        const val CLIENT_TYPE_CHROME_MOBILE = 2
        const val CLIENT_TYPE_EDGE_MOBILE = 4
        const val CLIENT_TYPE_FIRE_FOX_MOBILE = 6
        const val CLIENT_TYPE_SAFARI_MOBILE = 8
        const val CLIENT_TYPE_ANDROID = 9
        const val CLIENT_TYPE_IOS = 10

    }

}
