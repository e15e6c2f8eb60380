/*
 * Binds member and operation cells to grid items: operation cells show an add or remove icon and
 * label, member cells show an avatar, a shortened display name and, unless the list is in offline
 * mode, an online-device badge. Clicks on operation cells go to the GroupMemberActionListener the
 * activity sets, while member clicks open a contact-detail screen chosen by whether the current
 * user is in public mode. The cell list and ChatRoomEntity are pushed in by the activity, and the
 * context is captured when view holders are created.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMRemarkService;
import zenmeto.cn.xiaohui.im.contacts.ImContactInfoActivity;
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactDetailActivity;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.model.MemberCell;
import zenmeto.cn.xiaohui.model.OperationCell;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;

public class SeeMoreMemberAdapter extends RecyclerAdapterSafe<SeeMoreMemberAdapter.MyViewHolder> {
    private Context context;
    /**
     * Holds the activity's own list object, so the activity mutates it and then calls
     * notifyDataSetChanged.
     */
    private List<MemberCell> memberList;
    private final String tag = "SeeMoreMemberAdapter";
    /**
     * When true, member avatars are drawn at half opacity and no online badge is shown.
     */
    private final boolean offline;

    private GroupMemberActionListener actionListener;

    /**
     * Count of leading operation cells, read back by the activity to subtract from the shown
     * member count.
     */
    private int specCharNum;
    /**
     * May be null until the activity's background load finishes; member clicks in organization
     * mode depend on it.
     */
    private ChatRoomEntity chatRoomEntity;
    public interface GroupMemberActionListener{
        void onAddMemberClick();
        void onDeleteMemberClick();
    }
    public SeeMoreMemberAdapter(boolean offline){
        this.offline = offline;
    }
    public int getSpecCharNem(){
        return specCharNum;
    }
    public void setChatRoomEntity(ChatRoomEntity chatRoomEntity) {
        this.chatRoomEntity = chatRoomEntity;
    }

    public void setGroupMemberActionListener(GroupMemberActionListener actionListener){
        this.actionListener = actionListener;
    }

    public void setSeeMoreMemberList(List<MemberCell> memberCells){
        memberList = memberCells;
    }

    public void setSpecCharNum(int specCharNum){
        this.specCharNum = specCharNum;
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder holder, int position) {
        // Positions come from getItemCount, so they index memberList directly.
        MemberCell memberCell = memberList.get(position);

        if (memberCell instanceof OperationCell){
            OperationCell operationCell = (OperationCell)memberCell;
            MemberOperation operation = operationCell.getOperation();
            if (operation == MemberOperation.ADD){
                holder.nameView.setText("增加");
            } else if (operation == MemberOperation.MIN){
                holder.nameView.setText("移除");
            }
            holder.avatarView.setAlpha(1f);
            // Alpha is reset to 1 because recycled holders may have been dimmed while showing an
            // offline member.
            Glide.with(context).load(operationCell.getResourceId()).into(holder.avatarView);
            // 加号减号不显示是否在线
            holder.onlineView.setVisibility(View.GONE);
        } else {
            GroupMemberCell groupMemberCell = (GroupMemberCell)memberCell;
            holder.avatarView.setAlpha(offline?0.5f:1f);
            if (!offline){
                // The badge is chosen from the device string: "web" is checked before "app", so a
                // string containing both shows the web icon; empty or other values hide it.
                if (TextUtils.isEmpty(groupMemberCell.getOnlineDevice())){
                    holder.onlineView.setVisibility(View.GONE);
                }else if (groupMemberCell.getOnlineDevice().contains("web")){
                    holder.onlineView.setVisibility(View.VISIBLE);
                    holder.onlineView.setImageResource(R.drawable.icon_online_web);
                }else if (groupMemberCell.getOnlineDevice().contains("app")){
                    holder.onlineView.setVisibility(View.VISIBLE);
                    holder.onlineView.setImageResource(R.drawable.icon_online_app);
                }else{
                    holder.onlineView.setVisibility(View.GONE);
                }
            }else{
                holder.onlineView.setVisibility(View.GONE);
            }

            // A remark name for the member wins over the cell's nickname; the nickname is only the
            // fallback.
            String displayNickname = IMRemarkService.Companion.getInstance().getTargetUserDomainName(groupMemberCell.getImName());
            if (TextUtils.isEmpty(displayNickname)) {
                displayNickname = memberCell.getNickName();
            }

            // Names over three characters are cut to their first three and wrapped in the ellipsis
            // string, e.g. "Alexander" becomes "Ale" plus ellipsis.
            if(StringUtils.isNotBlank(displayNickname) && displayNickname.length()>3){
                String nikeName = displayNickname.substring(0, 3);
                holder.nameView.setText(context.getString(R.string.ellipsis,nikeName));
            }else{
                holder.nameView.setText(displayNickname);
            }

            // The user's head-shape setting chooses between the plain image and a circle crop;
            // both fall back to default_avatar while loading and on error.
            if(UserService.getInstance().getCurrentUser().isUserHeadShape()){
                GlideApp.with(context).load(groupMemberCell.getAvater()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.avatarView);
            }else{
                GlideApp.with(context).load(groupMemberCell.getAvater()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).circleCrop().into(holder.avatarView);
            }
        }

        // The listener is reset on each bind so a recycled view acts on the cell now shown.
        holder.itemView.setOnClickListener(v -> onItemClick(memberCell,v));

    }
    private void onItemClick(MemberCell memberCell,View view){
        if (memberCell instanceof OperationCell){
            OperationCell operationCell = (OperationCell)memberCell;

            MemberOperation operation = operationCell.getOperation();
            if (MemberOperation.ADD.equals(operation)) {
                // actionListener is assumed set, as the activity does in initListener before any
                // cells exist.
                actionListener.onAddMemberClick();
            } else if (MemberOperation.MIN.equals(operation)) {
                actionListener.onDeleteMemberClick();
            } else {
                Log.e(tag, "unknown operation type");
            }

        }else {
            GroupMemberCell groupMemberCell = (GroupMemberCell)memberCell;
            // Public-mode users see the IM contact page, which accepts a null chatRoomEntity here.
            if (UserService.getInstance().getCurrentUser().isPublic()){
                ImContactInfoActivity.goActivity(context,
                        "",
                        groupMemberCell.getImName(),
                        true,
                        true,
                        true,
                        true,
                        chatRoomEntity);
            } else {
                // This path needs chatRoomEntity, which the activity loads asynchronously; a click
                // before it arrives is ignored.
                if (chatRoomEntity == null) {
                    return;
                }
                // The room JID is built from the entity's room name and a fixed conference host.
                String imRoomJid = chatRoomEntity.getImRoomName() + "@conference.im.example";
                // 跳 app 个人资料
                EnterpriseContactDetailActivity.goActivity(
                        context,
                        true,
                        true,
                        imRoomJid,
                        groupMemberCell.getNickName(),
                        groupMemberCell.getImName(),
                        chatRoomEntity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the activity supplies a list, so an unfilled adapter renders nothing.
        return memberList!=null ? memberList.size() : 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is kept for Glide, string formatting and starting activities during
        // bind and click.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_seemoremember_list,parent,false);

        return new MyViewHolder(view);
    }

    /**
     * Caches the avatar, name and online-badge views of one grid item.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        TextView nameView;
        ImageView onlineView;
        public MyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivHead);
            nameView = itemView.findViewById(R.id.tvNikeName);
            onlineView = itemView.findViewById(R.id.ivOnline);
        }
    }
}
