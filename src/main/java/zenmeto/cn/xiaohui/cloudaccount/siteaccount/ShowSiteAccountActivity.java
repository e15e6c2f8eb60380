/*
 * Shows a site account passed in the Serializable extra "SiteAccount": title, site name, user name
 * and share details. The access button opens the account's URL in WebActivity with cookies
 * cleared. The login button opens the scanner. The static showShareDetail is shared with
 * ShowPowerONEActivity in the same package.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.WebActivity;
import zenmeto.cn.xiaohui.databinding.ActivityShowCloudAccountBinding;
import zenmeto.cn.xiaohui.scan.ScanActivity;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

/**
 * Details of a site account (extra "SiteAccount"): open the site, or scan its login code.
 */
public class ShowSiteAccountActivity extends BaseNeedLoginBizActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityShowCloudAccountBinding binding = ActivityShowCloudAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Required extra: a missing account makes the following line throw.
        SiteAccount account = (SiteAccount) getIntent().getSerializableExtra("SiteAccount");
        binding.titleTxt.setText(account.getThirdPartyName());
        binding.toolbarBack.setOnClickListener(v -> finish());
        binding.tvSiteName.setText(account.getThirdPartyName());
        binding.siteAccountUsername.setText(account.getUserName());
        showShareDetail(account, binding.shareDetail, binding.from, binding.validUntil, binding.shareRemark);
        // The access button appears only when the account has a non-empty access URL, so the click
        // handler below never runs with an empty URL.
        binding.accessBtn.setVisibility(TextUtils.isEmpty(account.getAccessUrl()) ? View.GONE : View.VISIBLE);
        // needClearCookies is set to true, so WebActivity is asked to start the site without
        // cookies.
        binding.accessBtn.setOnClickListener(v -> startActivity(new Intent(this, WebActivity.class)
                .putExtra("title", account.getThirdPartyName())
                .putExtra("url", account.getAccessUrl())
                .putExtra("needClearCookies", true)));
        binding.loginBtn.setOnClickListener(v -> startActivity(new Intent(this, ScanActivity.class)));
    }

    /**
     * Package-private so the PowerONE detail screen can fill its own views of the same kind. It
     * fills the views passed in and does not look anything up itself.
     */
    static void showShareDetail(SiteAccount account, View detail, TextView from, TextView validUntil, TextView remark) {
        // Only shared accounts show the block; the texts below are still set while it is hidden.
        detail.setVisibility(account.isShared() ? View.VISIBLE : View.GONE);
        from.setText(account.getFromNickName());
        Long until = account.getValidUntil();
        // A null or 0 expiry shows the permanent label. Any other value is treated as epoch
        // milliseconds, since it is wrapped in Date(long), and then formatted for people to read.
        // Example: 0 shows the permanent label, and 1000 shows one second past the epoch.
        validUntil.setText(until == null || until == 0 ? "永久" : TimeFormatUtil.formatTimeHumanly(new Date(until), false));
        remark.setText(account.getRemark());
    }
}
