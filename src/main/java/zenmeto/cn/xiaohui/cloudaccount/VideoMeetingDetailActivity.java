/*
 * Shows one video meeting's details and lets the user set join options, reschedule, edit the
 * remark, change the open type and enter the meeting. onCreate binds the views, routes every
 * registered click to onClicks and starts loading the meeting. Each time a meeting bean is set,
 * initData repaints the screen and restarts a one-second timer chosen by the meeting status.
 * Microphone and camera choices live on the shared bean: initData seeds them from stored
 * preferences, each toggle writes them back, and joinMeeting or openScan pass them on with the
 * audit flag. Time and remark edits come back through onActivityResult and update both the bean
 * and the labels.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ImageTextToast;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.BottomItemSelectDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import zenmeto.cn.xhpermission.PermissionRequest;
import zenmeto.cn.xhpermission.config.PermissionType;
import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.guide.GuideUtils;
import zenmeto.cn.xiaohui.main.widget.VideoMeetingDetailEditExtraPopupWindow;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.ActionJumpUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeUtil;
import zenmeto.cn.xiaohui.utils.XiaohuiViewUtils;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.com.xhbizlib.utils.SPUtils;
import zenmeto.org.jitsi.meet.mysdk.CallingRequest;

/**
 * 视频会议详情
 */
@SuppressLint("NonConstantResourceId")
@Route(path = "/meeting/VideoMeetingStarterDetailActivtiy")
public class VideoMeetingDetailActivity extends VideoMeetBaseActivity {
    TextView starterNameText;
    TextView timeDurationText;
    TextView startTimeText;
    TextView startDateText;
    TextView endTimeText;
    TextView endDateText;
    TextView inviteCountText;
    TextView groupText;
    TextView remarkText;
    TextView titleText;
    TextView statusText;
    TextView joinStatusText;
    TextView openTypeText;
    TextView remarkTitleText;

    ImageView joinStatusImage;
    ImageView micStatusImage;
    ImageView videoStatusImage;
    ImageView detailBackgroundImage;
    ImageView markImage;
    /**
     * Created on the first scan failure and reused for later ones.
     */
    private ScanFailDialog scanFailDialog;
    LinearLayoutCompat detailBackgroundLayout;


    Group meetingInfoGroup;
    TextView micStatusText;
    TextView videoStatusText;
    /**
     * The single running ticker started by initData; it is disposed before a new one starts and is
     * also registered with compositeDisposable.
     */
    Disposable timerDisposable;
    /**
     * Audit-mode join flag, flipped only by non-hosts through the join status toggle; while it is
     * true the mic and video controls are disabled.
     */
    private boolean joinNeedAudit;
    /**
     * Filled in onCreate in the order OPEN_TYPE[1], [2], [0], so a list position is not the open
     * type itself; indexToOpenType and openTypeToIndex translate between the two.
     */
    ArrayList<String> openTypeOptions = new ArrayList<>();
    /**
     * The default 2 is the list position of OPEN_TYPE[0], which is open type 0.
     */
    int openTypeIndex = 2;
    /**
     * Current remark text, taken from the bean in initData and replaced by the edit result;
     * joinMeeting forwards it to the meeting app.
     */
    String remark;
    private final int requestCodeFirst = 259;
    /**
     * Request codes matched in onActivityResult to tell a time edit from a remark edit.
     */
    private final int requestCodeEditTime = 260;
    private final int requestCodeEditRemark = 4177;

    /**
     * Sends the current planned start and end to the time editor; the chosen times come back in
     * onActivityResult under requestCodeEditTime.
     */
    private void startEditTime() {
        Intent intent = new Intent(this, ComEditTimeActivity.class);
        intent.putExtra("meetingId", getMeetingId());
        intent.putExtra("startTimeStr", getVideoMeetingBean().getPreStartAt());
        intent.putExtra("endTimeStr", getVideoMeetingBean().getPreEndAt());
        startActivityForResult(intent, requestCodeEditTime);
    }

