/*
 * Gathers what one top-up or payment flow needs before it starts. That covers the source of the
 * request, the links and amount to show, the order data to check, and the callback that receives
 * an NdbPayBackInfo. from holds one of the FROM_* codes, and userCheckPasswordType matters only
 * when from is FROM_CHECK_USER_PAY. The class is Serializable but callBack is not transient, so
 * serializing it also serializes whatever callback is set. That throws NotSerializableException
 * unless the callback object is itself serializable.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import zenmeto.cn.xiaohui.callback.CommonCallBack;

public class NdbPayParam implements Serializable {

    /**
     * from takes the values 0 to 3. setFrom accepts any int, so the FROM annotation documents the
     * set but enforces nothing at runtime.
     */
    public static final int FROM_NDB = 0;
    public static final int FROM_ZP = 1;

    //充值提现来源
    public static final int FROM_TX = 2;

    //使用小灰盒支付检查用户是否支付密码
    public static final int FROM_CHECK_USER_PAY=3;

    /**
     * Kept only in source, so it leaves nothing in the compiled class for runtime checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FROM {}


    //来源
    private @FROM int from;
    //充值地址
    String payUrl;
    //充值二维码地址
    String payImgUrl;
    //充值金额
    double amount;
    //余额
    double balance;
    //积分
    long jiFenBalance;

    //订单号
    private String orderId;
    //应用ID
    private String appId;
    //安全校验码
    private String payCheckCode;
    //充值过期时间
    private int timeOut;

    //充值时间
    private String  orderTime;
    //充值完成返回链接
    private String  returnUrl;
    //充值模式
    private  int payType;
    /**
     * goods is free text. Nothing here parses it.
     */
    private  String  goods;
    /**
     * Stays at the int default 0 unless it is set.
     */
    private int  userCheckPasswordType; //当充值来源 FROM_CHECK_USER_PAY时有用

    //充值回调
    private CommonCallBack<NdbPayBackInfo> callBack;

    /**
     * 记录小灰盒版本号
     */
    private  int  ndbVersion;

    /**
     * payUrl, payImgUrl, amount, balance and jiFenBalance have no access modifier. Classes in this
     * package can therefore read or set them directly, not only through these accessors.
     */
    public double getAmount() {
        return amount;
    }

    public String getAppId() {
        return appId;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * Returns null until setCallBack has been called, since nothing else in this class assigns the
     * field.
     */
    public CommonCallBack<NdbPayBackInfo> getCallBack() {
        return callBack;
    }

    public @FROM int getFrom() {
        return from;
    }

    public String getGoods() {
        return goods;
    }

    public long getJiFenBalance() {
        return jiFenBalance;
    }

    /**
     * Reads as 0 until setNdbVersion is called.
     */
    public int getNdbVersion() {
        return ndbVersion;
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

    public String getPayImgUrl() {
        return payImgUrl;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    /**
     * An int here, while ZpToNdbJsBean carries timeOut as a string, so copying it across needs a
     * parse.
     */
    public int getTimeOut() {
        return timeOut;
    }

    public int getUserCheckPasswordType() {
        return userCheckPasswordType;
    }

    /**
     * amount and balance are doubles, so decimal sums are not exact. For example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCallBack(CommonCallBack<NdbPayBackInfo> callBack) {
        this.callBack = callBack;
    }

    public void setFrom(@FROM int  from) {
        this.from = from;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public void setJiFenBalance(long jiFenBalance) {
        this.jiFenBalance = jiFenBalance;
    }

    public void setNdbVersion(int ndbVersion) {
        this.ndbVersion = ndbVersion;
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

    public void setPayImgUrl(String payImgUrl) {
        this.payImgUrl = payImgUrl;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setUserCheckPasswordType(int userCheckPasswordType) {
        this.userCheckPasswordType = userCheckPasswordType;
    }

    @Override
    public String toString() {
        // Leaves out jiFenBalance, goods, userCheckPasswordType and ndbVersion. callBack prints
        // through its own toString, or as null when unset.
        return "NdbPayParam{" +
                "from=" + from +
                ", payUrl='" + payUrl + '\'' +
                ", payImgUrl='" + payImgUrl + '\'' +
                ", amount=" + amount +
                ", balance=" + balance +
                ", orderId='" + orderId + '\'' +
                ", appId='" + appId + '\'' +
                ", payCheckCode='" + payCheckCode + '\'' +
                ", timeOut=" + timeOut +
                ", orderTime='" + orderTime + '\'' +
                ", returnUrl='" + returnUrl + '\'' +
                ", payType=" + payType +
                ", callBack=" + callBack +
                '}';
    }
}
