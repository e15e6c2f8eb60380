/*
 * Shows cloud-account messages in a paged list of 20 rows per page. Every resume clears the
 * adapter and fetches page 1 through CommonInfoService. Later pages are requested by
 * MessageListRefresh as the user scrolls, and both paths append to the bottom of the same adapter.
 * An empty first page shows the no-message view, and an empty later page marks the list as fully
 * loaded.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.AbstractEndlessRecyclerOnScrollListener;
import zenmeto.cn.xiaohui.home.CommonInfoService;
import zenmeto.cn.xiaohui.home.Info;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class CloudAccountMessageListActivity extends BaseNeedLoginBizActivity {
    /**
     * Page size used for both the first-page request and the later-page requests.
     */
    private static int pageSize = 20;
    CommonInfoService commonInfoService = CommonInfoService.getInstance();
    private CloudAccountMessageListItemAdapter adapter;
    private View noMessageView;


    private void onMessagesLoaded(List<Info> result) {
        updateEmptyState(result);
        // An empty first page shows the no-message view and a no-more-records toast; otherwise the
        // rows are appended to the adapter that onResume just cleared.
        if (result.isEmpty()) {
            displayToast(getString(R.string.cloud_account_no_more_records));
        } else {
            adapter.insertListToBottom(result);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadFirstPage() {
        commonInfoService.listCloudAccountInfo(1, pageSize, this::onMessagesLoaded, this::handleBizError);
    }

    private void updateEmptyState(List<Info> result) {
        if (result.isEmpty()) {
            noMessageView.setVisibility(View.VISIBLE);
        } else {
            noMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloudaccount_message_list);
        noMessageView = findViewById(R.id.no_message_text);
        RecyclerView messageList = (RecyclerView) findViewById(R.id.message_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(linearLayoutManager);
        messageList.addOnScrollListener(new MessageListRefresh(linearLayoutManager));

        DividerItemDecoration decoration = new DividerItemDecoration(this,
                linearLayoutManager.getOrientation());
        messageList.addItemDecoration(decoration);
        Drawable drawable = getResources().getDrawable(R.drawable.message_list_divider);
        // The drawable is set on the decoration object already added, so the custom divider is
        // still the one drawn.
        decoration.setDrawable(drawable);

        adapter = new CloudAccountMessageListItemAdapter();
        messageList.setAdapter(adapter);
        findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (v.getId() == R.id.toolbar_back) {
                    finish();
                }
            };
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the reload keeps a resume from listing page 1 twice, and the notify
        // empties the view at once instead of leaving old rows up until the response.
        adapter.clearCache();
        adapter.notifyDataSetChanged();
        loadFirstPage();
    }

    private class MessageListRefresh extends AbstractEndlessRecyclerOnScrollListener {

        public MessageListRefresh(LinearLayoutManager linearLayoutManager) {
            super(linearLayoutManager);
        }

        /**
         * Because insertListToBottom runs first, the inserted range starts at the new count minus
         * the page size: with 20 rows shown and 20 arriving, getItemCount() is 40, so positions 20
         * to 39 are notified. An empty page stops further loads through setLoadedAll, and
         * setLoading(false) runs on both branches.
         */
        private void onMorePageLoaded(List<Info> result) {
            if (result.isEmpty()) {
                displayToast(getString(R.string.cloud_account_no_more_records));
                setLoadedAll();
            } else {
                adapter.insertListToBottom(result);
                adapter.notifyItemRangeInserted(adapter.getItemCount() - result.size(), result.size());
                displayToast(getString(R.string.cloud_account_loaded_more_records, String.valueOf(result.size())));
            }
            setLoading(false);
        }

        /**
         * Marks the load as failed in the base scroll listener, then reports the error code and
         * content.
         */
        private void onMorePageError(int code, String content) {
            setLoadFailed();
            handleBizError(code, content);
        }

        @Override
        public void onLoadMore(int page) {
            LogUtils.v(TAG, "loading page:" + page);
            commonInfoService.listCloudAccountInfo(page, pageSize,
                    this::onMorePageLoaded, this::onMorePageError);
        }
    }
}
