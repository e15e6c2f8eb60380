/*
 * Screen for reviewing requests to join a company: it pages a list of applicants from
 * GongFuApiService, lets the user approve or reject each one, and toggles whether joining needs
 * approval. onCreate binds views, initView builds the adapter and the backing applyList, and
 * initData reads the current user's token and starts the first page load. Every list response,
 * success or failure, goes through showApplyList, which calls updateViewState; that method picks
 * one of three layouts from the hasPermission and permissionResolved flags, and only the list
 * callbacks set those flags. Each request shows the loading dialog and each of its callbacks
 * dismisses it, and every request is skipped when the token is empty.
 */
package zenmeto.cn.xiaohui.gongfu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.gongfu.adapter.CompanyPersonApplyAdapter;
import zenmeto.cn.xiaohui.gongfu.api.GongFuApiService;
import zenmeto.cn.xiaohui.gongfu.bean.CompanyApplyInfo;
import zenmeto.cn.xiaohui.gongfu.bean.CompanyPersonApplyBean;
import zenmeto.cn.xiaohui.gongfu.callback.CompanyApplyOnClickLinster;
import zenmeto.cn.xiaohui.report.biz.EmployeeApplyEventReporter;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallback;

import org.json.JSONObject;

/**
 * 描述: 人员调用加入企业页面
 */
@Route(path = "/me/approveNewStaff")
public class CompanyPersonApplyActivity extends BaseNeedLoginBizActivity implements CompanyApplyOnClickLinster, OnRefreshListener, OnLoadMoreListener {

    private CompanyPersonApplyAdapter adapter;
    /**
     * Rows shown by the adapter. A refresh clears it and each loaded page appends to it, and
     * onAgree and onReject index it by adapter position.
     */
    private List<CompanyPersonApplyBean> applyList;
    TextView titleView;
    LinearLayout hasPermissionLayout;
    LinearLayout noPermissionLayout;
    TextView joinButton;
    LinearLayout emptyLayout;
    TextView noPermissionText;
    ImageView noPermissionIcon;
    SmartRefreshLayout smartRefreshLayout;
    SlideRecyclerView recyclerView;
    TextView switchHintText;
    Switch switchButton;

    private User currentUser;
    private String token;
    /**
     * Set true by a successful list load and false by error codes 101 or 301; only updateViewState
     * reads it.
     */
    private boolean hasPermission = false;
    private boolean permissionResolved = false;// 是否已确定权限状态

    private GongFuApiService apiService = GongFuApiService.getInstance();
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and it advances only when a
     * page returns at least one row, so an empty page is asked for again on the next load-more.
     */
    private int pageIndex = 1;
    private static final int defaultPageSize = 10;
    /**
     * Reset to defaultPageSize on every refresh and changed nowhere else here.
     */
    private int pageSize = 10;

