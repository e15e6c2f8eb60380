/*
 * Shows and manages one screen-share session that the user hosts. onCreate takes the bean from the
 * "onLookItem" extra and the id from the playId extra, falling back to the bean's id. It renders
 * whatever bean it has, and then loadOnLookInfo fetches the session again and re-renders on
 * success. Topic and time edits run in child screens started for a result, and a RESULT_OK from
 * either triggers another fetch. The invite dialog routes to chat sharing, contact selection or a
 * QR code; start share goes through a base-class check before opening the scanner; delete asks for
 * confirmation, calls the service and closes the screen.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.dialog.OnPlayInviteDialog;
import zenmeto.cn.xiaohui.cloudaccount.dialog.ScanFailDialog;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareConversationListActivity;
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShowShareCloudAccountQRCodeActivity;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * 共享屏幕详情
 */
public class OnPlayDetailActivity extends BaseNeedLoginBizActivity {

    private static String TAG = "OnPlayDetailActivity";

    /**
     * These request codes let onActivityResult tell an edited topic or time apart from the
     * scanner, which uses 100.
     */
    private static final int REQUEST_EDIT_TOPIC = 260;

    private static final int REQUEST_EDIT_TIME = 261;

    /**
     * These keys name the extras sent to the sharing screens, and PLAY_ID is also read from the
     * incoming intent in onCreate.
     */
    public static String PLAY_ID = "playId";

    public static String PLAY_DESKTOP_NAME = "desktopName";

    public static String PLAY_TOPIC = "topic";

    /** 列表传递过来的数据对象 **/
    private OnLookListBean onLookBean;
    /**
     * The id is set in onCreate and used by every service call and child screen after that.
     */
    private String playId;
    /**
     * initData copies these from the bean. They stay null until a bean is present, so until then
     * openChat and openContactSelect only log.
     */
    private String topic;
    private String desktopName;

    private ScanFailDialog scanFailDialog;
    private OnPlayInviteDialog invitePlayDialog;
    private View contentView;

    private OnLookService onLookService = OnLookService.getInstance();

    // 标题栏的返回图标
    LinearLayout toolbarBack;
    // 共享屏幕主题
    TextView tvTopic;
    // 桌面名称
    TextView tvDeskName;
    // 开始时间
    TextView tvStartTime;
    // 结束时间
    TextView tvEndTime;
    // 状态
    TextView tvState;
    // 时长
    TextView tvTimeLong;
    // 观看者
    TextView tvLookerNum;
    // 开始共享屏幕按钮
    TextView btnStartScreen;

    TextView btnInviteLook;

    TextView btnDelete;

    TextView titleTxt;

