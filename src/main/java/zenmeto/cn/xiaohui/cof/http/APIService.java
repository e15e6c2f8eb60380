/*
 * Declares the module's Retrofit endpoints, each returning an RxJava Observable that sends its
 * request on subscription. Most responses come wrapped in BaseResponse, ready for
 * ResponseTransformer.handleResult; the two chat calls return JsonRestResponse instead. Methods
 * that take a token send it in the xiaohui header. Paths starting with a slash resolve from the
 * host root and ignore any path in the base URL; the others resolve relative to it.
 */
package zenmeto.cn.xiaohui.cof.http;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import zenmeto.cn.xiaohui.cof.ben.CommentId;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageRequestBean;
import zenmeto.cn.xiaohui.cof.ben.ReportMessageResponseBean;
import zenmeto.cn.xiaohui.cof.ben.XiaoHuiBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.model.NoticeBoardItemPojo;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * API发起请求
 */
public interface APIService {

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/file/upload")
    Observable<BaseResponse<String>> uploadImage(@Part MultipartBody.Part multi);

    /**
     * 发布公告
     */
    @POST("api/announcement/add")
    Observable<BaseResponse<ReportMessageResponseBean>> reportMessage(@Header("xiaohui") String token, @Query("companyId") String companyId,
                                                                      @Query("companyName") String companyName,
                                                                      @Body ReportMessageRequestBean reportMessageRequestBean);

    /**
     * Calls the sendallssist path and sends the header Domain-Name: CHAT_SERVER. Unlike
     * publishToXhAssistant, it also passes businessType. The group flag and the names string go
     * out as plain query values.
     */
    @GET("/outer/business/user/chat/sendallssist")
    @Headers({"Domain-Name:CHAT_SERVER"})
    Observable<JsonRestResponse> publishToNoticeboardSuccessNotice(@Query("group") boolean group, @Query("im_user_names") String im_user_names,
                                                                   @Query("type") int type, @Query("businessType") int businessType,
                                                                   @Query("content") String content, @Query("short_content") String shortContent,
                                                                   @Query("setting_type") int setting_type);

    /**
     * Same query set as the call above minus businessType, sent to the sendassist path.
     */
    @GET("/outer/business/user/chat/sendassist")
    @Headers({"Domain-Name:CHAT_SERVER"})
    Observable<JsonRestResponse> publishToXhAssistant(@Query("group") boolean group, @Query("im_user_names") String im_user_names,
                                                      @Query("type") int type, @Query("content") String content,
                                                      @Query("short_content") String shortContent,
                                                      @Query("setting_type") int setting_type);

    /**
     * Page size and number are passed as strings. This POST carries only query parameters and the
     * header, with no body.
     */
    @POST("api/comment/list")
    Observable<BaseResponse<BasePageResponse<NoticeMessageBean>>> getCommentList(@Query("pageSize") String pageSize, @Query("pageNum") String pageNum, @Header("xiaohui") String token);

    /**
     * 删除评论
     */
    @GET("api/comment/del")
    Observable<BaseResponse<String>> deleteComment(@Query("id") String id, @Header("xiaohui") String token);

    /**
     * A GET in which every field, including the comment text, travels as a query parameter, so
     * Retrofit URL-encodes each of them.
     */
    @GET("api/comment/add")
    Observable<BaseResponse<String>> addComment(@Query("content") String content, @Query("id") String id, @Query("parentId") String parentId, @Query("parentName") String parentName, @Query("replyCommentId") String replyCommentId, @Header("xiaohui") String token);


    @POST("api/comment/updateRead")
    Observable<BaseResponse<Object>> allRead(@Body Map<String, String> map, @Header("xiaohui") String token);

    @GET("api/announcement/del")
    Observable<BaseResponse<String>> delMessage(@Query("id") String id, @Header("xiaohui") String token);

    /**
     * Adding and deleting an awesome mark both return an Integer as the response value.
     */
    @GET("api/awesome/add")
    Observable<BaseResponse<Integer>> collectMessage(@Query("id") String id, @Header("xiaohui") String token);

    @GET("api/awesome/del")
    Observable<BaseResponse<Integer>> unCollectMessage(@Query("id") String id, @Header("xiaohui") String token);

    /**
     * Company ids go as one string. Because the path starts at the root, the base URL path is
     * skipped, and no token header is sent.
     */
    @GET("/enterprisecircle/notice/list")
    Observable<BaseResponse<NoticeBoardItemPojo>> getAssociateNotice(@Query("company_ids") String company_ids);

    /**
     * Posts the whole session bean as the body, so every bean field, the token included, is
     * serialized. Extra options from the map go out as query parameters.
     */
    @POST("api/announcement/listAll")
    Observable<BaseResponse<NoticePageResponse>> getMessageListNew(@Body XiaoHuiBean xiaoHuiBean, @QueryMap Map<String, Object> map);

    @GET("api/announcement/getByPersonalDetails")
    Observable<BaseResponse<BasePageResponse<MainMessageBean>>> getUserPersonalNoticeList(@Header("xiaohui") String token, @QueryMap Map<String, Object> map);

    /**
     * Search parameters use a String map, not the Object map of the personal list call.
     */
    @GET("api/announcement/search")
    Observable<BaseResponse<BasePageResponse<MainMessageBean>>> postNoticeSearch(@Header("xiaohui") String token, @QueryMap Map<String, String> map);

    @GET("api/announcement/getByAnnouncementId")
    Observable<BaseResponse<MainMessageBean>> getNoticeSearchDetail(@Query("announcementId") String announcementId, @Header("xiaohui") String token);

    /**
     * Unlike getNoticeSearchDetail, the id goes in a CommentId body sent by POST.
     */
    @POST("api/announcement/get")
    Observable<BaseResponse<MainMessageBean>> getNoticeDetail(@Body CommentId tempBody, @Header("xiaohui") String token);

    /**
     * 修改公告面板的图片
     */
    @POST("api/announcement/customBackgroundUrl")
    Observable<BaseResponse<String>> uploadImageUrl(@Header("xiaohui") String token, @Body Map<String, Object> map);

    @GET("api/announcement/getBackgroundUrl")
    Observable<BaseResponse<Map<String, String>>> getNoticeBoardTopBackgroundUrl(@Query("companyId") String companyId, @Header("xiaohui") String token);

    @GET("api/announcement/getByAwesomeId")
    Observable<BaseResponse<MainMessageBean>> getRaiseDetail(@Query("awesome") String awesome, @Header("xiaohui") String token);

}
