/*
 * Retrofit GET that sends the domain as a query parameter and emits that domain's company notices.
 * The relative path is appended to the base URL.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.noticementcompany.NoticeCompanyOutputBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserNoticeModel {
    /**
     * 获取域名对应公司的资讯信息
     * @return NoticeCompanyOutputBean
     */
    @GET("public/noticement/company")
    Observable<NoticeCompanyOutputBean> getNoticementCompany(@Query("domain") String domain);
}
