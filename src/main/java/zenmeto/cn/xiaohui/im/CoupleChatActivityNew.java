/*
 * Runs a one-to-one chat screen that can also sit on a room linked to the peer. When a friend
 * record carries a room id and name, or the conversation was converted from a group, the screen
 * loads that room. It then switches the chat target to the room address and sends through a room
 * message service instead of the one-to-one service. getMessageService picks between the two
 * services from groupRoomName and the conversion flag, and withdraw, delete sync and the
 * black-list check branch on that choice. Network callbacks, EventBus events and a state-change
 * broadcast each reload the room entity or recompute input state, black-list status and the
 * single/multi chat mode. The screen also starts calls, handles cloud-resource share results,
 * inserts @-members, shows a filter tab bar and offers hold-to-talk speech input capped by a
 * 60-second countdown.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.fastadapter.IItem;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.DensityUtils;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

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
import zenmeto.cn.xiaohui.im.chatlet.ChatletService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.dialog.CoupleChatTopPopupWindow;
import zenmeto.cn.xiaohui.im.dialog.GroupChatTopPopupWindow;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Registered under a router path and implements java.util.Observer; update expects its argument to
 * be a List of ChatHistory rows whose displayed items must be refreshed.
 */
@Route(path = "/im/CoupleChatActivity")
public class CoupleChatActivityNew extends AbstractChatActivity implements Observer {

    /**
     * Background image chosen by showOnlineDevice from the peer's device type string; hidden when
     * the type matches neither known case.
     */
    @BindView(R.id.bgImage)
    ImageView bgImage;

    /**
     * Broadcast action received by CoupleStateChangeReceiver, which refreshes the input state only
     * when the intent's "userAtDomain" extra equals this screen's chat target.
     */
    public static String ACTION_STATE_CHANGE = "zenmeto.xiaohui.couple.statechange";
    private static final String TAG = "CoupleChatActivity";
    /**
     * Handler "what" code posted by update and consumed by handleMessage to replace a single
     * adapter item at the position carried in arg1.
     */
    private static final int MSG_UPDATE_ITEM = 546;
    @BindView(R.id.iv_toolbar_info)
    ImageView ivToTargetInfo;
    @BindView(R.id.m2o_filter_layout)
    TabLayout tabLayoutFilter;
    @BindView(R.id.tv_more2one_group_or_couple)
    TextView tvMore2OneGroupOrCoupleBtn;
    @BindView(R.id.iv_filter)
    ImageView ivM2OFilter;
    @BindView(R.id.li_toTargetInfo)
    LinearLayout llToTargetInfo;
    @BindView(R.id.li_filter)
    LinearLayout liMoreToOnewFilter;
    @BindView(R.id.ll_couple_chat_container)
    LinearLayout llChatContainer;
    /**
     * speech button
     */
    @BindView(R.id.speeching_img)
    ImageView speechingImg;
    @BindView(R.id.im_speeching_layout)
    LinearLayout speechingLayout;
    @BindView(R.id.im_speeching_content_layout)
    LinearLayout speechingLayoutContent;
    @BindView(R.id.show_robot_speech)
    ImageView ivShowRobotSpeechBtn;
    @BindView(R.id.countdown_tv)
    TextView countDownTv;
    @BindView(R.id.speeching_text)
    TextView speechingTv;
    @BindView(R.id.robot_speech_btn_layout)
    SpeechButton btnRobotSpeechLayout;//语音传输按钮

    /**
     * A new timer is created on every press of the speech button; release, cancel and onDestroy
     * each cancel the current one.
     */
    private CountDownTimer voiceCountDownTimer;
    /**
     * Remaining recording time from the last countdown tick; -2 means no tick has arrived since
     * the press and 0 means the timer ran out. onRecognizedFinished derives the spoken duration
     * from it.
     */
    private long speechCountdownMs = -2;
    //单聊消息 service
    CoupleMessageService coupleMessageService;
    //多人对一人 service
    GroupMessageService groupMessageService;
    /**
     * Null or empty keeps the screen in plain one-to-one mode; once set, getMessageService returns
     * groupMessageService instead of coupleMessageService.
     */
    private String groupRoomName;
    /**
     * Combined as "groupRoomName@mucName" when opening the all-in-one chat info page; empty until
     * bindGroupMessageService or a 111 result fills it.
     */
    private String mucName = "";
    /**
     * Room id sent to GroupChatService for reading and writing the room setting that holds the
     * single/multi chat mode.
     */
    private long groupRoomId;
    //是否设置为单聊
    protected boolean singleChatMode;
    /**
     * Built lazily on first use and reused; onDestroy calls its onDestroy.
     */
    private CommonConfirmDialog callConfirmDialog;

    /**
     * Tab positions in the filter bar; MyFilterTabListener maps position 0 to filterMessages(1)
     * and position 1 to filterMessages(2).
     */
    private static final int FILTER_SINGLE_CHAT = 0, FILTER_MULTI_CHAT = 1;
    /**
     * Flipped on each filter button press; true while the filter tab bar is visible.
     */
    private boolean filterShown;
    private boolean fromShareFriend;//是否从分享好友过来的
    /**
     * Registered in onCreate and unregistered in onDestroy, so its life matches the activity.
     */
    private CoupleStateChangeReceiver stateChangeReceiver;
    /**
     * Read by refreshInputState, startAudioCallChecked and the single/multi toggle; written only
     * by refreshBlackStatus.
     */
    private boolean userBlackStatus;//用户是否拉黑
    private IMContactsService contactsService = IMContactsService.getInstance();

    private ConfirmAndRejectDialog robotConfirmDialog;//机器人语音确认对话框
    /**
     * Flipped by toggleRobotSpeech; reset to false when the consent dialog is rejected or another
     * input panel appears.
     */
    private boolean robotSpeechEnabled;//是否启用机器人语音
    /**
     * Created the first time the filter bar is shown and reused afterwards.
     */
    private MyFilterTabListener filterTabListener;

    /**
     * Starts from the base list and strips the audio and video entries when chatting with the
     * assistant or when the linked room has type 5. For any other room type, or when no room is
     * loaded, the base list is returned unchanged.
     */
    @Override
    protected List<ChatkitViewBean> getChatkitViewBeans() {
        List<ChatkitViewBean> chatkitViewBeans = super.getChatkitViewBeans();
        if (isXiaohuiAssistant) {
            //小葫芦过滤掉  音视频
            removeCallChatkits(chatkitViewBeans);
            return chatkitViewBeans;
        }
        if (m2oChatRoom == null) {
            return chatkitViewBeans;
        }
        boolean isChatRoomEntity = m2oChatRoom.getRoomType() == 5;
        if (!isChatRoomEntity) {
            return chatkitViewBeans;
        }
        removeCallChatkits(chatkitViewBeans);
        return chatkitViewBeans;
    }

    /**
     * Removes entries through the iterator so the list can shrink during the loop without a
     * ConcurrentModificationException. Only FixedChatkitViewBean entries whose name resource is
     * the audio or the video communication string are removed; all others stay.
     */
    private void removeCallChatkits(List<ChatkitViewBean> chatkitViewBeans) {
        for (Iterator<ChatkitViewBean> iterator = chatkitViewBeans.iterator(); iterator.hasNext(); ) {
            ChatkitViewBean viewBean = iterator.next();
            if (viewBean instanceof FixedChatkitViewBean) {
                FixedChatkitViewBean fixedChatkitViewBean = (FixedChatkitViewBean) viewBean;
                if (fixedChatkitViewBean.getNameStrId() == R.string.user_im_audio_communication ||
                        fixedChatkitViewBean.getNameStrId() == R.string.user_im_video_communication) {
                    iterator.remove();
                }
            }
        }
    }


    public boolean isUserBlackStatus() {
        return userBlackStatus;
    }

    /**
     * Order matters: the message service must exist before initMsgView and initMsgData load
     * messages. refreshBlackStatus also reads it, and it must run before refreshInputState, which
     * reads userBlackStatus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For a converted group conversation this value is the room address, which is why it is
        // used as the key for the room entity lookup below.
        String targetId = getChattingTargetAtDomain();
        //单聊
        if (!isGroupConvertCoupleFromConversation) {
            coupleMessageService = new CoupleMessageService(targetId);
        } else {
            // Reads the room from the local database; if it is missing, groupMessageService stays
            // null here until setupGroupMode binds it later.
            m2oChatRoom = IMChatDataDao.getInstance().getChatRoomEntity(targetId);
            if (m2oChatRoom != null) {
                groupMessageService = new GroupMessageService(targetId, m2oChatRoom.getSubjectId(),
                        m2oChatRoom.getNaturalName(),
                        m2oChatRoom);
            }
            // Shows or hides the @ button depending on whether a room entity was found.
            updateAtButtonVisibility();
        }
        initMsgView();
        initMsgData();
        // Share extras are only acted on when the launch intent set isFromShareFriend, read
        // earlier in initData.
        if (fromShareFriend) {
            handleShareIntent();
        }
        refreshBlackStatus();
        refreshInputState();
        stateChangeReceiver = new CoupleStateChangeReceiver();
        // The receiver reacts to broadcasts for this chat target by recomputing whether input is
        // allowed.
        registerReceiver(stateChangeReceiver, new IntentFilter(ACTION_STATE_CHANGE));
        ClipViewCornerUtil.clipViewCornerTopByDp(llChatContainer, DensityUtils.dp2px(12));
        setupSpeechGesture();
        GuideUtils.INSTANCE.checkNeedShowGuide(2);
        // The room query is sent only when an XMPP client already exists and a chat target is
        // known; otherwise this step is skipped silently.
        SmackClient smackClient = CommonMessageService.getInstance().getSmackClientOrNull();
        if (getChattingTargetAtDomain() != null && smackClient != null) {
            smackClient.sendQueryGroupIq(getChattingTargetAtDomain());
        }
        DestoryMsgHelper.getInstance().registEvent(this);
    }


    /**
     * Sends the last message's headline back to its sender at most once per minute, and only when
     * that message is already known to be read.
     */
    @Override
    protected void sendReadReceiptIfNeeded() {
        super.sendReadReceiptIfNeeded();
        //每分钟最多发送一次
        AbstractIMMessage abstractIMMessage = getLastMessage();
        // A value of 0 means nothing was reported yet; otherwise a report newer than 60 000 ms
        // suppresses this one. For example, a report at t and a call at t + 30 000 ms returns
        // here.
        if (lastReadReportTime != 0 && System.currentTimeMillis() - lastReadReportTime < 60 * 1000) {
            return;
        }
        if (abstractIMMessage == null) {
            return;
        }
        ReaderOfReaderEntity readOfReaderEntity = IMChatDataDao.getInstance().getReadOfReaderByMsgId(abstractIMMessage.getMessageId());
        // Counts the message as read if its own read flag is set, it has at least one reader, or
        // the local reader-of-reader record for its id says read.
        if ((abstractIMMessage.isRead() || abstractIMMessage.getReaderNum() > 0)
                || ((readOfReaderEntity != null && readOfReaderEntity.isRead()))) {
            ReaderMessageHelper.getInstance().sendLastMessageHeadLineToSender(abstractIMMessage, getChattingTargetAtDomain());
            lastReadReportTime = System.currentTimeMillis();
        }
    }

