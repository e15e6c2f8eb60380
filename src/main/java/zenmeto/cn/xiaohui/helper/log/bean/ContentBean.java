/*
 * Holds one configuration entry of the log-config response: a code, a product and a description
 * string, exposed through getters only.
 */
package zenmeto.cn.xiaohui.helper.log.bean;

public class ContentBean {
    private String code;
    private String product;
    private String description;

    public String getCode() {
        return code;
    }

    public String getProduct() {
        return product;
    }

    public String getDescription() {
        return description;
    }
}
