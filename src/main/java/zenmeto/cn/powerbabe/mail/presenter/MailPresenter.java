/*
 * Connects the mail screens to the server. Each public method reads its view from msg.getTarget(),
 * runs one MailRepository request on the io scheduler and switches back to the main thread. It
 * reports back by filling msg.what, msg.str and msg.obj and handing the Message to the view, or by
 * showing a toast. Most subscriptions are registered through addDispose so BasePresenter can
 * cancel them. getMailConfByUserId and pullMailByConfId share pageIndex, loadState and
 * insertStart, write rows into the list taken from the constructor's adapter and notify that
 * adapter; finishLoad or finishPull then runs last to turn loadState into the message code.
 * saveMail and updateIcon chain an upload into a second request with flatMap before reporting.
 */
package zenmeto.cn.powerbabe.mail.presenter;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseDefaultAdapter;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.mvp.BasePresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zenmeto.cn.powerbabe.mail.MailApp;
import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.model.MailRepository;
import zenmeto.cn.powerbabe.mail.model.entity.BaseData;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponse;
import zenmeto.cn.powerbabe.mail.model.entity.BaseResponseNew;
import zenmeto.cn.powerbabe.mail.model.entity.Contacts;
import zenmeto.cn.powerbabe.mail.model.entity.Mail;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.entity.MailData;
import zenmeto.cn.powerbabe.mail.model.entity.MailType;
import zenmeto.cn.powerbabe.mail.utils.FileUtils;
import zenmeto.cn.powerbabe.mail.utils.RxUtils;
import zenmeto.com.xhbizlib.route.IntegralInfo;

import rxhttp.wrapper.param.RxHttp;

public class MailPresenter extends BasePresenter<MailRepository> {

    /**
     * Set to true by saveMail when the caller passes a non-empty fileList. It is passed to the
     * repository's saveMail call as the attachment flag.
     */
    boolean hasAttachment = false;

    /**
     * Global handler given to each new ErrorHandleSubscriber. Subscriber onError overrides that
     * call super route their errors to it, and those that don't call super bypass it. onDestroy
     * sets it to null.
     */
    private RxErrorHandler errorHandler;
    /**
     * Kept for its Gson instance, which saveMail uses to parse the raw JSON text returned by the
     * RxHttp upload.
     */
    private AppComponent appComponent;
    private RxPermissions permissions;

    /**
     * Codes that finishLoad sets on a refresh: NONE when the request failed (loadState 9) and
     * EMPTY when no rows came back (loadState 2). SUCCESS is sent when rows arrived, and also for
     * every non-refresh load whatever its outcome.
     */
    public static final int GET_MAIL_LIST_NONE = 1022;

    public static final int GET_MAIL_LIST_EMPTY = 1023;

    public static final int GET_MAIL_LIST_SUCCESS = 1024;

    /**
     * Sent by setDefaultMail when the response reports success; msg.obj then carries the response
     * data and msg.str the server text.
     */
    public static final int MODIFY_DEFAULT_MAIL_SUCCESS = 1025;

    /**
     * Sent by deleteByIds when the response reports success. Any other response only toasts its
     * non-empty msg and does not call handleMessage.
     */
    public static final int DELETE_MAIL = 1026;
    /**
     * Avatar codes set by updateIcon's subscriber. FAIL covers a transport error, a null item and
     * a non-success response from either the upload or the icon update.
     */
    public static final int MODIFY_MAIL_AVATAR_SUCCESS = 1027;
    public static final int MODIFY_MAIL_AVATAR_FAIL = 1028;
    /**
     * The signature code goes out when updateSignature gets msgCode 100. The nickname code goes
     * out when updateName succeeds, with msg.str holding the nickname argument.
     */
    public static final int MODIFY_MAIL_SIGNATURE_SUCCESS = 1029;
    public static final int MODIFY_MAIL_NICK_NAME_SUCCESS = 1030;

    /**
     * Adapter whose getInfos list the paged loaders fill and then notify. Only the two- and
     * three-argument constructors set it, so getMailConfByUserId and pullMailByConfId need a
     * presenter built with one of those.
     */
    private BaseDefaultAdapter adapter;
    /**
     * Rows for getMailConfByUserId. The three-argument constructor replaces this empty list with
     * the adapter's getInfos result; the loader then clears or appends to it and notifies the
     * adapter.
     */
    private List<Mail> mails = new ArrayList<>();
    /**
     * Rows for pullMailByConfId. The two-argument constructor replaces this empty list with the
     * adapter's getInfos result.
     */
    private List<MailBox> mailBoxes = new ArrayList<>();
    /**
     * Shared page counter: 0 at start, set to 1 at the start of every refresh and raised by one
     * after each non-empty page in either paged loader. Only pullMailByConfId sends it: a refresh
     * sends "1", a non-empty reply makes it 2, and the next append sends "2".
     */
    private int pageIndex;
    // 1: data loaded, 2: no data, 9: request failed
    private int loadState;
    /**
     * Size of the backing list just before new rows are added, used as the start position of
     * notifyItemRangeInserted on an append.
     */
    private int insertStart;
    /**
     * Cleared by the first refresh of either paged loader.
     */
    private boolean isFirstLoad = true;
    private int pageSize = 6;

