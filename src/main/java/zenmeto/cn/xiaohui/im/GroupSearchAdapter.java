/*
 * Shows chat rooms as rows with a name and a merged member avatar, read from a SortedList given
 * through setList. Outside search mode only the first three rooms are shown; with searchMode on,
 * every room is. Tapping a row opens a consulter chat once its conversation has been fetched, or
 * opens a group chat at once, and then fires the optional click listener.
 */
package zenmeto.cn.xiaohui.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import butterknife.BindView;
import butterknife.ButterKnife;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.UserService;

public class GroupSearchAdapter extends RecyclerView.Adapter<GroupSearchAdapter.ViewHolder>{
    /**
     * Set by setList and read in place; null counts as zero rows in getItemCount.
     */
    private SortedList<ChatRoom> roomList;
    private SearchMsgRecordDetailAdapter.ItemClickListener itemClickListener;
    private boolean searchMode;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_groupsearch,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Skips binding when the row's Activity is finishing or destroyed, so no image load starts
        // for a dead screen.
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Guards against a position past the current count, which can drop to three when
        // searchMode is off.
        if (i > getItemCount() - 1) {
            return;
        }
        ChatRoom room= roomList.get(i);
        holder.tvChatName.setText(room.getNatural_name());
        String myUserName = UserService.getInstance().getCurrentUser().getUserAtDomain();
        String roomJid = room.getIm_room_name() + "@" + room.getMuc_name();
        // The avatar lookup is passed as a supplier rather than as an array, so SImageView decides
        // when the DAO query runs.
        holder.conversationIcon.setErrPicResID(R.drawable.default_normal_avator).
                setLoadingResID(R.drawable.default_avatar).setDisplayShape(0).
                setLayoutManager(new WeChatLayoutManager(holder.itemView.getContext())).
                loadMergedImage(roomJid,   () -> loadFirst9Avatars(myUserName, roomJid));
        holder.itemView.setOnClickListener(view -> onRoomClicked(room, context, roomJid, view));
    }

    private static String[] loadFirst9Avatars(String myUserName,  String roomJid) {
        return IMChatDataDao.getInstance().getFirst9MembersAvatars(myUserName, roomJid);
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.conversation_icon)
        SImageView conversationIcon;
        @BindView(R.id.tv_chatName)
        TextView tvChatName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    private void onRoomClicked(ChatRoom room, Context context, String roomJid, View view){
        // Type 2 opens the consulter screen, whose extras include the conversation icon, so the
        // conversation is looked up first; any other type starts ChatGroupActivity directly.
        if(room.getRoomType() == 2) {// consulter room
            Intent intent = new Intent(context,ConsulterChatActivity.class);
            // The first callback receives the conversation; the two-argument failure callback goes
            // to doNothing, so a failed lookup opens nothing.
            zenmeto.cn.xiaohui.business.conversation.ConversationService.getInstance().getConversation("",roomJid,conversation-> startConsulterChat(intent, roomJid, room, context, conversation),(o, o1) -> doNothing(o, o1));
        }else{
            Intent intent = new Intent(context,ChatGroupActivity.class);
            intent.putExtra("username",roomJid);
            intent.putExtra("conTitle", room.getNatural_name());
            intent.putExtra("subjectId",room.getSubject_id());
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            context.startActivity(intent);
        }
        // Runs in both branches right after the open request, whether or not the consulter lookup
        // has delivered yet.
        if(itemClickListener != null){
            itemClickListener.callBack();
        }
    }

    private static void startConsulterChat(Intent intent, String roomJid, ChatRoom room, Context context, zenmeto.cn.xiaohui.business.conversation.bean.Conversation conversation) {
        if(conversation == null)
            return;
        intent.putExtra("username",roomJid);
        intent.putExtra("conTitle", room.getNatural_name());
        intent.putExtra("subjectId",room.getSubject_id());
        intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        // Same extras as the group branch, plus isConsulter and a roomAvatar taken from the
        // fetched conversation.
        intent.putExtra("isConsulter", true);
        intent.putExtra("roomAvatar", conversation.getIconUrl());
        context.startActivity(intent);
    }

    private static void doNothing(Object o, Object o1) {
        Nil.doNothing(o, o1);
    }


    public void setItemClickListener(SearchMsgRecordDetailAdapter.ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public void setList(SortedList<ChatRoom> eachRoomList) {
        this.roomList = eachRoomList;
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    @Override
    public int getItemCount() {
        // Example: with 10 rooms, search mode gives 10 rows and normal mode gives Math.min(3, 10)
        // = 3; with 2 rooms, both modes give 2.
        if(searchMode) {
            return roomList != null ? roomList.size() : 0;
        }else{
            return roomList != null ? Math.min(3, roomList.size()):0;
        }
    }

    public interface ItemClickListener {
        void callBack();
    }
}
