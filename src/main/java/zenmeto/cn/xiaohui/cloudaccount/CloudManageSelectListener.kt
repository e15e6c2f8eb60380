/*
 * Notifies a selected count against a total; the default does nothing.
 */
package zenmeto.cn.xiaohui.cloudaccount

interface CloudManageSelectListener {
    fun selectCountChange(selectCount:Int, totalCount:Int) {}
}
