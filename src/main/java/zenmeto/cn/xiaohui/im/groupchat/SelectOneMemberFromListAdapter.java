/*
 * A RecyclerView adapter for choosing group members to notify. Each row shows an avatar, a name,
 * an alphabet section header and up to three underlined custom nicknames. Tapping a row toggles
 * that member in selectedMembers. Outside filter mode, row 0 acts as a select-all entry. The new
 * selection count goes to the consumer. Tapping a nickname instead ends the host activity at once,
 * returning only that member with that nickname. setList must run before any binding, because
 * onBindViewHolderSafe reads members without a null check.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;

public class SelectOneMemberFromListAdapter extends RecyclerAdapterSafe<SelectOneMemberFromListAdapter.MemberViewHolder> implements SectionIndexer
{
    /**
     * Holds whatever list setList stores. It is null until then, and getItemCount reports 0 while
     * it is null.
     */
    private List<GroupMemberInfo> members;
    private Consumer<Integer> consumer;
    /**
     * When true, row 0 gets no select-all handling. Deselecting any row then also drops the first
     * selected entry whose IM name is "all".
     */
    private boolean filterMode;
    /**
     * Toggling adds a member only when it is absent, so duplicates never come from taps.
     * Select-all replaces the contents with a copy of members.
     */
    private final List<GroupMemberInfo> selectedMembers = new ArrayList<>();
    private final SelectMembers2NotifyActivity activity;

    public SelectOneMemberFromListAdapter(SelectMembers2NotifyActivity activity)
    {
        this.filterMode = false;
        this.activity = activity;
    }

    /**
     * The new state is the opposite of whether the member is in selectedMembers now, not the
     * checkbox's own state. Example outside filter mode: members [all, A, B] are all selected.
     * Tapping B at position 2 removes B and members.get(0), which leaves [A].
     */
    private void toggleMember(GroupMemberInfo member, MemberViewHolder viewHolder, int position, View v)
    {
        boolean selectedBefore = selectedMembers.contains(member);
        boolean selectNow = !selectedBefore;
        viewHolder.selectedBox.setChecked(selectNow);
        if (selectNow)
        {
            // Selects every row, including row 0 itself. The full refresh is needed because the
            // other rows' checkboxes must update too.
            if (position == 0 && filterMode == false)
            {
                selectedMembers.clear();
                selectedMembers.addAll(members);
                notifyDataSetChanged();
            }
            else
            {
                // Only this row changes, and its box was already set above, so no refresh is
                // needed here.
                selectedMembers.add(member);
            }

        }
        else
        {
            if (filterMode)
            {
                selectedMembers.remove(member);
                // Removes only the first match, then stops the scan.
                for (int i=0; i < selectedMembers.size(); i++)
                {
                    GroupMemberInfo listMember = selectedMembers.get(i);
                    if ("all".equals(listMember.getImName()))
                    {
                        selectedMembers.remove(i);
                        break;
                    }
                }
            }
            else
            {
                // Unchecking row 0 clears everything. Unchecking any other row also removes row
                // 0's member, because the full set is no longer selected.
                if (position == 0)
                {
                    selectedMembers.clear();
                }
                else
                {
                    selectedMembers.remove(member);
                    selectedMembers.remove(members.get(0));
                }
            }
            notifyDataSetChanged();
        }
        // An exception thrown by the consumer is printed and swallowed, so the selection change
        // stays in place.
        try
        {
            if (consumer != null)
            {
                consumer.accept(selectedMembers.size());
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites both nickname fields on the member object itself, not on a copy. It then returns
     * a one-element list under "member_selected" with RESULT_OK and finishes the activity.
     */
    private void finishWithMember(GroupMemberInfo member, String selectedNickName, View v)
    {
        Intent intent = new Intent();
        member.setSelectedNickName(selectedNickName);
        member.setNickName(selectedNickName);
        List<GroupMemberInfo> result = new ArrayList<>();
        result.add(member);
        intent.putExtra("member_selected", (Serializable) result);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }

    /**
     * Only called with a non-empty list. With one name the second and third views and both
     * separators are hidden. With two, the second view and first separator show. With three or
     * more, all show. Names past the third are ignored by the loop. The visibility of nickname1 is
     * never changed here.
     */
    private void bindCustomNickNames(@NonNull MemberViewHolder holder, LinkedList<String> nicknames)
    {
        if (nicknames.size() == 1)
        {
            holder.line1.setVisibility(View.GONE);
            holder.line2.setVisibility(View.GONE);
            holder.nickname2.setVisibility(View.GONE);
            holder.nickname3.setVisibility(View.GONE);
        }
        else if (nicknames.size() == 2)
        {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.GONE);
            holder.nickname2.setVisibility(View.VISIBLE);
            holder.nickname3.setVisibility(View.GONE);
        }
        else
        {
            holder.line1.setVisibility(View.VISIBLE);
            holder.line2.setVisibility(View.VISIBLE);
            holder.nickname2.setVisibility(View.VISIBLE);
            holder.nickname3.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < nicknames.size(); i++)
        {
            String nicknameItem = nicknames.get(i);
            if (i == 0)
            {
                bindNickNameView(nicknameItem, holder.nickname1, holder.member);
            }
            else if (i == 1)
            {
                bindNickNameView(nicknameItem, holder.nickname2, holder.member);
            }
            else if (i == 2)
            {
                bindNickNameView(nicknameItem, holder.nickname3, holder.member);
            }

        }
    }

    private void bindNickNameView(String nickName, TextView tv, GroupMemberInfo member)
    {
        // The underline covers the whole nickname, from index 0 to its length.
        SpannableString spannableString = new SpannableString(nickName);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        tv.setText(spannableString);
        // Tapping a nickname skips the checkbox flow entirely and returns this member with this
        // name.
        tv.setOnClickListener((view) -> finishWithMember(member, nickName, view));
    }

    @Override
    public int getItemCount()
    {
        return members != null ? members.size() : 0;
    }


    public List<GroupMemberInfo> getList()
    {
        return members;
    }


    /**
     * The section is a character code. The result is the first index whose first letter starts
     * with that character, or -1 when the list is empty or has no match. Example: first letters
     * [#, A, B, B] and section 'B' give 2.
     */
    @Override
    public int getPositionForSection(int section)
    {
        if (members == null || members.size() == 0) return -1;
        for (int i = 0; i < members.size(); i++)
        {
            if (!TextUtils.isEmpty(members.get(i).getFirstLetter()) && (members.get(i).getFirstLetter().charAt(0) == section))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position)
    {
        // Returns the first character of getFirstLetter as an int. It returns 0 when the list is
        // empty or that letter is empty. The position is not bounds-checked.
        return members != null && members.size() > 0 && !TextUtils.isEmpty(members.get(position).getFirstLetter()) ? members.get(position).getFirstLetter().charAt(0) : 0;
    }

    @Override
    public Object[] getSections()
    {
        // Gathers the distinct section codes as Integers. Their order follows HashSet iteration,
        // not list order.
        Set<Integer> set = new HashSet<>();
        if (this.members != null)
        {
            for (int i = 0; i < this.members.size(); i++)
            {
                set.add(getSectionForPosition(i));
            }
        }
        return set.toArray();
    }

    public List<GroupMemberInfo> getSelectInfo()
    {
        // Returns the live list, so callers see later toggles and can change the selection
        // directly.
        return selectedMembers;
    }

    public void setConsumer(Consumer<Integer> consumer)
    {
        this.consumer = consumer;
    }

    /**
     * Does not clear selectedMembers and does not notify the adapter. Callers must refresh the
     * view themselves.
     */
    public void setList(List<GroupMemberInfo> list, boolean filterModeForSelectedAll)
    {
        this.members = list;
        this.filterMode = filterModeForSelectedAll;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull MemberViewHolder holder, int position)
    {
        GroupMemberInfo member = members.get(position);
        // The select-all row shows neither an avatar nor a nickname block.
        if (member.isSelectAll())
        {
            holder.avatar.setVisibility(View.GONE);
            holder.allNicknames.setVisibility(View.GONE);
        }
        else
        {
            holder.avatar.setVisibility(View.VISIBLE);
            holder.allNicknames.setVisibility(View.VISIBLE);
            // Picasso rejects an empty path, so a member with no avatar gets the placeholder.
            RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.getContext(), holder.avatar, TextUtils.isEmpty(member.getHead()) ? null : member.getHead());
        }
        // Holders are recycled, so the check state is rebuilt from selectedMembers on every bind.
        holder.selectedBox.setChecked(selectedMembers.contains(member));
        holder.member = member;
        holder.username.setText(member.getUserShowName());
        // A header shows only on the first row of its section. Example: first letters [A, A, B] at
        // position 1 give section 'A'. Its first row is 0, not 1, so the header stays hidden.
        int section = getSectionForPosition(position);
        int i = getPositionForSection(section);
        if (i == position)
        {
            holder.letterContent.setVisibility(View.VISIBLE);
            String firstLetter = member.getFirstLetter();
            holder.letterView.setText(firstLetter);
        }
        else
        {
            holder.letterContent.setVisibility(View.GONE);
        }
        LinkedList<String> customNickNames = member.getCustomNickNames();
        if (customNickNames != null && customNickNames.size() > 0)
        {
            holder.allNicknames.setVisibility(View.VISIBLE);
            holder.noNicknameTip.setVisibility(View.GONE);
            bindCustomNickNames(holder, customNickNames);
        }
        else
        {
            holder.allNicknames.setVisibility(View.GONE);
            // The select-all row shows neither nicknames nor the no-nickname tip.
            if (member.isSelectAll())
            {
                holder.noNicknameTip.setVisibility(View.GONE);
            }
            else
            {
                holder.noNicknameTip.setVisibility(View.VISIBLE);
            }
        }
        // Captures the bound position. toggleMember compares it with 0 to detect the select-all
        // row.
        holder.itemView.setOnClickListener((v)->toggleMember(member, holder, position, v));
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_to_notify_list, parent, false);
        return new MemberViewHolder(view);
    }

    /**
     * Caches the row's views once per inflated item. member is reassigned on each bind, and
     * nickname taps read it from here.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout letterContent;
        RelativeLayout dataContent;
        TextView letterView;
        ImageView avatar;
        TextView username;
        CheckBox selectedBox;
        TextView nickname1;
        TextView nickname2;
        TextView nickname3;
        LinearLayout allNicknames;
        TextView noNicknameTip;
        View line1;
        View line2;
        public GroupMemberInfo member;

        public MemberViewHolder(View v)
        {
            super(v);
            letterContent = v.findViewById(R.id.li_letter_content);
            dataContent = v.findViewById(R.id.li_data_content);
            letterView = v.findViewById(R.id.show_letter);
            avatar = v.findViewById(R.id.user_face);
            username = v.findViewById(R.id.username);
            nickname1 = v.findViewById(R.id.tv_nickname1);
            nickname2 = v.findViewById(R.id.tv_nickname2);
            nickname3 = v.findViewById(R.id.tv_nickname3);
            line1 = v.findViewById(R.id.line1);
            line2 = v.findViewById(R.id.line2);
            allNicknames = v.findViewById(R.id.li_all_nicknames);
            noNicknameTip = v.findViewById(R.id.tv_no_nickname_tip);
            selectedBox = v.findViewById(R.id.cb_isSelected);
        }
    }
}
