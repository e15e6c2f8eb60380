/*
 * Lets the user pick contacts from an enterprise directory, shown either as a flat list of users
 * or as a department tree, and then acts on the picks. Depending on the operation code, it returns
 * the picks as conversations, creates a group chat, invites the picks into an existing room, or,
 * in admin-transfer mode, returns one confirmed user. On start, a cached directory and a network
 * load both run, and each ends in applyRootOrganization. That method applies the intent's check
 * rules and posts a message to uiHandler, which installs the list or tree fragment. The tree, the
 * user lists and the fragment manager sit in public static fields, so this state outlives one
 * instance and is shared by the fragments this screen installs.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.widget.dialog.CommonConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.upcoming.UpcomingBean;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Subclasses can hook in through the protected onConfirm, validateSelection and onBackCleanup
 * methods, and can reach the protected subActionView, selectChatGroupLayout and selectedImNames
 * fields.
 */
public class SelectOriginContactPeopleSingleActivity extends BaseNeedLoginBizActivity {


    /**
     * Operation codes run from 1 to 9. readIntentExtras infers one when the intent does not supply
     * it, but dispatchOperation only gives CREATE_GROUP and INVITE_MEMBER their own path; every
     * other code, including 0, returns the selection to the caller.
     */
    public static final int OPERATION_SHARE_DESKTOP_LIVE = 0x01;

    public static final int OPERATION_SHARE_CLOUD_ACCOUNT = 0x02;

    public static final int OPERATION_FORWARD_MESSAGE = 0x03;

    public static final int OPERATION_SHARE_FILE_FROM_OUTER = 0x04;

    public static final int OPERATION_CREATE_GROUP = 0x05;

    public static final int OPERATION_INVITE_MEMBER = 0x06;

    public static final int OPERATION_SHARE_VIDEOMEETING = 0x07;
    private static final int OPERATION_FORWARD_URL = 0x08;
    private static final int OPERATION_SHARE_UPCOMING = 0x09;
    /**
     * Intent key for an explicit operation code; a missing or zero value lets readIntentExtras
     * infer the code from other extras.
     */
    public static final String DATA_OPERATION_CODE = "extra_operation_code";

    public static final String DATA_SHARE_FILEPATH = "share_filepath";
    /**
     * The only message uiHandler acts on; applyRootOrganization sends it once the directory data
     * is ready.
     */
    final private int updateMessageWhat = 0x1055;
    private static final String DATA_KEY = "data";
    /**
     * Request code for the selected-members screen, whose result carries the count left after
     * deletions.
     */
    private final int REQUEST_SEE_SELECTED = 1;
    /**
     * Request code for the chat-group picker, whose result list is used in place of the contact
     * selection.
     */
    private final int REQUEST_SELECT_CHAT_GROUP = 2;
    TextView titleView;
    protected TextView subActionView;
    ImageView switchContactView, clearView, rightArrowView;
    /**
     * Root of the department tree. It stays null until one of the loads finishes, and several
     * methods return early while it is null.
     */
    public static BranchOrganization rootBranchOrganization;
    EditText searchEdit;
    protected RelativeLayout selectChatGroupLayout;
    RelativeLayout firstLayout, searchLayout;
    TextView secondTextView;
    /**
     * initAllBranUserList holds every directory user, while allBranUserList holds what the flat
     * view currently shows: the full list, or a search subset built from the same user objects.
     * Only initAllBranUserList gets an initial empty list here; allBranUserList starts null.
     */
    public static List<BranchUser> allBranUserList, initAllBranUserList = new ArrayList<BranchUser>();
    /**
     * Users gathered from the tree by getAllBranchUser; caculateAllSelectedUser counts checks over
     * this list.
     */
    public List<BranchUser> originAllContactBranchUser;
    /**
     * Node the department view currently shows. Back presses move it to its parent, and a
     * department search swaps in a synthetic node that holds the matches.
     */
    public static BranchOrganization currentBranchOrganization;
    LinearLayout fragmentContainer;
    public static FragmentManager fragmentManager;
    public static boolean noLimit = false;//允许不选择联系人
    /**
     * These static flags are reassigned from the intent on every readIntentExtras call, so each
     * launch sets them again.
     */
    public static boolean isShowNoLimit = false;
    public static boolean isAdminTransfer = false;//后台管理员转移
    /**
     * Number shown in the title. The count methods reset it and rebuild it, and the
     * selected-members result overwrites it.
     */
    private int selectedCount;
    private LoadingDialog loadingDialog;

    /**
     * Read once when the activity is constructed; the load callbacks use it to find the current
     * user in the user list.
     */
    String currentImUser = UserService.getInstance().getCurrentUser().getImUser();

    public static BranchUser currentLoginUser = null;

    /**
     * filterImNames come from "filterList" and become uncheckable. unCheckableImNames come from
     * "selectedImList": initCheck clears their flags, and applyPreselected later checks them.
     * defaultCheckedImNames start checked.
     */
    List<String> filterImNames;
    List<String> unCheckableImNames;
    List<String> defaultCheckedImNames;
    /**
     * Set either from the checked users in onConfirm or from the chat-group picker result;
     * returnSelectedResult sends it back.
     */
    private List<Conversation> selectedConversations;

    /**
     * muc_name ：来自普通群的名称信息
     * im_room_name ：来自邀请成员的im_room_name信息
     */
    private String mucName, imRoomName;
    private String topicName;
    private long subjectId;

    /**
     * Chooses whether the first fragment after loading is the department tree (true) or the flat
     * list (false).
     */
    private boolean enterpriseMode;

    public static final String ALLCONTACTFRAGMENTTAG = "allcontactfragment";
    public static final String DEPARTFRAGMENTTAG = "departfragment";
    /**
     * True while the flat user list is shown. Search, confirm and the switch button all branch on
     * it.
     */
    private boolean allContactMode = true;
    private GroupChatService groupChatService = GroupChatService.getInstance();
    private UserService userService = UserService.getInstance();
    private boolean fromCreateGroup;
    /**
     * After onConfirm this is the same list object as checkedImNames, so it changes whenever
     * collectCheckedImNames runs again.
     */
    protected List<String> selectedImNames;
    /**
     * Reused buffers that collectCheckedImNames clears and refills; joinSelectedNames,
     * buildConversations and the admin-transfer result all read checkedUsers.
     */
    private List<String> checkedImNames = new ArrayList<>();
    private List<BranchUser> checkedUsers = new ArrayList<>();

    /**
     * Final operation after readIntentExtras: the explicit extra when nonzero, otherwise the
     * inferred code, which stays 0 if no flag matches.
     */
    private int operationCode;

