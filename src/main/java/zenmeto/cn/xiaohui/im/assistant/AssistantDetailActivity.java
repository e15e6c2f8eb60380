/*
 * Shows the details page for the current user's operations assistant robot: a secret-message
 * switch, an auto-reply switch, a no-disturb switch, a local message-notice switch, and links to
 * search, files, notification management and chat. onCreate binds the views and sends simple
 * clicks to onClick, then initData loads the current user and asks IMContactsService for the three
 * server-side states. initEvent then attaches tap handlers to the rows. Each boolean field mirrors
 * its switch and is the value the next tap flips. Server-backed switches change only inside
 * success callbacks, while the notice switch changes at once and is stored in local preferences
 * through SPUtils.
 */
package zenmeto.cn.xiaohui.im.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.CommonUtils;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.common.Zoomer;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity;
import zenmeto.cn.xiaohui.im.groupseach.CoupleChatSearchHelper;
import zenmeto.cn.xiaohui.im.groupseach.SearchCoupleRecordActivity;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * 小辉运营助手详情页面
 */

public class AssistantDetailActivity extends BaseNeedLoginBizActivity {

    /**
     * 从外部的聊天页面打开当前页面，传此参数。表示当前页不需要打开聊天页面
     */
    public static final String EXTRA_FROM_CHAT = "extra_from_chat";
    /**
     * Preference key for the assistant message-notice switch; initData reads it with a default of
     * true and each tap on the notice row writes it back.
     */
    public static final String KEY_PUSH_MSG_NOTICE_PERMISSION = "KEY_PUSH_MSG_NOTICE_PERMISSION";
    private static final String TAG = AssistantDetailActivity.class.getSimpleName();
    ImageView avatar;
    TextView imRobotName;
    Button sendMsgButton;
    LinearLayout chattingSetting;
    Switch secretMsgSwitch;
    RelativeLayout secretMsgLayout;
    LinearLayout robotAutoReplyLayout;
    Switch robotAutoReplySwitch;
    LinearLayout msgNoticeLayout;
    Switch msgNoticeSwitch;
    TextView titleView;
    TextView subActionView;
    LinearLayout noDisturbLayout;
    RelativeLayout notifyManageLayout;
    Switch noDisturbSwitch;
    /**
     * 机器人消息自动回复,默认开启
     */
    private boolean robotAutoReplyEnabled = true;
    /**
     * 机器人免打扰,默认关闭
     */
    private boolean noDisturbEnabled = false;
    /**
     * Last secret-message state reported by the server; it stays false until the fetch in initData
     * succeeds, and the next tap requests its negation.
     */
    private boolean secretMsgEnabled;
    /**
     * Set in initData, which finishes the page when it is null; every request reads the robot name
     * from it.
     */
    private User currentUser;
    /**
     * 默认允许小辉运营助手消息提醒
     */
    private boolean msgNoticePermission = true;
    /**
     * Built in initData and handed to SearchCoupleRecordActivity for both the history search and
     * the file list.
     */
    private CoupleChatSearchHelper.UserDetailInfo userDetailInfo;
    /**
     * Read from EXTRA_FROM_CHAT; when true, the send action just closes this page instead of
     * opening a new chat.
     */
    private boolean fromChat;

