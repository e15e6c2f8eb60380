/*
 * Sends an agree request and reports both success and failure to a single listener as a BasePojo.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import io.reactivex.functions.Consumer;

import zenmeto.cn.xiaohui.mvvm.bean.AgreeInputBean;
import zenmeto.cn.xiaohui.mvvm.model.AgreeModel;
import zenmeto.com.xhbizlib.model.BasePojo;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;
import zenmeto.com.xhbizlib.network.RxThrowable;

public class AgreeViewModel extends BaseViewModel{
    public static final String AGREE_KEY = "key_agree";
    private AgreeModel createAgreeModel(){
        // A new Retrofit service is created on every call; nothing is cached.
        String baseUrl = "https://app.example";
        return RetrofitServiceGenerator.Companion.create(AgreeModel.class,baseUrl);
    }

    public void agree(AgreeInputBean agreeInputBean,ViewModelListener viewModelListener){
        toSubscribe(createAgreeModel().agree(agreeInputBean), new Consumer<BasePojo>() {
            @Override
            public void accept(BasePojo basePojo) throws Exception {
                viewModelListener.onResult(basePojo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failure is turned into a BasePojo that carries the error message and the
                // RxThrowable error code, so the listener handles a single result type.
                BasePojo basePojo = new BasePojo();
                basePojo.message = throwable.getMessage();
                basePojo.code = ((RxThrowable)throwable).getErrorCode();
                viewModelListener.onResult(basePojo);
            }
        });
    }
}
