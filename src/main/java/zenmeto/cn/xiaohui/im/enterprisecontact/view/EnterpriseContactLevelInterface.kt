/*
 * Declares two callbacks, each taking a nullable BranchOrganization, for reacting to level changes
 * while clicking through the enterprise contact hierarchy.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization

/**
 * 企业通讯录点击层级切换
 */
interface EnterpriseContactLevelInterface {
    fun subLevel(branchOrganization: BranchOrganization?)
    fun setCurrent(branchOrganization: BranchOrganization?)
}
