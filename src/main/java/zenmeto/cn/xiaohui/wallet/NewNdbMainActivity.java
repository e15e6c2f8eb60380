/*
 * Shows the wallet home screen: the balance, a count of orders in progress, points, a grid of
 * entrance items and a badge on the welfare entrance. onCreate binds the views, registers with
 * EventBus and asks NdbConfigHelper for the pay mode. NdbMainHelper is only created once
 * onPayModeLoaded runs, so helper stays null until then, and the loaders that check it return
 * early. That callback picks the layout variant from changeMode, fills the entrance grid, loads
 * the account detail and checks the user agreement. It then either shows the edit-info dialog or
 * checks the payment password. Later reloads come from pull-to-refresh, onRestart, onResume and
 * PayStatusChanged events, and each goes back through the same helper-based loaders.
 */
package zenmeto.cn.xiaohui.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import zenmeto.cn.xhpermission.base.OnRequestListener;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.helper.ComponentApiHelper;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl;
import zenmeto.cn.xiaohui.scan.scan.NdbScanQrCodeActivity;
import zenmeto.cn.xiaohui.system.BaseNdbBizActivity;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.view.RecyclerSpace;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.JumpUtils;
import zenmeto.cn.xiaohui.wallet.adapter.NdbEntranceViewModel;
import zenmeto.cn.xiaohui.wallet.bean.AccountDetailInfo;
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean;
import zenmeto.cn.xiaohui.wallet.bean.NewNdbCashBean;
import zenmeto.cn.xiaohui.wallet.bean.PayStatusChanged;
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper;
import zenmeto.cn.xiaohui.wallet.helper.NdbMainHelper;
import zenmeto.cn.xiaohui.widget.AlertsDialog;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.NetworkStateUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 内店宝主页
 */
@Route(path = "/me/wallet")
public class NewNdbMainActivity extends BaseNdbBizActivity {

    /**
     * Log tag used by the two agreement-save callbacks.
     */
    private static final String TAG = "NewNdbMainActivity";

    /**
     * 入口name(企业福利)
     */
    public static final String TITLE_WELFARE = "企业福利";

    /**
     * 企业福利红点查询类型
     */
    public static final String TYPE_WELFARE = "1";
    /**
     * 福利来袭
     */
    public static final String TITLE_WELFARE_DSC = "薪福利来袭";

    /**
     * 钱包、福利相关接口辅助类
     */
    private NdbMainHelper helper;
    /**
     * Pull-to-refresh container. Every path in getAccountDetail calls finishRefresh on it,
     * including the early returns, so the refresh header does not stay active after a reload is
     * skipped.
     */
    SwipeRefreshView refreshView;
    /**
     * Holds the formatted balance. Its displayed text is read back as data by the charge and
     * withdraw buttons and by the EVENT_NDB_MONEY post, so whatever is shown here is what those
     * receive.
     */
    TextView balanceText;
    /**
     * Shows the number of paying plus top-up orders, and is hidden when that sum is zero.
     */
    TextView orderCountText;
    TextView titleText;
    LinearLayout chargeButton;
    LinearLayout backButton;
    ImageView subAction2Image;
    ImageView settingsImage;
    TextView paymentCodeEntrance;
    RecyclerView entranceList;
    TextView scanText;

    /**
     * 余额标题
     */
    TextView balanceLabel;

    /**
     * 提现按钮
     */
    LinearLayout withdrawButton;

    /**
     * 积分
     */
    TextView integralText;
    /**
     * 积分显示的layout，隐藏显示
     */
    RelativeLayout integralLayout;

    /**
     * 入口列表
     */
    private List<NdbEntranceViewModel> entranceModels;

    /**
     * The current user, read once in onCreate. Its token is read on every request, and a request
     * is skipped when the token is empty.
     */
    private User user;

    /**
     * Wraps itemAdapter. It is created in initView, so badge updates need initView to have run
     * first.
     */
    private FastAdapter<NdbEntranceViewModel> fastAdapter;


    /**
     * Holds the entrance grid items. It is filled from helper.initEntranceList in initView.
     */
    private ItemAdapter<NdbEntranceViewModel> itemAdapter;



