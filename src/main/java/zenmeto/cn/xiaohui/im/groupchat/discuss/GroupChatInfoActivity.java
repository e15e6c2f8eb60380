/*
 * Shows and edits one group chat's settings: its name, nickname, members, switches, apply list,
 * history and the dismiss or quit action. initData reads the intent extras and the cached room,
 * then initDataInternal binds the views, restores each switch from the room's setting map (string
 * keys such as "1", "2", "3", "4") and asks the presenter for the room detail and the user's group
 * nickname. The presenter answers through the View callbacks, chiefly onGettingRoomDetailSuccess,
 * which replaces chatRoom and reruns the refresh methods; those methods set isManager and
 * iAmManager, which later click handlers read. Each settings toggle calls
 * groupChatService.setRoomCfg: on success the new value goes into the room's setting map and
 * cache, and on failure the switch is flipped back without firing its listener again. Quote
 * messages passed in by the caller are handed back as the activity result when the screen closes.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.dialog.FriendRequestDialog;
import zenmeto.cn.xiaohui.dialog.FriendRequestDialogListener;
import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.GropBindDeskDetailActivity;
import zenmeto.cn.xiaohui.im.GroupBindDeskService;
import zenmeto.cn.xiaohui.im.GroupBindShareDeskActivity;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.anonymity.AnonymityService;
import zenmeto.cn.xiaohui.im.bean.ClearHistorys;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.GroupControlMangerShowActivity;
import zenmeto.cn.xiaohui.im.groupchat.InGroupApplyService;
import zenmeto.cn.xiaohui.im.groupchat.essence.GroupEssenceActivity;
import zenmeto.cn.xiaohui.im.groupchat.helper.GroupMemberHelper;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.im.groupseach.SearchGroupRecordActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.license.LicenseManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.presenter.GroupChatInfoPresenter;
import zenmeto.cn.xiaohui.presenter.GroupChatInfoProtocol;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * <b>类描述：　群设置页面</b><br>
 */
