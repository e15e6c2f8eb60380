/*
 * Runs a one-to-one chat screen that can also sit on top of a paired multi-chat room, moving
 * between a plain user conversation and a room-backed one. Setup goes through onCreate and
 * initData. An async friend lookup may then find a room name, fetch the room entity, and rebuild
 * the message service, message data and toolbar state around it. The fields m2oChatRoom,
 * groupRoomName, singleChatMode and userBlacked are shared state that getMessageService, the
 * input-bar refresh and the menus all read, so they must be set before those run. Broadcasts,
 * EventBus posts, observer updates and received messages each check the current chat target before
 * they touch the UI.
 */
package zenmeto.cn.xiaohui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Observer;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.adapter.ChatSlideBarItemViewModel;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.CreateVideoMeetingActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.common.SPUtils;
import zenmeto.cn.xiaohui.guide.GuideUtils;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.assistant.AssistantDetailActivity;
import zenmeto.cn.xiaohui.im.bean.ClearHistorys;
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.dialog.CoupleChatBottomDialog;
import zenmeto.cn.xiaohui.im.dialog.GroupChatBottomDialog;
import zenmeto.cn.xiaohui.im.dialog.GroupChatTopPopupWindow;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.event.AllToOneEntranceEvent;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.UnavailableUserDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.GroupMemberInfo;
import zenmeto.cn.xiaohui.im.groupchat.SelectMembers2NotifyActivity;
import zenmeto.cn.xiaohui.im.groupchat.aitandreference.AitTextChangeListener;
import zenmeto.cn.xiaohui.im.groupchat.multi.AllInOneChatInfoActivity;
import zenmeto.cn.xiaohui.im.groupchat.widget.ConfirmAndRejectDialog;
import zenmeto.cn.xiaohui.im.groupseach.ChatSearchAtBottomDialog;
import zenmeto.cn.xiaohui.im.groupseach.ChatSearchBottomDialog;
import zenmeto.cn.xiaohui.im.groupseach.CoupleChatSearchHelper;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.helper.ReaderMessageHelper;
import zenmeto.cn.xiaohui.im.moretoone.RoomModeEvent;
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.im.smack.SmackClient;
import zenmeto.cn.xiaohui.im.smack.XMPPMessageParser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.ErrorCode;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.user.model.FriendInfo;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.MediaManager;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.widget.SpeechButton;
import zenmeto.cn.xiaohui.widget.SpeechRecognizerGestureView;
import zenmeto.com.FastAdapterItemChildClickListener;
import zenmeto.com.xhbizlib.route.ActionJumpService;
import zenmeto.com.xhdatabaselib.entity.im.ChatConversation;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.ReaderOfReaderEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 单聊页面
 */
@Route(path = "/im/CoupleChatActivity")
public class CoupleChatActivity extends AbstractChatActivity implements Observer {

    private static final String TAG = "CoupleChatActivity";
    private static final int ROBOT_SPEECH_MODE = 1;
    private static final int CHAT_STATE_NONE = 0;
    private static AnimationDrawable speechAnimation;

    LinearLayout targetInfoLayout;

    /**
     * 右上角聊天信息
     */
    ImageView toolbarInfoIcon;

    /**
     * 过滤图标
     */
    LinearLayout filterLayout;

    ImageView filterIcon;

    /**
     * 单聊-多聊 文字
     */
    TextView moreToOneText;

    LinearLayout coupleChatContainer;

    ImageView robotSpeechIcon;

    SpeechButton speechButton;

    LinearLayout speechingLayout;

    LinearLayout speechingContentLayout;

    ImageView speechingImage;

    TextView speechingText;

    TextView countdownText;

    ImageView bgImage;
    /**
     * Sentinel value: -2 means no countdown tick has arrived since the finger went down.
     * onRecognizedFinished sends only when the value is at least -1, so a result that comes back
     * before any tick is dropped instead of being sent with a made-up duration.
     */
    private long speechRemainingMillis = -2L;
    /**
     * Recreated on every press in startSpeechCountdown. It is cancelled on release, on cancel and
     * in onDestroy, so a tick or finish from an old recording cannot reach the next one.
     */
    private CountDownTimer speechCountDownTimer;
    private ConfirmAndRejectDialog robotConfirmDialog;
    /**
     * Name of the paired room. It is set from the friend lookup, from a request-111 result, or
     * from the chat target in the group-converted case. Once it is non-empty, getMessageService
     * returns the group service instead of the couple service.
     */
    private String groupRoomName;
    TabLayout filterTabLayout;
    /**
     * Numeric room id used for the room-setting read and write calls. It stays 0 until
     * onFriendLoaded or initGroupRoomData fills it in.
     */
    private long imRoomId;
    private CommonConfirmDialog videoCallConfirmDialog;
    /**
     * Upper bound of one recording, 60000 ms. The countdown starts from it, and the duration sent
     * with a speech message is this value minus the time still remaining.
     */
    private static final long SPEECH_MAX_MILLIS = 1000 * 60;
    /**
     * Action of the local broadcast that CoupleStateChangeReceiver listens for. A sender puts the
     * affected user's address in the "userAtDomain" extra, and only a match with the current chat
     * target refreshes the input bar.
     */
    public static String ACTION_STATE_CHANGE = "zenmeto.xiaohui.couple.statechange";
    /**
     * True when the paired room is set to single-chat mode. Most places that change it pass the
     * inverse to groupMessageService as its multi-chat flag, and getMultiChatState reports 0 for
     * true and 1 for false.
     */
    protected boolean singleChatMode;
    /**
     * Whether the filter tabs are open. toggleFilterTabs flips it first and then opens or closes
     * the tabs to match the new value.
     */
    private boolean filterTabShown;
    /**
     * The "what" code that update() uses to post single-item refreshes to the UI handler.
     * handleMessage acts only on messages carrying this code.
     */
    private static final int MSG_UPDATE_ITEM = 0x222;
    private CoupleStateChangeReceiver stateChangeReceiver;
    /**
     * Whether the hold-to-talk button has replaced the text input. It is flipped in
     * toggleSpeechInput, and cleared again by a consent rejection or by resetSpeechState.
     */
    private boolean robotSpeechEnabled;
    private MyFilterTabListener filterTabListener;
    /**
     * Blacklist result from refreshBlackListStatus. It blocks the mode toggle and the audio call
     * started from the confirm dialog, and it turns the input bar off in refreshInputState.
     */
    private boolean userBlacked;
    /**
     * Room service name. onUserDetailLoaded joins it to the room name as "room@muc" when it opens
     * the chat info screen.
     */
    private String mucName = "";
    GroupChatTopPopupWindow topPopupWindow;
    private CommonConfirmDialog clearHistoryDialog;
    private GroupChatBottomDialog groupBottomDialog;
    CoupleMessageService coupleMessageService;
    GroupMessageService groupMessageService;
    private boolean fromShareFriend;
    /**
     * Shared contacts service. refreshInputState reads its cached contact map, and loadFriendRoom
     * uses it for the friend lookup that may find the paired room.
     */
    private IMContactsService contactsService = IMContactsService.getInstance();
    /**
     * Display name used by the search dialog. It starts as the name passed in and is replaced by
     * the nickname loaded in initData when that name is blank.
     */
    private String targetNickName = "";
    /**
     * Time of the last read-receipt report, with 0 meaning none yet. onChatPrepare uses it to send
     * at most one report per 60 seconds.
     */
    private long lastReadReportTime = 0L;

    /**
     * Every room-change and room-dismiss callback, success or failure, ends the same way: the room
     * is reloaded from the local database through loadChatRoomAsync, so the screen shows whatever
     * state the fetch managed to store.
     */
    private void onRoomMemberChanged(HashMap data) {
        loadChatRoomAsync();
    }

    private void onRoomMemberRemoveFailed(int code, String message) {
        loadChatRoomAsync();
    }

    private void onRoomMemberChangedFailed(int code, String message) {
        loadChatRoomAsync();
    }

    private void onRoomDismissed(HashMap data) {
        loadChatRoomAsync();
    }

    private void onRoomDismissFailed(int code, String message) {
        loadChatRoomAsync();
    }

    /**
     * Runs after setRoomCfg succeeds. It stores the new mode, updates the toggle text, and shows a
     * toast only for user-driven switches. Leaving single mode clears any pending quote. A message
     * passed through from the caller is then sent again as text with the new multi-chat flag.
     */
    private void onChatModeSwitched(boolean mode, boolean showToast, AbstractIMMessage message) {
        singleChatMode = mode;
        updateModeText();
        if (showToast) {
            displayToast(singleChatMode ? "切换单聊成功" : "切换多聊成功");
        }
        if (!singleChatMode) {
            clearQuoteIfAny();
        }
        groupMessageService.setMultiChat(!singleChatMode);
        if (message != null) {
            reportTextMessage(message);
        }
    }

    /**
     * The failure message from the room-setting call is shown as it is, and singleChatMode is left
     * unchanged.
     */
    private void onSwitchModeFailed(int code, String message) {
        displayToast(message);
    }

    /**
     * Returns null to satisfy the Kotlin Unit callback type. The menu action starts before the
     * dialog is dismissed.
     */
    private Unit onChatBottomDialogSelected(CoupleChatBottomDialog dialog, Integer id) {
        onChatMenuClick(id);
        dialog.dismiss();
        return null;
    }

    private void showChatBottomDialog(CoupleChatBottomDialog dialog) {
        dialog.show(getSupportFragmentManager(), "CoupleChatBottomDialog");
    }

    /**
     * Consent is stored in shared preferences under a fixed key, so showSpeechConfirm enables
     * speech mode directly from then on without asking again.
     */
    private void onSpeechPermissionAllowed() {
        SPUtils.put(XiaohuiApp.getApp(), "allow_user_baidu_sdk_speech", Boolean.TRUE);
        enableSpeechMode();
    }

    /**
     * Clearing the flag means the next tap on the speech icon goes through the enable path again
     * instead of switching back to text.
     */
    private void onSpeechPermissionRejected() {
        robotSpeechEnabled = false;
    }

    private Unit onGroupBottomSelected(Integer id) {
        onChatMenuClick(id);
        groupBottomDialog.dismiss();
        return null;
    }

    /**
     * One dialog instance is reused. If it is already showing it is dismissed first, so show is
     * never called on a visible fragment. Nothing happens if showGroupBottomMenu has not created
     * the dialog yet.
     */
    private void showGroupBottomDialog() {
        if (groupBottomDialog != null) {
            if (groupBottomDialog.isShowing()) {
                groupBottomDialog.dismiss();
            }
            groupBottomDialog.show(getSupportFragmentManager(), "GroupChatBottomDialog");
        }
    }

    private void onTopPopupSelected(int id) {
        onChatMenuClick(id);
        topPopupWindow.dismiss();
    }

    /**
     * Refuses the mode switch while @-mentioned members are pending or media is still uploading,
     * and shows a toast naming the reason. When both are true, the @-member message wins because
     * the upload toast only shows when the member list is empty.
     */
    public boolean canChangeToCoupleMode() {
        List<String> aitTeamMembers = aitManager.getAitTeamMember();
        if (!aitTeamMembers.isEmpty() || hasPendingSendMedia()) {
            if (aitTeamMembers.isEmpty()) {
                ToastUtil.getInstance().showToast("文件正在上传不能切换模式");
            } else {
                ToastUtil.getInstance().showToast("@了多聊成员不能切换单聊");
            }
            return false;
        }
        return true;
    }

