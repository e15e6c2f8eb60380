/*
 * Holds the server's answer to a pre-pay request: the signed payment parameters, the order's
 * status and its transaction id. ShopcartActivity branches on the status. WxPaymentService.wxPay
 * copies the parameter fields one for one into a PayReq, so each value has to reach the SDK
 * unchanged.
 */
package zenmeto.cn.xiaohui.wxapi;

public class PrepayOrder {
    /**
     * Boxed types let a field stay null when no value is set. ShopcartActivity compares
     * getStatus() with the int literals 1 to 3.
     */
    private Double amount;
    private String appId;
    /**
     * Goes into PayReq.partnerId in wxPay.
     */
    private String mchId;
    private String name;
    private String nonceStr;
    /**
     * Goes into PayReq.packageValue in wxPay.
     */
    private String pkg;
    private String prepayId;
    private String sign;
    private Integer status;
    /**
     * Converted with String.valueOf before it goes into PayReq.timeStamp, e.g. 12345L becomes
     * "12345".
     */
    private Long timeStamp;
    /**
     * Sent as the request's extData. WXPayEntryActivity parses it back with Long.parseLong to
     * query the result, so any value that is not a valid long ends in the failure message there.
     */
    private String transId;
    private String transMessage;

    public Double getAmount() {
        return this.amount;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getMchId() {
        return this.mchId;
    }

    public String getName() {
        return this.name;
    }

    public String getNonceStr() {
        return this.nonceStr;
    }

    public String getPkg() {
        return this.pkg;
    }

    public String getPrepayId() {
        return this.prepayId;
    }

    public String getSign() {
        return this.sign;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public String getTransId() {
        return this.transId;
    }

    public String getTransMessage() {
        return this.transMessage;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransMessage(String transMessage) {
        this.transMessage = transMessage;
    }

    /**
     * One-line debug form with each string field in single quotes. Amount and status print as
     * numbers, or as null when unset.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PrepayOrder{appId=\'");
        builder.append(this.appId);
        builder.append('\'');
        builder.append(", transId=\'");
        builder.append(this.transId);
        builder.append('\'');
        builder.append(", name=\'");
        builder.append(this.name);
        builder.append('\'');
        builder.append(", amout=");
        builder.append(this.amount);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", transMessage=\'");
        builder.append(this.transMessage);
        builder.append('\'');
        builder.append(", timeStamp=");
        builder.append(this.timeStamp);
        builder.append(", sign=\'");
        builder.append(this.sign);
        builder.append('\'');
        builder.append(", mchId=\'");
        builder.append(this.mchId);
        builder.append('\'');
        builder.append(", nonceStr=\'");
        builder.append(this.nonceStr);
        builder.append('\'');
        builder.append(", prepayId=\'");
        builder.append(this.prepayId);
        builder.append('\'');
        builder.append(", pkg=\'");
        builder.append(this.pkg);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
