/*
 * Binds screen-share session beans to list rows, with an optional selection mode for batch
 * management. On each bind the adapter hands its selectable flag, its selection listener and its
 * whole list to the row holder, which must have them before setData fills the row. Row checkboxes
 * write the select flag back into the beans and recount over the whole list, while
 * toggleAllSelectManage rewrites every bean at once. getSelectList then collects the ids of the
 * flagged beans, and tapping a row opens the host or viewer detail screen depending on isHost.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.model.SkinEntity;

public class OnLookerListAdapter extends BaseCloudAdapter<OnLookListBean, OnLookerListAdapter.ViewHolder> {


    public OnLookerListAdapter(List<OnLookListBean> cachedList) {
        // The list is kept by reference, so the caller and the adapter share it and the select
        // flags on its beans.
        this.accounts = cachedList;
    }



    @Override
    public int getItemCount() {
        return accounts != null ? accounts.size() : 0;
    }


    /**
     * Only a flag that is exactly true counts, so a null flag means unselected; ids keep the list
     * order.
     */
    public List<String> getSelectList() {
        List<String> selectList = new ArrayList<>();
        for (OnLookListBean task : accounts) {
            if (task.getSelect() != null && task.getSelect()) {
                selectList.add(task.getId());
            }
        }
        return selectList;
    }

    public void setList(List<OnLookListBean> list) {
        // A new list also leaves management mode. No notify call happens here, so the rows refresh
        // only when the caller triggers it.
        this.selectable = false;
        this.accounts = list;
    }


    private CloudManageSelectListener selectListener;

    /**
     * A bean is rewritten when its flag is null or differs, and always when selectAll is false, so
     * deselecting touches every bean. All rows are rebound when management is shown or any bean
     * changed. Example: three beans already true, selectAll true and showMangeUI false leave
     * allUpdated false, so nothing is rebound.
     */
    public void toggleAllSelectManage(boolean showMangeUI, boolean selectAll, CloudManageSelectListener selectListener) {
        this.selectable = showMangeUI;
        this.selectListener = selectListener;
        boolean allUpdated = false;
        for (OnLookListBean task : accounts) {
            if (task.getSelect() == null || selectAll != task.getSelect() || !selectAll) {
                task.setSelect(selectAll);
                allUpdated = true;
            }
        }
        // The selected count reported is the full size when selecting all. Otherwise it is 0.
        selectListener.selectCountChange(selectAll ? accounts.size() : 0, accounts.size());
        if (showMangeUI || allUpdated) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }


    public Boolean toggleShowManage() {
        // Every row is rebound so the checkbox visibility follows the new mode, and the new state
        // is returned to the caller.
        selectable = !selectable;
        notifyItemRangeChanged(0, getItemCount());
        return selectable;
    }


    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        OnLookListBean task = accounts.get(position);
        // This must run before setData, because setData reads the mode for visibility and captures
        // the listener and list in the checkbox callback.
        holder.initShowManage(selectable, selectListener, accounts);
        holder.setData(task);
    }


    @NonNull
    @Override
    public OnLookerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_onlooklist, parent, false);
        return new OnLookerListAdapter.ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLooPic;
        TextView tvTitle;
        TextView tvDomainName;// 域名称
        TextView tvState;
        CheckBox cbSelect;

        private boolean showManage = false;
        private CloudManageSelectListener selectListener;
        private List<OnLookListBean> selectedList;
        private final SkinEntity skinEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLooPic = (ImageView) itemView.findViewById(R.id.iv_looPic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDomainName = (TextView) itemView.findViewById(R.id.tv_domainName);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
            // The skin is read once, when the holder is created, and reused for every later bind
            // of this holder.
            skinEntity = SkinService.getSkinEntity();
        }

        /**
         * Uses the device's default time zone. A time on the current calendar day becomes HH:mm
         * and any other day becomes yyyy-MM-dd, with parts zero-padded to two digits. Example:
         * 9:05 today gives 09:05, while day 7 of month 3 on another day gives its year followed by
         * -03-07.
         */
        private String formatTime(long ts) {
            Calendar calendar = Calendar.getInstance();
            Date date = new Date(ts);
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            //月份加1
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            Calendar cal = Calendar.getInstance();
            String monthStr = month < 10 ? "0" + month : month + "";
            String dayStr = day < 10 ? "0" + day : day + "";
            String houStr = hour < 10 ? "0" + hour : hour + "";
            String minuteStr = minute < 10 ? "0" + minute : minute + "";
            int currYear = cal.get(Calendar.YEAR);
            int currMonth = cal.get(Calendar.MONTH) + 1;
            int currDay = cal.get(Calendar.DAY_OF_MONTH);

            if (year == currYear && month == currMonth && day == currDay) {
                return houStr + ":" + minuteStr;
            } else {
                return year + "-" + monthStr + "-" + dayStr;
            }
        }

        /**
         * item点击
         *
         * @param item
         * @param view
         */
        private void onItemClick(OnLookListBean item, View view) {
            startDetailActivity(this.itemView, item);
        }

        private void startDetailActivity(View view, OnLookListBean lookListObject) {
            // 根据是否是发布者启动不同的activity
            if (lookListObject.isHost()) {
                Intent i = new Intent(view.getContext(), OnPlayDetailActivity.class);
                i.putExtra("onLookItem", lookListObject);
                view.getContext().startActivity(i);
            } else {
                Intent i = new Intent(view.getContext(), OnLookDetailActivity.class);
                i.putExtra("onLookItem", lookListObject);
                view.getContext().startActivity(i);
            }
        }

        /**
         * The list passed in is the adapter's whole list, not only the selected beans; it serves
         * as both the total and the set that is counted.
         */
        public void initShowManage(boolean showManage, CloudManageSelectListener selectListener, List<OnLookListBean> selectedList) {
            this.showManage = showManage;
            this.selectListener = selectListener;
            this.selectedList = selectedList;
        }

        public void setData(OnLookListBean bean) {
            tvTitle.setText(bean.getSubject());
            // Status 1 shows the planned start through formatTime, and 2 and 3 show fixed strings.
            // Any other value leaves the text this recycled row already had.
            if (bean.getHostStatus() == 1) {
                tvState.setText(formatTime(bean.getPreStartAt()));
            } else if (bean.getHostStatus() == 2) {
                tvState.setText(R.string.playstate_playing);
            } else if (bean.getHostStatus() == 3) {
                tvState.setText(R.string.playstate_end);
            }
            if (bean.isHost()) {
                Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_send_samescreen()).into(ivLooPic);
            } else {
                Glide.with(itemView).load(skinEntity.getListCloudAccountTheme().getList_accept_samescreen()).into(ivLooPic);
            }
            // The listener is rebound on each bind so that a recycled row opens the bean it now
            // shows.
            itemView.setOnClickListener((v) -> onItemClick(bean, v));
            tvDomainName.setText(bean.getDesktopName());
            // The old listener is cleared first so that setChecked below does not fire it.
            // Otherwise it would write this row's state into the previously bound bean and report
            // a wrong count.
            cbSelect.setOnCheckedChangeListener(null);
            Boolean selectState = bean.getSelect();
            if (selectState != null) {
                cbSelect.setChecked(bean.getSelect());
            } else {
                cbSelect.setChecked(false);
            }
            cbSelect.setVisibility(showManage ? View.VISIBLE : View.GONE);
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The choice is stored in the bean, and then the whole list is recounted.
                    // Example: five beans with two selected; checking a third reports 3 of 5.
                    bean.setSelect(isChecked);
                    int totalCount = selectedList.size();
                    int selectCount = 0;
                    for (OnLookListBean xhTask : selectedList) {
                        if (xhTask.getSelect() != null && xhTask.getSelect()) {
                            selectCount++;
                        }
                    }
                    // The listener is null until toggleAllSelectManage sets one, so changes before
                    // that are stored in the bean but not reported.
                    if (selectListener != null) {
                        selectListener.selectCountChange(selectCount, totalCount);
                    }
                }
            });
        }
    }

}
