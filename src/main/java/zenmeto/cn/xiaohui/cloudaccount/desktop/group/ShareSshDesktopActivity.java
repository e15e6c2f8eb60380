/*
 * Share screen for a single SSH desktop, built on the inherited cloud-account share layout.
 * onCreate reads the desktop from the DESKTOP extra and sets the layout flags before the
 * superclass initialises. Each of the three share actions then opens its own screen, carrying the
 * chosen duration in seconds, the remark path and the allowShare flag. The QR and phone buttons
 * follow the current user's SSH share settings.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.Intent;
import android.os.Bundle;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.desktop.AbstractDesktop;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;
import zenmeto.cn.xiaohui.user.UserService;

public class ShareSshDesktopActivity extends AbstractShareCloudAccountActivity {

    /**
     * Intent extra key under which the caller must place a serializable AbstractDesktop. onCreate
     * casts it straight away and dereferences it.
     */
    public final static String DESKTOP = "DESKTOP";

    private AbstractDesktop desktop;

    private UserService userService = UserService.getInstance();

    @Override
    protected void doPrimaryShare(long seconds, String path) {
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        // The whole desktop object is passed as CLOUD_ACCOUNT, not just its id.
        intent.putExtra("CLOUD_ACCOUNT", desktop);
        intent.putExtra("SHARE_SECONDS", seconds);
        intent.putExtra("remark", path);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }


    @Override
    protected void doPhoneShare(long seconds, String path) {
        Intent intent = new Intent(ShareSshDesktopActivity.this, ShareCloudAccountViaMobileActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop);
        intent.putExtra("SHARE_SECONDS", seconds);
        intent.putExtra("REMARK", path);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected void doFriendShare(long seconds, String path) {
        // Unlike the other two actions, the friend share passes only the id, the display name and
        // the SSH_DESKTOP type, and sets isShareCloudAccount to true.
        Intent intent = new Intent(this, ShareConversationListActivity.class);
        intent.putExtra("cloudAccountId", desktop.getId());
        intent.putExtra("displayName", desktop.getDisplayName());
        intent.putExtra("cloudAccounType", CloudAccountType.SSH_DESKTOP);

        intent.putExtra("seconds", seconds);
        intent.putExtra("remark", path);
        intent.putExtra("isShareCloudAccount", true);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected boolean shouldShowPrimaryButton() {
        return userService.getCurrentUser().isSshQRShareEnable();
    }

    @Override
    protected boolean shouldShowPhoneShareButton() {
        return userService.getCurrentUser().isSshMobileShareEnable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, so the inherited onCreate already sees
        // these values.
        hideAllowShare = true;
        showFriendShare = true;
        desktop = (AbstractDesktop) getIntent().getSerializableExtra(DESKTOP);
        // Locks the allow-share choice when the desktop is itself shared or is not editable. A
        // shared desktop gives true, while an editable, unshared one gives false.
        lockedAllowShare = desktop.isShared() || !desktop.isEditable();
        super.onCreate(savedInstanceState);
        // titleText and nameText are used only after super.onCreate has run.
        titleText.setText(R.string.ssh_share_title);
        nameText.setText(desktop.getName());
    }

}