    /**
     * The call target is the room's referenced user plus the fixed IM domain suffix when a paired
     * room exists, and otherwise the chat target itself. After the call starts, the audio/video
     * picker is closed.
     */
    private void startAudioCall() {
        String mAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() : m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(mAtDomain, true);
        selectAudioVideoFunc(false);
    }

    private void startVideoCall() {
        String mAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() : m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(mAtDomain, false);
        selectAudioVideoFunc(false);
    }

    /**
     * Used only by the confirm-dialog path. A blacklisted user gets no call and no feedback.
     */
    private void callAudioIfAllowed() {
        if (!userBlacked) {
            String mAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() : m2oChatRoom.getRefImUserName() + "@im.example";
            startCall(mAtDomain, true);
        }
    }

    /**
     * On confirmation, asks for microphone permission and then starts an audio call through
     * callAudioIfAllowed. A declined dialog does nothing. Returns null to satisfy the Kotlin Unit
     * callback type.
     */
    private Unit onVideoCallConfirmed(Boolean confirmed) {
        if (confirmed) {
            requestMicrophonePermission(this::callAudioIfAllowed);
        }
        return null;
    }

    @Override
    public void onClicks(View v) {
        // Single click hub for every view wired in findViews. Ids not listed here fall through to
        // the base activity's handler.
        switch (v.getId()) {
            case R.id.li_toTargetInfo:
                // 单聊信息按钮
                XhChatReporter.Companion.clickSingleChatMore();
                onTargetInfoClick(v);
                break;
            case R.id.tv_more2one_group_or_couple:
                // 单聊模式
                if (!userBlacked && canChangeToCoupleMode()) {
                    setRoomConfig(!singleChatMode, null, true);
                }
                break;
            case R.id.show_robot_speech:
                // The speech icon acts only in assistant chats, where isDisabled is true. Anywhere
                // else the click is consumed without effect.
                if (!isDisabled) {
                    return;
                } else {
                    toggleSpeechInput();
                }
                break;
            case R.id.li_filter:
                toggleFilterTabs();
                break;
            case R.id.conTitle:
                // Assistant chats, marked either by the intent flag or by a target equal to the
                // current user's robot address, open the assistant detail page instead of the chat
                // menu.
                if (isDisabled || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
                    Intent intent = new Intent(mContext, AssistantDetailActivity.class);
                    intent.putExtra("extra_from_chat", true);
                    startActivity(intent);
                } else {
                    onConTitleClick();
                }
                break;
            case R.id.im_audio_call:
                // Calls start only after the permission request grants access. Audio needs the
                // microphone, and video needs the wider media permission.
                requestMicrophonePermission(this::startAudioCall);
                break;
            case R.id.im_video_call:
                requestMediaPermission(this::startVideoCall);
                break;
            case R.id.audiovideo_cancel:
                selectAudioVideoFunc(false);
                break;
            case R.id.im_mixchat_person:
                String targetAtDomain = getChattingTargetAtDomain();
                // The user name comes from targetUserName when set. Otherwise it is the part of
                // the target before the last "@", so "alice@host" gives "alice". A target without
                // "@" would make substring fail.
                openUserDetail(targetUserName == null ? targetAtDomain.substring(0, targetAtDomain.lastIndexOf("@")) : targetUserName);
                selectMixChatFunc(false);
                break;
            case R.id.im_mixchat_multi:
                openContactDetail();
                selectMixChatFunc(false);
                break;
            case R.id.mixchat_cancel:
                selectMixChatFunc(false);
                break;
            default:
                super.onClicks(v);
                break;
        }
    }

    /**
     * Shared dispatcher for the couple bottom dialog, the group bottom dialog and the top popup,
     * so each menu id behaves the same whichever menu raised it. Unknown ids are ignored.
     */
    private void onChatMenuClick(int id) {
        switch (id) {
            case R.id.tvCouple:
                XhChatReporter.Companion.clickMultipleChat();
                openContactDetail();
                break;
            case R.id.tvAnswerBoard:
                onAnswerBoardClick();
                break;
            case R.id.tvSearch:
                // The argument selects the search dialog's starting page: 0 for message search, 1
                // for the file tab.
                showChatSearch(0);
                XhChatReporter.Companion.clickSearch();
                break;
            case R.id.tvFile:
                showChatSearch(1);
                break;
            case R.id.tvAudioCall:
                LogUtils.i("TimeAnalyze", "Couple chat click audio ");
                XhChatReporter.Companion.clickAudioChat();
                requestMicrophonePermission(this::callAudioChat);
                break;
            case R.id.tvVideoCall:
                XhChatReporter.Companion.clickVideoChat();
                LogUtils.i("TimeAnalyze", "Couple chat click video ");
                requestMediaPermission(this::callVideoChat);
                break;
            case R.id.tvPersonInfo:
                XhChatReporter.Companion.clickPersonal();
                openPersonInfo();
                break;
            case R.id.bottom_function_clear_history:
                clearHistory();
                break;
            default:
                break;
        }
    }


