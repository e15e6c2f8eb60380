/*
 * Holds an optional path, null by default; this class is not Serializable.
 */
package zenmeto.cn.xiaohui.videomeeting.bean.event

/**
 * des：显示预览图片
 */
class ShowImageViewEvent(var path: String? = null)
{
    override fun toString(): String {
        return "ShowImageViewEvent:[path=$path]"
    }
}
