/*
 * Declares a pair of callbacks that start and finish a refresh.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view

interface IContactRefreshInterface {
    fun finishRefresh()
    fun startRefresh()
}
