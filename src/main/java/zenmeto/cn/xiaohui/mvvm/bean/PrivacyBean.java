/*
 * Holds two public int fields, pricacy and user, and prints both through toString.
 */
package zenmeto.cn.xiaohui.mvvm.bean;

import zenmeto.com.xhbizlib.model.BasePojo;

public class PrivacyBean extends BasePojo {

    public int pricacy;
    public int user;
    @Override
    public String toString() {
        return "PrivacyBean{" +
                "pricacy=" + pricacy +
                ", user=" + user +
                '}';
    }
}
