/*
 * Lists the people who have added a shared copy of a site account and lets the user revoke some of
 * them. onCreate reads the SiteAccount from the SITE_ACCOUNT extra and asks
 * ShareSiteAccountService.listShared for its shares. showSharedList then either shows the empty
 * view with a button that only closes, or copies the entries into sharedAccounts for the adapter.
 * Each entry's check flag is stored on the SharedCloudAccount itself. toggleCheck and selectAll
 * flip those flags and keep the check-all box in step. On confirm the checked ids are collected
 * into checkedIds, and an error or confirmation dialog follows. Accepting deletes those shares and
 * closes on success.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.SharingCloudAccountListItemAdapter;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;

/**
 * 取消分享的站点管理页面
 */
public class CancelSharedSiteAccountActivity extends BaseTitleActivity {
    CheckBox checkAll;
    LinearLayout emptyView;

    /**
     * Final and also handed to the adapter's constructor. confirmCancel clears and refills this
     * same instance.
     */
    private final List<String> checkedIds = new LinkedList<>();
    private SharingCloudAccountListItemAdapter adapter;
    /**
     * Value the next check-all click passes to selectAll: true checks every entry, false clears
     * them all. toggleCheck sets it false once every entry is checked and true otherwise.
     */
    private boolean allSelected = true;
    private List<SharedCloudAccount> sharedAccounts = new ArrayList<>();
    public static final String SITE_ACCOUNT = "SITE_ACCOUNT";

    /**
     * Flips one entry and recomputes the check-all state. With three entries and two checked,
     * checking the third makes the count 3 equal the size, so the box ticks and allSelected
     * becomes false.
     */
    private void toggleCheck(int i) {

        // Unchecking any entry always clears the check-all box, since not all can still be
        // checked.
        if (sharedAccounts.get(i).isCheck()) {
            checkAll.setChecked(false);
            sharedAccounts.get(i).setCheck(false);
            allSelected = true;
        } else {
            sharedAccounts.get(i).setCheck(true);
            int j = 0;
            for (SharedCloudAccount sharedCloudAccount : sharedAccounts) {
                if (sharedCloudAccount.isCheck()) {
                    j++;
                }
            }
            if (j == sharedAccounts.size()) {
                checkAll.setChecked(true);
                allSelected = false;
            } else {
                checkAll.setChecked(false);
                allSelected = true;
            }
        }
        // A full refresh is used because only the flags on the shared objects changed, and the
        // adapter redraws from them.
        adapter.notifyDataSetChanged();
    }

    private void onItemClick(int i) {
        toggleCheck(i);
    }

    private void onConfirmClick(View v) {
        confirmCancel();
    }

    private void showSharedList(List<SharedCloudAccount> shared) {
        if (shared.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.cloud_account_share_cancel_hint)).setText(R.string.site_account_share_cancel_empty_list);
            // With nothing to revoke, confirm just closes the screen instead of running
            // confirmCancel.
            findViewById(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                    finish();
                }
            });
        } else {
            // Appends to the existing list, and the adapter is given that same list object.
            sharedAccounts.addAll(shared);
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
            adapter.setList(sharedAccounts);
            adapter.notifyDataSetChanged();
        }
    }


    private void deleteSelected(DialogInterface dialog, int which) {
        ShareSiteAccountService.getInstance().deleteSharedAccounts(checkedIds, this::finish, this::handleBizError);
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void closeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Ids are rebuilt from the flags on every confirm, so ids unchecked after an earlier attempt
     * do not linger.
     */
    private void confirmCancel() {
        checkedIds.clear();
        for (SharedCloudAccount accountShared : sharedAccounts) {
            if (accountShared.isCheck()) {
                checkedIds.add(accountShared.getId());
            }
        }
        if (checkedIds.isEmpty()) {
            showEmptyError();
        } else {
            showCancelConfirm();
        }
    }

    /**
     * Yes runs deleteSelected with the current checkedIds. It finishes the activity on success and
     * hands errors to handleBizError.
     */
    private void showCancelConfirm() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.cloud_account_share_cancel_title);
        alertDialog.setMessage(getString(R.string.site_account_share_cancel_confirm));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), this::deleteSelected);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_btn_no), CancelSharedSiteAccountActivity::cancelDialog);
        alertDialog.show();
    }

    private void showEmptyError() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.alert);
        alertDialog.setMessage(getString(R.string.cloud_account_share_cancel_error_empty));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_btn_yes), CancelSharedSiteAccountActivity::closeDialog);
        alertDialog.show();
    }


    private void initEvent() {
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll(allSelected);
            }
        });

        adapter.setCommentAdapterClickListener(this::onItemClick);
    }


    /**
     * 初始化相关的控件
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.cloud_account_share_cancel_title),
                R.layout.activity_cancel_shared_cloud_account));
        checkAll = findViewById(R.id.cb_check);
        emptyView = findViewById(R.id.ll_not_data_view);
        setViewTopRoundWhite();
        //站点真实账号id
        SiteAccount siteAccount = (SiteAccount) getIntent().getSerializableExtra(SITE_ACCOUNT);
        //获取已经添加此账号的人的列表
        RecyclerView mList = findViewById(R.id.sharing_desktops);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before initEvent, which registers its click listener.
        adapter = new SharingCloudAccountListItemAdapter(checkedIds);
        mList.setAdapter(adapter);

        // Without the extra, no request is made and showSharedList never runs.
        if (siteAccount != null) {
            ShareSiteAccountService.getInstance().listShared(siteAccount.getId(), this::showSharedList, this::handleBizError);
        }

        initEvent();
    }

    /**
     * Sets every flag to the given value, then flips allSelected so the next click does the
     * opposite. Starting at true, the first click checks all and the second clears all.
     */
    public void selectAll(boolean isCheckAll) {
        for (int i = 0; i < sharedAccounts.size(); i++) {
            sharedAccounts.get(i).setCheck(isCheckAll);
        }
        allSelected = !allSelected;
        adapter.notifyDataSetChanged();
    }
}
