/*
 * Lets the user pick contacts from a contact list loaded over the network and returns the picks as
 * one-to-one conversations. onCreate first binds the views and reads the preselected, locked and
 * filter lists from the intent, adding the stored blacklist to the filter list. It then wires the
 * listeners and starts the contact load, whose callback builds allMembers and marks which members
 * start checked or locked. checkedItems is the selection that the adapter, the select-all box and
 * search all edit, and unClickMembers holds locked members that select-all never adds and
 * unticking never removes.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;
import com.lanvalor.xhcommonlib.utils.SoftInputUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType;
import zenmeto.cn.xiaohui.cloudaccount.OnPlayDetailActivity;
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService;
import zenmeto.cn.xiaohui.im.bean.UserBlackListBean;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

public class ShareByXiaohuiContactActivity extends BaseNeedLoginBizActivity {
    LinearLayout backLayout;
    TextView titleView;
    TextView subActionView;// 确认
    CheckBox selectAllCheckBox;
    RecyclerView memberRecyclerView;
    LetterIndexBubbleView letterIndexView;
    EditText searchEditText;
    /**
     * Selection list handed to the adapter through setCheckItemList; this class only adds an item
     * after a contains check.
     */
    List<ComMemberListItem> checkedItems = new ArrayList<>();
    private ComSelectFriendListAdapter adapter;
    private String logTag = "ShareByXiaohuiContactActivity";
    /**
     * Every contact built by loadContacts, in load order; search filters from it, and while it is
     * empty searchMembers does nothing.
     */
    private List<ComMemberListItem> allMembers = new ArrayList<>();
    /**
     * Rebuilt on each non-blank search and only used while searching is true.
     */
    private List<ComMemberListItem> filteredMembers = new ArrayList<>();//过滤好的员工列表
    /**
     * Replaced as a whole at the end of loadContacts with the members matched by selectedImList
     * and filterList.
     */
    private List<ComMemberListItem> unClickMembers = new ArrayList<>();//不可点击的员工列表
    /**
     * Set true by a non-blank search and false by a blank one; decides whether select-all and
     * reset act on filteredMembers or allMembers.
     */
    private boolean searching;//搜索中
    private IMContactsService contactsService = IMContactsService.getInstance();
    private LinearLayoutManager layoutManager;

    private ChatHistory chatHistory;
    private boolean fromForwarding;
    private boolean shareCloudAccount;
    private String cloudAccountId;//云账号id
    private CloudAccountType cloudAccountType;
    private String displayName;
    private long seconds;//有效时间
    private String remark;//备注
    private boolean allowShare;//是否允许二次分享
    private String permissionStr;//二次分享权限
    /**
     * Members matched here are locked but not checked; bindViews builds it from the intent extra
     * plus the blacklist names.
     */
    private List<String> filterList;
    private List<String> selectedImList;//选中的带有域名的用户
    private List<String> defaultSelectList;//选中用户(适用于云视频时进入该页面时已选中的用户)
	/**
	 * Guards onSelectAllChanged. updateSelectAllState clears it while it ticks or unticks the box
	 * itself, so that change does not run select-all or reset. It stays false until initListener
	 * has attached every listener.
	 */
	private boolean listenerReady;
	private String playId;
	private String playDesktopName;
	private String playTopic;

    /**
     * Runs when the select-all box is unticked, and keeps checked locked members checked. Example:
     * checked {A locked, B, C} while searching with filtered {A, B}; removing the filtered members
     * leaves {C}, then A is added back, giving {C, A}. Without a search the list is cleared down
     * to the locked ones.
     */
    private void resetSelection() {
        // Snapshot taken before the list is cut, so the locked picks can be put back afterwards.
        List<ComMemberListItem> lockedChecked = new ArrayList<>(checkedItems);
        lockedChecked.retainAll(unClickMembers);
        if (searching) {
            // While searching, unticking "all" drops only the unlocked members currently shown.
            // Picks made outside the filter stay checked.
            checkedItems.removeAll(filteredMembers);
        } else {
            checkedItems.clear();//先清除
        }
        for (ComMemberListItem member : lockedChecked) {
            if (!checkedItems.contains(member)) {
                checkedItems.add(member);
            }
        }
        adapter.setCheckItemList(checkedItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Syncs the select-all box with the adapter's check list without firing its listener. While
     * searching, the box is ticked only if every filtered member is checked; the size test first
     * skips the loop when there are too few checks to cover them. Otherwise it is ticked only when
     * the check list holds exactly as many items as allMembers and that count is not zero.
     */
    private void updateSelectAllState() {
        listenerReady = false;
        List<ComMemberListItem> checkList = adapter.getCheckItemList();
        if (searching) {
            //判断过滤后的是否全选了
            if (filteredMembers.size() > 0) {
                if (checkList.size() < filteredMembers.size()) {
                    selectAllCheckBox.setChecked(false);
                } else {
                    boolean isSearchAllSelected = true;
                    for (ComMemberListItem member : filteredMembers) {
                        if (!checkList.contains(member)) {
                            isSearchAllSelected = false;
                            break;
                        }
                    }
                    selectAllCheckBox.setChecked(isSearchAllSelected);
                }
            } else {
                selectAllCheckBox.setChecked(false);
            }
        } else {
            LogUtils.d(logTag, "updateCbAllState list size " + allMembers.size() + "checkList size " + checkList.size());
            if (allMembers.size() > 0 && checkList.size() == allMembers.size()) {
                selectAllCheckBox.setChecked(true);
            } else {
                selectAllCheckBox.setChecked(false);
            }
        }
		listenerReady=true;
    }

    /**
     * Loads asynchronously: onContactsLoaded builds the list on success and handleBizError takes
     * failures. Until it returns, allMembers is empty and searches are ignored.
     */
    private void initData() {
        contactsService.loadContactsListFromNet(this::onContactsLoaded,this::handleBizError);
    }

    private void initListener() {
        backLayout.setOnClickListener(this::onClicks);
        subActionView.setOnClickListener(this::onClicks);
        selectAllCheckBox.setOnCheckedChangeListener(this::onSelectAllChanged);
        letterIndexView.bindRecyclerView(memberRecyclerView);
        searchEditText.setOnEditorActionListener(this::onSearchAction);
        searchEditText.addTextChangedListener(new TextWatcher() {
            // Counts blank edits in a row. Only the first blank edit after text runs
            // searchMembers, which restores the full list; later blank edits, such as typed
            // spaces, are skipped until non-blank text resets the count.
            int emptyInputCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                LogUtils.d(logTag, "afterTextChanged keyword = " + keyword + "  " + emptyInputCount);
                if (StringUtils.isBlank(keyword)) {
                    emptyInputCount++;
                    if (emptyInputCount > 1) {
                        return;
                    }
                } else {
                    emptyInputCount = 0;
                }
                searchMembers(keyword);
            }
        });
		// Set once every listener is attached, so select-all changes take effect from here on.
		listenerReady=true;
    }

    /**
     * Runs when the box is ticked. It adds each shown member (the filtered ones while searching,
     * otherwise all) that is neither checked nor locked. Picks outside the current filter are
     * kept, and locked members are never added, so a filtered-out contact stays unchecked.
     */
    private void selectAllMembers() {
        if (searching) {
            //过滤后的逻辑
            for (ComMemberListItem member : filteredMembers) {
                if (!checkedItems.contains(member) && !unClickMembers.contains(member)) {
                    checkedItems.add(member);
                }
            }
        } else {
            for (ComMemberListItem member : allMembers) {
                if (!checkedItems.contains(member) && !unClickMembers.contains(member)) {
                    checkedItems.add(member);
                }
            }
        }
        adapter.setCheckItemList(checkedItems);
        adapter.notifyDataSetChanged();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        chatHistory = (ChatHistory) intent.getSerializableExtra("chatHistory");
        fromForwarding = intent.getBooleanExtra("isFromForwarding", false);
        cloudAccountId = intent.getStringExtra("cloudAccountId");
        cloudAccountType = (CloudAccountType) intent.getSerializableExtra("cloudAccounType");
        displayName = intent.getStringExtra("displayName");
        seconds = intent.getLongExtra("seconds", 0);
        remark = intent.getStringExtra("remark");
        shareCloudAccount = intent.getBooleanExtra("isShareCloudAccount", false);
        allowShare = intent.getBooleanExtra("allowShare", false);
        permissionStr = intent.getStringExtra("permissonStr");
    }

    /**
     * Turns each checked item into a user Conversation carrying its userAtDomain and nickname, in
     * check-list order; a null check list gives an empty result.
     */
    private List<Conversation> buildSelectedConversations() {
        List<Conversation> checkedList = new ArrayList<Conversation>();
        List<ComMemberListItem> checkItems = adapter.getCheckItemList();
        if (checkItems != null) {
            for (ComMemberListItem memberItem : checkItems) {
                Conversation conversation = new Conversation();
                conversation.setChatType(ChatType.user);
                conversation.setTargetAtDomain(memberItem.getUserAtDomain());
                conversation.setTargetNickName(memberItem.getNickName());
                checkedList.add(conversation);
            }
        }
        return checkedList;
    }



    /**
     * Builds allMembers from the loaded contacts and applies the three intent lists. A member
     * matches an entry when its userAtDomain equals the entry, or when
     * CommonUtils.subStringDomain("@", userAtDomain) does. defaultSelectList matches are checked,
     * selectedImList matches are checked and locked, and filterList matches are locked only.
     */
    private void loadContacts(List<ContactImInfo> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            ComMemberListItem listItem = new ComMemberListItem();
            ContactImInfo contactInfo = dataList.get(i);
            String nickName = contactInfo.getNickName();
            listItem.setHead(contactInfo.getAvatar());
            listItem.setImNameStr(contactInfo.getJgImUsername());
            listItem.setNickName(nickName);
            listItem.setFriendId(contactInfo.getFriendId());
            // Only contacts flagged isAppNew are marked selectable.
            listItem.setCanSelected(contactInfo.isAppNew());
            listItem.setUserAtDomain(contactInfo.getImAtDomain());
			// The first pinyin letter of the nickname places the member under the letter index.
			String firstChar = OcPinYinUtil.getOnePinyinFirstCase(nickName);
            listItem.setFirstLetter(firstChar);
            allMembers.add(listItem);
        }
        //设置默认选中过的
        if (!CommonUtils.isListEmpty(defaultSelectList)) {
            for (ComMemberListItem listItem : allMembers) {
                for (String strDomain : defaultSelectList) {
                    if (listItem.getUserAtDomain().equals(strDomain) || CommonUtils.subStringDomain("@", listItem.getUserAtDomain()).equals(strDomain)) {
                        if (!checkedItems.contains(listItem)) {
                            checkedItems.add(listItem);
                        }
                    }
                }
            }
        }
        // Locked members are gathered here and only given to the adapter and unClickMembers after
        // every list has been applied.
        List<ComMemberListItem> unClickList = new ArrayList<>();
        //设置已选中不可点击的
        if (!CommonUtils.isListEmpty(selectedImList)) {
            for (ComMemberListItem listItem : allMembers) {
                for (String strDomain : selectedImList) {
                    if (listItem.getUserAtDomain().equals(strDomain) || CommonUtils.subStringDomain("@", listItem.getUserAtDomain()).equals(strDomain)) {
                        unClickList.add(listItem);
                        if (!checkedItems.contains(listItem)) {
                            checkedItems.add(listItem);
                        }
                    }
                }
            }
        }
        //设置其他不可点击的（过滤列表中的人）
        if (!CommonUtils.isListEmpty(filterList)) {
            for (ComMemberListItem listItem : allMembers) {
                for (String strDomain : filterList) {
                    if (listItem.getUserAtDomain().equals(strDomain) || CommonUtils.subStringDomain("@", listItem.getUserAtDomain()).equals(strDomain)) {
                        if (!unClickList.contains(listItem)) {
                            unClickList.add(listItem);
                        }
                    }
                }
            }
        }
        adapter.setUnClickCheckBox(unClickList);
        unClickMembers = unClickList;
        // The member list is set after the check and lock lists, and the view then jumps back to
        // the top.
        adapter.setMemberList(allMembers);
        memberRecyclerView.scrollToPosition(0);
    }

    /**
     * Finds the views, reads the intent lists and builds the adapter. filterList gets the stored
     * blacklist's IM user names appended, so blacklisted contacts are locked as well. The adapter
     * is created here so that initListener and the load callback can use it.
     */
    private void bindViews() {
        backLayout = findViewById(R.id.llBack);
        titleView = findViewById(R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        selectAllCheckBox = findViewById(R.id.cb_allSelect);
        memberRecyclerView = findViewById(R.id.rv_memberList);
        letterIndexView = findViewById(R.id.letter_index_view);
        searchEditText = findViewById(R.id.et_search);
        subActionView.setVisibility(View.VISIBLE);
		playId = getIntent().getStringExtra(OnPlayDetailActivity.PLAY_ID);
		playDesktopName = getIntent().getStringExtra(OnPlayDetailActivity.PLAY_DESKTOP_NAME);
		playTopic = getIntent().getStringExtra(OnPlayDetailActivity.PLAY_TOPIC);
        filterList = getIntent().getStringArrayListExtra("filterList");
        if (filterList == null) {
            filterList = new ArrayList<>();
        }
        //加载数据库中的黑名单
        UserBlackListBean userBlackListBean = UserBlackListService.getInstance().getUserBlackList();
        if (userBlackListBean != null && userBlackListBean.getImUserNames() != null && userBlackListBean.getImUserNames().size() > 0) {
            filterList.addAll(userBlackListBean.getImUserNames());
        }
        selectedImList = getIntent().getStringArrayListExtra("selectedImList");
        defaultSelectList = getIntent().getStringArrayListExtra("default_select");
        titleView.setText(R.string.selectcontact_title);
        subActionView.setText(R.string.sendtofriend);
        layoutManager = new LinearLayoutManager(this);
        memberRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                layoutManager.getOrientation());
        memberRecyclerView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));//设置分割线
        adapter = new ComSelectFriendListAdapter();
        adapter.setOnItemChangeListener(this::onItemCheckChanged);
        adapter.setCheckItemList(checkedItems);//在设置数据源前先加入选中的列表
        memberRecyclerView.setAdapter(adapter);
        // These extras only change labels: the action button reads finish, and for a video meeting
        // with preselected users the title shows how many there are.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("from_notice")) {
                subActionView.setText(R.string.finish);
            }
            if(getIntent().getExtras().containsKey("key_boolean_send_video_meeting")) {
                subActionView.setText(R.string.finish);
                if(defaultSelectList != null && defaultSelectList.size() > 0) {
                    titleView.setText(getString(R.string.user_im_chatlet_select_group_members_selected,String.valueOf(defaultSelectList.size())));
                }
            }
        }
    }

    /**
     * Adapter callback after a row is toggled. The reported size goes into the title, and the
     * select-all box is re-synced.
     */
    private void onItemCheckChanged(int size, boolean checked) {
        updateSelectAllState();
        titleView.setText(getString(R.string.user_im_chatlet_select_group_members_selected,String.valueOf(size)));
    }

    /**
     * Success callback of the contact load: it builds the list, then redraws it.
     */
    private void onContactsLoaded(List list) {
        loadContacts(list);
        adapter.notifyDataSetChanged();
    }

    private void onSelectAllChanged(CompoundButton compoundButton, boolean checked) {
		// Ignores changes while listenerReady is false, so only the user's taps select all or
		// reset.
		if(!listenerReady)return;
        if (checked) {
            //选中全部
            selectAllMembers();
        } else {
            resetSelection();
        }
    }

    /**
     * Only the keyboard's search action is handled: it hides the keyboard and searches the current
     * text. Returning true consumes the action; any other action is left to the default handling.
     */
    private boolean onSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtils.closeSoftInput(mContext, textView);
            //搜索好友
            searchMembers(searchEditText.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * 搜索员工
     */
    private void searchMembers(String keyWords) {
        // Matching is a case-sensitive substring test on the nickname. For example, "an" keeps
        // "Zhang" but not "ZHANG".
        LogUtils.d(logTag, "searchFriend");
        if (allMembers == null || allMembers.size() == 0) {//还未加载
            return;
        }
        // A blank keyword leaves search mode and shows the whole list again.
        if (StringUtils.isBlank(keyWords)) {
            searching = false;
            adapter.setMemberList(allMembers);
            adapter.notifyDataSetChanged();
            updateSelectAllState();
            return;
        }
        filteredMembers.clear();
        for (int i = 0; i < allMembers.size(); i++) {
            ComMemberListItem listItem = allMembers.get(i);
            if (listItem.getNickName().contains(keyWords)) {
                filteredMembers.add(listItem);
            }
        }
        searching = true;
        adapter.setMemberList(filteredMembers);
        adapter.notifyDataSetChanged();
        updateSelectAllState();
    }

    /**
     * Back just closes the screen. Confirm adds the picks under "list" to the intent that started
     * this activity and returns it with RESULT_OK. The same list is first saved as JSON under
     * "key_contact" in the "transfer_data" store.
     */
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tvSubAction:
                Intent intent = getIntent();

                List<Conversation> selectedList = buildSelectedConversations();
                intent.putExtra("list", (Serializable) selectedList);
                KeyValueDao.getDao("transfer_data").save("key_contact", GsonUtil.objToJsonStr(selectedList));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
    /**
     * Order matters: bindViews creates the views and adapter that initListener wires up, and the
     * callback started by initData fills that adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_comchat_member);
        bindViews();
        initListener();
        initData();
    }
}
