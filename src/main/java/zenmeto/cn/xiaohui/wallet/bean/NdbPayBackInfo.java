/*
 * Holds the result reported back after a payment or top-up: a numeric state, the order id, an
 * integer amount, a message and a return link. A caller fills it through the setters and reads it
 * through the getters, and toString prints all five fields for logging.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import java.io.Serializable;

/***********************************************************
 * @Description : 小灰盒支付回调内容
 ***********************************************************/

public class NdbPayBackInfo implements Serializable {
    /**
     * payState : 1
     * orderId : xxxx序列号
     * amount : 3435
     * msg : 充值成功消息
     */

    //支付状态 1 ,2, 3,充值成功回调
    private int payState;
    private String orderId;
    /**
     * Stored as a long, so it keeps no fraction, unlike the double amounts carried by NdbPayInfo
     * and NdbPayParam.
     */
    private long amount;
    private String msg;
    /**
     * Public as well as having a getter and setter, so other code can also write it directly.
     */
    public String returnUrl;

    public long getAmount() {
        return amount;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayState() {
        return payState;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    @Override
    public String toString() {
        return "NdbPayBackInfo{" +
                "payState=" + payState +
                ", orderId='" + orderId + '\'' +
                ", amount=" + amount +
                ", msg='" + msg + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                '}';
    }
}
