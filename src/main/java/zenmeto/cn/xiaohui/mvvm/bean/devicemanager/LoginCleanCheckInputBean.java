/*
 * Request for the surplus login check, carrying a device id and an app type that the constructor
 * fixes at 3.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 检查多余登录 请求bean
 */
public class LoginCleanCheckInputBean extends BasePojo {

    /**
     * Final and assigned only in the constructor, so every instance sends 3, with no way to change
     * it.
     */
    private final int app_type;
    private String device_id;

    public LoginCleanCheckInputBean() {
        this.app_type = 3;
    }
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    @Override
    public String toString() {
        return "LoginCleanCheckInputBean{" +
                "app_type=" + app_type +
                ", device_id='" + device_id + '\'' +
                '}';
    }
}
