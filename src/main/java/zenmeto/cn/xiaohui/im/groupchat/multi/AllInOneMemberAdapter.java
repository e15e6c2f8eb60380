/*
 * Drives a RecyclerView of chat room participants from one mixed list that holds add/remove
 * operation tiles, the room's first owner and its members. setChatRoom rebuilds that list from a
 * ChatRoom, capping the members shown while toggled is true, and onBindViewHolderSafe picks a
 * label and avatar by each entry's runtime type. Clicks go to invitation, removal or a profile
 * screen. Separately, handleFilterList flattens the stored room's owners and members into
 * memberItems and checkedImNames; the getters and the invite path rebuild them first, so
 * setChatRoom must have run before any of these.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.activity.MyPersonalCardActivity;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.im.groupchat.discuss.GroupDeleteMemberActivity;
import zenmeto.cn.xiaohui.im.groupchat.discuss.MemberOperation;
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.ListUtils;
import zenmeto.cn.xiaohui.utils.OcPinYinUtil;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AllInOneMemberAdapter extends RecyclerAdapterSafe<AllInOneMemberAdapter.MyViewHolder> implements IMemberAdapter {
    private final static String LOG_TAG = "AllForOneGroupMemberAdapter";
    /**
     * Host screen, used as the Context for intents, Glide loads and string resources; the invite
     * fallback also casts it to AllInOneChatInfoActivity.
     */
    private final BaseChatInfoActivity activity;
    private ChatRoom chatRoom;
    /**
     * Entries map one-to-one to adapter positions and may be MemberOperation constants, OwnersBean
     * or MembersBean instances, which onBindViewHolderSafe and onMemberClicked tell apart with
     * instanceof checks.
     */
    private final List<Object> items = new ArrayList<>();
    private final UserService userService = UserService.getInstance();
    /**
     * Rebuilt in place by handleFilterList, and the getters return this same instance, so a caller
     * holding it sees later rebuilds.
     */
    private final List<ComMemberListItem> memberItems = new ArrayList<>();
    private final List<String> checkedImNames = new ArrayList<>();
    /**
     * While true, setChatRoom caps the members it lists; setToggle only stores the flag, so it
     * takes effect on the next setChatRoom.
     */
    private boolean toggled = true;
    private final static int MAX_SHOWN_MEMBERS = 8;
    /**
     * Used instead of MAX_SHOWN_MEMBERS when the current user is the first owner, which also adds
     * the add and remove tiles: ADD, MIN, owner and 7 members make 10 entries, against owner and 8
     * members (9 entries) otherwise.
     */
    private final static int MAX_OWNER_SHOWN_MEMBERS = 7;
    private final static int FROM_TYPE_ALL_IN_ONE = 3;

    public AllInOneMemberAdapter(BaseChatInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds an owner entry for the current user, with the IM user name stored both as
     * im_user_name and as name, and appends it to items without checking whether that user is
     * already listed.
     */
    private void addCurrentUserOwner() {
        ChatRoom.OwnersBean ownersBean = new ChatRoom.OwnersBean();
        User currentUser = userService.getCurrentUser();
        ownersBean.setIm_user_name(currentUser.getImUser());
        ownersBean.setAvatar(currentUser.getAvatarURL());
        ownersBean.setTrueName(currentUser.getTrueName());
        ownersBean.setName(currentUser.getImUser());
        items.add(ownersBean);
    }
    /**
     * A room counts as public only when it is non-null and its room type is 1.
     */
    private boolean isPublicRoom(ChatRoom chatRoom) {
        return chatRoom != null && chatRoom.getRoomType() == 1;
    }

    /**
     * ADD and MIN open the invite and removal flows; any other entry supplies its identity fields,
     * which stay null for types other than the two beans. Public accounts open their own card for
     * themselves and the group-member info screen for others; all other accounts open the
     * enterprise contact detail, with a room address built from the room name when a room is set.
     */
    private void onMemberClicked(Object object, MyViewHolder myViewHolder, View view) {
        if (MemberOperation.ADD.equals(object)) {
            onAppendButtonClicked();
        } else if (MemberOperation.MIN.equals(object)) {
            startDeleteMemberActivity();
        } else {
            String name = null;
            String im_user_name = null;
            String trueName = null;
            if (object instanceof ChatRoom.MembersBean) {
                ChatRoom.MembersBean memberBean = (ChatRoom.MembersBean) object;
                name = memberBean.getName();
                im_user_name = memberBean.getIm_user_name();
                trueName = memberBean.getTrueName();

            } else if (object instanceof ChatRoom.OwnersBean) {
                ChatRoom.OwnersBean ownerBean = (ChatRoom.OwnersBean) object;
                name = ownerBean.getName();
                im_user_name = ownerBean.getIm_user_name();
                trueName = ownerBean.getTrueName();
            }
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                if (userService.getCurrentUser().getImUser().equals(im_user_name)) {
                    MyPersonalCardActivity.goActivity(activity);
                }else {
                    ImContactInfoActivity.goActivity(activity, myViewHolder.itemView.getContext().getString(R.string.groupmember_info), im_user_name, false, true, false, false);
                }

            } else {
                EnterpriseContactDetailActivity.goActivity(activity, true, true, chatRoom != null ? chatRoom.getIm_room_name() + "@conference.im.example" : null, trueName, im_user_name, null, chatRoom != null);
            }
        }
    }

    /**
     * Comparator that orders the current user before everyone else and treats any other pair as
     * equal; since Collections.sort is stable, [A, me, B] becomes [me, A, B] with A and B keeping
     * their order.
     */
    private static int compareCurrentFirst(ChatRoom.MembersBean o1, ChatRoom.MembersBean o2) {
        if (!o1.isCurrent() && o2.isCurrent()) {
            return 1;
        } else if (o1.isCurrent() && !o2.isCurrent()){
            return -1;
        }else {
            return 0;
        }

    }
    private void startDeleteMemberActivity() {
        // The whole room is passed under the "chatRoom" extra so the removal screen can work from
        // the same data.
        Intent intent = new Intent(activity, GroupDeleteMemberActivity.class);
        intent.putExtra("chatRoom",chatRoom);
        activity.startActivity(intent);
    }

    @Override
    public void appendAddButton() {
        // Appends to whatever items already holds, without clearing or notifying the view; the
        // synthesized current-user owner entry follows the add tile.
        items.add(MemberOperation.ADD);
        addCurrentUserOwner();
    }

    @Override
    public void clearAllData() {
        // Clears only the display list; memberItems and checkedImNames keep their last contents
        // until the next handleFilterList.
        items.clear();
    }

    @NotNull
    @Override
    public List<String> getCheckedImNames() {
        // Rebuilt on every call, so the result reflects the room as it is now.
        handleFilterList();
        return checkedImNames;
    }

    @NotNull
    @Override
    public List<ComMemberListItem> getComMemberListItems() {
        handleFilterList();
        return memberItems;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Owners come first, then members, each turned into an item carrying avatar, IM name, true
     * name as nickname and its pinyin first letter. Both lists must be non-null, since addAll is
     * called on them directly. Unlike setChatRoom, every owner is included here, not just the
     * first.
     */
    public void handleFilterList() {
        List<Object> members = new ArrayList<>();
        List<ChatRoom.OwnersBean> ownersBeans = this.chatRoom.getOwners();
        List<ChatRoom.MembersBean> memerBeans = this.chatRoom.getMembers();
        members.addAll(ownersBeans);
        members.addAll(memerBeans);
        memberItems.clear();
        checkedImNames.clear();
        for (int i = 0; i < members.size(); i++) {
            ComMemberListItem memberListItem = new ComMemberListItem();
            String firstStr=null;
            Object o = members.get(i);
            String trueName = null;
            if (o instanceof ChatRoom.OwnersBean) {
                ChatRoom.OwnersBean ownerBean = (ChatRoom.OwnersBean)o;
                trueName = ownerBean.getTrueName();
                memberListItem.setHead(ownerBean.getAvatar());
                memberListItem.setImNameStr(ownerBean.getIm_user_name());
                memberListItem.setNickName(trueName);
                firstStr = OcPinYinUtil.getOnePinyinFirstCase(trueName);
                memberListItem.setFirstLetter(firstStr);
            } else if (o instanceof ChatRoom.MembersBean) {
                ChatRoom.MembersBean memberBean = (ChatRoom.MembersBean)o;
                trueName = memberBean.getTrueName();
                memberListItem.setHead(memberBean.getAvatar());
                memberListItem.setImNameStr(memberBean.getIm_user_name());
                memberListItem.setNickName(trueName);
                //回掉的首字母要进行保存
                firstStr = OcPinYinUtil.getOnePinyinFirstCase(trueName);
                memberListItem.setFirstLetter(firstStr);

            }
            checkedImNames.add(memberListItem.getImNameStr());
            memberItems.add(memberListItem);

        }
        // When the room references another IM user, that name and the current user's robot name
        // are added as identity-only entries. For example, 1 owner, 2 members and a reference give
        // 5 items and 5 names.
        String im_user_name = this.chatRoom.getRef_im_user_name();
        if (!TextUtils.isEmpty(im_user_name)) {
            ComMemberListItem discussGroupName = new ComMemberListItem();
            discussGroupName.setImNameStr(im_user_name);
            memberItems.add(discussGroupName);
            checkedImNames.add(discussGroupName.getImNameStr());

            ComMemberListItem robot = new ComMemberListItem();
            robot.setImNameStr(UserService.getInstance().getCurrentUser().getImRobotName());
            memberItems.add(robot);
            checkedImNames.add(robot.getImNameStr());

        }
    }
    @Override
    public boolean isToggle() {
        return toggled;
    }

    /**
     * Handles the add tile, including when it is reached through onMemberClicked.
     */
    @Override
    public void onAppendButtonClicked() {
        // 分为两种情况 第一次保存的时候，没有im_room_name的情况
        if (this.chatRoom != null && !TextUtils.isEmpty(this.chatRoom.getIm_room_name())) {
            // With a known room name, the filter lists are refreshed and a picker is chosen by
            // account type: public accounts send the full memberItems, others send only
            // checkedImNames plus enterprise-mode flags. Both lists are ArrayLists, so the
            // Serializable cast holds.
            int count = this.chatRoom.getTotalCount();
            LogUtils.i(LOG_TAG,"count="+count);
            String im_room_name = this.chatRoom.getIm_room_name();
            String muc_name = this.chatRoom.getMuc_name();
            handleFilterList();
            Intent intent = null;
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                intent = new Intent(activity, SelectComChatMemberActivity.class);
                intent.putExtra("filterList", (Serializable)memberItems);
                intent.putExtra("isAllForOneEnv",true);
            } else {
                intent = new Intent(activity, SelectOriginContactPeopleActivity.class);
                intent.putExtra("filterList", (Serializable)checkedImNames);
                intent.putExtra("isFromInViteMember",true);
                intent.putExtra("isAllForOneEnv", true);
                intent.putExtra("isEnterpriseMode",true);
            }
            intent.putExtra("im_room_name",im_room_name);
            intent.putExtra("room_member_count", count);
            intent.putExtra("muc_name",muc_name);
            intent.putExtra("subjectId", this.chatRoom.getSubject_id());
            intent.putExtra("topicName",this.chatRoom.getNatural_name());
            //待一群环境传递参数
            intent.putExtra("fromType", FROM_TYPE_ALL_IN_ONE);
            activity.startActivity(intent);


        } else {
            // Without a room name, the host screen handles selection only when it is an
            // AllInOneChatInfoActivity; for any other host the click does nothing.
            if (activity instanceof AllInOneChatInfoActivity) {
                AllInOneChatInfoActivity allInOneChatInfoActivity = (AllInOneChatInfoActivity) this.activity;
                allInOneChatInfoActivity.gotoParticipantSelectionActivity();
            }

        }
    }

    /**
     * Replaces the display list without notifying the view, so callers must refresh the adapter
     * themselves. Only the first owner is shown, and when that owner is the current user the add
     * and remove tiles go in front of it.
     */
    @Override
    public void setChatRoom(ChatRoom chatRoom) {
        this.chatRoom = chatRoom;

        List<ChatRoom.OwnersBean> ownersBeans = chatRoom.getOwners();
        items.clear();
        boolean isAdded = false;
        ChatRoom.OwnersBean ownerBean = null;
        if (ownersBeans != null && ownersBeans.size() > 0) {
             ownerBean = ownersBeans.get(0);
            isAdded = ownerBean.getIm_user_name().equals(userService.getCurrentUser().getImUser());
        }
        if (isAdded) {
            items.add(MemberOperation.ADD);
            items.add(MemberOperation.MIN);
        }
        if (ownerBean != null) {
            items.add(ownerBean);
        }

        List<ChatRoom.MembersBean> memerBeans = chatRoom.getMembers();
        // 如果为公开的房间
        if(isPublicRoom(chatRoom)&&!ListUtils.isEmpty(memerBeans)){
            Collections.sort(memerBeans,(o1,o2)->{
                return compareCurrentFirst(o1,o2);
            });
        }
        if (toggled) {
            // The loop stops at whichever comes first, the end of the members list or the cap. For
            // example, 10 members with the current user as owner add only the first 7; with
            // toggled false all 10 are added.
            for (int i = 0; i < memerBeans.size() && i < (isAdded ? MAX_OWNER_SHOWN_MEMBERS : MAX_SHOWN_MEMBERS); i++) {
                items.add(memerBeans.get(i));
            }
        } else {
            items.addAll(memerBeans);
        }
    }

    /**
     * Intentionally empty; this adapter shows no group nickname.
     */
    @Override
    public void setGroupRickName(@NotNull String groupRickName) {

    }

    @Override
    public void setToggle(boolean toggled) {
        this.toggled = toggled;
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder myViewHolder, int i) {
        Object object = items.get(i);
        // Operation tiles are compared by identity, get a fixed label, and load their icon from
        // the constant's resource id.
        if (object instanceof MemberOperation) {
            if (object == MemberOperation.ADD) {
                myViewHolder.nameView.setText("添加");
            } else if (object == MemberOperation.MIN) {
                myViewHolder.nameView.setText("移除");
            }
            MemberOperation operation = (MemberOperation) object;
            GlideApp.with(activity).load(operation.getOperationResId()).into(myViewHolder.avatarView);
        } else if (object instanceof ChatRoom.OwnersBean) {
            ChatRoom.OwnersBean ownerBean = (ChatRoom.OwnersBean) object;
            // A remark name from IMRemarkService takes precedence, and the true name is used when
            // no remark is found.
            String displayName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(ownerBean.getIm_user_name());
            if(TextUtils.isEmpty(displayName)){
             displayName = ownerBean.getTrueName();
            }

            // Names longer than three characters are cut to their first three and formatted
            // through the ellipsis string resource; a five-character name shows its first three
            // plus the ellipsis, and a three-character name is shown whole.
            if(StringUtils.isNotBlank(displayName)&&displayName.length()>3){
                myViewHolder.nameView.setText(activity.getString(R.string.ellipsis,
                        displayName.substring(0,3)));
            }else {
                myViewHolder.nameView.setText(displayName);
            }
            // A true head-shape setting loads the avatar uncropped, otherwise it is
            // circle-cropped; in both cases the default avatar covers loading and failure.
            if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                GlideApp.with(activity).load(ownerBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(myViewHolder.avatarView);
            } else {
                GlideApp.with(activity).load(ownerBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop().into(myViewHolder.avatarView);
            }

        } else if (object instanceof ChatRoom.MembersBean) {
            ChatRoom.MembersBean memberBean = (ChatRoom.MembersBean) object;
            String displayName = IMRemarkService.Companion.getInstance().getTargetUserDomainName(memberBean.getIm_user_name());
            if(TextUtils.isEmpty(displayName)){
                displayName = memberBean.getTrueName();
            }

            if(StringUtils.isNotBlank(displayName)&&displayName.length()>3){
                myViewHolder.nameView.setText(activity.getString(R.string.ellipsis,
                        displayName.substring(0,3)));
            }else {
                myViewHolder.nameView.setText(displayName);
            }
            if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                GlideApp.with(activity).load(memberBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(myViewHolder.avatarView);
            } else {
                GlideApp.with(activity).load(memberBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop().into(myViewHolder.avatarView);
            }
        }
        // The listener is reattached on every bind so that a recycled holder always acts on the
        // entry it currently shows.
        myViewHolder.itemView.setOnClickListener((view) -> {
            onMemberClicked(object, myViewHolder, view);
        });
    }

    @Nullable
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The item is inflated against the parent for layout params but not attached, since
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_seemoremember_list, viewGroup, false);
        return new MyViewHolder(view);

    }

    @NotNull
    @Override
    public RecyclerView.Adapter<?> getAdapter() {
        return this;
    }

    /**
     * Caches the avatar and name views once per inflated item so binding skips repeated
     * findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivHead);
            nameView = itemView.findViewById(R.id.tvNikeName);
        }
    }
}
