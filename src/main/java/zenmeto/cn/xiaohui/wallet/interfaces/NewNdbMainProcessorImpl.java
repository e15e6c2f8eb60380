/*
 * Implements the new-mode wallet main screen against the boss host. It fetches the wallet balance,
 * the points and the user-agreement tip state, and saves the agreement state, each as a POST
 * carrying the user's chat server id and IM user name. install stores the activity and reads the
 * current user, and the request methods dereference that user, so install must run before them. In
 * this mode the entrance list comes back empty and the welfare red-dot check makes no request.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

import android.text.TextUtils;
import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.TemplateStore;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;
import zenmeto.cn.xiaohui.wallet.adapter.NdbEntranceViewModel;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.SimpleFastAdapterItemChildClickListener;
import zenmeto.com.xhbizlib.route.RouteProxy;

/**
 * 新版钱包主页实现
 */
public class NewNdbMainProcessorImpl implements NdbMainProcessor {

    private static final String TAG = "NewNdbMainProcessorImpl";

    //钱包金额
    public static final String walletMoneyUrl = "ndb/user/wallet/money";
    //钱包账户积分
    public static final String pointUrl = "/ndb/user/wallet/point";
    //用户协议
    public static final String agreementCheckUrl = "/ndb/agreement/check/";
    //赞品
    public static final String zpUrl = "/business/sys/property/zp/url";


    /**
     * Set only by install; while it is null, initEntranceList returns an empty list.
     */
    private NewNdbMainActivity activity;

    /**
     * Set by install; the request methods read it without a null check.
     */
    private User user;

    /**
     * Adds chatserverId and imUserName into the caller's map, overwriting any same keys, then
     * copies every entry into the POST. On success, success receives the "result" field as a
     * double only when the response is flagged successful. An unsuccessful response, a null
     * response or a null success consumer invokes no callback.
     */
    @Override
    public void accountDetailDeal(Map<String, String> params, Consumer<Object> success, Consumer<Throwable> fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(walletMoneyUrl);
        // The id is stringified by concatenation because the map holds only Strings.
        params.put("chatserverId", user.getChatServerId() + "");
        params.put("imUserName", user.getImUser());
        for (String key : params.keySet()) {
            req.param(key, params.get(key));
        }
        req.successOnMainThread(true)
                .success(new ReqCallback() {
                    @Override
                    public void callback(JsonRestResponse response) {
                        // Exceptions from reading the result or from the consumer are logged,
                        // along with the raw body, instead of propagating into the request
                        // library.
                        try {
                            if(success == null || response == null){
                                return;
                            }
                            if (response.isSuccess()) {
                                double result = response.optDouble("result");
                                success.accept(result);
                            }
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                            if (response != null) {
                                LogUtils.e(TAG, response.getBody());
                            }
                        }
                    }
                })
                .fail(new ReqCallback() {
                    @Override
                    public void callback(JsonRestResponse response) {
                        try {
                            // fail receives null rather than a Throwable, so a consumer that reads
                            // its argument must handle null.
                            fail.accept(null);
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                            if (response != null) {
                                LogUtils.e(TAG, response.getBody());
                            }
                        }
                    }
                })
                .post();
    }

    /**
     * No request is made and neither callback is ever invoked in this mode.
     */
    @Override
    public void checkWelfareRedDot(Map<String, Object> params, Consumer<Boolean> success, Consumer<Throwable> fail) {

    }

    /**
     * Posts chatserverId, imUserName and token to the points path, and the raw response goes
     * straight to the caller's callbacks on the main thread.
     */
    @Override
    public void getAccountJfDeal(ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(pointUrl);
        req.param("chatserverId", user.getChatServerId() + "");
        req.param("imUserName", user.getImUser());
        req.param("token", user.getToken());
        req.successOnMainThread(true)
                .success(success)
                .fail(fail)
                .post();
    }

    /**
     * Sends the same three identity params as the points call to the agreement-check base with
     * "getAgreementTip" appended.
     */
    @Override
    public void getUserAgreementIsNeedShow(ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(agreementCheckUrl + "getAgreementTip");
        req.param("chatserverId", user.getChatServerId() + "");
        req.param("imUserName", user.getImUser());
        req.param("token", user.getToken());
        req.successOnMainThread(true)
                .success(success)
                .fail(fail)
                .post();
    }

    /**
     * The returned list is empty in both branches: a fresh list when no activity is installed, and
     * otherwise the built list, to which no entry is added.
     */
    @Override
    public List<NdbEntranceViewModel> initEntranceList() {
        if (activity == null) {
            return new ArrayList<>();
        }
        List<NdbEntranceViewModel> entrys = new ArrayList<>();
        //赞品（创建但未加入列表）
        NdbEntranceViewModel shopEntrance = new NdbEntranceViewModel(R.mipmap.ndb_zanpin
                , activity.getResources().getString(R.string.tab_name_shop)
                , activity.getResources().getString(R.string.tab_name_shop_des)
                , new SimpleFastAdapterItemChildClickListener() {
            @Override
            public void onClick(View v) {
                JsonRestRequest.RequestWrapper req = ChatServerRequest.build();
                req.url(zpUrl);
                req.successOnMainThread(true)
                        .success(response -> navigateShop(response))
                        .fail(response -> logBody(response))
                        .get();
            }
        }, false);

        return entrys;
    }

    @Override
    public void install(NewNdbMainActivity activity) {
        this.activity = activity;
        this.user = UserService.getInstance().getCurrentUser();
    }

    /**
     * Takes the shop link from the response's "data" field and falls back to the current template
     * store's link when that field is empty. With no store, it logs and returns without
     * navigating. The link is converted to a route with show_web_back=true added before
     * navigation.
     */
    private static void navigateShop(JsonRestResponse response) {
        String shopLink = response.optString("data");
        if (TextUtils.isEmpty(shopLink)) {
            TemplateStore tStore = TemplateService.getInstance().getCurrentTemplate().getTemplateStore();
            if (tStore == null) {
                LogUtils.e(TAG, "获取不到赞品地址");
                return;
            }
            shopLink = tStore.getStoreLink();
        }
        RouteProxy.navigate(RouteProxy.convertH5LinkToRouteAddParam(shopLink, "show_web_back=true"));
    }

    /**
     * Logs the whole body of a failed shop-link request as an error.
     */
    private static void logBody(JsonRestResponse response) {
        LogUtils.e(TAG, response.getBody());
    }

    /**
     * Posts the same identity params to the agreement-check base with "save" appended, leaving all
     * result handling to the callbacks.
     */
    @Override
    public void saveUserAgreementShow(ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(agreementCheckUrl + "save");
        req.param("chatserverId", user.getChatServerId() + "");
        req.param("imUserName", user.getImUser());
        req.param("token", user.getToken());
        req.successOnMainThread(true)
                .success(success)
                .fail(fail)
                .post();
    }
}
