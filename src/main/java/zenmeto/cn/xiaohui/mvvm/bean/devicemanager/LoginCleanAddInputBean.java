/*
 * Parameters for signing out one login, naming the user by chat server id and IM user name and the
 * login by app_login_id. Its fields are set only through setters and are read back only by
 * toString and whatever serializes the bean.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 登出一个设备请求参数
 */
public class LoginCleanAddInputBean extends BasePojo {

    /**
     * Stays 0 if setChatserver_id is never called, and toString prints that 0 as is.
     */
    private long chatserver_id;
    private String im_user_name;
    private String app_login_id;


    public void setApp_login_id(String app_login_id) {
        this.app_login_id = app_login_id;
    }
    public void setChatserver_id(long chatserver_id) {
        this.chatserver_id = chatserver_id;
    }
    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    @Override
    public String toString() {
        return "LoginCleanAddInputBean{" +
                "chatserver_id=" + chatserver_id +
                ", im_user_name='" + im_user_name + '\'' +
                ", app_login_id='" + app_login_id + '\'' +
                '}';
    }
}