    /**
     * Copied from the pay mode in onPayModeLoaded and false before that. It selects which buttons
     * and balance label initView shows and which charge screen the charge button opens.
     */
    private  boolean changeMode;


    /**
     * Null until the pay mode loads. updateIntegralVisibility treats null the same as points being
     * off.
     */
    private NdbPayModeBean  payMode;

    /**
     * 检查企业福利是否有新数据
     */
    private void refreshWelfareRedDot(){
        // onResume can call this before the pay mode has loaded, and at that point helper is still
        // null.
        if (helper == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getToken())) {
            return;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("token",user.getToken());
        param.put("type",TYPE_WELFARE);
        // On success the returned Boolean sets the welfare badge. On any error the badge is
        // cleared.
        helper.checkWelfareRedDot(param, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                updateBadgeForAboutItem(aBoolean);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                updateBadgeForAboutItem(false);
            }
        });
    }

    /**
     * 获取账户积分
     */
    private void loadIntegral(){
        if (helper == null) {
            return;
        }
        // The first callback writes the "result" string into the points text only when it is
        // non-empty, so an empty reply keeps the old value. The second callback shows the server
        // message, or a generic network error when there is no response.
        helper.getAccountJfDeal(new ReqCallback() {
            @Override
            public void callback(JsonRestResponse result) {
                if (result != null && result.isSuccess()) {
                    String jf = result.optString("result");
                    if (!TextUtils.isEmpty(jf)) {
                        integralText.setText(jf);
                    }
                }
            }
        }, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse result) {
                if (result != null) {
                    ToastUtil.getInstance().showToast(result.message());
                } else {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
                }
            }
        });
    }

    /**
     * 检查用户协议
     */
    private void checkUserAgreement(){
        // Relies on helper being set. Its only caller is onPayModeLoaded, after the helper is
        // created.
        helper.getUserAgreementIsNeedShow(this::onUserAgreementChecked, this::showResponseToast);
    }

    /**
     * 加载远程配置
     */
    private void loadWalletApiConfig(){
         List<String> componentFlag = new ArrayList<>();
         componentFlag.add("wallet_api");
         // Requests the "wallet_api" component config. On success it serialises that map to JSON
         // and caches it in SPUtils under the same key. A null entry or a failure is only logged,
         // which leaves any earlier cached value in place.
         ComponentApiHelper.INSTANCE.getComponentApi(componentFlag, new Consumer<Map<String, Map<String, Object>>>() {
             @Override
             public void accept(Map<String, Map<String, Object>> extParam) throws Exception {
                 Map<String,Object> walletApiContent = extParam.get("wallet_api");
                 if(walletApiContent != null){
                     //刷新缓存
                     SPUtils.getInstance().put("wallet_api",GsonUtil.mapToGson(walletApiContent));
                 }else{
                     LogUtils.e("getZpIsSupportNDB","extParam.wallet_api为空.");
                 }
             }
         }, new Consumer<Object>() {
             @Override
             public void accept(Object throwable) throws Exception {
                 LogUtils.e("getZpIsSupportNDB","获取远程配置异常，改用缓存配置.");
             }
         });
    }

    /**
     * 更新积分显示隐藏
     */
    private void updateIntegralVisibility() {
        // Decides by thread name whether to change the view directly or post the change to the UI
        // thread. Both branches apply the same rule: visible only when getUseIntegral() is 1, so a
        // value of 0 or a null payMode hides the points row.
        if (TextUtils.equals(Thread.currentThread().getName().toLowerCase(),"main")) {
            if (payMode!=null && payMode.getUseIntegral()==1) {
                integralLayout.setVisibility(View.VISIBLE);
                return;
            }
            integralLayout.setVisibility(View.GONE);
        } else {
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (payMode!=null && payMode.getUseIntegral()==1) {
                        integralLayout.setVisibility(View.VISIBLE);
                    } else {
                        integralLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Both agreement-save callbacks only log the response. Neither changes the UI.
     */
    private static void onAgreementSaved(JsonRestResponse response) {
        LogUtils.d(TAG,"showTip"+response.toString());
    }

    private static void onAgreementSaveFailed(JsonRestResponse response) {
        LogUtils.d(TAG,"showTip"+response.toString());
    }

    /**
     * The dialog appears only when result.showTip is true. A missing "result" object or key
     * defaults to false, and then nothing happens. After the dialog is shown,
     * saveUserAgreementShow is called and its outcome is only logged.
     */
    private void onUserAgreementChecked(JsonRestResponse response) {
        JSONObject resultJson = response.optJSONObject("result");
        if (resultJson != null) {
            boolean showTip = resultJson.optBoolean("showTip", false);
            if (showTip) {
                showAgreementUpdateDialog();
                helper.saveUserAgreementShow(NewNdbMainActivity::onAgreementSaved, NewNdbMainActivity::onAgreementSaveFailed);

            }
        }
    }

    /**
     * Shared failure handler that shows the server message, or the generic network error when the
     * response is null.
     */
    private void showResponseToast(JsonRestResponse result) {
        if (result != null) {
            ToastUtil.getInstance().showToast(result.message());
        } else {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
        }
    }

    /**
     * Pull-to-refresh reloads the account detail (which also reloads points), the welfare badge
     * and the remote wallet config.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        getAccountDetail();
        refreshWelfareRedDot();
        loadWalletApiConfig();
    }

    /**
     * 获取钱包配置，检查用户协议，检查账户状态
     */
    private Unit onPayModeLoaded(NdbPayModeBean payModeBean) {
        // Order matters here. helper must exist before initView, because initView returns early
        // without an entrance list when helper is null, and getAccountDetail and
        // checkUserAgreement also depend on it.
        payMode = payModeBean;
        changeMode = payModeBean.isChangeMode();
        // The helper is built with the changeMode flag and installed on this activity before any
        // loader uses it.
        helper = new NdbMainHelper(changeMode);
        helper.install(this);
        initView();
        updateIntegralVisibility();
        getAccountDetail();
        checkUserAgreement();
        // In change mode the edit-info dialog is shown in place of the payment-password check.
        if (changeMode) {
            showEditInfoDialog();
        } else {
            // 检查支付密码
            checkPasswordExist(true);
        }
        return null;
    }

    /**
     * Closes the dialog first, then opens the agreement page through JumpUtils.
     */
    private static void openAgreementPage(AlertsDialog dialog) {
        dialog.dismiss();
        JumpUtils.openUrl("https://wallet.example/h5/agreement/leiDianBao.html",
                true,
                R.color.pay_orange);
    }

    /**
     * 内店宝服务协议更新 dialog
     */
    private void showAgreementUpdateDialog() {
        // The left button only dismisses the dialog. The right button goes through
        // openAgreementPage.
        AlertsDialog.newInstance(this, "", "内店宝服务协议有更新！")
                .setRightButtonText("查看协议")
                .setLeftButtonText("关闭")
                .setRightBtnTextColor(getResources().getColor(R.color.pay_orange))
                .setRightListener(NewNdbMainActivity::openAgreementPage)
                .setLeftListener(Dialog::dismiss)
                .show();
    }

    /**
     * US symbols force a '.' decimal separator on any device locale, and the pattern always gives
     * two decimals. For example, 12.5 becomes "12.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private ChatServerDataSourceImpl chatDataSource = new ChatServerDataSourceImpl();

    /**
     * Guards run in this order: helper, then connectivity, then token. The connectivity and token
     * exits also end a running refresh. Points are requested alongside the account detail.
     */
    private void getAccountDetail() {
        if (helper == null) {
            return;
        }
        if (!NetworkStateUtils.isConnected(mContext.getApplicationContext())) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.main_init_net_error));
            if (refreshView.isRefreshing())
                refreshView.finishRefresh();
            return;
        }
        if (TextUtils.isEmpty(user.getToken())) {
            if (refreshView.isRefreshing())
                refreshView.finishRefresh();
            return;
        }
        loadIntegral();
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        // The result comes in two shapes. AccountDetailInfo carries the balance in hundredths plus
        // order counts. A Double is already in display units and has no counts.
        helper.accountDetailDeal(params, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                dismissLoadingDialog();
                refreshView.finishRefresh();
                if (object instanceof AccountDetailInfo) {
                    AccountDetailInfo result = (AccountDetailInfo) object;
                    if(result != null){
                        // The cast to double keeps the fraction when dividing by 100. For example,
                        // 12345 becomes 123.45 and is shown as "123.45".
                        balanceText.setText(moneyFormat.format((double)result.getBalance_available() / 100));
                        // The paying and top-up counts are summed. For example, 2 + 1 = 3 is
                        // passed as text into the ndb_has_business_order string.
                        if (result.getOrder_paying_num() + result.getOrder_topuping_num() == 0) {
                            orderCountText.setVisibility(View.GONE);
                        } else {
                            orderCountText.setVisibility(View.VISIBLE);
                            //有进行中的订单时显示订单数
                            String textOrderCount = String.format(getResources().getString(R.string.ndb_has_business_order), "" + (result.getOrder_paying_num() + result.getOrder_topuping_num()));
                            orderCountText.setText(textOrderCount);
                        }

                    }
                } else if (object instanceof Double) {
                    // The Double shape has no order counts, so the order line is hidden.
                    orderCountText.setVisibility(View.GONE);
                    double balanceVl = (Double) object;
                    balanceText.setText(moneyFormat.format(balanceVl));
                }
                // Posts whatever text is displayed. If neither shape matched, the previous balance
                // text is posted again.
                LiveEventBus.get("EVENT_NDB_MONEY", String.class).post(balanceText.getText().toString());

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The failure path ends the refresh and the loading dialog but leaves the shown
                // balance unchanged.
                refreshView.finishRefresh();
                ToastUtil.getInstance().showToast(getResources().getString(R.string.server_is_busy_try_layout));
                dismissLoadingDialog();
            }
        });

    }

    private void initEvent() {
        refreshView.setOnRefreshListener(this::onRefreshRequested);
    }


    private void initView() {
        // Change mode shows withdraw and hides scan and the payment code. The other mode does the
        // reverse, and each uses its own balance label.
        if (changeMode) {
            scanText.setVisibility(View.GONE);
            paymentCodeEntrance.setVisibility(View.GONE);
            withdrawButton.setVisibility(View.VISIBLE);
            balanceLabel.setText(getResources().getString(R.string.ndb_balance_lq));
        } else {
            scanText.setVisibility(View.VISIBLE);
            withdrawButton.setVisibility(View.GONE);
            paymentCodeEntrance.setVisibility(View.VISIBLE);
            balanceLabel.setText(getResources().getString(R.string.ndb_balance_ye));
        }
        refreshView.setGreenHeader("#eeFF6800");
        // NoDoubleClickListener is used on every button here, so fast repeated taps are handled by
        // that class.
        chargeButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (changeMode) {
                    // In change mode the displayed balance text is handed to
                    // ChangeRechargeActivity as-is.
                    String balance = balanceText.getText().toString().trim();
                    ChangeRechargeActivity.start(mContext, balance);
                } else {
                    WalletChargeActivity.start(mContext);
                }
            }
        });
        withdrawButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Both the total and the cash-out amount are set to the displayed balance text.
                NewNdbCashBean ndbCashStatus = new NewNdbCashBean();
                ndbCashStatus.setTotalMoney(balanceText.getText().toString().trim());
                ndbCashStatus.setCashOutMoney(balanceText.getText().toString().trim());
                NewNdbTiXianActivity.start(mContext, ndbCashStatus);
            }
        });
        backButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finish();
            }
        });
        titleText.setText(getResources().getString(R.string.xhpay_title));
        subAction2Image.setVisibility(View.VISIBLE);
        subAction2Image.setImageResource(R.mipmap.ndb_rmb);
        subAction2Image.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                JumpUtils.openNdbOrderList(mContext);
            }
        });
        settingsImage.setVisibility(View.VISIBLE);
        settingsImage.setImageResource(R.mipmap.ndb_set);
        settingsImage.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // 钱包管理页面
                ARouter.getInstance()
                        .build("/me/wallet/pay_manage")
                        .navigation();
            }
        });
        paymentCodeEntrance.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                PaymentCodeActivity.start(mContext);
            }
        });
        itemAdapter = new ItemAdapter<>();

        // Entrance items are laid out three per row.
        entranceList.setLayoutManager(new GridLayoutManager(mContext, 3));
        entranceList.addItemDecoration(new RecyclerSpace(0));
        fastAdapter = new FastAdapter<>();
        fastAdapter = FastAdapter.with(itemAdapter);
        entranceList.setAdapter(fastAdapter);
        // The base-class camera check runs first. The scan screen opens only from onRequest, with
        // extra "T" set to "ndb".
        scanText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                //检查摄像头权限后打开扫码页
                checkMeetingAndVideoCallCameraStatusBridge(new OnRequestListener() {
                    @Override
                    public void onRequest() {
                        //打开内店宝扫码页
                        Intent intent = new Intent(NewNdbMainActivity.this, NdbScanQrCodeActivity.class);
                        intent.putExtra("T", "ndb");
                        startActivity(intent);
                    }

                });
            }
        });
        // Clearing first means a repeated initView does not stack duplicate items. With no helper,
        // the grid is left empty.
        itemAdapter.clear();
        if (helper == null) {
            return;
        }
        entranceModels = helper.initEntranceList();
        for (NdbEntranceViewModel entranceModel:entranceModels){
            itemAdapter.add(entranceModel);
        }
    }

    /**
     * Scans the whole list for the welfare title. If several entries share that title, the last
     * one wins. With no match, nothing changes.
     */
    private void updateBadgeForAboutItem(boolean isShow) {
        int position = -1;
        NdbEntranceViewModel aboutModel = null;
        for (int i=0;i < entranceModels.size(); i++){
            if (TextUtils.equals(TITLE_WELFARE, entranceModels.get(i).getEntranceTitle())) {
                aboutModel = entranceModels.get(i);
                position = i;
            }
        }
        if (aboutModel == null) {
            return;
        }
        aboutModel.setBadgeVisible(isShow);
        // Only the changed position is redrawn, not the whole grid.
        fastAdapter.notifyAdapterItemChanged(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndb_home);
        refreshView = findViewById(R.id.swipeRefreshView);
        balanceText = findViewById(R.id.tv_account_money);
        orderCountText = findViewById(R.id.tv_activity);
        titleText = findViewById(R.id.tvTitle);
        chargeButton = findViewById(R.id.wallet_charge_btn_ll);
        backButton = findViewById(R.id.llBack);
        subAction2Image = findViewById(R.id.ivSubAction2);
        settingsImage = findViewById(R.id.ivSubAction);
        paymentCodeEntrance = findViewById(R.id.payment_code_entrance);
        entranceList = findViewById(R.id.rvList);
        scanText = findViewById(R.id.tvScan);

        /**
         * 余额标题
         */
        balanceLabel = findViewById(R.id.balance_entrance);

        /**
         * 提现按钮
         */
        withdrawButton = findViewById(R.id.wallet_tixian_btn_ll);

        /**
         * 积分
         */
        integralText = findViewById(R.id.jf_tv);
        /**
         * 积分显示的layout，隐藏显示
         */
        integralLayout = findViewById(R.id.jifen_layout_rv);
        // The user is read before any loader can run, since the loaders read its token.
        user = UserService.getInstance().getCurrentUser();
        reloadPrimaryColor(getResources().getColor(R.color.pay_orange));
        // Registration is what delivers PayStatusChanged events to onPayStatusChanged.
        EventBus.getDefault().register(this);
        initEvent();
        // The pay mode arrives asynchronously. Everything that depends on helper starts from
        // onPayModeLoaded.
        NdbConfigHelper.getInstance().getPayMode(this, true, this::onPayModeLoaded);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from MessageEventProcessor after the base-class teardown.
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so getAccountDetail updates the views from
     * there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onPayStatusChanged(PayStatusChanged changed) {
        // 支付状态变化时刷新余额
        getAccountDetail();
    }

    @Override
    protected void onRestart() {
        // Coming back to the screen reloads the balance, points and order count.
        super.onRestart();
        //返回页面的时候刷新页面
        getAccountDetail();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, before helper exists, so the first call returns
        // early.
        super.onResume();
        //刷新企业福利红点
        refreshWelfareRedDot();
    }
}
