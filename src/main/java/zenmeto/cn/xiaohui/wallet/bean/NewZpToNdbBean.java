/*
 * Holds an order id, a money amount, goods text and a return link, all as strings, on top of what
 * BasePojo supplies. Values pass through plain getters and setters with no checks.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import zenmeto.com.xhbizlib.model.BasePojo;

public class NewZpToNdbBean extends BasePojo {

    private String orderId;
    /**
     * Text rather than a number. A caller converting it must handle null or non-numeric content.
     */
    private String money;
    private String goods;
    private String returnUrl;

    public String getGoods() {
        return goods;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
    public String toString() {
        // Covers only these four fields. It does not call super.toString, so no BasePojo state
        // appears.
        return "NewZpToNdbBean{" +
                "orderId='" + orderId + '\'' +
                ", goods='" + goods + '\'' +
                ", money='" + money + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                '}';
    }
}
