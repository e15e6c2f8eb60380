/*
 * Retrofit service for domain listing, company components, component details, real-name
 * certification and config lookup, each emitting its result through an Observable. Most calls
 * carry their inputs as query parameters; only the certification call sends a body.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import java.util.Map;

import zenmeto.cn.xiaohui.mvvm.bean.AccountAuthBean;
import zenmeto.cn.xiaohui.mvvm.bean.CompanyComponentBean;
import zenmeto.cn.xiaohui.mvvm.bean.ComponentApiBean;
import zenmeto.cn.xiaohui.mvvm.bean.DomainAccessBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 智能云boss
 */
public interface SmartCloudBossModel {
    /**
     * A POST that sends the token as a query parameter and has no body.
     */
    @POST("/domain/listAll")
    Observable<DomainAccessBean> getDomainAccessList(@Query("token") String token);
    @GET("/chatserver/companyComponent")
    Observable<CompanyComponentBean> getComponentList(@Query("companyId") long companyId);
    @GET("/chatserver/component")
    Observable<ComponentApiBean> getComponentApi(@Query("code") String code
            , @Query("companyName") String companyName
            , @Query("domain") String domain
            , @Query("id") int id);
    @POST("/realname/certification/start")
    Observable<AccountAuthBean> getAccountAuthStart(@Body Map<String, String> queryObjectMap);
    /**
     * The argument goes out as the keys query parameter, and the reply reuses the component bean
     * type.
     */
    @GET("/config/getConfig")
    Observable<ComponentApiBean> getExpireTime(@Query("keys") String domain);
}
