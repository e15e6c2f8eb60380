/*
 * Binds a list of cloud accounts to RecyclerView rows. Each row shows a name, an icon and an info
 * line, and may show share badges and a type badge. A caller supplies the accounts through
 * setItemList. On each bind, onBindViewHolderSafe looks at the account's concrete class to build
 * the info text and choose badges, and swaps in a separate meeting layout for video meetings. A
 * tap on a row looks up the account at the adapter position and passes it to the click listener
 * given to the constructor.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.Cxt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.Desktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktop;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.DesktopGroup;
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.SshDesktop;
import zenmeto.cn.xiaohui.model.DeskFile;
import zenmeto.cn.xiaohui.model.OnLookListBean;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;

/**
 * Rows are read straight from accountList on both bind and click, so the list must match what the
 * RecyclerView was last told about.
 */
public class ChooseCloudAccountAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    /**
     * Holds whatever list setItemList received, by reference; it is never null after construction
     * because it starts as the empty list.
     */
    private List<? extends AbstractCloudAccount> accountList;
    private final OnChooseCloudAccountItemClick clickListener;

    public ChooseCloudAccountAdapter(OnChooseCloudAccountItemClick onChooseCloudAccountItemClickListener) {
        this.clickListener = onChooseCloudAccountItemClickListener;
        // Starting with the shared empty list means getItemCount returns 0 and no bind happens
        // before a real list is set.
        accountList = Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

    /**
     * Returns the same list object the adapter reads, not a copy.
     */
    public List<? extends AbstractCloudAccount> getItemList() {
        return accountList;
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to the inner ViewHolder always
        // holds.
        ViewHolder vh = ((ViewHolder) holder);
        AbstractCloudAccount desktop = accountList.get(position);
        vh.nameView.setText(desktop.getDisplayName());
        CloudAccountIcon cloudAccountIcon = CloudAccountIcon.from(desktop);
        // Starts the default icon load for every row; the Desktop branch below may replace it.
        Glide.with(vh.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                .into(vh.iconView);
        vh.shareReceiveView.setVisibility(desktop.isShared() ? View.VISIBLE : View.GONE);
        vh.shareSendView.setVisibility(desktop.isSharing() ? View.VISIBLE : View.GONE);
        final Context context = vh.nameView.getContext();
        String info = "";
        // Rows are recycled, so the sub-logo and type badge are hidden first and only Desktop rows
        // with property 1 to 4 turn them back on.
        vh.subLogoView.setVisibility(View.GONE);
        vh.typeView.setVisibility(View.GONE);
        if (desktop instanceof Desktop) {
            final Desktop rdesk = ((Desktop) desktop);
            // Shared desktops and desktops with source id 5 show share text instead of connection
            // details.
            if (rdesk.isShared() || rdesk.getSrcId() == 5) {
                Long validUntil = rdesk.getValidUntil();
                // A validUntil of 0 gives "from <nickname>"; any other value is treated as epoch
                // milliseconds and shown as an expiry time. The Long is unboxed for this
                // comparison.
                if (validUntil == 0L) {
                    info = context.getString(R.string.from_xxshare, rdesk.getFromNickName());
                } else {
                    info = context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false));
                }
            } else {
                int deskType = rdesk.getType();
                if (deskType == 2) {
                    info = rdesk.getUserName();
                } else if (deskType == 4 && !rdesk.isShared()) {
                    info = context.getString(R.string.desktop_serial_number2, rdesk.getSerial_id());
                } else {
                    info = rdesk.getUserName() + "@" + rdesk.getIp() + ":" + rdesk.getPort();
                }
            }
            // Clearing the Glide request started above cancels it, so the late image cannot
            // overwrite the fixed drawable set next.
            if (rdesk.getOrigSrcId() == Desktop.CloudDesktopType.officeSrc15) {
               Glide.with(vh.itemView).clear(vh.iconView);
               vh.iconView.setImageResource(R.drawable.icon_cloud_office_desktop);
            } else if (rdesk.getOrigSrcId() == Desktop.CloudDesktopType.officeSrc16) {
                Glide.with(vh.itemView).clear(vh.iconView);
                vh.iconView.setImageResource(R.drawable.icon_cloud_program_desktop);
            } else {
                Glide.with(vh.itemView).load(cloudAccountIcon.getImagePathListener().getImagePath())
                        .into(vh.iconView);
            }
            int property = rdesk.getProperty();
            // Property values 1 to 4 each pair a sub-logo drawable with a type label. Any other
            // value hides both badges again.
            switch (property) {
                case 1:
                    vh.subLogoView.setVisibility(View.VISIBLE);
                    vh.subLogoView.setImageResource(R.drawable.icon_cloud_desktop_office);
                    vh.typeView.setVisibility(View.VISIBLE);
                    vh.typeView.setText(Cxt.getStr(R.string.desktop_type_office));
                    break;
                case 2:
                    vh.subLogoView.setVisibility(View.VISIBLE);
                    vh.subLogoView.setImageResource(R.drawable.icon_cloud_desktop_buyer);
                    vh.typeView.setVisibility(View.VISIBLE);
                    vh.typeView.setText(Cxt.getStr(R.string.desktop_type_buyer));
                    break;
                case 3:
                    vh.subLogoView.setVisibility(View.VISIBLE);
                    vh.subLogoView.setImageResource(R.drawable.icon_cloud_desktop_private);
                    vh.typeView.setVisibility(View.VISIBLE);
                    vh.typeView.setText(Cxt.getStr(R.string.desktop_type_private));
                    break;
                case 4:
                    vh.subLogoView.setVisibility(View.VISIBLE);
                    vh.subLogoView.setImageResource(R.drawable.icon_cloud_desktop_local);
                    vh.typeView.setVisibility(View.VISIBLE);
                    vh.typeView.setText(Cxt.getStr(R.string.desktop_type_local));
                    break;
                default:
                    vh.subLogoView.setVisibility(View.GONE);
                    vh.typeView.setVisibility(View.GONE);
            }
        } else if (desktop instanceof DesktopGroup) {
            final DesktopGroup desktopGroup = ((DesktopGroup) desktop);
            // A group shows only its desktop count.
            info = context.getString(R.string.desktop_group_desktop_count, desktopGroup.getDesktopSize());
        } else if (desktop instanceof SiteAccount) {
            // For a SiteAccount where isPowerONE() is true, the info is user@poid; otherwise it is
            // the user name alone.
            if(((SiteAccount) desktop).isPowerONE()){
                info = ((SiteAccount) desktop).getUserName() + "@" + ((SiteAccount)desktop).getPoid();
            }else{
                info = ((SiteAccount) desktop).getUserName();
            }
        } else if (desktop instanceof DeskFile) {
            // Only shared files get info text. An unshared file keeps the empty string, which
            // clears the info line.
            if (((DeskFile) desktop).isShared()) {
                long validUntil = ((DeskFile) desktop).getValid_until();
                if (validUntil == 0L) {
                    info = context.getString(R.string.from_xxshare, ((DeskFile) desktop).getFrom().getNickname());
                } else {
                    info = context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false));
                }
            }
        } else if (desktop instanceof OnLookListBean) {
            info = context.getString(((OnLookListBean) desktop).isHost() ? R.string.my_host_screen : R.string.invite_screen);
        } else if (desktop instanceof SshDesktop) {
            SshDesktop sshDesktop = (SshDesktop) desktop;
            // Uses the same share rule as Desktop: shared or source id 5 gives sharer or expiry
            // text, and otherwise the row shows user@ip:port.
            if (((SshDesktop) desktop).isShared() || ((SshDesktop) desktop).getSrcId() == 5) {
                Long validUntil = sshDesktop.getValidUntil();
                if (validUntil == 0L) {
                    info = context.getString(R.string.from_xxshare, sshDesktop.getFromNickName());
                } else {
                    info = context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false));
                }
            } else {
                String userName = sshDesktop.getUsername();
                info = userName + "@" + sshDesktop.getIp() + ":" + sshDesktop.getPort();
            }
        } else if (desktop instanceof VncDesktop) {
            VncDesktop vncDesktop = (VncDesktop) desktop;
            if (vncDesktop.isShared() || (vncDesktop.getSrcId() == 5)) {
                Long validUntil = vncDesktop.getValidUntil();
                if (validUntil == 0L) {
                    info = context.getString(R.string.from_xxshare, vncDesktop.getFromNickName());
                } else {
                    info = context.getString(R.string.desktop_share_until, TimeFormatUtil.formatTimeHumanly(new Date(validUntil), false));
                }
            } else {
                // A VNC row shows no user name, only ip:port.
                info = vncDesktop.getIp() + ":" + vncDesktop.getPort();
            }
        }
        // This check stands apart from the chain above, so a meeting row gets the meeting layout
        // no matter which earlier branch set info.
        if (desktop instanceof VideoMeetingBean) {
            VideoMeetingBean meetingBean = (VideoMeetingBean) desktop;
            // The row holds two layouts, and only one is visible at a time. The else branch below
            // restores the normal one when a recycled meeting row is reused.
            holder.itemView.findViewById(R.id.cvNormal).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.clMeeting).setVisibility(View.VISIBLE);
            // The meeting views are not cached in the holder, so findViewById runs on every bind
            // of a meeting row.
            TextView tvMeetingInfo = holder.itemView.findViewById(R.id.tvMeetingInfo);
            TextView tvMeetingCreatorName = holder.itemView.findViewById(R.id.tvMeetingCreatorName);
            TextView tvMeetingHostName = holder.itemView.findViewById(R.id.tvMeetingHostName);
            TextView tvMeetingStatus = holder.itemView.findViewById(R.id.tvMeetingStatus);
            TextView tvTimeTip = holder.itemView.findViewById(R.id.tvTimeTip);
            tvMeetingInfo.setText(meetingBean.getSubject());
            tvMeetingCreatorName.setText("创建人：" + meetingBean.getCreateNickName());
            tvMeetingHostName.setText("主持人：" + (meetingBean.isHost() ? "我" : meetingBean.getHostNickName()));
            tvMeetingStatus.setText(meetingBean.getStateStringRes());
            // For status 5 the tip shows the minutes until preStartAt, rounded up whenever
            // leftover seconds remain. For example, 150000 ms gives 2 minutes and 30 seconds, so 3
            // is shown. 120000 ms gives exactly 2. A start that has passed, such as -30000 ms,
            // gives 0 minutes and -30 seconds, so 0 is shown.
            if (meetingBean.getStatus() == 5) {
                long millis = meetingBean.getPreStartAt() - System.currentTimeMillis();
                long minutes = millis / 60000;
                long seconds = millis / 1000 % 60;//秒
                // Integer division truncates toward zero, so small negative gaps already give 0.
                // This clamp keeps larger overdue gaps from showing negative minutes.
                if (minutes < 0) {
                    minutes = 0;
                }
                tvTimeTip.setText(String.format("(%s分钟后)", seconds <= 0 ? minutes : minutes + 1));
            } else {
                // Clears any countdown left over from a recycled row.
                tvTimeTip.setText("");
            }
            tvMeetingStatus.setTextColor(meetingBean.getStateColorRes());
            ImageView ivMeetingIcon = holder.itemView.findViewById(R.id.ivMeetingIcon);
            Glide.with(ivMeetingIcon).load(cloudAccountIcon.getImagePathListener().getImagePath())
                    .into(ivMeetingIcon);
            // The meeting layout has its own share badges, toggled by the same isShared and
            // isSharing flags as the normal row's badges.
            holder.itemView.findViewById(R.id.meeting_share_receive).setVisibility(desktop.isShared() ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.meeting_share_send).setVisibility(desktop.isSharing() ? View.VISIBLE : View.GONE);

        } else {
            holder.itemView.findViewById(R.id.cvNormal).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(R.id.clMeeting).setVisibility(View.GONE);
        }
        // Runs for every row type, including meetings, so stale info from a recycled row is always
        // overwritten, even with an empty string.
        vh.infoView.setText(info);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout holds both the normal and the meeting section; bind picks which one is
        // visible. Passing false lets the RecyclerView attach the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_cloud_account_trasparent, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list reference without copying it. Later changes to the caller's list show
     * through on the next bind or click.
     */
    public void setItemList(List<? extends AbstractCloudAccount> desktopList) {
        this.accountList = desktopList;
    }

    /**
     * An inner class, so it can reach accountList and clickListener when a row is tapped.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView infoView;
        TextView typeView;
        ImageView subLogoView;
        ImageView shareSendView;
        ImageView shareReceiveView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cloud_account_listitem_icon);
            subLogoView = itemView.findViewById(R.id.ivCloudSubLogo);
            shareSendView = itemView.findViewById(R.id.share_send);
            shareReceiveView = itemView.findViewById(R.id.share_receive);
            nameView = itemView.findViewById(R.id.my_cloud_account_listitem_txt);
            infoView = itemView.findViewById(R.id.my_cloud_account_listitem_info);
            typeView = itemView.findViewById(R.id.tvAccountType);
            // The listener is set once per holder, not per bind. This works because the account is
            // looked up by the current position at tap time.
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            int position = getAdapterPosition();
            // The position is NO_POSITION while the row is being removed or a layout is pending;
            // ignoring such taps avoids indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            AbstractCloudAccount account = accountList.get(position);
            clickListener.onClick(account);
        }
    }


    /**
     * Receives the tapped account. Callers can check its concrete class, as bind does, to tell the
     * kinds apart.
     */
    public interface OnChooseCloudAccountItemClick {
        void onClick(AbstractCloudAccount desktop);
    }
}
