/*
 * Wraps the device-login and cleaning endpoints of DevicesModel for the UI, and several calls come
 * in two forms. One form pushes the response into a MutableLiveData taken from LiveDataBus under a
 * fixed key; the other hands it to a ViewModelListener. Every request goes through toSubscribe
 * with a success and an error handler. Error handlers build a bean of the expected response type,
 * copy the throwable's message and RxThrowable error code into it, and deliver it the same way as
 * a success. For the LiveData forms, the matching getter must run before the request, because the
 * handlers write to the field directly.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import zenmeto.cn.xiaohui.mvvm.Utils.LiveDataBus;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginAddInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanAddInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanCheckInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanFinishInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListInputBean;
import zenmeto.cn.xiaohui.mvvm.model.DevicesModel;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;
import zenmeto.com.xhbizlib.network.RxThrowable;

public class DevicesViewModel extends BaseViewModel {

    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    /**
     * Set only by getLoginListBeanData; both list handlers post straight into it, so it must exist
     * before getAppLoginList(input) is called.
     */
    private MutableLiveData<LoginListBean> loginListLiveData;
    private MutableLiveData<BasePojo> loginAddLiveData;

    public static final String deviceAddKey = "key_device_add";
    public static final String deviceAddTag = "key_device_add";
    private MutableLiveData<BasePojo> loginCleanAddLiveData;
    private MutableLiveData<LoginCleanListBean> loginCleanListLiveData;
    private MutableLiveData<BasePojo> loginCleanFinishLiveData;
    private MutableLiveData<LoginCleanCheckBean> loginCleanCheckLiveData;

    /**
     * Called once per request; no service object is kept in a field, unlike the cached models in
     * SmartCloudBossViewModel.
     */
    private DevicesModel createDevicesModel() {
        return RetrofitServiceGenerator.Companion.create(DevicesModel.class, "https://appcc.example");
    }

    /**
     * LiveData form: the result or a wrapped error lands in loginListLiveData, so
     * getLoginListBeanData must have been called first.
     */
    public void getAppLoginList(LoginListInputBean loginListInputBean) {
        toSubscribe(createDevicesModel().getLoginList(loginListInputBean), this::postLoginListResult, this::postLoginListError);
    }

    /**
     * Fetches the LiveData from LiveDataBus under "getLoginList" on first call and keeps it, so
     * observers and the result handlers share the instance held in the field.
     */
    public MutableLiveData<LoginListBean> getLoginListBeanData() {
        if (loginListLiveData == null) {
            loginListLiveData = LiveDataBus.getInstance().with("getLoginList", LoginListBean.class);
        }
        return loginListLiveData;
    }

    /**
     * Requires getLoginAddBeanData to have run, since both handlers post straight to
     * loginAddLiveData.
     */
    public void postLoginAdd(LoginAddInputBean loginAddInputBean) {
        // Failures are posted to loginAddLiveData as a BasePojo holding the error message and code.
        toSubscribe(createDevicesModel().postLoginAdd(loginAddInputBean), this::postLoginAddResult, this::postLoginAddError);
    }

    public MutableLiveData<BasePojo> getLoginAddBeanData() {
        if (loginAddLiveData == null) {
            loginAddLiveData = LiveDataBus.getInstance().with("loginAdd", BasePojo.class);
        }
        return loginAddLiveData;
    }

    /**
     * The cast assumes the service emits a LoginListBean; any other type throws ClassCastException
     * inside the consumer instead of posting.
     */
    private void postLoginListResult(Object jsonObject) throws Exception {
        loginListLiveData.postValue((LoginListBean) jsonObject);
    }

    /**
     * Creating a LoginListBean rather than a plain BasePojo is what lets the downcast on the post
     * line succeed. The cast to RxThrowable assumes every error reaching this handler has that
     * type; any other Throwable raises ClassCastException here.
     */
    private void postLoginListError(Throwable e) throws Exception {
        BasePojo baseBean = new LoginListBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        loginListLiveData.postValue((LoginListBean) baseBean);
    }


    private void postLoginAddResult(Object jsonObject) throws Exception {
        loginAddLiveData.postValue((BasePojo) jsonObject);
    }

    /**
     * Add has no dedicated response bean, so a plain BasePojo carries the failure; on the shared
     * LiveData a success and a failure differ only in message and code.
     */
    private void postLoginAddError(Throwable e) throws Exception {
        BasePojo baseBean = new BasePojo();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        loginAddLiveData.postValue(baseBean);
    }

    /**
     * Posts to loginCleanAddLiveData, which getLoginCleanAddData must have created beforehand.
     */
    public void postLoginCleanAdd(LoginCleanAddInputBean addInputBean) {
        toSubscribe(createDevicesModel().postLoginCleanAdd(addInputBean), this::postLoginCleanAddResult, this::postLoginCleanAddError);
    }

    private void postLoginCleanAddResult(Object jsonObject) throws Exception {
        loginCleanAddLiveData.postValue((BasePojo) jsonObject);
    }

    private void postLoginCleanAddError(Throwable e) throws Exception {
        BasePojo baseBean = new BasePojo();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        loginCleanAddLiveData.postValue(baseBean);
    }

    public MutableLiveData<BasePojo> getLoginCleanAddData() {
        if (loginCleanAddLiveData == null) {
            loginCleanAddLiveData = LiveDataBus.getInstance().with("loginCleanAdd", BasePojo.class);
        }
        return loginCleanAddLiveData;
    }

    /**
     * Same pattern under the key "loginCleanList": the list bean on success, or a new
     * LoginCleanListBean carrying message and code on failure; getLoginCleanListData must run
     * first.
     */
    public void getLoginCleanList(LoginCleanListInputBean listInputBean) {
        toSubscribe(createDevicesModel().getLoginCleanList(listInputBean), this::postLoginCleanListResult, this::postLoginCleanListError);
    }

    private void postLoginCleanListResult(Object jsonObject) throws Exception {
        loginCleanListLiveData.postValue((LoginCleanListBean) jsonObject);
    }

    /**
     * Built as LoginCleanListBean so the cast back from BasePojo on the post line holds.
     */
    private void postLoginCleanListError(Throwable e) throws Exception {
        BasePojo baseBean = new LoginCleanListBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        loginCleanListLiveData.postValue((LoginCleanListBean) baseBean);
    }

    public MutableLiveData<LoginCleanListBean> getLoginCleanListData() {
        if (loginCleanListLiveData == null) {
            loginCleanListLiveData = LiveDataBus.getInstance().with("loginCleanList", LoginCleanListBean.class);
        }
        return loginCleanListLiveData;
    }

    /**
     * Finishing a clean is offered only in listener form; the outcome goes to lister alone.
     */
    public void postCleanFinish(LoginCleanFinishInputBean finishInputBean, ViewModelListener<BasePojo> lister) {
        toSubscribe(createDevicesModel().postLoginCleanFinish(finishInputBean),
                jsonObject -> notifyCleanFinishSuccess(lister, jsonObject),
                e -> notifyCleanFinishError(lister, e));
    }

    /**
     * Being static, it keeps the lambda from capturing the ViewModel; only lister is captured.
     */
    private static void  notifyCleanFinishSuccess(ViewModelListener<BasePojo> lister, Object jsonObject) throws Exception {
        lister.onResult((BasePojo) jsonObject);
    }

    private static void notifyCleanFinishError(ViewModelListener<BasePojo> lister, Throwable e) throws Exception {
        BasePojo baseBean = new BasePojo();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        lister.onResult(baseBean);
    }

    public MutableLiveData<BasePojo> getLoginCleanFinishData() {
        if (loginCleanFinishLiveData == null) {
            loginCleanFinishLiveData = LiveDataBus.getInstance().with("getLoginCleanFinish", BasePojo.class);
        }
        return loginCleanFinishLiveData;
    }


    /**
     * LiveData form of the check call, keyed "loginCleanCheck"; getLoginCleanCheckData must run
     * first so the handlers have a field to post into.
     */
    public void getLoginCleanCheck(LoginCleanCheckInputBean checkInputBean) {
        toSubscribe(createDevicesModel().getLoginCleanCheck(checkInputBean), this::postLoginCleanCheckResult, this::postLoginCleanCheckError);
    }

    private void postLoginCleanCheckResult(Object jsonObject) throws Exception {
        loginCleanCheckLiveData.postValue((LoginCleanCheckBean) jsonObject);
    }

    /**
     * As with the list, the error bean is created as LoginCleanCheckBean so the downcast succeeds.
     */
    private void postLoginCleanCheckError(Throwable e) throws Exception {
        BasePojo baseBean = new LoginCleanCheckBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        loginCleanCheckLiveData.postValue((LoginCleanCheckBean) baseBean);
    }

    public MutableLiveData<LoginCleanCheckBean> getLoginCleanCheckData() {
        if (loginCleanCheckLiveData == null) {
            loginCleanCheckLiveData = LiveDataBus.getInstance().with("loginCleanCheck", LoginCleanCheckBean.class);
        }
        return loginCleanCheckLiveData;
    }

    /**
     * Listener form of the list request: loginListLiveData is never touched, so no getter call is
     * needed beforehand.
     */
    public void getAppLoginList(LoginListInputBean loginListInputBean, ViewModelListener lister) {
        toSubscribe(createDevicesModel().getLoginList(loginListInputBean),
                (jsonObject) -> notifyLoginListSuccess(lister, jsonObject),
                (e) -> notifyLoginListError(lister, e));
    }

    private static void notifyLoginListSuccess(ViewModelListener lister, Object jsonObject) throws Exception {
        lister.onResult((LoginListBean) jsonObject);
    }

    private static void notifyLoginListError(ViewModelListener lister, Throwable e) throws Exception {
        BasePojo baseBean = new LoginListBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        lister.onResult((LoginListBean) baseBean);
    }

    /**
     * Errors go through handleLoginCleanCheckError, so lister receives a LoginCleanCheckBean on
     * both paths, with message and code set on failure.
     */
    public void getLoginCleanCheck(LoginCleanCheckInputBean checkInputBean, ViewModelListener<LoginCleanCheckBean> lister) {
        toSubscribe(createDevicesModel().getLoginCleanCheck(checkInputBean),
                (jsonObject) -> notifyLoginCleanCheckSuccess(lister, jsonObject),
                (e) -> handleLoginCleanCheckError(lister, e));
    }

    private static void handleLoginCleanCheckError(ViewModelListener lister, Throwable e) throws Exception {
        BasePojo baseBean = new LoginCleanCheckBean();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        lister.onResult((LoginCleanCheckBean) baseBean);
    }

    private static void notifyLoginCleanCheckSuccess(ViewModelListener<LoginCleanCheckBean> lister, Object jsonObject) throws Exception {
        lister.onResult((LoginCleanCheckBean) jsonObject);
    }

    /**
     * As with the LiveData form of postLoginAdd, failures here reach the caller, as a BasePojo
     * with message and code.
     */
    public void postLoginAdd(LoginAddInputBean loginAddInputBean, ViewModelListener lister) {
        toSubscribe(createDevicesModel().postLoginAdd(loginAddInputBean),
                (jsonObject) -> notifyLoginAddSuccess(lister, jsonObject),
                (e) -> notifyLoginAddError(lister, e));
    }

    /**
     * The server's BasePojo is passed through as is, only cast from Object.
     */
    private static void notifyLoginAddSuccess(ViewModelListener lister, Object jsonObject) throws Exception {
        lister.onResult((BasePojo) jsonObject);
    }

    private static void notifyLoginAddError(ViewModelListener lister, Throwable e) throws Exception {
        BasePojo baseBean = new BasePojo();
        baseBean.message = e.getMessage();
        baseBean.code = ((RxThrowable) e).getErrorCode();
        lister.onResult(baseBean);

    }
}
