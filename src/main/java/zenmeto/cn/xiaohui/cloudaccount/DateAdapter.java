package zenmeto.cn.xiaohui.cloudaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.utils.DateUtil;

/**
 * Shows one month's days in a grid and keeps at most one of them selected.
 */
public class DateAdapter extends RecyclerAdapterSafe<DateAdapter.ViewHolder>
{

    DateUtil dateUtil = DateUtil.getInstance();
    private List<DateBean> dateList;
    private boolean pendingDefault = false;
    private int defaultYear;
    private int defaultMonth;
    private int defaultDay;
    private DateClickListener dateClickListener;
    private boolean canPast;
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date,null,false);
        return new ViewHolder(view);
    }
    public void setCanPast(boolean canPast) {
        this.canPast = canPast;
    }
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView dayText;
        public ViewHolder(View itemView)
        {
            super(itemView);
            dayText = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    @Override
    public void onBindViewHolderSafe(final ViewHolder holder, final int position) {
        DateBean item = dateList.get(position);
        holder.dayText.setText(item.getDateNum() + "");
        holder.dayText.setTextColor(item.getFontColorResId());
        // Today is checked against DateUtil's current date, not against any selection.
        boolean today = item.getYear() == DateUtil.getInstance().getCurrentYear() && item.getMonth() == DateUtil.getInstance().getCurrentMonth() && item.getDateNum() == DateUtil.getInstance().getCurrentDay();
        // A selected day takes the selection background even when it is also today.
        if (item.isSelect()){
            holder.dayText.setBackgroundResource(R.drawable.bg_dateselect);
        }else{
            holder.dayText.setBackgroundResource(!today?R.color.white:R.drawable.bg_datetoday);
        }
        //设置点击监听
        holder.itemView.setOnClickListener((view) -> {
            onDateClicked(holder, item, view);
            // Refreshes the whole month, because selectDate may have cleared the flag on some
            // other item.
            notifyDataSetChanged();
        });
        // The default applies only once: the first bound item that matches consumes the flag, so
        // later rebinds do not select it again.
        if (pendingDefault && item.getYear() == defaultYear && item.getMonth() == defaultMonth && item.getDateNum() == defaultDay){
            pendingDefault = false;
            handleDateSelect(holder,item);
            // The refresh is posted because RecyclerView refuses notify calls made while it is
            // binding or laying out.
            holder.itemView.post(()->notifyItemAt(position));
        }
    }

    private void handleDateSelect(ViewHolder holder, DateBean item) {
        // Past days are refused with a toast unless canPast is set. Nothing is selected and the
        // listener is not called.
        if (!canPast && isPastDate(item)) {
            ToastUtils.showShort("不可选择过期日期");
            return;
        }
        selectDate(item);
    }

    /**
     * Compares year, then month, then day. For example, the same year and month with day 9 against
     * today's 10 counts as past.
     */
    private boolean isPastDate(DateBean item) {
        int currentYear = DateUtil.getInstance().getCurrentYear();
        int currentMonth = DateUtil.getInstance().getCurrentMonth();
        int currentDay = DateUtil.getInstance().getCurrentDay();
        if (currentYear > item.getYear()) return true;
        if (currentYear == item.getYear()) {
            if (currentMonth > item.getMonth()) return true;
            if (currentMonth == item.getMonth()) {
                return currentDay > item.getDateNum();
            }
        }
        return false;
    }

    private void onDateClicked(ViewHolder holder, DateBean item, View view) {
        handleDateSelect(holder, item);
    }

    private void notifyItemAt(int position) {
        notifyItemChanged(position);
    }

    /**
     * Marks every item equal to item as selected and clears all others. dateClickListener must
     * already be set.
     */
    private void selectDate(DateBean item) {
        for (int i = 0; i < dateList.size(); i++) {
            DateBean dateBean = dateList.get(i);
            boolean itemSelect = dateBean.equals(item);
            dateBean.setSelect(itemSelect);
        }
        // Stores the chosen day in the shared DateUtil as well as in the list.
        dateUtil.setSelectDay(item.getDateNum());
        dateClickListener.DateClick(item.getYear(),item.getMonth(),item.getDateNum());
    }

    @Override
    public int getItemCount() {
        return dateList!=null?dateList.size():0;
    }

    public void setDateClickListener(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    public interface DateClickListener {
        void DateClick (int year,int month,int day);
    }

    /**
     * Only a year above 0 arms the default. A year of 0 or less leaves pendingDefault as it was.
     */
    public void setDefault(int year, int month, int day) {
        this.defaultYear = year;
        this.defaultMonth = month;
        this.defaultDay = day;
        if(year>0){
            pendingDefault = true;
        }
    }

    public void setList(List<DateBean> list) {
        this.dateList = list;
    }
}
