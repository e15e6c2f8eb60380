/*
 * Declares callbacks that report a single user or branch being added to or removed from a
 * selection. It also declares a bulk check or uncheck over the users currently shown.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser

interface ISelectContactDataChangedInterface {
    fun onSelectedUserChanged(user: BranchUser, isAddToSelected: Boolean)
    fun onSelectedBranchChanged(branchOrganization: BranchOrganization, isAddToSelected: Boolean)
    fun checkAll(currentSHowUsers: List<BranchUser>, isCheckAll: Boolean)

}
