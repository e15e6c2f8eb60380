/*
 * Retrofit call that posts a sensitive-content report as the body and passes the token as a
 * request header rather than a query parameter.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.im.censor.report.SensitiveBody;
import zenmeto.com.xhbizlib.model.BasePojo;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface SmartCloudModel {

    @POST("/wisdom/api/sensitive/report")
    Observable<BasePojo> reportSensitive(@Header("token") String token, @Body SensitiveBody sensitiveBody);
}
