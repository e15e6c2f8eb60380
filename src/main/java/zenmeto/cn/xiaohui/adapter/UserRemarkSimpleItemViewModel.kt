/*
 * Plain value for one remark tag, which may instead be the special append button.
 */
package zenmeto.cn.xiaohui.adapter

class UserRemarkSimpleItemViewModel(var tagName: String,var isSpecialAppendButton:Boolean = false) {

    /**
     * Equality and hash use only tagName, so isSpecialAppendButton is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is UserRemarkSimpleItemViewModel){
            other.tagName == tagName
        }else{
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return tagName.hashCode()
    }

}
