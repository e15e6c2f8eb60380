/*
 * Lists the people assigned to a task, each row showing a round avatar, a nickname, a finished or
 * unfinished label and an optional action. Rows are built in code by Holder. The current user's
 * row gets a button to finish or undo finishing. Other unfinished rows get a remind button, but
 * only while notifyVisible is set. Clicks go to the listener. setList and sendNotifyVisible do not
 * notify, so the caller must refresh the adapter.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class TaskAllocatePeopleDeatailAdapter extends RecyclerView.Adapter<TaskAllocatePeopleDeatailAdapter.Holder> {
    /**
     * Only state 2 counts as finished; every other value is shown as unfinished.
     */
    private static final int STATE_FINISHED = 2;
    private List<UpcomingTaskBean.TaskPeopleBean> list = new ArrayList<>();
    private boolean notifyVisible;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void sendNotify(UpcomingTaskBean.TaskPeopleBean taskPeopleBean);

        void setFinish(UpcomingTaskBean.TaskPeopleBean taskPeopleBean);
    }

    public void setList(List<UpcomingTaskBean.TaskPeopleBean> list) {
        // A null list becomes empty; otherwise the given list is held, not copied.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public void sendNotifyVisible(boolean visible) {
        // Read only during binding, so it takes effect for rows bound after the next refresh.
        this.notifyVisible = visible;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UpcomingTaskBean.TaskPeopleBean bean = list.get(position);
        Glide.with(holder.avatar).load(bean.getHeadUrl()).apply(RequestOptions.circleCropTransform()).into(holder.avatar);
        holder.name.setText(bean.getNickName());
        boolean finished = bean.getState() == STATE_FINISHED;
        holder.state.setText(finished ? "已完成" : "未完成");
        // Holders are reused, so the button is hidden first; without this a row could keep the
        // previous row's button.
        holder.action.setVisibility(View.GONE);
        // The current user's row is checked first, so it never shows the remind button, even when
        // notifyVisible is on.
        if (bean.isMyself()) {
            holder.action.setText(finished ? "撤销完成" : "完成");
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setOnClickListener(v -> {
                // Clicks are ignored while no listener is set.
                if (listener != null) {
                    listener.setFinish(bean);
                }
            });
        } else if (notifyVisible && !finished) {
            holder.action.setText("提醒");
            holder.action.setVisibility(View.VISIBLE);
            holder.action.setOnClickListener(v -> {
                if (listener != null) {
                    listener.sendNotify(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView state;
        final TextView action;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            // The base spacing is 12dp, for example 36px at density 3; the avatar is three times
            // that.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            avatar = new ImageView(context);
            row.addView(avatar, new LinearLayout.LayoutParams(pad * 3, pad * 3));
            name = new TextView(context);
            name.setPadding(pad, 0, pad, 0);
            // Weight 1 with zero width lets the name fill the space left after the state label and
            // action.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            state = new TextView(context);
            row.addView(state);
            action = new TextView(context);
            action.setPadding(pad, 0, 0, 0);
            row.addView(action);
        }
    }
}
