/*
 * Retrofit GET that passes the mobile number and type as query parameters and emits the SMS-send
 * result as an Observable.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.BusinessSmsSendBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DemoModule {

    @GET("/business/sms/send")
    Observable<BusinessSmsSendBean> smsSend(
            @Query("mobile") String mobile
            , @Query("type") String type
    );
}
