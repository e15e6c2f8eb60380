/*
 * Searches for users by account text and shows the matches in a list. onCreate fills the search
 * box from the "account" extra when it is given, then wires the list, the clear button and the
 * back button. Enter, D-pad center or the search button all call doSearch. doSearch empties the
 * list, hides the keyboard and sends an asynchronous search request. Its callback shows either the
 * results or the empty placeholder. When a child screen returns OK for request 111, this screen
 * also returns OK and closes.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.search.SearchFriendService;
import zenmeto.cn.xiaohui.im.contacts.search.UserInfoListItemAdapter;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * 添加朋友
 */
@Route(path = "/im/addIMContactActivity")
public class AddIMContactActivity extends BaseNeedLoginBizActivity {
    private static final String TAG = AddIMContactActivity.class.getName();

    /**
     * Static, so it takes the views as arguments from the callback that captured them; a null or
     * empty result shows the placeholder and hides the list, otherwise the adapter gets the new
     * data.
     */
    private static void showSearchResult(View listEmpty, RecyclerView recyclerView, UserInfoListItemAdapter itemAdapter, List result) {
        LogUtils.v(TAG, "list size::::" + (result == null ? 0 : result.size()));
        if (result == null || result.size() == 0) {
            listEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            listEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            itemAdapter.setUserInfos(result);
            itemAdapter.notifyDataSetChanged();
        }
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    /**
     * Clearing hides the empty placeholder but leaves any results already in the list.
     */
    private void onClearClicked(View searchEdit, View v) {
        ((EditText) searchEdit).setText("");
        this.findViewById(R.id.contacts_list_empty).setVisibility(View.GONE);
    }

    /**
     * Only ACTION_DOWN triggers a search, so one key press searches once instead of on both down
     * and up. The event is consumed only for those two keys; other keys return false so typing
     * still reaches the EditText.
     */
    private boolean onSearchKey(EditText searchEdit, RecyclerView recyclerView, UserInfoListItemAdapter itemAdapter, View listEmpty, View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                doSearch(recyclerView, itemAdapter, listEmpty, searchEdit.getText().toString());
                return true;
            }
        }
        return false;
    }

    /**
     * Old results are cleared before the request, so stale matches are not shown while waiting or
     * after a blank input.
     */
    private void doSearch(RecyclerView recyclerView, UserInfoListItemAdapter itemAdapter, View listEmpty, String s) {
        itemAdapter.setUserInfos(null);
        itemAdapter.notifyDataSetChanged();
        SoftInputUtils.closeSoftInput(this, this.getCurrentFocus());
        Log.d(TAG, "on enter key down or click ok! value=" + s);
        if (!StringUtils.isBlank(s)) {
            // Results come back through the callback into showSearchResult; errors go to the
            // activity's handleBizError.
            SearchFriendService.getInstance().getSearchList(s, result -> showSearchResult(listEmpty, recyclerView, itemAdapter, result), this::handleBizError);

        } else {
            // Blank input sends no request and only shows a toast.
            this.displayToast(R.string.search_accountname_notnull);
        }

    }

    private void setupToolbarBack() {
        this.findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClicked);
    }

    private void setupClearButton(View searchEdit) {
        this.findViewById(R.id.iv_search_del).setOnClickListener(v -> onClearClicked(searchEdit, v));
    }

    /**
     * The list, adapter and placeholder are created once here and captured by both the key
     * listener and the search button, so both search paths update the same views.
     */
    private void setupSearchList(EditText searchEdit) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.im_contact_list);
        recyclerView.setLayoutManager(linearLayoutManager);
        UserInfoListItemAdapter itemAdapter = new UserInfoListItemAdapter();
        recyclerView.setAdapter(itemAdapter);

        View listEmpty = this.findViewById(R.id.contacts_list_empty);
        searchEdit.setOnKeyListener((v, keyCode, event) -> onSearchKey(searchEdit, recyclerView, itemAdapter, listEmpty, v, keyCode, event));

        View searchButton = this.findViewById(R.id.search);
        searchButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The text is read when clicked, so the button searches whatever is in the box at
                // that moment.
                String searchText = String.valueOf(searchEdit.getText());
                doSearch(recyclerView, itemAdapter, listEmpty, searchText);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result is passed to the superclass.
        if (requestCode == 111
                && resultCode == Activity.RESULT_OK) {
            // Returns an empty Intent; only the OK result code carries meaning to the caller.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_im_contact);

        EditText searchEdit = (EditText) findViewById(R.id.search_edit);
        String account = getIntent().getStringExtra("account");
        // Prefilled text does not start a search; the user still has to press Enter or the button.
        if (!StringUtils.isBlank(account)) {
            searchEdit.setText(account);
        }
        setupSearchList(searchEdit);
        setupClearButton(searchEdit);
        setupToolbarBack();
    }
}