public class GroupChatInfoActivity extends BaseXiaoHuiMvpActivity<GroupChatInfoProtocol.Presenter> implements GroupChatInfoProtocol.View, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "GroupChatInfoActivity";
    /**
     * Room name taken from the "imRoomName" extra; it is the argument for presenter.getRoomDetail
     * and the room named in friend requests sent from this screen.
     */
    protected String imRoomName;
    protected SwitchCompat noDisturbSwitch;
    protected SwitchCompat secretMsgSwitch;
    /**
     * The "room@domain" key under which IMChatDataDao caches this room and its members; cache
     * lookups, limit switch saves and the admin-control screens all use it.
     */
    protected String chattingUserAtDomain;
    protected ImageView topicHelpImage;
    /**
     * Mirrors setting key "4"; it flips only after the server accepts a change. It is passed to
     * the member lists and decides whether adding members goes through the friend-request flow.
     */
    protected boolean inGroupCheckEnabled;
    /**
     * Mirrors setting key "2"; onSecretClicked sends its negation to the server, and the field
     * flips only in the success callback.
     */
    protected boolean secretMsgEnabled;
    /**
     * Set in refreshChatRoomViews from memberHelper.iAmManager; it decides the allowEdit and
     * isManager extras for the bound desk screens and lets the holder add members directly.
     */
    protected boolean iAmManager;
    /**
     * Set by refreshDismissButton: true when the current IM user is the first owner or a cached
     * admin member. It stays false until a room detail has been refreshed, so checks made earlier
     * in initDataInternal on first launch see false.
     */
    protected boolean isManager;
    protected boolean isLoading;
    @Nullable
    protected ChatRoom chatRoom;
    /**
     * Receives chatRoom in refreshChatRoomViews, then supplies the online and offline lists, the
     * manager check and the filter lists used when inviting members.
     */
    private GroupMemberHelper memberHelper = new GroupMemberHelper();
    protected LoadingDialog loadingDialog;
    protected GroupChatService groupChatService = GroupChatService.getInstance();
    protected TextView clearHistoryButton;
    protected String ownerImUserName;
    protected UserService userService = UserService.getInstance();
    /**
     * 当前用户群昵称
     */
    private String groupNickName;
    /**
     * Quote messages collected from the launching intent and from the essence list result;
     * returnQuoteResult hands them back to the caller.
     */
    private ArrayList<AbstractIMMessage> quoteMessages = new ArrayList<>();
    /**
     * One-shot flag: revertNoDisturbSwitch sets it just before flipping the switch back, and
     * onNoDisturbChecked clears it and skips the server call that the flip would otherwise
     * trigger.
     */
    private boolean ignoreCheckChange = false;
    /**
     * Request code shared by the static participant picker launcher and onActivityResult, which
     * routes the picked names to onSelectedFriendsResult.
     */
    private static final int REQUEST_CODE_OF_SELECTED_FRIEND = 788;
    public static final int REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL = 799;
    private static final int REQUEST_CODE_GROUP_CHAT_KEYWORDS = 99;
    /**
     * Cap on members shown in each grid (value 10); counts above it show the matching "see more"
     * link and only the first 10 are given to the adapter.
     */
    private static final int DISPLAY_MEMBER_MAX_15 = 10;
    private CommonConfirmDialog clearHistoryDialog;
    private GroupCreateHelpDialog helpDialog;
    private GroupMemberAdapter onlineMemberAdapter;
    private GroupMemberAdapter offlineMemberAdapter;
    /**
     * Read from the "im" key-value store with a default of false; when true, refreshChatRoomViews
     * hides the member section from users who are neither owner nor manager.
     */
    private boolean queryGroupInfoDisabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_groupchat_info;
    }

    @Override
    public void initData() {
        // Both extras may be absent; the room lookup below then yields null and every loader in
        // initDataInternal skips its work.
        imRoomName = getIntent().getStringExtra("imRoomName");
        chattingUserAtDomain = getIntent().getStringExtra("chattingUserNameAtDomain");
        // The flag is read once per launch, so a change in the store only shows after the activity
        // is recreated.
        queryGroupInfoDisabled = KeyValueDao.getDao("im").getBoolean("query.group.info.disable",false);
        LogUtils.i("queryGroupInfoDisable","isGroupInfoDisable="+queryGroupInfoDisabled);
        // The extra is read twice, once to test and once to cast; the list is copied into the
        // field so later results can clear and refill it.
        if (getIntent().getSerializableExtra("QUOTE_MSG_LIST") != null) {
            ArrayList<AbstractIMMessage> quoteMessages = (ArrayList<AbstractIMMessage>) getIntent().getSerializableExtra("QUOTE_MSG_LIST");
            this.quoteMessages.addAll(quoteMessages);
        }
        // Cached room with its full member list; it can be null when the room is not cached yet,
        // which the loaders handle by doing nothing.
        chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(chattingUserAtDomain);
        initDataInternal();
    }


    /**
     * Runs from initData and again from onRestart. initView has to run first because every loader
     * below writes to views it finds. The presenter requests are asynchronous: their results
     * arrive in onGettingRoomDetailSuccess and the nickname callbacks.
     */
    public void initDataInternal() {

        initView();
        this.loadNoDisturbSetting();
        this.loadAnonymitySetting();
        this.loadSecretMsgSetting();
        this.loadInGroupCheckSetting();
        this.bindOwnerControls();
        this.updateAnonymityVisibility();
        // The room detail is always requested by name, even when no cached room exists, so the
        // screen can fill itself from the server alone.
        presenter.getRoomDetail(imRoomName);
        if (chatRoom != null) {
            presenter.getNickName(chatRoom.getImRoomId());
            // The group nickname row is hidden for room types 4, 5 and 1; for every other type it
            // keeps its layout visibility.
            if (chatRoom.getRoomType() == 4 || chatRoom.getRoomType() == 5 || chatRoom.getRoomType() == 1) {
                groupNickNameLayout.setVisibility(View.GONE);
            }
        }
    }

    LinearLayout adminMangerLayout, groupReportLayout, dutyServantLayout, singleChatPowerLayout;
    ImageView groupNameArrow, memberDelImage;
    TextView topicNameText, groupNameTitleText, membersTotalText, membersOnlineText, membersOfflineText, dismissGroupButton, adminMangerDescText;
    ConstraintLayout groupNameLayout;

    RecyclerView onlineMembersRecycler, offlineMembersRecycler;
    HorizontalScrollView topicNameScroll;
    LinearLayout adminControlLayout, groupQrcodeLayout;
    SwitchCompat allSpeakLimitSwitch, friendLimitSwitch;
    TextView speakDescText;
    SwitchCompat anonymitySwitch;

    LinearLayout noDisturbLayout, groupFileLayout, groupDeskLayout, groupMsgSearchLayout, superAdminLayout, anonymityLayout, answerBoardLayout;
    View groupApplyDivider, noDisturbDivider, answerBoardDivider, groupFileDivider, groupDeskDivider, groupMsgSearchDivider;
    View anonymityDivider, superAdminDivider, adminControlDivider, groupMembersLayout, adminMangerDivider, groupNameDivider, dutyServantDivider;
    View groupQrcodeDivider, groupReportDivider;

    RelativeLayout groupApplyLayout, inGroupCheckLayout;
    SwitchCompat inGroupCheckSwitch;
    TextView applyNumText;
    ImageView applyNumArrow;
    View functionListView;
    View inGroupCheckDivider;
    TextView dutyServantText;
    TextView titleText;
    TextView groupNickNameText;
    LinearLayout groupNickNameLayout;
    TextView seeMoreOnlineText;
    TextView seeMoreOfflineText;

    /**
     * Finds every view, builds two five-column member grids with fresh adapters and wires the
     * click handlers. Because onRestart reruns it, the adapters and the LoadingDialog are
     * recreated each time the screen comes back.
     */
    private void initView() {
        titleText = findViewById(R.id.tvTitle);
        onlineMembersRecycler = findViewById(R.id.online_members);
        offlineMembersRecycler = findViewById(R.id.offline_members);
        membersTotalText = findViewById(R.id.group_members_total);
        membersOnlineText = findViewById(R.id.group_members_online);
        membersOfflineText = findViewById(R.id.group_members_offline);
        memberDelImage = findViewById(R.id.group_members_del);
        seeMoreOnlineText = findViewById(R.id.see_more_online_members);
        seeMoreOfflineText = findViewById(R.id.see_more_offline_members);
        functionListView = findViewById(R.id.function_list);

        groupNameLayout = findViewById(R.id.cl_group_name);
        groupNameTitleText = findViewById(R.id.tv_group_name_title);
        topicNameText = findViewById(R.id.tv_topic_name);
        topicNameScroll = findViewById(R.id.hsv_topic_name);
        groupNameArrow = findViewById(R.id.iv_group_name_arrow);
        groupNameDivider = findViewById(R.id.divider_group_name);

        dutyServantLayout = findViewById(R.id.ll_duty_servant);
        dutyServantText = findViewById(R.id.tv_duty_servant);
        dutyServantDivider = findViewById(R.id.divider_duty_servant);

        groupQrcodeLayout = findViewById(R.id.ll_group_qrcode);
        groupQrcodeDivider = findViewById(R.id.divider_group_qrcode);

        groupApplyLayout = findViewById(R.id.rl_group_apply);
        applyNumText = findViewById(R.id.tv_apply_num);
        applyNumArrow = findViewById(R.id.iv_apply_num_arrow);
        groupApplyDivider = findViewById(R.id.divider_group_apply);

        noDisturbLayout = findViewById(R.id.ll_message_no_disturb);
        noDisturbDivider = findViewById(R.id.divider_no_disturb);

        inGroupCheckLayout = findViewById(R.id.rl_in_group_check);
        inGroupCheckSwitch = findViewById(R.id.switch_in_group_check);
        inGroupCheckDivider = findViewById(R.id.divider_in_group_check);

        adminMangerLayout = findViewById(R.id.ll_admin_manger);
        adminMangerDescText = findViewById(R.id.group_control_admin_manger_dsc);

        adminControlLayout = findViewById(R.id.admin_control_ll);
        allSpeakLimitSwitch = findViewById(R.id.group_control_allspeak_litmit_sw);
        speakDescText = findViewById(R.id.group_control_speak_dsc);
        friendLimitSwitch = findViewById(R.id.group_control_friend_litmit_sw);
        adminControlDivider = findViewById(R.id.divider_in_admin_control);
        adminMangerDivider = findViewById(R.id.divider_group_control_admin_manger);
        groupMembersLayout = findViewById(R.id.group_members_layout);

        anonymityLayout = findViewById(R.id.ll_anonymity);
        anonymitySwitch = findViewById(R.id.sw_anonymity_enable);
        anonymityDivider = findViewById(R.id.divider_anonymity);
        singleChatPowerLayout = findViewById(R.id.ll_single_chat_power);

        answerBoardLayout = findViewById(R.id.ll_answer_board);
        answerBoardDivider = findViewById(R.id.divider_answer_board);
        groupFileLayout = findViewById(R.id.ll_group_file);
        groupFileDivider = findViewById(R.id.divider_group_file);
        groupDeskLayout = findViewById(R.id.ll_group_desk);
        groupDeskDivider = findViewById(R.id.divider_group_desk);
        groupMsgSearchLayout = findViewById(R.id.ll_group_msg_search);
        groupMsgSearchDivider = findViewById(R.id.divider_group_msg_search);
        groupReportLayout = findViewById(R.id.ll_group_report);
        groupReportDivider = findViewById(R.id.divider_group_report);
        superAdminLayout = findViewById(R.id.ll_group_super_admin);
        superAdminDivider = findViewById(R.id.divider_group_super_admin);
        dismissGroupButton = findViewById(R.id.btn_dismiss_group);
        clearHistoryButton = findViewById(R.id.btn_clear_group_history);
        groupNickNameText = findViewById(R.id.tv_group_nick_name);
        groupNickNameLayout = findViewById(R.id.ll_group_nick_name);
        titleText.setText(getString(R.string.user_im_group_chat_info));
        // The clear-history button is made visible unconditionally, whatever the user's role.
        clearHistoryButton.setVisibility(View.VISIBLE);

        // Five columns with the cap of 10 members means each grid shows at most two rows (10 / 5 =
        // 2).
        GridLayoutManager onlineLayoutManager = new GridLayoutManager(this, 5);
        onlineMembersRecycler.setLayoutManager(onlineLayoutManager);
        onlineMemberAdapter = new GroupMemberAdapter(this);
        onlineMembersRecycler.setAdapter(onlineMemberAdapter);

        GridLayoutManager offlineLayoutManager = new GridLayoutManager(this, 5);
        offlineMembersRecycler.setLayoutManager(offlineLayoutManager);
        offlineMemberAdapter = new GroupMemberAdapter(this);
        offlineMembersRecycler.setAdapter(offlineMemberAdapter);

        loadingDialog = new LoadingDialog(this);
        noDisturbSwitch = findViewById(R.id.switch_NoDisturbEnable);
        secretMsgSwitch = findViewById(R.id.switch_showSecretMsg);
        topicHelpImage = findViewById(R.id.iv_showTopicHelp);

        // Tapping the secret-message row, not the switch, triggers the change; the switch only
        // displays the state after the server replies.
        findViewById(R.id.rl_secret).setOnClickListener((view -> {
            onSecretClicked(view);
        }));

        findViewById(R.id.group_members_add).setOnClickListener(view -> {
            onAddMemberClicked(view);
        });

        memberDelImage.setOnClickListener(view -> {
            onRemoveMemberClicked(view);
        });
        // Most clickable views share onClicks, which branches on the view id.
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
        answerBoardLayout.setOnClickListener(this::onClicks);
        dismissGroupButton.setOnClickListener(this::onClicks);
        findViewById(R.id.see_all_members).setOnClickListener(this::onClicks);
        seeMoreOnlineText.setOnClickListener(this::onClicks);
        seeMoreOfflineText.setOnClickListener(this::onClicks);
        groupFileLayout.setOnClickListener(this::onClicks);
        groupDeskLayout.setOnClickListener(this::onClicks);
        groupMsgSearchLayout.setOnClickListener(this::onClicks);
        groupReportLayout.setOnClickListener(this::onClicks);
        groupQrcodeLayout.setOnClickListener(this::onClicks);
        groupApplyLayout.setOnClickListener(this::onClicks);
        topicHelpImage.setOnClickListener(this::onClicks);
        dutyServantLayout.setOnClickListener(this::onClicks);
        superAdminLayout.setOnClickListener(this::onClicks);
        findViewById(R.id.func_disassociate).setOnClickListener(this::onClicks);
        findViewById(R.id.func_cancel).setOnClickListener(this::onClicks);
        functionListView.setOnClickListener(this::onClicks);
        groupNickNameLayout.setOnClickListener(this::onClicks);

        findViewById(R.id.group_control_admin_manger_right_iv).setOnClickListener(this::onClicks);
        findViewById(R.id.group_control_speak_dsc_right_iv).setOnClickListener(this::onClicks);

        speakDescText.setOnClickListener(this::onClicks);
        adminMangerDescText.setOnClickListener(this::onClicks);
        adminMangerLayout.setOnClickListener(this::onClicks);
        findViewById(R.id.group_control_speak_ll).setOnClickListener(this::onClicks);
        clearHistoryButton.setOnClickListener(this::onClicks);

    }

    public void toReallyQuitRoom() {
    }


    public void toDisplayFunctions(boolean isDisplay) {
    }

    /**
     * Single click dispatcher; ids not listed here fall to the default case and do nothing.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.ll_answer_board:
                openEssenceList();
                break;
            case R.id.llBack:
                // The result is set before finishing, so the caller always receives
                // ESSENCE_QUOTE_DATA here, even when the list is empty.
                this.returnQuoteResult();
                finish();
                break;
            case R.id.see_more_online_members:
                openSeeMoreMembers(true);
                break;
            case R.id.see_more_offline_members:
                openSeeMoreMembers(false);
                break;
            case R.id.see_all_members:
                //所有群成员
                ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getchatRoomEntityFromCache(chattingUserAtDomain);
                // When the room entity has the friend limit on, a non-admin is stopped with a
                // toast. The cached RoomMember is checked first; if it is missing, the entity's
                // member list is scanned by the current IM name. Example: limit on and member
                // found with isAdmin false gives a toast and a return; a user found in neither
                // place falls through and the full list opens.
                RoomMember roomMember = IMChatDataDao.getInstance().getRoomMemberForCache(chattingUserAtDomain, UserService.getInstance().getCurrentUser().getImUser());
                if (chatRoomEntity != null && chatRoomEntity.getEnableFriendLimit()) {
                    if (roomMember != null && !roomMember.getIsAdmin()) {
                        ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
                        return;
                    } else if (roomMember == null && chatRoomEntity != null) {
                        List<RoomMember> members = chatRoomEntity.getMembers();
                        for (RoomMember room : members) {
                            if (Objects.equals(room.getImUserName(),UserService.getInstance().getCurrentImUserName())) {
                                if (!room.getIsAdmin()) {
                                    ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
                                    return;
                                }

                            }

                        }
                    }
                }
                // Passes the nickname and the in-group-check state so the full member list can
                // show them.
                SeeMoreMemberActivity.start(this, chatRoom, SeeMoreMemberActivity.MemberType.ALL, groupNickName, imRoomName,inGroupCheckEnabled);
                break;
            case R.id.ll_group_file:
                openGroupFileSearch();
                break;
            case R.id.ll_group_msg_search:
                openGroupMsgSearch();
                break;
            case R.id.ll_group_desk:
                loadGroupBindDesk();
                break;
            case R.id.ll_group_report:
                openGroupReport();
                break;
            case R.id.ll_group_qrcode:
                openGroupQrCode();
                break;
            case R.id.rl_group_apply:
                openInGroupApply();
                break;
            case R.id.iv_showTopicHelp:
                // The help dialog is built once and reused; title and content are set again on
                // every show.
                if (helpDialog == null) {
                    helpDialog = new GroupCreateHelpDialog();
                }
                helpDialog.setTitle(Cxt.getStr(R.string.hint_title));
                helpDialog.setContent(Cxt.getStr(R.string.secretmsg_hint_new));
                helpDialog.show(getSupportFragmentManager(), "HelpDialog");
                break;
            case R.id.ll_duty_servant:
                //值班客服
                if (chatRoom != null) {
                    // Only managers may set the on-duty servant; the target key is built as room
                    // name, "@", MUC name.
                    if (isManager) {
                        String targetAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
                        ARouter.getInstance().build("/im/SetServantOnDutyActivity").withString("roomAtDomain", targetAtDomain).navigation();
                    } else {
                        displayToast("只有主管才能设置当值客服");
                    }
                }
                break;
            case R.id.ll_group_super_admin:
                //设置超级管理员
                if (chatRoom != null) {
                    // This row is only visible when bindOwnerControls found the current user to be
                    // the owner, so no role check is repeated here.
                    String targetAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
                    ARouter.getInstance().build("/im/SetNewGroupAdminActivity").withString("roomAtDomain", targetAtDomain).navigation();
                }
                break;
            case R.id.btn_clear_group_history:
                clearHistory();
                break;
            case R.id.group_control_admin_manger_dsc:
            case R.id.group_control_admin_manger_right_iv:
            case R.id.ll_admin_manger:
                // The three admin-manager views open the same screen with type_admin true; the
                // speak views below open it with false.
                Intent intent_admin = new Intent(this, GroupControlMangerShowActivity.class);
                intent_admin.putExtra("roomAtDomain", this.chattingUserAtDomain);
                intent_admin.putExtra("type_admin", true);
                startActivity(intent_admin);
                break;
            case R.id.group_control_speak_ll:
            case R.id.group_control_speak_dsc:
            case R.id.group_control_speak_dsc_right_iv:
                Intent intent_speak = new Intent(this, GroupControlMangerShowActivity.class);
                intent_speak.putExtra("roomAtDomain", this.chattingUserAtDomain);
                intent_speak.putExtra("type_admin", false);
                startActivity(intent_speak);
                break;
            case R.id.btn_dismiss_group:
                onbtnDismissGroupClicked();
                break;
            case R.id.function_list:
                // Tapping the function list overlay itself hides it.
                functionListView.setVisibility(View.GONE);
                break;
            case R.id.func_disassociate:
                this.toDisplayFunctions(false);
                this.toReallyQuitRoom();
                break;
            case R.id.func_cancel:
                this.toDisplayFunctions(false);
                break;
            case R.id.ll_group_nick_name:
                if (chatRoom != null) {
                    // Opens nickname selection by room id; the new nickname is picked up by
                    // presenter.getNickName when initDataInternal reruns on restart.
                    SelectUserGroupNicknameActivity.toSelectUserGroupNicknameActivity(this, chatRoom.getImRoomId());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Opens the member list filtered to online or offline members, with the same nickname and
     * check flag as the full list.
     */
    private void openSeeMoreMembers(boolean isOnline) {
        SeeMoreMemberActivity.MemberType memberType = isOnline ? SeeMoreMemberActivity.MemberType.ONLINE : SeeMoreMemberActivity.MemberType.OFFLINE;
        SeeMoreMemberActivity.start(this, chatRoom, memberType, groupNickName, imRoomName,inGroupCheckEnabled);

    }

    /**
     * The extras are added only when a room is loaded, but the search screen starts either way;
     * file search below differs only by TYPE_INDEX 1.
     */
    private void openGroupMsgSearch() {
        Intent i = new Intent(this, SearchGroupRecordActivity.class);
        if (chatRoom != null) {
            i.putExtra("target", chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name());
            i.putExtra("subjectId", chatRoom.getSubject_id());
            i.putExtra("conversationName", chatRoom.getSubject_name());
            i.putExtra("groupRickName", groupNickName);
        }
        startActivity(i);
    }

    /**
     * Opens the essence list for result 2184. managerImName is the first owner's IM name, or ""
     * when the room has no owners. The quotes gathered so far travel along, and
     * onEssenceQuoteResult takes the returned list.
     */
    private void openEssenceList() {
        if (chatRoom == null) {
            return;
        }
        Intent i = new Intent(this, GroupEssenceActivity.class);
        i.putExtra("subjectId", chatRoom.getSubject_id());
        i.putExtra("subjectName", chatRoom.getSubject_name());
        i.putExtra("roomAtDomain", chattingUserAtDomain);
        i.putExtra("groupNickName", groupNickName);
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (ListUtils.size(owners) > 0) {
            i.putExtra("managerImName", owners.get(0).getIm_user_name());
        } else {
            i.putExtra("managerImName", "");
        }
        i.putExtra("QUOTE_MSG_LIST", quoteMessages);
        startActivityForResult(i, 2184);
    }

    /**
     * Opens the report screen by room id and subject name, marked as coming from a group.
     */
    private void openGroupReport() {
        ARouter.getInstance().build("/me/report")
                .withLong("report_room_id", chatRoom.getImRoomId())
                .withString("report_target_name", chatRoom.getSubject_name())
                .withBoolean("is_from_group", true)
                .navigation();
    }

    /**
     * isNeedCheck comes from the in-group-check switch's current state rather than from the
     * inGroupCheckEnabled field.
     */
    private void openGroupQrCode() {
        if (chatRoom == null) {
            return;
        }
        final String targetAtDomain = this.chatRoom.getIm_room_name() + "@" + this.chatRoom.getMuc_name();

        ARouter.getInstance().build("/im/groupchat/GroupQrCodeActivity")
                .withString("targetAtDomain", targetAtDomain)
                .withString("groupName", this.chatRoom.getNatural_name())
                .withString("imRoomName", this.chatRoom.getIm_room_name())
                .withBoolean("isNeedCheck", inGroupCheckSwitch.isChecked())
                .navigation();
    }

    /**
     * Started for result so that onActivityResult can reload the pending apply count after the
     * apply list closes.
     */
    private void openInGroupApply() {
        if (chatRoom == null) {
            return;
        }
        ARouter.getInstance().build("/im/groupchat/InGroupApplyListActivity")
                .withString("imRoomName", chatRoom.getIm_room_name())
                .navigation(this, REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL);
    }

    /**
     * Asks the server for the bound desk. A success opens the detail page with the desk and
     * privilege; any failure opens the share-desk page, where the error code and message are not
     * used.
     */
    private void loadGroupBindDesk() {
        if (chatRoom == null) {
            return;
        }
        GroupBindDeskService.getInstance().getGroupBindedDeskDetail(chatRoom.getIm_room_name(), (desktop, prilege) -> {
            gotoGroupBindDeskDetail(desktop, prilege);
        }, (code, msg) -> {
            gotoGroupBindShareDesk(code, msg);
        });
    }

    private void gotoGroupBindDeskDetail(Desktop desktop, String prilege) {
        Intent intent = new Intent(this, GropBindDeskDetailActivity.class);
        intent.putExtra("dektop", desktop);
        intent.putExtra("prilege", prilege);
        intent.putExtra("roomName", chatRoom.getIm_room_name());
        // Only the holder (iAmManager) may edit the bound desk; everyone else gets allowEdit
        // false.
        if (iAmManager) {
            intent.putExtra("allowEdit", true);
        } else {
            intent.putExtra("allowEdit", false);
        }
        startActivity(intent);
    }

    private void gotoGroupBindShareDesk(int code, String msg) {
        Intent intent = new Intent(this, GroupBindShareDeskActivity.class);
        // The room name is passed only to managers, who can bind a desk from the share-desk page.
        if (iAmManager) {
            intent.putExtra("isManager", true);
            intent.putExtra("roomName", chatRoom.getIm_room_name());
        } else {
            intent.putExtra("isManager", false);
        }

        startActivity(intent);
    }

    /**
     * Same search screen as message search, opened on the file tab by TYPE_INDEX 1.
     */
    private void openGroupFileSearch() {
        Intent i = new Intent(this, SearchGroupRecordActivity.class);
        if (chatRoom != null) {
            i.putExtra("target", chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name());
            i.putExtra("subjectId", chatRoom.getSubject_id());
            i.putExtra("conversationName", chatRoom.getSubject_name());
            i.putExtra("TYPE_INDEX", 1);
            i.putExtra("groupRickName", groupNickName);
        }
        startActivity(i);
    }

    /**
     * Reads setting key "1". StringUtils.getBoolean may return null when the key is missing, and
     * Boolean.TRUE.equals turns that into false. In this method setChecked runs before the
     * listener is assigned.
     */
    protected void loadNoDisturbSetting() {
        if (chatRoom != null) {
            Boolean noDisturbEnabled = StringUtils.getBoolean(chatRoom.getSetting(), "1");
            LogUtils.v(TAG, "chatRoom:" + chatRoom + " noDisturbEnabled:" + noDisturbEnabled);
            noDisturbSwitch.setChecked(Boolean.TRUE.equals(noDisturbEnabled));
            noDisturbSwitch.setOnCheckedChangeListener((view, checked) -> {
                onNoDisturbChecked(view, checked);
            });
        } else {
            Log.e(TAG, "no chatRoom cache found.");
        }
    }


    /**
     * Same pattern as no-disturb, using setting key "3" and onAnonymityChecked.
     */
    protected void loadAnonymitySetting() {
        if (chatRoom != null) {
            Boolean anonymityEnabled = StringUtils.getBoolean(chatRoom.getSetting(), "3");
            anonymitySwitch.setChecked(Boolean.TRUE.equals(anonymityEnabled));
            anonymitySwitch.setOnCheckedChangeListener((view, checked) -> {
                onAnonymityChecked(view, checked);
            });
        }
    }

    /**
     * Sends setting key "3" to the server. On success the setting map and room cache are updated
     * and an anonymity tip message is sent into the group; turning it off also calls
     * AnonymityService.disableAnonymity. On failure the listener is removed, the switch flipped
     * back and the listener restored, so the revert does not re-enter this method and send another
     * request.
     */
    private void onAnonymityChecked(CompoundButton buttonView, boolean isChecked) {
        groupChatService.setRoomCfg(chatRoom.getImRoomId(), 3, isChecked, () -> {
            Map<String, Object> settings = chatRoom.getSetting();
            settings.put("3", isChecked);
            chatRoom.setSetting(settings);
            groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);
            String targetUserAtServerName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
            GroupMessageService groupMessageService = new GroupMessageService(targetUserAtServerName, Long.valueOf(chatRoom.getSubject_id()), chatRoom.getNatural_name());
            if (isChecked) {
                groupMessageService.enableAnonymityTip(getString(R.string.user_im_anonymity_enable), (first, second) -> Nil.doNothing(first, second));
            } else {
                AnonymityService.getInstance().disableAnonymity(chatRoom.getImRoomId());
                groupMessageService.disableAnonymityTip(getString(R.string.user_im_anonymity_disable), (first, second) -> Nil.doNothing(first, second));
            }
            LogUtils.v(TAG, "set anonymity successful!");
        }, (code, message) -> {
            anonymitySwitch.setOnCheckedChangeListener(null);
            anonymitySwitch.setChecked(!isChecked);
            anonymitySwitch.setOnCheckedChangeListener((view, checked) -> {
                onAnonymityChecked(view, checked);
            });
            handleBizError(code, message);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A license request is made on every resume, not only on first start.
        LicenseManager.getInstance().requestLicense();

    }

    /**
     * The anonymity row shows only when the user is a manager, the room type is not 1 and the
     * user's salable version is not enabled; with no room nothing changes.
     */
    protected void updateAnonymityVisibility() {
        if (chatRoom == null) {
            return;
        }
        User user = userService.getCurrentUser();
        int roomType = chatRoom.getRoomType();
        boolean isAnonymityShow = isManager && 1 != roomType
                && !user.isSalableVersionEnable();
        if (isAnonymityShow) {
            anonymityLayout.setVisibility(View.VISIBLE);
            anonymityDivider.setVisibility(View.VISIBLE);
        } else {
            anonymityLayout.setVisibility(View.GONE);
            anonymityDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The owner is the first entry in getOwners, or "" when there is none. The owner of a room
     * whose type is not 1 can edit the name from three views; the super-admin row also needs a
     * type other than 4 and 5. Anyone else has the arrow and super-admin row hidden. The limit
     * switches are restored before this class is registered as their listener.
     */
    protected void bindOwnerControls() {
        if (chatRoom == null) {
            return;
        }
        List<ChatRoom.OwnersBean> ownersBeans = chatRoom.getOwners();
        String ownerImName = ListUtils.size(ownersBeans) > 0 ? ownersBeans.get(0).getIm_user_name() : "";
        int roomType = this.chatRoom.getRoomType();
        if (Objects.equals(userService.getCurrentUser().getImUser(), ownerImName) && 1 != roomType) {
            groupNameLayout.setOnClickListener((view) -> {
                onGroupNameClicked(view);
            });
            topicNameScroll.setOnClickListener((view) -> {
                onTopicScrollClicked(view);
            });
            topicNameText.setOnClickListener((view) -> {
                onTopicClicked(view);
            });
            groupNameArrow.setVisibility(View.VISIBLE);
            if (4 != roomType && 5 != roomType) {
                superAdminLayout.setVisibility(View.VISIBLE);
                superAdminDivider.setVisibility(View.VISIBLE);
            }
        } else {
            groupNameArrow.setVisibility(View.GONE);
            superAdminLayout.setVisibility(View.GONE);
            superAdminDivider.setVisibility(View.GONE);
        }
        refreshLimitSwitches();
        allSpeakLimitSwitch.setOnCheckedChangeListener(this);
        friendLimitSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Prefers the cached ChatRoom's limit flags and falls back to the field. For public users the
     * admin controls show only when the cached RoomMember is an admin; for other users their
     * visibility is left as it is.
     */
    private void refreshLimitSwitches() {
        RoomMember roomMember = IMChatDataDao.getInstance().getRoomMember(chattingUserAtDomain, UserService.getInstance().getCurrentImUserName());
        ChatRoom room = IMChatDataDao.getInstance().getChatRoomFromCache(chattingUserAtDomain);
        if (room!=null) {
            allSpeakLimitSwitch.setChecked(room.isEnableAllSpeakLimit());
            friendLimitSwitch.setChecked(room.isEnableFriendLimit());
        }else {
            allSpeakLimitSwitch.setChecked(chatRoom.isEnableAllSpeakLimit());
            friendLimitSwitch.setChecked(chatRoom.isEnableFriendLimit());
        }
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            if (roomMember!=null&&roomMember.getIsAdmin()) {
                adminControlLayout.setVisibility(View.VISIBLE);
                adminMangerLayout.setVisibility(View.VISIBLE);
                adminMangerDivider.setVisibility(View.VISIBLE);
                adminControlDivider.setVisibility(View.VISIBLE);
            } else {
                adminControlLayout.setVisibility(View.GONE);
                adminMangerLayout.setVisibility(View.GONE);
                adminMangerDivider.setVisibility(View.GONE);
                adminControlDivider.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Runs only for public users with a loaded room that has members. Admin names, and the names
     * of silenced non-admins, are joined with commas for the two description lines. An admin
     * current user is then also allowed to edit the group name.
     */
    private void refreshAdminControls() {
        if (!UserService.getInstance().getCurrentUser().isPublic()) {
            return;
        }
        if (chatRoom == null) {
            return;
        }
        List<ChatRoom.MembersBean> memberList = chatRoom.getMembers();
        if (memberList == null || memberList.size() < 1) {
            return;
        }
        StringBuffer adminNames = new StringBuffer();
        StringBuffer speakDesc = new StringBuffer();
        ChatRoom.MembersBean user = null;

        for (ChatRoom.MembersBean member : memberList) {
            if (member.getIm_user_name().equals(UserService.getInstance().getCurrentImUserName())) {
                user = member;
            }
            if (member.isAdmin()) {
                adminNames.append(member.getTrueName()).append(",");
            } else {
                if (member.isSilence()) {
                    speakDesc.append(member.getTrueName()).append(",");
                }
            }
        }
        if (adminNames.length() > 0) {
            // Drops the trailing comma: admins A and B build "A,B,", which becomes "A,B"; no
            // admins leaves the text empty.
            String adminDesc = adminNames.substring(0, adminNames.length() - 1);
            adminMangerDescText.setText(adminDesc);
        } else {
            adminMangerDescText.setText("");
        }
        if (speakDesc.length() > 0) {
            String speakDescStr = speakDesc.substring(0, speakDesc.length() - 1);
            speakDescText.setText(speakDescStr);
        } else {
            speakDescText.setText("");
        }

        // Admins get their own click listeners on the name views, so these replace any listeners
        // set by bindOwnerControls.
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            if (user != null && user.isAdmin()) {
                groupNameArrow.setVisibility(View.VISIBLE);
                groupNameLayout.setOnClickListener((view) -> {
                    onAdminGroupNameClicked(view);
                });
                topicNameScroll.setOnClickListener((view) -> {
                    onAdminTopicScrollClicked(view);
                });
                topicNameText.setOnClickListener((view) -> {
                    onAdminTopicClicked(view);
                });
            }
        }

    }

    /**
     * Room type 1 shows the duty-servant row and hides no-disturb and QR code; other types do the
     * reverse. refreshDismissButton runs before the manager-dependent steps because it sets
     * isManager. When the room has no owners the method returns early, leaving the apply count,
     * the check row and the delete icon as they were.
     */
    protected void refreshChatRoomViews() {
        if (this.chatRoom != null) {
            int roomType = this.chatRoom.getRoomType();
            if (1 == roomType) {
                groupNameTitleText.setText("客服组名称");
                dutyServantLayout.setVisibility(View.VISIBLE);
                dutyServantDivider.setVisibility(View.VISIBLE);
                noDisturbLayout.setVisibility(View.GONE);
                noDisturbDivider.setVisibility(View.GONE);
                groupQrcodeLayout.setVisibility(View.GONE);
                groupQrcodeDivider.setVisibility(View.GONE);
                String servantName = IMChatDataDao.getInstance().findCurrDutyServantTrueName(chatRoom);
                dutyServantText.setText(servantName);
            } else {
                noDisturbLayout.setVisibility(View.VISIBLE);
                noDisturbDivider.setVisibility(View.VISIBLE);
                groupQrcodeLayout.setVisibility(View.VISIBLE);
                groupQrcodeDivider.setVisibility(View.VISIBLE);
                dutyServantLayout.setVisibility(View.GONE);
                dutyServantDivider.setVisibility(View.GONE);
            }
            topicNameText.setText(chatRoom.getSubject_name());
            topicNameText.invalidate();
            topicNameText.requestLayout();
            List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
            // Total counts members plus owners: 8 members and 1 owner show "9".
            String totalCount = String.valueOf(ListUtils.size(chatRoom.getMembers()) + ListUtils.size(owners));
            membersTotalText.setText(getString(R.string.user_im_group_total_members, totalCount));
            memberHelper.setChatRoom(chatRoom);
            List<Object> onlineList = memberHelper.getOnlineMemberList();
            List<Object> offlineList = memberHelper.getOfflineMemberList();
            int onlineCount = onlineList.size();
            int offlineCount = offlineList.size();
            membersOnlineText.setText(getString(R.string.user_im_group_online_members, String.valueOf(onlineCount)));
            membersOfflineText.setText(getString(R.string.user_im_group_offline_members, String.valueOf(offlineCount)));
            // The link appears only when the count is above the cap: 14 online members show the
            // link and the first 10; exactly 10 show all of them and no link.
            seeMoreOnlineText.setVisibility(onlineCount>DISPLAY_MEMBER_MAX_15?View.VISIBLE:View.GONE);
            seeMoreOfflineText.setVisibility(offlineCount>DISPLAY_MEMBER_MAX_15?View.VISIBLE:View.GONE);
            // subList is a view of the helper's list, so the adapter shows its first 10 entries
            // without copying them.
            onlineMemberAdapter.setChatRoom(chatRoom, onlineCount>DISPLAY_MEMBER_MAX_15? onlineList.subList(0, DISPLAY_MEMBER_MAX_15) :onlineList );
            onlineMemberAdapter.notifyDataSetChanged();
            offlineMemberAdapter.setChatRoom(chatRoom, offlineCount>DISPLAY_MEMBER_MAX_15?offlineList.subList(0, DISPLAY_MEMBER_MAX_15):offlineList);
            offlineMemberAdapter.notifyDataSetChanged();
            this.refreshDismissButton();
            if (ListUtils.size(owners) == 0) {
                return;
            }
            String imName = UserService.getInstance().getCurrentImUserName();
            // Holder status comes from the helper's member data, while isManager also counts
            // cached admins; most checks below accept either.
            this.iAmManager = memberHelper.iAmManager(imName);
            this.loadApplyList(this.iAmManager || this.isManager);
            this.updateInGroupCheckVisibility();
            groupMembersLayout.setVisibility(View.VISIBLE);
            boolean isManager = iAmManager || this.isManager;
            memberDelImage.setVisibility(isManager ? View.VISIBLE : View.GONE);
            // Members are hidden only when the store flag is set and the user is neither holder
            // nor manager; this overrides the VISIBLE set just above.
            boolean hideMemberInfo = isQueryGroupInfoDisabled() && (!iAmManager && !this.isManager);
            groupMembersLayout.setVisibility(hideMemberInfo ? View.GONE : View.VISIBLE);

        }
    }

    private boolean isQueryGroupInfoDisabled() {
        return queryGroupInfoDisabled;
    }

    /**
     * The apply list and in-group-check rows appear only for managers in rooms whose type is not
     * 1; only then is the check row's click handler attached.
     */
    private void updateInGroupCheckVisibility() {
        if (chatRoom == null) {
            return;
        }
        int roomType = chatRoom.getRoomType();
        if (this.isManager && 1 != roomType) {
            groupApplyDivider.setVisibility(View.VISIBLE);
            groupApplyLayout.setVisibility(View.VISIBLE);
            inGroupCheckLayout.setVisibility(View.VISIBLE);
            inGroupCheckLayout.setOnClickListener((view) -> {
                onInGroupCheckClicked(view);
            });
        } else {
            groupApplyDivider.setVisibility(View.GONE);
            groupApplyLayout.setVisibility(View.GONE);
            inGroupCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets ownerImUserName and isManager and picks the bottom button text. The owner gets the
     * dismiss text, an admin or any other member gets the quit-and-delete text, and room type 5
     * overrides both with its own exit text. A room without owners gives an empty owner name and
     * isManager false.
     */
    private void refreshDismissButton() {
        if (chatRoom == null) {
            return;
        }
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (owners!=null&&owners.size()>0) {
            this.ownerImUserName = owners.get(0).getIm_user_name();
            String imName = this.userService.getCurrentUser().getImUser();
            RoomMember roomMember = IMChatDataDao.getInstance().getRoomMemberForCache(chattingUserAtDomain, imName);
            boolean isAdmin = roomMember != null && roomMember.getIsAdmin();
            if (Objects.equals(this.ownerImUserName, imName) || isAdmin) {
                this.isManager = true;
                if (Objects.equals(this.ownerImUserName, imName)) {
                    this.dismissGroupButton.setText(R.string.user_im_group_dismiss);
                } else {
                    this.dismissGroupButton.setText(R.string.quitgroup_delete);
                }
                if (chatRoom.getRoomType()==5) {
                    this.dismissGroupButton.setText(getResources().getString(R.string.im_mixchat_exit_and_delete));
                }
            } else {
                this.isManager = false;
                this.dismissGroupButton.setText(R.string.quitgroup_delete);
                if (chatRoom.getRoomType()==5) {
                    this.dismissGroupButton.setText(getResources().getString(R.string.im_mixchat_exit_and_delete));
                }
            }
        }else {
            this.ownerImUserName = "";
            this.isManager = false;
            this.dismissGroupButton.setText(R.string.quitgroup_delete);
        }

    }

    /**
     * When setting key "2" is missing, the value is fetched from the server and restoreSecretMsg
     * stores it in the map so the next load skips the fetch; fetch errors go to handleBizError.
     */
    protected void loadSecretMsgSetting() {
        if (chatRoom != null) {
            Boolean secretMsgSetting = StringUtils.getBoolean(chatRoom.getSetting(), "2");
            if (null == secretMsgSetting) {
                groupChatService.getChatRoomSetting(Long.valueOf(chatRoom.getImRoomId()), null, 2, (flag) -> {
                    restoreSecretMsg(flag);
                }, (code, message) -> {
                    handleBizError(code, message);
                });
            } else {
                secretMsgEnabled = secretMsgSetting;
                secretMsgSwitch.setChecked(secretMsgSetting);
            }
        }

    }

    /**
     * Same as the secret-message loader, for setting key "4" and restoreInGroupCheck.
     */
    protected void loadInGroupCheckSetting() {
        if (chatRoom != null) {
            Boolean inGroupCheckSetting = StringUtils.getBoolean(chatRoom.getSetting(), "4");
            if (null == inGroupCheckSetting) {
                groupChatService.getChatRoomSetting(Long.valueOf(chatRoom.getImRoomId()), null, 4, (flag) -> {
                    restoreInGroupCheck(flag);
                }, (code, message) -> {
                    handleBizError(code, message);
                });
            } else {
                inGroupCheckEnabled = inGroupCheckSetting;
                inGroupCheckSwitch.setChecked(inGroupCheckSetting);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so an essence list
        // closed with back leaves the quotes unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_OF_SELECTED_FRIEND:
                this.onSelectedFriendsResult(data);
                break;
            case REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL:
                // Returning from the apply list reloads the pending count, but only for the holder
                // or a manager.
                this.loadApplyList(this.iAmManager || this.isManager);
                break;
            case 2184:
                this.onEssenceQuoteResult(data);
                break;
            case REQUEST_CODE_GROUP_CHAT_KEYWORDS:
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the quote list with the one picked in the essence list, a missing list clearing it,
     * then passes it straight back to this screen's caller and closes.
     */
    private void onEssenceQuoteResult(Intent data) {
        if (data == null) {
            return;
        }
        quoteMessages.clear();
        ArrayList<AbstractIMMessage> abstractIMMessages = (ArrayList<AbstractIMMessage>) data.getSerializableExtra("ESSENCE_QUOTE_DATA");
        if (abstractIMMessages != null) {
            quoteMessages.addAll(abstractIMMessages);
        }
        returnQuoteResult();
        finish();
    }

    /**
     * Names come back under KEY_OF_IM_USER_NAMES; a null or empty list is ignored and no dialog
     * shows.
     */
    private void onSelectedFriendsResult(Intent data) {
        if (data == null) {
            return;
        }
        List<String> selectedFriends = (List<String>) data.getSerializableExtra("KEY_OF_IM_USER_NAMES");
        if (!ListsExtKt.isNullOrEmpty(selectedFriends)) {
            this.showFriendRequestDialog(selectedFriends);
        }
    }

    /**
     * On confirm the invitee list is built from selectedFriends joined with ",", so ["a","b"]
     * becomes "a,b", and the callback's own name string is not used. The presenter sends it with
     * the current user's chat server id, and on success onSendingFriendRequestSuccess closes the
     * screen. Cancel does nothing.
     */
    private void showFriendRequestDialog(List<String> selectedFriends) {
        FriendRequestDialog friendRequestDialog = FriendRequestDialog.build(this, selectedFriends, new FriendRequestDialogListener() {
            @Override
            public void onConfirmButtonClicked(@NotNull final String applyReason, @NotNull final String imUserNameStr, final int numberOfInvitee) {
                long chatServerId = UserService.getInstance().getCurrentUser().getChatServerId();
                String inviteeList = ListsExtKt.joinToStringWithSeparator(selectedFriends, ",");
                presenter.sendFriendRequest(chatServerId, GroupChatInfoActivity.this.imRoomName, applyReason, numberOfInvitee, inviteeList);
            }

            @Override
            public void onCancelButtonClicked() {
            }
        });
        friendRequestDialog.show();
    }

    /**
     * Public users pick from SelectComChatMemberActivity with fromType 4 and member items as the
     * filter; others use the contact picker, which returns only IM names and filters by checked
     * names. The result reaches the given activity under REQUEST_CODE_OF_SELECTED_FRIEND.
     */
    public static void gotoParticipantSelectionActivityIfFriendRequestOpen(Activity activity, String imRoomName, List<ComMemberListItem> comMemberListItems, List<String> checkedImNames) {
        Intent intent;
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            intent = new Intent(activity, SelectComChatMemberActivity.class);
            intent.putExtra("fromType", 4);
            intent.putExtra("filterList", (Serializable) comMemberListItems);
        } else {
            intent = new Intent(activity, SelectOriginContactPeopleActivity.class);
            intent.putExtra("key_isHideSeleteGroup", true);
            intent.putExtra("KEY_IF_ONLY_RETURN_IM_USER_NAME", true);
            intent.putExtra("filterList", (Serializable) checkedImNames);
            intent.putExtra("im_room_name", imRoomName);
        }
        activity.startActivityForResult(intent, REQUEST_CODE_OF_SELECTED_FRIEND);
    }

    /**
     * When the in-group check is on and the user is not the holder, invites go through the
     * friend-request picker. Otherwise a picker is started without a result and handed the room,
     * its total count, subject and nickname so it can add members directly. Existing members are
     * filtered out in both paths.
     */
    public void onAppendButtonClicked() {
        boolean isNeedCheck = this.inGroupCheckEnabled;
        boolean isGroupOwner = this.iAmManager;
        int memberCount = this.chatRoom.getTotalCount();
        LogUtils.i(TAG, "count=" + memberCount);
        List<ComMemberListItem> filterList = memberHelper.getComMemberListItems();
        List<String> filterStrings = memberHelper.getCheckedImNames();
        if (isNeedCheck && !isGroupOwner) {
            gotoParticipantSelectionActivityIfFriendRequestOpen(this, chatRoom.getIm_room_name(), filterList, filterStrings);
        } else {
            String im_room_name = this.chatRoom.getIm_room_name();
            String muc_name = this.chatRoom.getMuc_name();
            Intent intent = null;
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                intent = new Intent(this, SelectComChatMemberActivity.class);
                intent.putExtra("filterList", (Serializable) filterList);
            } else {
                intent = new Intent(this, SelectOriginContactPeopleActivity.class);
                intent.putExtra("filterList", (Serializable) filterStrings);
                intent.putExtra("isFromInViteMember", true);
                intent.putExtra("isEnterpriseMode", true);
            }
            intent.putExtra("im_room_name", im_room_name);
            intent.putExtra("room_member_count", memberCount);
            intent.putExtra("muc_name", muc_name);
            intent.putExtra("subjectId", chatRoom.getSubject_id());
            intent.putExtra("topicName", chatRoom.getNatural_name());
            intent.putExtra("groupNickname",groupNickName);
            startActivity(intent);

        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the back button in onClicks, system back sets a result only when there are quotes
        // to return.
        if (CommonUtils.isListNotEmpty(quoteMessages)) {
            returnQuoteResult();
        }
        super.onBackPressed();
    }

    /*更新申请列表的消息提示*/
    private void loadApplyList(boolean isGroupOwner) {
        if (!isGroupOwner) {
            return;
        }
        if (chatRoom == null) {
            return;
        }
        InGroupApplyService.getInstance().getGroupApplyList(chatRoom.getIm_room_name(), (applyList) -> {
            updateApplyCount(applyList);
        }, this::handleBizError);
    }

    /**
     * A count of 0 shows only the arrow; 1 to 99 show the number; above 99 a fixed string is
     * shown, so 150 pending requests show R.string.one_hundred_num_str.
     */
    private void updateApplyCount(List applyList) {
        if (applyList.size() == 0) {
            applyNumText.setVisibility(View.GONE);
            applyNumArrow.setVisibility(View.VISIBLE);
        } else {
            applyNumText.setVisibility(View.VISIBLE);
            applyNumArrow.setVisibility(View.GONE);
            if (applyList.size() > 99) {
                applyNumText.setText(R.string.one_hundred_num_str);
            } else {
                applyNumText.setText(String.valueOf(applyList.size()));
            }

        }
    }

    /**
     * Sends setting key "1". A failed save flips the switch back through revertNoDisturbSwitch,
     * which re-enters this method with ignoreCheckChange set, so the flag is cleared and no second
     * request is sent.
     */
    private void onNoDisturbChecked(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
            return;
        }
        this.showLoadingDialog(false);
        groupChatService.setRoomCfg(this.chatRoom.getImRoomId(), 1, isChecked, () -> {
            this.onNoDisturbSaved(isChecked);
        }, (code, message) -> {
            this.revertNoDisturbSwitch(isChecked, code, message);
        });
    }

    private void onGroupNameClicked(View view) {
        this.editGroupNameInternal();
    }

    private void onTopicScrollClicked(View view) {
        this.editGroupNameInternal();
    }

    private void onTopicClicked(View view) {
        this.editGroupNameInternal();
    }

    /**
     * Only managers may toggle; the server gets the negation of secretMsgEnabled, and the switch
     * and field change only in onSecretMsgToggled after success.
     */
    private void onSecretClicked(View view) {

        if (isManager) {
            if (this.chatRoom != null) {
                groupChatService.setRoomCfg(this.chatRoom.getImRoomId(), 2, !secretMsgEnabled, () -> {
                    this.onSecretMsgToggled();
                }, (code, message) -> {
                    this.showSecretMsgError(code, message);
                });
            }
        } else {
            displayToast(R.string.nomanager_notset_secretmsg);
        }
    }

    /**
     * No role check here because this click handler is attached only in
     * updateInGroupCheckVisibility's manager branch; the change is sent as the negation of
     * inGroupCheckEnabled.
     */
    private void onInGroupCheckClicked(View view) {
        groupChatService.setRoomCfg(this.chatRoom.getImRoomId(), 4, !inGroupCheckEnabled, () -> {
            this.toggleInGroupCheck();
        }, (code, message) -> {
            this.showInGroupCheckError(code, message);
        });
    }

    private void onAddMemberClicked(View view) {
        this.onAppendButtonClicked();
    }

    private void onRemoveMemberClicked(View view) {
        this.onDelMemberClick();
    }

    private void onAdminGroupNameClicked(View view) {
        editGroupNameInternal();
    }

    private void onAdminTopicScrollClicked(View view) {
        editGroupNameInternal();
    }

    private void onAdminTopicClicked(View view) {
        editGroupNameInternal();
    }

    /**
     * Every name-edit path opens the editor with is_group_chat set to true.
     */
    protected void editGroupNameInternal() {
        this.openUpdateGroupName(true);
    }

    /**
     * 打开群名称修改
     */
    protected void openUpdateGroupName(boolean isSingleChatFromSub) {
        // The current name comes from the topic text view, so it matches what the screen last
        // showed.
        if (this.chatRoom == null) {
            return;
        }
        Intent intent = new Intent(this, UpdateGroupNameActivity.class);
        intent.putExtra("origin_group_name", this.topicNameText.getText());
        intent.putExtra("room_id", this.chatRoom.getImRoomId());
        intent.putExtra("room_name", this.chatRoom.getIm_room_name());
        intent.putExtra("is_group_chat", isSingleChatFromSub);
        if (this.chatRoom != null) {
            intent.putExtra("chat_domain", this.chattingUserAtDomain);
            intent.putExtra("user_at_domain", UserService.getInstance().getCurrentUser().getUserAtDomain());
        }
        startActivity(intent);
    }

    /**
     * Called with the server value when key "4" was missing; writing it into the setting map and
     * cache lets the next load read it locally.
     */
    private void restoreInGroupCheck(boolean flag) {
        this.inGroupCheckEnabled = flag;
        this.inGroupCheckSwitch.setChecked(flag);
        Map<String, Object> settings = this.chatRoom.getSetting();
        settings.put("4", this.inGroupCheckEnabled);
        this.chatRoom.setSetting(settings);
        this.groupChatService.updateRoomCacheWithoutUpdateMembers(this.chatRoom);
    }

    private void showInGroupCheckError(int code, String message) {
        displayToast(message);
    }

    private void toggleInGroupCheck() {
        // The switch is set to the negation before the field flips, so both end on the new value;
        // the map and cache are then updated to match.
        this.inGroupCheckSwitch.setChecked(!this.inGroupCheckEnabled);
        this.inGroupCheckEnabled = !this.inGroupCheckEnabled;
        Map<String, Object> settings = this.chatRoom.getSetting();
        settings.put("4", this.inGroupCheckEnabled);
        this.chatRoom.setSetting(settings);
        this.groupChatService.updateRoomCacheWithoutUpdateMembers(this.chatRoom);
        this.displayToast(getString(R.string.update_ingroupcheck_state));
    }

    /**
     * Same as restoreInGroupCheck, for setting key "2".
     */
    private void restoreSecretMsg(boolean flag) {
        this.secretMsgEnabled = flag;
        this.secretMsgSwitch.setChecked(flag);
        Map<String, Object> settings = this.chatRoom.getSetting();
        settings.put("2", this.secretMsgEnabled);
        this.chatRoom.setSetting(settings);
        this.groupChatService.updateRoomCacheWithoutUpdateMembers(this.chatRoom);
    }

    private void showSecretMsgError(int code, String message) {
        this.displayToast(message);
    }

    private void onSecretMsgToggled() {
        // Same flip order as toggleInGroupCheck: switch first, then field, then map and cache
        // under key "2".
        this.secretMsgSwitch.setChecked(!this.secretMsgEnabled);
        this.secretMsgEnabled = !this.secretMsgEnabled;
        Map<String, Object> settings = this.chatRoom.getSetting();
        settings.put("2", this.secretMsgEnabled);
        this.chatRoom.setSetting(settings);
        this.groupChatService.updateRoomCacheWithoutUpdateMembers(this.chatRoom);
        this.displayToast(getString(R.string.update_secretmsg_state));
    }

    /**
     * Stores the new no-disturb value under key "1" in the map and cache; the switch already shows
     * it because the user changed it.
     */
    private void onNoDisturbSaved(boolean isChecked) {
        this.dismissLoading();
        Map<String, Object> settings = this.chatRoom.getSetting();
        settings.put("1", isChecked);
        this.chatRoom.setSetting(settings);
        this.groupChatService.updateRoomCacheWithoutUpdateMembers(this.chatRoom);
        LogUtils.v(TAG, "set no disturb successful!");
    }

    private void revertNoDisturbSwitch(boolean isChecked, int code, String message) {
        this.dismissLoading();
        this.ignoreCheckChange = true;
        // The flag has to be set before the flip, because setChecked calls onNoDisturbChecked at
        // once and that call consumes it.
        this.noDisturbSwitch.setChecked(!isChecked);
        this.handleBizError(code, message);
    }

    /**
     * The confirm dialog is built once and reused; the answer goes to onClearHistoryConfirmed.
     */
    public void clearHistory() {
        if (clearHistoryDialog == null) {
            clearHistoryDialog = new CommonConfirmDialog();
            clearHistoryDialog.setTitle(Cxt.getStr(R.string.app_tip));
            clearHistoryDialog.setContent(Cxt.getStr(R.string.alert_clear_history_confirm_title));
            clearHistoryDialog.setNegativeStr(Cxt.getStr(R.string.falseShare));
            clearHistoryDialog.setPositiveStr(Cxt.getStr(R.string.trueshare));
            clearHistoryDialog.setClickCallBack((isConfirm) -> onClearHistoryConfirmed(isConfirm));
        }
        clearHistoryDialog.show(getSupportFragmentManager(), "clearHistoryDialog");

    }

    public void onbtnDismissGroupClicked() {
        // Clicks are ignored while the loading dialog shows, so a pending quit or dismiss cannot
        // be sent twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (this.chatRoom == null) {
            return;
        }
        String imUserName = userService.getCurrentUser().getImUser();
        // Only the first owner dismisses the group; admins and everyone else get the quit
        // confirmation, whatever the button text says.
        if (Objects.equals(this.ownerImUserName, imUserName)) {
            DialogAlertUtil.confirm(this, R.string.dialog_dissmissgrouptitle, getString(R.string.dialog_isdissmissgroup), (dialog, which) -> {
                confirmDismissGroup(dialog, which);
            });
        } else {
            DialogAlertUtil.confirm(this, R.string.dialog_quitgrouptitle, getString(R.string.dialog_isquitgroup), (dialog, which) -> {
                confirmQuitGroup(dialog, which);
            });
        }
    }

    private void confirmQuitGroup(DialogInterface dialog, int which) {
        loadingDialog.setMessage(getString(R.string.load_quitgroup));
        loadingDialog.show();
        LogUtils.v(TAG, "begin to quit");
        // The presenter carries out the quit and answers through onQuitRoomSuccess or
        // onQuitRoomFailed, which close the loading dialog.
        presenter.quitRoomInNormalMode(chatRoom);
    }

    private void confirmDismissGroup(DialogInterface dialog, int which) {
        loadingDialog.setMessage(getString(R.string.load_dissmissingroup));
        loadingDialog.show();
        // Dismisses the room by name on the server; the outcome goes to onDismissSuccess or
        // onDismissFailed.
        GroupChatService.getInstance().dismissRoom(this.chatRoom.getIm_room_name(), "", () -> {
            onDismissSuccess();
        }, (code, msg) -> {
            onDismissFailed(code, msg);
        });
    }

    private void onDismissFailed(int code, String msg) {
        loadingDialog.close();
        this.handleBizError(code, msg);
    }

    /**
     * After a dismiss, the cached room, its conversation and its local history are removed and a
     * conversation update event is posted before the screen finishes with result code 113.
     */
    private void onDismissSuccess() {
        loadingDialog.close();
        String imRoomAtDomain = this.chatRoom.getIm_room_name() + "@" + this.chatRoom.getMuc_name();
        groupChatService.removeCacheRoom(imRoomAtDomain);
        CommonMessageService commonMessageService = CommonMessageService.getInstance();
        commonMessageService.deleteSingleConversation(imRoomAtDomain);
        commonMessageService.deleteHistory(imRoomAtDomain);
        this.displayToast(getString(R.string.dissimissgroup_suc));
        ConversationService.getInstance().postUpdateConversationEvent(imRoomAtDomain);
        setResult(113, new Intent());
        finish();
    }

    /**
     * Sets RESULT_OK with the current quote list, which may be empty; the caller reads it under
     * ESSENCE_QUOTE_DATA.
     */
    private void returnQuoteResult() {
        Intent intent = new Intent();
        intent.putExtra("ESSENCE_QUOTE_DATA", quoteMessages);
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * Passes the whole loaded room to the delete-member screen; changes show once onRestart
     * reloads the detail.
     */
    public void onDelMemberClick() {
        Intent intent = new Intent(this, GroupDeleteMemberActivity.class);
        intent.putExtra("chatRoom", chatRoom);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reruns the full setup, rebinding views and refetching
        // the room detail and nickname; the chatRoom field is kept rather than reread from cache.
        initDataInternal();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Orders admins by ascending admin order id: ids 2 and 5 give -1, so the admin with order 2 is
     * listed first.
     */
    private static int compareAdminOrder(ChatRoom.MembersBean m1, ChatRoom.MembersBean m2) {

        if (m1.getAdminOrderId() < m2.getAdminOrderId()) {
            return -1;
        } else if (m1.getAdminOrderId() > m2.getAdminOrderId()) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the two limit switches register this class as their listener, in bindOwnerControls.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.group_control_allspeak_litmit_sw:
                setAllSpeakLimit(buttonView);
                break;
            case R.id.group_control_friend_litmit_sw:
                setFriendLimit(buttonView);
                break;
        }
    }

    /**
     * Sends setting key 9 with the switch state as the string "true" or "false"; the loading
     * indicator stays until the save or the revert dismisses it.
     */
    private void setAllSpeakLimit(CompoundButton buttonView) {
        showLoading("");
        groupChatService.setRoomCfg(this.chatRoom.getImRoomId(), Integer.valueOf("9"), String.valueOf(buttonView.isChecked()), () -> {
            saveAllSpeakLimit(buttonView);
        }, (code, message) -> {
            revertAllSpeakOnFailure(buttonView, code, message);
        });
    }

    /**
     * Same as setAllSpeakLimit, for setting key 11 and the friend-limit switch.
     */
    private void setFriendLimit(CompoundButton buttonView) {
        showLoading("");
        groupChatService.setRoomCfg(this.chatRoom.getImRoomId(), Integer.valueOf("11"), String.valueOf(buttonView.isChecked()), () -> {
            saveFriendLimit(buttonView);
        }, (code, message) -> {
            revertFriendSwitchOnFailure(buttonView, code, message);
        });
    }

    /**
     * Nothing is done once the activity is finishing or destroyed. A non-empty server message is
     * shown, and the switch flip is posted to the UI thread.
     */
    private void revertAllSpeakOnFailure(CompoundButton buttonView, int code, String message) {

        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        HandlerThreadUtils.runOnUIThread(() -> {
            revertAllSpeakState(buttonView);
        });
    }

    private void revertFriendSwitchOnFailure(CompoundButton buttonView, int code, String message) {

        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
        HandlerThreadUtils.runOnUIThread(() -> {
            revertCheckedState(buttonView);
        });
    }

    private void revertAllSpeakState(CompoundButton buttonView) {

        // The listener is removed during the flip so onCheckedChanged does not fire and send the
        // reverted value back to the server.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(!buttonView.isChecked());
        buttonView.setOnCheckedChangeListener(this);
        this.dismissLoading();
    }

    private void revertCheckedState(CompoundButton buttonView) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(!buttonView.isChecked());
        buttonView.setOnCheckedChangeListener(this);
        dismissLoading();
    }

    /**
     * Writes the new state into the cached room entity: the flag, and key "9" in its setting
     * string, which is turned into a map, changed and turned back. The entity is saved under the
     * current user, then the loading indicator is closed on the UI thread.
     */
    private void saveAllSpeakLimit(CompoundButton buttonView) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(this.chattingUserAtDomain);
        chatRoom.setEnableAllSpeakLimit(buttonView.isChecked());
        Map<String, Object> mapMap = StringUtils.getMap(chatRoom.getSetting());
        mapMap.put("9", buttonView.isChecked());
        chatRoom.setSetting(StringUtils.getString(mapMap));
        IMChatDataDao.getInstance().updateChatRoomCache(UserService.getInstance().getCurrentUser().getUserAtDomain(), chatRoom);
        HandlerThreadUtils.runOnUIThread(() -> dismissLoadingAfterAllSpeak());
    }

    private void dismissLoadingAfterAllSpeak() {
        dismissLoading();
    }

    /**
     * Same as saveAllSpeakLimit, for the friend limit and setting key "11".
     */
    private void saveFriendLimit(CompoundButton buttonView) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(this.chattingUserAtDomain);
        chatRoom.setEnableFriendLimit(buttonView.isChecked());
        Map<String, Object> mapMap = StringUtils.getMap(chatRoom.getSetting());
        mapMap.put("11", buttonView.isChecked());
        chatRoom.setSetting(StringUtils.getString(mapMap));
        IMChatDataDao.getInstance().updateChatRoomCache(UserService.getInstance().getCurrentUser().getUserAtDomain(), chatRoom);
        HandlerThreadUtils.runOnUIThread(() -> dismissLoadingAfterFriend());
    }

    private void dismissLoadingAfterFriend() {
        dismissLoading();
    }

    /**
     * On confirm, deletes the history for this room through IMChatDataDao, then clears the local
     * conversation in clearLocalHistory. Cancel does nothing. It returns null where the callback
     * expects a Unit result.
     */
    private Unit onClearHistoryConfirmed(Boolean isConfirm) {
        if (isConfirm) {
            showLoading("");
            String targetUserAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
            IMChatDataDao.getInstance().deleteHistory(userService.getCurrentImUserName(), targetUserAtDomain, () -> {
                clearLocalHistory(targetUserAtDomain);
            });
        }
        return null;
    }

    /**
     * Clears the conversation for the current chat server and posts ClearHistorys on the default
     * EventBus so subscribed screens can react; the loading indicator is dismissed on the UI
     * thread.
     */
    private void clearLocalHistory(final String targetUserAtDomain) {
        IMChatDataDao.getInstance().clearChatConvertion(userService.getCurrentImUserName(), ChatServerService.getInstance().getCurrentChatServerId(), targetUserAtDomain);
        EventBus.getDefault().post(new ClearHistorys());
        runOnUiThread(() -> {
            dismissLoadingAfterClear();
        });
    }

    private void dismissLoadingAfterClear() {
        dismissLoading();
    }

    @Override
    public void onFailRickName(@NotNull final String msg) {
        // Falls back to the user's real name, shortened to 10 characters by StringUtils;
        // groupNickName keeps its previous value.
        User currentUser = UserService.getInstance().getCurrentUser();
        //为默认昵称
        groupNickNameText.setText(StringUtils.getEllipsisUserName(currentUser.getTrueName(), 10));
    }

    @Override
    public void onSuccessRickName(@NotNull final String nickName) {
        // Stores the full nickname for the screens opened from here, while the label shows it
        // shortened to 10 characters.
        groupNickNameText.setText(StringUtils.getEllipsisUserName(nickName, 10));
        groupNickName = nickName;
    }

    @Override
    public void onGettingRoomDetailSuccess(ChatRoomEntity networkChatRoom) {
        // A null conversion is taken to mean the group no longer exists: a toast shows and the
        // screen closes. Otherwise the option panel replaces the empty panel and admins are moved
        // to the front, sorted by admin order, while non-admins keep their order. Example: [A,
        // B(admin, order 3), C(admin, order 1)] becomes [C, B, A].
        ChatRoom chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(networkChatRoom);
        if (chatRoom != null) {
            ConstraintLayout clEmptyPanel = findViewById(R.id.clEmptyPanel);
            LinearLayout llOptionPanel = findViewById(R.id.llOptionPanel);
            clEmptyPanel.setVisibility(View.GONE);
            llOptionPanel.setVisibility(View.VISIBLE);
            List<ChatRoom.MembersBean> memberList = chatRoom.getMembers();
            List<ChatRoom.MembersBean> addList = new ArrayList<>();
            for (ChatRoom.MembersBean members : memberList) {
                if (members.isAdmin()) {
                    addList.add(members);
                }
            }
            // Admins are removed in a second loop, over addList, because removing while iterating
            // memberList with for-each would throw ConcurrentModificationException.
            for (ChatRoom.MembersBean temp : addList) {
                memberList.remove(temp);
            }
            Collections.sort(addList, (ChatRoom.MembersBean m1, ChatRoom.MembersBean m2) -> {
                return compareAdminOrder(m1, m2);
            });
            memberList.addAll(0, addList);
            chatRoom.setMembers(memberList);
            this.chatRoom = chatRoom;
            // The field and the presenter get the same room. The refresh calls that follow run in
            // order: refreshChatRoomViews sets isManager, which updateAnonymityVisibility then
            // reads.
            presenter.setCurrentChatRoom(chatRoom);
            this.refreshAdminControls();
            this.refreshChatRoomViews();
            updateAnonymityVisibility();
            this.bindOwnerControls();
        } else {
            displayToast(getString(R.string.group_alread_diss));
            finish();
        }
    }

    @Override
    public void onGettingRoomDetailFailed(final int code, @NotNull final String errorMsg) {
        // Failures only report the error; the screen keeps whatever the cached room showed.
        handleBizError(code, errorMsg);
    }

    @Override
    @NotNull
    public GroupChatInfoPresenter initPresenter() {
        return new GroupChatInfoPresenter(this);
    }

    @Override
    public void onQuitRoomSuccess() {
        // After a successful quit the loading dialog closes and the screen finishes with result
        // code 112.
        loadingDialog.close();
        displayToast(getString(R.string.quitgroup_suc));
        setResult(112, new Intent());
        finish();
    }

    @Override
    public void onQuitRoomFailed() {
        // On failure the loading dialog closes and a toast shows, so the user can try again.
        Log.e(TAG, "send locally quit tip failed");
        loadingDialog.close();
        displayToast(getString(R.string.quitgroup_failed));
    }

    @Override
    public void onSendingFriendRequestSuccess(final long applyId) {
        // A sent friend request closes the screen without setting a result.
        finish();
    }

    @Override
    public void onSendingFriendRequestFailed(@NotNull final String errMsg) {
        // The server's error text is shown as a long toast and the screen stays open.
        ToastUtils.showLong(errMsg);
    }
}
