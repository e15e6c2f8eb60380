/*
 * Lists the accounts a desktop group is currently shared with and lets the user revoke some of
 * those shares. The group arrives in the DESKTOP_GROUP extra, and its id is used to fetch the
 * sharing list into accounts. Selection lives in each account's check flag. selectAllNext records
 * what the select-all checkbox will do on its next tap, and both toggleAccountCheck and selectAll
 * keep it in step. Confirm collects the checked ids into selectedIds, asks for confirmation, then
 * deletes those shares and closes the screen on success.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.SharingCloudAccountListItemAdapter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;

public class CancelSharedDesktopGroupActivity extends BaseTitleActivity {

    public static final String DESKTOP_GROUP = "DESKTOP_GROUP";
    CheckBox selectAllCheckBox;
    LinearLayout emptyView;
    Button confirmButton;
    SharingCloudAccountListItemAdapter adapter;
    /**
     * Rebuilt from the check flags in confirmCancel. The same instance is given to the adapter and
     * sent to deleteSharedDesktops.
     */
    private final List<String> selectedIds = new LinkedList<>();
    private List<SharedCloudAccount> accounts = new ArrayList<>();
    /**
     * True means the next select-all tap checks every account; false means it clears them all.
     */
    private boolean selectAllNext = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.cloud_account_share_cancel_title), R.layout.activity_cancel_shared_cloud_account));
        selectAllCheckBox = findViewById(R.id.cb_check);
        emptyView = findViewById(R.id.ll_not_data_view);
        confirmButton = findViewById(R.id.btn_confirm);
        setViewTopRoundWhite();
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        confirmButton.setBackgroundColor(titleBarColor);
        // Null when the extra is absent; in that case no request is made and the list stays
        // unfilled.
        AbstractCloudAccount shareCloudAccount = (DesktopGroup) getIntent().getSerializableExtra(DESKTOP_GROUP);
        RecyclerView recyclerView = findViewById(R.id.sharing_desktops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SharingCloudAccountListItemAdapter(selectedIds);
        recyclerView.setAdapter(adapter);
        if (shareCloudAccount != null) {
            ShareDesktopGroupService.getInstance().listShared(shareCloudAccount.getId(), this::showSharedAccounts, this::handleBizError);
        }
        initEvent();
    }

    private void showSharedAccounts(List<SharedCloudAccount> sharingList) {
        // The confirm button's action depends on the result. An empty list makes it just close the
        // screen; otherwise it starts cancellation. Until the response arrives, this class sets no
        // listener on it.
        if (sharingList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cloud_account_share_cancel_hint)).setText(R.string.desktop_share_cancel_empty_list);
            findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    finish();
                }
            });
        } else {
            // Results are appended to accounts. The adapter is then given this same list, so item
            // positions index into accounts.
            accounts.addAll(sharingList);
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    confirmCancel();
                }
            });
            adapter.setList(accounts);
            adapter.notifyDataSetChanged();
        }
    }

    private void confirmCancel() {
        // Cleared first so that ids from an earlier, dismissed attempt do not carry over. Example:
        // check a and b, confirm, answer no, uncheck b, confirm again, and only a is sent.
        selectedIds.clear();
        for (SharedCloudAccount cloudAccount : accounts) {
            if (cloudAccount.isCheck()) {
                selectedIds.add(cloudAccount.getId());
            }
        }
        if (selectedIds.isEmpty()) {
            showEmptyError();
        } else {
            showCancelConfirmDialog();
        }
    }

    private void showCancelConfirmDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.cloud_account_share_cancel_title);
        alertDialog.setMessage(getString(R.string.desktop_share_cancel_confirm));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), this::onConfirmCancel);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_btn_no), CancelSharedDesktopGroupActivity::onCancelDialogNo);
        alertDialog.show();
    }

    private void onConfirmCancel(DialogInterface dialog, int which) {
        // On success the screen closes. On error it stays open with the selection unchanged.
        ShareDesktopGroupService.getInstance().deleteSharedDesktops(selectedIds, this::finish, this::handleBizError);
    }

    private static void onCancelDialogNo(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showEmptyError() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert);
        alertDialog.setMessage(getString(R.string.cloud_account_share_cancel_error_empty));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), CancelSharedDesktopGroupActivity::onEmptyDialogOk);
        alertDialog.show();
    }

    private static void onEmptyDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onItemClick(int position) {
        toggleAccountCheck(position);
    }

    private void toggleAccountCheck(int position) {
        // Unchecking any item clears the select-all box and makes its next tap select everything.
        if (accounts.get(position).isCheck()) {  // 由选中到非选中
            selectAllCheckBox.setChecked(false);
            accounts.get(position).setCheck(false);
            selectAllNext = true;
        } else {
            accounts.get(position).setCheck(true);
            // The count includes the item just checked. Example: with three accounts and two
            // already checked, checking the third gives 3 == size, so select-all is checked and
            // its next tap clears everything.
            int count = 0;
            for (SharedCloudAccount cloudAccount : accounts) {
                if (cloudAccount.isCheck()) {
                    count++;
                }
            }
            if (count == accounts.size()) {
                selectAllCheckBox.setChecked(true);
                selectAllNext = false;
            } else {
                selectAllCheckBox.setChecked(false);
                selectAllNext = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initEvent() {
        selectAllCheckBox.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The current flag is passed in, and selectAll then flips it for the following
                // tap.
                selectAll(selectAllNext);
            }
        });
        // Clicks report adapter positions, which are used directly as indexes into accounts.
        adapter.setCommentAdapterClickListener(CancelSharedDesktopGroupActivity.this::onItemClick);
    }

    /**
     * Sets every account's flag to the argument, then flips selectAllNext rather than setting it.
     * Called from the checkbox with true, this leaves the flag false, so the next tap unchecks
     * everything.
     */
    public void selectAll(boolean isSelectAll) {
        for (int i = 0; i < accounts.size(); i++) {
            accounts.get(i).setCheck(isSelectAll);
        }
        selectAllNext = !selectAllNext;
        adapter.notifyDataSetChanged();
    }
}
