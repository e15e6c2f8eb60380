/*
 * Holds a tag name and an append-button flag. Equality and hash use only the tag name, so two
 * items differing only in the flag compare equal.
 */
package zenmeto.cn.xiaohui.adapter

/**
 * 用户标签展示简单数据ViewModel
 */
class UserTagSimpleItemViewModel(var tagName: String, var isSpecialAppendButton: Boolean = false) {
    override fun equals(other: Any?): Boolean {
        return if (other is UserTagSimpleItemViewModel) other.tagName == tagName else super.equals(other)
    }

    override fun hashCode(): Int {
        return tagName.hashCode()
    }
}
