/*
 * Contract for sending prepared wallet payment parameter maps for order payment, payment-image
 * upload and cash-out, each reporting through success and fail callbacks.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

import java.util.Map;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public interface NdbPayProcessor {

    void submitOrderPay(Map<String, Object> params, ReqCallback success, ReqCallback fail);

    void uploadPayImg(Map<String, Object> params, ReqCallback success, ReqCallback fail);

    void tiXianPay(Map<String, Object> params, ReqCallback success, ReqCallback fail);
}
