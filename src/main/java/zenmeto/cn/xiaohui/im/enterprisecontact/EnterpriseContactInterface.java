/*
 * Callbacks for an enterprise contact view: an updated user list, the organization to show as
 * current or open as a sub-level, and a mode switch with a continuous-click flag.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import java.util.List;

import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

public interface EnterpriseContactInterface {

    void onContactListUpdate(List<BranchUser> userList);

    void setCurrent(BranchOrganization branchOrganization);

    void subLevel(BranchOrganization branchOrganization);

    void onModeSwitch(boolean continuousClick);
}
