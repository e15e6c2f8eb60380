/*
 * Gateway from presenters to the mail backend. Each request method asks the repository manager for
 * a MailService proxy, builds the endpoint's full URL with path(), and returns the resulting
 * Observable unchanged. Endpoints fall under the mail/, mailConf/, contact/ and upload/ prefixes.
 * Nothing here subscribes, caches or maps responses, so subscribing, threading and error handling
 * are left to the caller. The server base URL is read from MailApp on every call, so a change to
 * it takes effect on the next request.
 */
package zenmeto.cn.powerbabe.mail.model;

import io.reactivex.Observable;

import java.util.List;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import okhttp3.MultipartBody;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.model.api.service.MailService;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponseNew;
import zenmeto.cn.powerbabe.mail.model.entity.Contacts;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.MailData;
import zenmeto.cn.powerbabe.mail.model.entity.MailType;

public class MailRepository implements IModel {

    /**
     * Source of the service proxy for every request; set once in the constructor.
     */
    private IRepositoryManager repositoryManager;

    /**
     * Joins base and endpoint with exactly one slash when the base lacks a trailing slash: a base
     * ending in "/api" plus "mail/check" gives ".../api/mail/check", while a base already ending
     * in "/" is concatenated as is.
     */
    private String path(String path){
        // Read on each call rather than cached, so the currently configured server is the one
        // used.
        String base = MailApp.getServerUrl();
        if (base.endsWith("/")){
            return base + path;
        }
        return base+"/"+path;
    }

