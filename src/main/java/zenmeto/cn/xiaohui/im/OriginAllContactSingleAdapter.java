/*
 * Adapter for the single-choice full contact list. A letter header appears on the first row of
 * each letter group, and SectionIndexer support serves the index bar. A click clears the checked
 * flag on every user in the activity's initial static list, then checks the clicked user. This
 * keeps one user checked even when the shown list is only a subset. Each change is reported
 * through CalculateTotalListener: one call for each user cleared, then one for the new choice.
 * setList stores the list it is given.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.system.RoundRectangleImageUtils;

public class OriginAllContactSingleAdapter extends RecyclerAdapterSafe<OriginAllContactSingleAdapter.ViewHolder> implements SectionIndexer {

    /**
     * Taken once when the adapter is built. onItemClick clears choices across this whole list, not
     * only the rows on screen.
     */
    private final List<BranchUser> allUserList = SelectOriginContactPeopleSingleActivity.initAllBranUserList;
    private List<BranchUser> userList;
    private CalculateTotalListener calculateTotalListener;

    public OriginAllContactSingleAdapter() {
    }

    /**
     * Clearing first and checking last means a second click on the user already chosen still
     * leaves that user checked. Each cleared user reports (1, false). A cleared user that is not
     * in the shown list changes without any row being redrawn.
     */
    private void onItemClick(BranchUser user, @NonNull ViewHolder holder, View v) {
        for (BranchUser u : allUserList) {
            if (u.isChecked()) {
                u.setChecked(false);
                // The contains check stops indexOf from returning -1 for a user who is not shown.
                if (userList.contains(u)) {
                    int index = userList.indexOf(u);
                    notifyItemChanged(index);
                }
                if (calculateTotalListener != null) {
                    calculateTotalListener.calculateTotal(1, u.isChecked());
                }
            }
        }
        user.setChecked(true);
        // The clicked row's radio is set directly here, not through a notify call.
        holder.selectRadio.setChecked(true);
        if (calculateTotalListener != null) {
            calculateTotalListener.calculateTotal(1, user.isChecked());
        }
    }

    @Override
    public int getItemCount() {
        return userList != null ? userList.size() : 0;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (userList == null || userList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < userList.size(); i++) {
            if (!TextUtils.isEmpty(userList.get(i).getFirstLetter())) {
                if (userList.get(i).getFirstLetter().charAt(0) == sectionIndex) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (userList == null || userList.size() <= 0) {
            return 0;
        }
        if (TextUtils.isEmpty(userList.get(position).getFirstLetter())) {
            return 0;
        }
        return userList.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        Set<Integer> letters = new HashSet<>();
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                letters.add(getSectionForPosition(i));
            }
        }
        return letters.toArray();
    }

    public void setCalculateTotalListener(CalculateTotalListener listener) {
        calculateTotalListener = listener;
    }

    public void setList(List<BranchUser> userList) {
        this.userList = userList;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        BranchUser user = userList.get(position);
        holder.nameView.setText(user.getName());
        // Locked users are disabled only when the activity has no current login user. Otherwise
        // every row stays clickable.
        if (user.isNotAbleCheck() && SelectOriginContactPeopleSingleActivity.currentLoginUser == null) {
            holder.itemView.setEnabled(false);
            holder.selectRadio.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            holder.selectRadio.setEnabled(true);
        }

        // The header shows only on a group's first row. With letters A, A, B: row 1 maps to
        // section 65, whose first row is 0, so its header is hidden. Row 2 maps to 66, first found
        // at row 2, so "B" is shown.
        int section = getSectionForPosition(position);
        int sectionPosition = getPositionForSection(section);
        if (sectionPosition == position) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(user.getFirstLetter());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        //头像
        RoundRectangleImageUtils.setRoundRectangleUserAvatar(holder.itemView.getContext(), holder.avatarView, user.getAvatarUrl());
        holder.selectRadio.setTag(user);
        holder.selectRadio.setChecked(user.isChecked());
        // The listener is replaced on every bind, so it always refers to the user now at this
        // position.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(user, holder, v);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commember_list_single, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;
        RadioButton selectRadio;
        ImageView avatarView;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.show_letter);
            selectRadio = itemView.findViewById(R.id.cb_isSelected);
            avatarView = itemView.findViewById(R.id.user_face);
            nameView = itemView.findViewById(R.id.username);
        }
    }

    /**
     * This adapter always passes 1 as total. select is the user's flag after the change.
     */
    public interface CalculateTotalListener {
        void calculateTotal(int total, boolean select);
    }

}
