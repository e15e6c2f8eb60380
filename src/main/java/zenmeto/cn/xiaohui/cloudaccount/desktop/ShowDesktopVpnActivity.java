package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowDesktopVpnActivity extends ShowDesktopActivity {

    /**
     * Runs after the server accepted the new name. The model already holds it, so only the views
     * and the display mode change.
     */
    private void onRenameSuccess(String newName) {
        dismissLoadingDialog();
        showToast(R.string.desktop_change_success);
        setNameViews(newName);
        setEditMode(false);
    }

    /**
     * Rolls the model and both views back to the name captured before the request, then shows the
     * server message.
     */
    private void onRenameFailed(String oldName, int code, String message) {
        setEditMode(false);
        dismissLoadingDialog();
        currentDesktop.setName(oldName);
        setNameViews(oldName);
        showToast(message);
    }

    private void setNameViews(String deskName) {
        nameText.setText(deskName);
        nameEdit.setText(deskName);
    }

    /**
     * true shows the edit field with the cursor at the end; false shows the label.
     */
    private void setEditMode(boolean isUpdate) {
        if (isUpdate) {
            nameText.setVisibility(View.GONE);
            nameEdit.setVisibility(View.VISIBLE);
            nameEdit.setFocusable(true);
            nameEdit.setSelection(nameEdit.getText().length());
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameEdit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindDesktopView(Desktop desktop) {
        setNameViews(desktop.getName());
        expireTimeText.setText(TimeFormatUtil.formatTimeHumanly(new Date(desktop.getValidUntil()), false));
        userNameText.setText(desktop.getUserName());
        haveStateText.setText(R.string.desktop_have);
        optionalRow.setVisibility(hideOptionalRow() ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(desktop.scanKey)) {
            bindXzLayout.setVisibility(View.GONE);
            boundXzLayout.setVisibility(View.VISIBLE);
            xzRemarkText.setText(desktop.xzRemark);
        } else {
            boundXzLayout.setVisibility(View.GONE);
            bindXzLayout.setVisibility(View.VISIBLE);
            bindXzButton.setBackground(getThemeDrawable());
        }
        xzActionButton.setOnClickListener(noDoubleClickListener);
        bindXzButton.setOnClickListener(noDoubleClickListener);
        extraActionView.setVisibility(View.GONE);
    }

    @Override
    protected void showDetailByType() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameRow.setVisibility(View.GONE);
        serverTimeRow.setVisibility(View.GONE);
        extraInfoRow.setVisibility(View.GONE);
        normalDetailLayout.setVisibility(View.GONE);
        deviceDetailLayout.setVisibility(View.VISIBLE);
        // the tag holds whether the name is being edited
        xzActionButton.setTag(Boolean.FALSE);
        editNameButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // parseBoolean of the tag's string form is false for anything but a true Boolean.
                // The first tap enters edit mode, and the second commits through the same path as
                // tapping elsewhere.
                if (!Boolean.parseBoolean(xzActionButton.getTag() + "")) {
                    xzActionButton.setTag(true);
                    setEditMode(true);
                } else
                    editClickListener.onClick(xzActionButton);
            }
        });
        // Tapping the detail area or any of these rows commits a pending name edit.
        detailContainer.setOnClickListener(editClickListener);
        findViewById(R.id.ll_expire_time_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_username_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_encode_type_vpn).setOnClickListener(editClickListener);
        findViewById(R.id.ll_desktop_bind_xz_vpn).setOnClickListener(editClickListener);
    }

    public void updateDeskTopName(String desktopName) {
        // Read before setName, so the failure callback can restore it.
        String oldName = currentDesktop.getName();
        currentDesktop.setName(desktopName);
        showLoadingDialog();
        DesktopService.getInstance().update(currentDesktop, () -> onRenameSuccess(desktopName), (code, msg) -> onRenameFailed(oldName, code, msg));
    }

    // ends name editing and saves the new name if it changed
    private NoDoubleClickListener editClickListener = new NoDoubleClickListener() {

        @Override
        public void noDoubleClick(View view) {
            if ((Boolean) xzActionButton.getTag()) {
                xzActionButton.setTag(false);
                setEditMode(false);
                // Empty or unchanged input restores the current name without a request.
                if (TextUtils.isEmpty(nameEdit.getText()) || currentDesktop.getName().equals(nameEdit.getText().toString())) {
                    setNameViews(currentDesktop.getName());
                } else {
                    updateDeskTopName(nameEdit.getText().toString());
                }
            }
        }
    };
}
