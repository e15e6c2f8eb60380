/*
 * Shows the current user's IM contact list, with shortcut rows for groups, customer service and
 * user tags. Public-version users without a company see a guide with pull-to-refresh instead.
 * onCreate wires the views and the adapter, shows the contacts service's cached list, then
 * requests a fresh list from the network. onRestart requests the list again, and so does a result
 * from the detail screen that reports a deleted friend. Every list, cached or fresh, passes
 * through prepareContactList, which adds first letters and synthetic assistant entries and sorts
 * before handing the list to the adapter. A receiver for the cancel-chat local broadcast is
 * registered in onCreate and unregistered in onDestroy.
 */
package zenmeto.cn.xiaohui.im.contacts;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.refreshlayout.util.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.UserTagSummaryListActivity;
import zenmeto.cn.xiaohui.common.FinishActivityReceiver;
import zenmeto.cn.xiaohui.gongfu.activity.CompanyManagerActivity;
import zenmeto.cn.xiaohui.im.AddIMContactActivity;
import zenmeto.cn.xiaohui.im.customerservice.ServantListActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.mvvm.activity.GroupListActivityNew;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserApiService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.ClipViewCornerUtil;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.ViewUtils;

public class IMContactsWithoutNFActivity extends BaseNeedLoginBizActivity {

    //IM模块联系人列表
    private static final String TAG = IMContactsWithoutNFActivity.class.getName();

    /**
     * 从联系人界面到好友
     */
    public static final int FROM_IM_CONTACT = 0;

    /**
     * 从IM会话跳转到好友
     */
    public static final int FROM_IM_CHAT = 1;

    /**
     * 是否删除好友的标志位
     */
    public static final String DATA_IS_DELETE_FRIEND="is_delete_friend";

    /**
     * Singleton that supplies both the cached contact list and the network reload.
     */
    private IMContactsService contactsService = IMContactsService.getInstance();
    private FinishActivityReceiver finishReceiver;
    private View noContactsView;
    private LinearLayoutManager layoutManager;
    private IMContactsAdapter adapter;

