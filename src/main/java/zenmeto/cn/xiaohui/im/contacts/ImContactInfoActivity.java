/*
 * Shows one user's contact profile and adapts its buttons, settings rows and friend-invitation
 * area to whether that user is a friend, is blacklisted or has sent an invitation. onCreate reads
 * the intent extras and binds the views. It then loads data along one of two paths: by IM account
 * (chat user, friend relation, then personal card) or by friend id (cached contact first, then the
 * network contact). Callbacks and Rx streams write shared fields such as contactInfo, chatUser,
 * friendId, nickName and avatarUrl, and the later click handlers for chat, calls, search, files
 * and deletion read them. Rx subscriptions are added to the inherited compositeDisposable.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonIOSConfirmDialog;
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import zenmeto.cn.xhpermission.view.DialogAlertUtil;
import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.UserTagEntranceActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.common.Zoomer;
import zenmeto.cn.xiaohui.dialog.FriendInvitationDialog;
import zenmeto.cn.xiaohui.dialog.FriendInvitationDialogListener;
import zenmeto.cn.xiaohui.im.ChatUser;
import zenmeto.cn.xiaohui.im.ChatUserService;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.CoupleOrGroupFileListActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SearchMsgRecordDetailActivity;
import zenmeto.cn.xiaohui.im.UpdateConversationEvent;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.bean.ClearHistorys;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendAuditService;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendService;
import zenmeto.cn.xiaohui.im.contacts.search.UserInfoListItemAdapter;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.groupchat.grade.GroupGradeManager;
import zenmeto.cn.xiaohui.im.groupchat.grade.MemberGradeWrapperBo;
import zenmeto.cn.xiaohui.im.helper.DestoryMsgHelper;
import zenmeto.cn.xiaohui.im.smack.CommonMessageService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.presenter.MyPersonalCardPresenter;
import zenmeto.cn.xiaohui.presenter.PersonalCardViewModel;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.repository.api.PersonalCardDataSourceImpl;
import zenmeto.cn.xiaohui.repository.api.UserTagDataSourceImpl;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.view.PersonalCardNewItem;
import zenmeto.com.xhbizlib.model.FriendInvitationMessagePojo;
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer;
import zenmeto.com.xhbizlib.network.RxSubscriber;
import zenmeto.com.xhbizlib.route.ActionJumpService;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Relies on the base activity for handleBizError, the loading dialogs, the permission requests and
 * compositeDisposable; handleBizError is overridden below so that one error code switches the page
 * to the non-friend layout.
 */
public class ImContactInfoActivity extends BaseNeedLoginBizActivity {

    private static String TAG = "ImContactInfoActivity";
    /**
     * Request code used when opening the one-to-one chat. In onActivityResult a cancelled result
     * broadcasts ACTION_CANCEL_CHAT and finishes, and an OK result returns RESULT_OK and finishes.
     */
    public static final int BEGIN_CHAT = 111;
    /**
     * Sent through LocalBroadcastManager only, so only receivers registered in this app process
     * see it.
     */
    public static final String ACTION_CANCEL_CHAT = "zenmeto.xiaohui.cancelchat";

    /**
     * onCreate reads this extra with getSerializableExtra and casts it to String, so callers must
     * put a String or null.
     */
    public static final String INTENT_IM_CONTACT_ID = "im_contact_id";

    public static final String CUSTOM_TITLE = "title";
    /**
     * Carries the IM user name. When it is non-blank, onCreate takes the account path even if a
     * friend id was also supplied.
     */
    public static final String ACCOUNT = "account";
    /**
     * Checked after a successful delete. When true, ConversationActivity is started instead of
     * returning a result and finishing.
     */
    public static final String FROM_COUPLE_TITLE = "from_couple_title";
    //隐藏发送消息按钮
    public static final String HIDE_SEND_MSG_BTN = "hideSendMsgBtn";

    //显示邀请按钮
    public static final String SHOW_INVITE_IF_NOT_FRIEND = "showInviteIfNotFriend";

    /**
     * Read once in onCreate. It decides the title fallback, the delete buttons, the user-tag click
     * and whether invitation mode shows its layout.
     */
    public static final String IS_FRIEND = "isFriend";
    //设置确认按钮是否显示
    public static final String KEY_OF_IS_CONFIRM_BUTTON_SHOWN = "KEY_OF_IS_CONFIRM_BUTTON_SHOWN";
    //是否好友验证的模式
    private static final String FRIEND_INVITATION_MODE_KEY = "KEY_OF_IS_FRIEND_INVITATION_MODE";
    //好友验证 request code
    private static final int FRIEND_INVITATION_REQUEST_CODE = 9981;


    private IMContactsService friendsService = IMContactsService.getInstance();
    private UserService userService = UserService.getInstance();
    /**
     * Written from network callbacks (findFriendInList, bindContactInfo, loadContactByFriendId)
     * and read by click handlers, so it is volatile. It stays null until a contact is found, and
     * each reader checks for null before use, except the delete-success path.
     */
    private volatile ContactImInfo contactInfo;
    /**
     * Taken from the ACCOUNT extra and never reassigned. Calls, the blacklist check, the
     * destroy-message state, history clearing and reporting all key on it.
     */
    private String imUserName;
    /**
     * Comes from the intent or is filled in by findFriendInList. Delete, accept, reject and reply
     * all send it, and the delete dialog is not shown while it is blank.
     */
    private String friendId;
    private String nickName;
    private String avatarUrl;
    private String title;
    /**
     * Set only by bindChatUser. When it is non-null, its name, avatar and domain are used in place
     * of contactInfo's for search, file list, add friend and report.
     */
    private ChatUser chatUser;
    private boolean isFriend;
    private boolean hideSendMsgBtn;
    private boolean showInviteIfNotFriend;
    //是否是好友验证的模式
    private boolean isFriendInvitationMode;
    private boolean pendingFlag;
    TextView tvTopTitle;
    RelativeLayout noDisturbItem;
    Switch noDisturbSwitch;
    RelativeLayout destroyMsgItem;
    ImageView destroyMsgIcon;
    Switch destroyMsgSwitch;
    PersonalCardNewItem personalCard;
    LinearLayout nicknameLayout;
    LinearLayout avatarLayout;
    LinearLayout mobileLayout;
    LinearLayout mailLayout;
    ConstraintLayout mainContainer;
    ConstraintLayout userTagLayout;
    LinearLayout settingLayout;
    TextView userTagsText;
    private LinearLayout chatMsgSearchLayout;
    LinearLayoutCompat groupGradeLayout;
    private LinearLayout fileListLayout;
    RelativeLayout clearHistoryLayout;
    LinearLayout reportLayout;
    LinearLayout friendInvitationLayout;
    LinearLayout friendInvitationMsgContainer;
    ConstraintLayout bottomButtonContainer;
    ImageView denyIcon;
    TextView denyText;
    ImageView agreeIcon;
    TextView agreeText;
    ImageView addFriendIcon;
    TextView addFriendText;
    ImageView sendMsgIcon;
    TextView sendMsgText;
    ImageView deleteContactIcon;
    TextView deleteContactText;
    ImageView audioCallIcon;
    TextView audioCallText;
    TextView videoCallText;
    ImageView videoCallIcon;
    RelativeLayout secretMsgItem;
    private Switch secretMsgSwitch;
    private View showTopicHelpView;
    private ImageView avatarView;
    private TextView trueNameText;
    private TextView mobileText;
    private TextView xiaohuiIdText;
    private TextView mailText;
    private PersonalCardDataSourceImpl personalCardDataSource = new PersonalCardDataSourceImpl();
    private UserTagDataSourceImpl userTagDataSource = new UserTagDataSourceImpl();
    private boolean isBlacklisted;
    /**
     * These two flags mirror the switches. The toggle handlers derive the new state from the flags
     * rather than from the switch views, so every update has to set both together.
     */
    private boolean secretMsgOn;
    private boolean noDisturbOn;
    /**
     * Built lazily on the first clearHistory call and then reused for later calls.
     */
    private CommonConfirmDialog clearHistoryDialog;
    /**
     * Filled from the optional ROOM_ENTITY extra. hasChatRoom is true exactly when it is non-null,
     * and the group-grade view needs both.
     */
    private ChatRoomEntity chatRoomEntity;
    private boolean hasChatRoom = false;

