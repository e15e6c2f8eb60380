package zenmeto.cn.xiaohui.business.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.business.conversation.ConversationService;
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation;
import zenmeto.cn.xiaohui.im.ChatGroupActivity;
import zenmeto.cn.xiaohui.im.ConsulterChatActivity;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.SearchMsgRecordDetailAdapter;
import zenmeto.cn.xiaohui.model.ChatRoom;
import zenmeto.cn.xiaohui.siv.SImageView;
import zenmeto.cn.xiaohui.siv.range.WeChatLayoutManager;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.Nil;
import zenmeto.cn.xiaohui.user.UserService;

/**
 * Adapter that lists ChatRoom search results from a SortedList. For each row it highlights the
 * keyword in the room name, shows a merged avatar built from member avatars, and opens the room
 * when tapped. Rooms of type 2 are opened through an asynchronous conversation lookup into
 * ConsulterChatActivity, and other rooms open ChatGroupActivity directly. After either path
 * starts, the optional ItemClickListener is called. Lookup failures go to SearchFailCallback,
 * which passes them to consume, and consume discards them through Nil.doNothing.
 */
public class GroupSearchAdapter extends RecyclerAdapterSafe<GroupSearchAdapter.ViewHolder> {
    private SortedList<ChatRoom> roomList;
    private SearchMsgRecordDetailAdapter.ItemClickListener itemClickListener;
    /**
     * Text to highlight in room names. When it is null, highlightKeyword returns without touching
     * the TextView.
     */
    public String keyWord = "";
    /**
     * Skin color read once in the constructor. Every highlight span uses it.
     */
    private final String titleBarColor;

    public GroupSearchAdapter() {
        super();
        titleBarColor = SkinService.getSkinEntity().getTitleBarColor();
    }

    @Override
    public int getItemCount() {
        return roomList == null ? 0 : roomList.size();
    }

    /**
     * This listener is called after each room-open attempt, on both paths of openRoom.
     */
    public void setItemClickListener(SearchMsgRecordDetailAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setList(SortedList<ChatRoom> newList) {
        this.roomList = newList;
    }

    /**
     * Gets the members' avatar URLs from the local IM database. It is handed to the image loader
     * as a lambda, so it runs when the loader requests the URLs.
     */
    private static String[] getMemberAvatars(String username, String im_room_name) {
        return IMChatDataDao.getInstance().getFirst9MembersAvatars(username, im_room_name);
    }

    private static void doNothing(Object parameter1, Object parameter2) {
        Nil.doNothing(parameter1, parameter2);
    }

    /**
     * Does nothing when the lookup returned no conversation. A live Activity starts the chat
     * directly. Otherwise the application context is used, which needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity outside an Activity.
     */
    private static void startChatActivity(Intent intent, String username, final ChatRoom room, Context context, Conversation conversation) {
        if (conversation != null) {
            intent.putExtra("username", username);
            intent.putExtra("conTitle", room.getNatural_name());
            intent.putExtra("subjectId", room.getSubject_id());
            intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
            intent.putExtra("isConsulter", true);
            intent.putExtra("roomAvatar", conversation.getIconUrl());
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Cxt.get().startActivity(intent);
            }
        }
    }

    /**
     * The username parameter receives the room address built in onBindViewHolderSafe, name@muc,
     * and not the user's own address.
     */
    private void openRoom(final ChatRoom room, final Context context, String username, View view) {
        if (room.getRoomType() == 2) {
            final Intent intent = new Intent(context, ConsulterChatActivity.class);
            // The lookup is asynchronous, so the listener below may run before the chat activity
            // starts, or even when the lookup fails.
            ConversationService.getInstance().getConversation("", username, conversation -> startChatActivity(intent, username, room, context, conversation), SearchFailCallback.INSTANCE);
        } else {
            // Long.valueOf needs the subject id to be numeric text and throws
            // NumberFormatException otherwise.
            ChatGroupActivity.goActivity(context, username, room.getNatural_name(), Long.valueOf(room.getSubject_id()), UserService.getInstance().getCurrentUser().getChatServerId(), null, null);
        }

        final SearchMsgRecordDetailAdapter.ItemClickListener listener = GroupSearchAdapter.this.itemClickListener;
        if (listener != null) {
            listener.callBack();
        }
    }

    /**
     * Pattern.quote treats the keyword as literal text, so regex characters such as "." match only
     * themselves. Each match gets its own color span. The keyword "ab" in "abcab" colors ranges 0
     * to 2 and 3 to 5.
     */
    private void highlightKeyword(CharSequence raw, TextView textView) {
        if (this.keyWord == null)
            return;
        Pattern p = Pattern.compile(Pattern.quote(this.keyWord));
        Matcher m = p.matcher(raw);
        int start, end;
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(raw);
        while (m.find()) {
            start = m.start();
            end = m.end();
            spannable.setSpan(new ForegroundColorSpan(CommonUtils.parseColor(this.titleBarColor)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull GroupSearchAdapter.ViewHolder holder, final int i) {
        final Context c = holder.itemView.getContext();
        final ChatRoom room = this.roomList.get(i);
        this.highlightKeyword(room.getNatural_name(), holder.name);
        String username = UserService.getInstance().getCurrentUser().getUserAtDomain();
        // Builds the room address as name@muc. A room "r1" on muc "conference" gives
        // "r1@conference", which is used both as the merged-image key and as the room to open.
        final String im_room_name = room.getIm_room_name() + '@' + room.getMuc_name();
        // Configures the error and loading drawables, display shape 0 and a grid layout manager,
        // then loads the merged image keyed by the room address. Member URLs are fetched only
        // through the supplier.
        holder.icon.setErrPicResID(R.drawable.default_normal_avator).setLoadingResID(R.drawable.default_avatar).setDisplayShape(0).setLayoutManager(new WeChatLayoutManager(holder.itemView.getContext())).loadMergedImage(im_room_name, () -> getMemberAvatars(username, im_room_name));
        holder.itemView.setOnClickListener(view -> openRoom(room, c, im_room_name, view));
    }

    @NonNull
    @Override
    public GroupSearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int position) {
        final LayoutInflater inflater = LayoutInflater.from(paramViewGroup.getContext());
        final View view = inflater.inflate(R.layout.item_groupsearch, paramViewGroup, false);
        return new GroupSearchAdapter.ViewHolder(view);
    }

    /**
     * Public entry point that SearchFailCallback uses, so the failure code and message end in
     * Nil.doNothing.
     */
    public static void consume(Object parameter1, Object parameter2) {
        doNothing(parameter1, parameter2);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SImageView icon;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.conversation_icon);
            this.name = view.findViewById(R.id.tv_chatName);
        }
    }

    public interface ItemClickListener {
        void callBack();
    }
}
