/*
 * Holds the reply to a payment attempt: a state code, the order id, the number of tries, an unlock
 * time and a total. Gson fills the fields by name, and @SerializedName maps the snake_case JSON
 * keys onto the camelCase fields.
 */
package zenmeto.cn.xiaohui.wallet.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayResultData implements Serializable{

    /**
     * state : -1
     * order_id : 3948928394892
     * total : 222
     */

    private int state;

    /**
     * When reading, Gson takes this field from "order_id" and also accepts "orderId". When writing
     * JSON it always uses "order_id".
     */
    @SerializedName(value = "order_id",alternate = "orderId")
    private String orderId;

    //支付次数
    @SerializedName(value = "try_num")
    private int tryNum;
    //小灰盒解锁时间
    @SerializedName(value ="un_lock_time")
    private String unLockTime;

    /**
     * state and total have no annotation, so Gson matches them to keys spelled exactly "state" and
     * "total". A missing key leaves the int at 0.
     */
    private int total;

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns 0 when the reply had no "try_num" key.
     */
    public int getTryNum() {
        return tryNum;
    }

    /**
     * Returned as the raw string from "un_lock_time". Nothing here parses it into a time.
     */
    public String getUnLockTime() {
        return unLockTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTryNum(int tryNum) {
        this.tryNum = tryNum;
    }

    public void setUnLockTime(String unLockTime) {
        this.unLockTime = unLockTime;
    }

    @Override
    public String toString() {
        return "PayResultData{" +
                "state=" + state +
                ", orderId='" + orderId + '\'' +
                ", tryNum=" + tryNum +
                ", unLockTime='" + unLockTime + '\'' +
                ", total=" + total +
                '}';
    }
}
