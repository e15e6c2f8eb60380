/*
 * Binds workstations to rows of the shared cloud-account list item layout. The list lives in the
 * accounts field inherited from BaseCloudAdapter. The constructor and setList assign that
 * reference rather than copying it, so callers must call notifyDataSetChanged themselves after
 * setList. Each ViewHolder shows the workstation name and device id, hides the sub-logo and type
 * label, and picks an icon from the platform string.
 */
package zenmeto.cn.xiaohui.cloudaccount.workstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudManageSelectListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.adapter.BaseCloudAdapter;
import zenmeto.cn.xiaohui.system.XiaohuiApp;

public class WorkstationListItemAdapter extends BaseCloudAdapter<WorkstationBean,WorkstationListItemAdapter.ViewHolder>{

    /**
     * Collects getId from each bean in list order; an empty list gives an empty result.
     */
    public List<String> getAllIds(){
        List<String> ids=new ArrayList<>();
        for(WorkstationBean accountSimpleVO:accounts){
            ids.add(accountSimpleVO.getId());
        }
        return ids;
    }
    private final Context appContext= XiaohuiApp.getApp().getApplicationContext();

    public WorkstationListItemAdapter(List<WorkstationBean> accounts) {
        this.accounts=accounts;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Turns selection display off and adopts the new list without notifying observers.
     */
    public void setList(List<WorkstationBean> addedWorkstations){
        selectable=false;
        accounts=addedWorkstations;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder viewHolder, int i) {
        // i indexes the current accounts list, so the adapter must be notified after any setList
        // to keep positions in step with getItemCount.
        viewHolder.setData(accounts.get(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View item = inflater.inflate(R.layout.listitem_cloud_account, viewGroup, false);
        return new ViewHolder(item);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public WorkstationBean boundBean;
        ImageView icon;
        ImageView subLogo;
        ImageView shareSendIcon;
        ImageView shareReceiveIcon;
        TextView nameText;
        TextView infoText;
        TextView typeText;
        ImageView drawIcon;
        CheckBox selectBox;
        private List<WorkstationBean> beanList;
        private CloudManageSelectListener manageListener;
        private List<String> selectedIds;
        private boolean manageMode;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cloud_account_listitem_icon);
            subLogo = itemView.findViewById(R.id.ivCloudSubLogo);
            shareSendIcon = itemView.findViewById(R.id.share_send);
            shareReceiveIcon = itemView.findViewById(R.id.share_receive);
            nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
            typeText = itemView.findViewById(R.id.tvAccountType);
            drawIcon = itemView.findViewById(R.id.iv_draw);
            selectBox=itemView.findViewById(R.id.cb_select);
        }

        /**
         * A recycled holder overwrites the name, info, sub-logo, type label and icon on each bind,
         * so nothing shown from the previous bean remains.
         */
        public void setData(WorkstationBean workstationBean) {
            itemView.getContext();
            this.boundBean = workstationBean;

            nameText.setText(workstationBean.getWorkstationName());
            infoText.setText(workstationBean.getDevice_id());

            subLogo.setVisibility(View.GONE);
            typeText.setVisibility(View.GONE);
            // Example: " WSL " becomes "wsl" and gets the Windows icon, "Darwin" gets the Mac
            // icon, and any other value, including an empty string, falls through to the cloud
            // icon.
            switch(workstationBean.getPlatform().trim().toLowerCase()){
                case "darwin":
                    icon.setImageResource(R.drawable.ic_work_mac);
                    break;
                case "wsl":
                case "windows":
                    icon.setImageResource(R.drawable.ic_work_windows);
                    break;
                case "linux":
                    icon.setImageResource(R.drawable.ic_work_linux);
                    break;
                default:
                    icon.setImageResource(R.drawable.ic_work_cloud);
                    break;
            }
            // A fresh listener replaces the one set by a previous bind of this holder.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void noDoubleClick(View v) {
                }
            });
        }
    }
}
