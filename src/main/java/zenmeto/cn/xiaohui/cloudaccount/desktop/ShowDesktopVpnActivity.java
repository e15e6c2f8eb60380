/*
 * Shows the detail page for a VPN-type cloud-account desktop, using the VPN section of the
 * ShowDesktopActivity layout with the other sections hidden. bindDesktopView fills the name,
 * expiry, user name, encryption and binding rows from the Desktop model. The rename icon toggles
 * an edit mode stored as a Boolean tag on vpnUpdateBindIcon. The first tap opens the edit field. A
 * second tap, or a tap on the page or a row, goes through editClickListener, which sends a changed
 * name through updateDeskTopName and rolls the model back if the server call fails.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowDesktopVpnActivity extends ShowDesktopActivity {

    private void onRenameSuccess(String newName) {
        dismissLoadingDialog();
        showToast(R.string.desktop_change_success);
        setNameViews(newName);
        setEditMode(false);
    }

    /**
     * Undoes the model change from updateDeskTopName and shows oldName in both views, so a refused
     * rename is not kept.
     */
    private void onRenameFailed(String oldName, int code, String message) {
        setEditMode(false);
        dismissLoadingDialog();
        desktop.setName(oldName);
        setNameViews(oldName);
        showToast(message);
    }

    private void setNameViews(String deskName) {
        vpnNameText.setText(deskName);
        vpnNameEdit.setText(deskName);
    }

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

    @Override
    protected void bindDesktopView(Desktop desktop) {
        setNameViews(desktop.getName());
        // Expiry is read as epoch milliseconds and formatted in the humanized style.
        vpnExpireText.setText(TimeFormatUtil.formatTimeHumanly(new Date(desktop.getValidUntil()), false));
        vpnUsernameText.setText(desktop.getUserName());
        vpnEncodeTypeText.setText(R.string.desktop_have);
        vpnBindXzLayout.setVisibility(isSalableVersionEnabled() ? View.GONE : View.VISIBLE);
        // A non-empty scanKey shows the bound layout with its remark; otherwise the unbound layout
        // shows with a themed bind button.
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
        vpnUpdateNameIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // Turning the tag into a string lets parseBoolean read a missing tag as false
                // instead of failing. A true tag means editing is open, so the tap goes to
                // editClickListener to save or discard.
                if (!Boolean.parseBoolean(vpnUpdateBindIcon.getTag() + "")) {
                    vpnUpdateBindIcon.setTag(true);
                    setEditMode(true);
                } else
                    editClickListener.onClick(vpnUpdateBindIcon);
            }
        });
        // Taps anywhere else on the page end editing the same way.
        containerLayout.setOnClickListener(editClickListener);
        findViewById(R.id.ll_expire_time_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_username_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_encode_type_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_desktop_bind_xz_vpn).setOnClickListener(editClickListener);
    }

    /**
     * The model gets the new name before the request, and oldName is kept so the failure callback
     * can restore it.
     */
    public void updateDeskTopName(String desktopName) {
        String oldName = desktop.getName();
        desktop.setName(desktopName);
        showLoadingDialog();
        DesktopService.getInstance().update(desktop, () -> onRenameSuccess(desktopName), (code, msg) -> onRenameFailed(oldName, code, msg));
    }

    // ends name editing and saves the new name if it changed
    private NoDoubleClickListener editClickListener = new NoDoubleClickListener() {

        @Override
        public void noDoubleClick(View view) {
            // Needs a non-null Boolean tag, which onCreate sets before any listener is attached.
            if ((Boolean) vpnUpdateBindIcon.getTag()) {
                vpnUpdateBindIcon.setTag(false);
                setEditMode(false);
                // Empty or unchanged text sends nothing and restores the views from the model.
                // Only a different, non-empty name reaches the server.
                if (TextUtils.isEmpty(vpnNameEdit.getText()) || desktop.getName().equals(vpnNameEdit.getText().toString())) {
                    setNameViews(desktop.getName());
                } else {
                    updateDeskTopName(vpnNameEdit.getText().toString());
                }
            }
        }
    };
}
