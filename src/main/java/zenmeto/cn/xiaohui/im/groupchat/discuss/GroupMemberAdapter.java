/*
 * Binds a mixed list of room owners and members into grid cells with avatar, name and badges, and
 * sends taps to a contact screen. setChatRoom must run before binding or clicking. It stores the
 * room and the list, builds the full room name from the room name and MUC name, and looks up the
 * cached room entity that the click handler reads. Each cell dims offline users, shows a web or
 * app online badge, cuts names to three characters and, for public accounts, shows an owner, admin
 * or muted tag. Taps from public accounts are gated by the room's friend limit, and other accounts
 * go straight to the enterprise contact detail screen.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

/**
 * 更多的群成员（讨论组，群聊的更多群成员）
 */
public class GroupMemberAdapter extends RecyclerAdapterSafe<GroupMemberAdapter.MyViewHolder> {
    private static final String TAG = "GroupMemberAdapter";
    /**
     * Entries are expected to be OwnersBean or MembersBean; an entry of any other type only gets
     * its role tag hidden and a click listener, so the recycled cell keeps its previous avatar and
     * name.
     */
    private List<Object> dataList = new ArrayList<>();
    private static final int SPAN_COUNT = 3;
    /**
     * chatRoom, roomName and chatRoomEntity are set together by setChatRoom and read by the click
     * handler.
     */
    private ChatRoom chatRoom;
    private final UserService userService = UserService.getInstance();

    /**
     * Used as the Glide lifecycle scope, as the source of formatted strings and as the origin for
     * starting contact screens.
     */
    private final GroupChatInfoActivity groupChatActivity;
    private String roomName;
    private ChatRoomEntity chatRoomEntity;

    public GroupMemberAdapter(GroupChatInfoActivity activity) {
        groupChatActivity = activity;
    }

    // room type 1 is a discussion group
    private boolean isDiscussRoom(ChatRoom chatRoom) {
        return chatRoom != null && chatRoom.getRoomType() == 1;
    }

