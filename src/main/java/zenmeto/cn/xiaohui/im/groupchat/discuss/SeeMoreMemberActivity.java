/*
 * Shows a group chat's members in a five-column grid, filtered to all, online or offline members,
 * and opens the add-member or remove-member screens. onCreate reads the room and options from the
 * Intent extras that start writes, builds the views, then initData turns owners and members into
 * cells that it shares by reference with SeeMoreMemberAdapter. The local ChatRoomEntity loads on
 * an IO thread and is handed to the adapter by a runnable posted back to the UI thread. In ALL
 * mode, returning to the screen refetches the room from the network, and onChatRoomEntityLoaded
 * moves admins to the front before initData rebuilds the grid.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService;
import zenmeto.cn.xiaohui.im.groupchat.helper.GroupMemberHelper;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.model.MemberCell;
import zenmeto.cn.xiaohui.model.OperationCell;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class SeeMoreMemberActivity extends BaseNeedLoginBizActivity {
    private static final String logTag = "#SeeMoreMemberActivity";
    TextView memberNumView;
    RecyclerView memberRecyclerView;
    Toolbar toolbar;
    private ChatRoom chatRoom;
    private String groupNickName;
    private String imRoomName;
    private SeeMoreMemberAdapter adapter;
    /**
     * Cell list handed to the adapter by reference, so clearing or refilling it here changes what
     * the adapter shows once it is notified.
     */
    private List<MemberCell> memberCells = new ArrayList<>();
    private UserService userService = UserService.getInstance();
    private final GroupMemberHelper groupMemberHelper = new GroupMemberHelper();
    /**
     * Filter chosen by the caller; it decides which cells initData keeps, whether the add and
     * remove cells appear, and whether the adapter dims avatars.
     */
    private MemberType memberType;
    /**
     * Set in initData from the helper's view of the room; onAppendButtonClicked uses it to let
     * managers bypass the approval-check path.
     */
    private boolean isManager = false;
    /**
     * Written by the IO-thread load and by onChatRoomEntityLoaded, read on the UI thread when
     * passed to the adapter.
     */
    private ChatRoomEntity chatRoomEntity;
    private boolean isGroupApplyCheck = false;

    /**
     * 成员列表展示方式
     */
    public enum MemberType{
        ALL,
        ONLINE,
        OFFLINE
    }


    private void initData() {
        // Without a room there is nothing to build, so the grid and count text keep their layout
        // defaults.
        if (chatRoom==null){
            return;
        }

        memberCells.clear();
        // The helper needs the current room before iAmManager and the later member-list queries in
        // onAppendButtonClicked.
        groupMemberHelper.setChatRoom(chatRoom);

        // 群主
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        // With no owners the method returns before any cell or the count text is set, so the grid
        // stays empty.
        if (owners==null || owners.size()<=0){
            return;
        }

        String currentImUserName = userService.getCurrentUser().getImUser();
        isManager = groupMemberHelper.iAmManager(currentImUserName);

        // 群成员
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        List<GroupMemberCell> ownerMemberCellList = new ArrayList<>();

        // 群主
        boolean hasIManager = false;
        for (ChatRoom.OwnersBean ownersBean : owners){
            GroupMemberCell groupMemberCell = new GroupMemberCell();
            groupMemberCell.setNickName(ownersBean.getTrueName());
            groupMemberCell.setAvater(ownersBean.getAvatar());
            groupMemberCell.setImName(ownersBean.getIm_user_name());
            groupMemberCell.setXiaohuiId(ownersBean.getName());
            groupMemberCell.setOnline(ownersBean.isOnline());
            groupMemberCell.setOnlineDevice(ownersBean.getOnlineDevice());
            if (Objects.equals(ownersBean.getIm_user_name(),currentImUserName)){
                // The minus cell depends on this owner match alone, independent of isManager.
                hasIManager = true;
            }
            // Same filter as the member loop: ALL keeps everyone, ONLINE keeps cells whose
            // isOnline is true, OFFLINE keeps the rest.
            boolean needToDisplay = (memberType==MemberType.ALL)
                    ||(memberType==MemberType.ONLINE && groupMemberCell.isOnline())
                    ||(memberType==MemberType.OFFLINE && !groupMemberCell.isOnline());
            if (needToDisplay){
                ownerMemberCellList.add(groupMemberCell);
            }
        }

        // 添加那个加号
        if (memberType==MemberType.ALL ){
                OperationCell operationCell = new OperationCell();
                operationCell.setNickName(getString(R.string.plusicon_str));
                operationCell.setOperation(MemberOperation.ADD);
                operationCell.setResourceId(R.drawable.icon_add_member);
                memberCells.add(operationCell);

                // 添加那个减号
                if (hasIManager) {
                    OperationCell minusCell = new OperationCell();
                    minusCell.setNickName(getString(R.string.subtractionicon_str));
                    minusCell.setOperation(MemberOperation.MIN);
                    minusCell.setResourceId(R.drawable.icon_delete_member);
                    memberCells.add(minusCell);
                    // specCharNum records how many leading cells are operations; the count text
                    // subtracts it to report real people only.
                    adapter.setSpecCharNum(2);
                } else {
                    adapter.setSpecCharNum(1);
                }
        }

        // 群主
        memberCells.addAll(ownerMemberCellList);

        // 群成员
        for (int i=0; i<members.size(); i++) {
            GroupMemberCell groupMemberCell = new GroupMemberCell();
            ChatRoom.MembersBean membersBean = members.get(i);
            groupMemberCell.setNickName(membersBean.getTrueName());
            groupMemberCell.setAvater(membersBean.getAvatar());
            groupMemberCell.setImName(membersBean.getIm_user_name());
            groupMemberCell.setXiaohuiId(membersBean.getName());
            groupMemberCell.setOnline(membersBean.isOnline());
            groupMemberCell.setOnlineDevice(membersBean.getOnlineDevice());
            boolean needToDisplay = (memberType==MemberType.ALL)
                    ||(memberType==MemberType.ONLINE && groupMemberCell.isOnline())
                    ||(memberType==MemberType.OFFLINE && !groupMemberCell.isOnline());
            if (needToDisplay){
                memberCells.add(groupMemberCell);
            }
        }

        String memberDesc;
        if (this.memberType == MemberType.ALL) {
            // Worked example: current user is an owner, one owner and four members gives 2
            // operation cells + 5 people = 7 cells, shown as 5.
            memberDesc = "群成员(" + (memberCells.size() - this.adapter.getSpecCharNem()) + "人)";
        } else if (this.memberType == MemberType.ONLINE){
            memberDesc = "在线成员(" + memberCells.size() + "人)";
        } else {
            memberDesc = "离线成员(" + memberCells.size() + "人)";
        }
        memberNumView.setText(memberDesc);
        // Setting the entity here covers the case where the IO load already finished; otherwise
        // the posted update supplies it later.
        adapter.setSeeMoreMemberList(memberCells);
        adapter.setChatRoomEntity(chatRoomEntity);
        adapter.notifyDataSetChanged();
    }

    private void initListener() {
        this.adapter.setGroupMemberActionListener(new SeeMoreMemberAdapter.GroupMemberActionListener() {
            @Override
            public void onAddMemberClick() {
                SeeMoreMemberActivity.this.onAppendButtonClicked();
            }

            @Override
            public void onDeleteMemberClick() {
                Intent intent = new Intent(SeeMoreMemberActivity.this, GroupDeleteMemberActivity.class);
                // The remove screen receives the same ChatRoom this activity is showing.
                intent.putExtra("chatRoom", chatRoom);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        memberNumView = findViewById(R.id.tv_memberNum);
        memberRecyclerView = findViewById(R.id.rv_seemoremember);
        toolbar = findViewById(R.id.toolbar);

        View iv1 = findViewById(R.id.iv1);
        // The back icon just closes the screen.
        iv1.setOnClickListener(this::onBackClick);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        memberRecyclerView.setLayoutManager(gridLayoutManager);
        // The offline flag is fixed when the adapter is made, so memberType must already be read
        // from the Intent.
        adapter = new SeeMoreMemberAdapter(memberType==MemberType.OFFLINE);
        memberRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more_member);

        // These keys match the extras written by start.
        chatRoom = (ChatRoom) getIntent().getSerializableExtra("chatRoom");
        memberType = (MemberType) getIntent().getSerializableExtra("memberType");
        groupNickName = getIntent().getStringExtra("groupNickName");
        imRoomName = getIntent().getStringExtra("imRoomName");
        isGroupApplyCheck = getIntent().getBooleanExtra("isGroupApplyCheck",false);
        if (chatRoom!=null){
            // The entity load runs in the background; its result is posted to the UI thread, which
            // cannot run before onCreate returns, so the adapter exists by then.
            ThreadPoolUtils.executeOnIo(this::loadChatRoomEntity);
        }
        // Views and adapter must exist before initData, which writes to memberNumView and the
        // adapter.
        initView();
        initListener();
        initData();
    }

    private void updateAdapterChatRoomEntity(){
        if (adapter!=null){
            adapter.setChatRoomEntity(chatRoomEntity);
        }
    }
    private void loadChatRoomEntity(){
        // 查看 adapter 用到了 chatRoomEntity，所以加载出来给 adapter
        chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name());
        HandlerThreadUtils.runOnUIThread(this::updateAdapterChatRoomEntity);
    }
    /**
     * Launches this screen; every argument becomes an extra read back in onCreate under the same
     * key.
     */
    public static void start(Context context, ChatRoom aSimpleChatRoom, MemberType memberType, String groupNickName, String imRoomName, boolean isGroupApplyCheck){
        Intent intent = new Intent(context,SeeMoreMemberActivity.class);
        intent.putExtra("chatRoom", aSimpleChatRoom);
        intent.putExtra("memberType", memberType);
        intent.putExtra("groupNickName", groupNickName);
        intent.putExtra("imRoomName", imRoomName);
        intent.putExtra("isGroupApplyCheck", isGroupApplyCheck);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the full list is refreshed on return, since members may have been added or removed
        // on the screens it opens.
        if (memberType==MemberType.ALL){
            String imRoomJid = imRoomName+"@conference.im.example";
            GroupChatService.getInstance()
                    .getSingleChatRoomFromNet(imRoomJid,true,"getSingleChatRoom",this::onChatRoomEntityLoaded,SeeMoreMemberActivity::onGetChatRoomFailed);
        }
    }
    private static void onGetChatRoomFailed(int errorCode,String msg){
        LogUtils.i(logTag,"getSingleChatRoomFromNet failed: "+errorCode+"-"+msg);
        // The user is told to leave and retry; the grid keeps its previous contents.
        ToastUtils.showShort("更新数据失败，请退出页面重试");
    }
    /**
     * Ascending by admin order id, using comparisons rather than subtraction so large values
     * cannot overflow the result.
     */
    private static int compareByAdminOrder(ChatRoom.MembersBean m1, ChatRoom.MembersBean m2){
        if (m1.getAdminOrderId()<m2.getAdminOrderId()){
            return -1;
        }
        if (m1.getAdminOrderId()>m2.getAdminOrderId()){
            return 1;
        }
        return 0;
    }
    private void onChatRoomEntityLoaded(ChatRoomEntity chatRoomEntity){
        // A null room from the DAO is taken to mean the group no longer exists.
        ChatRoom aChatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(chatRoomEntity);
        this.chatRoomEntity = chatRoomEntity;
        if (aChatRoom!=null){
            List<ChatRoom.MembersBean> allMembers = aChatRoom.getMembers();
            List<ChatRoom.MembersBean> adminMembers = new ArrayList<>();
            // Admins are pulled out, sorted, and reinserted at the head; for example [A, B(order
            // 2), C, D(order 1)] becomes [D, B, A, C].
            for (ChatRoom.MembersBean membersBean: allMembers){
                if (membersBean.isAdmin()){
                    adminMembers.add(membersBean);
                }
            }
            for (ChatRoom.MembersBean adminBean: adminMembers){
                // remove drops the first element equal to each admin, leaving non-admins in their
                // original order.
                allMembers.remove(adminBean);
            }
            // Collections.sort is stable, so admins sharing an order id keep their relative order.
            Collections.sort(adminMembers,(m1,m2)->compareByAdminOrder(m1,m2));
            allMembers.addAll(0,adminMembers);
            aChatRoom.setMembers(allMembers);
            this.chatRoom = aChatRoom;
            // initData touches views, so it is posted to the UI thread regardless of which thread
            // delivered this callback.
            runOnUiThread(this::initData);
        }else{
            displayToast(getString(R.string.group_alread_diss));
            finish();
        }
    }

    /**
     * 添加人
     */
    public void onAppendButtonClicked(){
        boolean isCheck = isGroupApplyCheck;
        int count = chatRoom.getTotalCount();
        LogUtils.i(logTag,"count="+count);
        List<ComMemberListItem> comMemberListItems = groupMemberHelper.getComMemberListItems();
        List<String> checkedIMNames = groupMemberHelper.getCheckedImNames();

        // With join approval on, non-managers go through the approval-aware flow instead of
        // inviting directly.
        if (isCheck && !isManager) {
            GroupChatInfoActivity.gotoParticipantSelectionActivityIfFriendRequestOpen(this,chatRoom.getIm_room_name(), comMemberListItems, checkedIMNames);
        } else {
            String im_room_name = chatRoom.getIm_room_name();
            String muc_name = chatRoom.getMuc_name();
            Intent intent;

            // 公有模式
            if (UserService.getInstance().getCurrentUser().isPublic()){
                intent = new Intent(this, SelectComChatMemberActivity.class);
                // The cast lets the list travel as a Serializable extra; the list object must
                // itself be serializable at runtime.
                intent.putExtra("filterList",(Serializable) comMemberListItems);
            }
            // 组织模式
            else {
                intent = new Intent(this, SelectOriginContactPeopleActivity.class);
                intent.putExtra("filterList", (Serializable) checkedIMNames);
                intent.putExtra("isFromInViteMember", true);
                intent.putExtra("isEnterpriseMode", true);
            }

            intent.putExtra("im_room_name", im_room_name);
            // Current member count is passed on with the room identity so the picker has the
            // room's size.
            intent.putExtra("room_member_count", count);
            intent.putExtra("muc_name", muc_name);

            intent.putExtra("subjectId", chatRoom.getSubject_id());
            intent.putExtra("topicName", chatRoom.getNatural_name());
            intent.putExtra("groupNickname",groupNickName);
            startActivity(intent);
        }

    }

    public void onBackClick(View view) {
        finish();
    }
}
