/*
 * Shows and edits the settings of one group chat. initData loads the cached room for the address
 * in the intent, initDataInternal binds views and sets up each switch from the room's setting map,
 * then the presenter fetches room detail; onGettingRoomDetailSuccess sorts admins to the front,
 * stores the room and refreshes the views and role flags. Each settings switch sends a room config
 * request through GroupChatService; on success it writes the value into the setting map under a
 * string key and updates the local cache, and on failure it either reverts the switch or shows a
 * message. Dismissing or quitting returns result code 113 or 112 to the caller and finishes, and
 * quoted essence messages are returned as an extra.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi;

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
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectUserGroupNicknameActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.UpdateGroupNameActivity;
import zenmeto.cn.xiaohui.im.groupchat.essence.GroupEssenceActivity;
import zenmeto.cn.xiaohui.im.groupchat.widget.GroupCreateHelpDialog;
import zenmeto.cn.xiaohui.im.groupseach.SearchGroupRecordActivity;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.license.LicenseManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.system.ChatServerService;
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
 * 群聊信息Activity。
 */
public class BaseChatInfoActivity extends BaseXiaoHuiMvpActivity<BaseGroupChatInfoProtocol.Presenter> implements BaseGroupChatInfoProtocol.View, CompoundButton.OnCheckedChangeListener {

    private static final String LOG_TAG = "GroupChatInfoActivity";

    /**
     * Limit used by updateToggleVisibility for a user who is not in the owners list; the collapse
     * row appears only when the combined owners-plus-members count exceeds it.
     */
    private static final int MAX_VISIBLE_MEMBERS_AS_MEMBER = 9;
    /**
     * One slot fewer for an owner: 9 - 1 = 8. With 9 people in the room, an owner sees the
     * collapse row (9 > 8) and a plain member does not (9 > 9 is false).
     */
    private static final int MAX_VISIBLE_MEMBERS_AS_OWNER = MAX_VISIBLE_MEMBERS_AS_MEMBER - 1;
    /**
     * Above this count updateApplyCount shows the one_hundred_num_str resource instead of a
     * number: 99 pending applications show "99", and 100 show that string.
     */
    private static final int MAX_APPLY_BADGE_COUNT = 99;

    /**
     * Room name read from the "imRoomName" extra; it is passed to presenter.getRoomDetail and to
     * the friend-request call in inviteMembers.
     */
    protected String imRoomName;
    /**
     * Room address in name@domain form, read from the "chattingUserNameAtDomain" extra. The
     * IMChatDataDao lookups for the room and its members in this class use it as the key.
     */
    protected String chatUserAtDomain;

    protected GroupChatService groupChatService = GroupChatService.getInstance();
    protected UserService userService = UserService.getInstance();
    /**
     * Null when initData finds no cached room. It is replaced by the sorted copy in
     * onGettingRoomDetailSuccess. Most view helpers return early on null, but the config callbacks
     * read it directly, so they require it to be set.
     */
    @Nullable
    protected ChatRoom chatRoom;

    /**
     * True when the first owner's IM name equals the current user. It is set only in
     * refreshRoomInfo, and only when the room has at least one owner.
     */
    protected boolean isOwner;
    /**
     * Set by refreshOwnerState: true for the first owner or for a member whose cached record is
     * admin. It gates the secret-message toggle, the apply rows, the anonymity row and the
     * duty-servant setting.
     */
    protected boolean isManager;
    /**
     * Created by createMemberAdapter in initView. Its toggle flag records whether the member grid
     * is expanded, and expandMembers and collapseMembers change it.
     */
    protected IMemberAdapter memberAdapter;
    /**
     * IM name of the first owner, or "" when there are no owners. onbtnDismissGroupClicked
     * compares it with the current user to choose between dismissing and quitting.
     */
    protected String ownerImName;

    protected boolean hasPendingUpdate;
    /**
     * Mirror of setting key "2". onSecretMsgClicked sends its negation, so it has to match the
     * server value. It is updated only in onSecretMsgUpdated, onSecretMsgChanged and
     * setupSecretMsg.
     */
    protected boolean secretMsgEnabled;
    /**
     * Mirror of setting key "4", kept the same way as secretMsgEnabled. onInGroupCheckClicked
     * sends its negation and toggleInGroupCheck flips it on success.
     */
    protected boolean needCheckEnabled;

    protected SwitchCompat noDisturbSwitch;

    protected SwitchCompat secretMsgSwitch;

    /**
     * Created in initView and shown while a dismiss or quit request runs; the result callbacks
     * close it. onbtnDismissGroupClicked ignores taps while it is showing, so a second request
     * cannot start.
     */
    protected LoadingDialog loadingDialog;


    /**
     * Request code used by gotoParticipantSelectionActivityIfFriendRequestOpen for both picker
     * screens. onActivityResult sends RESULT_OK results with this code to handleSelectedMembers.
     */
    private static final int REQUEST_CODE_SELECT_MEMBERS = 788;
    TextView groupNickNameView;

    RelativeLayout inGroupCheckLayout;

    SwitchCompat inGroupCheckSwitch;

    View dividerInGroupCheck;

    LinearLayout adminManagerLayout;

    TextView adminManagerDesc;

    LinearLayout adminControlLayout;

    SwitchCompat allSpeakLimitSwitch;
    TextView speakLimitDesc;
    SwitchCompat friendLimitSwitch;

    LinearLayout singleChatPowerLayout;
    LinearLayout answerBoardLayout;
    View dividerAnswerBoard;
    LinearLayout groupFileLayout;
    View dividerGroupFile;
    LinearLayout groupDeskLayout;
    View dividerGroupDesk;
    LinearLayout groupMsgSearchLayout;
    View dividerGroupMsgSearch;
    LinearLayout groupReportLayout;
    View dividerGroupReport;
    LinearLayout groupSuperAdminLayout;
    View dividerGroupSuperAdmin;
    TextView dismissGroupButton;
    TextView titleView;
    RecyclerView membersRecycler;
    LinearLayout toggleShowLayout;
    LinearLayout toggleHideLayout;

    ConstraintLayout groupNameLayout;
    TextView groupNameTitle;
    TextView topicNameView;
    HorizontalScrollView topicNameScroll;
    ImageView groupNameArrow;
    View dividerGroupName;
    LinearLayout dutyServantLayout;
    TextView dutyServantView;
    View dividerDutyServant;
    LinearLayout groupQrcodeLayout;
    View dividerGroupQrcode;
    RelativeLayout groupApplyLayout;
    TextView applyNumView;
    ImageView applyNumArrow;
    View dividerGroupApply;
    LinearLayout noDisturbLayout;
    View dividerNoDisturb;
    protected ImageView topicHelpIcon;
    protected TextView clearHistoryButton;
    /**
     * Created on the first tap of the help icon and reused afterwards.
     */
    private GroupCreateHelpDialog helpDialog;
    /**
     * Built on the first clearHistory call and reused afterwards; its click callback is
     * onClearHistoryConfirmed.
     */
    private CommonConfirmDialog clearHistoryDialog;
    LinearLayout groupNickNameLayout;
    /**匿名功能*/
    LinearLayout anonymityLayout;
    /**
     * Its listener, toggleAnonymity, is attached in setupAnonymitySwitch after the initial state
     * is set.
     */
    SwitchCompat anonymitySwitch;
    View dividerAdminManager;
    View dividerAdminControl;
    View dividerAnonymity;

    /**
     * Quoted messages taken from the essence screen, seeded from the "QUOTE_MSG_LIST" extra. They
     * are returned to the caller as "ESSENCE_QUOTE_DATA" by setQuoteResult.
     */
    private ArrayList<AbstractIMMessage> quoteMessages = new ArrayList<>();
    /**
     * Set by onSuccessRickName and forwarded to the search and essence screens. It stays null when
     * the nickname request fails.
     */
    private String groupNickName;
    View functionListView;
    /**
     * One-shot flag. onNoDisturbError sets it before reverting the switch in code, so that
     * onNoDisturbChanged ignores the callback this causes, clears the flag, and sends no second
     * request.
     */
    private boolean suppressNoDisturbCallback = false;

    /**
     * Success callback of the join-check request sent by onInGroupCheckClicked. The request
     * carried !needCheckEnabled, so the switch and the mirror both take that value. For example,
     * false sends true, and on success the switch is checked and the flag becomes true. The new
     * value is then stored under key "4" and the room cache is updated without touching members.
     */
    private void toggleInGroupCheck() {
        // The switch is set from the old flag before the flag flips, so both end up with the same
        // new value.
        inGroupCheckSwitch.setChecked(!needCheckEnabled);
        needCheckEnabled = !needCheckEnabled;
        Map<String, Object> setting = chatRoom.getSetting();
        setting.put("4", needCheckEnabled);
        chatRoom.setSetting(setting);
        // Saving to the cache lets setupInGroupCheckSetting read key "4" locally next time instead
        // of asking the server.
        groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);