    public MailRepository(IRepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    /**
     * Posts the mail id to mail/cancelMailSign, the paired endpoint of setMailSign.
     */
    public Observable<BaseResponse<Object>> cancelMailSign(String mailId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .cancelMailSign(path("mail/cancelMailSign"), mailId);
    }

    /**
     * Sends a time value and a config id to mail/check; unlike most calls here the response type
     * is BaseResponseNew. The resolved URL is printed to standard output before the request is
     * built.
     */
    public Observable<BaseResponseNew<List<MailData>>> checkMail(long time, String confId) {
        System.out.println(path("mail/check"));
        return repositoryManager.createRetrofitService(MailService.class)
                .checkMail(path("mail/check"), time, confId);
    }

    /**
     * The open/close pairs in this class each send only the config id to the matching
     * mailConf/open* or mailConf/close* endpoint.
     */
    public Observable<BaseResponse<Object>> closeMailById(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .closeMailById(path("mailConf/closeMailById"), confId);
    }

    public Observable<BaseResponse<Object>> closeMailDisturb(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .closeMailDisturb(path("mailConf/closeMailDisturb"), confId);
    }

    public Observable<BaseResponse<Object>> closeMailOnlyInbox(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .closeMailOnlyInbox(path("mailConf/closeMailOnlyInbox"), confId);
    }

    public Observable<BaseResponse<Object>> closeMailSend(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .closeMailSend(path("mailConf/closeMailSend"), confId);
    }

    public Observable<BaseResponse<Object>> delayMailSend(String mailId, long time) {
        return repositoryManager.createRetrofitService(MailService.class)
                .delayMailSend(path("mail/delayMailSend"), mailId, time);
    }

    /**
     * deleteByIds targets the mailConf/ namespace while deleteMailByIds targets mail/; in both,
     * ids is a single string sent unchanged.
     */
    public Observable<BaseResponse<Object>> deleteByIds(String ids) {
        return repositoryManager.createRetrofitService(MailService.class)
                .deleteByIds(path("mailConf/deleteByIds"), ids);
    }

    public Observable<BaseResponse<Object>> deleteMailByIds(String ids) {
        return repositoryManager.createRetrofitService(MailService.class)
                .deleteMailByIds(path("mail/deleteMailByIds"), ids);
    }

    /**
     * Returns one Mail config from mailConf/findById, whereas findcontactById returns a list of
     * Contacts from contact/findById.
     */
    public Observable<BaseResponse<Mail>> findById(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .findById(path("mailConf/findById"), id);
    }

    public Observable<BaseResponse<List<Contacts>>> findcontactById(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .findcontactById(path("contact/findById"), id);
    }

    /**
     * page and limit are ints here; pullMailByConfId calls the same mail/getMailByConfId endpoint
     * with them as strings.
     */
    public Observable<BaseResponse<List<MailBox>>> getMailByConfId(String confId, String type, String search, String sort, int page, int limit) {
        return repositoryManager.createRetrofitService(MailService.class)
                .getMailByConfId(path("mail/getMailByConfId"), confId, type, search, sort, page, limit);
    }

    /**
     * Sends the caller's IM identifier to mailConf/getMailConfByImUserName and returns a list of
     * Mail configs.
     */
    public Observable<BaseResponse<List<Mail>>> getMailConfByUserId(String imUserId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .getMailConfByUserId(path("mailConf/getMailConfByImUserName"), imUserId);
    }

    /**
     * Returns the per-folder counts as a MailType, the object MailTitleDialog renders in its rows.
     */
    public Observable<BaseResponse<MailType>> getMailsCount(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .getMailsCount(path("mail/getMailsCount"), confId);
    }

    public Observable<BaseResponse<Object>> openMailById(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .openMailById(path("mailConf/openMailById"), confId);
    }

    public Observable<BaseResponse<Object>> openMailDisturb(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .openMailDisturb(path("mailConf/openMailDisturb"), confId);
    }

    public Observable<BaseResponse<Object>> openMailOnlyInbox(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .openMailOnlyInbox(path("mailConf/openMailOnlyInbox"), confId);
    }

    public Observable<BaseResponse<Object>> openMailSend(String confId) {
        return repositoryManager.createRetrofitService(MailService.class)
                .openMailSend(path("mailConf/openMailSend"), confId);
    }

    /**
     * Same endpoint and argument order as getMailByConfId, but page and limit arrive as strings
     * and go through a separate service method.
     */
    public Observable<BaseResponse<List<MailBox>>> pullMailByConfId(String confId, String type, String search, String sort, String page, String limit) {
        return repositoryManager.createRetrofitService(MailService.class)
                .pullMailByConfId(path("mail/getMailByConfId"), confId, type, search, sort, page, limit);
    }

    public Observable<BaseResponse<Object>> resumeMailByIds(String ids) {
        return repositoryManager.createRetrofitService(MailService.class)
                .resumeMailByIds(path("mail/resumeMailByIds"), ids);
    }

    /**
     * Long positional form: all 24 arguments are forwarded in the same order to MailService.save
     * with mailConf/save, so their order must match that interface exactly. Supplying a 25th
     * boolean, sendMain, selects the overload at the end of this class instead.
     */
    public Observable<BaseResponse<Object>> save(String id, String mailAccount, String password, String smtpHost, String smtpPort, String receiveHost,
                                                 String receivePort, String mailName, boolean rsl, String userId, String confId, String enableSignature,
                                                 String signaturePosition, String signatureContent, String openSyncRemoteMail, String smail,
                                                 boolean openSend, String enable, String sati, String sbfo, String safo, String sacfo, boolean sssl,
                                                 String s) {

        return repositoryManager.createRetrofitService(MailService.class)
                .save(path("mailConf/save"), id, mailAccount, password, smtpHost, smtpPort, receiveHost,
                        receivePort, mailName, rsl, userId, confId, enableSignature,
                        signaturePosition, signatureContent, openSyncRemoteMail, smail,
                        openSend, enable, sati, sbfo, safo, sacfo, sssl,
                        s);
    }


    /**
     * Forwards thirteen fields to mail/saveMail in this order; containAttach is the only
     * non-string field, and filePaths travels as one string.
     */
    public Observable<BaseResponse<Object>> saveMail(String confId, String id, String type, String status, String originMailId,
                                                     boolean containAttach, String sendFrom, String receiveAddress, String copy, String darkCopy, String subject,
                                                     String content, String filePaths) {
        return repositoryManager.createRetrofitService(MailService.class)
                .saveMail(path("mail/saveMail"), confId, id, type, status, originMailId,
                        containAttach, sendFrom, receiveAddress, copy, darkCopy, subject,
                        content, filePaths);
    }


    /**
     * The nine values go to MailService.sendMail after the URL in exactly this order; attachIds
     * and signAttr are single strings.
     */
    public Observable<BaseResponse<Object>> sendMail(String mailId, String form, String to, String cc, String bcc,
                                                     String subject, String content, String attachIds, String
                                                             signAttr) {
        return repositoryManager.createRetrofitService(MailService.class)
                .sendMail(path("mail/sendMail"), mailId, form, to, cc, bcc,
                        subject, content, attachIds,signAttr);
    }

    /**
     * Posts to mailConf/updateDefaultMailAccount; ssl is a string while tls is a boolean, matching
     * the service signature.
     */
    public Observable<BaseResponse<Object>> setDefaultMail(String id, String account, String name, String pwd,
                                                           String ssl, boolean tls) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setDefaultMail(path("mailConf/updateDefaultMailAccount"), id, account, name, pwd,
                        ssl, tls);
    }

