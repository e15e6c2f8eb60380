/*
 * Lets the user pick contacts, either from a flat, pinyin-sorted list of every enterprise user or
 * by walking the organization tree, and returns the picks as CommonUser entries in the result
 * intent. Intent extras set which users are locked as already chosen, which start checked, and
 * which are excluded; blacklisted names are added to the exclusions. Two async loads both end in
 * setRootBranch: one reads a cached local copy, the other fetches the organization and then the
 * user list from the service. setRootBranch marks the users and leads to the first fragment being
 * shown. Check state lives on shared BranchUser objects held in public static fields, which the
 * search, mode-switch and count code read and replace.
 */
package zenmeto.cn.xiaohui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.business.conversation.bean.CoupleConversation;
import zenmeto.cn.xiaohui.business.conversation.bean.GroupConversation;
import zenmeto.cn.xiaohui.common.bean.CommonUser;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.bean.UserBlackListBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Implements CalculateSelectContactListener so that a reported change in checks recomputes the
 * header count through onCalculateChange.
 */
public class CommonSelectContactPeopleActivity extends BaseNeedLoginBizActivity implements CalculateSelectContactListener {

    private String TAG = "CommonContactPeopleActivity";
    TextView titleView;
    ImageView switchContactView;
    protected TextView subActionView;
    protected RelativeLayout selectChatGroupLayout;
    EditText searchEdit;
    ImageView clearButton;
    RelativeLayout headerLayout;
    RelativeLayout searchLayout;
    TextView subTitleView;
    ImageView rightRowView;

    LinearLayout fragmentContainer;

    /**
     * Static and public, so it outlives any one instance. onDestroy clears it only when it still
     * holds this activity's own manager, which leaves a newer instance's manager in place.
     */
    public static FragmentManager fragmentManager;

    /**
     * True while the flat list is shown and false while the organization tree is shown.
     * onSelectionReady sets it from enterpriseMode, and the switch button toggles it.
     */
    private boolean allContactMode = true;

    public final static String ALLCONTACTFRAGMENTTAG = "allcontactfragment";
    public final static String DEPARTFRAGMENTTAG = "departfragment";


    /**
     * Reused buffers. collectImUserNames clears and refills both on each call, so a list it
     * returned earlier changes on the next collection.
     */
    private List<String> imUserNames = new ArrayList<>();
    private List<BranchUser> checkedBranchUsers = new ArrayList<>();

    //过滤所有部门和用户及用户名称
    private List<String> filterImNames;
    //选中的,有序的imUserNames--selectList假如最初我们可以点击A--B--C--D
    private List<String> selectedImNames;

    //已选中的(可改变的)imUserNames--已选中的C--D,现在选中E后--已选中C--E
    protected List<String> mutableSelectedImNames;

    /**
     * Filled by onConfirm from collectImUserNames and tested for emptiness before conversations
     * are built from the matching checkedBranchUsers.
     */
    protected List<String> checkedImNames;
    protected List<Conversation> conversations;

    //组织架构数
    public static List<BranchUser> allBranUserList;
    //组织架构数
    public List<BranchUser> originAllContactBranchUser;

    /**
     * Full user list from the service plus the robot entry, sorted by name. allBranUserList points
     * at it, or at a filtered subset of its objects during a search, and the header count is
     * always taken from this list.
     */
    public static List<BranchUser> initAllBranUserList = new ArrayList<>();

    //头部num点击选中的数量
    private int checkedCount;

    /**
     * Holds the organization from the first stage of initData until the user list arrives, so that
     * both are applied together in onInitAllUsersLoaded.
     */
    private BranchOrganization pendingOrganization = null;


    /**
     * The node whose children the tree view shows. Back moves it to its parent, a mode switch
     * resets it to the root, and a department search replaces it with a temporary node whose
     * children are the matches.
     */
    public static BranchOrganization currentBranchOrganization;
    public static BranchOrganization rootBranchOrganization;


