/*
 * Process-wide singleton that queues outgoing mails, sends them through MailRepository, and
 * reports each state change to one listener. addMail puts a request at the head of sendList and
 * calls doSend. When the request has local files, doSend first uploads them with RxHttp, merges
 * the returned data with the already-remote attachment URLs, then calls sendMail; without local
 * files it calls sendMail directly. Each request keeps its own percent, state, error text and
 * Disposable, so cancelSend can stop the running chain and delMail can drop the request.
 */
package zenmeto.cn.powerbabe.mail.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ParseException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.model.MailRepository;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.SendMailReq;

import org.json.JSONException;

import retrofit2.HttpException;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

public class SendMailManager {

    /**
     * Newest first, because addMail inserts at index 0. Successful sends remove themselves; failed
     * and cancelled ones stay until delMail. getSendList returns this same list.
     */
    private List<SendMailReq> sendList = new ArrayList<>();
    /**
     * One slot: addUpdateListener replaces any earlier listener.
     */
    private UpdateListener updateListener;
    private MailRepository repository;

    private static SendMailManager instance;

    private SendMailManager(Context context){
        // The repository comes from the app component reached through the application context that
        // getInstance passes in.
        repository = ArtUtils.obtainAppComponentFromContext(context).repositoryManager().createRepository(MailRepository.class);
    }

