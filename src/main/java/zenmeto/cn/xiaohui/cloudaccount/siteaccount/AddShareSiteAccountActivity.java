/*
 * Screen for adding a site account that someone else shared, reached by scanning a code. onCreate
 * accepts only intents for the current server, reads the account id from the "k" extra, and
 * fetches that shared account to fill in its name, source, expiry and remark. Tapping save sends
 * the same id to SiteAccountService to add the share. Success shows a toast and closes; errors go
 * to handleBizError. An intent from another server gets a toast and closes at once.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractAddShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;

/**
 * 添加分享的站点账号（扫码添加）
 */
public class AddShareSiteAccountActivity extends AbstractAddShareCloudAccountActivity implements View.OnClickListener {
    /**
     * Set in onCreate from the "k" extra and read again by addShareAccount, so the fetch and the
     * add use the same id.
     */
    private String accountId;

    private void addShareAccount() {
        SiteAccountService.getInstance().addShareSiteAccount(accountId, this::onAddShareSuccess, this::handleBizError);
    }

    private void onAddShareSuccess() {
        ToastUtils.showShort(R.string.cloud_account_share_add_success);
        finish();
    }

    private void fillAccountInfo(SiteAccount account) {
        ((TextView) findViewById(R.id.share_cloudaccount_name)).setText(account.getUserName());
        ((TextView) findViewById(R.id.share_cloudaccount_source)).setText(account.getFromNickName());

        // getValidUntil is passed to Date as epoch milliseconds and shown to the minute with this
        // pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        ((TextView) findViewById(R.id.share_cloudaccount_time)).setText(sdf.format(new Date(account.getValidUntil())));
        ((TextView) findViewById(R.id.share_cloudaccount_remark)).setText(account.getRemark());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.toolbar_save:
                addShareAccount();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_siteaccount);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.toolbar_save).setOnClickListener(this);

        Intent intent = getIntent();
        // Only an intent for this server gets the id read and the account fetched. Any other
        // intent skips both.
        if (isCurrentServerIntent(intent)) {
            accountId = intent.getStringExtra("k");
            SiteAccountService.getInstance().getShareSiteAccount(accountId, this::fillAccountInfo, this::handleBizError);
        } else {
            displayToast(R.string.scan_cannot_share_outer_site_account);
            // Closing here means save can never run without an id read from a matching intent.
            finish();
        }
    }
}
