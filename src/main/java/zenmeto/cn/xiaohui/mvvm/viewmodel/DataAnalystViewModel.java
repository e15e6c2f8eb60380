/*
 * Sends analytics track requests to a fixed endpoint through a model that is created once and then
 * reused by this view model.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import io.reactivex.functions.Consumer;

import zenmeto.cn.xiaohui.mvvm.bean.dataanalyst.TrackApplyInputBean;
import zenmeto.cn.xiaohui.mvvm.model.DataAnalystModel;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;

public class DataAnalystViewModel extends BaseViewModel {
    private DataAnalystModel model;
    private static final String ALTERNATE_URL = "https://elastic-a.example";
    private static final String ELASTIC_URL = "https://elastic-b.example";

    /**
     *  获取 datamodel
     *
     * @return model
     */
    private DataAnalystModel getDataAnalystModel() {
        if (model == null) {
            // Built once with ELASTIC_URL and two true flags, then reused for every apply call.
            model = RetrofitServiceGenerator.create(DataAnalystModel.class, ELASTIC_URL, true, true);

        }
        return model;
    }

    /**
     *  apply接口
     *
     * @param trackApplyInputBean    申请数据
     * @param onSuccess   成功时调用
     * @param onError  失败时调用
     */
    public void apply(TrackApplyInputBean trackApplyInputBean,
                      Consumer onSuccess,
                      Consumer onError) {

        // The callbacks are raw Consumers, so they receive untyped values; DataAnalystService
        // casts them itself.
        toSubscribe(getDataAnalystModel().apply(trackApplyInputBean), onSuccess, onError);
    }

}
