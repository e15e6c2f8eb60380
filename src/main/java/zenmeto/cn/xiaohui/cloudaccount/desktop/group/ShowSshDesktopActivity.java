/*
 * Shows one SSH desktop in one of two ways: as its owner sees it (name, address, port, user name,
 * password) or as a share recipient sees it (name, sharer, remark, re-share permission, expiry).
 * Edit, share, sharing management, scan login and delete are offered through a popup menu.
 * onCreate binds the views and reads the desktop from the intent. onResume chooses between the two
 * layouts each time the screen comes to the front, so a desktop replaced in onActivityResult after
 * editing is redrawn there. Menu choices arrive by id at handleMenuAction, and deletion goes
 * through a confirmation dialog before SshDesktopService is called.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.SshDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dialog.DesktopSshPopupWindow;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dialog.VncDeleteDialog;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowSshDesktopActivity extends BaseNeedLoginBizActivity {
    /**
     * Extra key under which the launching intent carries the desktop.
     */
    public static final String INTENT_DESKTOP = "ssh";
    /**
     * Request code of the edit screen; 100 is used separately for the scan screen.
     */
    private final static int REQUEST_CODE_EDIT = 1;

    LinearLayout normalDetailLayout;
    TextView nameValue;
    TextView ipValue;
    TextView portValue;
    TextView usernameValue;
    TextView passwordValue;

    LinearLayout sharedDetailLayout;
    TextView sharedNameValue;
    TextView fromValue;
    TextView validUntilValue;
    TextView remarkValue;
    TextView hintText;

    TextView confirmButton;
    LinearLayout hintLayout;
    ImageView hintImage;
    LinearLayout utilLayout;
    TextView secondShareText;

    TextView loginButton;
    ImageView moreButton;

    TextView titleText;
    LinearLayout tabLayout;


    /**
     * The desktop on screen. It is replaced after a successful edit or through setSsh, and it is
     * drawn again on the next onResume.
     */
    private SshDesktop ssh;
    /**
     * Set to true by showSharedDetails and never reset; openShareActivity passes it to the share
     * screen as isSecondShare.
     */
    private boolean secondShare;
    /**
     * Created on the first delete request and reused afterwards.
     */
    private VncDeleteDialog deleteDialog;
    private ScanFailDialog scanFailDialog;
    /**
     * Created on the first tap with the desktop that is current at that moment, then reused.
     */
    private DesktopSshPopupWindow popupWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the scan screen stop here; only result code 101 leads to the failure
        // dialog.
        if (requestCode == 100) {// 扫码
            if (resultCode == 101) {// 扫描失败
                showScanFailDialog();
            }
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_EDIT:{
                if (resultCode == RESULT_OK) {
                    // The edit screen returns the updated desktop under the key desktop. The
                    // screen is not redrawn here but in onResume, which runs after this result is
                    // delivered.
                    SshDesktop ssh = (SshDesktop) data.getSerializableExtra("desktop");
                    this.ssh = ssh;
                }
            }
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ssh_desktop);
        normalDetailLayout = findViewById(R.id.ssh_detail_normal);
        nameValue = findViewById(R.id.ssh_name_value);
        ipValue = findViewById(R.id.ssh_ip_value);
        portValue = findViewById(R.id.ssh_port_value);
        usernameValue = findViewById(R.id.ssh_username_value);
        passwordValue = findViewById(R.id.ssh_password_value);

        sharedDetailLayout = findViewById(R.id.ssh_detail_shared);
        sharedNameValue = findViewById(R.id.ssh_name_share_value);
        fromValue = findViewById(R.id.ssh_from_value);
        validUntilValue = findViewById(R.id.ssh_valid_until_value);
        remarkValue = findViewById(R.id.desktop_share_remark);
        hintText = findViewById(R.id.tv_hint);
        confirmButton = findViewById(R.id.tvConfirm);
        hintLayout = findViewById(R.id.li_hint);
        hintImage = findViewById(R.id.iv_hint);
        utilLayout = findViewById(R.id.li_util);
        secondShareText = findViewById(R.id.tv_isSecondShare);

        loginButton = findViewById(R.id.login_btn);
        titleText = findViewById(R.id.title_txt);
        tabLayout = findViewById(R.id.ll_bg_tab);
        moreButton = findViewById(R.id.iv_more);

        // The back, login and more buttons share one onClick, which dispatches on the view id.
        findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
        loginButton.setOnClickListener(this::onClick);
        moreButton.setOnClickListener(this::onClick);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The desktop must be present in the intent, because the password line below and onResume
        // dereference it.
        this.ssh = (SshDesktop) getIntent().getSerializableExtra(INTENT_DESKTOP);

        moreButton.setVisibility(View.VISIBLE);
        titleText.setText("\t\t" + getString(R.string.tab_name_ssh_desktop));
        passwordValue.setText(ssh.getPassword());
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabLayout.setBackgroundColor(titleBarColor);
        TextView remark = findViewById(R.id.desktop_share_remark);
        // Lets a long share remark scroll inside its own TextView.
        remark.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A desktop that is shared, or that this user can't edit, gets the shared layout. Only an
        // editable, unshared desktop shows its address and credentials.
        if (ssh.isShared() || !ssh.isEditable()) {
            showSharedDetails();
        } else {
            showNormalDetails();
        }
    }

    void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_more) {
            showMoreMenu();
        } else if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.login_btn) {
            requestScanLogin();
        }
    }

    /**
     * Called through onMenuItemSelected with the id of the chosen popup item; ids that are not
     * listed are ignored.
     */
    private void handleMenuAction(int itemId) {
        switch(itemId) {
            case R.id.desktop_ssh_delete: {
                confirmDelete();
                break;
            }
            case R.id.desktop_ssh_share: {
                openShareActivity();
                break;
            }
            case R.id.desktop_ssh_sharing_mgn: {
                openSharingMgn();
                break;
            }
            case R.id.desktop_ssh_scan_login: {
                requestScanLogin();
                break;
            }
            case R.id.desktop_ssh_edit: {
                openEditActivity();
                break;
            }
            default:break;
        }
    }

    private void openSharingMgn() {
        Intent intent = new Intent(this, CancelSharedSshDesktopActivity.class);
        intent.putExtra("DESKTOP", ssh);
        startActivity(intent);
    }


    private void openEditActivity() {
        Intent intent = new Intent(this, EditSshDesktopActivity.class);
        intent.putExtra("desktop", ssh);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private void requestScanLogin() {
        this.checkMeetingAndVideoCallCameraStatusBridge(this::openScanLogin);
    }

    /**
     * Passes secondShare, which is true only after the shared layout has been shown.
     */
    private void openShareActivity() {
        Intent intent = new Intent(this, ShareSshDesktopActivity.class);
        intent.putExtra("DESKTOP", ssh);
        intent.putExtra("isSecondShare", secondShare);
        startActivity(intent);
    }

    /**
     * The dialog text is set only when the dialog is first created. The confirm listener is set
     * again on every call, after show, and leads to deleteDesktop.
     */
    private void confirmDelete() {
        if (deleteDialog == null) {
            deleteDialog = new VncDeleteDialog();
            deleteDialog.setContent(getString(R.string.ssh_delete_confirm));
        }
        deleteDialog.show(getSupportFragmentManager(), "VncDeleteDialog");
        deleteDialog.setVncDeleteClickListener(this::onDeleteConfirmed);
    }

    /**
     * Slides the hint box in from off-screen. It starts one screen width to the left and half a
     * screen height above its place, and reaches its layout position after 1000 ms. Example: on a
     * 1080 by 2340 pixel screen it starts at translation (-1080, -1170).
     */
    private void showSecondShareHint() {
        hintText.setText(getString(R.string.hint_secondshare));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;
        int deviceHeight = dm.heightPixels;
        hintLayout.setVisibility(View.VISIBLE);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(hintLayout, "translationX", -deviceWidth, 0);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(hintLayout, "translationY", -deviceHeight * 0.5f, 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animatorX, animatorY);
        animSet.setDuration(1000);
        animSet.start();
    }

    /**
     * Owner layout: hides the shared section and fills in the name, address, port (turned into
     * text by string concatenation) and credentials.
     */
    private void showNormalDetails() {

        normalDetailLayout.setVisibility(View.VISIBLE);
        sharedDetailLayout.setVisibility(View.GONE);
        nameValue.setText(ssh.getName());
        ipValue.setText(ssh.getIp());
        portValue.setText(ssh.getPort() + "");
        usernameValue.setText(ssh.getUsername());
        passwordValue.setText(ssh.getPassword());
    }

    private void showScanFailDialog() {
        if (scanFailDialog == null) {
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(), "scanFailDialog");
    }

    /**
     * Recipient layout. The hint image and its confirm button are wired here, so they respond only
     * after this layout has been shown.
     */
    private void showSharedDetails() {
        secondShare = true;
        normalDetailLayout.setVisibility(View.GONE);
        sharedDetailLayout.setVisibility(View.VISIBLE);

        sharedNameValue.setText(ssh.getName());
        fromValue.setText(ssh.getFromNickName());
        remarkValue.setText(ssh.getRemark());
        if (ssh.isAllowShare()) {
            secondShareText.setText(getString(R.string.trueshare));
        } else {
            secondShareText.setText(getString(R.string.falseShare));
        }
        Long validUntil = ssh.getValidUntil();
        // Example: a value of 0 hides the whole expiry row and clears its text; any other value is
        // read as epoch milliseconds and formatted by TimeFormatUtil.
        if (validUntil != 0L) {
            Date time = new Date(validUntil);
            validUntilValue.setText(TimeFormatUtil.formatTimeHumanly(time, false));
        } else {
            utilLayout.setVisibility(View.GONE);
            validUntilValue.setText("");
        }
        hintImage.setOnClickListener(this::onSecondShareClick);
        confirmButton.setOnClickListener(this::hideHint);
    }

    /**
     * The menu listener is set on every call. The popup is placed at the top right, offset by 10
     * dp and 75 dp converted to pixels.
     */
    private void showMoreMenu() {
        if (popupWindow == null) {
            popupWindow = new DesktopSshPopupWindow(this, ssh);
        }
        popupWindow.setOnMenuListener(this::onMenuItemSelected);
        popupWindow.showAtLocation(moreButton, Gravity.TOP | Gravity.RIGHT,
                DensityUtil.dp2px(10), DensityUtil.dp2px(75));
    }



    /**
     * The desktop id is sent as a string. Success closes the screen and failure goes to the
     * inherited error handler.
     */
    private void deleteDesktop() {
        SshDesktopService.getInstance().delete(ssh.getId() + "",
                this::onDeleteSuccess,
                this::onDeleteError);
    }

    private void onDeleteSuccess() {
        finish();
    }

    private void onDeleteError(int code, String message) {
        super.handleBizError(code, message);
    }

    /**
     * Starts the scan screen under request code 100, with the accepted code types and an info map
     * naming this desktop by id and name; a result code of 101 comes back to onActivityResult as a
     * scan failure.
     */
    private void openScanLogin() {
        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        ArrayList<String> strings = ListUtils.asArrayList("10", "37");
        intent.putExtra("types", strings);
        HashMap<String, String> stringStringHashMap = new HashMap<>(10);
        stringStringHashMap.put("business_type", "7");
        stringStringHashMap.put("business_id", ssh.getId());
        stringStringHashMap.put("login_user", ssh.getName());
        intent.putExtra("info", stringStringHashMap);
        startActivityForResult(intent, 100);
    }




    /**
     * Replaces the displayed desktop. The layouts pick it up on the next onResume, while a popup
     * that has already been created keeps the desktop it was built with.
     */
    public void setSsh(SshDesktop ssh) {
        this.ssh = ssh;
    }

    private void onDeleteConfirmed() {
        deleteDesktop();
    }

    private void onSecondShareClick(View view) {
        showSecondShareHint();
    }

    /**
     * Only hides the hint box; the next tap on the hint image shows it again with the slide-in
     * animation.
     */
    private void hideHint(View view) {
        hintLayout.setVisibility(View.GONE);
    }

    private void onMenuItemSelected(int menuItemId) {
        handleMenuAction(menuItemId);
    }

}
