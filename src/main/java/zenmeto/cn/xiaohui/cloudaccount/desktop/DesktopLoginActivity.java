package zenmeto.cn.xiaohui.cloudaccount.desktop;

import zenmeto.cn.xiaohui.cloudaccount.CloudAccountLoginActivity;

/**
 * Loads no site accounts and shows no site-account tab.
 */
public class DesktopLoginActivity  extends CloudAccountLoginActivity {
    @Override
    protected void loadSiteAccounts() {

    }

    @Override
    protected boolean hasSiteAccountTab(){
        return false;
    }
}
