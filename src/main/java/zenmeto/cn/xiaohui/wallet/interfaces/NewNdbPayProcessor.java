/*
 * Sends new-mode payment requests to the boss host. Order payment and cash-out each copy every
 * entry of the prepared map into a POST and deliver the raw response to the callbacks on the main
 * thread. Image upload does nothing in this mode.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

import java.util.Map;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public class NewNdbPayProcessor implements NdbPayProcessor {

    public static final String fundUrl = "/ndb/zp/app/fund";     // 订单支付提交

    public static final String cashoutUrl = "/ndb/user/wallet/cashout"; //提现请求地址


    /**
     * The map is sent as given; NdbPayHelper decides which keys it holds for new mode.
     */
    @Override
    public void submitOrderPay(Map<String, Object> params, ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(fundUrl);
        for (String key : params.keySet()) {
            req.param(key, params.get(key));
        }
        req.successOnMainThread(true)
                .success(success)
                .fail(fail)
                .post();
    }

    /**
     * No request is made and neither callback is invoked.
     */
    @Override
    public void uploadPayImg(Map<String, Object> params, ReqCallback success, ReqCallback fail) {

    }

    /**
     * Same flow as submitOrderPay, differing only in the cash-out path.
     */
    @Override
    public void tiXianPay(Map<String, Object> params, ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(cashoutUrl);
        for (String key : params.keySet()) {
            req.param(key, params.get(key));
        }
        req.successOnMainThread(true)
                .success(success)
                .fail(fail)
                .post();
    }
}
