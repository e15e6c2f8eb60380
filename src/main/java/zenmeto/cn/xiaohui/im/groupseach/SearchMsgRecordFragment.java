/*
 * Searches the current conversation's text messages by keyword and lists them in pages, scrolling
 * the chat to a message when it is tapped. Typing is debounced through a Handler: the first
 * keystroke after a pause searches at once, while later ones wait 400 ms and replace any pending
 * search. Each search resets paging to page 0 and runs an RxJava query on an io thread. Results
 * arrive on the main thread in onSearchResult. Reaching the bottom of the list while idle asks for
 * the next page, guarded by the shared loading and hasMore flags. Four layouts take turns being
 * visible: the prompt, the no-data view, the loading view and the results content.
 */
package zenmeto.cn.xiaohui.im.groupseach;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.AbstractChatActivity;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.adapter.SearchMsgRecordAdapter;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class SearchMsgRecordFragment extends BaseSearchFragment {
    protected RecyclerView recyclerView;
    protected EditText searchEdit;
    protected ImageView clearIcon;
    protected LinearLayout emptyLayout;
    protected LinearLayout notDataLayout;
    protected View contentLayout;
    protected View loadingView;
    private TextView footerText;
    protected SearchMsgRecordAdapter adapter;
    private boolean listenTextChanges;
    protected View rootView;
    private Handler handler;
    /**
     * Time of the last search started from typing; afterTextChanged compares against it to choose
     * immediate or delayed search.
     */
    long lastInputTime = 0;
    private Runnable searchRunnable = null;
    /**
     * When true, the next posted search runs with no delay; it is reset to false after each
     * keystroke is scheduled.
     */
    private boolean firstSearch = true;
    /**
     * Becomes false once a later page returns empty, and stops further page loads until a new
     * keyword search resets it.
     */
    private boolean hasMore = true;
    /**
     * Set while a request is in flight so that scroll events cannot start a second page request at
     * the same time.
     */
    private boolean loading = false;
    private int page = 0;
    private Disposable searchDisposable;

    private void scrollToMessage(AbstractIMMessage message) {
        if (message == null) {
            return;
        }
        if (getActivity() instanceof AbstractChatActivity) {
            ((AbstractChatActivity) getActivity()).scrollToTargetMessage(message);
        }
        hideKeyboard();
    }

    @SuppressLint("CheckResult")
    private void searchPage(String keyword, int page) {
        // Disposing the previous subscription drops its pending result, so an older keyword or
        // page cannot overwrite the list after a newer request.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = buildSearchObservable(keyword, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSearchResult, throwable -> loading = false);
    }

    private Observable<List<AbstractIMMessage>> buildSearchObservable(String keyword, int page) {
        return Observable.just(keyword).map((key) -> queryMessages(page, keyword));
    }

    /**
     * page is incremented before the request, so onSearchResult sees the page number that produced
     * the result; the keyword is the one stored in the adapter.
     */
    private void loadNextPage() {
        if (hasMore && !loading) {
            loading = true;
            footerText.setText(R.string.srl_footer_loading);
            page++;
            searchPage(adapter.getSearchKey(), page);
        }
    }

    @SuppressLint("CheckResult")
    private void searchMsgByKeyWord(String keyWord) {
        // Resets paging state and clears the adapter first, so onSearchResult at page 0 starts
        // from an empty list.
        page = 0;
        hasMore = true;
        loading = true;
        emptyLayout.setVisibility(View.GONE);
        notDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        adapter.clear();
        adapter.setKeyword(keyWord);
        searchPage(keyWord, page);
    }

    private void showEmptyView(boolean isEmpty) {
        // Exactly one of the four state layouts is left visible in either branch.
        if (isEmpty) {
            notDataLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            notDataLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        // Skips the work when the activity is finishing or destroyed, since its window token and
        // system service may not be usable then.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
            searchEdit.clearFocus();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Enter key-down is handled; returning true consumes it, even for a blank
        // keyword, which only shows a toast. Unlike the typing path, the keyword here is not
        // lowercased.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            searchKey = searchEdit.getText().toString();
            if (StringUtils.isBlank(searchKey)) {
                displayToast(getString(R.string.please_printsearchkey));
                return true;
            }
            searchMsgByKeyWord(searchKey);
            return true;
        }
        return false;
    }

    private void onClearClick(View view) {
        // setText("") runs afterTextChanged, which posts a search for the blank text; removing the
        // callbacks afterwards cancels that pending run.
        searchEdit.setText("");
        showDefaultState();
        handler.removeCallbacks(searchRunnable);
    }

    private void onMessageClick(AbstractIMMessage message) {
        scrollToMessage(message);
    }

    private List queryMessages(int page, String keyWord) throws Exception {
        CommonMessageService messageService = CommonMessageService.getInstance();
        // page is forwarded so the service returns one page of matches for the conversation in the
        // inherited target.
        return messageService.getMessagesByKeyWord(keyWord, target, page);
    }

    private void showDefaultState() {
        adapter.clear();
        clearIcon.setVisibility(View.GONE);
        // emptyLayout is the initial prompt state, distinct from notDataLayout, which means a
        // search found nothing.
        emptyLayout.setVisibility(View.VISIBLE);
        notDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    protected void initData() {
        emptyLayout.setVisibility(View.VISIBLE);
        notDataLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        //设置跳转参数
        adapter.setJumpParams(conversationName, conversationIcon, subjectId);
    }

    protected void initView() {
        recyclerView = rootView.findViewById(R.id.rvRecordDetailList);
        contentLayout = rootView.findViewById(R.id.layoutContent);
        searchEdit = rootView.findViewById(R.id.et_search);
        clearIcon = rootView.findViewById(R.id.iv_clear);
        emptyLayout = rootView.findViewById(R.id.list_empty_view);
        notDataLayout = rootView.findViewById(R.id.ll_not_data_view);
        loadingView = rootView.findViewById(R.id.tvLoading);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchMsgRecordAdapter();
        adapter.setFromBottomSearch(fromBottomDialog);
        recyclerView.setAdapter(adapter);
        // The divider, the bottom-scroll listener and the footer are added only while the activity
        // is alive; footerText is assigned only inside this block.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(Cxt.getRes().getDrawable(R.drawable.message_list_divider));
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (manager == null) {
                            return;
                        }
                        int visibleItemCount = manager.getChildCount();
                        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                        int totalItemCount = manager.getItemCount();
                        // For example, with 20 items and the last visible position 19, 19 >= 19
                        // triggers loadNextPage; visibleItemCount > 0 stops an empty list from
                        // paging.
                        if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1) {
                            loadNextPage();
                        }
                    }
                }
            });
            View view = getLayoutInflater().inflate(R.layout.common_load_more_foot, null);
            footerText = view.findViewById(R.id.tv_foot);
            adapter.setFootView(view);
            footerText.setText(R.string.srl_footer_pulling);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_msg_record_detail, container, false);
        // Order matters: initView creates the adapter and views that bindListeners and initData
        // use.
        initView();
        bindListeners();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Cancels a debounced search still waiting in the handler, so it cannot run after the
            // fragment is destroyed.
            handler.removeCallbacks(searchRunnable);
        }
    }

    protected void onSearchResult(List<AbstractIMMessage> result) {
        loading = false;
        // Case one: page 0 with no results shows the no-data view.
        if (page == 0 && ListUtils.isEmpty(result)) {
            showEmptyView(true);
        } else if (!ListUtils.isEmpty(result)) {
            // Case two: results arrived; page 0 replaces the list, later pages add to it.
            if (page <= 0) {
                adapter.clear();
            }
            adapter.append(result);
            showEmptyView(false);
            footerText.setText(R.string.srl_footer_pulling);
        } else {
            // Case three: a later page came back empty. For example, if page 2 is empty, the
            // footer shows the end text and loadNextPage will do nothing until the next keyword
            // search.
            hasMore = false;
            footerText.setText(R.string.srl_footer_nothing);
        }
    }


    protected void bindListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            private void performSearch() {
                searchKey = searchEdit.getText().toString();
                if (StringUtils.isNotBlank(searchKey)) {
                    clearIcon.setVisibility(View.VISIBLE);
                    // The search key is lowercased only on this typing path.
                    searchKey = searchKey.toLowerCase();
                    lastInputTime = System.currentTimeMillis();
                    searchMsgByKeyWord(searchKey);  // 搜索
                } else {
                    // afterTextChanged is ignored while showDefaultState runs, so resetting the
                    // view cannot schedule another search.
                    listenTextChanges = false;
                    showDefaultState();
                    listenTextChanges = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!listenTextChanges) {
                    return;
                }
                // Example: a keystroke 2000 ms after the last search gets delay 0. A keystroke 200
                // ms later has interval 200, which is not above 500, so it is posted with 400 ms
                // delay. A further keystroke before that delay ends cancels and replaces it.
                long interval = System.currentTimeMillis() - lastInputTime;
                // more than 500ms since the last search: search at once
                if (interval > 500) {
                    firstSearch = true;
                }
                if (handler == null) {
                    // Created on first use, on the thread running the text watcher, which is the
                    // UI thread.
                    handler = new Handler();
                }
                handler.removeCallbacks(searchRunnable);
                searchRunnable = () -> performSearch();
                handler.postDelayed(searchRunnable, firstSearch ? 0 : 400);
                firstSearch = false;
            }
        });
        searchEdit.setOnEditorActionListener(this::onEditorAction);
        clearIcon.setOnClickListener(this::onClearClick);
        // Enabled only after every listener is attached, so text changes before this point are
        // ignored.
        listenTextChanges = true;
        adapter.setItemClickListener(this::onMessageClick);
    }


}
