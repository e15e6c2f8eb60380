/*
 * Sets up the common share screen for a dynamic password desktop and turns each share choice into
 * an Intent. onCreate sets base-class flags, calls super.onCreate, reads the Desktop from the
 * DESKTOP extra, and chooses the share buttons from whether the user is public and whether the
 * screen is used for in-chat sharing. The QR, phone and friend overrides each start another
 * activity carrying the desktop, duration, remark and allowShare. The in-chat button instead
 * returns those values to the caller with setResult and finishes.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareCloudAccountViaMobileActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShareDynamicPasswordDesktopActivity extends AbstractShareCloudAccountActivity {
    /**
     * Extra key for the Desktop. onCreate casts and uses this value directly, so the launching
     * Intent must supply it.
     */
    public static final String DESKTOP = "DESKTOP";
    /**
     * When true, the direct share buttons are hidden and only the chat-share button, which returns
     * a result, is shown.
     */
    public static final String IS_SHARE_IN_CHAT = "is_share_in_chat";
    private Desktop desktop;
    private boolean shareInChat;
    Button chatShareChooseButton;
    private UserService userService = UserService.getInstance();

    private void onChatShareClick(View view) {
        shareDesktop();
    }

    private void shareDesktop() {
        Intent data = new Intent();
        // A duration is required only while allowShareSwitch is off. With the switch on, no
        // desktopShareSeconds extra is added at all.
        if (!allowShareSwitch.isChecked()) {
            String durationText = shareTimeText.getText().toString();
            if (TextUtils.isEmpty(durationText)) {
                displayToast(R.string.cloud_account_share_error_time);
                return;
            }
            int timeUnit = timeUnitSpinner.getSelectedItemPosition();
            // Integer.parseInt throws NumberFormatException if the text is not a whole number. The
            // spinner position tells getTimeInLongFormat which unit that number is in.
            data.putExtra("desktopShareSeconds", TimeFormatUtil.getTimeInLongFormat(Integer.parseInt(durationText), timeUnit));
        }
        data.putExtra("desktopName", desktop.getDisplayName());
        data.putExtra("desktopType", CloudAccountType.DESKTOP.value());
        data.putExtra("businessId", desktop.getId());
        data.putExtra("remark", remarkText.getText().toString());
        data.putExtra("allowShare", allowShare);
        // The whole Desktop is also returned as a Serializable, so the caller can read it back
        // with getSerializableExtra.
        data.putExtra("CLOUD_ACCOUNT", desktop);
        setResult(RESULT_OK, data);
        finish();
    }


    @Override
    protected void doPrimaryShare(long shareSeconds, String remark) {
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop);
        intent.putExtra("SHARE_SECONDS", shareSeconds);
        intent.putExtra("remark", remark);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected void doPhoneShare(long shareSeconds, String remark) {
        Intent intent = new Intent(this, ShareCloudAccountViaMobileActivity.class);
        intent.putExtra("CLOUD_ACCOUNT", desktop);
        intent.putExtra("SHARE_SECONDS", shareSeconds);
        // This intent uses the key REMARK in capitals, while the QR and friend intents use remark,
        // so each target reads its own key.
        intent.putExtra("REMARK", remark);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }


    @Override
    protected void doFriendShare(long shareSeconds, String remark) {
        Intent intent = new Intent(this, ShareConversationListActivity.class);
        intent.putExtra("cloudAccountId", desktop.getId());
        intent.putExtra("displayName", desktop.getDisplayName());
        // The type is put as the enum itself here, whereas the chat-share result uses
        // CloudAccountType.DESKTOP.value(). Receivers must read it with the matching getter.
        intent.putExtra("cloudAccounType", CloudAccountType.DESKTOP);
        intent.putExtra("seconds", shareSeconds);
        intent.putExtra("remark", remark);
        intent.putExtra("isShareCloudAccount", true);
        intent.putExtra("allowShare", allowShare);
        startActivity(intent);
    }

    @Override
    protected boolean shouldShowPrimaryButton() {
        // Returns the current user's desktop group QR-share flag; onCreate below sets the primary
        // button's visibility directly as well.
        return userService.getCurrentUser().isDesktopGroupQRShareEnable();
    }

    @Override
    protected boolean shouldShowPhoneShareButton() {
        return userService.getCurrentUser().isDesktopGroupMobileShareEnable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must stay before super.onCreate so the values are already set when the base
        // class's onCreate runs.
        hideAllowShare = true;
        showFriendShare = true;
        super.onCreate(savedInstanceState);
        chatShareChooseButton = (Button) findViewById(R.id.chatsharechoose_btn);
        Intent intent = getIntent();
        desktop = (Desktop) intent.getSerializableExtra(DESKTOP);
        lockedAllowShare = desktop.isShared();
        shareInChat = intent.getBooleanExtra(IS_SHARE_IN_CHAT, false);
        titleText.setText(R.string.dynamic_password_desktop_share_title);
        nameText.setText(desktop.getName());
        int backgroundColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        chatShareChooseButton.setBackgroundColor(backgroundColor);
        boolean isPublic = UserService.getInstance().getCurrentUser().isPublic();
        // There are three outcomes. A public user outside chat gets the QR, phone and friend
        // buttons. In-chat use, public or not, gets only the chat-share button. A non-public user
        // outside chat gets only the friend button, relabelled as a mobile send. For example,
        // isPublic false with shareInChat true shows just the chat button.
        if (isPublic && !shareInChat) {
            primaryButton.setVisibility(View.VISIBLE);
            phoneShareButton.setVisibility(View.VISIBLE);
            friendShareButton.setVisibility(View.VISIBLE);
            chatShareChooseButton.setVisibility(View.GONE);
        } else {
            primaryButton.setVisibility(View.GONE);
            phoneShareButton.setVisibility(View.GONE);
            if (isPublic || shareInChat) {
                friendShareButton.setVisibility(View.GONE);
                chatShareChooseButton.setVisibility(View.VISIBLE);
                chatShareChooseButton.setOnClickListener(this::onChatShareClick);
            } else {
                friendShareButton.setVisibility(View.VISIBLE);
                friendShareButton.setText(R.string.cloud_account_share_via_mobile_send);
            }

        }

        // An already-shared desktop cannot change its duration or allowShare. The time row is
        // hidden and the switch is locked to the desktop's current isAllowShare value.
        if (desktop.isShared()) {
            shareTimeLayout.setVisibility(View.GONE);
            allowShareSwitch.setEnabled(false);
            allowShareSwitch.setChecked(desktop.isAllowShare());
        }
    }
}