    /**
     * Double-checked lazy creation. Only the first caller's Context is used, and only its
     * application context is kept, so an activity passed here is not retained.
     */
    public static SendMailManager getInstance(Context context){
        if(instance == null){
            synchronized (SendMailManager.class){
                if(instance == null){
                    instance = new SendMailManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // state codes: 256 cancelled, 257 sent, 258 failed, 260 sending
    @SuppressLint("CheckResult")
    private void doSend(SendMailReq req){
        // Attachments split two ways. Entries with a local File go to sendFiles for upload;
        // entries without one add their url to a comma-joined string. For example, [url a, local
        // f, url b] gives sendFiles [f] and "a,b" once the trailing comma is removed.
        StringBuilder attachements = new StringBuilder();
        List<File> sendFiles = new ArrayList<>();
        if(req.files != null && req.files.size() > 0){
            for (MailBox.FileListBean file : req.files) {
                if(file.file != null){
                    sendFiles.add(file.file);
                }else {
                    attachements.append(file.url);
                    attachements.append(",");
                }
            }
            if(attachements.length() > 0){
                attachements.deleteCharAt(attachements.length() - 1);
            }
        }
        // Progress and error are reset and the state set to sending before any network call, so a
        // retried request starts clean and the listener shows it in progress.
        req.percent = 0;
        req.errMsg = null;
        req.state = SendMailReq.STATE_SEND;
        notifyListener(req);
        if(!sendFiles.isEmpty()){
            // Upload path: progress callbacks are delivered on the main thread, and the response
            // body string is parsed in the flatMap below.
            RxHttp.postForm(MailApp.getServerUrl("/upload/uploadFiles"))
                    .addFile("files",sendFiles)
                    .asUpload(progress -> onUploadProgress(req, progress),AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            req.state = SendMailReq.STATE_CANCEL;
                            req.errMsg = "取消发送";
                            req.disposable = null;
                            notifyListener(req);
                        }
                    })
                    .flatMap(new Function<String, ObservableSource<BaseResponse<Object>>>() {
                        @Override
                        public ObservableSource<BaseResponse<Object>> apply(String s) throws Exception {
                            Gson gson = new Gson();
                            // The upload reply is parsed by hand as BaseResponse<String>; its data
                            // is appended as-is to the attachment string.
                            BaseResponse<String> response = gson.fromJson(s, new TypeToken<BaseResponse<String>>() {}.getType());
                            if(response.isSuccess()){
                                // 95 matches the ceiling onUploadProgress applies to the upload,
                                // leaving the last 5 percent for the send call.
                                req.percent = 95;
                                notifyListener(req);
                                // Empty data sends only the remote URLs. Otherwise the two are
                                // joined: "a,b" plus data "x" becomes "a,b,x", and with no remote
                                // URLs the result is just "x".
                                if(TextUtils.isEmpty(response.data)){
                                    return repository.sendMail(req.confId,req.id,req.receiveAddress,req.copy,req.darkCopy,req.subject,req.content,"",attachements.toString());
                                }else {
                                    if(attachements.length() > 0){
                                        attachements.append(",");
                                    }
                                    attachements.append(response.data);
                                    return repository.sendMail(req.confId,req.id,req.receiveAddress,req.copy,req.darkCopy,req.subject,req.content,"",attachements.toString());
                                }
                            }else {
                                // Upload rejected: the error is recorded here, and a response
                                // carrying the upload's code and message is emitted instead of
                                // sending. The subscriber then sees a non-success response and
                                // keeps the error state.
                                req.percent = 95;
                                req.state = SendMailReq.STATE_ERR;
                                req.errMsg = response.msg;
                                notifyListener(req);
                                BaseResponse<Object> baseResponse = new BaseResponse<>();
                                baseResponse.msgCode = response.msgCode;
                                baseResponse.msg = response.msg;
                                baseResponse.count = response.count;
                                return Observable.just(baseResponse);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            req.state = SendMailReq.STATE_CANCEL;
                            req.errMsg = "取消发送";
                            req.disposable = null;
                            notifyListener(req);
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            req.disposable = null;
                        }
                    })
                    .doOnSubscribe(new Consumer<Disposable>() {
                        // Capturing the Disposable at the end of the chain lets cancelSend stop
                        // the whole pipeline, including an upload still in progress; doFinally
                        // clears it once the chain ends.
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            req.disposable = disposable;
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> baseResponse) throws Exception {
                            // On success the request leaves sendList. On failure it stays in the
                            // list with its error message, so it can be resent through addMail.
                            req.percent = 100;
                            Log.d("SendMailManager","msgCode: "+baseResponse.msgCode+", msg:"+baseResponse.msg);
                            if(baseResponse.isSuccess()){
                                req.state = SendMailReq.STATE_SUCC;
                                sendList.remove(req);
                                notifyListener(req);
                            }else {
                                req.state = SendMailReq.STATE_ERR;
                                req.errMsg = baseResponse.msg;
                            }
                            notifyListener(req);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network, HTTP and parse failures become short messages through
                            // handleResponseError; the request stays in sendList.
                            req.state = SendMailReq.STATE_ERR;
                            req.errMsg = handleResponseError(throwable);
                            notifyListener(req);
                        }
                    });
        }else {
            // No local files: the mail is sent directly, with the remote URL string (empty when
            // there are none) as attachments.
            repository.sendMail(req.confId,req.id,req.receiveAddress,req.copy,req.darkCopy,req.subject,req.content,"",attachements.toString())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            req.disposable = disposable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            req.state = SendMailReq.STATE_CANCEL;
                            req.errMsg = "取消发送";
                            req.disposable = null;
                            notifyListener(req);
                        }
                    })
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            req.disposable = null;
                        }
                    })
                    .subscribe(new Consumer<BaseResponse<Object>>() {
                        @Override
                        public void accept(BaseResponse<Object> baseResponse) throws Exception {
                            req.percent = 100;
                            if(baseResponse.isSuccess()){
                                req.state = SendMailReq.STATE_SUCC;
                                sendList.remove(req);
                                notifyListener(req);
                            }else {
                                req.state = SendMailReq.STATE_ERR;
                                req.errMsg = baseResponse.msg;
                            }
                            notifyListener(req);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            req.state = SendMailReq.STATE_ERR;
                            req.errMsg = handleResponseError(throwable);
                            notifyListener(req);
                        }
                    });
        }
    }

    /**
     * Common HTTP codes map to fixed messages; any other code falls back to the exception's own
     * status message.
     */
    private String httpErrorMessage(HttpException httpException){
        String message = null;
        if (httpException.code() == 500) {
            message = "服务器发生错误";
        } else if (httpException.code() == 404) {
            message = "请求地址不存在";
        } else if (httpException.code() == 403) {
            message = "请求被服务器拒绝";
        } else if (httpException.code() == 307) {
            message = "请求被重定向到其他页面";
        } else {
            message = httpException.message();
        }
        return message;
    }

    /**
     * Upload progress is scaled into 0–95. For example, 50 becomes 47 (47.5 truncated) and 100
     * becomes 95; values of zero or below pass through unchanged.
     */
    private void onUploadProgress(SendMailReq req, Progress aProgress) throws Exception {
        if(aProgress.getProgress() > 0){
            req.percent = (int) (aProgress.getProgress() * 0.95);
        }else {
            req.percent = aProgress.getProgress();
        }
        notifyListener(req);
    }

    /**
     * A request already in the list is not added twice but is still sent again, which is how a
     * failed or cancelled request is retried.
     */
    public void addMail(SendMailReq req){
        if(!sendList.contains(req)){
            sendList.add(0,req);
        }
        doSend(req);
    }

    public void addUpdateListener(UpdateListener listener){
        updateListener = listener;
    }

    /**
     * The chain is disposed only while sending with a live Disposable. The state becomes cancelled
     * and the listener is notified whatever the prior state was.
     */
    public void cancelSend(SendMailReq req){
        if(req.state == SendMailReq.STATE_SEND
                && req.disposable != null
                && !req.disposable.isDisposed()){
            req.disposable.dispose();
        }
        req.state = SendMailReq.STATE_CANCEL;
        req.disposable = null;
        notifyListener(req);

    }

    public void delMail(SendMailReq req){
        cancelSend(req);
        sendList.remove(req);
        // A null argument tells the listener that the list itself changed, not one request.
        notifyListener(null);
    }

    public void delMail(int index){
        // The index follows sendList order (newest first); an index out of range throws
        // IndexOutOfBoundsException.
        delMail(sendList.get(index));
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void notifyListener(SendMailReq req){
        if(updateListener != null){
            updateListener.onUpdate(req);
        }
    }


    public List<SendMailReq> getSendList(){
        return sendList;
    }

    /**
     * Counts only requests whose confId equals the argument, which must be non-null. Sending takes
     * precedence over failed: 1 sending and 2 failed gives the sending message with 1. Cancelled
     * and sent requests count as neither.
     */
    public String getSendMailByConfId(String confId) {
        int sending = 0;
        int failed = 0;
        for (SendMailReq sendMailReq : sendList) {
            if(confId.equals(sendMailReq.confId)){
                switch (sendMailReq.state){
                    default:
                        break;
                    case SendMailReq.STATE_SEND:
                        sending++;
                        break;
                    case SendMailReq.STATE_SUCC:
                        break;
                    case SendMailReq.STATE_ERR:
                        failed++;
                        break;
                }
            }
        }
        if(sending > 0){
            return sending + "条邮件正在发送中";
        }else if(failed > 0){
            return failed + "条邮件发送失败";
        }else {
            return "暂无信息";
        }
    }

    /**
     * Logs the throwable, then picks a message by exception type. Every branch assigns msg, so the
     * initial getMessage value is never what gets returned.
     */
    public String handleResponseError(Throwable e) {
        Timber.tag("Catch-Error").w(e.getMessage());
        String msg = e.getMessage();
        if (e instanceof UnknownHostException) {
            msg = "网络不可用";
        } else if (e instanceof SocketTimeoutException) {
            msg = "请求网络超时";
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            msg = httpErrorMessage(httpException);
        } else if (e instanceof JsonParseException
                || e instanceof ParseException
                || e instanceof JSONException
                || e instanceof JsonIOException) {
            msg = "数据解析错误";
        } else{
            msg = "发送失败";
        }
        return msg;
    }

    /**
     * Receives the changed request, or null when the list as a whole changed.
     */
    public interface UpdateListener{
        void onUpdate(SendMailReq req);
    }

    public void removeUpdateListener(UpdateListener listener){
        // Empties the single listener slot.
        updateListener = null;
    }

}
