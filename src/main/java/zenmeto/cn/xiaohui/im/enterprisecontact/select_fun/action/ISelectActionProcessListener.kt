/*
 * Receives the outcome of an action with a message to show, such as the create success text.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

interface ISelectActionProcessListener {

    fun onActionSuccess(message: String)
    fun onActionFailure(message: String)
}
