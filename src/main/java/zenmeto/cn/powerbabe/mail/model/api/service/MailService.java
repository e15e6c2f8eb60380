/*
 * Declares the mail backend's HTTP calls for Retrofit. Each call returns an RxJava Observable that
 * performs the request only when it is subscribed. Every method takes its endpoint as a @Url
 * argument, so the path comes from the caller and is resolved against the Retrofit base URL.
 * Account configuration calls (save, update, setDefaultMail and the open/close switches) act on
 * Mail records, the ids-based calls act on MailBox messages, and saveMail and sendMail submit
 * outgoing mail. Replies come wrapped in BaseResponse, which needs msgCode 100 for success, except
 * for the BaseResponseNew calls, which also accept code 0.
 */
package zenmeto.cn.powerbabe.mail.model.api.service;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponseNew;
import zenmeto.cn.powerbabe.mail.model.entity.Contacts;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.MailData;
import zenmeto.cn.powerbabe.mail.model.entity.MailType;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MailService {

    /**
     * Creates an account configuration from 24 form fields. Booleans are sent as "true" or
     * "false", and any null String field is left out of the form body.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> save(@Url String url,
                                          @Field("id") String id,
                                          @Field("chatserverId") String chatserverId,
                                          @Field("imUserName") String imUserName,
                                          @Field("mailAccount") String mailAccount,
                                          @Field("mailPassword") String mailPassword,
                                          @Field("name") String name,
                                          @Field("icon") String icon,
                                          @Field("signature") String signature,
                                          @Field("receive") boolean receive,
                                          @Field("mailType") String mailType,
                                          @Field("mailTypeName") String mailTypeName,
                                          @Field("receiveProtocol") String receiveProtocol,
                                          @Field("receiveHost") String receiveHost,
                                          @Field("receiveAccount") String receiveAccount,
                                          @Field("receivePassword") String receivePassword,
                                          @Field("receivePort") String receivePort,
                                          @Field("receiveSsl") boolean receiveSsl,
                                          @Field("sendProtocol") String sendProtocol,
                                          @Field("sendHost") String sendHost,
                                          @Field("sendAccount") String sendAccount,
                                          @Field("sendPassword") String sendPassword,
                                          @Field("sendPort") String sendPort,
                                          @Field("sendSsl") boolean sendSsl,
                                          @Field("mailConf") String mailConf
    );

    /**
     * Java picks this overload when 25 values follow the url, against 24 for the other save; the
     * extra value is defaultMailAccount. It reads the reply as BaseResponseNew, so callers test
     * code (100 or 0) rather than msgCode.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponseNew<Object>> save(@Url String url,
                                          @Field("id") String id,
                                          @Field("chatserverId") String chatserverId,
                                          @Field("imUserName") String imUserName,
                                          @Field("mailAccount") String mailAccount,
                                          @Field("mailPassword") String mailPassword,
                                          @Field("name") String name,
                                          @Field("icon") String icon,
                                          @Field("signature") String signature,
                                          @Field("receive") boolean receive,
                                          @Field("mailType") String mailType,
                                          @Field("mailTypeName") String mailTypeName,
                                          @Field("receiveProtocol") String receiveProtocol,
                                          @Field("receiveHost") String receiveHost,
                                          @Field("receiveAccount") String receiveAccount,
                                          @Field("receivePassword") String receivePassword,
                                          @Field("receivePort") String receivePort,
                                          @Field("receiveSsl") boolean receiveSsl,
                                          @Field("sendProtocol") String sendProtocol,
                                          @Field("sendHost") String sendHost,
                                          @Field("sendAccount") String sendAccount,
                                          @Field("sendPassword") String sendPassword,
                                          @Field("sendPort") String sendPort,
                                          @Field("sendSsl") boolean sendSsl,
                                          @Field("mailConf") String mailConf,
                                          @Field("defaultMailAccount") boolean defaultMailAccount
    );

    /**
     * Sends only the identity and login fields plus defaultMailAccount. Because that flag is a
     * boxed Boolean, passing null drops it from the form instead of sending false.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> setDefaultMail(@Url String url,
                                          @Field("id") String id,
                                          @Field("chatserverId") String chatserverId,
                                          @Field("imUserName") String imUserName,
                                          @Field("mailAccount") String mailAccount,
                                          @Field("mailPassword") String mailPassword,
                                          @Field("defaultMailAccount") Boolean defaultMailAccount
    );


    /**
     * Sends id and time as query parameters on a GET. The unit of the long time is not set by this
     * interface.
     */
    @GET
    Observable<BaseResponse<Object>> delayMailSend(@Url String url,
                                                   @Query("id") String id,
                                                   @Query("time") long time);

    /**
     * The Java parameter is named imUserName but goes out under the confId query key. The reply
     * carries per-folder counts in MailType.
     */
    @GET
    Observable<BaseResponse<MailType>> getMailsCount(@Url String url, @Query("confId") String imUserName);



    /**
     * Declared with the same 24 form fields as the first save, so the two differ only in the
     * endpoint the caller passes.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> update(@Url String url,
                                          @Field("id") String id,
                                          @Field("chatserverId") String chatserverId,
                                          @Field("imUserName") String imUserName,
                                          @Field("mailAccount") String mailAccount,
                                          @Field("mailPassword") String mailPassword,
                                          @Field("name") String name,
                                          @Field("icon") String icon,
                                          @Field("signature") String signature,
                                          @Field("receive") boolean receive,
                                          @Field("mailType") String mailType,
                                          @Field("mailTypeName") String mailTypeName,
                                          @Field("receiveProtocol") String receiveProtocol,
                                          @Field("receiveHost") String receiveHost,
                                          @Field("receiveAccount") String receiveAccount,
                                          @Field("receivePassword") String receivePassword,
                                          @Field("receivePort") String receivePort,
                                          @Field("receiveSsl") boolean receiveSsl,
                                          @Field("sendProtocol") String sendProtocol,
                                          @Field("sendHost") String sendHost,
                                          @Field("sendAccount") String sendAccount,
                                          @Field("sendPassword") String sendPassword,
                                          @Field("sendPort") String sendPort,
                                          @Field("sendSsl") boolean sendSsl,
                                          @Field("mailConf") String mailConf
    );

    /**
     * receive travels as a String query value rather than a boolean, so the caller chooses its
     * exact text.
     */
    @GET
    Observable<BaseResponse<Object>> updateMailConfReceive(@Url String url,
                                                           @Query("imUserName") String imUserName,
                                                           @Query("receive") String receive);

    /**
     * Same shape as updateMailConfReceive, with the value under the send key.
     */
    @GET
    Observable<BaseResponse<Object>> updateMailConfSend(@Url String url,
                                                           @Query("imUserName") String imUserName,
                                                           @Query("send") String send);


    @Multipart
    @POST
    Observable<BaseResponse<String>> uploadFile(@Url String url,
                                         @Part MultipartBody.Part file);

    @POST
    Observable<BaseResponse<String>> uploadFiles(@Url String url, @Body MultipartBody body);

    @GET
    Observable<BaseResponse<Mail>> updateIcon(@Url String url,
                                               @Query("id") String id,
                                               @Query("url") String iconUrl);

    /**
     * Fetches one Mail configuration by id.
     */
    @GET
    Observable<BaseResponse<Mail>> findById(@Url String url,
                                             @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> updateName(@Url String url,
                                                @Query("id") String id,
                                                @Query("name") String name);

    /**
     * The parameter named name is sent under the signature query key.
     */
    @GET
    Observable<BaseResponse<Mail>> updateSignature(@Url String url,
                                                @Query("id") String id,
                                                @Query("signature") String name);

    /**
     * The parameter id is sent as imUserName; the reply is a list of Mail configurations.
     */
    @GET
    Observable<BaseResponse<List<Mail>>> getMailConfByUserId(@Url String url,
                                                @Query("imUserName") String id);

    /**
     * This call and the following ids-based calls send all their target ids as one query string;
     * its separator is not built or checked here.
     */
    @GET
    Observable<BaseResponse<Object>> setMailSign(@Url String url,
                                                         @Query("ids") String id);

    @GET
    Observable<BaseResponse<Object>> setMailReceice(@Url String url, @Query("ids") String ids);

    /**
     * type is sent as a plain int, and the meaning of each value is not defined in this interface.
     */
    @GET
    Observable<BaseResponse<Object>> setMailType(@Url String url, @Query("ids") String ids,
                                                 @Query("type") int type);

    @GET
    Observable<BaseResponse<Object>> resumeMailByIds(@Url String url, @Query("ids") String ids);

    /**
     * Unlike setMailAllReadNew, this call also sends read as a String query value.
     */
    @GET
    Observable<BaseResponse<Object>> setMailAllRead(@Url String url,
                                                   @Query("id") String id,
                                                   @Query("read") String read);

    @GET
    Observable<BaseResponse<Object>> setMailAllReadNew(@Url String url,
                                                    @Query("id") String id
    );

    @GET
    Observable<BaseResponse<Object>> setMailRead(@Url String url, @Query("ids") String ids);


    @GET
    Observable<BaseResponse<Object>> setMailUnread(@Url String url, @Query("ids") String ids);

    @GET
    Observable<BaseResponse<Object>> setMailJunk(@Url String url, @Query("ids") String ids);

    @GET
    Observable<BaseResponse<Object>> setMailArchive(@Url String url, @Query("ids") String ids);

    @GET
    Observable<BaseResponse<Object>> deleteMailByIds(@Url String url, @Query("ids") String ids);


    @GET
    Observable<BaseResponse<Object>> cancelMailSign(@Url String url, @Query("ids") String ids);

    @GET
    Observable<BaseResponse<Object>> deleteByIds(@Url String url, @Query("ids") String ids);

    /**
     * Lists the Contacts stored under one configuration id.
     */
    @GET
    Observable<BaseResponse<List<Contacts>>> findcontactById(@Url String url,
                                                           @Query("confId") String confId);

    /**
     * Pages through the messages of one configuration. page and limit are primitive ints, so they
     * are always sent, while a null type, mailType or search is omitted from the query.
     */
    @GET
    Observable<BaseResponse<List<MailBox>>> getMailByConfId(@Url String url,
                                                            @Query("confId") String confId,
                                                            @Query("type") String type,
                                                            @Query("mailType") String mailType,
                                                            @Query("search") String search,
                                                            @Query("page") int page,
                                                            @Query("limit") int limit);


    /**
     * Uses the same query keys as getMailByConfId, but page and limit are Strings, so passing null
     * leaves them out entirely.
     */
    @GET
    Observable<BaseResponse<List<MailBox>>> pullMailByConfId(@Url String url,
                                                             @Query("confId") String confId,
                                                             @Query("type") String type,
                                                             @Query("mailType") String mailType,
                                                             @Query("search") String search,
                                                             @Query("page") String page,
                                                             @Query("limit") String limit);

    /**
     * Each open/close call below sends only an id; which setting changes is fixed by the URL the
     * caller passes, and the reply data is typed only as Object.
     */
    @GET
    Observable<BaseResponse<Object>> openMailSend(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> openMailOnlyInbox(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> openMailDisturb(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> closeMailSend(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> closeMailOnlyInbox(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> closeMailDisturb(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> closeMailById(@Url String url, @Query("id") String id);

    @GET
    Observable<BaseResponse<Object>> openMailById(@Url String url, @Query("id") String id);

    /**
     * Stores a message with its full header fields. containAttach is sent as "true" or "false",
     * filePaths goes as one string, and null fields are omitted.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> saveMail(@Url String url,
                                              @Field("confId") String confId,
                                              @Field("id") String id,
                                              @Field("type") String type,
                                              @Field("status") String status,
                                              @Field("originMailId") String originMailId,
                                              @Field("containAttach") boolean containAttach,
                                              @Field("sendFrom") String sendFrom,
                                              @Field("receiveAddress") String receiveAddress,
                                              @Field("copy") String copy,
                                              @Field("darkCopy") String darkCopy,
                                              @Field("subject") String subject,
                                              @Field("content") String content,
                                              @Field("filePaths") String filePaths);

    /**
     * Compared with saveMail, this adds imgPaths and leaves out type, status, originMailId,
     * containAttach and sendFrom. SendMailReq carries matching fields for these values on the
     * client side.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<Object>> sendMail(@Url String url,
                                              @Field("confId") String confId,
                                              @Field("id") String id,
                                              @Field("receiveAddress") String receiveAddress,
                                              @Field("copy") String copy,
                                              @Field("darkCopy") String darkCopy,
                                              @Field("subject") String subject,
                                              @Field("content") String content,
                                              @Field("imgPaths") String imgPaths,
                                              @Field("filePaths") String filePaths);

    /**
     * Queries by a numeric chatserverId and an IM user name, and reads the reply as
     * BaseResponseNew, so success is code 100 or 0. Each list item wraps a Mail inside MailData.
     */
    @GET
    Observable<BaseResponseNew<List<MailData>>> checkMail(@Url String url, @Query("chatserverId") long chatserverId,
                                                       @Query("imUserName") String imUserName);

}
