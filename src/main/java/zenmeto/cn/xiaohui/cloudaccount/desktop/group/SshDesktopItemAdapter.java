/*
 * Binds SSH desktops to list rows and supports a manage mode in which each row shows a checkbox
 * instead of the drag icon. Selection lives on the SshDesktop objects themselves as a nullable
 * Boolean, with null read as unselected. On each bind the adapter gives every ViewHolder the
 * manage flag, the selection listener and the full list, so that a checkbox change can recount
 * selections across all items and report the count with the total. setList turns manage mode off,
 * and toggleAllSelectManage or toggleShowManage turn it on and refresh the rows.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class SshDesktopItemAdapter extends BaseCloudAdapter<SshDesktop, SshDesktopItemAdapter.ViewHolder> {

    /**
     * Set only by toggleAllSelectManage and null until then; holders check for null before
     * reporting counts.
     */
    private CloudManageSelectListener selectListener;
    private final Context context = XiaohuiApp.getApp().getApplicationContext();

    public SshDesktopItemAdapter(List<SshDesktop> accounts) {
        // The accounts field comes from BaseCloudAdapter; the given list is stored as is and is
        // not copied.
        this.accounts = accounts;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Only items whose flag is true count; null counts as unselected. For example, flags [true,
     * null, false, true] give the ids of the first and fourth items.
     */
    public List<String> getSelectList() {
        List<String> selectList = new ArrayList<>();
        for (SshDesktop account : accounts) {
            if (account.getSelect() != null && account.getSelect()) {
                selectList.add(account.getId());
            }
        }
        return selectList;
    }

    public void setList(List<SshDesktop> items) {
        // A new list always leaves manage mode off; the caller has to notify the adapter for rows
        // to change.
        this.selectable = false;
        accounts = items;
    }

    public void toggleAllSelectManage(boolean selectable, boolean checked, CloudManageSelectListener selectListener) {
        this.selectable = selectable;
        this.selectListener = selectListener;
        boolean isRefresh = false;
        for (SshDesktop sshDesktop : accounts) {
            // already checked items stay as they are
            if (sshDesktop.getSelect() != null && checked == sshDesktop.getSelect() && checked) {
                continue;
            }
            sshDesktop.setSelect(checked);
            isRefresh = true;
        }
        // With checked set, all items count as selected, e.g. 5 unselected
        // items report 5 of 5; unchecking reports 0 of 5. An empty list reports 0 of 0.
        selectListener.selectCountChange(checked ? accounts.size() : 0, accounts.size());
        // Rows are rebound when manage mode is on or an item changed; for example, selectable
        // false with every item already checked causes no refresh.
        if (selectable || isRefresh)
            notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Flips manage mode, rebinds every row so checkboxes and drag icons swap, and returns the new
     * mode.
     */
    public Boolean toggleShowManage() {
        selectable = !selectable;
        notifyItemRangeChanged(0, getItemCount());
        return selectable;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        SshDesktop accountItem = accounts.get(position);
        // Must come before setData, because the checkbox listener set there reads the mode, the
        // listener and the shared list.
        holder.initShowManage(selectable, selectListener, accounts);
        holder.setData(accountItem);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cloud_account, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row's views plus the state from its latest bind; a recycled holder is rebuilt
     * entirely by initShowManage and setData.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        ImageView shareSend;
        ImageView shareReceive;
        TextView nameText;
        TextView infoText;
        CheckBox selectCheckBox;
        ImageView drawIcon;
        public SshDesktop desktop;

        private boolean showManage;

        private CloudManageSelectListener manageSelectListener;
        private List<SshDesktop> desktopList;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.cloud_account_listitem_icon);
            shareSend = (ImageView) itemView.findViewById(R.id.share_send);
            shareReceive = (ImageView) itemView.findViewById(R.id.share_receive);
            nameText = (TextView) itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoText = (TextView) itemView.findViewById(R.id.my_cloud_account_listitem_info);
            selectCheckBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            drawIcon = itemView.findViewById(R.id.iv_draw);
        }

        /**
         * Tapping a row opens the detail screen with the bound desktop in the ssh extra.
         */
        private void onItemClick(SshDesktop desktop,View itemView) {
            openDetailActivity(itemView.getContext(),desktop);
        }

        private void openDetailActivity(Context context,SshDesktop desktop) {
            Intent intent = new Intent(context, ShowSshDesktopActivity.class);
            intent.putExtra("ssh", desktop);
            context.startActivity(intent);
        }

        public void initShowManage(boolean selectable, CloudManageSelectListener manageSelectListener, List<SshDesktop> sshDesktops) {
            this.showManage = selectable;
            this.manageSelectListener = manageSelectListener;
            this.desktopList = sshDesktops;
        }

        public void setData(SshDesktop accountItem) {
            this.desktop = accountItem;
            Context context = itemView.getContext();
            CloudAccountIcon cai = CloudAccountIcon.from(desktop);
            Glide.with(itemView).load(cai.getImagePathListener().getImagePath()).into(icon);
            // Shared rows, and rows whose source id is 5, show sharing details instead of a
            // connection address; a validUntil of 0 shows the sharer's nickname, and any other
            // value shows the formatted end time.
            if (desktop.isShared() || desktop.getSrcId() == 5) {
                Long validUntil = desktop.getValidUntil();
                if (validUntil == 0L) {
                    infoText.setText(context.getString(R.string.from_xxshare,desktop.getFromNickName()));
                }else {
                    String strValidUntil = TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false);
                    String desc = context.getString(R.string.desktop_share_until, strValidUntil);
                    infoText.setText(desc);
                }
            } else {
                // For example, user admin, host host1 and port 22 give admin@host1:22.
                String format = desktop.getUsername() + "@" + desktop.getIp() + ":" + desktop.getPort();
                infoText.setText(format);
            }

            nameText.setText(accountItem.getName());
            // The lambda captures this bind's item, so a recycled row opens the desktop it is
            // showing now.
            itemView.setOnClickListener(v -> ViewHolder.this.onItemClick(accountItem, v));
            // Removing the listener before setChecked keeps the programmatic check from writing a
            // selection and reporting counts for the new item.
            selectCheckBox.setOnCheckedChangeListener(null);
            if (accountItem.getSelect() != null) {
                selectCheckBox.setChecked(accountItem.getSelect());
            } else {
                selectCheckBox.setChecked(false);
            }
            // Manage mode shows the checkbox and hides the drag icon; normal mode does the
            // opposite.
            selectCheckBox.setVisibility(showManage ? View.VISIBLE : View.GONE);
            drawIcon.setVisibility(showManage ? View.GONE : View.VISIBLE);
            selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes the flag, then recounts over the whole shared list; for example, with
                    // 2 of 5 already selected, checking this one reports 3 of 5.
                    accountItem.setSelect(isChecked);
                    int max = desktopList.size();
                    int numOfSelected = 0;
                    for (SshDesktop sshDesktop : desktopList) {
                        if (sshDesktop.getSelect() != null && sshDesktop.getSelect())
                            numOfSelected++;
                    }
                    if(ViewHolder.this.manageSelectListener!=null){
                        ViewHolder.this.manageSelectListener.selectCountChange(numOfSelected, max);
                    }
                }
            });
            // Badges for received and sent shares follow the item's two sharing flags.
            shareReceive.setVisibility(accountItem.isShared()?View.VISIBLE :View.GONE);
         shareSend.setVisibility(accountItem.isSharing()?View.VISIBLE :View.GONE);
        }
    }

}
