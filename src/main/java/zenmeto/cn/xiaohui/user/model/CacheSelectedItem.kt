/*
 * Declares a mutable selection flag that list items implement for toggling.
 */
package zenmeto.cn.xiaohui.user.model

interface CacheSelectedItem {
    var isSelect:Boolean
}
