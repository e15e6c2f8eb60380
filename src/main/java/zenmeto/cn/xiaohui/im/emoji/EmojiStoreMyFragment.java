/*
 * Shows the user's added emoji packets in a list, with text search, drag-to-reorder and delete,
 * and opens a packet's detail screen on tap. onCreateView builds the views and adapters first and
 * then loads the list through EmojiApiHelper. Loaded entries go into packetInfos, which the main
 * adapter displays; search matches are copied into searchResults for a second adapter. Loading,
 * sort and delete callbacks show and hide a dialog on the host activity, then switch which of the
 * list, search, no-result and empty layouts is visible. A packet refresh event marks the list
 * stale while the page is hidden, and the page reloads the list once it becomes visible again.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageTextToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketMangerTabOneInfo;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.emoji.util.EmojiSortItemTouchHelper;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiStoreMyFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, EmojiPacketMangerRecycleAdapter.OnItemClickListener {

    SlideRecyclerView upcomingRecycler;
    SmartRefreshLayout refreshLayout;
    ImageView bannerImage;
    EditText searchEdit;
    LinearLayout emptyLayout;
    Button jumpStoreButton;
    FrameLayout searchRootLayout;
    LinearLayout searchLayout;
    SlideRecyclerView searchRecyclerView;
    ImageView searchDeleteIcon;

    private EmojiPacketMangerRecycleAdapter adapter;
    private EmojiPacketMangerRecycleAdapter searchAdapter;
    /**
     * Entries for the main list. The main adapter is built over this list, and loads and deletes
     * change it directly.
     */
    private List<EmojiPacketMangerTabOneInfo> packetInfos;
    /**
     * Matches for the current search text, rebuilt on each text change and handed to
     * searchAdapter.
     */
    private List<EmojiPacketMangerTabOneInfo> searchResults;

    /**
     * Null when another activity hosts the fragment; showLoading and dismissLoading then do
     * nothing.
     */
    private EmojiPacketMangerActivity hostActivity;

    private EmojiApiHelper apiHelper = EmojiApiHelper.getInstance();

    private ItemTouchHelper itemTouchHelper;

    /**
     * Drag-sort callback bound to the main adapter; its sort callback, set in initView, saves the
     * new order.
     */
    private EmojiSortItemTouchHelper sortHelper;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_emoji, container, false);
        // initView must run before initData, because loadPackets clears packetInfos and notifies
        // the adapter, and initView creates both.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        searchResults = new ArrayList<>();

        if (getActivity() instanceof EmojiPacketMangerActivity) {
            hostActivity = (EmojiPacketMangerActivity) getActivity();
        }

        // Paired with unRegisterEventReceiver in onDestroy.
        MessageEventProcessor.getInstance().registerEventReceiver(this);

        loadPackets(true);
    }

    /**
     * Set when a packet refresh event arrives while the page is hidden; setUserVisibleHint clears
     * it and reloads.
     */
    private boolean needRefresh = false;


    private void initView(View view) {
        upcomingRecycler = (SlideRecyclerView) view.findViewById(R.id.rv_upcoming);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srlFgUpComing);
        bannerImage = (ImageView) view.findViewById(R.id.banner_iv);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        jumpStoreButton = (Button) view.findViewById(R.id.jump_store_btn);
        searchRootLayout = (FrameLayout) view.findViewById(R.id.search_root_layout);
        searchLayout = (LinearLayout) view.findViewById(R.id.search_layout);
        searchRecyclerView = (SlideRecyclerView) view.findViewById(R.id.search_recyview);
        searchDeleteIcon = (ImageView) view.findViewById(R.id.iv_search_del);

        jumpStoreButton.setOnClickListener(this::jumpToStore);
        searchDeleteIcon.setOnClickListener(this::clearSearch);
        packetInfos = new ArrayList<>();
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.message_list_divider);
        dividerItemDecoration.setDrawable(drawable);
        upcomingRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EmojiPacketMangerRecycleAdapter(getActivity(), packetInfos);
        upcomingRecycler.addItemDecoration(dividerItemDecoration);
        upcomingRecycler.setAdapter(adapter);

        //设置 search recyclerView 布局和数据
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAdapter = new EmojiPacketMangerRecycleAdapter(getActivity());
        searchRecyclerView.setAdapter(searchAdapter);

        // Pull-to-refresh and load-more gestures are switched off, so the listeners set below only
        // fire if these are enabled again. Loads come from initData and setUserVisibleHint.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        adapter.setOnItemClickListener(this);
        searchAdapter.setOnItemClickListener(this);

        sortHelper = new EmojiSortItemTouchHelper(adapter);
        itemTouchHelper = new ItemTouchHelper(sortHelper);
        // Attached only to the main list, so search results cannot be dragged.
        itemTouchHelper.attachToRecyclerView(upcomingRecycler);
        searchEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String searchText = editable.toString();
                        // Empty text with no packets shows the empty layout and skips the search.
                        // When packets exist, filtering still runs with the empty string, and
                        // String.contains returns true for an empty argument. Every entry then
                        // matches, so all packets appear in the search list.
                        if (TextUtils.isEmpty(searchText)) {
                            searchDeleteIcon.setVisibility(View.GONE);
                            if (packetInfos.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                searchLayout.setVisibility(View.GONE);
                                return;
                            }
                        } else {
                            searchDeleteIcon.setVisibility(View.VISIBLE);
                        }
                        // Clearing and notifying first keeps earlier matches from staying on
                        // screen while the new ones are gathered.
                        searchResults.clear();
                        searchAdapter.notifyDataSetChanged();
                        filterBySearch(searchText);
                    }
                }
        );
        // packetInfos is still empty here, so the page starts on the empty layout until the load
        // completes.
        updateEmptyState();
        // These row clicks map positions through openPacketAt and openSearchResultAt, separately
        // from the adapter's onItemClick callback.
        upcomingRecycler.setOnItemClickListener(position -> openPacketAt(position));
        searchRecyclerView.setOnItemClickListener(position -> openSearchResultAt(position));

        sortHelper.setSortCallBack(new EmojiCallBack<String>() {
            @Override
            public void onError(String error) {
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onComplete(String s) {
                dismissLoading();
                // After a drag completes, the adapter's current order is written to the local
                // packet database.
                apiHelper.saveSortDataToEmojiPacketDb(adapter.getInfoList());
            }
        });

    }

    private void dismissLoading() {
        // Skips the dialog when there is no host of the expected type or the host is finishing.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.dismissLoadingDialog();
        }
    }

    /**
     * Fetches the added packets and appends them to packetInfos. With refresh set, the list is
     * cleared and redrawn before the request. Without it, new entries are added after the existing
     * ones and no duplicates are removed.
     */
    private void loadPackets(boolean refresh) {
        if (refresh) {
            packetInfos.clear();
            adapter.notifyDataSetChanged();
        }

        apiHelper.getAddedEmojiPacketList(0, 0, new EmojiCallBack<List<EmojiPacketBean>>() {
            @Override
            public void onError(String error) {
                dismissLoading();
                // The refresh flag picks which indicator to stop, so it matches the kind of load
                // that was started.
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onComplete(List<EmojiPacketBean> emojiPacketBeans) {
                dismissLoading();
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                // A null result leaves the list as it is (empty after a refresh) and only updates
                // visibility.
                if (emojiPacketBeans == null) {
                    updateEmptyState();
                    return;
                }

                // Each bean becomes an entry marked as added, carrying its id, name and url.
                for (EmojiPacketBean bean : emojiPacketBeans) {
                    EmojiPacketMangerTabOneInfo info = new EmojiPacketMangerTabOneInfo();
                    info.setPacketId(bean.getStickerPkgId());
                    info.setAdded(true);
                    info.setName(bean.getStickerPkgName());
                    info.setUrl(bean.getStickerPkgUrl());
                    packetInfos.add(info);
                }
                updateEmptyState();
            }
        });
    }

    /**
     * 打开表情包，跳转到详情页面
     *
     * @param position 点击位置，取 position + 1 处的数据
     */
    private void openPacketAt(int position) {
        // The index read is position + 1, and the check keeps it inside packetInfos. With three
        // entries, position 1 opens index 2, and position 2 opens nothing.
        if ((position + 1) > -1 && (position + 1) < packetInfos.size()) {
            EmojiPacketMangerTabOneInfo info = packetInfos.get(position + 1);
            jumpToDetial(info);
        }
    }


    public static EmojiStoreMyFragment newInstance() {
        EmojiStoreMyFragment fragment = new EmojiStoreMyFragment();
        return fragment;
    }

    private void openSearchResultAt(int position) {
        // Same position + 1 mapping as openPacketAt, checked against the search adapter's list
        // instead.
        if ((position + 1) > -1 && (position + 1) < searchAdapter.getInfoList().size()) {
            EmojiPacketMangerTabOneInfo info = searchAdapter.getInfoList().get(position + 1);
            jumpToDetial(info);
        }

    }

    /**
     * Picks the layout from packetInfos alone. With no entries the refresh layout is hidden and
     * the empty layout shown; otherwise the list is shown. The no-result layout is hidden in both
     * cases, and the search list's visibility is left as it was.
     */
    private void updateEmptyState() {

        adapter.notifyDataSetChanged();
        searchLayout.setVisibility(View.GONE);
        if (packetInfos.size() == 0) {
            searchLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

        } else {
            upcomingRecycler.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Matches by a case-sensitive substring test on each name in the main adapter's list, in its
     * current order. For example, the key "cat" matches "my cat" but not "Cat". Before matching,
     * it always hides the main and empty layouts and shows the search area.
     */
    private void filterBySearch(String searchKey) {
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        searchRootLayout.setVisibility(View.VISIBLE);

        List<EmojiPacketMangerTabOneInfo> allData = adapter.getInfoList();
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
        }
        for (EmojiPacketMangerTabOneInfo info : allData) {
            if (info.getName().contains(searchKey)) {
                searchResults.add(info);
            }
        }

        // When there are matches, the search list replaces the main list. With none, only the
        // no-result layout shows.
        if (searchResults.size() > 0) {
            searchRecyclerView.setVisibility(View.VISIBLE);
            upcomingRecycler.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            searchAdapter.setData(searchResults);
            searchAdapter.notifyDataSetChanged();

        } else {
            searchRecyclerView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showLoading() {
        if (hostActivity != null && !hostActivity.isFinishing()) {
            hostActivity.showLoadingDialog();
        }
    }

    public void clearSearch(View view) {
        // Setting empty text fires afterTextChanged, which hides this icon and runs the empty-text
        // branch.
        searchEdit.setText("");
    }

    public void jumpToDetial(EmojiPacketMangerTabOneInfo info) {
        Intent intent = new Intent(getActivity(), EmojiPacketDetailActivity.class);
        intent.putExtra("packet_info", info);
        startActivity(intent);
    }

    public void jumpToStore(View view) {
        Intent intent = new Intent(getActivity(), EmojiPacketMangerActivity.class);
        // Starts the manager activity in a new task with page set to 1.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("page", 1);
        startActivity(intent);
    }


    @Override
    public void onDelClick(EmojiPacketMangerTabOneInfo info) {
        // Removes the packet on the server, then updates the local list and whichever view is
        // showing. A failure only hides the dialog and shows a failure toast.
        apiHelper.removeEmojiPacket(info.getPacketId(), new EmojiCallBack<String>() {
            @Override
            public void onError(String s) {
                dismissLoading();
                if (getActivity() != null) {
                    ImageTextToast.showFail(getActivity(), getActivity().getString(R.string.emoji_item_move_failed));
                }
            }

            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onComplete(String s) {
                // The shared event instance is flagged as a packet refresh and posted before the
                // local list changes.
                EmojiRefreshEvent event = EmojiRefreshEvent.getInstance();
                event.setPacket(true);
                event.setRefresh(true);
                EventBus.getDefault().post(event);

                dismissLoading();
                // Removal uses the entry's equals, so the same object passed to this callback must
                // still be in packetInfos.
                packetInfos.remove(info);

                if (packetInfos.size() > 0) {
                    upcomingRecycler.setVisibility(View.VISIBLE);
                }
                // While search results are showing, the search reruns with the trimmed text so the
                // removed packet drops out. Otherwise the main layout visibility is recomputed.
                if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                    filterBySearch(searchEdit.getText().toString().trim());
                    adapter.notifyDataSetChanged();
                } else {
                    updateEmptyState();
                }
                // The success toast appears only when the result string equals "success". Any
                // other completion value still removes the entry locally, without a toast.
                if ("success".equals(s) && getActivity() != null) {
                    ImageTextToast.showSuccess(getActivity(), getActivity().getString(R.string.emoji_item_move_succ));
                }

            }
        });


    }

    @Override
    public void onAddClick(int poition) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // needRefresh is cleared before loading, so each stale mark triggers one reload.
        if (isVisibleToUser && needRefresh) {
            needRefresh = false;
            loadPackets(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiRefreshEvent(EmojiRefreshEvent event) {
        if (event.isRefresh()) {
            if (event.isPacket()) {
                // Only a hidden page is marked stale; a visible page ignores the event.
                if (!getUserVisibleHint()) {
                    searchLayout.setVisibility(View.GONE);
                    needRefresh = true;
                }
            }
        }
    }


    @Override
    public void onItemClick(EmojiPacketMangerTabOneInfo info, int position) {
        Intent intent = new Intent(getActivity(), EmojiPacketDetailActivity.class);
        intent.putExtra("packet_info", info);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Appends without clearing, and is reached only if load-more is enabled again.
        loadPackets(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Clears the list and reloads it, and is reached only if refresh is enabled again.
        loadPackets(true);
    }
}
