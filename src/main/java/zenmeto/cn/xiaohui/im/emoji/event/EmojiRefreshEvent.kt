/*
 * Holds one shared, reassignable event instance with three flags; only isRefresh starts true.
 */
package zenmeto.cn.xiaohui.im.emoji.event

class EmojiRefreshEvent private constructor() {

    var isPacket: Boolean = false

    var isMustRefresh: Boolean = false

    var isRefresh: Boolean = true

    companion object {
        @JvmStatic
        var instance  = EmojiRefreshEvent()
    }
}
