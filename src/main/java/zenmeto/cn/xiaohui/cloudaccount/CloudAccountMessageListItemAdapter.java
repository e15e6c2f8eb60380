/*
 * Holds cloud-account messages in an append-only list for a RecyclerView and binds each one to a
 * row that shows its content and creation time. The owning screen calls clearCache and
 * insertListToBottom and then issues the notify calls itself, because neither method notifies.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.home.Info;

public class CloudAccountMessageListItemAdapter extends RecyclerAdapterSafe<CloudAccountMessageListItemAdapter.ViewHolder> {
    /**
     * Kept in display order, so adapter position n binds messages.get(n).
     */
    private final List<Info> messages = new LinkedList<>();

    /**
     * 清除已缓存的消息
     */
    public void clearCache() {
        messages.clear();
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    /**
     * Appends in the order given and sends no change notification.
     */
    public void insertListToBottom(List<Info> messages) {
        this.messages.addAll(messages);
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        Info message = messages.get(position);
        holder.contentView.setText(message.getContent());
        // getCreateAt is treated as epoch milliseconds and formatted as year-month-day hour:minute
        // in the device's default time zone; a new formatter is built on every bind.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date(message.getCreateAt());
        String time = sdf.format(date);
        holder.timeView.setText(time);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.listitem_cloudaccount_message, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView;
        private final TextView contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.message_time);
            contentView = (TextView) itemView.findViewById(R.id.message_content);
        }
    }
}