    LinearLayout llBgTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_onplay_detail, null, false);
        this.setContentView(contentView);
        toolbarBack = (LinearLayout) contentView.findViewById(R.id.toolbar_back);
        tvTopic = (TextView) contentView.findViewById(R.id.tv_topic);
        tvDeskName = (TextView) contentView.findViewById(R.id.tv_deskName);
        tvStartTime = (TextView) contentView.findViewById(R.id.tv_startTime);
        tvEndTime = (TextView) contentView.findViewById(R.id.tv_endTime);
        tvState = (TextView) contentView.findViewById(R.id.tv_state);
        tvTimeLong = (TextView) contentView.findViewById(R.id.tv_timeLong);
        tvLookerNum = (TextView) contentView.findViewById(R.id.tv_lookerNum);
        btnStartScreen = (TextView) contentView.findViewById(R.id.btn_startscreen);
        btnInviteLook = (TextView) contentView.findViewById(R.id.btn_invitelook);
        btnDelete = (TextView) contentView.findViewById(R.id.btn_delete);
        titleTxt = (TextView) contentView.findViewById(R.id.title_txt);
        llBgTab = (LinearLayout) contentView.findViewById(R.id.ll_bg_tab);
        // Back, start, invite and delete all go through onClick, which dispatches on the view id.
        toolbarBack.setOnClickListener(this::onClick);
        btnStartScreen.setOnClickListener(this::onClick);
        btnInviteLook.setOnClickListener(this::onClick);
        btnDelete.setOnClickListener(this::onClick);
        // The title bar background follows the current skin's colour.
        int titlebarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        llBgTab.setBackgroundColor(titlebarColor);
        onLookBean = (OnLookListBean) getIntent().getSerializableExtra("onLookItem");
        playId = getIntent().getStringExtra(PLAY_ID);
        // The list adapter sends only the bean, so this fallback still gives the service and the
        // child screens an id.
        if (StringUtils.isBlank(playId) && onLookBean != null) {
            playId = onLookBean.getId();
        }
        // The passed bean is rendered first so that data shows at once; loadOnLookInfo later
        // replaces it with the server copy.
        initData();
        bindClickListeners();
        loadOnLookInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-renders from the current bean each time the screen comes to the front; initData
        // returns early while there is no bean.
        initData();
    }

    private void bindClickListeners() {
        tvTopic.setOnClickListener(this::onTopicClick);
        tvStartTime.setOnClickListener(this::onStartTimeClick);
        tvEndTime.setOnClickListener(this::onEndTimeClick);
    }

    /**
     * The current text is the editor's starting value, and the result comes back under
     * REQUEST_EDIT_TOPIC.
     */
    private void onTopicClick(View v) {
        Intent intent = new Intent(this, EditScreenTopicActivity.class);
        intent.putExtra("playId", playId);
        intent.putExtra("topicStr", tvTopic.getText().toString());
        startActivityForResult(intent, REQUEST_EDIT_TOPIC);
    }

    /**
     * Start and end open the same editor with both current times, so either click lets the user
     * edit both.
     */
    private void onStartTimeClick(View view) {
        Intent intent = new Intent(this, ComEditTimeActivity.class);
        intent.putExtra("playId", playId);
        intent.putExtra("startTimeStr", tvStartTime.getText().toString());
        intent.putExtra("endTimeStr", tvEndTime.getText().toString());
        startActivityForResult(intent, REQUEST_EDIT_TIME);
    }

    private void onEndTimeClick(View view) {
        Intent intent = new Intent(this, ComEditTimeActivity.class);
        intent.putExtra("playId", playId);
        intent.putExtra("startTimeStr", tvStartTime.getText().toString());
        intent.putExtra("endTimeStr", tvEndTime.getText().toString());
        startActivityForResult(intent, REQUEST_EDIT_TIME);
    }

    /**
     * The scanner is limited to the listed types. The info map ties the scan to this play.
     * login_user reads onLookBean, so nothing starts until the bean has loaded.
     */
    private void scanQrCode() {
        if (onLookBean == null) {
            return;
        }
        Intent intent = new Intent(this, ScanExplicitQrCodeActivity.class);
        ArrayList<String> types = ListUtils.asArrayList(new String[]{"10", "37"});
        intent.putExtra("types", types);
        HashMap<String, Object> info = new HashMap<>();
        info.put("business_type", "5");
        info.put("business_id", playId);
        info.put("login_user", onLookBean.getDesktopName());
        intent.putExtra("info", info);
        // onActivityResult matches request code 100, and there a result of 101 opens the scan-fail
        // dialog.
        startActivityForResult(intent, 100);
    }

    private void loadOnLookInfo() {
        // The loading dialog is dismissed in both the success callback and the error callback.
        showLoadingDialog();
        onLookService.getOnLookInfo(playId, this::onLookLoaded, this::onLoadError);
    }

    private void onLookLoaded(OnLookListBean bean) {
        dismissLoadingDialog();
        // The server copy replaces the bean, and the whole screen is rendered again from it.
        onLookBean = bean;
        initData();
    }

    private void onLoadError(int code, String error) {
        dismissLoadingDialog();
        handleBizError(code, error);
    }

    private void showInviteDialog() {
        // The dialog is created once and reused, and its action listener is set again before each
        // show.
        if (invitePlayDialog == null) {
            invitePlayDialog = new OnPlayInviteDialog();
        }
        invitePlayDialog.setDesktopToolbarClickListener(this::onInviteAction);
        invitePlayDialog.show(this.getSupportFragmentManager(), "OnPlayInviteDialog");
    }

    private void onInviteAction(int id) {
        onDialogAction(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // This is checked before the RESULT_OK filter, because 101 is not RESULT_OK and would
        // otherwise be dropped. A RESULT_OK from the scanner triggers nothing here.
        if(requestCode==100 && resultCode==101){
            showScanFailDialog();
            return;
        }
        if(resultCode!= Activity.RESULT_OK) {
            return;
        }
        if(requestCode == REQUEST_EDIT_TOPIC || requestCode==REQUEST_EDIT_TIME){
            loadOnLookInfo();
        }
    }


    private void showScanFailDialog(){
        if(scanFailDialog==null){
            scanFailDialog = new ScanFailDialog();
        }
        scanFailDialog.show(this.getSupportFragmentManager(), "scanFailDialog");
    }


    private void onDialogAction(int id) {
        // Maps the id of the tapped invite-dialog entry to its action; unknown ids do nothing.
        switch (id) {
            case R.id.tv_chat:
                openChat();
                break;
            case R.id.tv_contact:
                openContactSelect();
                break;
            case R.id.qr_code:
                showQrCode();
                break;
            default:
                break;
        }
    }


    private void startScreenShare() {
        // scanQrCode is handed to the base-class check as the action to run, so the scanner is not
        // opened directly from here.
        checkMeetingAndVideoCallCameraStatusBridge(this::scanQrCode);
    }

    private void openChat() {
        if (!TextUtils.isEmpty(topic)) {
            Intent intent = new Intent(this, ShareConversationListActivity.class);
            intent.putExtra(PLAY_ID, playId);
            intent.putExtra(PLAY_DESKTOP_NAME, desktopName);
            intent.putExtra(PLAY_TOPIC, topic);
            startActivity(intent);
        } else {
            Log.e(TAG, "subject is null");
        }
    }

    private void openContactSelect() {
        if (!TextUtils.isEmpty(topic)) {
            Intent intent = new Intent(this, LooplaySelectcontactActivity.class);
            intent.putExtra(PLAY_ID, playId);
            intent.putExtra(PLAY_DESKTOP_NAME, desktopName);
            intent.putExtra(PLAY_TOPIC, topic);
            startActivity(intent);
        } else {
            Log.e(TAG, "subject is null");
        }
    }

    private void showQrCode() {
        // Only the play id is needed here, so unlike chat and contact sharing this route does not
        // depend on a loaded topic.
        Intent intent = new Intent(this, ShowShareCloudAccountQRCodeActivity.class);
        intent.putExtra(PLAY_ID, playId);
        startActivity(intent);
    }

    /**
     * 初始化界面数据
     */
    private void initData() {
        if (onLookBean == null) {
            return;
        }
        topic = onLookBean.getSubject();
        desktopName = onLookBean.getDesktopName();
        String shareScreenStr = getString(R.string.playstate_title);
        titleTxt.setText(shareScreenStr);
        tvTopic.setText(topic);
        // 设置开始时间
        String startTimeStr = StringUtils.longToDateStr(onLookBean.getPreStartAt());
        tvStartTime.setText(startTimeStr);

        // 设置结束时间
        String endTimeStr = StringUtils.longToDateStr(onLookBean.getPreEndAt());
        tvEndTime.setText(endTimeStr);

        // 设置时长
        tvTimeLong.setText(StringUtils.handleTimeLong(onLookBean.getHostDuration()));

        // 设置状态
        tvState.setText(getStatusText(onLookBean.getHostStatus()));

        // 设置桌面名称
        tvDeskName.setText(desktopName);
        // A positive audience count is shown as a number. A blank or zero count shows the invite
        // prompt instead, and the field then opens the invite dialog.
        if (StringUtils.isNotBlank(onLookBean.getOnlineAudienceNum()) && Integer.parseInt(onLookBean.getOnlineAudienceNum()) > 0) {
            tvLookerNum.setText(onLookBean.getOnlineAudienceNum());
        } else {
            tvLookerNum.setText(getResources().getString(R.string.desktop_live_click_invite));
            tvLookerNum.setOnClickListener(this::onInviteViewClick);
        }

        // Status 2, playing, locks the topic and time edits and hides start and delete. Status 1
        // and any other value, including 3, allow them.
        if (onLookBean.getHostStatus() == 1) {
            tvTopic.setClickable(true);
            tvStartTime.setClickable(true);
            tvEndTime.setClickable(true);
            btnStartScreen.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        } else if (onLookBean.getHostStatus() == 2) {
            tvTopic.setClickable(false);
            tvStartTime.setClickable(false);
            tvEndTime.setClickable(false);
            btnStartScreen.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
        } else {
            tvTopic.setClickable(true);
            tvStartTime.setClickable(true);
            tvEndTime.setClickable(true);
            btnStartScreen.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.VISIBLE);
        }

    }

    private void onInviteViewClick(View view) {
        showInviteDialog();
    }

    /**
     * 获取状态文本
     *
     * @param status 1表示准备中，2表示直播中，3已结束
     */
    private String getStatusText(int status) {
        String text = "";
        // A status outside 1 to 3 keeps the empty string, which leaves the state field blank.
        switch (status) {
            case 1:
                text = getString(R.string.playstate_preplay);
                break;
            case 2:
                text = getString(R.string.playstate_playing);
                break;
            case 3:
                text = getString(R.string.playstate_end);
                break;
        }
        return text;
    }


    /**
     * It is public so it can serve as the method reference for the four views wired in onCreate;
     * any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                confirmDelete();
                break;
            case R.id.btn_invitelook:
                showInviteDialog();
                break;
            case R.id.btn_startscreen:
                startScreenShare();
                break;
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void confirmDelete() {
        // deleteLook is the confirm callback, so the request is sent only after the user confirms.
        DialogAlertUtil.confirm(this, R.string.delete_onlook_title,
                getString(R.string.deletescreen_hint), this::deleteLook);
    }

    private void deleteLook(DialogInterface dialog, int which) {
        // This uses playId, which is known even before the bean has loaded.
        onLookService.deleteLook(playId, this::onDeleteSuccess, this::handleBizError);
    }

    /**
     * The screen closes only on success; failures go to handleBizError and the screen stays open.
     */
    private void onDeleteSuccess() {
        displayToast(getString(R.string.deletelook_suc));
        finish();
    }

}
