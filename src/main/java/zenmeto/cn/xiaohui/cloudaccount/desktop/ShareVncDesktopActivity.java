/*
 * Provides the share screen for a VNC desktop by filling in the hooks of
 * AbstractShareCloudAccountActivity. onCreate reads the desktop from the DESKTOP extra, and each
 * share mode starts another activity carrying the desktop or its id, the chosen seconds, the
 * remark and allowShare. The QR and phone buttons appear according to the current user's VNC
 * sharing flags.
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

/**
 * @Description desktop分享页面
 */

public class ShareVncDesktopActivity extends AbstractShareCloudAccountActivity {

    /**
     * Intent extra key under which callers must pass the AbstractDesktop as a Serializable.
     */
    public static final String DESKTOP = "DESKTOP";
    private AbstractDesktop desktop;
    private UserService userService = UserService.getInstance();

    @Override
    protected void doPrimaryShare(long seconds, String remark) {
        // The remark key is lower-case "remark" here, while the phone share uses "REMARK"; each
        // key must match what its target activity reads.
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop);
        intent.putExtra("SHARE_SECONDS", seconds);
        intent.putExtra("remark", remark);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected void doPhoneShare(long seconds, String remark) {
        Intent intent = new Intent(this, ShareCloudAccountViaMobileActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop);
        intent.putExtra("SHARE_SECONDS", seconds);
        intent.putExtra("REMARK", remark);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected void doFriendShare(long seconds, String remark) {
        // The friend share passes the id and display name rather than the whole desktop, tagged as
        // VNC_DESKTOP.
        Intent choiceIntent = new Intent(this, ShareConversationListActivity.class);
        choiceIntent.putExtra("cloudAccountId", desktop.getId());
        choiceIntent.putExtra("displayName", desktop.getDisplayName());
        choiceIntent.putExtra("cloudAccounType", CloudAccountType.VNC_DESKTOP);
        choiceIntent.putExtra("seconds", seconds);
        choiceIntent.putExtra("remark", remark);
        choiceIntent.putExtra("isShareCloudAccount", true);
        choiceIntent.putExtra("allowShare", allowShare);
        startActivity(choiceIntent);
    }

    @Override
    protected boolean shouldShowPrimaryButton() {
        // Assumes getCurrentUser returns a user; the same holds for the phone button check below.
        return userService.getCurrentUser().isVncQRShareEnable();
    }

    @Override
    protected boolean shouldShowPhoneShareButton() {
        return userService.getCurrentUser().isVncMobileShareEnable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags, and desktop, are set before super.onCreate so they are already in place
        // while the base class's onCreate runs. lockedAllowShare is true when the desktop is
        // already a share or is not editable. A missing DESKTOP extra leaves desktop null, and
        // reading isShared then throws.
        hideAllowShare = true;
        showFriendShare = true;
        desktop = (AbstractDesktop) getIntent().getSerializableExtra(DESKTOP);
        lockedAllowShare = desktop.isShared() || !desktop.isEditable();
        super.onCreate(savedInstanceState);
        // titleText and nameText are used only after super.onCreate has run.
        titleText.setText(R.string.vnc_share_title);
        nameText.setText(desktop.getName());
    }
}
