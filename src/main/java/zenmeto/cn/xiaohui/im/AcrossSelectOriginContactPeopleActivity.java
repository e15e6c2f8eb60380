/*
 * Loads the people picker's contacts from another chat server, which is given by the intent extra
 * read in readIntentExtras. loadBranchData first requests a domain token by chat server id and
 * stores it in domainTokenResponse. Its isYesPMPVersion flag then picks one of two paths. If true,
 * one flat user list is fetched and the department switch is hidden. If false, the organization
 * tree is fetched, then its users, and the department switch is shown. The same stored token later
 * decides whether the mode toggles may leave all-contacts mode.
 */
package zenmeto.cn.xiaohui.im;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingSelectPeopleActivity;
import zenmeto.cn.xiaohui.cof.ben.Optional;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.AcrossDomainTokenResponse;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AcrossChatServerInfo;

public class AcrossSelectOriginContactPeopleActivity extends VideoMeetingSelectPeopleActivity {
    private static final String TAG = "AcrossSelectOriginContactPeopleActivity";
    /**
     * Set from the intent extra in readIntentExtras; its server id and API are used by every
     * domain request, so it must be set before loadBranchData runs.
     */
    private AcrossChatServerInfo chatServerInfo;
    private boolean isAcrossScene = false;
    /**
     * Stays null until the token request emits; the mode overrides treat null the same as the
     * isYesPMPVersion case and stay in all-contacts mode.
     */
    private AcrossDomainTokenResponse domainTokenResponse;

    /**
     * Runs first in the chain so the token is stored before buildAllContactObservable or
     * buildOrganizationObservable read it; the returned flag picks the loading path in
     * loadBranchData(Boolean).
     */
    private Boolean onDomainTokenReceived(AcrossDomainTokenResponse domainTokenResponse) throws Exception {
        this.domainTokenResponse = domainTokenResponse;
        LogUtils.v(TAG, "get across domain token:" + domainTokenResponse);
        return this.domainTokenResponse.isYesPMPVersion();
    }

    /**
     * Flat-list path: the one emitted list becomes the initial, current and original list. It
     * emits an empty Optional because no root organization exists.
     */
    private Optional onYesPmpContactsLoaded(List pallBranchUserList) throws Exception {
        initAllBranUserList = pallBranchUserList;
        addImRobotUser("_" + chatServerInfo.getImUserName() + "@im.example");
        allBranUserList = pallBranchUserList;
        originAllContactBranchUser = pallBranchUserList;
        switchContactView.setVisibility(View.GONE);
        LogUtils.i(TAG, "get yespmp domain contact info:" + pallBranchUserList);
        return new Optional(null);
    }

    /**
     * Stores the organization in the field that onBranchUsersLoaded checks, then chains into the
     * request for all branch users.
     */
    private ObservableSource<List<BranchUser>> onOrganizationLoaded(BranchOrganization branchOrganization) throws Exception {
        this.branchOrganization = branchOrganization;
        LogUtils.i(TAG, "get enterprise data success, try get branch list..");
        return buildAllContactObservable();
    }

    /**
     * Updates lists and views only when an organization was stored; it always emits
     * rootBranchOrganization, which keeps its earlier value when no organization was loaded.
     */
    private Optional onBranchUsersLoaded(List pallBranchUserList) throws Exception {
        if (branchOrganization != null) {
            initAllBranUserList = pallBranchUserList;
            addImRobotUser("_" + chatServerInfo.getImUserName() + "@im.example");
            allBranUserList = pallBranchUserList;
            switchContactView.setVisibility(View.VISIBLE);
            currentBranchOrganization = rootBranchOrganization = branchOrganization;
            // The original list is rebuilt from the whole organization tree by the service, rather
            // than taken from the emitted list.
            originAllContactBranchUser = EnterpriseContactService.getInstance().getAllBranchUser(rootBranchOrganization);
            initCheck(rootBranchOrganization);
            LogUtils.i(TAG, "updateData!!!+ size: " + (pallBranchUserList == null ? "null": pallBranchUserList.size()));
        }
        return new Optional(rootBranchOrganization);
    }

