/*
 * Holds one order's payment fields as strings: order id, amount, return link, timeout, app id,
 * check code and order time. Nothing here converts or checks them. NdbPayParam keeps amount as a
 * double and timeOut as an int, so copying across needs parsing. For example,
 * Double.parseDouble("100") gives 100.0.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import java.io.Serializable;

public class ZpToNdbJsBean implements Serializable {

    /**
     * orderId : xxxx
     * amount : 100
     * returnUrl : fdjskljflj
     * timeOut : 12131212
     * appId : xxx
     * payCheckCode : aaaaaaa
     * orderTime :呜呜呜u
     */

    private String orderId;
    /**
     * Kept as text. If a caller converts it, Double.parseDouble throws NullPointerException for
     * null and NumberFormatException for non-numeric text.
     */
    private String amount;
    private String returnUrl;
    /**
     * Integer.parseInt turns "12131212" into 12131212. Any value above 2147483647, or with
     * non-digit characters, throws NumberFormatException.
     */
    private String timeOut;
    private String appId;
    private String payCheckCode;
    /**
     * Stored exactly as received. No date format is assumed or checked.
     */
    private String orderTime;

    public String getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayCheckCode() {
        return payCheckCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPayCheckCode(String payCheckCode) {
        this.payCheckCode = payCheckCode;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    public String toString() {
        // Prints every field, quoting each value and showing null for unset ones. No value is
        // masked or shortened.
        return "ZpToNdbJsBean{" +
                "orderId='" + orderId + '\'' +
                ", amount='" + amount + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", timeOut='" + timeOut + '\'' +
                ", appId='" + appId + '\'' +
                ", payCheckCode='" + payCheckCode + '\'' +
                ", orderTime='" + orderTime + '\'' +
                '}';
    }
}
