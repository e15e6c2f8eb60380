/*
 * Loads the enterprise department tree and then the IM contact list. init runs both loads as one
 * task on the calculation thread pool, so the caller returns without waiting.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;

public class OriginContactHandler {
    private static void loadContacts() {
        //查询部门
        EnterpriseContactService.getInstance().listOrganization(null,null);
        //查询人员
        IMContactsService.getInstance().loadContactsListFromNet(null,null);
    }
    public static void init(){
        ThreadPoolUtils.executeOnCalculation(()->loadContacts());
    }
}
