/*
 * Shares a cloud item with a phone number for a set time. initShareParams reads the item,
 * duration, remark and sharing permissions from the intent and picks the title, confirm text and
 * success text by the item's type. Pressing send trims and checks the number and asks for
 * confirmation, then calls the share service for that type. On success the dialog closes, a toast
 * shows and the screen finishes; errors go to handleBizError. The contact chooser only fills in
 * the number field.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ImageTextToast;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.AbstractCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.SiteAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareDesktopGroupService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.common.ChooseContactActivity;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class ShareCloudAccountViaMobileActivity extends BaseTitleActivity {
    public static final String PARAM_CLOUD_ACCOUNT = "CLOUD_ACCOUNT";
    public static final String PARAM_SHARE_SECONDS = "SHARE_SECONDS";
    public static final String PARAM_REMARK = "REMARK";
    public static final String PARAM_ALLOW_SHARE = "allowShare";
    /**
     * Request code that onActivityResult matches for the contact chooser.
     */
    private static final int REQUEST_CHOOSE_CONTACT = 101;

    private AbstractCloudAccount cloudAccount;
    /**
     * Share duration in seconds; 3600 when the intent gives none.
     */
    private long shareSeconds;
    private String title;
    /**
     * These two hold string resources whose placeholder is filled with the phone number.
     */
    private int confirmTextRes;
    private int successTextRes;
    private String remark;
    private boolean shareAllowed;
    private String permissionStr;
    /**
     * When non-null, a file is being shared and its id is sent instead of the account's.
     */
    private DeskFile deskFile;

    /**
     * The remark becomes empty when the extra is absent. The texts are chosen by testing
     * SiteAccount first, then deskFile, SshDesktop and VncDesktop, with desktop texts as the
     * fallback; SSH and VNC share one title.
     */
    private void initShareParams() {
        Intent intent = getIntent();
        cloudAccount = (AbstractCloudAccount) intent.getSerializableExtra(PARAM_CLOUD_ACCOUNT);
        shareSeconds = intent.getLongExtra(PARAM_SHARE_SECONDS, 3600L);
        shareAllowed = intent.getBooleanExtra(PARAM_ALLOW_SHARE, false);
        permissionStr = intent.getStringExtra("permissonStr");
        deskFile = (DeskFile) intent.getSerializableExtra("deskFile");

        if (intent.hasExtra(PARAM_REMARK)) {
            remark = intent.getStringExtra(PARAM_REMARK);
        } else {
            remark = "";
        }
        if (cloudAccount instanceof SiteAccount) {
            SiteAccount siteAccount = (SiteAccount) cloudAccount;
            title = getString(R.string.site_account_share_title, siteAccount.getThirdPartyName());
            confirmTextRes = R.string.site_account_share_via_mobile_confirm_txt;
            successTextRes = R.string.site_account_share_via_mobile_success_txt;
        } else if (deskFile != null) {
            title = getString(R.string.desktop_file_share_title);
            confirmTextRes = R.string.deskfile_share_via_mobile_confirm_txt;
            successTextRes = R.string.deskfile__share_via_mobile_success_txt;
        } else if (cloudAccount instanceof SshDesktop) {
            title = getString(R.string.ssh_share_title);
            confirmTextRes = R.string.ssh_share_via_mobile_confirm;
            successTextRes = R.string.ssh_share_via_mobile_success;
        } else if (cloudAccount instanceof VncDesktop) {
            title = getString(R.string.ssh_share_title);
            confirmTextRes = R.string.vnc_share_via_mobile_confirm;
            successTextRes = R.string.vnc_share_via_mobile_success;
        } else {
            title = getString(R.string.desktop_share_title);
            confirmTextRes = R.string.desktop_share_via_mobile_confirm_txt;
            successTextRes = R.string.desktop_share_via_mobile_success_txt;
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLoadContactsClick(View view) {
        openContactChooser();
    }

    /**
     * Each success callback closes the confirm dialog before showing the toast and finishing.
     */
    private void onDesktopShared(DialogInterface dialog, String mobile) {
        dialog.dismiss();
        showShareSuccess(mobile);
    }

    private void onDesktopGroupShared(DialogInterface dialog, String mobile) {
        dialog.dismiss();
        showShareSuccess(mobile);
    }

    private void onSiteAccountShared(DialogInterface dialog, String mobile) {
        dialog.dismiss();
        showShareSuccess(mobile);
    }

    private void onDeskFileShared(DialogInterface dialog, String mobile) {
        dialog.dismiss();
        showShareSuccess(mobile);
    }

    private void onSshDesktopShared(DialogInterface dialog, String mobile) {
        dialog.dismiss();
        showShareSuccess(mobile);
    }

    private void onVncDesktopShared(DialogInterface dialog, String mobile) {
        dialog.dismiss();
        showShareSuccess(mobile);
    }

    /**
     * Dispatches on the item's type in this order: Desktop, DesktopGroup, SiteAccount, deskFile,
     * SshDesktop, VncDesktop. Desktop, file, SSH and VNC shares also send shareAllowed and
     * permissionStr, while group and site shares send only id, number, duration and remark. An
     * item that matches none of these only closes the dialog.
     */
    private void onShareConfirmed(String mobile, DialogInterface dialog, int which) {
        if (cloudAccount instanceof Desktop) {
            ShareDesktopService.getInstance().sendSharingDesktopToMobile(cloudAccount.getId(),
                    mobile, shareSeconds, remark, shareAllowed, permissionStr,
                    () -> onDesktopShared(dialog, mobile),
                    this::handleBizError);
        } else if (cloudAccount instanceof DesktopGroup) {
            ShareDesktopGroupService.getInstance().sendSharingDesktopGroupToMobile(cloudAccount.getId(),
                    mobile, shareSeconds, remark,
                    () -> onDesktopGroupShared(dialog, mobile),
                    this::handleBizError);

        } else if (cloudAccount instanceof SiteAccount) {
            ShareSiteAccountService.getInstance().sendSharingSiteAccountToMobile(cloudAccount.getId(),
                    mobile, shareSeconds, remark,
                    () -> onSiteAccountShared(dialog, mobile),
                    this::handleBizError);
        }else if(deskFile != null){
            CloundDeskFileService.getInstance().sendSharingDeskFileToMobile(deskFile.getId(),
                mobile, shareSeconds, remark, shareAllowed, permissionStr,
                () -> onDeskFileShared(dialog, mobile),
                this::handleBizError);
        }else if (cloudAccount instanceof SshDesktop) {
            ShareSshDesktopService.getInstance().sendSharingDesktopToMobile(cloudAccount.getId(),
                    mobile, shareSeconds, remark, shareAllowed, permissionStr,
                    () -> onSshDesktopShared(dialog, mobile),
                    this::handleBizError);

        } else if (cloudAccount instanceof VncDesktop) {
            VncDesktopService.getInstance().sendSharingDesktopToMobile(cloudAccount.getId(),
                    mobile, shareSeconds, remark, shareAllowed, permissionStr,
                    () -> onVncDesktopShared(dialog, mobile),
                    this::handleBizError);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Handler for the No button; it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onSendSharingClick(View view) {
        TextView mobileInput = findViewById(R.id.mobile);
        String mobile = mobileInput.getText().toString();
        // The input is trimmed before it is checked. The trimmed value is what the dialog
        // shows and what is sent.
        mobile = mobile.trim();
        // An invalid number only shows a toast and no dialog opens.
        if (!StringUtils.isMobile(mobile)) {
            displayToast(getString(R.string.login_error_mobile));
            return;
        }
        // The confirm text is filled with the number; Yes starts the share and No just closes.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(R.string.desktop_share_via_mobile_confirm_title);
        alertDialog.setMessage(getString(confirmTextRes, mobile));

        // mobile is reassigned above, so the Yes lambda needs this final copy to capture.
        final String mobile2Share = mobile;

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.alert_btn_yes),
                (dialog, which) -> onShareConfirmed(mobile2Share, dialog, which));

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.alert_btn_no),
                (dialog, which) -> dismissDialog(dialog, which));

        alertDialog.show();
    }


    private void bindBackListener() {
        findViewById(R.id.toolbar_back).setOnClickListener(this::onBackClick);
    }

    private void bindLoadContactsListener() {
        findViewById(R.id.load_contacts).setOnClickListener(this::onLoadContactsClick);
    }

    private void bindSendSharingListener() {
        findViewById(R.id.send_sharing).setOnClickListener(this::onSendSharingClick);
    }

    /**
     * The chosen number comes back through onActivityResult.
     */
    private void openContactChooser() {
        Intent intent = new Intent(this, ChooseContactActivity.class);
        startActivityForResult(intent, REQUEST_CHOOSE_CONTACT);
    }


    /**
     * Fills the success text with the number, then closes this screen.
     */
    private void showShareSuccess(String mobile) {
        ImageTextToast.showSuccess(this, getString(successTextRes, mobile));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A chosen contact's number is put into the field, and the user still has to press send.
        // Any other result goes to the base class.
        if (requestCode == REQUEST_CHOOSE_CONTACT && resultCode == RESULT_OK) {
            String mobile = data.getStringExtra("CHOSEN_CONTACT");
            TextView mobileInput = findViewById(R.id.mobile);
            mobileInput.setText(mobile);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The layout starts with the generic desktop title. initShareParams must run before
     * setTitleTxt, which replaces it with the title for the item's type. The send button takes the
     * skin's title bar colour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.desktop_share_title),
                R.layout.activity_share_desktop_via_mobile));
        setViewTopRoundWhite();
        int skinColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        findViewById(R.id.send_sharing).setBackgroundColor(skinColor);

        initShareParams();
        setTitleTxt(title);
        bindBackListener();
        bindLoadContactsListener();
        bindSendSharingListener();
    }
}
