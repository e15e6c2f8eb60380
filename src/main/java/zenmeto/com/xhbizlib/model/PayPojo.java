/*
 * Gson model of a payment order holding an order id, a QR code string and a status. The
 * SerializedName annotations fill the same fields from snake_case or camelCase keys, and the
 * status also from a plain status key, while qrcode maps only from its own name.
 */
package zenmeto.com.xhbizlib.model;

import com.google.gson.annotations.SerializedName;

public class PayPojo extends BasePojo {
    @SerializedName(value = "order_id", alternate = {"orderId"})
    private String orderId;
    private String qrcode;
    @SerializedName(value = "order_status", alternate = {"orderStatus", "status"})
    private int orderStatus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
