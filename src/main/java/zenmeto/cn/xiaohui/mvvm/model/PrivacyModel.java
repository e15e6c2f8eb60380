/*
 * Retrofit GET of a fixed path, converted into a PrivacyBean and emitted as an Observable.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.PrivacyBean;

import retrofit2.http.GET;

public interface PrivacyModel {

    @GET("h5/agreement/agreement-version.html")
    Observable<PrivacyBean> getVersion();
}
