/*
 * Retrofit interface for the report feature's HTTP calls, each returned as an RxJava Observable.
 * It covers fetching the complaint list, posting a feedback report in three body forms, and
 * batch-uploading attachment files. Which server the paths resolve against depends on how
 * ReportApiService builds the proxy.
 */
package zenmeto.cn.xiaohui.user.report;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import zenmeto.com.xhbizlib.model.BaseDataPojo;
import zenmeto.com.xhbizlib.model.BasePojo;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ReportApi {
    @POST("/business/complain/list")
    Observable<BasePojo> getComplainList(@Query("token") String token);

    @POST("/wisdom/api/console/feedback/add")
    Observable<BasePojo> submit(@Body ReportSubmitBean reportSubmitBean);

    /**
     * The report fields travel as query parameters, while the files go as multipart parts of the
     * same request.
     */
    @Multipart
    @POST("/wisdom/api/console/feedback/add")
    Observable<BasePojo> submit(@QueryMap Map<String, String> info, @Part List<MultipartBody.Part> attachments);

    @POST("/wisdom/api/console/feedback/add")
    Observable<BasePojo> submit(@Body Map<String, String> params);


    /**
     * The payload is one string per uploaded file; ReportCategoryFactory stores each as a file
     * path on the submit bean.
     */
    @Multipart
    @POST("/wisdom/api/console/public/file/uploadOfBatch")
    Observable<BaseDataPojo<ArrayList<String>>> uploadPic(@Part List<MultipartBody.Part> attachments);
}