    /**
     * 点击成员的事件处理
     */
    private void onMemberClick(Object model, MyViewHolder holder, View itemView) {
        // Both bean types expose the same name fields; for any other type both stay null and the
        // target screen gets null names.
        String imUserName = null;
        String trueName = null;
        if (model instanceof ChatRoom.MembersBean) {
            ChatRoom.MembersBean bean = (ChatRoom.MembersBean) model;
            imUserName = bean.getIm_user_name();
            trueName = bean.getTrueName();
        } else if (model instanceof ChatRoom.OwnersBean) {
            ChatRoom.OwnersBean bean = (ChatRoom.OwnersBean) model;
            imUserName = bean.getIm_user_name();
            trueName = bean.getTrueName();
        }

        // Only public accounts go through the friend-limit check below; other accounts skip
        // straight to the enterprise detail screen.
        if (UserService.getInstance().getCurrentUser().isPublic()) {
            // Looks up the current user's own membership record in this room, keyed by the full
            // room name built in setChatRoom.
            RoomMember roomMemberForCache = IMChatDataDao.getInstance().getRoomMemberForCache(roomName, userService.getCurrentUser().getImUser());
            // When the room limits making friends, only admins may open a member's profile; a
            // non-admin gets a toast and the click stops here.
            if(chatRoomEntity != null && chatRoomEntity.getEnableFriendLimit()) {
                if (roomMemberForCache != null) {
                    if(!roomMemberForCache.getIsAdmin()) {
                        ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
                        return;
                    }
                } else {
                    // With no cached record, the room entity's member list is scanned for the
                    // current user; if the user is not found there, the click goes ahead.
                    for (RoomMember member : chatRoomEntity.getMembers()) {
                        if (Objects.equals(member.getImUserName(), UserService.getInstance().getCurrentImUserName())) {
                            if (!member.getIsAdmin()) {
                                ToastUtils.showShort(R.string.group_control_admin_manger_friend_litmit_tip);
                                return;
                            }
                        }
                    }
                }
            }

            // Opens the member profile with the target's IM user name and the cached room entity,
            // which may be null if the room was not cached.
            ImContactInfoActivity.goActivity(groupChatActivity, holder.itemView.getContext().getString(R.string.groupmember_info),
                    imUserName, false, true, false, false,chatRoomEntity);
        } else {
            //点击一个人进入这个人的详情
            EnterpriseContactDetailActivity.goActivity(groupChatActivity, true, true, chatRoom.getIm_room_name() + "@conference.im.example", trueName, imUserName, chatRoomEntity, chatRoom != null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The list reference itself is stored, so later changes by the caller show up on the next
     * refresh; this method does not notify the adapter. Example: room name "abc" with MUC name
     * "conf" gives roomName "abc@conf".
     */
    public void setChatRoom(ChatRoom chatRoom, @NonNull List<Object> dataList) {
        this.chatRoom = chatRoom;
        this.dataList = dataList;
        this.roomName = chatRoom.getIm_room_name() + "@" + chatRoom.getMuc_name();
        // May be null when the room is not in the cache; the click handler checks for that before
        // reading the friend limit.
        this.chatRoomEntity = IMChatDataDao.getInstance().getchatRoomEntityFromCache(roomName);
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder holder, int position) {
        Object model = dataList.get(position);
        // Cells are recycled, so the tag is hidden first and shown again only by the branches that
        // need it.
        holder.roleTag.setVisibility(View.GONE);
        // Online users are drawn at full opacity and offline users at half opacity.
        float alpha = 1f;
        if (model instanceof ChatRoom.OwnersBean) {
            ChatRoom.OwnersBean ownersBean = (ChatRoom.OwnersBean) model;
            alpha = ownersBean.isOnline() ? 1f : 0.5f;
            holder.avatar.setAlpha(alpha);

            if(ownersBean.isOnline()){
                // "web" is tested before "app", so a device string containing both shows the web
                // icon; an empty or unknown string hides the badge.
                if(TextUtils.isEmpty(ownersBean.getOnlineDevice())){
                    holder.onlineIcon.setVisibility(View.GONE);
                } else if(ownersBean.getOnlineDevice().contains("web")){
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.onlineIcon.setImageResource(R.drawable.icon_online_web);
                } else if(ownersBean.getOnlineDevice().contains("app")){
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.onlineIcon.setImageResource(R.drawable.icon_online_app);
                }else{
                    holder.onlineIcon.setVisibility(View.GONE);
                }
            }else{
                holder.onlineIcon.setVisibility(View.GONE);
            }

            // Prefers the name given by IMRemarkService and falls back to the true name when that
            // is empty.
            String name = IMRemarkService.Companion.getInstance().getTargetUserDomainName(ownersBean.getIm_user_name());
            if(TextUtils.isEmpty(name)){
                name = ownersBean.getTrueName();
            }
            // Names longer than three characters keep their first three inside the ellipsis format
            // string, e.g. "Alexander" becomes "Ale" plus the ellipsis.
            if(StringUtils.isNotBlank(name) && name.length() > 3){
                holder.nickNameView.setText(groupChatActivity.getString(R.string.ellipsis,name.substring(0,3)));
            }else{
                holder.nickNameView.setText(name);
            }
            // When the user's head-shape setting is on, the avatar is loaded as is; otherwise it
            // is cropped to a circle.
            if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
                GlideApp.with(groupChatActivity).load(ownersBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.avatar);
            }else {
                GlideApp.with(groupChatActivity).load(ownersBean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop().into(holder.avatar);
            }
            // For public accounts every owner entry is tagged as group manager.
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                holder.roleTag.setText(Cxt.getStr(R.string.groupmanager));
                holder.roleTag.setVisibility(View.VISIBLE);
                holder.roleTag.setBackgroundResource(R.drawable.bg_ffb400_radius_5);
            }
        } else if (model instanceof ChatRoom.MembersBean) {
            ChatRoom.MembersBean bean = (ChatRoom.MembersBean) model;
            alpha = bean.isOnline() ? 1f : 0.5f;
            holder.avatar.setAlpha(alpha);
            if(bean.isOnline()){
                if(TextUtils.isEmpty(bean.getOnlineDevice())){
                    holder.onlineIcon.setVisibility(View.GONE);
                } else if(bean.getOnlineDevice().contains("web")){
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.onlineIcon.setImageResource(R.drawable.icon_online_web);
                } else if(bean.getOnlineDevice().contains("app")){
                    holder.onlineIcon.setVisibility(View.VISIBLE);
                    holder.onlineIcon.setImageResource(R.drawable.icon_online_app);
                }else{
                    holder.onlineIcon.setVisibility(View.GONE);
                }
            }else{
                holder.onlineIcon.setVisibility(View.GONE);
            }
            // Same name lookup, truncation and avatar loading as for owners.
            String name = IMRemarkService.Companion.getInstance().getTargetUserDomainName(bean.getIm_user_name());
            if(TextUtils.isEmpty(name)){
                name = bean.getTrueName();
            }
            if(StringUtils.isNotBlank(name) && name.length() > 3){
                holder.nickNameView.setText(groupChatActivity.getString(R.string.ellipsis,name.substring(0,3)));
            }else{
                holder.nickNameView.setText(name);
            }
            if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
                GlideApp.with(groupChatActivity).load(bean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.avatar);
            }else {
                GlideApp.with(groupChatActivity).load(bean.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop().into(holder.avatar);
            }
            if (UserService.getInstance().getCurrentUser().isPublic()) {
                // Admin takes precedence over muted; a muted member's avatar drops to 0.3 opacity,
                // overriding the online or offline value set above.
                if(bean.isAdmin()) {
                    holder.roleTag.setText(Cxt.getStr(R.string.group_control_admin_manger));
                    holder.roleTag.setVisibility(View.VISIBLE);
                    holder.roleTag.setBackgroundResource(R.drawable.bg_3bda72_radius_5);
                } else if(bean.isSilence()) {
                    holder.roleTag.setText(Cxt.getStr(R.string.group_control_admin_manger_speak_adapter_tx));
                    holder.roleTag.setVisibility(View.VISIBLE);
                    holder.roleTag.setBackgroundResource(R.drawable.bg_ff4800_radius_5);
                    holder.avatar.setAlpha(0.3f);
                }
            }
        }
        // The listener is set again on every bind so that it captures the model now shown in this
        // recycled cell.
        holder.itemView.setOnClickListener(v -> onMemberClick(model, holder, v));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seemoremember_list, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickNameView;
        TextView roleTag;
        ImageView onlineIcon;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            avatar = (ImageView) itemView.findViewById(R.id.ivHead);
            nickNameView = (TextView) itemView.findViewById(R.id.tvNikeName);
            roleTag = itemView.findViewById(R.id.headTv);
            onlineIcon = (ImageView)itemView.findViewById(R.id.ivOnline);
        }
    }
}
