package zenmeto.cn.xiaohui.cloudaccount.desktop;

import zenmeto.cn.xiaohui.cloudaccount.CloudAccountLoginActivity;

/**
 * Loads no site accounts and turns off row selection.
 */
public class DesktopLoginActivity  extends CloudAccountLoginActivity {
    @Override
    protected void loadSiteAccounts() {

    }

    @Override
    protected boolean isSelectable(){
        return false;
    }
}