    private void openCompanyManager(View v) {
        startActivity(new Intent(this, CompanyManagerActivity.class));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openAddContact(View view) {
        Intent intent = new Intent(view.getContext(),AddIMContactActivity.class);
        startActivity(intent);
    }

    /**
     * Read from the launching intent's "type" extra, defaulting to FROM_IM_CONTACT. It reaches the
     * adapter only in onContactsLoaded, so the cached list is shown in the adapter's default mode
     * of 0 until the network list arrives.
     */
    private int type;
    ImageView addFriendIcon;
    ImageView groupChatIcon;
    ImageView tagIcon;
    ImageView serviceIcon;
    RelativeLayout contactContainer;
    RecyclerView memberList ;
    LetterIndexBubbleView letterIndexView;
    FrameLayout container;
    SmartRefreshLayout refreshLayout;

    private void loadContactsFromNet() {
        // On success the fresh list goes to onContactsLoaded; on failure the base class's
        // business-error handler runs.
        contactsService.loadContactsListFromNet(this::onContactsLoaded, this::handleBizError);
    }

    /**
     * A null or empty list shows the no-contacts placeholder; otherwise the placeholder becomes
     * INVISIBLE, which keeps its layout space. Only network results call this, not the cache.
     */
    private void updateEmptyView(List contacts) {
        if (contacts != null && !contacts.isEmpty()) {
            noContactsView.setVisibility(View.INVISIBLE);
        } else {
            noContactsView.setVisibility(View.VISIBLE);
        }
    }

    private void initToolbar() {
        View backButton = findViewById(R.id.toolbar_back);
        backButton.setOnClickListener(this::onBackClick);
        View addFriendButton = findViewById(R.id.toolbar_add_friend);
        // With the friend feature off the button is made INVISIBLE rather than GONE, so the
        // toolbar layout keeps its slot.
        if (UserService.getInstance().getCurrentUser().isFriendEnable()) {
            addFriendButton.setOnClickListener(this::openAddContact);
        } else {
            addFriendButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePublicVersionView(){
        // Public-version users with no company get the guide, whose refresh layout is shown in
        // place of the contact container. This is re-checked after every successful
        // pull-to-refresh reload.
        if (UserService.getInstance().getCurrentUser().isPublicVersionAndHaveNoCompany()) {
            //显示注册引导页去实名
            refreshLayout.setVisibility(View.VISIBLE);
            contactContainer.setVisibility(View.GONE);
        } else {
            //隐藏注册引导页去实名
            refreshLayout.setVisibility(View.GONE);
            contactContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Modifies the passed list in place by setting letters, appending entries and sorting it, then
     * hands that same list object to the adapter. The list must therefore support add.
     */
    private void prepareContactList(List<ContactImInfo> imContacts) {
        for (int i=0;i< imContacts.size();i++) {
            ContactImInfo imContactInfo = imContacts.get(i);
            // Each first letter comes from the pinyin helper applied to the nickname; the adapter
            // groups its letter headers by this value.
            String firstLetter = OcPinYinUtil.getOnePinyinFirstCase(imContactInfo.getNickName());
            imContactInfo.setFirstLetter(firstLetter);
        }
        User currentUser = UserService.getInstance().getCurrentUser();
        // Synthetic robot entry with friend id "-1" and fixed first letter "X". The adapter
        // identifies it by its JG username when clicked and by its nickname when choosing the
        // avatar.
        ContactImInfo contactImInfo = new ContactImInfo();
        contactImInfo.setFriendId("-1");
        contactImInfo.setAvatar(currentUser.getImRobotAvatar());
        contactImInfo.setNickName(XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
        contactImInfo.setName(currentUser.getImRobotName());
        contactImInfo.setImUserNameAtDomain(currentUser.getImRobotNameAtDomain());
        contactImInfo.setJgImUsername(currentUser.getImRobotName());
        contactImInfo.setFirstLetter("X");
        contactImInfo.setNickNamePy("xiaohuizhushou");
        imContacts.add(contactImInfo);

        // The YesPMP assistant is added only when the current chat server's company name is
        // exactly "YesPMP". Its friend id is "-2" and its IM user name is the identity string the
        // adapter matches on click.
        if (Objects.equals(ChatServerService.getInstance().getCurrentChatServer().getCompanyName(), "YesPMP")){
            ContactImInfo yesPmpAssistantInfo = new ContactImInfo();
            yesPmpAssistantInfo.setFriendId("-2");
            yesPmpAssistantInfo.setAvatar("");
            yesPmpAssistantInfo.setNickName(Cxt.getStr(R.string.string_yespmp_assistant));
            yesPmpAssistantInfo.setImUserName("YesPMPAssistantIdentity");
            yesPmpAssistantInfo.setFirstLetter("Y");
            yesPmpAssistantInfo.setNickNamePy("yzhushou");
            imContacts.add(yesPmpAssistantInfo);
        }

        // Sets the JDK system property that selects the legacy merge sort before sorting.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Order comes from comparing nicknames by pinyin alone, not from the stored first letters.
        // The adapter's headers rely on this order keeping equal first letters adjacent.
        Collections.sort(imContacts, IMContactsWithoutNFActivity::compareByPinyin);

        adapter.setDatas(imContacts);
        // Each rebuilt list is shown from the top.
        memberList.scrollToPosition(0);
    }

    private void loadCachedContacts() {
        // The mode is read here because this is the first list load in onCreate.
        type = getIntent().getIntExtra("type", FROM_IM_CONTACT);
        List<ContactImInfo> imContacts = contactsService.getContactInfoList();
        LogUtils.v(TAG, "cachedList size : "+imContacts.size());
        prepareContactList(imContacts);
        // Notification is required because setDatas only stores the list.
        adapter.notifyDataSetChanged();
    }

    private static int compareByPinyin(ContactImInfo a,ContactImInfo b){
        return OcPinYinUtil.ocPinYinCompare(a.getNickName(),b.getNickName());
    }

    /**
     * Only network results update the empty view and pass the launch mode to the adapter.
     */
    private void onContactsLoaded(List<ContactImInfo> freshList) {
        updateEmptyView(freshList);
        prepareContactList(freshList);
        adapter.setType(type);
        adapter.notifyDataSetChanged();
    }

    /**
     * 重新加载客户信息成功
     */
    private void onUserInfoReloaded(){
        LogUtils.v(TAG,"reload user info success");
        // Ending the refresh on both success and failure stops the pull-to-refresh indicator
        // either way.
        refreshLayout.finishRefresh();
        updatePublicVersionView();
    }

    /**
     * 重新加载客户信息失败
     */
    private void onUserInfoReloadFailed(int errCode, String errMsg){
        LogUtils.v(TAG,"reload user info failed, code:"+errCode+" msg:"+errMsg);
        refreshLayout.finishRefresh();
    }

    /**
     * Pull-to-refresh reloads only the user's profile to re-check the public-version guide;
     * contacts are not reloaded here.
     */
    private void onRefresh( RefreshLayout refreshLayout){
        // 重新从后台获取用户信息
        UserApiService.getInstance().loadUserInfo(this::onUserInfoReloaded,this::onUserInfoReloadFailed);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request and result codes are ignored; only a result intent whose delete-friend flag is
        // true triggers a network reload.
        if (intent != null && intent.getBooleanExtra(DATA_IS_DELETE_FRIEND,false)){
            loadContactsFromNet();
        }
    }


    /**
     * Dispatches the three shortcut rows by view id; any other id does nothing.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.group_row) {
            Intent intent = new Intent(this, GroupListActivityNew.class);
            startActivity(intent);
        } else if (id == R.id.customer_service_row) {
            Intent intentService = new Intent(this, ServantListActivity.class);
            startActivity(intentService);
        } else if (id == R.id.ll_user_tags_row) {
            UserTagSummaryListActivity.goActivity(this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        addFriendIcon = findViewById(R.id.iv_add_friend_icon);
        groupChatIcon = findViewById(R.id.iv_group_chat_icon);
        tagIcon = findViewById(R.id.iv_tag_icon);
        serviceIcon = findViewById(R.id.iv_service_icon);
        contactContainer = findViewById(R.id.rlContactContainer);
        memberList = (RecyclerView) findViewById(R.id.rv_memberList);
        letterIndexView = (LetterIndexBubbleView)findViewById(R.id.letter_index_view);
        container = findViewById(R.id.flContainer);
        refreshLayout = findViewById(R.id.clPublicVersionGuide);

        findViewById(R.id.group_row).setOnClickListener(this::onClick);
        findViewById(R.id.customer_service_row).setOnClickListener(this::onClick);
        findViewById(R.id.ll_user_tags_row).setOnClickListener(this::onClick);

        finishReceiver = new FinishActivityReceiver(this);
        // Registered on the local broadcast manager here and unregistered in onDestroy, so the
        // receiver lives exactly as long as the activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter("zenmeto.xiaohui.cancelchat"));
        // Hidden by default; the subclass shows it again after this method returns when the friend
        // feature is on.
        findViewById(R.id.new_friend_row).setVisibility(View.GONE);

        GlideApp.with(this).load(R.drawable.add_friend).circleCrop().into(addFriendIcon);
        GlideApp.with(this).load(R.drawable.group_list).circleCrop().into(groupChatIcon);
        GlideApp.with(this).load(R.drawable.icon_user_tag_entrance).circleCrop().into(tagIcon);
        GlideApp.with(this).load(R.drawable.kefu).circleCrop().into(serviceIcon);
        initToolbar();
        noContactsView = findViewById(R.id.no_contacts);

        // The adapter must exist before loadCachedContacts, which hands it the prepared list.
        adapter = new IMContactsAdapter();
        memberList.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(this);
        memberList.setLayoutManager(layoutManager);
        // The letter index is bound after the adapter and layout manager are set on the list.
        letterIndexView.bindRecyclerView(memberList);
        // The cache is shown first for an immediate list, then the network load replaces it when
        // it returns.
        loadCachedContacts();
        initListener();
        loadContactsFromNet();
        GroupChatService.getInstance().cachedAllChatRooms();
        ClipViewCornerUtil.clipViewCornerByDp(contactContainer, DensityUtil.dp2px(12));
        ViewUtils.Companion.showCommonWatermark(this, container);
        updatePublicVersionView();
        // The guide's refresh layout allows pull-to-refresh only, with no load-more.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        findViewById(R.id.tvJoinCompany).setOnClickListener(this::openCompanyManager);
    }

    private void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Every return from the stopped state fetches the contact list again.
        loadContactsFromNet();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