    /**
     * Keeps the flag and the switch in step, because the no-disturb click handler flips the flag
     * value and not the switch.
     */
    private void setNoDisturbChecked(boolean noDisturbOn) {
        this.noDisturbOn = noDisturbOn;
        noDisturbSwitch.setChecked(noDisturbOn);
    }

    /**
     * Load failures are swallowed here, so the switch keeps whatever state it already had.
     */
    private static void ignoreNoDisturbStateError(Object code, Object msg) {
        Nil.doNothing(code, msg);
    }

    private void setSecretMsgChecked(boolean checked) {
        this.secretMsgOn = checked;
        secretMsgSwitch.setChecked(checked);
    }

    private static void ignoreSecretMsgStateError(Object code, Object msg) {
        Nil.doNothing(code, msg);
    }

    /**
     * Callers pass only the part of the account before "@". A successful lookup updates both the
     * flag and the switch.
     */
    private void loadSecretMsgState(String userAccount) {
        IMContactsService.getInstance().getSecretMsgStateByImName(
                userAccount,
                aBoolean -> setSecretMsgChecked(aBoolean),
                (code, msg) -> ignoreSecretMsgStateError(code, msg)
        );
    }

    private void loadNoDisturbState(String userAccount) {
        IMContactsService.getInstance().getNoDisturbStateByImName(
                userAccount,
                aBoolean -> setNoDisturbChecked(aBoolean),
                (code, msg) -> ignoreNoDisturbStateError(code, msg)
        );
    }

    /**
     * Scans the list in order for the first element whose IM user name equals imUserName, and
     * stores its contact and friend id. Each element is cast to ContactImInfo. When nothing
     * matches, the listener still receives the current contactInfo, which is null on the first
     * load, and onFriendInfoLoaded treats null as "not a friend".
     */
    private void findFriendInList(FriendInfoListener listener, List models) {
        ContactImInfo friend;
        for (Object model : models) {
            friend = (ContactImInfo) model;
            String account = friend.getJgImUsername();
            if (this.imUserName.equals(account)) {
                this.contactInfo = friend;
                this.friendId = friend.getFriendId();
                break;
            }
        }
        listener.callback(this.contactInfo);
    }

    /**
     * Holds the view model most recently bound by either personal-card path.
     */
    private PersonalCardViewModel personalCardViewModel = null;

    /**
     * Called with the contact fetched by friend id. It overwrites the cached fields shown earlier,
     * loads both switch states, and then loads the personal card by IM user name. For "alice@host"
     * the split gives ["alice","host"], so "alice" is queried. For "@" the split gives an empty
     * array, which the length checks skip.
     */
    private void bindContactInfo(ContactImInfo contactInfo) {
        this.contactInfo = contactInfo;
        this.nickName = contactInfo.getNickName();
        this.trueNameText.setText(this.nickName);
        this.mobileText.setText(contactInfo.getMobile());
        this.xiaohuiIdText.setText(contactInfo.getName());
        this.mailText.setText(contactInfo.getEmail());
        this.avatarUrl = contactInfo.getAvatar();
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(this, avatarView, avatarUrl);

        String[] userAccount = this.contactInfo.getImUserNameAtDomain().split("@");

        if (userAccount.length > 0)
            loadSecretMsgState(userAccount[0]);

        if (userAccount.length > 0)
            loadNoDisturbState(userAccount[0]);

        String phone = contactInfo.getJgImUsername();
        loadContactByImName(phone);
    }

    /**
     * Runs when the chat user arrives and re-enables the call icons that onCreate disabled on the
     * account path. It then checks the friend relation and refreshes the stored avatar. A
     * conversation update is posted only when updateAvatar returns true and the caller supplied
     * chattingTargetAtDomain.
     */
    private void bindChatUser(ChatUser chatUser) {
        this.audioCallIcon.setEnabled(true);
        this.videoCallIcon.setEnabled(true);
        this.chatUser = chatUser;

        this.nickName = chatUser.getTrueName();
        this.trueNameText.setText(this.nickName);
        this.mobileText.setText(this.chatUser.getMobile());
        this.xiaohuiIdText.setText(this.chatUser.getXiaohuiId());
        this.mailText.setText(this.chatUser.getEmail());
        this.avatarUrl = this.chatUser.getAvatarURL();
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(this, avatarView, avatarUrl);

        // check whether the user is a friend and update the buttons
        loadFriendRelation();

        boolean updateAvatar = IMContactsService.getInstance().updateAvatar(
                //当前登录用户
                UserService.getInstance().getCurrentUser().getUserAtDomain(),
                //当前聊天用户
                chatUser.getChatUserName() + "@" + chatUser.getChatDomain(),
                (chatUser.getAvatarURL()));
        String intentAtDomain = getIntent().getStringExtra("chattingTargetAtDomain");

        if (updateAvatar && null != intentAtDomain) {
            UpdateConversationEvent.updateConversation(intentAtDomain);
        }
    }

    /**
     * Reached from handleBizError on the UI thread. It hides the friend-only rows and switches the
     * bottom bar to add-friend.
     */
    private void showNotFriendState() {
        secretMsgItem.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        destroyMsgItem.setVisibility(View.GONE);
        clearHistoryLayout.setVisibility(View.GONE);
        showAddFriendButtons();
    }

    /**
     * Hands the loaded grade to GroupGradeManager together with the room, the personal card and
     * the grade layout, so that it can update those views.
     */
    private void onGroupGradeLoaded(String account, MemberGradeWrapperBo gradeBo) {
        GroupGradeManager.getInstance().updateUserDetailGradeView(this, gradeBo, account, chatRoomEntity, personalCard,
                groupGradeLayout);
    }

    /**
     * The tag line prefers the remark and falls back to the tags string. When both are empty, the
     * text set earlier is kept. A tap on the mobile number goes through the phone permission
     * request with the card's number.
     */
    private void bindPersonalCard(PersonalCardViewModel viewModel) {
        this.personalCardViewModel = viewModel;
        personalCard.setViewModel(viewModel, isBlacklisted);
        personalCard.setOnMobileClickListener(view -> requestPhonePermission(viewModel.getMobile()));
        if (!TextUtils.isEmpty(viewModel.getRemark())) {
            userTagsText.setText(viewModel.getRemark());
        } else if (!TextUtils.isEmpty(viewModel.getToTagsStr())) {
            userTagsText.setText(viewModel.getToTagsStr());
        }
    }