    /**
     * Error handler for loading the approval setting: it dismisses the dialog, then toasts the
     * server's message or, when that is empty, the generic network-error text. A null response
     * shows nothing.
     */
    private void showRequestError(JsonRestResponse response) {
        dismissLoading();
        if (response == null) {
            return;
        }
        String msg = response.optString("message");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().showToast(msg);
        } else {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.main_init_net_error));

        }
    }

    /**
     * Runs on every checked change, including the setChecked calls that revert the switch or apply
     * the loaded setting, so those also change the hint and show a toast. buttonView is not used.
     */
    private void updateSwitchHint(CompoundButton buttonView, boolean isChecked) {
        String content = isChecked ? Cxt.getStr(R.string.gf_join_company_apply_manager_title_text) : Cxt.getStr(R.string.gf_join_company_apply_manager_title_text_direct);
        switchHintText.setText(content);
        String msg = isChecked ? Cxt.getStr(R.string.gf_join_company_apply_manager_on) : Cxt.getStr(R.string.gf_join_company_apply_manager_off);
        ToastUtils.showShort(msg);
    }

    /**
     * Appends the converted rows to applyList instead of replacing it, so a refresh must clear the
     * list first. updateViewState runs first even when applyInfos is null, and the method then
     * returns before touching the adapter.
     */
    private void showApplyList(List<CompanyApplyInfo> applyInfos) {
        updateViewState();
        if (applyInfos == null) {
            return;
        }
        for (CompanyApplyInfo info : applyInfos) {
            // Copies id, mobile, status, avatar and user name from each server record into the
            // adapter's row type.
            CompanyPersonApplyBean bean = new CompanyPersonApplyBean();
            bean.setApplyId(info.getId());
            bean.setPhone(info.getMobile());
            bean.setState(info.getStatus());
            bean.setHeadUrl(info.getAvatar());
            bean.setName(info.getUserName());
            applyList.add(bean);
        }
        // The empty layout is shown here when no rows are loaded and hidden otherwise. The adapter
        // keeps its own copy, so it is given the list every time, an emptied one too.
        emptyLayout.setVisibility(applyList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.setData(applyList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Chooses among three states: unresolved shows the join prompt and its button, resolved with
     * permission shows the list, and resolved without permission shows the no-permission icon and
     * text. The join button is hidden first, so only the unresolved branch shows it.
     */
    private void updateViewState() {
        joinButton.setVisibility(View.GONE);
        if (!permissionResolved) {// 没有权限
            noPermissionLayout.setVisibility(View.VISIBLE);
            joinButton.setVisibility(View.VISIBLE);
            hasPermissionLayout.setVisibility(View.GONE);
            noPermissionIcon.setImageResource(R.mipmap.gf_join_company_icon);
            noPermissionText.setText(getResources().getString(R.string.gf_join_company_permission_tv_tx));

            return;
        }
        // showApplyList calls this after each list response, so the approval setting is fetched
        // again on every refresh and load-more.
        if (hasPermission) {// 有审批权限
            hasPermissionLayout.setVisibility(View.VISIBLE);
            noPermissionLayout.setVisibility(View.GONE);
            // 加载状态
            loadJoinVerify();
            return;
        }
        noPermissionIcon.setImageResource(R.mipmap.gf_join_company_empty_icon);
        noPermissionText.setText(getResources().getString(R.string.gf_join_company_no_permission_tv_tx));
        hasPermissionLayout.setVisibility(View.GONE);
        noPermissionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs initView to have run, because it uses adapter and applyList. The list request is
     * asynchronous, so the updateViewState call right after it still sees permissionResolved as
     * false and shows the join prompt until the response arrives.
     */
    private void initData() {
        currentUser = UserService.getInstance().getCurrentUser();
        token = currentUser.getToken();
        adapter.setData(applyList);
        adapter.notifyDataSetChanged();
        adapter.setLinster(this);

        viewJoinCompanyApply(true);
        updateViewState();
        EmployeeApplyEventReporter.enterEmployeeApprovalReport(this);
    }

    /**
     * Must run before initData: it creates applyList, which viewJoinCompanyApply clears and fills,
     * and it registers this activity for pull-to-refresh and load-more.
     */
    private void initView() {
        titleView.setText(getResources().getString(R.string.gf_join_company_new_person_title_tx));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = getAdapter();
        applyList = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        DividerItemDecoration dv = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.recycleview_divider);
        // The divider drawable is optional; without it the decoration keeps its default divider.
        if (drawable != null) {
            dv.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dv);
        switchButton.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            updateSwitchHint(compoundButton, isChecked);
        });
    }


    public void back(View view) {
        finish();
    }

    public CompanyPersonApplyAdapter getAdapter() {
        return new CompanyPersonApplyAdapter(this);
    }

    /**
     * Sends status 1 for the applicant. On success the row at position is marked 1, and only that
     * row is redrawn with a payload of true. The row is redrawn even when the server reports no
     * success, and a failure toasts the server message or the network-error text.
     */
    @Override
    public void onAgree(int position, long applyId) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoading();

        apiService.verifyJoinCompany(token, applyId, 1, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                dismissLoading();
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    applyList.get(position).setState(1);
                }
                adapter.notifyItemChanged(position, true);
            }
        }, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                dismissLoading();
                if (response == null) {
                    return;
                }
                String msg = response.optString("message");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.getInstance().showToast(msg);
                } else {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.main_init_net_error));

                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView and initData because both use them, and the click
        // handlers are attached here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_person_apply);
        titleView = (TextView) findViewById(R.id.tvTitle);
        joinButton = (TextView) findViewById(R.id.sure_join_btn);
        noPermissionText = (TextView) findViewById(R.id.no_permission_tv);
        noPermissionLayout = (LinearLayout) findViewById(R.id.no_permission_ll);
        hasPermissionLayout = (LinearLayout) findViewById(R.id.has_permisson_ll);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        noPermissionIcon = (ImageView) findViewById(R.id.no_permission_iv);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srlFgUpComing);
        recyclerView = (SlideRecyclerView) findViewById(R.id.recycler);
        switchHintText = (TextView) findViewById(R.id.tvApplySwitchHint);
        switchButton = (Switch) findViewById(R.id.switch_btn);
        findViewById(R.id.llBack).setOnClickListener(this::back);
        joinButton.setOnClickListener(this::sureJoinBtn);
        // A click listener fires only on user taps, so the setChecked calls in the callbacks never
        // send a new setting back to the server.
        switchButton.setOnClickListener(this::onSwitchClick);
        initView();
        initData();
    }

    /**
     * Requests page pageIndex without clearing the list; the callback ends the load-more
     * animation.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewJoinCompanyApply(false);
    }

    /**
     * Starts again from page 1 with a cleared list; the callback ends the refresh animation.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewJoinCompanyApply(true);
    }


    /**
     * Same flow as onAgree with status 2, except that the whole list is redrawn after the
     * response.
     */
    @Override
    public void onReject(int position, long applyId) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoading();
        apiService.verifyJoinCompany(token, applyId, 2, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                dismissLoading();
                if (response == null) {
                    return;
                }
                if (response.isSuccess()) {
                    applyList.get(position).setState(2);
                }
                adapter.notifyDataSetChanged();
            }
        }, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                dismissLoading();
                if (response == null) {
                    return;
                }
                String msg = response.optString("message");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.getInstance().showToast(msg);
                } else {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.main_init_net_error));

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When a click reaches here the switch has already toggled, so isChecked is the newly chosen
     * value: checked sends needVerify 1 and unchecked sends 0.
     */
    public void onSwitchClick(View view) {
        if (switchButton.isChecked()) {
            configJoinVerify(1);
        } else {
            configJoinVerify(0);
        }
    }

    /**
     * Reports the tap, opens CompanyManagerJoinActivity and finishes this screen, so back does not
     * return to the prompt.
     */
    public void sureJoinBtn(View view) {
        EmployeeApplyEventReporter.goAheadReport();
        startActivity(new Intent(CompanyPersonApplyActivity.this, CompanyManagerJoinActivity.class));
        finish();
    }

    /**
     * needVerify is passed to both callbacks so they know which switch state to restore if the
     * change fails.
     */
    private void configJoinVerify(int needVerify) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoading();
        apiService.configJoinCompanyVerify(token, needVerify, response -> {
            onConfigResponse(needVerify, response);
        }, response -> {
            onConfigError(needVerify, response);
        });
    }

    private void loadJoinVerify() {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        showLoading();
        apiService.getJoinCompanyVerify(token, response -> {
            onVerifyStatusLoaded(response);
        }, response -> {
            showRequestError(response);
        });
    }

    /**
     * Any code other than 0 (a missing code counts as -1) flips the switch back to the opposite of
     * the requested value. For example, a failed request for 1 unchecks it. No error message is
     * shown here apart from the hint toast.
     */
    private void onConfigResponse(int needVerify, JsonRestResponse response) {
        dismissLoading();
        if (response == null) return;
        int code = response.optInt("code", -1);
        if (code != 0) {
            if (needVerify == 0) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }
    }

    /**
     * Reverts the switch before the null check, so even a null error response restores the
     * previous state; then it toasts the message.
     */
    private void onConfigError(int needVerify, JsonRestResponse response) {
        dismissLoading();
        if (needVerify == 0) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        if (response == null) return;
        String msg = response.optString("message");
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.getInstance().showToast(msg);
        } else {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.main_init_net_error));

        }
    }

    /**
     * Checks the switch only when data.needVerify is 1. Any other value, or missing data, leaves
     * the switch as it is instead of unchecking it.
     */
    private void onVerifyStatusLoaded(JsonRestResponse response) {
        dismissLoading();
        if (response == null) return;
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        if (data.optInt("needVerify") == 1) {
            switchButton.setChecked(true);
        }
    }

    /**
     * Both callbacks end whichever animation this call started, refresh or load-more, judged by
     * isRefresh.
     */
    public void viewJoinCompanyApply(boolean isRefresh) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // A refresh resets paging and clears the rows before the request, so the old rows are gone
        // even if the request fails.
        if (isRefresh) {
            pageIndex = 1;
            pageSize = defaultPageSize;
            applyList.clear();
        }
        showLoading();
        apiService.viewJoinCompanyApply(token, pageIndex, pageSize, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                dismissLoading();
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                if (response == null) return;
                // A response that is not successful ends here without changing the flags or the
                // view.
                if (!response.isSuccess()) {
                    return;
                }
                // Any successful list load is taken as proof of approval permission.
                hasPermission = true;
                permissionResolved = true;
                String strArray = response.optString("data");
                // An empty data field is treated as an empty page: the view is updated and
                // pageIndex stays where it is.
                if (TextUtils.isEmpty(strArray)) {
                    showApplyList(new ArrayList<>());
                    return;
                }
                List<CompanyApplyInfo> applyInfoList = GsonUtil.jsonToList(strArray, CompanyApplyInfo.class);
                // Example: a refresh returning 10 rows moves pageIndex from 1 to 2, and a
                // load-more returning none leaves it at 2.
                if (applyInfoList != null && applyInfoList.size() > 0) {
                    pageIndex++;
                }
                showApplyList(applyInfoList);
            }
        }, new ReqCallback() {
            @Override
            public void callback(JsonRestResponse response) {
                dismissLoading();
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
                if (response == null) {
                    return;
                }
                // Code 101 or -101 returns the screen to the unresolved join prompt, 301 marks it
                // resolved without permission, and any other code keeps the current flags.
                if(Math.abs(response.code())==101){
                    permissionResolved=false;
                    hasPermission=false;
                }
                if(response.code()==301){
                    hasPermission=false;
                    permissionResolved=true;
                }
                // An empty list redraws the state layouts and the empty view without adding rows,
                // so rows from earlier pages stay after a failed load-more.
                showApplyList(new ArrayList<>());
                String msg = response.optString("message");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.getInstance().showToast(msg);
                } else {
                    ToastUtil.getInstance().showToast(getResources().getString(R.string.main_init_net_error));

                }
            }
        });
    }
}
