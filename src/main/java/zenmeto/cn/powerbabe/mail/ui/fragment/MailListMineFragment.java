/*
 * Lists mails for one config id through a MailBoxAdapter that obtainPresenter creates and hands to
 * MailPresenter, so the presenter fills the adapter and handleMessage only ends the refresh
 * indicators. loadData reads the arguments, finds the views and starts the first pull.
 * Pull-to-refresh, load-more and search events with mailType 4 call loadMails. Each request sends
 * pageIndex as a string, along with mailId, mailType, keyword and the fixed strings "1" and "4".
 */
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

public class MailListMineFragment extends BaseMyFragment<MailPresenter> implements OnRefreshListener, OnLoadMoreListener {
    RecyclerView recyclerView;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    MailBoxAdapter adapter;
    /**
     * Per instance, taken from the arguments that newInstance sets.
     */
    String mailId = "";
    /**
     * Kept as "5" when the arguments have no mailType entry.
     */
    String mailType = "5";
    /**
     * Sent as the presenter's third argument; search events overwrite it with MailTypeSearch.type,
     * so a type of 2 is sent as "2".
     */
    int pageIndex = 1;
    String keyword = "";


    /**
     * Arguments are read before loadMails sends mailId and mailType, and init runs first so
     * refreshLayout exists for handleMessage.
     */
    @Override
    protected void loadData() {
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

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    //Eventbus
    @Subscriber
    public void getType(FloatAction action) {
        // pageIndex and keyword change on every type-3 event, even one that triggers no reload. A
        // reload happens only for mailType 4 with ifS false.
        if (action.getType() == 3) {
            MailTypeSearch typeSearch = (MailTypeSearch) action.getObject();
            pageIndex = typeSearch.type;
            keyword = typeSearch.sea;
            int searchMailType = typeSearch.mailType;
            if ( searchMailType == 4  && !typeSearch.ifS){
                loadMails( true);
            }
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // what 0 ends a load-more, 1 ends a refresh, and 2 ends a refresh and shows the empty
        // state.
        switch (message.what) {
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
            default:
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
    public void setData(@Nullable Object data) {

    }

    /**
     * Stores confId under mailId and email under mailType; loadData reads them with the field
     * defaults as fallbacks.
     */
    public static MailListMineFragment newInstance(String confId, String email) {
        MailListMineFragment fragment = new MailListMineFragment();
        Bundle args = new Bundle();
        args.putString("mailId", confId);
        args.putString("mailType", email);
        fragment.setArguments(args);
        return fragment;
    }

    public void init() {
        // getView() is dereferenced, so the fragment's view must already exist.
        recyclerView = (RecyclerView) getView().findViewById(R.id.email_list_rv_name);
        loadingLayout = (LoadingLayout) getView().findViewById(R.id.email_ll_name);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.detailed_sr_demociname);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getContext()));
        // This is the adapter the presenter received in obtainPresenter, so obtainPresenter must
        // run before init.
        recyclerView.setAdapter(adapter);
    }



    private void loadMails( boolean ifhand) {
        // ifhand travels in the message's object array; refresh and load-more send the same
        // pageIndex, so both request the same page.
        mPresenter.pullMailByConfId(Message.obtain(this,new Object[]{ifhand}), mailId, "" + pageIndex, mailType,
                keyword, "1", "4");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMails(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMails(true);
    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        // Created here so the presenter and the RecyclerView share one adapter.
        adapter = new MailBoxAdapter(new ArrayList<>());
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(requireContext()), adapter);
    }
}
