/*
 * Shows the conversation list for one referenced room. The room id and name come from the
 * launching intent. Cached conversations are read on an io thread into a SortedList that drives
 * the adapter, and single conversations are fetched again and merged in whenever an IM message or
 * update event arrives. The title shows either the XMPP connection state or the total unread
 * count, and a connectivity broadcast receiver shows or hides an error bar. onCreate sets these up
 * in a fixed order, and onDestroy removes the receiver and the event registration.
 */
package zenmeto.cn.xiaohui.im.customerservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;
import com.lanvalor.xhcommonlib.widget.refreshlayout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.search.MainSearchActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.ConsulterServiceConversationListItemAdapter;
import zenmeto.cn.xiaohui.im.ConversationAutoSortedComparator;
import zenmeto.cn.xiaohui.im.IMMessageWrapper;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.XmppStatusEvent;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.XiaohuiException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/im/ConsulterServiceConversationActivity")
public class ConsulterServiceConversationActivity extends BaseNeedLoginBizActivity {
    RecyclerView recyclerView;
    SwipeRefreshView refreshView;
    TextView titleView;
    private String TAG = "ConsulterServiceConversationActivity";
    private ConsulterServiceConversationListItemAdapter listAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept sorted by ConversationAutoSortedComparator and wired to listAdapter through its
     * callback, so adds and updates here notify the RecyclerView directly; null until setupList
     * runs.
     */
    private SortedList<Conversation> conversationList;
    private ConsultantServiceConversationService conversationService;
    private View noConversationView;
    private LinearLayout errorMsgBar;
    /**
     * Room id taken from the intent and handed to the ConsultantServiceConversationService
     * constructor in initData.
     */
    private long refRoomId;
    /**
     * Base text for every title variant: the plain title, the connection-state titles and the
     * unread-count title.
     */
    private String refRoomName;
    private NetworkChangeBroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulter_conversation);
        // Extras must be read first, because initData builds the service from refRoomId and
        // refreshTitle uses refRoomName.
        readIntentExtras();
        // initView creates the views, the SortedList and the adapter, which initEvent and the
        // loading started in initData depend on.
        initView();
        initEvent();
        initData();
        registerNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetState();
        // Pairs with registerNetworkReceiver at the end of onCreate.
        unregisterReceiver(networkReceiver);
        // Pairs with registerEventReceiver in initData.
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }

    /**
     * Delivered on a background thread; a message with an empty target is ignored, and otherwise
     * only that one conversation is fetched again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void onEvent(IMMessageWrapper imMessageWrapper) {
        AbstractIMMessage imMessage = imMessageWrapper.getImMessage();
        LogUtils.v(TAG, "onEvent:" + Thread.currentThread());
        String targetAtDomain = imMessage.getTargetAtDomain();
        if (!TextUtils.isEmpty(targetAtDomain)) {
            reloadConversation(targetAtDomain);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SystemTimeService.getInstance().updateAppccTime();
        ImNotificationHandler.getInstance().read();
        // When the list is non-empty, this replaces any connection-state title set by refreshTitle
        // with the unread-count title.
        updateUnreadTitle();
    }

    /**
     * Delivered on the main thread in posting order, since the title view is changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onXmppStatusChange(XmppStatusEvent event) {
            refreshTitleSafely();
    }

    /**
     * Fetches only the conversation named by the event instead of reloading the whole list.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Keep
    public void updateConversation(UpdateConversationEvent event) {
        LogUtils.v(TAG, "update conversation list");
        reloadConversation(event.getTargetAtDomain());
    }

    /**
     * Pull-to-refresh reads the cache again and merges it into the current rows without clearing
     * them; onConversationsLoaded stops the refresh indicator.
     */
    private void onRefreshLayout(RefreshLayout refreshLayout) {
        loadConversations();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSearchClick(View view) {
        openSearch();
    }

    /**
     * Picks the title from the smack client state: a connecting suffix when not connected, a
     * receiving suffix when connected but not authenticated, and the plain room name once
     * authenticated.
     */
    private void refreshTitle() throws Exception {
        SmackClient smackClient = CommonMessageService.getInstance().getSmackClient();
        if (!smackClient.isConnected()) {
            titleView.setText(refRoomName + "(连接中…)");
        } else if (!smackClient.isAuthed()) {
            titleView.setText(refRoomName + "(收取中…)");
        } else {
            resetState();
            titleView.setText(refRoomName);
        }
    }

    private void logCallbackError(int code, String msg) {
        LogUtils.v(TAG, "code:" + code + " msg:" + msg);
    }

    /**
     * Clears the rows before loading, so the first load starts empty; pull-to-refresh calls
     * loadConversations directly and keeps the existing rows.
     */
    private void clearConversations() {
        if (conversationList != null) {
            conversationList.clear();
        }
        loadConversations();
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * The placeholder is shown when the list is null or has no items.
     */
    private void updateEmptyView() {
        if (conversationList != null && conversationList.size() != 0) {
            noConversationView.setVisibility(View.GONE);
        } else {
            noConversationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds up the unread counts of all rows; for example, rows with 2, 0 and 5 unread give the
     * room name followed by (7). An empty or null list returns early and leaves the current title
     * as it is.
     */
    private void updateUnreadTitle() {
        if (conversationList == null || conversationList.size() == 0) {
            return;
        }
        int total = 0;
        for (int i = 0; i < conversationList.size(); i++) {
            Conversation item = conversationList.get(i);
            total += item.getUnReadNum();
        }
        if (total > 0) {
            titleView.setText(refRoomName + "(" + total + ")");
        } else {
            titleView.setText(refRoomName);
        }
    }

    /**
     * refreshTitle is declared to throw Exception, so it is run through XiaohuiException.tryCatch
     * instead of being called directly.
     */
    private void refreshTitleSafely() {
        XiaohuiException.tryCatch(() -> refreshTitle());
    }

    /**
     * Reads the app-wide connection flag; called on every connectivity broadcast.
     */
    private void updateErrorBar() {
        boolean connected = XiaohuiApp.getApp().isConnected();
        if (connected) {
            errorMsgBar.setVisibility(View.GONE);
        } else {
            errorMsgBar.setVisibility(View.VISIBLE);
        }
    }

    private void resetState() {
    }

    private void openSearch() {
        Intent intent = new Intent(this, MainSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Looks up one conversation by target and merges it into the list. On failure only the code
     * and message are logged, and the list stays as it is.
     */
    private void reloadConversation(String targetAtDomain) {
        conversationService.getConversation(targetAtDomain, new ConversationService.ConversationListener() {
            @Override
            public void callback(@Nullable Conversation conversation) {
                upsertConversation(conversation);
                updateEmptyView();
            }
        }, (code, msg) -> logCallbackError(code, msg));
    }

    /**
     * Gives the SortedList to the adapter again and forces a full rebind; used after a batch load.
     */
    private void refreshList() {
        listAdapter.setConList(conversationList);
        listAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Replaces the row that has the same target, or adds a new one. updateItemAt can move the item
     * to a new sorted position, so the scroll position is saved and restored around it.
     */
    private void upsertConversation(Conversation conversation) {
        int index = indexOfConversation(conversationList, conversation);
        if (index != SortedList.INVALID_POSITION) {
            if (index == 0) {
                //第一条更新则直接更新
                conversationList.updateItemAt(index, conversation);
            } else {
                //不是第一条则防止其发生滚动
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // Records where the first fully visible row sits, less its top decoration, so that
                // row can be pinned back after the update moves items around it.
                int lastDecoratedBottom = 0;
                if (firstVisiblePosition >= 0) {
                    View view = layoutManager.findViewByPosition(firstVisiblePosition);
                    lastDecoratedBottom = layoutManager.getDecoratedTop(view) - layoutManager.getTopDecorationHeight(view);
                }
                conversationList.updateItemAt(index, conversation);
                if (firstVisiblePosition >= 0) {
                    // Restores the saved row at its saved offset, so the visible list does not
                    // jump when the updated item moves.
                    layoutManager.scrollToPositionWithOffset(firstVisiblePosition, lastDecoratedBottom);
                }
            }
        } else {
            // Read before adding: if the first row was visible, scroll back to 0 so that an item
            // inserted at the head is seen instead of pushing the list down.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            conversationList.add(conversation);
            if (firstVisiblePosition == 0) {
                layoutManager.scrollToPosition(0);
            }
            // Only new rows refresh the unread title here; updates to existing rows do not
            // recompute it.
            updateUnreadTitle();
        }
    }

    /**
     * The title is set and events are registered before loading. The service must exist before
     * clearConversations, because fetchCachedConversations reads it.
     */
    private void initData() {
        refreshTitleSafely();
        MessageEventProcessor.getInstance().registerEventReceiver(this);
        conversationService = new ConsultantServiceConversationService(refRoomId);
        clearConversations();
    }

    private void initEvent() {
        refreshView.setOnRefreshListener(refreshLayout -> onRefreshLayout(refreshLayout));
    }

    private void initView() {
        recyclerView = findViewById(R.id.conversation_list);
        refreshView = findViewById(R.id.refresh_view);
        titleView = findViewById(R.id.tvTitle);
        findViewById(R.id.llBack).setOnClickListener(view -> onBackClick(view));
        findViewById(R.id.tv_search).setOnClickListener(view -> onSearchClick(view));
        setupList();
        noConversationView = findViewById(R.id.no_conversation);
        errorMsgBar = findViewById(R.id.error_msg_bar);
    }

    private void loadConversations() {
        // Reads the cache on the io scheduler and delivers the list on the main thread; the
        // subscription is tracked in compositeDisposable from the base activity.
        Disposable disposable = Observable.<List<Conversation>>unsafeCreate(observer -> fetchCachedConversations(observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> onConversationsLoaded(list));
        compositeDisposable.add(disposable);
    }

    /**
     * A linear scan matching by target. It is used because an incoming item can sort differently
     * from the stored copy, which SortedList's comparator-based lookup may not find. Returns
     * INVALID_POSITION for a null list or when nothing matches.
     */
    private int indexOfConversation(SortedList<Conversation> sortedList, Conversation conversation) {
        if (sortedList == null) {
            return SortedList.INVALID_POSITION;
        }
        for (int i = 0; i < sortedList.size(); i++) {
            Conversation c = sortedList.get(i);
            boolean sameConversation = ConsultantServiceConversationService.areItemsTheSameTarget(c, conversation);
            if (sameConversation) {
                return i;
            }
        }
        return SortedList.INVALID_POSITION;
    }

    /**
     * Sets up the layout manager, the divider and the SortedList. compare orders the rows,
     * areContentsTheSame decides whether a change notification is sent, and areItemsTheSame
     * matches rows by target.
     */
    private void setupList() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //分隔线
        DividerItemDecoration divider = new DividerItemDecoration(
                this, layoutManager.getOrientation());
        recyclerView.addItemDecoration(divider);
        divider.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        //连接适配器
        listAdapter = new ConsulterServiceConversationListItemAdapter(this, conversationList);
        recyclerView.setAdapter(listAdapter);
        conversationList = new SortedList(Conversation.class, new SortedListAdapterCallback<Conversation>(listAdapter) {
            @Override
            public int compare(Conversation a, Conversation b) {
                return ConversationAutoSortedComparator.instance.compare(a, b);
            }

            @Override
            public boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
                return ConsultantServiceConversationService.areContentsTheSame(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(Conversation item1, Conversation item2) {
                return ConsultantServiceConversationService.areItemsTheSameTarget(item1, item2);
            }
        });
        // The adapter was built before the SortedList existed, so the list is handed to it here.
        listAdapter.setConList(conversationList);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing room id defaults to 0, and a missing name gives null.
        refRoomId = intent.getLongExtra("ref_room_id", 0l);
        refRoomName = intent.getStringExtra("ref_room_name");
    }

    /**
     * Emits the whole cached list once and then completes; runs on the io thread chosen in
     * loadConversations.
     */
    private void fetchCachedConversations(Observer<? super List<Conversation>> observer) {
        List<Conversation> conversations = conversationService.getCacheConList();
        observer.onNext(conversations);
        observer.onComplete();
    }

    /**
     * Each item is merged through upsertConversation, so entries with the same target replace each
     * other; one full rebind follows the loop.
     */
    private void onConversationsLoaded(List<Conversation> list) throws Exception {
        refreshView.finishRefresh();
        for (Conversation c : list) {
            upsertConversation(c);
        }
        refreshList();
    }

    /**
     * Runs on every connectivity change and updates only the error bar.
     */
    private class NetworkChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateErrorBar();
        }
    }
}
