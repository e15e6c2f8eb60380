/*
 * Retrofit call that posts the agreement input as the request body and emits the base response
 * through an RxJava Observable.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.AgreeInputBean;
import zenmeto.com.xhbizlib.model.BasePojo;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AgreeModel {
    /**
     * 同意用户协议
     * @return BasePojo
     */
    @POST("hottub/protocol/user/agree")
    Observable<BasePojo> agree(@Body AgreeInputBean inputBean);
}
