/*
 * Lets the user pick people from a contact list loaded from the network and then, depending on the
 * intent's fromType, either returns the picks to the caller or invites them into a group chat
 * room. onCreate runs initViews, initListener and initData in that order, so the adapter exists
 * before listeners are attached to it and before the asynchronous contact load fills
 * allMemberItems. Search text swaps the adapter's displayed list, while the adapter's own check
 * list holds the selection, and its count callback keeps the title and the select-all box in step.
 * Confirming either puts the picks into a result intent, invites them into the room named by
 * im_room_name and muc_name, or creates a room first when no room name was passed.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.GroupMessageService;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.AppManager;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.LoadingDialog;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

/**
 * 选择主题通讯录人员
 */
public class SelectComChatMemberActivity extends BaseNeedLoginBizActivity {

    private String TAG = SelectComChatMemberActivity.class.getSimpleName();

    LinearLayout backLayout;
    TextView titleText;
    TextView subActionText;
    CheckBox selectAllCheckBox;
    RecyclerView memberRecyclerView;
    LetterIndexBubbleView letterIndexView;
    TextView hintText;
    LinearLayout bottomLayout;
    EditText searchEdit;
    ImageView clearImage;


    protected LoadingDialog loadingDialog;
    protected ComMemberListAdapter adapter;

    /**
     * Read from the "fromType" extra. 1 shows the hint and hides the bottom bar, and returns at
     * most 15 picks; 2 and 4 return IM names; 5 returns the picked items; 3 invites and then just
     * finishes; other values invite or create a room and open the chat.
     */
    private int fromType;
    /**
     * Set only around programmatic setChecked calls on the select-all box, so that syncing its
     * state does not trigger selectAll or clearSelection.
     */
    private boolean suppressCheckListener;
    private LinearLayoutManager layoutManager;
    private String roomName;
    private String mucName;
    private long subjectId;
    private String topicName;
    /**
     * Full contact list, appended by fillMemberList and used to restore the list when the search
     * text is blank.
     */
    private List<ComMemberListItem> allMemberItems = new ArrayList<ComMemberListItem>();
    /**
     * Items passed in through the "filterList" extra. When present, they are handed to the adapter
     * after loading and they change the total used for the select-all state.
     */
    private List<ComMemberListItem> filterList;
    List<ComMemberListItem> checkedItems = new ArrayList<ComMemberListItem>();
    /**
     * Reused buffer for search hits. It is cleared on each filterMembers call, so the adapter
     * shows the latest search only.
     */
    List<ComMemberListItem> searchResultItems = new ArrayList<ComMemberListItem>();
    private IMContactsService imContactsService = IMContactsService.getInstance();
    private GroupChatService groupChatService = GroupChatService.getInstance();
    private List<String> checkedImNames = new ArrayList<String>();
    /**
     * Reused by collectImNames. Each call clears and refills this same list, so a returned list
     * changes on the next call.
     */
    private List<String> imNameList = new ArrayList<String>();
    private UserService userService = UserService.getInstance();
    private boolean isAllForOneEnv = false;
    private boolean isFromCreateGroup = false;

    /**
     * Maps the given items to their IM names in order, writing into the shared imNameList field
     * rather than a new list.
     */
    private List<String> collectImNames(List<ComMemberListItem> checkItemList) {
        imNameList.clear();
        for (int i = 0; i < checkItemList.size(); i++) {
            String imNameStr = checkItemList.get(i).getImNameStr();
            imNameList.add(imNameStr);
        }
        return imNameList;
    }

    /**
     * 已选择的成员的jgIm name 集合
     */
    private List<String> collectCheckedImNames() {
        // Same shared-buffer pattern as collectImNames, but it always reads the adapter's current
        // check list.
        checkedImNames.clear();
        List<ComMemberListItem> checkItemList = adapter.getCheckItemList();
        for (int i = 0; i < checkItemList.size(); i++) {
            String imNameStr = checkItemList.get(i).getImNameStr();
            checkedImNames.add(imNameStr);
        }
        return checkedImNames;
    }

