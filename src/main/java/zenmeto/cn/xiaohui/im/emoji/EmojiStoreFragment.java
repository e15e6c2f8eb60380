/*
 * Lists store emoji packets page by page, searches them by keyword, and adds a chosen packet to
 * the user's collection. onCreateView runs initView to build views, the adapter and listeners,
 * then initData, which registers with MessageEventProcessor and loads the first page. Both paging
 * and searching go through requestPackets, which cancels any call still pending. Paged results
 * build up in dataList, while search results go only to the adapter, so clearing the search
 * restores the paged list. An add runs addEmojiPacket, then on "success" addToEmojiPacketDb and
 * fetchPacketDetail. downloadPacketDetail then shows progress on the row and posts an
 * EmojiRefreshEvent when the download completes.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ImageTextToast;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketDetailBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketMangerTabOneInfo;
import zenmeto.cn.xiaohui.bean.emoji.RespGetEmojPacketiListBean;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiDownLoadCallBack;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.im.smack.MessageEventProcessor;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class EmojiStoreFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener,
        EmojiPacketMangerRecycleAdapter.OnItemClickListener {

    SlideRecyclerView packetRecycler;

    private EmojiPacketMangerRecycleAdapter packetAdapter;

    /**
     * Holds every page loaded so far in the non-search listing; it is the source for the adapter
     * whenever the search box is empty, and for the empty-state check.
     */
    private List<EmojiPacketMangerTabOneInfo> dataList;

    private List<EmojiPacketMangerTabOneInfo> searchList;

    SmartRefreshLayout refreshLayout;

    ImageView bannerImage;

    EditText searchEdit;

    LinearLayout emptyLayout;

    FrameLayout searchRootLayout;

    LinearLayout searchLayout;

    ImageView searchDelIcon;
    /**
     * Set only when the host activity is an EmojiPacketMangerActivity; otherwise showLoading and
     * hideLoading do nothing.
     */
    private EmojiPacketMangerActivity emojiPacketMangerActivity;
    private static final int PAGE_SIZE = 10;
    private EmojiApiHelper emojiApiHelper;
    /**
     * The most recent list request; it is cancelled before each new request and in onDestroy, so
     * only one list response is awaited at a time.
     */
    private Call<RespGetEmojPacketiListBean> call;
    /**
     * The next page to request in the paged listing; a refresh resets it to 1, and each non-search
     * response that is used increments it.
     */
    private int pageNo = 1;

    /**
     * Must run after initView, because loadPackets clears dataList and its callbacks use
     * refreshLayout and the adapter.
     */
    private void initData() {
        emojiApiHelper = EmojiApiHelper.getInstance();
        if (getActivity() instanceof EmojiPacketMangerActivity) {
            emojiPacketMangerActivity = (EmojiPacketMangerActivity) getActivity();
        }

        MessageEventProcessor.getInstance().registerEventReceiver(this);
        loadPackets(true);
    }

    private void initView(View rootView) {
        packetRecycler = rootView.findViewById(R.id.rv_upcoming);
        refreshLayout = rootView.findViewById(R.id.srlFgUpComing);
        bannerImage = rootView.findViewById(R.id.banner_iv);
        searchEdit = rootView.findViewById(R.id.search_edit);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        searchRootLayout = rootView.findViewById(R.id.search_root_layout);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchDelIcon = rootView.findViewById(R.id.iv_search_del);
        searchDelIcon.setOnClickListener(this::clearSearch);
        dataList = new ArrayList<>();
        searchList = new ArrayList<>();
        // Draws the message_list_divider drawable between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        packetRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps its own list, so setData copies entries into it instead of sharing
        // dataList.
        packetAdapter = new EmojiPacketMangerRecycleAdapter(getActivity());
        packetRecycler.setAdapter(packetAdapter);

        packetRecycler.addItemDecoration(decoration);
        packetAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        //搜索框
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change issues a new request, and requestPackets cancels the previous
                // one, so only the latest keyword's response is awaited.
                searchLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(s.toString())) {
                    searchDelIcon.setVisibility(View.GONE);

                    packetAdapter.setData(dataList);
                    refreshEmptyState();
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    // Pull-to-refresh and load-more are turned off during a search because search
                    // results are not paged.
                    refreshLayout.setEnableRefresh(false);
                    refreshLayout.setEnableLoadMore(false);
                    searchDelIcon.setVisibility(View.VISIBLE);
                    // Whitespace-only text passes the emptiness check but trims to "", so
                    // requestPackets treats it as a page-1 refresh instead of a search.
                    requestPackets(true, s.toString().trim());
                }
            }
        });
        // dataList is still empty here, so the empty layout shows until the first page arrives.
        refreshEmptyState();
    }

    private void hideLoading() {
        if (emojiPacketMangerActivity != null && !emojiPacketMangerActivity.isFinishing()) {
            emojiPacketMangerActivity.dismissLoadingDialog();
        }
    }

    /**
     * Marks the row as downloading at 0 and redraws it with a payload, then saves the packet's
     * stickers through emojiApiHelper. The progress callbacks update the row on the UI thread.
     */
    private void downloadPacketDetail(int packetId, int position, List<EmojiPacketDetailBean> emojiPacketDetailBeans) {
        // The item object is captured once, so the callbacks update it even though they redraw by
        // position.
        EmojiPacketMangerTabOneInfo info = packetAdapter.getInfoList().get(position);
        info.setDownloading(true);
        info.setProcess(0);
        packetAdapter.notifyItemChanged(position, "refresh");
        emojiApiHelper.saveEmojiPacketDetailToDb(getActivity(), packetId, emojiPacketDetailBeans, new EmojiDownLoadCallBack() {
            @Override
            public void onProcess(int length, int current) {
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is a whole percentage: for example current 3 of length 12 gives
                        // 3.0 / 12 * 100 = 25. With current and length both 0 the division gives
                        // NaN, which casts to 0, and the completion branch below is taken.
                        info.setProcess((int) (current * 1.0 / length * 100));
                        if (current >= length) {
                            //表示下载完成
                            info.setDownloading(false);
                            info.setAdded(true);
                            // Flags the event as a packet refresh; this fragment's own
                            // onEmojiRefreshEvent reloads on such an event only when
                            // getUserVisibleHint() is false.
                            EmojiRefreshEvent event = EmojiRefreshEvent.getInstance();
                            event.setPacket(true);
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);
                        }
                        packetAdapter.notifyItemChanged(position, "refresh");
                    }
                });

            }

            @Override
            public void onError() {
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the row goes back to the not-added state with its add button,
                        // and a failure toast is shown.
                        info.setDownloading(false);
                        info.setAdded(false);
                        packetAdapter.notifyItemChanged(position, "refresh");
                        ImageTextToast.showFail(getActivity(), getResources().getString(R.string.emoji_item_add_failed));
                    }
                });

            }
        });
    }

    /**
     * Loads the sticker list for a packet, then starts the download. The loading dialog shown when
     * addEmojiPacket started is hidden here on both outcomes.
     */
    private void fetchPacketDetail(int packetId, int position) {
        emojiApiHelper.getEmojiPacketDetail(packetId, new EmojiCallBack<EmojiPacketBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String msg) {
                hideLoading();
                // getActivity() is checked because the callback can arrive after the fragment has
                // detached.
                if (getActivity() != null) {
                    ImageTextToast.showFail(getActivity(), getActivity().getString(R.string.emoji_item_add_failed));
                }
            }

            @Override
            public void onComplete(EmojiPacketBean o) {
                hideLoading();
                List<EmojiPacketDetailBean> list = o.getList();
                //开始下载
                downloadPacketDetail(packetId, position, list);

            }
        });

    }

    public static EmojiStoreFragment newInstance() {

        return new EmojiStoreFragment();
    }

    /**
     * 加载表情包数据
     */
    private void loadPackets(boolean isRefresh) {
        requestPackets(isRefresh, "");
    }

    private void requestPackets(boolean isRefresh, String searchName) {
        // This local copy shadows the field so a search can send page 0 without changing the
        // stored page number.
        int pageNo = this.pageNo;
        boolean isSearch = !TextUtils.isEmpty(searchName);
        int pageSize = PAGE_SIZE;
        if (isSearch) {
            // A search sends page 0 and size 0 and returns every match in one response.
            pageSize = 0;//搜索根据关键字查询
            pageNo = 0;
        } else {
            if (isRefresh) {
                // A refresh empties the accumulated pages before the request is sent; load-more
                // keeps them and requests the stored page.
                dataList.clear();
                pageNo = 1;
                this.pageNo = 1;
            }
        }

        if (call != null) {
            call.cancel();
        }
        // For example, after the first page is loaded pageNo is 2, so load-more requests page 2
        // with size 10, and a non-empty response raises pageNo to 3.
        call = emojiApiHelper.getEmojiPacketList(pageNo, pageSize, searchName, new EmojiCallBack<List<EmojiPacketBean>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                // A search also passes isRefresh true, so it finishes the refresh indicator, not
                // load-more.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onComplete(List<EmojiPacketBean> list) {
                hideLoading();
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                // A null response only redraws; the empty state then depends on dataList, which a
                // refresh has already cleared.
                if (list == null) {
                    refreshEmptyState();
                    return;
                }
                // This local list shadows the field, so the field is reached through
                // EmojiStoreFragment.this below.
                List<EmojiPacketMangerTabOneInfo> dataList = new ArrayList<>();
                for (EmojiPacketBean bean : list) {
                    EmojiPacketMangerTabOneInfo info = new EmojiPacketMangerTabOneInfo();
                    info.setPacketId(bean.getStickerPkgId());
                    info.setAdded(bean.isUserIsAdd());
                    // Every store item gets TYPE_STORE, so the adapter builds the store row with
                    // the add button and progress bar.
                    info.setViewType(EmojiPacketMangerRecycleAdapter.TYPE_STORE);
                    info.setName(bean.getStickerPkgName());
                    info.setUrl(bean.getStickerPkgUrl());
                    dataList.add(info);
                }
                //表示搜索
                if (isSearch) {
                    showSearchResult(dataList);
                } else {
                    // An empty load-more page shows "no more records" and returns before pageNo is
                    // incremented, so the next load-more asks for the same page. An empty refresh
                    // still falls through, so pageNo is incremented and the empty layout is shown.
                    if (!isRefresh) {
                        if (dataList.size() == 0) {
                            ToastUtil.getInstance().showToast(Cxt.getStr(R.string.cloud_account_no_more_records));
                            return;
                        }
                    }
                    EmojiStoreFragment.this.pageNo += 1;
                    EmojiStoreFragment.this.dataList.addAll(dataList);
                    packetAdapter.setData(EmojiStoreFragment.this.dataList);
                    refreshEmptyState();
                }
            }
        });


    }

    /**
     * Notifies the adapter, because setData does not. Visibility follows dataList, the paged list,
     * not whatever the adapter currently shows.
     */
    private void refreshEmptyState() {
        packetAdapter.notifyDataSetChanged();
        if (dataList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the adapter only the matches and leaves dataList untouched. With no matches, the list
     * is hidden and the search-empty layout is shown.
     */
    private void showSearchResult(List<EmojiPacketMangerTabOneInfo> dataList) {
        packetAdapter.setData(dataList);
        packetAdapter.notifyDataSetChanged();

        if (dataList.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);

        } else {
            refreshLayout.setVisibility(View.GONE);
            searchRootLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showLoading() {
        if (emojiPacketMangerActivity != null && !emojiPacketMangerActivity.isFinishing()) {
            emojiPacketMangerActivity.showLoadingDialog();
        }
    }


    /*****事件响应********/

    public void clearSearch(View view) {
        searchEdit.setText("");
    }

    @Override
    public void onAddClick(int position) {
        // The position comes from the row's last bind, and the item is read from the adapter's
        // current list, which may hold search results.
        EmojiPacketMangerTabOneInfo info = packetAdapter.getInfoList().get(position);

        emojiApiHelper.addEmojiPacket(info.getPacketId(), new EmojiCallBack<String>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(String errorMsg) {
                hideLoading();
                if (getActivity() != null) {
                    ImageTextToast.showFail(getActivity(), getActivity().getString(R.string.emoji_item_add_failed));
                }
            }

            @Override
            public void onComplete(String s) {
                // The add counts as successful only when the response string equals "success". The
                // packet is then stored locally and its stickers are fetched, and the loading
                // dialog stays up until fetchPacketDetail's callbacks hide it.
                if ("success".equals(s)) {
                    emojiApiHelper.addToEmojiPacketDb(info);
                    //添加成功
                    fetchPacketDetail(info.getPacketId(), position);
                } else {
                    if (getActivity() != null) {
                        ImageTextToast.showFail(getActivity(), getActivity().getString(R.string.emoji_item_add_failed));
                    }
                    hideLoading();
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must come before initData, because the first load uses the views and the
        // adapter that initView creates.
        View rootView = inflater.inflate(R.layout.fragment_emoji_store, container, false);
        initView(rootView);
        initData();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending list request, then unregisters from MessageEventProcessor.
        if (call != null) {
            call.cancel();
        }
        MessageEventProcessor.getInstance().unRegisterEventReceiver(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiRefreshEvent(EmojiRefreshEvent event) {
        // Reloads from page 1 when the event forces it, or when a packet refresh arrives while
        // getUserVisibleHint() is false.
        if (event.isMustRefresh() || (event.isRefresh() && event.isPacket() && !getUserVisibleHint())) {
            pageNo = 1;
            loadPackets(true);
        }
    }

    @Override
    public void onItemClick(EmojiPacketMangerTabOneInfo infoTemp, int position) {
        // Opens the packet detail screen and passes the clicked item as the "packet_info" extra.
        Intent intent = new Intent(getActivity(), EmojiPacketDetailActivity.class);
        intent.putExtra("packet_info", infoTemp);
        startActivity(intent);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Appends the next page using the stored pageNo.
        loadPackets(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts the paged listing from page 1 and discards the loaded pages.
        loadPackets(true);

    }

    @Override
    public void onDelClick(EmojiPacketMangerTabOneInfo info) {

    }
}
