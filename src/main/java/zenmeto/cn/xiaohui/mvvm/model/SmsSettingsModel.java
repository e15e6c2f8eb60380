/*
 * Retrofit service that reads and saves a user's SMS notification setting; both calls post an
 * input bean and emit a typed result through an Observable. The paths start with a slash, so they
 * resolve from the base URL's host root.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSaveSubscribeInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSaveSubscribeOutputBean;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSubscribeInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSubscribeOutputBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsSettingsModel {
    /**
     * 获取短信通知开关状态
     * @return 短信方案状态 SmsConfigSubscribeOutputBean
     */
    @POST("/hottub/chatserver/user/smsconfig/getSubscribeByImUserName")
    Observable<SmsConfigSubscribeOutputBean> getSubscribeByImUserName(@Body SmsConfigSubscribeInputBean inputBean);

    /**
     * 保存短信通知开关状态
     */
    @POST("/hottub/chatserver/user/smsconfig/saveOrUpdateSmsSubri")
    Observable<SmsConfigSaveSubscribeOutputBean> saveOrUpdateSmsSubri(@Body SmsConfigSaveSubscribeInputBean inputBean);
}
