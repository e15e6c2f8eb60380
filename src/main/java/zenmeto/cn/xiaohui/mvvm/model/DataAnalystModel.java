/*
 * Retrofit call that posts an event-tracking application as the body. The leading slash makes the
 * path resolve from the base URL's host root.
 */
package zenmeto.cn.xiaohui.mvvm.model;

import io.reactivex.Observable;

import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.TrackApplyInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.TrackApplyOutputBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface DataAnalystModel {
    /**
     * 事件埋点申请
     * @return TrackApplyOutputBean
     */
    @POST("/event/tracking/apply")
    Observable<TrackApplyOutputBean> apply(@Body TrackApplyInputBean inputBean);
}
