/*
 * Shared keys and codes: the local-broadcast action, the VIP product's id and type, and the three
 * order status values.
 */
package zenmeto.cn.xiaohui.wxapi;

public class PaymentConstants {
    public static final String CANCEL_SHOPPING_ACTION = "zenmeto.xiaohui.cancelshopping";
    public static final int PRODUCT_TYPE_VIP = 1;
    public static final int STATUS_PROCESSING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_END = 3;
    public static final Long PRODUCT_ID_VIP = 1L;
}
