package zenmeto.cn.powerbabe.mail.ui.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyFragment;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.adapter.MailBoxAdapter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;
import zenmeto.cn.powerbabe.mail.utils.MailTypeSearch;

import org.simple.eventbus.Subscriber;

/**
 * 未读邮件邮件列表展示页面
 */
public class MailListUnreadFragment extends BaseMyFragment<MailPresenter> implements OnRefreshListener, OnLoadMoreListener {

    RecyclerView recyclerView;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    MailBoxAdapter adapter;

    /**
     * Per instance, taken from the arguments that newInstance sets.
     */
    String mailId = "";
    String mailType = "1";
    int boxType = 1;//查询邮件的类型
    String searchKeyword = "";//查询关键字，可为空

    public static MailListUnreadFragment newInstance(String id, String type) {
        MailListUnreadFragment fragment = new MailListUnreadFragment();
        Bundle args = new Bundle();
        args.putString("mailId", id);
        args.putString("mailType", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The adapter is created in obtainPresenter and shared with the presenter, which fills it.
        // init only attaches it.
        if (getArguments() != null) {
            mailId = getArguments().getString("mailId", mailId);
            mailType = getArguments().getString("mailType", mailType);
        }
        init();
        loadMails(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mailmsg;
    }

    //---------------------------------------业务hook------------------------------------------

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    /**
     * 初始化控件
     */
    public void init() {
        recyclerView = getView().findViewById(R.id.email_list_rv_name);
        loadingLayout = getView().findViewById(R.id.email_ll_name);
        refreshLayout = getView().findViewById(R.id.detailed_sr_demociname);
        // Load-more is disabled, so the layout does not call onLoadMore despite the registered
        // listener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Subscriber
    public void getType(FloatAction floatAction) {
        // Only type-3 events are handled. Box type and keyword are always stored, but a reload
        // happens only for mailType 1 with ifS false.
        if (floatAction.getType() == 3) {
            MailTypeSearch typeSearch = (MailTypeSearch) floatAction.getObject();
            boxType = typeSearch.type;
            searchKeyword = typeSearch.sea;
            if (typeSearch.mailType == 1) {
                if (!typeSearch.ifS) {
                    loadMails(true);
                }
            }
        }
    }

    /**
     * 请求查询邮件列表
     */
    private void loadMails(boolean isLoading) {
        // Both refresh and load-more request page "1" with 4 items, so this list never pages.
        // isLoading travels in the message.
        mPresenter.pullMailByConfId(Message.obtain(this, new Object[]{isLoading}), mailId, boxType + "", mailType, searchKeyword, 1 + "", 4 + "");
    }

    /**
     * 处理异步消息数据
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            // Codes: 0 ends load-more, 1 ends refresh, 2 ends refresh and shows the empty view.
            case 0:
                refreshLayout.finishLoadMore();
                break;
            case 1:
                refreshLayout.finishRefresh();
                break;
            case 2:
                refreshLayout.finishRefresh();
                loadingLayout.showEmpty();
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        loadingLayout.showContent();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMails(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMails(true);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        adapter = new MailBoxAdapter(new ArrayList<>());
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getContext()), adapter);
    }
}
