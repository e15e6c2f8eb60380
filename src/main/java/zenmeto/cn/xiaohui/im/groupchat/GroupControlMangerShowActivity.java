/*
 * Shows one group chat's admins (the owner excluded) or its speak-limited members, chosen by the
 * "type_admin" extra, and lets the user remove an entry from either list. onCreate binds views,
 * reads the extras, sets up the list and fetches the room from the network; the fetched room is
 * filtered and sorted into members, which the adapter displays. A delete click routes to an admin
 * or speak-limit removal request; on success the entry is dropped, the cached room is updated, and
 * the title count and empty view are refreshed on the UI thread. onRestart fetches again, and
 * onResume reloads the user's own membership, which gates admin removal.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.groupchat.adapter.GroupControlMangerAdapter;
import zenmeto.cn.xiaohui.im.groupchat.adapter.OnItemDelClickListener;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.MemberType;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class GroupControlMangerShowActivity extends BaseNeedLoginBizActivity implements OnItemDelClickListener {

    private final static String TAG = "GroupControlMangerShowActivity";
    /**
     * Filtered, sorted list handed to the adapter through setData. It is null until the first
     * fetch succeeds, and removals index into it by adapter position.
     */
    private List<RoomMember> members;
    private GroupControlMangerAdapter adapter;
    /**
     * Room identifier from the "roomAtDomain" extra, used for the network fetch, the cache lookup
     * and as an extra for the add screen.
     */
    private String roomAtDomain;
    /**
     * Last room fetched from the network. Every removal request sends its IM room id, so removals
     * rely on a fetch having completed.
     */
    private ChatRoomEntity chatRoom;
    /**
     * True lists admins and false lists speak-limited members; read once from the "type_admin"
     * extra.
     */
    private boolean adminMode;

    TextView titleView;
    TextView subActionView;
    SlideRecyclerView memberListView;
    LinearLayout emptyLayout;
    TextView emptyTextView;

    /**
     * The current user's own membership in this room, read from the local cache in onResume.
     * removeAdmin checks its member type to decide whether removal is allowed.
     */
    private RoomMember currentMember;

    /**
     * Success path of a speak-limit removal. It does nothing if the screen is going away;
     * otherwise it drops the entry at the position captured when the request started and posts the
     * view refresh to the UI thread.
     */
    private void onSpeakLimitRemoved(int position, RoomMember member) {
        if (isFinishing() || isDestroyed()) return;
        this.members.remove(position);
        HandlerThreadUtils.runOnUIThread(() -> refreshAfterSpeakLimitRemoved(member));
    }

    /**
     * Shows the server message, or a generic network error text when the message is empty, then
     * closes the loading dialog opened by removeSpeakLimit.
     */
    private void onSpeakLimitRemoveFailed(int code, String message) {
        if (isFinishing() || isDestroyed()) return;
        if (TextUtils.isEmpty(message)) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
        } else {
            ToastUtil.getInstance().showToast(message);
        }
        dismissLoadingDialog();
    }

    /**
     * Clears the speak-limit flag in the cached room, redraws the list and rewrites the title
     * count; with 0 members left the empty layout is shown.
     */
    private void refreshAfterSpeakLimitRemoved(RoomMember member) {
        updateLocalMember(member.getImUserName(), false);
        adapter.notifyDataSetChanged();
        // The count is passed as a string, so 3 remaining members fill the format with "3".
        titleView.setText(String.format(getResources().getString(R.string.group_control_admin_speak_limit), members.size() + ""));
        if (members.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    /**
     * Admin counterpart of onSpeakLimitRemoved, with the same finishing guard and position-based
     * removal.
     */
    private void onAdminRemoved(int position, RoomMember member) {
        if (isFinishing() || isDestroyed()) return;
        this.members.remove(position);
        HandlerThreadUtils.runOnUIThread(() -> refreshAfterAdminRemoved(member));
    }

    private void onAdminRemoveFailed(int code, String message) {
        if (isFinishing() || isDestroyed()) return;
        if (TextUtils.isEmpty(message)) {
            ToastUtil.getInstance().showToast(getResources().getString(R.string.net_error_new));
        } else {
            ToastUtil.getInstance().showToast(message);
        }
        dismissLoadingDialog();
    }

    /**
     * Passing true makes updateLocalMember clear the admin flag instead of the speak limit.
     */
    private void refreshAfterAdminRemoved(RoomMember member) {
        updateLocalMember(member.getImUserName(), true);
        adapter.notifyDataSetChanged();
        titleView.setText(String.format(getResources().getString(R.string.group_control_admin_mangers), members.size() + ""));
        if (members.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    /**
     * Runs on the UI thread; it fills the list from the fetched room and closes the dialog opened
     * in fetchChatRoom.
     */
    private void onChatRoomLoaded(ChatRoomEntity chatRoomEntity) {
        showMembers(chatRoomEntity);
        dismissLoadingDialog();
    }

    /**
     * Network callback: stores the room for later removal requests, then hands display over to the
     * UI thread.
     */
    private void onChatRoomReceived(ChatRoomEntity chatRoomEntity) {
        this.chatRoom = chatRoomEntity;
        HandlerThreadUtils.runOnUIThread(() -> onChatRoomLoaded(chatRoomEntity));
    }

    /**
     * Only closes the dialog and logs; the list keeps its previous contents, and members stays
     * null if no fetch has succeeded yet.
     */
    private void onChatRoomFailed(int code, String message) {
        dismissLoadingDialog();
        LogUtils.e(TAG, "getChatRoomEntity " + message);
    }

    /**
     * Ascending by admin order id, so ids 5, 2, 9 sort to 2, 5, 9. Equal ids compare as 0, and
     * Collections.sort is stable, so they keep room order. Both modes use this order.
     */
    private static int compareByAdminOrderId(RoomMember a, RoomMember b) {
        return a.getAdminOrderId() < b.getAdminOrderId() ? -1 : (a.getAdminOrderId() > b.getAdminOrderId() ? 1 : 0);
    }

    private void showMembers(ChatRoomEntity chatRoomEntity) {
        // A new list on every fetch, so fetching again after onRestart does not accumulate
        // entries.
        this.members = new ArrayList<>();
        for (RoomMember member : chatRoomEntity.getMembers()) {
            if (adminMode) {
                //只显示管理员
                if (member.getIsAdmin() && member.getMemberType() != MemberType.OWNERS) {
                    members.add(member);
                }
            } else {
                //只显示不允许发言的成员
                if (member.getEnableSpeakLimit()) {
                    members.add(member);
                }
            }
        }

        Collections.sort(members, (o1, o2) -> compareByAdminOrderId(o1, o2));
        // Title and empty-view text depend on the mode; the title format receives the filtered
        // count.
        if (adminMode) {
            this.titleView.setText(String.format(getResources().getString(R.string.group_control_admin_mangers), members.size() + ""));
            this.emptyTextView.setText(getResources().getString(R.string.group_control_admin_manger_empty));
        } else {
            this.titleView.setText(String.format(getResources().getString(R.string.group_control_admin_speak_limit), members.size() + ""));
            this.emptyTextView.setText(getResources().getString(R.string.group_control_admin_speak_limit_empty));
        }
        adapter.setData(members);
        // The empty layout appears only when no member passed the filter.
        if (members.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void initData() {
        roomAtDomain = getIntent().getStringExtra("roomAtDomain");
        // A missing "type_admin" extra means speak-limit mode.
        adminMode = getIntent().getBooleanExtra("type_admin", false);
    }

    private void initView() {
        // Without a room id, the adapter and listener are never set up and nothing is fetched.
        if (TextUtils.isEmpty(roomAtDomain)) {
            return;
        }
        // Title without a count for now; showMembers replaces it with the formatted count once the
        // room loads.
        if (adminMode) {
            titleView.setText(R.string.group_control_admin_mangers);
        } else {
            titleView.setText(R.string.group_control_admin_speak_limit);
        }
        // The sub action is the add button, handled by tvSubAction.
        subActionView.setVisibility(View.VISIBLE);
        subActionView.setText(R.string.add);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.message_list_divider));
        memberListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupControlMangerAdapter(this);
        memberListView.addItemDecoration(dividerItemDecoration);
        memberListView.setAdapter(adapter);
        // Delete clicks in the adapter come back to this activity through onItemDelClick.
        adapter.setOnItemDelClickListener(this);
        fetchChatRoom();
    }

    private void removeAdmin(int position) {
        // Only an owner may remove admins. When the cached membership exists and is not the owner,
        // a tip is shown and no request is sent; a null membership lets the request go through.
        if (currentMember != null && currentMember.getMemberType() != MemberType.OWNERS) {
            ToastUtil.getInstance().showToast(Cxt.getStr(R.string.group_control_admin_mangers_del_tip));
            return;
        }
        // Member and position are captured now, so the later success callback removes this same
        // entry.
        RoomMember member = members.get(position);
        showLoadingDialog();
        GroupChatService.getInstance().mangerGroupAdmin(false, chatRoom.getImRoomId(), member.getImUserName(), () -> onAdminRemoved(position, member),
                (code, msg) -> onAdminRemoveFailed(code, msg));
    }

    /**
     * Unlike removeAdmin, there is no role check before the request.
     */
    private void removeSpeakLimit(int position) {
        RoomMember member = members.get(position);
        showLoadingDialog();
        GroupChatService.getInstance().mangerSpeakLitmit(false, chatRoom.getImRoomId(), member.getImUserName(), () -> onSpeakLimitRemoved(position, member),
                (code, msg) -> onSpeakLimitRemoveFailed(code, msg));
    }

    /**
     * Edits the locally cached copy of the room. When isAddAdmin is true it clears the admin flag,
     * and when false it clears the speak limit, on every member whose IM user name matches. An
     * empty name or a missing cache entry leaves the cache unchanged. The whole room is then
     * written back under the current user's key.
     */
    private void updateLocalMember(String imUserName, boolean isAddAdmin) {
        if (TextUtils.isEmpty(imUserName)) {
            return;
        }
        ChatRoomEntity chatRoom = IMChatDataDao.getInstance().getchatRoomEntityFromCache(roomAtDomain);
        if (chatRoom == null) {
            return;
        }
        for (RoomMember member : chatRoom.getMembers()) {
            if (!member.getImUserName().equals(imUserName)) {
                continue;
            }
            if (isAddAdmin) {
                member.setIsAdmin(false);
            } else {
                member.setEnableSpeakLimit(false);
            }
        }
        IMChatDataDao.getInstance().updateChatRoomCache(UserService.getInstance().getCurrentUser().getUserAtDomain(), chatRoom);
    }

    private void fetchChatRoom() {
        // The dialog is closed by onChatRoomLoaded or onChatRoomFailed.
        showLoadingDialog();
        GroupChatService.getInstance().getSingleChatRoomFromNet(roomAtDomain, "getSingleChatRoom", chatRoomEntity -> onChatRoomReceived(chatRoomEntity), (code, msg) -> onChatRoomFailed(code, msg));
    }

    private void bindViews() {
        titleView = findViewById(R.id.tvTitle);
        subActionView = findViewById(R.id.tvSubAction);
        memberListView = findViewById(R.id.rv_upcoming);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyTextView = findViewById(R.id.empty_dsc);
        // The back and add buttons are wired to the public handlers through method references.
        findViewById(R.id.llBack).setOnClickListener(this::ClickBackIv);
        subActionView.setOnClickListener(this::tvSubAction);
    }

    public void ClickBackIv(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_control_manger_show);
        // Order matters: views must be bound and initData must run first, because initView reads
        // roomAtDomain and adminMode and starts the fetch.
        bindViews();
        initData();
        initView();
    }

    @Override
    public void onItemDelClick(int position) {
        // Chooses the removal request by mode; position is the adapter position of the tapped row.
        if (adminMode) {
            removeAdmin(position);
        } else {
            removeSpeakLimit(position);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again on return, for example from the add screen, so newly added members show
        // up.
        fetchChatRoom();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the owner check in removeAdmin sees the latest cached
        // role.
        currentMember = IMChatDataDao.getInstance().getRoomMember(roomAtDomain, UserService.getInstance().getCurrentUser().getImUser());
    }

    public void tvSubAction(View view) {
        // Caps each list at 10. With 10 or more entries a tip replaces navigation, and before the
        // first load (members null) the add screen always opens. Room and mode are passed under
        // the same extra keys this screen reads.
        if (members != null && members.size() >= 10) {
            ToastUtil.getInstance().showToast(Cxt.getStr(R.string.group_control_admin_mangers_add_tip));
            return;
        }
        Intent intent = new Intent(this, GroupControlMangerMemberActivity.class);
        intent.putExtra("roomAtDomain", roomAtDomain);
        intent.putExtra("type_admin", adminMode);
        startActivity(intent);
    }
}
