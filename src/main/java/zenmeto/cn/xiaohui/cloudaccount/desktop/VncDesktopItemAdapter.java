/*
 * Shows VNC desktops as RecyclerView rows and uses each desktop's select flag as its selection
 * state. The adapter owns the row list and the manage-mode flag; at every bind it hands the holder
 * that flag, the select-count listener and the whole list, and the holder then fills the icon,
 * name, info line and share markers. In manage mode a checkbox replaces the draw icon, and each
 * checkbox change recounts the checked rows across the list and reports count and total to the
 * listener. Bulk select, clear and manage toggling happen in the adapter and redraw every row.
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
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class VncDesktopItemAdapter extends BaseCloudAdapter<VncDesktop, VncDesktopItemAdapter.ViewHolder> {
    /**
     * Set only by toggleAllSelectManage; until then it is null and holders skip their count
     * reports.
     */
    private CloudManageSelectListener selectListener;
    private final Context context = XiaohuiApp.getApp().getApplicationContext();


    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show up
     * here.
     */
    public VncDesktopItemAdapter(List<VncDesktop> accounts) {
        this.accounts = accounts;
    }



    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Rows whose select flag is null count as unchecked; ids keep list order, and with no checked
     * rows the result is an empty list.
     */
    public List<String> getSelectList(){
        List<String> list = new ArrayList<>();
        for (VncDesktop account : this.accounts) {
            if(account.getSelect() != null && account.getSelect()){
                list.add(account.getId());
            }

        }
        return list;
    }



    /**
     * Leaves manage mode and swaps the list reference but does not notify; the caller must
     * refresh, as onDesktopsLoaded does with notifyDataSetChanged.
     */
    public void setList(List<VncDesktop> accounts) {
        selectable = false;
        this.accounts = accounts;
    }


    /**
     * selectListener must be non-null, since it is called below without a check; it replaces any
     * earlier listener, and holders pick it up on their next bind.
     */
    public void toggleAllSelectManage(boolean selectable,boolean isAllSelect,CloudManageSelectListener selectListener) {
        this.selectable = selectable;
        this.selectListener = selectListener;
        boolean select = false;
        for (VncDesktop account : this.accounts) {
            // When clearing, the !isAllSelect term makes every row get written, even rows already
            // false; when selecting all, only null or false rows are written. For rows [true,
            // false, null] and isAllSelect true, the last two change and select becomes true.
            if(account.getSelect()  == null || (isAllSelect != account.getSelect() || !isAllSelect)){
                select = true;
                account.setSelect(isAllSelect);
            }
        }
        // With three rows and one of them unselected, selecting all reports 3 of 3. When
        // clearing, it reports 0 of 3.
        selectListener.selectCountChange(isAllSelect?accounts.size():0,accounts.size());
        // Redraws when manage mode is on or any row was written; clearing an empty list outside
        // manage mode skips the redraw.
        if(selectable || select){
            notifyItemRangeChanged(0,getItemCount());
        }
    }

    /**
     * Returns the new mode after flipping it; the full redraw hands every holder the new flag
     * through onBindViewHolderSafe.
     */
    public Boolean toggleShowManage() {
        selectable = !selectable;
        notifyItemRangeChanged(0,getItemCount());
        return selectable;
    }



    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        VncDesktop account = accounts.get(position);
        // Must come before setData, which reads showManage for the checkbox and icon visibility
        // and whose checkbox listener counts over desktopList.
        holder.initShowManage(selectable,selectListener,accounts);
        holder.setData(account);
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_cloud_account, parent, false);
        return new VncDesktopItemAdapter.ViewHolder(view);
    }



    /**
     * Holds the manage state the adapter gives it at each bind, so its checkbox listener can count
     * across all rows without reaching back into the adapter.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView shareSendIcon;
        ImageView shareReceiveIcon;
        TextView nameText;
        TextView infoText;
        CheckBox selectCheckBox;
        ImageView drawIcon;
        private boolean showManage;
        private CloudManageSelectListener manageSelectListener;
        private List<VncDesktop> desktopList;
        public VncDesktop desktop;


        public ViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.cloud_account_listitem_icon);
            shareSendIcon = itemView.findViewById(R.id.share_send);
            shareReceiveIcon = itemView.findViewById(R.id.share_receive);
            nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
            selectCheckBox = itemView.findViewById(R.id.cb_select);
            drawIcon = itemView.findViewById(R.id.iv_draw);

        }

        private void onItemClick(VncDesktop account, View view) {
            openShowActivity(view.getContext(),account);
        }

        /**
         * Uses the clicked view's context and passes the desktop under the vnc key.
         */
        private void openShowActivity(Context context, VncDesktop account) {
            Intent intent = new Intent(context,ShowVncDesktopActivity.class);
            intent.putExtra("vnc",account);
            context.startActivity(intent);
        }



        public void initShowManage(boolean showManage, CloudManageSelectListener selectListener, List<VncDesktop> desktopList) {
            this.showManage = showManage;
            this.manageSelectListener = selectListener;
            this.desktopList = desktopList;
        }

        public void setData(VncDesktop account) {
            this.desktop = account;
            Context context = itemView.getContext();
            CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(account);
            Glide.with(this.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(iconView);

            // Shared desktops and those with source id 5 show sharing information in place of the
            // address.
            if( account.isShared() || account.getSrcId() == 5){
                Long validUntil = account.getValidUntil();
                // A validUntil of zero shows the sharer's nickname; any other value is read by
                // Date as epoch milliseconds and shown as a humanized expiry.
                if(validUntil == 0)
                    infoText.setText(context.getString(R.string.from_xxshare,account.getFromNickName()));
                else{
                    String untilString = TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false);
                    String until = context.getString(R.string.desktop_share_until,untilString);
                    infoText.setText(until);
                }

            }else{
              // Own desktops show host and port joined by a colon.
              String infoString = account.getIp()+":"+account.getPort();
             infoText.setText(infoString);
            }
            nameText.setText(account.getName());
            // A new click listener is set at every bind so a recycled row opens the desktop it now
            // shows.
            itemView.setOnClickListener(v -> {
                onItemClick(account,v);
            });
            // A recycled holder still carries the previous item's listener
            selectCheckBox.setOnCheckedChangeListener(null);
            // A null select flag shows as unchecked, matching getSelectList.
            if(account.getSelect() != null)
                selectCheckBox.setChecked(account.getSelect());
            else
                selectCheckBox.setChecked(false);
            // In manage mode the checkbox replaces the draw icon; exactly one of the two is
            // visible.
            selectCheckBox.setVisibility(showManage?View.VISIBLE:View.GONE);
            drawIcon.setVisibility(showManage?View.GONE:View.VISIBLE);
            // Attached only after setChecked, so restoring the state above does not fire a count
            // report.
            selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    account.setSelect(isChecked);
                    // Recounts the whole list instead of keeping a running total; with 4 rows and
                    // 1 checked, checking another reports 2 of 4.
                    int total = desktopList.size();
                    int size=0;
                    for (VncDesktop cloudAccount : desktopList) {
                        if(cloudAccount.getSelect() != null && cloudAccount.getSelect()){
                            size++;
                        }
                    }
                    // Null until toggleAllSelectManage has given the adapter a listener.
                    if(manageSelectListener!=null){
                        manageSelectListener.selectCountChange(size,total);
                    }

                }
            });

            // Received and outgoing shares have separate markers; a desktop with both flags set
            // shows both.
            shareReceiveIcon.setVisibility(account.isShared()?View.VISIBLE:View.GONE);
            shareSendIcon.setVisibility(account.isSharing()?View.VISIBLE:View.GONE);

        }
    }

}
