/*
 * Shows one desktop group's details and the desktops in it, and offers edit, share, sharing
 * management, scan login and delete. onCreate reads the group from the launching intent, fills the
 * header through refreshDetails, and asks DesktopGroupService for the group's desktops.
 * onDesktopsLoaded stores those desktops on the group, fills the list and sets desktopsLoaded.
 * Each more-menu action checks that flag first and shows a loading toast until it is set. Edit and
 * scan screens are started for a result, and onActivityResult either replaces the group with the
 * edited copy or shows the scan-failure dialog.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction;
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopGroupActivity;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowDesktopGroupActivity extends BaseNeedLoginBizActivity {
    /**
     * Extra key used to receive the group from the launching intent, to send it to the edit
     * screen, and to read the edited group back from that screen's result.
     */
    public static final String INTENT_DESKTOP_GROUP = "desktop_group";
    /**
     * Request code for the edit screen; request code 100 is used separately for the scan screen,
     * so onActivityResult can tell the two results apart.
     */
    private final static int REQUEST_CODE_EDIT = 1;

    TextView titleText;
    LinearLayout tabLayout;
    SelectDesktopListItemAdapter desktopListAdapter;

    /**
     * Set only by onDesktopsLoaded. Until then the edit, share, sharing-management, scan-login and
     * delete menu actions show a loading toast instead of running, so they don't act on a group
     * whose desktop list hasn't arrived.
     */
    private boolean desktopsLoaded = false;
    /**
     * The group on screen; it is replaced by the edited copy when the edit screen returns
     * RESULT_OK.
     */
    private DesktopGroup desktopGroup;
    /**
     * Created on the first scan failure and reused afterwards.
     */
    private ScanFailDialog scanFailDialog;
    /**
     * Built on the first tap of the more button and then reused, so its items reflect isShared2 as
     * it was at that first tap.
     */
    private ExtraFunctionPopupWindow morePopupWindow;
    /**
     * A valid-until value equal to this means the group has no end date (see refreshDetails).
     */
    private final static int ZERO_VALUE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the scan screen started by startScanLogin; result code 101 is the only case
        // handled.
        if (requestCode == 100) {// 扫码
            if (resultCode == 101) {// 扫描失败
                showScanFailDialog();

            }
        } else if (requestCode == REQUEST_CODE_EDIT) {
            if (resultCode == RESULT_OK) {   //编辑成功
                // The edit screen returns the whole updated group under the same extra key. It
                // replaces the current group, and then the header and the desktop list are redrawn
                // from it.
                DesktopGroup dg = (DesktopGroup) data.getSerializableExtra(INTENT_DESKTOP_GROUP);

                this.desktopGroup = dg;
                refreshDetails();
                this.desktopListAdapter.setList(dg.getDesktops());
                desktopListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_desktop_group);
        tabLayout = findViewById(R.id.ll_bg_tab);
        titleText = findViewById(R.id.title_txt);
        // The group must be in the intent, because refreshDetails and the desktop request below
        // both dereference it.
        desktopGroup = (DesktopGroup) getIntent().getSerializableExtra(INTENT_DESKTOP_GROUP);

        refreshDetails();
        View loginBtn = findViewById(R.id.login_btn);
        // The title bar colour comes from the current skin, not from the layout.
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        tabLayout.setBackgroundColor(titleBarColor);
        titleText.setText(getString(R.string.tab_name_desktop_group));

        findViewById(R.id.toolbar_back).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                showMoreMenu(v);
            }
        });
        findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_toolbar_finish).setVisibility(View.GONE);
        // The on-screen login button goes straight to requestScanLogin, without the desktopsLoaded
        // check that the menu's scan-login item makes.
        loginBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                requestScanLogin();
            }
        });

        RecyclerView desktopListRecycler = findViewById(R.id.desktop_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        desktopListRecycler.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation());
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        desktopListRecycler.addItemDecoration(itemDecoration);
        desktopListAdapter = new SelectDesktopListItemAdapter();
        desktopListRecycler.setAdapter(desktopListAdapter);
        // Nested scrolling is turned off, so the list does not pass its scroll events to a
        // nested-scrolling parent.
        desktopListRecycler.setNestedScrollingEnabled(false);

        // Loads the group's desktops asynchronously. Success goes to onDesktopsLoaded and failure
        // goes to the inherited handleBizError; on failure desktopsLoaded stays false.
        DesktopGroupService.getInstance().listDesktopInGroup(desktopGroup.getId(),
                this::onDesktopsLoaded,
                this::handleBizError);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


    }

    /**
     * Stores the loaded desktops on the group as well as in the adapter, so the edit and share
     * screens receive the group with its desktops filled in.
     */
    private void onDesktopsLoaded(List<zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop> desktops) {
        desktopGroup.setDesktops(desktops);
        this.desktopListAdapter.setList(desktops);
        desktopListAdapter.notifyDataSetChanged();
        this.desktopsLoaded = true;
    }

    /**
     * Positive-button handler of the delete confirmation. The dialog stays open while the request
     * runs and is dismissed by whichever callback fires: on success the screen closes, and on
     * error the code and message go to the inherited handler.
     */
    private void confirmDelete(DialogInterface dialog, int which) {
        DesktopGroupService.getInstance().delete(desktopGroup.getId(),
                () -> this.onDeleteSuccess(dialog),
                (code, message) -> this.onDeleteError(dialog, code, message));
    }

    private void onDeleteSuccess(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    private void onDeleteError(DialogInterface dialog, int code, String msg) {
        dialog.dismiss();
        super.handleBizError(code, msg);
    }

    /**
     * Negative-button handler; it is static because it needs nothing but the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Starts the scan screen under request code 100, with the accepted code types and an info map
     * that identifies this group by id and name; the screen's result comes back in
     * onActivityResult.
     */
    private void startScanLogin() {
        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        ArrayList<String> types = ListUtils.asArrayList("3", "10", "37");
        intent.putStringArrayListExtra("types", types);
        HashMap<String, String> info = new HashMap<>();
        info.put("business_type", "2");
        info.put("business_id", desktopGroup.getId());
        info.put("login_user", desktopGroup.getName());
        intent.putExtra("info", info);
        startActivityForResult(intent, 100);
    }


    /**
     * The Unit return type lets this be used as a menu item's action, and the value returned is
     * null. The four other menu handlers below follow the same pattern.
     */
    private Unit onEditClick() {
        if (!desktopsLoaded) {
            displayToast(R.string.desktop_group_detail_desktop_loading);
        } else {
            openEditActivity();
        }
        return null;
    }


    private Unit onShareClick() {
        if (!desktopsLoaded) {
            displayToast(R.string.desktop_group_detail_desktop_loading);
        } else {
            openShareActivity();
        }
        return null;
    }

    private Unit onSharingMgnClick() {
        if (!desktopsLoaded) {
            displayToast(R.string.desktop_group_detail_desktop_loading);
        } else {
            openCancelSharing();
        }
        return null;
    }


    private Unit onScanLoginClick() {
        if (!desktopsLoaded) {
            displayToast(R.string.desktop_group_detail_desktop_loading);
        } else {
            requestScanLogin();
        }
        return null;
    }


    private Unit onDeleteClick() {
        if (!desktopsLoaded) {
            displayToast(R.string.desktop_group_detail_desktop_loading);
        } else {
            showDeleteConfirm();
        }
        return null;
    }


    /**
     * Sends the group under the key DESKTOP_GROUP, which differs from the INTENT_DESKTOP_GROUP key
     * used for the edit screen.
     */
    private void openCancelSharing() {
        Intent intent = new Intent(this, CancelSharedDesktopGroupActivity.class);
        intent.putExtra("DESKTOP_GROUP", desktopGroup);
        startActivity(intent);
    }

    /**
     * The message includes the group's name. The yes button starts the delete and the no button
     * only dismisses the dialog.
     */
    private void showDeleteConfirm() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(R.string.alert);
        dialog.setMessage(getString(R.string.desktop_delete_confirm,
                desktopGroup.getName()));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.alert_btn_yes),
                this::confirmDelete);
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.alert_btn_no),
                ShowDesktopGroupActivity::dismissDialog);
        dialog.show();
    }


    /**
     * Started for a result so that the edited group comes back through onActivityResult with
     * REQUEST_CODE_EDIT.
     */
    private void openEditActivity() {
        Intent intent = new Intent(this, AddOrEditDesktopGroupActivity.class);
        intent.putExtra(INTENT_DESKTOP_GROUP, this.desktopGroup);
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }


    /**
     * The scan screen is opened only through the inherited
     * checkMeetingAndVideoCallCameraStatusBridge, which receives startScanLogin as its callback.
     */
    private void requestScanLogin() {
        this.checkMeetingAndVideoCallCameraStatusBridge(this::startScanLogin);
    }

    /**
     * Sends the group, including the desktops set by onDesktopsLoaded, under the key DESKTOP.
     */
    private void openShareActivity() {
        Intent intent = new Intent(this, ShareDesktopGroupActivity.class);
        intent.putExtra("DESKTOP", this.desktopGroup);
        startActivity(intent);
    }

    /**
     * Writes the name, the sharer's nickname and the expiry into the header. Called from onCreate
     * and again after a successful edit.
     */
    private void refreshDetails() {
        setTextById(R.id.desktop_group_name, desktopGroup.getName());
        setTextById(R.id.desktop_group_share_from, desktopGroup.getFromNickName());
        // Example: a validUntil of 0 shows the no_caosong string; any other value is read by Date
        // as epoch milliseconds and formatted by TimeFormatUtil.
        Date top = new Date(desktopGroup.getValidUntil());
        setTextById(R.id.desktop_group_valid_until,
                desktopGroup.getValidUntil() == ZERO_VALUE ?
                        getString(R.string.no_caosong) : TimeFormatUtil.formatTimeHumanly(top, false));
        // The shared marker is only ever made visible here and never hidden, so once shown it
        // stays shown for this screen.
        if (!desktopGroup.isEditable()) {
            findViewById(R.id.desktop_group_detail_shared).setVisibility(View.VISIBLE);
        }
    }

    private void setTextById(int id, String val) {
        TextView textView = findViewById(id);
        textView.setText(val);
    }


    /**
     * Groups with isShared2 true get only scan login and delete; other groups also get edit, share
     * and sharing management, listed first.
     */
    private void showMoreMenu(View view) {
        if (this.morePopupWindow == null) {
            this.morePopupWindow = new ExtraFunctionPopupWindow(this);
            List<ExtraFunction> list = new ArrayList<>();
            if (!desktopGroup.isShared2()) {
                list.add(new ExtraFunction(R.drawable.toolbar_edit, Cxt.getStr(R.string.desktop_detail_option_edit), this::onEditClick));
                list.add(new ExtraFunction(R.drawable.toolbar_share, Cxt.getStr(R.string.desktop_detail_option_share), this::onShareClick));
                list.add(new ExtraFunction(R.drawable.toolbar_unshare, Cxt.getStr(R.string.desktop_detail_option_sharing_mgn), this::onSharingMgnClick));
            }
            list.add(new ExtraFunction(R.drawable.toolbar_menu_qr_scan, Cxt.getStr(R.string.desktop_detail_option_scan_login), this::onScanLoginClick));
            list.add(new ExtraFunction(R.drawable.toolbar_del, Cxt.getStr(R.string.desktop_detail_option_delete), this::onDeleteClick));
            this.morePopupWindow.addItemsAndUpdate(list);
        }
        this.morePopupWindow.showAsDropDown(view);
    }



    private void showScanFailDialog() {
        if (scanFailDialog == null) {
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(), "scanFailDialog");
    }

}
