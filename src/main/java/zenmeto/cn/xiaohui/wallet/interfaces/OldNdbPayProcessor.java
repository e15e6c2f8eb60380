/*
 * Sends old-mode payment requests through ChatServerRequest.build() rather than the boss host used
 * by the new mode. Order payment posts every prepared entry to the outer fund path, and
 * payment-image upload sends its entries through postFile. Cash-out does nothing in this mode.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

import java.util.Map;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public class OldNdbPayProcessor implements NdbPayProcessor {
    public static final String fundUrl = "/outer/business/user/wallet/app/fund";   // 订单支付提交
    /**
     * Copies every entry of the map prepared by NdbPayHelper's old-mode branch into the POST.
     */
    @Override
    public void submitOrderPay(Map<String, Object> params, ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper request = ChatServerRequest.build();
        request.url(fundUrl);
        for (String key : params.keySet()) {
            request.param(key, params.get(key));
        }
        request.successOnMainThread(true).success(success).fail(fail).post();
    }

    /**
     * The upload goes to a fixed path, and its entries are copied exactly as for order payment.
     */
    @Override
    public void uploadPayImg(Map<String, Object> params, ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper request = ChatServerRequest.build();
        request.url("/business/user/wallet/pay/upload");
        for (String key : params.keySet()) {
            request.param(key,params.get(key));
        }
        request.successOnMainThread(true).success(success).fail(fail).postFile(null);
    }

    /**
     * No request is made and neither callback runs, so the cash-out map built by the helper goes
     * unused in old mode.
     */
    @Override
    public void tiXianPay(Map<String, Object> params, ReqCallback success, ReqCallback fail) {
    }
}
