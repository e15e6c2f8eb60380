/*
 * Fills in the share hooks of AbstractShareCloudAccountActivity for a desktop group. The base
 * class supplies the duration and remark to the three share methods, and the current user's
 * desktop-group flags decide whether the QR and phone buttons show. onCreate sets showFriendShare
 * before calling super, then loads the desktop from the intent and fills the inherited title, name
 * and button texts.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Intent;
import android.os.Bundle;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class ShareDesktopGroupActivity extends AbstractShareCloudAccountActivity {

    public static final String DESKTOP = "DESKTOP";

    private AbstractDesktop desktop;
    private UserService userService = UserService.getInstance();

    /**
     * The QR screen gets only the desktop, duration and lowercase remark; no allowShare or
     * permission extras are sent.
     */
    @Override
    protected void doPrimaryShare(long seconds,String remark){
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop); // a desktop is a cloud account
        intent.putExtra("SHARE_SECONDS", seconds); // seconds to share
        intent.putExtra("remark",remark);
        startActivity(intent);
    }

    @Override
    protected void doPhoneShare(long seconds,String remark){
        Intent intent = new Intent(this, ShareCloudAccountViaMobileActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop); // a desktop is a cloud account
        intent.putExtra("SHARE_SECONDS", seconds); // seconds to share
        intent.putExtra("REMARK", remark);

        startActivity(intent);
    }

    @Override
    protected void doFriendShare(long seconds,String remark) {
        Intent  intent = new Intent(this, ShareConversationListActivity.class);
        intent.putExtra("cloudAccountId", desktop.getId());
        intent.putExtra("displayName", desktop.getDisplayName());
        intent.putExtra("cloudAccounType", CloudAccountType.DESKTOP_GROUP);
        intent.putExtra("seconds", seconds); // seconds to share
        intent.putExtra("remark", remark);
        intent.putExtra("isShareCloudAccount", true);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected boolean shouldShowPrimaryButton(){
        return userService.getCurrentUser().isDesktopGroupQRShareEnable();
    }

    @Override
    protected boolean shouldShowPhoneShareButton(){
        return userService.getCurrentUser().isDesktopGroupMobileShareEnable();
    }

    private void loadDesktop() {
        desktop = (AbstractDesktop) this.getIntent().getSerializableExtra(DESKTOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it while its own onCreate runs.
        showFriendShare = true;
        super.onCreate(savedInstanceState);
        // The intent must carry the DESKTOP extra, since getName is called on it right after
        // loading.
        loadDesktop();
        titleText.setText(R.string.desktop_share_title);
        nameText.setText(desktop.getName());

        primaryButton.setText(R.string.cloud_account_share_via_qrcode);
        phoneShareButton.setText(R.string.cloud_account_share_via_mobile);
    }
}
