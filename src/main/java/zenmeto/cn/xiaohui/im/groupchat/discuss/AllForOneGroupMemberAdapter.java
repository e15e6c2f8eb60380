/*
 * Backs the member strip of a group chat info screen. setChatRoom flattens a room into one list of
 * action buttons, the owner and the members, and the RecyclerView draws that list as
 * avatar-and-name cells. A tap either starts the add or remove flow or opens the tapped person's
 * profile, with the public or enterprise screens chosen by the current user's account type.
 * handleFilterList turns the same room into selection filter lists for the add flow and the two
 * list getters. setChatRoom must run before the click handlers or getters that read chatRoom, and
 * a toggle change shows only after the next setChatRoom.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.ContactDetailBean;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.utils.OcPinYinUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AllForOneGroupMemberAdapter extends RecyclerView.Adapter<AllForOneGroupMemberAdapter.MyViewHolder> implements IGroupMemberAdapter {
    /**
     * Mixed row list of MemberOperation buttons, then an OwnersBean, then MembersBean entries;
     * binding and click handling branch on each element's runtime type.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * The member caps apply only while toggle is true, and one fewer member is kept when the add
     * and remove buttons are shown. Example: the current user owns a room with 12 members, giving
     * ADD, MIN, the owner and 7 members, 10 cells; otherwise the owner plus 8 members, 9 cells.
     */
    private static final int MAX_MEMBERS_WITHOUT_OWNER = 8;
    private static final int MAX_MEMBERS_WITH_OWNER = 7;


    private UserService userService = UserService.getInstance();
    private final GroupChatInfoActivity activity;
    private ChatRoom chatRoom;
    /**
     * Rebuilt by handleFilterList on every call, and the getters return these same instances, so a
     * later call clears what an earlier caller holds.
     */
    private List<ComMemberListItem> memberListItems = new ArrayList<>();
    private List<String> checkedImNames = new ArrayList<>();
    /**
     * True keeps the member list capped; setToggle only stores the flag, so the new value shows
     * after setChatRoom runs again.
     */
    private boolean toggle = true;
    /**
     * Sent as the fromType extra when the member selection screen is opened.
     */
    private static final int FROM_TYPE_MEMBER_SELECT = 3;

    public AllForOneGroupMemberAdapter(GroupChatInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isToggle() {
        return toggle;
    }

    @Override
    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }


    @Nullable
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored because the adapter has one cell
        // type.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seemoremember_list, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Skips Glide loads and text updates once the activity is going away.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Positions past the end of items are ignored rather than indexed out of range.
        if (position > getItemCount() - 1) {
            return;
        }
        Object obj = items.get(position);

        //群主显示"聊主"
        boolean isOwner = obj instanceof ChatRoom.OwnersBean;
        if (isOwner) {
            holder.tvGroupManager.setVisibility(View.VISIBLE);
            holder.tvGroupManager.setText("聊主");
        } else {
            // Recycled holders keep their old text, so both branches set the label; INVISIBLE
            // keeps the label's layout space, unlike GONE.
            holder.tvGroupManager.setVisibility(View.INVISIBLE);
            holder.tvGroupManager.setText("");
        }
        // Action cells are matched by identity against the MemberOperation constants and take
        // their icon from getOperationResId.
        if (obj instanceof MemberOperation) {
            if (obj == MemberOperation.ADD) {
                holder.tvNikeName.setText("添加");
            } else if (obj == MemberOperation.MIN) {
                holder.tvNikeName.setText("移除");
            }
            MemberOperation memberOperation = (MemberOperation) obj;
            GlideApp.with(activity).load(memberOperation.getOperationResId()).into(holder.ivHead);
        } else if (isOwner) {
            ChatRoom.OwnersBean memberObj = (ChatRoom.OwnersBean) obj;
            String trueName = memberObj.getTrueName();
            // Names over three characters are cut to their first three and passed through the
            // ellipsis string format, so a five-character name shows its first three that way;
            // blank or short names are shown as is.
            int length = 3;
            if (StringUtils.isNotBlank(trueName) && trueName.length() > length) {
                holder.tvNikeName.setText(activity.getString(R.string.ellipsis, trueName.substring(0, length)));
            } else {
                holder.tvNikeName.setText(trueName);
            }
            // The current user's head-shape flag picks the avatar style: when it is false the
            // image is circle-cropped. The default avatar covers both loading and failure.
            if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                GlideApp.with(activity)
                        .load(memberObj.getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .into(holder.ivHead);
            } else {
                GlideApp.with(activity)
                        .load(memberObj.getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .circleCrop()
                        .into(holder.ivHead);
            }
        } else if (obj instanceof ChatRoom.MembersBean) {
            ChatRoom.MembersBean memberObj = (ChatRoom.MembersBean) obj;
            String trueName = memberObj.getTrueName();
            int length = 3;
            if (StringUtils.isNotBlank(trueName) && trueName.length() > length) {
                holder.tvNikeName.setText(activity.getString(R.string.ellipsis, trueName.substring(0, length)));
            } else {
                holder.tvNikeName.setText(trueName);
            }
            if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                GlideApp.with(activity)
                        .load(memberObj.getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .into(holder.ivHead);
            } else {
                GlideApp.with(activity)
                        .load(memberObj.getAvatar())
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar)
                        .circleCrop()
                        .into(holder.ivHead);
            }

        }
        // The listener is replaced on each bind and captures this position's object, so a recycled
        // holder never routes a tap to its previous item.
        holder.itemView.setOnClickListener(view -> onMemberClicked(obj, holder, view));
    }

    /**
     * ADD and MIN route to the add and remove flows; any other item is resolved to its IM user
     * name and opened as a profile.
     */
    private void onMemberClicked(Object obj, MyViewHolder holder, View view) {
        if (MemberOperation.ADD.equals(obj)) {
            onAppendButtonClicked();
        } else if (MemberOperation.MIN.equals(obj)) {
            gotoDeleteMember();
        } else {
            String imUserName = null;
            if (obj instanceof ChatRoom.MembersBean) {
                ChatRoom.MembersBean membersBean = (ChatRoom.MembersBean) obj;
                membersBean.getName();
                imUserName = membersBean.getIm_user_name();
            } else if (obj instanceof ChatRoom.OwnersBean) {
                ChatRoom.OwnersBean ownersBean = ((ChatRoom.OwnersBean) obj);
                ownersBean.getName();
                imUserName = ownersBean.getIm_user_name();
            }
            // Public accounts open local screens: their own card when the tapped name is their
            // own, otherwise the contact info screen with an invite offer if the person is not a
            // friend. Enterprise accounts first fetch the user's detail asynchronously.
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                if (userService.getCurrentUser().getImUser().equals(imUserName)) {
                    MyPersonalCardActivity.goActivity(activity);
                } else {
                    Intent intent = new Intent(activity, ImContactInfoActivity.class);
                    intent.putExtra("account", imUserName);
                    intent.putExtra("showInviteIfNotFriend", true);
                    intent.putExtra("title", holder.itemView.getContext().getString(R.string.groupmember_info));
                    activity.startActivity(intent);
                }
            } else {
                // On success the enterprise detail screen opens with the fetched user; on failure
                // a not-found toast is shown whatever the code.
                EnterpriseContactService.getInstance().detailUser(imUserName, this::showEnterpriseContactDetail, (code, s) -> onDetailUserFailed(code, s));
            }

        }
    }

    private void showEnterpriseContactDetail(BranchUser branchUser) {
        Intent intent = new Intent(activity, EnterpriseContactDetailActivity.class);
        // The BranchUser is converted to a ContactDetailBean before it goes into the intent as the
        // bu extra.
        ContactDetailBean bu = ContactDetailBean.from(branchUser);
        intent.putExtra("bu", bu);
        activity.startActivity(intent);
    }

    private void onDetailUserFailed(int code, String errorMessages) {
        activity.displayToast(R.string.user_im_chat_user_not_found);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rebuilds items from scratch. It does not notify the adapter, so the caller must refresh the
     * view.
     */
    // Like AllInOneMemberAdapter: this list shows no group nickname.
    @Override
    public void setGroupRickName(String groupRickName) {
    }

    /**
     * Rebuilds items in a fixed order: ADD and MIN only when the current user is the first owner,
     * then that owner, then the members. Only the first entry of getOwners is used, and members of
     * a type 1 room are sorted before the cap is applied.
     */
    @Override
    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;

        List<ChatRoom.OwnersBean> ownersList = chatRoom.getOwners();
        boolean showEdit = false;
        ChatRoom.OwnersBean ownersBean = null;
        if (ownersList != null && ownersList.size() > 0) {
            ownersBean = ownersList.get(0);
            String im_user_name = ownersBean.getIm_user_name();
            // The edit buttons appear only when that owner's IM name matches the current user's.
            showEdit = im_user_name.equals(userService.getCurrentUser().getImUser());
        }
        items.clear();
        if (showEdit) {
            items.add(MemberOperation.ADD);
            items.add(MemberOperation.MIN);
        }
        if (ownersBean != null) {
            items.add(ownersBean);
        }
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        if (isTypeOneRoom(chatRoom) && !ListUtils.isEmpty(members)) {
            // Collections.sort is stable, so apart from the current member moving to the front,
            // members keep their existing order.
            Collections.sort(members, (left, right) -> compareCurrentFirst(left, right));
        }
        if (toggle) {
            for (int i = 0; i < members.size(); i++) {
                if (i < (showEdit ? MAX_MEMBERS_WITH_OWNER : MAX_MEMBERS_WITHOUT_OWNER)) {
                    items.add(members.get(i));
                } else {
                    break;
                }
            }
        } else {
            items.addAll(members);
        }
    }

    /**
     * Orders a member whose isCurrent is true ahead of the others; pairs with equal flags compare
     * as 0.
     */
    private static int compareCurrentFirst(ChatRoom.MembersBean left, ChatRoom.MembersBean right) {
        if (!left.isCurrent() && right.isCurrent()) {
            return 1;
        } else if (left.isCurrent() && !right.isCurrent()) {
            return -1;
        } else return 0;
    }

    private boolean isTypeOneRoom(ChatRoom room) {
        return room != null && room.getRoomType() == 1;
    }

    /**
     * Requires chatRoom to be set and its owners and members lists to be non-null, since addAll
     * throws on null. Both output lists are cleared first, so repeated calls don't pile up
     * duplicates.
     */
    public void handleFilterList() {
        List<Object> containsList = new ArrayList<>();
        List<ChatRoom.OwnersBean> owners = chatRoom.getOwners();
        List<ChatRoom.MembersBean> members = chatRoom.getMembers();
        containsList.addAll(owners);
        containsList.addAll(members);

        memberListItems.clear();
        checkedImNames.clear();

        // Each owner and member gives one item with avatar, IM name, display name and pinyin first
        // letter, and its IM name is added to checkedImNames in the same order.
        for (int i = 0; i < containsList.size(); i++) {
            ComMemberListItem listItem = new ComMemberListItem();
            Object t = containsList.get(i);
            if (t instanceof ChatRoom.OwnersBean) {
                ChatRoom.OwnersBean bean = (ChatRoom.OwnersBean) t;
                String nickname = bean.getTrueName();
                listItem.setHead(bean.getAvatar());
                listItem.setImNameStr(bean.getIm_user_name());
                listItem.setNickName(nickname);
                listItem.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(nickname));
            } else if (t instanceof ChatRoom.MembersBean) {
                ChatRoom.MembersBean bean = (ChatRoom.MembersBean) t;
                String nickname = bean.getTrueName();
                listItem.setHead(bean.getAvatar());
                listItem.setImNameStr(bean.getIm_user_name());
                listItem.setNickName(nickname);
                listItem.setFirstLetter(OcPinYinUtil.getOnePinyinFirstCase(nickname));
            }
            checkedImNames.add(listItem.getImNameStr());
            memberListItems.add(listItem);
        }

        String refImUserName = chatRoom.getRef_im_user_name();
        // When a ref IM user is set, two bare entries holding only an IM name are added: that ref
        // user and the current user's robot. Example: one owner, three members and a ref name give
        // six entries in each list.
        if (!TextUtils.isEmpty(refImUserName)) {
            ComMemberListItem listItem1 = new ComMemberListItem();
            listItem1.setImNameStr(refImUserName);
            memberListItems.add(listItem1);
            checkedImNames.add(refImUserName);
            ComMemberListItem listItem2 = new ComMemberListItem();
            listItem2.setImNameStr(UserService.getInstance().getCurrentUser().getImRobotName());
            memberListItems.add(listItem2);
            checkedImNames.add(listItem2.getImNameStr());
        }
    }

    @Override
    public void appendAddButton() {
        items.add(MemberOperation.ADD);
        addCurrentUserOwner();
    }

    private void addCurrentUserOwner() {
        ChatRoom.OwnersBean bean = new ChatRoom.OwnersBean();
        User currentUser = userService.getCurrentUser();
        bean.setIm_user_name(currentUser.getImUser());
        bean.setAvatar(currentUser.getAvatarURL());
        bean.setTrueName(currentUser.getTrueName());
        bean.setName(currentUser.getImUser());
        items.add(bean);
    }

    @Override
    public void clearAllData() {
        items.clear();
    }

    @Override
    public void onAppendButtonClicked() {
        // A room with an IM room name refreshes the filter lists and opens a selection screen:
        // public users get the full item list, enterprise users only the IM names, and both get
        // the room, subject and topic extras. Without a room name, only an
        // AllForOneChatDetailActivity host continues, through its participant selection screen;
        // any other host does nothing.
        if (chatRoom != null && !TextUtils.isEmpty(chatRoom.getIm_room_name())) {
            String roomName = chatRoom.getIm_room_name();
            String mucName = chatRoom.getMuc_name();
            handleFilterList();
            Intent intent;
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                intent = new Intent(activity, SelectComChatMemberActivity.class);
                // The cast holds because memberListItems is an ArrayList, which is Serializable.
                intent.putExtra("filterList", (Serializable) memberListItems);
                intent.putExtra("isAllForOneEnv", true);
            } else {
                intent = new Intent(activity, SelectOriginContactPeopleActivity.class);
                intent.putExtra("filterList", (Serializable) checkedImNames);
                intent.putExtra("isFromInViteMember", true);
                intent.putExtra("isAllForOneEnv", true);
                intent.putExtra("isEnterpriseMode", true);
            }
            intent.putExtra("im_room_name", roomName);
            intent.putExtra("muc_name", mucName);
            intent.putExtra("subjectId", chatRoom.getSubject_id());
            intent.putExtra("topicName", chatRoom.getNatural_name());
            intent.putExtra("fromType", FROM_TYPE_MEMBER_SELECT);
            activity.startActivity(intent);
        } else {
            if (activity instanceof AllForOneChatDetailActivity) {
                ((AllForOneChatDetailActivity) activity).gotoParticipantSelectionActivity();
            }
        }
    }


    private void gotoDeleteMember() {
        Intent intent = new Intent(activity, GroupDeleteMemberActivity.class);
        // Hands the current chatRoom to the removal screen.
        intent.putExtra("chatRoom", chatRoom);
        activity.startActivity(intent);
    }

    @Override
    public @NotNull List<ComMemberListItem> getComMemberListItems() {
        handleFilterList();
        return memberListItems;
    }

    @Override
    public @NotNull List<String> getCheckedImNames() {
        handleFilterList();
        return checkedImNames;
    }

    @Override
    public @NotNull RecyclerView.Adapter<?> getAdapter() {
        return this;
    }

    /**
     * ButterKnife.bind fills these fields through the matching binding class, which looks up each
     * annotated id in the row view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivHead)
        ImageView ivHead;
        @BindView(R.id.tvNikeName)
        TextView tvNikeName;
        @BindView(R.id.tvGroupManager)
        TextView tvGroupManager;

        public MyViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }
}
