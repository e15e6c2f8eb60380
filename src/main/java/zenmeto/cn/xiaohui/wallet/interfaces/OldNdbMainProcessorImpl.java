/*
 * Implements the old-mode wallet main screen. Account detail and the welfare red dot load through
 * an RxJava pipeline from the chat-server data source, running on an io thread, observed on the
 * main thread and added to the activity's compositeDisposable. Points and the agreement tip use
 * callback-style POSTs to the boss host with the user's identity. install must run first, since it
 * supplies the activity the Rx calls need and the user the POSTs read. The entrance list offers
 * company welfare and feedback.
 */
package zenmeto.cn.xiaohui.wallet.interfaces;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.user.TemplateService;
import zenmeto.cn.xiaohui.user.TemplateStore;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.wallet.CompanyWelfareAcvitiy;
import zenmeto.cn.xiaohui.wallet.NewNdbMainActivity;
import zenmeto.cn.xiaohui.wallet.adapter.NdbEntranceViewModel;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;
import zenmeto.com.SimpleFastAdapterItemChildClickListener;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.route.RouteProxy;

/**
 * 旧版钱包首页实现
 */
public class OldNdbMainProcessorImpl implements NdbMainProcessor {

    private static final String TAG = "OldNdbMainProcessorImpl";

    //赞品积分
    public static final String pointUrl = "/ndb/user/wallet/point";
    //用户协议
    public static final String agreementCheckUrl = "/ndb/agreement/check/";
    //赞品
    public static final String zpUrl = "/business/sys/property/zp/url";

    private NewNdbMainActivity activity;

    private User user;
    /**
     * Created along with the processor; the Rx methods call through its getInstance().
     */
    private ChatServerDataSourceImpl chatServerDataSource = new ChatServerDataSourceImpl();

    /**
     * Does nothing, with no callback, unless install has set the activity and params is non-null.
     * The request reads only from the network, skips writing the cache and shows a toast on error.
     * onTerminateDetach drops the references to success and fail once the stream ends, and
     * disposing the activity's compositeDisposable cancels the request.
     */
    @Override
    public void accountDetailDeal(Map<String, String> params, Consumer<Object> success, Consumer<Throwable> fail) {
        if (activity != null && params != null && chatServerDataSource != null) {
            activity.compositeDisposable.add(
                    RxRetrofitEnhancer.Builder.newBuilder(activity)
                            .onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
                            .loadData(chatServerDataSource.getInstance().getAccountDetail(params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onTerminateDetach()
                            .subscribe(success, fail));
        }
    }

    /**
     * Same pipeline as accountDetailDeal, except that the error toast is turned off.
     */
    @Override
    public void checkWelfareRedDot(Map<String, Object> params, Consumer<Boolean> success, Consumer<Throwable> fail) {
        if (activity != null && params != null && chatServerDataSource != null) {
            activity.compositeDisposable.add(
                    RxRetrofitEnhancer.Builder.newBuilder(activity).onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
                            .loadData(chatServerDataSource.getInstance().getWelfareRedDot(params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onTerminateDetach()
                            .subscribe(success, fail));
        }
    }

    /**
     * Posts chatserverId, imUserName and token to the points path, exactly as the new mode does.
     */
    @Override
    public void getAccountJfDeal(ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(pointUrl);
        req.param("chatserverId", user.getChatServerId() + "");
        req.param("imUserName", user.getImUser());
        req.param("token", user.getToken());
        req.successOnMainThread(true).success(success).fail(fail).post();
    }

    /**
     * Sends the same identity params to the agreement-check base with "getAgreementTip" appended.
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
     * Returns an empty list before install. Otherwise it returns two entries, company welfare and
     * then feedback, whose titles come from string resources, except the welfare title and
     * subtitle, which are fixed literals.
     */
    @Override
    public List<NdbEntranceViewModel> initEntranceList() {
        if (activity == null) {
            return new ArrayList<>();
        }
        List<NdbEntranceViewModel> entrys = new ArrayList<>();
        //企业福利
        NdbEntranceViewModel companywelfare = new NdbEntranceViewModel(R.mipmap.ndb_companywelfare
                , "企业福利"
                , "薪福利来袭"
                , new SimpleFastAdapterItemChildClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the welfare screen from the activity that was installed when the list was
                // built.
                CompanyWelfareAcvitiy.goActivity(activity);
            }
        }, false);
        //赞品（创建但未加入列表）
        NdbEntranceViewModel zanpin = new NdbEntranceViewModel(R.mipmap.ndb_zanpin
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
        //反馈
        NdbEntranceViewModel feeback = new NdbEntranceViewModel(R.drawable.icon_ndb_feeback,
                activity.getResources().getString(R.string.xhpay_feeback)
                , activity.getResources().getString(R.string.xhpay_feeback_tip)
                , new SimpleFastAdapterItemChildClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback is reached through an ARouter path rather than a class reference.
                ARouter.getInstance().build("/me/wallet/tabfeedback").navigation();
            }
        }, false);

        // The order of these two adds is the order of the returned list.
        entrys.add(companywelfare);
        entrys.add(feeback);
        return entrys;
    }

    @Override
    public void install(NewNdbMainActivity activity) {
        this.activity = activity;
        // Re-reads the current user on each install, as the new mode does.
        this.user = UserService.getInstance().getCurrentUser();
    }

    /**
     * Prefers the "data" field of the response, falls back to the template store's link when it is
     * empty, and stops with a log line when there is no store. It then navigates to the link
     * converted to a route with show_web_back=true.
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

    private static void logBody(JsonRestResponse response) {
        LogUtils.e(TAG, response.getBody());
    }

    /**
     * Posts the identity params to the agreement-check base with "save" appended.
     */
    @Override
    public void saveUserAgreementShow(ReqCallback success, ReqCallback fail) {
        JsonRestRequest.RequestWrapper req = ChatServerRequest.buildBossHost();
        req.url(agreementCheckUrl + "save");
        req.param("chatserverId", user.getChatServerId() + "");
        req.param("imUserName", user.getImUser());
        req.param("token", user.getToken());
        req.successOnMainThread(true).success(success).fail(fail).post();
    }
}
