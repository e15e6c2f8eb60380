/*
 * Lets the user pick group members to mention and returns them as an activity result. On creation
 * it reads a ChatRoomEntity from the intent and reloads that room's members from IMChatDataDao on
 * an IO thread. It drops the current user and consecutive repeated accounts, computes display
 * names and pinyin, and sorts by display name. On the UI thread it puts an "everyone" entry at
 * index 0 and fills the adapter and allMembers. Typing filters allMembers past that first entry by
 * several name fields. Submit returns either only the "everyone" entry when everything is
 * selected, or the chosen members without it.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.Pinyin4jUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

/**
 * 选择要@通知的群成员页面
 */
public class SelectMembers2NotifyActivity extends BaseNeedLoginBizActivity {
    /**
     * Result extra key for the selected GroupMemberInfo list.
     */
    public static final String MEMBER_SELECTED = "member_selected";
    /**
     * Intent extra key for the serialized ChatRoomEntity whose members are listed.
     */
    public static final String CHAT_ROOM = "chatRoom";

    RecyclerView memberList;
    TextView titleView,submitView;
    LetterIndexBubbleView letterIndexView;
    EditText searchInput;
    ImageView clearButton;
    private LinearLayoutManager layoutManager;
    private SelectOneMemberFromListAdapter adapter;
    private LoadingDialog loadingDialog;

