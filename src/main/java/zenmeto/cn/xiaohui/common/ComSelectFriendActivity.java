/*
 * Lists the user's IM contacts for choosing one, with an alphabet index beside the list. Contacts
 * are fetched from the network, and each becomes a ComMemberListItem whose first letter comes from
 * its nickname. The items are sorted so that '#' comes after all other letters, then handed to
 * ComFriendListAdapter, which returns the tapped item as this activity's result. Fetch errors go
 * to the base activity's handleBizError.
 */
package zenmeto.cn.xiaohui.common;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.model.ContactImInfo;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;

/**
 * 组织选择成员
 *
 */
public class ComSelectFriendActivity extends BaseNeedLoginBizActivity {

    /**
     * Shared service instance, used only for the network fetch in initData.
     */
    private IMContactsService contactsService = IMContactsService.getInstance();
    /**
     * Items are appended on every load and never cleared before sorting.
     */
    private List<ComMemberListItem> memberItems = new ArrayList<>();
    private ComFriendListAdapter adapter;
    private LinearLayoutManager layoutManager;

    LinearLayout toolbarBack;

    RecyclerView memberList;

    LetterIndexBubbleView letterIndexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_select_friend);
        // initView must run first, because initListener binds the index view to the list it sets
        // up and initData fills the adapter it creates.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        toolbarBack = findViewById(R.id.toolbar_back);
        memberList = findViewById(R.id.rv_memberList);
        letterIndexView = findViewById(R.id.letter_index_view);
        toolbarBack.setOnClickListener(this::onClicks);
        layoutManager = new LinearLayoutManager(this);
        memberList.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());
        memberList.addItemDecoration(dividerItemDecoration);
        // Setting the drawable after adding the decoration still takes effect, since the list
        // holds this same decoration object.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        adapter = new ComFriendListAdapter();
        memberList.setAdapter(adapter);
    }

    private void initListener() {
        letterIndexView.bindRecyclerView(memberList);

    }

    private void initData() {
        contactsService.loadContactsListFromNet(memberInfoList -> ComSelectFriendActivity.this.loadMembers(memberInfoList), this::handleBizError);
    }

    private void loadMembers(List<ContactImInfo> memberInfoList) {
        for (int i = 0; i < memberInfoList.size(); i++) {
            ComMemberListItem memberItem = new ComMemberListItem();
            ContactImInfo memberInfo = memberInfoList.get(i);
            String nickName = memberInfo.getNickName();
            // This letter drives both the sort order below and the section headers in the adapter.
            String firstLetter = OcPinYinUtil.getOnePinyinFirstCase(nickName);
            memberItem.setHead(memberInfo.getAvatar());
            memberItem.setImNameStr(memberInfo.getJgImUsername());
            memberItem.setNickName(nickName);
            // Whether the item can be selected comes from the contact's isAppNew flag.
            memberItem.setCanSelected(memberInfo.isAppNew());
            memberItem.setFriendId(memberInfo.getFriendId());
            memberItem.setMobilePhone(memberInfo.getMobile());
            // The domain address is the IM username followed by "@im.example".
            memberItem.setUserAtDomain(memberInfo.getJgImUsername() + "@im.example");
            memberItem.setFirstLetter(firstLetter);

            memberItems.add(memberItem);
        }
        // Any '#' item sorts after every other item, and two '#' items compare equal; the rest
        // compare as strings, so B, #, A becomes A, B, #.
        Collections.sort(memberItems, (leftMember, rightMemeber) -> {
            if ("#".equals(rightMemeber.getFirstLetter())) {
                return "#".equals(leftMember.getFirstLetter()) ? 0 : -1;
            }
            if ("#".equals(leftMember.getFirstLetter())) {
                return 1;
            }
            return leftMember.getFirstLetter().compareTo(rightMemeber.getFirstLetter());
        });
        adapter.setList(memberItems);
        // Returns the view to the first row once the sorted list is in place.
        memberList.scrollToPosition(0);
    }

    public void onClicks(View v) {
        // Only the back button is handled; any other view id is ignored.
        switch (v.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
