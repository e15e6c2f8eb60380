/*
 * Binds a list of desktops of several kinds to rows showing an icon, the name and a one-line info
 * text, and forwards row taps to a listener. setList only stores the reference, so the caller must
 * call a notify method afterwards for the view to refresh. The info text depends on the concrete
 * type: a DesktopWithGroupInfo shows its group name, a type 2 Desktop its user name, a shared or
 * srcId 5 Desktop the sharer's nickname or an expiry time, and other Desktops, SSH and VNC
 * desktops an address with port.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountIcon;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

public class FilterDeskListAdapter extends RecyclerAdapterSafe<FilterDeskListAdapter.ViewHolder> {
    private  DeskClickListener clickListener;
    private  List<AbstractDesktop> desktops;

    private void dispatchClick(AbstractDesktop item , View v){
        if (clickListener != null) {
            clickListener.itemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return desktops != null ? desktops.size() : 0;
    }

    public void setDeskClickListener(DeskClickListener deskClickListener){
        this.clickListener = deskClickListener;
    }

    public void setList (List<AbstractDesktop> list){
        this.desktops = list;
    }

    @Override
    public void onBindViewHolderSafe(ViewHolder holder, int position) {
        AbstractDesktop item = desktops.get(position);
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(item);
        // The icon path comes from the CloudAccountIcon built for this item and is loaded by Glide
        // into the row's image view.
        Glide.with(holder.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath()).into(holder.icon);
        // Items matching none of the type checks below keep this empty string, which also clears
        // text left over from a recycled row.
        String info = "";
        if (item instanceof Desktop) {
            Desktop desktop = ((Desktop) item);
            // Checked before the type and sharing tests, so a DesktopWithGroupInfo shows its group
            // name even when it is also type 2 or shared.
            if (item instanceof DesktopWithGroupInfo) {
                info = holder.infoText.getContext().getString(R.string.cloudfile_groupdesktitle, ((DesktopWithGroupInfo) item).getGroupName());
            } else if (desktop.getType() == 2) {
                info = ((Desktop) item).getUserName();
            } else if (desktop.isShared() || desktop.getSrcId() == 5) {
                Long validUntil = desktop.getValidUntil();
                // A validUntil of 0 shows the sharer's nickname instead of an expiry; any other
                // value goes into a Date, so it is read as milliseconds since the epoch.
                if (validUntil ==0){
                    info = holder.infoText.getContext().getString(R.string.from_xxshare, desktop.getFromNickName());
                }else {
                   info = holder.infoText.getContext().getString(R.string.desktop_share_until,
                            TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false));
                }
            } else {
                // Remaining Desktops are shown as user name, host and port in the form
                // user@ip:port.
                info = desktop.getUserName() + "@" + desktop.getIp() + ":" + desktop.getPort();
            }
        } else if (item instanceof SshDesktop) {
            SshDesktop sshDesktop = (SshDesktop) item;
            info = sshDesktop.getUsername() + "@" + sshDesktop.getIp() + ":" + sshDesktop.getPort();
        } else if (item instanceof VncDesktop) {
            VncDesktop vncDesktop = (VncDesktop) item;
            info = vncDesktop.getIp() + ":" + vncDesktop.getPort();
        }
        holder.infoText.setText(info);
        holder.nameText.setText(item.getName());
        // The listener is set again on every bind so the lambda captures the item now at this
        // position, not the one from an earlier bind of the recycled view.
        holder.itemView.setOnClickListener(v -> dispatchClick(item, v));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filterdesk, parent, false));
    }


    /**
     * Looks up the icon, name and info views once per inflated row so binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView nameText, infoText;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cloud_account_listitem_icon);
            nameText = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoText = itemView.findViewById(R.id.my_cloud_account_listitem_info);
        }
    }

    public  interface DeskClickListener{
        void itemClick(AbstractDesktop item);
    }
}
