/*
 * Binds OnLookListBean rows into item_onlooklist views, each showing the subject, a status text
 * and a skin icon that depends on isHost. Tapping a row ends the enclosing Activity with RESULT_OK
 * and an intent carrying the desktop name, id and subject, so the adapter belongs in an Activity
 * that was started for a result. setList swaps the data without notifying the adapter, so the
 * caller must refresh it.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;

public class AloneOnLookerListAdapter extends RecyclerAdapterSafe<AloneOnLookerListAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0.
     */
    private List<OnLookListBean> list;
    private final SkinEntity skinEntity;

    public AloneOnLookerListAdapter(List<OnLookListBean> list) {
        this.list = list;
        // Read once, so a skin change after construction does not reach this adapter.
        skinEntity= SkinService.getSkinEntity();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;

        private TextView titleView;

        private TextView domainNameView;

        private TextView stateView;


        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_looPic);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            domainNameView = (TextView) itemView.findViewById(R.id.tv_domainName);
            stateView = (TextView) itemView.findViewById(R.id.tv_state);
        }
    }

    // Shows hour:minute for today, otherwise year-month-day
    private String formatTime(long preStartAt) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(preStartAt));
        int year = instance.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence the +1 on both dates. Both dates use the default time
        // zone. In the date branch, month 7 and day 4 print as "-7-4", with no zero padding.
        int month = instance.get(Calendar.MONTH) + 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH) + 1;
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        if (year == currentYear && month == currentMonth && day == currentDay) {
            int hour = instance.get(Calendar.HOUR_OF_DAY);
            int minute = instance.get(Calendar.MINUTE);
            // Only the minute is padded: hour 9 and minute 5 give "9:05".
            return hour + ":" + (minute < 10 ? "0" + minute : String.valueOf(minute));
        } else {
            return year + "-" + month + "-" + day;
        }
    }

    /**
     * The row's context must be the Activity itself for the casts below to hold.
     */
    private void finishWithResult(View itemView, OnLookListBean bean) {
        Intent intent = new Intent();
        intent.putExtra("desktopName", bean.getDesktopName());
        intent.putExtra("businessId", bean.getId());
        intent.putExtra("topic", bean.getSubject());
        ((Activity) itemView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) itemView.getContext()).finish();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Does not notify the adapter.
     */
    public void setList(List<OnLookListBean> paginatorBbose) {
        this.list = paginatorBbose;
    }

    @Override
    public void onBindViewHolderSafe(final ViewHolder holder, int position) {

        final OnLookListBean imageBean = list.get(position);
        holder.titleView.setText(imageBean.getSubject());
        // Cleared first because views are recycled; a status outside 1 to 3 would otherwise keep
        // the previous row's text.
        holder.stateView.setText("");

        // Host and viewer share the same status texts: 1 shows the scheduled start, 2 playing, 3
        // ended, and any other value leaves it empty. Only the icon differs.
        if (imageBean.isHost()) {
            if (imageBean.getHostStatus() == 1) {
                holder.stateView.setText(formatTime(imageBean.getPreStartAt()));
            } else if (imageBean.getHostStatus() == 2) {
                holder.stateView.setText(R.string.playstate_playing);
            } else if (imageBean.getHostStatus() == 3) {
                holder.stateView.setText(R.string.playstate_end);
            }
            // Host rows take the send icon from the current skin, and viewer rows below take the
            // accept icon.
            Glide.with(holder.itemView.getContext()).load(skinEntity.getListCloudAccountTheme().getList_send_samescreen()).into(holder.iconView);
        } else {
            if (imageBean.getHostStatus() == 1) {
                holder.stateView.setText(formatTime(imageBean.getPreStartAt()));
            } else if (imageBean.getHostStatus() == 2) {
                holder.stateView.setText(R.string.playstate_playing);
            } else if (imageBean.getHostStatus() == 3) {
                holder.stateView.setText(R.string.playstate_end);
            }
            Glide.with(holder.itemView.getContext()).load(skinEntity.getListCloudAccountTheme().getList_accept_samescreen()).into(holder.iconView);
        }

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                finishWithResult(holder.itemView, imageBean);
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onlooklist, parent, false);
        return new ViewHolder(view);
    }
}
