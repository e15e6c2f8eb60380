/*
 * Lets the user pick contacts, either from a flat list of all contacts or from an organization
 * tree, and then acts on the choice according to an operation code taken from the intent. It can
 * return the chosen conversations as an activity result, create a group chat room, or invite the
 * chosen users to an existing room. onCreate binds the views, reads the intent extras and wires
 * the listeners, then starts two loads: cached enterprise JSON, and a network fetch of the
 * organization followed by all branch users, chained with RxJava and delivered on the main thread.
 * Selection state is stored as checked flags on BranchUser and BranchOrganization objects, reached
 * through public static fields that onDestroy clears. The content fragment in R.id.li_fragment is
 * replaced on every mode switch, search and refresh.
 */
package zenmeto.cn.xiaohui.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.bean.UserBlackListBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity;
import zenmeto.cn.xiaohui.license.LicenseManager;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingBean;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Uses compositeDisposable, displayToast, showLoadingDialog, dismissLoadingDialog and
 * handleBizError from BaseNeedLoginBizActivity; every Rx subscription is added to
 * compositeDisposable.
 */
public class SelectOriginContactPeopleActivity extends BaseNeedLoginBizActivity {
    public static final String DATA_SHARE_FILEPATH = "share_filepath";
    /**
     * Intent extra for an explicit operation code; when it is missing or 0, readIntentExtras works
     * out a code from other extras.
     */
    public static final String DATA_OPERATION_CODE = "extra_operation_code";
    /**
     * Intent extra; when true, validateMemberCount accepts any selection, including an empty one.
     */
    public static final String IS_SELECT_NOTICEBOARD_AT = "is_select_noticeboard_at";
    /**
     * 分享桌面直播
     */
    public static final int OPERATION_SHARE_DESKTOP_LIVE = 1;
    /**
     * 分享云帐号
     */
    public static final int OPERATION_SHARE_CLOUD_ACCOUNT = 2;
    /**
     * 分享视频会议
     */
    public static final int OPERATION_SHARE_VIDEOMEETING = 7;
    /**
     * 转发消息
     */
    public static final int OPERATION_FORWARD_MESSAGE = 3;
    /**
     * 分享文件到聊天室
     */
    public static final int OPERATION_SHARE_FILE_FROM_OUTER = 4;
    /**
     * dispatchByOperation sends this code to createGroupChat.
     */
    public static final int OPERATION_CREATE_GROUP = 5;
    /**
     * dispatchByOperation disables the complete button and sends this code to inviteMembersToRoom.
     */
    public static final int OPERATION_INVITE_MEMBER = 6;
    /**
     * Intent extra that, when true, makes initData hide the select-chat-group row.
     */
    public static final String KEY_IS_HIDE_SELETE_GROUP = "key_isHideSeleteGroup";
    /**
     * Intent extra passed to newInstance of both content fragments.
     */
    public static final String KEY_IS_HIDE_SELECT_ALL = "KEY_IS_HIDE_SELECT_ALL";
    /**
     * Derived in readIntentExtras from the "isforwardurl" extra; dispatchByOperation handles it in
     * the default branch with finishWithResult.
     */
    private static final int OPERATION_FORWARD_URL = 8;
    /**
     * Derived when a "backlog" extra is present; also finishes through the default branch.
     */
    private static final int OPERATION_BACKLOG = 9;
    /**
     * 只返回选中联系人的imUserName
     */
    private static final int OPERATION_ONLY_RETURN_IM_USER_NAME = 11;
    /**
     * Intent extra that, when true and no earlier rule has matched, selects
     * OPERATION_ONLY_RETURN_IM_USER_NAME.
     */
    public static final String KEY_IF_ONLY_RETURN_IM_USER_NAME = "KEY_IF_ONLY_RETURN_IM_USER_NAME";
    /**
     * Assigned in initData and set to null in onDestroy, so fragment transactions are only valid
     * between those two points.
     */
    public static FragmentManager fragmentManager;
    /**
     * Organization node currently being browsed in department mode; back navigation moves it to
     * its parent, and a department search swaps in a parentless node that holds the results.
     */
    public static BranchOrganization currentBranchOrganization;
    /**
     * Root of the loaded organization tree; set by updateEnterpriseData or onRootBranchLoaded, and
     * most handlers return early while it is null.
     */
    public static BranchOrganization rootBranchOrganization;
    /**
     * User list currently shown in all-contact mode: either the full list or the subset from a
     * search; syncCheckedFromAllContact copies its checks back into initAllBranUserList.
     */
    public static List<BranchUser> allBranUserList;
    /**
     * Complete flat user list, robot user included and sorted by name, which
     * collectSelectedImUserNames reads in all-contact mode.
     */
    public static List<BranchUser> initAllBranUserList = new ArrayList<BranchUser>();
    public static final String ALLCONTACTFRAGMENTTAG = "allcontactfragment";
    public static final String DEPARTFRAGMENTTAG = "departfragment";
    TextView titleView;
    /**
     * 完成
     */
    protected TextView subActionView;
    /**
     * 切换 全部 与 组织
     */
    protected ImageView switchContactView;
    /**
     * 选择群聊
     */
    protected RelativeLayout selectChatGroupLayout;
    /**
     * 输入搜索内容
     */
    EditText searchEditText;
    /**
     * 清空输入内容
     */
    ImageView clearSearchView;
    /**
     * 顶部条
     */
    RelativeLayout topLayout;
    /**
     * 搜索框layout
     */
    RelativeLayout searchLayout;
    /**
     * 选择群聊
     */
    TextView selectChatGroupText;
    /**
     * 选择群聊
     */
    ImageView rightArrowView;
    /**
     * fragment容器
     */
    FrameLayout fragmentContainer;
    /**
     * 刷新布局
     */
    SmartRefreshLayout refreshLayout;
    /**
     * The fields from here down to backlog are filled from intent extras in readIntentExtras.
     */
    private String displayName;
    private long seconds;
    private String remark;
    private boolean allowShare;
    private String permissionStr;
    private boolean isFromForwarding;
    private ChatHistory chatHistory;
    private boolean isEnterpriseMode;
    private boolean isFromCreateGroup = false;
    private boolean isHideSelectGroup;
    private boolean isHideSelectAll;
    private boolean isFromInviteMember;
    private boolean isFromAddTask;
    private boolean isSelectNoticeboardAt;
    private String playTopic;
    private String playDesktopName;
    private String playId;
    /**
     * 是否分享云空间
     */
    private boolean isShareCloudAccount;
    private String cloudAccountId;
    private CloudAccountType cloudAccountType;
    /**
     * 只返回选中联系人的imUserName
     */
    private boolean onlyReturnImUserName = false;
    /**
     * When it is non-null and no earlier rule matched, readIntentExtras picks OPERATION_BACKLOG.
     */
    private UpcomingBean backlog;
    /**
     * Conversations passed to finishWithResult; built in onCompleteClicked or taken directly from
     * the chat group selector's result.
     */
    protected List<Conversation> selectedConversations;
    /**
     * Flat users of the root tree from EnterpriseContactService.getAllBranchUser;
     * calculateAllSelectedUser counts checks over this list.
     */
    public List<BranchUser> originAllContactBranchUser;
    /**
     * True shows the flat list and false shows the department tree; onSelectionPrepared sets it to
     * the inverse of isEnterpriseMode.
     */
    protected boolean isAllContactMode = true;
    /**
     * IM names from the "filterList" extra plus the blacklist; matching users become not
     * checkable, and initCheck also unchecks them.
     */
    private List<String> filterImUserNames;
    /**
     * IM names from the "selectedImList" extra; initCheck checks and locks matching users, and
     * their number seeds selectedCount in onSelectionPrepared.
     */
    private List<String> preselectedImUserNames;
    private int filterCount;
    /**
     * Count shown in the title and on the button; readIntentExtras resets it to 0 and the
     * calculate methods rebuild it from the checked flags.
     */
    private int selectedCount = 1;
    /**
     * Snapshot taken when complete is pressed; createGroupChat, inviteMembersToRoom and the room
     * tip read it.
     */
    protected List<String> chosenImUserNames;
    /**
     * 默认选中的联系人im地址
     */
    protected List<String> defaultSelectedImUserNames;
    /**
     * imRoomName and mucName are joined by toImAddress into the room address for invitations.
     */
    private String imRoomName;
    private String mucName;
    private String meetingId;
    /**
     * 选择成员的imusername
     */
    private List<String> selectedImUserNames = new ArrayList<>();
    /**
     * 选择的人员选项
     */
    private List<BranchUser> selectedUsers = new ArrayList<>();
    private int roomMemberCount = 0;
    private final String dataKey = "data";
    /**
     * 从查看已选列表返回的requestcode
     */
    private final int requestCodeSeeSelected = 1;
    /**
     * Request code for OriginSelectChatGroupActivity; RESULT_OK dispatches at once, and result
     * code 1 stores the picked groups for the next completion.
     */
    private final int requestCodeSelectChatGroup = 2;
    /**
     * When non-empty, the non-AFO invite tip uses it as the inviter's name.
     */
    private String groupNickname;
    private String topicName;
    private long subjectId;
    /**
     * Decides the branch taken by dispatchByOperation; fixed in readIntentExtras.
     */
    private int operationCode;
    private String logTag = "SelectOriginContactPeopleActivity";
    /**
     * Groups picked through the selector with result code 1; appended to the user conversations on
     * completion and reset at the start of every onActivityResult.
     */
    protected List<Conversation> chatGroupConversations;
    /**
     * Root from the latest network fetch; set by loadAllBranchUsersFor before the user list
     * request and read by updateEnterpriseData and the init callbacks.
     */
    protected BranchOrganization branchOrganization = null;
    /**
     * Created lazily by searchKeyword on the thread that first calls it and used only to debounce
     * searches.
     */
    private Handler handler;
    /**
     * When true, the create and invite tips use the alternate "_afo" strings.
     */
    private boolean isAllForOneEnv = false;
    protected boolean isCreateVideoMeeting;
    protected boolean isSendVideoMeeting;
    /**
     * The pending debounced search; replaced on each keystroke and removed in onDestroy.
     */
    private Runnable searchRunnable = null;
    private final int defaultCode = 0x1055;
    /**
     * 是否为视频会议
     */
    protected boolean isVideoMeetingMode = false;
    /**
     * Extra count added to selectedCount on the video meeting button labels.
     */
    private int videoMeetingSelectCount;
    /**
     * isInitialLoading and isRefreshing tell onInitDataSuccess and onInitDataError whether a
     * finished request was the first load or a pull-to-refresh.
     */
    private boolean isInitialLoading = false;
    private boolean isRefreshing = false;
    /**
     * Shared by both title animations; each tick advances it as 1, 2, 3, 0, 1… and appends that
     * many dots.
     */
    private int dotCount = 0;
    private LoadingDialog loadingDialog;
    private GroupChatService groupChatService = GroupChatService.getInstance();
    private UserService userService = UserService.getInstance();
    /**
     * Title animation while a room is being created: it reposts itself every 200 ms until
     * removeOnGlobalWorkThread is called on it.
     */
    private Runnable creatingRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder(Cxt.getStr(R.string.load_creating));
            dotCount++;
            // Keeps the dots between zero and three: a tick that brings the count to 4 resets it
            // to 0, which shows no dots.
            if (dotCount > 3) dotCount = 0;
            for (int i = 0; i < dotCount; i++) builder.append(".");
            titleView.setText(builder.toString());
            HandlerThreadUtils.runOnUIThreadDelay(creatingRunnable, 200);
        }
    };
    /**
     * Same animation with the inviting text; started by inviteMembersToRoom and stopped in the
     * invite callbacks.
     */
    private Runnable invitingRunnable = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder(Cxt.getStr(R.string.load_iviting));
            dotCount++;
            if (dotCount > 3) dotCount = 0;
            for (int i = 0; i < dotCount; i++) {
                builder.append(".");
            }
            titleView.setText(builder.toString());
            HandlerThreadUtils.runOnUIThreadDelay(invitingRunnable, 200);
        }
    };

    /**
     * Builds a BranchUser for the assistant robot with fixed pinyin and initial, adds it to
     * initAllBranUserList, and re-sorts the whole list by name using the pinyin comparison; an
     * empty argument falls back to the current user's robot name.
     */
    protected void addImRobotUser(String imRobotName) {
        BranchUser robotUser = new BranchUser();
        robotUser.setImUserName(TextUtils.isEmpty(imRobotName) ? UserService.getInstance().getCurrentUser().getImRobotName() : imRobotName);
        robotUser.setNickname(getResources().getString(R.string.user_im_robot_title));
        robotUser.setPinyin("xiaohuizhushou");
        robotUser.setName(getResources().getString(R.string.user_im_robot_title));
        robotUser.setInitial("X");
        initAllBranUserList.add(robotUser);
        Collections.sort(initAllBranUserList, (o1, o2) -> OcPinYinUtil.ocPinYinCompare(o1.getName(), o2.getName()));
    }

    private void addCurrentUserImRobot() {
        addImRobotUser(UserService.getInstance().getCurrentUser().getImRobotName());
    }

    /**
     * Switches between the flat list and the department tree by way of the refresh helpers, which
     * first put the root and the selection flags back from defaultSelectedImUserNames.
     */
    protected void toggleContactMode() {
        if (isAllContactMode) {
            refreshAndShowDepartment();
        } else {
            refreshAndShowAllContact();
        }
    }

    /**
     * Rebuilds the fragment for the current mode without switching; onClicks calls it right after
     * toggleContactMode when the search box is empty.
     */
    protected void resetContactFragment() {
        if (isAllContactMode) {
            showAllContactWithSelection();
        } else {
            showDepartmentRoot();
        }
    }

    /**
     * Pipeline: fetch the organization, store it in branchOrganization, fetch all branch users,
     * then updateEnterpriseData. It is protected so a subclass can supply another source, and
     * loadEnterpriseContacts treats a null return as "no request".
     */
    protected Observable<Optional<BranchOrganization>> loadBranchData() {
        LogUtils.i(logTag, "getBranchData---not across file scene");
        // concatMap makes the user list request start only after the organization has arrived, so
        // branchOrganization is already set when updateEnterpriseData runs.
        return buildOrganizationObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).concatMap(this::loadAllBranchUsersFor).map(this::updateEnterpriseData);
    }

    /**
     * 保存拉取到的组织与人员数据，并初始化选中状态
     */
    private Optional<BranchOrganization> updateEnterpriseData(List<BranchUser> branchUsers) throws Exception {
        // When no organization was received, nothing is stored and the current root is wrapped and
        // returned.
        if (branchOrganization != null) {
            initAllBranUserList = branchUsers;
            addCurrentUserImRobot();
            // allBranUserList points at the same list object as initAllBranUserList, so both lists
            // include the robot user added just above.
            allBranUserList = branchUsers;
            currentBranchOrganization = rootBranchOrganization = branchOrganization;
            originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
            // Applies the preselected, default and filtered names to the new tree before any
            // fragment shows it.
            initCheck(rootBranchOrganization);
            LogUtils.v(logTag, "updateData!!!+ size: " + (branchUsers == null ? "null" : String.valueOf(branchUsers.size())));
        }
        return new Optional<>(rootBranchOrganization);
    }

    /**
     * Called after a pull-to-refresh succeeds; it rebuilds the fragment for whichever mode is
     * active and does nothing while no root is loaded.
     */
    protected void refreshCurrentView(BranchOrganization rootBranch) {
        if (rootBranch == null) {
            return;
        }
        if (!isAllContactMode) {
            showDepartmentTab();
        } else {
            showAllContactTab();
        }
    }

    /**
     * Moves browsing back to the root, unchecks every user in allBranUserList, rebuilds the flat
     * user list, and then walks the tree with setChildrenChecked(false): branches end up unchecked
     * and users named in defaultSelectedImUserNames are checked again. The title is refreshed
     * first, from the selectedCount already held.
     */
    private void refreshAllContactSelection() {
        updateSelectedCountText();
        if (rootBranchOrganization == null) {
            return;
        }
        currentBranchOrganization = rootBranchOrganization;
        clearAllCheckedUsers();
        originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
        List<BranchOrganization> children = currentBranchOrganization.getChildren();
        if (children != null && children.size() > 0) {
            setChildrenChecked(children, false);
        }

    }

    /**
     * 获取选中联系人的对话
     */
    protected void onCompleteClicked() {
        if (rootBranchOrganization == null) {
            return;
        }
        // Disabled to stop a double tap; validateMemberCount and the 200-member limit checks
        // enable it again.
        subActionView.setEnabled(false);
        chosenImUserNames = collectSelectedImUserNames();
        // When chat groups were picked, the member count check is skipped and the groups are added
        // after the user conversations; otherwise validateMemberCount can stop here with a toast.
        if (this.chatGroupConversations != null && this.chatGroupConversations.size() > 0) {
            selectedConversations = buildConversations();
            selectedConversations.addAll(this.chatGroupConversations);
            dispatchByOperation();
        } else if (validateMemberCount()) return;
        else {
            selectedConversations = buildConversations();
            dispatchByOperation();
        }
    }

    /**
     * Resets selectedCount, copies checks from the shown list into the full list, then counts the
     * full list and updates the labels.
     */
    public void caculateAllContactSelectedUser() {
        selectedCount = 0;
        syncCheckedAllContact(allBranUserList);
        updateSelectedCountText();
    }

    /**
     * Resets selectedCount and counts checked users in originAllContactBranchUser.
     */
    public void calculateAllSelectedUser() {
        selectedCount = 0;
        calculateSelectedFromList(originAllContactBranchUser);
        updateSelectedCountText();
    }

    /**
     * 刷新并展示全部联系人
     */
    protected void refreshAndShowAllContact() {
        refreshAllContactSelection();
        showAllContactTab();
    }

    /**
     * 刷新并展示组织，部门
     */
    protected void refreshAndShowDepartment() {
        refreshAllContactSelection();
        showDepartmentTab();
    }

    /**
     * 获取选中的联系人
     *
     * @return 选中联系人的imUseName
     */
    protected List<String> collectSelectedImUserNames() {
        selectedImUserNames.clear();
        selectedUsers.clear();
        if (isAllContactMode) {
            if (CommonUtils.isListEmpty(initAllBranUserList)) {
                return new ArrayList<>();
            }
            for (int i = 0; i < initAllBranUserList.size(); i++) {
                BranchUser branchUser = initAllBranUserList.get(i);
                if (branchUser.isChecked()) {
                    String imUserName = branchUser.getImUserName();
                    selectedImUserNames.add(imUserName);
                    selectedUsers.add(branchUser);
                }
            }
        } else {
            if (rootBranchOrganization != null) {
                collectCheckedUsers(rootBranchOrganization, selectedUsers);
            }
            for (int i = 0; i < selectedUsers.size(); i++) {
                String imUserName = selectedUsers.get(i).getImUserName();
                selectedImUserNames.add(imUserName);
            }
        }
        return selectedImUserNames;
    }

    /**
     * Copies checks from the list shown (possibly a search subset) into the full list, then shows
     * the full list again; checks are only added here, never removed.
     */
    protected void showAllContactWithSelection() {
        if (rootBranchOrganization == null) {
            return;
        }
        syncCheckedFromAllContact();
        allBranUserList = initAllBranUserList;


        fragmentManager.beginTransaction().replace(R.id.li_fragment,
                        OriginAllContactFragment.newInstance(isHideSelectAll).setUnCheckAbleImNameList(preselectedImUserNames)
                                .setDefaultCheckedImNameList(defaultSelectedImUserNames), ALLCONTACTFRAGMENTTAG)
                .commit();
    }

    /**
     * The switch icon shows the mode the user would switch to, not the current one.
     */
    protected void showDepartmentTab() {
        isAllContactMode = false;
        switchContactView.setImageResource(R.drawable.icon_search_contact);
        showDepartmentFragment();
    }

    protected void showAllContactTab() {
        switchContactView.setImageResource(R.drawable.icon_search_organization);
        isAllContactMode = true;
        Fragment fragment = OriginAllContactFragment.newInstance(isHideSelectAll).setUnCheckAbleImNameList(preselectedImUserNames)
                .setDefaultCheckedImNameList(defaultSelectedImUserNames);
        fragmentManager.beginTransaction().replace(R.id.li_fragment, fragment, ALLCONTACTFRAGMENTTAG).commit();
    }

    /**
     * Leaves any search result node and shows the tree again from the root.
     */
    protected void showDepartmentRoot() {
        if (rootBranchOrganization == null) {
            return;
        }
        currentBranchOrganization = rootBranchOrganization;
        showDepartmentFragment();
    }

    /**
     * Passes the current search text, and filterImUserNames as the names that cannot be checked;
     * the all-contact fragment gets preselectedImUserNames for that role instead.
     */
    protected void showDepartmentFragment() {
        OriginDepartFragment fragment = OriginDepartFragment.newInstance(isHideSelectAll).setSearchKeyWord(searchEditText.getText().toString())
                .setUnCheckAbleImNameList(filterImUserNames);
        fragmentManager.beginTransaction().replace(R.id.li_fragment, fragment, DEPARTFRAGMENTTAG).commit();
    }

    /**
     * 校验选择的成员数量
     */
    protected boolean validateMemberCount() {
        // Enabled first so the button works again after a rejected selection.
        subActionView.setEnabled(true);
        if (isSelectNoticeboardAt) {
            return false;
        }
        if (chosenImUserNames == null || chosenImUserNames.size() == 0) {
            displayToast(getString(R.string.groupchat_checkmembernull));
            return true;
        }
        if (isFromCreateGroup) {
            if (chosenImUserNames.size() <= 1) {
                displayToast(getString(R.string.groupchat_checkmemberless));
                return true;
            }
        }
        return false;
    }

    /**
     * Reads every extra into fields and sets the complete button text, so bindViews must already
     * have run; the blacklist is added to the filter list.
     */
    protected void readIntentExtras() {
        Intent intent = getIntent();
        filterImUserNames = (List<String>) intent.getSerializableExtra("filterList");
        if (null == filterImUserNames) {
            filterImUserNames = new ArrayList<>();
        }
        UserBlackListBean userBlackListBean = UserBlackListService.getInstance().getUserBlackList();
        if (null != userBlackListBean && null != userBlackListBean.getImUserNames() && userBlackListBean.getImUserNames().size() > 0) {
            // Blacklisted IM names become not checkable as well.
            filterImUserNames.addAll(userBlackListBean.getImUserNames());
        }
        preselectedImUserNames = (List<String>) intent.getSerializableExtra("selectedImList");
        defaultSelectedImUserNames = intent.getStringArrayListExtra("default_select");
        if (null == defaultSelectedImUserNames) {
            defaultSelectedImUserNames = new ArrayList<>();
        }
        videoMeetingSelectCount = intent.getIntExtra("key_video_meeting_default_select_group", 0);
        playId = intent.getStringExtra("playId");
        playDesktopName = intent.getStringExtra(OnPlayDetailActivity.PLAY_DESKTOP_NAME);
        playTopic = intent.getStringExtra(OnPlayDetailActivity.PLAY_TOPIC);
        isShareCloudAccount = intent.getBooleanExtra("isShareCloudAccount", false);
        isSelectNoticeboardAt = intent.getBooleanExtra(IS_SELECT_NOTICEBOARD_AT, false);
        cloudAccountId = intent.getStringExtra("cloudAccountId");
        cloudAccountType = ((CloudAccountType) intent.getSerializableExtra("cloudAccounType"));
        displayName = intent.getStringExtra("displayName");
        seconds = intent.getLongExtra("seconds", 0L);
        remark = intent.getStringExtra("remark");
        allowShare = intent.getBooleanExtra("allowShare", false);
        permissionStr = intent.getStringExtra("permissonStr");
        isFromForwarding = intent.getBooleanExtra("isFromForwarding", false);
        chatHistory = ((ChatHistory) intent.getSerializableExtra("chatHistory"));
        isEnterpriseMode = intent.getBooleanExtra("isEnterpriseMode", false);
        isFromCreateGroup = intent.getBooleanExtra("isFromCreateGroup", false);
        isHideSelectGroup = intent.getBooleanExtra(KEY_IS_HIDE_SELETE_GROUP, false);
        isHideSelectAll = intent.getBooleanExtra(KEY_IS_HIDE_SELECT_ALL, false);
        isFromInviteMember = intent.getBooleanExtra("isFromInViteMember", false);
        isFromAddTask = intent.getBooleanExtra("isFromAddTask", false);
        mucName = intent.getStringExtra("muc_name");
        imRoomName = intent.getStringExtra("im_room_name");
        roomMemberCount = intent.getIntExtra("room_member_count", 0);
        groupNickname = intent.getStringExtra("groupNickname");
        topicName = intent.getStringExtra("topicName");
        subjectId = intent.getLongExtra("subjectId", 0);
        meetingId = intent.getStringExtra("meetingId");
        operationCode = intent.getIntExtra(DATA_OPERATION_CODE, 0);
        boolean isForWardurl = intent.getBooleanExtra("isforwardurl", false);
        backlog = ((UpcomingBean) intent.getSerializableExtra("backlog"));
        onlyReturnImUserName = intent.getBooleanExtra(KEY_IF_ONLY_RETURN_IM_USER_NAME, false);
        isAllForOneEnv = intent.getBooleanExtra("isAllForOneEnv", false);
        selectedCount = 0;
        // Create and invite flows request a license up front.
        if (isFromCreateGroup || isFromInviteMember) {
            LicenseManager.getInstance().requestLicense();
        }
        // The first matching rule wins. Example: an intent with both playId and isFromForwarding
        // and no explicit code gets OPERATION_SHARE_DESKTOP_LIVE.
        if (operationCode == 0) {
            if (playId != null) {
                operationCode = OPERATION_SHARE_DESKTOP_LIVE;
            } else if (isShareCloudAccount) {
                operationCode = OPERATION_SHARE_CLOUD_ACCOUNT;
            } else if (isFromForwarding) {
                operationCode = OPERATION_FORWARD_MESSAGE;
            } else if (isFromCreateGroup) {
                operationCode = OPERATION_CREATE_GROUP;
            } else if (isFromInviteMember) {
                operationCode = OPERATION_INVITE_MEMBER;
            } else if (meetingId != null) {
                operationCode = OPERATION_SHARE_VIDEOMEETING;
            } else if (isForWardurl) {
                operationCode = OPERATION_FORWARD_URL;
            } else if (backlog != null) {
                operationCode = OPERATION_BACKLOG;
            } else if (onlyReturnImUserName) {
                operationCode = OPERATION_ONLY_RETURN_IM_USER_NAME;
            }
        }
        // The button text chosen here depends on the video meeting flags, "from_notice" and
        // forwarding; forwarding flows without a bundle keep the layout's text.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            isCreateVideoMeeting = bundle.getBoolean("key_boolean_create_video_meeting", false);
            isSendVideoMeeting = bundle.getBoolean("key_boolean_send_video_meeting", false);
            if (bundle.containsKey("key_boolean_create_video_meeting") && bundle.getBoolean("key_boolean_create_video_meeting", false)) {
                if (isCreateVideoMeeting)
                    subActionView.setText(getString(R.string.string_meeting_complete_select));
            } else if (bundle.containsKey("key_boolean_send_video_meeting") && bundle.getBoolean("key_boolean_send_video_meeting", false)) {
                if (isSendVideoMeeting) {
                    subActionView.setText(getString(R.string.ip_complete));
                }

            } else if (getIntent().getExtras().containsKey("from_notice")) {
                subActionView.setText(R.string.finish);
            } else {
                if (!isFromForwarding) {
                    subActionView.setText(getString(R.string.complete));
                }
            }

        } else {
            if (!isFromForwarding) {
                subActionView.setText(getString(R.string.complete));
            }
        }
    }

    /**
     * 过滤时，初始化选择状态
     *
     * @param organization 公司
     */
    public void initCheck(BranchOrganization organization) {
        if (organization == null) {
            return;
        }

        List<BranchUser> branchUserList = organization.getChildUser();
        if (!CommonUtils.isListEmpty(branchUserList)) {
            boolean isAllChecked = false;
            int totalCheckNum = branchUserList.size();
            int checkNum = 0;
            for (BranchUser branchUser : branchUserList) {
                //判断不可用状态
                if (!CommonUtils.isListEmpty(preselectedImUserNames)) {
                    for (String selectImUserName : preselectedImUserNames) {
                        if (branchUser.getImUserName().equals(selectImUserName) || (branchUser.getImUserName() + "@im.example").equals(selectImUserName)) {
                            checkNum++;
                            branchUser.setNotAbleCheck(true);
                            branchUser.setChecked(true);
                            break;
                        }
                    }
                }
                if (!CommonUtils.isListEmpty(defaultSelectedImUserNames)) {
                    for (String selectImUserName : defaultSelectedImUserNames) {
                        if ((branchUser.getImUserName() + "@im.example").equals(selectImUserName) || branchUser.getImUserName().equals(selectImUserName)) {
                            checkNum++;
                            branchUser.setChecked(true);
                            break;
                        }
                    }
                }
                if (!CommonUtils.isListEmpty(filterImUserNames)) {
                    for (String selectImUserName : filterImUserNames) {
                        if ((branchUser.getImUserName() + "@im.example").equals(selectImUserName) || branchUser.getImUserName().equals(selectImUserName)) {
                            branchUser.setNotAbleCheck(true);
                            branchUser.setChecked(false);
                            break;
                        }
                    }
                }

            }
            if (checkNum != 0 && (checkNum == totalCheckNum)) {
                isAllChecked = true;
            }
            // A node that is not fully matched gets setChecked(false) and keeps its earlier
            // checkedNum.
            organization.setChecked(isAllChecked);
            if (isAllChecked) {
                organization.setCheckedNum(totalCheckNum);
            }
        }
        //处理下级的checkNum
        List<BranchOrganization> branchOrganizationList = organization.getChildren();
        if (!CommonUtils.isListEmpty(branchOrganizationList)) {
            for (BranchOrganization branchOrganization : branchOrganizationList) {
                initCheck(branchOrganization);
            }
        }

    }

    /**
     * Must run before readIntentExtras and initListener, since both use these views.
     */
    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        switchContactView = findViewById(R.id.iv_switch_contact);
        selectChatGroupLayout = findViewById(R.id.rl_selectChatGroup);
        searchEditText = findViewById(R.id.et_search);
        clearSearchView = findViewById(R.id.iv_clear);
        topLayout = findViewById(R.id.rl1);
        searchLayout = findViewById(R.id.rl_search);
        selectChatGroupText = findViewById(R.id.tv2);
        rightArrowView = findViewById(R.id.ivrightrow);
        fragmentContainer = findViewById(R.id.li_fragment);
        refreshLayout = findViewById(R.id.smartRefresh);
    }

    /**
     * Handles the IME search action or the Enter key. A blank keyword hides the clear icon and
     * restores the unfiltered view for the current mode; returning true consumes the event.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String keywords = searchEditText.getText().toString();
            if (StringUtils.isBlank(keywords)) {
                clearSearchView.setVisibility(View.GONE);
                if (isAllContactMode) {
                    showAllContactWithSelection();
                } else {
                    showDepartmentRoot();
                }
            } else {
                clearSearchView.setVisibility(View.VISIBLE);
                searchKeyword(keywords);
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing the text also starts afterTextChanged, so the unfiltered view is rebuilt twice.
     */
    private void onClearSearchClick(View v) {
        searchEditText.setText("");
        clearSearchView.setVisibility(View.GONE);
        if (isAllContactMode) {
            showAllContactWithSelection();
        } else {
            showDepartmentRoot();
        }
    }

    /**
     * Debounces searches: each call removes the pending runnable and posts a new one after 300 ms,
     * so only the last keyword typed within that window is searched. The lowercased form goes to
     * the department search and the original form to the all-contact search.
     */
    @SuppressLint("CheckResult")
    private void searchKeyword(final String keywords) {
        if (StringUtils.isBlank(keywords)) {
            displayToast(R.string.search_contact_keyword_notnull);
            return;
        }
        String lowerCaseKeywords = keywords.toLowerCase();
        // Rejected keywords return without changing the fragment that is shown.
        if (!isValidKeyword(lowerCaseKeywords)) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(searchRunnable);
        searchRunnable = () -> searchContacts(lowerCaseKeywords, keywords);
        handler.postDelayed(searchRunnable, 300);
    }

    /**
     * A keyword with any digit needs at least three characters. Examples: "13" is rejected, "138"
     * and "ab" are accepted.
     */
    private boolean isValidKeyword(String keywords) {
        if (StringUtils.isBlank(keywords)) {
            return false;
        }
        boolean containsDigit = Pattern.compile("\\d+").matcher(keywords).find();
        return !containsDigit || keywords.length() >= 3;
    }

    /**
     * Department mode matches users on an io thread and shows them as the children of a new node.
     * All-contact mode matches on the calling thread, using case-sensitive contains over name,
     * mobile, nickname, remark, nickname pinyin and position, and skips repeated userIds.
     */
    private void searchContacts(String lowerCaseKeywords, String keywords) {
        if (!isAllContactMode) {
            Log.d("contactsearch", "..run...start...");
            final BranchOrganization constuctOrganization = new BranchOrganization();
            if (rootBranchOrganization == null) {
                // 组织数据还未加载完成
                return;
            }
            searchOrganizationsAsync(rootBranchOrganization.getChildren(),
                    lowerCaseKeywords).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(branchOrganizations1 -> {
                Log.d("contactsearch", "..run...replac...");
                // The new node has no parent, so a back press from search results exits instead of
                // moving up the tree.
                currentBranchOrganization = constuctOrganization;

                currentBranchOrganization.setChildren(branchOrganizations1);
                // The result node's member count is the sum of getNum over the matched entries.
                int totalNum = countMembers(branchOrganizations1);
                currentBranchOrganization.setNum(totalNum);
                showDepartmentFragment();
                dismissLoadingDialog();
            });
        } else {
            List<BranchUser> branchUsers = new ArrayList<>();
            if (initAllBranUserList != null) {
                for (BranchUser branchUser : initAllBranUserList) {
                    String mobile = branchUser.getMobilephone();
                    String nickname = branchUser.getNickname();
                    String remark = branchUser.getRemark();
                    String pinyin = branchUser.getNickNamePy();
                    String position = branchUser.getPosition();
                    if ((branchUser.getName() != null && branchUser.getName().contains(keywords))
                            || (!TextUtils.isEmpty(mobile) && mobile.contains(keywords))
                            || (!TextUtils.isEmpty(nickname) && nickname.contains(keywords)) ||
                            (!TextUtils.isEmpty(remark) && remark.contains(keywords))
                            || (!TextUtils.isEmpty(pinyin) && pinyin.contains(keywords)) || (!TextUtils.isEmpty(position) && position.contains(keywords))) {
                        // Linear scan over earlier matches by userId, so a user found twice in the
                        // list is shown once; users with a null userId are never treated as
                        // repeats.
                        boolean isContain = false;

                        for (BranchUser user : branchUsers) {
                            String userId = branchUser.getUserId();
                            String listedUserId = user.getUserId();
                            if (userId != null && listedUserId != null) {
                                if (userId.equals(listedUserId)) {
                                    isContain = true;
                                    break;
                                }
                            }
                        }
                        if (!isContain) {
                            branchUsers.add(branchUser);
                        }
                    }
                }
            }
            // Search results replace the shown list; showAllContactWithSelection later copies
            // their checks back into the full list.
            allBranUserList = branchUsers;
            dismissLoadingDialog();
            // commitAllowingStateLoss, because this runs from a delayed handler callback, where a
            // plain commit would throw if the activity state had already been saved.
            fragmentManager.beginTransaction().replace(R.id.li_fragment,
                    OriginAllContactFragment.newInstance(isHideSelectAll).setUnCheckAbleImNameList(preselectedImUserNames).setSearchKeyWord(keywords).setDefaultCheckedImNameList(defaultSelectedImUserNames), ALLCONTACTFRAGMENTTAG).commitAllowingStateLoss();
        }
    }

    /**
     * Wraps the tree search in an Observable so it runs on the scheduler chosen by subscribeOn.
     */
    private Observable<List<BranchOrganization>> searchOrganizationsAsync(final List<BranchOrganization> constuctOrganization, String key) {
        return Observable.just(key).map(s -> {
            return searchOrganizationUsers(constuctOrganization, s);
        });
    }

    private List<BranchOrganization> searchOrganizationUsers(List<BranchOrganization> constuctOrganization, String key) throws Exception {
        List<BranchOrganization> branchOrganizations = new ArrayList<>();
        collectMatchingUsers(branchOrganizations, constuctOrganization, key);
        return branchOrganizations;
    }

    /**
     * Depth-first walk that adds matching users to one flat list whatever their depth, recursing
     * only into entries with isBranch() true; a user listed in several departments is added once,
     * by userId.
     */
    private List<BranchOrganization> collectMatchingUsers(List<BranchOrganization> result, List<BranchOrganization> organizationList, String key) {
        if (organizationList != null && organizationList.size() > 0) {
            for (BranchOrganization organization : organizationList) {
                if (organization instanceof BranchUser) {
                    String mobile = ((BranchUser) organization).getMobilephone();
                    String nickname = ((BranchUser) organization).getNickname();
                    String remark = ((BranchUser) organization).getRemark();
                    String pinyin = ((BranchUser) organization).getNickNamePy();
                    String post = ((BranchUser) organization).getPosition();
                    boolean match = (organization.getName() != null && organization.getName().contains(key))
                            || (!TextUtils.isEmpty(mobile) && mobile.contains(key))
                            || (!TextUtils.isEmpty(nickname) && nickname.contains(key)) ||
                            (!TextUtils.isEmpty(remark) && remark.contains(key))
                            || (!TextUtils.isEmpty(pinyin) && pinyin.contains(key)) || (!TextUtils.isEmpty(post) && post.contains(key));

                    if (match) {
                        boolean isContain = false;
                        for (BranchOrganization organization1 : result) {
                            if (organization1 instanceof BranchUser) {
                                if (((BranchUser) organization1).getUserId().equals(((BranchUser) organization).getUserId())) {
                                    isContain = true;
                                    break;
                                }
                            }
                        }
                        if (!isContain) {
                            result.add(organization);
                        }
                    }
                }
                if (organization.isBranch() && organization.getChildren() != null) {
                    collectMatchingUsers(result, organization.getChildren(), key);
                }
            }
        }
        return result;
    }

    /**
     * Runs prepareSelectionState on an io thread, then onSelectionPrepared on the main thread to
     * set up the first fragment.
     */
    protected void subscribePreparedState() {
        Disposable disposable = Observable.<Boolean>unsafeCreate(this::prepareSelectionState).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSelectionPrepared);
        compositeDisposable.add(disposable);
    }

    /**
     * Shared by the cache load and the first network load; stores the root and then prepares
     * selection state and the fragment.
     */
    protected void onRootBranchLoaded(BranchOrganization rootBranch) {
        if (rootBranch == null) {
            return;
        }
        rootBranchOrganization = rootBranch;
        currentBranchOrganization = rootBranchOrganization;
        subscribePreparedState();
    }

    /**
     * Stores the organization as a side effect before the user request, because
     * updateEnterpriseData and the init callbacks read it from the field.
     */
    private ObservableSource<List<BranchUser>> loadAllBranchUsersFor(BranchOrganization organization) throws Exception {
        branchOrganization = organization;
        return buildAllContactObservable();
    }

    /**
     * 计算全部选中的人员
     *
     * @param branchOrganization 只是一个提供获取人员的容器
     */
    private void calculateSelectedFromList(List<BranchUser> branchOrganization) {
        if (branchOrganization != null && branchOrganization.size() > 0) {
            for (BranchUser item : originAllContactBranchUser) {
                if (item.isChecked()) {
                    selectedCount++;
                }
            }
        }
    }

    /**
     * 计算全部选中的人员
     *
     * @param branchOrganizationList 全部人员列表
     */
    private void syncCheckedAllContact(List<BranchUser> branchOrganizationList) {
        if (branchOrganizationList != null && branchOrganizationList.size() > 0) {
            for (BranchUser initUser : initAllBranUserList) {
                String imUserName = initUser.getImUserName();
                for (BranchUser updatedUser : branchOrganizationList) {
                    String updatedImUserName = updatedUser.getImUserName();
                    if (updatedImUserName != null && imUserName != null && !TextUtils.isEmpty(imUserName) && !TextUtils.isEmpty(updatedImUserName)) {
                        if (imUserName.equals(updatedImUserName)) {
                            initUser.setChecked(updatedUser.isChecked());
                            initUser.setNotAbleCheck(updatedUser.isNotAbleCheck());
                        }
                    }
                }
            }
        }
        for (BranchUser item : initAllBranUserList) {
            if (item.isChecked()) {
                selectedCount++;
            }
        }
    }

    /**
     * 计算人数
     */
    private int countMembers(List<BranchOrganization> branchOrganizationList) {
        int totalNum = 0;
        if (branchOrganizationList != null && branchOrganizationList.size() != 0) {
            for (BranchOrganization organization : branchOrganizationList) {
                totalNum = totalNum + organization.getNum();
            }
        }
        return totalNum;
    }

    /**
     * Turns selectedUsers from the last collectSelectedImUserNames into conversations and skips
     * the current user. A contact with a room id above 0 and a room name becomes a
     * GroupConversation when the local chat room entity exists; all other users become one-to-one
     * CoupleConversations.
     */
    protected List<Conversation> buildConversations() {
        List<Conversation> conversations = new ArrayList<>();
        if (selectedUsers != null) {
            String currentImUserName = UserService.getInstance().getCurrentUser().getImUser();
            for (BranchUser user : selectedUsers) {
                CoupleConversation conversation;
                String showUserName = user.getImUserName();
                if (showUserName.equals(currentImUserName)) {
                    continue; //不添加自己
                }
                IMContact imContact = IMChatDataDao.getInstance().getContact(UserService.getInstance().getCurrentUser().getUserAtDomain(), toImAddress(showUserName, "im.example"));
                if (imContact != null && imContact.getImRoomId() != null && imContact.getImRoomId() > 0 && !TextUtils.isEmpty(imContact.getImRoomName())) {
                    ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().getCurrentUser().getUserAtDomain(),
                            toImAddress(imContact.getImRoomName(), "conference.im.example"));
                    // Without a local room entity, the user adds no conversation at all.
                    if (null != chatRoomEntity) {
                        GroupConversation groupConversation = new GroupConversation();
                        groupConversation.setChatType(ChatType.group);
                        groupConversation.setSubjectId(chatRoomEntity.getSubjectId());
                        groupConversation.setRefImUserName(chatRoomEntity.getRefImUserName());
                        groupConversation.setTargetAtDomain(toImAddress(imContact.getImRoomName(), "conference.im.example"));
                        groupConversation.setIconUrl(user.getAvatarUrl());
                        groupConversation.setImRoomId((int) chatRoomEntity.getImRoomId());
                        groupConversation.setTitle(imContact.getNickName());
                        conversations.add(groupConversation);
                    }
                } else {
                    conversation = new CoupleConversation();
                    conversation.setChatType(ChatType.user);
                    conversation.setTargetAtDomain(toImAddress(showUserName, "im.example"));
                    conversation.setTargetNickName(user.getName());
                    conversation.setMobile(user.getMobilephone());
                    conversation.setIconUrl(user.getAvatarUrl());
                    conversations.add(conversation);
                }
            }
        }
        return conversations;
    }

    @NotNull
    private String toImAddress(String temp, String xmppDomain) {
        return temp + "@" + xmppDomain;
    }

    /**
     * Only create-group and invite have their own flows; every other code, the share and forward
     * codes included, returns the selection through finishWithResult.
     */
    protected void dispatchByOperation() {
        switch (operationCode) {
            case OPERATION_CREATE_GROUP:
                createGroupChat();
                break;
            case OPERATION_ONLY_RETURN_IM_USER_NAME:
                finishWithResult();
                break;
            case OPERATION_INVITE_MEMBER:
                subActionView.setEnabled(false);
                inviteMembersToRoom();
                break;
            default:
                finishWithResult();
                break;
        }
    }

    /**
     * Adapts the callback API to an Observable that emits the user list once and completes, or
     * errors with the message.
     */
    protected Observable<List<BranchUser>> buildAllContactObservable() {
        EnterpriseContactService contactService = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate(observer -> listAllBranchForRx(contactService, observer));
    }

    private static void listAllBranchForRx(EnterpriseContactService contactService, Observer observer) {
        contactService.listAllBranch(
                result -> emitListResult(observer, result),
                (code, msg) -> emitListError(observer, code, msg)
        );
    }

    private static void emitListResult(Observer observer, List result) {
        observer.onNext(result);
        observer.onComplete();
    }

    /**
     * The error code is dropped; only msg goes into the Throwable.
     */
    private static void emitListError(Observer observer, int code, String msg) {
        observer.onError(new Throwable("[rxlistAllBranch] onError, msg:" + msg));
    }

    /**
     * Same adapter for the organization request; the extra JSON passed to the success callback is
     * not forwarded.
     */
    protected Observable<BranchOrganization> buildOrganizationObservable() {
        EnterpriseContactService contactService = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate(observer -> listOrganizationForRx(contactService, observer));
    }

    private static void listOrganizationForRx(EnterpriseContactService contactService, Observer observer) {
        contactService.listOrganization(
                (root, extra) -> emitOrganizationResult(observer, root, extra),
                (code, msg) -> emitOrganizationError(observer, code, msg)
        );
    }

    private static void emitOrganizationResult(Observer observer, BranchOrganization root, JSONObject extra) {
        observer.onNext(root);
        observer.onComplete();
    }

    private static void emitOrganizationError(Observer observer, int code, String msg) {
        observer.onError(new Throwable("[rxListOrganization] onError , msg:" + msg));
    }

    protected void finishWithResult() {
        Intent intent = getIntent();
        intent.putExtra("list", (Serializable) selectedConversations);
        ArrayList<String> imUserNames = new ArrayList<>();
        for (Conversation conversation : selectedConversations) {
            String name = conversation.getTargetAtDomain();
            String imName = name.substring(0, name.lastIndexOf("@"));
            imUserNames.add(imName);
        }
        intent.putExtra("KEY_OF_IM_USER_NAMES", imUserNames);
        intent.putExtra("key_boolean_send_video_meeting", isVideoMeetingMode && isSendVideoMeeting ? true : false);
        //转发逻辑保存到数据库
        KeyValueDao.getDao("transfer_data").save("key_contact", GsonUtil.objToJsonStr(selectedConversations));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        chatGroupConversations = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeSeeSelected:
                    selectedCount = data.getIntExtra("deleteAfterNum", 0);
                    updateSelectedCountText();
                    break;
                case requestCodeSelectChatGroup:
                    selectedConversations = (List<Conversation>) data.getSerializableExtra("list");
                    dispatchByOperation();
                    break;


                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }


        } else {
            // Result code 1 from the group selector stores the picks and shows them as "picked of
            // total" in the row; any other non-OK result puts the plain label back.
            if (resultCode == 1 && requestCode == 2) {
                chatGroupConversations = (List<Conversation>) data.getSerializableExtra("list");
                int chatGroupSize = data.getIntExtra("totalSize", 0);
                selectChatGroupText.setText(String.format(getString(R.string.select_chat_group_with_num), chatGroupConversations.size(), chatGroupSize));
            } else {
                selectChatGroupText.setText(getString(R.string.select_chat_group));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentBranchOrganization == null || currentBranchOrganization.getParent() == null) {
            onBeforeExit();
            super.onBackPressed();
        } else {
            currentBranchOrganization = currentBranchOrganization.getParent();
            showDepartmentFragment();
        }
    }

    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                // The toolbar back button navigates the same way but closes with finish(), so
                // onBeforeExit is not called.
                if (currentBranchOrganization == null || currentBranchOrganization.getParent() == null) {
                    finish();
                } else {
                    currentBranchOrganization = currentBranchOrganization.getParent();
                    showDepartmentFragment();
                }
                break;
            case R.id.tvSubAction:
                onCompleteClicked();
                break;
            case R.id.iv_switch_contact:
                // Saves the current selection into defaultSelectedImUserNames before switching, so
                // the fragment for the new mode shows it checked.
                refreshSelectedImUserNames(isAllContactMode);
                toggleContactMode();
                // An active keyword is searched again in the new mode; otherwise the plain
                // fragment for that mode is rebuilt.
                String keywords = searchEditText.getText().toString();
                if (StringUtils.isBlank(keywords)) {
                    clearSearchView.setVisibility(View.GONE);
                    resetContactFragment();
                } else {
                    clearSearchView.setVisibility(View.VISIBLE);
                    searchKeyword(keywords);
                }
                break;
            case R.id.tvTitle:
                // Opens the selected list; its RESULT_OK returns "deleteAfterNum" to
                // onActivityResult.
                Intent intent = new Intent(this, OriginSeeSelectedActivity.class);
                intent.putExtra("isFromCreateGroup", isFromCreateGroup);
                intent.putExtra("isAllContact", isAllContactMode);
                startActivityForResult(intent, requestCodeSeeSelected);
                break;
            case R.id.rl_selectChatGroup:
                openChatGroupSelector();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_origin_contact_people);
        bindViews();
        readIntentExtras();
        initListener();
        initData();
    }

    /**
     * Passes the room ids of the groups already picked as "default_select" so the selector opens
     * with them checked.
     */
    private void openChatGroupSelector() {
        Intent intent = new Intent(this, OriginSelectChatGroupActivity.class);
        if (this.chatGroupConversations != null && this.chatGroupConversations.size() > 0) {
            ArrayList<Integer> roomIds = new ArrayList<>();
            for (Conversation conversation : this.chatGroupConversations) {
                if (conversation instanceof GroupConversation) {
                    roomIds.add(((GroupConversation) conversation).imRoomId);
                }
            }
            intent.putIntegerArrayListExtra("default_select", roomIds);
        }
        startActivityForResult(intent, requestCodeSelectChatGroup);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (allBranUserList != null) {
            allBranUserList.clear();
            allBranUserList = null;
        }
        if (handler != null) {
            handler.removeCallbacks(searchRunnable);
        }
        if (rootBranchOrganization != null) {
            currentBranchOrganization = rootBranchOrganization;
        }
        currentBranchOrganization = null;
        rootBranchOrganization = null;
        fragmentManager = null;
        if (initAllBranUserList != null) {
            initAllBranUserList.clear();
            initAllBranUserList = null;
        }
    }

    /**
     * Stops the creating animation and hands the code and message to handleBizError.
     */
    private void onCreateRoomError(int i, String s) {
        HandlerThreadUtils.removeOnGlobalWorkThread(creatingRunnable);
        handleBizError(i, s);
    }

    /**
     * After the room is created, fetches it from the network; on success an invited-members tip is
     * posted before the room opens, and on failure the room opens without the tip.
     */
    private void fetchChatRoomAndInvite(String imRoomName, long subjectId, String targetRoomAtDomain) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopChatCreateRoom");
        String roomAddress = toImAddress(imRoomName, targetRoomAtDomain);
        groupChatService.getChatRoomFromNet(
                imRoomName,
                hashMap -> onChatRoomFetched(roomAddress, subjectId, hashMap),
                false,
                (response, time) -> onChatRoomFetchFailed(roomAddress, subjectId, response, time)
        );
    }

    /**
     * Builds the creation tip from the creator's true name and the chosen names joined with "、",
     * posts it with the comma-joined IM names, and then opens the room through runOnUiThread.
     */
    private void onChatRoomFetched(String roomAddress, long subjectId, HashMap hashMap) {
        String imUserNamesStr = StringUtils.join(",", chosenImUserNames);
        String nicknameStr = joinSelectedNames();
        String creatorName = userService.getCurrentUser().getTrueName();
        String recordTip = isAllForOneEnv
                ? getString(R.string.user_im_group_invite_members_when_create_afo, creatorName, nicknameStr)
                : getString(R.string.user_im_group_invite_members_when_create, creatorName, nicknameStr);
        GroupMessageService messageService = new GroupMessageService(roomAddress, subjectId, this.topicName);
        messageService.createInvitedTip(roomAddress, recordTip, imUserNamesStr, nicknameStr);
        runOnUiThread(() -> openCreatedChatRoom(roomAddress, subjectId));
    }

    private void onChatRoomFetchFailed(String roomAddress, long subjectId, int response, String time) {
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1509");
        HandlerThreadUtils.removeOnGlobalWorkThread(creatingRunnable);
        displayToast(getString(R.string.create_succseful));
        AppManager.getInstance().finishActivity(CreateTopicActivity.class);
        goToChatGroup(topicName, roomAddress, subjectId);
    }

    /**
     * Joins chosen display names with "、". Example: A, B, C gives "A、B、C".
     */
    private String joinSelectedNames() {
        StringBuilder builder = new StringBuilder();
        for (int idx = 0; idx < selectedUsers.size(); idx++) {
            BranchUser user = selectedUsers.get(idx);
            String userName = user.getName();
            if (idx != 0) {
                builder.append("、");
            }
            builder.append(userName);
        }
        return builder.toString();
    }

    /**
     * Stops the animation, shows the success toast, closes CreateTopicActivity and opens the new
     * room.
     */
    private void openCreatedChatRoom(String roomAddress, long subjectId) {
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1509");
        HandlerThreadUtils.removeOnGlobalWorkThread(creatingRunnable);
        displayToast(getString(R.string.create_succseful));
        AppManager.getInstance().finishActivity(CreateTopicActivity.class);
        goToChatGroup(topicName, roomAddress, subjectId);
    }

    /**
     * Finishes after starting the chat screen, so leaving the chat does not return to this picker.
     */
    private void goToChatGroup(String topicName, String targetRoomAtDomain, Long subjectId) {
        ChatGroupActivity.goActivity(SelectOriginContactPeopleActivity.this, targetRoomAtDomain, topicName, subjectId, UserService.getInstance().getCurrentUser().getChatServerId(), null, null);
        finish();
    }

    /**
     * Stops at more than 200 names. Example: 201 names shows the limit toast and enables the
     * button again. Otherwise the inviting animation starts and the names are sent comma-joined.
     */
    private void inviteMembersToRoom() {
        if (chosenImUserNames.size() > 200) {
            displayToast(getString(R.string.user_im_group_invite_member_limit, 200));
            subActionView.setEnabled(true);
            return;
        }
        HandlerThreadUtils.runOnUIThread(invitingRunnable);
        String imUserNamesStr = StringUtils.join(",", chosenImUserNames);
        groupChatService.inviteToRoom(
                this.imRoomName, this.mucName, imUserNamesStr, "",
                () -> onInviteSuccess(imUserNamesStr),
                (code, msg) -> onInviteError(code, msg)
        );
    }

    /**
     * Stops the animation and posts a tip plus a cancel-dialog text for the room at
     * imRoomName@mucName. The non-AFO tip uses groupNickname when set and the true name otherwise;
     * the AFO tip always uses the true name.
     */
    private void onInviteSuccess(String imUserNamesStr) {
        HandlerThreadUtils.removeOnGlobalWorkThread(invitingRunnable);
        String inviterName = userService.getCurrentUser().getTrueName();
        String toMessage = buildCancelDialogContent();
        String quotedNames = quotedSelectedNames();
        String recordTip = isAllForOneEnv
                ? getString(R.string.user_im_group_invite_members_after_create_afo, inviterName, quotedNames)
                : getString(R.string.user_im_group_invite_members_after_create, TextUtils.isEmpty(groupNickname) ? inviterName : groupNickname, quotedNames);
        GroupMessageService messageService = new GroupMessageService(toImAddress(this.imRoomName, this.mucName), this.subjectId, this.topicName);
        messageService.addInvitedTip(recordTip, imUserNamesStr, quotedNames, toMessage);
        finish();
    }

    /**
     * Names joined with "、" and wrapped in double quotes. Example: A, B gives "\"A、B\""; no users
     * gives "".
     */
    private String quotedSelectedNames() {
        if (selectedUsers == null || selectedUsers.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("\"");
        for (int i = 0; i < selectedUsers.size(); i++) {
            BranchUser user = selectedUsers.get(i);
            String userName = user.getName();
            if (i != 0) {
                builder.append("、");
            }
            builder.append(userName);
        }
        builder.append("\"");
        return builder.toString();
    }

    private void onInviteError(int code, String msg) {
        HandlerThreadUtils.removeOnGlobalWorkThread(invitingRunnable);
        handleBizError(code, msg);
    }

    /**
     * One user fills dialog_cancel_content with that name; more fill dialog_cancel_content_more
     * with the first name and the count. Example: 3 users gives the first name and "3".
     */
    private String buildCancelDialogContent() {
        if (selectedUsers == null || selectedUsers.size() == 0) {
            return "";
        }
        int selectCount = selectedUsers.size();
        String dialogContent;
        if (selectCount == 1) {
            dialogContent = String.format(getString(R.string.dialog_cancel_content), selectedUsers.get(0).getName());
        } else {
            String count = "" + selectCount;
            dialogContent = String.format(getString(R.string.dialog_cancel_content_more), selectedUsers.get(0).getName(), count);
        }
        return dialogContent;
    }

    /**
     * Reads topicName again from the intent, applies the same 200-name limit, starts the creating
     * animation, and creates the room with the chosen IM names; success goes on to
     * fetchChatRoomAndInvite.
     */
    private void createGroupChat() {
        this.topicName = getIntent().getStringExtra("topicName");
        if (chosenImUserNames.size() > 200) {
            displayToast(getString(R.string.user_im_group_invite_member_limit, 200));
            subActionView.setEnabled(true);
            return;
        }
        HandlerThreadUtils.runOnUIThread(creatingRunnable);
        groupChatService.addChatRoom(topicName, "", this.topicName, "", null, chosenImUserNames, "",
                (imRoomName, subjectId, targetRoomAtDomain) -> fetchChatRoomAndInvite(imRoomName, subjectId, targetRoomAtDomain),
                (code, msg) -> onCreateRoomError(code, msg)
        );
    }

    /**
     * Every edit either restores the unfiltered view (blank text) or schedules a debounced search.
     */
    private void initListener() {
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
        titleView.setOnClickListener(this::onClicks);
        selectChatGroupLayout.setOnClickListener(this::onClicks);
        switchContactView.setOnClickListener(this::onClicks);
        subActionView.setOnClickListener(this::onClicks);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyWords = editable.toString();
                if (StringUtils.isBlank(keyWords)) {
                    clearSearchView.setVisibility(View.GONE);
                    if (isAllContactMode) {
                        showAllContactWithSelection();
                    } else {
                        showDepartmentRoot();
                    }
                } else {
                    clearSearchView.setVisibility(View.VISIBLE);
                    searchKeyword(keyWords);
                }
                // Pull-to-refresh works only while the search box is blank, so a reload never runs
                // beneath a filtered view.
                refreshLayout.setEnableRefresh(StringUtils.isBlank(keyWords));
            }
        });
        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        clearSearchView.setOnClickListener(this::onClearSearchClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    /**
     * The select-chat-group row shows only when none of the create, invite, add-task or hide flags
     * is set. The cache and network loads start together; the loading dialog is dismissed by the
     * network result or by a search.
     */
    private void initData() {
        fragmentManager = getSupportFragmentManager();
        loadingDialog = new LoadingDialog(this);
        if (!isFromCreateGroup && !isFromInviteMember && !isFromAddTask && !isHideSelectGroup) {
            selectChatGroupLayout.setVisibility(View.VISIBLE);
        } else {
            selectChatGroupLayout.setVisibility(View.GONE);
        }
        subActionView.setVisibility(View.VISIBLE);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        showLoadingDialog();
        isInitialLoading = true;
        subscribeEnterpriseCache();
        loadEnterpriseContacts();
    }

    /**
     * onTerminateDetach drops references to the observer and source once the stream ends or is
     * disposed.
     */
    private void subscribeEnterpriseCache() {
        Disposable disposable = createCachedEnterpriseObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribe(this::updateDataFromCache, this::onCacheError);
        compositeDisposable.add(disposable);
    }

    /**
     * Parses the cached JSON into a root and goes through the same path as the first network load.
     */
    private void updateDataFromCache(JSONObject dataJson) throws Exception {
        LogUtils.v(logTag, "updateData!!!from initCacheData");

        onRootBranchLoaded(EnterpriseContactService.getInstance().getRootBranch(dataJson));

    }

    private void onCacheError(Throwable throwable) throws Exception {
        LogUtils.v(logTag, "[buildEnterpriseContactObservable] onError: " + throwable.getLocalizedMessage());
    }

    /**
     * In video meeting modes the button shows selectedCount plus videoMeetingSelectCount whenever
     * that sum plus the default names is above 0. Example: 2 defaults with both counts at 0 shows
     * a count of 0, not the plain label. Other modes show the count in the title.
     */
    private void updateSelectedCountText() {
        if (isCreateVideoMeeting) {
            if (defaultSelectedImUserNames.size() + selectedCount + videoMeetingSelectCount > 0)
                subActionView.setText(getString(R.string.video_meeting_create_select, selectedCount + videoMeetingSelectCount));
            else
                subActionView.setText(getString(R.string.string_meeting_complete_select));
            titleView.setText(getString(R.string.video_meeting_selected));
        } else if (isSendVideoMeeting) {
            if (defaultSelectedImUserNames.size() + selectedCount + videoMeetingSelectCount > 0)
                subActionView.setText(getString(R.string.video_meeting_transfer_select, selectedCount + videoMeetingSelectCount));
            else
                subActionView.setText(getString(R.string.ip_complete));
            titleView.setText(getString(R.string.video_meeting_selected));
        } else {
            titleView.setText(getString(R.string.comselectmember_selected, selectedCount));
        }
    }

    /**
     * Shared by the first load and pull-to-refresh; the isInitialLoading and isRefreshing flags
     * decide what the callbacks do.
     */
    private void loadEnterpriseContacts() {
        Observable<Optional<BranchOrganization>> requestObs = loadBranchData();
        if (requestObs == null) {
            LogUtils.e(logTag, "contact request is null!!");
            return;
        }
        Disposable disposable = requestObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onInitDataSuccess, this::onInitDataError);
        compositeDisposable.add(disposable);
    }

    private Observable<JSONObject> createCachedEnterpriseObservable() {
        return Observable.unsafeCreate(SelectOriginContactPeopleActivity::emitCachedEnterpriseData);
    }

    /**
     * If the DAO returns null, nothing is emitted and the stream never ends, so
     * updateDataFromCache never runs; a parse failure is emitted as an error.
     */
    private static void emitCachedEnterpriseData(Observer observer) {
        try {
            String contactData = EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao();
            if (contactData != null) {
                observer.onNext(new JSONObject(contactData));
                observer.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            observer.onError(new Throwable("EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao() 获取没有数据异常"));
        }
    }

    /**
     * The emitted Optional is ignored; the root is read from branchOrganization, which the
     * pipeline has already set.
     */
    private void onInitDataSuccess(Optional dataOptional) throws Exception {
        if (isInitialLoading) {
            onRootBranchLoaded(branchOrganization);
            dismissLoadingDialog();
            isInitialLoading = false;
        }
        if (isRefreshing) {
            refreshCurrentView(branchOrganization);
            refreshLayout.finishRefresh();
            isRefreshing = false;
        }
        LogUtils.e(logTag, "[initData] onSuccess");
    }

    private void onInitDataError(Throwable throwable) throws Exception {
        if (isInitialLoading) {
            dismissLoadingDialog();
            isInitialLoading = false;
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            isRefreshing = false;
        }
        LogUtils.e(logTag, "[initData] onError: " + throwable.getLocalizedMessage());
    }

    /**
     * The parameter hides the field of the same name. Leaving all-contact mode replaces
     * defaultSelectedImUserNames with the current selection; in department mode the selection is
     * merged in without repeats. Example: defaults [a@d] and selection [a, b] give [a@d, b@d] both
     * ways.
     */
    private void refreshSelectedImUserNames(boolean isAllContactMode) {
        List<String> newSelectImUserNames = collectSelectedImUserNames();
        if (isAllContactMode) {
            //如果之前是再选全部，此时需要重复选择组织，就需要清掉之前选择全部的选择状态，不然会累加
            if (!CommonUtils.isListEmpty(defaultSelectedImUserNames)) {
                defaultSelectedImUserNames.clear();
            }
        }
        if (!CommonUtils.isListEmpty(newSelectImUserNames)) {
            for (String imName : newSelectImUserNames) {
                imName = toImAddress(imName, "im.example");
                if (isAllContactMode) {
                    defaultSelectedImUserNames.add(imName);
                    continue;
                }
                boolean isAdd = true;
                for (String defaultSelectedImName : defaultSelectedImUserNames) {
                    if (defaultSelectedImName.equals(imName)) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    defaultSelectedImUserNames.add(imName);
                }
            }
        }


    }

    /**
     * Empty hook called just before a back press closes the activity; subclasses can override it.
     */
    protected void onBeforeExit() {
    }

    /**
     * 刷新下拉
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        refreshSelectedImUserNames(isAllContactMode);
        isRefreshing = true;
        loadEnterpriseContacts();
    }

    /**
     * 把全部联系人列表中的选中状态同步到完整人员列表
     */
    private void syncCheckedFromAllContact() {
        if (!CommonUtils.isListEmpty(initAllBranUserList) && !CommonUtils.isListEmpty(allBranUserList)) {
            //1、更新全选选中的数据到内存原有的完整组织架构数据中
            for (BranchUser branchUser : initAllBranUserList) {
                String imUserName = branchUser.getImUserName();
                for (BranchUser updatedUser : allBranUserList) {
                    String updatedImUserName = updatedUser.getImUserName();
                    if (imUserName != null && updatedImUserName != null && updatedUser.isChecked()) {
                        if (imUserName.equals(updatedImUserName)) {
                            branchUser.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 清除全部联系人列表的选中状态
     */
    private void clearAllCheckedUsers() {
        if (allBranUserList == null || allBranUserList.size() == 0) {
            return;
        }
        for (BranchUser organization : allBranUserList) {
            if (organization.isChecked()) {
                organization.setChecked(false);
            }
        }
    }

    /**
     * 全选设置选中
     *
     * @param branchOrganizationList
     * @param isChecked
     */
    private void setChildrenChecked(List<BranchOrganization> branchOrganizationList, boolean isChecked) {
        for (BranchOrganization organization : branchOrganizationList) {
            if (organization instanceof BranchUser) {
                for (String item : defaultSelectedImUserNames) {
                    if (item.equals(toImAddress((((BranchUser) organization).getImUserName()), "im.example"))) {
                        organization.setCheckedNum(1);
                        organization.setChecked(true);
                    }

                }
            } else {
                organization.setChecked(isChecked);
            }
            if (isChecked) {
                organization.setCheckedNum(organization.getNum());
            } else {
                organization.setCheckedNum(0);
            }
            List<BranchOrganization> children = organization.getChildren();
            if (children != null && children.size() > 0) {
                setChildrenChecked(children, isChecked);
            }
        }
    }

    /**
     * 收集组织下已选中的人员
     */
    private void collectCheckedUsers(BranchOrganization currentBranchOrganization, List<BranchUser> checkedBranchUserOrg) {
        List<BranchOrganization> branchOrganizationList = currentBranchOrganization.getChildren();
        if (branchOrganizationList != null && branchOrganizationList.size() > 0) {
            for (BranchOrganization organization : branchOrganizationList) {
                if (organization instanceof BranchUser) {
                    if (organization.isChecked()) {
                        checkedBranchUserOrg.add((BranchUser) organization);
                    }
                } else {
                    collectCheckedUsers(organization, checkedBranchUserOrg);
                }
            }
        }
    }

    /**
     * Starts the count at the number of preselected names and opens the department fragment in
     * enterprise mode, the flat list otherwise, using commitAllowingStateLoss since it runs from
     * an async callback.
     */
    private void onSelectionPrepared(Boolean prepared) throws Exception {
        selectedCount = preselectedImUserNames != null ? preselectedImUserNames.size() : 0;
        updateSelectedCountText();
        isAllContactMode = !isEnterpriseMode;
        switchContactView.setImageResource(isEnterpriseMode ? R.drawable.icon_search_contact : R.drawable.icon_search_organization);
        Fragment fragment;
        if (isEnterpriseMode) {
            fragment = OriginDepartFragment.newInstance(isHideSelectAll).setUnCheckAbleImNameList(filterImUserNames);
        } else {
            fragment = OriginAllContactFragment.newInstance(isHideSelectAll).setUnCheckAbleImNameList(preselectedImUserNames).setDefaultCheckedImNameList(defaultSelectedImUserNames);
        }
        fragmentManager.beginTransaction().replace(R.id.li_fragment, fragment, isEnterpriseMode ? DEPARTFRAGMENTTAG : ALLCONTACTFRAGMENTTAG).commitAllowingStateLoss();
    }

    /**
     * Runs on an io thread: marks filtered users as not checkable and preselected users as checked
     * in allBranUserList, passes the counts up to the ancestors, then emits true.
     */
    private void prepareSelectionState(Observer observer) {
        List<String> filterList = filterImUserNames;
        if (filterList != null && filterList.size() > 0) {
            filterCount = filterImUserNames.size();
            markFilteredNotCheckable();
        }
        List<String> preselected = preselectedImUserNames;
        if (preselected != null && preselected.size() > 0) {
            markPreselectedChecked();
        }
        observer.onNext(Boolean.TRUE);
        observer.onComplete();
    }

    /**
     * Matches only the exact IM name, with no domain-suffix variant. Each matched user gets
     * notAbleCheckNum 1 and every ancestor gains 1. Example: a user under dept under root adds 1
     * to dept and 1 to root.
     */
    private void markFilteredNotCheckable() {
        HashSet<String> unCheckAbleSet = new HashSet<>(filterImUserNames);
        if (allBranUserList == null || allBranUserList.size() <= 0) {
            return;
        }
        for (BranchUser user : allBranUserList) {
            String username = user.getImUserName();
            if (username != null && unCheckAbleSet.contains(username)) {
                user.setNotAbleCheck(true);
                user.setNotAbleCheckNum(1);
                increaseNotAbleCheckNum(user);
            }
        }
    }

    /**
     * A name listed twice in preselectedImUserNames raises the ancestors' checked counts twice.
     */
    private void markPreselectedChecked() {
        if (allBranUserList == null || allBranUserList.size() <= 0) {
            return;
        }
        for (BranchUser user : allBranUserList) {
            String userName = user.getImUserName();
            for (String preselected : preselectedImUserNames) {
                if (userName != null && preselected != null && userName.equals(preselected)) {
                    user.setChecked(true);
                    increaseCheckedNum(user);
                }
            }
        }
    }

    /**
     * Walks up the parent chain to the root and adds 1 at each level. Example: user, then team,
     * dept, root gives team+1, dept+1, root+1.
     */
    private void increaseCheckedNum(BranchOrganization organization) {
        if (organization.getParent() != null) {
            int checkNum = organization.getParent().getCheckedNum() + 1;
            organization.getParent().setCheckedNum(checkNum);
            increaseCheckedNum(organization.getParent());
        }
    }

    /**
     * Same upward walk for the not-checkable count.
     */
    private void increaseNotAbleCheckNum(BranchOrganization organization) {
        if (organization.getParent() != null) {
            int notAbleNum = organization.getParent().getNotAbleCheckNum() + 1;
            organization.getParent().setNotAbleCheckNum(notAbleNum);
            increaseNotAbleCheckNum(organization.getParent());
        }
    }

}
