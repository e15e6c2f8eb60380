/*
 * Shows each task log entry as one padded text line: the update time, the nickname and the
 * content.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TaskLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UpcomingTaskBean.TaskLogBean> list = new ArrayList<>();

    public void setList(List<UpcomingTaskBean.TaskLogBean> list) {
        // A null list becomes empty; the caller must refresh the adapter.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the text view.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UpcomingTaskBean.TaskLogBean log = list.get(position);
        // The update time is read as epoch milliseconds and shown as month-day hour:minute in the
        // device's time zone, without a year.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(log.getUpdateTime()));
        ((TextView) holder.itemView).setText(time + "  " + log.getNickName() + " " + log.getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
