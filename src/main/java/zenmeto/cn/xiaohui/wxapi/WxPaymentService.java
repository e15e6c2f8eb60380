/*
 * Connects the app to the payment SDK. wxPay sends a signed pre-pay order to the payment app, and
 * getPayResult asks the server for a transaction's state. A single lazily created instance holds a
 * key-value store named "payment", where wxPay saves the app id that getAppId later returns to the
 * callback screen. Server replies with code 0 are parsed into an Order for an OrderListener; other
 * codes go to a BizFailListener with their code and message.
 */
package zenmeto.cn.xiaohui.wxapi;

import android.content.Context;

import com.lanvalor.xhcommonlib.utils.Log;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONObject;

public class WxPaymentService {
    private static final String APP_ID_KEY = "WX_APP_ID";
    /**
     * volatile, so the double-checked creation in getInstance never exposes a half-built instance
     * to another thread.
     */
    private static volatile WxPaymentService instance;
    private static String logTag = "zenmeto.cn.xiaohui.wxapi.WxPaymentService";
    private final KeyValueDao keyValueDao;

    private WxPaymentService() {
        this.keyValueDao = KeyValueDao.getDao("payment");
    }

    private Order parseOrder(JsonRestResponse response) {
        // With no "data" object the result is null, and callers must handle that.
        JSONObject data = response.optJSONObject("data");
        Order order;
        if (data != null) {
            order = new Order();
            order.setId(data.optInt("id"));
            order.setName(data.optString("name"));
            // org.json defaults for missing keys: optDouble gives NaN, optInt and optLong give 0,
            // and optString gives "".
            order.setAmount(data.optDouble("amount"));
            order.setStatus(data.optInt("status"));
            order.setItemId(data.optLong("item_id"));
            order.setItemName(data.optString("item_name"));
            order.setItemType(data.optInt("item_type"));
            order.setItemTypeName(data.optString("item_type_name"));
            order.setOrderId(data.optInt("order_id"));
            order.setOuterId(data.optString("outer_id"));
            order.setCreatedAt(data.optLong("created_at"));
            order.setUpdatedAt(data.optLong("updated_at"));
        } else {
            order = null;
        }

        return order;
    }

    private void onPayResultResponse(OrderListener orderListener, BizFailListener failListener, JsonRestResponse response) {
        // Code 0 means success. Even then the order can be null if "data" was absent.
        if (response.code() == 0) {
            orderListener.callback(this.parseOrder(response));
        } else {
            failListener.callback(response.code(), response.message());
        }

    }

    /**
     * Handles the request's fail branch and reports the same code-and-message pair as a non-zero
     * reply does.
     */
    private static void onPayResultFailure(BizFailListener failListener, JsonRestResponse response) {
        failListener.callback(response.code(), response.message());
    }

    public static WxPaymentService getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (WxPaymentService.class) {
                if (instance == null) {
                    instance = new WxPaymentService();
                }
            }
        }

        return instance;
    }

    public String getAppId() {
        // Same key as APP_ID_KEY; in this class, the only write to it is in wxPay.
        return this.keyValueDao.get("WX_APP_ID");
    }

    public void getPayResult(long transId, OrderListener orderListener, BizFailListener failListener) {
        // Posts the current user's token together with the transaction id. The reply is routed
        // through onPayResultResponse, and a failed request through onPayResultFailure.
        ChatServerRequest.build().url("/business/user/trans/get").param("token", UserService.getInstance().getCurrentUserToken()).param("trans_id", transId).success(response -> this.onPayResultResponse(orderListener, failListener, response)).fail(response -> onPayResultFailure(failListener, response)).post();
    }

    public interface OrderListener {
        void callback(Order order);
    }

    /**
     * synchronized, so concurrent calls do not interleave creating the API, saving the app id and
     * sending.
     */
    public synchronized boolean wxPay(Context context, PrepayOrder prepayOrder) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, prepayOrder.getAppId());
        // Registers the order's own app id, which the request below is built from.
        wxApi.registerApp(prepayOrder.getAppId());
        PayReq req = new PayReq();
        req.appId = prepayOrder.getAppId();
        req.partnerId = prepayOrder.getMchId();
        req.prepayId = prepayOrder.getPrepayId();
        req.packageValue = prepayOrder.getPkg();
        req.nonceStr = prepayOrder.getNonceStr();
        // A Long such as 12345 becomes the string "12345".
        req.timeStamp = String.valueOf(prepayOrder.getTimeStamp());
        req.sign = prepayOrder.getSign();
        // Carries the transaction id through the payment app, so WXPayEntryActivity can look up
        // the result.
        req.extData = prepayOrder.getTransId();
        // Saved before sending, so WXPayEntryActivity can create its API with the same id when the
        // callback arrives.
        this.keyValueDao.save("WX_APP_ID", prepayOrder.getAppId());
        boolean sent;
        // If checkArgs rejects the fields, nothing is sent and false is returned; otherwise
        // sendReq's result is returned.
        if (req.checkArgs()) {
            sent = wxApi.sendReq(req);
        } else {
            Log.e(logTag, "check PayReq param error");
            sent = false;
        }

        return sent;
    }
}