    /**
     * Requests run on the io scheduler, but the result callbacks run on the main thread because
     * they change view visibility.
     */
    private ObservableSource loadBranchData(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            LogUtils.i(TAG, "load yespmp branch data");
            return buildAllContactObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::onYesPmpContactsLoaded);
        } else {
            LogUtils.i(TAG, "load public version branch data");
            return buildOrganizationObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(this::onOrganizationLoaded)
                    .map(this::onBranchUsersLoaded);

        }
    }


    @Override
    protected void toggleContactMode() {
        // Without a token, or on the isYesPMPVersion path, there is no department tree, so the
        // toggle always lands on all contacts.
        if (domainTokenResponse == null || domainTokenResponse.isYesPMPVersion()) {
            refreshAndShowAllContact();
            return;
        }
        if (isAllContactMode) {
            refreshAndShowDepartment();
        } else {
            refreshAndShowAllContact();
        }
    }

    @Override
    protected void resetContactFragment() {
        // Same rule as toggleContactMode: department root is shown only when a token exists, its
        // flag is false and all-contacts mode is off.
        if (domainTokenResponse == null || domainTokenResponse.isYesPMPVersion()) {
            showAllContactWithSelection();
            return;
        }
        if (isAllContactMode) {
            showAllContactWithSelection();
        } else {
            showDepartmentRoot();
        }
    }

    @Override
    protected Observable<Optional<BranchOrganization>> loadBranchData() {
        // The token must be received before either branch request is built, so the domain request
        // is mapped to the flag and then flat-mapped into the matching loader.
        LogUtils.i(TAG, "getBranchData--- across file scene:" + chatServerInfo);

        return EnterpriseContactService.getInstance().getUserTokenByDomain(chatServerInfo.getChatServerId())
                .map(this::onDomainTokenReceived)
                .flatMap(this::loadBranchData);

    }

    /**
     * The passed organization is not used; only the token state and isAllContactMode choose the
     * tab.
     */
    @Override
    protected void refreshCurrentView(BranchOrganization branchOrganization) {
        if (domainTokenResponse == null || domainTokenResponse.isYesPMPVersion()) {
            showAllContactTab();
            return;
        }
        if (!isAllContactMode) {
            showDepartmentTab();
        } else {
            showAllContactTab();
        }
    }

    @Override
    protected void onCompleteClicked() {
        // The button is disabled before the names are collected, which blocks repeat taps while
        // the selection is dispatched.
        subActionView.setEnabled(false);
        chosenImUserNames = collectSelectedImUserNames();
        if (validateMemberCount()) {
            return;
        }
        // 生成对话对象关联
        if (chatGroupConversations != null && chatGroupConversations.size() > 0) {
            // Group conversations, when present, are appended after the conversations built from
            // the selected people; otherwise only the built ones are dispatched.
            selectedConversations = buildConversations();
            selectedConversations.addAll(chatGroupConversations);
            dispatchByOperation();
        } else {
            selectedConversations = buildConversations();
            dispatchByOperation();
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Yields null when the extra is absent, which also makes isAcrossScene false.
        chatServerInfo = (AcrossChatServerInfo) getIntent().getSerializableExtra("key_serializable_across_domain");
        isAcrossScene = chatServerInfo != null;
    }

    /**
     * Dereferences domainTokenResponse, so it may only run after onDomainTokenReceived has stored
     * the token.
     */
    @Override
    protected Observable<List<BranchUser>> buildAllContactObservable() {
        return EnterpriseContactService.getInstance().listAllBranchByDomain(chatServerInfo.getChatServerApi(), chatServerInfo.getChatServerId(), this.domainTokenResponse.getToken());
    }

    /**
     * Same precondition as buildAllContactObservable: the token field must already be set.
     */
    @Override
    protected Observable<BranchOrganization> buildOrganizationObservable() {
        return EnterpriseContactService.getInstance().listOrganizationByDomain(chatServerInfo.getChatServerApi(), chatServerInfo.getChatServerId(), this.domainTokenResponse.getToken());
    }

    @Override
    protected void onRootBranchLoaded(BranchOrganization rootBranchOrganization) {
        // Writes the static root organization on SelectOriginContactPeopleActivity as well as the
        // current one, then resumes the prepared-state subscription.
        SelectOriginContactPeopleActivity.rootBranchOrganization = currentBranchOrganization = rootBranchOrganization;
        subscribePreparedState();
    }
}
