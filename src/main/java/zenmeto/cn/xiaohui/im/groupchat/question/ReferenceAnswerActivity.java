/*
 * Shows a list of reference answers and lets the user pick one, which is returned to the calling
 * screen. The base activity supplies the list view, the paging counters and the answerItems
 * buffer. initRecyclerView installs the adapter, and renderAnswers appends each fetched page and
 * refreshes the view. A row tap in the adapter then ends this screen with the chosen answer.
 */
package zenmeto.cn.xiaohui.im.groupchat.question;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.AnswerItem;
import zenmeto.cn.xiaohui.model.BoadAnsListResponseObj;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ReferenceAnswerActivity extends AbstractAnswerBoardActivity {

    private ReferenceAnswerListAdapter answerAdapter;

    @BindView(R.id.toolbarBack)
    LinearLayout toolbarBack;
    @BindView(R.id.tv_essence)
    TextView tvEssence;
    @BindView(R.id.tv_chatlet)
    TextView tvChatlet;

    /**
     * Switching tabs only swaps the selected state and text colours of the two labels; nothing in
     * this method reloads or filters the list.
     */
    @OnClick({R.id.toolbarBack, R.id.tv_chatlet, R.id.tv_essence})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.toolbarBack:
                finish();
                break;
            case R.id.tv_chatlet:
                tvEssence.setSelected(false);
                tvChatlet.setSelected(true);
                tvEssence.setTextColor(getResources().getColor(R.color.colorTitle));
                tvChatlet.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_essence:
                tvEssence.setSelected(true);
                tvChatlet.setSelected(false);
                tvEssence.setTextColor(getResources().getColor(R.color.white));
                tvChatlet.setTextColor(getResources().getColor(R.color.colorTitle));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * renderAnswers uses answerAdapter, so this must have run before the first page arrives. The
     * essence tab starts out selected.
     */
    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        tvEssence.setSelected(true);
        tvChatlet.setSelected(false);
        answerAdapter = new ReferenceAnswerListAdapter();
        rvAnswerList.setAdapter(answerAdapter);
    }

    @Override
    protected void renderAnswers(List<BoadAnsListResponseObj.BoadAnsListItem> answerList, boolean refreshing) {
        // Each server item is copied into an AnswerItem and appended, so answerItems grows across
        // pages; this method does not replace it.
        for (int i = 0; i < answerList.size(); i++) {
            BoadAnsListResponseObj.BoadAnsListItem item = answerList.get(i);
            AnswerItem answerItem = new AnswerItem();
            answerItem.setName(item.getAnswerer().getNick_name());
            answerItem.setAnswerTime(StringUtils.longToDateStr(item.getCreated_at()));
            answerItem.setAnswerContent(item.getContent());
            answerItem.setHeadUrl(item.getAnswerer().getAvatar());
            answerItem.setAnswerId(item.getId());
            answerItem.setIncreId(item.getIncre_id());
            answerItems.addLast(answerItem);
        }
        // The empty check looks at the accumulated list, not only this page, so an empty later
        // page after earlier results still shows the list.
        if (answerItems.size() == 0) {
            showTotalCount("0");
            swiperefreshlayout.setVisibility(View.GONE);
            rlNull.setVisibility(View.VISIBLE);
        } else {
            swiperefreshlayout.setVisibility(View.VISIBLE);
            rlNull.setVisibility(View.GONE);
        }
        // The adapter keeps this same list object, so it sees later appends once it is notified.
        answerAdapter.setAnswerList(answerItems);
        answerAdapter.notifyDataSetChanged();
        // When not refreshing, the list scrolls to row pageSize * (pageNo - 1); for example,
        // pageSize 10 and pageNo 3 give row 20. A refresh leaves the scroll position alone.
        if (!refreshing) {
            rvAnswerList.scrollToPosition(pageSize * (pageNo - 1));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reference_answer;
    }
}
