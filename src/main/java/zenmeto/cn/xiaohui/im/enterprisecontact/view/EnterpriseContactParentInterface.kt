/*
 * Declares callbacks that hand a parent a nullable list of BranchUser and ask it to show or hide a
 * loading dialog with a given cancelability.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser

interface EnterpriseContactParentInterface {

    fun onContactListUpdate(currentContactList: ArrayList<BranchUser>?)
    fun onLoadingDialogShow(isLoading: Boolean, cancelable: Boolean)
}
