/*
 * Binds a list of DeskFile items to RecyclerView rows and supports a manage mode in which each row
 * shows a checkbox in place of the draw icon. Each row shows the item's name, icon, share info and
 * share-direction icons. The adapter owns the list (the inherited accounts field) and the
 * selectable flag. On every bind it hands the flag, the listener and the whole list to the row's
 * ViewHolder, which writes checkbox changes straight onto the DeskFile and recounts the list.
 * Selection therefore lives on the DeskFile objects, so getSelectList reads it back with no
 * separate bookkeeping. Tapping a row opens CloudFileDetailActivity with that item.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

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
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class DesktopFileListItemAdapter extends BaseCloudAdapter<DeskFile, DesktopFileListItemAdapter.ViewHolder> {
    private CloudManageSelectListener selectListener;


    public DesktopFileListItemAdapter(List<DeskFile> cachedList) {
        accounts = cachedList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can lay out before a list is set.
        return accounts != null ? accounts.size() : 0;
    }

    /**
     * Only a select flag of TRUE counts; a null flag is treated as unselected. Ids come back in
     * list order.
     */
    public List<String> getSelectList() {
        List<String> result = new ArrayList<>();
        for (DeskFile account : this.accounts) {
            if (account.getSelect() != null && account.getSelect()) {
                result.add(account.getId());
            }
        }
        return result;
    }


    /**
     * Leaving manage mode here does not notify the adapter, so the caller must refresh the view
     * itself.
     */
    public void setList(List<DeskFile> list) {
        selectable = false;
        accounts = list;
    }

    /**
     * The listener is stored even when the list is null, so later checkbox callbacks can still
     * report to it.
     */
    public void toggleAllSelectManage(boolean showManage, boolean isCheck, CloudManageSelectListener selectListener) {
        this.selectable = showManage;
        this.selectListener = selectListener;
        if (accounts == null) {
            return;
        }
        boolean valueChange = false;
        for (DeskFile account : accounts) {
            // An item is rewritten when its flag is null, differs from isCheck, or isCheck is
            // false. For example, checking all when every flag is already true changes nothing and
            // leaves valueChange false, while unchecking always rewrites every item.
            if (account.getSelect() == null || isCheck != account.getSelect() || !isCheck) {
                account.setSelect(isCheck);
                valueChange = true;
            }
        }
        // Reports all-or-none, e.g. 5 items give (5, 5) when checking and (0, 5) when unchecking.
        // This call is not null-checked, so a listener is required once the list is non-null.
        selectListener.selectCountChange(isCheck ? accounts.size() : 0, accounts.size());
        // Hiding manage mode when no flag changed skips the redraw.
        if (showManage || valueChange) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    /**
     * Redraws every row so each checkbox and draw icon swaps visibility; returns the new mode.
     */
    public Boolean toggleShowManage() {
        selectable = !selectable;
        notifyItemRangeChanged(0, getItemCount());
        return selectable;
    }


    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int pos) {
        DeskFile account = accounts.get(pos);
        // The manage state must be passed before setData, because setData reads showManage and
        // deskList.
        holder.initShowManage(this.selectable, this.selectListener, this.accounts);
        holder.setData(account);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cloud_account, parent, false);
        return new ViewHolder(v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public DeskFile file;
        ImageView icon;
        ImageView sendIcon;
        ImageView receiveIcon;
        ImageView drawIcon;
        TextView nameText;
        TextView infoText;
        CheckBox checkBox;
        private boolean showManage;
        private CloudManageSelectListener selectListener;
        private List<DeskFile> deskList;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.cloud_account_listitem_icon);
            this.sendIcon = itemView.findViewById(R.id.share_send);
            this.receiveIcon = itemView.findViewById(R.id.share_receive);
            this.drawIcon = itemView.findViewById(R.id.iv_draw);
            this.nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            this.infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
            this.checkBox = itemView.findViewById(R.id.cb_select);
        }

        private void onItemClick(DeskFile file, View v) {
            openDetailActivity(v.getContext(), file);
        }

        private void openDetailActivity(Context ctx, DeskFile deskFile) {
            Intent intent = new Intent(ctx, CloudFileDetailActivity.class);
            intent.putExtra("deskFile", deskFile);
            ctx.startActivity(intent);
        }

        public void initShowManage(boolean showManage, CloudManageSelectListener selectListener, List<DeskFile> list) {
            this.showManage = showManage;
            this.selectListener = selectListener;
            this.deskList = list;
        }

        public void setData(DeskFile deskFile) {
            this.file = deskFile;
            deskFile.getFilePath();
            String fileName = deskFile.getFileName();

            // files from source 1 show no share info
            if (deskFile.getSrc_id() != 1){
                // A valid_until of 0 shows the sharer's nickname; any other value is shown as a
                // share deadline.
                long until = deskFile.getValid_until();
                if (until == 0) {
                    String name = deskFile.getFrom().getNickname();
                    String infoStrPrefix = itemView.getContext().getString(R.string.from_xxshare, name);
                    infoText.setText(infoStrPrefix);
                } else {
                    // The value is passed to Date as epoch milliseconds.
                    Date date = new Date(until);
                    String timeString = TimeFormatUtil.formatTimeHumanly(date, false);
                    String infoStrPrefix = itemView.getContext().getString(R.string.desktop_share_until, timeString);
                    infoText.setText(infoStrPrefix);
                }
            }else{
                // Cleared because a recycled view may still show the previous row's text.
                infoText.setText("");
            }

            nameText.setText(fileName);
            itemView.setOnClickListener(v -> onItemClick(deskFile, v));
            CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(deskFile);
            Glide.with(itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(icon);
            // The old listener still captures the previous item bound to this recycled view.
            // Removing it first keeps setChecked from writing that item's flag.
            checkBox.setOnCheckedChangeListener(null);
            if (deskFile.getSelect() != null) {
                checkBox.setChecked(deskFile.getSelect());
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setVisibility(this.showManage ? View.VISIBLE : View.GONE);
            drawIcon.setVisibility(this.showManage ? View.GONE : View.VISIBLE);
            // The listener is bound after setChecked, so it fires only on user taps.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    deskFile.setSelect(isChecked);
                    // Recounts the whole shared list on each toggle, so the count stays correct
                    // even when other rows changed without a callback.
                    int count = 0;
                    for (DeskFile deskFile : deskList) {
                        if (deskFile.getSelect() != null && deskFile.getSelect()) {
                            count++;
                        }
                    }
                    if (selectListener != null) {
                        selectListener.selectCountChange(count, deskList.size());
                    }
                }
            });
            receiveIcon.setVisibility(deskFile.isShared() ? View.VISIBLE : View.GONE);
            sendIcon.setVisibility(deskFile.isSharing() ? View.VISIBLE : View.GONE);
        }
    }

}
