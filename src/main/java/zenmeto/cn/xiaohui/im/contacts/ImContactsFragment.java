/*
 * Contacts tab fragment that lists the user's IM contacts with a letter index, plus entry rows for
 * groups, customer service, user tags and friend requests. onCreateView binds the views, then
 * initViews shows the cached contact list and at once asks the network for a fresh one. Both
 * results go through sortAndShowContacts, which tags first letters, appends the assistant robot
 * entry and sorts by nickname pinyin. The current user decides whether the contact list or the
 * public-version guide is shown, and this is checked again after a pull-to-refresh reloads user
 * info. Showing the fragment again reloads contacts, and when friends are enabled, showing or
 * resuming it refreshes the friend-request badge.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.UserTagSummaryListActivity;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity;
import zenmeto.cn.xiaohui.im.AddIMContactActivity;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendActivity;
import zenmeto.cn.xiaohui.im.contacts.newfriend.NewFriendService;
import zenmeto.cn.xiaohui.im.customerservice.ServantListActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.activity.GroupListActivityNew;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.AbstractMainActivityFragment;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;

public class ImContactsFragment extends AbstractMainActivityFragment {
    /**
     * Log lines from this fragment carry the IMContactsWithoutNFActivity class name as their tag.
     */
    private static final String TAG = IMContactsWithoutNFActivity.class.getName();
    /**
     * Boolean extra read in onActivityResult; when a returning screen sets it to true, the contact
     * list is reloaded from the network.
     */
    public static final String IS_DELETE_FRIEND_EXTRA = "is_delete_friend";
    private IMContactsService contactsService = IMContactsService.getInstance();
    Toolbar toolbar4;
    RecyclerView memberListView;
    LetterIndexBubbleView letterIndexView;
    private LinearLayoutManager layoutManager;
    View backButton;
    private IMContactsAdapter contactsAdapter;
     Activity activity;
    private View rootView;
    private View noContactsView;
    /**
     * Selection types handed to the adapter through setType in onContactsLoaded; contactType
     * starts at 0, that is CONTACT_TYPE_DEFAULT, unless assigned.
     */
    public static final int CONTACT_TYPE_DEFAULT=0;
    public static final int CONTACT_TYPE_ALTERNATE=1;
    //选择类型
    private int contactType;
    /**
     * Holds the contact list; it is visible only while the public-version guide below is hidden.
     */
    RelativeLayout rlContactContainer;
    /**
     * Refresh layout wrapping the guide shown to public-version users with no company; pulling it
     * reloads user info.
     */
    SmartRefreshLayout clPublicVersionGuide;
    /**
     * Shows exactly one of the guide and the contact container, based on the current user's
     * isPublicVersionAndHaveNoCompany flag; it runs at init and after each successful user info
     * reload.
     */
    private void updateContainerVisibility(){
        if(UserService.getInstance().getCurrentUser().isPublicVersionAndHaveNoCompany()){
            clPublicVersionGuide.setVisibility(View.VISIBLE);
            rlContactContainer.setVisibility(View.GONE);
        }else{
            clPublicVersionGuide.setVisibility(View.GONE);
            rlContactContainer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Changes the caller's list in place: every entry gets a first letter, the assistant robot
     * entry is appended, and the list is sorted before the adapter receives it. One new robot
     * entry is added per call, so passing the same list object twice leaves it with two. The
     * adapter must already exist, which initViews ensures by creating it before
     * loadCachedContacts.
     */
    private void sortAndShowContacts(List<ContactImInfo> list) {

        // 根据 NickName 生成首字母
        for (int i = 0; i < list.size(); i++) {
            ContactImInfo contact = list.get(i);
            // The first letter comes from the nickname, not the name, matching the nickname-based
            // sort below.
            contact.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(contact.getNickName()));
        }
        User currentUser = UserService.getInstance().getCurrentUser();
        // Pseudo-contact for the assistant robot, built from the current user's robot fields with
        // friendId "-1"; unlike real contacts, its first letter is fixed to "X" and its pinyin is
        // set directly.
        ContactImInfo info = new ContactImInfo();
        info.setFriendId("-1");
        info.setAvatar(currentUser.getImRobotAvatar());
        info.setNickName(XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
        info.setName(currentUser.getImRobotName());
        info.setImUserNameAtDomain(currentUser.getImRobotNameAtDomain());
        info.setJgImUsername(currentUser.getImRobotName());
        info.setFirstLetter("X");
        info.setNickNamePy("xiaohuizhushou");
        list.add(info);

        // 设置使用传统归并排序
        System.setProperty("java.util.Arrays.useLegacyMergeSort","true");
        // 使用排序规则
        Collections.sort(list, (a,b)->compareByNickName(a,b));
        contactsAdapter.setDatas(list);
        // Each reload returns the view to the first row.
        memberListView.scrollToPosition(0);
    }
    private void setupHeader() {
        User currentUser = UserService.getInstance().getCurrentUser();
        View view = rootView.findViewById(R.id.new_friend_row);
        if(currentUser.isFriendEnable()){
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this::onNewFriendClick);
        }else{
            view.setVisibility(View.GONE);
        }
        TextView titleView = rootView.findViewById(R.id.title);
        titleView.setText(R.string.user_contacts);
    }

    /**
     * Order matters: the adapter and layout manager are set before loadCachedContacts fills the
     * adapter, and the cached list shows until refreshContactsFromNet replaces it when the network
     * answers. The guide's refresh layout allows pull-to-refresh only, with load-more turned off.
     */
    private void initViews() {

        backButton.setVisibility(View.GONE);

        setupAddFriendButton();

        noContactsView =rootView.findViewById(R.id.no_contacts);

        contactsAdapter = new IMContactsAdapter();
        memberListView.setAdapter(contactsAdapter);

        layoutManager = new LinearLayoutManager(getContext());
        memberListView.setLayoutManager(layoutManager);
        loadCachedContacts();
        bindLetterIndex();
        refreshContactsFromNet();
        GroupChatService.getInstance().cachedAllChatRooms();
        updateContainerVisibility();
        clPublicVersionGuide.setEnableLoadMore(false);
        clPublicVersionGuide.setEnableNestedScroll(true);
        clPublicVersionGuide.setOnRefreshListener(this::onRefresh);
        rootView.findViewById(R.id.tvJoinCompany).setOnClickListener(this::onJoinCompanyClick);
    }



    /**
     * Gives the screen content from the service's cache before the network result arrives.
     */
    private void loadCachedContacts() {
        List<ContactImInfo> cachedList = contactsService.getContactInfoList();
        LogUtils.v(TAG, "cachedList size : " + cachedList.size());
        sortAndShowContacts(cachedList);
        contactsAdapter.notifyDataSetChanged();
    }

    private void bindLetterIndex() {
        letterIndexView.bindRecyclerView(memberListView);
    }

    /**
     * Comparator for sortAndShowContacts that delegates to OcPinYinUtil.ocPinYinCompare on the two
     * nicknames; a negative result puts a before b.
     */
    private static int compareByNickName(ContactImInfo a, ContactImInfo b) {
        return OcPinYinUtil.ocPinYinCompare(a.getNickName(),b.getNickName());
    }

    private void onNewFriendClick(View view) {
        showNewFriendActivity();
    }
    /**
     * Both outcomes call finishRefresh so the pull-to-refresh indicator stops; only success checks
     * again which container to show, since the user's company state may have changed.
     */
    private void onReloadUserInfoSuccess(){
        LogUtils.v(TAG, "reload user info success");
        clPublicVersionGuide.finishRefresh();
        updateContainerVisibility();
    }
    private void onReloadUserInfoFailed(int errorCode, String error){
        LogUtils.v(TAG, "reload user info failed, code:"+errorCode+" msg:"+error);
        clPublicVersionGuide.finishRefresh();
    }
    /**
     * Pulling the guide reloads user info rather than contacts, because the choice between guide
     * and contacts depends on user data.
     */
    private void onRefresh(RefreshLayout refreshLayout){
        UserApiService.getInstance().loadUserInfo(this::onReloadUserInfoSuccess,this::onReloadUserInfoFailed);
    }
    private void onJoinCompanyClick(View view) {
        Intent intent = new Intent(getContext(), CompanyManagerActivity.class);
        startActivity(intent);
    }
    /**
     * The empty view is decided on the network list before the robot entry is appended: for an
     * empty result, noContactsView becomes visible while the list still shows one row, the robot.
     */
    private void onContactsLoaded(List<ContactImInfo> contactImInfoList) {


        updateEmptyView(contactImInfoList);
        sortAndShowContacts(contactImInfoList);
        contactsAdapter.setType(contactType);
        contactsAdapter.notifyDataSetChanged();
    }
    private void onAddFriendClick(View view) {
        startActivity(new Intent(view.getContext(), AddIMContactActivity.class));
    }
    /**
     * Shows the badge when at least one unhandled request exists; for example, a list of size 2
     * makes it visible and size 0 hides it.
     */
    private static void updateBadgeVisibility(View noticeBadge,List friendList){
        if (friendList.size() > 0) {
            noticeBadge.setVisibility(View.VISIBLE);
        } else {
            noticeBadge.setVisibility(View.GONE);
        }
    }
    /**
     * Network results go to onContactsLoaded, and failures go to the inherited handleBizError.
     */
    private void refreshContactsFromNet() {
        contactsService.loadContactsListFromNet(this::onContactsLoaded
        ,this::handleBizError);
    }
    /**
     * A null or empty list shows the no-contacts view; otherwise INVISIBLE hides it while keeping
     * its layout space.
     */
    private void updateEmptyView(List<ContactImInfo> data){
        if(data == null || data.isEmpty()){
            noContactsView.setVisibility(View.VISIBLE);
        }else{
            noContactsView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With friends disabled, the button gets no click listener and turns INVISIBLE, keeping its
     * toolbar space.
     */
    private void setupAddFriendButton(){
        View addFriendButton = rootView.findViewById(R.id.toolbar_add_friend);
        User user = UserService.getInstance().getCurrentUser();
        if(user.isFriendEnable()){
            addFriendButton.setOnClickListener(this::onAddFriendClick);
        }else{
            addFriendButton.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Asks NewFriendService for unhandled friend requests and sets the badge from the size of the
     * returned list; callers check isFriendEnable first.
     */
    private void refreshNewFriendBadge() {

            View noticeBadge = rootView.findViewById(R.id.being_invited_badge);
            NewFriendService.getInstance().getUnHandledNewFriends(list ->ImContactsFragment.updateBadgeVisibility(noticeBadge,list),this::handleBizError);

    }


    /**
     * Request and result codes are ignored; only a returned intent with IS_DELETE_FRIEND_EXTRA set
     * to true triggers a contact reload.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (data != null && data.getBooleanExtra(IS_DELETE_FRIEND_EXTRA, false)) {
            refreshContactsFromNet();
        }
    }

    /**
     * Dispatches clicks from the group, customer service and user tag rows registered in
     * onCreateView; the user tag screen opens only while the fragment still has a context.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_row: // 群列表
                startActivity(new Intent(activity, GroupListActivityNew.class));
                break;
            case R.id.customer_service_row:
              startActivity(new Intent(activity, ServantListActivity.class));
              break;
            case R.id.ll_user_tags_row:
                if(getContext()!= null){
                    UserTagSummaryListActivity.goActivity(getContext());
                }
              break;
        }
    }

    /**
     * Every view field is looked up before initViews runs, since initViews and the methods it
     * calls use them; the toolbar color is the skin's title bar color string parsed by
     * CommonUtils.parseColor.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_contacts,container,false);
        toolbar4 = rootView.findViewById(R.id.toolbar);
        memberListView = rootView.findViewById(R.id.rv_memberList);
        letterIndexView = rootView.findViewById(R.id.letter_index_view);
        backButton = rootView.findViewById(R.id.toolbar_back);
        rlContactContainer = rootView.findViewById(R.id.rlContactContainer);
        clPublicVersionGuide = rootView.findViewById(R.id.clPublicVersionGuide);
        rootView.findViewById(R.id.group_row).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.customer_service_row).setOnClickListener(this::onClick);
        rootView.findViewById(R.id.ll_user_tags_row).setOnClickListener(this::onClick);
        activity= getActivity();
        initViews();
        int titleBarColor = CommonUtils.parseColor(SkinService.getSkinEntity().getTitleBarColor());
        toolbar4.setBackgroundColor(titleBarColor);
        return rootView;
    }

    /**
     * Reloads contacts, and the request badge when friends are enabled, each time the fragment is
     * shown again, because being shown through a hide/show switch does not go through onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            refreshContactsFromNet();
            if(UserService.getInstance().getCurrentUser().isFriendEnable()){
                refreshNewFriendBadge();
            }
        }
    }

    @Override
    public void onResume() {
        // Only the friend-request badge is refreshed here; contacts are reloaded when the fragment
        // is shown instead.
        super.onResume();
        if(UserService.getInstance().getCurrentUser().isFriendEnable()){
            refreshNewFriendBadge();
        }
    }

    public void showNewFriendActivity() {
        Intent intent = new Intent(getContext(), NewFriendActivity.class);
        startActivity(intent);
    }

}
