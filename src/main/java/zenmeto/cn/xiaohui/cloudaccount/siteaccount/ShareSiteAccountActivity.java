/*
 * Screen for sharing a stored site account. It reads the account from the launching intent and
 * offers three shares: by QR code, by mobile number and to a friend. Each share starts another
 * activity carrying the account, the share duration in seconds and a remark. The inherited base
 * screen supplies the buttons and calls the share and visibility hooks. The QR and mobile options
 * follow the current user's permission flags.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Intent;
import android.os.Bundle;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.user.UserService;

public class ShareSiteAccountActivity extends AbstractShareCloudAccountActivity {

    public static final String ACCOUNT = "SITE_ACCOUNT";

    private SiteAccount siteAccount;

    private UserService userService = UserService.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the flag is already set if the base screen reads it
        // during creation.
        showFriendShare = true;
        super.onCreate(savedInstanceState);
        // Loaded after super.onCreate. The intent must carry a SiteAccount under ACCOUNT, since
        // the next lines dereference it.
        loadSiteAccount();

        // 显示
        titleText.setText(getString(R.string.site_account_share_title, siteAccount.getThirdPartyName()));
        nameText.setText(siteAccount.getUserName());
        primaryButton.setText(R.string.cloud_account_share_via_qrcode);
        phoneShareButton.setText(R.string.cloud_account_share_via_mobile);
    }

    private void loadSiteAccount() {
        Intent intent = getIntent();
        siteAccount = (SiteAccount) intent.getSerializableExtra(ACCOUNT);
    }

    @Override
    protected void doPrimaryShare(long time, String remark) {
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", siteAccount);
        intent.putExtra("SHARE_SECONDS", time);
        intent.putExtra("remark", remark);
        startActivity(intent);
    }

    @Override
    protected void doPhoneShare(long time, String remark) {
        Intent intent = new Intent(this, ShareCloudAccountViaMobileActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", siteAccount);
        intent.putExtra("SHARE_SECONDS", time);
        intent.putExtra("REMARK", remark);
        startActivity(intent);
    }

    @Override
    protected void doFriendShare(long time, String remark) {
        // The friend share goes to the plain conversation list. It passes the account id rather
        // than the object, plus isShareCloudAccount true and the inherited allowShare flag.
        Intent intent = new Intent(this, ShareConversationListActivity.class);
        intent.putExtra("cloudAccountId", siteAccount.getId());
        intent.putExtra("displayName", siteAccount.getDisplayDesc());
        intent.putExtra("cloudAccounType", CloudAccountType.SITE_ACCOUNT);
        intent.putExtra("seconds", time);
        intent.putExtra("remark", remark);
        intent.putExtra("isShareCloudAccount",true);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    /**
     * Read from the current user on each call, so it reflects whoever is signed in when the base
     * class asks.
     */
    @Override
    protected boolean shouldShowPrimaryButton() {
        return userService.getCurrentUser().isThirdPartyQRShareEnable();
    }

    @Override
    protected boolean shouldShowPhoneShareButton() {
        return userService.getCurrentUser().isThirdPartyMobileShareEnable();
    }

}
