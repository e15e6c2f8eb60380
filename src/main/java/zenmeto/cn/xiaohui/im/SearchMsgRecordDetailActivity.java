/*
 * Searches one conversation's stored messages by keyword and lists the matches. Typing in the
 * search box is debounced through a Handler: a non-blank keyword is lowercased and passed to
 * search, which runs the query on an RxJava IO thread and hands the results to showResults on the
 * main thread, while a blank box clears the list. The Enter key searches at once, and a sticky
 * EventBus event can replace the list with a prepared result set. The messages list and the static
 * keyWord are shared by these paths. The order in onCreate matters: initListener sets searchReady
 * before initData puts the intent keyword into the box, so that preset keyword triggers a search.
 */
package zenmeto.cn.xiaohui.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchMsgRecordDetailActivity extends BaseNeedLoginBizActivity {
    private SearchMsgRecordDetailAdapter adapter;
    private String targetDomain;
    private String conversationName;
    private String conversationIcon;
    private long subjectId;
    private Handler handler;
    private Disposable searchDisposable;
    private boolean searchReady;   //为false时忽略输入框文本变化
    private List<AbstractIMMessage> messages = new ArrayList<>();
    RecyclerView resultList;
    EditText searchInput;
    ImageView clearButton;
    TextView cancelButton;
    TextView searchTipText;
    /**
     * Static, so the last keyword outlives this instance; it is overwritten by the intent extra,
     * by the Enter key and by each debounced search.
     */
    public static String keyWord;
    /**
     * Time of the last debounced search that ran; afterTextChanged compares against it to choose
     * between an immediate and a delayed search.
     */
    long lastInputTime = 0;
    private Runnable searchRunnable = null;
    /**
     * When true, the next text change searches with no delay; it starts true so the first edit
     * searches at once.
     */
    private boolean immediateSearch = true;
    private boolean isXiaohuiAssistant = false;


    private void readIntentExtras() {
        conversationName = getIntent().getStringExtra("conversationName");
        conversationIcon = getIntent().getStringExtra("conIcon");
        keyWord = getIntent().getStringExtra("searchKey");
        targetDomain = getIntent().getStringExtra("targetDomain");
        subjectId = getIntent().getLongExtra("subjectId", 0);
        isXiaohuiAssistant = getIntent().getBooleanExtra("isXiaohuiAssistant", false);
    }


    /**
     * Reacts only to the Enter key-down event and consumes it; any other or null event returns
     * false so default handling runs. Unlike the debounced path, the keyword is not lowercased
     * here.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            keyWord = searchInput.getText().toString();
            if (StringUtils.isBlank(keyWord)) {
                displayToast(getString(R.string.please_printsearchkey));
            } else {
                search(keyWord);
            }
            return true;
        }
        return false;
    }

    /**
     * Emptying the box also fires the text watcher, which clears results through its blank branch;
     * the list is cleared here as well so it empties without waiting for that callback.
     */
    private void onClearClick(View v) {
        searchInput.setText("");
        clearButton.setVisibility(View.GONE);
        if (messages != null) {
            messages.clear();
            adapter.setList(messages);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The IO-thread work: asks the message service for messages matching the keyword within
     * targetDomain.
     */
    private List queryMessages(String keyword) throws Exception {
        return CommonMessageService.getInstance().getMessagesByKeyWord(keyword, this.targetDomain, -1);
    }

    /**
     * Replaces the messages field with the query's list instead of copying into it, so later
     * clears act on that returned list.
     */
    private void onSearchResult(String kw, List<AbstractIMMessage> allMsg) throws Exception {
        messages = allMsg;
        showResults(kw);
    }

    private void clearResults() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        updateTipText();
        clearButton.setVisibility(View.GONE);
        messages.clear();
        adapter.setList(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * The query runs inside map, so it executes on whatever scheduler search subscribes on.
     */
    private Observable<List<AbstractIMMessage>> buildSearchObservable(String keyWord) {
        return Observable.just(keyWord).map(this::queryMessages);
    }

    @SuppressLint("CheckResult")
    private void search(String keyWord) {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = buildSearchObservable(keyWord).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> onSearchResult(keyWord, messages), throwable -> { });
    }


    /**
     * The tip is shown even without a conversation name, but its text is only set when a name
     * exists. A name longer than 12 characters is cut to its first 12, so a 15-character name
     * keeps 12 and is formatted through the "more" resource before being placed in the tip.
     */
    private void updateTipText() {
        searchTipText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(conversationName)) {
            return;
        }
        String fileName = conversationName;
        if (conversationName.length() > 12) {
            fileName = getString(R.string.groupfilelist_filenamemore, conversationName.substring(0, 12));
        }
        searchTipText.setText(getString(R.string.conversationname_title, getString(R.string.user_im_search_target_im_tip, fileName)));
    }

    /**
     * A null or empty result clears the list, restores the tip and shows the
     * nothave_searchmsgrecord toast; a non-empty one hides the tip and passes the keyword and list
     * to the adapter.
     */
    private void showResults(String keyWord) {
        if (messages != null && messages.size() > 0) {
            searchTipText.setVisibility(View.GONE);
            adapter.setKeyword(keyWord);
            adapter.setList(messages);
            adapter.notifyDataSetChanged();
        } else {
            clearResults();
            displayToast(getString(R.string.nothave_searchmsgrecord));
        }
    }

    /**
     * Runs after initListener, so setting the text here fires the watcher with searchReady true
     * and starts an immediate search for the intent keyword.
     */
    private void initData() {
        if (StringUtils.isNotBlank(keyWord)) {
            searchInput.setText(keyWord);
            searchInput.setSelection(keyWord.length());
        }
    }

    private void initListener() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes are ignored while searchReady is false; it stays false until
                // initListener finishes and drops again briefly while the blank branch clears
                // results.
                if (!searchReady) {
                    return;
                }

                // Debounce: if more than 500 ms have passed since the last search ran, the next
                // search runs at once; otherwise it waits 400 ms, and each new keystroke removes
                // the pending runnable and posts a new one. Example: after a long pause "a"
                // searches immediately, then "ab" typed 200 ms later waits 400 ms and is replaced
                // if "abc" follows within that time.
                if (System.currentTimeMillis() - lastInputTime > 500) {
                    immediateSearch = true;
                }

                if (handler == null) {
                    handler = new Handler();
                }
                handler.removeCallbacks(searchRunnable);
                // The runnable reads the box when it runs, not when it is posted, so it always
                // uses the latest text.
                searchRunnable = () -> {
                    keyWord = searchInput.getText().toString();
                    if (StringUtils.isNotBlank(keyWord)) {
                        clearButton.setVisibility(View.VISIBLE);
                        keyWord = keyWord.toLowerCase();
                        lastInputTime = System.currentTimeMillis();
                        search(keyWord);
                    } else {
                        // searchReady is dropped around clearResults so that any text change
                        // during the clear is ignored.
                        searchReady = false;
                        clearResults();
                        searchReady = true;
                    }
                };
                handler.postDelayed(searchRunnable, immediateSearch? 0 : 400);
                // Later changes wait 400 ms unless the 500 ms gap check above turns immediate
                // search back on.
                immediateSearch = false;
            }
        });

        searchInput.setOnEditorActionListener(this::onEditorAction);
        clearButton.setOnClickListener(this::onClearClick);
        searchReady = true;
        // Tapping a result hides the soft keyboard and removes focus from the box.
        adapter.setItemClickListener(this::hideKeyboard);
    }

    private void initView() {
        resultList = (RecyclerView) findViewById(R.id.rvRecordDetailList);
        searchInput = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        searchTipText = (TextView) findViewById(R.id.search_tip_text);
        cancelButton.setOnClickListener(this::onClicks);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);
        adapter = new SearchMsgRecordDetailAdapter();
        adapter.setJumpParams(conversationName, conversationIcon, subjectId);
        adapter.setFromXiaoHuiAssistant(isXiaohuiAssistant);
        resultList.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.message_list_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);
        resultList.addItemDecoration(dividerItemDecoration);
        // Rounds the list's corners by 12 dp converted to pixels.
        ClipViewCornerUtil.clipViewCornerByDp(resultList, DensityUtils.dp2px(12.0F));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        searchInput.clearFocus();

    }

    /**
     * Removes any pending debounced search so that none runs after the screen is left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * Cancel also drops any pending search and returns RESULT_OK with an empty Intent before
     * finishing.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (handler != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                setResult(RESULT_OK, new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_msg_record_detail);
        readIntentExtras();
        initView();
        initListener();
        initData();
        // Registered last, so a sticky list posted earlier is delivered after the views and
        // adapter exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Disposing the search subscription keeps a running query from delivering results to a
        // destroyed screen.
        super.onDestroy();
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the latest posted message list arrives even if it was posted before this screen
     * registered; a null or empty list is treated as empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(List<AbstractIMMessage> datas) {
        if (CommonUtils.isListEmpty(datas)) {
            datas = new ArrayList<>();
        }
        // Copies into the current messages list instead of replacing the field, so the adapter
        // keeps receiving the same list object.
        messages.clear();
        messages.addAll(datas);
        if (messages != null && messages.size() > 0) {
            searchTipText.setVisibility(View.GONE);
            adapter.setList(messages);
            adapter.notifyDataSetChanged();
        } else {
            updateTipText();
        }
        // The jump parameters are set again after each delivered list, using the same values
        // initView set.
        adapter.setJumpParams(conversationName, conversationIcon, subjectId);
    }
}