    /**
     * Filled once when loading finishes. Index 0 is always the "everyone" entry added by
     * addAllOption.
     */
    private final List<GroupMemberInfo> allMembers = new ArrayList<>();
    /**
     * Reused for every search; it is cleared and refilled on each keystroke.
     */
    private final List<GroupMemberInfo> filteredMembers = new ArrayList<>();

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                // An empty query restores the full list, including the "everyone" entry, and hides
                // the clear button.
                adapter.setList(allMembers, false);
                adapter.notifyDataSetChanged();
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                filterMembers(s.toString());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    };

    private void loadMembers(ChatRoomEntity chatRoomEntity,GroupMemberListener groupMemberListener) {
        // 加载群聊数据
        String userName = UserService.getInstance().getCurrentUser().getImUser();

        // 群聊成员
        List<GroupMemberInfo> groupMemberList = new LinkedList<>();
        String lastUserAccount = "";
        // Looks the room up again by "imRoomName@mucName" rather than using the members of the
        // entity from the intent.
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getChatRoomEntity(chatRoomEntity.getImRoomName()+"@"+chatRoomEntity.getMucName());
        if(chatRoom != null){
            List<RoomMember> mucMembers = chatRoom.getMembers();
            if(mucMembers != null){
                for(int i = 0;i < mucMembers.size();i++){
                    GroupMemberInfo info = new GroupMemberInfo();
                    RoomMember mucMember = mucMembers.get(i);
                    String imUser = mucMember.getImUserName();
                    String userAccount = mucMember.getName();
                    // Skips the current user, and skips a member whose account equals the last
                    // member added. Only adjacent repeats are dropped: accounts A, A, B keep one
                    // A, but A, B, A keep both.
                    if(imUser.equals(userName) || userAccount.equals(lastUserAccount)) {
                        continue;
                    }
                    info.setHead(mucMember.getAvatar());
                    String curUserDomainName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(imUser);
                    String curUserNickName = mucMember.getTrueName();
                    // The display name prefers the remark-service name and falls back to the true
                    // name. The nick name is always the true name.
                    if (TextUtils.isEmpty(curUserDomainName)) {
                        curUserDomainName = mucMember.getTrueName();
                    }
                    info.setImName(imUser);
                    info.setNickName(curUserNickName);
                    info.setUserShowName(curUserDomainName);

                    // The first letter and full pinyin are derived from the display name. The
                    // pinyin is used later as a search field.
                    String firstLetter = OcPinYinUtil.getOnePinyinFirstCase(curUserDomainName);
                    String fullPinyin = Pinyin4jUtil.getSpellPinYin(curUserDomainName, true);
                    info.setPinyin(fullPinyin);
                    info.setFirstLetter(firstLetter);
                    String nickNames = mucMember.getNickNames();
                    LinkedList<String> customNickNames = new LinkedList<>();
                    if(StringUtils.isNotBlank(nickNames)){
                        // Custom nick names are split on commas without trimming, so "a, b" yields
                        // "a" and " b".
                        String[] strings = nickNames.split(",");
                        List<String> nickNameList = Arrays.asList(strings);
                        customNickNames.addAll(nickNameList);
                    }
                    info.setCustomNickNames(customNickNames);
                    groupMemberList.add(info);
                    lastUserAccount = userAccount;
                }
            }
        }
        //按拼音排序
        Collections.sort(groupMemberList, (o1, o2) -> compareByName(o1, o2));
        // 更新UI
        runOnUiThread(() -> {
            deliverMembers(groupMemberList,groupMemberListener);
        });
    }

    private void deliverMembers(List<GroupMemberInfo> members,GroupMemberListener groupMemberListener) {
        // The "everyone" entry is inserted at index 0 of the already sorted list, so it always
        // leads.
        addAllOption(members);
        groupMemberListener.callback(members);
    }

    private void onMembersLoaded(List<GroupMemberInfo> groupMemberList) {
        adapter.setList(groupMemberList,false);
        memberList.scrollToPosition(0);
        loadingDialog.close();
        // The adapter and allMembers receive the same list contents, which keeps adapter positions
        // and allMembers indexes aligned until a search runs.
        allMembers.addAll(groupMemberList);
    }

    public void onClicks(View v){
        if (v.getId() == R.id.llBack) {
            finish();
        }
    }

    private void addAllOption(List<GroupMemberInfo> list) {
        GroupMemberInfo memberInfo = new GroupMemberInfo();
        memberInfo.setHead("");
        memberInfo.setNickName("所有人");
        memberInfo.setUserShowName("所有人");
        memberInfo.setImName("all");
        memberInfo.setSelectAll(true);
        // Inserting at index 0 makes this entry the first row. filterMembers relies on it being at
        // that index.
        list.add(0,memberInfo);
    }

    private void onSubmit(View view){
        List<GroupMemberInfo> selectInfo = adapter.getSelectInfo();
        int size = selectInfo.size();
        // With nothing selected, a toast is shown and the page stays open.
        if(size == 0){
            showToast(R.string.user_im_chatlet_select_group_members_alert);
            return;
        }
        Intent data = new Intent();
        //全选状态，只传“所有人”选项
        if(allMembers != null && selectInfo.size() >= allMembers.size()) {
            List<GroupMemberInfo> list = new ArrayList<>();
            addAllOption(list);
            // The raw ArrayList cast selects the Serializable overload of putExtra.
            data.putExtra(MEMBER_SELECTED, (ArrayList)list);
        } else {
            // 不是全选状态,去掉“所有人”选项
            for (int i = 0; i < selectInfo.size(); i++) {
                if ("all".equals(selectInfo.get(i).getImName())) {
                    selectInfo.remove(i);
                    break;
                }
            }
            data.putExtra(MEMBER_SELECTED, (Serializable) selectInfo);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void onClearClicked(View v) {
        // Setting empty text fires searchWatcher, which already restores the full list and hides
        // the clear button. The next two lines restore the list again.
        searchInput.setText("");
        adapter.setList(allMembers, false);
        adapter.notifyDataSetChanged();
    }

    private void filterMembers(String key) {
        filteredMembers.clear();
        // Starts at 1 to skip the "everyone" entry, so search results never contain it.
        for (int i = 1; i < allMembers.size(); i++) {
            GroupMemberInfo memberInfo = allMembers.get(i);
            // Matches are case-insensitive substrings, tried in order: display name, nick name,
            // pinyin, then custom nick names. Each continue or break adds a member at most once.
            // For example, the key "li" matches the display name "Li Lei" because both are
            // compared as "LI".
            if(memberInfo.getUserShowName()!=null && memberInfo.getUserShowName().toUpperCase().contains(key.toUpperCase())){
                filteredMembers.add(memberInfo);
                continue;
            }
            if(memberInfo.getNickName()!=null && memberInfo.getNickName().toUpperCase().contains(key.toUpperCase())){
                filteredMembers.add(memberInfo);
                continue;
            }
            if(memberInfo.getPinyin()!=null && memberInfo.getPinyin().toUpperCase().contains(key.toUpperCase())){
                filteredMembers.add(memberInfo);
                continue;
            }
            if(memberInfo.getCustomNickNames()!=null &&  memberInfo.getCustomNickNames().size()>0){
                LinkedList<String> customNickNames = memberInfo.getCustomNickNames();
                for(int k = 0;k < customNickNames.size();k++){
                    if(customNickNames.get(k).toUpperCase().contains(key.toUpperCase())){
                        filteredMembers.add(memberInfo);
                        break;
                    }
                }
            }
        }
        adapter.setList(filteredMembers,true);
        adapter.notifyDataSetChanged();
    }


    private void initData() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setPressBackCancel();
        loadingDialog.show();
        // Loading is asynchronous. The dialog opened above closes in onMembersLoaded.
        loadMembersAsync((ChatRoomEntity) getIntent().getSerializableExtra(CHAT_ROOM), this::onMembersLoaded);

        // The title shows a count of 0 until the adapter reports selections through
        // updateMemberCount.
        titleView.setText(String.format(getString(R.string.group_control_membertotal), "0"));
    }


    private void loadMembersAsync(ChatRoomEntity chatRoomEntity,GroupMemberListener groupMemberListener) {
        ThreadPoolUtils.executeOnIo(() -> {
            loadMembers(chatRoomEntity,groupMemberListener);
        });
    }


    private void initListener() {
        submitView.setOnClickListener(this::onSubmit);
        // The adapter calls updateMemberCount with the number of selected rows.
        adapter.setConsumer(this::updateMemberCount);
        clearButton.setOnClickListener(this::onClearClicked);
        searchInput.addTextChangedListener(searchWatcher);
    }

    private void updateMemberCount(Integer count) throws Exception {
        Integer memberCount = count;
        //列表条目数被选择是包括“所有人”，而全部成员数不包括“所有人”
        if (allMembers != null) {
            // The selected-row count includes the "everyone" row when all rows are picked, but the
            // member total does not. With 5 members (allMembers size 6), a count of 6 is shown as
            // 5.
            if (count >= allMembers.size()) {
                memberCount = count - 1;
            }
        }
        titleView.setText(String.format(getString(R.string.group_control_membertotal), memberCount + ""));
    }

    /**
     * 成员姓名排序
     */
    private static int compareByName(GroupMemberInfo o1, GroupMemberInfo o2) {
        // Orders members by display name through OcPinYinUtil, matching the name that pinyin and
        // the first letter come from.
        return OcPinYinUtil.ocPinYinCompare(o1.getUserShowName(), o2.getUserShowName());
    }

    private void setupViews(){
        submitView.setVisibility(View.VISIBLE);
        submitView.setText(R.string.send);
        titleView.setText(R.string.user_im_select_group_member_to_notify);
        layoutManager = new LinearLayoutManager(this);
        memberList.setLayoutManager(layoutManager);
        adapter = new SelectOneMemberFromListAdapter(this);
        memberList.setAdapter(adapter);
        // Must follow setLayoutManager and setAdapter, because LetterIndexBubbleView reads both
        // only at bind time.
        letterIndexView.bindRecyclerView(memberList);
    }

    private void bindViews(){
        submitView = findViewById(R.id.tvSubAction);
        titleView = findViewById(R.id.tvTitle);
        memberList = findViewById(R.id.rv_memberList);
        letterIndexView = findViewById(R.id.letter_index_view);
        searchInput = findViewById(R.id.etSearchInput);
        clearButton = findViewById(R.id.ivClear);

        // 注册返回按钮事件
        View backView = findViewById(R.id.llBack);
        backView.setOnClickListener(this::onClicks);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps below run in this order. Views must be found before setup, and the adapter
        // created in setupViews must exist before initListener registers the count consumer and
        // before initData loads into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_member_to_notify);
        bindViews();
        setupViews();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter!=null) {
            // Clears the count callback so the adapter no longer calls back into a destroyed
            // activity.
            adapter.setConsumer(null);
        }
    }

    /**
     * Receives the sorted member list, with the "everyone" entry first, on the UI thread.
     */
    private interface GroupMemberListener {
        void callback(List<GroupMemberInfo> groupMemberList);
    }
}
