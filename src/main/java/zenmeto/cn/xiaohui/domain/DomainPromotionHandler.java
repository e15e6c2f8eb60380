/*
 * Handles a scanned promotion QR code given as key-value properties: it validates the code
 * remotely, then either opens the home page when the code's chat server is the current one, or
 * switches the associated account to that server. When "n" is present, a chat server API is
 * resolved, from the cache for the current server or by a server-info lookup, and the code is
 * validated through the personal card repository. Otherwise a checkQrcode REST request does the
 * validation. Callback-style calls are wrapped into Observables so results and errors reach the
 * main thread. Outcomes are reported through the resume listener (keep scanning) or the finish
 * listener.
 */
package zenmeto.cn.xiaohui.domain;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountService;
import zenmeto.cn.xiaohui.im.contacts.search.SearchFriendService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.repository.PersonalCardRepository;
import zenmeto.cn.xiaohui.scan.AbstractScanResultHandler;
import zenmeto.cn.xiaohui.system.ChatServerInfo;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.com.xhbizlib.model.ValidateQrCodeResultPojo;

public class DomainPromotionHandler extends AbstractScanResultHandler {
    private String logTag = DomainPromotionHandler.class.getSimpleName();
    private PersonalCardRepository personalCardRepository;
    /**
     * Collects the subscription made by each handleResult call.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shared with AssociateAccountService while a server switch runs.
     */
    private final LoadingDialog loadingDialog;
    public DomainPromotionHandler(Activity context) {
        super(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(context.getString(R.string.switching));
        personalCardRepository = PersonalCardRepository.get(context);
    }


    @Override
    public void handleResult(Map<String, String> properties,ResumeListener resumeListener, FinishListener finishListener) {
        // Values come from the scanned code; a missing key yields null, which the checks below
        // treat like an empty string.
        String d = properties.get("d");
        String c = properties.get("c");
        String url = properties.get("url");
        String s = properties.get("s");
        String n = properties.get("n");
        String u = properties.get("u");
        // Without "u" no request is made; the alert resumes scanning only once it is dismissed.
        if(TextUtils.isEmpty(u)){
            DialogAlertUtil.alert(activity, R.string.app_tip, "二维码而过期"
                    , (dialog, which) -> resumeListener.callback());
            return;
        }
        // A non-empty "n" selects validation against a chat server API; that value later becomes
        // the user name passed to the home page.
        if(!TextUtils.isEmpty(n)){
            boolean isTheSameDomain;
            try {
                // Long.valueOf throws NumberFormatException for a null or non-numeric "c"; for
                // example, "c" of "12" while the current server id is 12 gives true.
                isTheSameDomain = ChatServerService.getInstance().getCurrentChatServerId()==Long.valueOf(c);
            } catch (NumberFormatException e) {
                Log.e(logTag,e.getMessage(),e);
                displayToast("识别二维码错误");
                finishListener.callback();
                return;
            }
            LogUtils.v(logTag,"isTheSameDomain : "+isTheSameDomain);
            Observable<String> chatServerApi;
            // The current server's API is already known, so no lookup request is needed.
            if(isTheSameDomain){
                chatServerApi = Observable.just(ChatServerService.getInstance().getCurrentChatServerApi());
            } else{
                chatServerApi = createServerApiObservable(c);
            }
            // The API lookup feeds flatMap, which issues the validation; the result or the error
            // is handled on the main thread.
            Disposable disposable = chatServerApi.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(chat_server_api->{
                        return validateQrCodeRemote(n,u,chat_server_api);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        handleValidateResult(d,c,url,s,n,resumeListener,finishListener,result);
                    }, throwable -> {
                        showValidateErrorAlert(resumeListener,throwable);
                    });
            disposables.add(disposable);
        } else{
            // Without "n", the code is checked by the REST call using "c", "s" and "u".
            Disposable disposable = createValidateObservable(c,s,u).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        handleValidateResultNoServer(d,c,url,s,resumeListener,finishListener,result);
                    }, throwable -> {
                        showErrorAlert(resumeListener,throwable);
                    });
            disposables.add(disposable);
        }

    }

    /**
     * Adapts the callback-based server-info lookup to an Observer: success emits the API, failure
     * emits an error.
     */
    private void fetchServerApi(String c_, Observer<? super String> observer){
        ChatServerService.getInstance().getChatServerInfo(Long.valueOf(c_), chatServerInfo -> {
            emitChatServerApi(observer, chatServerInfo);
        }, (errorCode,errorMessage)->{
            emitError(observer, errorCode, errorMessage);
        });
    }

    private ObservableSource<ValidateQrCodeResultPojo> validateQrCodeRemote(String nickName,String qrCodeTag,String chatServerApi){
        return personalCardRepository.validateQrCode(chatServerApi,nickName,qrCodeTag);
    }

    /**
     * On a positive result, the value from "n" (imUserName) is carried into the switch as the user
     * to open on the home page.
     */
    private void handleValidateResult(String domain, String c, String url, String s,String imUserName, ResumeListener resumeListener, FinishListener finishListener, ValidateQrCodeResultPojo pojo) throws Exception {
        if(pojo.getResult()){
            switchDomain(domain, c, url, s,imUserName,resumeListener,finishListener);
        }else{
            DialogAlertUtil.alert(activity, R.string.app_tip, "无法找到该用户, 二维码失效"
                    , (dialog, which) -> resumeListener.callback());
        }
    }

    private void showValidateErrorAlert(ResumeListener resumeListener,Throwable throwable) throws Exception {
        DialogAlertUtil.alert(activity, R.string.app_tip, throwable.getLocalizedMessage()
                , (dialog, which) -> resumeListener.callback());
    }

    /**
     * The same server id finishes scanning and opens home at once; a different id starts an
     * account switch, whose callback decides the outcome.
     */
    private void switchDomain(String domain, String chatServerIdString, String url, String s,String userName, ResumeListener resumeListener, FinishListener finishListener) {
        try {
            long chatServerId = Long.parseLong(chatServerIdString);
            if(ChatServerService.getInstance().getCurrentChatServerId() == chatServerId){
                finishListener.callback();
                openHomePage(s,userName);
                return;
            }
            // This is the current user's mobile, used as the account name for the switch, and is
            // not the userName parameter.
            String username = UserService.getInstance().getCurrentUser().getMobile();
            AssociateAccountService.getInstance().switchAssociatedAccount(chatServerId, username, loadingDialog,s, (errorCode, errorMessage) -> {
                onSwitchAccountResult(domain,chatServerId,url,userName,s,finishListener,resumeListener,errorCode,errorMessage);
            });
        } catch (NumberFormatException e) {
            Log.e(logTag,e.getMessage(),e);
            displayToast("识别二维码错误");
            finishListener.callback();
        }
    }

    /**
     * "s" chooses the home tab: "2" gives index 2, while null or "abc" makes parseInt throw, which
     * leaves the default 1.
     */
    private void openHomePage(String s, String userName){
        int homeIndex = 1;
        try{
            homeIndex = Integer.parseInt(s);
        }catch(Exception e){
            Log.e(logTag,e.getMessage(),e);
        }
        ARouter.getInstance().build("/index/home")
                .withString("newFriendImUser",userName)
                .withInt("index",homeIndex)
                .navigation(activity);
    }

    /**
     * Builds the apply text from the current user's true name and sends a friend request to
     * imUser.
     */
    private void sendFriendRequest(String imUser){
        String applyText = getString(R.string.user_my_introduction ,UserService.getInstance().getCurrentUser().getTrueName());
        SearchFriendService.getInstance().addFriend(imUser,applyText,null,null);
    }
    private void onSwitchAccountResult(String domain, long chatServerId,String url,String userName,String s,FinishListener finishListener,ResumeListener resumeListener,int errorCode, String errorMessage) {
        // Code -11 hands the domain, server id, url, user name and "s" to ApplyJoinDomainActivity,
        // code 0 opens home, and any other code shows the message and resumes scanning.
        if(errorCode == -11){
            Intent intent = new Intent();
            intent.putExtra("domain", domain);
            intent.putExtra("csId", chatServerId);
            intent.putExtra("url", url);
            intent.putExtra("imUserName", userName);
            intent.putExtra("s", s);
            intent.setClass(activity, ApplyJoinDomainActivity.class);
            activity.startActivity(intent);
            finishListener.callback();
        }else if(errorCode == 0){
            finishListener.callback();
            openHomePage(s,userName);
        }else{
            displayToast(errorMessage);
            resumeListener.callback();
        }
    }

    private void showErrorAlert(ResumeListener resumeListener,Throwable throwable) throws Exception {
        DialogAlertUtil.alert(activity, R.string.app_tip, throwable.getLocalizedMessage()
                , (dialog, which) -> resumeListener.callback());
    }

    /**
     * The REST path carries no user name, so the home page receives an empty string for
     * newFriendImUser.
     */
    private void handleValidateResultNoServer(String domain, String c_, String url, String s, ResumeListener resumeListener, FinishListener finishListener, ValidateQrCodeResultPojo result) throws Exception {
        if(result.getResult()){
            switchDomain(domain, c_, url, s,"",resumeListener,finishListener);
        }else{
            DialogAlertUtil.alert(activity, R.string.app_tip, "二维码已失效。。"
                    , (dialog, which) -> resumeListener.callback());
        }
    }

    /**
     * Emits exactly one API string and then completes, so flatMap issues one validation.
     */
    private void emitChatServerApi(Observer<? super String> observer, ChatServerInfo chatServerInfo) {
        LogUtils.v(logTag,"getServerApiByChatServerId onNext , chatServerInfo: "+chatServerInfo);
        observer.onNext(chatServerInfo.getChatServerApi());
        observer.onComplete();
    }

    /**
     * Only the message reaches the subscriber, which shows it through getLocalizedMessage;
     * errorCode is not carried.
     */
    private static void emitError(Observer<? super String> observer, int errorCode, String errorMessage) {
        observer.onError(new Throwable(errorMessage));
    }

    private Observable<ValidateQrCodeResultPojo> createValidateObservable(String c_, String s, String u) {
        // The lambda runs on each subscription, so every subscribe sends a new check request.
        return Observable.unsafeCreate(objErrorCallbackObserver -> {
            requestQrCodeCheck(c_, s, u, objErrorCallbackObserver);
        });
    }

    private Observable<String> createServerApiObservable(String c_) {
        return Observable.unsafeCreate(objErrorCallbackObserver -> {
            fetchServerApi(c_,objErrorCallbackObserver);
        });
    }


    private void requestQrCodeCheck(String c_, String s, String u, Observer<? super ValidateQrCodeResultPojo> objErrorCallbackObserver) {
        // A GET request; success and failure both end in the observer, so the subscriber always
        // gets a result or an error.
        HotTubRestRequest.build().url("/hottub/chatserver/checkQrcode")
                .param("chatserver_id", c_)
                .param("position", s)
                .param("qrid", u)
                .success(response->parseValidateResponse(objErrorCallbackObserver, response))
                .fail(response->onValidateFailure(objErrorCallbackObserver, response))
                .get();
    }

    /**
     * A parse that yields null becomes onError with the response message, so the error alert runs.
     * A parse exception becomes onError with its localized message.
     */
    private void parseValidateResponse(Observer<? super ValidateQrCodeResultPojo> objErrorCallbackObserver, JsonRestResponse response) {
        try {
            // The response text is parsed with Gson into the result type.
            String result = response.toString();
            ValidateQrCodeResultPojo pojo = GsonUtil.gsonToBean(result, ValidateQrCodeResultPojo.class);
            if (pojo != null) {
                objErrorCallbackObserver.onNext(pojo);
                objErrorCallbackObserver.onComplete();
            } else {
                objErrorCallbackObserver.onError(new Throwable(response.message()));
            }
        } catch (Exception e) {
            LogUtils.v(logTag,"[checkQrCodeForH5Promotion] onError ValidateQrCodeResultPojo parse error");
            objErrorCallbackObserver.onError(new Throwable(e.getLocalizedMessage()));
        }
    }

    private void onValidateFailure(Observer<? super ValidateQrCodeResultPojo> objErrorCallbackObserver, JsonRestResponse response) {
        LogUtils.v(logTag,"[validateQrCode] onError: response = $response");
        // The response message becomes the text shown in the error alert.
        objErrorCallbackObserver.onError(new Throwable(response.message()));
    }

    @Override
    public void handleResult(Map<String, String> properties, String rawByte, ResumeListener resumeListener, FinishListener finishListener) {

    }
}