    /**
     * Every new bean triggers a full repaint through initData, which also restarts the status
     * timer.
     */
    @Override
    public void setVideoMeetingBean(VideoMeetingBean videoMeetingBean) {
        super.setVideoMeetingBean(videoMeetingBean);
        initData();
    }

    /**
     * Central handler for every id registered in onCreate. Apart from back, a tap made before the
     * meeting has loaded only shows a loading dialog and retries loadVideoMeeting, so each branch
     * below can rely on a non-null bean.
     */
    public void onClicks(View v) {
        if (v.getId() != zenmeto.cn.xiaohui.R.id.llBack) {
            if (getVideoMeetingBean() == null) {
                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                loadVideoMeeting(loadingDialog);
                return;
            }
        }
        switch (v.getId()) {
            case zenmeto.cn.xiaohui.R.id.tv_mettingNum:
                openMemberList();
                break;
            case zenmeto.cn.xiaohui.R.id.llBack:
                finish();
                break;
            case zenmeto.cn.xiaohui.R.id.tvStartTime:
            case zenmeto.cn.xiaohui.R.id.tvStartDate:
            case zenmeto.cn.xiaohui.R.id.tvEndTime:
            case zenmeto.cn.xiaohui.R.id.tvEndDate:
                // Only the host may reschedule; taps from other users do nothing.
                if (getVideoMeetingBean().isHost()) {
                    startEditTime();
                }
                break;
            case zenmeto.cn.xiaohui.R.id.tv_remark:
                editRemark();
                break;
            case zenmeto.cn.xiaohui.R.id.iv_openmeetinghint:
                DialogAlertUtil.alert(this, zenmeto.cn.xiaohui.R.string.hint_title, zenmeto.cn.xiaohui.R.string.openmeeting_hint,
                        VideoMeetingDetailActivity::dismissDialog);
                break;
            case zenmeto.cn.xiaohui.R.id.ivScanMeeting:
                // The camera and meeting status check runs first, and openScan runs only once it
                // passes.
                checkMeetingAndVideoCallCameraStatusBridge(this::openScan);
                break;
            case zenmeto.cn.xiaohui.R.id.ivJoinMeeting:
                // When the combined status equals 103, the join goes ahead at once. Otherwise a
                // user with both mic and camera off needs no media permission. Anyone else is
                // asked first and joins from onJoinPermitted.
                if (PermissionRequest.checkPermissionStatus(this, PermissionType.MICROPHONE_CAMERA) == 103) {
                    joinMeeting();
                } else if (!getVideoMeetingBean().microphone && !getVideoMeetingBean().camera) {
                    joinMeeting();
                } else {
                    requestMediaPermission(this::onJoinPermitted);
                }
                break;
            case zenmeto.cn.xiaohui.R.id.ivJoinMeetingStatus:
            case zenmeto.cn.xiaohui.R.id.tvJoinMeetingStatus:
                // Hosts cannot switch the join mode. For others each tap flips the audit flag, and
                // audit mode disables the mic and video toggles while keeping their selected
                // state.
                if (!getVideoMeetingBean().isHost()) {
                    joinNeedAudit = !joinNeedAudit;
                    joinStatusImage.setSelected(joinNeedAudit);
                    joinStatusText.setText(joinNeedAudit ? zenmeto.cn.xiaohui.R.string.string_meeting_join_audit : zenmeto.cn.xiaohui.R.string.string_meeting_join_direct);
                    videoStatusImage.setEnabled(!joinNeedAudit);
                    videoStatusText.setEnabled(!joinNeedAudit);
                    micStatusImage.setEnabled(!joinNeedAudit);
                    micStatusText.setEnabled(!joinNeedAudit);
                }
                break;
            case zenmeto.cn.xiaohui.R.id.ivJoinMeetingVideoStatus:
            case zenmeto.cn.xiaohui.R.id.tvJoinMeetingVideoStatus: {
                // Turning the camera on goes through the status and permission check first;
                // turning it off toggles at once.
                if (!getVideoMeetingBean().camera) {
                    checkMeetingAndVideoCallCameraStatusBridge(this::onCameraPermitted);

                } else {
                    toggleCamera();
                }
            }
            break;
            case zenmeto.cn.xiaohui.R.id.ivJoinMeetingMicStatus:
            case zenmeto.cn.xiaohui.R.id.tvJoinMeetingMicStatus:
                // Turning the mic on needs the microphone permission first; turning it off toggles
                // at once.
                if (!getVideoMeetingBean().microphone) {
                    requestMicrophonePermission(this::onMicPermitted);
                } else {
                    toggleMic();
                }
                break;
            case zenmeto.cn.xiaohui.R.id.llMore:
                showExtraPopup(v);
                break;
            case zenmeto.cn.xiaohui.R.id.tv_meeting_open:
                // Only the host gets the open-type picker, preselected at openTypeIndex; the
                // choice goes to onOpenTypeSelected.
                if (getVideoMeetingBean().isHost()) {
                    BottomItemSelectDialog notSelectDialog = BottomItemSelectDialog.Companion.newInstance("开放会议", openTypeOptions, openTypeIndex);
                    notSelectDialog.setOnItemClickCommonListener(this::onOpenTypeSelected);
                    notSelectDialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan pair (100, 101) is checked before the RESULT_OK filter because 101 is not
        // RESULT_OK and would otherwise be dropped.
        if (requestCode == 100 && resultCode == 101) {
            showScanFailDialog();
            return;
        }
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == requestCodeEditTime) {
            // A missing extra reads as 0, which leaves that end of the range as it was. For
            // example, returning only endTime updates the end labels and keeps the old start.
            long startTime = data.getLongExtra("startTime", 0);
            long endTime = data.getLongExtra("endTime", 0);
            if (startTime != 0) {
                getVideoMeetingBean().setPreStartAt(startTime);
                startTimeText.setText(StringUtils.longToDateStr(startTime, "HH:mm"));
                startDateText.setText(StringUtils.longToDateStr(startTime, "yyyy-MM-dd"));
            }
            if (endTime != 0) {
                getVideoMeetingBean().setPreEndAt(endTime);
                endTimeText.setText(StringUtils.longToDateStr(endTime, "HH:mm"));
                endDateText.setText(StringUtils.longToDateStr(endTime, "yyyy-MM-dd"));
            }
        } else if (requestCode == requestCodeEditRemark) {
            // The returned remark replaces both the field, which joinMeeting later sends, and the
            // label.
            remark = data.getStringExtra("remark");
            remarkText.setText(remark);
        }

    }

    // Maps the selected list index to the open type sent to the server
    private int indexToOpenType(int index) {
        // Also stores the index as openTypeIndex, so calling this changes the picker's next
        // preselection. Example: index 0 gives type 1, index 1 gives type 2, and any other index
        // gives type 0.
        this.openTypeIndex = index;
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            default:
                return 0;

        }

    }

