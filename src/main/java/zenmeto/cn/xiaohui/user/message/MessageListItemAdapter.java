/*
 * Binds Message objects to rows that show content, formatted time and an unread dot. Tapping a row
 * sends a mark-read request, opens MessageInfoActivity with the formatted time and content, and
 * hides the dot in that row. When the read request succeeds, the app's red badge count is
 * recomputed.
 */
package zenmeto.cn.xiaohui.user.message;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.ImNotificationHandler;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class MessageListItemAdapter extends RecyclerAdapterSafe<MessageListItemAdapter.ViewHolder> {

    /**
     * 消息列表
     */
    private List<Message> messages;

    /**
     * 构造消息列表adapter
     *
     * @param messages 消息列表
     */
    public MessageListItemAdapter(List<Message> messages) {
        // Keeps the caller's list by reference, so the caller must notify the adapter after
        // setMessages or any change to the list.
        this.messages = messages;
    }

    private static void refreshRedBadge(JsonRestResponse response) {
        // The response body is ignored, and any success simply recomputes the badge number.
        ImNotificationHandler.getInstance().setRedBadgeMsgNum();
    }

    private static void openMessage(SystemMessageService messageService, Message message, String time, ViewHolder holder, View v) {
        // The read request has no failure callback, and the detail screen opens right away without
        // waiting for the request.
        messageService.setRead(MessageListItemAdapter::refreshRedBadge, message.getMsgId());
        Context context = v.getContext();
        Intent intent = new Intent(context, MessageInfoActivity.class);
        intent.putExtra("msg_time", time);
        intent.putExtra("msg_content", message.getContent());
        context.startActivity(intent);
        // Only the view changes here; the Message keeps isRead false until the list is loaded
        // again.
        holder.unreadIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        Message message = this.messages.get(position);
        holder.contentText.setText(message.getContent());
        // The pattern gives year-month-day, then a 24-hour hour and minutes, so a time at a
        // quarter past two in the afternoon ends in 14:15.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(message.getTime());
        holder.timeText.setText(time);

        holder.unreadIcon.setVisibility(message.isRead() ? View.GONE : View.VISIBLE);
        // A new service is created for each bind, and the click lambda captures this bind's
        // message, time string and holder.
        SystemMessageService messageService = new SystemMessageService();
        holder.itemView.setOnClickListener(v -> openMessage(messageService, message, time, holder, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_message, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeText;
        private final TextView contentText;
        private final ImageView unreadIcon;

        /**
         * Looks up the three row views once, so binding only sets their values.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.message_time);
            contentText = itemView.findViewById(R.id.message_content);
            unreadIcon = itemView.findViewById(R.id.message_unread);
        }

    }

}
