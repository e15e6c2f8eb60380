/*
 * Request that carries the login clean ids string for a finishing call.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import zenmeto.com.xhbizlib.model.BasePojo;

public class LoginCleanFinishInputBean extends BasePojo {

    /**
     * Stays null unless setApp_login_clean_ids is called.
     */
    private String app_login_clean_ids;

    public void setApp_login_clean_ids(String app_login_clean_ids) {
        this.app_login_clean_ids = app_login_clean_ids;
    }

    @Override
    public String toString() {
        return "LoginCleanFinishInputBean{" +
                "app_login_clean_ids='" + app_login_clean_ids + '\'' +
                '}';
    }
}