    /**
     * Builds the repository through the app component's repository manager and keeps the error
     * handler. No adapter is set, so the methods that notify an adapter need one of the other
     * constructors.
     */
    public MailPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(MailRepository.class));
        this.appComponent = appComponent;
        this.errorHandler = appComponent.rxErrorHandler();
    }

    /**
     * Points mailBoxes at the adapter's getInfos result, so the rows pullMailByConfId adds are the
     * ones the adapter is notified about.
     */
    public MailPresenter(AppComponent appComponent, BaseDefaultAdapter adapter) {
        super(appComponent.repositoryManager().createRepository(MailRepository.class));
        this.appComponent = appComponent;
        this.errorHandler = appComponent.rxErrorHandler();
        this.adapter = adapter;
        this.mailBoxes = adapter.getInfos();
    }

    /**
     * Points mails at the adapter's getInfos result for getMailConfByUserId and stores the
     * permissions object.
     */
    public MailPresenter(AppComponent appComponent, BaseDefaultAdapter adapter, RxPermissions permissions) {
        super(appComponent.repositoryManager().createRepository(MailRepository.class));
        this.appComponent = appComponent;
        this.errorHandler = appComponent.rxErrorHandler();
        this.adapter = adapter;
        this.permissions = permissions;
        this.mails = adapter.getInfos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
    }

    /**
     * Sends cancelMailSign for one id with a loader shown. Every response is reported as what 3,
     * with the server msg in str, a fixed text in mailMsg and the whole response in obj. The view
     * therefore has to read obj to know the outcome, and errors go only to the global handler.
     */
    public void cancelMailSign(Message msg, String id) {

        // The Message target must be an IView; the cast fails at once for any other target.
        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.cancelMailSign(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "设置成功";
                        msg.what = 3;
                        msg.obj = objectBaseResponse;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Asks the server for a mail entry matching the user and account and hands the first entry's
     * Mail to the callback. A missing or empty list, or any error, gives the callback null
     * instead. No view is involved, so no loader or toast appears.
     */
    public void checkUserDefaultEmail(Long userId, String mailAccount, IMailCheck iMailCheck) {

        mModel.checkMail(userId, mailAccount)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponseNew<List<MailData>>>(errorHandler) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    // Overrides onError without calling super, so failures skip the global handler
                    // and reach the caller only as a null.
                    @Override
                    public void onError(Throwable t) {
                        iMailCheck.setData(null);
                    }

                    @Override
                    public void onNext(BaseResponseNew<List<MailData>> baseResponse) {
                        // Only element 0 is read; a reply with two entries passes the first
                        // entry's data field and ignores the second.
                        if (baseResponse.data != null && baseResponse.data.size() > 0) {
                            Mail mail = baseResponse.data.get(0).data;
                            iMailCheck.setData(mail);
                        } else {
                            iMailCheck.setData(null);
                        }
                    }
                });
    }

    /**
     * Sends closeMailById and toasts the server's msg when it is non-empty. Errors are passed to
     * the global handler through super and also toasted with the exception text.
     */
    public void closeMailById(Message msg, String id) {

        final IView view = (IView) msg.getTarget();

        mModel.closeMailById(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Sends closeMailDisturb for one id. The only feedback is a toast of the server's non-empty
     * msg; errors go only to the global handler.
     */
    public void closeMailDisturb(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.closeMailDisturb(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Sends closeMailOnlyInbox for one id. Feedback is limited to a toast of a non-empty server
     * msg.
     */
    public void closeMailOnlyInbox(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.closeMailOnlyInbox(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Sends closeMailSend for one id. Feedback is limited to a toast of a non-empty server msg.
     */
    public void closeMailSend(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.closeMailSend(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Sends the id and date value for delayMailSend. The loader shown first is hidden by doFinally
     * on completion, error or disposal; a non-empty server msg is toasted.
     */
    public void delayMailSend(Message msg,String id,long date) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();


        mModel.delayMailSend(id,date)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Deletes by an ids string. A success response dispatches DELETE_MAIL with the server msg; any
     * other response only toasts a non-empty msg. Errors go to the global handler and are also
     * toasted.
     */
    public void deleteByIds(Message msg,String ids) {

        final IView view = (IView) msg.getTarget();

        mModel.deleteByIds(ids)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {


                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {

                        if (infoResponse.isSuccess()) {
                            msg.what = DELETE_MAIL;
                            msg.str = infoResponse.msg;
                            view.handleMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(infoResponse.msg)) {
                                view.showMessage(infoResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Deletes with a loader shown. Unlike deleteByIds, it reports what 1 for every response,
     * successful or not, with the server msg in str, a fixed text in mailMsg and the whole
     * response in obj.
     */
    public void deleteMailByIds(Message msg,String ids) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.deleteMailByIds(ids)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {


                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.what = 1;
                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "删除成功";
                        msg.obj = objectBaseResponse;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Fetches one mail. Non-null data dispatches what 0 with the Mail in obj; otherwise a
     * non-empty msg is toasted. onError skips super, so a failure shows only the exception text.
     */
    public void findById(Message msg, String id) {

        final IView view = (IView) msg.getTarget();

        mModel.findById(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Mail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Mail> infoResponse) {
                        if (infoResponse.data != null) {
                            msg.obj = infoResponse.data;
                            msg.what = 0;
                            view.handleMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(infoResponse.msg)) {
                                view.showMessage(infoResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Loads contacts for a user with a loader shown. Only msgCode 100 dispatches what 0 with the
     * list in obj and the server msg in str; any other code is dropped without feedback.
     */
    public void findcontactById(Message msg,String userId) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();
        mModel.findcontactById(userId)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<Contacts>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<Contacts>> listBaseResponse) {
                        if(listBaseResponse.msgCode == 100){
                            msg.str = listBaseResponse.msg;
                            msg.what = 0;
                            msg.obj = listBaseResponse.data;
                            view.handleMessage(msg);
                        }
                    }
                });
    }

    /**
     * Loads one page of mailboxes and hands it to the target's setData, passing isLoadMore through
     * unchanged. The pageIndex and pageSize parameters shadow the fields and are sent as given, so
     * here the caller owns the paging. retryWhen retries a failed request up to three times, two
     * seconds apart, before giving up.
     */
    public void getMailByConfId(Message msg, boolean isLoadMore, String confId, int userId, String keyword, String folder, int pageIndex, int pageSize) {

        // The target must implement IMailList rather than only IView, or this cast throws before
        // the request is made.
        final IMailList mailList = (IMailList) msg.getTarget();

        mModel.getMailByConfId(confId, String.valueOf(userId), keyword, folder, pageIndex, pageSize)
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(this::addDispose)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.noLoadingAnimationWithErrorDispatch())
                .subscribe(new ErrorHandleSubscriber<List<MailBox>>(errorHandler) {


                    @Override
                    public void onNext(List<MailBox> list) {
                        mailList.setData(isLoadMore, list);
                    }

                    // Skips super, so a failed load reaches the list only as setData with null and
                    // no global handling runs.
                    @Override
                    public void onError(Throwable t) {
                        mailList.setData(isLoadMore, null);
                    }
                });
    }


    /**
     * Paged loader for the user's mail accounts. msg.objs[0] set to true means refresh: the list
     * is cleared and replaced. false means the rows are appended. loadState records the outcome,
     * and finishLoad, run from doFinally, sets the final code and sends the message.
     */
    public void getMailConfByUserId(Message msg, String userId) {

        // msg.objs must be non-null with a Boolean at index 0; a missing entry or another type
        // throws before any request starts.
        final boolean isLoadMore = (boolean) msg.objs[0];

        final IView view = (IView) msg.getTarget();

        // A refresh restarts the counter at 1. This request takes only userId, so the counter is
        // only advanced here after a non-empty reply.
        if (isLoadMore) {
            pageIndex = 1;
        }

        if (isLoadMore && isFirstLoad) {
            isFirstLoad = false;
        }

        // The first subscribeOn(io) decides where the request runs, and the later
        // subscribeOn(main) makes the doOnSubscribe between them run on the main thread. retryWhen
        // resubscribes only what sits above it, so retries do not add disposables, and doFinally
        // fires once after the last attempt.
        mModel.getMailConfByUserId(userId)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> addDispose(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishLoad(isLoadMore, view, msg))
                .compose(RxUtils.noLoadingAnimationWithErrorDispatch())
                .subscribe(new ErrorHandleSubscriber<List<Mail>>(errorHandler) {
                    @Override
                    public void onNext(List<Mail> mails) {

                        // what -111 is dispatched first on every reply, empty or not, before rows
                        // are applied. finishLoad later sends the same Message again with its
                        // final code.
                        msg.what = -111;
                        view.handleMessage(msg);

                        // Example append: the list holds 6 mails and 6 more arrive, so insertStart
                        // is 6 and the adapter hears of 6 rows inserted at position 6. A refresh
                        // clears first, so insertStart is 0 and notifyDataSetChanged is used
                        // instead.
                        if (!CommonUtils.isListEmpty(mails)) {
                            loadState = 1;
                            ++pageIndex;
                            if (isLoadMore) {
                                MailPresenter.this.mails.clear();
                            }
                            insertStart = MailPresenter.this.mails.size();
                            MailPresenter.this.mails.addAll(mails);

                            if (isLoadMore) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(insertStart, mails.size());
                            }
                        } else {
                            // An empty or null reply leaves the list and pageIndex untouched and
                            // only records loadState 2.
                            loadState = 2;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadState = 9;
                    }
                });
     }

    /**
     * Runs from doFinally after onNext or onError. On a refresh it hides the loader and maps
     * loadState 2, 9 and 1 to EMPTY, NONE and SUCCESS. An append always reports SUCCESS, even when
     * its page was empty or failed. Any other loadState, such as the initial 0 after an early
     * disposal, leaves msg.what unchanged.
     */
    private void finishLoad(boolean isLoadMore, IView view, Message msg) throws Exception {
        if (isLoadMore) {
            view.hideLoading();
            if (loadState == 2) {
                msg.what = GET_MAIL_LIST_EMPTY;
            } else if (loadState == 9) {
                msg.what = GET_MAIL_LIST_NONE;
            } else if (loadState == 1) {
                msg.what = GET_MAIL_LIST_SUCCESS;
            }
        } else {
            msg.what = GET_MAIL_LIST_SUCCESS;
        }
        // Sends msg to the target stored in the Message, which is the same view cast at the start
        // of the request.
        msg.handleMessageToTarget();
    }

    /**
     * Non-paged fetch of the account list, read as a full BaseResponse. msgCode 100 with at least
     * one entry dispatches what 10 with the list in obj. msgCode 100 with an empty list gives no
     * feedback, and other codes toast a non-empty msg.
     */
    public void getMailConfListByUserId(Message msg, String userId){

        final IView view = (IView) msg.getTarget();

        mModel.getMailConfByUserId(userId)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<Mail>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<Mail>> infoResponse) {
                        if (infoResponse.msgCode == 100) {
                            if (infoResponse.data != null && infoResponse.data.size() > 0) {
                                msg.what = 10;
                                msg.obj = infoResponse.data;
                                view.handleMessage(msg);
                            }
                        } else {
                            if (!TextUtils.isEmpty(infoResponse.msg)) {
                                view.showMessage(infoResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadState = 9;
                    }
                });
    }

    /**
     * Delivers the account list as what 0 with the list in obj on every reply, null or empty
     * included. When the list is null or empty it also toasts a fixed text after dispatching.
     */
    public void getMailConfSettingByUserId(Message msg, String userId) {

        final IView view = (IView) msg.getTarget();

        mModel.getMailConfByUserId(userId)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.noLoadingAnimationWithErrorDispatch())
                .subscribe(new ErrorHandleSubscriber<List<Mail>>(errorHandler) {
                    @Override
                    public void onNext(List<Mail> mails) {
                        msg.what = 0;
                        msg.obj = mails;
                        view.handleMessage(msg);

                        if (mails == null || mails.size() == 0) {
                            view.showMessage("暂无数据");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Fetches counts for an account. isDraft only chooses the reply code: what 0 when true, 1 when
     * false, with the MailType data in obj. Null data toasts a non-empty msg instead of
     * dispatching.
     */
    public void getMailsCount(Message msg, String accountId, boolean isDraft) {

        final IView view = (IView) msg.getTarget();

        mModel.getMailsCount(accountId)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<MailType>>(errorHandler) {

                    @Override
                    public void onNext(BaseResponse<MailType> mailTypeBaseResponse) {

                        if (mailTypeBaseResponse.data != null) {

                            msg.obj = mailTypeBaseResponse.data;
                            if (isDraft) {
                                msg.what = 0;
                            } else {
                                msg.what = 1;
                            }
                            view.handleMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(mailTypeBaseResponse.msg)) {
                                view.showMessage(mailTypeBaseResponse.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Sends openMailById for one id. A non-empty server msg is toasted, and errors are both
     * handled globally and toasted.
     */
    public void openMailById(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.openMailById(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Sends openMailDisturb for one id. Feedback is limited to a toast of a non-empty server msg.
     */
    public void openMailDisturb(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.openMailDisturb(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Sends openMailOnlyInbox for one id. Feedback is limited to a toast of a non-empty server
     * msg.
     */
    public void openMailOnlyInbox(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.openMailOnlyInbox(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Sends openMailSend for one id. Feedback is limited to a toast of a non-empty server msg.
     */
    public void openMailSend(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.openMailSend(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Paged loader for mailboxes. msg.objs[0] set to true means refresh, false means append. The
     * page sent is the shared pageIndex as text: "1" right after a refresh, then "2" once that
     * page returned rows. Rows go into the adapter's mailBoxes list, and startLoad and finishPull
     * bracket the request.
     */
    public void pullMailByConfId(Message msg, String confId, String folder, String key, String sort, String page, String pagerCount) {

        // Same precondition as the other paged loader: msg.objs[0] must hold a Boolean.
        final boolean isLoadMore = (boolean) msg.objs[0];

        final IView view = (IView) msg.getTarget();

        if (isLoadMore) {
            pageIndex = 1;
        }

        if (isLoadMore && isFirstLoad) {
            isFirstLoad = false;
        }

        // startLoad sits between the two subscribeOn calls, so it runs on the main thread where
        // showLoading can touch views. It also runs only once, even when retryWhen resubscribes
        // the request above it.
        mModel.pullMailByConfId(confId, folder, key, sort, pageIndex + "", pagerCount)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> startLoad(isLoadMore, view, disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> finishPull(isLoadMore, view, msg))
                .compose(RxUtils.noLoadingAnimationWithErrorDispatch())
                .subscribe(new ErrorHandleSubscriber<List<MailBox>>(errorHandler) {
                    @Override
                    public void onNext(List<MailBox> mailBoxes) {
                        // Same list handling as getMailConfByUserId: a refresh clears and calls
                        // notifyDataSetChanged, while an append inserts after the old size, e.g. 4
                        // existing rows plus 3 new ones notify a range of 3 starting at 4.
                        if (mailBoxes != null && mailBoxes.size() != 0) {
                            loadState = 1;
                            ++pageIndex;
                            if (isLoadMore) {
                                MailPresenter.this.mailBoxes.clear();
                            }
                            insertStart = MailPresenter.this.mailBoxes.size();
                            MailPresenter.this.mailBoxes.addAll(mailBoxes);

                            if (isLoadMore) {
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyItemRangeInserted(insertStart, mailBoxes.size());
                            }
                        } else {
                            loadState = 2;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loadState = 9;
                    }
                });
    }

    /**
     * Unlike finishLoad, a refresh reports loadState itself as msg.what: 1 for rows, 2 for empty,
     * 9 for failure. An append always reports 0. The loader is hidden only on a refresh, matching
     * startLoad, which shows it only then.
     */
    private void finishPull(boolean isLoadMore, IView view, Message msg) throws Exception {
        if (isLoadMore) {
            view.hideLoading();
            if (loadState == 2) {
                msg.what = 2;
            } else if (loadState == 9) {
                msg.what = 9;
            } else if (loadState == 1) {
                msg.what = 1;
            }
            msg.handleMessageToTarget();
        } else {
            msg.what = 0;
            msg.handleMessageToTarget();
        }
    }

    /**
     * Registers the subscription so the base presenter can cancel it on teardown, and shows the
     * loader only for a refresh.
     */
    private void startLoad(boolean isLoadMore, IView view, Disposable disposable) throws Exception {
        addDispose(disposable);

        if (isLoadMore) {
            view.showLoading();
        }

    }

    /**
     * Non-paged variant that reads the full BaseResponse. On success, a non-empty list dispatches
     * what 10 with the rows in obj and the response count in arg1; an empty list dispatches what
     * 11 with a fixed text in str. A non-success response gives no feedback. The page and
     * pagerCount arguments are sent as given.
     */
    public void pullMailListByConfId(Message msg, String confId, String folder, String key, String sort, int page, int pagerCount) {

        final boolean isLoadMore = (boolean) msg.objs[0];

        final IView view = (IView) msg.getTarget();

        if (isLoadMore) {
            pageIndex = 1;
        }

        if (isLoadMore && isFirstLoad) {
            isFirstLoad = false;
        }

        mModel.getMailByConfId(confId, folder, key, sort, page, pagerCount)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<MailBox>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<MailBox>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {

                            if (listBaseResponse.data != null && listBaseResponse.data.size() > 0) {

                                msg.what = 10;
                                msg.obj = listBaseResponse.data;
                                msg.arg1 = listBaseResponse.count;
                                view.handleMessage(msg);
                            } else {
                                msg.what = 11;
                                msg.str = "暂无数据";
                                view.handleMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loadState = 9;
                    }
                });
    }

    /**
     * Sends resumeMailByIds for an ids string and toasts a non-empty server msg; no message is
     * dispatched to the view.
     */
    public void resumeMailByIds(Message msg,String ids) {

        final IView view = (IView) msg.getTarget();

        mModel.resumeMailByIds(ids)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {


                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Creates an account configuration from the given fields. A success response dispatches what 0
     * with the server's message text in str; any other response toasts a non-empty message.
     * doFinally hides a loader although this method never shows one itself.
     */
    public void save(Message msg, String emailAddress, String emailPwd
            , String smtpServer, String smtpPort, String nickName, String sendAddress, String otherAddress, String bccAddress
            , boolean isAuth, String mailTitle, String mailContent, String autograph, String signatureAddress, String availablePeriod
            , String isChecked, String percent, boolean delay, String serverType, String id, String talkRoomName, String talkRoomId, String channelId, boolean msgRead, String defaultAPP, boolean isReplace) {

        // The reply type here is BaseResponseNew, whose text field is message rather than msg.
        final IView view = (IView) msg.getTarget();

        // the server type is always sent as "smtp"
        mModel.save(emailAddress, emailPwd, smtpServer, smtpPort, nickName, sendAddress, otherAddress,
                bccAddress, isAuth, mailTitle, mailContent, autograph, signatureAddress, availablePeriod,
                isChecked, percent, delay, "smtp", id, talkRoomName,
                talkRoomId, channelId, msgRead, defaultAPP, isReplace)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponseNew<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponseNew<Object> objectBaseResponse) {
                        if (objectBaseResponse.isSuccess()) {
                            msg.what = 0;
                            msg.str = objectBaseResponse.message;
                            view.handleMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(objectBaseResponse.message)) {
                                view.showMessage(objectBaseResponse.message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        IntegralInfo.Companion.go("P1500", "T1518");

                    }
                });
    }

    /**
     * Saves a draft mail. Attachments without a local file are kept as their urls; new local files
     * are uploaded first and the returned id is appended to that url list. With no new files the
     * save goes straight to the repository. In both paths onNext only fills msg (20 for success,
     * 21 for failure or null), and doFinally hides the loader and sends msg. After an error, the
     * view gets the what the caller set.
     */
    public void saveMail(Message msg, String emailAddress, String id, String sendAddress, String otherAddress
            , String bccAddress, String mailTitle, String mailContent, String signatureAddress, String availablePeriod, String fileIds
            , List<MailBox.FileListBean> fileList) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        // Comma-joined urls of the attachments that have no local file.
        StringBuilder oldFiles = new StringBuilder();

        List<File> files = new ArrayList<>();
        if (fileList != null && fileList.size() > 0) {
            hasAttachment = true;
            // Example: items A (local file), B (url u1) and C (url u2) give files [A], and after
            // the trailing comma is removed, oldFiles is "u1,u2".
            for (MailBox.FileListBean mailBox : fileList) {
                if (mailBox.file != null) {
                    files.add(mailBox.file);
                } else {
                    oldFiles.append(mailBox.url).append(",");
                }
            }

            if (oldFiles.length() > 0) {
                oldFiles.deleteCharAt(oldFiles.length() - 1);
            }
        }
        // Upload branch: the files go out through RxHttp as form field files to the server's
        // uploadFiles path, not through mModel. This chain has no addDispose call.
        if (!files.isEmpty()) {
            RxHttp.postForm(MailApp.getServerUrl("/upload/uploadFiles"))
                    .addFile("files", files)
                    .asUpload(p -> {

                    }, AndroidSchedulers.mainThread()) //指定回调(主线程)，这里也可以不还回调
                    .compose(RxUtils.applySchedulers(view))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(json -> {
                        // observeOn(io) above keeps this JSON parse and the save subscription off
                        // the main thread. A msgCode of 100 means the upload worked and data holds
                        // the new file id.
                        BaseData baseData = appComponent.gson().fromJson(json, BaseData.class);
                        if (baseData.msgCode == 100) {
                            String fileId = baseData.data;
                            // An empty id adds nothing, so only the kept urls are sent.
                            if (TextUtils.isEmpty(fileId)) {
                                return mModel.saveMail(
                                        emailAddress, id, "2",
                                        sendAddress, otherAddress,
                                        hasAttachment, bccAddress,
                                        mailTitle, mailContent,
                                        signatureAddress,
                                        availablePeriod,
                                        fileIds, oldFiles.toString()
                                );
                            } else {
                                // Continuing the example, id f1 turns "u1,u2" into "u1,u2,f1";
                                // with no kept urls it is just "f1".
                                if (oldFiles.length() > 0) {
                                    oldFiles.append(",");
                                }
                                oldFiles.append(fileId);
                                return mModel.saveMail(
                                        emailAddress, id, "2",
                                        sendAddress, otherAddress,
                                        hasAttachment, bccAddress,
                                        mailTitle, mailContent,
                                        signatureAddress,
                                        availablePeriod,
                                        fileIds, oldFiles.toString()
                                );
                            }
                        } else {
                            // A failed upload skips the save. It becomes a response carrying only
                            // the upload's msg, so onNext still receives one item and reports it.
                            BaseResponse<Object> response = new BaseResponse<>();
                            response.msg = baseData.msg;
                            return Observable.just(response);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                            .doFinally(() -> {
                                // doFinally runs after onComplete or onError, so msg goes to the
                                // view once, after onNext has set its fields.
                                view.hideLoading();
                                view.handleMessage(msg);
                            })
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse<Object> baseResponse) {
                            // A null item is reported as failure code 21 with a fixed text.
                            if (baseResponse == null) {
                                msg.what = 21;
                                msg.str = "保存失败";
                                return;
                            }
                            msg.str = baseResponse.msg;
                            if (baseResponse.isSuccess()) {
                                msg.str = baseResponse.msg;
                                msg.what = 20;
                            } else {
                                msg.what = 21;
                                msg.str = baseResponse.msg;
                            }
                        }
                    });
        } else {
            // No new files: oldFiles holds the kept urls, or is empty when fileList was null or
            // empty.
            mModel.saveMail(
                    emailAddress, id, "2",
                    sendAddress, otherAddress,
                    hasAttachment, bccAddress,
                    mailTitle, mailContent,
                    signatureAddress,
                    availablePeriod,
                    fileIds, oldFiles.toString()
            ).doOnSubscribe(disposable -> addDispose(disposable))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            view.hideLoading();
                            view.handleMessage(msg);
                        }
                    })
                    .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                        @Override
                        public void onNext(BaseResponse<Object> baseResponse) {
                            if (baseResponse == null) {
                                msg.what = 21;
                                msg.str = "保存失败";
                                return;
                            }
                            msg.str = baseResponse.msg;
                            if (baseResponse.isSuccess()) {
                                msg.what = 20;
                                msg.str = baseResponse.msg;
                            } else {
                                msg.what = 21;
                                msg.str = baseResponse.msg;
                            }
                        }
                    });
        }
    }

    /**
     * Sends a mail. onNext sets what 100 on success or 500 otherwise, with the server msg in str.
     * dispatchMessage in doFinally then delivers msg once the stream ends; after an error it goes
     * out with the what it already had.
     */
    public void sendMail(Message msg, String emailAddress, String sendAddress, String otherAddress, String bccAddress
            , String mailTitle, String mailContent, String signatureAddress, String submit, String fileIds) {

        final IView view = (IView) msg.getTarget();

        mModel.sendMail(emailAddress, sendAddress, otherAddress, bccAddress, mailTitle, mailContent,
                signatureAddress, submit, fileIds)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> dispatchMessage(view, msg))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {


                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        if (objectBaseResponse.isSuccess()) {
                            msg.what = 100;
                        } else {
                            msg.what = 500;
                        }
                    }
                });
    }

    /**
     * Static forwarder used by sendMail's doFinally; it only hands msg to the view.
     */
    private static void dispatchMessage(IView view, Message msg) throws Exception {
        view.handleMessage(msg);
    }

    /**
     * Sends the given name, address and flags with a loader shown. A success response dispatches
     * MODIFY_DEFAULT_MAIL_SUCCESS with the response data in obj; any other response toasts a
     * non-empty msg. Errors are handled globally and toasted.
     */
    public void setDefaultMail(Message msg, String imgType, String name, String address, String isOwned, String isDefault, boolean delay) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setDefaultMail(imgType, name, address, isOwned, isDefault, delay)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse.isSuccess()) {
                            msg.what = MODIFY_DEFAULT_MAIL_SUCCESS;
                            msg.str = infoResponse.msg;
                            msg.obj = infoResponse.data;
                            view.handleMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(infoResponse.msg)) {
                                view.showMessage(infoResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.showMessage(t.getMessage());
                    }
                });
    }

    /**
     * Calls setMailAllRead with the id and the fixed value "1". It dispatches what 0 with the
     * server msg for every reply, successful or not.
     */
    public void setMailAllRead(Message msg,String id) {

        final IView view = (IView) msg.getTarget();

        mModel.setMailAllRead(id,"1")
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        msg.str = infoResponse.msg;
                        msg.what = 0;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Reports what 4 for every reply, with the whole response in obj and a fixed text in mailMsg.
     * setMailReceive and setMailType send the same code, so what alone does not tell these three
     * apart.
     */
    public void setMailArchive(Message msg,String id) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailArchive(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "移动成功";
                        msg.what = 4;
                        msg.obj = objectBaseResponse;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Like setMailArchive, but reports what 5 for every reply, with the whole response in obj.
     */
    public void setMailJunk(Message msg,String id) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailJunk(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "移动成功";
                        msg.what = 5;
                        msg.obj = objectBaseResponse;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Success gives what 22 and failure 23, dispatched after any toast. isToast decides whether a
     * fixed success text, or the server's non-empty msg on failure, is also shown.
     */
    public void setMailRead(Message msg,String id, boolean isToast) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailRead(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "设置成功";
                        if (objectBaseResponse.isSuccess()) {
                            msg.what = 22;
                            if (isToast) {
                                view.showMessage("标记成功");
                            }
                        } else {
                            msg.what = 23;
                            if (isToast && !TextUtils.isEmpty(objectBaseResponse.msg)) {
                                view.showMessage(objectBaseResponse.msg);
                            }
                        }
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Calls the repository's setMailReceice and reports what 4 for every reply, the same code as
     * setMailArchive and setMailType.
     */
    public void setMailReceive(Message msg,String id) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailReceice(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "移动成功";
                        msg.what = 4;
                        msg.obj = objectBaseResponse;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Reports what 2 for every reply with the server msg in str. Unlike the other mark methods, it
     * puts nothing in obj.
     */
    public void setMailSign(Message msg,String id) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailSign(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        msg.str = infoResponse.msg;
                        msg.mailMsg = "设置成功";
                        msg.what = 2;
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Sends the id with mailType as an int and reports what 4 for every reply, with the response
     * in obj.
     */
    public void setMailType(Message msg, String id, int mailType) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailType(id,mailType)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "移动成功";
                        msg.what = 4;
                        msg.obj = objectBaseResponse;
                        view.handleMessage(msg);
                    }
                });

    }

    /**
     * Mirror of setMailRead using codes 20 for success and 21 for failure, the same values
     * saveMail uses for its results.
     */
    public void setMailUnread(Message msg, String id, boolean isToast) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.setMailUnread(id)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {

                        msg.str = objectBaseResponse.msg;
                        msg.mailMsg = "设置成功";
                        if (objectBaseResponse.isSuccess()) {
                            msg.what = 20;
                            if (isToast) {
                                view.showMessage("标记成功");
                            }
                        } else {
                            msg.what = 21;
                            if (isToast && !TextUtils.isEmpty(objectBaseResponse.msg)) {
                                view.showMessage(objectBaseResponse.msg);
                            }
                        }
                        view.handleMessage(msg);
                    }
                });
    }

    /**
     * Updates an account configuration. Unlike save, serverType is passed through as given and
     * there is no IntegralInfo call. A success response dispatches what 1 with the server msg; any
     * other response toasts a non-empty msg.
     */
    public void update(Message msg, String emailAddress, String emailPwd, String smtpServer
            , String smtpPort, String nickName, String sendAddress, String otherAddress, String bccAddress, boolean isAuth, String mailTitle
            , String mailContent, String autograph, String signatureAddress, String availablePeriod, String isChecked
            , String percent, boolean delay, String serverType, String id, String talkRoomName, String talkRoomId, String channelId
            , boolean msgRead, String defaultAPP) {

        final IView view = (IView) msg.getTarget();

        mModel.update(emailAddress, emailPwd, smtpServer, smtpPort, nickName, sendAddress,
                otherAddress, bccAddress, isAuth, mailTitle, mailContent,
                autograph, signatureAddress, availablePeriod, isChecked,
                percent, delay, serverType, id, talkRoomName, talkRoomId, channelId,
                msgRead, defaultAPP)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {

                        if (infoResponse.isSuccess()) {
                            msg.what = 1;
                            msg.str = infoResponse.msg;
                            view.handleMessage(msg);
                        } else {
                            if (!TextUtils.isEmpty(infoResponse.msg)) {
                                view.showMessage(infoResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof UnknownHostException) {
                            view.showMessage("当前网络不可用");
                        } else if (t instanceof SocketTimeoutException) {
                            view.showMessage("请检查服务器地址或者端口号！");
                        } else {
                            super.onError(t);
                        }
                    }
                });
    }

    /**
     * Two-step avatar change. The file is uploaded as multipart field file, and when that upload
     * succeeds updateIconIfSuccess sends its returned data to updateIcon for the user. onNext or
     * onError fills msg, and doFinally hides the loader and delivers it once.
     */
    public void updateIcon(Message msg, String userId, File headFile) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        // headFile must be non-null: the MIME lookup and getName read it before any request
        // starts.
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtils.getMIMEType(headFile)), headFile);
        mModel
                .uploadFile(
                        MultipartBody.Part.createFormData(
                                "file",
                                headFile.getName(),
                                requestBody))
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(response -> updateIconIfSuccess(userId,response))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> hideLoadingAndDispatch(view,msg))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Mail>>(errorHandler) {
                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   msg.what = MODIFY_MAIL_AVATAR_FAIL;
                                   msg.str = Cxt.getStr(R.string.mail_box_modify_avatar_fail);
                               }

                               @Override
                               public void onNext(BaseResponse<Mail> objectBaseResponse) {
                                   // A null item is treated as failure with the localized text.
                                   // Otherwise the response's own success flag chooses the code,
                                   // and on success the returned Mail goes into obj.
                                   if (objectBaseResponse == null) {
                                       msg.what = MODIFY_MAIL_AVATAR_FAIL;
                                       msg.str = Cxt.getStr(R.string.mail_box_modify_avatar_fail);
                                   } else {
                                       msg.str = objectBaseResponse.msg;
                                       if (objectBaseResponse.isSuccess()) {
                                           msg.obj = objectBaseResponse.data;
                                           msg.what = MODIFY_MAIL_AVATAR_SUCCESS;
                                       } else {
                                           msg.what = MODIFY_MAIL_AVATAR_FAIL;
                                           msg.str = objectBaseResponse.msg;
                                       }
                                   }
                               }

                           }
                );
    }

    /**
     * Runs from doFinally, so the view receives msg only after onNext or onError has set its code.
     */
    private void hideLoadingAndDispatch(IView view, Message msg) throws Exception {
        view.hideLoading();
        view.handleMessage(msg);
    }

    /**
     * Runs inside flatMap on the io thread. On success the upload's data, cast to String, is sent
     * as the icon value for the user. Otherwise it emits a new BaseResponse with only the
     * localized fail text set, so onNext still receives one item to judge.
     */
    private ObservableSource updateIconIfSuccess(String userId, BaseResponse response) throws Exception {
        if (response.isSuccess()) {
            return mModel
                    .updateIcon(
                            userId,
                            (String) response.data
                    );
        } else {
            BaseResponse exceptionResponse = new BaseResponse();
            exceptionResponse.msg = Cxt.getStr(R.string.mail_box_modify_avatar_fail);
            return Observable.just(exceptionResponse);
        }
    }

    /**
     * Sends the receive value for the account id and toasts a non-empty server msg; nothing is
     * dispatched to the view.
     */
    public void updateMailConfReceive(Message msg,String id,String receive) {

        final IView view = (IView) msg.getTarget();

        mModel.updateMailConfReceive(id,receive)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * Sends the send value for the account id and toasts a non-empty server msg; nothing is
     * dispatched to the view.
     */
    public void updateMailConfSend(Message msg,String id,String send) {

        final IView view = (IView) msg.getTarget();

        mModel.updateMailConfSend(id,send)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> infoResponse) {
                        if (infoResponse != null && !TextUtils.isEmpty(infoResponse.msg)) {
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

    /**
     * On success dispatches MODIFY_MAIL_NICK_NAME_SUCCESS with the nickName argument, not a server
     * value, in str. A null reply, or a failure with an empty msg, gives no feedback beyond hiding
     * the loader.
     */
    public void updateName(Message msg,String id, String nickName) {

        final IView view = (IView) msg.getTarget();
        view.showLoading();

        mModel.updateName(id, nickName)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .doFinally(() -> view.hideLoading())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Object>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        if (objectBaseResponse == null)
                            return;
                        if (objectBaseResponse.isSuccess()) {
                            msg.what = MODIFY_MAIL_NICK_NAME_SUCCESS;
                            msg.str = nickName;
                            view.handleMessage(msg);
                        } else {
                            if (TextUtils.isEmpty(objectBaseResponse.msg))
                                return;
                            view.showMessage(objectBaseResponse.msg);
                        }
                    }
                });
    }

    /**
     * Only msgCode 100 counts as success here; it dispatches MODIFY_MAIL_SIGNATURE_SUCCESS with
     * the returned Mail in obj. No loader is shown or hidden.
     */
    public void updateSignature(Message msg,String id, String signature) {

        final IView view = (IView) msg.getTarget();

        mModel.updateSignature(id, signature)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Mail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Mail> infoResponse) {
                        if(infoResponse.msgCode == 100){
                            msg.what = MODIFY_MAIL_SIGNATURE_SUCCESS;
                            msg.obj = infoResponse.data;
                            msg.str = infoResponse.msg;
                            view.handleMessage(msg);
                        }else {
                            if(!TextUtils.isEmpty(infoResponse.msg)){
                                view.showMessage(infoResponse.msg);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads a prepared multipart part. msgCode 100 dispatches what 0 with the returned string in
     * obj; a null reply is ignored. Unlike updateIcon, nothing follows the upload.
     */
    public void uploadFile(Message msg,MultipartBody.Part file) {

        final IView view = (IView) msg.getTarget();

        mModel.uploadFile(file)
                .doOnSubscribe(this::addDispose)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.applySchedulers(view))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> infoResponse) {

                        if (infoResponse == null) {
                            return;
                        }
                        if (infoResponse.msgCode == 100) {
                            msg.obj = infoResponse.data;
                            msg.what = 0;
                            view.handleMessage(msg);
                        } else {
                            if (TextUtils.isEmpty(infoResponse.msg))
                                return;
                            view.showMessage(infoResponse.msg);
                        }
                    }
                });
    }

}
