/*
 * Reads and saves SMS subscription settings through SmsSettingsModel, in a LiveData form and a
 * listener form for each call. The LiveData handlers post via the getters, which create the
 * LiveData from LiveDataBus on demand, so a request can be made before anyone observes. In both
 * forms, failures become an output bean of the success type carrying the throwable's message and
 * RxThrowable code. That bean is delivered on the same path as a success.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import zenmeto.cn.xiaohui.mvvm.Utils.LiveDataBus;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSaveSubscribeInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSaveSubscribeOutputBean;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSubscribeInputBean;
import zenmeto.cn.xiaohui.mvvm.bean.smsconfig.SmsConfigSubscribeOutputBean;
import zenmeto.cn.xiaohui.mvvm.model.SmsSettingsModel;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;
import zenmeto.com.xhbizlib.network.RxThrowable;

public class SmsSettingsViewModel extends BaseViewModel {


    private MutableLiveData<SmsConfigSaveSubscribeOutputBean> saveResultLiveData;

    private MutableLiveData<SmsConfigSubscribeOutputBean> subscribeLiveData;

    /**
     * Same base URL as DevicesViewModel; a service is requested per call and not kept.
     */
    private SmsSettingsModel createSmsSettingsModel() {
        return RetrofitServiceGenerator.Companion.create(SmsSettingsModel.class, "https://appcc.example");
    }

    /**
     * The reply or error bean goes to the LiveData keyed "getSubscribeByImUserName".
     */
    public void getSubscribeByImUserName(SmsConfigSubscribeInputBean smsConfigSubscribeInputBean) {
        toSubscribe(createSmsSettingsModel().getSubscribeByImUserName(smsConfigSubscribeInputBean), this::postSubscribeResult, this::postSubscribeError);
    }

    /**
     * The cast assumes the service emits SmsConfigSubscribeOutputBean; a different type throws
     * ClassCastException inside the consumer.
     */
    private void postSubscribeResult(Object jsonObject) throws Exception {
        getSmsConfigSubscribeDataBean().postValue((SmsConfigSubscribeOutputBean) jsonObject);
    }

    /**
     * The RxThrowable cast assumes every error reaching this handler has that type; any other
     * Throwable raises ClassCastException instead of posting.
     */
    private void postSubscribeError(Throwable e) throws Exception {
        SmsConfigSubscribeOutputBean outputBean = new SmsConfigSubscribeOutputBean();
        outputBean.message = e.getMessage();
        outputBean.code = ((RxThrowable) e).getErrorCode();
        getSmsConfigSubscribeDataBean().postValue(outputBean);
    }

    /**
     * After the first call the field is never reset, so observers and both handlers always use the
     * same LiveData.
     */
    public MutableLiveData<SmsConfigSubscribeOutputBean> getSmsConfigSubscribeDataBean() {
        if (subscribeLiveData == null) {
            subscribeLiveData = LiveDataBus.getInstance().with("getSubscribeByImUserName", SmsConfigSubscribeOutputBean.class);
        }
        return subscribeLiveData;
    }

    /**
     * Save or update; the reply or error bean is posted under the key "saveOrUpdateSmsSubri".
     */
    public void saveOrUpdateSmsSubri(SmsConfigSaveSubscribeInputBean configSaveSubscribeInputBean) {
        toSubscribe(createSmsSettingsModel().saveOrUpdateSmsSubri(configSaveSubscribeInputBean), this::postSaveResult, this::postSaveError);
    }

    private void postSaveResult(Object jsonObject) throws Exception {
        getSmsConfigSaveBeanData().postValue((SmsConfigSaveSubscribeOutputBean) jsonObject);
    }

    /**
     * Observers of the save LiveData get SmsConfigSaveSubscribeOutputBean on both outcomes, with
     * message and code filled on failure.
     */
    private void postSaveError(Throwable e) throws Exception {
        SmsConfigSaveSubscribeOutputBean outputBean = new SmsConfigSaveSubscribeOutputBean();
        outputBean.message = e.getMessage();
        outputBean.code = ((RxThrowable) e).getErrorCode();
        getSmsConfigSaveBeanData().postValue(outputBean);
    }


    /**
     * Created lazily and kept, so postSaveResult and postSaveError reach the same instance
     * observers got from here.
     */
    public MutableLiveData<SmsConfigSaveSubscribeOutputBean> getSmsConfigSaveBeanData() {
        if (saveResultLiveData == null) {
            saveResultLiveData = LiveDataBus.getInstance().with("saveOrUpdateSmsSubri"  , SmsConfigSaveSubscribeOutputBean.class);
        }
        return saveResultLiveData;
    }

    /**
     * Listener form. Success and failure both deliver a SmsConfigSubscribeOutputBean; on failure it
     * carries the error's message and code.
     */
    public void getSubscribeByImUserName(SmsConfigSubscribeInputBean smsConfigSubscribeInputBean, ViewModelListener listener) {
        toSubscribe(createSmsSettingsModel().getSubscribeByImUserName(smsConfigSubscribeInputBean),
                jsonObject -> notifySubscribeSuccess(listener, jsonObject),
                e -> notifySubscribeError(listener, smsConfigSubscribeInputBean, e));
    }

    /**
     * Success is cast to SmsConfigSubscribeOutputBean before onResult, so a mismatched response
     * type fails here rather than in the listener.
     */
    private static void notifySubscribeSuccess(ViewModelListener listener, Object jsonObject) throws Exception {
        listener.onResult((SmsConfigSubscribeOutputBean) jsonObject);
    }

    private static void notifySubscribeError(ViewModelListener listener, SmsConfigSubscribeInputBean smsConfigSubscribeInputBean, Throwable e) throws Exception {
        SmsConfigSubscribeOutputBean outputBean = new SmsConfigSubscribeOutputBean();
        outputBean.message = e.getMessage();
        outputBean.code = ((RxThrowable) e).getErrorCode();
        listener.onResult(outputBean);
    }

    /**
     * Same as the subscribe lookup: the output bean on success, and on failure one with the error.
     */
    public void saveOrUpdateSmsSubri(SmsConfigSaveSubscribeInputBean configSaveSubscribeInputBean, ViewModelListener listener) {
        toSubscribe(createSmsSettingsModel().saveOrUpdateSmsSubri(configSaveSubscribeInputBean),
                jsonObject -> notifySaveSuccess(listener, jsonObject),
                e -> notifySaveError(listener, configSaveSubscribeInputBean, e));
    }

    /**
     * Same cast-then-deliver step as the subscribe lookup, for the save response type.
     */
    private static void notifySaveSuccess(ViewModelListener listener, Object jsonObject) throws Exception {
        listener.onResult((SmsConfigSaveSubscribeOutputBean) jsonObject);
    }

    private static void notifySaveError(ViewModelListener listener, SmsConfigSaveSubscribeInputBean configSaveSubscribeInputBean, Throwable e) throws Exception {
        SmsConfigSaveSubscribeOutputBean outputBean = new SmsConfigSaveSubscribeOutputBean();
        outputBean.message = e.getMessage();
        outputBean.code = ((RxThrowable) e).getErrorCode();
        listener.onResult(outputBean);
    }
}
