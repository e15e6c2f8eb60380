/*
 * Backs a RecyclerView list of Desktop rows. Each row shows an icon, a type badge, the name, a
 * connection or share line and share markers, and a tap opens the desktop. A manage mode adds
 * checkboxes: toggleAllSelectManage sets the select flag on each Desktop and switches the mode.
 * onBindViewHolderSafe then hands the mode, the listener, the excluded ids and the whole list to
 * each ViewHolder before setData runs. Selection lives on the Desktop objects themselves, so
 * getSelectList and a checkbox click in any row read the same state, and both report counts to the
 * CloudManageSelectListener.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.NoDoubleClickListener;
import com.lanvalor.xhcommonlib.utils.Cxt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class DesktopListItemAdapter extends BaseCloudAdapter<Desktop,DesktopListItemAdapter.ViewHolder>{
    private final Context context;
    private List<String> unSelectIds;//无法被选中的id
    private CloudManageSelectListener selectListener;
    /**
     * Keeps the passed list itself, not a copy, so the select flags set on its Desktop objects are
     * what getSelectList and the row checkboxes later read.
     */
    public DesktopListItemAdapter(List<Desktop> desktops) {
        this.accounts = desktops;
        context = XiaohuiApp.getApp().getApplicationContext();
    }

    /**
     * Returns the id of every desktop in list order, including ids also listed in unSelectIds.
     */
    public List<String> getAllIds() {
        List<String> result = new ArrayList<>();
        for(Desktop desktop:accounts){
            result.add(desktop.getId());
        }
        return result;
    }



    @Override
    public int getItemCount() {
        return  accounts.size();
    }

    /**
     * A null select flag counts as not selected. Excluded ids are not filtered out here; only the
     * flag decides.
     */
    public List<String> getSelectList(){
        List<String> result = new ArrayList<>();
        for(Desktop desktop:accounts){
            if(desktop.getSelect()!=null&&desktop.getSelect()){
                result.add(desktop.getId());
            }
        }
        return result;
    }

    /**
     * Replaces the list and leaves manage mode; this method calls no notify method itself.
     */
    public void setList(List<Desktop> accounts) {
        this.selectable = false;
        this.accounts = accounts;
    }

    /**
     * Stores the ids whose checkboxes are disabled. They are read at the next bind and in
     * toggleAllSelectManage; nothing is rebound here.
     */
    public void setShowCheck(List<String> unSelectIds) {
        this.unSelectIds = unSelectIds;
    }
    /*设置全部选择*/
    public void toggleAllSelectManage(boolean selectable, boolean isChecked, CloudManageSelectListener selectListener) {
        this.selectListener = selectListener;
        boolean selChanged = false;
        for(Desktop account : accounts) {
            boolean isUnSelect = unSelectIds != null&&unSelectIds.contains(account.getId());
            // Excluded rows are never written. When checking, a row is written only if its flag is
            // null or false. When clearing, the trailing !isChecked makes every non-excluded row
            // be written, so selChanged is true whenever any such row exists. For example,
            // clearing three rows that are already false still sets selChanged and triggers a
            // rebind.
            if (!isUnSelect && (account.getSelect()==null||isChecked != account.getSelect() || !isChecked)) {
                account.setSelect(isChecked);
                selChanged = true;
            }
        }
        // The total is the list size minus the number of ids in unSelectIds. For example, 10
        // desktops with 3 excluded ids report (7, 7) after a select-all, and
        // (0, 7) after clearing.
        if(selectListener != null) {
            if(unSelectIds == null)
                selectListener.selectCountChange((isChecked? accounts.size()-0 : 0), accounts.size()-0);
            else
                selectListener.selectCountChange((isChecked? accounts.size()-unSelectIds.size() : 0), accounts.size()-unSelectIds.size());
        }
        // Rebinds every row when either the manage mode or any select flag changed, so checkbox
        // visibility and checked state follow; otherwise nothing is redrawn.
        if(this.selectable != selectable || selChanged) {
            this.selectable = selectable;
            notifyItemRangeChanged(0, getItemCount());
        }
    }
    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        Desktop desktop = accounts.get(position);
        // These two calls must come before setData, because setData reads showManage and
        // unSelectList while binding, and its checkbox listener uses the stored list and listener.
        holder.initShowManage(selectable, selectListener);
        holder.setUnSelectList(unSelectIds,accounts);
        holder.setData(desktop);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cloud_account,parent,false);
        return new ViewHolder(itemView);
    }
    /**
     * Holds the row views and, per bind, the adapter's manage mode, listener, excluded ids and a
     * reference to the whole list. The checkbox listener needs that list to recount selections.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public Desktop desktop;
        ImageView icon;
        ImageView subLogo;
        ImageView shareSend;
        ImageView shareReceive;
        TextView nameText;
        TextView infoText;
        TextView accountTypeText;
        ImageView drawIcon;
        CheckBox selectBox;

        private boolean showManage = false;
        private List<Desktop> desktopList;
        private List<String> unSelectList;
        private CloudManageSelectListener selectListener;
        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cloud_account_listitem_icon);
            subLogo = itemView.findViewById(R.id.ivCloudSubLogo);
            shareSend = itemView.findViewById(R.id.share_send);
            shareReceive = itemView.findViewById(R.id.share_receive);
            nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
            accountTypeText = itemView.findViewById(R.id.tvAccountType);
            drawIcon = itemView.findViewById(R.id.iv_draw);
            selectBox = itemView.findViewById(R.id.cb_select);
        }
        private void openDesktop(Context context, Desktop desktop) {
            ShowDesktopActivity.start(context, desktop);
        }
        void initShowManage(boolean show, CloudManageSelectListener selectListener) {
            this.showManage = show;
            this.selectListener = selectListener;
        }
        public void setData(Desktop desktop){
            this.desktop = desktop;
            final Context context = itemView.getContext();
            CloudAccountIcon cloudIcon = CloudAccountIcon.from(desktop);
            // The two office source types use fixed drawables. Clearing Glide first cancels any
            // image load left from an earlier bind of this recycled view, which could otherwise
            // replace the drawable when it finishes.
            if(desktop.getOrigSrcId() == Desktop.CloudDesktopType.officeSrc15){
                Glide.with(itemView).clear(icon);
                icon.setImageResource(R.drawable.icon_cloud_office_desktop);
            }else if(desktop.getOrigSrcId() == Desktop.CloudDesktopType.officeSrc16) {
                Glide.with(itemView).clear(icon);
                icon.setImageResource(R.drawable.icon_cloud_program_desktop);
            }else{
                Glide.with(itemView).load(cloudIcon.getImagePathListener().getImagePath()).into(icon);
            }
            // Properties 1 to 4 each show a sub logo and a type label. Any other value hides both,
            // which also resets views reused from a row that had them.
            switch (desktop.getProperty()){
                case 1:
                    subLogo.setVisibility(View.VISIBLE);
                    subLogo.setImageResource(R.drawable.icon_cloud_desktop_office);
                    accountTypeText.setVisibility(View.VISIBLE);
                    accountTypeText.setText(Cxt.getStr(R.string.desktop_type_office));
                    break;
                case 2:
                    subLogo.setVisibility(View.VISIBLE);
                    subLogo.setImageResource(R.drawable.icon_cloud_desktop_buyer);
                    accountTypeText.setVisibility(View.VISIBLE);
                    accountTypeText.setText(Cxt.getStr(R.string.desktop_type_buyer));
                    break;
                case 3:
                    subLogo.setVisibility(View.VISIBLE);
                    subLogo.setImageResource(R.drawable.icon_cloud_desktop_private);
                    accountTypeText.setVisibility(View.VISIBLE);
                    accountTypeText.setText(Cxt.getStr(R.string.desktop_type_private));
                    break;
                case 4:
                    subLogo.setVisibility(View.VISIBLE);
                    subLogo.setImageResource(R.drawable.icon_cloud_desktop_local);
                    accountTypeText.setVisibility(View.VISIBLE);
                    accountTypeText.setText(Cxt.getStr(R.string.desktop_type_local));
                    break;
                default:
                    subLogo.setVisibility(View.GONE);
                    accountTypeText.setVisibility(View.GONE);
            }

            // Builds the info line. For an unshared desktop, type 2 shows the user name, type 4
            // the serial number, and other types the user name, '@' and the IP. Type 2 and other
            // types also switch to share info when the source id is 5. Share info shows the
            // sharer's nickname when validUntil is 0, and the formatted expiry time otherwise.
            switch (desktop.getType()) {
                case 2:
                    if (!desktop.isShared() && desktop.getSrcId() != 5) {
                        infoText.setText(desktop.getUserName());
                    } else {
                        Long validUntil = desktop.getValidUntil();
                        if (validUntil == 0)
                            infoText.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                        else
                            infoText.setText(context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil),false)));
                    }
                    break;
                case 4:
                    if (desktop.isShared()) {
                        Long validUntil = desktop.getValidUntil();
                        if (validUntil == 0)
                            infoText.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                        else
                            infoText.setText(context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil),false)));
                    } else {
                        infoText.setText(context.getString(R.string.desktop_serial_number2, desktop.getSerial_id()));
                    }
                    break;
                default:
                    if (!desktop.isShared() && desktop.getSrcId() != 5) {
                        infoText.setText(desktop.getUserName() + "@" + desktop.getIp());
                    } else {
                        Long validUntil = desktop.getValidUntil();
                        if (validUntil == 0)
                            infoText.setText(context.getString(R.string.from_xxshare, desktop.getFromNickName()));
                        else
                            infoText.setText(context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil),false)));
                    }
                    break;
            }
            nameText.setText(desktop.getName());
            // NoDoubleClickListener guards the tap that opens the desktop; the listener captures
            // this bind's desktop.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View view) {
                    openDesktop(context, desktop);
                }
            });
            // A row is selectable unless its id is found in unSelectList by a linear scan; a null
            // list leaves every row selectable.
            boolean selectEnable = true;
            if(unSelectList!=null){
                for(String id:unSelectList){
                    if(desktop.getId().equals(id)){
                        selectEnable = false;
                        break;
                    }
                }
            }
            selectBox.setEnabled(selectEnable);
            // Disabled rows always show unchecked whatever their stored flag, and a null flag
            // shows unchecked too.
            if(desktop.getSelect()!=null&&selectBox.isEnabled()) {
                selectBox.setChecked(desktop.getSelect());
            }else{
                selectBox.setChecked(false);
            }
            // Checkboxes show only in manage mode, but the checked state above is bound either
            // way.
            selectBox.setVisibility(showManage ? View.VISIBLE: View.GONE);
            selectBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes the new checked state into the Desktop, then recounts flags over the
                    // whole list rather than keeping a running total. The total is the list size
                    // minus the excluded count: with 10 desktops, 3 excluded and 4 flagged, the
                    // listener gets (4, 7). Any desktop whose flag is true is counted, whether
                    // excluded or not.
                    desktop.setSelect(selectBox.isChecked());
                    int count = 0;
                    int selectedCount = desktopList.size() - (unSelectList == null ? 0 : unSelectList.size());
                    for(Desktop data : desktopList) {
                        if(data.getSelect()!=null&&data.getSelect())
                            count++;
                    }
                    if(selectListener != null)
                        selectListener.selectCountChange(count, selectedCount);
                }
            });
            // The received-share and sending-share markers follow isShared and isSharing.
            shareReceive.setVisibility(desktop.isShared() ? View.VISIBLE : View.GONE);
            shareSend.setVisibility(desktop.isSharing() ? View.VISIBLE : View.GONE);
        }

        public void setUnSelectList(List<String> unSelectList, List<Desktop> desktopList) {
            this.unSelectList = unSelectList;
            this.desktopList = desktopList;
        }

    }


}
