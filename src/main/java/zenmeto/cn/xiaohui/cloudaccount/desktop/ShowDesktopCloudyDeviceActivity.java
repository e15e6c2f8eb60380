/*
 * Shows the detail page for a cloudy-device cloud-account desktop. It reuses the VPN section of
 * the ShowDesktopActivity layout and hides the other sections. bindDesktopView fills the name,
 * device, expiry, account, masked password, share/meeting and binding rows from the Desktop model.
 * Renaming runs through editClickListener, which acts only while the Boolean tag on
 * vpnUpdateBindIcon is true. It then calls updateDeskTopName, which changes the model before the
 * server call and restores the old name through onRenameFailed if the call fails.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowDesktopCloudyDeviceActivity extends ShowDesktopActivity {

    /**
     * Called back after a successful update. The model already holds newName, so only the two name
     * views and the mode need to follow.
     */
    private void onRenameSuccess(String newName) {
        dismissLoadingDialog();
        showToast("修改成功");
        setNameViews(newName);
        setEditMode(false);
    }

    /**
     * Undoes the change made in updateDeskTopName. The model gets oldName again and both views
     * show it, so a name the server refused does not stay on the page.
     */
    private void onRenameFailed(String oldName, int code, String message) {
        setEditMode(false);
        dismissLoadingDialog();
        desktop.setName(oldName);
        setNameViews(oldName);
        showToast(message);
    }

    /**
     * Keeps the label and the edit field in step, so edit mode always starts from the shown name.
     */
    private void setNameViews(String deskName) {
        vpnNameText.setText(deskName);
        vpnNameEdit.setText(deskName);
    }

    /**
     * true shows the edit field with the cursor at the end of the text; false shows the read-only
     * label. The edit-state tag on vpnUpdateBindIcon is not touched here.
     */
    private void setEditMode(boolean isUpdate) {
        if (isUpdate) {
            vpnNameText.setVisibility(View.GONE);
            vpnNameEdit.setVisibility(View.VISIBLE);
            vpnNameEdit.setFocusable(true);
            vpnNameEdit.setSelection(vpnNameEdit.getText().length());
        } else {
            vpnNameText.setVisibility(View.VISIBLE);
            vpnNameEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every bind. It starts masked and resets passwordVisible to false so the icon and the
     * flag agree. Each tap then switches between the fixed eight-character mask and the real
     * password, so the mask does not reflect the password length.
     */
    private void bindPasswordRow() {
        setTextById(R.id.desktop_password_cloudy, "********");
        ImageView eyeIcon = findViewById(R.id.desktop_password_eye_cloudy);
        eyeIcon.setImageResource(R.drawable.desktop_detail_eye_off);
        passwordVisible = false;
        eyeIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (passwordVisible) {
                    setTextById(R.id.desktop_password_cloudy, "********");
                    eyeIcon.setImageResource(R.drawable.desktop_detail_eye_off);
                } else {
                    // Reads the password from desktop at tap time, so a newer model value
                    // shows on the next reveal.
                    setTextById(R.id.desktop_password_cloudy, desktop.getPassword());
                    eyeIcon.setImageResource(R.drawable.desktop_detail_eye_on);
                }
                passwordVisible = !passwordVisible;
            }
        });
    }

    @Override
    protected void bindDesktopView(Desktop desktop) {
        setNameViews(desktop.getName());
        deviceNameText.setText(desktop.getDeviceName());
        // Date takes getValidUntil as epoch milliseconds; the result is shown in the humanized
        // format.
        vpnExpireText.setText(TimeFormatUtil.formatTimeHumanly(new Date(desktop.getValidUntil()), false));
        cloudyAccountText.setText(desktop.getUserName());
        vpnEncodeTypeText.setText("有");
        bindPasswordRow();
        shareOrMeetingText.setText(desktop.isCanShareMeeting() ? "开启" : "关闭");
        // The bind row is hidden when the salable-version switch is on.
        vpnBindXzLayout.setVisibility(isSalableVersionEnabled() ? View.GONE : View.VISIBLE);
        // A non-empty scanKey means a bound device, so the bound layout shows with its remark.
        // Otherwise the unbound layout shows with a themed bind button.
        if (!TextUtils.isEmpty(desktop.scanKey)) {
            vpnUnbindLayout.setVisibility(View.GONE);
            vpnBindLayout.setVisibility(View.VISIBLE);
            vpnBindNameText.setText(desktop.xzRemark);
        } else {
            vpnBindLayout.setVisibility(View.GONE);
            vpnUnbindLayout.setVisibility(View.VISIBLE);
            vpnToBindText.setBackground(getThemeDrawable());
        }
        vpnUpdateBindIcon.setOnClickListener(noDoubleClickListener);
        vpnToBindText.setOnClickListener(noDoubleClickListener);
        faceRecognizeButton.setVisibility(View.GONE);
    }

    @Override
    protected void showDetailByType() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindXzLayout.setVisibility(View.GONE);
        faceDetailLayout.setVisibility(View.GONE);
        loginPropertyLayout.setVisibility(View.GONE);
        normalDetailLayout.setVisibility(View.GONE);
        vpnLayout.setVisibility(View.VISIBLE);
        // the tag holds whether the name is being edited
        vpnUpdateBindIcon.setTag(Boolean.FALSE);
        // The rename icon is hidden on this page.
        vpnUpdateNameIcon.setVisibility(View.GONE);
        cloudyAccountLayout.setVisibility(View.VISIBLE);
        cloudyPasswordRow.setVisibility(View.VISIBLE);
        deviceLayout.setVisibility(View.VISIBLE);
        shareOrMeetingLayout.setVisibility(View.VISIBLE);
        // Taps on the container and on these rows end name editing through editClickListener.
        containerLayout.setOnClickListener(editClickListener);
        findViewById(R.id.ll_expire_time_vpn).setVisibility(View.GONE);
        findViewById(R.id.ll_username_vpn).setVisibility(View.GONE);
        findViewById(R.id.ll_encode_type_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_desktop_bind_xz_vpn).setOnClickListener(editClickListener);
    }

    /**
     * Writes the new name into the model before the request and keeps oldName for the failure
     * callback. Either callback dismisses the loading dialog.
     */
    public void updateDeskTopName(String desktopName) {
        String oldName = desktop.getName();
        desktop.setName(desktopName);
        showLoadingDialog();
        DesktopService.getInstance().update(desktop, () -> onRenameSuccess(desktopName),
                (code, msg) -> onRenameFailed(oldName, code, msg));
    }

    // ends name editing and saves the new name if it changed
    private NoDoubleClickListener editClickListener = new NoDoubleClickListener() {

        @Override
        public void noDoubleClick(View view) {
            // The cast unboxes the tag, so it relies on onCreate having set a Boolean before any
            // listener fires. False means not editing, and the tap does nothing.
            if ((Boolean) vpnUpdateBindIcon.getTag()) {
                vpnUpdateBindIcon.setTag(false);
                setEditMode(false);
                // An empty field or an unchanged name sends no request and resets both views to
                // the model name. For example, with model "Office", a field of "" or "Office" only
                // resets the views, while "Lab" calls updateDeskTopName("Lab").
                if (TextUtils.isEmpty(vpnNameEdit.getText()) || desktop.getName().equals(vpnNameEdit.getText().toString())) {
                    setNameViews(desktop.getName());
                } else {
                    updateDeskTopName(vpnNameEdit.getText().toString());
                }
            }
        }
    };
}
