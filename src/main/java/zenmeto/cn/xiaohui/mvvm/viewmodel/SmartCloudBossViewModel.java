/*
 * Passes UI requests through to two Retrofit services: one for the boss endpoints and one for the
 * cloud endpoint used by reportSensitive. Each method hands the caller's success and failure
 * Consumers straight to toSubscribe with no mapping here, so callers deal with the response and
 * error objects themselves.
 */
package zenmeto.cn.xiaohui.mvvm.viewmodel;

import io.reactivex.functions.Consumer;

import java.util.Map;

import zenmeto.cn.xiaohui.im.censor.report.SensitiveBody;
import zenmeto.cn.xiaohui.mvvm.bean.AccountAuthBean;
import zenmeto.cn.xiaohui.mvvm.model.SmartCloudBossModel;
import zenmeto.cn.xiaohui.mvvm.model.SmartCloudModel;
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator;

public class SmartCloudBossViewModel extends BaseViewModel {
    private SmartCloudBossModel bossModel;
    private SmartCloudModel cloudModel;

    /**
     * Built on first use and kept in the field, so one ViewModel reuses one service instance for
     * every later call.
     */
    private SmartCloudModel getCloudModel() {
        if (cloudModel == null) {
            cloudModel = RetrofitServiceGenerator.create(SmartCloudModel.class, "https://wisdomcloud.example", false, true);
        }
        return cloudModel;
    }

    /**
     * Same lazy caching as getCloudModel, for the boss base URL.
     */
    private SmartCloudBossModel getBossModel() {
        if (bossModel == null) {
            bossModel = RetrofitServiceGenerator.create(SmartCloudBossModel.class, "https://wisdomboss.example", false,
                    true);
        }
        return bossModel;
    }

    public void getComponentList(long companyId, Consumer success, Consumer failure) {
        toSubscribe(getBossModel().getComponentList(companyId), success, failure);
    }

    public void getAccountAuthStart(Map<String, String> params, Consumer<AccountAuthBean> success, Consumer failure) {
        toSubscribe(getBossModel().getAccountAuthStart(params), success, failure);
    }

    /**
     * Only code and companyId are sent; the two middle parameters of getComponentApi are passed as
     * null.
     */
    public void getComponentApi(String code, int companyId, Consumer success, Consumer failure) {
        toSubscribe(getBossModel().getComponentApi(code, null, null, companyId), success, failure);
    }

    public void getDomainAccessList(String token, Consumer success, Consumer failure) {
        toSubscribe(getBossModel().getDomainAccessList(token), success, failure);
    }

    /**
     * The service is always called with the fixed argument "expireTime".
     */
    public void getExpireTime(Consumer success, Consumer failure) {
        toSubscribe(getBossModel().getExpireTime("expireTime"), success, failure);
    }

    public void reportSensitive(String token, SensitiveBody body, Consumer success, Consumer failure) {
        toSubscribe(getCloudModel().reportSensitive(token, body), success, failure);
    }
}
