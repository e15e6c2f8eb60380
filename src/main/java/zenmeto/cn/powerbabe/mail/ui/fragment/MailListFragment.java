/*
 * Shows a paged mail list for one account configuration, with a header row (mark-all-read and
 * multi-select) and a load-more footer that WrapperAdapter wraps around a MailBoxAdapter. initData
 * finds the views, init reads the arguments and wires the adapters and listeners, and then
 * loadMails asks MailPresenter for page 1. The presenter answers through setData(refresh, list),
 * which replaces or extends the shared mails list, moves pageIndex, sets the footer state and
 * enables the header's read button. Pull-to-refresh, the footer's load-more, and FloatAction
 * search or size-change events all go through loadMails. Tapping an item opens the editor for
 * drafts and the viewer otherwise; a long-press or the header opens the multi-select screen with
 * the current query and paging state.
 */
package zenmeto.cn.powerbabe.mail.ui.fragment;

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

import me.jessyan.art.base.BaseHolder;
import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.utils.ArtUtils;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.base.BaseMyFragment;
import zenmeto.cn.powerbabe.mail.base.FloatAction;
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
import zenmeto.cn.powerbabe.mail.utils.MailTypeSearch;

import org.simple.eventbus.Subscriber;

public class MailListFragment extends BaseMyFragment<MailPresenter> implements IMailList, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    RecyclerView recyclerView;
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    WrapperAdapter wrapperAdapter;
    LoadMoreView loadMoreView;
    /**
     * Backing list shared with MailBoxAdapter. setData changes it in place and the views update
     * after notifyDataSetChanged, so it must not be reassigned after init.
     */
    List<MailBox> mails;
    /**
     * Current mail category, compared with MailType.DRAFT.getValue() in the item click handler and
     * replaced by search events.
     */
    private int mailTypeCode = 1;
    /**
     * Number of pages loaded so far: 0 before the first result, 1 after a successful refresh, plus
     * one for each non-null load-more result.
     */
    private int pageIndex = 0;
    private String keyword = "";
    /**
     * A page shorter than this marks the end of the list.
     */
    private static final int PAGE_SIZE = 10;

    private String mailId;
    private String mailType;
    private View headerView;
    @Override
    protected void loadData() {

    }

    // Scrolls the header out of view once the list has been filled
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Acts only when mails exist, the header (position 0) is visible and at least position
            // 2 is on screen. Scrolling by item 1's top hides exactly the header; with a 48px
            // header, item 1's top is 48, so the list scrolls 48px and the first mail lands at the
            // top.
            if (mails.size() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager != null){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if (linearLayoutManager.findFirstVisibleItemPosition() == 0 && linearLayoutManager.findLastVisibleItemPosition() > 1) {
                        View view = layoutManager.findViewByPosition(1);
                        if (view != null) {
                            recyclerView.smoothScrollBy(0, view.getTop());
                        }
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mailmsg;
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        // A what-0 message is shown as a toast, and autoRefresh starts a refresh that reaches
        // onRefresh and reloads from page 1.
        if (message.what == 0) {
            ArtUtils.makeText(Cxt.getApplication(), message.str);
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showLoading() {
        loadingLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        // loadingLayout is only assigned in initData, so the guard covers calls made before that.
        if (loadingLayout != null)
            loadingLayout.showContent();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void setData(@Nullable Object data) {
    }

    /**
     * Stores confId under the key mailId and email under the key mailType; init reads them back
     * into the fields of those names.
     */
    public static MailListFragment newInstance(String confId, String email) {
        MailListFragment fragment = new MailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mailId",confId);
        bundle.putString("mailType",email);
        fragment.setArguments(bundle);
        return fragment;
    }


    public void init() {
        // Without arguments, init returns before any listener, adapter or list is set up.
        if(getArguments() == null)return;
        mailId = getArguments().getString("mailId");
        mailType = getArguments().getString("mailType");
        refreshLayout.setOnRefreshListener(this);
        // The refresh layout's own load-more stays off; paging is driven by the LoadMoreView
        // footer, whose listener is this fragment.
        refreshLayout.setEnableLoadMore(false);
        ArtUtils.configRecyclerView(recyclerView, new LinearLayoutManager(getContext()));
        mails = new ArrayList<>();
        MailBoxAdapter mailBoxAdapter = new MailBoxAdapter(mails);
        recyclerView.addItemDecoration(new RvItemDecoration(DensityUtils.dp2px(14.0F)));
        mailBoxAdapter.setOnItemLongClickListener(this::onItemLongClick);
        mailBoxAdapter.setOnClickListener(new BaseHolder.OnViewClickListener() {
            @Override
            public void onViewClick(View view, int position) {
                MailBox mailBox = mails.get(position);
                // Drafts open WriteMailActivity with the MailBox itself as the "data" extra; every
                // other type opens LookMailActivity.
                if (mailTypeCode == MailType.DRAFT.getValue()) {
                    Intent intent = new Intent(getContext(), WriteMailActivity.class);
                    intent.putExtra("data", mailBox);
                    startActivityForResult(intent, 100);
                } else {
                    // Clears the unread flag locally and redraws through the wrapper adapter, the
                    // one attached to the RecyclerView.
                    mailBox.typeNew = false;
                    wrapperAdapter.notifyDataSetChanged();
                    // The activity must still be alive because its intent supplies the mailAccount
                    // extra.
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        Intent intent = new Intent(getContext(), LookMailActivity.class);
                        AppComponent appComponent = ArtUtils.obtainAppComponentFromContext(getContext());
                        String configAccount = getActivity().getIntent().getStringExtra("mailAccount");
                        intent.putExtra("mailAccount",configAccount);
                        // The mail is passed as JSON using the app component's Gson, together with
                        // its list position and confId.
                        intent.putExtra("mail",appComponent.gson().toJson(mailBox));
                        intent.putExtra("position",position);
                        intent.putExtra("mailId",mailBox.confId);
                        startActivityForResult(intent,100);
                    }
                }
            }
        });
        // The click listener above reads wrapperAdapter only when an item is clicked, which
        // happens after this assignment.
        wrapperAdapter = new WrapperAdapter(mailBoxAdapter);
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // wrapper adapter places it as the header.
        headerView = getLayoutInflater().inflate(R.layout.layout_mali_list_head,
                (ViewGroup) recyclerView.getParent(), false);
        headerView.findViewById(R.id.tv_all_read).setOnClickListener(this);
        headerView.findViewById(R.id.tv_mut_sel).setOnClickListener(this);
        wrapperAdapter.setHeaderView(headerView);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setLoadMoreListener(this);
        wrapperAdapter.setFooterView(loadMoreView);
        recyclerView.setAdapter(wrapperAdapter);
        // The footer shows a loading state until the first setData sets has-more or no-more.
        loadMoreView.showLoading();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_all_read){
            // Message.obtain(this) makes this fragment the target of the presenter's reply.
            mPresenter.setMailAllRead(me.jessyan.art.mvp.Message.obtain(this),mailId);
        }else if(v.getId() == R.id.tv_mut_sel){
            openMultiSelect();
        }
    }

    private void onItemLongClick(View view, int position) {
        openMultiSelect();
    }

    private void openMultiSelect() {
        // Hands over the loaded mails, keyword, category, ids, paging state and request code 100.
        MailMultipleCtrActivity.startActivity(this,mails,keyword,
                mailTypeCode,mailId, mailType,
                pageIndex,PAGE_SIZE,100);

    }

    /**
     * A refresh requests page 1 and a load-more requests pageIndex + 1; after two pages, pageIndex
     * is 2 and the next request is page 3. Pull-to-refresh and load-more pass showLoading false,
     * so only the full-screen loading view is skipped.
     */
    private void loadMails(boolean refresh,boolean showLoading) {
        if(showLoading){
            showLoading();
        }
        mPresenter.getMailByConfId(me.jessyan.art.mvp.Message.obtain(this),refresh,mailId,mailTypeCode, mailType,
                keyword, refresh ? 1 : pageIndex + 1, PAGE_SIZE);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are looked up before init, which uses them.
        super.initData(savedInstanceState);
        recyclerView = (RecyclerView) findView(R.id.email_list_rv_name);
        loadingLayout = (LoadingLayout) findView(R.id.email_ll_name);
        refreshLayout = (SmartRefreshLayout) findView(R.id.detailed_sr_demociname);
        init();
        showLoading();
        loadMails(true,true);

    }


    @Subscriber
    public void onSearch(FloatAction action) {

        // Type 3 carries a MailTypeSearch. The list reloads from page 1 only when the category or
        // keyword actually changed, so a repeated identical search sends no request.
        if(action.getType() == 3){
            MailTypeSearch typeSearch = (MailTypeSearch) action.getObject();
            if( mailTypeCode != typeSearch.type || !keyword.equals(typeSearch.sea )){
                mailTypeCode = typeSearch.type;
                keyword = typeSearch.sea;
                loadMails(true,true);
            }

        }
        // A size-changed event always reloads from page 1.
        if(action.getType() == FloatAction.TYPE_NOTIFY_MAIL_SIZE_CHANGED){
            loadMails(true,true);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMails(false,false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadMails(true,false);
    }

    @Override
    public void setData(boolean refresh, List<MailBox> mails) {
        hideLoading();
        if (refresh) {
            if (mails != null) {
                pageIndex = 1;
                this.mails.clear();
                this.mails.addAll(mails);
                refreshLayout.finishRefresh(true);
                if (mails.size() < PAGE_SIZE) {
                    if (mails.size() == 0) {
                        loadingLayout.showEmpty();
                    }
                    loadMoreView.showNoMore();
                } else {
                    loadMoreView.showHasMore();
                }
            } else {
                loadMoreView.showHasMore();
                refreshLayout.finishRefresh(false);
            }
        } else {
            if (mails != null) {
                // pageIndex advances only on a non-null page, so a failed page is requested again
                // on the next load-more.
                pageIndex++;
                this.mails.addAll(mails);
                if (mails.size() < PAGE_SIZE) {
                    loadMoreView.showNoMore();
                } else {
                    loadMoreView.showHasMore();
                }
            } else {
                loadMoreView.showHasMore();
            }
        }
        // Drops any pending scroll and schedules one 600ms later, so repeated setData calls lead
        // to a single header scroll after layout.
        scrollHandler.removeCallbacksAndMessages(null);
        scrollHandler.sendEmptyMessageDelayed(0, 600);
        wrapperAdapter.notifyDataSetChanged();
        // The mark-all-read button is dark and enabled as soon as one loaded mail has typeNew; the
        // return skips the disabled styling below.
        TextView tvRead = headerView.findViewById(R.id.tv_all_read);
        for(MailBox mailBox:this.mails){
            if(mailBox.typeNew){
                tvRead.setTextColor(getResources().getColor(R.color.color_333333));
                tvRead.setEnabled(true);
                return;
            }
        }
        tvRead.setTextColor(getResources().getColor(R.color.text_ser_bg));
        tvRead.setEnabled(false);
    }

    @Nullable
    @Override
    public MailPresenter obtainPresenter() {
        return new MailPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void onDestroy() {
        // Pending scroll messages are removed so none run after the fragment is destroyed.
        if(scrollHandler != null){
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
