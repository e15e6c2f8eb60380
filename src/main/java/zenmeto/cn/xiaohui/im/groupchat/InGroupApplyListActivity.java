/*
 * Lists the pending join requests for one group, named by the "imRoomName" extra, and lets the
 * user approve or reject each one. onCreate binds views, creates the adapter, attaches the item
 * listener and only then starts the list request, so the adapter exists before any callback uses
 * it. Approving or rejecting goes through InGroupApplyService and marks the row changed with a
 * boolean payload. Tapping a row opens a detail screen, whose result updates the same row in
 * onActivityResult. A successful approve or reject also sets RESULT_OK for the opener.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.FriendRequestsDetailActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

@Route(path = "/im/groupchat/InGroupApplyListActivity")
public class InGroupApplyListActivity extends BaseNeedLoginBizActivity {

    private String imRoomName;

    private GroupApplyListAdapter adapter;

    LinearLayout backView;
    TextView titleView;
    LinearLayout emptyView;
    RecyclerView applyListView;

    private void initData() {
        imRoomName = getIntent().getStringExtra("imRoomName");
        // The list arrives in showApplyList, and failures go to handleBizError with code and
        // message.
        InGroupApplyService.getInstance().getGroupApplyList(imRoomName, this::showApplyList, this::handleBizError);
    }

    private void initListener() {
        this.adapter.setHandleGroupApplyListener(new GroupApplyListAdapter.HandleGroupApplyListener() {

            // Payload true for action 1 (agree) and false for any other action tells the adapter
            // which outcome to draw on that row.
            private void onApplyDealt(int action, int position) {
                if (action == 1) { //1:同意
                    InGroupApplyListActivity.this.adapter.notifyItemChanged(position, true);
                } else {
                    InGroupApplyListActivity.this.adapter.notifyItemChanged(position, false);
                }
                displayToast(R.string.handle_apply_suc);
                dismissLoadingDialog();
                // Marks the result as changed so the screen that opened this one can react.
                setResult(RESULT_OK);
            }

            private void onApplyDealFailed(int code, String message) {
                dismissLoadingDialog();
                handleBizError(code, message);
            }

            @Override
            public void callback(int action, int position) {
                // Takes the apply id from the adapter's list at the tapped position and sends an
                // empty reason, which the service leaves out of the request.
                showLoadingDialog();
                InGroupApplyService.getInstance().dealInGroupApply(((InGroupApplyBean) adapter.getList().get(position)).getId(), "",
                        action, () -> onApplyDealt(action, position),
                        (code, message) -> onApplyDealFailed(code, message));

            }

            @Override
            public void onItemClicked(View view, InGroupApplyBean applyBean, int position) {
                // Long.valueOf throws NumberFormatException when the id is not numeric; the
                // position goes along so the result can name the row.
                FriendRequestsDetailActivity.
                        goActivityForResult(Long.valueOf(applyBean.getId()), InGroupApplyListActivity.this, position);
            }
        });

    }

    private void initView() {
        titleView.setText(R.string.group_apply);
        applyListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupApplyListAdapter();
        applyListView.setAdapter(adapter);
    }

    private void bindViews() {
        backView = this.findViewById(R.id.llBack);
        titleView = this.findViewById(R.id.tvTitle);
        emptyView = this.findViewById(R.id.list_empty_view);
        applyListView = findViewById(R.id.rv_applylist);
        backView.setOnClickListener(this::onClicks);
    }

    private void showApplyList(List<InGroupApplyBean> applyList) {
        // A null or empty list only shows the empty view; the adapter keeps whatever it held
        // before.
        if (applyList == null || applyList.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        adapter.setList(applyList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 100 with RESULT_OK and non-null data.
        if (resultCode != RESULT_OK || requestCode != 100 || data == null) {
            return;
        }
        // A missing position extra reads as -1 and is ignored; a missing "isAgree" defaults to
        // false.
        int adapterPosition = data.getIntExtra("adapterPosition", -1);
        if (adapterPosition == -1) {
            return;
        }
        boolean isAgree = data.getBooleanExtra("isAgree", false);
        adapter.notifyItemChanged(adapterPosition, isAgree);
    }

    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_group_apply_list);
        bindViews();
        // initListener needs the adapter created by initView, and initData runs last because its
        // callback fills that adapter.
        initView();
        initListener();
        initData();
    }
}
