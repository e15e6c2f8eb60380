/*
 * Shows the details of a video meeting the user was invited to and lets them join it. onCreate
 * stores the meeting id from the intent, inflates the layout, tints both join buttons with the
 * skin's title-bar colour and calls initData, which fills the views from the base class's meeting
 * bean. A join button opens JoinMeetingOptionPopWindow, where the user sets microphone and camera
 * and then joins fully or listen-only. The popup then opens a QR scan screen, goes straight to the
 * meeting app, or starts a caller-supplied intent for a result. A MeetingCloseEvent from EventBus
 * marks the meeting cancelled or ended, refreshes the title and hides the take-in layout.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ActionJumpUtils;
import zenmeto.cn.xiaohui.utils.Alerts;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext;
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.MeetingCloseEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other screens can open it by path string rather than
 * by class.
 */
@Route(path = "/meeting/VideoMeetingBeInViteDetailActivity")
/**
 * 被邀请会议详情界面
 */
public class VideoMeetingBeInViteDetailActivity extends VideoMeetBaseActivity {
    /**
     * Kept so the join popup has a window anchor to show itself against.
     */
    private View rootView;
    @BindView(R.id.toolbarBack)
    LinearLayout toolbarBack;
    @BindView(R.id.tv_meetingStarterName)
    TextView tvMeetingStarterName;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_mettingNum)
    TextView tvMettingNum;
    @BindView(R.id.tv_meeting_group)
    TextView tvMeetingGroup;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.btn_scaneJoinMeeting)
    Button btnScaneJoinMeeting;
    @BindView(R.id.btn_quickJoinMeeting)
    Button btnQuickJoinMeeting;
    @BindView(R.id.iv_openmeetinghint)
    ImageView ivOpenmeetinghint;
    /**
     * Parsed once in onCreate from the skin's title-bar colour and applied to both join buttons.
     */
    int buttonColor;
    @BindView(R.id.rl_take_in)
    RelativeLayout rlTakeIn;
    /**
     * Records which join button was pressed; it is read only when it is passed to the popup
     * constructor.
     */
    private boolean scanJoin;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_meeting_open)
    TextView tvMeetingOpen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate, so they are in place when the base class's
        // onCreate runs. If the "meetingId" extra is absent, getStringExtra yields null.
        setMeetingMaster(false);
        setMeetingId(this.getIntent().getStringExtra("meetingId"));
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, then kept in rootView for anchoring the
        // popup.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_video_meeting_be_in_vite_detail, null, false);
        setContentView(rootView);
        // Color.parseColor throws IllegalArgumentException if the skin colour string is not in a
        // format it accepts, such as "#RRGGBB".
        buttonColor = Color.parseColor(SkinService.getSkinEntity().getTitlebarColor());
        btnScaneJoinMeeting.setBackgroundColor(buttonColor);
        btnQuickJoinMeeting.setBackgroundColor(buttonColor);
        // Lets a long remark scroll inside its own TextView instead of being cut off.
        tvRemark.setMovementMethod(ScrollingMovementMethod.getInstance());
        initData();
    }

    @Override
    public void initData() {
        // With no meeting bean the views keep their layout defaults, and both join buttons stay
        // visible.
        if (getVideoMeetingBean() == null) {
            return;
        }
        super.initData();
        initTakeInLayout(rlTakeIn);
        initMeetingInfoViews(tvTopic, tvStartTime, tvEndTime, null);

        // Wraps the state name in full-width brackets, so a detail label "D" with state "S" shows
        // as "D（S）".
        tvTitle.setText(new StringBuilder(getString(R.string.videomeeting_detail)).append("（").append(mContext.getString(getVideoMeetingBean().getStateStringRes())).append("）"));
        tvMeetingStarterName.setText(getVideoMeetingBean().getCreateNickName());
        tvTopic.setText(getVideoMeetingBean().getSubject());
        tvStartTime.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreStartAt()));
        tvEndTime.setText(StringUtils.longToDateStr(getVideoMeetingBean().getPreEndAt()));
        bindInfoText(tvMettingNum, getVideoMeetingBean().accepted_num);
        bindInfoText(tvMeetingGroup, getVideoMeetingBean().room_natural_name);
        tvRemark.setText(getVideoMeetingBean().getRemark());
        //不能加入会议时隐藏加入按钮
        int visible = getVideoMeetingBean().isCantJoinMeeting() ? View.GONE : View.VISIBLE;
        btnScaneJoinMeeting.setVisibility(visible);
        btnQuickJoinMeeting.setVisibility(visible);
        tvMeetingOpen.setText(getVideoMeetingBean().getOpenTypeDes());
    }


    /**
     * One handler serves all six clickable views; the binding class wires each of them to it.
     */
    @OnClick({R.id.toolbarBack, R.id.btn_quickJoinMeeting, R.id.iv_openmeetinghint, R.id.btn_scaneJoinMeeting, R.id.tv_mettingNum, R.id.tv_remark})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.toolbarBack:
                finish();
                break;
            case R.id.btn_quickJoinMeeting:
                scanJoin = false;
                // If no meeting context exists yet, the user picks how to join. If one exists, the
                // user is sent back to it only when it holds this same meeting. Any other meeting
                // produces a toast, because only one meeting may be open in the app.
                if (!MeetingContext.isInit()) {
                    JoinMeetingOptionPopWindow joinMeetingOptionPopWindow = new JoinMeetingOptionPopWindow(this, scanJoin, videoMeetingBean);
                    joinMeetingOptionPopWindow.showJoinMeetingStylePop(rootView);
                } else {
                    MeetingContext instanceOrNull = MeetingContext.getInstanceOrNull();
                    // Objects.equals also handles a null meeting id on either side without
                    // throwing.
                    if (instanceOrNull != null && Objects.equals(instanceOrNull.getMeetingKey().getMeetingId(), videoMeetingBean.getId())) {
                        XhMeetingActivity.return2Activity(this, instanceOrNull.getMeetingKey());
                    } else {
                        ToastUtils.showShort("在APP上最多进入一个会议！");
                    }

                }
                break;
            case R.id.btn_scaneJoinMeeting:
                // Scan join skips the MeetingContext check and always opens the popup in scan
                // mode.
                scanJoin = true;
                JoinMeetingOptionPopWindow joinMeetingOptionPopWindow = new JoinMeetingOptionPopWindow(this, scanJoin, videoMeetingBean);
                joinMeetingOptionPopWindow.showJoinMeetingStylePop(rootView);
                break;
            case R.id.tv_mettingNum:
                showMeetingMembers();
                break;
            case R.id.tv_remark:
                // Opens the remark editor with the meeting id and the remark text currently shown.
                Intent intent = new Intent(this, ComEditRemarkActivity.class);
                intent.putExtra("meetingId", getMeetingId());
                intent.putExtra("remark", tvRemark.getText().toString());
                intent.putExtra("info", false);
                startActivity(intent);
                break;
            case R.id.iv_openmeetinghint:
                // The only action of the dialog's button listener is to dismiss the dialog.
                Alerts.alert(this, R.string.hint_title, R.string.openmeeting_hint, (dialog, which) -> dismissDialog(dialog, which));
                break;
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Keep
    public void endMeetingMSG(MeetingCloseEvent msg) {
        // The cancel flag selects status 4; any other close selects status 3. The title is then
        // rebuilt from the new state's string resource.
        if (msg.getCancel()) {
            getVideoMeetingBean().setStatus(4);
        } else {
            getVideoMeetingBean().setStatus(3);
        }
        tvTitle.setText(new StringBuilder(getString(R.string.videomeeting_detail)).append("（").append(mContext.getString(getVideoMeetingBean().getStateStringRes())).append("）"));
        rlTakeIn.setVisibility(View.GONE);
        // Clears compositeDisposable, dropping the subscriptions this screen had registered there.
        compositeDisposable.clear();
    }

    /**
     * Bottom popup for choosing how to enter a meeting. Its microphone and camera checkboxes start
     * from the bean's settings and can be changed before Join or Listen is pressed.
     */
    public static class JoinMeetingOptionPopWindow {
        TextView joinButton;
        TextView listenButton;
        TextView cancelButton;
        boolean cameraOn;
        View.OnClickListener videoClickListener;
        View.OnClickListener voiceClickListener;
        ImageView videoIcon;
        ImageView voiceIcon;
        boolean microphoneOn;
        private String remark, nickName;
        /**
         * Set only by the first constructor. When it is non-null, join and listen start this
         * intent for a result instead of scanning or opening the meeting app.
         */
        Intent resultIntent;
        PopupWindow popWindow;
        boolean scanMode;
        /**
         * Copied from the bean's im_room_id and passed on unchanged to the meeting-app jump.
         */
        int imRoomId;
        /**
         * Set only by the scan-mode constructor, from the bean id. Used as business_id for
         * scanning and as the first argument of the meeting-app jump.
         */
        String businessId;
        BaseNeedLoginBizActivity activity;
        /** 视频会议 or 音频会议 */
        private CheckBox cbtnVideo, cbtnVoice;
        private boolean host;

        /**
         * Constructor for callers that supply their own result intent; scanMode stays false and
         * businessId stays null.
         */
        public JoinMeetingOptionPopWindow(BaseNeedLoginBizActivity activity, Intent resultIntent, VideoMeetingBean bean) {
            remark = "";
            nickName = "";
            voiceClickListener = v -> toggleVoice(v);
            videoClickListener = v -> toggleVideo(v);
            // With a null bean, initViews is skipped and popWindow stays null, so
            // showJoinMeetingStylePop does nothing.
            if (bean != null) {
                this.activity = activity;
                this.resultIntent = resultIntent;
                remark = bean.getRemark();
                nickName = bean.getCreateNickName();
                microphoneOn = bean.microphone;
                cameraOn = bean.camera;//是否开启麦克风和摄像头
                host = bean.isHost();
                imRoomId = bean.im_room_id;
                initViews();
            }
        }

        /**
         * Constructor for the detail screen: scanMode chooses between the QR scan flow and a
         * direct jump to the meeting app.
         */
        public JoinMeetingOptionPopWindow(BaseNeedLoginBizActivity activity, boolean scanMode, VideoMeetingBean bean) {
            remark = "";
            nickName = "";
            voiceClickListener = v -> toggleVoice(v);
            videoClickListener = v -> toggleVideo(v);
            if (bean != null) {
                this.activity = activity;
                this.scanMode = scanMode;
                businessId = bean.getId();
                remark = bean.getRemark();
                nickName = bean.getCreateNickName();
                microphoneOn = bean.microphone;
                cameraOn = bean.camera;//是否开启麦克风和摄像头
                host = bean.isHost();
                imRoomId = bean.im_room_id;
                initViews();
            }
        }

        /**
         * Clicks on the voice label or icon flip the checkbox. The checked-change listener from
         * initViews also runs onCheckChanged, so the icons follow the new state.
         */
        private void toggleVoice(View v) {
            boolean check = cbtnVoice.isChecked();
            cbtnVoice.setChecked(!check);
            onCheckChanged();
        }

        private void toggleVideo(View v) {
            boolean check = cbtnVideo.isChecked();
            cbtnVideo.setChecked(!check);
            onCheckChanged();
        }

        /**
         * Keeps each icon in step with its checkbox: an open icon when checked, a closed one when
         * unchecked.
         */
        private void onCheckChanged() {
            boolean video = cbtnVideo.isChecked();
            boolean voice = cbtnVoice.isChecked();
            videoIcon.setImageResource(video ? R.drawable.videomeeting : R.drawable.videomeeting_close);
            voiceIcon.setImageResource(voice ? R.drawable.icon_voice : R.drawable.icon_voice_close);
        }

        /**
         * Listen-only mode turns voice and video off whatever the checkboxes show.
         */
        private void jumpToMeetingApp(boolean listener) {
            boolean voice = cbtnVoice.isChecked();
            boolean video = cbtnVideo.isChecked();
            if (listener) {
                voice = false;
                video = false;
            }

            ActionJumpUtils.toMeetingApp(businessId, activity, nickName, remark, voice, video, listener, host, imRoomId);
        }

        private void initViews() {
            popWindow = new PopupWindow();

            // Inflated with a null parent because the popup window, not a view hierarchy, holds
            // the content.
            View joinStyleView = LayoutInflater.from(activity).inflate(R.layout.pop_invite_vediomeeting_selectjoinstyle, null, false);
            joinButton = (TextView) joinStyleView.findViewById(R.id.tv_joinMeeting);
            listenButton = (TextView) joinStyleView.findViewById(R.id.tv_listeneMeeting);
            // The cancel button's id comes from the org.jitsi.meet.mysdk R class, not from the
            // app's own R.
            cancelButton = (TextView) joinStyleView.findViewById(org.jitsi.meet.mysdk.R.id.tv_cancel);
            voiceIcon = (ImageView) joinStyleView.findViewById(R.id.iv_voice);
            videoIcon = (ImageView) joinStyleView.findViewById(R.id.iv_video);
            cbtnVoice = (CheckBox) joinStyleView.findViewById(R.id.cbtn_voice);
            cbtnVideo = (CheckBox) joinStyleView.findViewById(R.id.cbtn_video);

            // The checkboxes are set before their listeners are attached, so these calls trigger
            // no callback; onCheckChanged below then syncs the icons once.
            cbtnVoice.setChecked(microphoneOn);
            cbtnVideo.setChecked(cameraOn);
            cbtnVoice.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> onCheckChanged());
            cbtnVideo.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> onCheckChanged());
            // The hint line is shown only in scan mode.
            joinStyleView.findViewById(R.id.tv_hint).setVisibility(scanMode ? View.VISIBLE : View.GONE);
            joinStyleView.findViewById(R.id.tv_voice).setOnClickListener(voiceClickListener);
            voiceIcon.setOnClickListener(voiceClickListener);
            joinStyleView.findViewById(R.id.tv_video).setOnClickListener(videoClickListener);
            videoIcon.setOnClickListener(videoClickListener);
            onCheckChanged();
            joinButton.setBackgroundColor(Color.parseColor(SkinService.getSkinEntity().getTitlebarColor()));
            // A host gets a greyed-out, disabled Listen button, so the host can only join fully.
            if (host) {
                listenButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_d));
                listenButton.setEnabled(false);
            } else
                listenButton.setBackgroundColor(Color.parseColor(SkinService.getSkinEntity().getTitlebarColor()));


            joinButton.setOnClickListener(v -> onJoinClicked(v));
            listenButton.setOnClickListener(v -> onListenClicked(v));
            cancelButton.setOnClickListener(v -> onCancelClicked(v));
            popWindow.setContentView(joinStyleView);
            // Full-screen and focusable, so outside touches and the back key can dismiss it.
            // AnimBottom animates it from the bottom edge.
            popWindow.setOutsideTouchable(true);
            popWindow.setAnimationStyle(R.style.AnimBottom);
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setFocusable(true);

        }

        private void onJoinClicked(View v) {
            // The popup is closed first and then the join flow starts; the same order is used for
            // Listen.
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            startJoin();
        }

        private void onListenClicked(View v) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            startListen();
        }

        private void onCancelClicked(View view) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }

        /**
         * Shows the popup at the bottom of the window that holds the given view.
         */
        public void showJoinMeetingStylePop(View view) {
            if (popWindow != null) {
                popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }

        }

        private void startScanExplicit(boolean listener) {
            Intent intent = new Intent(activity, ScanExplicitQrCodeActivity.class);
            // The scan screen receives a list of accepted types "22" and "10", plus a business map
            // with business_type "14".
            ArrayList types = ListUtils.asArrayList(new String[]{"22", "10"});
            intent.putExtra("types", types);
            HashMap<String, String> info = new HashMap<>();
            info.put("business_type", "14");
            // The checkbox states go in as the strings "true" or "false". Here, unlike
            // jumpToMeetingApp, listen-only mode passes them unchanged.
            info.put("key_voice", String.valueOf(cbtnVoice.isChecked()));
            info.put("key_video", String.valueOf(cbtnVideo.isChecked()));
            info.put("business_id", businessId);
            // A listen-only request is marked with business_ref_id "SITTER".
            if (listener)
                info.put("business_ref_id", "SITTER");
            intent.putExtra("info", info);
            activity.startActivity(intent);
        }

        private void startListen() {
            // With a caller-supplied intent, the checkbox states and the "SITTER" marker are added
            // as extras and the intent is started with request code 6. Otherwise scanMode chooses
            // between scanning and a direct jump.
            if (resultIntent != null) {
                resultIntent.putExtra("key_voice", String.valueOf(cbtnVoice.isChecked()));
                resultIntent.putExtra("key_video", String.valueOf(cbtnVideo.isChecked()));
                resultIntent.putExtra("business_ref_id", "SITTER");
                activity.startActivityForResult(resultIntent, 6);
            } else {
                if (scanMode)
                    startScanExplicit(true);
                else
                    jumpToMeetingApp(true);
            }
        }

        /**
         * Same routing as startListen, except that no "SITTER" marker is added and the meeting-app
         * jump keeps the checkbox states.
         */
        private void startJoin() {
            if (resultIntent != null) {
                resultIntent.putExtra("key_voice", String.valueOf(cbtnVoice.isChecked()));
                resultIntent.putExtra("key_video", String.valueOf(cbtnVideo.isChecked()));
                activity.startActivityForResult(resultIntent, 6);
            } else {
                if (scanMode)
                    startScanExplicit(false);
                else
                    jumpToMeetingApp(false);
            }
        }

    }

}
