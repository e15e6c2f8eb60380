/*
 * Shows a PowerONE site account passed in the Serializable extra "SiteAccount". It fills the
 * title, site name, poid and user name, and draws the share block through
 * ShowSiteAccountActivity's shared helper. The info button opens PoweroneInfoActivity with the
 * account's poid and a fixed console host. The login button opens the scanner.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Intent;
import android.os.Bundle;

import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.databinding.ActivityShowPoweroneBinding;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;

/**
 * Details of a PowerONE account (extra "SiteAccount"): its machine info page, or scan its login code.
 */
public class ShowPowerONEActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShowPoweroneBinding binding = ActivityShowPoweroneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The extra is a precondition: if it is absent, account is null and the next line throws.
        SiteAccount account = (SiteAccount) getIntent().getSerializableExtra("SiteAccount");
        binding.titleTxt.setText(account.getThirdPartyName());
        binding.toolbarBack.setOnClickListener(v -> finish());
        binding.tvSiteName.setText(account.getThirdPartyName());
        binding.poweronePoid.setText(account.getPoid());
        binding.poweroneUsername.setText(account.getUserName());
        // Reuses the package-private helper, so the share block is hidden for accounts that are
        // not shared, and the expiry reads as permanent when no limit is set.
        ShowSiteAccountActivity.showShareDetail(account, binding.shareDetail, binding.from, binding.validUntil, binding.shareRemark);
        // The poid and a constant "host" string are the only extras PoweroneInfoActivity receives
        // from here.
        binding.poweroneInfo.setOnClickListener(v -> startActivity(new Intent(this, PoweroneInfoActivity.class)
                .putExtra("poid", account.getPoid())
                .putExtra("host", "https://console.vendor.example")));
        binding.loginBtn.setOnClickListener(v -> startActivity(new Intent(this, ScanActivity.class)));
    }
}
