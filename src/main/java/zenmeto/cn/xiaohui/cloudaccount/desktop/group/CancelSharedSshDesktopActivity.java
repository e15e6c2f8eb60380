/*
 * Lists the accounts one SSH desktop is shared with and lets the user tick some of them and cancel
 * those shares. onCreate reads the desktop from the launching intent, binds a RecyclerView adapter
 * and asks ShareSshDesktopService for the share list. The result callback fills accounts, or shows
 * the empty view and turns the confirm button into a back button. Each account's own check flag is
 * the selection state, and both row clicks and the select-all box write it. Confirming copies the
 * checked ids into selectedIds, and a confirm dialog then sends them to the delete call, which
 * finishes the activity on success.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.SharingCloudAccountListItemAdapter;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;

public class CancelSharedSshDesktopActivity extends BaseTitleActivity {
	public final static String DESKTOP = "DESKTOP";
	CheckBox selectAllBox;
	LinearLayout emptyView;
	Button confirmButton;

	private SharingCloudAccountListItemAdapter adapter;
	/**
	 * Handed to the adapter at creation and refilled by confirmCancel, so the adapter and the
	 * delete request share one list instance.
	 */
	private final List<String> selectedIds = new LinkedList<>();

	/**
	 * Argument for the next select-all click: true means that click checks every account, false
	 * means it unchecks them. selectAll flips it, and toggleItemCheck resets it from the row
	 * counts.
	 */
	private boolean allSelectFlag = true;
	private List<SharedCloudAccount> accounts = new ArrayList<>();

	/**
	 * Unchecking any row always clears the select-all box. Checking a row counts the checked
	 * accounts: with 3 accounts and 2 already checked, checking the third gives size 3 == 3, so
	 * the box is ticked and the next box click unchecks all.
	 */
	private void toggleItemCheck(int position) {
		SharedCloudAccount item = accounts.get(position);
		if (item.isCheck()) {
			selectAllBox.setChecked(false);
			item.setCheck(false);
			allSelectFlag = true;//全选状态为false
		} else {
			item.setCheck(true);
			int size = 0;
			for (SharedCloudAccount account : accounts) {
				if (account.isCheck()) {
					size++;
				}
			}
			if (size == accounts.size()) {
				selectAllBox.setChecked(true);
				allSelectFlag = false;//全选状态为true,点击全部取消
			} else {
				selectAllBox.setChecked(false);
				allSelectFlag = true;//全选状态为false,点击全部选中
			}

		}
		adapter.notifyDataSetChanged();
	}

	private void onItemCheckClick(int position) {
		toggleItemCheck(position);
	}

	private void confirmDelete(DialogInterface dialogInterface, int i){
		// On success the activity finishes; on failure the error goes to handleBizError and finish
		// is not called.
		ShareSshDesktopService.getInstance().deleteSharedDesktops(selectedIds, this::finish, this::handleBizError);
	}

	private static void dismissDialog(DialogInterface dialogInterface, int i){
		dialogInterface.dismiss();
	}

	private void onBackClick(View view) {
		CancelSharedSshDesktopActivity.this.finish();
	}

	private void onConfirmClick(View view) {
		confirmCancel();
	}

	private void onSharedListLoaded(List<SharedCloudAccount> accountList) {
		if (accountList.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			// With nothing to cancel, confirm just closes the screen. This class sets the confirm
			// listener only here, after the list has arrived.
			findViewById(R.id.btn_confirm).setOnClickListener(view -> onBackClick(view));
		} else {
			// The list is appended to rather than replaced, and the adapter then gets the same
			// list object that the check methods read.
			accounts.addAll(accountList);
			emptyView.setVisibility(View.GONE);
			findViewById(R.id.btn_confirm).setOnClickListener(view -> onConfirmClick(view));
			adapter.setList(accounts);
			adapter.notifyDataSetChanged();
		}
	}

	private static void dismissErrorDialog(DialogInterface dialogInterface, int i){
		dismissDialog(dialogInterface, i);
	}

	private void confirmCancel() {
		// Cleared first so that ids from an earlier confirm attempt the user declined are not sent
		// again.
		selectedIds.clear();
		for (SharedCloudAccount account : accounts) {
			if (account.isCheck()) {
				selectedIds.add(account.getId());
			}
		}
		if (selectedIds.isEmpty()) {
			showEmptySelectionDialog();
		} else {
			showCancelConfirmDialog();
		}
	}

	private void showCancelConfirmDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(CancelSharedSshDesktopActivity.this).create();
		alertDialog.setTitle(R.string.cloud_account_share_cancel_title);
		alertDialog.setMessage(getString(R.string.ssh_share_cancel_confirm));
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), this::confirmDelete);
		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_btn_no), CancelSharedSshDesktopActivity::dismissDialog);
		alertDialog.show();
	}


	private void loadSharedDesktops(SshDesktop desktop) {
		ShareSshDesktopService.getInstance().listSharedDesktops(desktop.getId(), this::onSharedListLoaded, this::handleBizError);
	}

	private void showEmptySelectionDialog() {
		AlertDialog mAlertDialog = new AlertDialog.Builder(CancelSharedSshDesktopActivity.this).create();
		mAlertDialog.setTitle(R.string.alert);
		mAlertDialog.setMessage(getString(R.string.cloud_account_share_cancel_error_empty));
		mAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), CancelSharedSshDesktopActivity::dismissErrorDialog);
		mAlertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initContentView(getString(R.string.cloud_account_share_cancel_title), R.layout.activity_cancel_shared_cloud_account));
		selectAllBox = findViewById(R.id.cb_check);
		emptyView = findViewById(R.id.ll_not_data_view);
		confirmButton = findViewById(R.id.btn_confirm);
		setViewTopRoundWhite();
		int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
		confirmButton.setBackgroundColor(color);
		// The launching intent must carry an SshDesktop under DESKTOP, because its id picks which
		// shares are listed.
		SshDesktop desktop = (SshDesktop) getIntent().getSerializableExtra(DESKTOP);
		RecyclerView recyclerView = findViewById(R.id.sharing_desktops);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SharingCloudAccountListItemAdapter(selectedIds);
		recyclerView.setAdapter(adapter);
		loadSharedDesktops(desktop);
		initEvent();
	}

	private void initEvent() {
		selectAllBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectAll(allSelectFlag);
			}
		});
		// Row clicks reach toggleItemCheck with the adapter position, which indexes accounts
		// directly.
		adapter.setCommentAdapterClickListener(CancelSharedSshDesktopActivity.this::onItemCheckClick);
	}

	/**
	 * 全选
	 */
	public void selectAll(boolean isSelect) {
		for (int i = 0; i < accounts.size(); i++) {
			SharedCloudAccount item = accounts.get(i);
			item.setCheck(isSelect);
		}
		// The box passes allSelectFlag in, so flipping it here makes successive box clicks
		// alternate between checking and unchecking every account.
		allSelectFlag = !allSelectFlag;
		adapter.notifyDataSetChanged();
	}

}