        displayToast(getString(R.string.update_ingroupcheck_state));
    }

    /**
     * The join-check switch changes only in the success callback, so on failure only the server
     * message is shown; code is not used.
     */
    private void showRoomCfgError(int code, String msg) {
        displayToast(msg);
    }

    /**
     * Success callback of the secret-message request from onSecretMsgClicked. The request sent
     * !secretMsgEnabled, so the switch and the mirror take that value, which is then saved under
     * key "2" in the setting map and the room cache.
     */
    private void onSecretMsgUpdated() {
        secretMsgSwitch.setChecked(!secretMsgEnabled);
        secretMsgEnabled = !secretMsgEnabled;
        Map<String, Object> setting = chatRoom.getSetting();
        setting.put("2", secretMsgEnabled);
        chatRoom.setSetting(setting);
        groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);

        displayToast(getString(R.string.update_secretmsg_state));
    }

    /**
     * The switch changes only on success, so a failure just shows the message.
     */
    private void showSecretMsgError(int code, String msg) {
        displayToast(msg);
    }

    /**
     * Comparator that orders admins by ascending admin order id; equal ids give 0.
     * Collections.sort is stable, so ties keep their list order. For example, ids 3, 1, 2 sort to
     * 1, 2, 3.
     */
    private static int compareByAdminOrder(ChatRoom.MembersBean m1, ChatRoom.MembersBean m2) {
        if (m1.getAdminOrderId() < m2.getAdminOrderId()) {
            return -1;
        } else if (m1.getAdminOrderId() > m2.getAdminOrderId()) {
            return 1;
        }
        return 0;
    }

    /**
     * Success callback of dismissRoom. It closes the loading dialog, removes the room from the
     * group cache, deletes its conversation and history, posts a conversation update, then returns
     * code 113 and finishes.
     */
    private void onGroupDismissed() {
        loadingDialog.close();
        // The address is rebuilt as im room name + "@" + muc name rather than taken from
        // chatUserAtDomain.
        String chattingUserName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
        groupChatService.removeCacheRoom(chattingUserName);
        CommonMessageService commonMessageService = CommonMessageService.getInstance();
        commonMessageService.deleteSingleConversation(chattingUserName);
        commonMessageService.deleteHistory(chattingUserName);

        displayToast(getString(R.string.dissimissgroup_suc));

        ConversationService.getInstance().postUpdateConversationEvent(chattingUserName);

        Intent data = new Intent();
        // 113 reports a dismissed group; onQuitRoomSuccess uses 112 for a quit.
        setResult(113, data);
        finish();
    }

    /**
     * Closes the loading dialog first, so it does not stay on screen while handleBizError reports
     * the failure.
     */
    private void onDismissError(int code, String reason) {
        loadingDialog.close();
        handleBizError(code, reason);
    }

    /**
     * Positive-button handler of the dismiss confirmation; dialog and which are not used. It shows
     * the loading dialog, then asks GroupChatService to dismiss the room by name, with the outcome
     * going to onGroupDismissed or onDismissError.
     */
    private void doDismissGroup(DialogInterface dialog, int which) {
        loadingDialog.setMessage(getString(R.string.load_dissmissingroup));
        loadingDialog.show();
        String roomName = chatRoom.getIm_room_name();
        String mucService = "";
        GroupChatService.getInstance().dismissRoom(roomName, mucService, this::onGroupDismissed, this::onDismissError);
    }

    /**
     * Positive-button handler of the quit confirmation. The presenter reports back through
     * onQuitRoomSuccess or onQuitRoomFailed, and both close the loading dialog shown here.
     */
    private void doQuitGroup(DialogInterface dialog, int which) {
        loadingDialog.setMessage(getString(R.string.load_quitgroup));
        loadingDialog.show();
        LogUtils.v(LOG_TAG, "begin to quit");
        presenter.quitRoomInNormalMode(chatRoom);
    }



    /**
     * Listener of the anonymity switch. It sends config 3 with the new state. On success it stores
     * key "3", updates the cache and posts a tip into the room through a GroupMessageService built
     * for this room. Enabling posts the enable tip. Disabling first calls
     * AnonymityService.disableAnonymity for the room id and then posts the disable tip. Failures
     * go to handleBizError, and the switch is left as the user set it.
     */
    private void toggleAnonymity(CompoundButton button, boolean isChecked) {
        groupChatService.setRoomCfg(chatRoom.getImRoomId(), 3, isChecked,
                () -> {
                    Map<String, Object> setting = chatRoom.getSetting();
                    setting.put("3", isChecked);
                    chatRoom.setSetting(setting);
                    groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);
                    final String roomAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
                    GroupMessageService mcs = new GroupMessageService(roomAtDomain, chatRoom.getSubject_id(),
                            chatRoom.getNatural_name());

                    if(isChecked) {
                        // The tip call takes a two-argument callback; skipObjectPair passes both
                        // arguments to Nil.doNothing.
                        mcs.enableAnonymityTip(getString(R.string.user_im_anonymity_enable), BaseChatInfoActivity::skipObjectPair);
                    }else {
                        AnonymityService.getInstance().disableAnonymity(chatRoom.getImRoomId());
                        mcs.disableAnonymityTip(getString(R.string.user_im_anonymity_disable), BaseChatInfoActivity::skipObjectPairAlt);
                    }
                    LogUtils.v(LOG_TAG, "set anonymity successful!");
                },
                this::handleBizError);
    }

    /**
     * Success callback of getGroupApplyList; only the list size is read. An empty list hides the
     * badge and shows the arrow. Otherwise the arrow is hidden and the badge shows the count, for
     * example 5 shows "5", and counts above 99 show the capped resource string.
     */
    private void updateApplyCount(List applies) {
        if (applies.size() == 0) {
            applyNumView.setVisibility(View.GONE);
            applyNumArrow.setVisibility(View.VISIBLE);
        } else {
            applyNumView.setVisibility(View.VISIBLE);
            applyNumArrow.setVisibility(View.GONE);
            if (applies.size() > MAX_APPLY_BADGE_COUNT) {
                applyNumView.setText(R.string.one_hundred_num_str);
            } else {
                applyNumView.setText(String.valueOf(applies.size()));
            }
        }
    }

    /**
     * Failure callback of the no-disturb request. The suppress flag is set before the switch is
     * set back to !isChecked. The state really changes, so the listener fires once, sees the flag,
     * clears it and returns, leaving the switch as it was before the tap.
     */
    private void onNoDisturbError(boolean isChecked, int code, String reason) {
        dismissLoadingDialog();
        suppressNoDisturbCallback = true;
        noDisturbSwitch.setChecked(!isChecked);
        handleBizError(code, reason);
    }

    /**
     * Listener attached in setupNoDisturb. Outside a suppressed revert, it shows a non-cancelable
     * loading dialog and sends config 1 with the new state; onNoDisturbUpdated or onNoDisturbError
     * closes the dialog.
     */
    private void onNoDisturbChanged(CompoundButton buttonView, boolean isChecked) {

        if (suppressNoDisturbCallback) {
            suppressNoDisturbCallback = false;
            return;
        }
        showLoadingDialog(false);
        groupChatService.setRoomCfg(chatRoom.getImRoomId(),
                1,
                isChecked, () -> onNoDisturbUpdated(isChecked),
                (code, reason) -> onNoDisturbError(isChecked, code, reason));
    }


    /**
     * Opens the record search screen with the extra TYPE_INDEX 1; otherwise it matches
     * openMsgSearch. With no room loaded, the screen is started without any extras.
     */
    private void openFileSearch() {
        Intent intent = new Intent(this, SearchGroupRecordActivity.class);
        if (null != chatRoom) {
            final String chatRoomUserName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
            intent.putExtra("target", chatRoomUserName);
            intent.putExtra("subjectId", chatRoom.getSubject_id());
            intent.putExtra("conversationName", chatRoom.getSubject_name());
            intent.putExtra("TYPE_INDEX", 1);
            intent.putExtra("groupRickName", groupNickName);
        }
        startActivity(intent);

    }

    /**
     * Opens the same search screen as openFileSearch but without TYPE_INDEX, so the screen uses
     * its own default. The room extras are added only when a room is loaded.
     */
    private void openMsgSearch() {
        Intent intent = new Intent(this, SearchGroupRecordActivity.class);
        if (null != chatRoom) {
            final String chatRoomUserName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
            intent.putExtra("target", chatRoomUserName);
            intent.putExtra("subjectId", chatRoom.getSubject_id());
            intent.putExtra("conversationName", chatRoom.getSubject_name());
            intent.putExtra("groupRickName", groupNickName);
        }
        startActivity(intent);

    }

    /**
     * Opens the report route for this room by id and subject name, marked as coming from a group.
     * It reads chatRoom without a check, so a room must be loaded.
     */
    private void openReport() {
        ARouter.getInstance().build("/me/report")
                .withLong("report_room_id", chatRoom.getImRoomId())
                .withString("report_target_name", chatRoom.getSubject_name())
                .withBoolean("is_from_group", true)
                .navigation();
    }

    /**
     * Handler of the ll_toggle_hide row: shows the collapse row, hides this one, marks the adapter
     * expanded, and rebinds the room so the full member list is drawn.
     */
    private void expandMembers() {
        toggleShowLayout.setVisibility(View.VISIBLE);
        toggleHideLayout.setVisibility(View.GONE);
        memberAdapter.setToggle(true);
        if (chatRoom != null) {
            memberAdapter.setChatRoom(chatRoom);
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Starts the essence screen for result with request code 2184, which onActivityResult passes
     * to handleEssenceResult. It passes the first owner's IM name, or "" when there are no owners,
     * along with the current quote list.
     */
    private void openEssenceList() {

        if (chatRoom == null) {
            return;
        }
        Intent intent = new Intent(this, GroupEssenceActivity.class);
        intent.putExtra("subjectId", chatRoom.getSubject_id());
        intent.putExtra("subjectName", chatRoom.getSubject_name());
        intent.putExtra("roomAtDomain", chatUserAtDomain);
        intent.putExtra("groupNickName", groupNickName);
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (ListUtils.size(owners) > 0) {
            intent.putExtra("managerImName", owners.get(0).getIm_user_name());
        } else {
            intent.putExtra("managerImName", "");
        }
        intent.putExtra("QUOTE_MSG_LIST", quoteMessages);
        startActivityForResult(intent, 2184);
    }

    /**
     * Handler of the ll_toggle_show row, the reverse of expandMembers: it shows the expand row,
     * marks the adapter collapsed and redraws.
     */
    private void collapseMembers() {
        toggleShowLayout.setVisibility(View.GONE);
        toggleHideLayout.setVisibility(View.VISIBLE);
        memberAdapter.setToggle(false);
        if (chatRoom != null) {
            memberAdapter.setChatRoom(chatRoom);
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Asks GroupBindDeskService for the desktop bound to this room. Success opens the detail
     * screen and failure opens the bind/share screen, so a failed lookup sends the user to
     * binding.
     */
    private void openGroupDesk() {
        if (chatRoom == null) {
            return;
        }
        GroupBindDeskService.getInstance().getGroupBindedDeskDetail(chatRoom.getIm_room_name(), this::openDeskDetail, this::openDeskShare);

    }

    /**
     * Detail screen for the bound desktop. Editing is allowed only when isOwner is true, so an
     * admin who is not the first owner gets a read-only view.
     */
    private void openDeskDetail(Desktop desktop, String privilege) {
        Intent intent = new Intent(this, GropBindDeskDetailActivity.class);
        intent.putExtra("dektop", desktop);
        intent.putExtra("prilege", privilege);
        intent.putExtra("roomName", chatRoom.getIm_room_name());
        //判断是否可以编辑
        if (isOwner) {
            intent.putExtra("allowEdit", true);
        } else {
            intent.putExtra("allowEdit", false);
        }
        startActivity(intent);
    }

    /**
     * Failure callback of the desk lookup; code and errorMsg are not used. The room name and
     * manager flag are passed only for the owner, so the bind screen gets no room for other users.
     */
    private void openDeskShare(int code, String errorMsg) {
        Intent intent = new Intent(this, GroupBindShareDeskActivity.class);
        if (isOwner) {
            intent.putExtra("isManager", true);
            intent.putExtra("roomName", chatRoom.getIm_room_name());
        } else {
            intent.putExtra("isManager", false);
        }
        startActivity(intent);
    }

    /**
     * Shows FriendRequestDialog for the picked IM names; cancel does nothing. On confirm, the
     * names are joined with ",", for example ["a","b"] becomes "a,b", and sent through the
     * presenter with the user's chat server id and this room. The outcome arrives in
     * onSendingFriendRequestSuccess or onSendingFriendRequestFailed.
     */
    private void inviteMembers(List<String> imUserNames) {
        FriendRequestDialog.build(this, imUserNames, new FriendRequestDialogListener() {
            @Override
            public void onCancelButtonClicked() {
            }

            @Override
            public void onConfirmButtonClicked(@NotNull String reason, @NotNull String message, int sumList) {
                long imServerId = UserService.getInstance().getCurrentUser().getChatServerId();
                String imUserStr = ListsExtKt.joinToStringWithSeparator(imUserNames, ",");
                presenter.sendFriendRequest(imServerId, imRoomName, reason, sumList, imUserStr);
            }
        }).show();

    }

    /**
     * Opens a people picker on the given activity. Users with isPublic set get
     * SelectComChatMemberActivity with fromType 4, filtered by the participant items. Other users
     * get the contact picker, filtered by IM names and told to return only IM names. Both use
     * REQUEST_CODE_SELECT_MEMBERS. The Serializable casts need list types that are serializable at
     * runtime, such as ArrayList.
     */
    public static void gotoParticipantSelectionActivityIfFriendRequestOpen(Activity activity, String imRoomName, List<ComMemberListItem> paticipants,List<String> filterList) {
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            Intent toSelect = new Intent(activity, SelectComChatMemberActivity.class);
            toSelect.putExtra("fromType", 4);
            toSelect.putExtra("filterList", (Serializable) paticipants);
            activity.startActivityForResult(toSelect, REQUEST_CODE_SELECT_MEMBERS);
        } else {
            Intent toSelect = new Intent(activity, SelectOriginContactPeopleActivity.class);
            toSelect.putExtra("key_isHideSeleteGroup", true);
            toSelect.putExtra("KEY_IF_ONLY_RETURN_IM_USER_NAME", true);

            toSelect.putExtra("filterList", (Serializable) filterList);
            toSelect.putExtra("im_room_name",imRoomName);
            activity.startActivityForResult(toSelect,REQUEST_CODE_SELECT_MEMBERS);
        }
    }

    /**对邀请完成页面回传信息的处理
     **/
    private void handleSelectedMembers(Intent data) {
        // A null intent is ignored. Otherwise the IM names under "KEY_OF_IM_USER_NAMES" are read,
        // and a null or empty list opens no dialog.
        if (data == null) {
            return;
        }

        // Unchecked cast: the extra must hold a list of strings.
        List<String> users = (List<String>) data.getSerializableExtra("KEY_OF_IM_USER_NAMES");
        if (!ListsExtKt.isNullOrEmpty(users)) {
           inviteMembers(users);
        }

    }

    /**
     * Puts the quote list into the result with RESULT_OK but does not finish; callers decide that.
     * The back row calls it even when the list is empty.
     */
    private void setQuoteResult() {
        Intent intent = new Intent();
        intent.putExtra("ESSENCE_QUOTE_DATA", quoteMessages);
        setResult(RESULT_OK, intent);
    }

    /**
     * Replaces the quote list with the one returned under "ESSENCE_QUOTE_DATA", or leaves it empty
     * if that extra is missing. It then sets it as this screen's result and finishes, so choosing
     * quotes closes the settings screen too.
     */
    private void handleEssenceResult(Intent data) {
        if (data == null) {
            return;
        }
        quoteMessages.clear();
        ArrayList<AbstractIMMessage> imMessages = (ArrayList<AbstractIMMessage>) data.getSerializableExtra("ESSENCE_QUOTE_DATA");
        if (null != imMessages) {
            quoteMessages.addAll(imMessages);
        }
        setQuoteResult();
        finish();
    }

    /**
     * Request code for the apply-list screen; a RESULT_OK return reloads the apply badge through
     * loadGroupApplies.
     */
    public static final int REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL = 799;

    /**
     * Binds every view field, sets up the 5-column member grid with the adapter from
     * createMemberAdapter, creates the loading dialog, and sends most clicks to onClicks. The
     * setup methods in initDataInternal use these fields, so this must run first. It runs again on
     * every onRestart, which rebinds the fields and creates a new adapter and loading dialog.
     */
    private void initView() {

        titleView = findViewById(R.id.tvTitle);
        membersRecycler = findViewById(R.id.group_members);
        toggleShowLayout = findViewById(R.id.ll_toggle_show);
        toggleHideLayout = findViewById(R.id.ll_toggle_hide);
        functionListView = findViewById(R.id.function_list);

        groupNameLayout = findViewById(R.id.cl_group_name);
        groupNameTitle = findViewById(R.id.tv_group_name_title);
        topicNameView = findViewById(R.id.tv_topic_name);
        topicNameScroll = findViewById(R.id.hsv_topic_name);

        groupNameArrow = findViewById(R.id.iv_group_name_arrow);
        dividerGroupName = findViewById(R.id.divider_group_name);

        dutyServantLayout = findViewById(R.id.ll_duty_servant);
        dutyServantView = findViewById(R.id.tv_duty_servant);
        dividerDutyServant = findViewById(R.id.divider_duty_servant);

        groupQrcodeLayout = findViewById(R.id.ll_group_qrcode);
        dividerGroupQrcode = findViewById(R.id.divider_group_qrcode);
        groupApplyLayout = findViewById(R.id.rl_group_apply);
        applyNumView = findViewById(R.id.tv_apply_num);
        applyNumArrow = findViewById(R.id.iv_apply_num_arrow);
        dividerGroupApply = findViewById(R.id.divider_group_apply);

        noDisturbLayout = findViewById(R.id.ll_message_no_disturb);
        dividerNoDisturb = findViewById(R.id.divider_no_disturb);

        inGroupCheckLayout = findViewById(R.id.rl_in_group_check);
        inGroupCheckSwitch = findViewById(R.id.switch_in_group_check);
        dividerInGroupCheck = findViewById(R.id.divider_in_group_check);

        adminManagerLayout = findViewById(R.id.ll_admin_manger);
        adminManagerDesc = findViewById(R.id.group_control_admin_manger_dsc);
        adminControlLayout = findViewById(R.id.admin_control_ll);
        allSpeakLimitSwitch = findViewById(R.id.group_control_allspeak_litmit_sw);
        speakLimitDesc = findViewById(R.id.group_control_speak_dsc);
        friendLimitSwitch = findViewById(R.id.group_control_friend_litmit_sw);
        dividerAdminControl = findViewById(R.id.divider_in_admin_control);
        dividerAdminManager = findViewById(R.id.divider_group_control_admin_manger);

        anonymityLayout = findViewById(R.id.ll_anonymity);
        anonymitySwitch = findViewById(R.id.sw_anonymity_enable);
        dividerAnonymity = findViewById(R.id.divider_anonymity);

        singleChatPowerLayout = findViewById(R.id.ll_single_chat_power);
        answerBoardLayout = findViewById(R.id.ll_answer_board);
        dividerAnswerBoard = findViewById(R.id.divider_answer_board);
        groupFileLayout = findViewById(R.id.ll_group_file);
        dividerGroupFile = findViewById(R.id.divider_group_file);
        groupDeskLayout = findViewById(R.id.ll_group_desk);
        dividerGroupDesk = findViewById(R.id.divider_group_desk);
        groupMsgSearchLayout = findViewById(R.id.ll_group_msg_search);
        dividerGroupMsgSearch = findViewById(R.id.divider_group_msg_search);
        groupReportLayout = findViewById(R.id.ll_group_report);
        dividerGroupReport = findViewById(R.id.divider_group_report);
        groupSuperAdminLayout = findViewById(R.id.ll_group_super_admin);
        dividerGroupSuperAdmin = findViewById(R.id.divider_group_super_admin);
        dismissGroupButton = findViewById(R.id.btn_dismiss_group);

        clearHistoryButton = findViewById(R.id.btn_clear_group_history);
        groupNickNameView = findViewById(R.id.tv_group_nick_name);
        groupNickNameLayout = findViewById(R.id.ll_group_nick_name);
        // The clear-history button is shown for every role.
        clearHistoryButton.setVisibility(View.VISIBLE);

        // Five items per row; for example, nine visible members take two rows.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 5);
        membersRecycler.setLayoutManager(mGridLayoutManager);
        memberAdapter = createMemberAdapter();
        membersRecycler.setAdapter(memberAdapter.getAdapter());

        loadingDialog = new LoadingDialog(this);
        noDisturbSwitch = findViewById(R.id.switch_NoDisturbEnable);

        secretMsgSwitch = findViewById(R.id.switch_showSecretMsg);

        topicHelpIcon = findViewById(R.id.iv_showTopicHelp);

        // The secret-message row has its own handler, which checks isManager, rather than going
        // through onClicks.
        findViewById(R.id.rl_secret).setOnClickListener(this::onSecretMsgClicked);
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
        answerBoardLayout.setOnClickListener(this::onClicks);
        dismissGroupButton.setOnClickListener(this::onClicks);
        toggleShowLayout.setOnClickListener(this::onClicks);
        toggleHideLayout.setOnClickListener(this::onClicks);
        groupFileLayout.setOnClickListener(this::onClicks);
        groupDeskLayout.setOnClickListener(this::onClicks);
        groupMsgSearchLayout.setOnClickListener(this::onClicks);
        groupReportLayout.setOnClickListener(this::onClicks);
        groupQrcodeLayout.setOnClickListener(this::onClicks);
        groupApplyLayout.setOnClickListener(this::onClicks);
        topicHelpIcon.setOnClickListener(this::onClicks);
        dutyServantLayout.setOnClickListener(this::onClicks);
        groupSuperAdminLayout.setOnClickListener(this::onClicks);
        findViewById(R.id.func_disassociate).setOnClickListener(this::onClicks);
        findViewById(R.id.func_cancel).setOnClickListener(this::onClicks);
        functionListView.setOnClickListener(this::onClicks);
        groupNickNameLayout.setOnClickListener(this::onClicks);
        findViewById(R.id.group_control_admin_manger_right_iv).setOnClickListener(this::onClicks);
        findViewById(R.id.group_control_speak_dsc_right_iv).setOnClickListener(this::onClicks);
        speakLimitDesc.setOnClickListener(this::onClicks);
        adminManagerDesc.setOnClickListener(this::onClicks);
        adminManagerLayout.setOnClickListener(this::onClicks);
        findViewById(R.id.group_control_speak_ll).setOnClickListener(this::onClicks);
        clearHistoryButton.setOnClickListener(this::onClicks);
    }

    /**
     * Sets ownerImName, isManager and the dismiss button label. A user counts as manager when they
     * are the first owner or their cached member record is admin. The first owner sees the dismiss
     * label and anyone else the quit label, and room type 5 replaces either with the mixed-chat
     * exit label. With no owners the name is "", manager is false and the quit label is used.
     */
    private void refreshOwnerState() {
        if (chatRoom == null) {
            return;
        }
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        if (owners != null && owners.size() > 0) {
            ownerImName = owners.get(0).getIm_user_name();
            String selfImName = userService.getCurrentUser().getImUser();
            boolean isManagerFlag = false;
            // A missing cached member record counts as not admin.
            RoomMember member = IMChatDataDao.getInstance().getRoomMemberForCache(chatUserAtDomain, selfImName);
            if (member != null) {
                isManagerFlag = member.getIsAdmin();
            }
            if (Objects.equals(ownerImName, selfImName) || isManagerFlag) {
                isManager = true;
                if (!Objects.equals(ownerImName, selfImName)) {
                    dismissGroupButton.setText(R.string.quitgroup_delete);
                }else {
                    dismissGroupButton.setText(R.string.user_im_group_dismiss);
                }
                if(chatRoom.getRoomType() == 5) {
                    dismissGroupButton.setText(getResources().getString(R.string.im_mixchat_exit_and_delete));
                }
            } else {
                isManager = false;
                dismissGroupButton.setText(R.string.quitgroup_delete);
                if (chatRoom.getRoomType() == 5) {
                    dismissGroupButton.setText(getResources().getString(R.string.im_mixchat_exit_and_delete));
                }
            }
        } else {
            ownerImName = "";
            isManager = false;
            dismissGroupButton.setText(R.string.quitgroup_delete);

        }
    }

    /**
     * Shows the collapse row only when the room is larger than the limit and the adapter is
     * expanded. The local isManager here only means the current user appears anywhere in the
     * owners list; it is not the field. For example, an owner in a 10-person expanded room sees
     * the row (10 > 8), and once collapsed it is hidden.
     */
    private void updateToggleVisibility() {
        if (chatRoom == null) {
            return;
        }
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();

        int memberSize = ListUtils.size(owners) + ListUtils.size(members);

        String selfImName = userService.getCurrentUser().getImUser();
        boolean isManager = false;
        // The owners list is iterated without a null check, so it must be non-null here.
        for (ChatRoom.OwnersBean owner : owners) {
            if (selfImName.equals(owner.getIm_user_name())) {
                isManager = true;
                break;
            }
        }
        final int MAXIMUM_ITEM_NUMBER = (isManager ? MAX_VISIBLE_MEMBERS_AS_OWNER : MAX_VISIBLE_MEMBERS_AS_MEMBER);
        if (memberSize > MAXIMUM_ITEM_NUMBER && memberAdapter.isToggle()) {
            toggleShowLayout.setVisibility(View.VISIBLE);

        } else {
            toggleShowLayout.setVisibility(View.GONE);
        }
    }

    //按照当前用户的身份显示是否可以设置群成员禁言
    private void refreshPermissionSwitches() {
        // The switch states come from the cached room when there is one, otherwise from chatRoom.
        // The admin rows change only for users with isPublic set, and are shown when their member
        // record is admin. setupManagerListeners calls this before attaching the switch listener,
        // so on first setup these setChecked calls send no request.
        RoomMember roomMember = IMChatDataDao.getInstance().getRoomMember(chatUserAtDomain, UserService.getInstance().getCurrentImUserName());
        ChatRoom roomEntity = IMChatDataDao.getInstance().getChatRoomFromCache(chatUserAtDomain);
        if(roomEntity != null) {
            allSpeakLimitSwitch.setChecked(roomEntity.isEnableAllSpeakLimit());
            friendLimitSwitch.setChecked(roomEntity.isEnableFriendLimit());
        }else {
            allSpeakLimitSwitch.setChecked(chatRoom.isEnableAllSpeakLimit());
            friendLimitSwitch.setChecked(chatRoom.isEnableFriendLimit());
        }
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            if (roomMember != null && roomMember.getIsAdmin()) {
                adminControlLayout.setVisibility(View.VISIBLE);
                adminManagerLayout.setVisibility(View.VISIBLE);
                dividerAdminManager.setVisibility(View.VISIBLE);
                dividerAdminControl.setVisibility(View.VISIBLE);
            } else {
                adminControlLayout.setVisibility(View.GONE);
                adminManagerLayout.setVisibility(View.GONE);
                dividerAdminManager.setVisibility(View.GONE);
                dividerAdminControl.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the apply row, its divider and the join-check row for non-managers and for room type
     * 1; otherwise shows them. The join-check click handler is attached only on the visible path.
     */
    private void updateApplyVisibility() {
        if (chatRoom == null) {
            return;
        }
        int roomType = chatRoom.getRoomType();
        if (!isManager || 1 == roomType) {
            dividerGroupApply.setVisibility(View.GONE);
            groupApplyLayout.setVisibility(View.GONE);
            inGroupCheckLayout.setVisibility(View.GONE);
            return;
        }
        dividerGroupApply.setVisibility(View.VISIBLE);
        groupApplyLayout.setVisibility(View.VISIBLE);
        inGroupCheckLayout.setVisibility(View.VISIBLE);
        inGroupCheckLayout.setOnClickListener(this::onInGroupCheckClicked);
    }

    /**
     * Does nothing unless the flag is true and a room is loaded. The fetched list goes to
     * updateApplyCount and errors go to handleBizError.
     */
    private void loadGroupApplies(boolean isManager) {
        if (!isManager) {
            return;
        }
        if (chatRoom == null) {
            return;
        }
        InGroupApplyService.getInstance().getGroupApplyList(chatRoom.getIm_room_name(), this::updateApplyCount, this::handleBizError);
    }

    /**
     * Run on the UI thread by persistAllSpeakLimit after the cache write.
     */
    private void hideLoadingAfterAllSpeak() {
        dismissLoading();
    }

    /**
     * Success callback of the config 9 request. It stops if the activity is finishing or
     * destroyed. It stores the switch's current state in the room entity's flag and in its setting
     * string under "9". The string is parsed into a map and written back, then saved with
     * updateChatRoomCache under the user's address. The loading dialog is closed on the UI thread.
     */
    private void persistAllSpeakLimit(CompoundButton buttonView) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        //更新聊天房间的本地配置缓存
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatUserAtDomain);
        chatRoomEntity.setEnableAllSpeakLimit(buttonView.isChecked());
        Map<String, Object> setting = StringUtils.getMap(chatRoomEntity.getSetting());
        setting.put("9", buttonView.isChecked());
        chatRoomEntity.setSetting(StringUtils.getString(setting));

        IMChatDataDao.getInstance().updateChatRoomCache(UserService.getInstance().getCurrentUser().getUserAtDomain(), chatRoomEntity);
        HandlerThreadUtils.runOnUIThread(this::hideLoadingAfterAllSpeak);
    }

    /**
     * Starts the apply list for result with REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL, so a
     * RESULT_OK return refreshes the badge.
     */
    private void openApplyList() {
        if (chatRoom == null) {
            return;
        }
        ARouter.getInstance().build("/im/groupchat/InGroupApplyListActivity")
                .withString("imRoomName", chatRoom.getIm_room_name())
                .navigation(this, REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL);
    }

    /**
     * Detaches this listener before flipping the switch back, so onCheckedChanged does not send a
     * new request for the revert, then attaches it again and closes loading.
     */
    private void revertCheckedState(CompoundButton buttonView) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(!buttonView.isChecked());
        buttonView.setOnCheckedChangeListener(this);
        dismissLoading();
    }

    /**
     * isNeedCheck passes the join-check switch's current state to the QR code screen.
     */
    private void openQrCode() {
        if (chatRoom == null) {
            return;
        }
        final String chatRoomUserName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
        ARouter.getInstance().build("/im/groupchat/GroupQrCodeActivity")
                .withString("targetAtDomain", chatRoomUserName)
                .withString("groupName", chatRoom.getNatural_name())
                .withString("imRoomName", chatRoom.getIm_room_name())
                .withBoolean("isNeedCheck", inGroupCheckSwitch.isChecked())
                .navigation();
    }

    /**
     * Failure callback of config 9. It does nothing if the activity is going away. Otherwise it
     * shows a non-empty message and reverts the switch on the UI thread.
     */
    private void onAllSpeakError(CompoundButton buttonView, int code, String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        HandlerThreadUtils.runOnUIThread(() -> revertCheckedState(buttonView));
    }

    /**
     * Run on the UI thread by clearConversation once the conversation is cleared.
     */
    private void hideLoadingAfterClear() {
        dismissLoading();
    }

    /**
     * Only for users with isPublic set and a room with members. It builds comma-separated true
     * names of admins and of silenced non-admins, so an admin never appears among the silenced.
     * For example, admins A and B give "A,B". It also finds the current user's own entry; if that
     * entry is admin, the group-name views become editable.
     */
    private void bindAdminNames() {
        if (!UserService.getInstance().getCurrentUser().isPublic() || chatRoom == null) {
            return;
        }
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        if (members == null || members.size() < 1) {
            return;
        }
        ChatRoom.MembersBean mine = null; //当前登陆人在群中的数据
        StringBuffer admAllName = new StringBuffer();
        StringBuffer silAllName = new StringBuffer();
        for(ChatRoom.MembersBean roomMember : members) {
            if(roomMember.getIm_user_name().equals(UserService.getInstance().getCurrentImUserName()))
                mine = roomMember;
            if(roomMember.isAdmin()) {
                admAllName.append(roomMember.getTrueName()).append(",");
            }else if(roomMember.isSilence()) {
                silAllName.append(roomMember.getTrueName()).append(",");
            }
        }
        if(admAllName.length() > 0) {
            // The trailing separator is dropped: "A,B," becomes "A,B". An empty list clears the
            // text instead.
            String adminNames = admAllName.substring(0, admAllName.length()-1);
            adminManagerDesc.setText(adminNames);
        }else {
            adminManagerDesc.setText("");
        }
        if(silAllName.length() > 0) {
            String silenceNames = silAllName.substring(0, silAllName.length()-1);
            speakLimitDesc.setText(silenceNames);
        }else {
            speakLimitDesc.setText("");
        }

        //只有管理员能修改群名称
        if(UserService.getInstance().getCurrentUser().isPublic() && mine != null && mine.isAdmin()) {
            groupNameArrow.setVisibility(View.VISIBLE);
            groupNameLayout.setOnClickListener(this::onGroupNameTapped);
            topicNameScroll.setOnClickListener(this::onTopicScrollTapped);
            topicNameView.setOnClickListener(this::onTopicNameTapped);
        }

    }

    /**
     * Click callback of the clear-history dialog; it returns Unit for the Kotlin function type and
     * returns null. On a confirm it shows loading and deletes this room's history for the current
     * user, and clearConversation runs when that finishes. A cancel does nothing.
     */
    private Unit onClearHistoryConfirmed(Boolean confirmFlag) {
        if (confirmFlag) {
            showLoading("");
            final String chattingUserAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
            String currUser = userService.getCurrentImUserName();
            IMChatDataDao.getInstance().deleteHistory(currUser, chattingUserAtDomain, () ->clearConversation(chattingUserAtDomain));
        }
        return null;
    }

    /**
     * Run on the UI thread by persistFriendLimit after the cache write.
     */
    private void hideLoadingAfterFriend() {
        dismissLoading();
    }

    /**
     * Clears the stored conversation for this user, chat server and room, then posts ClearHistorys
     * on the default EventBus for subscribers to refresh. Loading is closed through runOnUiThread.
     */
    private void clearConversation(String roomAtDomain) {
        IMChatDataDao.getInstance().clearChatConvertion(userService.getCurrentImUserName(),
                ChatServerService.getInstance().getCurrentChatServerId(), roomAtDomain);
        EventBus.getDefault().post(new ClearHistorys());
        runOnUiThread(this::hideLoadingAfterClear);
    }

    /**
     * Success callback of the config 11 request. It follows the same steps as
     * persistAllSpeakLimit, but sets the friend-limit flag and key "11".
     */
    private void persistFriendLimit(CompoundButton buttonView) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        //更新聊天房间的本地配置缓存
        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatUserAtDomain);
        chatRoomEntity.setEnableFriendLimit(buttonView.isChecked());
        Map<String, Object> setting = StringUtils.getMap(chatRoomEntity.getSetting());
        setting.put("11", buttonView.isChecked());
        chatRoomEntity.setSetting(StringUtils.getString(setting));

        IMChatDataDao.getInstance().updateChatRoomCache(UserService.getInstance().getCurrentUser().getUserAtDomain(), chatRoomEntity);
        HandlerThreadUtils.runOnUIThread(this::hideLoadingAfterFriend);
    }

    /**
     * Same revert as revertCheckedState, used for the friend-limit switch.
     */
    private void revertFriendChecked(CompoundButton buttonView) {
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(!buttonView.isChecked());
        buttonView.setOnCheckedChangeListener(this);
        dismissLoading();
    }

    /**
     * Failure callback of config 11. It shows a non-empty message and reverts the switch on the UI
     * thread unless the activity is going away.
     */
    private void onFriendLimitError(CompoundButton buttonView, int code, String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
        HandlerThreadUtils.runOnUIThread(() -> revertFriendChecked(buttonView));
    }

    /**
     * initView calls this factory; the default is BaseMemberAdapter for this activity, and being
     * protected it can be overridden.
     */
    protected IMemberAdapter createMemberAdapter() {
        return new BaseMemberAdapter(this);
    }

    /**
     * The dialog is built once with its strings and callback, then shown under the tag
     * "clearHistoryDialog" on each call.
     */
    public void clearHistory() {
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
     * Opens the rename screen in group-chat mode; it is protected, so it can be overridden.
     */
    protected void editGroupName() {
        startEditGroupName(true);
    }

    /**
     * Starts the rename screen with the title shown now, the room id and name, and the group-chat
     * flag. It does nothing without a room.
     */
    protected void startEditGroupName(boolean isGroupChat) {
        if (chatRoom == null) {
            return;
        }
        Intent intent = new Intent(this, UpdateGroupNameActivity.class);
        intent.putExtra("origin_group_name", topicNameView.getText());
        intent.putExtra("room_id", chatRoom.getImRoomId());
        intent.putExtra("room_name", chatRoom.getIm_room_name());
        intent.putExtra("is_group_chat", isGroupChat);
        if (chatRoom != null) {
            intent.putExtra("chat_domain", chatUserAtDomain);
            intent.putExtra("user_at_domain", UserService.getInstance().getCurrentUser().getUserAtDomain());
        }
        startActivity(intent);
    }

    /**
     * Handlers attached by setupManagerListeners when the current user is the chairman; all three
     * call editGroupName.
     */
    private void onTopicNameEdit(View view) {
        editGroupName();
    }

    private void onTopicScrollEdit(View view) {
        editGroupName();
    }

    private void onGroupNameEdit(View view) {
        editGroupName();
    }

    /**
     * Handlers attached by bindAdminNames when the current user is an admin; all three call
     * editGroupName.
     */
    private void onTopicNameTapped(View view) {
        editGroupName();
    }

    private void onTopicScrollTapped(View view) {
        editGroupName();
    }

    private void onGroupNameTapped(View view) {
        editGroupName();
    }

    /**
     * The initial state is read from key "3", and a missing value counts as off. It is set before
     * the listener is attached, so loading it sends no request.
     */
    protected void setupAnonymitySwitch() {
        if (chatRoom != null) {
            Boolean b = StringUtils.getBoolean(chatRoom.getSetting(), "3");
            anonymitySwitch.setChecked(Boolean.TRUE.equals(b));
            anonymitySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> toggleAnonymity(buttonView, isChecked));
        }
    }

    /**
     * Reads the room name and address extras, copies any quote list from "QUOTE_MSG_LIST", and
     * loads the cached room with all members, which may be null. Then initDataInternal builds the
     * screen.
     */
    @Override
    public void initData() {
        imRoomName = getIntent().getStringExtra("imRoomName");
        chatUserAtDomain = getIntent().getStringExtra("chattingUserNameAtDomain");

        if (getIntent().getSerializableExtra("QUOTE_MSG_LIST") != null) {
            ArrayList<AbstractIMMessage> imMessages = (ArrayList<AbstractIMMessage>) getIntent().getSerializableExtra("QUOTE_MSG_LIST");
            quoteMessages.addAll(imMessages);
        }
        chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(chatUserAtDomain);
        initDataInternal();
    }

    /**
     * Views must be bound first, because the setup methods set switches and listeners on them from
     * the cached room. The detail request then refreshes everything. onRestart calls this again,
     * so each return to the screen sets everything up and re-requests detail. The nickname row is
     * hidden for room types 4, 5 and 1.
     */
    public void initDataInternal() {
        initView();
        setupNoDisturb();
        setupAnonymitySwitch();
        setupSecretMsg();
        setupInGroupCheckSetting();
        setupManagerListeners();
        // On first setup isManager is still false here, because refreshOwnerState has not run;
        // onGettingRoomDetailSuccess calls this again after the refresh.
        updateAnonymityVisibility();
        // Sent even without a cached room; success fills chatRoom, and a null result closes the
        // screen.
        presenter.getRoomDetail(imRoomName);
        if(chatRoom != null) {
            presenter.getNickName(chatRoom.getImRoomId());
            //隐藏部分显示的功能点：4为临时群聊、5为混合群聊、1为客服群聊 在这三个群聊中隐藏
            if(4 == chatRoom.getRoomType() || 5 == chatRoom.getRoomType() || 1 == chatRoom.getRoomType()){
                groupNickNameLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * It first triggers the current toggle row's click so the adapter keeps its state: an expanded
     * adapter clicks the hide row, and expandMembers leaves it expanded. Room type 1 shows the
     * duty-servant row and hides no-disturb and QR code; other types do the reverse. The title
     * count is owners plus members, for example 2 + 10 gives "12". With no owners it returns
     * before isOwner, the apply load and the apply rows are updated.
     */
    protected void refreshRoomInfo() {
        if (chatRoom == null) {
            return;
        }
        if (memberAdapter.isToggle()) {
            toggleHideLayout.callOnClick();
        } else {
            toggleShowLayout.callOnClick();
        }
        int roomType = chatRoom.getRoomType();
        if (1 == roomType) {
            // Type-1 rooms get a fixed group-name title.
            groupNameTitle.setText("客服组名称");
            dutyServantLayout.setVisibility(View.VISIBLE);
            dividerDutyServant.setVisibility(View.VISIBLE);
            noDisturbLayout.setVisibility(View.GONE);
            dividerNoDisturb.setVisibility(View.GONE);
            groupQrcodeLayout.setVisibility(View.GONE);
            dividerGroupQrcode.setVisibility(View.GONE);
            // The duty-servant row shows the name IMChatDataDao finds for the room.
            String currServantTrueName = IMChatDataDao.getInstance().findCurrDutyServantTrueName(chatRoom);
            dutyServantView.setText(currServantTrueName);
        } else {
            noDisturbLayout.setVisibility(View.VISIBLE);
            dividerNoDisturb.setVisibility(View.VISIBLE);
            groupQrcodeLayout.setVisibility(View.VISIBLE);
            dividerGroupQrcode.setVisibility(View.VISIBLE);
            dutyServantLayout.setVisibility(View.GONE);
            dividerDutyServant.setVisibility(View.GONE);
        }

        topicNameView.setText(chatRoom.getSubject_name());
        topicNameView.invalidate();
        topicNameView.requestLayout();

        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        int ownerSize = ListUtils.size(owners);
        int memberSize = ListUtils.size(chatRoom.getMembers()) + ownerSize;
        titleView.setText(getString(R.string.user_im_group_chat_info_all_in_one, String.valueOf(memberSize)));

        memberAdapter.setChatRoom(chatRoom);
        memberAdapter.notifyDataSetChanged();

        updateToggleVisibility();
        refreshOwnerState();

        if (ownerSize == 0) {
            return;
        }
        // Only the first owner counts as owner; other owners get isOwner false.
        isOwner = Objects.equals(owners.get(0).getIm_user_name(), UserService.getInstance().getCurrentImUserName());
        // The apply list is loaded for the owner or a manager.
        boolean loadApplyFlag = isOwner || isManager;
        loadGroupApplies(loadApplyFlag);

        updateApplyVisibility();
    }

    /**
     * The chairman is the first owner. In rooms other than type 1, the chairman gets the rename
     * handlers and arrow, and the new-owner row too unless the type is 4 or 5; everyone else has
     * both hidden. The limit switches get their states from refreshPermissionSwitches before this
     * listener is attached.
     */
    protected void setupManagerListeners() {
        if (chatRoom == null) {
            return;
        }
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        String chairman = ListUtils.size(owners) > 0 ? owners.get(0).getIm_user_name() : "";
        int roomType = chatRoom.getRoomType();
        if (Objects.equals(userService.getCurrentUser().getImUser(), chairman)
                && 1 != roomType) {
            //只有群主才能修改群名
            groupNameLayout.setOnClickListener(this::onGroupNameEdit);
            topicNameScroll.setOnClickListener(this::onTopicScrollEdit);
            topicNameView.setOnClickListener(this::onTopicNameEdit);
            groupNameArrow.setVisibility(View.VISIBLE);
            //只有群主才能“设置新的群主”
            if (4 != roomType && 5 != roomType) {
                groupSuperAdminLayout.setVisibility(View.VISIBLE);
                dividerGroupSuperAdmin.setVisibility(View.VISIBLE);
            }
        } else {
            groupNameArrow.setVisibility(View.GONE);
            groupSuperAdminLayout.setVisibility(View.GONE);
            dividerGroupSuperAdmin.setVisibility(View.GONE);
        }
        refreshPermissionSwitches();
        allSpeakLimitSwitch.setOnCheckedChangeListener(this);
        friendLimitSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Uses key "4" from the cached setting when present. Otherwise it asks the server for setting
     * 4, and onInGroupCheckChanged stores the answer so the next load finds it locally.
     */
    protected void setupInGroupCheckSetting() {
        if (chatRoom != null) {
            Boolean enableInGroupCheck = StringUtils.getBoolean(chatRoom.getSetting(), "4");
            if (enableInGroupCheck == null) {
                groupChatService.getChatRoomSetting(chatRoom.getImRoomId(), null, 4,
                        this::onInGroupCheckChanged, this::handleBizError);
            } else {
                needCheckEnabled = enableInGroupCheck;
                inGroupCheckSwitch.setChecked(enableInGroupCheck);
            }
        }
    }

    /**
     * The anonymity row is hidden for non-managers, for room type 1, and when the user's
     * isSalableVersionEnable is set; otherwise it is shown.
     */
    protected void updateAnonymityVisibility() {
        if (chatRoom == null) {
            return;
        }
        User user = userService.getCurrentUser();
        int roomType = chatRoom.getRoomType();

        if (!isManager || 1 == roomType || user.isSalableVersionEnable()) {
            anonymityLayout.setVisibility(View.GONE);
            dividerAnonymity.setVisibility(View.GONE);
        } else {
            anonymityLayout.setVisibility(View.VISIBLE);
            dividerAnonymity.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses key "1", with a missing value meaning off. The state is set before the listener is
     * attached, so loading sends no request. With no cached room the switch is left as is and an
     * error is logged.
     */
    protected void setupNoDisturb() {
        if (chatRoom != null) {
            Boolean isNoDisturbEnable = StringUtils.getBoolean(chatRoom.getSetting(), "1");
            LogUtils.v(LOG_TAG, "chatRoom:" + chatRoom + " noDisturbEnabled:" + isNoDisturbEnable);

            noDisturbSwitch.setChecked(Boolean.TRUE.equals(isNoDisturbEnable));
            noDisturbSwitch.setOnCheckedChangeListener(this::onNoDisturbChanged);
        } else {
            Log.e(LOG_TAG, "no chatRoom cache found.");
        }
    }

    /**
     * The local variable shadows the field, so this. is needed to set the mirror. A missing key
     * "2" triggers a server fetch handled by onSecretMsgChanged.
     */
    protected void setupSecretMsg() {
        if (chatRoom != null) {
            Boolean secretMsgEnabled = StringUtils.getBoolean(chatRoom.getSetting(), "2");
            if (secretMsgEnabled == null) {
                groupChatService.getChatRoomSetting(chatRoom.getImRoomId(), null, 2,
                        this::onSecretMsgChanged, this::handleBizError);
            } else {
                this.secretMsgEnabled = secretMsgEnabled;
                secretMsgSwitch.setChecked(secretMsgEnabled);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_MEMBERS:
                handleSelectedMembers(data);
                break;
            case REQUEST_CODE_OF_GOTO_FRIEND_REQUEST_DETAIL:
                //重新拉取验群消息
                boolean loadApplyFlag = isOwner || isManager;
                loadGroupApplies(loadApplyFlag);
                break;
            // 2184 is the request code used by openEssenceList.
            case 2184:
                handleEssenceResult(data);
                break;
            default:
                break;
        }


    }

    /**
     * Returns the quote list only when it is non-empty; the back row in onClicks sets it every
     * time.
     */
    @Override
    public void onBackPressed() {
       //当引用列表不为空
        if(CommonUtils.isListNotEmpty(quoteMessages)) {
            setQuoteResult();
        }
        super.onBackPressed();
    }

    /**
     * Shared listener of the two limit switches, routed by view id. It fires for taps and for any
     * setChecked made while attached, which is why the revert helpers detach it first.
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
            default:
                break;
        }
    }

    /**设置全员禁言*/
    private void setAllSpeakLimit(CompoundButton buttonView) {
        showLoading("");
        groupChatService.setRoomCfg(chatRoom.getImRoomId(),
                Integer.valueOf("9"),
                String.valueOf(buttonView.isChecked()),
                () -> persistAllSpeakLimit(buttonView),
                (code, msg) -> onAllSpeakError(buttonView, code, msg));
    }

    /**设置禁止非好友私聊*/
    private void setFriendLimit(CompoundButton buttonView) {
        showLoading("");
        groupChatService.setRoomCfg(chatRoom.getImRoomId(),
                Integer.valueOf("11"),
                String.valueOf(buttonView.isChecked()),
                () -> persistFriendLimit(buttonView),
                (code, msg) -> onFriendLimitError(buttonView, code, msg));
    }

    /**
     * Shared click handler for the rows wired in initView, dispatched by view id.
     */
    public void onClicks(View view) {
        switch (view.getId()){
            case R.id.llBack:
                // The back row always sets the quote result before finishing, even when the list
                // is empty.
                setQuoteResult();
                this.finish();
                break;
            case R.id.iv_showTopicHelp:
                // Created once and reused; title and content are set again before each show.
                if (helpDialog == null) {
                    helpDialog = new GroupCreateHelpDialog();
                }
                helpDialog.setTitle(Cxt.getStr(R.string.hint_title));
                helpDialog.setContent(Cxt.getStr(R.string.secretmsg_hint_new));
                helpDialog.show(getSupportFragmentManager(), "HelpDialog");
                break;
            case R.id.ll_toggle_show:
                // The "show" row collapses the grid and the "hide" row expands it.
                collapseMembers();
                break;
            case R.id.ll_toggle_hide:
                expandMembers();
                break;
            //点击空白处取消悬浮
            case R.id.function_list:
                functionListView.setVisibility(View.GONE);
                break;
            case R.id.func_cancel:
                toDisplayFunctions(false);
                break;
            // Hides the menu, then calls toReallyQuitRoom, which is empty in this class.
            case R.id.func_disassociate:
                toDisplayFunctions(false);
                toReallyQuitRoom();
                break;
            //改变群昵称
            case R.id.ll_group_nick_name:
                if(chatRoom != null ) {
                    SelectUserGroupNicknameActivity.toSelectUserGroupNicknameActivity(BaseChatInfoActivity.this,chatRoom.getImRoomId());
                }
                break;
            case R.id.ll_group_desk:
                openGroupDesk();
                break;
            case R.id.ll_group_file:
                openFileSearch();
                break;
            case R.id.ll_group_msg_search:
                openMsgSearch();
                break;
            case R.id.ll_group_report:
                openReport();
                break;
            case R.id.ll_group_qrcode:
                openQrCode();
                break;
            case R.id.rl_group_apply:
                openApplyList();
                break;
            case R.id.ll_answer_board:
                openEssenceList();
                break;
            case R.id.ll_duty_servant:
                if (chatRoom != null) {
                    // Only managers reach the duty-servant route; others get a message.
                    if (isManager) {
                        String roomAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
                        ARouter.getInstance().build("/im/SetServantOnDutyActivity")
                                .withString("roomAtDomain", roomAtDomain)
                                .navigation();
                    } else {
                        displayToast("只有主管才能设置当值客服");
                    }
                }
                break;
            case R.id.ll_group_super_admin:
                if (chatRoom != null) {
                    String roomAtDomain = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
                    ARouter.getInstance().build("/im/SetNewGroupAdminActivity")
                            .withString("roomAtDomain", roomAtDomain)
                            .navigation();
                }
                break;
            case R.id.btn_dismiss_group:
                onbtnDismissGroupClicked();
                break;
            case R.id.btn_clear_group_history:
                //清空历史记录
                clearHistory();
                break;

            // All three views open the admin list with type_admin true.
            case R.id.group_control_admin_manger_dsc:
            case R.id.ll_admin_manger:
            case R.id.group_control_admin_manger_right_iv: {
                Intent intent = new Intent(BaseChatInfoActivity.this, GroupControlMangerShowActivity.class);
                intent.putExtra("roomAtDomain", chatUserAtDomain);
                intent.putExtra("type_admin", true); //群管理人员
                startActivity(intent);
            } break;
            // All three views open the silenced-member list with type_admin false.
            case R.id.group_control_speak_dsc:
            case R.id.group_control_speak_dsc_right_iv:
            case R.id.group_control_speak_ll: {
                Intent intent = new Intent(BaseChatInfoActivity.this, GroupControlMangerShowActivity.class);
                intent.putExtra("roomAtDomain", chatUserAtDomain);
                intent.putExtra("type_admin", false); //群被禁言成员
                startActivity(intent);
            } break;
            default:
                break;
        }
    }

    /**
     * Public hook with an empty body here; the func_disassociate click calls it.
     */
    public void toReallyQuitRoom() {
    }


    /** 是否显示悬浮信息*/
    public void toDisplayFunctions(boolean isOpenOptions) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilds the whole screen each time it comes back from being stopped, which also refetches
     * room detail.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        BaseChatInfoActivity.this.initDataInternal();
    }

    @Override
    public void onGettingSingleChatPermissionUserInTheRoomFailed(@NotNull String errMsg) {
    }

    @Override
    public void onGettingSingleChatPermissionUserInTheRoomSuccess(@NotNull String realNames) {
    }

    /**
     * The failure message from the presenter is shown as a long toast.
     */
    @Override
    public void onSendingFriendRequestFailed(@NotNull String errMsg) {
        ToastUtils.showLong(errMsg);
    }

    /**
     * Finishes as soon as the request is sent; the returned id is not used.
     */
    @Override
    public void onSendingFriendRequestSuccess(long nonfriendApplyId) {
        finish();
    }

    @Override
    public void onCreateOneForAllRoomFailed(int code, @NotNull String reason) {
    }

    @Override
    public void onCreateOneForAllRoomSuccess(@NotNull ChatRoom room) {
    }


    @Override
    public void handleEmptySituation() {
    }



    @Override
    public void onGettingRoomDetailFailed(int code, @NotNull  String msg) {
        // Room-detail failures go to the shared handleBizError; the screen stays open.
        handleBizError(code, msg);
    }

    /**
     * The nickname is given to the member adapter, shown shortened to 10 by getEllipsisUserName,
     * and kept for the search and essence extras.
     */
    @Override
    public void onSuccessRickName(@NotNull String rickName) {

        memberAdapter.setGroupRickName(rickName);
        groupNickNameView.setText(StringUtils.getEllipsisUserName(rickName,10));
        groupNickName = rickName;
    }

    @Override
    public void onFailRickName(@NotNull String msg) {

        // On failure the user's true name is shown instead, and groupNickName keeps its earlier
        // value.
        User currentUser = UserService.getInstance().getCurrentUser();
        groupNickNameView.setText(StringUtils.getEllipsisUserName(currentUser.getTrueName(),10));
    }


    /**
     * Builds the room with members from the entity. A null result means the group no longer
     * exists, so it shows a message and finishes. Otherwise it shows the options panel and moves
     * admins to the front in admin order. For example, [X, A(2), Y, B(1)] becomes [B, A, X, Y]. It
     * then stores the room, passes it to the presenter, and refreshes names, views and anonymity
     * visibility.
     */
    @Override
    public void onGettingRoomDetailSuccess(ChatRoomEntity rawChatRoom) {
        ChatRoom chatRoomCache = IMChatDataDao.getInstance().getChatRoomWithAllMembers(rawChatRoom);
        if (chatRoomCache != null) {
            ConstraintLayout clEmptyPanel = findViewById(R.id.clEmptyPanel);
            LinearLayout llOptionPanel = findViewById(R.id.llOptionPanel);
            clEmptyPanel.setVisibility(View.GONE);
            llOptionPanel.setVisibility(View.VISIBLE);

            List<ChatRoom.MembersBean> membersBeans = chatRoomCache.getMembers();
            List<ChatRoom.MembersBean> managers = new ArrayList<>();
            for (ChatRoom.MembersBean membersBean : membersBeans) {
                if (membersBean.isAdmin()) {
                    managers.add(membersBean);
                }
            }
            // Removal happens in a second loop over the separate list, so membersBeans is not
            // changed while the first loop iterates it.
            for (ChatRoom.MembersBean manager : managers) {
                membersBeans.remove(manager);
            }
            Collections.sort(managers, BaseChatInfoActivity::compareByAdminOrder);
            // Inserting at index 0 puts the sorted admins first and keeps the other members in
            // their order.
            membersBeans.addAll(0, managers);
            chatRoomCache.setMembers(membersBeans);
            chatRoom = chatRoomCache;
            presenter.setCurrentChatRoom(chatRoomCache);
            bindAdminNames();
            refreshRoomInfo();
            // Runs after refreshRoomInfo, so it uses the recomputed isManager.
            updateAnonymityVisibility();
        } else {
            displayToast(getString(R.string.group_alread_diss));
            finish();
        }
    }

    @Override
    public void onGrantSingleChatPermissionFailed(@NotNull String errMsg) {
    }

    @Override
    public void onGrantSingleChatPermissionSuccess(@NotNull String realName) {
    }

    /**
     * 112 reports a quit, distinct from 113 for a dismiss.
     */
    @Override
    public void onQuitRoomSuccess() {
        loadingDialog.close();

        displayToast(getString(R.string.quitgroup_suc));
        Intent data = new Intent();
        setResult(112, data);
        finish();
    }



    @Override
    public void onQuitRoomFailed() {
        // On failure the screen stays open with a message so the user can retry.
        Log.e(LOG_TAG, "send locally quit tip failed");
        loadingDialog.close();
        displayToast(getString(R.string.quitgroup_failed));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A license request is made every time the screen resumes.
        LicenseManager.getInstance().requestLicense();
    }



    /**
     * Only managers can change this. It sends the negation of the mirror, and the switch changes
     * only in onSecretMsgUpdated. With no room nothing happens; non-managers get a message.
     */
    private void onSecretMsgClicked(View view) {
        if(isManager) {
            if(chatRoom != null) {
               groupChatService.setRoomCfg(chatRoom.getImRoomId(), 2, !secretMsgEnabled,
                       () -> onSecretMsgUpdated(),
                       (code, msg) -> showSecretMsgError(code, msg));
            }
        }

        else {
            displayToast(R.string.nomanager_notset_secretmsg);
        }
    }

    /**
     * Handler of the server value fetched by setupSecretMsg. It sets the mirror and the switch,
     * then stores key "2" so later loads read it locally.
     */
    private void onSecretMsgChanged(boolean enabled) {
        secretMsgEnabled = enabled;
        secretMsgSwitch.setChecked(Boolean.TRUE.equals(enabled));

        Map<String, Object> setting = chatRoom.getSetting();
        setting.put("2", secretMsgEnabled);
        chatRoom.setSetting(setting);
        groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);
    }

    /**
     * The switch already shows the tapped value, so on success only the loading dialog is closed
     * and key "1" is saved to the cache.
     */
    private void onNoDisturbUpdated(boolean enabled) {
        dismissLoadingDialog();

        Map<String, Object> setting = chatRoom.getSetting();
        setting.put("1", enabled);
        chatRoom.setSetting(setting);
        groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);
        LogUtils.v(LOG_TAG, "set no disturb successful!");
    }

    /**
     * Handler of the server value fetched by setupInGroupCheckSetting. It sets the mirror and the
     * switch and stores key "4".
     */
    private void onInGroupCheckChanged(boolean enabled) {
        needCheckEnabled = enabled;
        inGroupCheckSwitch.setChecked(Boolean.TRUE.equals(enabled));

        Map<String, Object> setting = chatRoom.getSetting();
        setting.put("4", needCheckEnabled);
        chatRoom.setSetting(setting);
        groupChatService.updateRoomCacheWithoutUpdateMembers(chatRoom);
    }

    /**
     * Sends the negation of the mirror; toggleInGroupCheck changes the switch only on success.
     */
    private void onInGroupCheckClicked(View view) {
        groupChatService.setRoomCfg(chatRoom.getImRoomId(), 4, !needCheckEnabled,
                () -> toggleInGroupCheck(),
                (code, msg) -> showRoomCfgError(code, msg));
    }

    /**
     * Ignored while a request's loading dialog is showing or with no room. Only the first owner
     * gets the dismiss confirmation; everyone else, admins included, gets the quit confirmation.
     */
    public void onbtnDismissGroupClicked() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        if (chatRoom == null) {
            return;
        }
        String currUserName = userService.getCurrentUser().getImUser();
        if (Objects.equals(ownerImName, currUserName)) {
            DialogAlertUtil.confirm(this, R.string.dialog_dissmissgrouptitle, getString(R.string.dialog_isdissmissgroup),
                    this::doDismissGroup);
        } else {
            DialogAlertUtil.confirm(this, R.string.dialog_quitgrouptitle, getString(R.string.dialog_isquitgroup),
                    this::doQuitGroup);
        }
    }


    /**
     * Callback for the disable tip; both arguments go to Nil.doNothing.
     */
    public static void skipObjectPairAlt(Object s1, Object s2) {
        discardPairOne(s1, s2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_groupchat_info_all_in_one;
    }

    /**
     * Builds the presenter that receives this view and reports back through the on* callbacks.
     */
    @NotNull
    @Override
    public BaseGroupChatInfoPresenter initPresenter() {
        return new BaseGroupChatInfoPresenter(this);
    }

    /**
     * Hands both values to Nil.doNothing.
     */
    private static void discardPairOne(Object first, Object second) {
        Nil.doNothing(first, second);
    }

    /**
     * Callback for the enable tip in toggleAnonymity; both arguments go to Nil.doNothing.
     */
    public static void skipObjectPair(Object params, Object serverId) {
        discardPairTwo(params, serverId);
    }

    /**
     * Hands both values to Nil.doNothing.
     */
    private static void discardPairTwo(Object key, Object value) {
        Nil.doNothing(key, value);
    }

}