    /**
     * Inverse of indexToOpenType, used by initData to preselect the bean's type: type 1 gives 0,
     * type 2 gives 1, and any other value, 0 included, gives 2. This matches the order of
     * openTypeOptions.
     */
    private int openTypeToIndex(int openType) {
        switch (openType) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Grows the tap area of the three small toggle labels by 30dp each.
     */
    private void expandTouchAreas() {
        XiaohuiViewUtils.expandViewTouchDelegate(videoStatusText, XiaohuiApp.getApp().dp2pixel(30));
        XiaohuiViewUtils.expandViewTouchDelegate(micStatusText, XiaohuiApp.getApp().dp2pixel(30));
        XiaohuiViewUtils.expandViewTouchDelegate(joinStatusText, XiaohuiApp.getApp().dp2pixel(30));
    }

    /**
     * Refuses while a call is active. With no meeting context yet, it launches the meeting app
     * with the bean's current choices. If a context exists, it reopens the meeting screen only
     * when the running meeting has this meeting's id; otherwise it tells the user that only one
     * meeting can be open.
     */
    private void joinMeeting() {
        if (CallingRequest.isCallingNow()) {
            ImageTextToast.showRoundToast(this, Cxt.getStr(zenmeto.cn.xiaohui.R.string.setting_login_out_with_calling));
            return;
        }
        if (!MeetingContext.isInit()) {
            if (joinNeedAudit && getVideoMeetingBean().isHost()) {
                showToast("主持人不能以旁听人身份参会");
                return;
            }
            // Unless the microphone status is 103, both mic and camera are forced off on the bean
            // before launching, so the meeting starts without audio or video.
            if (PermissionRequest.checkPermissionStatus(this, PermissionType.MICROPHONE) != 103) {
                getVideoMeetingBean().microphone = false;
                getVideoMeetingBean().camera = false;
            }
            ActionJumpUtils.toMeetingApp(getMeetingId(), mContext,
                    getVideoMeetingBean().getCreateNickName(),
                    remark,
                    getVideoMeetingBean().microphone, getVideoMeetingBean().camera,
                    joinNeedAudit,
                    getVideoMeetingBean().isHost(),
                    getVideoMeetingBean().im_room_id);
        } else {
            MeetingContext instance = MeetingContext.getInstanceOrNull();
            if (instance != null && Objects.equals(instance.getMeetingKey().getMeetingId(), videoMeetingBean.getId())) {
                XhMeetingActivity.goActivity(this, instance.getMeetingKey());
            } else {
                ToastUtils.showShort("在APP上最多进入一个会议！");
            }
        }
    }

    /**
     * Ticks every second for statuses 1 and 5 and shows the time left until the planned start.
     * Once the start has passed, or a status-1 meeting is within ten minutes (600000 ms), the
     * timer is disposed and the meeting reloaded; in the ten-minute case the label is still
     * refreshed on this tick. Example: a start 5 minutes away with status 1 gives 300000 < 600000,
     * so it reloads.
     */
    private void updateCountdown(Long aLong) throws Exception {
        long millisUntilStart = getVideoMeetingBean().getPreStartAt() - System.currentTimeMillis();
        if (millisUntilStart >= 0) {
            if (millisUntilStart < 60 * 10 * 1000 && getVideoMeetingBean().getStatus() == 1) {
                timerDisposable.dispose();
                loadVideoMeeting(null);
            }
            String timeDurationText = TimeUtil.getMeetingTimeDuration(millisUntilStart, getVideoMeetingBean().getStatus());
            this.timeDurationText.setText(timeDurationText);
        } else {
            timerDisposable.dispose();
            loadVideoMeeting(null);
        }
    }

    /**
     * Ticks for status 2 and shows the time since the planned start; the tick value itself is
     * ignored.
     */
    private void updateElapsed(Long aLong) throws Exception {
        String timeDurationText = TimeUtil.getMeetingTimeDuration(System.currentTimeMillis() - getVideoMeetingBean().getPreStartAt(), getVideoMeetingBean().getStatus());
        this.timeDurationText.setText(timeDurationText);
    }

    private void onCameraPermitted() {
        toggleCamera();
    }

    private void onMicPermitted() {
        toggleMic();
    }

    private void onJoinPermitted() {
        joinMeeting();
    }

    /**
     * Applies the same host and audit refusal as joinMeeting, then opens the scanner with the
     * current mic, camera and audit choices; a failed scan comes back as (100, 101) in
     * onActivityResult.
     */
    private void openScan() {
        if (joinNeedAudit && getVideoMeetingBean().isHost()) {
            showToast("主持人不能以旁听人身份参会");
            return;
        }
        ActionJumpUtils.openMeetingScanActivity(getMeetingId(), this,
                getVideoMeetingBean().microphone,
                getVideoMeetingBean().camera,
                joinNeedAudit);
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Sets openTypeIndex at once, before the server confirms, then submits the change.
     */
    private void onOpenTypeSelected(String itemDesc, int index) {
        openTypeIndex = index;
        updateOpenStatus(index, itemDesc);
    }

    /**
     * Success path: only here does the label change to the chosen text.
     */
    private void onOpenTypeUpdated(String itemDesc) {
        dismissLoadingDialog();
        displayToast(zenmeto.cn.xiaohui.R.string.update_videomeeting_suc);
        openTypeText.setText(itemDesc);
    }

    /**
     * Failure path: the label keeps its old text, but openTypeIndex already points at the rejected
     * choice.
     */
    private void onOpenTypeUpdateFailed(int code, String errString) {
        dismissLoadingDialog();
        handleBizError(code, errString);
    }

    /**
     * Flips the bean's mic choice and stores it as the default that initData reads on the next
     * repaint, keeping the image and text selection in step.
     */
    private void toggleMic() {
        getVideoMeetingBean().microphone = !getVideoMeetingBean().microphone;
        SPUtils.put(this, "key_user_default_mic_enable", getVideoMeetingBean().microphone);
        micStatusImage.setSelected(getVideoMeetingBean().microphone);
        micStatusText.setSelected(getVideoMeetingBean().microphone);
    }

    /**
     * Same as toggleMic, for the camera and its own stored key.
     */
    private void toggleCamera() {
        getVideoMeetingBean().camera = !getVideoMeetingBean().camera;
        SPUtils.put(this, "key_user_default_video_enable", getVideoMeetingBean().camera);
        videoStatusImage.setSelected(getVideoMeetingBean().camera);
        videoStatusText.setSelected(getVideoMeetingBean().camera);
    }

    /**
     * Anchors the extra-actions popup under the tapped view and fills it with the current bean.
     */
    private void showExtraPopup(View v) {
        if (getVideoMeetingBean() == null) return;
        VideoMeetingDetailEditExtraPopupWindow extraPopupWindow = new VideoMeetingDetailEditExtraPopupWindow(this);
        extraPopupWindow.setData(getVideoMeetingBean());
        extraPopupWindow.showAsDropDown(v);
    }

    private void showScanFailDialog() {
        if (scanFailDialog == null) {
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(getSupportFragmentManager(), "scanFailDialog");
    }

    /**
     * Only the host of a meeting that has not started may edit. The current label text seeds the
     * editor, and the result comes back under requestCodeEditRemark.
     */
    private void editRemark() {
        if (!getVideoMeetingBean().isMeetingNotStart() || !getVideoMeetingBean().isHost()) return;
        Intent intent = new Intent(this, ComEditRemarkActivity.class);
        intent.putExtra("meetingId", getMeetingId());
        intent.putExtra("remark", remarkText.getText().toString());
        startActivityForResult(intent, requestCodeEditRemark);
    }

    /**
     * Shows the loading dialog that both callbacks dismiss; the list index is converted to the
     * server open type here.
     */
    private void updateOpenStatus(int index, String itemDesc) {
        showLoadingDialog();
        VideoMeetingService.getInstance().updateMeetingOpenStatus(getMeetingId(),
                indexToOpenType(index),
                () -> onOpenTypeUpdated(itemDesc),
                (code, errString) -> onOpenTypeUpdateFailed(code, errString));
    }

    /**
     * Repaints the whole screen from the bean. It can run on every bean update because the old
     * timer is disposed before a new one starts.
     */
    public void initData() {
        if (getVideoMeetingBean() == null) return;
        // A status of 3 or 4 held by the activity overrides the bean's status, so the rest of this
        // method and the timers see that value.
        if (status == 3 || status == 4) {
            getVideoMeetingBean().setStatus(status);
        }
        meetingInfoGroup.setVisibility(getVideoMeetingBean().isMeetingEnd() ? View.GONE : View.VISIBLE);


        updateViewState(openTypeText);
        // The time labels are clickable only when the bean allows updates; onClicks also requires
        // the host.
        boolean canUpdate = getVideoMeetingBean().isCanUpdate();
        startTimeText.setClickable(canUpdate);
        startDateText.setClickable(canUpdate);
        endTimeText.setClickable(canUpdate);
        endDateText.setClickable(canUpdate);
        titleText.setText(getVideoMeetingBean().getSubject());
        statusText.setText(getVideoMeetingBean().getStateStringRes());
        statusText.setTextColor(getVideoMeetingBean().getStateColorRes());
        starterNameText.setText(String.format("%s创建", getVideoMeetingBean().getCreateNickName()));
        startTimeText.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreStartAt(), "HH:mm"));
        startDateText.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreStartAt(), "yyyy-MM-dd"));
        endTimeText.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreEndAt(), "HH:mm"));
        endDateText.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreEndAt(), "yyyy-MM-dd"));
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The status picks the duration display: 2 counts up each second, 3 shows the fixed
        // planned length, 4 shows a placeholder, and 1 and 5 count down. Any other status leaves
        // no timer running.
        switch (getVideoMeetingBean().getStatus()) {
            case 2:
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateElapsed);
                compositeDisposable.add(timerDisposable);
                break;
            case 3:
                // Example: a start at 10:00 and an end at 11:30 give a 5400000 ms span for the
                // formatter.
                String timeDuration = TimeUtil.getMeetingTimeDuration(getVideoMeetingBean().getPreEndAt() - getVideoMeetingBean().getPreStartAt(), getVideoMeetingBean().getStatus());
                timeDurationText.setText(timeDuration);
                break;
            case 4:
                timeDurationText.setText("- -");
                break;
            case 1:
            case 5:
                timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateCountdown);
                compositeDisposable.add(timerDisposable);
                break;
        }
        // Counts only accepted invitees; with none, the label falls back to a fixed text.
        int acceptedCount = 0;
        List<VideoMeetingBean.InvitedUserBean> invitedUserBeans = getVideoMeetingBean().getInvitedUserBeans();
        if (invitedUserBeans != null && invitedUserBeans.size() > 0) {
            for (VideoMeetingBean.InvitedUserBean invitedUserBean : invitedUserBeans) {
                if (invitedUserBean.isAccepted()) {
                    acceptedCount++;
                }
            }
        }
        if (acceptedCount > 0) {
            setAcceptedNum(inviteCountText, acceptedCount);
        } else {
            inviteCountText.setText("已选");
        }
        showText(groupText, getVideoMeetingBean().room_natural_name);
        remark = getVideoMeetingBean().getRemark();
        remarkText.setText(remark);
        markImage.setVisibility(getVideoMeetingBean().isMeetingNotStart()?View.VISIBLE:View.GONE);
        openTypeIndex = openTypeToIndex(getVideoMeetingBean().openType);
        openTypeText.setText(getVideoMeetingBean().getOpenTypeDes());
        // Mic and camera are reset from the stored defaults on every repaint, with the camera off
        // and the mic on when nothing is stored.
        getVideoMeetingBean().camera = SPUtils.getBoolean(this, "key_user_default_video_enable", false);
        getVideoMeetingBean().microphone = SPUtils.getBoolean(this, "key_user_default_mic_enable", true);

        videoStatusImage.setSelected(getVideoMeetingBean().camera);
        videoStatusText.setSelected(getVideoMeetingBean().camera);
        micStatusImage.setSelected(getVideoMeetingBean().microphone);
        micStatusText.setSelected(getVideoMeetingBean().microphone);
        // For hosts the join mode shows the host label and its image is disabled; the text view
        // stays clickable, but onClicks ignores hosts.
        if (getVideoMeetingBean().isHost()) {
            joinStatusText.setText(getString(R.string.meeting_host));
            joinStatusImage.setEnabled(false);
        }
        // Clears the new-acceptance flag on the bean once the details have been shown.
        if (getVideoMeetingBean().isNewAccepted()) {
            getVideoMeetingBean().setNewAccepted(false);
        }

    }

    /**
     * Binds the views, wires the clicks, places the toolbar below the status bar, builds the
     * open-type list and starts the first load with a visible loading dialog.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videomeeting_detail);
        starterNameText = findViewById(R.id.tv_meetingStarterName);
        startTimeText = findViewById(R.id.tvStartTime);
        endTimeText = findViewById(R.id.tvEndTime);
        inviteCountText = findViewById(R.id.tv_mettingNum);
        groupText = findViewById(R.id.tv_meeting_group);
        remarkText = findViewById(R.id.tv_remark);
        titleText = findViewById(R.id.tvTitle);
        openTypeText = findViewById(R.id.tv_meeting_open);
        remarkTitleText = findViewById(R.id.tv_remark_title);
        startDateText = findViewById(R.id.tvStartDate);
        endDateText = findViewById(R.id.tvEndDate);
        statusText = findViewById(R.id.tvMeetingStatus);
        joinStatusImage = findViewById(R.id.ivJoinMeetingStatus);
        joinStatusText = findViewById(R.id.tvJoinMeetingStatus);
        micStatusImage = findViewById(R.id.ivJoinMeetingMicStatus);
        micStatusText = findViewById(R.id.tvJoinMeetingMicStatus);
        videoStatusImage = findViewById(R.id.ivJoinMeetingVideoStatus);
        videoStatusText = findViewById(R.id.tvJoinMeetingVideoStatus);
        meetingInfoGroup = findViewById(R.id.gpJoinMeetingInfo);
        detailBackgroundLayout = findViewById(R.id.llMeetingDetailBackground);
        detailBackgroundImage = findViewById(R.id.ivMeetingDetailBackground);
        timeDurationText = findViewById(R.id.tvTimeDuration);
        markImage = findViewById(R.id.ivMark);

        int[] clicks = new int[]{R.id.llBack, R.id.tv_mettingNum, R.id.tvStartTime,
                R.id.tvStartDate,
                R.id.tvEndTime,
                R.id.tvEndDate,
                R.id.tv_remark,
                R.id.tv_remark_title,
                R.id.iv_openmeetinghint,
                R.id.ivScanMeeting,
                R.id.ivJoinMeeting,
                R.id.ivJoinMeetingStatus,
                R.id.tvJoinMeetingStatus,
                R.id.ivJoinMeetingMicStatus,
                R.id.tvJoinMeetingMicStatus,
                R.id.ivJoinMeetingVideoStatus,
                R.id.tvJoinMeetingVideoStatus,
                R.id.llMore,
                R.id.tv_meeting_open};
        for (int viewId : clicks) {
            final View viewById = findViewById(viewId);
            // Ids missing from the inflated layout are skipped instead of causing a null
            // dereference.
            if (viewById != null) {
                viewById.setOnClickListener(this::onClicks);
            }
        }
        ImmersionBar.with(this).navigationBarColor(SkinService.getSkinEntity().getBgColor(), 0.5f).init();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) findViewById(R.id.toolbarContainer).getLayoutParams();
        // Moves the toolbar down by the status bar height so it sits below the status bar.
        params.topMargin = ImmersionBar.getStatusBarHeight(this);
        // This order fixes the list positions that indexToOpenType and openTypeToIndex assume.
        openTypeOptions.add(VideoMeetingBean.OPEN_TYPE[1]);
        openTypeOptions.add(VideoMeetingBean.OPEN_TYPE[2]);
        openTypeOptions.add(VideoMeetingBean.OPEN_TYPE[0]);
        expandTouchAreas();
        detailBackgroundLayout.setBackgroundColor(CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor()));
        GuideUtils.INSTANCE.checkNeedShowGuide(6);
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The dialog is handed to loadVideoMeeting; any click before the bean arrives retries the
        // load.
        loadVideoMeeting(loadingDialog);

    }

}
