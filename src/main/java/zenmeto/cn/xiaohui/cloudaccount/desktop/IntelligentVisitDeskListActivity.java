/*
 * Shows two lists of Xiaozhi devices, a history list and a nearby list found from a single
 * location fix, and acts on a tapped or checked device according to the mode passed in the "from"
 * intent extra. initData binds the views, reads the mode and the cached auth token, and builds
 * both adapters. It then loads history, starts location for the nearby list and sets up a geofence
 * through VisitLocationPresenter. Presenter callbacks fill the lists, report results and drive the
 * next step. In check mode the confirm button returns the checked devices, and in auth mode a tap
 * returns that one device. In account-bind mode a tap on an unused device binds it, sends it an IM
 * login instruction, and then either finishes or offers the attendance dialog.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.bean.event.UpdateXiaoZhiEvent;
import zenmeto.cn.xiaohui.cloudaccount.CatchConstant;
import zenmeto.cn.xiaohui.cloudaccount.XiaozhiRemoteSensingAdapter;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dialog.AttendanceDialog;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.map.MapLocation;
import zenmeto.cn.xiaohui.presenter.RemoteSensingLandingPresenter;
import zenmeto.cn.xiaohui.presenter.RemoteSensingLandingProtocol;
import zenmeto.cn.xiaohui.presenter.VisitLocationPresenter;
import zenmeto.cn.xiaohui.presenter.VisitLocationProtocol;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LongitudeAndLatitudeUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.widget.swipe.DefaultDecoration;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;
import zenmeto.com.xhbizlib.model.XiaozhiMessagePojo;
import zenmeto.com.xhbizlib.route.RouteProxy;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class IntelligentVisitDeskListActivity
        extends BaseXiaoHuiMvpActivity<RemoteSensingLandingProtocol.Presenter>
        implements RemoteSensingLandingProtocol.View, VisitLocationProtocol.View {

    private static final String logTag = "#IntelligentVisitDeskListActivity";

    /**
     * Values 0 to 4 select the screen mode. initData reads it from the "from" extra, and a missing
     * extra gives TYPE_ACCOUNT_BIND_XZ (1), not TYPE_DEFAULT.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ACCOUNT_BIND_XZ = TYPE_DEFAULT + 1;
    public static final int TYPE_DESK_BIND_XZ = TYPE_DEFAULT + 2;
    public static final int TYPE_AUTH_XZ = TYPE_DEFAULT + 3;
    public static final int TYPE_CHECK_XZ = TYPE_DEFAULT + 4;


    LongitudeAndLatitudeUtil locationUtil = LongitudeAndLatitudeUtil.getInstance();
    SlideRecyclerView historyRecycler;
    TextView refreshText;
    RecyclerView nearbyRecycler;
    ImageView historyNullImage;
    TextView historyNullText;
    ImageView nearNullImage;
    TextView nearNullText;
    TextView confirmText;
    CheckBox selectAllBox;
    TextView titleText;
    LinearLayout tabBackground;
    private XiaozhiRemoteSensingAdapter historyAdapter;
    private XiaozhiRemoteSensingAdapter nearbyAdapter;
    private String authToken; //缓存用户的智能硬件授权token
    public static final String DESKTOP_ID = "desktopId";
    private int fromType = TYPE_DEFAULT;
    private Boolean insideGeoFence = false;//是否在打卡范围内
    private Boolean clockedIn = false;//是否已经打过卡了

    private AttendanceDialog attendanceDialog;

    private VisitLocationPresenter locationPresenter;

    /**
     * 扫描key
     */
    public static final String SCAN_KEY = "scan_key";

    /**
     * Returns early on a null item or an empty status, so no mode acts on a device whose
     * availability is unknown.
     */
    private void handleXiaozhiClick(XiaozhiMessagePojo item) {
        if (item == null || TextUtils.isEmpty(item.getStatus())) {
            return;
        }
        // Auth mode skips the status check entirely: any tapped device with a status is handed
        // back as the "info" result and the screen closes.
        if (fromType == TYPE_AUTH_XZ) {
            Intent intent = new Intent();
            intent.putExtra("info", (Parcelable) item);
            setResult(RESULT_OK,intent);
            finish();
            return;
        }
        if (StringUtils.isNotBlank(item.getStatus())) {
            //判断该小智是否可用
            // 01表示：未使用 02：表示不可用  03表示：在用
            switch (item.getStatus()) {
                case "01":
                    // Status "01" only starts a bind in account-bind mode; in the other modes a
                    // tap on an unused device does nothing.
                    if (isAccountBindMode()) {
                        //发起绑定请求
                        presenter.bindXiaozhi(authToken, item.getPdId());
                    }
                    break;
                case "02":
                    displayToast(R.string.xiaozhi_notavailable);
                    break;
                case "03":
                    displayToast("小智使用中");
                    break;
            }
        }
    }


    @NotNull
    private ArrayList<XiaozhiMessagePojo> getCheckedXiaozhis() {
        List<XiaozhiMessagePojo> historyCheckedArr = historyAdapter.getCheckXzs();
        List<XiaozhiMessagePojo> nearbyCheckedArr = nearbyAdapter.getCheckXzs();
        ArrayList<XiaozhiMessagePojo> allCheckedArr = (ArrayList<XiaozhiMessagePojo>) historyCheckedArr;
        for (XiaozhiMessagePojo message : nearbyCheckedArr) {
            // Stays true only while no accumulated entry shares this pdId; a match clears it, so
            // the nearby entry is skipped.
            boolean duplicate = true;
            for (XiaozhiMessagePojo allCheckedXz : allCheckedArr) {
                final String pdId = allCheckedXz.getPdId();
                if (Objects.requireNonNull(pdId).equals(message.getPdId())) {
                    duplicate = false;
                    break;
                }
            }
            if (duplicate) {
                allCheckedArr.add(message);
            }
        }
        return allCheckedArr;
    }

    /**
     * Requests one location fix, and on success queries nearby devices with that longitude and
     * latitude and the current authToken.
     */
    private void fetchNearbyXiaozhis() {
        locationUtil.startLocation(new LongitudeAndLatitudeUtil.UpdateLocationListener() {
            @Override
            public void updateSuc() {
                longitude = locationUtil.getLongitude();
                latitude = locationUtil.getLatitude();
                // Stops updates inside the first callback, so each call produces at most one
                // nearby request.
                locationUtil.stopLocation(this);
                Map<String, String> map = new HashMap<>(2);
                map.put("longitude", longitude);
                map.put("latitude", latitude);
                presenter.getNearbyXiaozhiList(authToken, map);
            }

            @Override
            public void updateFail(String errorMsg) {
                // On a failed fix the nearby list is emptied and its empty-state views are hidden,
                // so only the toast explains the blank list.
                locationUtil.stopLocation(this);
                displayToast(errorMsg);
                nearbyAdapter.getList().clear();
                nearbyAdapter.notifyDataSetChanged();
                nearNullImage.setVisibility(View.GONE);
                nearNullText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Filled by the location callback in fetchNearbyXiaozhis and sent as the nearby query
     * parameters.
     */
    private String longitude;
    private String latitude;

    private boolean isAccountBindMode() {
        return fromType == TYPE_ACCOUNT_BIND_XZ;
    }

    //选择历史小智的全部按钮触发事件
    private void onSelectAllChanged(CompoundButton compoundButton, boolean b) {
        // Only the history list is affected; checked nearby items keep their state.
        historyAdapter.makeAllCheckOrNot(b);
    }

    private void saveRemark(XiaozhiMessagePojo bean, String text) {
        // The loading dialog is dismissed by getDataFailed or by the history reload that
        // remarkXiaozhiSuccess triggers.
        showLoadingDialog();
        presenter.remarkXiaozhi(authToken, bean.getPdId(), text);
    }

    private void showRemarkDialog(XiaozhiMessagePojo bean) {
        ControlLoginUpdateMarkDialog.newInstance()
                .setDefaultRemark(bean.getRemark())
                .setOnUpdateCallBack(remark -> saveRemark(bean, remark))
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Both adapters share the same handlers, so tap, pin and remark behave identically in the
     * history and nearby lists.
     */
    private void initListener() {
        historyAdapter.setOnItemClickListener(new XiaozhiRemoteSensingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull XiaozhiMessagePojo entity) {
                handleXiaozhiClick(entity);
            }


            //置顶
            @Override
            public void onItemToTopClick(@NotNull XiaozhiMessagePojo bean) {
                showLoadingDialog();
                // The pin flag is derived from the current sort: sort 0 sends true (pin), and any
                // other sort sends false (unpin). topXiaozhiSuccess then picks its toast text from
                // the same boolean.
                presenter.topXiaozhi(authToken, bean.getPdId(), bean.getSort() == 0);
            }

            //显示备注
            @Override
            public void onItemRemarkClick(@NotNull XiaozhiMessagePojo bean) {
                showRemarkDialog(bean);
            }
        });
        nearbyAdapter.setOnItemClickListener(new XiaozhiRemoteSensingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull XiaozhiMessagePojo item) {
                handleXiaozhiClick(item);
            }

            @Override
            public void onItemToTopClick(@NotNull XiaozhiMessagePojo bean) {
                showLoadingDialog();
                presenter.topXiaozhi(authToken, bean.getPdId(), bean.getSort() == 0);
            }

            @Override
            public void onItemRemarkClick(@NotNull XiaozhiMessagePojo bean) {
                showRemarkDialog(bean);
            }
        });
    }

    /**
     * Must run after fromType is read in initData, because both adapters are built with checkboxes
     * enabled only when the mode is TYPE_CHECK_XZ.
     */
    private void initView() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        historyAdapter = new XiaozhiRemoteSensingAdapter(fromType == TYPE_CHECK_XZ);
        historyAdapter.setHistoryAdapter(true);
        historyRecycler.addItemDecoration(decoration);
        historyRecycler.setAdapter(historyAdapter);
        nearbyRecycler.setLayoutManager(new LinearLayoutManager(this));
        nearbyAdapter = new XiaozhiRemoteSensingAdapter(fromType == TYPE_CHECK_XZ);
        nearbyAdapter.setHistoryAdapter(false);
        nearbyRecycler.addItemDecoration(new DefaultDecoration());
        nearbyRecycler.setAdapter(nearbyAdapter);
    }

    @Override
    public void bindXiaozhiSuccess(@NotNull XiaozhiMessagePojo xiaozhi) {
        // Right after binding, the device is sent a login command. The body carries the user
        // token, IM user, chat server id, URI and name, serialized to a JSON string under "body".
        // The outcome arrives in xiaohuiSendInstructionSuccess.
        dismissLoadingDialog();
        //在绑定成功后马上给小智发送一条登录IM的命令
        Map<String, String> param = new HashMap<>(3);
        param.put("process", "xiaozhi");
        param.put("command", "login");
        Map<String, String> body = new HashMap<>(4);
        body.put("token", UserService.getInstance().getCurrentUserToken());
        body.put("xiaohui", UserService.getInstance().getCurrentUser().getImUser());
        body.put("chatserverId",
                UserService.getInstance().getCurrentUser().getChatServerId() + "");
        body.put("chatserverUri",
                ChatServerService.getInstance().getCurrentChatServerApi());
        body.put("chatserverName",
                ChatServerService.getInstance().getCompanyName());
        param.put("body", GsonUtil.mapToJson(body));
        presenter.xiaohuiSendInstruction(authToken, param);
        // Fires a request through IntegralToolRouteServiceImpl with two fixed codes; its result is
        // not used here.
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1520");
    }

    @Override
    public void getAuthTokenSuccess(@NotNull String token) {
        // Caches the new token so that later bind, pin, remark and refresh calls use it, then
        // reloads both lists with it.
        authToken = token;
        presenter.getHistoryXiaozhiList(token);
        fetchNearbyXiaozhis();
    }

    @Override
    public void getBindXiaozhiSuccess(@NotNull XiaozhiMessagePojo xiaozhi) {
        dismissLoadingDialog();
        //如果绑定成功，就发送绑定小智的事件，告诉主页面“小智”的数据更新了，需要刷新一下了
        EventBus.getDefault().post(new UpdateXiaoZhiEvent(0));
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void getDataFailed(@NotNull String errorMessage) {
        dismissLoadingDialog();
        showToastMsg(errorMessage);
    }

    @Override
    public void getHistoryXiaozhiListSuccess(@NotNull List<? extends XiaozhiMessagePojo> list) {
        // Dismissal is delayed by 1000 ms, so a loading dialog shown by refresh stays visible for
        // at least that long after the data arrives.
        new Handler().postDelayed(this::dismissLoadingDialog, 1000);
        // An empty result clears the adapter, shows the empty state and hides select-all.
        if (list.size() == 0) {
            historyAdapter.getList().clear();
            historyAdapter.notifyDataSetChanged();
            historyNullImage.setVisibility(View.VISIBLE);
            historyNullText.setVisibility(View.VISIBLE);
            selectAllBox.setVisibility(View.GONE);
        } else {
            historyRecycler.setVisibility(View.VISIBLE);
            historyNullImage.setVisibility(View.GONE);
            historyNullText.setVisibility(View.GONE);
            historyAdapter.setList(list);
            historyAdapter.notifyDataSetChanged();
            // Select-all reappears only in check mode, because the empty branch hides it
            // regardless of mode.
            if (fromType == TYPE_CHECK_XZ) {
                selectAllBox.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getNearbyXiaozhiListSuccess(@NotNull List<? extends XiaozhiMessagePojo> list) {
        new Handler().postDelayed(this::dismissLoadingDialog, 1000);
        nearbyAdapter.setList(list);
        nearbyAdapter.notifyDataSetChanged();
        // The nearby empty-state views are hidden even when the returned list is empty.
        nearNullImage.setVisibility(View.GONE);
        nearNullText.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        historyRecycler = (SlideRecyclerView) findViewById(R.id.rv_history);
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        nearbyRecycler = (RecyclerView) findViewById(R.id.rv_nearxiaozhi);
        historyNullImage = (ImageView) findViewById(R.id.iv_historynull);
        historyNullText = (TextView) findViewById(R.id.tv_history_null);
        nearNullImage = (ImageView) findViewById(R.id.iv_near_null);
        nearNullText = (TextView) findViewById(R.id.tv_near_null);
        confirmText = (TextView) findViewById(R.id.tv_toolbar_finish);
        selectAllBox = (CheckBox) findViewById(R.id.cbtn_history_all);
        titleText = (TextView) findViewById(R.id.title_txt);
        tabBackground = (LinearLayout) findViewById(R.id.ll_bg_tab);
        // The back, refresh and help views all route through onclicks, which dispatches on the
        // view id.
        findViewById(R.id.toolbar_back).setOnClickListener(this::onclicks);
        refreshText.setOnClickListener(this::onclicks);
        findViewById(R.id.iv_help).setOnClickListener(this::onclicks);
        locationPresenter = new VisitLocationPresenter(this, false);
        // Read before initView and before the confirm and select-all setup below, since all of
        // them depend on the mode.
        fromType = getIntent().getIntExtra("from", TYPE_ACCOUNT_BIND_XZ);
        int skinTopColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabBackground.setBackgroundColor(skinTopColor);
        confirmText.setText(getString(R.string.confirm));
        titleText.setText(getString(R.string.select_xiaozhi));
        if (fromType == TYPE_CHECK_XZ) {
            confirmText.setVisibility(View.VISIBLE);
            selectAllBox.setVisibility(View.VISIBLE);
            // NoDoubleClickListener guards against a rapid second tap repeating the result and
            // finish.
            confirmText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    final ArrayList<XiaozhiMessagePojo> checkedXzs = getCheckedXiaozhis();
                    if (CommonUtils.isListEmpty(checkedXzs)) {
                        showToast("请选择小智");
                        return;
                    }
                    Intent intent = new Intent();
                    // The merged list is returned as a parcelable ArrayList under "info", the same
                    // key auth mode uses for a single item.
                    intent.putParcelableArrayListExtra("info",
                            checkedXzs);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            selectAllBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onSelectAllChanged(buttonView, isChecked));
        } else {
            confirmText.setVisibility(View.GONE);
            selectAllBox.setVisibility(View.GONE);
        }

        initView();
        initListener();
        // Falls back to an empty token when nothing is cached; getAuthTokenSuccess replaces it and
        // reloads both lists.
        if (SPUtils.contains(this, CatchConstant.getIntelligentKey())) {
            authToken = (String) SPUtils.get(this, CatchConstant.getIntelligentKey(), "");
        } else {
            authToken = "";
        }
        presenter.getHistoryXiaozhiList(authToken);
        fetchNearbyXiaozhis();
        // Starts the geofence whose callbacks set insideGeoFence and clockedIn. onDestroy tears it
        // down.
        locationPresenter.initFence();
    }

    @Override
    public void onClocked(boolean variable) {
        LogUtils.d(logTag,"onClocked = "+variable);
        // Stores the clock-in state reported by the location presenter;
        // xiaohuiSendInstructionSuccess reads it.
        clockedIn = variable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initFence in initData so that the geofence does not outlive the screen.
        locationPresenter.destroyFence();
    }

    public void onclicks(@NotNull View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back) {
            // Back is the only exit that finishes without setting a result.
            finish();
        } else if (id == R.id.tv_refresh) {
            // The loading dialog shown here is dismissed 1000 ms after a list success, or by
            // getDataFailed.
            showLoadingDialog();
            presenter.getHistoryXiaozhiList(authToken);
            fetchNearbyXiaozhis();
        } else if (id == R.id.iv_help) {
            ControlLoginHelpDialog.newInstance()
                    .show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void remarkXiaozhiSuccess(boolean isRemarkSuccess) {
        dismissLoadingDialog();
        showToastMsg("小智修改备注成功");
        // Only the history list is reloaded after a remark or pin change; the nearby list keeps
        // its current contents.
        presenter.getHistoryXiaozhiList(authToken);
    }

    @Override
    public void topXiaozhiSuccess(boolean isTopSuccess) {
        dismissLoadingDialog();
        showToastMsg(isTopSuccess ? "置顶小智成功" : "取消置顶成功");
        presenter.getHistoryXiaozhiList(authToken);
    }

    @Override
    public void updateGeoFenceStatusForBeingInside() {
        LogUtils.d("TAG,","在打卡内");
        insideGeoFence = true;
    }

    @Override
    public void updateGeoFenceStatusForBeingOutside() {
        LogUtils.d("TAG,","不在打卡范围内");
        insideGeoFence = false;
    }

    @Override
    public void xiaohuiSendInstructionSuccess(@NotNull Object response) {
        dismissLoadingDialog();
        EventBus.getDefault().post(
                new UpdateXiaoZhiEvent(1));
        //  判断是否需要打卡
        if (insideGeoFence&&clockedIn){
            showLocationDialog();
        }else {
            LogUtils.d(logTag,"不在打卡范围内,或者已经打过卡了");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLocationReturned(@NotNull MapLocation location) {
    }


    @NotNull
    @Override
    public RemoteSensingLandingProtocol.Presenter initPresenter() {
        return new RemoteSensingLandingPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_visit_desk_list;
    }

    public void showLocationDialog(){
        // A single dialog instance is reused across calls; its listener is replaced each time it
        // is shown.
        if (attendanceDialog == null) {
            attendanceDialog = new AttendanceDialog();
        }
        // Not cancelable, so the user must pick yes or no, and both paths set RESULT_OK and
        // finish.
        attendanceDialog.setCancelable(false);
        attendanceDialog.setOnSureClickListener(new AttendanceDialog.OnSureClickListener() {
            @Override
            public void onNo() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onYes() {
                // Navigation to the attendance page happens only inside the callback that
                // requestLocationPermission runs.
                requestLocationPermission(() -> navigateToAttendance());
            }

            private void navigateToAttendance() {
                RouteProxy.navigate("xiaohui://schemas.zenmeto.cn/me/attendance",IntelligentVisitDeskListActivity.this);
                setResult(RESULT_OK);
                finish();
            }
        });
        attendanceDialog.show(getSupportFragmentManager(),"AttendanceDialog");
    }
}