    /**
     * Single dispatcher for the plain clicks wired in onCreate; the switch rows are handled
     * separately in initEvent.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_history:
                // The second argument picks the mode: 0 here for message history, 1 below for the
                // file list, both over the same conversation info.
                SearchCoupleRecordActivity.goActivity(AssistantDetailActivity.this, 0, userDetailInfo);
                break;
            case R.id.rl_filelist:
                SearchCoupleRecordActivity.goActivity(AssistantDetailActivity.this, 1, userDetailInfo);
                break;
            case R.id.hint:
                showDialog();
                break;
            case R.id.avatar:
                // Enlarges the tapped avatar using the full assistant drawable, not the round one
                // shown on the page.
                Zoomer.zoomPhoto(this, view, R.drawable.xiaohui_assistant);
                break;
            case R.id.llBack:
                finish();
                break;
            // The bottom container and the send button fall through to the same handling.
            case R.id.clBottomButtonContainer:
            case R.id.send_msg:
                // When the page was opened from a chat, finishing returns to that chat rather than
                // stacking a second chat screen on top.
                if (fromChat) {
                    finish();
                    return;
                }
                Intent intent = new Intent(this, CoupleChatActivity.class);
                // The chat target is given by the robot's name-at-domain together with friendId
                // "-1" and the assistant flag, not by a real friend id.
                intent.putExtra("friendId", "-1");
                intent.putExtra("username", currentUser.getImRobotNameAtDomain());
                intent.putExtra("conTitle", XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
                intent.putExtra("conIcon", currentUser.getImRobotAvatar());
                intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
                intent.putExtra("isXiaohuiAssistant", true);
                startActivity(intent);
                // The chat is started first, and this page then closes only when ContactActivity
                // opened it.
                finishIfOpenedByContact();
                break;
        }
    }

    /**
     * Compares the "OPENED_ACTIVITY" extra with ContactActivity's simple name; on a match it
     * returns RESULT_OK to the caller and finishes, otherwise the page stays under the new chat.
     */
    private void finishIfOpenedByContact() {
        String openedActivity = getIntent().getStringExtra("OPENED_ACTIVITY");
        if (ContactActivity.class.getSimpleName().equals(openedActivity)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Explains the secret-message feature from the hint view; the only button dismisses the
     * dialog.
     */
    private void showDialog() {
        DialogAlertUtil.alert(this
                , R.string.hint_title
                , R.string.secretmsg_hint_new
                , (dialog, which) -> dialog.dismiss());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_assistant_detail);
        avatar = (ImageView) findViewById(R.id.avatar);
        imRobotName = (TextView) findViewById(R.id.im_robot_name);
        sendMsgButton = (Button) findViewById(R.id.send_msg);
        chattingSetting = (LinearLayout) findViewById(R.id.chatting_setting);
        secretMsgSwitch = (Switch) findViewById(R.id.switcher);
        secretMsgLayout = (RelativeLayout) findViewById(R.id.rl_secretmsg);
        robotAutoReplyLayout = (LinearLayout) findViewById(R.id.ll_robot_auto_reply);
        robotAutoReplySwitch = (Switch) findViewById(R.id.switch_im_robot_auto_reply_enable);
        msgNoticeLayout = (LinearLayout) findViewById(R.id.ll_robot_msg_notice_permission);
        msgNoticeSwitch = (Switch) findViewById(R.id.switch_im_robot_msg_notice_permission);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subActionView = (TextView) findViewById(R.id.tvSubAction);
        noDisturbLayout = (LinearLayout) findViewById(R.id.ll_robot_nodisturb);
        notifyManageLayout = (RelativeLayout) findViewById(R.id.rl_im_notify_manage);
        noDisturbSwitch = (Switch) findViewById(R.id.switch_im_nodisturb_enable);
        findViewById(R.id.llBack).setOnClickListener(this::onClick);
        sendMsgButton.setOnClickListener(this::onClick);
        findViewById(R.id.hint).setOnClickListener(this::onClick);
        findViewById(R.id.search_history).setOnClickListener(this::onClick);
        findViewById(R.id.rl_filelist).setOnClickListener(this::onClick);
        avatar.setOnClickListener(this::onClick);
        findViewById(R.id.clBottomButtonContainer).setOnClickListener(this::onClick);
        // The send button is tinted with the current skin's title-bar color, parsed from its
        // string form.
        int color = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        sendMsgButton.setBackgroundColor(color);
        // Defaults to false, so callers that omit the extra get the open-a-new-chat behaviour.
        fromChat = getIntent().getBooleanExtra(EXTRA_FROM_CHAT, false);
        initListener();
        initData();
        initEvent();
        titleView.setText(getString(R.string.user_im_robot_title));
    }

    private void initListener() {
    }

    /**
     * Loads the switch states. Without a user or a robot name it finishes and returns before any
     * request, so the code after the check always has currentUser and a robot name.
     */
    private void initData() {
        showLoadingDialog();
        currentUser = UserService.getInstance().getCurrentUser();
        if (currentUser == null || currentUser.getImRobotName() == null) {
            finish();
            return;
        }
        avatar.setImageResource(R.drawable.xiaohui_assistant_round);
        // Both switches first show the field defaults (auto-reply on, no-disturb off) until a
        // successful callback replaces them.
        robotAutoReplySwitch.setChecked(robotAutoReplyEnabled);
        // Each success callback goes through a setter so the field and the switch stay in step.
        // Failures go to the shared singleton listeners, which touch no view, so the default stays
        // displayed.
        IMContactsService.getInstance().getSecretMsgStateByImName(currentUser.getImRobotName()
                , (secretMsgState) -> {
                    setSecretMsgChecked(secretMsgState);
                }, SecretMsgFailListener.instance);
        IMContactsService.getInstance().getRobotAutoReplyStateByImName(currentUser.getImRobotName()
                , (autoReplyState) -> {
                    setRobotAutoReplyChecked(autoReplyState);
                }, RobotAutoReplyFailListener.instance);
        noDisturbSwitch.setChecked(noDisturbEnabled);
        IMContactsService.getInstance().getRobotNoDisturbStateByImName(currentUser.getImRobotName()
                , (noDisturbState) -> {
                    setNoDisturbChecked(noDisturbState);
                }, NoDisturbFailListener.instance);
        dismissLoadingDialog();
        // The notice permission comes only from local preferences, with no server request; with
        // nothing stored it defaults to true and shows as on.
        msgNoticePermission = (boolean) SPUtils.get(mContext, KEY_PUSH_MSG_NOTICE_PERMISSION, true);
        msgNoticeSwitch.setChecked(msgNoticePermission);
        userDetailInfo = new CoupleChatSearchHelper.UserDetailInfo();
        userDetailInfo.setConIcon(currentUser.getImRobotAvatar());
        // The conversation target is the robot name with a fixed domain suffix appended.
        userDetailInfo.setTargetAtDomain(currentUser.getImRobotName() + "@im.example");
        userDetailInfo.setConversationName(getResources().getString(R.string.user_im_robot_title));
        // Marks the conversation as one-to-one, with an empty second target.
        userDetailInfo.setFromGroup(false);
        userDetailInfo.setTarget2("");
    }

    /**
     * Each row uses NoDoubleClickListener so that rapid repeat taps do not send overlapping
     * requests.
     */
    private void initEvent() {
        secretMsgLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Requests the opposite of the last confirmed state. The switch and field flip
                // only in the success callback, and on failure the server's errorInfo is shown
                // while nothing changes.
                boolean secretMsgState = !secretMsgEnabled;
                IMContactsService.getInstance().setSecretMsgState(currentUser.getImRobotName(), secretMsgState, () -> {
                    secretMsgSwitch.setChecked(!secretMsgEnabled);
                    secretMsgEnabled = !secretMsgEnabled;
                    displayToast(R.string.update_secretmsg_state);
                }, (errorCode, errorInfo) -> {
                    displayToast(errorInfo);
                });

            }
        });
        robotAutoReplyLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The target state is captured before the request; the switch and field take it
                // only after the server confirms, so a failed request leaves the switch where it
                // was.
                boolean autoReplyState = !robotAutoReplyEnabled;
                IMContactsService.getInstance().setRobotAutoReplyState(currentUser.getImRobotName()
                        , autoReplyState, () -> {
                            robotAutoReplySwitch.setChecked(autoReplyState);
                            robotAutoReplyEnabled = autoReplyState;
                            displayToast(R.string.im_robot_auto_reply_state);
                        }, (errorCode, errorInfo) -> {
                            displayToast(errorInfo);
                        });

            }
        });
        msgNoticeLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // The notice switch is purely local: flip the field, show it, then persist it so
                // initData restores it next time.
                msgNoticePermission = !msgNoticePermission;
                msgNoticeSwitch.setChecked(msgNoticePermission);
                SPUtils.put(mContext, KEY_PUSH_MSG_NOTICE_PERMISSION, msgNoticePermission);
            }
        });
        notifyManageLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Opens the separate notification management page; no state on this page changes.
                NotifyManageActivity.goActivity(mContext);
            }
        });
        noDisturbLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                // Follows the auto-reply pattern: capture the target, and apply it to the switch
                // and field only after the server confirms.
                boolean noDisturbState = !noDisturbEnabled;
                IMContactsService.getInstance().setNoDisturbMsgState(currentUser.getImRobotName()
                        , noDisturbState
                        , () -> {
                            noDisturbSwitch.setChecked(noDisturbState);
                            noDisturbEnabled = noDisturbState;
                            displayToast(R.string.update_nodisturb_state);
                        }, (errorCode, errorInfo) -> {
                            displayToast(errorInfo);
                        });
            }
        });
    }

    /**
     * Used by the fetch callbacks to set the field, which the next tap negates, together with the
     * visible switch.
     */
    private void setSecretMsgChecked(boolean secretMsgState) {
        secretMsgEnabled = secretMsgState;
        secretMsgSwitch.setChecked(secretMsgState);
    }

    private void setRobotAutoReplyChecked(boolean autoReplyState) {
        robotAutoReplyEnabled = autoReplyState;
        robotAutoReplySwitch.setChecked(autoReplyState);
    }

    private void setNoDisturbChecked(boolean noDisturbState) {
        noDisturbEnabled = noDisturbState;
        noDisturbSwitch.setChecked(noDisturbState);
    }

    /**
     * Static failure hook called by SecretMsgFailListener; it only passes the error to
     * Nil.doNothing and leaves the switch at its default.
     */
    public static void onSecretMsgFailed(Object errorCode, Object errorInfo) {
        Nil.doNothing(errorCode, errorInfo);
    }

    /**
     * Failure hook for the auto-reply fetch, reached through RobotAutoReplyFailListener; it
     * touches no view.
     */
    public static void onRobotAutoReplyFailed(Object errorCode, Object errorInfo) {
        Nil.doNothing(errorCode, errorInfo);
    }

    /**
     * Failure hook for the no-disturb fetch, reached through NoDisturbFailListener; it touches no
     * view.
     */
    public static void onNoDisturbFailed(Object errorCode, Object errorInfo) {
        Nil.doNothing(errorCode, errorInfo);
    }
}
