/*
 * Shows the user's comment and like notifications, reloading them through the presenter on every
 * resume with page size 999 and type 1. On each successful load, the ids are split into two
 * comma-joined strings: entries with text content go in one, entries without text (likes) in the
 * other. The mark-all-read button sends both strings to the presenter. When operate type 0 comes
 * back, the list is emptied and an "ACTION_REPORT_MESSAGE" local broadcast is sent; the same
 * broadcast is also sent when the activity is destroyed. The messages list is shared by reference
 * with the adapter, so filling it in place and then notifying refreshes the rows.
 */
package zenmeto.cn.xiaohui.noticeboard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.base.BaseActivity;
import zenmeto.cn.xiaohui.cof.base.BaseBen;
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean;
import zenmeto.cn.xiaohui.cof.ben.NoticeMessageBean;
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick;
import zenmeto.cn.xiaohui.noticeboard.adapter.CommentListAdapter;
import zenmeto.cn.xiaohui.noticeboard.model.NoticeMessageModel;
import zenmeto.cn.xiaohui.noticeboard.presenter.NoticeMessagePresenter;
import zenmeto.cn.xiaohui.noticeboard.view.NoticeMessageView;

@Route(path = "/noticeboard/CommentActivity")
public class NoticeMessageActivity extends BaseActivity<NoticeMessagePresenter, NoticeMessageModel> implements IOnItemClick, NoticeMessageView<NoticeMessageBean, BaseBen> {
    /**
     * Passed as the page size so that one request covers the list; nothing here ever asks for a
     * second page.
     */
    private static final int PAGE_SIZE = 999;
    private static final int LIST_TYPE = 1;

    LinearLayout backButton;

    View markReadButton;

    RecyclerView recyclerView;

    private final List<NoticeMessageBean> messages = new ArrayList<>();
    private LinearLayout emptyView;

    private zenmeto.cn.xiaohui.noticeboard.adapter.CommentListAdapter adapter;

    /**
     * Working buffers rebuilt on each load, with every id followed by a comma until the trailing
     * one is trimmed.
     */
    StringBuilder contentCommentIds = new StringBuilder();//带内容评论id
    StringBuilder likeCommentIds = new StringBuilder();//点赞评论id

    /**
     * Trimmed comma-joined ids such as "3,7"; an empty string means no ids of that kind were
     * loaded.
     */
    private String allReadContentIds = "";
    private String allReadLikeIds = "";

    private void onBackClick(View view) {
        finish();
    }

    private void onMarkAllReadClick(View view) {
        // The presenter is called only when at least one kind of id exists, so a tap on an empty
        // list does nothing.
        if (!TextUtils.isEmpty(allReadContentIds) || !TextUtils.isEmpty(allReadLikeIds)) {
            mPresenter.allRead(allReadContentIds, allReadLikeIds);
        }
    }

    private void loadCommentList() {
        mPresenter.getCommentListData(PAGE_SIZE, LIST_TYPE);
    }

    @Override
    protected void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);

        markReadButton.setOnClickListener(this::onMarkAllReadClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cof_activity_notice_message;
    }

    @Override
    protected void initPresenter() {
        mPresenter.bindModeAndView(mModel, this);
    }

    @Override
    public void onCommentItemClick(View view, int type, int position, MainMessageBean mainMessageBean, NoticeMessageBean messageCommentBean) {

    }

    @Override
    public void doSomethingSuccess(int operateType) {
        switch (operateType) {
            // Only operate type 0, the all-read result, is handled; any other type is ignored.
            case 0:
                //全部已读成功
                contentCommentIds.delete(0, contentCommentIds.length());
                // Blocks further all-read taps until the next successful load makes the button
                // clickable again.
                markReadButton.setClickable(false);
                //发送广播
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REPORT_MESSAGE"));
                // With an empty list the adapter reports a single row of its empty type, so the
                // empty placeholder row appears along with emptyView.
                adapter.setList(new ArrayList<>());
                tvFoot.setText("");
                emptyView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.llBack);
        markReadButton = findViewById(R.id.tvSubAction);
        recyclerView = findViewById(R.id.rv_notice_message_list);
        emptyView = findViewById(R.id.ll_empty);

        // The adapter receives the same messages list object, which is why
        // getCommentListDataSuccess refills it in place instead of replacing it.
        adapter = new zenmeto.cn.xiaohui.noticeboard.adapter.CommentListAdapter(NoticeMessageActivity.this, messages);
        adapter.setFootView(footView);
        recyclerView.setAdapter(adapter);

        ImmersionBar.with(this).autoDarkModeEnable(true).init();
    }

    @Override
    public void onItemClickWithView(int position, int type, View view, Object object) {

    }

    @Override
    public void onItemClick(int position, int type, Object object) {

    }

    @Override
    public void getCommentListDataSuccess(List<NoticeMessageBean> notices) {
        // Cleared and refilled rather than reassigned, keeping the reference the adapter holds.
        messages.clear();
        messages.addAll(notices);
        emptyView.setVisibility(this.messages.size() == 0 ? View.VISIBLE : View.GONE);
        // Reset both buffers and id strings so ids from an earlier load, or from before an
        // all-read, never carry over into this one.
        contentCommentIds = new StringBuilder();
        likeCommentIds = new StringBuilder();
        allReadContentIds = "";
        allReadLikeIds = "";
        // Re-enables the button in case an earlier all-read success disabled it.
        markReadButton.setClickable(true);
        //先统计id
        for (NoticeMessageBean temp : messages) {
            // Example: ids 3 (text "hi"), 5 (no text) and 7 (text) give contentCommentIds "3,7,"
            // and likeCommentIds "5,".
            if (!TextUtils.isEmpty(temp.getContent())) {
                contentCommentIds.append(temp.getCommentId()).append(",");
            } else {
                likeCommentIds.append(temp.getCommentId()).append(",");
            }
        }
        if (contentCommentIds.length() > 0) {
            // Removes the final comma, so "3,7," becomes "3,7".
            allReadContentIds = contentCommentIds.deleteCharAt(contentCommentIds.lastIndexOf(",")).toString();
        }
        if (likeCommentIds.length() > 0) {
            allReadLikeIds = likeCommentIds.deleteCharAt(likeCommentIds.lastIndexOf(",")).toString();
        }
        // The footer shows the no-more text only when rows exist; otherwise it is blanked and
        // emptyView carries the empty state.
        if (messages.size() > 0) {
            tvFoot.setText(R.string.upcoming_no_more);
        } else {
            tvFoot.setText("");
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void getCommentListDataSuccessError(String message) {
        showMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Sent on every exit, whether or not all-read ran, so receivers of this action are
        // notified either way.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_REPORT_MESSAGE"));
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen reloads the whole list.
        loadCommentList();
    }
}