    /**
     * A disabled input field, set by refreshInputState for removed, missing or blacklisted
     * contacts, blocks the menu and shows a not-a-friend toast instead.
     */
    private void onConTitleClick() {
        if (!inputEditText.isEnabled()) {
            ToastUtil.getInstance().showToast("不是好友，不能进行通话");
            return;
        }
        // Room-backed chats, whether converted from a group conversation or paired with a
        // multi-chat room, get the group menu. Plain user chats get the couple menu.
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            showGroupBottomMenu();
        } else {
            showCoupleChatBottomDialog();
        }
    }

    private void callAudioChat() {
        String mAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() : m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(mAtDomain, true);
    }

    private void callVideoChat() {
        String mAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() : m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(mAtDomain, false);
    }

    /**
     * Handles the top-right info button. Room-backed chats open the contact detail lookup.
     * Assistant chats get the settings popup of type 2 anchored to the button. Plain chats open
     * the person info page.
     */
    private void onTargetInfoClick(View v) {
        if (isGroupConvertCoupleFromConversation || isMultiChatRoom()) {
            openContactDetail();
        } else {
            // 特殊账号 右上角为设置或者语音查询小灰
            if (isDisabled || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
                showTopPopup(v, 2);
            } else {
                openPersonInfo();
            }
        }
    }

    /**
     * Same assistant check as the title click. Non-assistant chats go to the contact detail lookup
     * instead of the assistant page.
     */
    private void onAnswerBoardClick() {
        if (isDisabled || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
            Intent intent = new Intent(mContext, AssistantDetailActivity.class);
            intent.putExtra("extra_from_chat", true);
            startActivity(intent);
        } else {
            openContactDetail();
        }
    }

    /**
     * Flips the flag first. Turning speech on goes through the consent check, which may later
     * clear the flag again. Turning it off restores the icon and shows the text input, send button
     * and input bar again.
     */
    private void toggleSpeechInput() {
        robotSpeechEnabled = !robotSpeechEnabled;
        if (robotSpeechEnabled) {
            showSpeechConfirm();
        } else {
            robotSpeechIcon.setImageResource(R.drawable.robot_audio_speech);
            speechButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the keyboard height changes or the emoji panel opens. In an assistant chat with
     * speech on, it switches back to text input so the two inputs are never shown together.
     */
    private void resetSpeechState() {
        if (isDisabled && robotSpeechEnabled) {
            robotSpeechEnabled = false;
            robotSpeechIcon.setImageResource(R.drawable.robot_audio_speech);
            speechButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the tabs hides the keyboard and any input panel first. The tabs are rebuilt each
     * time from "single" and "multi" labels, so their order always matches the positions
     * MyFilterTabListener checks.
     */
    private void toggleFilterTabs() {
        filterTabShown = !filterTabShown;
        if (filterTabShown) {
            hideKeyboard();
            restoreInputLayout();
            if (filterTabListener == null) {
                filterTabListener = new MyFilterTabListener();
            }
            // The listener is added before the tabs, so selecting the first tab added to the empty
            // layout already calls onTabSelected for position 0.
            filterTabLayout.addOnTabSelectedListener(filterTabListener);
            filterTabLayout.removeAllTabs();
            filterTabLayout.addTab(filterTabLayout.newTab().setText("单聊消息"), 0);
            filterTabLayout.addTab(filterTabLayout.newTab().setText("多聊消息"), 1);
            filterTabLayout.setVisibility(View.VISIBLE);
        } else {
            filterTabLayout.setVisibility(View.GONE);
            // Closing the tabs returns the input to mode 0 and leaves multi-select mode, emptying
            // the selection so no hidden selection survives.
            switchInputMode(0);
            if (msgAdapter.isMultiSelectMode()) {
                msgAdapter.setMultiSelectMode(false);
                clearAllSelecteList();
                msgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The label shows the current mode, single or multi, and is refreshed every time
     * singleChatMode changes.
     */
    private void updateModeText() {
        moreToOneText.setText(singleChatMode ? getResources().getString(R.string.im_moretoone_single) : getResources().getString(R.string.im_moretoone_more));
    }

    /**
     * A new dialog is created on each open. Showing it 200 ms later gives the keyboard hidden just
     * before time to close.
     */
    private void showCoupleChatBottomDialog() {
        hideKeyboard();
        final CoupleChatBottomDialog dialog = new CoupleChatBottomDialog();
        dialog.setSelectCallBack(id -> onChatBottomDialogSelected(dialog, id));
        HandlerThreadUtils.runOnUIThreadDelay(() -> showChatBottomDialog(dialog), 200);

    }

    /**
     * The user name is the part of the target before its last "@", unless targetUserName is
     * already known. On success the chat info screen opens; on failure the unavailable-user page
     * opens.
     */
    private void openContactDetail() {
        String longUserName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
        String targetNameParam = this.targetUserName != null ? this.targetUserName : longUserName;
        EnterpriseContactService.getInstance().detailUser(targetNameParam, user -> onUserDetailLoaded(targetNameParam, user), (code, message) -> onUserDetailFailed(code, message));
    }

    /**
     * The confirm dialog is built once and reused. Its callback deletes the history only when the
     * positive button is chosen.
     */
    private void clearHistory() {
        if (clearHistoryDialog == null) {
            clearHistoryDialog = new CommonConfirmDialog();
            clearHistoryDialog.setTitle(Cxt.getStr(R.string.app_tip));
            clearHistoryDialog.setContent(Cxt.getStr(R.string.alert_clear_history_confirm_title));
            clearHistoryDialog.setNegativeStr(Cxt.getStr(R.string.falseShare));
            clearHistoryDialog.setPositiveStr(Cxt.getStr(R.string.trueshare));
            clearHistoryDialog.setClickCallBack(this::onClearHistoryConfirmed);
        }
        clearHistoryDialog.show(getSupportFragmentManager(), "clearHistoryDialog");
    }

    /**
     * Binds the views by id and routes every clickable one through onClicks. It must run before
     * any method that reads these fields, which is why initData calls it right after the base
     * setup.
     */
    private void findViews() {
        targetInfoLayout = (LinearLayout) findViewById(R.id.li_toTargetInfo);
        toolbarInfoIcon = (ImageView) findViewById(R.id.iv_toolbar_info);
        filterLayout = (LinearLayout) findViewById(R.id.li_filter);
        filterIcon = (ImageView) findViewById(R.id.iv_filter);
        moreToOneText = (TextView) findViewById(R.id.tv_more2one_group_or_couple);
        coupleChatContainer = (LinearLayout) findViewById(R.id.ll_couple_chat_container);
        robotSpeechIcon = (ImageView) findViewById(R.id.show_robot_speech);
        speechButton = (SpeechButton) findViewById(R.id.robot_speech_btn_layout);
        speechingLayout = (LinearLayout) findViewById(R.id.im_speeching_layout);
        speechingContentLayout = (LinearLayout) findViewById(R.id.im_speeching_content_layout);
        speechingImage = (ImageView) findViewById(R.id.speeching_img);
        speechingText = (TextView) findViewById(R.id.speeching_text);
        countdownText = (TextView) findViewById(R.id.countdown_tv);
        bgImage = (ImageView) findViewById(R.id.bgImage);
        filterTabLayout = (TabLayout) findViewById(R.id.m2o_filter_layout);
        targetInfoLayout.setOnClickListener(this::onClicks);
        filterLayout.setOnClickListener(this::onClicks);
        moreToOneText.setOnClickListener(this::onClicks);
        robotSpeechIcon.setOnClickListener(this::onClicks);
        findViewById(R.id.im_audio_call).setOnClickListener(this::onClicks);
        findViewById(R.id.im_video_call).setOnClickListener(this::onClicks);
        findViewById(R.id.audiovideo_cancel).setOnClickListener(this::onClicks);
        findViewById(R.id.im_mixchat_person).setOnClickListener(this::onClicks);
        findViewById(R.id.im_mixchat_multi).setOnClickListener(this::onClicks);
        findViewById(R.id.conTitle).setOnClickListener(this::onClicks);
        findViewById(R.id.mixchat_cancel).setOnClickListener(this::onClicks);
    }

    @Override
    public void initData() {
        // Base setup runs first, then views are bound, and only then are the intent extras read,
        // because the assistant branch below touches robotSpeechIcon and speechButton.
        super.initData();
        findViews();
        Intent intent = getIntent();
        targetUserName = intent.getStringExtra("refImUserName");
        targetAvatar = intent.getStringExtra("conIcon");
        fromShareFriend = intent.getBooleanExtra("isFromShareFriend", false);
        // isDisabled comes from the "isXiaohuiAssistant" extra. When it is set, the speech SDK is
        // initialised and the speech icon is shown.
        isDisabled = intent.getBooleanExtra("isXiaohuiAssistant", false);
        // Assistant chats show the speech icon and the right-side icon, start the speech SDK
        // inside speechButton, and report the assistant-page stay.
        if (isDisabled) {
            robotSpeechIcon.setVisibility(View.VISIBLE);
            bottomIconRight.setVisibility(View.VISIBLE);
            speechButton.initBaiduSdk();
            XhChatReporter.Companion.stayXhAssistantPage(this);
        }
        targetNickName = chattingTargetName;
        // When no display name was passed, the contact is read on the io scheduler and the title
        // is set on the main thread. A missing contact becomes an error that is only logged. The
        // disposable joins compositeDisposable so it stops with the screen.
        if (StringUtils.isBlank(targetNickName)) {
            Disposable disposable = Observable.<ContactImInfo>unsafeCreate(observer -> {
                ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), atDomain);
                if (contactInfo != null) {
                    observer.onNext(contactInfo);
                    observer.onComplete();
                } else {
                    observer.onError(new XiaohuiException("no contact found"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> onContactLoaded(info), e -> logContactError(e));
            compositeDisposable.add(disposable);
        }
        // Starts the async discovery of a paired room. It may end in loadGroupRoom, or it returns
        // early for existing rooms, converted groups and the fixed assistant identity.
        loadFriendRoom();
    }

    /**
     * Replaces both the stored nickname and the title, so the search dialog and the toolbar show
     * the same name.
     */
    private void onContactLoaded(ContactImInfo info) throws Exception {
        targetNickName = info.getNickName();
        conTitle.setText(targetNickName);
    }

    /**
     * Errors from the contact load are only logged. The title keeps whatever name it already had.
     */
    private static void logContactError(Throwable e) throws Exception {
        com.lanvalor.xhcommonlib.utils.Log.e(TAG, e.getMessage());
    }

    /**
     * Connects the hold-to-talk gestures to the overlay: press starts the animation and countdown,
     * drag-out switches the overlay to cancel, release or cancel hides it, and a finished
     * recognition sends the recording with its derived duration.
     */
    private void initSpeechGesture() {
        speechButton.setSpeechRecognizerGestureListener(new SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener() {
            @Override
            public void onActionDown() {
                // Each press resets the overlay to its normal background and hint, and hides the
                // countdown text left over from the last recording.
                speechingContentLayout.setBackgroundResource(R.drawable.im_speech_dialog_bg);
                speechingImage.setVisibility(View.VISIBLE);
                speechingText.setVisibility(View.VISIBLE);
                speechingText.setText("上滑取消发送");
                speechingLayout.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
                // The sentinel is reset before the new timer starts, so a result from an earlier
                // press cannot reuse the old remaining time.
                speechRemainingMillis = -2L;
                startSpeechCountdown();
                //动画
                speechingImage.setBackgroundResource(R.drawable.speech_voice_anim);
                // The animation is read back from the image background after setting it, because
                // AnimationDrawable gives no other handle to start it.
                speechAnimation = (AnimationDrawable) speechingImage.getBackground();
                speechAnimation.start();
                speechingImage.setScaleY(0.5f);
                //停止播放语音
                SpeechRecognizeMsgViewHolder.AudioProgressControlHolder mControlHolder = msgAdapter.speechProgressHolder;
                if (mControlHolder != null) {
                    try {
                        mControlHolder.imageView.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
                        MediaManager.getInstance().stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msgAdapter.speechProgressHolder = null;
                }
            }

            @Override
            public void onActionUp() {
                // On release the animation and overlay stop and the countdown is cancelled.
                // Sending waits for onRecognizedFinished, which reads speechRemainingMillis as the
                // last tick left it.
                if (speechAnimation != null && speechAnimation.isRunning()) {
                    speechAnimation.stop();
                }
                speechingLayout.setVisibility(View.GONE);
                if (speechCountDownTimer != null) {
                    speechCountDownTimer.cancel();
                }
            }

            @Override
            public void onActionCancel() {
                speechingLayout.setVisibility(View.GONE);
                if (speechCountDownTimer != null) {
                    speechCountDownTimer.cancel();
                }
                if (speechAnimation != null && speechAnimation.isRunning()) {
                    speechAnimation.stop();
                }
            }

            @Override
            public void onRecognizedFinished(String result) {
                // Sends only when the recording file exists and the remaining time is between -1
                // and 59000 ms. For example, 45000 ms remaining gives (60000 - 45000) / 1000 = 15
                // seconds. A finished timer sets 0, which gives 60.
                File file = new File(speechButton.getCurrentPath());
                if (file.exists() && speechRemainingMillis >= -1L && speechRemainingMillis <= SPEECH_MAX_MILLIS - 1000) {
                    long voiceSeconds = (SPEECH_MAX_MILLIS - speechRemainingMillis) / 1000;
                    AbstractIMMessage message = getMessageService().sendSpeechTextMessage(file, voiceSeconds, result, extraData, (status, msg) -> onRobotSpeechSendCallback(status, msg));
                    addSendingMessage(message);
                }
            }

            @Override
            public void onAsrVolume(int percent, int volume) {
                // Volume under 10 percent keeps the image at half height. Above that the scale
                // grows linearly: 40 percent gives 0.5 + 0.4 = 0.9, and 100 percent gives 1.5.
                com.lanvalor.xhcommonlib.utils.Log.d("figofigo", "volumePercent:" + percent + "...volume:" + volume);
                if (percent < 10) {
                    speechingImage.setScaleY(0.5f);
                } else {
                    speechingImage.setScaleY(0.5f + (percent * 0.01f));
                }
            }

            @Override
            public void onTouchCancelRangeChanged(boolean canceled) {
                // Dragging into the cancel area swaps the overlay background, hides the volume
                // image and shows the cancel text. Dragging back restores the recording look.
                if (canceled) {
                    speechingContentLayout.setBackgroundResource(R.drawable.im_speech_dialog_cancel_bg);
                    speechingImage.setVisibility(View.INVISIBLE);
                    speechingText.setText("取消发送");
                } else {
                    speechingContentLayout.setBackgroundResource(R.drawable.im_speech_dialog_bg);
                    speechingImage.setVisibility(View.VISIBLE);
                    speechingText.setText("上滑取消发送");
                }
            }

            private void onRobotSpeechSendCallback(int status, AbstractIMMessage msg) {
                // Only a status above 0 is treated as an error. It is passed to displayToast as a
                // message id, and a status of 0 is silent.
                if (status > CHAT_STATE_NONE) {
                    displayToast(status);
                }
            }
        });
    }

    /**
     * Counts down from 60000 ms in 1000 ms steps. Each tick records the remaining time for
     * onRecognizedFinished, and the finish handler ends the gesture itself.
     */
    private void startSpeechCountdown() {
        speechCountDownTimer = new CountDownTimer(SPEECH_MAX_MILLIS, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                speechRemainingMillis = millisUntilFinished;
                // From 10000 ms remaining down, the countdown number replaces the volume image and
                // hint. For example, 7400 ms shows 7 through whole-second division.
                if (millisUntilFinished <= 10 * 1000) {
                    countdownText.setVisibility(View.VISIBLE);
                    speechingImage.setVisibility(View.GONE);
                    speechingText.setVisibility(View.GONE);
                    countdownText.setText(XiaohuiApp.getApp().getString(R.string.countdown_voicetime, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                // At the limit the remaining time becomes exactly 0, which passes the send check
                // as 60 seconds. The button is then released as if the finger had lifted, so the
                // recording cannot run past the limit.
                speechRemainingMillis = 0;
                speechButton.onActionUp();
            }
        }.start();
    }

    /**
     * Audio and video kits are handled here so they go through the same call path as the menus.
     * The target is worked out once, before the permission prompt, and the lambda uses that
     * captured value. Any other kit goes to the base class.
     */
    @Override
    protected void onFixedChatkitBean(FixedChatkitViewBean fixedChatkitViewBean) {
        ChatkitType chatkitType = fixedChatkitViewBean.getChatkitType();
        String mAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() : m2oChatRoom.getRefImUserName() + "@im.example";
        switch (chatkitType) {
            case AUDIO_COMMUNICATE:
                requestMicrophonePermission(() -> startAudioCallTo(mAtDomain));
                break;
            case VIDEO_COMMUNICATE:
                requestMediaPermission(() -> startVideoCallTo(mAtDomain));
                break;
            default:
                super.onFixedChatkitBean(fixedChatkitViewBean);
        }
    }

    private void startAudioCallTo(String mAtDomain) {
        startCall(mAtDomain, true);
    }

    private void startVideoCallTo(String mAtDomain) {
        startCall(mAtDomain, false);
    }

    private void startCall(String target, boolean audioChat) {
        keyboardVisible = KeyboardUtils.isSoftInputVisible(this);
        if (keyboardVisible) {
            hideKeyboard();
        }
        // The contact lookup is keyed by the current user's address and the call target, which may
        // be the paired room's referenced user rather than the chat target.
        ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), target);
        if (contactInfo == null) {
            contactInfo = new ContactImInfo();
            contactInfo.setAvatar(targetAvatar);
            contactInfo.setNickName(chattingTargetName);
        }
        ChatServerService.getInstance().saveCallOriginChatInfo();
        ((ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation()).
                doCall(this, audioChat, StringUtils.getTargetName(target), contactInfo.getAvatar(), contactInfo.getNickName());
    }

    /**
     * Decides whether the input bar is usable. In a plain chat that is not with the assistant, a
     * missing or removed contact denies input. Once a room is known, only a contact that exists
     * and is removed denies it. A blacklisted user is denied either way.
     */
    private void refreshInputState() {
        ContactImInfo contactImInfo = (ContactImInfo) contactsService.getContactInfos().get(getChattingTargetAtDomain());
        boolean isDenied = (!isDisabled && ((contactImInfo == null || contactImInfo.isRemoved())));
        if (groupRoomName != null || isGroupConvertCoupleFromConversation) {
            isDenied = (contactImInfo != null && contactImInfo.isRemoved());
        }
        boolean isBlacked = userBlacked;
        if (isDenied || isBlacked) {
            int hintId = R.string.user_account_unavailable;
            // The hint explains the reason. Denied input shows the not-friend text for public
            // accounts and the unavailable-account text for others. The blacklist text is used
            // only when the contact itself is fine.
            if (isDenied) {
                hintId = UserService.getInstance().getCurrentUser().isPublic() ? R.string.user_im_chat_not_friend : R.string.user_account_unavailable;
            } else {
                hintId = R.string.user_im_chat_black_list;
            }
            inputEditText.setHint(hintId);
            inputEditText.setEnabled(false);
            targetInfoLayout.setVisibility(View.GONE);
            setInputEnabled(false);
            showCustomMsgButton.setEnabled(false);
        } else {
            // When input is allowed, the hint is built from the chat target's display name, and
            // the custom-message button is enabled again.
            String hint = getResources().getString(R.string.msg_input_hint, chattingTargetName);
            inputEditText.setHint(hint);
            inputEditText.setEnabled(true);
            setInputEnabled(true);
            showCustomMsgButton.setEnabled(true);
            inputEditText.requestLayout();
        }
    }

    /**
     * Works out whether this chat has a paired room. A known room name stops here. Converted group
     * conversations load their room directly. The fixed assistant identity has no room. Everyone
     * else is looked up as a friend by the part of the target before the last "@".
     */
    private void loadFriendRoom() {
        if (groupRoomName != null) {
            return;
        }
        if (isGroupConvertCoupleFromConversation) {
            loadGroupRoom();
            return;
        }
        if ("YesPMPAssistantIdentity".equals(getChattingTargetAtDomain())) {
            return;
        }
        String longUserName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
        contactsService.getFriend(longUserName, friendInfo -> onFriendLoaded(friendInfo), (code, message) -> ignoreError(code, message));
    }

    /**
     * Failures of the friend lookup are ignored on purpose, so the chat simply stays a plain user
     * chat.
     */
    private static void ignoreError(int code, String message) {
    }

    private void onFriendLoaded(FriendInfo frInfo) {
        // The friend record counts as having a paired room only when it has a room id above 0 and
        // a room name. The input bar is then refreshed under room rules before the room itself
        // loads.
        if (frInfo != null && frInfo.getImRoomId() > 0 && frInfo.getImRoomName() != null) {
            groupRoomName = frInfo.getImRoomName();
            imRoomId = frInfo.getImRoomId();
            // 获取到接口后开始更新输入框等状态
            refreshInputState();
            loadGroupRoom();
        }
    }

    /**
     * Shows the filter and mode controls and hides the right-side icon before anything loads, so a
     * room chat never shows plain-chat controls.
     */
    private void loadGroupRoom() {
        filterLayout.setVisibility(View.VISIBLE);
        moreToOneText.setVisibility(View.VISIBLE);
        bottomIconRight.setVisibility(View.GONE);
        // For converted group conversations the room name is the target's part before its last
        // "@".
        if (isGroupConvertCoupleFromConversation) {
            groupRoomName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
        }
        final ChatRoomEntity room = m2oChatRoom;
        // An already loaded room, or no room name at all, is applied straight away. Otherwise the
        // room is fetched from the network, and onGroupRoomLoaded reads it back from the local
        // database.
        if (room != null || groupRoomName == null) {
            applyRoomState(room);
            initGroupRoomData();
        } else {
            GroupChatService.getInstance().getChatRoomFromNet(groupRoomName, data -> onGroupRoomLoaded(data), true, (code, message) -> onGroupRoomLoadFailed(code, message));
        }
    }

    /**
     * Reads the freshly stored entity back by room name plus the conference domain. Only room
     * types 4 and 5 are accepted. Anything else, or a missing entity, clears the room name,
     * restores the plain-chat controls, shows a toast and closes the screen.
     */
    private void onGroupRoomLoaded(HashMap data) {
        m2oChatRoom = IMChatDataDao.getInstance().getChatRoomEntity(groupRoomName + "@conference.im.example");
        if (m2oChatRoom == null || (m2oChatRoom.getRoomType() != 4 &&
                m2oChatRoom.getRoomType() != 5)) {
            groupRoomName = null;
            filterLayout.setVisibility(View.GONE);
            moreToOneText.setVisibility(View.GONE);
            bottomIconRight.setVisibility(View.VISIBLE);
            ToastUtil.getInstance().showToast("获取不到多聊群信息");
            finish();
        } else {
            applyRoomState(m2oChatRoom);
            initGroupRoomData();
        }
    }

    /**
     * A failed room fetch is logged, shown as a toast and closes the screen, because the chat
     * cannot continue without the room.
     */
    private void onGroupRoomLoadFailed(int code, String message) {
        Logger.d(TAG, message);
        ToastUtil.getInstance().showToast("获取不到多聊群信息");
        finish();
    }

    /**
     * A non-zero state string id from the group service means the room cannot be used. The header
     * controls are hidden and input is turned off, with that string as the hint. A zero id
     * restores the controls and runs the room data setup.
     */
    private void applyRoomState(ChatRoomEntity chatRoom) {
        int stateStrId = GroupChatService.getInstance().getStateStrId(chatRoom);
        if (stateStrId != 0) {
            targetInfoLayout.setVisibility(View.INVISIBLE);
            filterLayout.setVisibility(View.INVISIBLE);
            filterTabLayout.setVisibility(View.GONE);
            moreToOneText.setVisibility(View.GONE);
            bottomIconRight.setVisibility(View.VISIBLE);
            inputEditText.setHint(stateStrId);
            showCustomMsgButton.setEnabled(false);
            setInputEnabled(false);
        } else {
            targetInfoLayout.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.VISIBLE);
            showCustomMsgButton.setEnabled(true);
            setInputEnabled(true);
            moreToOneText.setVisibility(View.VISIBLE);
            bottomIconRight.setVisibility(View.GONE);
            initGroupRoomData();
        }
        // The @ button depends on whether a room is present, so it is refreshed after either
        // branch.
        updateChatViewVisibility();
    }

    /**
     * Reads the room from the local database on the io scheduler and applies its state on the main
     * thread. A missing room becomes an error that is only logged.
     */
    private void loadChatRoomAsync() {
        final Disposable disposable = Observable.<ChatRoomEntity>unsafeCreate(observer -> queryChatRoomFromDb(observer)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(room -> applyRoomState(room), error -> logError(error));
        compositeDisposable.add(disposable);
    }

    /**
     * Assigns m2oChatRoom on the background thread before emitting it. Code on the main thread may
     * see the new entity before applyRoomState runs.
     */
    private void queryChatRoomFromDb(io.reactivex.Observer observer) {
        m2oChatRoom = IMChatDataDao.getInstance().getChatRoomEntity(getChattingTargetAtDomain());
        if (m2oChatRoom != null) {
            observer.onNext(m2oChatRoom);
            observer.onComplete();
        } else {
            observer.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
        }
    }

    @Override
    public void createVideoMeeting() {
        // With a paired room the meeting is created from the room, using its id cast to int and
        // its subject. Without one it is created from the plain conversation.
        if (m2oChatRoom != null) {
            CreateVideoMeetingActivity.startFromGroupConversation(mContext, (int) m2oChatRoom.getImRoomId(), getChattingTargetAtDomain(), chattingTargetName, m2oChatRoom.getSubjectId());
        } else {
            CreateVideoMeetingActivity.startFromConversation(mContext, getChattingTargetAtDomain(), chattingTargetName);
        }
    }

    /**
     * Re-sends a stored room message to the chat target as a single-chat message. It uses the
     * room's name and subject, and flags the copy with isMultiChat 0 and is_inline. It does
     * nothing when no room is paired.
     */
    public void forwardToSingleChat(AbstractIMMessage message) {
        if (m2oChatRoom == null) {
            return;
        }
        Map map = new HashMap<>();
        map.put("isMultiChat", 0);
        map.put("is_inline", Boolean.TRUE);
        String chattingTargetAtDomain = getChattingTargetAtDomain();
        CommonMessageService.getInstance().forwardMessage(chattingTargetAtDomain,
                IMChatDataDao.getInstance().getChatHistoryByHistoryId(message.getHistoryId()),
                ChatType.group, m2oChatRoom.getNaturalName(), m2oChatRoom.getSubjectId(), map,
                (status, forwarded) -> onForwardResult(chattingTargetAtDomain, status, forwarded));
    }

    /**
     * A non-zero status is only logged. The send-finished broadcast goes out only when the target
     * is still the globally active chat, so another open chat does not take the message. The
     * conversation list entry is refreshed in every case.
     */
    private void onForwardResult(String targetAtDomain, int status, AbstractIMMessage message) {
        if (status > 0) {
            com.lanvalor.xhcommonlib.utils.Log.e(TAG, "sendShareDesktopLiveMsg failed:" + getString(status));
        }
        String globalChattingTargetAtDomain = AbstractChatActivity.getGlobalChattingTargetAtDomain();
        if (targetAtDomain != null && targetAtDomain.equals(globalChattingTargetAtDomain)) {
            Intent intent = new Intent(AbstractChatActivity.ACTION_SEND_FINISHED);
            intent.putExtra(AbstractChatActivity.CALLBACK_MESSAGE, message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        UpdateConversationEvent.updateConversation(targetAtDomain);
    }

    private static void logError(Throwable e) throws Exception {
        Log.e(TAG, e.getMessage(), e);
    }

    /**
     * Builds everything that depends on the room. It switches atDomain to the room address,
     * creates a new group message service and copies the room's identifiers into fields. It
     * requires m2oChatRoom to be non-null, because it reads it before any null check.
     */
    private void initGroupRoomData() {
        atDomain = groupRoomName + "@conference.im.example";
        groupMessageService = new GroupMessageService(atDomain, m2oChatRoom.getSubjectId(), m2oChatRoom.getNaturalName(), m2oChatRoom);
        mucName = m2oChatRoom.getMucName();
        targetUserName = m2oChatRoom.getRefImUserName();
        groupRoomName = m2oChatRoom.getImRoomName();
        imRoomId = m2oChatRoom.getImRoomId();
        // 只有一人的多聊群
        if (m2oChatRoom != null && m2oChatRoom.getRoomType() == 4 && m2oChatRoom.getMembers().size() <= 1) {
            moreToOneText.setVisibility(View.GONE);
            bottomIconRight.setVisibility(View.VISIBLE);
            setRoomConfig(true, null, false);
        }
        // Message view and data are set up again because getMessageService now returns the new
        // group service.
        initMsgView();
        initMsgData();
        refreshBlackListStatus();

        // Reads room setting 6, the same id that setRoomConfig writes. Success gives the
        // single-chat flag and grants the permission. Failure falls back to multi mode without
        // permission.
        GroupChatService.getInstance().getChatRoomSetting(imRoomId, null, 6, val -> onChatRoomSettingLoaded(val), (code, message) -> onChatRoomSettingFailed(code, message));
        // The function-kit list is rebuilt from the room's type, because type-5 rooms drop the
        // call kits in getFilteredChatkitList.
        if (this.chatkitViewBeans != null) {
            this.chatkitViewBeans.clear();
        }
        this.chatkitViewBeans = getFilteredChatkitList();
        updateChatViewVisibility();
    }

    @Override
    public int getMultiChatState() {
        return !singleChatMode ? 1 : 0;
    }

    /**
     * A successful settings read means single chat is allowed. The stored value becomes the
     * current mode, and the service gets the inverse as its multi-chat flag.
     */
    private void onChatRoomSettingLoaded(boolean val) {
        msgAdapter.setHasSingleChatPermission(true);
        singleChatMode = val;
        updateModeText();
        groupMessageService.setMultiChat(!singleChatMode);
    }

    /**
     * A failed settings read forces multi mode and removes the single-chat permission from the
     * adapter.
     */
    private void onChatRoomSettingFailed(int code, String message) {
        LogUtils.v(TAG, "code:" + code + " msg:" + message);
        singleChatMode = false;
        msgAdapter.setHasSingleChatPermission(false);
        groupMessageService.setMultiChat(!singleChatMode);
    }

    /**
     * The popup is created once, with the type of the first call. Later calls reuse it and only
     * move the anchor, 12 dp upward. The listener is set again on each show.
     */
    private void showTopPopup(View view, int type) {
        if (topPopupWindow == null) {
            topPopupWindow = new GroupChatTopPopupWindow(this, type);
        }
        topPopupWindow.showAsDropDown(view, 0, ConvertUtils.dp2px(-12f));
        topPopupWindow.setOnChatTopClickListener(id -> onTopPopupSelected(id));
    }

    /**
     * The group dialog is built once. Whether it is a multi-chat room is fixed at that point. The
     * 200 ms delay lets the keyboard close before the dialog appears.
     */
    private void showGroupBottomMenu() {
        hideKeyboard();
        if (groupBottomDialog == null) {
            groupBottomDialog = new GroupChatBottomDialog(isMultiChatRoom());
            groupBottomDialog.setSelectCallBack(id -> onGroupBottomSelected(id));
        }
        HandlerThreadUtils.runOnUIThreadDelay(() -> showGroupBottomDialog(), 200);
    }

    /**
     * Avatar precedence is the intent's avatar, then the cached contact for atDomain, then the
     * cached contact of the room's referenced user. If none is found the adapter keeps its
     * default.
     */
    @Override
    AbstractChatMsgAdapter createMsgAdapter() {
        CoupleMsgAdapter adapter = new CoupleMsgAdapter(this, compositeDisposable);
        if (targetAvatar != null) {
            adapter.setTargetAvatar(targetAvatar);
        } else {
            ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), atDomain);
            if (contactInfo != null) {
                adapter.setTargetAvatar(contactInfo.getAvatar());
            } else if (m2oChatRoom != null) {
                ContactImInfo refUserContactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), m2oChatRoom.getRefImUserName() + "@im.example");
                if (refUserContactInfo != null) {
                    adapter.setTargetAvatar(refUserContactInfo.getAvatar());
                }
            }
        }
        return adapter;
    }

    /**
     * The @ button is hidden only in a plain user chat with no paired room. Any room-backed chat
     * shows it.
     */
    private void updateChatViewVisibility() {
        if (getChatType() == ChatType.user && m2oChatRoom == null)
            atButton.setVisibility(View.GONE);
        else
            atButton.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the user detail for targetUserName when known, and otherwise for the chat target's
     * part before its last "@".
     */
    private void openPersonInfo() {
        String targetAtDomain = getChattingTargetAtDomain();
        String userName = this.targetUserName == null ? targetAtDomain.substring(0, targetAtDomain.lastIndexOf("@")) : this.targetUserName;
        openUserDetail(userName);
    }

    /**
     * The chat info screen gets empty strings for a plain chat, and for a room chat the room name
     * plus "room@muc". The loaded user record itself is not used.
     */
    private void onUserDetailLoaded(String userName, BranchUser user) {
        String mucName = this.groupRoomName == null ? "" : this.groupRoomName + "@" + this.mucName;
        String roomName = this.groupRoomName == null ? "" : this.groupRoomName;
        AllInOneChatInfoActivity.goActivity(this, roomName, mucName, userName);
    }

    /**
     * The fallback page needs a display name: the title name, else the cached contact nickname,
     * else a generic user label.
     */
    private void onUserDetailFailed(int code, String message) {
        com.lanvalor.xhcommonlib.utils.Log.w(TAG, "get chat user failed, code:" + code + " msg:" + message);
        String targetName;
        if (TextUtils.isEmpty(chattingTargetName)) {
            ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), atDomain);
            targetName = contactInfo != null ? contactInfo.getNickName() : "用户";
        } else {
            targetName = chattingTargetName;
        }
        UnavailableUserDetailActivity.goActivity(getIContext(), targetName);
    }

    /**
     * Assistant chats go to the assistant page. Public accounts open the personal contact screen.
     * Everyone else opens the enterprise detail with request code 1000, which onActivityResult
     * uses to refresh the title remark.
     */
    private void openUserDetail(String targetUserName) {
        if (isDisabled || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
            openAssistantDetail();
        } else {
            String targetName;
            if (TextUtils.isEmpty(chattingTargetName)) {
                ContactImInfo contactInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().getUserAtDomain(), atDomain);
                targetName = contactInfo != null ? contactInfo.getNickName() : "用户";
            } else {
                targetName = chattingTargetName;
            }
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                ImContactInfoActivity.goActivity(this, "", targetUserName, true, true, true, true);
            } else {
                EnterpriseContactDetailActivity.goActivity(this, 1000, true, false, atDomain, targetName, targetUserName, null, !isMultiChatRoom());
            }
        }
    }

    private void openAssistantDetail() {
        Intent intent = new Intent(mContext, AssistantDetailActivity.class);
        intent.putExtra("extra_from_chat", true);
        startActivity(intent);
    }

    /**
     * Reached from the slide bar's settings entries. The same assistant check applies, and other
     * chats resolve the user name the same way as openPersonInfo.
     */
    private void openSettings() {
        if (isDisabled || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain())) {
            openAssistantDetail();
        } else {
            String targetAtDomain = getChattingTargetAtDomain();
            openUserDetail(targetUserName == null ? targetAtDomain.substring(0, targetAtDomain.lastIndexOf("@")) : targetUserName);
        }
    }

    /**
     * The @-mention manager watches the input text, so typing "@" and deleting mentions go through
     * it. Its callbacks edit the text and open the member picker.
     */
    @Override
    protected void initKeyboardListener() {
        super.initKeyboardListener();
        // 通过 editText 设置成员列表和引用列表
        inputEditText.addTextChangedListener(aitManager);
        aitManager.setTextChangeListener(new AitTextChangeListener() {
            @Override
            public void onTextAdd(String content, int start, int length) {
                inputEditText.getEditableText().insert(start, content);
                inputEditText.postDelayed(() -> {
                    inputEditText.requestFocus();
                }, 500);
            }

            @Override
            public void onTextDelete(int start, int length) {
                inputEditText.getEditableText().replace(start, length + start - 1, "");
            }

            // A pending scroll uses up one @ trigger without opening the picker. Otherwise
            // onChatResume opens the member picker for the room.
            @Override
            public void onAit() {
                if (scrollPending) {
                    scrollPending = false;
                } else {
                    onChatResume();
                }
            }

            @Override
            public void onReference() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 112 closes the screen whatever the request was. The switch below still runs
        // on the closing screen.
        if (resultCode == 112) {
            finish();
        }
        switch (requestCode) {
            // Request 111 reads the room name and room address from the intent that started this
            // screen, not from the result data, and then runs the room discovery again.
            case 111:
                String imRoomName = getIntent().getStringExtra("imRoomName");
                String roomJid = getIntent().getStringExtra("mucName");
                if (!TextUtils.isEmpty(imRoomName)) {
                    groupRoomName = imRoomName;
                    mucName = roomJid;
                }
                loadFriendRoom();

                if (resultCode == 113 || resultCode == 112) {
                    finish();
                }
                break;
            // Request 115 is the member picker from onChatResume. Each chosen member becomes an
            // @-mention. After the first one, a nickname is turned into "@name " with a trailing
            // space before insertion.
            case 115:
                if (resultCode == RESULT_OK && data != null) {
                    LogUtils.v(TAG, "member to at:" + data);
                    List<GroupMemberInfo> atMembers = (List<GroupMemberInfo>) data.getSerializableExtra("member_selected");
                    if (atMembers != null) {
                        for (int i = 0; i < atMembers.size(); i++) {
                            String nickName = atMembers.get(i).getNickName();
                            if (i != 0 && nickName != null) {
                                nickName = "@" + nickName.trim() + " ";
                            }
                            setInsertAitMember(atMembers.get(i).getImName(), nickName, false);
                        }
                    }
                }
                // Places the caret at the end of the text so typing continues after the inserted
                // mentions, even when no member was picked.
                Editable editable = inputEditText.getText();
                Selection.setSelection(editable, editable.length(), editable.length());
                break;
            // Request 1000 returns from the contact detail page. A changed remark becomes the new
            // title. In multi-chat rooms the list is also redrawn, because item names may show the
            // remark.
            case 1000:
                if (resultCode == RESULT_OK) {
                    if (isMultiChatRoom()) {
                        String targetUserDomainName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(m2oChatRoom.getRefImUserName());
                        if (!TextUtils.isEmpty(targetUserDomainName)) {
                            conTitle.setText(targetUserDomainName);
                        }
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        String targetUserDomainName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(getChattingTargetAtDomain());
                        if (!TextUtils.isEmpty(targetUserDomainName)) {
                            conTitle.setText(targetUserDomainName);
                        }
                    }
                }
                break;
            // Request 21 returns a chosen cloud account. The type code picks the share flow:
            // desktop, desktop group, site account, file, live desktop, or the SSH and VNC
            // desktops. The last two first get a session from their service and then send the
            // share message.
            case 21:
                if (resultCode == RESULT_OK && data != null) {
                    String desktopName = data.getStringExtra("desktopName");
                    long shareSeconds = data.getLongExtra("desktopShareSeconds", 0L);
                    int cloudAccountType = data.getIntExtra("desktopType", -1);
                    String cloudAccountId = data.getStringExtra("businessId");
                    String cloudAccountRemark = data.getStringExtra("remark");
                    String afterDel = data.getStringExtra("topic");

                    boolean couldSendRepeat = data.getBooleanExtra("allowShare", false);
                    String permissionStr = data.getStringExtra("permissonStr");
                    String isOpenSecondVirify = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY);
                    String isOpenSecondConfirm = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM);
                    if (cloudAccountType == CloudAccountType.DESKTOP.value()) {
                        refreshDesktopQRCodeWithConfirm(cloudAccountId, desktopName, shareSeconds, couldSendRepeat, isOpenSecondVirify, isOpenSecondConfirm, permissionStr, cloudAccountRemark);
                    } else if (cloudAccountType == CloudAccountType.DESKTOP_GROUP.value()) {
                        refreshGroupQRCode(cloudAccountId, desktopName, shareSeconds, cloudAccountRemark);
                    } else if (cloudAccountType == CloudAccountType.SITE_ACCOUNT.value()) {
                        refreshSiteAccountQRCode(cloudAccountId, desktopName, shareSeconds, cloudAccountRemark);
                    } else if (cloudAccountType == CloudAccountType.DESKTOP_FILE.value()) {
                        refreshFileQRCode(cloudAccountId, desktopName, shareSeconds, couldSendRepeat, cloudAccountRemark);
                    } else if (cloudAccountType == CloudAccountType.DESKTOP_LIVE.value()) {
                        sendShareDesktopLive(cloudAccountId, desktopName, cloudAccountRemark, afterDel);
                    } else if (cloudAccountType == CloudAccountType.SSH_DESKTOP.value()) {
                        // SSH and VNC shares pass Integer.MAX_VALUE as the use count. The session
                        // id and timestamp returned by the service go straight into the
                        // cloud-account message.
                        ShareSshDesktopService.getInstance().refreshQRCode(cloudAccountId, shareSeconds, Integer.MAX_VALUE, cloudAccountRemark, couldSendRepeat, null, (sid, ts) -> startSshDesktopShare(cloudAccountId, desktopName, cloudAccountRemark, sid, ts), this::handleBizError);
                    } else if (cloudAccountType == CloudAccountType.VNC_DESKTOP.value()) {
                        VncDesktopService.getInstance().refreshQRCode(cloudAccountId, shareSeconds, Integer.MAX_VALUE, cloudAccountRemark, couldSendRepeat, null, (sid, ts) -> startVncDesktopShare(cloudAccountId, desktopName, cloudAccountRemark, sid, ts), this::handleBizError);
                    }
                } else {
                    com.lanvalor.xhcommonlib.utils.Log.e(TAG, "no share cloudaccount selected");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startSshDesktopShare(String cloudAccountId, String desktopName, String cloudAccountRemark, String sessionId, Long timestamp) {
        sendCloudAccountMessage(sessionId, cloudAccountId, desktopName, CloudAccountType.SSH_DESKTOP.value(), timestamp, cloudAccountRemark);
    }

    private void startVncDesktopShare(String cloudAccountId, String desktopName, String cloudAccountRemark, String sessionId, Long timestamp) {
        sendCloudAccountMessage(sessionId, cloudAccountId, desktopName, CloudAccountType.VNC_DESKTOP.value(), timestamp, cloudAccountRemark);
    }

    /**
     * Used when the screen was opened to share with a friend. A desktop and a desktop file found
     * in the intent are each shared, so an intent with both sends two messages.
     */
    private void handleShareIntent() {
        boolean couldSendRepeat = getIntent().getBooleanExtra("allowShare", false);
        String permissionStr = getIntent().getStringExtra("permissonStr");
        DeskFile deskFile = (DeskFile) getIntent().getSerializableExtra("deskFile");
        Desktop desktop = (Desktop) getIntent().getSerializableExtra("CLOUD_ACCOUNT");
        long sendTime = getIntent().getLongExtra("SHARE_SECONDS", 0L);
        String remark = getIntent().getStringExtra("REMARK");
        if (desktop != null) {
            String name = desktop.getName();
            refreshDesktopQRCode(desktop.getId(), name, sendTime, couldSendRepeat, null, permissionStr, remark);
        }
        if (deskFile != null) {
            refreshFileQRCode(deskFile.getId(), deskFile.getFileName(), sendTime, couldSendRepeat, remark);
        }
    }

    @Override
    protected List<ChatkitViewBean> getChatkitViews() {
        return ChatletService.getInstance().getAllChatkits(getChatType());
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.user;
    }

    /**
     * Sends a read report for the last received message at most once per 60 seconds. For example,
     * a report at time T blocks calls at T+30 s, and the next one can go out after T+60 s. It
     * reports only when the message, its reader count or its stored reader record says it was
     * read.
     */
    @Override
    protected void onChatPrepare() {
        super.onChatPrepare();
        AbstractIMMessage receivedMessage = getLastReceivedMessage();
        if (lastReadReportTime != 0 && System.currentTimeMillis() - lastReadReportTime < 60 * 1000) {
            return;
        }
        if (receivedMessage == null) {
            return;
        }
        ReaderOfReaderEntity readerOfReaderEntity = IMChatDataDao.getInstance().getReadOfReaderByMsgId(receivedMessage.getMessageId());
        // 上报该消息已读
        if (receivedMessage.isRead() || receivedMessage.getReaderNum() > 0 || (readerOfReaderEntity != null && readerOfReaderEntity.isRead())) {
            ReaderMessageHelper.getInstance().sendLastMessageHeadLineToSender(receivedMessage, getChattingTargetAtDomain());
            lastReadReportTime = System.currentTimeMillis();
        }
    }

    /**
     * Despite its name, this opens the member picker for the paired room with request code 115 and
     * sets the soft input mode to 5. Without a room it only logs.
     */
    @Override
    protected void onChatResume() {
        if (m2oChatRoom != null) {
            Intent intent = new Intent(CoupleChatActivity.this, SelectMembers2NotifyActivity.class);
            intent.putExtra("chatRoom", m2oChatRoom);
            startActivityForResult(intent, 115);
            getWindow().setSoftInputMode(5);
        } else {
            Log.e(TAG, "chatRoom not inited");
        }
    }

    /**
     * Slide-bar items backed by a function kit run that kit. Items without one are matched by
     * their label: search, the two settings labels or the custom menu of type 3. Unknown labels
     * are ignored.
     */
    @Override
    public FastAdapterItemChildClickListener getItemClickListener() {
        return new FastAdapterItemChildClickListener() {
            @Override
            public void onItemChildClick(int type, int position, @NotNull IItem<?, ?> iItem, @NotNull View view, @NotNull View view1, @Nullable Bundle bundle) {
                if (iItem instanceof ChatSlideBarItemViewModel) {
                    ChatSlideBarItemViewModel slideBarItemViewModel = (ChatSlideBarItemViewModel) iItem;
                    String name = slideBarItemViewModel.getName();
                    ChatkitViewBean chatkitViewBean = slideBarItemViewModel.getChatKitViewBean();
                    if (chatkitViewBean != null) {
                        onFunctionItemClick(chatkitViewBean);
                    } else if ("搜索".equals(name)) {
                        showChatSearch(0);
                    } else if ("设置".equals(name)) {
                        openSettings();
                    } else if ("个人设置".equals(name)) {
                        openSettings();
                    } else if ("自定义".equals(name)) {
                        openUserDefineMenu(3);
                    }
                }
            }

            @Override
            public void onItemChildClick(int type, int position, @NotNull IItem<?, ?> iItem, @NotNull View view, @NotNull View view1, @Nullable Object o) {

            }
        };
    }

    /**
     * Reports a screenshot record with type 1 for a plain chat and 2 when a room name is known,
     * together with the current title and the current time.
     */
    @Override
    void setupViews() {
        if (TextUtils.isEmpty(groupRoomName)) {//单聊
            IntegralToolRouteServiceImpl.newInstance().portUserScreenShot(1, conTitle.getText().toString(), TimeUtils.getNowString());
        } else {
            IntegralToolRouteServiceImpl.newInstance().portUserScreenShot(2, conTitle.getText().toString(), TimeUtils.getNowString());
        }
    }

    @Override
    protected void onChatReady() {
        showChatSearchBottom();
    }


    /**
     * The stored consent is read with a default of false. Once consented, speech mode turns on
     * directly. Otherwise a non-cancelable dialog built once asks for consent, and its buttons
     * call onSpeechPermissionAllowed or onSpeechPermissionRejected.
     */
    private void showSpeechConfirm() {
        boolean agreed = (Boolean) SPUtils.get(XiaohuiApp.getApp(), "allow_user_baidu_sdk_speech", Boolean.FALSE);
        if (agreed) {
            enableSpeechMode();
        } else {
            if (robotConfirmDialog == null) {
                robotConfirmDialog = new ConfirmAndRejectDialog();
                robotConfirmDialog.setTitle(Cxt.getStr(R.string.alert_speech_confirm_title));
                robotConfirmDialog.setContent(Cxt.getStr(R.string.alert_speech_confirm_content));
                robotConfirmDialog.setCancelable(false);
                robotConfirmDialog.setNo(Cxt.getStr(R.string.alert_reject));
                robotConfirmDialog.setYes(Cxt.getStr(R.string.alert_btn_yes_allow));
                robotConfirmDialog.setOnSureClickListener(this::onSpeechPermissionAllowed);
                robotConfirmDialog.setOnCancelClickListener(this::onSpeechPermissionRejected);
            }
            robotConfirmDialog.show(getSupportFragmentManager(), "robotConfirmTip");
        }
    }

    /**
     * Swaps the text input for the hold-to-talk button and closes the keyboard and any open input
     * panel.
     */
    private void enableSpeechMode() {
        robotSpeechIcon.setImageResource(R.drawable.robot_audio_keyboard);
        speechButton.setVisibility(View.VISIBLE);
        inputLayout.setVisibility(View.GONE);
        hideKeyboard();
        restoreInputLayout();
    }

    /**
     * Shows the loading state before deleting, and the deletion callback dismisses it. Returns
     * null to satisfy the Kotlin Unit callback type.
     */
    private Unit onClearHistoryConfirmed(Boolean confirm) {
        if (confirm) {
            showLoading();
            IMChatDataDao.getInstance().deleteHistory(UserService.getInstance().getCurrentImUserName(), getChattingTargetAtDomain(), (obj) -> onHistoryCleared(obj));
        }
        return null;
    }

    /**
     * The conversation entry is cleared and other screens notified only when the deletion returned
     * a non-empty list. The loading state is dismissed through runOnUiThread in every case.
     */
    private void onHistoryCleared(Object result) {
        if (result instanceof List && CommonUtils.isListNotEmpty((List) result)) {
            IMChatDataDao.getInstance().clearChatConvertion(UserService.getInstance().getCurrentImUserName(), ChatServerService.getInstance().getCurrentChatServerId(), getChattingTargetAtDomain());
            EventBus.getDefault().post(new ClearHistorys());
        }
        runOnUiThread(() -> dismissLoading());
    }

    /**
     * Sends the message's text again as a new text message tagged with the service's current
     * multi-chat flag. Messages without text content are skipped.
     */
    private void reportTextMessage(AbstractIMMessage finalMessage) {
        if (finalMessage != null) {
            IMTextContent content = (IMTextContent) finalMessage.getContent();
            if (content == null) {
                return;
            }
            Map<String, Serializable> serializables = new HashMap<>();
            serializables.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
            sendTextWithData(content.getText(), serializables, new JSONObject());
        }
    }

    /**
     * Builds the query parameter that names the target. It uses the room key when a room is paired
     * and the user key otherwise, with the target name taken from the chat target.
     */
    @Override
    public String getTargetNameParam() {
       String targetName=  StringUtils.getTargetName(getChattingTargetAtDomain());
       if (m2oChatRoom!=null){
          return  "target_im_room="+targetName;
       }
       return  "target_im_user="+targetName;
    }

    /**
     * Picks the service by room state. A plain chat with no room name and no group conversion uses
     * the couple service, and everything else uses the group service, which is built only once the
     * room is known.
     */
    @Override
    public AbstractIMMessageService getMessageService() {
        if (TextUtils.isEmpty(groupRoomName) && !isGroupConvertCoupleFromConversation) {
            return coupleMessageService;
        } else {
            return groupMessageService;
        }
    }

    /**
     * Does nothing until the container view exists. The dialog's height comes from the container's
     * measured height, and the search page, 0 for messages or 1 for files, comes from the caller.
     */
    private void showChatSearch(int searchPos) {
        if (coupleChatContainer == null) return;
        CoupleChatSearchHelper.UserDetailInfo userDetailInfo = new CoupleChatSearchHelper.UserDetailInfo(atDomain, targetAvatar, targetNickName, false, "");
        ChatSearchBottomDialog dialog = ChatSearchBottomDialog.getInstance(coupleChatContainer.getMeasuredHeight(), getChattingTargetAtDomain(), true, searchPos, isDisabled);
        dialog.setUserDetailInfo(userDetailInfo);
        searchDialog = dialog;
        searchDialog.show(getSupportFragmentManager(), "GroupChatSearchBottomDialog");
    }

    /**
     * Opened when the chat is ready. Its subject id is fixed at 0, and the dialog is sized from
     * the container's measured height.
     */
    private void showChatSearchBottom() {
        if (coupleChatContainer == null) return;
        ChatSearchAtBottomDialog dialog = ChatSearchAtBottomDialog.getInstance(coupleChatContainer
                .getMeasuredHeight(), getChattingTargetAtDomain());
        dialog.setSubjectId(0L);
        dialog.show(getSupportFragmentManager(), "ChatSearchAtBottomDialog");
    }

    /**
     * Built once and reused. Its callback, onVideoCallConfirmed, asks for the microphone and
     * starts an audio call.
     */
    private void showVideoCallConfirm() {
        if (videoCallConfirmDialog == null) {
            videoCallConfirmDialog = new CommonConfirmDialog();
            videoCallConfirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            videoCallConfirmDialog.setContent(Cxt.getStr(R.string.alert_video_call_confirm_title));
            videoCallConfirmDialog.setNegativeStr(Cxt.getStr(R.string.falseShare));
            videoCallConfirmDialog.setPositiveStr(Cxt.getStr(R.string.trueshare));
            videoCallConfirmDialog.setClickCallBack(this::onVideoCallConfirmed);
        }
        videoCallConfirmDialog.show(getSupportFragmentManager(), "callDialog");
    }

    /**
     * Adding an @-mention while the room is in single mode switches the room to multi mode without
     * a toast, because mentions need the multi-chat path.
     */
    public void setInsertAitMember(String imName, String nickName, boolean needInsertAitInText) {
        aitManager.insertAitMember(imName, nickName, needInsertAitInText);
        if (!getMessageService().isMultiChat()){
            setRoomConfig(false, null, false);
        }
    }

    /**
     * A plain chat withdraws through the couple service. Otherwise the group service is used with
     * the room's subject. Both report status 0 as success and pass any other status to a toast.
     */
    @Override
    public void withdrawMessage(AbstractIMMessage currentmsg) {
        if (getMessageService() instanceof CoupleMessageService && coupleMessageService != null) {
            coupleMessageService.withdrawMessage(currentmsg, getChattingTargetAtDomain(), (status, message) -> onWithdrawResult(status, message));
        } else {
            groupMessageService.withdrawMessage(currentmsg, m2oChatRoom.getSubjectName(), m2oChatRoom.getSubjectId(), getChattingTargetAtDomain(), (status, message) -> onWithdrawResultGroup(status, message));
        }
    }

    private void onWithdrawResult(int status, AbstractIMMessage msg) {
        if (status == 0) {
            updateWithdrawedMessage(msg);
        } else {
            displayToast(status);
        }
    }

    /**
     * Writes room setting 6 on the server. Only its success path updates singleChatMode, so the
     * local mode never runs ahead of the server.
     */
    private void setRoomConfig(boolean singleChat, AbstractIMMessage mes, boolean showToast) {
        GroupChatService.getInstance().setRoomCfg(imRoomId, 6, singleChat, () -> onChatModeSwitched(singleChat, showToast, mes), (code, message) -> onSwitchModeFailed(code, message));
    }

    private void onWithdrawResultGroup(int status, AbstractIMMessage msg) {
        if (status == 0) {
            updateWithdrawedMessage(msg);
        } else {
            displayToast(status);
        }
    }

    /**
     * Picks what the blacklist check is keyed on. A type-4 room checks its referenced user as a
     * couple. Other rooms check the room name as a group. A plain chat checks the service's target
     * address.
     */
    private void refreshBlackListStatus() {
        AbstractIMMessageService messageService = getMessageService();
        String atDomain = "";
        boolean isCouple = true;
        if (messageService.getChatRoomEntity() != null) {
            if (4 == messageService.getChatRoomEntity().getRoomType()) {
                atDomain = messageService.getChatRoomEntity().getRefImUserName();
            } else {
                isCouple = false;
                atDomain = messageService.getChatRoomEntity().getImRoomName();
            }
        } else {
            atDomain = messageService.getTargetAtDomain();
        }
        userBlacked = UserBlackListService.getInstance().checkUserBlackStatus(isCouple, atDomain);
        msgAdapter.setUserBlackListStatus(userBlacked);
    }

    /**
     * Posted when a member is put on the blacklist. The status is read again, the keyboard and
     * input panel are closed, and the input bar is refreshed so sending stops right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void userBlackListStatus(MemberSetToBlackListCoupleEvent memberSetBlackListCoupleEvent) {
        refreshBlackListStatus();
        hideKeyboard();
        restoreInputLayout();
        refreshInputState();
    }

    /**
     * 接收单聊模式切换事件
     *
     * @param roomModeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onRoomModeEvent(RoomModeEvent roomModeEvent) {
        if (roomModeEvent == null) {
            return;
        }
        String roomJid = roomModeEvent.getRoomAtDomain();
        // Mode changes from other devices or screens apply only to multi-chat rooms, and only when
        // the event's room address matches this chat.
        if (isMultiChatRoom()) {
            if (TextUtils.equals(roomJid, getChattingTargetAtDomain())) {
                singleChatMode = roomModeEvent.getSingleChatMode();
                updateModeText();
            }
        }
    }

    /**
     * Maps tab 0 to input mode 1 and tab 1 to input mode 2. Mode 0 is used by toggleFilterTabs
     * when the tabs close.
     */
    private class MyFilterTabListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == 0) {
                switchInputMode(1);
            } else if (tab.getPosition() == 1) {
                switchInputMode(2);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    @Override
    public void receiveMessage(AbstractIMMessage msg) {
        // 加入过滤，只在当前会话窗体才进行处理
        if (TextUtils.equals(msg.getTargetAtDomain(), getChattingTargetAtDomain()) && !IMMessageStatus.withdrawed.equals(msg.getStatus())) {
            AbstractIMMessageContent messageContent = msg.getContent();
            if (messageContent != null) {
                String msgType = messageContent.getStringExtra("type");

                // A revoked single-chat permission forces multi mode, clears any quote and closes
                // an open message action dialog. A granted permission only re-enables it in the
                // adapter.
                if (!StringUtils.isBlank(msgType) && "room_withdraw".equals(msgType)) {
                    singleChatMode = false;
                    msgAdapter.setHasSingleChatPermission(false);
                    updateModeText();
                    groupMessageService.setMultiChat(!singleChatMode);
                    onClearQuote();
                    if (null != msgAdapter) {
                        msgAdapter.closeMsgFunctionDialog();
                    }
                } else if (!StringUtils.isBlank(msgType) && "room_grant".equals(msgType)) {
                    msgAdapter.setHasSingleChatPermission(true);
                }

                // 群聊人员变动，刷新群信息
                if (!StringUtils.isBlank(msgType) && ("kick_room".equals(msgType) || "add_invited".equals(msgType) || "remove_member".equals(msgType))) {
                    LogUtils.i(TAG, "room member change. reload from remote server");
                    GroupChatService.getInstance().getChatRoomFromNet(groupRoomName, data -> onRoomMemberChanged(data), true, (code, message) -> onRoomMemberChangedFailed(code, message));
                }

                // 群解散
                if (!StringUtils.isBlank(msgType) && ("dismiss_group".equals(msgType) || "dismiss_room".equals(msgType))) {
                    // A dismissed room is fetched again in the same way. applyRoomState then sees
                    // the new state and turns input off.
                    LogUtils.i(TAG, "room is dismiss. reload from remote server");
                    GroupChatService.getInstance().getChatRoomFromNet(groupRoomName, data -> onRoomDismissed(data), true, (code, message) -> onRoomDismissFailed(code, message));
                }
                // 群改名，更新标题
                if (!StringUtils.isBlank(msgType) && "group_rename".equals(msgType) && !TextUtils.isEmpty(messageContent.getStringExtra("group_name"))) {
                    // A room rename changes the title only for type-5 rooms. Other room types keep
                    // their own title.
                    String roomName = messageContent.getStringExtra("group_name");
                    if (m2oChatRoom != null && m2oChatRoom.getRoomType() == 5) {
                        conTitle.setText(roomName);
                    }
                }
            }
        }
    }

    /**
     * Undoes the registrations made in onCreate: the state receiver and the observer registration
     * with the message-destroy helper. It also releases the speech button, the countdown and the
     * call dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stateChangeReceiver);
        DestoryMsgHelper.getInstance().delEvent(this);
        if (speechButton != null) {
            speechButton.destroy();
        }
        if (speechCountDownTimer != null) {
            speechCountDownTimer.cancel();
        }
        if (videoCallConfirmDialog != null) {
            videoCallConfirmDialog.onDestroy();
        }
    }

    /**
     * Exposes the last blacklist result computed by refreshBlackListStatus.
     */
    public boolean isUserBlackStatus() {
        return userBlacked;
    }

    /**
     * 获取缓存的消息更新信息
     */
    @Override
    public void update(java.util.Observable o, Object arg) {
        // Receives lists of changed histories from the message-destroy helper. Each history whose
        // id matches a list item is posted to the UI handler by position. Any exception, including
        // a bad cast, is only logged.
        try {
            List<ChatHistory> messageBeans = (List<ChatHistory>) arg;
            if (null == messageBeans || messageBeans.size() <= 0) {
                return;
            }
            // The plain user name is the target's part before its last "@", and a history belongs
            // to this chat when its target contains that name.
            String userName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
            User user = UserService.getInstance().getCurrentUser();
            if (msgAdapter.msgList != null && msgAdapter.msgList.size() > 0) {
                // The newest list item marks the cut-off. Only changes at or after its history id
                // may replace the conversation preview.
                AbstractIMMessage imMessage = msgAdapter.msgList.get(msgAdapter.msgList.size() - 1);
                for (ChatHistory message : messageBeans) {
                    for (int i = 0; i < msgAdapter.msgList.size(); i++) {
                        if (msgAdapter.msgList.get(i).getHistoryId().longValue() == message.getId().longValue()) {
                            Message msg = mUiHandler.obtainMessage();
                            msg.obj = XMPPMessageParser.transform(message);
                            msg.arg1 = i;
                            msg.what = MSG_UPDATE_ITEM;
                            mUiHandler.sendMessage(msg);
                        }
                    }
                    if (message.getTarget().contains(userName) && message.getId() >= imMessage.getHistoryId()) {
                        // A missing conversation or a conversation without history stops the whole
                        // update early, including the UI refresh at the end.
                        ChatConversation chatConversation = IMChatDataDao.getInstance().getSingleChatConversation(user.getImUser(), user.getChatServerId(), userName);
                        if (chatConversation == null) {
                            return;
                        }
                        if (chatConversation.getChatHistory() == null) {
                            return;
                        }
                        // The preview becomes the latest message itself when it has no destroy
                        // time. Otherwise the preview body is replaced by the destroyed-message
                        // tip text.
                        if (imMessage.getDestoryTime() <= 0) {
                            chatConversation.setChatHistory(XMPPMessageParser.transform(imMessage));
                        } else {
                            chatConversation.getChatHistory().setBody(Cxt.getStr(R.string.user_im_destory_msg_conversion_tip));
                        }
                        IMChatDataDao.getInstance().getDaoSession().getChatConversationDao().update(chatConversation);
                    }
                }
            }
            final List<ChatHistory> messageBeansIn = messageBeans;
            // Redraws the list and refreshes the quote for the first changed history of this chat
            // only. The loop breaks after one match.
            HandlerThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    for (ChatHistory message : messageBeansIn) {
                        if (message.getTarget().contains(userName)) {
                            msgAdapter.notifyDataSetChanged();
                            AbstractIMMessage transform = XMPPMessageParser.transform(message);
                            onWithdrawQuoteContent(transform);
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(TAG, " destroy msg update error :" + e.getMessage());
        }

    }

    /**
     * Replaces the list item at the posted index and redraws only that row. Posting through the UI
     * handler keeps these changes on the main thread.
     */
    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        try {
            if (message.obj instanceof AbstractIMMessage) {
                switch (message.what) {
                    case MSG_UPDATE_ITEM:
                        AbstractIMMessage chatKitMessage = (AbstractIMMessage) message.obj;
                        msgAdapter.msgList.updateItemAt(message.arg1, chatKitMessage);
                        msgAdapter.notifyItemChanged(message.arg1);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "handleMessage :" + e.getMessage());
        }

    }

    /**
     * Refreshes the input bar when the broadcast names this chat's target, for example after a
     * contact becomes available or is removed.
     */
    private class CoupleStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.v(TAG, "GroupStateChangeReceiver onReceive.");
            if (intent != null) {
                String targetAtDomain = intent.getStringExtra("userAtDomain");
                LogUtils.v(TAG, "GroupStateChangeReceiver onReceive userAtDomain:" + targetAtDomain);
                if (getChattingTargetAtDomain().equals(targetAtDomain)) {
                    refreshInputState();
                }
            }
        }
    }

    /**
     * Call kits are removed for assistant chats and for type-5 rooms. Plain chats and other room
     * types keep the full list from the base class.
     */
    @Override
    protected List<ChatkitViewBean> getFilteredChatkitList() {
        List<ChatkitViewBean> chatkitViewBeans = super.getFilteredChatkitList();
        if (isDisabled) {
            removeCallChatkits(chatkitViewBeans);
            return chatkitViewBeans;
        }
        if (m2oChatRoom == null) {
            return chatkitViewBeans;
        }
        boolean isCouple = m2oChatRoom.getRoomType() == 5;
        if (!isCouple) {
            return chatkitViewBeans;
        }
        removeCallChatkits(chatkitViewBeans);
        return chatkitViewBeans;
    }

    /**
     * Removes items by their name string id, matching the audio and video kits. An iterator is
     * used so removal is allowed while walking the list.
     */
    private void removeCallChatkits(List<ChatkitViewBean> chatkitViewBeans) {
        for (Iterator<ChatkitViewBean> iterator = chatkitViewBeans.iterator(); iterator.hasNext(); ) {
            ChatkitViewBean chatkitViewBean = iterator.next();
            if (chatkitViewBean instanceof FixedChatkitViewBean) {
                FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean) chatkitViewBean;
                if ((fixedChatkitViewBean.getNameStrId() == R.string.user_im_audio_communication) || (fixedChatkitViewBean.getNameStrId() == R.string.user_im_video_communication)) {
                    iterator.remove();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void userRemarkUpdate(UserRemarkUpdateEvent userRemarkUpdateEvent) {
        // Updates the title only when the event names this chat's current atDomain, which becomes
        // the room address once a room is set up.
        if (Objects.equals(atDomain, userRemarkUpdateEvent.getTartUserDomain())){
            conTitle.setText(userRemarkUpdateEvent.getNewRemark());
        }
    }

    @Override
    protected boolean canSendMessage() {
        return false;
    }

    @Override
    protected void showOnlineStatus(String onlineDevice) {
        // Device text containing "web" shows the PC background before "app" is checked, so text
        // with both shows the PC image. Anything else hides the background.
        if (onlineDevice == null) {
            return;
        }
        if (onlineDevice.contains("web")) {
            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageResource(R.drawable.background_pc_online);
        } else if (onlineDevice.contains("app")) {
            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageResource(R.drawable.background_cellphone_online);
        } else {
            bgImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_couple_chat;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onEnterAllToOne(AllToOneEntranceEvent event) {
        // Opens the all-in-one chat info by first loading the user detail, through the same path
        // as the menu entry.
        openContactDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is assumed to have run initData by this point, because the room fields
        // and isGroupConvertCoupleFromConversation read below come from that setup.
        super.onCreate(savedInstanceState);
        String atDomain = getChattingTargetAtDomain();
        // A plain chat gets the couple service at once. A converted group conversation reads its
        // room from the database and gets the group service only if the room exists.
        if (!isGroupConvertCoupleFromConversation) {
            coupleMessageService = new CoupleMessageService(atDomain);
        } else {
            m2oChatRoom = IMChatDataDao.getInstance().getChatRoomEntity(atDomain);
            if (m2oChatRoom != null) {
                groupMessageService = new GroupMessageService(atDomain, m2oChatRoom.getSubjectId(), m2oChatRoom.getNaturalName(), m2oChatRoom);
            }
            updateChatViewVisibility();
        }
        initMsgView();
        initMsgData();
        // Share content in the intent is sent only after the message data has loaded, so the sent
        // messages show in the list.
        if (fromShareFriend) {
            handleShareIntent();
        }
        refreshBlackListStatus();
        refreshInputState();
        // The receiver is registered here and unregistered in onDestroy. The pair must stay in
        // step.
        stateChangeReceiver = new CoupleStateChangeReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(stateChangeReceiver, new IntentFilter(ACTION_STATE_CHANGE));
        ClipViewCornerUtil.clipViewCornerTopByDp(coupleChatContainer, DensityUtils.dp2px(12f));
        initSpeechGesture();
        GuideUtils.INSTANCE.checkNeedShowGuide(2);

        SmackClient smackClient = CommonMessageService.getInstance().getSmackClientOrNull();
        // 发送当前会话未确认消息
        if (getChattingTargetAtDomain() != null && smackClient != null) {
            // Asks the IM client to resend this conversation's messages that the server has not
            // acknowledged. It is skipped while no client is connected.
            smackClient.sendUnackMsgByConversationIq(getChattingTargetAtDomain());
        }
        // Registers this screen as an Observer of message-destroy updates, which arrive in
        // update().
        DestoryMsgHelper.getInstance().registEvent(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reloads history around the marked id, -1 when absent, using the optional
        // search key.
        markHistoryId = intent.getLongExtra("markHistoryId", -1);
        String searchKey = intent.getStringExtra("searchKey");
        loadMessageHistory(markHistoryId, searchKey);
    }

    /**
     * Deletions are synced with the server first. Only on status 0 are they removed from local
     * storage, from the message list and from the adapter, on the UI thread. Any other status
     * shows a failure toast.
     */
    @Override
    public void onSyncDeleteMessage(List<AbstractIMMessage> msgs) {
        super.onSyncDeleteMessage(msgs);
        String userId = UserService.getInstance().getCurrentUser().getImUser();
        if (getMessageService() instanceof CoupleMessageService) {
            coupleMessageService.syncDeleteMessage(msgs, getChattingTargetAtDomain(), new AbstractIMMessageService.MessagesResultListener() {

                @Override
                public void callback(int status, List<AbstractIMMessage> msgs) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status == 0) {
                                for (AbstractIMMessage msg : msgs) {
                                    //本地数据的删除
                                    IMChatDataDao.getInstance().deleteOneMsgHistory(msg.getHistoryId(), userId, msg.getTargetAtDomain());
                                    //界面数据的移除
                                    messageList2.remove(msg);
                                    msgAdapter.msgList.remove(msg);
                                }
                                msgAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.getInstance().showToast(Cxt.getStr(R.string.cache_clear_file_delete_fail));
                            }
                        }
                    });

                }
            });
        } else {
            // Room deletions need the room's subject, so nothing is synced when no room is loaded.
            if (m2oChatRoom == null) {
                return;
            }
            groupMessageService.syncDeleteMessage(msgs, m2oChatRoom.getSubjectName(), m2oChatRoom.getSubjectId(), getChattingTargetAtDomain(), new AbstractIMMessageService.MessagesResultListener() {

                @Override
                public void callback(int status, List<AbstractIMMessage> msgs) {
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status == 0) {
                                for (AbstractIMMessage msg : msgs) {
                                    //本地数据的删除
                                    IMChatDataDao.getInstance().deleteOneMsgHistory(msg.getHistoryId(), userId, msg.getTargetAtDomain());
                                    //界面数据的移除
                                    messageList2.remove(msg);
                                    msgAdapter.msgList.remove(msg);
                                }
                                msgAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.getInstance().showToast(Cxt.getStr(R.string.cache_clear_file_delete_fail));
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Keyboard height changes may leave speech mode showing next to the text input, so the speech
     * state is reset after the base layout update.
     */
    @Override
    protected void updateContentHeight(boolean isKeyboardShow) {
        super.updateContentHeight(isKeyboardShow);
        resetSpeechState();
    }

    /**
     * Opening the emoji panel also leaves speech mode, so the panel and the hold-to-talk button
     * are not shown together.
     */
    @Override
    protected void showEmojiFragment() {
        super.showEmojiFragment();
        resetSpeechState();
    }

    /**
     * A member removal in this chat fetches the room from the network again, and both outcomes
     * reload it from the local database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onMemberRemoveEvent(RemoveMemberGroupEvent event) {
        if (TextUtils.equals(event.getTargetAtDomain(), getChattingTargetAtDomain())) {
            GroupChatService.getInstance().getChatRoomFromNet(groupRoomName, data -> onRoomMemberRemoved(data), true, (code, message) -> onRoomMemberRemoveFailed(code, message));
        }
    }

    private void onRoomMemberRemoved(HashMap data) {
        loadChatRoomAsync();
    }
}
