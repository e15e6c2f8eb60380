/*
 * Response of the surplus login check: app_login_clean_ids as one string plus a list of user
 * entries, each holding a chat server id and IM user name as strings.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import java.util.ArrayList;

import zenmeto.com.xhbizlib.model.BasePojo;

public class LoginCleanCheckBean extends BasePojo {
    /**
     * One string, the same type as the single field LoginCleanFinishInputBean sends.
     */
    public String app_login_clean_ids;
    public ArrayList<LoginCleanCheckBeanItem> data;

    @Override
    public String toString() {
        return "LoginCleanCheckBean{" +
                "app_login_clean_ids='" + app_login_clean_ids + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A non-static inner class, so each item needs an enclosing LoginCleanCheckBean instance to
     * exist.
     */
    public class LoginCleanCheckBeanItem{
        public String chatserver_id;
        public String im_user_name;
    }
}
