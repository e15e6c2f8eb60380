/*
 * RecyclerView adapter for a member list with letter headers and a check box per row. The caller
 * supplies the rows, the selected list and the disabled list through setters. The selected list is
 * mutated in place by row clicks, and getCheckItemList returns that same reference. Each row's
 * section is the char code of the first character of its getFirstLetter. A header letter is shown
 * only on the first row of each section. Each click reports the new selected count and the row's
 * state to OnItemChangeListener.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;

public class ComSelectFriendListAdapter extends RecyclerAdapterSafe<ComSelectFriendListAdapter.MyViewHolder> implements SectionIndexer {

    private List<ComMemberListItem> checkItemList;
    private List<ComMemberListItem> memberList;
    /**
     * Members whose row and check box are disabled. It must be set before rows bind, since binding
     * calls contains on it.
     */
    private List<ComMemberListItem> unClickCheckBox;
    private OnItemChangeListener onItemChangeListener;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView letterView;
        ImageView avatarView;
        TextView nameView;
        CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.show_letter);
            avatarView = (ImageView) itemView.findViewById(R.id.user_face);
            nameView = (TextView) itemView.findViewById(R.id.username);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_isSelected);
        }
    }

    /**
     * Decides from the check box's current state. The tag set during binding is this same member,
     * so the contains test and the add or remove act on one object. Adding only when absent keeps
     * the list free of duplicates. checkItemList must be set before a row is clicked.
     */
    private void onItemClick(MyViewHolder holder, ComMemberListItem item, View v) {
        if (holder.checkBox.isChecked()) {
            if (checkItemList.contains(holder.checkBox.getTag())) {
                checkItemList.remove(item);
                holder.checkBox.setChecked(false);
            }
        } else {
            if (!checkItemList.contains(holder.checkBox.getTag())) {
                checkItemList.add(item);
                holder.checkBox.setChecked(true);
            }
        }
        if (onItemChangeListener != null) {
            onItemChangeListener.onSelectChange(checkItemList.size(), holder.checkBox.isChecked());
        }
    }

    public List<ComMemberListItem> getCheckItemList() {
        return checkItemList;
    }


    @Override
    public int getItemCount() {
        return memberList != null ? memberList.size() : 0;
    }

    @Override
    public int getPositionForSection(int section) {
        // -1 means no row starts that section.
        if (memberList == null || memberList.size() == 0) return -1;
        for (int i = 0; i < memberList.size(); i++) {
            String sortString = memberList.get(i).getFirstLetter();
            // An empty letter maps to char 0, matching the 0 that getSectionForPosition returns
            // for such rows. With letters "A","A","B", section 66 ('B') returns 2.
            char firstChar = TextUtils.isEmpty(sortString) ? 0 : sortString.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getSectionForPosition(int position) {
        // Returns the char code, for example 65 for "A". With no list or an empty letter it
        // returns 0.
        if (memberList != null && memberList.size() > 0 && !TextUtils.isEmpty(memberList.get(position).getFirstLetter())) {
            return memberList.get(position).getFirstLetter().charAt(0);
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Holds distinct section codes. The array follows HashSet iteration order, not list order.
        Set<Integer> set = new HashSet<>();
        if (memberList != null) {
            for (int i = 0; i < memberList.size(); i++) {
                set.add(getSectionForPosition(i));
            }
        }
        return set.toArray();
    }

    public void setCheckItemList(List<ComMemberListItem> checkItemList) {
        this.checkItemList = checkItemList;
    }

    public void setMemberList(List<ComMemberListItem> members) {
        this.memberList = members;
    }

    public interface OnItemChangeListener {
        /**
         * @param checkedCount 所有的被选中的个数
         * @param isSelected   当前点击的是否被勾选
         */
        void onSelectChange(int checkedCount, boolean isSelected);

    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public void setUnClickCheckBox(List<ComMemberListItem> unClickCheckBox) {
        this.unClickCheckBox = unClickCheckBox;
    }

    @Override
    public void onBindViewHolderSafe(MyViewHolder holder, int position) {
        ComMemberListItem member = memberList.get(position);
        holder.nameView.setText(member.getNickName());
        // A row shows its letter only if it is the first row of its section. With letters A,A,B,
        // row 1 has section 65, whose first row is 0, so its header is hidden. Each bind scans the
        // list from the top.
        int section = getSectionForPosition(position);
        int pos = getPositionForSection(section);
        if (pos == position) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(member.getFirstLetter());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.getContext(), holder.avatarView, member.getHead());
        holder.checkBox.setTag(member);
        if (checkItemList != null) {
            // A member shows as checked only if it is both in the selected list and isCanSelected.
            holder.checkBox.setChecked(checkItemList.contains(member) && member.isCanSelected());
        } else {
            holder.checkBox.setChecked(false);
        }
        boolean unClickable = unClickCheckBox.contains(member);
        holder.itemView.setEnabled(!unClickable);
        holder.checkBox.setEnabled(!unClickable);
        // The listener is set again on each bind so it captures the holder and member now in this
        // row.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, member, v));

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commember_list, parent, false);
        return new MyViewHolder(itemView);
    }
}
