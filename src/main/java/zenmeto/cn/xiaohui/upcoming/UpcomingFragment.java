/*
 * Shows the user's pending and done items in one scrolling list, filtered by a row of server tags
 * and a row of linked accounts, with pull-to-refresh and paged load-more. On resume, initData
 * restores the saved filter and loads both tag rows; onTabListLoaded builds the rows and then
 * starts a page-1 load, and onListLoaded merges each page into pendingList and doneList before
 * handing a flat list to the adapter on the UI thread. Tag clicks, refresh, load-more and item
 * actions all share selectedTab, selectedTagName, selectedTagId, pageNo and loadingMore. The
 * selected filter is saved as JSON in onDestroyView and read back by restoreSelectedTab.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.AssociateAccountActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.widget.AbstractTagAdapter;
import zenmeto.cn.xiaohui.widget.FlowLayout;
import zenmeto.cn.xiaohui.widget.TagFlowLayout;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.com.xhbizlib.utils.SPUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;

/**
 * Serves as the adapter's item callback and as the refresh layout's refresh and load-more
 * listener, so every user action lands in this class's shared paging and filter state.
 */
public class UpcomingFragment extends Fragment implements ItemHandleListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Sentinel id for the synthetic all tab: loadUpcomingPage turns it into a null filter, and
     * onServerTabClicked and onAccountTabClicked turn it into an empty string.
     */
    private static final String ALL_TAB_ID = "-10";
    TagFlowLayout tabFlowLayout;
    TagFlowLayout correlationAccountFlowLayout;
    SlideRecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private ExpandableUpcomingAdapter adapter;
    private UpcomingTaskFragment.OnFragmentInteractionListener listener;
    private View rootView;
    private boolean viewCreated;
    private UpcomingTabBean selectedTab;
    /**
     * Current filter values. They are copied from selectedTab by restoreSelectedTab, and each tab
     * click writes them back into selectedTab.
     */
    private String selectedTagName = "";
    private String selectedTagId = "";
    /**
     * Accumulate the pages loaded so far. onListLoaded clears them only when pageNo is 1 and
     * appends to them otherwise.
     */
    final private List<Object> pendingList = Collections.synchronizedList(new ArrayList<>());
    final private List<Object> doneList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counters reported to the host and to the adapter. onListLoaded resets them from the list
     * sizes, removeDeleted decrements them, and updateCounts clamps them at zero.
     */
    private int pendingCount;
    private int doneCount;
    /**
     * One-based page index: resetAndLoad sets it to 1, onLoadMore increments it, and
     * handleBizError steps it back when a load-more fails.
     */
    private int pageNo = 1;
    private boolean hasMore = true;
    final private int pageSize = 20;
    /**
     * Set by onLoadMore and cleared by finishRefreshing; handleBizError reads it to tell a failed
     * load-more apart from other failures.
     */
    private boolean loadingMore = false;

    public UpcomingFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Otherwise attaching throws, so onUpdateNum can
        // rely on listener existing until onDetach nulls it.
        if (context instanceof UpcomingTaskFragment.OnFragmentInteractionListener) {
            listener = (UpcomingTaskFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_upcoming, container, false);
        tabFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.fl_tab);
        correlationAccountFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.fl_correlationAccount);
        recyclerView = (SlideRecyclerView) rootView.findViewById(R.id.rv_upcoming);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.srlFgUpComing);
        initView();
        // Marks that rootView exists, which popAddUpcoming needs before it can anchor a popup.
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no context, neither SPUtils nor the refresh layout can be used. Otherwise this
        // stops the spinners and saves the filter under the key that restoreSelectedTab reads.
        if (this.getContext() == null) return;
        finishRefreshing();
        SPUtils.putString(this.getContext(), "THING_RECORD_LAST_SELECT", GsonUtil.gsonString(selectedTab));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Drops pending service requests so their callbacks do not land after the host is gone.
        UpcomingService.getInstance().clearRequest();
    }

    @Override
    public void onSectionStateChanged() {
        // Notifying a RecyclerView while it computes a layout throws, so in that case the change
        // is skipped rather than deferred.
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    public static UpcomingFragment newInstance() {
        return new UpcomingFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads tabs and items on every resume, so changes made in the chat or share screens
        // show up when the user returns.
        initData();
    }

    private void onUpdateNum(int num) {
        if (listener != null) {
            listener.onUpdateNum(num, 0);
        }
    }

    /**
     * Lets the host re-request the pending count, for example after switching pages, without a
     * reload.
     */
    public void selfSetNum() {
        onUpdateNum(pendingCount);
    }

    @Override
    public void itemClicked(final Object item) {
        final UpcomingBean upcomingBean = (UpcomingBean) item;
        int type = upcomingBean.getType();
        // Types 1 and 3 are handled as editable entries: a current one opens the add popup in edit
        // mode and any other opens a read-only detail popup. All other types open the chat when
        // current, or go to account association otherwise.
        if ((type == 1 || type == 3)) {
            if (upcomingBean.isCurrent()) {
                UpcomingPops.getInstance().showAddPop(getContext(), rootView, null, null, null, true, upcomingBean, (s) -> {
                    editUpcoming(upcomingBean, s);
                }, (UpcomingTabBean upcomingTabBean) -> {
                    addTabAndSelect(upcomingTabBean);
                });
            } else {
                UpcomingPops.getInstance().showDetailPop(upcomingBean, getContext(), rootView);
            }
        } else {
            if (upcomingBean.isCurrent()) {
                openChat(upcomingBean);
            } else {
                openAssociateAccount();
            }
        }
    }

    private void editUpcoming(final UpcomingBean upcomingBean, String s) {
        // The popup's string result is not used. The item is fetched again by server, id and user
        // name, and success then reloads the tab rows and the list.
        UpcomingService.getInstance().getOneUpcoming(upcomingBean.getChatServerId(), upcomingBean.getUpcomingId(), upcomingBean.getImUserName(), (upcomingBean1) -> {
            onEditSuccess(upcomingBean1);
        }, (code, msg) -> {
            onEditError(code, msg);
        });
    }

    private void addTabAndSelect(UpcomingTabBean upcomingTabBean) {
        if (tabFlowLayout.getAdapter() != null && tabFlowLayout.getAdapter().getList() != null) {
            List<UpcomingTabBean> list = tabFlowLayout.getAdapter().getList();
            list.add(upcomingTabBean);
            tabFlowLayout.getAdapter().notifyDataChanged();
            // After the new tab is appended, the selection is put back on the tab whose name
            // matches the current filter, not on the new tab. indexOfTag falls back to 0 when no
            // tab matches.
            int index = indexOfTag(this.selectedTab.getName(), list);
            tabFlowLayout.setDefaultSelected(index);
        }
    }

    private void openAssociateAccount() {
        startActivity(new Intent(getContext(), AssociateAccountActivity.class));
        // Closes the host after launching the association screen, but only while it is still
        // alive, so back does not return to this list.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().finish();
        }
    }

    private void onEditSuccess(UpcomingBean upcomingBean) {
        restoreSelectedTab();
        initData();
        displayToast(getString(R.string.update_upcoming_suc));
    }

    private void onEditError(int errorCode, String errorMsg) {
        displayToast(errorMsg);
    }

    @Override
    public void itemCheck(Object item, List<Object> data) {
        UpcomingBean upcomingBean = (UpcomingBean) item;
        // Toggles completion: status 2 is sent as 1, and any other status is sent as 2. For
        // example, a pending item with status 1 becomes 2. On success the list reloads from page
        // 1.
        UpcomingService.getInstance().setUpcomingStatus(upcomingBean.getChatServerId(), upcomingBean.getUpcomingId(),
                upcomingBean.getStatus() == 2 ? 1 : 2, upcomingBean.getImUserName(), new BizIgnoreResultListener() {
                    @Override
                    public void callback() {
                        refreshList();
                    }
                }, (errorCode, errorMsg) -> {
                    handleBizError(errorCode, errorMsg);
                });
    }

    @Override
    public void deleteUpcoming(final Object item, List<Object> data) {
        final UpcomingBean upcomingBean = (UpcomingBean) item;
        // On success the item is removed locally rather than reloaded. Its status decides which
        // counter removeDeleted decrements.
        UpcomingService.getInstance().deleteUpcoming(upcomingBean.getUpcomingId(), upcomingBean.getChatServerId(), upcomingBean.getImUserName(), upcomingBean.getStatus(), () -> {
            removeDeleted(data, upcomingBean);
        }, (code, msg) -> {
            handleBizError(code, msg);
        });
    }

    @Override
    public void forwardUpcoming(Object item) {
        UpcomingBean upcomingBean = (UpcomingBean) item;
        Intent intent = new Intent(getContext(), ShareConversationListActivity.class);
        intent.putExtra("backlog", upcomingBean);
        // Opens the conversation picker with the whole item passed under the "backlog" extra.
        startActivityForResult(intent, 293);
    }

    @Override
    public void addTaskWithTodo(UpcomingTaskBean item) {
    }

    private void initView() {
        adapter = new ExpandableUpcomingAdapter(getContext(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter shows pendingList until the first onListLoaded swaps in the merged list with
        // its header and footer.
        adapter.setList(pendingList);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    private void onSaveSuccess(String s) {
        restoreSelectedTab();
        initData();
    }

    private void onAddTabSuccess(UpcomingTabBean upcomingTabBean) {
        if (tabFlowLayout.getAdapter() != null && tabFlowLayout.getAdapter().getList() != null) {
            List<UpcomingTabBean> list = tabFlowLayout.getAdapter().getList();
            list.add(upcomingTabBean);
            tabFlowLayout.getAdapter().notifyDataChanged();
            tabFlowLayout.setDefaultSelected(indexOfTag(selectedTab.getName(), list));
        }
    }

    private boolean onServerTabClicked(final ArrayList<UpcomingTabBean> upcomingTabBeans, View view, int position, FlowLayout parent) {
        UpcomingTabBean upcomingTabBean = upcomingTabBeans.get(position);
        // Choosing the all tab clears the name filter; any other tag filters by its name. The
        // account id is kept, except that a leftover sentinel becomes empty. Both values go into
        // selectedTab so the combination is persisted.
        if ("全部".equals(upcomingTabBean.getName())) {
            this.selectedTagName = "";
        } else {
            this.selectedTagName = upcomingTabBean.getName();
        }
        if (ALL_TAB_ID.equals(this.selectedTagId)) {
            this.selectedTagId = "";
        }
        this.selectedTab.setId(this.selectedTagId);
        this.selectedTab.setName(this.selectedTagName);
        refreshList();
        return true;
    }

    private boolean onAccountTabClicked(final ArrayList<UpcomingTabBean> upcomingTabBeans, View view, int position, FlowLayout parent) {
        UpcomingTabBean upcomingTabBean = upcomingTabBeans.get(position);
        // Mirrors onServerTabClicked for the account row: the all-account sentinel clears the id
        // filter, and a name still equal to the all-tab name is cleared.
        if (ALL_TAB_ID.equals(upcomingTabBean.getId())) {
            this.selectedTagId = "";
        } else {
            this.selectedTagId = upcomingTabBean.getId();
        }
        if ("全部".equals(this.selectedTagName)) {
            this.selectedTagName = "";
        }
        this.selectedTab.setId(this.selectedTagId);
        this.selectedTab.setName(this.selectedTagName);
        refreshList();
        return true;
    }

    private void openChat(UpcomingBean upcomingBean) {
        // The chat message is located through the message id parsed from the item's XMPP payload.
        // With no local history the message no longer exists, so the user gets a toast and no
        // screen opens.
        String messageId = HandleXmppParser.getInstance().getMsgId(upcomingBean.getChatletXmpp());
        ChatHistory chatletHis = IMChatDataDao.getInstance().getUpcomingChatletHis(messageId);
        if (chatletHis == null) {
            displayToast(getString(R.string.upcoming_msgdelete));
            return;
        }
        // Group chats go through ChatGroupActivity, and Long.parseLong throws if chatServerId is
        // not numeric. One-to-one chats get the history id so the screen can mark that message.
        if (upcomingBean.isChatGroup()) {
            ChatGroupActivity.goActivity(getContext(), chatletHis.getTarget(),
                    null, chatletHis.getSubjectId(),
                    Long.parseLong(upcomingBean.getChatServerId()),
                    chatletHis.getId(), null);
        } else {
            Intent intent = new Intent(getContext(), CoupleChatActivity.class);
            intent.putExtra("conTitle", chatletHis.getTargetNickName());
            intent.putExtra("username", chatletHis.getTarget());
            intent.putExtra("companyId", upcomingBean.getChatServerId());
            intent.putExtra("markHistoryId", chatletHis.getId());
            startActivity(intent);
        }
    }

    /**
     * 显示提示信息
     */
    private void displayToast(String message) {
        FragmentActivity activity = getActivity();
        // Toasts appear only when the host is UpcomingActivity; with any other host the message is
        // dropped.
        if (activity instanceof UpcomingActivity) {
            ((UpcomingActivity) activity).displayToast(message);
        }
    }

    /**
     * 处理失败业务方法
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    private void handleBizError(int errorCode, String errorMsg) {
        // Rolls back the page that failed to load. For example, if page 3 fails, pageNo returns to
        // 2 and the next load-more asks for page 3 again. This must run before finishRefreshing,
        // because that clears loadingMore.
        if (loadingMore)
            --pageNo;
        finishRefreshing();
        FragmentActivity activity = getActivity();
        if (activity instanceof UpcomingActivity) {
            ((UpcomingActivity) activity).handleBizError(errorCode, errorMsg);
        }
    }

    private void initData() {
        restoreSelectedTab();
        loadTabList();
    }

    private void loadTabList() {
        UpcomingService.getInstance().getAllTabList((tabList, chatservers) -> {
            onTabListLoaded(tabList, chatservers);
        }, (errorCode, errorMsg) -> {
            handleBizError(errorCode, errorMsg);
        });
    }

    /**
     * The filter comes from the in-memory selectedTab first, then the saved JSON, then a fresh all
     * tab. Whichever wins is marked checked, and its name and id become the active filter.
     */
    private void restoreSelectedTab() {
        if (selectedTab == null)
            this.selectedTab = GsonUtil.gsonToBean(SPUtils.getString(this.getContext(), "THING_RECORD_LAST_SELECT", ""), UpcomingTabBean.class);
        if (this.selectedTab == null)
            this.selectedTab = createAllTab();
        this.selectedTab.setChecked(true);
        this.selectedTagName = this.selectedTab.getName();
        this.selectedTagId = this.selectedTab.getId();
    }

    private void refreshList() {
        resetAndLoad();
    }

    private void onTabListLoaded(final ArrayList<UpcomingTabBean> tabList, final ArrayList<UpcomingTabBean> chatservers) {
        setupServerTabs(tabList, this.tabFlowLayout);
        setupAccountTabs(chatservers, correlationAccountFlowLayout);
        // The rows are built before loading, because setupAccountTabs may replace selectedTagId
        // with the current chat server, and loadUpcomingPage reads that value.
        resetAndLoad();
    }

    private void onListLoaded(final ArrayList<UpcomingBean> pendingData, final ArrayList<UpcomingBean> doneData, boolean hasLoadMore) {
        finishRefreshing();
        // A null page leaves the accumulated list untouched. Otherwise, placeholder items with
        // empty content are dropped before merging, and page 1 replaces the earlier results.
        if (pendingData != null) {
            if (pendingData.size() > 0) {
                pendingData.removeAll(collectEmptyBeans(pendingData));
            }
            if (pageNo == 1)
                pendingList.clear();
            pendingList.addAll(pendingData);
        }
        pendingCount = pendingList.size();

        if (doneData != null) {
            if (doneData.size() > 0) {
                doneData.removeAll(collectEmptyBeans(doneData));
            }
            if (pageNo == 1)
                doneList.clear();
            doneList.addAll(doneData);
        }
        // The flat list holds the pending items, one section header, the done items, and a footer
        // when no pages remain. For example, 2 pending, 3 done and no more pages give 7 entries.
        List<Object> mDataArrayList = Collections.synchronizedList(new ArrayList<>());
        mDataArrayList.addAll(pendingList);
        mDataArrayList.add(createSectionHeader());
        mDataArrayList.addAll(doneList);
        doneCount = doneList.size();
        hasMore = hasLoadMore;
        refreshLayout.setEnableLoadMore(hasMore);
        if (!hasMore) {
            mDataArrayList.add(createNoMoreFooter());
        }
        // The adapter swap is posted through HandlerThreadUtils.runOnUIThread, so the service
        // callback's thread never touches the RecyclerView directly.
        HandlerThreadUtils.runOnUIThread(() -> {
            refreshAdapter(mDataArrayList);
        });
    }

    private void refreshAdapter(List<Object> mDataArrayList) {
        // The load can finish after the host has been destroyed; in that case the result is
        // discarded.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        adapter.setList(mDataArrayList);
        updateCounts();
        adapter.notifyDataSetChanged();
    }

    private Section createSectionHeader() {
        // The header takes the adapter's current expand state, so rebuilding the list does not
        // collapse or expand the done section.
        return new Section("已办事项列表", adapter.getIsExpand());
    }

    private UpcomingTabBean createAllTab() {
        UpcomingTabBean upcomingTabBean = new UpcomingTabBean();
        upcomingTabBean.setChecked(true);
        upcomingTabBean.setName("全部");
        upcomingTabBean.setId(ALL_TAB_ID);
        return upcomingTabBean;
    }

    private NoMore createNoMoreFooter() {
        return new NoMore("");
    }

    /**
     * Selects items with the fixed chatlet id whose parsed XMPP content is empty. The matches are
     * collected into a separate list and removed afterwards, because removing during the for-each
     * would throw ConcurrentModificationException.
     */
    private List<UpcomingBean> collectEmptyBeans(final ArrayList<UpcomingBean> upcomingList) {
        List<UpcomingBean> emptyList = new ArrayList<>();
        for (UpcomingBean bean : upcomingList) {
            if ("05a5ca98-b522-4766-a5f1-d6748b2a89df"
                    .equals(bean.getChatletId())
                    && TextUtils.isEmpty(HandleXmppParser.getInstance().getContentStr(bean.getChatletXmpp()))) {
                emptyList.add(bean);
            }
        }
        return emptyList;
    }

    private int indexOfTag(String tagname, List<UpcomingTabBean> tabList) {
        // An empty name or a name with no match both give 0, which in the server row is the all
        // tab inserted at the front.
        if (TextUtils.isEmpty(tagname)) return 0;
        int index = ListsExtKt.findDataIndex(tabList, (UpcomingTabBean bean) -> tagname.equals(bean.getName()));
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    /**
     * Setting pageNo to 1 makes onListLoaded clear both accumulated lists, and load-more is
     * enabled again until the response says otherwise.
     */
    private void resetAndLoad() {
        pageNo = 1;
        hasMore = true;
        refreshLayout.setEnableLoadMore(true);
        loadUpcomingPage();
    }

    private void setupServerTabs(ArrayList<UpcomingTabBean> upcomingTabs, TagFlowLayout tagFlowLayout) {
        if (upcomingTabs == null) return;
        // Inserts the all tab at position 0 of the caller's list, which is the same list the click
        // handler indexes into, so click positions line up with the displayed tags.
        upcomingTabs.add(0, createAllTab());
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setAdapter(new AbstractTagAdapter<UpcomingTabBean>(upcomingTabs) {
            @Override
            public View getView(FlowLayout parent, int position, UpcomingTabBean upcomingTabBean) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, parent, false);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // The checked state uses the green tab shape recolored to the skin's title bar
                // color, and the unchecked state uses the gray shape.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_uncoming_greentab, null);
                drawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                GradientDrawable gradientDrawable2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_uncoming_graytab, null);
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable2);
                tv.setBackground(stateListDrawable);

                tv.setText(upcomingTabBean.getName());
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener((view, position, parent) ->
                onServerTabClicked(upcomingTabs, view, position, parent));
        // Preselects the tag matching the restored name, or the all tab when none matches.
        int tagIndex = indexOfTag(this.selectedTagName, upcomingTabs);
        tagFlowLayout.setDefaultSelected(tagIndex);
    }

    private void setupAccountTabs(ArrayList<UpcomingTabBean> chatservers, TagFlowLayout flCorrelationAccount) {
        if (chatservers == null) return;
        flCorrelationAccount.setMaxSelectCount(1);
        flCorrelationAccount.setAdapter(new AbstractTagAdapter<UpcomingTabBean>(chatservers) {
            @Override
            public View getView(FlowLayout parent, int position, UpcomingTabBean upcomingTabBean) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flowlayout, parent, false);
                StateListDrawable stateListDrawable = new StateListDrawable();
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_uncoming_greentab, null);
                drawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
                stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawable);
                GradientDrawable gradientDrawable2 = (GradientDrawable) getResources().getDrawable(R.drawable.bg_uncoming_graytab, null);
                stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, gradientDrawable2);
                tv.setBackground(stateListDrawable);

                tv.setText(upcomingTabBean.getName());
                return tv;
            }
        });
        //点击事件
        flCorrelationAccount.setOnTagClickListener((view, position, parent) ->
                onAccountTabClicked(chatservers, view, position, parent));
        //默认选择
        int tagIndex = ListsExtKt.findDataIndex(chatservers, (UpcomingTabBean upcomingTabBean) -> upcomingTabBean.getId().equals("" + ChatServerService.getInstance().getCurrentChatServerId()));
        // The account row defaults to the current chat server whose id matches as a string. A
        // match overrides the restored account id in both selectedTab and selectedTagId; -1 means
        // no match and keeps the restored id.
        if (tagIndex >= 0 && tagIndex < chatservers.size()) {
            flCorrelationAccount.setDefaultSelected(tagIndex);
            UpcomingTabBean upcomingTabBean = chatservers.get(tagIndex);
            selectedTab.setId(upcomingTabBean.getId());
            selectedTagId = upcomingTabBean.getId();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndLoad();
        LogUtils.i("UpCommingFragment", "onRefresh");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no more pages, the load-more spinner is stopped at once, and pageNo is not changed.
        if (hasMore) {
            ++pageNo;
            loadingMore = true;
            loadUpcomingPage();
        } else {
            finishRefreshing();
        }
        LogUtils.i("UpCommingFragment", "onLoadMore");
    }

    /**
     * 加载待办事项数据
     */
    private void loadUpcomingPage() {
        // The all-tab name and the sentinel id are sent as null, meaning no filter. Any other
        // value, including an empty string, is sent unchanged with pages of 20.
        UpcomingService.getInstance().getConditionUpcomingList(pageNo, pageSize, "全部".equals(selectedTagName) ? null : selectedTagName, ALL_TAB_ID.equals(selectedTagId) ? null : selectedTagId,
                (upcomingList, alreadyUpcomingList, hasLoadMore) -> {
                    onListLoaded(upcomingList, alreadyUpcomingList, hasLoadMore);
                }, (errorCode, errorMsg) -> {
                    handleBizError(errorCode, errorMsg);
                });
    }

    private void updateCounts() {
        // Deletions decrement the counters without recounting the lists, so they are clamped at
        // zero before the pending count goes to the host and the done count to the adapter.
        if (doneCount < 0) {
            doneCount = 0;
        }
        if (pendingCount < 0) {
            pendingCount = 0;
        }
        onUpdateNum(pendingCount);
        adapter.setNum(doneCount);
    }

    private void removeDeleted(List<Object> data, UpcomingBean upcomingBean) {
        // The item is removed from the displayed list and from both accumulators, so a later
        // load-more merge does not bring it back. Status 1 counts as pending and any other status
        // as done.
        data.remove(upcomingBean);
        pendingList.remove(upcomingBean);
        doneList.remove(upcomingBean);
        if (upcomingBean.getStatus() == 1) {
            --pendingCount;
            updateCounts();
        } else {
            --doneCount;
            updateCounts();
        }
        adapter.notifyDataSetChanged();
        displayToast(getString(R.string.delete_upcoming_suc));
    }

    private void finishRefreshing() {
        // Runs only while attached and after the view exists. Clearing loadingMore here ends the
        // rollback window that handleBizError uses.
        if (!isDetached() && refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            loadingMore = false;
        }
    }

    public interface OnFragmentInteractionListener {
        void onUpdateNum(int ordersCh, int ordersEn);
    }

    public interface AddTabSucListener {
        void suCall(UpcomingTabBean tabBean);
    }

    public interface SaveUpcomingSucListener {
        void suCall(String content);
    }

    public void popAddUpcoming(String content) {
        // Before the view exists the call does nothing. Otherwise it opens the add popup in create
        // mode, prefilled with the content; a save reloads everything and a new tab is appended to
        // the server row.
        if (viewCreated)
            UpcomingPops.getInstance().showAddPop(UpcomingFragment.this.getContext(), rootView, content, null, null, false, null, (s) -> {
                onSaveSuccess(s);
            }, (UpcomingTabBean upcomingTabBean) -> {
                onAddTabSuccess(upcomingTabBean);
            });
    }
}
