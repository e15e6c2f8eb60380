/*
 * Request for listing logins, filtered by user and by a statuses string, with a page size that
 * stays at 5.
 */
package zenmeto.cn.xiaohui.mvvm.bean.devicemanager;

import zenmeto.com.xhbizlib.model.BasePojo;

/**
 * 登录设备列表请求参数
 */
public class LoginCleanListInputBean extends BasePojo {

    /**
     * page_size has no setter, so every request sends 5.
     */
    private static final int PAGEPER = 5;
    private long chatserver_id;
    private String im_user_name;
    private String statuses;
    private int page_size = PAGEPER;

    /**
     * The camel-case setter names write snake_case fields, unlike LoginListInputBean, whose
     * setters keep the field names.
     */
    public void setChatserverId(long chatserverId) {
        this.chatserver_id = chatserverId;
    }

    public void setImUserName(String imUserName) {
        this.im_user_name = imUserName;
    }

    public void setStatuses(String statuses) {
        this.statuses = statuses;
    }

    @Override
    public String toString() {
        return "LoginCleanListInputBean{" +
                "chatserver_id=" + chatserver_id +
                ", im_user_name='" + im_user_name + '\'' +
                ", statuses='" + statuses + '\'' +
                ", page_size=" + page_size +
                '}';
    }
}
