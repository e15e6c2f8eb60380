/*
 * A RecyclerView adapter listing GroupMemberCell rows with checkboxes. Tapping a row toggles that
 * cell in checkedItems and reports the new count to the total listener. When the list is set, the
 * current user's cell is pre-checked. That row is also disabled, so it stays checked.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.GroupMemberCell;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;
import zenmeto.cn.xiaohui.user.UserService;

public class SelectedMemberAdapter extends RecyclerAdapterSafe<SelectedMemberAdapter.MyViewHolder>
{
    private List<GroupMemberCell> members;
    private final List<GroupMemberCell> checkedItems = new ArrayList<>();
    private CaculateTotalListener totalListener;

    /**
     * The checkbox's current state decides whether this is an uncheck or a check. Membership is
     * tested through the tag, which onBindViewHolderSafe sets to this same member. If the box and
     * the list disagree, nothing changes, but the count is still reported.
     */
    private void toggleCheck(MyViewHolder holder, GroupMemberCell member, View view)
    {
        if (holder.checkBox.isChecked())
        {
            if (checkedItems.contains(holder.checkBox.getTag()))
            {
                checkedItems.remove(member);
                holder.checkBox.setChecked(false);
            }
        }
        else
        {
            if (!checkedItems.contains(holder.checkBox.getTag()))
            {
                checkedItems.add(member);
                holder.checkBox.setChecked(true);
            }
        }
        if (totalListener != null)
        {
            totalListener.caculateTotal(checkedItems.size());
        }
    }

    /**
     * Returns the live list, including the pre-checked current user.
     */
    public List<GroupMemberCell> getCheckItemList()
    {
        return checkedItems;
    }

    @Override
    public int getItemCount()
    {
        return members != null ? members.size() : 0;
    }

    public void setCaculateTotalListener(CaculateTotalListener totalListener)
    {
        this.totalListener = totalListener;
    }

    /**
     * The list must be non-null, since it is iterated right away. Matching cells are added without
     * clearing earlier checks, and no refresh is triggered. Objects.equals tolerates a null IM
     * name on either side.
     */
    public void setMemberList(List<GroupMemberCell> list)
    {
        this.members = list;
        //默认选中当前用户
        String currentUser = UserService.getInstance().getCurrentUser().getImUser();
        for (GroupMemberCell groupMemberCell : list)
        {
            if (Objects.equals(currentUser, groupMemberCell.getImName()))
            {
                checkedItems.add(groupMemberCell);
            }
        }
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder holder, int position)
    {
        GroupMemberCell member = members.get(position);
        holder.username.setText(member.getNickName());
        holder.letterView.setVisibility(View.GONE);
        holder.checkBox.setTag(member);
        if (checkedItems != null)
        {
            holder.checkBox.setChecked(checkedItems.contains(member));
        }
        else
        {
            holder.checkBox.setChecked(false);
        }
        // Disabling the row and box keeps the current user from being unchecked by a tap.
        if (Objects.equals(UserService.getInstance().getCurrentUser().getImUser(), member.getImName()))
        {
            holder.itemView.setEnabled(false);
            holder.checkBox.setEnabled(false);
        }
        else
        {
            holder.itemView.setEnabled(true);
            holder.checkBox.setEnabled(true);
        }
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.getContext(), holder.avatar, member.getAvater());
        holder.itemView.setOnClickListener((v) -> toggleCheck(holder, member, v));
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commember_list, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView letterView;
        CheckBox checkBox;
        ImageView avatar;
        TextView username;

        public MyViewHolder(View v)
        {
            super(v);
            letterView = v.findViewById(R.id.show_letter);
            checkBox = v.findViewById(R.id.cb_isSelected);
            avatar = v.findViewById(R.id.user_face);
            username = v.findViewById(R.id.username);
        }
    }

    /**
     * Receives the number of checked items after every tap-driven toggle.
     */
    public interface CaculateTotalListener
    {
        void caculateTotal(int totalCheckeditems);
    }
}