    /**
     * Root returned by the organization request, held here because the flatMap that follows passes
     * on only the user list.
     */
    private BranchOrganization fetchedOrganization = null;
    private String logTag = SelectOriginContactPeopleSingleActivity.class.getName();

    // 通讯录数据加载完成后刷新选中状态并显示对应的列表
    private final Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false for other message codes leaves them unhandled by this callback.
            if (msg.what != updateMessageWhat) {
                return false;
            }
            // Filtered users are marked uncheckable before pre-selection is applied, and their
            // ancestors' counts are raised.
            if (filterImNames != null && filterImNames.size() > 0) {
                markNotAbleCheck();
            }
            // Pre-selection only runs, and the title is only set to the pre-selected count, when
            // the caller supplied a non-empty "selectedImList".
            if (unCheckableImNames != null && unCheckableImNames.size() > 0) {
                applyPreselected();
            }
            // The view mode follows enterpriseMode, and the switch icon shows the other mode.
            allContactMode = !enterpriseMode;
            switchContactView.setImageResource(enterpriseMode ? R.drawable.icon_search_contact
                    : R.drawable.icon_search_organization);
            Fragment fragment = enterpriseMode ? new OriginDepartSingleFragment()
                    : OriginAllContactSingleFragment.newInstance()
                    .setUnCheckAbleImNameList(unCheckableImNames)
                    .setDefaultCheckedImNameList(defaultCheckedImNames);
            // commitAllowingStateLoss lets the replace go through even if the load finishes after
            // the activity state was saved, where a plain commit would throw.
            fragmentManager.beginTransaction().replace(R.id.li_fragment, fragment,
                    enterpriseMode ? DEPARTFRAGMENTTAG : ALLCONTACTFRAGMENTTAG).commitAllowingStateLoss();
            return true;
        }
    });

    /**
     * The flat-list path, used when the current user is public. It passes the root already held,
     * such as one loaded from the cache, on to applyRootOrganization.
     */
    private void loadBranchUsersForAdmin() {
        // The subscription runs the user-list request off the main thread and delivers its result
        // on the main thread.
        Disposable EnterpriseContactObservable = listAllBranchObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BranchUser>>() {
                    @Override
                    public void accept(List<BranchUser> branchUsers) throws Exception {
                        BranchUser selfUser = null;
                        // The current user stays checkable: the loop stops at the first entry
                        // whose IM name matches currentImUser.
                        for (BranchUser branchUser : branchUsers) {
                            if (currentImUser.equals(branchUser.getImUserName())) {
                                selfUser = branchUser;
                                selfUser.setNotAbleCheck(false);
                                break;
                            }
                        }
                        // In admin transfer the current user is removed, so an admin cannot pick
                        // themselves as the target account.
                        if (selfUser != null && isAdminTransfer) {
                            branchUsers.remove(selfUser);
                        }
                        // Both lists point to the same object until a search replaces
                        // allBranUserList with a subset.
                        initAllBranUserList = branchUsers;
                        allBranUserList = branchUsers;
                        LogUtils.v(logTag, "updateData!!!" + "+ size: " + String.valueOf(branchUsers.size()));
                        // If the cached root has not arrived yet, this passes null, and initCheck
                        // and the tree-based steps do nothing.
                        applyRootOrganization(rootBranchOrganization);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(logTag, "[initData] onError: " + throwable.getLocalizedMessage());
                    }
                });

        // Tracked with the other subscriptions in compositeDisposable.
        compositeDisposable.add(EnterpriseContactObservable);
    }

    /**
     * Shown instead of dispatching when admin transfer is on. With nothing checked, it re-enables
     * the confirm button that onConfirm disabled and shows a toast.
     */
    private void showAdminTransferConfirm() {
        if (checkedUsers.isEmpty()) {
            subActionView.setEnabled(true);
            displayToast(getString(R.string.cloud_account_desktop_live_no_contact_selected));
            return;
        }
        CommonConfirmDialog confirmDialog = new CommonConfirmDialog();
        confirmDialog.setTitle("绑定续费");
        confirmDialog.setContent("确认绑定所选帐号作为续费帐号？绑定后将关联之前的订单");
        confirmDialog.setPositiveStr("确定");
        confirmDialog.setNegativeStr("取消");
        confirmDialog.canceledOnTouchOutside(false);
        // The callback receives whether the positive button was pressed; see
        // onAdminTransferConfirmed.
        confirmDialog.setClickCallBack(this::onAdminTransferConfirmed);
        Dialog dialog = confirmDialog.getDialog();
        // getDialog returns a dialog only once one exists, so the dismiss listener that re-enables
        // the button is attached only in that case.
        if (dialog != null) {
            dialog.setOnDismissListener(this::onConfirmDialogDismissed);
        }
        confirmDialog.show(getSupportFragmentManager(), "singleContact");
    }

    /**
     * Depth-first search that adds every node, at any depth, whose lower-cased name contains
     * keyWord. The caller has already lower-cased keyWord. A matching department and a matching
     * child of it are both added; for example, keyword "sal" adds both "Sales" and "Sales East".
     */
    private void collectMatchingOrganizations(List<BranchOrganization> constructOrganization, List<BranchOrganization> children, String keyWord) {
        if (children == null || children.size() <= 0) {
            return;
        }
        for (BranchOrganization childOrganization : children) {
            if (childOrganization.getName().toLowerCase().contains(keyWord)) {
                constructOrganization.add(childOrganization);
            }
            // Descends only into branches that have a child list; users and empty branches end the
            // recursion.
            if (childOrganization.isBranch() && childOrganization.getChildren() != null) {
                collectMatchingOrganizations(constructOrganization, childOrganization.getChildren(), keyWord);
            }
        }
    }

    /**
     * Looks for a BranchUser whose userId equals imUserId. It returns null at once for a null or
     * empty list.
     */
    private BranchUser findBranchUserById(List<BranchOrganization> children, String imUserId) {
        if (children == null || children.size() <= 0) {
            return null;
        }
        for (BranchOrganization child : children) {
            if (child instanceof BranchUser) {
                BranchUser user = (BranchUser) child;
                if (user.getUserId().equals(imUserId)) {
                    return user;
                }
            }
            if (child.isBranch()) {
                if (child.getChildren() != null) {
                    return findBranchUserById(children, imUserId);
                }
            }
        }
        return null;
    }

    /**
     * Restores the full flat list after a search is cleared. syncCheckedState must run first,
     * while allBranUserList still holds the subset, so that its checks reach the full list before
     * the subset is dropped.
     */
    private void showAllContactFragment() {
        if (rootBranchOrganization == null) {
            return;
        }
        syncCheckedState();
        allBranUserList = initAllBranUserList;
        fragmentManager.beginTransaction().replace(R.id.li_fragment, new OriginAllContactSingleFragment()
                .setUnCheckAbleImNameList(unCheckableImNames)
                .setDefaultCheckedImNameList(defaultCheckedImNames)
                , ALLCONTACTFRAGMENTTAG).commit();
    }

    /**
     * Clears checks only on the list currently in allBranUserList, which may be a search subset. A
     * null or empty list is a no-op.
     */
    private void uncheckAllUsers() {
        if (allBranUserList == null || allBranUserList.size() == 0) {
            return;
        }
        for (BranchUser user : allBranUserList) {
            if (user.isChecked()) {
                user.setChecked(false);
            }
        }
    }

    /**
     * Called after onClicks has saved the current checks into defaultCheckedImNames.
     * initRootOrganization clears the flags and re-checks users from that list before the flat
     * fragment is shown.
     */
    private void switchToAllContact() {
        initRootOrganization();
        switchContactView.setImageResource(R.drawable.icon_search_organization);
        allContactMode = true;
        fragmentManager.beginTransaction().replace(R.id.li_fragment, OriginAllContactSingleFragment.newInstance()
                .setUnCheckAbleImNameList(unCheckableImNames)
                .setDefaultCheckedImNameList(defaultCheckedImNames)
                , ALLCONTACTFRAGMENTTAG).commit();
    }

    /**
     * The title is refreshed before the null check, so it shows the current count even when no
     * tree is loaded.
     */
    private void initRootOrganization() {
        this.titleView.setText(
                this.getString(R.string.comselectmember_selected, this.selectedCount));
        currentBranchOrganization = rootBranchOrganization;
        if (rootBranchOrganization == null) {
            return;
        }
        uncheckAllUsers();
        // Rebuilds the tree-derived user list so that caculateAllSelectedUser counts over the
        // current tree.
        originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
        List<BranchOrganization> children = currentBranchOrganization.getChildren();
        if (children != null && children.size() > 0) {
            // Passing false clears the check flags of departments and zeroes checkedNum across the
            // tree, while users whose address is in defaultCheckedImNames are checked again.
            applyCheckedState(children, false);
        }
    }

    /**
     * Resets the view to the tree root without touching checks; used when the search text becomes
     * empty in department mode.
     */
    private void showDepartFragment() {
        if (rootBranchOrganization == null) {
            return;
        }
        currentBranchOrganization = rootBranchOrganization;
        fragmentManager.beginTransaction().replace(R.id.li_fragment, new OriginDepartSingleFragment(), DEPARTFRAGMENTTAG).commit();
    }

    /**
     * Mirrors switchToAllContact: it resets the checks from defaultCheckedImNames first, then
     * shows the department fragment.
     */
    private void switchToDepartment() {
        this.initRootOrganization();
        allContactMode = false;
        switchContactView.setImageResource(R.drawable.icon_search_contact);
        fragmentManager.beginTransaction().replace(R.id.li_fragment, OriginDepartSingleFragment.newInstance(), DEPARTFRAGMENTTAG).commit();
    }

    // 分发, 不同的操作码跳转不同的方法
    private void dispatchOperation() {
        switch (operationCode) {
            case OPERATION_CREATE_GROUP:
                createChatRoom();
                break;
            case OPERATION_INVITE_MEMBER:
                inviteMembers();
                break;
            default:
                returnSelectedResult();
                break;
        }
    }

    /**
     * Wraps the callback-based listOrganization as an Observable. On success it emits the root and
     * completes; on failure it errors with the service's message.
     */
    private Observable<BranchOrganization> createOrganizationObservable() {
        EnterpriseContactService contactService = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate(observer -> listOrganizationInto(contactService, observer));
    }

    /**
     * Wraps listAllBranch. Each success callback becomes one onNext and no onComplete is sent
     * here; a failure becomes onError carrying the service's message.
     */
    private Observable<List<BranchUser>> listAllBranchObservable() {
        EnterpriseContactService contactService = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate(new ObservableSource<List<BranchUser>>() {
            @Override
            public void subscribe(Observer<? super List<BranchUser>> observer) {
                contactService.listAllBranch(new EnterpriseContactService.GetAllUserList() {
                    @Override
                    public void callback(List<BranchUser> branchUsers) {
                        observer.onNext(branchUsers);
                    }
                }, new BizFailListener() {
                    @Override
                    public void callback(int i, String s) {
                        observer.onError(new Throwable("[rxlistAllBranch] onError, msg:" + s));
                    }
                });
            }
        });
    }

    /**
     * Department mode searches department names in the tree. Flat mode searches user names in the
     * full list. Both compare case-insensitively.
     */
    private void onSearchKeyword(String keyWord) {
        if (StringUtils.isBlank(keyWord)) {
            displayToast(R.string.search_contact_keyword_notnull);
            return;
        }
        keyWord = keyWord.toLowerCase();
        if (!this.allContactMode) {
            // The synthetic node's children are the matches and its num is their summed num. For
            // example, matches with num 5 and 3 give 8. Because currentBranchOrganization is set
            // to this node, the new department fragment displays the results.
            BranchOrganization branchOrganization = new BranchOrganization();
            List<BranchOrganization> constuctOrganization = new ArrayList<>();
            collectMatchingOrganizations(constuctOrganization, rootBranchOrganization == null ? null : rootBranchOrganization.getChildren(), keyWord);
            branchOrganization.setChildren(constuctOrganization);
            branchOrganization.setNum(sumOrganizationNum(constuctOrganization));
            currentBranchOrganization = branchOrganization;
            fragmentManager.beginTransaction().replace(R.id.li_fragment, new OriginDepartSingleFragment(), DEPARTFRAGMENTTAG).commit();
        } else {
            List<BranchUser> branchUserList = new ArrayList<BranchUser>();
            // Filtering always starts from the full list, so each keystroke searches everything
            // rather than narrowing the previous result. The subset holds the same user objects,
            // so checks made on results also apply to the full list.
            for (BranchUser user : initAllBranUserList) {
                if (user.getName().toLowerCase().contains(keyWord)) {
                    branchUserList.add(user);
                }
            }
            allBranUserList = branchUserList;
            fragmentManager.beginTransaction().replace(R.id.li_fragment, OriginAllContactSingleFragment.newInstance().setUnCheckAbleImNameList(unCheckableImNames)
                    .setDefaultCheckedImNameList(defaultCheckedImNames)
                    , ALLCONTACTFRAGMENTTAG).commit();
        }
    }


    @NotNull
    private String buildImAddress(String temp, String domain) {
        return temp + "@" + domain;
    }

    /**
     * Reuses the launching intent, so the caller gets its own extras back, along with "list", and
     * the screen closes with RESULT_OK.
     */
    private void returnSelectedResult() {
        Intent intent = getIntent();
        intent.putExtra("list", (Serializable) selectedConversations);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Emits the cached enterprise-directory JSON through fetchEnterpriseContactFromDao.
     */
    private Observable<JSONObject> createEnterpriseContactObservable() {
        return Observable.unsafeCreate(SelectOriginContactPeopleSingleActivity::fetchEnterpriseContactFromDao);
    }

    /**
     * Copies checks from the shown list back into the full list by matching IM names, and only
     * ever sets them to true. The nested loops compare every pair, so the cost grows with the
     * product of the two list sizes.
     */
    private void syncCheckedState() {
        for (BranchUser branchUser : initAllBranUserList) {
            String imName = branchUser.getImUserName();
            for (BranchUser checkedUser : allBranUserList) {
                String checkedImName = checkedUser.getImUserName();
                if (checkedUser.isChecked() && imName.equals(checkedImName)) {
                    branchUser.setChecked(true);
                }
            }
        }
    }

    /**
     * topicName is read from the intent again here. More than 200 picks are refused with a toast
     * and a re-enabled button. Otherwise a loading dialog covers the asynchronous room creation,
     * which continues in onRoomCreated or onCreateRoomError.
     */
    private void createChatRoom() {
        topicName = getIntent().getStringExtra("topicName");
        if (selectedImNames.size() > 200) {
            displayToast(getString(R.string.user_im_group_invite_member_limit, 200));
            subActionView.setEnabled(true);
            return;
        }
        loadingDialog.setMessage(getString(R.string.load_creating));
        loadingDialog.show();
        groupChatService.addChatRoom(topicName, "", topicName, "", null, selectedImNames,
                "", SelectOriginContactPeopleSingleActivity.this::onRoomCreated, this::onCreateRoomError);
    }

    private void applyCheckedState(List<BranchOrganization> children, boolean checked) {
        for (BranchOrganization branchOrganization : children) {
            if (branchOrganization instanceof BranchUser) {
                for (String imName : defaultCheckedImNames) {
                    if (imName.equals(buildImAddress(((BranchUser) branchOrganization).getImUserName(), "im.example"))) {
                        branchOrganization.setCheckedNum(1);
                        branchOrganization.setChecked(true);
                    }
                }
            } else {
                branchOrganization.setChecked(checked);
            }
            if (checked) {
                branchOrganization.setCheckedNum(branchOrganization.getNum());
            } else {
                branchOrganization.setCheckedNum(0);
            }
            List<BranchOrganization> childrenSub = branchOrganization.getChildren();
            if (childrenSub != null && childrenSub.size() > 0) {
                applyCheckedState(childrenSub, checked);
            }
        }
    }

    private void updateSelectedImNames(boolean allContactMode) {
        List<String> imNames = collectCheckedImNames();
        //去除全部勾选的好友
        if (!CommonUtils.isListEmpty(defaultCheckedImNames)) {
            defaultCheckedImNames.clear();
        }
        if (!CommonUtils.isListEmpty(imNames)) {
            for (String imname : imNames) {
                imname = buildImAddress(imname, "im.example");
                // In flat mode each checked user is added directly. In tree mode an address
                // already in the list is skipped, so a user reached twice in the tree is added
                // only once.
                if (allContactMode) {
                    defaultCheckedImNames.add(imname);
                    continue;
                }
                boolean isAdd = true;
                for (String tempIm : defaultCheckedImNames) {
                    if (tempIm.equals(imname)) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    defaultCheckedImNames.add(imname);
                }
            }

        }
    }

    /**
     * Opens the new room's chat screen and closes this picker.
     */
    private void openChatGroup(String topicName, String jidStr, Long subjectId) {
        ChatGroupActivity.goActivity(this, jidStr, topicName, subjectId, UserService.getInstance().getCurrentUser().getChatServerId(), null, null);
        finish();
    }

    /**
     * The argument only guards against null or empty input. Counting reads
     * originAllContactBranchUser and adds to selectedCount, which the caller resets to zero first.
     */
    private void countCheckedAll(List<BranchUser> users) {
        if (users == null || users.size() <= 0) {
            return;
        }
        for (BranchUser branchUser : originAllContactBranchUser) {
            if (branchUser.isChecked()) {
                selectedCount++;
            }
        }
    }

    /**
     * Shared end point of the cached and network loads, so it can run more than once. Order: store
     * the root, apply the intent's check rules, rebuild the tree user list, then post to uiHandler
     * so the fragment is replaced after this callback returns.
     */
    private void applyRootOrganization(BranchOrganization rootOrganization) {
        rootBranchOrganization = rootOrganization;
        currentBranchOrganization = rootOrganization;
        this.initCheck(rootOrganization);
        originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
        uiHandler.sendEmptyMessage(updateMessageWhat);
    }

    /**
     * First copies checked and not-checkable flags from the given list onto the full list by IM
     * name, then counts every checked user in the full list. For example, if 3 users in a search
     * subset are checked and 2 are already checked elsewhere in the full list, selectedCount rises
     * by 5.
     */
    private void countCheckedUsers(List<BranchUser> users) {
        if (users != null && users.size() > 0) {
            for (BranchUser allContactBranchUser : initAllBranUserList) {
                String imname = allContactBranchUser.getImUserName();
                for (BranchUser branchUser : users) {
                    if (imname.equals(branchUser.getImUserName())) {
                        allContactBranchUser.setChecked(branchUser.isChecked());
                        allContactBranchUser.setNotAbleCheck(branchUser.isNotAbleCheck());
                    }
                }
            }
        }
        for (BranchUser branchUser : initAllBranUserList) {
            if (branchUser.isChecked()) {
                ++this.selectedCount;
            }
        }
    }

    /**
     * Adds each checked user found below branchOrganization and recurses into every non-user
     * child. The guard tests the static root, not the argument.
     */
    private void collectCheckedUsers(BranchOrganization branchOrganization, List<BranchUser> checkedUsers) {
        if (rootBranchOrganization == null) {
            return;
        }

        List<BranchOrganization> children = branchOrganization.getChildren();
        if (children != null && children.size() > 0) {
            for (BranchOrganization organization : children) {
                if (organization instanceof BranchUser) {
                    boolean isChecked = organization.isChecked();
                    if (isChecked) {
                        checkedUsers.add((BranchUser) organization);
                    }
                } else {
                    collectCheckedUsers(organization, checkedUsers);
                }
            }
        }
    }

    /**
     * Adds up num over the given nodes. A null or empty list gives 0.
     */
    private int sumOrganizationNum(List<BranchOrganization> constuctOrganization) {
        int num = 0;
        if (constuctOrganization != null && constuctOrganization.size() != 0) {
            for (BranchOrganization organization : constuctOrganization) {
                num += organization.getNum();
            }
        }
        return num;
    }

    /**
     * Clears and refills the shared buffers from the full flat list or from the tree, depending on
     * the mode. It returns the checkedImNames field itself, not a copy.
     */
    private List<String> collectCheckedImNames() {
        checkedImNames.clear();
        checkedUsers.clear();
        if (allContactMode) {
            for (int i = 0; i < initAllBranUserList.size(); i++) {
                BranchUser user = initAllBranUserList.get(i);
                if (user.isChecked()) {
                    String imUserName = user.getImUserName();
                    checkedImNames.add(imUserName);
                    checkedUsers.add(user);
                }
            }
        } else {
            collectCheckedUsers(rootBranchOrganization, checkedUsers);
            for (int i = 0; i < checkedUsers.size(); i++) {
                String imUserName = checkedUsers.get(i).getImUserName();
                checkedImNames.add(imUserName);
            }
        }

        return checkedImNames;
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        isShowNoLimit = intent.getBooleanExtra("KEY_SHOW_NO_LIMIT", false);
        isAdminTransfer = intent.getBooleanExtra("KEY_ADMIN_TRANSFER", false);
        filterImNames = (List<String>) intent.getSerializableExtra("filterList");
        unCheckableImNames = (List<String>) intent.getSerializableExtra("selectedImList");
        // A missing default-select list becomes an empty one, because later code iterates over and
        // clears this list without null checks. filterImNames and unCheckableImNames may stay null
        // and are null-checked where they are used.
        defaultCheckedImNames = intent.getStringArrayListExtra("default_select");
        if (defaultCheckedImNames == null) {
            defaultCheckedImNames = new ArrayList<>();
        }
        String playId = intent.getStringExtra("playId");
        String itemName = intent.getStringExtra(OnPlayDetailActivity.PLAY_DESKTOP_NAME);
        String logoName = intent.getStringExtra(OnPlayDetailActivity.PLAY_TOPIC);
        boolean isShareCloudAccount = intent.getBooleanExtra("isShareCloudAccount", false);

        String cloudAccountId = intent.getStringExtra("cloudAccountId");
        CloudAccountType accounType = (CloudAccountType) intent.getSerializableExtra("cloudAccounType");
        String displayName = intent.getStringExtra("displayName");
        long seconds = intent.getLongExtra("seconds", 0);
        String remark = intent.getStringExtra("remark");
        boolean allowShare = intent.getBooleanExtra("allowShare", false);
        String permissionStr = intent.getStringExtra("permissonStr");

        boolean isFromForwarding = intent.getBooleanExtra("isFromForwarding", false);

        ChatHistory chatHistory = (ChatHistory) intent.getSerializableExtra("chatHistory");

        enterpriseMode = intent.getBooleanExtra("isEnterpriseMode", false);
        fromCreateGroup = intent.getBooleanExtra("isFromCreateGroup", false);
        boolean isFromInViteMember = intent.getBooleanExtra("isFromInViteMember", false);
        boolean isFromAddTask = intent.getBooleanExtra("isFromAddTask", false);

        mucName = intent.getStringExtra("muc_name");
        imRoomName = intent.getStringExtra("im_room_name");
        topicName = intent.getStringExtra("topicName");
        subjectId = intent.getLongExtra("subjectId", 0);

        String meetingId = intent.getStringExtra("meetingId");
        String topic = intent.getStringExtra("topic");

        operationCode = intent.getIntExtra(DATA_OPERATION_CODE, 0);
        String shareFilePath = intent.getStringExtra(DATA_SHARE_FILEPATH);
        String isOpenSecondVifity = intent.getStringExtra(ShareCloudAccountActivity.ISOPENSECONDVIRIFY);

        boolean isforwardurl = intent.getBooleanExtra("isforwardurl", false);
        String forwardurl_title = intent.getStringExtra("forwardurl_title");
        String forwardurl_desc = intent.getStringExtra("forwardurl_desc");
        String forwardurl_url = intent.getStringExtra("forwardurl_url");
        String forwardurl_imagepath = intent.getStringExtra("forwardurl_imagepath");

        UpcomingBean upcomingBean = (UpcomingBean) intent.getSerializableExtra("backlog");

        // An explicit code wins. Otherwise the first matching flag in this order sets it. For
        // example, an intent with both a playId and isFromForwarding becomes SHARE_DESKTOP_LIVE,
        // and an intent with no matching flag keeps 0.
        if (operationCode == 0) {
            if (playId != null) {
                operationCode = OPERATION_SHARE_DESKTOP_LIVE;
            } else if (isShareCloudAccount) {
                operationCode = OPERATION_SHARE_CLOUD_ACCOUNT;
            } else if (isFromForwarding) {
                operationCode = OPERATION_FORWARD_MESSAGE;
            } else if (fromCreateGroup) {
                operationCode = OPERATION_CREATE_GROUP;
            } else if (isFromInViteMember) {
                operationCode = OPERATION_INVITE_MEMBER;
            } else if (meetingId != null) {
                operationCode = OPERATION_SHARE_VIDEOMEETING;
            } else if (isforwardurl) {
                operationCode = OPERATION_FORWARD_URL;
            } else if (upcomingBean != null) {
                operationCode = OPERATION_SHARE_UPCOMING;
            }
        }
    }


    /**
     * Joins the checked users' display names with "、". For example, A, B and C give "A、B、C"; no
     * checked users give an empty string.
     */
    private String joinSelectedNames() {
        String selectedNames;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < checkedUsers.size(); i++) {
            String name = checkedUsers.get(i).getName();
            if (i != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(name);
        }
        selectedNames = stringBuilder.toString();
        return selectedNames;
    }

    /**
     * Builds one one-to-one conversation per checked user, addressed at the "im.example" domain
     * and labelled with the user's name.
     */
    private List<Conversation> buildConversations() {
        List<Conversation> selectedConversations = new ArrayList<>();
        // 获取已选择的IM用户名
        if (checkedUsers != null) {
            for (BranchUser user : checkedUsers) {
                String imUserName = user.getImUserName();
                Conversation conversation = new Conversation();
                conversation.setChatType(ChatType.user);
                conversation.setTargetAtDomain(buildImAddress(imUserName, "im.example"));
                conversation.setTargetNickName(user.getName());
                selectedConversations.add(conversation);
            }
        }
        return selectedConversations;
    }

    /**
     * Walks up the parent chain and adds 1 to checkedNum on each ancestor, not on the node itself.
     * For a user under Team under Dept under root, Team, Dept and root each gain 1.
     */
    private void incrementCheckedNum(BranchOrganization user) {
        if (user.getParent() != null) {
            user.getParent().setCheckedNum(user.getParent().getCheckedNum() + 1);
            incrementCheckedNum(user.getParent());
        }
    }


    private void markNotAbleCheck() {
        if (allBranUserList != null && allBranUserList.size() > 0) {
            for (BranchUser branchUser : allBranUserList) {
                String imname = branchUser.getImUserName();
                for (String nimname : filterImNames) {
                    if (imname.equals(nimname)) {
                        branchUser.setNotAbleCheck(true);
                        branchUser.setNotAbleCheckNum(1);
                        incrementNotAbleCheckNum(branchUser);
                    }
                }
            }
        }
    }

    /**
     * Checks each listed user and raises its ancestors' checkedNum. The title then shows the
     * length of the supplied list rather than a recount.
     */
    private void applyPreselected() {
        if (allBranUserList != null && allBranUserList.size() > 0) {
            for (BranchUser branchUser : allBranUserList) {
                String imname = branchUser.getImUserName();
                for (String selectedImName : unCheckableImNames) {
                    if (imname.equals(selectedImName)) {
                        branchUser.setChecked(true);
                        incrementCheckedNum(branchUser);
                    }
                }
            }
        }
        // The title shows 0 when no list was supplied.
        titleView.setText(getString(R.string.comselectmember_selected, unCheckableImNames == null ? 0 : unCheckableImNames.size()));
    }

    /**
     * Walks up the parent chain, adding 1 to notAbleCheckNum on every ancestor.
     */
    private void incrementNotAbleCheckNum(BranchOrganization notAblecheckBranch) {
        if (notAblecheckBranch.getParent() != null) {
            notAblecheckBranch.getParent().setNotAbleCheckNum(notAblecheckBranch.getParent().getNotAbleCheckNum() + 1);
            incrementNotAbleCheckNum(notAblecheckBranch.getParent());
        }
    }


    /**
     * Follows the same 200-member limit as createChatRoom. It invites into the room named by the
     * intent's im_room_name and muc_name, and the result arrives in onInviteSuccess or
     * onInviteError.
     */
    private void inviteMembers() {
        if (selectedImNames.size() > 200) {
            displayToast(getString(R.string.user_im_group_invite_member_limit, 200));
            subActionView.setEnabled(true);
            return;
        }
        loadingDialog.setMessage(getString(R.string.load_iviting));
        loadingDialog.show();
        groupChatService.inviteToRoom(imRoomName, mucName, selectedImNames, "",
                SelectOriginContactPeopleSingleActivity.this::onInviteSuccess, this::onInviteError);
    }

    private void subscribeEnterpriseContact() {
        // Reads the cache on an io thread and delivers on the main thread. onTerminateDetach drops
        // references to the observer once the stream ends.
        Disposable EnterpriseContactObservable = createEnterpriseContactObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).onTerminateDetach().subscribe(SelectOriginContactPeopleSingleActivity.this::onEnterpriseContactLoaded,
                SelectOriginContactPeopleSingleActivity.this::onEnterpriseContactError);

        compositeDisposable.add(EnterpriseContactObservable);
    }

    /**
     * Must run before anything else in onCreate, since the listeners and initData use these views.
     */
    private void bindViews() {
        subActionView = findViewById(R.id.tvSubAction);
        selectChatGroupLayout = findViewById(R.id.rl_selectChatGroup);
        titleView = findViewById(R.id.tvTitle);
        switchContactView = findViewById(R.id.iv_switch_contact);
        searchEdit = findViewById(R.id.et_search);
        clearView = findViewById(R.id.iv_clear);
        firstLayout = findViewById(R.id.rl1);
        searchLayout = findViewById(R.id.rl_search);
        secondTextView = findViewById(R.id.tv2);
        rightArrowView = findViewById(R.id.ivrightrow);
        fragmentContainer = findViewById(R.id.li_fragment);
    }

    private void initData() {
        // The static fragmentManager is set here, before either load result can reach uiHandler on
        // the main thread.
        fragmentManager = getSupportFragmentManager();
        titleView.setText(getString(R.string.comselectmember_selected, selectedCount));
        loadingDialog = new LoadingDialog(this);
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setText("完成");
        // In the PMP version the switch button is disabled and dimmed, so the mode stays as
        // initially chosen.
        if (UserService.getInstance().isYesPMPVersion()) {
            switchContactView.setEnabled(false);
            switchContactView.setAlpha(0.5f);
        }
        // Public users take the flat-list-only load and skip the organization request.
        if (userService.getCurrentUser().isPublic()) {
            loadBranchUsersForAdmin();
            return;
        }
        // The organization request runs first; flatMap stores the root and chains the user-list
        // request, whose result goes on to the same self-user handling as the admin path.
        Disposable EnterpriseContactObservable = createOrganizationObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(organization ->
                SelectOriginContactPeopleSingleActivity.this.fetchAllBranchAfterOrganization(organization)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BranchUser>>() {
            @Override
            public void accept(List<BranchUser> branchUsers) throws Exception {
                BranchUser selfUser = null;
                for (BranchUser branchUser : branchUsers) {
                    if (currentImUser.equals(branchUser.getImUserName())) {
                        selfUser = branchUser;
                        selfUser.setNotAbleCheck(false);
                        break;
                    }
                }
                if (selfUser != null && isAdminTransfer) {
                    branchUsers.remove(selfUser);
                }
                initAllBranUserList = branchUsers;
                allBranUserList = branchUsers;
                LogUtils.v(logTag, "updateData!!!" + "+ size: " + String.valueOf(branchUsers.size()));
                // Uses the root the flatMap stored, not the cached one.
                applyRootOrganization(fetchedOrganization);
            }
        }, SelectOriginContactPeopleSingleActivity.this::onInitDataError);

        compositeDisposable.add(EnterpriseContactObservable);
    }

    private void initListener() {
        // All clickable views share onClicks, which branches on the view id.
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
        titleView.setOnClickListener(this::onClicks);
        selectChatGroupLayout.setOnClickListener(this::onClicks);
        switchContactView.setOnClickListener(this::onClicks);
        subActionView.setOnClickListener(this::onClicks);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change is handled after the edit. Blank text drops the remembered default
                // checks and restores the unfiltered view of the current mode; other text runs a
                // search.
                String keyword = editable.toString();
                if (StringUtils.isBlank(keyword)) {
                    clearView.setVisibility(View.GONE);
                    defaultCheckedImNames.clear();
                    if (allContactMode) {
                        showAllContactFragment();
                    } else {
                        showDepartFragment();
                    }
                } else {
                    clearView.setVisibility(View.VISIBLE);
                    onSearchKeyword(keyword);
                }
            }
        });

        //清除按钮
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires the watcher, which already restores the view, so
                // the show method below runs a second time.
                searchEdit.setText("");
                clearView.setVisibility(View.GONE);
                if (allContactMode) {
                    showAllContactFragment();
                } else {
                    showDepartFragment();
                }
            }
        });
    }

    /**
     * Emits the parsed JSON and completes when the cache holds data. A null cache emits nothing. A
     * read or parse failure is printed and then sent as an error.
     */
    private static void fetchEnterpriseContactFromDao(Observer observer) {
        try {
            String dao = EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao();
            if (dao != null) {
                observer.onNext(new JSONObject(dao));
                observer.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            observer.onError(new Throwable("EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao() 获取没有数据异常"));
        }
    }

    /**
     * Runs on the main thread after the invite tip is written. It closes the topic-creation screen
     * before opening the new chat.
     */
    private void onGroupCreated(String jid, long chat_room_id) {
        loadingDialog.close();
        displayToast(getString(R.string.create_succseful));
        AppManager.getInstance().finishActivity(CreateTopicActivity.class);
        openChatGroup(topicName, jid, chat_room_id);
    }

    /**
     * names_id joins the selected IM names with no separator. The invite tip is written before the
     * hop to the main thread through runOnUiThread, where the dialog and views are touched.
     */
    private void onChatRoomFetched(String jid, long chat_room_id, HashMap map) {
        String names_id = StringUtils.join("", selectedImNames);
        String names = joinSelectedNames();
        String content = getString(R.string.user_im_group_invite_members_when_create, userService.getCurrentUser().getTrueName(), names);
        GroupMessageService groupMessageService1 = new GroupMessageService(jid, Long.valueOf(chat_room_id), topicName);
        groupMessageService1.createInvitedTip(jid, content, names_id, names);
        runOnUiThread(() -> SelectOriginContactPeopleSingleActivity.this.onGroupCreated(jid, chat_room_id));
    }

    /**
     * The room already exists at this point, so the same success toast and navigation follow, only
     * without the invite tip.
     */
    private void onChatRoomFetchError(String jid, long chat_room_id, int i, String s) {
        loadingDialog.close();
        displayToast(getString(R.string.create_succseful));
        AppManager.getInstance().finishActivity(CreateTopicActivity.class);
        openChatGroup(topicName, jid, chat_room_id);
    }

    /**
     * Builds the room address from the room id and the returned muc domain, then fetches room
     * details. chat_server_id is passed along as the subject id for the chat screen.
     */
    private void onRoomCreated(String chat_room_id, long chat_server_id, String mucName) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopChatCreateRoom");
        String jid = buildImAddress(chat_room_id, mucName);
        groupChatService.getChatRoomFromNet(chat_room_id, map -> SelectOriginContactPeopleSingleActivity.this.onChatRoomFetched(jid,
                chat_server_id, map), false, (i, s) -> SelectOriginContactPeopleSingleActivity.this.onChatRoomFetchError(jid,
                chat_server_id, i, s));
    }

    /**
     * Closes the loading dialog and passes the error code and message to handleBizError.
     */
    private void onCreateRoomError(int i, String s) {
        loadingDialog.close();
        handleBizError(i, s);
    }

    /**
     * Posts an invite tip, naming the current user and the invitees, to the room address built
     * from the intent's room name and muc domain, then closes the screen.
     */
    private void onInviteSuccess() {
        loadingDialog.close();
        String invite_message = getString(R.string.user_im_group_invite_members_after_create, userService.getCurrentUser().getTrueName(),
                joinSelectedNames());
        GroupMessageService groupMessageService = new GroupMessageService(buildImAddress(imRoomName, mucName), Long.valueOf(subjectId),
                topicName);
        groupMessageService.addInvitedTip(invite_message);
        finish();
    }

    private void onInviteError(int i, String s) {
        loadingDialog.close();
        handleBizError(i, s);
    }

    /**
     * The cached JSON becomes the tree root. A later network result runs applyRootOrganization
     * again and replaces it.
     */
    private void onEnterpriseContactLoaded(JSONObject jsonObject) throws Exception {
        LogUtils.v(logTag, "updateData!!!" + "from initCacheData");
        applyRootOrganization(EnterpriseContactService.getInstance().getRootBranch(jsonObject));
    }

    private void onEnterpriseContactError(Throwable throwable) throws Exception {
        LogUtils.v(logTag, "[buildEnterpriseContactObservable] onError: " + throwable.getLocalizedMessage());
    }

    /**
     * Keeps the organization for the later subscriber, which receives only the user list.
     */
    private ObservableSource<List<BranchUser>> fetchAllBranchAfterOrganization(BranchOrganization organization) throws Exception {
        fetchedOrganization = organization;
        return listAllBranchObservable();
    }

    private void onInitDataError(Throwable throwable) throws Exception {
        Log.e(logTag, "[initData] onError: " + throwable.getLocalizedMessage());
    }

    /**
     * On confirm, only the first checked user is returned under KEY_ADMIN_TRANSFER_RESULT with
     * RESULT_OK. On cancel, the confirm button is re-enabled. The return value is null.
     */
    private Unit onAdminTransferConfirmed(Boolean positiveClicked) {
        if (positiveClicked) {
            BranchUser user = checkedUsers.get(0);
            Intent intent = getIntent();
            intent.putExtra("KEY_ADMIN_TRANSFER_RESULT", user);
            setResult(RESULT_OK, intent);
            this.finish();
        } else {
            subActionView.setEnabled(true);
        }
        return null;
    }

    private void onConfirmDialogDismissed(DialogInterface dialog) {
        subActionView.setEnabled(true);
    }

    /**
     * Emits the root and completes; the accompanying JSON is not used.
     */
    private static void onOrganizationNext(Observer observer, BranchOrganization rootOrganization, JSONObject jsonObject) {
        observer.onNext(rootOrganization);
        observer.onComplete();
    }

    private static void onOrganizationError(Observer observer, int i, String s) {
        observer.onError(new Throwable("[rxListOrganization] onError , msg:" + s));
    }

    /**
     * Routes listOrganization's success and failure callbacks to the given observer.
     */
    private static void listOrganizationInto(EnterpriseContactService contactService, Observer observer) {
        contactService.listOrganization((rootBranchOrganization, noticeIndexData) -> onOrganizationNext(observer, rootBranchOrganization,
                noticeIndexData), (errorCode, msg) -> onOrganizationError(observer, errorCode, msg));
    }

    /**
     * Returns true when the selection must be rejected, after showing a toast and re-enabling the
     * button. An empty selection is rejected unless noLimit is set. When creating a group, a
     * single pick is rejected, so at least 2 are needed.
     */
    protected boolean validateSelection() {
        if (selectedImNames == null || selectedImNames.size() == 0) {
            if (!noLimit) {
                //必须选择联系人
                displayToast(getString(R.string.cloud_account_desktop_live_no_contact_selected));
                subActionView.setEnabled(true);
                return true;
            }
        } else if (fromCreateGroup && selectedImNames.size() <= 1) {
            displayToast(getString(R.string.groupchat_checkmemberless));
            subActionView.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * With no tree loaded, the screen closes with no result. Otherwise the button is disabled to
     * block repeat taps, and every rejection path re-enables it.
     */
    protected void onConfirm() {
        if (rootBranchOrganization == null) {
            finish();
            return;
        }
        subActionView.setEnabled(false);
        selectedImNames = collectCheckedImNames();
        if (validateSelection()) {
            return;
        }
        if (isAdminTransfer) {
            showAdminTransferConfirm();
        } else {
            selectedConversations = buildConversations();
            dispatchOperation();
        }
    }

    /**
     * Recounts from the list currently shown. countCheckedUsers merges its flags into the full
     * list before counting.
     */
    public void caculateAllContactSelectedUser() {
        selectedCount = 0;
        countCheckedUsers(allBranUserList);
        this.titleView.setText(
                this.getString(R.string.comselectmember_selected, selectedCount));
    }

    //判断通讯录的选中状态
    public void caculateAllSelectedUser() {
        selectedCount = 0;
        countCheckedAll(originAllContactBranchUser);
        this.titleView.setText(
                this.getString(R.string.comselectmember_selected, selectedCount));
    }


    public void initCheck(BranchOrganization root) {
        if (root == null) {
            return;
        }
        List<BranchUser> users = root.getChildUser();
        if (!CommonUtils.isListEmpty(users)) {
            for (BranchUser user : users) {
                if (!CommonUtils.isListEmpty(unCheckableImNames)) {
                    for (String unCheckableImName : unCheckableImNames) {
                        if (user.getImUserName().equals(unCheckableImName) || (user.getImUserName() + "@im.example")
                                .equals(unCheckableImName)) {
                            user.setNotAbleCheck(false);
                            user.setChecked(false);
                            break;
                        }
                    }
                }
                //默认选中的联系人
                if (!CommonUtils.isListEmpty(defaultCheckedImNames)) {
                    for (String defaultName : defaultCheckedImNames) {
                        if ((user.getImUserName() + "@im.example").equals(defaultName) || user.getImUserName().equals(defaultName)) {
                            user.setChecked(true);
                            break;
                        }
                    }
                }
                //过滤的联系人设为不可选
                if (!CommonUtils.isListEmpty(filterImNames)) {
                    for (String nimname : filterImNames) {
                        if ((user.getImUserName() + "@im.example").equals(nimname) || user.getImUserName().equals(nimname)) {
                            user.setNotAbleCheck(true);
                            user.setChecked(false);
                            break;
                        }
                    }
                }
            }
        }
        List<BranchOrganization> organizationList = root.getChildren();
        if (!CommonUtils.isListEmpty(organizationList)) {
            for (BranchOrganization org : organizationList) {
                this.initCheck(org);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is passed to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEE_SELECTED:
                    // The count comes from the selected-members screen; a missing extra gives 0.
                    int deleteAfterNum = data.getIntExtra("deleteAfterNum", 0);
                    selectedCount = deleteAfterNum;
                    this.titleView.setText(getString(R.string.comselectmember_selected, selectedCount));
                    break;
                case REQUEST_SELECT_CHAT_GROUP:
                    // The picked group conversations replace the contact selection before the same
                    // dispatch runs.
                    selectedConversations = (List<Conversation>) data.getSerializableExtra("list");
                    dispatchOperation();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // In the tree view each press moves up one level and redraws. Only at a node without a
        // parent does the hook run and the default back handling follow.
        if (currentBranchOrganization != null && currentBranchOrganization.getParent() != null) {
            currentBranchOrganization = currentBranchOrganization.getParent();
            fragmentManager.beginTransaction().replace(R.id.li_fragment, new OriginDepartSingleFragment(), DEPARTFRAGMENTTAG).commit();
        } else {
            onBackCleanup();
            super.onBackPressed();
        }
    }

    /**
     * Empty hook, run just before the default back handling; subclasses may override it.
     */
    protected void onBackCleanup() {
    }

    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                SelectOriginContactPeopleSingleActivity.this.finish();
                break;
            case R.id.tvTitle: {
                Intent intent = new Intent(this, OriginSeeSelectedActivity.class);
                intent.putExtra("isAllContact", this.allContactMode);
                intent.putExtra(OriginSeeSelectedActivity.Companion.getISFROMSELECTSINGLE(), true);
                startActivityForResult(intent, REQUEST_SEE_SELECTED);
                break;
            }
            case R.id.rl_selectChatGroup:
                startActivityForResult(new Intent(this, OriginSelectChatGroupActivity.class), REQUEST_SELECT_CHAT_GROUP);
                break;
            case R.id.iv_switch_contact:
                // The checks are saved first because both switch methods clear and rebuild check
                // flags from defaultCheckedImNames.
                updateSelectedImNames(allContactMode);
                if (allContactMode) {
                    switchToDepartment();
                } else {
                    switchToAllContact();
                }
                break;
            case R.id.tvSubAction:
                onConfirm();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_origin_contact_people_single);
        bindViews();
        // Extras are read before the listeners and loads, which depend on the lists and flags set
        // here.
        readIntentExtras();//获取传递的参数
        initListener();//设置监听
        // The cached load starts before the network load. Both deliver on the main thread, so
        // neither result arrives before onCreate returns.
        subscribeEnterpriseContact();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the shown list is cleared; the other static fields keep their values.
        allBranUserList = null;
    }
}
