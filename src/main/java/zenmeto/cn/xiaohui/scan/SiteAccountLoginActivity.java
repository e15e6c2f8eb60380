/*
 * Shows the current user's bound accounts for one third-party site and switches between a list and
 * an empty-state view. The screen closes when a login started for THIRDPARTY_LOGIN returns
 * RESULT_OK. Intent extra "a" picks the site, title and empty-state text, and extra "poid" is
 * passed along to filter the account query.
 */
package zenmeto.cn.xiaohui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

public class SiteAccountLoginActivity extends BaseNeedLoginBizActivity {

    private static final String className = SiteAccountLoginActivity.class.getName();
    /**
     * Request code checked in onActivityResult.
     */
    public static final int THIRDPARTY_LOGIN = 12345;
    private SiteAccountService accountService = SiteAccountService.getInstance();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_login);
        String thirdPartyId = getIntent().getStringExtra("a");
        String refId = getIntent().getStringExtra("poid");
        // A missing extra "a" falls back to "1", so the first branch below is used.
        if (thirdPartyId == null) {
            thirdPartyId = "1";
        }
        TextView mTitle = (TextView) findViewById(R.id.title_txt);
        TextView noBindAccount = findViewById(R.id.no_bind_account_tip);
        // Sites "1" and "2" get their own title and their own account name inside the shared
        // scan_no_cloud_account text; any other id uses generic third-party wording.
        if (thirdPartyId.equals(("1"))) {
            mTitle.setText(R.string.title_name_powerone);
            noBindAccount.setText(getResources()
                    .getString(R.string.scan_no_cloud_account, getString(R.string.scan_no_bind_powerone)));
        } else if (thirdPartyId.equals(("2"))) {
            mTitle.setText(R.string.title_name_shoudian_cloud);
            noBindAccount.setText(getResources()
                    .getString(R.string.scan_no_cloud_account, getString(R.string.scan_no_bind_shoudian_cloud)));
        } else {
            mTitle.setText(R.string.title_name_third_party);
            noBindAccount.setText(getResources()
                    .getString(R.string.scan_no_cloud_account, getString(R.string.scan_no_bind_cloud_account)));
        }
        RecyclerView listView = findViewById(R.id.third_party_login_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        ThirdPartyLoginAdapter adapter = new ThirdPartyLoginAdapter();
        listView.setAdapter(adapter);
        View haveAccountView = findViewById(R.id.third_party_login_list_view);
        View noAccountView = findViewById(R.id.no_third_party_login_view);
        findViewById(R.id.toolbar_back).setOnClickListener(button -> onBackClicked(button));
        // The account list arrives asynchronously and fills the adapter; failures go to the base
        // activity's handleBizError.
        accountService.list(thirdPartyId, refId,
                accounts -> updateAccountList(haveAccountView, noAccountView, adapter, accounts),
                this::handleBizError);
    }

    private static void updateAccountList(View haveAccountView, View noAccountView, ThirdPartyLoginAdapter adapter, List<SiteAccount> accounts) {
        // A non-empty list shows the list view and refreshes the adapter; an empty one shows only
        // the no-account view and leaves the adapter untouched.
        if (accounts.size() > 0) {
            haveAccountView.setVisibility(View.VISIBLE);
            noAccountView.setVisibility(View.GONE);
            adapter.setList(accounts);
            adapter.notifyDataSetChanged();
        } else {
            haveAccountView.setVisibility(View.GONE);
            noAccountView.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClicked(View button) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for THIRDPARTY_LOGIN closes this screen, other results keep it open, and every
        // other request code is passed to the base class.
        switch (requestCode) {
            case THIRDPARTY_LOGIN:
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
