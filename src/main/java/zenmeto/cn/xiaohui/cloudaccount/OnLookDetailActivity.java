/*
 * Shows the details of one desktop play and lets the user delete it, open a quick-look web page,
 * or scan a QR code for it. The first data comes from a serialized bean in the launching intent. A
 * task on the IO scheduler then fetches fresh data through OnLookService every 20 seconds and
 * redraws the screen via initData. Scan and quick look are enabled only while the host status is
 * 2, and a scanner result of 101 opens a failure dialog.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.system.BaseTitleActivity;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class OnLookDetailActivity extends BaseTitleActivity {
    /**
     * Intent extra key for the play id. When it is blank, the id falls back to the bean's id.
     */
    public static String PLAY_ID = "playId";
    private OnLookListBean lookBean;
    TextView playerNameView, topicView, deskNameView, startTimeView, endTimeView, stateView, timeLongView, lookerNumView, scanButton, quickLookButton, deleteButton;
    private String playId;
    private OnLookService onLookService = OnLookService.getInstance();
    private ScanFailDialog scanFailDialog;

    private void confirmDelete() {
        // outerThis is captured because inside the anonymous listener, this refers to the
        // listener, not the activity.
        OnLookDetailActivity outerThis = this;
        DialogAlertUtil.confirm(this, R.string.delete_onlook_title, getString(R.string.deletelook_hint), new DialogInterface.OnClickListener() {
            private void onDeleteSuccess() {
                outerThis.displayToast(outerThis.getString(R.string.deletelook_suc));
                outerThis.finish();
            }

            private void onDeleteFailed(int errCode, String errMsg) {
                outerThis.handleBizError(errCode, errMsg);
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On success the activity shows a toast and finishes. On failure the error goes to
                // handleBizError.
                onLookService.deleteLook(lookBean.getId() + "", this::onDeleteSuccess, this::onDeleteFailed);
            }
        });

    }

    private String getStateText(int state) {
        // Maps host status 1, 2 and 3 to their labels; any other value shows an empty label.
        switch (state) {
            case 1:
                return getString(R.string.playstate_preplay);
            case 2:
                return getString(R.string.playstate_playing);
            case 3:
                return getString(R.string.playstate_end);
        }
        return "";
    }

    private void startScan() {
        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        // Passes the allowed code types and a business-info map, with the desktop name as
        // login_user. Request code 100 is matched in onActivityResult.
        intent.putExtra("types", ListUtils.asArrayList(new String[]{"10", "37"}));
        HashMap<String, String> map = new HashMap<>();
        map.put("business_type", "5");
        map.put("business_id", playId + "");
        map.put("login_user", lookBean.getDesktopName());
        intent.putExtra("info", map);
        startActivityForResult(intent, 100);
    }

    private void checkCameraAndScan() {
        OnLookDetailActivity outerThis = this;
        // startScan runs only after the camera-status check calls it back.
        checkMeetingAndVideoCallCameraStatusBridge(outerThis::startScan);
    }

    private void showScanFailDialog() {
        // The dialog is created once and reused on later failures.
        if (scanFailDialog == null) {
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(),"scanFailDialog");
    }

    private void openQuickLook() {
        Intent intent = new Intent(this, ScreenLookWebActivity.class);
        intent.putExtra("url", lookBean.getPlayUrl());
        startActivity(intent);
    }

    private void initData() {
        // Does nothing while no bean exists, so a launch without the bean stays blank until the
        // periodic fetch supplies one.
        if (lookBean == null) return;
        topicView.setText(lookBean.getSubject());

        long startTimeLong = lookBean.getPreStartAt();
        long endTimeLong = lookBean.getPreEndAt();
        startTimeView.setText(StringUtils.longToDateStr(startTimeLong));
        endTimeView.setText(StringUtils.longToDateStr(endTimeLong));
        timeLongView.setText(StringUtils.handleTimeLong(lookBean.getHostDuration()));
        stateView.setText(getStateText(lookBean.getHostStatus()));
        deskNameView.setText(lookBean.getDesktopName());
        playerNameView.setText(lookBean.getHostNickName());
        // Shows the audience count only when it is non-blank and parses above zero. Example: "3"
        // shows 3; "" or "0" shows 0.
        if (StringUtils.isNotBlank(lookBean.getOnlineAudienceNum()) && Integer.parseInt(lookBean.getOnlineAudienceNum()) > 0) {
            lookerNumView.setText(lookBean.getOnlineAudienceNum());
        } else lookerNumView.setText("0");
        // Only status 2 enables scanning and quick look; every other status disables both.
        if (lookBean.getHostStatus() == 2) {
            scanButton.setEnabled(true);
            quickLookButton.setEnabled(true);
        } else {
            scanButton.setEnabled(false);
            quickLookButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code from startScan, and 101 is the scanner's failure result.
        if (requestCode == 100 && resultCode == 101) {
            showScanFailDialog();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_deletelook:
                confirmDelete();
                break;
            case R.id.btn_quicklook:
                openQuickLook();
                break;
            case R.id.btn_scanelook:
                checkCameraAndScan();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView(getString(R.string.onlook_desktop), R.layout.activity_onlook_detailservice));
        playerNameView = (TextView) findViewById(R.id.tv_playerName);
        topicView = (TextView) findViewById(R.id.tv_topic);
        deskNameView = (TextView) findViewById(R.id.tv_deskName);
        startTimeView = (TextView) findViewById(R.id.tv_startTime);
        endTimeView = (TextView) findViewById(R.id.tv_endTime);
        stateView = (TextView) findViewById(R.id.tv_state);
        timeLongView = (TextView) findViewById(R.id.tv_timeLong);
        lookerNumView = (TextView) findViewById(R.id.tv_lookerNum);
        scanButton = (TextView) findViewById(R.id.btn_scanelook);
        quickLookButton = (TextView) findViewById(R.id.btn_quicklook);
        deleteButton = (TextView) findViewById(R.id.btn_deletelook);
        scanButton.setOnClickListener(this::onClick);
        quickLookButton.setOnClickListener(this::onClick);
        deleteButton.setOnClickListener(this::onClick);

        Intent intent = getIntent();
        lookBean = (OnLookListBean) intent.getSerializableExtra("onLookItem");
        playId = intent.getStringExtra(PLAY_ID);
        if (StringUtils.isBlank(playId)) {
            if (lookBean != null) {
                playId = lookBean.getId();
            }
        }

        // With an initial delay of 0, the first fetch starts at once, then repeats every 20000 ms
        // on the IO pool. Adding it to compositeDisposable lets the base class manage it together
        // with other subscriptions.
        Disposable disposable = ThreadExecutorUtil.getInstance().getIoPoolScheduler().
                schedulePeriodicallyDirect(new UpdateLookInfoTask(), 0, 20000, TimeUnit.MILLISECONDS);
        compositeDisposable.add(disposable);

        // Draws the intent bean right away, without waiting for the first fetch.
        initData();
    }

    private class UpdateLookInfoTask implements Runnable{

        /**
         * Each fetched bean replaces the current one and the whole screen is redrawn, including
         * the button states.
         */
        private void updateLookBean(OnLookListBean lookBean) {
            OnLookDetailActivity.this.lookBean = lookBean;
            OnLookDetailActivity.this.initData();
        }

        @Override
        public void run() {
            // Fetches by the current playId. Errors go to the activity's handleBizError.
            OnLookDetailActivity.this.onLookService.getOnLookInfo(OnLookDetailActivity.this.playId, this::updateLookBean, OnLookDetailActivity.this::handleBizError);
        }
    }
}