    /**
     * 判断是否是企业联系人模式，和全部模式
     * true ==> 企业联系人模式
     * false ==> 全部模式
     */
    private boolean enterpriseMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_origin_contact_people);

        // Runs before the loads start because the marking steps read the filter, selected and
        // mutable lists; initView must also precede initListener, which attaches to the views that
        // initView finds.
        readIntentExtras();

        initView();
        initListener();
        loadEnterpriseContact();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state is dropped so that a later open does not start from this instance's
        // filtered list. Removing the pending search runnable stops it from replacing fragments
        // after destruction.
        allBranUserList = null;
        if (fragmentManager == getSupportFragmentManager()) {
            fragmentManager = null;
        }
        if (searchHandler != null) {
            searchHandler.removeCallbacks(searchRunnable);
        }
    }

    /**
     * Reads filterList (excluded names), selectedList (checked and locked), mutableSelectedList
     * (checked but changeable) and isEnterpriseMode, which defaults to false and so opens the flat
     * list.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        filterImNames = intent.getStringArrayListExtra("filterList");

        UserBlackListBean userBlackList = UserBlackListService.getInstance().getUserBlackList();
        // Blacklisted IM names are appended to the exclusions, and a new list is made when no
        // filterList was passed. filterImNames stays null only when both sources are empty.
        if (userBlackList != null && userBlackList.getImUserNames() != null && userBlackList.getImUserNames().size() > 0) {
            if (filterImNames == null) {
                filterImNames = new ArrayList<>();
            }
            filterImNames.addAll(userBlackList.getImUserNames());
        }

        selectedImNames = intent.getStringArrayListExtra("selectedList");
        mutableSelectedImNames = intent.getStringArrayListExtra("mutableSelectedList");
        // Never null from here on, because collectCheckedNames and setChildrenChecked iterate over
        // it and add to it.
        if (mutableSelectedImNames == null) {
            mutableSelectedImNames = new ArrayList<>();
        }

        enterpriseMode = intent.getBooleanExtra("isEnterpriseMode", false);
    }


    private void initView() {
        titleView = findViewById(R.id.tvTitle);
        subActionView = (TextView) findViewById(R.id.tvSubAction);
        switchContactView = findViewById(R.id.iv_switch_contact);
        selectChatGroupLayout = findViewById(R.id.rl_selectChatGroup);
        searchEdit = findViewById(R.id.et_search);
        clearButton = findViewById(R.id.iv_clear);
        headerLayout = findViewById(R.id.rl1);
        searchLayout = findViewById(R.id.rl_search);
        subTitleView = findViewById(R.id.tv2);
        rightRowView = findViewById(R.id.ivrightrow);
        fragmentContainer = findViewById(R.id.li_fragment);
        // Stored in the static field used by every later fragment replacement. initView runs
        // before the loads start, so the field is set before any result uses it.
        fragmentManager = getSupportFragmentManager();

        // checkedCount is still 0 here, so the title starts at zero until onSelectionReady shows
        // the number of locked names.
        titleView.setText(getString(R.string.comselectmember_selected, checkedCount));

        selectChatGroupLayout.setVisibility(View.GONE);
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setText(Cxt.getStr(R.string.finish));


    }


    private void initListener() {
        findViewById(R.id.tvTitle).setOnClickListener(this::onClicks);
        findViewById(R.id.llBack).setOnClickListener(this::onClicks);
        selectChatGroupLayout.setOnClickListener(this::onClicks);
        switchContactView.setOnClickListener(this::onClicks);
        subActionView.setOnClickListener(this::onClicks);

        //搜索
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // A blank keyword restores the unfiltered view of the current mode at once; any
                // other keyword goes through the 300 ms debounce. Example: typing "l" then "i"
                // quickly cancels the search for "l" and runs only the one for "li".
                if (StringUtils.isBlank(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    if (allContactMode) {
                        showAllContactFragment();
                    } else {
                        showRootDepartment();
                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchWithDelay(keyword);
                }
            }
        });

        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Pressing search or Enter repeats the same decision as a text change. Returning true
            // consumes the action, so the keyboard's default handling for it does not run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String keyword = searchEdit.getText().toString();
                if (StringUtils.isBlank(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    if (allContactMode) {
                        showAllContactFragment();
                    } else {
                        showRootDepartment();
                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchWithDelay(keyword);
                }
                return true;
            }
            return false;
        });
        clearButton.setOnClickListener(v -> {
            // Setting empty text also fires afterTextChanged, so the watcher shows the unfiltered
            // view as well as the lines below.
            searchEdit.setText("");
            clearButton.setVisibility(View.GONE);

            if (allContactMode) {
                showAllContactFragment();
            } else {
                showRootDepartment();
            }
        });
    }

    private Handler searchHandler;
    private Runnable searchRunnable;

    //延迟搜索300ms
    @SuppressLint("CheckResult")
    private void searchWithDelay(String keyword) {
        // Blank input shows a toast instead of searching. Every caller shown already routes blank
        // text elsewhere, so this is a second guard.
        if (StringUtils.isBlank(keyword)) {
            displayToast(R.string.search_contact_keyword_notnull);
            return;
        }

        if (searchHandler == null) {
            // Created lazily on the calling thread, here the main thread, so searchUsers and its
            // fragment transactions run there.
            searchHandler = new Handler();
        }
        searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = () -> this.searchUsers(keyword);
        searchHandler.postDelayed(searchRunnable, 300);
    }

    private void initData() {
        showLoadingDialog();
        // Two-stage load: the organization is fetched first, then flatMap chains the fetch of
        // every branch user, and the results are handled on the main thread. The loading dialog
        // shown above is dismissed by either the success handler or the error handler.
        Disposable disposable = createRootBranchObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(organization -> onOrganizationLoaded(organization))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userList ->
                        onInitAllUsersLoaded(userList), throwable -> onInitAllUsersError(throwable));
        compositeDisposable.add(disposable);
    }


    /**
     * Keeps the organization aside and switches the stream to the user-list fetch. The list alone
     * continues downstream.
     */
    private ObservableSource<List<BranchUser>> onOrganizationLoaded(BranchOrganization s) throws Exception {
        pendingOrganization = s;
        return createEnterpriseBranchUsersObservable();
    }

    private void onInitAllUsersLoaded(List<BranchUser> userList) throws Exception {
        // Order matters here. The robot entry is added and the list sorted before allBranUserList
        // is pointed at it, and setRootBranch then marks users in that sorted list.
        initAllBranUserList = userList;
        addImRobotUser();
        allBranUserList = initAllBranUserList;
        setRootBranch(pendingOrganization);
        dismissLoadingDialog();
    }

    private void onInitAllUsersError(Throwable throwable) throws Exception {
        dismissLoadingDialog();
        // Shows the throwable's message. For service failures this is the text built in
        // onOrganizationError or onListError.
        ToastUtils.showLong(throwable.getLocalizedMessage());
    }

    //加载组织架构数据
    private void loadEnterpriseContact() {
        // Builds the tree from locally cached contact JSON. On success it also calls
        // setRootBranch, so whichever of this and initData finishes later decides the final tree.
        // onTerminateDetach releases the references between source and subscriber once the stream
        // ends or is disposed.
        Disposable disposable = createUserInfoObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object ->
                        handleContactLoaded(object), throwable -> handleContactLoadError(throwable));
        compositeDisposable.add(disposable);
    }
    private Observable<JSONObject> createUserInfoObservable() {
        // unsafeCreate hands the raw Observer to the source without the wrapping that create adds.
        // The source itself must emit at most once and then end with one terminal event.
        return Observable.unsafeCreate(CommonSelectContactPeopleActivity::fetchEnterpriseContactData);
    }

    private static void fetchEnterpriseContactData(Observer observer) {
        try {
            String dataFromDao = EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao();
            // When the DAO returns null, nothing is emitted and the stream never terminates, so
            // handleContactLoaded is not called. A DAO exception or JSON parse failure becomes
            // onError with a fixed message, which handleContactLoadError only logs.
            if (dataFromDao != null) {
                JSONObject data = new JSONObject(dataFromDao);
                observer.onNext(data);
                observer.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            observer.onError(new Throwable("EnterpriseContactService.getInstance().getEnterpriseContactDataFromDao() 获取没有数据异常"));
        }
    }
    private void handleContactLoaded(JSONObject object) throws Exception {
        BranchOrganization rootBranch = EnterpriseContactService.getInstance().getRootBranch(object);
        setRootBranch(rootBranch);
    }
    private void handleContactLoadError(Throwable throwable) throws Exception {
        LogUtils.v(TAG, throwable.getLocalizedMessage());
    }
    /**
     * Resets both the root and the current node to the new tree and rebuilds the flat list of the
     * tree's users. It then starts marking allBranUserList on an io thread and, on the calling
     * thread, marks locked, pre-checked and excluded users throughout the tree.
     */
    private void setRootBranch(BranchOrganization rootBranch) {
        rootBranchOrganization = rootBranch;
        currentBranchOrganization = rootBranch;
        originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
        // Schedulers.io() 用于IO密集型的操作，例如读写SD卡文件，查询数据库，访问网络等，实质是用的CachedThreadPool，会缓存，复用
        //AndroidSchedulers.mainThread() 表示一个指定的线程
        loadBranchData();
        initCheck(rootBranchOrganization);
    }

    private void loadBranchData() {
        // The Boolean carries no data; it only signals that marking is done so onSelectionReady
        // can run on the main thread.
        Disposable disposable = Observable.<Boolean>unsafeCreate(this::runSelectionPrep)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSelectionReady);
        compositeDisposable.add(disposable);
    }

    private void runSelectionPrep(Observer observer) {
        // Runs on an io thread and marks objects in allBranUserList. It emits true even when
        // neither list has entries, so the first fragment is always shown.
        if (filterImNames != null && filterImNames.size() > 0) {
            filterImNames.size();
            //将不应该可以选择的人标记一下，例如现有群组人
            applyFilterList();
        }
        if (selectedImNames != null && selectedImNames.size() > 0) {
            //讲选中的人标记下
            applySelectedList();
        }
        observer.onNext(true);
        observer.onComplete();
    }

    private void onSelectionReady(Boolean observer) throws Exception {
        //显示选中的组员数
        titleView.setText(getString(R.string.comselectmember_selected, selectedImNames == null ? 0 : selectedImNames.size()));

        //判断是否是企业联系人模式
        //企业联系人模式--- true 全部联系人模式--- false
        allContactMode = !enterpriseMode;

        //allBranUserList会在目录和全局之间切换的时候发生变化,用来选中目录页数据并统计数量
        //初始化时交给全局联系人,显示名字,下次切换会给目录
        switchContactView.setImageResource(enterpriseMode ? R.drawable.icon_search_contact : R.drawable.icon_search_organization);
        //显示名字逻辑
        Fragment firstFragment;
        // Department mode opens the tree view. Otherwise the flat list opens, told which names are
        // locked and which start checked.
        firstFragment = enterpriseMode ? new CommonOriginDepartFragment()
                : CommonOriginAllContactFragment.newInstance()
                .setUnCheckableUserList(selectedImNames)
                .setDefaultCheckUserList(mutableSelectedImNames);
        // commitAllowingStateLoss lets the replacement go through when this async result arrives
        // after the activity has saved its state, where commit would throw.
        fragmentManager.beginTransaction()
                .replace(R.id.li_fragment, firstFragment, enterpriseMode ? DEPARTFRAGMENTTAG : ALLCONTACTFRAGMENTTAG)
                .commitAllowingStateLoss();
    }

    /**
     * Returns the tree view to its root. It does nothing until a tree has been loaded.
     */
    private void showRootDepartment() {
        if (rootBranchOrganization == null) {
            return;
        }
        currentBranchOrganization = rootBranchOrganization;
        fragmentManager.beginTransaction()
                .replace(R.id.li_fragment,
                        new CommonOriginDepartFragment(),
                        DEPARTFRAGMENTTAG)
                .commit();
    }

    private void showAllContactFragment() {
        if (rootBranchOrganization == null) {
            return;
        }
        // syncCheckedState copies checks made in a filtered list back to the full list before
        // allBranUserList is restored. Ticks made during a search therefore survive clearing the
        // search.
        syncCheckedState();
        allBranUserList = initAllBranUserList;
        fragmentManager.beginTransaction()
                .replace(R.id.li_fragment,
                        new CommonOriginAllContactFragment()
                                .setUnCheckableUserList(selectedImNames)
                                .setDefaultCheckUserList(mutableSelectedImNames),
                        ALLCONTACTFRAGMENTTAG)
                .commit();
    }

    //搜索所有人和部门
    private void searchUsers(String text) {
        // Matching is a case-insensitive substring test on names. Flat mode tests every user; tree
        // mode tests department and user names through the whole tree.
        String keyword = text.toLowerCase();
        BranchOrganization organization;
        if (allContactMode) {
            List<BranchUser> users = new ArrayList<>();
            for (BranchUser user : initAllBranUserList) {
                if (user.getName().toLowerCase().contains(keyword)) {
                    users.add(user);
                }
            }
            // The filtered list holds the same BranchUser objects as the full list, so a check
            // made in the search results also marks the full-list entry.
            allBranUserList = users;
            dismissLoadingDialog();
            fragmentManager.beginTransaction()
                    .replace(R.id.li_fragment,
                            CommonOriginAllContactFragment.newInstance()
                                    .setUnCheckableUserList(selectedImNames)
                                    .setDefaultCheckUserList(mutableSelectedImNames),
                            ALLCONTACTFRAGMENTTAG)
                    .commit();
        } else {
            // A fresh node serves as a temporary root whose children are the matches, and its num
            // is set to their total.
            organization = new BranchOrganization();
            Disposable disposable = filterOrganizationsObservable(rootBranchOrganization.getChildren(), keyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(organizations -> onFilteredOrganizations(organization, organizations));

            compositeDisposable.add(disposable);
        }
    }

    private Observable<List<BranchOrganization>> filterOrganizationsObservable(List<BranchOrganization> list, String keyword) {
        return Observable.just(keyword)
                .map(keyword1 -> filterOrganizations(list, keyword1));
    }

    private List filterOrganizations(List<BranchOrganization> list, String keyword) throws Exception {
        return filterChildren(new ArrayList<>(), list, keyword);
    }

    /**
     * Depth-first walk that appends every node whose name contains the keyword to the accumulator
     * and returns it. Nodes with isBranch true and children are entered even when they matched.
     * Example: keyword "sales" on Root→[Sales→[Sales East]] yields [Sales, Sales East].
     */
    private List<BranchOrganization> filterChildren(List<BranchOrganization> constuctOrganization, List<BranchOrganization> children, String keyword) {
        if (children == null || children.size() <= 0) {
            return constuctOrganization;
        }
        BranchOrganization child;
        for (int i = 0; i < children.size(); i++) {
            child = children.get(i);
            if (child.getName().toLowerCase().contains(keyword)) {
                constuctOrganization.add(child);
            }
            if (child.isBranch() && child.getChildren() != null) {
                filterChildren(constuctOrganization, child.getChildren(), keyword);
            }
        }
        return constuctOrganization;
    }

    /**
     * Making the temporary node current means the replaced tree fragment shows the matches as if
     * they were one department's children.
     */
    private void onFilteredOrganizations(BranchOrganization organization, List<BranchOrganization> organizations) throws Exception {
        organization.setChildren(organizations);
        organization.setNum(sumNum(organizations));
        currentBranchOrganization = organization;
        fragmentManager.beginTransaction()
                .replace(R.id.li_fragment,
                        new CommonOriginDepartFragment(),
                        DEPARTFRAGMENTTAG)
                .commit();

        dismissLoadingDialog();
    }

    /**
     * Adds getNum of each match, so matches with 3 and 5 give 8. A null or empty list gives 0.
     */
    private int sumNum(List<BranchOrganization> constuctOrganization) {
        if (constuctOrganization == null || constuctOrganization.size() == 0) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < constuctOrganization.size(); i++) {
            sum += constuctOrganization.get(i).getNum();
        }
        return sum;
    }

    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.iv_switch_contact:
                // Checked names are gathered under the mode being left, before the flag flips,
                // because collection reads different structures in each mode.
                collectCheckedNames(allContactMode);
                if (allContactMode) {
                    switchToDepartment();
                } else {
                    switchToAllContact();
                }

                // The current keyword is reapplied in the new mode, so a search in progress
                // carries over. With no keyword, the unfiltered view of the new mode is shown.
                String keyword = searchEdit.getText().toString();
                if (StringUtils.isBlank(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    if (allContactMode) {
                        showAllContactFragment();
                    } else {
                        showRootDepartment();
                    }
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchWithDelay(keyword);
                }

                break;
            case R.id.llBack:
                // Back in the header walks up one level of the tree while there is a parent. At
                // the top it closes the screen.
                if (currentBranchOrganization != null && currentBranchOrganization.getParent() != null) {
                    currentBranchOrganization = currentBranchOrganization.getParent();
                    fragmentManager.beginTransaction()
                            .replace(R.id.li_fragment,
                                    new CommonOriginDepartFragment(),
                                    DEPARTFRAGMENTTAG)
                            .commit();
                } else {
                    finish();
                }
                break;

            case R.id.tvSubAction:
                onConfirm();
                break;


        }
    }

    /**
     * resetCheckedState runs before the flag changes. The flat list is then shown with the locked
     * names and the mutable names that collectCheckedNames has just refreshed.
     */
    private void switchToAllContact() {
        resetCheckedState();
        switchContactView.setImageResource(R.drawable.icon_search_organization);
        allContactMode = true;
        fragmentManager.beginTransaction()
                .replace(R.id.li_fragment,
                        CommonOriginAllContactFragment.newInstance()
                                .setUnCheckableUserList(selectedImNames)
                                .setDefaultCheckUserList(mutableSelectedImNames),
                        ALLCONTACTFRAGMENTTAG)
                .commit();
    }

    /**
     * Shows the tree from the root, because resetCheckedState has just moved the current node back
     * there.
     */
    private void switchToDepartment() {
        resetCheckedState();
        allContactMode = false;
        switchContactView.setImageResource(R.drawable.icon_search_contact);
        fragmentManager.beginTransaction()
                .replace(R.id.li_fragment,
                        CommonOriginDepartFragment.newInstance(),
                        DEPARTFRAGMENTTAG)
                .commit();
    }

    /**
     * Runs on every mode switch. It refreshes the title with the last count, clears every check in
     * allBranUserList, rebuilds the flat list of tree users, and re-marks tree nodes from
     * mutableSelectedImNames. Without a loaded tree, only the title changes.
     */
    private void resetCheckedState() {
        titleView.setText(getString(R.string.comselectmember_selected, checkedCount));
        // The assignment resets the current node to the root, and the null test uses its result,
        // returning early before any tree is loaded.
        if ((currentBranchOrganization = rootBranchOrganization) == null) {
            return;
        }
        clearCheckedUsers();
        originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
        List<BranchOrganization> branch = currentBranchOrganization.getChildren();
        if (branch != null && branch.size() > 0) {
            setChildrenChecked(branch, false);
        }
    }

    /**
     * Unchecks every user in allBranUserList but leaves the locked flags alone.
     */
    private void clearCheckedUsers(){
        if(allBranUserList==null||allBranUserList.size()==0){
            return;
        }
        for(BranchUser branchUser : allBranUserList){
            if(branchUser.isChecked()){
                branchUser.setChecked(false);
            }
        }
    }
    /**
     * Copies only checked=true from allBranUserList to full-list entries with the same IM name; it
     * never clears a check. The nested loops compare every pair of entries.
     */
    private void syncCheckedState(){
        if (allBranUserList == null) {
            return;
        }
        for(BranchUser initUser : initAllBranUserList){
            String initImUserName = initUser.getImUserName();
            for(BranchUser allUser : allBranUserList){
                String allImUserName = allUser.getImUserName();
                if(initImUserName != null && allImUserName != null && allUser.isChecked() && initImUserName.equals(allImUserName)){
                    initUser.setChecked(true);
                }
            }
        }
    }
    private void collectCheckedNames(boolean allContactMode) {
        List<String> checkeds = collectImUserNames();
        if(allContactMode && !CommonUtils.isListEmpty(mutableSelectedImNames)){
            mutableSelectedImNames.clear();
        }
        if (!CommonUtils.isListEmpty(checkeds)) {
            for (String imName : checkeds) {
                imName = buildXmppAddress(imName, "im.example");
                if(allContactMode){
                    mutableSelectedImNames.add(imName);
                }else{
                    boolean canAdd = true;
                    for (String mutableSelectedImName : mutableSelectedImNames) {
                        if(mutableSelectedImName.equals(imName)){
                            canAdd = false;
                            break;
                        }
                    }
                    if(canAdd){
                        mutableSelectedImNames.add(imName);
                    }
                }
            }
        }
    }

    /**
     * Does nothing before a tree is loaded. The finish action is disabled before collecting so
     * that further taps are ignored, and checkEmptySelection re-enables it when nothing is
     * checked.
     */
    protected void onConfirm() {
        if (rootBranchOrganization == null) {
            return;
        }

        subActionView.setEnabled(false);
        checkedImNames = collectImUserNames();

        if (checkEmptySelection()) {
            return;
        }

        conversations = buildConversations();
        submitSelection();
    }

    private void submitSelection() {
        finishWithSelection();
    }

    @NotNull
    private String buildXmppAddress(String name, String domain) {
        name = name + "@" + domain;
        return name;
    }

    /**
     * Protected so subclasses can change the rule. Returning true stops onConfirm after showing a
     * toast.
     */
    protected boolean checkEmptySelection() {
        if (checkedImNames == null || checkedImNames.size() == 0) {
            displayToast(getString(R.string.groupchat_checkmembernull));
            subActionView.setEnabled(true);
            return true;
        }
        return false;
    }

    /**
     * Turns each checked user other than the current user into a conversation. If a stored contact
     * record for the pair has a positive room id and a room name, the chat room is looked up: a
     * group conversation is added when the room is found, and nothing when it is not. Otherwise a
     * one-to-one conversation is added with the user's name, phone and avatar.
     */
    private List<Conversation> buildConversations() {
        List<Conversation> conversations = new ArrayList<>();
        if (checkedBranchUsers != null) {
            // The current user's own IM name is compared against each target so that no
            // conversation with oneself is built.
            String currentUserName = UserService.getInstance().getCurrentUser().getImUser();
            String coupleTargetImName;
            for (BranchUser branchUser : checkedBranchUsers) {
                coupleTargetImName = branchUser.getImUserName();
                if (!coupleTargetImName.equals(currentUserName)) {
                    String userAtDomain = UserService.getInstance().getCurrentUser().getUserAtDomain();
                    String targetAtDomain = buildXmppAddress(coupleTargetImName, "im.example");
                    IMContact coupleIMContact = IMChatDataDao.getInstance().getContact(userAtDomain, targetAtDomain);
                    if (coupleIMContact != null && coupleIMContact.getImRoomId() != null && coupleIMContact.getImRoomId() > 0
                            && !TextUtils.isEmpty(coupleIMContact.getImRoomName())) {
                        ChatRoomEntity chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(UserService.getInstance().getCurrentUser().getUserAtDomain(), buildXmppAddress(coupleIMContact.getImRoomName(), "conference.im.example"));
                        if (chatRoomEntity != null) {
                            GroupConversation groupConversation = new GroupConversation();
                            groupConversation.setChatType(ChatType.group);
                            groupConversation.setSubjectId(chatRoomEntity.getSubjectId());
                            groupConversation.setRefImUserName(chatRoomEntity.getRefImUserName());
                            groupConversation.setTargetAtDomain(buildXmppAddress(coupleIMContact.getImRoomName(), "conference.im.example"));
                            groupConversation.setIconUrl(branchUser.getAvatarUrl());
                            groupConversation.setImRoomId((int) chatRoomEntity.getImRoomId());
                            groupConversation.setTitle(coupleIMContact.getNickName());
                            conversations.add(groupConversation);
                        }
                    } else {
                        CoupleConversation coupleConversation = new CoupleConversation();
                        coupleConversation.setChatType(ChatType.user);
                        coupleConversation.setTargetAtDomain(buildXmppAddress(coupleTargetImName, "im.example"));
                        coupleConversation.setTargetNickName(branchUser.getName());
                        coupleConversation.setMobile(branchUser.getMobilephone());
                        coupleConversation.setIconUrl(branchUser.getAvatarUrl());
                        conversations.add(coupleConversation);
                    }
                }
            }

        }
        return conversations;
    }

    /**
     * Reuses the launching intent as the result and adds one CommonUser per conversation under
     * KEY_SELECT_USER_LIST, then closes with RESULT_OK.
     */
    protected void finishWithSelection() {
        Intent result = getIntent();
        ArrayList<CommonUser> users = new ArrayList<>();

        long currentChatServerId = ChatServerService.getInstance().getCurrentChatServerId();

        int length = conversations.size();
        Conversation conversation;
        String targetAtDomain, targetImName;
        for (int i = 0; i < length; i++) {
            conversation = conversations.get(i);
            targetAtDomain = conversation.getTargetAtDomain();
            targetImName = targetAtDomain.substring(0, targetAtDomain.indexOf("im.example"));
            users.add(new CommonUser(conversation.getTargetNickName(), targetImName + currentChatServerId));
        }
        result.putExtra("KEY_SELECT_USER_LIST", users);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Marks users across the whole subtree against the three intent lists, recursing into every
     * child organization.
     */
    public void initCheck(BranchOrganization organization) {
        if (organization == null) {
            return;
        }
        List<BranchUser> childUser = organization.getChildUser();
        //组织机构下用户不为空
        if (!CommonUtils.isListEmpty(childUser)) {
            //在已选成员内(不可被移除)
            for (BranchUser user : childUser) {
                if (!CommonUtils.isListEmpty(selectedImNames)) {
                    for (String imName : selectedImNames) {
                        if (user.getImUserName().equals(imName) || (user.getImUserName() + "@im.example").equals(imName)) {
                            user.setNotAbleCheck(true);
                            user.setChecked(true);
                            break;
                        }
                    }
                }
                // Pre-checked names become checked but stay changeable.
                if (!CommonUtils.isListEmpty(mutableSelectedImNames)) {
                    for (String imName : mutableSelectedImNames) {
                        if ((user.getImUserName() + "@im.example").equals(imName) || user.getImUserName().equals(imName)) {
                            user.setChecked(true);
                            break;
                        }
                    }
                }
                // Exclusion is applied last, so it wins: a name in both selectedList and
                // filterList ends up unchecked and not checkable.
                if (!CommonUtils.isListEmpty(filterImNames)) {
                    for (String imName : filterImNames) {
                        if ((user.getImUserName() + "@im.example").equals(imName) || user.getImUserName().equals(imName)) {
                            user.setNotAbleCheck(true);
                            user.setChecked(false);
                            break;
                        }
                    }
                }
            }
        }

        List<BranchOrganization> children = organization.getChildren();
        if (!CommonUtils.isListEmpty(children)) {
            for (BranchOrganization branch : children) {
                initCheck(branch);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key mirrors the header back button, moving up one level of the tree
        // before leaving the screen.
        if (currentBranchOrganization != null && currentBranchOrganization.getParent() != null) {
            currentBranchOrganization = currentBranchOrganization.getParent();
            fragmentManager.beginTransaction()
                    .replace(R.id.li_fragment,
                            new CommonOriginDepartFragment(),
                            DEPARTFRAGMENTTAG)
                    .commit();
        } else {
            // onBackDefault is a hook for subclasses. It runs just before the default back
            // handling closes the screen.
            onBackDefault();
            super.onBackPressed();
        }
    }

    protected void onBackDefault() {

    }


    /**
     * Flat mode reads checks from the full list in its sorted order, while tree mode walks the
     * tree from the root. Both fill checkedBranchUsers alongside the names, and buildConversations
     * later reads it.
     */
    private List<String> collectImUserNames() {
        imUserNames.clear();
        checkedBranchUsers.clear();

        if (allContactMode) {
            int size = initAllBranUserList.size();
            BranchUser user;
            String imName;
            for (int i = 0; i < size; i++) {
                user = initAllBranUserList.get(i);
                if (user.isChecked()) {
                    imName = user.getImUserName();
                    imUserNames.add(imName);
                    checkedBranchUsers.add(user);
                }
            }
        } else {
            collectCheckedUsers(rootBranchOrganization, checkedBranchUsers);
            int length = checkedBranchUsers.size();
            BranchUser user;
            String imName;
            for (int i = 0; i < length; i++) {
                user = checkedBranchUsers.get(i);
                imName = user.getImUserName();
                imUserNames.add(imName);
            }
        }
        return imUserNames;
    }


    /**
     * BranchUser nodes are treated as leaves, and a checked one is added. Every other node is
     * descended into. A user object that appears in two places in the tree is added once for each
     * place.
     */
    private void collectCheckedUsers(BranchOrganization branchOrganization, List<BranchUser> checkedUsers) {
        List<BranchOrganization> children = branchOrganization.getChildren();
        if (children == null || children.size() <= 0) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            BranchOrganization child = children.get(i);

            boolean branch = child instanceof BranchUser;
            if (!branch) {
                collectCheckedUsers(child, checkedUsers);
            } else {
                if (child.isChecked()) {
                    checkedUsers.add((BranchUser) child);
                }
            }
        }
    }

    @Override
    public void onCalculateChange(boolean enterpriseMode, int checkedNum) {

        // The checkedNum argument is ignored and the count is rebuilt from zero. Tree mode copies
        // flags from the flat list of tree users into the full list, flat mode copies them from
        // allBranUserList, and the header then shows how many full-list entries are checked.
        checkedCount = 0;
        if (enterpriseMode) {
            updateCheckedCount(originAllContactBranchUser);
        } else {
            updateCheckedCount(allBranUserList);
        }

        titleView.setText(getString(R.string.comselectmember_selected, checkedCount));
    }

    private void countCheckedBranchUsers(List<BranchUser> allBranUsers) {
        if (allBranUsers != null && allBranUsers.size() > 0) {
            for (BranchUser branchUser : originAllContactBranchUser) {
                if (branchUser.isChecked()) {
                    checkedCount++;
                }
            }
        }
    }
    /**
     * 注意：如果当前选中列表 有切换到 allBranUserList 则更新到 initAllBranUserList
     * @param allBranUserList
     */
    private void updateCheckedCount(List<BranchUser> allBranUserList) {
        // Copies both the checked and the locked flags, matched by IM name, from the given list
        // onto the full list. It then counts the checked entries in the full list; with a null or
        // empty argument it only counts. Example: full [a✓, b, c] and argument [b✓] give 2.
        if (allBranUserList != null && allBranUserList.size() > 0) {
            for (BranchUser initUser : initAllBranUserList) {
                String initImUserName = initUser.getImUserName();
                for(BranchUser allUser : allBranUserList){
                    String allImUserName = allUser.getImUserName();
                    if(allImUserName != null && initImUserName != null
                            && initImUserName.equals(allImUserName)){
                        initUser.setChecked(allUser.isChecked());
                        initUser.setNotAbleCheck(allUser.isNotAbleCheck());
                    }
                }
            }
        }
        for(BranchUser user : initAllBranUserList){
            if(user.isChecked()){
                checkedCount++;
            }
        }
    }


    private void setChildrenChecked(List<BranchOrganization> branch, boolean checked) {
        if (branch == null || branch.size() <= 0) {
            return;
        }
        for (BranchOrganization child : branch) {
            if (child instanceof BranchUser) {
                for(String selectedName : mutableSelectedImNames){
                    if(selectedName.equals(buildXmppAddress(((BranchUser) child).getImUserName(),"im.example"))){
                        child.setCheckedNum(1);
                        child.setChecked(true);
                    }
                }
            } else {
                child.setChecked(checked);
            }
            if (checked) {
                child.setCheckedNum(child.getNum());
            } else {
                child.setCheckedNum(0);
            }
            List<BranchOrganization> sonChildren = child.getChildren();
            if (sonChildren != null && sonChildren.size() > 0) {
                setChildrenChecked(sonChildren, checked);
            }
        }
    }



    /**
     * 将不应该选中的名字做上标记
     * 例如群找人，不应该选中已在群的人
     * 设置 isNotAbleCheck true
     * 设置 notAbleCheckNum +1
     */
    private void applyFilterList(){
        // A HashSet makes each lookup constant time. Matching uses the bare IM name only, unlike
        // initCheck. Each excluded user gets notAbleCheckNum 1 and every ancestor gains 1; for
        // example, a user under Dept under Root adds 1 to both Dept and Root.
        Set<String> filterSet = new HashSet<>(filterImNames);
        if (allBranUserList != null && allBranUserList.size() > 0) {
            for (BranchUser branchUser : allBranUserList) {
                String userName = branchUser.getImUserName();
                if(userName != null && filterSet.contains(userName)){
                    branchUser.setNotAbleCheck(true);
                    branchUser.setNotAbleCheckNum(1);
                    propagateNotAbleCheckNum(branchUser);
                }
            }
        }
    }

    /**
     * 將要選中的名字做上標記
     * 例如群找人，已在群的人要選中
     * 设置 isChecked true
     * 设置 checkedNum +1
     *
     */
    private void applySelectedList(){
        // Each match checks the user and adds 1 to every ancestor's checkedNum. A name listed
        // twice in selectedImNames adds 2.
        if (allBranUserList != null && allBranUserList.size() > 0) {
            for (BranchUser branchUser : allBranUserList) {
                String userName = branchUser.getImUserName();
                for (String imName : selectedImNames){
                    if(userName != null && imName != null && userName.equals(imName)){
                        branchUser.setChecked(true);
                        propagateCheckedNum(branchUser);
                    }
                }
            }
        }
    }

    /**
     * Climbs parent links until a node has none, so the root ends up with the total for its whole
     * tree.
     */
    private void propagateNotAbleCheckNum(BranchOrganization current) {
        if (current.getParent() != null) {
            int notAbleCheckNum = current.getParent().getNotAbleCheckNum() + 1;
            current.getParent().setNotAbleCheckNum(notAbleCheckNum);
            propagateNotAbleCheckNum(current.getParent());
        }
    }

    /**
     * Same climb as propagateNotAbleCheckNum, applied to checkedNum.
     */
    private void propagateCheckedNum(BranchOrganization current) {
        if (current.getParent() != null) {
            int checkedNum = current.getParent().getCheckedNum() + 1;
            current.getParent().setCheckedNum(checkedNum);
            propagateCheckedNum(current.getParent());
        }
    }

    /**
     * Adapts the callback API of listOrganization to a stream that emits one organization and
     * completes, or fails with the service's message.
     */
    private Observable<BranchOrganization> createRootBranchObservable(){
        EnterpriseContactService instance = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate(observer->listOrganizationInto(instance,observer));
    }
    /**
     * Static, so the callbacks capture only the service and the observer, not the activity.
     */
    private static void listOrganizationInto(EnterpriseContactService service,Observer observer) {
        service.listOrganization((organization, object) -> {
            onOrganizationSuccess(observer,organization,object);
        }, (code, msg) ->{
            onOrganizationError(observer,code,msg);
        });
    }

    /**
     * Only msg goes into the error text; the numeric code is dropped.
     */
    private static void onOrganizationError(Observer observer,int code, String msg) {
        observer.onError(new Throwable("[rxListOrganization] onError , msg:" + msg));
    }

    private static void onOrganizationSuccess(Observer observer,BranchOrganization organization, JSONObject optinoObject) {
        observer.onNext(organization);
        observer.onComplete();
    }

    /**
     * Adapts listAllBranch to a stream that emits the full user list once and completes, or fails
     * with the service's message.
     */
    private Observable<List<BranchUser>> createEnterpriseBranchUsersObservable() {
        EnterpriseContactService instance = EnterpriseContactService.getInstance();
        return Observable.unsafeCreate(observer->listAllBranchInto(instance,observer));
    }
    private static void listAllBranchInto(EnterpriseContactService service,Observer observer){
        service.listAllBranch(users -> {
            onListSuccess(observer,users);
        }, (code, msg) -> {
            onListError(observer,code,msg);
        });
    }

    private static void onListError(Observer observer,int code, String msg) {
        observer.onError(new Throwable("[rxlistAllBranch] onError, msg:" + msg));
    }

    private static void onListSuccess(Observer observer,List users) {
        observer.onNext(users);
        observer.onComplete();
    }

    /**
     * Adds an entry for the current user's robot account, named from a string resource with fixed
     * pinyin and the initial "X". Sorting the whole list afterwards with OcPinYinUtil places the
     * entry in name order rather than at the end.
     */
    private void addImRobotUser(){
        BranchUser u = new BranchUser();
        u.setImUserName(UserService.getInstance().getCurrentUser().getImRobotName());
        String userName = getResources().getString(R.string.user_im_robot_title);
        u.setNickname(userName);
        u.setPinyin("xiaohuizhushou");
        u.setName(userName);
        u.setInitial("X");

        initAllBranUserList.add(u);
        Collections.sort(initAllBranUserList, (user, user1) -> compareUserNames(user, user1));
    }
    /**
     * Delegates ordering to OcPinYinUtil on display names, giving the pinyin order the flat list
     * relies on.
     */
    private  static int compareUserNames(BranchUser user, BranchUser user1) {
        return OcPinYinUtil.ocPinYinCompare(user.getName(), user1.getName());
    }
}
