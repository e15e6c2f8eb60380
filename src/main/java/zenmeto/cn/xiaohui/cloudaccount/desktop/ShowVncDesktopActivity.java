/*
 * Shows one VNC desktop passed in under the INTENT_DESKTOP intent extra and offers QR-scan login,
 * sharing, sharing management, editing and deletion. onCreate binds the views and the password
 * row. onResume then picks the owner view or the shared view each time the page comes back, so
 * changes to desktop are shown on return. The more icon opens DesktopVncPopupWindow, whose menu
 * ids reach handleMenuAction, which starts the matching screen or the delete dialog. Results come
 * back through onActivityResult: request 100 can report a failed scan, and REQUEST_CODE_EDIT
 * replaces desktop with the edited copy.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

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
import zenmeto.cn.xiaohui.cloudaccount.desktop.dialog.DesktopVncPopupWindow;
import zenmeto.cn.xiaohui.cloudaccount.desktop.dialog.VncDeleteDialog;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowVncDesktopActivity extends BaseNeedLoginBizActivity {

    /**
     * Request code for the edit screen. The scan screen uses the literal 100, so the two values
     * must stay different.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    public static final String INTENT_DESKTOP = "vnc";
    private VncDesktop desktop;
    private boolean sharingFlag;
    private VncDeleteDialog deleteDialog;
    private DesktopVncPopupWindow popupWindow;
    /**
     * Set when the shared view is shown; openShare forwards it to the share screen.
     */
    private boolean isSecondShare;
    private ScanFailDialog scanFailDialog;
    Toolbar toolbar;
    LinearLayout normalDetailLayout;
    TextView titleText;
    TextView nameValue;
    TextView ipValue;
    TextView portValue;
    LinearLayout userNameLayout;
    TextView passwordValue;
    LinearLayout sharedDetailLayout;
    TextView sharedNameValue;
    TextView fromValue;
    TextView validUntilValue;
    TextView remarkValue;
    TextView hintText;
    TextView confirmText;
    LinearLayout hintLayout;
    ImageView hintImage;
    LinearLayout utilLayout;
    TextView secondShareText;
    TextView pwdTitleText;
    TextView loginButton;
    LinearLayout tabBackgroundLayout;
    ImageView moreImage;

    /**
     * Handles the back, login and more buttons wired in onCreate. Any other id is ignored.
     */
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_more) {
            showMorePopup();
        } else if (id == R.id.login_btn) {
            startScanLogin();
        } else if (id == R.id.toolbar_back) {
            finish();
        }
    }

    /**
     * Maps popup menu ids to actions. Unknown ids do nothing.
     */
    private void handleMenuAction(int action) {
        switch (action) {
            case R.id.desktop_ssh_scan_login:
                startScanLogin();
                break;
            case R.id.desktop_ssh_share:
                openShare();
                break;
            case R.id.desktop_ssh_sharing_mgn:
                openSharingManage();
                break;
            case R.id.desktop_ssh_edit:
                openEdit();
                break;
            case R.id.desktop_ssh_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void openSharingManage() {
        Intent intent = new Intent(this, CancelSharedVncDesktopActivity.class);
        // The sharing screens receive the desktop under "DESKTOP", while the edit screen uses
        // "desktop", so the key depends on the target.
        intent.putExtra("DESKTOP", desktop);
        startActivity(intent);
    }

    private void openEdit() {
        Intent intent = new Intent(this, EditVncDesktopActivity.class);
        intent.putExtra("desktop", desktop);
        // Started for a result so that onActivityResult can take the edited desktop back.
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    private void startScanLogin() {
        // Runs the camera-status check first and opens the scanner only through its callback.
        checkMeetingAndVideoCallCameraStatusBridge(this::startScanQr);

    }

    private void openShare() {
        Intent intent = new Intent(this, ShareVncDesktopActivity.class);
        intent.putExtra("DESKTOP", desktop);
        intent.putExtra("isSecondShare", isSecondShare);

        startActivity(intent);
    }

    private void showDeleteDialog() {
        // Built once and reused. The listener is set again on every show.
        if (deleteDialog == null) {
            deleteDialog = new VncDeleteDialog();
            deleteDialog.setContent(getString(R.string.vnc_delete_confirm));
        }
        deleteDialog.setVncDeleteClickListener(this::confirmDelete);
        deleteDialog.show(getSupportFragmentManager(), "VncDeleteDialog");
    }

    /**
     * Slides the hint in from off screen. Both translations run together for 1000 ms, from minus
     * the screen width and minus half the screen height to zero. For example, on a 1080 by 2340
     * screen the hint starts at (-1080, -1170).
     */
    private void showSecondShareHint() {
        hintText.setText(getString(R.string.hint_secondshare));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int X = dm.widthPixels;
        int Y = dm.heightPixels;
        hintLayout.setVisibility(View.VISIBLE);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(hintLayout, "translationX", -X, 0);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(hintLayout, "translationY", -Y * 0.5f, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    private void showOwnDetail() {
        normalDetailLayout.setVisibility(View.VISIBLE);
        sharedDetailLayout.setVisibility(View.GONE);
        nameValue.setText(desktop.getName());
        ipValue.setText(desktop.getIp());
        // Adding an empty string makes the port a String, so setText does not treat the number as
        // a resource id.
        portValue.setText(desktop.getPort() + "");
    }

    private void showScanFail() {
        if (scanFailDialog == null) {
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(), "scanFailDialog");
    }

    private void showSharedDetail() {
        isSecondShare = true;
        normalDetailLayout.setVisibility(View.GONE);
        sharedDetailLayout.setVisibility(View.VISIBLE);
        sharedNameValue.setText(desktop.getName());
        fromValue.setText(desktop.getFromNickName());
        remarkValue.setText(desktop.getRemark());
        secondShareText.setText(desktop.isAllowShare() ? getString(R.string.trueshare) : getString(R.string.falseShare));

        Long validUntil = desktop.getValidUntil();
        // Comparing the Long with 0 unboxes it, so this is a numeric test. A value of 0 means no
        // expiry, which hides the validity row and clears its text.
        if (validUntil != 0) {
            Date date = new Date(validUntil);
            String str = TimeFormatUtil.formatTimeHumanly(date, false);
            validUntilValue.setText(str);
        } else {
            utilLayout.setVisibility(View.GONE);
            validUntilValue.setText("");
        }

        hintImage.setOnClickListener(this::onSecondShareClick);
        confirmText.setOnClickListener(this::hideHint);
    }

    private void showMorePopup() {
        // The popup is built once with the desktop held at that moment and reused on later taps.
        if (popupWindow == null) {
            popupWindow = new DesktopVncPopupWindow(this, this.desktop);
        }
        popupWindow.setOnMenuListener(this::onMenuSelected);
        // Placed top-right, 10 dp in from the edge and 75 dp down, with both values converted to
        // pixels.
        popupWindow.showAtLocation(moreImage, Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(10), DensityUtil.dp2px(75));
    }

    private void deleteDesktop() {
        // The id is sent as a string. Success closes the page, and errors go to the base-class
        // handler.
        VncDesktopService.getInstance().delete(this.desktop.getId() + "", this::onDeleteSuccess, this::onDeleteError);
    }

    private void onDeleteSuccess() {
        finish();
    }

    private void onDeleteError(int code, String msg) {
        super.handleBizError(code, msg);
    }

    private void startScanQr() {
        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        // The scanner gets a fixed list of accepted code types. It also gets an info map with the
        // business type, this desktop's id and its name as login_user. The codes are passed on
        // unchanged.
        ArrayList<String> modes = ListUtils.asArrayList(new String[]{"10", "37"});
        intent.putExtra("types", modes);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "9");
        info.put("business_id", desktop.getId());
        info.put("login_user", desktop.getName());
        intent.putExtra("info", info);
        // Request code 100 is matched in onActivityResult, where result code 101 means the scan
        // failed.
        startActivityForResult(intent, 100);
    }

    private void confirmDelete() {
        deleteDesktop();
    }

    private void onSecondShareClick(View view) {
        showSecondShareHint();
    }

    private void hideHint(View view) {
        hintLayout.setVisibility(View.GONE);
    }


    private void onMenuSelected(int code) {
        handleMenuAction(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed scan shows the reused ScanFailDialog; any other result falls through to the
        // switch.
        if (requestCode == 100 && resultCode == 101) {
            showScanFail();
        } else {
            switch (requestCode) {
                case REQUEST_CODE_EDIT:
                    // Only RESULT_OK replaces desktop with the copy returned under "desktop". The
                    // password row is updated here, and the other rows are redrawn by onResume,
                    // which runs after this callback.
                    if (resultCode == RESULT_OK) {
                        desktop = (VncDesktop) data.getSerializableExtra("desktop");
                        passwordValue.setText(desktop.getPassword());
                    }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_vnc_desktop);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        normalDetailLayout = (LinearLayout) findViewById(R.id.ssh_detail_normal);
        titleText = (TextView) findViewById(R.id.title_txt);
        nameValue = (TextView) findViewById(R.id.ssh_name_value);
        ipValue = (TextView) findViewById(R.id.ssh_ip_value);
        portValue = (TextView) findViewById(R.id.ssh_port_value);
        userNameLayout = (LinearLayout) findViewById(R.id.li_userName);
        passwordValue = (TextView) findViewById(R.id.ssh_password_value);
        sharedDetailLayout = (LinearLayout) findViewById(R.id.ssh_detail_shared);
        sharedNameValue = (TextView) findViewById(R.id.ssh_name_share_value);
        fromValue = (TextView) findViewById(R.id.ssh_from_value);
        validUntilValue = (TextView) findViewById(R.id.ssh_valid_until_value);
        remarkValue = findViewById(R.id.desktop_share_remark);
        hintText = (TextView) findViewById(R.id.tv_hint);
        confirmText = (TextView) findViewById(R.id.tvConfirm);
        hintLayout = (LinearLayout) findViewById(R.id.li_hint);
        hintImage = (ImageView) findViewById(R.id.iv_hint);
        utilLayout = (LinearLayout) findViewById(R.id.li_util);
        secondShareText = (TextView) findViewById(R.id.tv_isSecondShare);
        pwdTitleText = (TextView) findViewById(R.id.tv_pwdTitle);
        loginButton = (TextView) findViewById(R.id.login_btn);
        tabBackgroundLayout = (LinearLayout) findViewById(R.id.ll_bg_tab);
        moreImage = (ImageView) findViewById(R.id.iv_more);

        findViewById(R.id.toolbar_back).setOnClickListener(this::onClick);
        loginButton.setOnClickListener(this::onClick);
        moreImage.setOnClickListener(this::onClick);

        // The tab background takes the skin's title bar color, parsed into a color int.
        int titleColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabBackgroundLayout.setBackgroundColor(titleColor);
        titleText.setText(getString(R.string.tab_name_vnc_desktop));

        Intent intent = getIntent();
        // Callers must supply a VncDesktop under INTENT_DESKTOP, because it is dereferenced just
        // below.
        desktop = (VncDesktop) intent.getSerializableExtra(INTENT_DESKTOP);
        setSupportActionBar(toolbar);

        sharingFlag = false;
        passwordValue.setText(desktop.getPassword());
        pwdTitleText.setText(R.string.service_pwd_title_vnc);
        // VNC has no user name row, and the password row gets the VNC title.
        userNameLayout.setVisibility(View.GONE);
        moreImage.setVisibility(View.VISIBLE);
        // This is the same view as remarkValue. Scrolling movement lets a long remark scroll
        // inside it.
        TextView authStatusText = findViewById(R.id.desktop_share_remark);
        authStatusText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A shared desktop, or one the user cannot edit, gets the read-only shared view; otherwise
        // the owner view shows. This is checked again on every resume, so a desktop set by setVnc
        // or returned from editing is shown.
        if (desktop.isShared() || !desktop.isEditable()) {
            showSharedDetail();
        } else {
            showOwnDetail();
        }
    }

    /**
     * Replaces the desktop; the page redraws from it on the next onResume.
     */
    public void setVnc(VncDesktop vnc) {
        this.desktop = vnc;
    }
}
