/*
 * Screen that lists the accounts a desktop is shared with and removes the share from the ones the
 * user ticks. The desktop comes from the DESKTOP intent extra. listShared and deleteShared are the
 * two service hooks, which a subclass overrides to target another desktop kind. Each account's
 * check flag drives selection: the select-all box and row taps change it. confirmCancel then
 * copies the ticked ids into selectedIds, the list the adapter was built with, asks for
 * confirmation and calls deleteShared.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.ListSharedCloudAccountListener;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.SharingCloudAccountListItemAdapter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;

/**
 * Lists the accounts a desktop (extra "DESKTOP") is shared with; the ticked ones lose the share
 * after a confirm dialog.
 */
public class CancelSharedDesktopActivity extends BaseTitleActivity {
    public static final String DESKTOP = "DESKTOP";
    /**
     * Filled by onSharedListLoaded and handed to the adapter as its list.
     */
    private final List<SharedCloudAccount> accounts = new ArrayList<>();
    /**
     * Shared with the adapter, and refilled from the check flags each time confirm is pressed.
     */
    private final List<String> selectedIds = new LinkedList<>();
    private SharingCloudAccountListItemAdapter adapter;
    private CheckBox selectAllBox;

    protected void listShared(String desktopId, ListSharedCloudAccountListener listener, BizFailListener fail) {
        ShareDesktopService.getInstance().listSharedDesktops(desktopId, listener, fail);
    }

    protected void deleteShared(List<String> ids, BizIgnoreResultListener success, BizFailListener fail) {
        ShareDesktopService.getInstance().deleteSharedDesktops(ids, success, fail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.cloud_account_share_cancel_title), R.layout.activity_cancel_shared_cloud_account));
        setViewTopRoundWhite();
        selectAllBox = findViewById(R.id.cb_check);
        View confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        RecyclerView recyclerView = findViewById(R.id.sharing_desktops);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SharingCloudAccountListItemAdapter(selectedIds);
        adapter.setCommentAdapterClickListener(this::toggleItem);
        recyclerView.setAdapter(adapter);
        // Sets every account to the box's new state, then redraws all rows.
        selectAllBox.setOnClickListener(v -> {
            for (SharedCloudAccount account : accounts) {
                account.setCheck(selectAllBox.isChecked());
            }
            adapter.notifyDataSetChanged();
        });
        // The extra is required, because the desktop id is read from it straight away.
        AbstractCloudAccount desktop = (AbstractCloudAccount) getIntent().getSerializableExtra(DESKTOP);
        listShared(desktop.getId(), this::onSharedListLoaded, this::handleBizError);
    }

    private void onSharedListLoaded(List<SharedCloudAccount> list) {
        findViewById(R.id.ll_not_data_view).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        // With no shares, confirm just closes the screen. Until the list loads, the button has no
        // click listener.
        findViewById(R.id.btn_confirm).setOnClickListener(list.isEmpty() ? v -> finish() : v -> confirmCancel());
        accounts.addAll(list);
        adapter.setList(accounts);
        adapter.notifyDataSetChanged();
    }

    private void toggleItem(int position) {
        SharedCloudAccount item = accounts.get(position);
        item.setCheck(!item.isCheck());
        boolean all = true;
        for (SharedCloudAccount account : accounts) {
            // The box ends up ticked only if every account is ticked.
            all &= account.isCheck();
        }
        selectAllBox.setChecked(all);
        adapter.notifyDataSetChanged();
    }

    private void confirmCancel() {
        // Rebuilt from scratch so that accounts unticked since an earlier attempt are dropped.
        selectedIds.clear();
        for (SharedCloudAccount account : accounts) {
            if (account.isCheck()) {
                selectedIds.add(account.getId());
            }
        }
        // When nothing is ticked, an alert is shown and no request is sent.
        if (selectedIds.isEmpty()) {
            new AlertDialog.Builder(this).setTitle(R.string.alert)
                    .setMessage(R.string.cloud_account_share_cancel_error_empty)
                    .setPositiveButton(R.string.alert_btn_yes, null).show();
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.cloud_account_share_cancel_title)
                .setMessage("确定取消对所选账号的分享吗？")
                .setPositiveButton(R.string.alert_btn_yes, (d, w) -> deleteShared(selectedIds, this::finish, this::handleBizError))
                .setNegativeButton(R.string.alert_btn_no, null).show();
    }
}