    /**
     * Joins nicknames of checked items with the "、" separator, for example A, B and C become
     * "A、B、C". It returns an empty string when nothing is checked.
     */
    private String joinCheckedNickNames() {
        StringBuilder stringBuilder = new StringBuilder();
        List<ComMemberListItem> checkItemList = adapter.getCheckItemList();
        for (int i = 0; i < checkItemList.size(); i++) {
            String nickName = checkItemList.get(i).getNickName();
            if (i != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(nickName);
        }
        return stringBuilder.toString();
    }

    /**
     * Builds the text handed to addInvitedTip. One pick formats its nickname into
     * dialog_cancel_content; for example, three picks format the first nickname and "3" into
     * dialog_cancel_content_more. It returns an empty string when there is no adapter or no pick.
     */
    private String buildCancelContent() {
        if(adapter == null){
            return "";
        }
        List<ComMemberListItem> checkList = adapter.getCheckItemList();
        if (checkList == null || checkList.size() == 0) {
            return "";
        }
        String cancelString = "";
        int size = checkList.size();
        if (size == 1) {
            cancelString = String.format(getString(R.string.dialog_cancel_content), checkList.get(0).getNickName());
        } else {
            cancelString = String.format(getString(R.string.dialog_cancel_content_more), checkList.get(0).getNickName(), "" + size);
        }
        return cancelString;
    }

    /**
     * Converts each loaded contact into a list item and appends it to allMemberItems without
     * clearing the list first. Selectability comes from isAppNew, and the first letter is computed
     * by OcPinYinUtil from the nickname.
     */
    private void fillMemberList(List<ContactImInfo> data) {
        for (int i = 0; i < data.size(); i++) {
            ComMemberListItem item = new ComMemberListItem();
            ContactImInfo linkman = data.get(i);
            String nickName = linkman.getNickName();

            item.setHead(linkman.getAvatar());
            item.setImNameStr(linkman.getJgImUsername());
            item.setNickName(nickName);
            item.setCanSelected(linkman.isAppNew());
            item.setMobilePhone(linkman.getMobile());
            item.setNickNameLetter(linkman.getNickNameLetter());
            item.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(nickName));
            allMemberItems.add(item);
        }
        // The adapter is given the allMemberItems list itself, and the view jumps back to the top.
        adapter.setMemberList(allMemberItems);
        memberRecyclerView.scrollToPosition(0);
    }

    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.llBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        subActionText = (TextView) findViewById(R.id.tvSubAction);
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_allSelect);
        memberRecyclerView = (RecyclerView) findViewById(R.id.rv_memberList);
        letterIndexView = (LetterIndexBubbleView) findViewById(R.id.letter_index_view);
        hintText = (TextView) findViewById(R.id.tv_selectmeeting_hint);
        bottomLayout = (LinearLayout) findViewById(R.id.li1);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearImage = (ImageView) findViewById(R.id.iv_clear);

        backLayout.setOnClickListener(this::onClicks);
        titleText.setOnClickListener(this::onClicks);
        subActionText.setOnClickListener(this::onClicks);
        subActionText.setVisibility(View.VISIBLE);

        // isFromCreateGroup and fromType are read here rather than in initData because the view
        // visibility just below depends on fromType.
        isFromCreateGroup = getIntent().getBooleanExtra("isFromCreateGroup", false);
        fromType = getIntent().getIntExtra("fromType", 0);
        if(fromType == 1){
            hintText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }

        layoutManager = new LinearLayoutManager(this);
        memberRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        memberRecyclerView.addItemDecoration(itemDecoration);
        // The drawable is set on the decoration after it is added; the decoration draws it on
        // later passes.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        // The adapter is created here so that initListener and the contact-load callback in
        // initData can use it.
        adapter = new ComMemberListAdapter();

        memberRecyclerView.setAdapter(adapter);

        titleText.setText(getString(R.string.comselectmember_selected, 0));

        loadingDialog = new LoadingDialog(this);
    }

    /**
     * Final step of the create-room path: it closes the dialog, finishes CreateTopicActivity
     * through AppManager, and opens the new room, which also finishes this screen.
     */
    private void onCreateTopicSuccess(String imRoomNameWithDomain, long subjectId) {
        loadingDialog.close();
        displayToast(getString(R.string.create_succseful));
        AppManager.getInstance().finishActivity(CreateTopicActivity.class);
        openChatGroup(topicName, imRoomNameWithDomain, subjectId);
    }

    /**
     * Runs when the new room is fetched. It builds the invite tip from the current user's true
     * name and the checked nicknames, choosing the _afo string variant when isAllForOneEnv is set,
     * and posts it through GroupMessageService.
     */
    private void onChatRoomReady(List imNames, String imRoomNameWithDomain, long subjectId, HashMap m) {
        String imNameList = StringUtils.join(",", imNames);
        String joinNickNames = joinCheckedNickNames();

        String trueName = userService.getCurrentUser().getTrueName();
        String grouptopic = isAllForOneEnv ? getString(R.string.user_im_group_invite_members_when_create_afo, trueName,
                joinNickNames)
                : getString(R.string.user_im_group_invite_members_when_create, trueName, joinNickNames);
        new GroupMessageService(imRoomNameWithDomain, Long.valueOf(subjectId), topicName).createInvitedTip(imRoomNameWithDomain, grouptopic, imNameList, joinNickNames);
        // The closing UI steps are posted to the main thread through runOnUiThread.
        runOnUiThread(() -> onCreateTopicSuccess(imRoomNameWithDomain, subjectId));
    }

    /**
     * Error callback of getChatRoomFromNet. It takes the same steps as onCreateTopicSuccess: it
     * closes the dialog, shows the same toast, finishes CreateTopicActivity and opens the room by
     * its built name.
     */
    private void onRoomCreateFailed(String imRoomNameWithDomain, long subjectId, int ec, String msg) {
        loadingDialog.close();
        displayToast(getString(R.string.create_succseful));
        AppManager.getInstance().finishActivity(CreateTopicActivity.class);
        openChatGroup(topicName, imRoomNameWithDomain, subjectId);
    }

    /**
     * Second step after addChatRoom succeeds. It records an analytics event, forms "room@domain",
     * and fetches the room before the invite tip is sent.
     */
    private void fetchChatRoomAndInvite(List imNames, String imRoomName, long subjectId, String domain) {
        MobclickAgent.onEvent(XiaohuiApp.getApp().getApplicationContext(), "L2TopChatCreateRoom");
        String imRoomNameWithDomain = imRoomName + "@" + domain;
        groupChatService.getChatRoomFromNet(imRoomName,
                m -> onChatRoomReady(imNames, imRoomNameWithDomain, subjectId, m),
                false,
                (ec, msg) -> onRoomCreateFailed(imRoomNameWithDomain, subjectId, ec, msg));
    }

    private void onCreateGroupError(int ec, String msg) {
        loadingDialog.close();
        handleBizError(ec, msg);
    }

    /**
     * Callback of loadContactsListFromNet. It logs the load time measured from initData, fills the
     * list, and applies filterList to the adapter when one was passed.
     */
    private void onContactsLoaded(long ms, List data) {
        LogUtils.v(TAG, "getList last:" + (System.currentTimeMillis() - ms) + "ms");
        if (filterList != null && filterList.size() > 0) {
            long s1 = System.currentTimeMillis();
            fillMemberList(data);
            LogUtils.v(TAG, "handleData last:" + (System.currentTimeMillis() - s1) + "ms");
            adapter.setCheckItemListNotOnclic(filterList);
        } else {
            fillMemberList(data);
        }
        adapter.notifyDataSetChanged();
    }

    private void onClearSearch(View v) {
        searchEdit.setText("");
        clearImage.setVisibility(View.GONE);
    }

    /**
     * Ignored while suppressCheckListener is set. Otherwise, checking the box selects every loaded
     * member and unchecking it clears the selection.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (suppressCheckListener) {
            return;
        }
        if (isChecked) {
            selectAll();
        } else {
            clearSelection();
        }
    }

    /**
     * Fed by the adapter's count callback, so the title and the select-all box follow each single
     * check or uncheck.
     */
    private void onCheckedCountChanged(int i) {
        titleText.setText(getString(R.string.comselectmember_selected, i));
        updateSelectAllState(i);
    }

    /**
     * Handles the keyboard search action or Enter the same way afterTextChanged handles typing:
     * blank text restores the full list, and any other text filters it. It returns true only for
     * these two key cases.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            CharSequence hint = searchEdit.getText();
            String searchString = hint.toString();
            if (StringUtils.isBlank(searchString)) {
                clearImage.setVisibility(View.GONE);
                adapter.setMemberList(allMemberItems);
                adapter.notifyDataSetChanged();
            } else {
                clearImage.setVisibility(View.VISIBLE);
                filterMembers(searchString);
            }
            return true;
        }
        return false;
    }

    /**
     * After a successful invite, it posts the "after create" invite tip with the cancel text
     * computed before the call. It then finishes with a toast when fromType is 3, or opens the
     * room otherwise.
     */
    private void onInviteSuccess(String imNameList, String cancelContent) {
        loadingDialog.close();
        String trueName = userService.getCurrentUser().getTrueName();
        String joinNickNames = joinCheckedNickNames();
        String grouptopic = isAllForOneEnv ? getString(R.string.user_im_group_invite_members_after_create_afo, trueName,
                joinNickNames)
                : getString(R.string.user_im_group_invite_members_after_create, trueName, joinNickNames);

        // The room address is rebuilt from the intent's room and muc names as "room@muc".
        String imRoomNameWithDomain = roomName + "@" + mucName;
        new GroupMessageService(imRoomNameWithDomain, Long.valueOf(subjectId), topicName).addInvitedTip(grouptopic, imNameList, joinNickNames, cancelContent);


        if (fromType == 3) {
            ToastUtils.showLong("添加成员成功");
            finish();
        } else {
            openChatGroup(topicName, imRoomNameWithDomain, subjectId);
        }
    }

    private void onInviteError(int ec, String msg) {
        loadingDialog.close();
        handleBizError(ec, msg);
    }

    /**
     * Used for fromType 2 and 4. It returns the checked IM names under KEY_OF_IM_USER_NAMES. Taps
     * are ignored while the loading dialog is showing, and an empty selection only shows a toast.
     */
    private void confirmSelectForResult() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        List<ComMemberListItem> checkItemList = adapter.getCheckItemList();
        if (checkItemList == null || checkItemList.size() == 0) {
            displayToast(getString(R.string.groupchat_checkmembernull));
            return;
        }
        List<String> imNames = collectImNames(checkItemList);
        Intent data = new Intent();
        data.putExtra("KEY_OF_IM_USER_NAMES", (Serializable) imNames);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Used for fromType 5. It returns the adapter's checked item list itself under
     * KEY_OF_USER_VIEW_MODEL.
     */
    private void confirmSelectForView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        List<ComMemberListItem> checkItemList = adapter.getCheckItemList();
        if (checkItemList == null || checkItemList.size() == 0) {
            displayToast("请选择至少一位人员");
            return;
        }
        Intent data = new Intent();

        data.putExtra("KEY_OF_USER_VIEW_MODEL", (Serializable) checkItemList);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Shared confirm path for fromType values other than 2, 4 and 5. When the screen was opened
     * from group creation, at least two picks are required.
     */
    private void confirmInvite() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        List<ComMemberListItem> checkItemList = adapter.getCheckItemList();
        if (checkItemList == null || checkItemList.size() == 0) {
            displayToast(getString(R.string.groupchat_checkmembernull));
            return;
        }
        if(isFromCreateGroup && checkItemList.size()<=1){
            displayToast(getString(R.string.groupchat_checkmemberless));
            return;
        }
        List<String> imNames = collectImNames(checkItemList);

        // fromType 1 does not invite. It returns the items and IM names to the caller, and rejects
        // more than 15 names.
        if(fromType == 1){
            if(imNames.size() > 15){
                displayToast(getString(R.string.limit_videometting_num));
                return;
            }else{
                Intent data = new Intent();
                data.putExtra("meetingMembers", (Serializable) checkItemList);
                data.putExtra("meetingMemberStr",(Serializable) imNames);
                setResult(Activity.RESULT_OK, data);
                finish();
            }

        } else {
            // With no im_room_name extra, the room has to be created first. Otherwise the picks
            // are invited into it, up to 200 names.
            if (roomName == null) {
                createRoomThenInvite();
            } else {
                if (imNames.size() > 200) {
                    displayToast(getString(R.string.user_im_group_invite_member_limit, 200));
                } else {
                    loadingDialog.setMessage(getString(R.string.load_iviting));
                    loadingDialog.show();
                    // The cancel text and joined names are computed before the asynchronous invite
                    // so that the callback uses the selection as it was at this moment.
                    String cancelContent = buildCancelContent();
                    String imNameList = StringUtils.join(",", imNames);
                    groupChatService.inviteToRoom(roomName, mucName, imNames, "",
                            () -> onInviteSuccess(imNameList, cancelContent),
                            (ec, msg) -> onInviteError(ec, msg));
                }
            }
        }
    }

    /**
     * An item matches when its nickNameLetter contains the text ignoring case, or else when its
     * nickname contains the text exactly as typed. For example, "zh" matches the letters
     * "ZHANGSAN". Because of the else, each item is added at most once.
     */
    private void filterMembers(String searchString) {
        searchResultItems.clear();
        for (int i = 0; i < allMemberItems.size(); i++) {
            ComMemberListItem item = allMemberItems.get(i);
            if (item.getNickNameLetter() != null &&
                    item.getNickNameLetter().toUpperCase().contains(searchString.toUpperCase())) {
                searchResultItems.add(item);
            } else {
                if (item.getNickName() != null) {
                    if (item.getNickName().contains(searchString)) {
                        searchResultItems.add(item);
                    }
                }
            }
        }
        adapter.setMemberList(searchResultItems);
        adapter.notifyDataSetChanged();

    }

    /**
     * Starts ChatGroupActivity with the current chat server id and then finishes this screen.
     */
    private void openChatGroup(String topic, String imRoomNameWithDomain, Long subjectId) {
        ChatGroupActivity.goActivity(this, imRoomNameWithDomain, topic, subjectId, ChatServerService.getInstance().getCurrentChatServerId(),
                null, null
        );
        finish();
    }

    /**
     * Opens SeeSelectedListActivity with the adapter's current check list as a Serializable extra.
     */
    private void openSelectedList() {
        Intent intent = new Intent(this, SeeSelectedListActivity.class);
        intent.putExtra("checkItemList", (Serializable) adapter.getCheckItemList());
        startActivity(intent);
    }

    /**
     * Clears the shared checkedItems list and resets the title to zero. The select-all box is not
     * touched here.
     */
    private void clearSelection() {
        checkedItems.clear();
        adapter.setCheckItemList(checkedItems);
        adapter.notifyDataSetChanged();
        titleText.setText(getString(R.string.comselectmember_selected, 0));
    }

    /**
     * Checks the select-all box only when the checked count equals the total. With a filterList,
     * the total is all minus filtered plus one; for example, 10 loaded and 3 filtered gives 8. The
     * flag wraps each setChecked so that onSelectAllChanged returns at once.
     */
    private void updateSelectAllState(int i) {
        int realTotalAllMember=0;
        /*
        过滤掉已经存在与房间中的成员
         */
        if(filterList != null && filterList.size() > 0){
            realTotalAllMember = allMemberItems.size() - filterList.size() + 1;
        }else {
            realTotalAllMember = allMemberItems.size();
        }
        if (realTotalAllMember == i) {
            suppressCheckListener = true;
            selectAllCheckBox.setChecked(true);
            suppressCheckListener = false;
        } else {
            suppressCheckListener = true;
            selectAllCheckBox.setChecked(false);
            suppressCheckListener = false;
        }
    }

    private void initData() {
        // The room, topic and filter values come from the launching intent. subjectId defaults to
        // 0 when absent.
        filterList = (List<ComMemberListItem>) getIntent().getSerializableExtra("filterList");
        isAllForOneEnv = getIntent().getBooleanExtra("isAllForOneEnv", false);
        roomName = getIntent().getStringExtra("im_room_name");
        mucName = getIntent().getStringExtra("muc_name");
        subjectId = getIntent().getLongExtra("subjectId", 0);
        topicName = getIntent().getStringExtra("topicName");


        long ms = System.currentTimeMillis();
        // The load is asynchronous. Its start time is captured so that onContactsLoaded can log
        // how long it took, and errors go to handleBizError.
        imContactsService.loadContactsListFromNet(data -> onContactsLoaded(ms, data), this::handleBizError);
    }

    private void initListener() {
        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));
        letterIndexView.bindRecyclerView(memberRecyclerView);
        // The adapter reports the checked count after each change, which drives
        // onCheckedCountChanged.
        adapter.setCaculateTotalListener((i) -> onCheckedCountChanged(i));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit. Blank text, as judged by StringUtils.isBlank, hides the
                // clear icon and restores the full list.
                String searchString = s.toString();
                if (StringUtils.isBlank(searchString)) {
                    clearImage.setVisibility(View.GONE);
                    adapter.setMemberList(allMemberItems);
                    adapter.notifyDataSetChanged();
                } else {
                    clearImage.setVisibility(View.VISIBLE);
                    filterMembers(searchString);
                }
            }
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        clearImage.setOnClickListener(v -> onClearSearch(v));
    }

    /**
     * Copies every loaded member into checkedItems, ignoring any active search, and sets the title
     * from the adapter's resulting count.
     */
    private void selectAll() {
        checkedItems.clear();
        checkedItems.addAll(allMemberItems);
        adapter.setCheckItemList(checkedItems);
        adapter.notifyDataSetChanged();
        titleText.setText(getString(R.string.comselectmember_selected, adapter.getCheckItemList().size()));
    }

    /**
     * Creates the room with the topic name from the intent and the checked IM names, rejecting
     * more than 200. The success lambda's roomName and subjectId parameters shadow the fields, so
     * the new room's values flow into fetchChatRoomAndInvite.
     */
    private void createRoomThenInvite() {
        topicName = getIntent().getStringExtra("topicName");
        List imNames = collectCheckedImNames();
        if (imNames.size() > 200) {
            displayToast(getString(R.string.user_im_group_invite_member_limit, 200));
        } else {
            loadingDialog.setMessage(getString(R.string.load_creating));
            loadingDialog.show();
            groupChatService.addChatRoom(topicName, "", topicName, "", null, imNames, "",
                    (roomName, subjectId, domain) -> fetchChatRoomAndInvite(imNames, roomName, subjectId, domain),
                    (ec, msg) -> onCreateGroupError(ec, msg)
            );
        }
    }

    public void onClicks(View views) {
        switch (views.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tvSubAction:
                // The two lines combine to true for fromType 2 or 4; the ternary binds after the
                // ||.
                boolean needReturnResult = fromType == 2 ? true : false;
                needReturnResult = needReturnResult || fromType == 4 ? true : false;
                if (needReturnResult) {
                    confirmSelectForResult();
                } else if(fromType == 5){
                    confirmSelectForView();
                }else {
                    confirmInvite();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_comchat_member);

        long ms = System.currentTimeMillis();
        initViews();
        LogUtils.v(TAG, "iniView last:" + (System.currentTimeMillis() - ms) + "ms");

        long ms1 = System.currentTimeMillis();
        initListener();
        LogUtils.v(TAG, "initListener last:" + (System.currentTimeMillis() - ms1) + "ms");

        long msd = System.currentTimeMillis();
        initData();
        LogUtils.v(TAG, "initData last:" + (System.currentTimeMillis() - msd) + "ms");
    }
}
