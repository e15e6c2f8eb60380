/*
 * Base screen that lists a subject's board answers, with pull-to-refresh and loading on scroll.
 * onCreate sets the subclass layout, sets up the list and its scroll listener, then reads the
 * intent extras. It shows any cached answers from AnswerBoardService at once and then requests the
 * first page from the server. Each reply either replaces or appends answers through the abstract
 * renderAnswers; isReload and pageNo decide which, and the refresh, load and scroll paths all
 * share them. Subclasses supply the layout and the rendering and may override the title and count
 * hooks.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.groupchat.AnswerBoardService;
import zenmeto.cn.xiaohui.model.AnswerItem;
import zenmeto.cn.xiaohui.model.BoadAnsListResponseObj;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;

public abstract class AbstractAnswerBoardActivity extends BaseNeedLoginBizActivity {
    /**
     * With pageSize this close to Integer.MAX_VALUE, one request asks for every answer; maxPage in
     * onAnswersLoaded is then 1 for any smaller total, e.g. 30 answers gives 30/pageSize = 0, plus
     * 1 = 1.
     */
    protected static int pageSize = Integer.MAX_VALUE - 1;
    private BoadAnsListResponseObj response;
    @BindView(R.id.rv_answerList)
    RecyclerView rvAnswerList;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    protected int pageNo = 1;
    protected long totalSize;
    protected LinkedList<AnswerItem> answerItems = new LinkedList<>();
    protected Long subjectId;
    protected String roomAtDomain;
    protected String managerImName;
    protected GroupMessageService messageService;
    /**
     * When true, the next successful reply replaces the list; the scroll listener sets it false so
     * the reply is appended instead.
     */
    protected boolean isReload = true;
    protected AnswerNextPage nextPage;
    private AnswerBoardService answerBoardService;
    private String subjectName;
    @BindView(R.id.rl_null)
    RelativeLayout rlNull;
    private String referenceId;

    public AbstractAnswerBoardActivity() {
        answerBoardService = AnswerBoardService.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initRecyclerView();
        // initPagination adds its listener to the list set up just before, and initData ends with
        // a load whose success path uses nextPage, so this order matters.
        initPagination();
        initData();
    }

    protected void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAnswerList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        rvAnswerList.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
    }

    protected void initPagination() {
        nextPage = new AnswerNextPage();
        // Scroll-triggered loading starts switched off; the listener loads more only while
        // hasNextPage is true.
        nextPage.setHasNexPage(false);
        rvAnswerList.addOnScrollListener(nextPage);
    }
    private void initData() {
        // -1 is the fallback when no subjectId extra was passed; loadAnswers returns early on it.
        subjectId = getIntent().getLongExtra("subjectId", -1);
        managerImName = getIntent().getStringExtra("managerImName");
        roomAtDomain = getIntent().getStringExtra("roomAtDomain");
        subjectName = getIntent().getStringExtra("subjectName");
        referenceId = getIntent().getStringExtra("refrenceId");
        setSubjectTitle(subjectName);
        messageService = new GroupMessageService(roomAtDomain, subjectId, subjectName);
        long chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        // Cached answers are shown before the network reply, trimmed to the first pageSize items
        // if the cache holds more.
        response = answerBoardService.getAllBoardAnswersFromCache(chatServerId, subjectId);
        if (response != null) {
            totalSize = response.getTotal_size();
            ArrayList<BoadAnsListResponseObj.BoadAnsListItem> answerList = response.getAnswers();
            showTotalCount(String.valueOf(totalSize));
            if (answerList.size() > pageSize) {
                replaceAnswers(answerList.subList(0, pageSize));
            } else {
                replaceAnswers(answerList);
            }
        } else {
            showTotalCount("0");
        }
        // Pull-to-refresh goes through onRefresh, which resets to page 1 and replaces the list.
        swiperefreshlayout.setOnRefreshListener(this::onRefresh);
        isReload = true;
        loadAnswers(false);
    }

    private void onRefresh() {
        isReload = true;
        pageNo = 1;
        loadAnswers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void loadAnswers(boolean goLast) {
        // subjectId is boxed from getLongExtra, so equals(-1L) compares values; with no subject,
        // no request is sent and the spinner is not started.
        if (subjectId.equals(-1L)) {
            return;
        }
        // The spinner doubles as a busy flag: the scroll listener ignores scroll events while it
        // is showing.
        if (!swiperefreshlayout.isRefreshing()) {
            swiperefreshlayout.setRefreshing(true);
        }
        long chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
        answerBoardService.listBoardAnswerList(chatServerId, subjectId, pageNo, pageSize,
                (response) -> {
                    onAnswersLoaded(goLast, response);
                }, (errorCode, msg) -> {
                    onLoadFailed(errorCode, msg);
                }
        );
    }

    private void onAnswersLoaded(boolean goLast, BoadAnsListResponseObj response) {
        swiperefreshlayout.setRefreshing(false);
        ArrayList<BoadAnsListResponseObj.BoadAnsListItem> answerList = response.getAnswers();
        // Integer division plus one, e.g. a total of 0 still yields maxPage 1.
        int maxPage = (int) (response.getTotal_size() / pageSize) + 1;
        // A null or empty answer list leaves the shown list and count unchanged.
        if (answerList != null && answerList.size() > 0) {
            totalSize = response.getTotal_size();
            showTotalCount(String.valueOf(totalSize));
            if (isReload) {
                replaceAnswers(answerList);
            } else {
                renderAnswers(answerList, false);
            }
            if (goLast) {
                // The scroll target index counts within this reply's list, not within the whole
                // adapter.
                rvAnswerList.scrollToPosition(answerList.size() - 1);
            }
        }
        // If scroll paging pushed pageNo past the last page, pageNo is clamped back and further
        // scroll loading is turned off.
        if (pageNo > maxPage) {
            pageNo = maxPage;
            nextPage.setHasNexPage(false);
        }
    }

    /**
     * Rolls pageNo back, to 1 after a failed reload or by one after a failed next page, so a retry
     * asks for the same page.
     */
    private void onLoadFailed(int errorCode, String msg) {
        swiperefreshlayout.setRefreshing(false);
        if (isReload) {
            pageNo = 1;
        } else {
            pageNo--;
        }
        displayToast(msg);
    }

    private void replaceAnswers(List<BoadAnsListResponseObj.BoadAnsListItem> answerList) {
        answerItems.clear();
        renderAnswers(answerList, true);
    }

    private void loadNextPage() {
        // pageNo is raised before the request; onLoadFailed undoes the increment if it fails.
        pageNo++;
        loadAnswers(false);
    }

    protected abstract void renderAnswers(List<BoadAnsListResponseObj.BoadAnsListItem> answerList, boolean replace);

    // Hook for subclasses that show the subject name.
    protected void setSubjectTitle(String subjectName) {
    }

    protected abstract int getLayoutId();

    // Hook for subclasses that show the total answer count.
    protected void showTotalCount(String size) {
    }

    /**
     * Loads the next page when scrolling stops with the last item fully visible, provided the last
     * drag moved down and hasNextPage is set.
     */
    private class AnswerNextPage extends RecyclerView.OnScrollListener {
        boolean scrolledDown = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // No new load starts while a request is in flight, since loadAnswers keeps the spinner
            // on until a reply arrives.
            if (swiperefreshlayout.isRefreshing()) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if ((itemCount - (1 * pageNo * pageSize)) >= 0) {
                }
                if (lastCompletelyVisibleItemPosition == itemCount - 1) {
                    if (scrolledDown && hasNextPage) {
                        isReload = false;
                        loadNextPage();
                    }
                }
            }
        }

        private boolean hasNextPage = true;

        public void setHasNexPage(boolean next) {
            hasNextPage = next;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // scrolledDown reflects only the latest scroll delta, so a final upward nudge cancels
            // the next-page load.
            if (dy > 0) {
                scrolledDown = true;
            } else {
                scrolledDown = false;
            }
        }

    }
}
