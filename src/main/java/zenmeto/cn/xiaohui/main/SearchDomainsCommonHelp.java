/*
 * Wires the shared views of a domain search screen (back button, keyword box, clear button, result
 * grid, count tip and mode toggle) into one controller. The host supplies an ILetterOrSearch
 * callback, which does the actual loading and view switching. Typing, Enter and taps are
 * translated into calls on that callback. Results come back through showSearchResult, which fills
 * the grid and updates the count text. The tag on toNextView chooses between the recommend/sort
 * behaviour and the all-domains/search behaviour. After release, callback-driven actions become
 * no-ops.
 */
package zenmeto.cn.xiaohui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerInfo;

public class SearchDomainsCommonHelp {

    /**
     * Implemented by the host screen. Every call is skipped while no implementation is set or
     * after release.
     */
    public interface ILetterOrSearch {
        void loadAllDomains();

        void loadRecommend();

        void searchDomains(String keyword);

        void showSearchView(boolean istip);

        void showSortView(boolean isTip);
    }

    /**
     * Number of columns in the result grid.
     */
    private static final int spanCount = 3;
    private Activity activity;
    private EditText keywordEdit;
    private ImageView clearButton;
    private RecyclerView recyclerView;
    private TextView searchResultTip;
    private TextView toNextView;
    private TextView searchOrRecommendTitle;
    private DomainAction domainAction;

    private ILetterOrSearch letterOrSearch;

    /**
     * Created once in setupRecyclerView and reused for both recommendations and search results.
     */
    RecommendListAdapter recommendAdapter;

    /**
     * Set only by the constructor that takes emptyView. With the other constructor,
     * setSearchNumResult never toggles an empty state.
     */
    private View emptyView;

    /**
     * One listener serves back, clear and toggle. It dispatches on the view id, and a
     * NoDoubleClickListener filters rapid repeat taps.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void noDoubleClick(View v) {

            int viewId = v.getId();
            if (viewId == R.id.llBack) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();

            } else if (viewId == R.id.ivClear) {
                // Emptying the text also fires afterTextChanged. That resets the title and reloads
                // recommendations or all domains, not just the text.
                keywordEdit.setText("");
                SearchDomainsCommonHelp.this.clearButton.setVisibility(View.GONE);

            } else if (viewId == R.id.tvToNext) {
                if (letterOrSearch == null) {
                    return;
                }
                // A tag of Boolean.TRUE switches to the sort view. Any other tag, including null,
                // switches to the search view.
                if (Boolean.TRUE.equals(toNextView.getTag())) {
                    letterOrSearch.showSortView(true);
                } else {
                    letterOrSearch.showSearchView(true);
                }

            }


        }
    };

    /**
     * All three listeners and the text watcher are attached here, so the passed views must be
     * non-null.
     */
    public SearchDomainsCommonHelp(Activity activity,
                                   View llBack,
                                   EditText etKeyword,
                                   ImageView ivClear,
                                   RecyclerView recyclerView,
                                   TextView tvSearchResultTip,
                                   TextView tvToNext, TextView tvSearchOrRecommendDomain, DomainAction domainAction) {
        this.activity = activity;
        this.keywordEdit = etKeyword;
        this.clearButton = ivClear;
        this.recyclerView = recyclerView;
        this.searchResultTip = tvSearchResultTip;
        this.toNextView = tvToNext;
        this.searchOrRecommendTitle = tvSearchOrRecommendDomain;
        this.domainAction = domainAction;

        llBack.setOnClickListener(clickListener);
        ivClear.setOnClickListener(clickListener);
        tvToNext.setOnClickListener(clickListener);

        setupTextWatcher();
        setupRecyclerView();

    }

