package zenmeto.cn.xiaohui.utils

/**
 * 自定义的表情包
 */
class EmojiItemBean(
        val resourceId: Int,
        val chineseText: String,
        val unicode: String
)