    /**
     * Same binding as bindPersonalCard for the enterprise-contact path, except that the tag line
     * is left untouched.
     */
    private void bindBranchPersonalCard(PersonalCardViewModel viewModel) {
        this.personalCardViewModel = viewModel;
        personalCard.setViewModel(viewModel, isBlacklisted);
        personalCard.setOnMobileClickListener(view -> requestPhonePermission(viewModel.getMobile()));
    }

    /**
     * Order after deletion: show a toast, drop the local single conversation, refresh the
     * recent-friend cache and post a conversation update, then either open ConversationActivity or
     * return RESULT_OK with is_delete_friend set. Reads contactInfo for the conversation key.
     */
    private void onContactDeleted(Intent intent) {
        displayToast(R.string.user_im_delete_contact_successful);
        String imUserNameAtDomain = contactInfo.getImUserNameAtDomain();
        CommonMessageService.getInstance().deleteSingleConversation(imUserNameAtDomain);
        NewFriendService.getInstance().updateRecentFriendCache();
        ConversationService.getInstance().postUpdateConversationEvent(imUserNameAtDomain);
        if (getIntent().getBooleanExtra(FROM_COUPLE_TITLE, false)) {
            startActivity(new Intent(this, ConversationActivity.class));
        } else {
            intent.putExtra("is_delete_friend", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Returns Unit (null) to satisfy the Kotlin dialog callback. Only a confirmed click sends the
     * delete request, and errors go to handleBizError.
     */
    private Unit confirmDeleteContact(Intent intent, Boolean confirmed) {
        if (confirmed) {
            friendsService.deleteContact(friendId, () -> onContactDeleted(intent), this::handleBizError);
        }
        return null;
    }

    /**
     * After an accept succeeds, the contact list is reloaded from the network before the page
     * closes. A failed reload shows a toast and leaves the page open.
     */
    private void reloadContactsAfterAccept() {
        friendsService.loadContactsListFromNet(list -> {
            ToastUtils.showShort("\u5df2\u540c\u610f");
            setResult(RESULT_OK);
            finish();
        }, (code, msg) -> ToastUtils.showShort("\u6dfb\u52a0\u597d\u53cb\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5"));
    }

    /**
     * Formats each message as "nick : content", reverses the list when it has more than one line,
     * and appends a fixed last entry that onNext turns into the reply link. For messages A and B
     * the result is [B, A, reply]. An empty list yields only the reply entry.
     */
    private static List<String> toInvitationMessageLines(List messages) {
        List<String> lines = new ArrayList<>();
        for (FriendInvitationMessagePojo pojo : (List<FriendInvitationMessagePojo>) messages) {
            lines.add(String.format("%s : %s", pojo.getNickName(), pojo.getContent()));
        }
        if (lines.size() > 1) {
            lines = ListsExtKt.reversedInJava(lines);
        }
        lines.add("\u56de\u590d");
        return lines;
    }

    /**
     * There are three outcomes. A found contact shows the settings rows, loads both switches and
     * shows the chat buttons. With no contact and invitations allowed, only the add-friend
     * controls are shown. Otherwise every action button, the settings and the tags are hidden. The
     * group grade view is initialised in every case.
     */
    private void onFriendInfoLoaded(User currentUser, ContactImInfo info) {
        if (info != null) {
            chatMsgSearchLayout.setVisibility(View.VISIBLE);
            secretMsgItem.setVisibility(View.VISIBLE);
            noDisturbItem.setVisibility(View.VISIBLE);
            fileListLayout.setVisibility(View.VISIBLE);
            String[] userAccount = info.getImUserNameAtDomain().split("@");
            if (userAccount.length > 0) {
                String account = userAccount[0];
                loadSecretMsgState(account);
                loadNoDisturbState(account);
            }
            showSendMsgButtons();
            // Both lines give the same result: the delete controls are visible exactly when the
            // current user has friend features enabled.
            deleteContactIcon.setVisibility(!currentUser.isFriendEnable() ? View.GONE : View.VISIBLE);
            deleteContactText.setVisibility(currentUser.isFriendEnable() ? View.VISIBLE : View.GONE);
        } else if (showInviteIfNotFriend) {
            showAddFriendButtons();
            deleteContactIcon.setVisibility(View.GONE);
            deleteContactText.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);
        } else {
            settingLayout.setVisibility(View.GONE);
            sendMsgIcon.setVisibility(View.GONE);
            sendMsgText.setVisibility(View.GONE);
            addFriendIcon.setVisibility(View.GONE);
            addFriendText.setVisibility(View.GONE);
            deleteContactIcon.setVisibility(View.GONE);
            deleteContactText.setVisibility(View.GONE);
            videoCallIcon.setVisibility(View.GONE);
            videoCallText.setVisibility(View.GONE);
            audioCallIcon.setVisibility(View.GONE);
            audioCallText.setVisibility(View.GONE);
            userTagLayout.setVisibility(View.GONE);
        }
        initGroupGradeView();
    }

    /**
     * Reads from the network only, writes no cache and toasts errors through the enhancer. The
     * response is mapped to a view model and bound on the main thread. Errors are only logged
     * here, so the card keeps its previous content.
     */
    private void loadPersonalCardDetail(String imUserName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userService.getCurrentUserToken());
        params.put("im_username", imUserName);
        Disposable disposable = RxRetrofitEnhancer.Builder.newBuilder(this).onlyReadNetwork().dontWriteCache()
                .errorToastShown(true).build().loadData(personalCardDataSource.loadPersonalCardDetail(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .map(MyPersonalCardPresenter::transformPersonalCardPojoToViewModel)
                .subscribe(viewModel -> bindPersonalCard(viewModel),
                        e -> LogUtils.v(TAG, "loadPersonalCardDetail onError: " + e.getLocalizedMessage()));
        compositeDisposable.add(disposable);
    }

    /**
     * Started with startActivity, so no result comes back; delete and chat results are only
     * delivered when a caller uses startActivityForResult.
     */
    public static void goActivity(Context context, String title, String account, boolean isFriend,
            boolean showInviteIfNotFriend, boolean fromCoupleTitle, boolean hideSendMsgBtn) {
        Intent intent = new Intent(context, ImContactInfoActivity.class);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(IS_FRIEND, isFriend);
        intent.putExtra(FROM_COUPLE_TITLE, fromCoupleTitle);
        intent.putExtra(SHOW_INVITE_IF_NOT_FRIEND, showInviteIfNotFriend);
        intent.putExtra(HIDE_SEND_MSG_BTN, hideSendMsgBtn);
        intent.putExtra(CUSTOM_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Starts the page for a result with FRIEND_INVITATION_REQUEST_CODE, and accept or reject
     * finish it with RESULT_OK. Because ACCOUNT is also set, onCreate follows the account path
     * whenever friendImUserName is non-blank.
     */
    public static void goActivityWithFriendInvitationMode(Activity activity, boolean isFriend, String friendId,
            String friendImUserName, boolean isConfirmButtonShown) {
        Intent intent = new Intent(activity, ImContactInfoActivity.class);
        intent.putExtra(INTENT_IM_CONTACT_ID, friendId);
        intent.putExtra(ACCOUNT, friendImUserName);
        intent.putExtra(IS_FRIEND, isFriend);
        intent.putExtra(KEY_OF_IS_CONFIRM_BUTTON_SHOWN, isConfirmButtonShown);
        intent.putExtra(FRIEND_INVITATION_MODE_KEY, true);
        activity.startActivityForResult(intent, FRIEND_INVITATION_REQUEST_CODE);
    }

    /**
     * Wraps the callback-based enterprise lookup in an Observable that emits one user and
     * completes, or fails with a Throwable carrying msg. The result is mapped and bound on the
     * main thread, and a failure is only logged.
     */
    private void loadPersonalInfo(String imUserName) {
        Disposable disposable = Observable.<BranchUser>unsafeCreate(observer ->
                EnterpriseContactService.getInstance().detailUser(imUserName, user -> {
                    observer.onNext(user);
                    observer.onComplete();
                }, (code, msg) -> observer.onError(new Throwable(msg))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .map(MyPersonalCardPresenter::transformBranchUserToViewModel)
                .subscribe(viewModel -> bindBranchPersonalCard(viewModel),
                        e -> LogUtils.v(TAG, "loadPersonalInfo onError: " + e.getLocalizedMessage()));
        compositeDisposable.add(disposable);
    }

    /**
     * An empty server version on the current user selects the enterprise-contact lookup; any other
     * value selects the personal-card API. Both bind into personalCard.
     */
    private void loadContactByImName(String chatUserName) {
        if (TextUtils.isEmpty(userService.getCurrentUser().getCurrentServerVersion())) {
            loadPersonalInfo(chatUserName);
        } else {
            loadPersonalCardDetail(chatUserName);
        }
    }

    /**
     * Uses the chat user's name and id when it has loaded. Otherwise it falls back to the tag line
     * text and imUserName, so the values passed depend on what has loaded so far.
     */
    private void startAddFriend() {
        Map<String, String> params = new ArrayMap<>();
        ChatUser user = chatUser;
        if (user == null) {
            params.put("nickName", userTagsText.getText().toString());
            params.put("n", imUserName);
        } else {
            params.put("nickName", user.getTrueName());
            params.put("n", chatUser.getXiaohuiId());
        }
        UserInfoListItemAdapter.actionStart(this, params);
    }

    /**
     * isAudio is true only for the ivBtnAudioCall and tvBtnAudioCall ids. The origin chat info is
     * saved before the call service, resolved by its ARouter path, starts the call with
     * imUserName, avatarUrl and nickName.
     */
    private void startCall(View view) {
        boolean isAudio = view.getId() == R.id.ivBtnAudioCall || view.getId() == R.id.tvBtnAudioCall;
        ChatServerService.getInstance().saveCallOriginChatInfo();
        ((ActionJumpService) ARouter.getInstance().build("/service/appjump").navigation())
                .doCall(this, isAudio, imUserName, avatarUrl, nickName);
    }

    /**
     * Returns without showing a dialog when friendId is blank. The intent created here is passed
     * through the callback and becomes the result intent when deletion succeeds.
     */
    private void showDeleteContactDialog(View view) {
        Intent intent = new Intent();
        if (StringUtils.isBlank(friendId)) {
            return;
        }
        CommonIOSConfirmDialog dialog = new CommonIOSConfirmDialog();
        dialog.setTitle(Cxt.getStr(R.string.app_tip));
        dialog.setContent(Cxt.getStr(R.string.user_im_delete_contact_confirm));
        dialog.setNegativeStr(Cxt.getStr(R.string.cancel));
        dialog.setPositiveStr(Cxt.getStr(R.string.ok));
        dialog.setClickCallBack(confirmed -> confirmDeleteContact(intent, confirmed));
        dialog.show(getSupportFragmentManager(), "DeleteFriendDialog");
    }

    /**
     * Accepts the invitation for friendId. On success the contacts reload and the page closes; on
     * failure a toast is shown and the page stays open.
     */
    private void acceptFriendInvitation() {
        NewFriendAuditService.getInstance().accept(friendId, () -> reloadContactsAfterAccept(),
                (code, msg) -> ToastUtils.showShort("\u6dfb\u52a0\u597d\u53cb\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5"));
    }

    /**
     * Rejects the invitation for friendId. On success it toasts, sets RESULT_OK and finishes; on
     * failure it only toasts.
     */
    private void rejectFriendInvitation() {
        NewFriendAuditService.getInstance().reject(friendId, () -> {
            ToastUtils.showShort("\u5df2\u62d2\u7edd");
            setResult(RESULT_OK);
            finish();
        }, (code, msg) -> ToastUtils.showShort("\u62d2\u7edd\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5"));
    }

    /**
     * Does nothing while imUserName is null, so in that case the listener is never called and the
     * buttons stay in their onCreate state.
     */
    private void loadFriendInfo(FriendInfoListener friendInfoListener) {
        if (imUserName != null) {
            friendsService.loadContactsListFromNet(list -> findFriendInList(friendInfoListener, list),
                    this::handleBizError);
        }
    }

    /**
     * Returns when no contact has loaded yet. The chat is started for result so that
     * onActivityResult can close this page when the chat ends.
     */
    private void startCoupleChat(View view) {
        Context context = view.getContext();
        if (contactInfo == null) {
            return;
        }
        Intent intent = new Intent(context, CoupleChatActivity.class);
        intent.putExtra("username", contactInfo.getImUserNameAtDomain());
        intent.putExtra("conTitle", contactInfo.getNickName());
        intent.putExtra("conIcon", contactInfo.getAvatar());
        intent.putExtra("friendId", contactInfo.getFriendId());
        startActivityForResult(intent, BEGIN_CHAT);
    }

    /**
     * Runs only with a non-blank friendId. It first sets the buttons from the isFriend extra, then
     * shows the locally cached contact if there is one, then fetches from the network;
     * bindContactInfo overwrites the cached values and loads the switches again.
     */
    private void loadContactByFriendId() {
        if (!TextUtils.isEmpty(friendId)) {
            if (isFriend) {
                showSendMsgButtons();
            } else if (showInviteIfNotFriend) {
                showAddFriendButtons();
            } else {
                sendMsgIcon.setVisibility(View.GONE);
                sendMsgText.setVisibility(View.GONE);
                addFriendIcon.setVisibility(View.GONE);
                addFriendText.setVisibility(View.GONE);
                videoCallIcon.setVisibility(View.GONE);
                videoCallText.setVisibility(View.GONE);
                audioCallIcon.setVisibility(View.GONE);
                audioCallText.setVisibility(View.GONE);
            }
            contactInfo = friendsService.getContactInfoByFriendId(friendId);
            if (contactInfo != null) {
                nickName = contactInfo.getNickName();
                trueNameText.setText(nickName);
                mobileText.setText(contactInfo.getMobile());
                xiaohuiIdText.setText(contactInfo.getName());
                mailText.setText(contactInfo.getEmail());
                avatarUrl = contactInfo.getAvatar();
                RoundRectangleImageUtils.setRoundRectangleUserAvatar(this, avatarView, avatarUrl);
                String[] userAccount = contactInfo.getImUserNameAtDomain().split("@");
                if (userAccount.length > 0) {
                    String account = userAccount[0];
                    loadSecretMsgState(account);
                    loadNoDisturbState(account);
                }
            }
            Disposable contactByFriendIdFromNet = friendsService.getContactByFriendIdFromNet(friendId,
                    info -> bindContactInfo(info), this::handleBizError);
            compositeDisposable.add(contactByFriendIdFromNet);
        }
    }

    /**
     * Fetches the invitation conversation for friendId, converts it into display lines and
     * rebuilds the message list. Errors are shown as toasts of the server message.
     */
    private void loadFriendInvitationMessages() {
        String currentUserToken = UserService.getInstance().getCurrentUserToken();
        RxRetrofitEnhancer.Builder.newBuilder(this).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
                .loadData(userTagDataSource.getFriendInvitationMessage(currentUserToken, friendId))
                .map(list -> toInvitationMessageLines(list))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()
                .subscribe(new RxSubscriber<List<String>>() {
            @Override
            public void onError(int code, @NotNull String msg) {
                ToastUtils.showShort(msg);
            }

            // Registers the subscription so that the inherited disposable container can dispose it
            // together with the page's other requests.
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<String> messages) {
                // Clears the container first, so that a reload after replying replaces the rows
                // instead of appending to them.
                friendInvitationMsgContainer.removeAllViews();
                for (int index = 0; index < messages.size(); index++) {
                    String message = messages.get(index);
                    View itemView = View.inflate(ImContactInfoActivity.this,
                            R.layout.item_friend_invitation_message, null);
                    TextView contentText = itemView.findViewById(R.id.tvContent);
                    contentText.setText(message);
                    // the last line is the "reply" entry
                    if (index == messages.size() - 1) {
                        contentText.setTextColor(getResources().getColor(R.color.blueLink));
                        contentText.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void noDoubleClick(View view) {
                                showReplyDialog();
                            }
                        });
                    }
                    friendInvitationMsgContainer.addView(itemView);
                }
            }
        });
    }

    /**
     * Success binds the chat user, and that starts the friend-relation check; errors go through
     * handleBizError.
     */
    private void loadChatUser(String userName) {
        ChatUserService.getInstance().getChatUser(userName, user -> bindChatUser(user), this::handleBizError);
    }

    /**
     * Sends the reply for friendId. Completion reloads the message list so the new reply appears,
     * onNext is intentionally empty, and failures toast the server message.
     */
    private void replyFriendInvitation(String reply) {
        String currentUserToken = UserService.getInstance().getCurrentUserToken();
        RxRetrofitEnhancer.Builder.newBuilder(this).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
                .loadData(userTagDataSource.replyFriendInvitation(currentUserToken, friendId, reply))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(new RxSubscriber<Void>() {
            @Override
            public void onComplete() {
                super.onComplete();
                loadFriendInvitationMessages();
            }

            @Override
            public void onError(int code, @NotNull String msg) {
                ToastUtils.showShort("\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5:" + msg);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Void aVoid) {}
        });
    }

    /**
     * Opens the report page only when both the account and the chat user are available; otherwise
     * the tap does nothing.
     */
    private void reportUser() {
        if (!TextUtils.isEmpty(imUserName) && chatUser != null) {
            ARouter.getInstance().build("/me/report").withString("report_im_user_name", imUserName)
                    .withString("report_target_name", chatUser.getTrueName()).withBoolean("is_from_group", false)
                    .navigation();
        }
    }

    /**
     * An empty reply is rejected with a toast before any request is made; a non-empty reply goes
     * to replyFriendInvitation.
     */
    private void showReplyDialog() {
        FriendInvitationDialog.build(this, new FriendInvitationDialogListener() {
            @Override
            public void onConfirmButtonClicked(@NotNull String reply) {
                if (TextUtils.isEmpty(reply)) {
                    ToastUtils.showShort("\u56de\u590d\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                replyFriendInvitation(reply);
            }

            @Override
            public void onCancelButtonClicked() {}
        }).show();
    }

    /**
     * The confirm-button extra controls all four agree and deny controls together. Icon and text
     * share the same action, and NoDoubleClickListener guards each tap against double clicks.
     */
    private void initConfirmButtons() {
        if (getIntent().getBooleanExtra(KEY_OF_IS_CONFIRM_BUTTON_SHOWN, false)) {
            agreeIcon.setVisibility(View.VISIBLE);
            agreeText.setVisibility(View.VISIBLE);
            denyIcon.setVisibility(View.VISIBLE);
            denyText.setVisibility(View.VISIBLE);
            agreeIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    acceptFriendInvitation();
                }
            });
            agreeText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    acceptFriendInvitation();
                }
            });
            denyIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    rejectFriendInvitation();
                }
            });
            denyText.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    rejectFriendInvitation();
                }
            });
        } else {
            agreeIcon.setVisibility(View.GONE);
            denyIcon.setVisibility(View.GONE);
            agreeText.setVisibility(View.GONE);
            denyText.setVisibility(View.GONE);
        }
    }

    /**
     * The call buttons are shown only when the current user has audio and video calling enabled;
     * otherwise they are left as they were. The send controls are hidden again only when
     * hideSendMsgBtn is set and the version check also passes.
     */
    private void showSendMsgButtons() {
        sendMsgIcon.setVisibility(View.VISIBLE);
        sendMsgText.setVisibility(View.VISIBLE);
        if (UserService.getInstance().getCurrentUser().isAudioVideoCallingEnable()) {
            videoCallIcon.setVisibility(View.VISIBLE);
            videoCallText.setVisibility(View.VISIBLE);
            audioCallIcon.setVisibility(View.VISIBLE);
            audioCallText.setVisibility(View.VISIBLE);
        }
        sendMsgIcon.setOnClickListener(view -> startCoupleChat(view));
        sendMsgText.setOnClickListener(view -> startCoupleChat(view));
        if (hideSendMsgBtn && userService.isYesPMPVersion()) {
            sendMsgIcon.setVisibility(View.GONE);
            sendMsgText.setVisibility(View.GONE);
        }
    }

    /**
     * The blacklist lookup appends a fixed domain to imUserName. If imUserName is null or empty,
     * isBlacklisted keeps its previous value, which is false on first use. The non-blacklisted
     * branch shows friendInvitationLayout only for a non-friend in invitation mode, matching
     * initFriendInvitationMode, so this must keep running after it in onCreate.
     */
    private void checkBlackListState() {
        String account = imUserName;
        if (account != null && !account.isEmpty()) {
            isBlacklisted = UserBlackListService.getInstance().checkUserBlackStatus(imUserName + "@im.example");
        }
        // A blacklisted user loses the tags, settings, invitation area and bottom buttons
        // regardless of friend state.
        if (isBlacklisted) {
            userTagLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            friendInvitationLayout.setVisibility(View.GONE);
            bottomButtonContainer.setVisibility(View.GONE);
        } else {
            userTagLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            bottomButtonContainer.setVisibility(View.VISIBLE);
            if (!isFriend && isFriendInvitationMode) {
                friendInvitationLayout.setVisibility(View.VISIBLE);
            } else {
                friendInvitationLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs only after a chat user has loaded. The current user is captured once and used later to
     * decide the delete buttons.
     */
    private void loadFriendRelation() {
        if (chatUser != null) {
            User currentUser = userService.getCurrentUser();
            loadFriendInfo(info -> onFriendInfoLoaded(currentUser, info));
        }
    }

    /**
     * In invitation mode for a non-friend, the layout is shown, the message history is loaded and
     * a tap opens the reply dialog. checkBlackListState runs later and may hide this layout again.
     */
    private void initFriendInvitationMode() {
        isFriendInvitationMode = getIntent().getBooleanExtra(FRIEND_INVITATION_MODE_KEY, false);
        if (!isFriend && isFriendInvitationMode) {
            friendInvitationLayout.setVisibility(View.VISIBLE);
            loadFriendInvitationMessages();
            friendInvitationLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    showReplyDialog();
                }
            });
        } else {
            friendInvitationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * hasChatRoom is tested first, so chatRoomEntity is non-null whenever isNormalGroup is called.
     * Without a room, with grades disabled or in a non-normal group, the grade layout is hidden.
     */
    private void initGroupGradeView() {
        User currentUser = UserService.getInstance().getCurrentUser();
        if (hasChatRoom && currentUser.isEnableGroupGrade() && chatRoomEntity.isNormalGroup()) {
            String account = imUserName;
            GroupGradeManager.getInstance().setUserDetailGroupGradeView(account, chatRoomEntity,
                    gradeBo -> onGroupGradeLoaded(account, gradeBo));
        } else {
            groupGradeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the three settings rows. Each toggle sends the inverse of the stored state and updates
     * the switch only in its success callback.
     */
    private void initSettingItems() {
        secretMsgItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (contactInfo != null) {
                    String[] userAccount = contactInfo.getImUserNameAtDomain().split("@");
                    // A value of "@" splits into an empty array, so the handler returns before
                    // sending anything.
                    if (userAccount.length == 0) {
                        return;
                    }
                    boolean checked = !secretMsgOn;
                    // The loading dialog is dismissed in both the success and the failure
                    // callback, so a failed request does not leave it on screen.
                    showLoadingDialog();
                    IMContactsService.getInstance().setSecretMsgState(userAccount[0], checked, () -> {
                        dismissLoadingDialog();
                        secretMsgSwitch.setChecked(checked);
                        secretMsgOn = checked;
                        displayToast(R.string.update_secretmsg_state);
                    }, (code, msg) -> {
                        dismissLoadingDialog();
                        displayToast(msg);
                    });
                }
            }
        });
        noDisturbItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (contactInfo != null) {
                    String imUserNameAtDomain = contactInfo.getImUserNameAtDomain();
                    if (StringUtils.isNotBlank(imUserNameAtDomain)) {
                        String[] userAccount = imUserNameAtDomain.split("@");
                        if (userAccount.length > 0) {
                            // Unlike the secret-message row, no loading dialog is shown here, and
                            // a failure only shows a toast with the message.
                            boolean checked = !noDisturbOn;
                            IMContactsService.getInstance().setNoDisturbMsgState(userAccount[0], checked, () -> {
                                noDisturbSwitch.setChecked(checked);
                                noDisturbOn = checked;
                                displayToast(R.string.update_nodisturb_state);
                            }, (code, msg) -> displayToast(msg));
                        }
                    }
                }
            }
        });
        destroyMsgItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                // A stored value above zero counts as on. The inverse is sent, and only on success
                // is 0 or 300 saved and the switch updated. A failure is only logged, so the
                // switch keeps its state.
                boolean destroyOn = DestoryMsgHelper.getInstance().getDestroyState(imUserName) > 0L;
                IMContactsService.getInstance().setChatSettings(imUserName, !destroyOn, 11, () -> {
                    if (destroyOn) {
                        DestoryMsgHelper.getInstance().saveDestroyState(imUserName, 0L);
                        destroyMsgSwitch.setChecked(false);
                    } else {
                        DestoryMsgHelper.getInstance().saveDestroyState(imUserName, 300L);
                        destroyMsgSwitch.setChecked(true);
                    }
                }, (code, msg) -> Log.e("TAG", "noDoubleClick: " + msg));
            }
        });
    }

    /**
     * Hides both call buttons and offers add-friend. The add-friend text is hidden again when the
     * viewed account is the current user's own IM user.
     */
    private void showAddFriendButtons() {
        addFriendIcon.setVisibility(View.GONE);
        addFriendText.setVisibility(View.VISIBLE);
        audioCallIcon.setVisibility(View.GONE);
        audioCallText.setVisibility(View.GONE);
        videoCallIcon.setVisibility(View.GONE);
        videoCallText.setVisibility(View.GONE);
        addFriendIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                startAddFriend();
            }
        });
        addFriendText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                startAddFriend();
            }
        });
        String account = imUserName;
        if (account != null && account.equals(userService.getCurrentUser().getImUser())) {
            addFriendText.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the conversation row for this contact on the current chat server and posts
     * ClearHistorys. The loading dismissal is posted through runOnUiThread so that it also works
     * when this callback runs off the main thread.
     */
    private void onHistoryDeleted() {
        IMChatDataDao.getInstance().clearChatConvertion(userService.getCurrentImUserName(),
                ChatServerService.getInstance().getCurrentChatServerId(), imUserName);
        EventBus.getDefault().post(new ClearHistorys());
        runOnUiThread(() -> dismissLoading());
    }

    /**
     * Shows the loading indicator and deletes the history only on confirmation; onHistoryDeleted
     * dismisses the indicator afterwards. Returns null for the Kotlin callback.
     */
    private Unit onClearHistoryConfirmed(Boolean confirmed) {
        if (confirmed) {
            showLoading();
            IMChatDataDao.getInstance().deleteHistory(userService.getCurrentImUserName(), imUserName,
                    () -> onHistoryDeleted());
        }
        return null;
    }

    /**
     * Builds and configures the dialog only on the first call, then shows the same instance each
     * time.
     */
    public void clearHistory() {
        if (clearHistoryDialog == null) {
            clearHistoryDialog = new CommonConfirmDialog();
            clearHistoryDialog.setTitle(Cxt.getStr(R.string.app_tip));
            clearHistoryDialog.setContent(Cxt.getStr(R.string.alert_clear_history_confirm_title));
            clearHistoryDialog.setNegativeStr(Cxt.getStr(R.string.falseShare));
            clearHistoryDialog.setPositiveStr(Cxt.getStr(R.string.trueshare));
            clearHistoryDialog.setClickCallBack(confirmed -> onClearHistoryConfirmed(confirmed));
        }
        clearHistoryDialog.show(getSupportFragmentManager(), "clearHistoryDialog");
    }

    /**
     * Also serves as the error callback for the contact and chat-user loads. Code 116 switches the
     * page to the non-friend state on the UI thread instead of taking the base handling.
     */
    @Override
    public void handleBizError(int code, String msg) {
        if (code == 116) {
            HandlerThreadUtils.runOnUIThread(() -> showNotFriendState());
            return;
        }
        super.handleBizError(code, msg);
    }

    /**
     * BEGIN_CHAT results close this page: a cancel also broadcasts ACTION_CANCEL_CHAT, and OK
     * passes RESULT_OK on. Other unmatched request codes go to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == BEGIN_CHAT && resultCode == RESULT_CANCELED) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_CANCEL_CHAT));
            finish();
        } else if (requestCode == BEGIN_CHAT && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 1000) {
            loadContactByImName(imUserName);
            setResult(RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Audio calls need the microphone permission and video calls the media permission; the call
     * starts only inside the permission callback.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_audio_call:
            case R.id.ivBtnAudioCall:
            case R.id.tvBtnAudioCall:
                XhChatReporter.Companion.clickAudioChat();
                LogUtils.i("TimeAnalyze", "Contact info click audio");
                requestMicrophonePermission(() -> startCall(view));
                break;
            case R.id.btn_video_call:
            case R.id.ivBtnVideoCall:
            case R.id.tvBtnVideoCall:
                XhChatReporter.Companion.clickVideoChat();
                LogUtils.i("TimeAnalyze", "Contact info click video");
                requestMediaPermission(() -> startCall(view));
                break;
            case R.id.iv_destroymsg:
                showDestroyTipDialog();
                break;
            case R.id.iv_showTopicHelp:
                DialogAlertUtil.alert(view.getContext(), R.string.hint_title, R.string.secretmsg_hint_new,
                        (dialogInterface, which) -> dialogInterface.dismiss());
                break;
            // Needs either a chat user or a contact. Each extra prefers the chat user's values and
            // falls back to contactInfo.
            case R.id.li_chatmsgsearch: {
                if (chatUser == null && contactInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, SearchMsgRecordDetailActivity.class);
                intent.putExtra("friendId", friendId);
                ChatUser user = chatUser;
                intent.putExtra("conIcon", user == null ? contactInfo.getAvatar() : user.getAvatarURL());
                intent.putExtra("targetDomain", chatUser == null ? contactInfo.getImUserNameAtDomain()
                        : chatUser.getChatUserName() + "@" + chatUser.getChatDomain());
                ChatUser targetUser = chatUser;
                intent.putExtra("conversationName",
                        targetUser == null ? contactInfo.getNickName() : targetUser.getTrueName());
                startActivity(intent);
                break;
            }
            // The target is built as "name@domain" from the chat user when present, otherwise
            // taken from the contact's full IM name.
            case R.id.li_filelist: {
                if (chatUser == null && contactInfo == null) {
                    break;
                }
                Intent intent = new Intent(this, CoupleOrGroupFileListActivity.class);
                intent.putExtra("isFromGroup", false);
                intent.putExtra("target", chatUser == null ? contactInfo.getImUserNameAtDomain()
                        : chatUser.getChatUserName() + "@" + chatUser.getChatDomain());
                startActivity(intent);
                break;
            }
            case R.id.ll_user_report:
                reportUser();
                break;
            case R.id.rl_clearhistory:
                clearHistory();
                break;
            case R.id.user_avatar:
                // The zoom opens only when an avatar URL has been bound, so a tap before loading
                // does nothing.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    Zoomer.zoomPhoto(this, view, avatarUrl);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the extras, sets the title and buttons, starts one of the two load paths, and then
     * applies invitation mode, confirm buttons, blacklist and destroy-message state in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info_new);
        tvTopTitle = findViewById(R.id.tvTopTitle);
        noDisturbItem = findViewById(R.id.rl_no_disturb_item);
        noDisturbSwitch = findViewById(R.id.switch_showNoDisturbMsg);
        secretMsgItem = findViewById(R.id.secretmsg_item);
        personalCard = findViewById(R.id.vPersonalCard);
        nicknameLayout = findViewById(R.id.ll_user_nickname);
        avatarLayout = findViewById(R.id.ll_avatar);
        mobileLayout = findViewById(R.id.ll_user_mobile);
        mailLayout = findViewById(R.id.ll_mail_item);
        userTagLayout = findViewById(R.id.clUserTag);
        settingLayout = findViewById(R.id.ll_setting);
        reportLayout = findViewById(R.id.ll_user_report);
        friendInvitationLayout = findViewById(R.id.llFriendInvitation);
        friendInvitationMsgContainer = findViewById(R.id.rvFriendInvitationMsg);
        userTagsText = findViewById(R.id.tvUserTags);
        addFriendIcon = findViewById(R.id.ivAddFriend);
        addFriendText = findViewById(R.id.tvAddFriend);
        sendMsgIcon = findViewById(R.id.ivSendMsg);
        sendMsgText = findViewById(R.id.tvSendMsg);
        deleteContactIcon = findViewById(R.id.ivDeleteContact);
        deleteContactText = findViewById(R.id.tvDeleteContact);
        audioCallIcon = findViewById(R.id.ivBtnAudioCall);
        audioCallText = findViewById(R.id.tvBtnAudioCall);
        videoCallIcon = findViewById(R.id.ivBtnVideoCall);
        videoCallText = findViewById(R.id.tvBtnVideoCall);
        agreeText = findViewById(R.id.tvFriendInvitationAgree);
        agreeIcon = findViewById(R.id.ivFriendInvitationAgree);
        denyText = findViewById(R.id.tvFriendInvitationDeny);
        denyIcon = findViewById(R.id.ivFriendInvitationDeny);
        bottomButtonContainer = findViewById(R.id.clBottomButtonContainer);
        destroyMsgItem = findViewById(R.id.rl_destroymsg);
        destroyMsgIcon = findViewById(R.id.iv_destroymsg);
        destroyMsgSwitch = findViewById(R.id.destroymsg_switcher);
        mainContainer = findViewById(R.id.clMainContainer);
        groupGradeLayout = findViewById(R.id.llGroupGrade);
        clearHistoryLayout = findViewById(R.id.rl_clearhistory);
        // These three views are checked for null before listeners are attached, so a layout
        // without them does not fail here.
        View helpView = findViewById(R.id.iv_showTopicHelp);
        showTopicHelpView = helpView;
        if (helpView != null) {
            helpView.setOnClickListener(this::onClick);
        }
        LinearLayout searchLayout = findViewById(R.id.li_chatmsgsearch);
        chatMsgSearchLayout = searchLayout;
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this::onClick);
        }
        LinearLayout filesLayout = findViewById(R.id.li_filelist);
        fileListLayout = filesLayout;
        if (filesLayout != null) {
            filesLayout.setOnClickListener(this::onClick);
        }
        findViewById(R.id.user_avatar).setOnClickListener(this::onClick);
        videoCallIcon.setOnClickListener(this::onClick);
        videoCallText.setOnClickListener(this::onClick);
        reportLayout.setOnClickListener(this::onClick);
        audioCallIcon.setOnClickListener(this::onClick);
        audioCallText.setOnClickListener(this::onClick);
        destroyMsgIcon.setOnClickListener(this::onClick);
        clearHistoryLayout.setOnClickListener(this::onClick);
        ImmersionBar.with(this).fitsSystemWindows(false).init();
        // Rounds the main container's corners by 12 dp converted to pixels.
        ClipViewCornerUtil.clipViewCornerByDp(mainContainer, DensityUtil.dp2px(12.0F));
        Intent intent = getIntent();
        friendId = (String) intent.getSerializableExtra(INTENT_IM_CONTACT_ID);
        showInviteIfNotFriend = intent.getBooleanExtra(SHOW_INVITE_IF_NOT_FRIEND, false);
        isFriend = intent.getBooleanExtra(IS_FRIEND, false);
        hideSendMsgBtn = intent.getBooleanExtra(HIDE_SEND_MSG_BTN, false);
        imUserName = intent.getStringExtra(ACCOUNT);
        title = intent.getStringExtra(CUSTOM_TITLE);
        ChatRoomEntity roomEntity;
        // The room entity is optional. Without it, hasChatRoom stays false and the group grade is
        // hidden.
        if (getIntent().getSerializableExtra("ROOM_ENTITY") != null) {
            roomEntity = (ChatRoomEntity) getIntent().getSerializableExtra("ROOM_ENTITY");
        } else {
            roomEntity = null;
        }
        chatRoomEntity = roomEntity;
        hasChatRoom = roomEntity != null;
        // The base title depends on the version check. A non-blank custom title then replaces it;
        // otherwise a non-friend gets the detail title.
        if (userService.isYesPMPVersion()) {
            tvTopTitle.setText(getString(R.string.user_im_user_myfriend_info));
        } else {
            tvTopTitle.setText(getString(R.string.user_im_user_personal_info));
        }
        if (StringUtils.isNotBlank(title)) {
            tvTopTitle.setText(title);
        } else if (!isFriend) {
            tvTopTitle.setText(getString(R.string.detail_info));
        }
        findViewById(R.id.ivBack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                finish();
            }
        });
        User currentUser = UserService.getInstance().getCurrentUser();
        // All call buttons start visible. The later branches hide them for non-friends or leave
        // them as they are when calling is disabled.
        audioCallIcon.setVisibility(View.VISIBLE);
        audioCallText.setVisibility(View.VISIBLE);
        videoCallIcon.setVisibility(View.VISIBLE);
        videoCallText.setVisibility(View.VISIBLE);
        // With friend features off, the delete controls are hidden and get no listener, so no
        // delete can be started.
        if (currentUser.isFriendEnable()) {
            deleteContactIcon.setVisibility(isFriend ? View.VISIBLE : View.GONE);
            deleteContactText.setVisibility(isFriend ? View.VISIBLE : View.GONE);
            deleteContactIcon.setOnClickListener(view -> showDeleteContactDialog(view));
            deleteContactText.setOnClickListener(view -> showDeleteContactDialog(view));
        } else {
            deleteContactIcon.setVisibility(View.GONE);
            deleteContactText.setVisibility(View.GONE);
        }
        avatarView = findViewById(R.id.user_avatar);
        trueNameText = findViewById(R.id.truename);
        mobileText = findViewById(R.id.mobile);
        xiaohuiIdText = findViewById(R.id.xiaohui_id);
        mailText = findViewById(R.id.user_mail);
        showTopicHelpView = findViewById(R.id.iv_showTopicHelp);
        secretMsgSwitch = findViewById(R.id.switch_showSecretMsg);
        chatMsgSearchLayout = findViewById(R.id.li_chatmsgsearch);
        fileListLayout = findViewById(R.id.li_filelist);
        initSettingItems();
        // These four layouts are always hidden; the personal card shows the same information.
        nicknameLayout.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.GONE);
        mailLayout.setVisibility(View.GONE);
        // Account path: the call icons stay disabled until bindChatUser. loadChatUser leads to
        // bindChatUser, then loadFriendRelation, then onFriendInfoLoaded, while
        // loadContactByImName fills the personal card in parallel.
        if (!StringUtils.isBlank(imUserName)) {
            audioCallIcon.setEnabled(false);
            videoCallIcon.setEnabled(false);
            loadChatUser(imUserName);
            loadContactByImName(imUserName);
        } else if (!StringUtils.isBlank(friendId)) {
            chatMsgSearchLayout.setVisibility(View.VISIBLE);
            secretMsgItem.setVisibility(View.VISIBLE);
            noDisturbItem.setVisibility(View.VISIBLE);
            fileListLayout.setVisibility(View.VISIBLE);
            loadContactByFriendId();
        }
        // Opening tag editing requires the isFriend extra; otherwise only a toast is shown.
        userTagLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View view) {
                if (isFriend) {
                    UserTagEntranceActivity.goActivityForResult(ImContactInfoActivity.this, imUserName,
                            userTagsText.getText().toString());
                } else {
                    showToast("\u8bf7\u6dfb\u52a0\u597d\u53cb\u540e\u91cd\u8bd5");
                }
            }
        });
        // Order matters: invitation mode sets isFriendInvitationMode, which checkBlackListState
        // reads to decide the invitation layout.
        initFriendInvitationMode();
        initConfirmButtons();
        checkBlackListState();
        // The row appears only when the global destroy feature is on. The switch starts checked
        // when the stored state for this account is above zero.
        if (DestoryMsgHelper.getInstance().getGlobalDestroyState()) {
            destroyMsgItem.setVisibility(View.VISIBLE);
            if (DestoryMsgHelper.getInstance().getDestroyState(imUserName) > 0L) {
                destroyMsgSwitch.setChecked(true);
            } else {
                destroyMsgSwitch.setChecked(false);
            }
        } else {
            destroyMsgItem.setVisibility(View.GONE);
        }
        XhChatReporter.Companion.stayPersonalPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A one-button information dialog; its callback only dismisses it and returns null for Kotlin.
     */
    public void showDestroyTipDialog() {
        CommonOkayDialog dialog = new CommonOkayDialog();
        dialog.setTitle(getResources().getString(R.string.enterprise_contact_destroymsg_tv));
        dialog.setContent(getResources().getString(R.string.enterprise_contact_destroymsg_content));
        dialog.setPositiveStr(getResources().getString(R.string.i_known));
        dialog.setClickCallBack(confirmed -> {
            dialog.dismissAllowingStateLoss();
            return null;
        });
        dialog.show(getSupportFragmentManager(), "destroyMsg");
    }

    /**
     * Same as the other goActivity, but it also passes the chat room so that group grades can be
     * shown for a member of that room.
     */
    public static void goActivity(Context context, String title, String account, boolean isFriend,
            boolean showInviteIfNotFriend, boolean fromCoupleTitle, boolean hideSendMsgBtn,
            ChatRoomEntity chatRoomEntity) {
        Intent intent = new Intent(context, ImContactInfoActivity.class);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(IS_FRIEND, isFriend);
        intent.putExtra(FROM_COUPLE_TITLE, fromCoupleTitle);
        intent.putExtra(SHOW_INVITE_IF_NOT_FRIEND, showInviteIfNotFriend);
        intent.putExtra(HIDE_SEND_MSG_BTN, hideSendMsgBtn);
        intent.putExtra(CUSTOM_TITLE, title);
        intent.putExtra("ROOM_ENTITY", chatRoomEntity);
        context.startActivity(intent);
    }

    /**
     * Receives the matched contact from findFriendInList, or null when the list held no matching
     * account and none had been found before.
     */
    private interface FriendInfoListener {
        void callback(ContactImInfo info);
    }
}
