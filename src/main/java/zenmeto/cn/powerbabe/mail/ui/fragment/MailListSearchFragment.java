/*
 * Shows paged mail search results for one mail configuration in a pull-to-refresh list. A header
 * offers mark-all-read and multi-select, and a footer loads further pages. A search event stores
 * the keyword and asks the presenter for page 1; the presenter answers through setData, which
 * updates the shared mailBoxes list, pageIndex and the footer state. After each answer a delayed
 * handler message lines the first row up with the top of the list. init must run first, because it
 * builds the list, adapters and footer that setData and the handler use.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyFragment;
import zenmeto.cn.powerbabe.mail.base.MailSearchAction;
import zenmeto.cn.powerbabe.mail.model.entity.MailBox;
import zenmeto.cn.powerbabe.mail.model.enums.MailType;
import zenmeto.cn.powerbabe.mail.presenter.IMailList;
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter;
import zenmeto.cn.powerbabe.mail.ui.activity.LookMailActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.MailMultipleCtrActivity;
import zenmeto.cn.powerbabe.mail.ui.activity.WriteMailActivity;
import zenmeto.cn.powerbabe.mail.ui.adapter.MailBoxAdapter;
import zenmeto.cn.powerbabe.mail.ui.adapter.WrapperAdapter;
import zenmeto.cn.powerbabe.mail.ui.view.LoadMoreView;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;
import zenmeto.cn.powerbabe.mail.ui.view.RvItemDecoration;

import org.simple.eventbus.Subscriber;

/**
 * 邮件搜索列表展示页面
 */
