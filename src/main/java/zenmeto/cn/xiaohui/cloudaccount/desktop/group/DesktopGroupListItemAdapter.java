/*
 * Binds desktop groups to cloud-account list rows and tracks a manage mode in which each row shows
 * a checkbox. The group list and the selectable flag come from BaseCloudAdapter. Selection itself
 * is stored on each group's select flag, which the row checkboxes, the select-all helpers and
 * getSelectList read or write. onBindViewHolderSafe hands each ViewHolder the current mode,
 * listener and whole list before setData, so a row can recount selections and report them through
 * CloudManageSelectListener.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.content.Context;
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
import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class DesktopGroupListItemAdapter extends BaseCloudAdapter<DesktopGroup, DesktopGroupListItemAdapter.ViewHolder> {
    private final Context context;
    private CloudManageSelectListener selectListener;


    public DesktopGroupListItemAdapter(List<DesktopGroup> accounts) {
        this.accounts = accounts;
        context = XiaohuiApp.getApp().getApplicationContext();
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public List<String> getSelectList() {
        List<String> selectedIds = new ArrayList<>();
        for (int i = 0; i < accounts.size(); i++) {
            // A null select counts as unselected; only TRUE adds the group id.
            if (accounts.get(i).getSelect() != null && accounts.get(i).getSelect()) {
                selectedIds.add(accounts.get(i).getId());
            }
        }
        return selectedIds;
    }

    public void setList(List<DesktopGroup> accounts) {
        // Replacing the list also leaves manage mode. This method sends no change notification, so
        // the rows are redrawn only by the caller's notify.
        selectable = false;
        this.accounts = accounts;
    }

    public void toggleAllSelectManage(boolean selected) {
        for (DesktopGroup account : accounts) {
            account.setSelect(selected);
        }
        // A range change over all rows makes each row rebind its checkbox from the new flags.
        notifyItemRangeChanged(0, getItemCount());
    }

    public Boolean toggleShowManage() {
        selectable = !selectable;
        notifyItemRangeChanged(0, getItemCount());
        return selectable;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder viewHolder, int position) {
        DesktopGroup desktopGroup = accounts.get(position);
        // Mode and listener are set before setData, which reads showManage for checkbox
        // visibility.
        viewHolder.initShowManage(selectable, selectListener, accounts);
        viewHolder.setData(desktopGroup);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_cloud_account, viewGroup, false);
        return new ViewHolder(view);
    }

    public void toggleAllSelectManage(boolean show, boolean checked, CloudManageSelectListener listener) {
        this.selectable = show;
        // The listener is stored for binding, so rows bound later report through the same
        // listener.
        this.selectListener = listener;
        Boolean select;
        boolean changed = false;
        for (DesktopGroup account : accounts) {
            select = account.getSelect();
            // When checking, only groups already TRUE are skipped. When unchecking, every group is
            // written, so changed is true for any non-empty list.
            if (select != null && checked == select && checked)//全选与选中一致
                continue;
            account.setSelect(checked);
            changed = true;
        }
        // The count is the full size when checking, otherwise 0.
        // Example: 3 groups, 1 unselected, checked true: one write, reports 3 of 3. Unchecking
        // always reports 0.
        int selectedLength = checked ? accounts.size() : 0;
        // The listener is called without a null check, so this method needs a non-null listener.
        listener.selectCountChange(selectedLength, accounts.size());
        // Rows are redrawn when the mode is shown or any flag changed; hiding with nothing changed
        // skips the redraw.
        if (show || changed)
            notifyItemRangeChanged(0, getItemCount());
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView shareSendIcon;
        ImageView shareReceiveIcon;
        ImageView drawIcon;
        TextView nameText;
        TextView infoText;
        CheckBox checkBox;
        private boolean showManage;
        private CloudManageSelectListener manageListener;
        private List<DesktopGroup> groupList;
        public DesktopGroup group;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.cloud_account_listitem_icon);
            shareSendIcon = itemView.findViewById(R.id.share_send);
            shareReceiveIcon = itemView.findViewById(R.id.share_receive);
            drawIcon = itemView.findViewById(R.id.iv_draw);
            nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
            checkBox = itemView.findViewById(R.id.cb_select);
        }

        /**
         * Opens the group detail screen with the group under desktop_group.
         */
        private void openDetail(Context context, DesktopGroup group) {
            Intent intent = new Intent(context, ShowDesktopGroupActivity.class);
            intent.putExtra("desktop_group", group);
            context.startActivity(intent);
        }

        public void initShowManage(boolean show, CloudManageSelectListener listener, List<DesktopGroup> groupList) {
            this.showManage = show;
            this.manageListener = listener;
            this.groupList = groupList;
        }

        public void setData(DesktopGroup d) {
            group = d;
            Context context = itemView.getContext();
            CloudAccountIcon cI = CloudAccountIcon.from(d);
            Glide.with(itemView).load(cI.getImagePathListener().getImagePath()).into(icon);
            nameText.setText(d.getName());
            infoText.setText(context.getString(R.string.desktop_group_desktop_count, d.getDesktopSize()));
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    openDetail(context, d);
                }
            });
            // The old listener is detached first because this view may be recycled from another
            // row. Setting the checked state with it still attached would write that state onto
            // the previously bound group.
            checkBox.setOnCheckedChangeListener(null);
            if(group.getSelect()!= null){
                checkBox.setChecked(group.getSelect());
            }else{
                checkBox.setChecked(false);
            }
            checkBox.setVisibility(showManage ? View.VISIBLE : View.GONE);
            drawIcon.setVisibility(showManage ? View.GONE : View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    d.setSelect(isChecked);
                    // Recounts across the whole list instead of keeping a running tally: with 4
                    // groups and 2 selected, ticking a third reports 3 of 4.
                    int total = groupList.size();
                    int selected = 0;
                    for (DesktopGroup group : groupList) {
                        Boolean select = group.getSelect();
                        if (select != null && select)
                            selected++;
                    }
                    if (manageListener != null)
                        manageListener.selectCountChange(selected, total);
                }
            });
            // Share badges come from isShared and isSharing on the group and are evaluated on
            // every bind.
            shareReceiveIcon.setVisibility(d.isShared() ? View.VISIBLE : View.GONE);
            shareSendIcon.setVisibility(d.isSharing() ? View.VISIBLE : View.GONE);
        }
    }
}