    /**
     * Time in ms of the last headline report; updated only after a report is actually sent.
     */
    private long lastReadReportTime = 0;

    /**
     * The click handler is bound to the raw view ids listed in the annotation; the switch compares
     * R.id constants, and any id it does not match goes to the base class handler.
     */
    @OnClick({2131298203, 2131299812, 2131298154, 2131300643, 2131297494, 2131297508, 2131296420, 2131297500,
            2131297499, 2131296817, 2131298665, 2131299506})
    @Override
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.conTitle:
                // Tapping the title opens the assistant detail page for the assistant or for the
                // current user's robot account; for anyone else it offers a voice call.
                if (isXiaohuiAssistant || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().
                        getImRobotNameAtDomain())) {//如果是小葫芦
                    Intent intent = new Intent(mContext, AssistantDetailActivity.class);
                    intent.putExtra("extra_from_chat", true);
                    startActivity(intent);
                } else {
                    showCallConfirmDialog();
                }
                break;
            case R.id.li_toTargetInfo:
                XhChatReporter.INSTANCE.clickSingleChatMore();
                showTitleMenu();
                break;
            case R.id.audiovideo_cancel:
                selectAudioVideoFunc(false);
                break;
            case R.id.mixchat_cancel:
                selectMixChatFunc(false);
                break;
            case R.id.im_mixchat_multi:
                openGroupInfo();
                selectMixChatFunc(false);
                break;
            case R.id.im_mixchat_person:
                String targetAtDomain = getChattingTargetAtDomain();
                // The peer's user name is refImUserName when present, otherwise the part of the
                // chat target before its last "@"; for example "name@domain" yields "name".
                String targetUser = refImUserName == null ? targetAtDomain.substring(0, targetAtDomain.lastIndexOf("@")) : refImUserName;
                openContactDetail(targetUser);
                selectMixChatFunc(false);
                break;
            case R.id.im_audio_call:
                requestMicrophonePermission(this::startAudioCall);
                break;
            case R.id.im_video_call:
                requestMediaPermission(this::startVideoCall);
                break;
            case R.id.li_filter:
                toggleFilterTabs();
                break;
            case R.id.show_robot_speech:
                if (isXiaohuiAssistant) {
                    toggleRobotSpeech();
                }
                break;
            case R.id.tv_more2one_group_or_couple:
                // Mode switching is blocked entirely while the peer is black-listed, and also when
                // canChangeToCoupleMode refuses because of pending @-members or uploads.
                if (userBlackStatus) {
                    return;
                }
                if (canChangeToCoupleMode()) {
                    switchRoomChatMode(!singleChatMode, null, true);
                }
                break;
            default:
                super.onClicks(v);
        }
    }

    /**
     * With a linked room the call goes to the room's referenced user plus the fixed IM domain
     * suffix, not to the room address.
     */
    private void startAudioCall() {
        String targetAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain()
                : m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(targetAtDomain, true);
        selectAudioVideoFunc(false);
    }

    private void startVideoCall() {
        String targetAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain() :
                m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(targetAtDomain, false);
        selectAudioVideoFunc(false);
    }


    /**
     * Deletes messages on the server through whichever service is active, then removes them from
     * the database, messageList and the adapter. The one-to-one branch is taken only when
     * getMessageService returns a CoupleMessageService.
     */
    @Override
    public void onSyncDeleteMessage(List<AbstractIMMessage> abstractIMMessages) {
        super.onSyncDeleteMessage(abstractIMMessages);
        String imUserName = UserService.getInstance().getCurrentUser().getImUser();
        AbstractIMMessageService messageService = getMessageService();
        if (messageService instanceof CoupleMessageService) {
            coupleMessageService.syncDeleteMessage(abstractIMMessages, getChattingTargetAtDomain(), new AbstractIMMessageService.MessagesResultListener() {
                @Override
                public void callback(int result, List<AbstractIMMessage> abstractIMMessages) {
                    // The result callback may arrive off the main thread, so the list and adapter
                    // changes are posted to the UI thread.
                    HandlerThreadUtils.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (result == 0) {
                                // On result 0 each message is removed from storage and both lists,
                                // then a single full notify refreshes the view; any other result
                                // shows a failure toast and leaves the lists untouched.
                                for (AbstractIMMessage msg : abstractIMMessages) {
                                    IMChatDataDao.getInstance().deleteOneMsgHistory(msg.getHistoryId(),
                                            imUserName, msg.getTargetAtDomain());
                                    messageList.remove(msg);
                                    msgAdapter.removeMessage(msg);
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
            // The room branch needs the room's subject name and id, so without a loaded room
            // nothing is deleted.
            if (m2oChatRoom == null) {
                return;
            }
            groupMessageService.syncDeleteMessage(abstractIMMessages, m2oChatRoom.getSubjectName(),
                    m2oChatRoom.getSubjectId(), getChattingTargetAtDomain(), new AbstractIMMessageService.MessagesResultListener() {
                        @Override
                        public void callback(int result, List<AbstractIMMessage> abstractIMMessages) {
                            HandlerThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == 0) {
                                        for (AbstractIMMessage msg : abstractIMMessages) {
                                            IMChatDataDao.getInstance().deleteOneMsgHistory(msg.getHistoryId(),
                                                    imUserName, msg.getTargetAtDomain());
                                            messageList.remove(msg);
                                            msgAdapter.removeMessage(msg);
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
     * Always false here, even when the screen runs on a linked room.
     */
    @Override
    protected boolean isGroupChat() {
        return false;
    }

    /**
     * Picks the title drop-down: room-backed screens get the group popup in variant 1, the
     * assistant or the user's robot account gets variant 2, and other peers get the one-to-one
     * popup.
     */
    private void showTitleMenu() {
        if (isGroupConvertCoupleFromConversation || isMoreToOneChat()) {
            showGroupTopPopup(conTitle, 1);
        } else {
            if (isXiaohuiAssistant || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().
                    getImRobotNameAtDomain())) {//如果是小葫芦
                showGroupTopPopup(conTitle, 2);
            } else {
                showChatTopPopup(conTitle);
            }
        }
    }

    /**
     * Opens the assistant detail page for the assistant or robot account, otherwise the all-in-one
     * chat info page reached through openGroupInfo.
     */
    private void openTargetDetail() {
        if (isXiaohuiAssistant || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().
                getImRobotNameAtDomain())) {//如果是小葫芦
            Intent intent = new Intent(mContext, AssistantDetailActivity.class);
            intent.putExtra("extra_from_chat", true);
            startActivity(intent);
        } else {
            openGroupInfo();
        }
    }

    /**
     * Resolves the peer's user name the same way as the mixed-chat person button and opens the
     * contact detail page.
     */
    private void openPersonalInfo() {
        String targetAtDomain = getChattingTargetAtDomain();
        String targetUser = refImUserName == null ? targetAtDomain.substring(0, targetAtDomain.lastIndexOf("@")) : refImUserName;
        openContactDetail(targetUser);
    }

    /**
     * Checks "web" before "app", so a type string containing both shows the PC background. A null
     * type returns early and leaves the current background in place.
     */
    @Override
    protected void showOnlineDevice(String deviceType) {
        if (deviceType == null) return;
        if (deviceType.contains("web")) {
            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageResource(R.drawable.background_pc_online);
        } else if (deviceType.contains("app")) {
            bgImage.setVisibility(View.VISIBLE);
            bgImage.setImageResource(R.drawable.background_cellphone_online);
        } else {
            bgImage.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Input is disabled by refreshInputState for non-friends and black-listed peers, so a disabled
     * field stops the call here. Room-backed screens open the group info page instead of calling.
     */
    private void showCallConfirmDialog() {
        if (!msgInput.isEnabled()) {
            ToastUtil.getInstance().showToast("不是好友，不能进行通话");
            return;
        }
        if (isGroupConvertCoupleFromConversation || isMoreToOneChat()) {
            openGroupInfo();
            return;
        }
        // The dialog and its callback are built once; later calls only show the same instance
        // again.
        if (callConfirmDialog == null) {
            callConfirmDialog = new CommonConfirmDialog();
            callConfirmDialog.setTitle(Cxt.getStr(R.string.app_tip));
            callConfirmDialog.setContent(Cxt.getStr(R.string.alert_video_call_confirm_title));
            callConfirmDialog.setNegativeStr(Cxt.getStr(R.string.falseShare));
            callConfirmDialog.setPositiveStr(Cxt.getStr(R.string.trueshare));
            // Only the positive choice requests the microphone permission; the callback returns
            // null as its required result value.
            callConfirmDialog.setClickCallBack(allow ->
            {
                if (allow) {
                    requestMicrophonePermission(this::startAudioCallChecked);
                }
                return null;
            });
        }
        callConfirmDialog.show(getSupportFragmentManager(), "callDialog");
    }

    /**
     * Checks the black-list flag again when permission is granted, since the status can change
     * while the dialog and the permission prompt are open.
     */
    private void startAudioCallChecked() {
        if (!userBlackStatus) {
            String targetAtDomain = m2oChatRoom == null ? getChattingTargetAtDomain()
                    : m2oChatRoom.getRefImUserName() + "@im.example";
            startCall(targetAtDomain, true);
        }
    }


    /**
     * Turning speech on may still be undone if the user rejects the consent dialog, which resets
     * the flag through onRobotSpeechRejected.
     */
    private void toggleRobotSpeech() {
        robotSpeechEnabled = !robotSpeechEnabled;
        if (robotSpeechEnabled) {//启用语音
            showRobotSpeechConfirm();
        } else {//禁用语音
            ivShowRobotSpeechBtn.setImageResource(R.drawable.robot_audio_speech);
            btnRobotSpeechLayout.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            msgInput.setVisibility(View.VISIBLE);
            llInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consent is stored as a boolean preference, so the dialog appears only until the user allows
     * it once; after that speech input turns on directly.
     */
    private void showRobotSpeechConfirm() {
        boolean allowUseRobotSpeech = (boolean) SPUtils.get(XiaohuiApp.getApp(),
                "allow_user_baidu_sdk_speech", false);
        if (allowUseRobotSpeech) {
            enableRobotSpeechInput();
        } else {
            if (robotConfirmDialog == null) {
                robotConfirmDialog = new ConfirmAndRejectDialog();
                robotConfirmDialog.setTitle(Cxt.getStr(R.string.alert_speech_confirm_title));
                robotConfirmDialog.setContent(Cxt.getStr(R.string.alert_speech_confirm_content));
                // Not cancelable, so the dialog closes only through the allow or reject button,
                // keeping robotSpeechEnabled consistent with the chosen outcome.
                robotConfirmDialog.setCancelable(false);
                robotConfirmDialog.setNo(Cxt.getStr(R.string.alert_reject));
                robotConfirmDialog.setYes(Cxt.getStr(R.string.alert_btn_yes_allow));
                robotConfirmDialog.setOnSureClickListener(this::onRobotSpeechAllowed);
                robotConfirmDialog.setOnCancelClickListener(this::onRobotSpeechRejected);
            }
            robotConfirmDialog.show(getSupportFragmentManager(), "robotConfirmTip");
        }
    }

    /**
     * Saves consent before switching the input so later toggles skip the dialog.
     */
    private void onRobotSpeechAllowed() {
        SPUtils.put(XiaohuiApp.getApp(),
                "allow_user_baidu_sdk_speech", true);
        enableRobotSpeechInput();
    }


    /**
     * Resets only the flag; the input views are still in text mode because enableRobotSpeechInput
     * has not run.
     */
    private void onRobotSpeechRejected() {
        robotSpeechEnabled = false;
    }

    /**
     * Swaps the text row for the hold-to-talk button and closes the keyboard and function panel so
     * they do not overlap it.
     */
    private void enableRobotSpeechInput() {
        ivShowRobotSpeechBtn.setImageResource(R.drawable.robot_audio_keyboard);
        btnRobotSpeechLayout.setVisibility(View.VISIBLE);
        llInputLayout.setVisibility(View.GONE);
        hideSoftKeyboard();
        hideFunctionPanel();
    }

    /**
     * Opening another input panel leaves speech mode so the speech button and the panel are never
     * shown together.
     */
    @Override
    protected void onInputPanelShown() {
        super.onInputPanelShown();
        resetRobotSpeechInput();
    }

    /**
     * Only acts for the assistant while speech is on; restores the text row and the send button
     * and clears the flag.
     */
    private void resetRobotSpeechInput() {
        if (isXiaohuiAssistant && robotSpeechEnabled) {
            robotSpeechEnabled = false;
            ivShowRobotSpeechBtn.setImageResource(R.drawable.robot_audio_speech);
            btnRobotSpeechLayout.setVisibility(View.GONE);
            sendBtn.setVisibility(View.VISIBLE);
            msgInput.setVisibility(View.VISIBLE);
            llInputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same reset as onInputPanelShown, applied when the base class toggles the input panel.
     */
    @Override
    protected void onInputPanelToggled(boolean b) {
        super.onInputPanelToggled(b);
        resetRobotSpeechInput();
    }

    /**
     * Showing the bar closes the keyboard and function panel first; hiding it restores the
     * unfiltered list with filterMessages(0) and leaves multi-select mode.
     */
    private void toggleFilterTabs() {
        filterShown = !filterShown;
        if (filterShown) {
            hideSoftKeyboard();
            hideFunctionPanel();
            if (filterTabListener == null) {
                filterTabListener = new MyFilterTabListener();
            }
            // The listener is attached before the tabs are added, so when the first tab goes into
            // the emptied TabLayout and becomes selected, the single-chat filter applies at once.
            tabLayoutFilter.addOnTabSelectedListener(filterTabListener);
            tabLayoutFilter.removeAllTabs();//防止添加重复的Tab.
            tabLayoutFilter.addTab(tabLayoutFilter.newTab().setText("单聊消息"), FILTER_SINGLE_CHAT);
            tabLayoutFilter.addTab(tabLayoutFilter.newTab().setText("多聊消息"), FILTER_MULTI_CHAT);
            tabLayoutFilter.setVisibility(View.VISIBLE);
        } else {
            tabLayoutFilter.setVisibility(View.GONE);
            filterMessages(0);
            //退出多选模式
            if (msgAdapter.isMultiSelectMode()) {
                msgAdapter.setMultiSelectMode(false);
                clearAllSelecteList();
                msgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces one sorted item with the message object posted by update, at the index recorded
     * when that message was posted. Anything else is ignored, and errors are only logged.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            if (!(msg.obj instanceof AbstractIMMessage)) return;
            if (msg.what == MSG_UPDATE_ITEM) {
                AbstractIMMessage absMsg = (AbstractIMMessage) msg.obj;
                msgAdapter.sortedMessages.updateItemAt(msg.arg1, absMsg);
                msgAdapter.notifyItemChanged(msg.arg1);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "handleMessage :" + e.getMessage());
        }
    }

    /**
     * For each changed history row, any displayed message with the same history id is replaced
     * through the UI handler. For rows of this peer at or after the last shown message, the stored
     * conversation preview is also rewritten. A final UI-thread pass refreshes the list and clears
     * quotes for the first matching row.
     */
    @Override
    public void update(Observable o, Object arg) {
        try {
            List<ChatHistory> histories = (List<ChatHistory>) arg;
            if (histories != null && histories.size() > 0) {
                // The peer name is the chat target up to its last "@"; rows whose target string
                // does not contain it are skipped for the preview and the final refresh.
                final String targetUserName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
                User currentUser = UserService.getInstance().getCurrentUser();
                // The replacement scan and preview update need at least one shown message, because
                // the last shown message is the reference point.
                if (msgAdapter.sortedMessages != null && msgAdapter.sortedMessages.size() > 0) {
                    AbstractIMMessage lastMsg = msgAdapter.sortedMessages.get(msgAdapter.sortedMessages.size() - 1);
                    for (final ChatHistory p : histories) {
                        for (int i = 0; i < msgAdapter.sortedMessages.size(); i++) {
                            // Compares history ids as long values so boxed Long instances with
                            // equal values still match.
                            if (msgAdapter.sortedMessages.get(i).getHistoryId().longValue() == p.getId().longValue()) {
                                Message msg = mUiHandler.obtainMessage();
                                msg.obj = XMPPMessageParser.transform(p);
                                msg.arg1 = i;
                                msg.what = MSG_UPDATE_ITEM;
                                mUiHandler.sendMessage(msg);
                            }
                        }
                        if (!p.getTarget().contains(targetUserName)) {
                            continue;
                        }
                        // Only rows as new as the last shown message can change the conversation
                        // preview; older rows leave it alone.
                        if (p.getId() >= lastMsg.getHistoryId()) {
                            ChatConversation chatConversation = IMChatDataDao.getInstance().getSingleChatConversation(currentUser.getImUser(), currentUser.getChatServerId(), targetUserName);
                            if (null == chatConversation) {
                                // A missing conversation or conversation history returns from
                                // update entirely, so the remaining rows and the UI-thread refresh
                                // are skipped as well.
                                return;
                            }
                            if (chatConversation.getChatHistory() == null) {
                                return;
                            }
                            // A destroy time of 0 or less means a normal message, so the preview
                            // becomes that message; otherwise the body is replaced with the
                            // self-destruct placeholder text.
                            if (lastMsg.getDestoryTime() <= 0L) {
                                chatConversation.setChatHistory(XMPPMessageParser.transform(lastMsg));
                            } else {
                                chatConversation.getChatHistory().setBody(Cxt.getStr(R.string.user_im_destory_msg_conversion_tip));
                            }
                            IMChatDataDao.getInstance()
                                    .getDaoSession().getChatConversationDao()
                                    .update(chatConversation);
                        }
                    }
                }
                // 主线程刷新
                HandlerThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first row belonging to this peer triggers the refresh and quote
                        // cleanup; the loop breaks right after it.
                        for (final ChatHistory p : histories) {
                            if (!p.getTarget().contains(targetUserName)) {
                                continue;
                            }
                            msgAdapter.notifyDataSetChanged();
                            AbstractIMMessage msg = XMPPMessageParser.transform(p);
                            onWithdrawQuoteContent(msg);
                            break;
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, " destroy msg update error :" + e.getMessage());
        }
    }


    /**
     * Asks the server to store the mode for this room under setting key 6; the local state changes
     * only in the success callback, and a failure just shows the returned message.
     */
    private void switchRoomChatMode(final boolean singleMode, final AbstractIMMessage multiChatMessage,
                                    final boolean displayToastFlag) {
        GroupChatService.getInstance().setRoomCfg(groupRoomId, 6, singleMode,
                () -> onRoomChatModeChanged(singleMode, displayToastFlag, multiChatMessage), this::onSetRoomCfgFailed);
    }

    /**
     * Applies a confirmed mode change: updates the flag and button text, shows a toast only when
     * asked, and runs the multi-chat hook when leaving single mode.
     */
    private void onRoomChatModeChanged(boolean singleMode, boolean toastFlag, AbstractIMMessage multiChatMessage) {
        singleChatMode = singleMode;
        updateMoreToOneButtonText();
        if (toastFlag) {
            displayToast(singleChatMode ? "切换单聊成功" : "切换多聊成功");
        }
        if (!singleChatMode) {
            onMultiChatModeEnabled();
        }
        // The service's multi-chat flag is the inverse of singleChatMode and must be set before
        // any pending message is resent, because sendWithMultiChatFlag reads it.
        groupMessageService.setMultiChat(!singleChatMode);
        // Resends the message that was held back while the mode change was pending; a null message
        // means nothing was waiting.
        if (multiChatMessage != null) {
            sendWithMultiChatFlag(multiChatMessage);
        }
    }

    private void onSetRoomCfgFailed(int code, String msg) {
        displayToast(msg);
    }

    /**
     * The message content must be an IMTextContent; its text is sent again with an extension
     * recording the service's current multi-chat state.
     */
    private void sendWithMultiChatFlag(AbstractIMMessage multiChatMessage) {
        if (multiChatMessage == null) {
            return;
        }
        IMTextContent textContent = (IMTextContent) multiChatMessage.getContent();
        if (textContent == null) {
            return;
        }
        Map<String, Serializable> extMap = new HashMap<>();//发送的扩展
        // Stored as 1 when the service is in multi-chat mode and 0 otherwise.
        extMap.put("isMultiChat", getMessageService().isMultiChat() ? 1 : 0);
        JSONObject bodyMap = new JSONObject();
        sendTextMessage(textContent.getText(), extMap, bodyMap);
    }


    /**
     * The assistant or robot account goes straight to the assistant page. Other peers get a
     * fallback display name first, then either the public chat-user lookup or the enterprise
     * directory lookup, depending on the current account type.
     */
    private void openContactDetail(final String targetUser) {
        if (isXiaohuiAssistant || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().
                getImRobotNameAtDomain())) {//如果是小葫芦
            openAssistantDetail();
            return;
        }
        final String remarkName;
        // Without a passed nickname the local contact's nickname is used, and "用户" when no contact
        // exists; this name is captured for the unavailable-user page on failure.
        if (TextUtils.isEmpty(targetNickName)) {
            // 没有昵称时从本地联系人获取
            ContactImInfo info = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().
                    getUserAtDomain(), chatTargetAtDomain);
            remarkName = info != null ? info.getNickName() : "用户";
        } else {
            remarkName = targetNickName;
        }
        // Public accounts open the IM contact page after a chat-user lookup; other accounts query
        // the enterprise directory and fall back to the unavailable-user page on error.
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            ChatUserService.getInstance().getChatUser(targetUser,
                    (chatUser -> openImContactInfo(targetUser, chatUser)), this::onGetChatUserFailed);
        } else {
            EnterpriseContactService.getInstance().detailUser(targetUser, this::openEnterpriseContactDetail,
                    ((code, errorMessage) -> openUnavailableUser(remarkName, code, errorMessage)));
        }
    }

    /**
     * Opens the IM contact page marked as a friend with the send button hidden; the looked-up chat
     * user itself is not passed on.
     */
    private void openImContactInfo(String targetUser, ChatUser chatUser) {
        Intent imContact = new Intent(this, ImContactInfoActivity.class);
        imContact.putExtra("account", targetUser);
        imContact.putExtra("from_couple_title", true);
        imContact.putExtra("isFriend", true);//是好友肯定能进入到聊天列表
        imContact.putExtra("hideSendMsgBtn", true);
        imContact.putExtra("showInviteIfNotFriend", true);// 不是好友显示邀请加好友
        startActivity(imContact);
    }

    private void onGetChatUserFailed(int code, String errorMessage) {
        Log.w(TAG, "get chat user failed, code:" + code + " msg:" + errorMessage);
        showErrorToast();
    }

    /**
     * Passes the directory user and search metadata to the detail page; the result comes back as
     * request 1000 so a changed remark can update the title.
     */
    private void openEnterpriseContactDetail(BranchUser user) {
        Intent intent = new Intent(this, EnterpriseContactDetailActivity.class);
        intent.putExtra("bu", ContactDetailBean.from(user));
        intent.putExtra("KEY_OF_SEARCH_EXTRA", new CoupleChatSearchHelper.UserDetailInfo(chatTargetAtDomain, user.getAvatarUrl(), user.getNickname(), false, ""));
        startActivityForResult(intent, 1000);
    }

    /**
     * Logs the failure and opens the unavailable-user page with the remark name computed before
     * the lookup started.
     */
    private void openUnavailableUser(final String remarkName, int code, String errorMsg) {
        Log.w(TAG, "get chat user failed, code:" + code + " msg:" + errorMsg);
        UnavailableUserDetailActivity.goActivity(getIContext(), remarkName);
    }

    private void openAssistantDetail() {
        Intent intent = new Intent(mContext, AssistantDetailActivity.class);
        intent.putExtra("extra_from_chat", true);
        startActivity(intent);
    }

    /**
     * Uses refImUserName when present, otherwise the chat target before its last "@". The
     * directory lookup acts only as a gate: on success the info page opens, on failure the
     * unavailable-user page.
     */
    private void openGroupInfo() {
        final String targetUserName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
        String userName = refImUserName == null ? targetUserName : refImUserName;
        EnterpriseContactService.getInstance().detailUser(userName, (branchUser -> openAllInOneChatInfo(userName, branchUser)), this::onGetEnterpriseUserFailed);
    }

    private void openAllInOneChatInfo(final String targetUserName, BranchUser branchUser) {
        // The room address is "groupRoomName@mucName", or empty when no room name is known; the
        // plain room name is likewise empty in that case.
        String imRoomName = groupRoomName == null ? "" : groupRoomName + "@"
                + mucName;
        String roomName = groupRoomName;
        if (roomName == null) {
            roomName = "";
        }
        AllInOneChatInfoActivity.goActivity(this, roomName, imRoomName, targetUserName);
    }

    /**
     * Repeats the fallback naming of openContactDetail: passed nickname, then local contact
     * nickname, then "用户".
     */
    private void onGetEnterpriseUserFailed(int code, String errorMsg) {
        Log.w(TAG, "get chat user failed, code:" + code + " msg:" + errorMsg);
        final String remarkName;
        if (TextUtils.isEmpty(targetNickName)) {
            // 没有昵称时从本地联系人获取
            ContactImInfo info = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().
                    getUserAtDomain(), chatTargetAtDomain);
            remarkName = info != null ? info.getNickName() : "用户";
        } else {
            remarkName = targetNickName;
        }
        UnavailableUserDetailActivity.goActivity(getIContext(), remarkName);
    }


    /**
     * The one-to-one path withdraws through coupleMessageService when present; any other service
     * withdraws through the room, using the room's subject name and id.
     */
    @Override
    public void withdrawMessage(AbstractIMMessage msg) {
        AbstractIMMessageService messageService = getMessageService();
        if (messageService instanceof CoupleMessageService) {
            if (coupleMessageService != null) {
                coupleMessageService.withdrawMessage(msg, getChattingTargetAtDomain(), this::onWithdrawCoupleResult);
            }
        } else {
            groupMessageService.withdrawMessage(msg, m2oChatRoom.getSubjectName(), m2oChatRoom.getSubjectId(),
                    getChattingTargetAtDomain(), this::onWithdrawGroupResult);
        }
    }

    /**
     * Code 0 means success and updates the shown message; any other code is shown as a toast.
     */
    private void onWithdrawCoupleResult(int code, AbstractIMMessage imMessage) {
        if (code == 0) {
            updateWithdrawedMessage(imMessage);
        } else {
            displayToast(code);
        }
    }

    private void onWithdrawGroupResult(int code, AbstractIMMessage imMessage) {
        if (code == 0) {
            updateWithdrawedMessage(imMessage);
        } else {
            displayToast(code);
        }
    }

    /**
     * Loads the chat kits registered for this screen's chat type, which is always the user type
     * here.
     */
    @Override
    protected List<ChatkitViewBean> loadAllChatkits() {
        return ChatletService.getInstance().getAllChatkits(getChatType());
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.user;
    }

    /**
     * Decides whether the input is usable from friendship and black-list state. In one-to-one mode
     * a missing or removed contact counts as not a friend; once a room is involved only a removed
     * contact does.
     */
    private void refreshInputState() {
        ContactImInfo info = (ContactImInfo) contactsService.getContactInfos().get(getChattingTargetAtDomain());//单聊
        boolean notFriend = !isXiaohuiAssistant && (info == null || info.isRemoved());
        // Room-backed screens tolerate a missing contact record, so only an explicit removal
        // blocks input there.
        if (groupRoomName != null || isGroupConvertCoupleFromConversation) {
            notFriend = (info != null && info.isRemoved());
        }
        boolean blackList = userBlackStatus;
        if (!notFriend && !blackList) {// 是好友且未拉黑
            String hint = getResources().getString(R.string.msg_input_hint, targetNickName);
            msgInput.setHint(hint);
            msgInput.setEnabled(true);
            llToTargetInfo.setVisibility(View.VISIBLE);
            setInputFunctionEnabled(true);
            showCustomMsgView.setEnabled(true);
            msgInput.requestLayout();
        } else {// 不是好友或已拉黑，禁用输入
            // Picks the hint: not-a-friend text for public accounts, account-unavailable text for
            // other accounts, and the black-list text when the peer is a friend but black-listed.
            int resId = notFriend ? UserService.getInstance().getCurrentUser().isPublic() ?
                    R.string.user_im_chat_not_friend : R.string.user_account_unavailable : R.string.user_im_chat_black_list;
            msgInput.setHint(resId);
            msgInput.setEnabled(false);
            llToTargetInfo.setVisibility(View.GONE);
            setInputFunctionEnabled(false);
            showCustomMsgView.setEnabled(false);
        }
    }

    /**
     * Reads share extras from the launch intent; a desktop and a file can both be present, and
     * each is shared independently.
     */
    private void handleShareIntent() {
        boolean allowShare = getIntent().getBooleanExtra("allowShare", false);
        String permissionStr = getIntent().getStringExtra("permissonStr");
        DeskFile deskFile = (DeskFile) getIntent().getSerializableExtra("deskFile");
        Desktop desktop = (Desktop) getIntent().getSerializableExtra("CLOUD_ACCOUNT");
        long shareTime = getIntent().getLongExtra("SHARE_SECONDS", 0);
        String remark = getIntent().getStringExtra("REMARK");
        if (desktop != null) {
            String desktopName = desktop.getName();
            shareDesktopAccount(desktop.getId(), desktopName,
                    shareTime, allowShare, null, permissionStr, remark);
        }
        if (deskFile != null) {
            shareDesktopFiles(deskFile.getId(), deskFile.getFileName(),
                    shareTime, allowShare, remark);
        }
    }

    /**
     * Target avatar priority: the "conIcon" extra, then the local contact for the chat target,
     * then the local contact of the room's referenced user.
     */
    @Override
    AbstractChatMsgAdapter createMsgAdapter() {
        CoupleMsgAdapter coupleMsgAdapter = new CoupleMsgAdapter(this, compositeDisposable);
        if (conIcon != null) {
            coupleMsgAdapter.setTargetAvatar(conIcon);
        } else {
            ContactImInfo info = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().
                    getUserAtDomain(), chatTargetAtDomain);
            if (info != null) {
                coupleMsgAdapter.setTargetAvatar(info.getAvatar());
            } else if (m2oChatRoom != null) {
                info = IMContactsService.getInstance().getContactInfo(UserService.getInstance().
                                getCurrentUser().getUserAtDomain(), m2oChatRoom.getRefImUserName() + "@im.example");
                if (info != null)
                    coupleMsgAdapter.setTargetAvatar(info.getAvatar());
            }
        }
        return coupleMsgAdapter;
    }

    /**
     * Reads the launch extras that drive the rest of setup, then starts the linked-room lookup
     * through loadGroupInfo.
     */
    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        refImUserName = intent.getStringExtra("refImUserName");//注意不同账号用户名相同的问题（domain）
        conIcon = intent.getStringExtra("conIcon");
        fromShareFriend = intent.getBooleanExtra("isFromShareFriend", false);
        isXiaohuiAssistant = intent.getBooleanExtra("isXiaohuiAssistant", false);
        // Assistant chats hide the speech toggle button, show the voice button, initialise the
        // speech SDK in the speech button and report the page stay.
        if (isXiaohuiAssistant) {
            ivShowRobotSpeechBtn.setVisibility(View.GONE);
            ivVoice.setVisibility(View.VISIBLE);
            btnRobotSpeechLayout.initBaiduSdk();
            XhChatReporter.INSTANCE.stayXhAssistantPage(this);
        }
        // cachedTargetName starts as the passed nickname; it is used by the search dialog and
        // replaced once a contact lookup succeeds.
        cachedTargetName = targetNickName;
        // With no usable nickname, the contact is looked up on the io thread and the title updated
        // on the main thread. A missing contact ends in onError, which only logs; the subscription
        // goes into compositeDisposable.
        if (StringUtils.isBlank(targetNickName)) {
            Disposable subscribe = io.reactivex.Observable.unsafeCreate((ObservableSource<ContactImInfo>) observer -> {
                ContactImInfo info = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().
                        getUserAtDomain(), chatTargetAtDomain);
                if (info != null) {
                    observer.onNext(info);
                    observer.onComplete();
                } else {
                    observer.onError(new XiaohuiException("no contact found"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> {
                        cachedTargetName = info.getNickName();
                        conTitle.setText(cachedTargetName);
                    }, CoupleChatActivityNew::logSubscribeError);
            compositeDisposable.add(subscribe);

        }
        loadGroupInfo();
    }

    /**
     * Display name used for search; the field initialiser runs during construction, before
     * initData overwrites it.
     */
    private String cachedTargetName = "";

    private static void logSubscribeError(Throwable throwable) throws Exception {
        Log.e(TAG, throwable.getMessage());
    }

    // 多人对一人的房间按关联用户判断拉黑，其他房间按房间名判断
    private void refreshBlackStatus() {
        // A room of type 4 is checked by its referenced user name as a user; any other room is
        // checked by its room name as a room; with no room the plain chat target is checked.
        String currentTarget;
        boolean isUser = true;
        AbstractIMMessageService msgService = getMessageService();
        ChatRoomEntity roomEntity = msgService.getChatRoomEntity();
        if (roomEntity != null) {
            if (4 == msgService.getChatRoomEntity().getRoomType()) {
                currentTarget = msgService.getChatRoomEntity().getRefImUserName();
            } else {
                currentTarget = msgService.getChatRoomEntity().getImRoomName();
                isUser = false;
            }
        } else {
            currentTarget = msgService.getTargetAtDomain();
        }
        // The result is also pushed to the adapter so message items can reflect the black-list
        // state.
        userBlackStatus = UserBlackListService.getInstance()
                .checkUserBlackStatus(isUser, currentTarget);
        msgAdapter.setUserBlackListStatus(userBlackStatus);
    }

    /**
     * Returns when a room name is already known. Converted conversations go straight to room
     * setup; otherwise the friend record is fetched to see whether this peer has a linked room.
     */
    private void loadGroupInfo() {
        if (groupRoomName != null) {
            return;
        }
        if (isGroupConvertCoupleFromConversation) {
            setupGroupMode();
            return;
        }
        final String targetAtDomainName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
        // Friend lookup errors are ignored, which leaves the screen in plain one-to-one mode.
        contactsService.getFriend(targetAtDomainName, this::onFriendLoaded, CoupleChatActivityNew::onIgnoredError);
    }

    /**
     * Intentionally empty error handler for the friend lookup.
     */
    private static void onIgnoredError(int code, String error) {
    }

    /**
     * A room is linked only when the friend record has a room id above 0 and a room name;
     * otherwise nothing changes.
     */
    private void onFriendLoaded(FriendInfo friend) {
        if (friend == null) {
            return;
        }
        if (friend.getImRoomId() <= 0 || friend.getImRoomName() == null) {
            return;
        }
        groupRoomName = friend.getImRoomName();
        groupRoomId = friend.getImRoomId();
        // Recomputes input state now that groupRoomName is set, which switches refreshInputState
        // to its room rule.
        refreshInputState();
        setupGroupMode();
    }


    /**
     * Shows the filter and mode controls, then either fetches the room from the network when no
     * entity is loaded or applies the known entity and binds the room service.
     */
    private void setupGroupMode() {
        liMoreToOnewFilter.setVisibility(View.VISIBLE);
        tvMore2OneGroupOrCoupleBtn.setVisibility(View.VISIBLE);
        ivVoice.setVisibility(View.GONE);
        if (isGroupConvertCoupleFromConversation) {
            // For converted conversations the room name is the chat target before its last "@".
            groupRoomName = getChattingTargetAtDomain().substring(0, getChattingTargetAtDomain().lastIndexOf("@"));
        }
        // A network fetch is needed only when a room name exists but no entity is loaded; the
        // success callback then reads the refreshed entity from the database.
        if (m2oChatRoom == null && groupRoomName != null) {
            GroupChatService.getInstance().getChatRoomFromNet(groupRoomName,
                    this::onGroupRoomLoaded, true, this::onGroupRoomLoadFailed);
        } else {
            applyChatRoomState(m2oChatRoom);
            bindGroupMessageService();
        }
    }

    /**
     * The callback's map is not used; the refreshed room is read from the database by room name
     * plus the conference domain suffix.
     */
    private void onGroupRoomLoaded(HashMap entity) {
        m2oChatRoom = IMChatDataDao.getInstance().
                getChatRoomEntity(groupRoomName + "@conference.im.example");
        // Only room types 4 and 5 are accepted here; anything else, or a missing room, reverts the
        // controls, shows a toast and closes the screen.
        if (m2oChatRoom == null || !(m2oChatRoom.getRoomType() == 4 || m2oChatRoom.getRoomType() == 5)) {
            groupRoomName = null;
            liMoreToOnewFilter.setVisibility(View.GONE);
            tvMore2OneGroupOrCoupleBtn.setVisibility(View.GONE);
            ivVoice.setVisibility(View.VISIBLE);
            ToastUtil.getInstance().showToast("获取不到多聊群信息");
            finish();
        } else {
            applyChatRoomState(m2oChatRoom);
            bindGroupMessageService();
        }
    }

    /**
     * Closes the screen when the room cannot be fetched, since room mode cannot work without it.
     */
    private void onGroupRoomLoadFailed(int code, String msg) {
        Logger.d(TAG, msg);
        ToastUtil.getInstance().showToast("获取不到多聊群信息");
        finish();
    }

    /**
     * Switches the chat target to the room address, builds a fresh room service and copies the
     * room's names and id into fields. It then reloads messages and black-list state, reads the
     * stored mode and rebuilds the chat kits.
     */
    private void bindGroupMessageService() {
        // From here on getChattingTargetAtDomain refers to the room address, which later lookups
        // such as loadChatRoomEntity and onEvent rely on.
        chatTargetAtDomain = (groupRoomName + "@conference.im.example");
        groupMessageService = new GroupMessageService(chatTargetAtDomain, m2oChatRoom.getSubjectId(),
                m2oChatRoom.getNaturalName(), m2oChatRoom);
        mucName = m2oChatRoom.getMucName();
        refImUserName = m2oChatRoom.getRefImUserName();
        groupRoomName = m2oChatRoom.getImRoomName();
        groupRoomId = m2oChatRoom.getImRoomId();
        // A type-4 room with at most one member cannot use multi chat, so the toggle is hidden and
        // single mode is forced without a toast.
        if (m2oChatRoom != null && m2oChatRoom.getRoomType() == 4) {
            if (m2oChatRoom.getMembers().size() <= 1) {//只有一个人隐藏切换多人群聊
                tvMore2OneGroupOrCoupleBtn.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
                switchRoomChatMode(true, null, false);
            }
        }
        // Messages are reloaded because the chat target and service have just changed.
        initMsgView();
        initMsgData();
        refreshBlackStatus();
        // Reads setting key 6 for this room; the callbacks set singleChatMode and the adapter's
        // single-chat permission.
        GroupChatService.getInstance().getChatRoomSetting(groupRoomId,
                null, 6,
                this::onChatRoomSettingLoaded, this::onChatRoomSettingFailed);
        // Rebuilding the kit list applies the call-kit removal for type-5 rooms now that
        // m2oChatRoom is set.
        if (chatkits != null)
            chatkits.clear();
        chatkits = getChatkitViewBeans();
        updateAtButtonVisibility();
    }

    /**
     * A successful read grants the single-chat permission and applies the stored mode to the flag,
     * the button and the service.
     */
    private void onChatRoomSettingLoaded(boolean singleChat) {
        msgAdapter.setHasSingleChatPermission(true);
        singleChatMode = singleChat;
        updateMoreToOneButtonText();
        groupMessageService.setMultiChat(!singleChatMode);
    }

    /**
     * On failure the screen falls back to multi-chat mode and withdraws the single-chat
     * permission.
     */
    private void onChatRoomSettingFailed(int code, String msg) {
        LogUtils.v(TAG, "code:" + code + " msg:" + msg);
        singleChatMode = false;
        msgAdapter.setHasSingleChatPermission(false);
        groupMessageService.setMultiChat(!singleChatMode);
    }

    /**
     * May return null when the chosen service has not been built yet, for example a room-backed
     * screen before its room was bound.
     */
    @Override
    public AbstractIMMessageService getMessageService() {
        if (!TextUtils.isEmpty(groupRoomName) || isGroupConvertCoupleFromConversation) {
            return groupMessageService;
        }
        return coupleMessageService;
    }

    @Override
    public int getMultiChatState() {
        return singleChatMode ? 0 : 1;
    }

    /**
     * Result code 112 finishes the screen whatever the request was, but the switch below still
     * runs for that result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 112) {
            finish();
        }
        switch (requestCode) {
            // Request 21 carries a selected cloud resource; its type value picks which share
            // message is sent, and an unknown type sends nothing.
            case 21:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String getDesktopName = data.getStringExtra("desktopName");
                    long shareTime = data.getLongExtra("desktopShareSeconds", 0);
                    int cloudAccountType = data.getIntExtra("desktopType", -1);
                    String cloudAccountId = data.getStringExtra("businessId");
                    String remark = data.getStringExtra("remark");

                    String topic = data.getStringExtra("topic");
                    boolean allowShare = data.getBooleanExtra("allowShare", false);
                    String permissonStr = data.getStringExtra("permissonStr");
                    String supportSecondVerify = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY);
                    String secondVerifyToken = data.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDCONFIRM);
                    //分享桌面
                    if (cloudAccountType == CloudAccountType.DESKTOP.value()) {
                        shareDesktop(cloudAccountId, getDesktopName,
                                shareTime, allowShare, supportSecondVerify, secondVerifyToken, permissonStr, remark);
                    } else if (cloudAccountType == CloudAccountType.DESKTOP_GROUP.value()) {
                        shareDesktopGroup(cloudAccountId, getDesktopName, shareTime, remark);
                    } else if (cloudAccountType == CloudAccountType.SITE_ACCOUNT.value()) {//分享账号
                        shareSiteAccount(cloudAccountId, getDesktopName, shareTime, remark);
                    } else if (cloudAccountType == CloudAccountType.DESKTOP_FILE.value()) {//分享课件
                        shareDesktopFiles(cloudAccountId, getDesktopName,
                                shareTime, allowShare, remark);
                    } else if (cloudAccountType == CloudAccountType.DESKTOP_LIVE.value()) {//分享直播
                        sendShareDesktopLive(cloudAccountId, getDesktopName, remark, topic);
                    } else if (cloudAccountType == CloudAccountType.SSH_DESKTOP.value()) {//分享 ssh
                        // SSH and VNC shares first request a fresh QR code from their services and
                        // share only inside the success callback, passing the returned code and
                        // expiry; errors go to handleBizError.
                        ShareSshDesktopService.getInstance().refreshQRCode(cloudAccountId, shareTime,
                                Integer.MAX_VALUE, remark, allowShare, null,
                                (s, expireTime) -> shareSshDesktop(cloudAccountId, getDesktopName, remark, s, expireTime),
                                this::handleBizError
                        );
                    } else if (cloudAccountType == CloudAccountType.VNC_DESKTOP.value()) {//分享 vnc
                        VncDesktopService.getInstance().refreshQRCode(cloudAccountId, shareTime,
                                Integer.MAX_VALUE, remark, allowShare, null,
                                (s, expireTime) -> shareVncDesktop(cloudAccountId, getDesktopName, remark, s, expireTime),
                                this::handleBizError
                        );
                    }
                } else {
                    Log.e(TAG, "no share cloudaccount selected");
                }
                break;
            case 111:
                // Room name and MUC name come from this activity's own launch intent, not from the
                // result data.
                String imRoomName2 = getIntent().getStringExtra("imRoomName");
                String mucName2 = getIntent().getStringExtra("mucName");
                if (!TextUtils.isEmpty(imRoomName2)) {
                    this.groupRoomName = imRoomName2;
                    this.mucName = mucName2;

                }
                // loadGroupInfo returns at once whenever groupRoomName is already set, so it does
                // work here only when the field is still null.
                loadGroupInfo();
                if (resultCode == 113
                        || resultCode == 112) {
                    finish();
                }
                break;
            // Request 115 is started by openAitMemberSelector and returns the members picked for
            // @.
            case 115:// 选择多聊群@人
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        LogUtils.v(TAG, "member to at:" + data);
                        List<GroupMemberInfo> mems = (List<GroupMemberInfo>) data
                                .getSerializableExtra("member_selected");
                        if (mems != null)
                            for (int i = 0; i < mems.size(); i++) {
                                String name = mems.get(i).getNickName();
                                // The first member's nickname is inserted as received, while every
                                // later one becomes "@name ". For example, picks A and B insert
                                // "A" then "@B ".
                                if (i != 0 && name != null) {
                                    name = "@" + name.trim() + " ";
                                }
                                setInsertAitMember(mems.get(i).getImName(), name, false);
                            }
                    }
                }
                // Moves the cursor to the end of the text after the insertions.
                Editable editable = msgInput.getText();
                Selection.setSelection(editable, editable.length(), editable.length());
                break;
            // Request 1000 comes back from the enterprise contact detail page; on OK the title is
            // refreshed from the remark name, using the room's referenced user for more-to-one
            // chats.
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    if (isMoreToOneChat()) {//修改了备注，需要更新列表
                        String targetUserName = IMRemarkService.Companion.getInstance().
                                getTargetUserDomainName(m2oChatRoom.getRefImUserName());
                        if (!TextUtils.isEmpty(targetUserName)) {
                            conTitle.setText(targetUserName);//更新标题
                        }
                        msgAdapter.notifyDataSetChanged();
                    } else {
                        String targetUserName = IMRemarkService.Companion.getInstance().
                                getTargetUserDomainName(getChattingTargetAtDomain());
                        if (!TextUtils.isEmpty(targetUserName)) {
                            conTitle.setText(targetUserName);//更新标题
                        }
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shares an SSH desktop as a QR-code desktop message using the code and expiry returned by the
     * refresh call.
     */
    private void shareSshDesktop(String cloudAccountId, String desktopName, String remark, String qrCode, Long expireSeconds) {
        shareQrCodeDesktop(qrCode, cloudAccountId, desktopName,
                CloudAccountType.SSH_DESKTOP.value(), expireSeconds, remark);
    }

    /**
     * Same as shareSshDesktop but tagged with the VNC desktop type.
     */
    private void shareVncDesktop(String cloudAccountId, String desktopName, String remark, String qrCode, Long expireSeconds) {
        shareQrCodeDesktop(qrCode, cloudAccountId, desktopName,
                CloudAccountType.VNC_DESKTOP.value(), expireSeconds, remark);
    }

    /**
     * The call target is fixed before the permission request so the granted callback uses the same
     * value even if room state changes meanwhile.
     */
    @Override
    protected void onFixedChatkitClick(FixedChatkitViewBean viewBean) {
        ChatkitType chatkitType = viewBean.getChatkitType();
        final String targetUserDomainName = m2oChatRoom == null ? getChattingTargetAtDomain() :
                m2oChatRoom.getRefImUserName() + "@im.example";
        switch (chatkitType) {
            case AUDIO_COMMUNICATE:
                requestMicrophonePermission(() -> startAudioCallTo(targetUserDomainName));
                break;
            case VIDEO_COMMUNICATE:
                requestMediaPermission(() -> startVideoCallTo(targetUserDomainName));
                break;
            default:
                super.onFixedChatkitClick(viewBean);
        }
    }

    private void startAudioCallTo(String targetUserDomainName) {
        startCall(targetUserDomainName, true);
    }

    private void startVideoCallTo(String targetUserDomainName) {
        startCall(targetUserDomainName, false);
    }

    /**
     * Closes the soft keyboard when visible, builds a contact record from the passed avatar and
     * nickname if none is stored, saves the origin chat and peer details, then starts the call
     * through the app-jump route service.
     */
    private void startCall(final String targetUserDomainName, final boolean isAudio) {
        // The visibility flag is stored in softInputVisible before hiding, so it reflects the
        // state at the moment the call started.
        softInputVisible = KeyboardUtils.isSoftInputVisible(this);
        if (softInputVisible) {
            hideSoftKeyboard(); //影响视频voip 输入框层级
        }
        ContactImInfo user = IMContactsService.getInstance().getContactInfo(UserService.getInstance().getCurrentUser().
                getUserAtDomain(), targetUserDomainName);
        if (user == null) {
            user = new ContactImInfo();
            user.setAvatar(conIcon);
            user.setNickName(targetNickName);
        }
        //1. 保存发起页面
        ChatServerService.getInstance().saveCallOriginChatInfo();
        ChatServerService.getInstance().saveTargetUserAvatarAndName(user.getAvatar(), user.getNickName());
        // The call service is resolved through ARouter at call time and is not cached.
        ActionJumpService actionJumpService = (ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation();
        //2.跳转拨打页面
        actionJumpService.doCall(this, isAudio, StringUtils.getTargetName(targetUserDomainName), user.getAvatar(), user.getNickName(), true);
    }

    /**
     * Returns "target_im_room=<name>" while a room entity is loaded, otherwise
     * "target_im_user=<name>", where the name is taken from the chat target.
     */
    @Override
    public String getTargetNameParam() {
        String targetName = StringUtils.getTargetName(getChattingTargetAtDomain());
        if (m2oChatRoom != null) {
            return "target_im_room=" + targetName;
        }
        return "target_im_user=" + targetName;
    }

    /**
     * Only events for this screen's chat target refetch the room; success and failure both end in
     * reloading the entity from the database.
     */
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onMemberRemoveEvent(RemoveMemberGroupEvent removeMemberGroupEvent) {
        if (TextUtils.equals(removeMemberGroupEvent.getTargetAtDomain(), getChattingTargetAtDomain())) {
            GroupChatService.getInstance().getChatRoomFromNet(groupRoomName, this::onMemberRemoveReload, true, this::onMemberRemoveReload);
        }
    }

    /**
     * Success and failure overloads do the same thing, so local room state is reloaded even when
     * the network fetch fails.
     */
    private void onMemberRemoveReload(HashMap hashMap) {
        loadChatRoomEntity();
    }

    private void onMemberRemoveReload(int code, String msg) {
        loadChatRoomEntity();
    }

    /**
     * 更新多人对一人的单聊/多聊模式
     *
     * @param roomModeEvent
     */
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onRoomModeEvent(RoomModeEvent roomModeEvent) {
        if (roomModeEvent == null) return;
        String roomTargetAtDomain = roomModeEvent.getRoomAtDomain();
        // Applies only to more-to-one chats whose room address matches the event;
        // groupMessageService's multi-chat flag is not changed here.
        if (isMoreToOneChat()
                && TextUtils.equals(roomTargetAtDomain, getChattingTargetAtDomain())) {
            singleChatMode = roomModeEvent.getSingleChatMode();
            updateMoreToOneButtonText();
        }
    }

    /**
     * Shows the single or the multi label according to singleChatMode.
     */
    private void updateMoreToOneButtonText() {
        tvMore2OneGroupOrCoupleBtn.setText(singleChatMode ? getResources().getString(R.string.im_moretoone_single)
                : getResources().getString(R.string.im_moretoone_more));
    }


    /**
     * After the base handling, only non-withdrawn messages for this chat target with non-null
     * content are inspected; the content's "type" extra selects room state changes.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void onEvent(AbstractIMMessage imMessage) {
        super.onEvent(imMessage);
        if (!TextUtils.equals(imMessage.getTargetAtDomain(), getChattingTargetAtDomain())) {
            return;
        }
        if (IMMessageStatus.withdrawed.equals(imMessage.getStatus())) {//已经撤回的状态不处理
            return;
        }
        AbstractIMMessageContent content = imMessage.getContent();
        if (content == null) {
            return;
        }
        String contentType = content.getStringExtra("type");
        // A withdrawn room grant forces multi-chat mode, removes the single-chat permission,
        // clears any reply or quote and closes an open message function dialog.
        if (!StringUtils.isBlank(contentType) && "room_withdraw".equals(contentType)) {
            singleChatMode = false;
            msgAdapter.setHasSingleChatPermission(false);
            updateMoreToOneButtonText();
            groupMessageService.setMultiChat(!singleChatMode);
            //需要退出回复 和 引用
            onClearQuote();
            if (msgAdapter != null) {
                msgAdapter.closeMsgFunctionDialog();
            }
        } else if (!StringUtils.isBlank(contentType) && "room_grant".equals(contentType)) {
            msgAdapter.setHasSingleChatPermission(true);
        }

        //多人群成员变化
        if (!StringUtils.isBlank(contentType) && ("kick_room".equals(contentType)
                || "add_invited".equals(contentType)
                || "remove_member".equals(contentType))) {
            LogUtils.i(TAG, "room member change. reload from remote server");
            // Member changes refetch the room from the network; both callbacks reload the room
            // entity from the database afterwards.
            GroupChatService.getInstance().getChatRoomFromNet(groupRoomName,
                    this::onRoomMembersChanged, true, this::onRoomMembersChanged);

        }
        //多人群群主解散
        if (!StringUtils.isBlank(contentType) && ("dismiss_group".equals(contentType)
                || "dismiss_room".equals(contentType))) {
            LogUtils.i(TAG, "room is dismiss. reload from remote server");
            GroupChatService.getInstance().getChatRoomFromNet(groupRoomName, this::onRoomDismissed, true, this::onRoomDismissed);
        }

        // 群修改名称了
        if (!StringUtils.isBlank(contentType) &&
                "group_rename".equals(contentType)
                && !TextUtils.isEmpty(content.getStringExtra("group_name"))) {
            //重新设置标题
            String groupName = content.getStringExtra("group_name");
            // The new name is applied to the title only for rooms of type 5.
            if (m2oChatRoom != null && m2oChatRoom.getRoomType() == 5) {
                conTitle.setText(groupName);
            }
        }
    }

    /**
     * Reloads the local room entity whether or not the member refresh succeeded.
     */
    private void onRoomMembersChanged(HashMap hashMap) {
        loadChatRoomEntity();
    }

    private void onRoomMembersChanged(int code, String msg) {
        loadChatRoomEntity();
    }

    /**
     * Reloads the local room entity after a dismiss, whether or not the refetch succeeded.
     */
    private void onRoomDismissed(HashMap hashMap) {
        loadChatRoomEntity();
    }

    private void onRoomDismissed(int code, String msg) {
        loadChatRoomEntity();
    }

    /**
     * Handles a black-list change for the peer; the status must be refreshed before
     * refreshInputState, which reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    public void userBlackListStatus(MemberSetToBlackListCoupleEvent memberSetToBlackListCoupleEvent) {
        //1。更新拉黑聊天状态
        refreshBlackStatus();
        //2. 关闭功能面板
        hideSoftKeyboard();
        hideFunctionPanel();
        //3.更新输入状态
        refreshInputState();
    }


    /**
     * Releases what onCreate and the speech setup acquired: the state receiver, the
     * DestoryMsgHelper registration, the speech button, the countdown timer and the call dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateChangeReceiver);
        DestoryMsgHelper.getInstance().delEvent(this);
        if (btnRobotSpeechLayout != null) {
            btnRobotSpeechLayout.destroy();
        }
        if (voiceCountDownTimer != null) {
            voiceCountDownTimer.cancel();
        }
        if (callConfirmDialog != null) {
            callConfirmDialog.onDestroy();
        }

    }

    /**
     * Slide-bar items that carry a chat kit go to onChatkitClick; other items are matched by their
     * displayed name, and names that match nothing do nothing.
     */
    @Override
    protected FastAdapterItemChildClickListener createSlideBarItemClickListener() {
        FastAdapterItemChildClickListener fastAdapterItemChildClickListener =
                new FastAdapterItemChildClickListener() {
                    @Override
                    public void onItemChildClick(int i, int i1, @NotNull IItem<?, ?> iItem, @NotNull
                            View pV, @NotNull View view, @Nullable Bundle bundle) {
                        if (iItem instanceof ChatSlideBarItemViewModel) {
                            ChatSlideBarItemViewModel chatSlideBarItemViewModel = (ChatSlideBarItemViewModel) iItem;
                            String tvName = chatSlideBarItemViewModel.getName();
                            ChatkitViewBean chatkitViewBean = chatSlideBarItemViewModel.getChatKitViewBean();
                            if (chatkitViewBean != null) {
                                onChatkitClick(chatkitViewBean);
                            } else if ("搜索".equals(tvName)) {
                                showSearchDialog(0);
                            } else if ("设置".equals(tvName)) {
                                openSettings();
                            } else if ("个人设置".equals(tvName)) {
                                openSettings();
                            } else if ("自定义".equals(tvName)) {//自定义滑动栏
                                onSlideBarAction(3);
                            }
                        }
                    }

                    @Override
                    public void onItemChildClick(int pI, int pP, @NotNull IItem<?, ?> pVMIItem, @NotNull View pI1, @NotNull View pV,
                                                 @Nullable Object o) {
                    }
                };
        return fastAdapterItemChildClickListener;
    }

    /**
     * Rooms start a group meeting with the room id cast to int and the subject id; otherwise a
     * one-to-one meeting with the chat target.
     */
    @Override
    public void createVideoMeeting() {
        if (m2oChatRoom != null) {
            // The cast keeps only the low 32 bits of the room id.
            CreateVideoMeetingActivity.startFromGroupConversation(mContext, (int) m2oChatRoom.getImRoomId(),
                    getChattingTargetAtDomain(), targetNickName, m2oChatRoom.getSubjectId());
        } else {
            CreateVideoMeetingActivity.startFromConversation(mContext, getChattingTargetAtDomain(),
                    targetNickName);
        }
    }

    /**
     * Wires the @ text watcher to the input so typed text, deletions and @ triggers reach the
     * callbacks below.
     */
    @Override
    protected void initInputListeners() {
        super.initInputListeners();
        msgInput.addTextChangedListener(aitTextWatcher);
        aitTextWatcher.setTextChangeListener(new AitTextChangeListener() {
            @Override
            public void onTextAdd(String content, int start, int length) {
                // Focus is requested 500 ms after inserting, via a delayed post on the input view.
                msgInput.getEditableText().insert(start, content);
                msgInput.postDelayed(() -> msgInput.requestFocus(), 500);
            }

            @Override
            public void onTextDelete(int startIndex, int endIndex) {
                // The removed range runs from startIndex to startIndex + endIndex - 1; for example
                // startIndex 5 and endIndex 4 removes the characters at 5, 6 and 7.
                msgInput.getEditableText().replace(startIndex, startIndex + endIndex - 1, "");
            }

            @Override
            public void onAit() {
                // skipNextAit swallows exactly one @ trigger and then resets itself.
                if (skipNextAit) {
                    skipNextAit = false;
                    return;
                }
                openAitMemberSelector();
            }

            @Override
            public void onReference() {

            }
        });
    }

    /**
     * Needs a loaded room; without one only an error is logged. The picked members return as
     * request 115.
     */
    @Override
    protected void openAitMemberSelector() {
        if (m2oChatRoom != null) {
            Intent intent = new Intent(this, SelectMembers2NotifyActivity.class);
            intent.putExtra("chatRoom", m2oChatRoom);
            startActivityForResult(intent, 115);
            // Keeps the soft keyboard visible so typing can continue after returning from the
            // member picker.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } else {
            android.util.Log.e(TAG, "chatRoom not inited");
        }
    }

    /**
     * Inserts an @ mention; if the service is in single-chat mode, the room is switched to multi
     * chat without a toast.
     */
    public void setInsertAitMember(String imName, String roomName, boolean isRobot) {
        aitTextWatcher.insertAitMember(imName, roomName, isRobot);

        if (!getMessageService().isMultiChat()) {
            switchRoomChatMode(false, null, false);
        }

    }

    /**
     * Allowed only when no @ room members are in the input and no file is uploading; when both
     * apply, the @ message is the one shown.
     */
    public boolean canChangeToCoupleMode() {
        // 有 @ 的多聊成员或文件正在上传时，不能切换到单聊
        List<String> aitTeamMember = aitTextWatcher.getAitTeamMember();
        boolean isFileUploading = isFileUploading();
        if (aitTeamMember.isEmpty() && !isFileUploading) {
            return true;
        }
        if (!aitTeamMember.isEmpty()) {
            ToastUtil.getInstance().showToast("@了多聊成员不能切换单聊");
        } else {
            ToastUtil.getInstance().showToast("文件正在上传不能切换模式");
        }
        return false;
    }

    /**
     * Forwards the stored history row for the message to the chat target as a group-type message
     * marked as single chat and inline; without a room nothing is sent.
     */
    public void forwardToSingleChat(AbstractIMMessage imMessage) {
        if (m2oChatRoom == null) {
            return;
        }
        Map contentMap = new HashMap();//发送的扩展
        contentMap.put("isMultiChat", 0);
        contentMap.put("is_inline", true);
        String userAtDomain = getChattingTargetAtDomain();
        CommonMessageService.getInstance().forwardMessage(userAtDomain,
                IMChatDataDao.getInstance().getChatHistoryByHistoryId(imMessage.getHistoryId()), ChatType.group,
                m2oChatRoom.getNaturalName(), m2oChatRoom.getSubjectId(), contentMap,
                (code, msg) -> onForwardToSingleChatResult(userAtDomain, code, msg));
    }

    /**
     * A positive code is logged as failure, yet the broadcast and conversation update below still
     * run.
     */
    private void onForwardToSingleChatResult(String userAtDomain, int code, AbstractIMMessage absMessage) {
        if (code > 0) {
            Log.e(TAG, "sendShareDesktopLiveMsg failed:" + getString(code));
        }
        String targetAtDomain = getGlobalChattingTargetAtDomain();
        // The send-finished broadcast goes out only if the globally active chat target equals the
        // forwarded target.
        if (userAtDomain != null && userAtDomain.equals(targetAtDomain)) {
            Intent data = new Intent(ACTION_SEND_FINISHED);
            data.putExtra(CALLBACK_MESSAGE, absMessage);
            sendBroadcast(data);
        }
        UpdateConversationEvent.updateConversation(userAtDomain);
    }

    /**
     * Reacts to ACTION_STATE_CHANGE broadcasts; only those naming this screen's chat target
     * trigger refreshInputState.
     */
    private class CoupleStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.v(TAG, "GroupStateChangeReceiver onReceive.");
            if (intent != null) {
                String userAtDomain = intent.getStringExtra("userAtDomain");
                LogUtils.v(TAG, "GroupStateChangeReceiver onReceive userAtDomain:" + userAtDomain);
                if (CoupleChatActivityNew.this.getChattingTargetAtDomain().equals(userAtDomain)) {
                    refreshInputState();
                }
            }
        }
    }

    private void loadChatRoomEntity() {
        Disposable loadDisposable = io.reactivex.Observable.unsafeCreate((ObservableSource<ChatRoomEntity>) observer -> {
            // The room is read on the io thread. m2oChatRoom is assigned and the view work happens
            // in applyChatRoomState on the main thread. A missing room is only logged.
            ChatRoomEntity loadedRoom = IMChatDataDao.getInstance().getChatRoomEntity(getChattingTargetAtDomain());
            if (loadedRoom != null) {
                observer.onNext(loadedRoom);
                observer.onComplete();
            } else {
                observer.onError(new XiaohuiException(ErrorCode.ERROR_NO_CHATROOM_FOUND));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadedRoom -> {
                    m2oChatRoom = loadedRoom;
                    applyChatRoomState(loadedRoom);
                }, CoupleChatActivityNew::logError);
        // The subscription is tracked in compositeDisposable together with the screen's other
        // async loads.
        compositeDisposable.add(loadDisposable);
    }

    private static void logError(Throwable throwable) throws Exception {
        android.util.Log.e(TAG, throwable.getMessage(), throwable);
    }

    /**
     * A non-zero state string id marks the room as unusable: info, filter and mode controls are
     * hidden, input is disabled and the hint shows the reason. Otherwise the controls are restored
     * and the room service is bound again.
     */
    private void applyChatRoomState(ChatRoomEntity chatRoomEntity) {
        int messageResId = GroupChatService.getInstance().getStateStrId(chatRoomEntity);
        if (messageResId != 0) {
            llToTargetInfo.setVisibility(View.INVISIBLE);
            liMoreToOnewFilter.setVisibility(View.INVISIBLE);
            tabLayoutFilter.setVisibility(View.GONE);
            tvMore2OneGroupOrCoupleBtn.setVisibility(View.GONE);
            ivVoice.setVisibility(View.VISIBLE);
            msgInput.setHint(messageResId);
            showCustomMsgView.setEnabled(false);
            setInputFunctionEnabled(false);
        } else {
            llToTargetInfo.setVisibility(View.VISIBLE);
            liMoreToOnewFilter.setVisibility(View.VISIBLE);
            showCustomMsgView.setEnabled(true);
            setInputFunctionEnabled(true);
            tvMore2OneGroupOrCoupleBtn.setVisibility(View.VISIBLE);
            ivVoice.setVisibility(View.GONE);
            bindGroupMessageService();
        }
        updateAtButtonVisibility();
    }

    /**
     * Needs the chat container, whose measured height sizes the bottom dialog. searchType 0 and 1
     * come from the menu items that call this method.
     */
    private void showSearchDialog(int searchType) {
        if (llChatContainer == null) {
            return;
        }
        String avatar = conIcon;
        CoupleChatSearchHelper.UserDetailInfo info = new CoupleChatSearchHelper.UserDetailInfo(chatTargetAtDomain, avatar, cachedTargetName, false, "");
        chatSearchDialog = ChatSearchBottomDialog.getInstance(llChatContainer.getMeasuredHeight(), getChattingTargetAtDomain(),
                true, searchType, isXiaohuiAssistant);
        chatSearchDialog.setUserDetailInfo(info);
        chatSearchDialog.show(getSupportFragmentManager(), "GroupChatSearchBottomDialog");
    }

    /**
     * Same routing as the title tap for the assistant and robot account; other peers go to the
     * contact detail page for the resolved user name.
     */
    private void openSettings() {
        if (isXiaohuiAssistant || getChattingTargetAtDomain().equals(UserService.getInstance().getCurrentUser().
                getImRobotNameAtDomain())) {//如果是小葫芦
            Intent intent = new Intent(mContext, AssistantDetailActivity.class);
            intent.putExtra("extra_from_chat", true);
            startActivity(intent);
        } else {
            String targetAtDomain = getChattingTargetAtDomain();
            String targetUser = refImUserName == null ? targetAtDomain.substring(0, targetAtDomain.lastIndexOf("@")) : refImUserName;
            openContactDetail(targetUser);
        }
    }

    /**
     * Reports screenshots with type 1 when no room name is set and type 2 when one is, using the
     * current title text and time.
     */
    @Override
    void reportScreenShot() {
        //个人聊天
        if (TextUtils.isEmpty(groupRoomName)) {
            IntegralToolRouteServiceImpl.newInstance().portUserScreenShot(1, conTitle.getText().toString(),
                    TimeUtils.getNowString());
        } else {
            // 多聊群
            IntegralToolRouteServiceImpl.newInstance().portUserScreenShot(2, conTitle.getText().toString(),
                    TimeUtils.getNowString());
        }
    }

    /**
     * getChatType returns the user type in this class, so the @ button is shown exactly when a
     * room entity is loaded.
     */
    private void updateAtButtonVisibility() {
        if (getChatType() == ChatType.user && m2oChatRoom == null) {
            ivAt.setVisibility(View.GONE);
        } else {
            ivAt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSearchAtClick() {
        showChatSearchDialog();
    }

    /**
     * Opens the @ search dialog sized to the chat container, with subject id 0; nothing happens
     * before the container is bound.
     */
    private void showChatSearchDialog() {
        if (llChatContainer == null) {
            return;
        }
        ChatSearchAtBottomDialog instance = ChatSearchAtBottomDialog.getInstance(llChatContainer.getMeasuredHeight(), getChattingTargetAtDomain());
        instance.setSubjectId(0);
        instance.show(getSupportFragmentManager(), "ChatSearchAtBottomDialog");
    }

    /**
     * speech button
     */
    private static AnimationDrawable speechAnimation;
    /**
     * Recording limit of 60 000 ms, used both for the countdown length and for deriving the spoken
     * duration.
     */
    private static final long MAX_SPEECH_DURATION_MS = 60 * 1000;

    /**
     * Connects the hold-to-talk button's gestures to the recording overlay, the countdown and
     * sending of the recognised speech.
     */
    private void setupSpeechGesture() {
        btnRobotSpeechLayout.setSpeechRecognizerGestureListener(new SpeechRecognizerGestureView.OnSpeechRecognizerGestureListener() {
            @Override
            public void onActionDown() {
                speechingLayoutContent.setBackgroundResource(R.drawable.im_speech_dialog_bg);
                speechingImg.setVisibility(View.VISIBLE);
                speechingTv.setVisibility(View.VISIBLE);
                speechingTv.setText("上滑取消发送");
                speechingLayout.setVisibility(View.VISIBLE);// 说话。。。
                countDownTv.setVisibility(View.GONE);
                // Resets the tick marker so a result arriving before the first tick is rejected.
                speechCountdownMs = -2;
                startVoiceCountdown();
                speechingImg.setBackgroundResource(R.drawable.speech_voice_anim);//切换不同音量录音动画
                speechAnimation = (AnimationDrawable) speechingImg.getBackground();
                speechAnimation.start();
                speechingImg.setScaleY(0.5f);//设置动画大小
                //停止 音频播放
                if (msgAdapter.playingVoiceHolder != null) {
                    try {
                        msgAdapter.playingVoiceHolder.audioIcon.setBackgroundResource(R.drawable.icon_chat_msg_audio_send);
                        MediaManager.getInstance().stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    msgAdapter.playingVoiceHolder = null;
                }
            }

            @Override
            public void onActionUp() {
                // Release stops the animation, hides the overlay and cancels the countdown.
                if (speechAnimation != null && speechAnimation.isRunning()) {
                    speechAnimation.stop();
                }
                speechingLayout.setVisibility(View.GONE);
                if (voiceCountDownTimer != null) {
                    voiceCountDownTimer.cancel();
                }
            }

            @Override
            public void onActionCancel() {
                speechingLayout.setVisibility(View.GONE);
                if (voiceCountDownTimer != null) {
                    voiceCountDownTimer.cancel();
                }
                if (speechAnimation != null && speechAnimation.isRunning()) {
                    speechAnimation.stop();
                }
            }

            // Switches the overlay between the cancel look and the normal recording look as the
            // finger moves into or out of the cancel area.
            @Override
            public void onTouchCancelRangeChanged(boolean touchInCancelRange) {
                if (touchInCancelRange) {
                    speechingLayoutContent.setBackgroundResource(R.drawable.im_speech_dialog_cancel_bg);
                    speechingImg.setVisibility(View.INVISIBLE);
                    speechingTv.setText("取消发送");
                } else {
                    speechingLayoutContent.setBackgroundResource(R.drawable.im_speech_dialog_bg);
                    speechingImg.setVisibility(View.VISIBLE);
                    speechingTv.setText("上滑取消发送");
                }
            }

            @Override
            public void onRecognizedFinished(String data) {
                // Sends only when the recorded file exists; the duration comes from the countdown,
                // not from the file.
                File audioFile = new File(btnRobotSpeechLayout.getCurrentPath());
                if (audioFile.exists()) {
                    // Rejects results with no tick yet (-2) and recordings shorter than one
                    // second, meaning more than 59 000 ms left.
                    if (speechCountdownMs < -1 || speechCountdownMs > (MAX_SPEECH_DURATION_MS - 1000)) {
                        return;
                    }
                    // Elapsed seconds are the limit minus the remaining time; for example 45 000
                    // ms left gives (60 000 - 45 000) / 1000 = 15 seconds.
                    long speechDurationSeconds = (MAX_SPEECH_DURATION_MS - speechCountdownMs) / 1000;
                    AbstractIMMessage message = getMessageService()
                            .sendSpeechTextMessage(audioFile, speechDurationSeconds, data, quoteMessage, (code, msg) -> onSpeechSent(code, msg));
                    addSendingMessage(message);
                }
            }

            private void onSpeechSent(int code, AbstractIMMessage msg) {
                if (code > 0) {
                    displayToast(code);
                }
            }

            @Override
            public void onAsrVolume(int volumePercent, int volume) {
                Log.d("SpeechVolume", "volumePercent:" + volumePercent + "...volume:" + volume);
                // Below 10 percent the image stays at half height; above that it scales linearly,
                // for example 40 percent gives 0.5 + 0.4 = 0.9 and 100 percent gives 1.5.
                if (volumePercent < 10) {
                    speechingImg.setScaleY(0.5f);
                } else {
                    speechingImg.setScaleY(0.5f + volumePercent * 0.01f);
                }
            }
        });
    }

    /**
     * Counts down from 60 s in 1 s steps, storing each remaining value in speechCountdownMs for
     * the duration check.
     */
    private void startVoiceCountdown() {
        voiceCountDownTimer = new CountDownTimer(MAX_SPEECH_DURATION_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                speechCountdownMs = millisUntilFinished;
                // In the last 10 seconds the image and tip text are replaced by the remaining
                // whole seconds.
                if (millisUntilFinished <= (10 * 1000)) {
                    countDownTv.setVisibility(View.VISIBLE);
                    speechingImg.setVisibility(View.GONE);
                    speechingTv.setVisibility(View.GONE);
                    countDownTv.setText(XiaohuiApp.getApp().getString(
                            R.string.countdown_voicetime, millisUntilFinished / 1000)
                    );
                }

            }

            @Override
            public void onFinish() {
                // When time runs out the recording is ended as if the finger were lifted; the
                // stored 0 yields a 60-second duration.
                speechCountdownMs = 0;
                btnRobotSpeechLayout.onActionUp();
            }
        };
        voiceCountDownTimer.start();
    }

    /**
     * A new popup is built on every call and dismissed after an item is handled.
     */
    private void showChatTopPopup(TextView pTvCommon) {
        CoupleChatTopPopupWindow chatTopPopupWindow = new CoupleChatTopPopupWindow(this);
        chatTopPopupWindow.showAsDropDown(pTvCommon, 0, ConvertUtils.dp2px(-12));
        chatTopPopupWindow.setOnChatTopClickListener(pI -> onChatTopItemClick(chatTopPopupWindow, pI));
    }

    private void onChatTopItemClick(CoupleChatTopPopupWindow window, int id) {
        handleTopMenuItem(id);
        window.dismiss();
    }

    GroupChatTopPopupWindow groupTopPopupWindow;

    /**
     * The popup is created once, so the variant passed on the first call stays in use for later
     * calls.
     */
    private void showGroupTopPopup(TextView pTvCommon, int pI) {
        if (groupTopPopupWindow == null) {
            groupTopPopupWindow = new GroupChatTopPopupWindow(this, pI);
        }
        groupTopPopupWindow.showAsDropDown(pTvCommon, 0, ConvertUtils.dp2px(-12));
        groupTopPopupWindow.setOnChatTopClickListener(pI2 -> onGroupTopItemClick(pI2));
    }

    private void onGroupTopItemClick(int pI) {
        handleTopMenuItem(pI);
        groupTopPopupWindow.dismiss();
    }

    /**
     * Dispatches popup items by raw view id; ids not listed are ignored.
     */
    private void handleTopMenuItem(int itemId) {
        switch (itemId) {
            case 2131299883://语音通话
                LogUtils.i("TimeAnalyze", "Couple chat click audio ");
                XhChatReporter.INSTANCE.clickAudioChat();
                requestMicrophonePermission(this::startAudioCallNow);
                break;
            case 2131300428://视频通话
                XhChatReporter.INSTANCE.clickVideoChat();
                LogUtils.i("TimeAnalyze", "Couple chat click video ");
                requestMediaPermission(this::startVideoCallNow);
                break;
            case 2131299880: //单聊私聊详情或小葫芦详情
                openTargetDetail();
                break;
            case 2131300212://个人信息设置
                XhChatReporter.INSTANCE.clickPersonal();
                openPersonalInfo();
                break;
            case 2131299986: //多聊群聊设置
                XhChatReporter.INSTANCE.clickMultipleChat();
                openGroupInfo();
                break;
            case 2131300293: //查找聊天内容
                showSearchDialog(0);
                XhChatReporter.INSTANCE.clickSearch();
                break;
            // Opens the search dialog with search type 1.
            case 2131300054:
                showSearchDialog(1);
                break;
        }
    }

    /**
     * Calls the room's referenced user plus the fixed IM domain suffix when a room is loaded,
     * otherwise the chat target.
     */
    private void startAudioCallNow() {
        String s = m2oChatRoom == null ? getChattingTargetAtDomain() :
                m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(s, true);
    }

    private void startVideoCallNow() {
        String s = m2oChatRoom == null ? getChattingTargetAtDomain() :
                m2oChatRoom.getRefImUserName() + "@im.example";
        startCall(s, false);
    }

    /**
     * Maps the two filter tabs to filterMessages(1) and filterMessages(2); unselect and reselect
     * do nothing.
     */
    private class MyFilterTabListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (tab.getPosition() == FILTER_SINGLE_CHAT) {
                filterMessages(1);
            } else if (tab.getPosition() == FILTER_MULTI_CHAT) {
                filterMessages(2);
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
    public int getLayoutId() {
        return R.layout.activity_couple_chat;
    }
}
