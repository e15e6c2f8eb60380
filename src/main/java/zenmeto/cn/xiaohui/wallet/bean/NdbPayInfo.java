/*
 * Carries the details of one payment request, such as amount, order, app, check code, timing,
 * mode, user and goods, together with the password entered for it. Three int constants name ways
 * of confirming a payment, and PAYEVENT is an annotation kept only in source. The state changes
 * only through the getters and setters, and toString prints a subset of the fields with the
 * secrets masked.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NdbPayInfo implements Serializable{

    /**
     * Plain int codes 1, 2 and 3. No setter in this class checks payModel or type against them.
     */
    public static final int PAY_WITH_PWD=1;
    public static final int FAY_WITH_FINGER=2;
    public static final int AY_WITH_FACE=3;

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it can guide tools and
     * readers but cannot be found by reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PAYEVENT {}

    /**
     * Not transient, so Java serialization writes it out with the other fields. toString is the
     * only place in this class that hides it.
     */
    private String password;
    /**
     * goods :
     * name : 支付页
     * orderId : 188tr
     * userId : 1
     * payModel : 1
     * amount : 11
     * type : 2
     * appId : 10087
     * payCheckCode : 21341234235412341234fsvxcvzx
     * orderTime : 2018-09-04 16:18:00
     */

    private double amount;
    private int type;
    private String orderId;
    private String appId;
    private String payCheckCode;
    private String returnUrl;
    /**
     * Kept as a plain string. Nothing here parses it or checks its format.
     */
    private String orderTime;
    private int payModel;

    private int userId;

    private String goods;
    private String name;

    /**
     * The amount is a double, while NdbPayBackInfo reports an amount as a long, so moving a value
     * between them means a conversion.
     */
    public double getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public String getGoods() {
        return goods;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPassword() {
        return password;
    }

    public String getPayCheckCode() {
        return payCheckCode;
    }

    public int getPayModel() {
        return payModel;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayCheckCode(String payCheckCode) {
        this.payCheckCode = payCheckCode;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // password and payCheckCode print as *** when set and as null when absent, so a log shows
        // whether they exist without their contents. payModel, userId, goods and name are not
        // printed.
        return "NdbPayInfo{" +
                "password='" + (password == null ? null : "***") + '\'' +
                ", amount=" + amount +
                ", type=" + type +
                ", orderId='" + orderId + '\'' +
                ", appId='" + appId + '\'' +
                ", payCheckCode='" + (payCheckCode == null ? null : "***") + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", orderTime='" + orderTime + '\'' +
                '}';
    }
}
