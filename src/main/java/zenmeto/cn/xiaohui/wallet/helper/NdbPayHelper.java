/*
 * Builds the parameter maps for wallet order payment and cash-out from the current user and the
 * caller's input, then hands them to a pay processor chosen from isNewPay at construction. The old
 * and new modes send different key sets for an order payment, while cash-out always builds the
 * same map. The user is captured in the constructor, so a later change of login is not seen by an
 * existing helper.
 */
package zenmeto.cn.xiaohui.wallet.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayInfo;
import zenmeto.cn.xiaohui.wallet.interfaces.NdbPayProcessor;
import zenmeto.cn.xiaohui.wallet.interfaces.NewNdbPayProcessor;
import zenmeto.cn.xiaohui.wallet.interfaces.OldNdbPayProcessor;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

public class NdbPayHelper {

    private boolean isNewPay = false;

    private NdbPayProcessor processor;
    private User user;

    public NdbPayHelper(boolean isNewPay) {
        this.isNewPay = isNewPay;
        if (isNewPay) {
            processor = new NewNdbPayProcessor();
        } else {
            processor = new OldNdbPayProcessor();
        }
        // Every method below dereferences user, so a null current user at construction makes later
        // calls throw.
        this.user = UserService.getInstance().getCurrentUser();
    }

    public void submitOrderPay(NdbPayInfo info, ReqCallback success, ReqCallback fail) {
        Map<String, Object> data = new HashMap<>();
        // Old mode sends the app id, pay check code and order time, with the order id keyed as
        // outerOrderId. New mode instead sends the user's identity fields, the pay model and the
        // goods, with the order id keyed as orderId.
        if(!isNewPay){
            data.put("token", user.getToken());
            data.put("appId",info.getAppId());
            data.put("payCheckCode", info.getPayCheckCode());
            data.put("outerOrderId",info.getOrderId());
            // The amount is narrowed to int, turned into text and parsed back as a Long. If it has
            // a fraction, that fraction is dropped, so 12.9 is sent as 12.
            data.put("money",Long.parseLong(""+((int)info.getAmount())));
            data.put("orderTime",info.getOrderTime());
            data.put("checkType", info.getType());
            // Check type 1 means password verification, so the password is added only then and
            // other types send none.
            if(info.getType()==1){//密码
                data.put("password", info.getPassword());
                data.put("checkType", info.getType());
            }
        } else {
            data.put("token", user.getToken());
            // An empty or null mobile is left out entirely instead of being sent as an empty
            // value.
            if (!TextUtils.isEmpty(user.getMobile())) {
                data.put("mobile", user.getMobile());
            }
            data.put("chatserverId", user.getChatServerId());
            data.put("imUserName", user.getImUser());
            data.put("nickName", user.getTrueName());
            data.put("name", user.getXiaohuiHao());
            data.put("orderId", info.getOrderId());
            data.put("payModel", info.getPayModel());
            data.put("checkType", info.getType());
            if(info.getType() == 1){//密码
                data.put("password", info.getPassword());
            }
            data.put("goods", info.getGoods());
            // New mode passes the amount unconverted, unlike the old branch.
            data.put("money", info.getAmount());
        }
        processor.submitOrderPay(data, success, fail);
    }

    /**
     * The cash-out map is the same in both modes; only the processor decides whether and where it
     * is sent.
     */
    public void tiXianPay(double money, int type, String password,
                          ReqCallback success, ReqCallback fail) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("chatserverId", user.getChatServerId());
        params.put("imUserName", user.getImUser());
        params.put("nickName", user.getTrueName());
        params.put("name", user.getXiaohuiHao());
        params.put("money", money);
        if (!TextUtils.isEmpty(user.getMobile())) {
            params.put("mobile", user.getMobile());
        }
        params.put("checkType", type);
        // As with orders, only check type 1 carries the password.
        if(type==1){//密码
            params.put("password", password);
        }
        processor.tiXianPay(params,success,fail);
    }

    public void uploadPayImg(Map<String, Object> params,
                             ReqCallback success, ReqCallback fail) {
        processor.uploadPayImg(params, success, fail);
    }

}
