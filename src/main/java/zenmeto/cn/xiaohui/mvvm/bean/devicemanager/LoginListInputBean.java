/*
 * Request for the login list of one user, named by chat server id and IM user name.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 登录设备列表请求参数
 */
public class LoginListInputBean extends BasePojo {

    public void setChatserver_id(long chatserver_id) {
        this.chatserver_id = chatserver_id;
    }

    public void setIm_user_name(String im_user_name) {
        this.im_user_name = im_user_name;
    }

    /**
     * Declared after the setters; they default to 0 and null if their setters are never called.
     */
    private long chatserver_id;
    private String im_user_name;

    @Override
    public String toString() {
        return "LoginListInputBean{" +
                "chatserver_id=" + chatserver_id +
                ", im_user_name='" + im_user_name + '\'' +
                '}';
    }
}
