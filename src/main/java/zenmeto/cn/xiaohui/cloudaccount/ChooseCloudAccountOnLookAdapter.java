/*
 * Shows a list of OnLookListBean entries as RecyclerView rows and hands the tapped row's bean to
 * the click listener. Data arrives through setItemList, which keeps the list locally for binding
 * and forwards it to the parent adapter. Each bind fills the title, derives the state text from
 * the host status, and installs a fresh click listener.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.OnLookListBean;

public class ChooseCloudAccountOnLookAdapter extends ChooseCloudAccountAdapter {

	private OnChooseCloudAccountItemClick itemClickListener;
	private List<OnLookListBean> onLookList;

	public ChooseCloudAccountOnLookAdapter(OnChooseCloudAccountItemClick itemClickListener) {
		super(itemClickListener);
		this.itemClickListener = itemClickListener;
		onLookList = Collections.emptyList();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onlooklist, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
		Context context = holder.itemView.getContext();
		if(context instanceof Activity) {
			Activity activity = (Activity) context;
			// Skips binding while the hosting activity is closing, so no view is updated for a
			// screen that is going away.
			if (activity.isFinishing() || activity.isDestroyed()) {
				return;
			}
		}
		// Guards against a position past the end; for example, position 3 in a three-item list
		// returns without binding.
		if (pos > this.getItemCount() - 1) {
			return;
		}
		OnLookListBean bean =  onLookList.get(pos);
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.tvTitle.setText(bean.getSubject());
		// Rows are recycled, so the state text is cleared first; otherwise a status outside 1 to 3
		// would keep the previous row's text.
		viewHolder.tvState.setText("");
		// Host and non-host rows map host_status the same way: 1 shows the start time, 2 playing,
		// 3 ended. Any other value leaves tvState empty.
		if (bean.isHost()) {
			if (bean.getHostStatus() == 1) {//待开始
				String timeStr = formatDisplayTime(bean.getPreStartAt());
				viewHolder.tvState.setText(timeStr);
			}else if (bean.getHostStatus() == 2) {//直播中
				viewHolder.tvState.setText(R.string.playstate_playing);
			}else if(bean.getHostStatus() == 3){
				viewHolder.tvState.setText(R.string.playstate_end);
			}
		} else {
			if (bean.getHostStatus() == 1) {//待开始
				String timeStr = formatDisplayTime(bean.getPreStartAt());
				viewHolder.tvState.setText(timeStr);
			}else if (bean.getHostStatus() == 2) {//直播中
				viewHolder.tvState.setText(R.string.playstate_playing);
			}else if(bean.getHostStatus() == 3){
				viewHolder.tvState.setText(R.string.playstate_end);
			}
		}

		// Reset on each bind so the listener captures this position's bean, not one from an
		// earlier use of the recycled row.
		viewHolder.itemView.setOnClickListener((v) -> this.onBeanClick(bean, v));

	}

	private void onBeanClick(OnLookListBean bean, View view) {
		itemClickListener.onClick(bean);
	}

	@Override
	public int getItemCount() {
		return onLookList != null ? onLookList.size() : 0;
	}

	/**
	 * Renders a millisecond timestamp in the device's default time zone. A time on today's
	 * calendar date gives zero-padded hours and minutes, so 9 h 5 min gives "09:05". Any other day
	 * gives year, month and day joined by dashes without padding, with Calendar's zero-based month
	 * shifted by one.
	 */
	private String formatDisplayTime(long time){
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(time);
		calendar.setTime(date);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		Calendar now = Calendar.getInstance();
		int currentYear = now.get(Calendar.YEAR);
		int currentMonth = now.get(Calendar.MONTH) + 1;
		int currentDay = now.get(Calendar.DATE);

		String timeStr = "";
		if (year == currentYear && month == currentMonth && day == currentDay) {
			// 同一天，显示时分
			timeStr = String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		} else {
			timeStr = year + "-" + month + "-" + day;
		}
		return timeStr;
	}

	/**
	 * Stores the list in onLookList, which this adapter binds from, and forwards it to the
	 * superclass.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setItemList(List<? extends AbstractCloudAccount> onLookList){
		// The cast is unchecked, so a list of another AbstractCloudAccount type is accepted here
		// and only fails with ClassCastException when onBindViewHolder reads an element as
		// OnLookListBean.
		this.onLookList = (List<OnLookListBean>) onLookList;
		super.setItemList(onLookList);
	}

	@Override
	public List<? extends AbstractCloudAccount> getItemList() {
		return super.getItemList();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_looPic)
		ImageView ivLooPic;
		@BindView(org.jitsi.meet.mysdk.R.id.tv_title)
		TextView tvTitle;
		@BindView(R.id.tv_domainName)
		TextView tvDomainName;
		@BindView(R.id.tv_state)
		TextView tvState;

		public ViewHolder(View itemView) {
			super(itemView);
			// Fills the four annotated fields through the matching ViewBinding class for this
			// holder.
			ButterKnife.bind(this, itemView);
		}
	}
}