public class MailListSearchFragment extends BaseMyFragment<MailPresenter> implements IMailList, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    RecyclerView recyclerView;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    /**
     * Backs MailBoxAdapter and is changed in place by setData, after which wrapperAdapter is
     * notified, so it is not reassigned after init.
     */
    List<MailBox> mailBoxes;
    WrapperAdapter wrapperAdapter;
    LoadMoreView loadMoreView;
    /**
     * Only read in this class; it is compared with MailType.DRAFT to choose between the editor and
     * the viewer.
     */
    private int boxType = 1;//查询邮件的类型
    /**
     * Number of pages loaded so far: a successful refresh sets it to 1 and each successful
     * load-more adds 1.
     */
    private int pageIndex = 0;//分页查询，页码值
    private final static int PAGE_SIZE = 10;//分页查询，每页条数值
    private String searchKeyword = "";//查询关键字，可为空
    private String mailId;//邮件配置ID
    private String mailType;//邮箱类型
    private View headerView;

    /**
     * The two arguments are read back in init under the same keys.
     */
    public static MailListSearchFragment newInstance(String id, String type) {
        MailListSearchFragment fragment = new MailListSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mailId", id);
        bundle.putString("mailType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_mailmsg;
    }

    //---------------------------------------业务hook------------------------------------------

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Views are looked up on the fragment's root view, so this needs getView() to be non-null
        // when initData runs.
        recyclerView = (RecyclerView) getView().findViewById(R.id.email_list_rv_name);
        loadingLayout = (LoadingLayout) getView().findViewById(R.id.email_ll_name);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.detailed_sr_demociname);
        init();
        // Until a search or refresh returns, the page shows the empty state.
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showEmpty();
    }

    /**
     * 初始化控件
     */
    public void init() {
        if (getArguments() == null)
            return;
        mailId = getArguments().getString("mailId");
        mailType = getArguments().getString("mailType");
        // The refresh layout's own load-more is off; paging comes from the LoadMoreView footer,
        // which calls onLoadMore.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RvItemDecoration(DensityUtils.dp2px(14), true));
        mailBoxes = new ArrayList<>();
        // The cast holds because mailBoxes was built as an ArrayList on the previous line.
        MailBoxAdapter adapter = new MailBoxAdapter((ArrayList<MailBox>) mailBoxes);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
        adapter.setOnClickListener(this::onItemClick);
        wrapperAdapter = new WrapperAdapter<>(adapter);
        // Inflated against the list's parent for layout params but not attached here; its two
        // buttons route to onClick, and setData recolours its mark-all-read text.
        headerView = getLayoutInflater().inflate(R.layout.layout_mali_list_head, (ViewGroup) recyclerView.getParent(), false);
        headerView.findViewById(R.id.tv_all_read).setOnClickListener(this);
        headerView.findViewById(R.id.tv_mut_sel).setOnClickListener(this);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreListener(this);
        wrapperAdapter.setFooterView(loadMoreView);
        recyclerView.setAdapter(wrapperAdapter);
        loadMoreView.showLoading();
    }

    private void onItemLongClick(View v, int position) {
        openMultipleSelect();
    }

    /**
     * 邮件列表条目点击事件
     */
    private void onItemClick(View v, int position) {
        // The click position is used directly as an index into mailBoxes.
        MailBox mail = mailBoxes.get(position);
        if (boxType == MailType.DRAFT.getValue()) {
            //草稿进入相信页面
            Intent intent = new Intent(getContext(), WriteMailActivity.class);
            intent.putExtra("data", mail);
            startActivityForResult(intent, 100);
        } else {
            // Marks the mail read locally before opening it, so the list shows it as read at once.
            mail.typeNew = false;
            wrapperAdapter.notifyDataSetChanged();
            //跳转到邮件详情
            Intent intent = new Intent(getContext(), LookMailActivity.class);
            AppComponent appComponent = ArtUtils.obtainAppComponentFromContext(getContext());
            // The account extra is copied from the host activity's intent only while that activity
            // is alive.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())
                if (getActivity().getIntent() != null)
                    intent.putExtra("mailAccount", getActivity().getIntent().getStringExtra("mailAccount"));
            // The mail is passed as a JSON string built with the app's Gson; request code 100
            // leads back to onActivityResult.
            intent.putExtra("mail", appComponent.gson().toJson(mail));
            intent.putExtra("position", position);
            intent.putExtra("mailId", mail.confId);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * 请求查询邮件列表
     */
    private void loadMails(boolean isRefresh, boolean isLoading) {
        // Only searches and returns from other screens show the full-page loading view;
        // pull-refresh and load-more pass false because their own indicators are showing.
        if (isLoading)
            showLoading();
        // Refresh always requests page 1, otherwise page pageIndex + 1; for example, after two
        // loaded pages pageIndex is 2 and page 3 is requested.
        mPresenter.getMailByConfId(me.jessyan.art.mvp.Message.obtain(this), isRefresh, mailId, boxType, mailType, searchKeyword, isRefresh ? 1 : pageIndex + 1, PAGE_SIZE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, reloads from page 1.
        if (resultCode == Activity.RESULT_OK) {
            loadMails(true, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_all_read) {
            mPresenter.setMailAllRead(me.jessyan.art.mvp.Message.obtain(this), mailId);
        } else if (v.getId() == R.id.tv_mut_sel) {
            openMultipleSelect();
        }
    }

    /**
     * 处理异步消息数据
     */
    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message msg) {
        switch (msg.what) {
            case 0:
                // Shows the message text as a toast, and autoRefresh then goes through onRefresh
                // to reload page 1.
                ArtUtils.makeText(Cxt.getApplication(), msg.str);//设置结果提示
                refreshLayout.autoRefresh();//刷新重新加载数据
                break;
        }
    }

    @Override
    public void setData(boolean isRefresh, List<MailBox> data) {
        loadingLayout.setVisibility(View.VISIBLE);
        hideLoading();
        if (isRefresh) {
            if (data != null) {
                pageIndex = 1;
                mailBoxes.clear();
                mailBoxes.addAll(data);
                // 刷新时，设置本次刷新成功
                refreshLayout.finishRefresh(true);

                // A full page of 10 means more may follow; for example, 7 results mark the last
                // page, and 0 results also show the empty view.
                if (data.size() >= 10) {
                    loadMoreView.showHasMore();
                } else {
                    if (data.size() == 0)
                        loadingLayout.showEmpty();
                    loadMoreView.showNoMore();
                }
            } else {
                // Null data means the request failed: the old list stays, the footer offers
                // another try and the refresh is finished as unsuccessful.
                loadMoreView.showHasMore();
                refreshLayout.finishRefresh(false);
            }
        } else {
            if (data != null) {
                // pageIndex only advances when a page actually arrived, so a failed load-more
                // requests the same page again.
                pageIndex++;
                mailBoxes.addAll(data);
                if (data.size() >= 10)
                    loadMoreView.showHasMore();
                else
                    loadMoreView.showNoMore();
            } else {
                loadMoreView.showHasMore();
            }
        }
        // Drops any pending alignment message and schedules a new one 600 ms later, after the list
        // has laid out the new data.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 600);
        wrapperAdapter.notifyDataSetChanged();
        TextView tvAllOpt = headerView.findViewById(R.id.tv_all_read);
        // The first unread mail enables mark-all-read and returns, so the disabling below runs
        // only when no mail is unread, including an empty list.
        for (MailBox mailBox : mailBoxes) {
            if (mailBox.typeNew) {
                tvAllOpt.setTextColor(getResources().getColor(R.color.text_listline_bg));
                tvAllOpt.setEnabled(true);
                return;
            }
        }
        tvAllOpt.setTextColor(getResources().getColor(R.color.text_ser_bg));
        tvAllOpt.setEnabled(false);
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
        loadMails(false, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMails(true, false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The scroll check runs only when the list has items.
            if (mailBoxes.size() <= 0)//如果为空直接停止
                return;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // Acts only when row 0 is the first visible row and the last visible row is beyond
                // position 1; scrolling by row 0's top offset aligns that row with the top edge,
                // e.g. a top of -20 scrolls by -20.
                if (linearLayoutManager.findFirstVisibleItemPosition() != 0 || linearLayoutManager.findLastVisibleItemPosition() <= 1)
                    return;
                View targetView = layoutManager.findViewByPosition(0);
                if (targetView != null) {
                    recyclerView.smoothScrollBy(0, targetView.getTop());
                }
            }
        }
    };

    @Subscriber
    public void onSearch(MailSearchAction action) {
        // The new keyword replaces the previous one, and the results reload from page 1 with the
        // loading view.
        searchKeyword = action.getName();
        loadMails(true, true);
    }

    //打开多选页面
    private void openMultipleSelect() {
        // Passes the current list, keyword and paging state so the multi-select screen can work on
        // the same query; request code 100 triggers a reload on RESULT_OK.
        MailMultipleCtrActivity.startActivity(this, mailBoxes, searchKeyword, boxType, mailId, mailType, pageIndex, PAGE_SIZE, 100);
    }

    //--------------------------------------页面状态----------------------------------------

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void onDestroy() {
        // Clears pending messages and drops the handler before destruction, so no alignment scroll
        // runs on a destroyed view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    protected void loadData() {

    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        // The presenter is built from the application's component.
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }
}
