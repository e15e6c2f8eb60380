/*
 * Shows one desktop record with its name, serial number and an 8-digit code that
 * TOTP.generateTOTP256 derives from the record's password, and a countdown to the next code. The
 * same activity also serves as its own edit screen: startEdit relaunches it with EXTRA_IS_EDITING
 * set, the copy saves a new name through DesktopService and returns the record, and
 * onActivityResult puts that record back into the viewing copy. The fields handler, tickRunnable
 * and secondsLeft are shared by startTimer, the screen-on receiver, finish and onDestroy, and any
 * restart must remove the old runnable first. Shared records also show who shared them, the remark
 * and either the expiry time or the re-share flag.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.dynamicpassword;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.Calendar;
import java.util.Date;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.CancelSharedDesktopActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.DesktopService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class ShowDynamicPasswordDesktopActivity extends BaseNeedLoginBizActivity {
    Toolbar toolbar;
    private static final String TAG = "ShowDynamicPasswordDesktopActivity";
    /**
     * Intent extra that selects edit mode; when it is absent, the page opens in view mode.
     */
    public final static String EXTRA_IS_EDITING = "is_editing";

    /**
     * Replaced by the edited copy in onActivityResult, so later share, delete or edit calls use
     * the updated name.
     */
    private Desktop desktop;
    /**
     * Base32 secret passed to TOTP on every code refresh; it is read once in onCreate and never
     * changes afterwards.
     */
    private String password;
    EditText nameInput;
    EditText serialNumberInput;
    EditText secretKeyInput;
    TextView timerText;
    LinearLayout sharedLayout;
    TextView sharedFromText;
    TextView shareRemarkText;
    TextView validUntilText;
    TextView isSecondShareText;

    View saveButton;
    View timerSpan;
    View secretKeyItem;

    private boolean isEditing;

    private Handler handler;
    /**
     * Seconds until the next minute boundary; the tick runnable counts it down, and it reaches 0
     * when the one-minute TOTP step changes.
     */
    private int secondsLeft;
    private Runnable tickRunnable;

    /**
     * The delete dialog stays open while the request runs, so it is closed here before the base
     * class reports the error.
     */
    private void onDeleteError(DialogInterface dialog, int errorCode, String errorMessage) {
        dialog.dismiss();
        super.handleBizError(errorCode, errorMessage);
    }


    private final static int REQUEST_CODE_EDIT = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT) {
            if (resultCode == RESULT_OK) {
                // Only read on RESULT_OK, because a cancelled edit returns no data.
                Desktop desktopFromData = (Desktop) data.getSerializableExtra("desktop");
                desktop = desktopFromData;
                nameInput.setText(desktopFromData.getName());
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_password_desktop_detail);
        this.toolbar = findViewById(R.id.toolbar);

        this.saveButton = findViewById(R.id.toolbar_save);
        this.secretKeyItem = findViewById(R.id.desktop_secret_key_item);
        this.timerSpan = findViewById(R.id.timer_span);
        this.nameInput = findViewById(R.id.desktop_name);
        this.serialNumberInput = findViewById(R.id.desktop_serial_number);
        this.secretKeyInput = findViewById(R.id.desktop_secret_key);
        this.timerText = findViewById(R.id.timer);
        this.sharedLayout = findViewById(R.id.desktop_detail_shared);
        this.sharedFromText = findViewById(R.id.desktop_shared_from);
        this.shareRemarkText = findViewById(R.id.desktop_share_remark);
        this.validUntilText = findViewById(R.id.desktop_valid_until);
        this.isSecondShareText = findViewById(R.id.tv_isSecondShare);

        // Save and cancel share one handler, which switches on the view id.
        this.saveButton.setOnClickListener(this::onClick);
        findViewById(R.id.cancel)
                .setOnClickListener(this::onClick);

        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        this.isEditing = intent.getBooleanExtra(ShowDynamicPasswordDesktopActivity.EXTRA_IS_EDITING, false);

        this.desktop = (Desktop) intent.getSerializableExtra("desktop");

        this.nameInput.setText(this.desktop.getName());
        this.serialNumberInput.setText(this.desktop.getSerial_id());
        this.password = this.desktop.getPassword();
        // The code is set even in edit mode, where its row is hidden.
        this.secretKeyInput.setText(TOTP.generateTOTP256(password, 8));
        // Edit mode shows only the name field and save button, and starts no countdown; view mode
        // makes the name read-only and starts the timer.
        if (isEditing) {
            this.secretKeyItem.setVisibility(View.GONE);
            this.timerSpan.setVisibility(View.GONE);
            this.saveButton.setVisibility(View.VISIBLE);
            this.nameInput.setFocusable(true);
        } else {
            this.secretKeyItem.setVisibility(View.VISIBLE);
            this.timerSpan.setVisibility(View.VISIBLE);
            this.saveButton.setVisibility(View.GONE);
            this.nameInput.setFocusable(false);
            startTimer();
        }

        if (this.desktop.isShared()) {
            this.sharedLayout.setVisibility(View.VISIBLE);
            this.sharedFromText.setText(this.desktop.getFromNickName());
            this.shareRemarkText.setText(this.desktop.getRemark());
            boolean isSecondShare = this.desktop.isAllowShare();
            this.isSecondShareText.setText(isSecondShare ? "是" : "否");
            // When the receiver may share the record again, the expiry row is hidden by hiding the
            // validUntilText's parent.
            if (isSecondShare) {
                View validRuntimeLayout = ((ViewGroup) this.validUntilText.getParent());
                validRuntimeLayout.setVisibility(View.GONE);

            } else {
                // getValidUntil is treated as epoch milliseconds for the Date.
                this.validUntilText.setText(TimeFormatUtil.formatTimeHumanly(new java.util.Date(this.desktop.getValidUntil()), false));
            }
        } else {
            this.sharedLayout.setVisibility(View.GONE);
        }


        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_ON); // 屏幕开启时
        // Handler delays are measured in uptime, which does not advance while the device sleeps,
        // so the countdown drifts with the screen off; when the screen turns on, the old runnable
        // is removed and startTimer resyncs to the wall clock.
        BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_SCREEN_ON)) {// 屏幕开启时
                    // Without this removal, two runnables would tick together and secondsLeft
                    // would fall by two each second.
                    if (handler != null) {
                        if (tickRunnable != null) {
                            handler.removeCallbacks(tickRunnable);
                        }
                    }
                    startTimer();
                }

            }
        };
        registerReceiver(mReceiver, iFilter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The edit copy has no menu, so onPrepareOptionsMenu must also skip its findItem calls
        // there.
        if (!this.isEditing) {
            getMenuInflater().inflate(R.menu.desktop_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!this.isEditing) {

            // Share is offered only when the record allows sharing. Records received from someone
            // else also lose edit and sharing management.
            menu.findItem(R.id.desktop_detail_toolbar_share)
                    .setVisible(this.desktop.isAllowShare());
            if (this.desktop.isShared()) {
                menu.findItem(R.id.desktop_detail_toolbar_edit).setVisible(false);
                menu.findItem(R.id.desktop_detail_toolbar_sharing_mgn).setVisible(false);
            }
            // These two items are hidden for every record on this page.
            menu.findItem(R.id.desktop_detail_toolbar_access_desktop).setVisible(false);
            menu.findItem(R.id.desktop_detail_toolbar_scan_login).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case R.id.desktop_detail_toolbar_edit:
                startEdit();
                return true;
            case R.id.desktop_detail_toolbar_delete:
                confirmDelete();
                return true;
            case R.id.desktop_detail_toolbar_share:
                share();
                return true;
            case R.id.desktop_detail_toolbar_sharing_mgn:
                cancelSharing();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    private void share() {
        Intent intent = new Intent(ShowDynamicPasswordDesktopActivity.this, ShareDynamicPasswordDesktopActivity.class);
        intent.putExtra("DESKTOP", desktop);
        // The flag tells the share screen whether this record was itself received by sharing.
        intent.putExtra("isSecondShare", this.desktop.isShared());
        startActivity(intent);
    }

    private void cancelSharing() {
        Intent intent = new Intent(ShowDynamicPasswordDesktopActivity.this, CancelSharedDesktopActivity.class);
        intent.putExtra("DESKTOP", desktop);
        startActivity(intent);
    }


    private void confirmDelete() {
        final AlertDialog alert = new AlertDialog.Builder(this)
                .create();
        alert.setTitle(R.string.alert);
        alert.setMessage(getString(R.string.dynamic_password_desktop_delete_confirm, this.desktop.getName()));
        // The positive button does not close the dialog; it stays up until onDeleteSuccess or
        // onDeleteError closes it.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.alert_btn_yes),
                (dialog, which) -> onDeleteConfirmed(dialog, which));
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.alert_btn_no),
                (dialog, which) -> dismissDialog(dialog, which));

        alert.show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // The id goes to the service as a string; on success this page closes as well.
        DesktopService.getInstance()
                .delete(desktop.getId() + "",
                        () -> onDeleteSuccess(dialog),
                        (code, error) -> onDeleteError(dialog, code, error)
                );
    }

    private void startEdit() {
        Intent intent = new Intent(ShowDynamicPasswordDesktopActivity.this, ShowDynamicPasswordDesktopActivity.class);
        intent.putExtra("desktop", desktop);
        intent.putExtra(ShowDynamicPasswordDesktopActivity.EXTRA_IS_EDITING, true);
        // The result comes back to onActivityResult under REQUEST_CODE_EDIT with the saved record
        // in the "desktop" extra.
        startActivityForResult(intent, REQUEST_CODE_EDIT);
    }

    void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.cancel:
                finish();
                break;
            case R.id.toolbar_save:
                String newDesktopName = nameInput.getText().toString();
                // The name is written into the record before the request, so a failed update
                // leaves the changed name in memory while the page stays open.
                desktop.setName(newDesktopName);
                DesktopService.getInstance().update(desktop, this::onUpdateSuccess, this::onUpdateError);
                break;
        }
    }

    private void onUpdateError(int code, String message) {
        displayToast("更新失败: " + message);
        Log.e(TAG, code + " - " + message);
    }

    private void onUpdateSuccess() {
        displayToast("更新成功!");
        // The launching intent is reused as result data, and its "desktop" extra is overwritten
        // with the saved record.
        Intent data = getIntent();
        data.putExtra("desktop", desktop);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops pending ticks right away, so no refresh runs on a finishing page.
        if (this.handler != null) {
            if (tickRunnable != null) {
                this.handler.removeCallbacks(tickRunnable);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page destroyed without finish (a rotation) stops its countdown too.
        if (this.handler != null && this.tickRunnable != null) {
            this.handler.removeCallbacks(this.tickRunnable);
        }
    }

    private void onDeleteSuccess(DialogInterface dialog) {
        dialog.dismiss();
        finish();
    }

    private void startTimer() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        // Example: at 12:00:45, SECOND is 45 and secondsLeft is 15; at exactly :00 it is 60, which
        // is shown once before the first tick.
        secondsLeft = calendar.get(Calendar.SECOND);
        secondsLeft = 60 - secondsLeft;
        timerText.setText(secondsLeft + "");

        // Each call replaces the handler and runnable, so callers must remove the previous
        // runnable beforehand.
        this.handler = new Handler(Looper.myLooper());
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Decrements mod 60 and wraps 0 to 59, and 60 to 59. From 15, ticks show 14, 13, …
                // 1, 0, then 59.
                secondsLeft = (secondsLeft + 59) % 60;
                timerText.setText(secondsLeft + "");
                // At 0 the minute has rolled over, so a new TOTP step is in effect and the code is
                // regenerated.
                if (secondsLeft == 0) {
                    secretKeyInput.setText(TOTP.generateTOTP256(password, 8));
                }

                // The runnable reschedules itself forever; only removeCallbacks in the receiver,
                // finish or onDestroy stops it.
                handler.postDelayed(this, 1000);
            }
        };
        this.handler.postDelayed(tickRunnable, 1000);

    }
}