    /**
     * Reacts to key-down only. Enter or D-pad center is always consumed (returns true), even when
     * nothing is searched, so the EditText never handles these keys itself.
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (letterOrSearch == null) {
                    return true;
                }
                String keyText = ((EditText) v).getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and shows the
                // toast instead of searching.
                if (TextUtils.isEmpty(keyText)) {
                    ToastUtil.getInstance().showToast("搜索域名关键字不能为空");
                    return true;
                }
                letterOrSearch.searchDomains(keyText);
                return true;
            }
        }
        return false;
    }

    private void setupTextWatcher() {
        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text shows the clear button. Clearing the box restores the recommend title
                // and reloads the default list for the current mode.
                if (s != null && s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    searchOrRecommendTitle.setText(R.string.login_recommend);
                    if (letterOrSearch == null) {
                        return;
                    }
                    if (Boolean.TRUE.equals(toNextView.getTag())) {
                        letterOrSearch.loadRecommend();
                    } else {
                        letterOrSearch.loadAllDomains();
                    }
                }
            }
        });
        // Enter is handled through a key listener, not an editor action, so it relies on the key
        // events the keyboard sends.
        keywordEdit.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(v, keyCode, event));
    }

    private void setupRecyclerView() {

        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);

        recyclerView.setLayoutManager(layoutManager);

        //第一页在未搜索情况下展示的推荐UI
        recommendAdapter = new RecommendListAdapter(activity, domainAction);
        recyclerView.setAdapter(recommendAdapter);
    }


    /**
     * Drops the callback and the activity. Tapping back after this would dereference a null
     * activity.
     */
    public void release() {
        letterOrSearch = null;
        activity = null;
    }


    @SuppressLint("DefaultLocale")
    public void setSearchNumResult(int num) {
        if (emptyView != null) {

            if (num == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // An empty keyword shows the total-count wording. A non-empty keyword also names the
        // searched text.
        if (TextUtils.isEmpty(keywordEdit.getText())) {
            String format = "共有: <font color='" + SkinService.getSkinEntity().getTitleBarColor() + "'>%d</font> 家";
            searchResultTip.setText(HtmlCompat.fromHtml(String.format(format, num), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            // the keyword is passed as an argument so that '%' or HTML in it is shown as typed
            String format = "有关“%s”的企业共有: <font color='" + SkinService.getSkinEntity().getTitleBarColor() + "'>%d</font> 家";
            searchResultTip.setText(HtmlCompat.fromHtml(String.format(format,
                    TextUtils.htmlEncode(keywordEdit.getText().toString()), num), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

    }

    public void setLetterOrSearch(ILetterOrSearch l) {
        this.letterOrSearch = l;
    }

    /**
     * Ignored after release or before a callback is set. The list must be non-null because its
     * size is read.
     */
    public void showSearchResult(List<ChatServerInfo> chatServerInfoList) {
        if (letterOrSearch == null) {
            return;
        }
        recommendAdapter.setChatServerInfos(chatServerInfoList);
        recommendAdapter.notifyDataSetChanged();
        setSearchNumResult(chatServerInfoList.size());
        searchOrRecommendTitle.setText("搜索结果");

    }

    /**
     * Same wiring as the other constructor, plus an empty-state view that setSearchNumResult shows
     * when the count is 0.
     */
    public SearchDomainsCommonHelp(Activity activity,
                                    View llBack,
                                    EditText etKeyword,
                                    ImageView ivClear,
                                    RecyclerView recyclerView,
                                    TextView tvSearchResultTip,
                                    TextView tvToNext,
                                    TextView tvSearchOrRecommendDomain, DomainAction domainAction, View emptyView) {
        this.activity = activity;
        this.keywordEdit = etKeyword;
        this.clearButton = ivClear;
        this.recyclerView = recyclerView;
        this.searchResultTip = tvSearchResultTip;
        this.toNextView = tvToNext;
        this.searchOrRecommendTitle = tvSearchOrRecommendDomain;
        this.domainAction = domainAction;
        this.emptyView = emptyView;

        llBack.setOnClickListener(clickListener);
        ivClear.setOnClickListener(clickListener);
        tvToNext.setOnClickListener(clickListener);

        setupTextWatcher();
        setupRecyclerView();

    }
}
