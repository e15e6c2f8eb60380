/*
 * RecyclerView adapter for the invitee list of a video meeting. Items are `InviterCommon` objects;
 * the `VideoMeetingBean` user and chat-group types get their own layouts of the same row. Callers
 * fill the list with `addMemberBean` or `getList` and set `host` and `meetingEnded` before
 * binding. Binding reads these flags to decide which invite and delete buttons show. Every button
 * shares one click listener, and the member is stored in the view tag so the listener knows which
 * row was tapped.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class JoinMeetingMemberAdapter extends RecyclerAdapterSafe<JoinMeetingMemberAdapter.MemberViewHolder> {
    /**
     * Package-visible and mutable; `getList` exposes this same instance.
     */
    List<InviterCommon> members = new ArrayList<>();
    private View.OnClickListener reInviteClickListener;
    /**
     * When true, every invite and delete button is hidden, whatever the host flag says.
     */
    private boolean meetingEnded = false;
    /**
     * Only the host sees the re-invite and delete buttons for temporary accounts.
     */
    private boolean host = false;

    /**
     * Only appends. RecyclerView sees the new row only after the caller calls a notify method.
     */
    public void addMemberBean(InviterCommon inviter) {
        members.add(inviter);
    }


    @Override
    public int getItemCount() {
        // Null-guarded, although the field starts as an empty list.
        return members != null ? members.size() : 0;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the adapter's data
     * directly.
     */
    public List<InviterCommon> getList() {
        return members;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setMeetingEnd(boolean end) {
        this.meetingEnded = end;
    }

    /**
     * One listener serves re-invite, delete and official invite. The handler must tell them apart
     * by the clicked view and read the member from `getTag()`.
     */
    public void setReInviteClickListener(View.OnClickListener listener) {
        this.reInviteClickListener = listener;
    }

    /**
     * Every branch sets visibility on every row view explicitly, because holders are recycled and
     * would otherwise keep the previous row's state.
     */
    @Override
    public void onBindViewHolderSafe(@NonNull MemberViewHolder holder, int position) {
        InviterCommon member = members.get(position);
        if(member instanceof VideoMeetingBean.InvitedUserBean) {
            VideoMeetingBean.InvitedUserBean user = (VideoMeetingBean.InvitedUserBean)member;
            // Temporary accounts show their mobile number and info line instead of the official
            // invite button.
            if(user.isTemporary()) {
                holder.temporaryAccountView.setVisibility(View.VISIBLE);
                holder.temporaryInfoView.setVisibility(View.VISIBLE);
                if (host) {
                    holder.inviteTemporaryStatusView.setVisibility(View.VISIBLE);
                    holder.deleteTemporaryAccountView.setVisibility(View.VISIBLE);
                } else {
                    holder.inviteTemporaryStatusView.setVisibility(View.GONE);
                    holder.deleteTemporaryAccountView.setVisibility(View.GONE);
                }
                holder.inviteOfficialView.setVisibility(View.GONE);
                holder.meetingJoinStatusView.setVisibility(View.VISIBLE);
                holder.temporaryAccountView.setText(user.getMobile());
                // `isSend()` true disables re-inviting a member already sent an invite;
                // `inviteOfficialView` is set too even though it is hidden here.
                holder.inviteTemporaryStatusView.setEnabled(!member.isSend());
                holder.inviteOfficialView.setEnabled(!member.isSend());
                holder.meetingJoinStatusView.setText(user.getMeetingJoinStatus());
                holder.meetingJoinStatusView.setTextColor(user.getMeetingJoinColor());
                // The name is shortened to 6 ems to leave room for the temporary-account widgets;
                // other rows allow 10.
                holder.nameView.setMaxEms(6);
                holder.inviteTemporaryStatusView.setTag(member);
                holder.deleteTemporaryAccountView.setTag(member);
                holder.inviteTemporaryStatusView.setOnClickListener(reInviteClickListener);
                holder.deleteTemporaryAccountView.setOnClickListener(reInviteClickListener);
                // Runs after the host check, so an ended meeting hides the buttons even for the
                // host.
                if (meetingEnded) {
                    holder.inviteTemporaryStatusView.setVisibility(View.GONE);
                    holder.deleteTemporaryAccountView.setVisibility(View.GONE);
                }
            } else {
                holder.temporaryAccountView.setVisibility(View.GONE);
                holder.temporaryInfoView.setVisibility(View.GONE);
                holder.inviteTemporaryStatusView.setVisibility(View.GONE);
                holder.deleteTemporaryAccountView.setVisibility(View.GONE);
                holder.inviteOfficialView.setVisibility(View.VISIBLE);
                holder.meetingJoinStatusView.setVisibility(View.VISIBLE);
                holder.meetingJoinStatusView.setText(user.getMeetingJoinStatus());
                holder.meetingJoinStatusView.setTextColor(user.getMeetingJoinColor());
                holder.inviteTemporaryStatusView.setEnabled(!member.isSend());
                holder.inviteOfficialView.setEnabled(!member.isSend());
                holder.nameView.setMaxEms(10);
                // The current user's own row never shows an invite button.
                if (member.isCurrentUser()
                        || meetingEnded) {
                    holder.inviteOfficialView.setVisibility(View.GONE);
                } else {
                    holder.inviteOfficialView.setVisibility(View.VISIBLE);
                    holder.inviteOfficialView.setTag(member);
                    holder.inviteOfficialView.setOnClickListener(reInviteClickListener);
                }
            }
            // The avatar loads as a circle-cropped bitmap, with the default avatar as placeholder,
            // error image and null-URL fallback.
            GlideApp.with(holder.avatarView)
                    .asBitmap()
                    .load(member.getImageUrl())
                    .error(R.drawable.default_normal_avator)
                    .fallback(R.drawable.default_normal_avator)
                    .placeholder(R.drawable.default_normal_avator)
                    .circleCrop()
                    .into(new CircleBitmapTarget(holder.avatarView));
        } else if(member instanceof VideoMeetingBean.InvitedChatGroupBean){
            VideoMeetingBean.InvitedChatGroupBean group = (VideoMeetingBean.InvitedChatGroupBean)member;
            holder.temporaryAccountView.setVisibility(View.GONE);
            holder.temporaryInfoView.setVisibility(View.GONE);
            holder.inviteTemporaryStatusView.setVisibility(View.GONE);
            holder.deleteTemporaryAccountView.setVisibility(View.GONE);
            holder.inviteOfficialView.setVisibility(View.VISIBLE);
            holder.meetingJoinStatusView.setVisibility(View.GONE);
            holder.inviteOfficialView.setEnabled(!group.isSend());
            holder.nameView.setMaxEms(10);
            if (member.isCurrentUser()
                    || meetingEnded) {
                holder.inviteOfficialView.setVisibility(View.GONE);
            } else {
                holder.inviteOfficialView.setVisibility(View.VISIBLE);
                holder.inviteOfficialView.setTag(member);
                holder.inviteOfficialView.setOnClickListener(reInviteClickListener);
            }
            GlideApp.with(holder.avatarView)
                    .asBitmap()
                    .load(member.getImageUrl())
                    .error(R.drawable.icon_meeting_invite_group)
                    .fallback(R.drawable.icon_meeting_invite_group)
                    .placeholder(R.drawable.icon_meeting_invite_group)
                    .circleCrop()
                    .into(new CircleBitmapTarget(holder.avatarView));
        }
        // Set for every item after the type-specific branch.
        holder.nameView.setText(member.getName());
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joinmeeting_member, parent, false);
        return new MemberViewHolder(view);
    }

    /**
     * Caches the row's child views once per inflated layout.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView temporaryAccountView;
        TextView meetingJoinStatusView;
        TextView temporaryInfoView;
        ImageView inviteTemporaryStatusView;
        ImageView deleteTemporaryAccountView;
        ImageView inviteOfficialView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.ivUserIcon);
            nameView = itemView.findViewById(R.id.tvUserName);
            temporaryAccountView = itemView.findViewById(R.id.tvTemporaryAccount);
            meetingJoinStatusView = itemView.findViewById(R.id.tvMeetingJoinStatus);
            temporaryInfoView = itemView.findViewById(R.id.tvTemporaryInfo);
            inviteTemporaryStatusView = itemView.findViewById(R.id.ivInviteTemporaryStatus);
            deleteTemporaryAccountView = itemView.findViewById(R.id.ivDeleteTemporaryAccount);
            inviteOfficialView = itemView.findViewById(R.id.ivInviteOfficial);
        }

    }

    /**
     * Common view of an invited user or group. Binding uses name, image, current-user and sent
     * flags, and `setSend` lets the click handler mark an invite as sent.
     */
    public interface InviterCommon {
        String getName();
        String getImageUrl();
        boolean isCurrentUser();
        boolean isSend();
        void setSend(boolean send);
        boolean isTemporary();
        boolean isInvitedByHost();
        String getAcceptedStr();

    }
}
