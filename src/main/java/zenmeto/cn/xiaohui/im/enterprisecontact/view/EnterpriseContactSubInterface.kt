/*
 * Declares one callback that reports a switch into or out of enterprise mode.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view

interface EnterpriseContactSubInterface {

    fun onModeSwitch(isEnterpriseMode: Boolean)
}