    /**
     * Two ways to mark mail read: this one sends a config id and a type to
     * mailConf/updateReadByConfId, while setMailAllReadNew sends only the id to
     * mail/setMailConfRead.
     */
    public Observable<BaseResponse<Object>> setMailAllRead(String id, String type) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailAllRead(path("mailConf/updateReadByConfId"), id, type);
    }

    public Observable<BaseResponse<Object>> setMailAllReadNew(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailAllReadNew(path("mail/setMailConfRead"), id);
    }

    /**
     * The single-id setters from here on each post one id to the mail/ endpoint with the same name
     * as the method.
     */
    public Observable<BaseResponse<Object>> setMailArchive(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailArchive(path("mail/setMailArchive"), id);
    }

    public Observable<BaseResponse<Object>> setMailJunk(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailJunk(path("mail/setMailJunk"), id);
    }

    public Observable<BaseResponse<Object>> setMailRead(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailRead(path("mail/setMailRead"), id);
    }

    public Observable<BaseResponse<Object>> setMailReceice(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailReceice(path("mail/setMailReceice"), id);
    }

    public Observable<BaseResponse<Object>> setMailSign(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailSign(path("mail/setMailSign"), id);
    }

    /**
     * type is sent as an int, unlike the string type values used by getMailByConfId and saveMail.
     */
    public Observable<BaseResponse<Object>> setMailType(String ids, int type) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailType(path("mail/setMailType"), ids, type);
    }

    public Observable<BaseResponse<Object>> setMailUnread(String id) {
        return repositoryManager.createRetrofitService(MailService.class)
                .setMailUnread(path("mail/setMailUnread"), id);
    }

    /**
     * Same 24-argument shape and order as the first save, sent to mailConf/update instead of
     * mailConf/save.
     */
    public Observable<BaseResponse<Object>> update(String id, String mailAccount, String password, String smtpHost, String smtpPort, String receiveHost,
                                                   String receivePort, String mailName, boolean rsl, String userId, String confId, String enableSignature,
                                                   String signaturePosition, String signatureContent, String openSyncRemoteMail, String smail,
                                                   boolean openSend, String enable, String sati, String sbfo, String safo, String sacfo, boolean sssl,
                                                   String s) {
        return repositoryManager.createRetrofitService(MailService.class)
                .update(path("mailConf/update"), id, mailAccount, password, smtpHost, smtpPort, receiveHost,
                        receivePort, mailName, rsl, userId, confId, enableSignature,
                        signaturePosition, signatureContent, openSyncRemoteMail, smail,
                        openSend, enable, sati, sbfo, safo, sacfo, sssl,
                        s);
    }

    /**
     * updateIcon and updateSignature return the updated Mail config, while updateName and the
     * receive and send setters return an untyped Object body.
     */
    public Observable<BaseResponse<Mail>> updateIcon(String id, String icon) {
        return repositoryManager.createRetrofitService(MailService.class)
                .updateIcon(path("mailConf/updateIcon"), id, icon);
    }

    public Observable<BaseResponse<Object>> updateMailConfReceive(String id, String receive) {
        return repositoryManager.createRetrofitService(MailService.class)
                .updateMailConfReceive(path("mailConf/updateMailConfReceive"), id, receive);
    }

    public Observable<BaseResponse<Object>> updateMailConfSend(String id, String send) {
        return repositoryManager.createRetrofitService(MailService.class)
                .updateMailConfSend(path("mailConf/updateMailConfSend"), id, send);
    }

    public Observable<BaseResponse<Object>> updateName(String id, String name) {
        return repositoryManager.createRetrofitService(MailService.class)
                .updateName(path("mailConf/updateName"), id, name);
    }

    public Observable<BaseResponse<Mail>> updateSignature(String id, String sign) {
        return repositoryManager.createRetrofitService(MailService.class)
                .updateSignature(path("mailConf/updateSignature"), id, sign);
    }

    /**
     * Posts one multipart part to upload/uploadFile; the response body is typed as a String.
     */
    public Observable<BaseResponse<String>> uploadFile(MultipartBody.Part multipart) {
        return repositoryManager.createRetrofitService(MailService.class)
                .uploadFile(path("upload/uploadFile"), multipart);
    }

    /**
     * Overload with the trailing sendMain flag; it posts to mail/v2/add and yields
     * BaseResponseNew, and Java selects it only when that 25th argument is supplied.
     */
    public Observable<BaseResponseNew<Object>> save(String id, String mailAccount, String password, String smtpHost, String smtpPort,
                                                    String receiveHost, String receivePort, String mailName, boolean rsl, String userId,
                                                    String confId, String enableSignature, String signaturePosition, String signatureContent,
                                                    String openSyncRemoteMail, String smail, boolean openSend, String enable, String sati,
                                                    String sbfo, String safo, String sacfo, boolean sssl, String s, boolean sendMain) {

        return repositoryManager.createRetrofitService(MailService.class)
                .save(path("mail/v2/add"), id, mailAccount, password, smtpHost, smtpPort,
                        receiveHost, receivePort, mailName, rsl, userId,
                        confId, enableSignature, signaturePosition, signatureContent,
                        openSyncRemoteMail, smail, openSend, enable, sati,
                        sbfo, safo, sacfo, sssl, s, sendMain);
    }

    /**
     * Empty, because the repository holds no subscriptions or resources of its own to release.
     */
    @Override
    public void onDestroy() {

    }
}
