/*
 * Lists BranchUser contacts as checkable rows with letter headers, and acts as a SectionIndexer
 * over each contact's first-letter char code. Name, avatar, position and phone binding is left to
 * BaseContactSearchViewHolder.bindData, which gets the search keyword, the current user and the
 * skin's title bar color. The current user and color are read once, when the adapter is created.
 * Tapping an enabled row flips the contact's checked flag and reports one change with the new
 * state to the listener.
 */
package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.NoDoubleClickListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.AbstractContactFootCountAdapter;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.viewholder.BaseContactSearchViewHolder;
import zenmeto.cn.xiaohui.skin.SkinService;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;

public class OriginAllContactAdapter extends AbstractContactFootCountAdapter<BranchUser> implements SectionIndexer {

    private CaculateTotalListener caculateTotalListener;
    /**
     * Starts empty; setSearchKeyWord only stores the word, and rows pick it up at their next bind.
     */
    private String searchKeyWord = "";
    /**
     * Captured at construction, so a user or skin change after that is not seen by this adapter.
     */
    private User currentUser = UserService.getInstance().getCurrentUser();

    private String titleBarColor = SkinService.getSkinEntity().getTitleBarColor();

    public interface CaculateTotalListener {
        void caculateTotal(int count, boolean isCheck);
    }


    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    /**
     * Returns the first index whose first letter's char code equals section, or -1 for a null or
     * empty list or no match. It scans the list on every call, and every bind calls it.
     */
    @Override
    public int getPositionForSection(int section) {

        if (items == null || items.size() == 0) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (!TextUtils.isEmpty(items.get(i).getFirstLetter())) {
                char c = items.get(i).getFirstLetter().charAt(0);
                if (c == section) {
                    return i;
                }
            }
        }
        return -1;

    }

    /**
     * Empty first letters map to section 0. position must be within items.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (items != null && items.size() > 0) {
            if (TextUtils.isEmpty(items.get(position).getFirstLetter())) {
                return 0;
            }
            return items.get(position).getFirstLetter().charAt(0);
        }
        return 0;
    }

    /**
     * Distinct section codes in HashSet order, not sorted, as Integer values; empty-letter items
     * add 0.
     */
    @Override
    public Object[] getSections() {
        Set<Integer> sets = new HashSet<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                sets.add(getSectionForPosition(i));
            }
        }
        return sets.toArray();
    }


    @Override
    public void onBindCommonViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final BranchUser contact = items.get(position);

        viewHolder.bindData(contact, searchKeyWord, currentUser,titleBarColor);


        int section = getSectionForPosition(position);
        // The header shows on the first row of its letter only, so items must be grouped by
        // first letter.
        if (getPositionForSection(section) == position) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(contact.getFirstLetter());
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }

        // Made visible on every bind, so a recycled row always shows its checkbox.
        viewHolder.checkBox.setVisibility(View.VISIBLE);

        // Set in both branches because a recycled holder would otherwise keep the last contact's
        // enabled state.
        if (contact.isNotAbleCheck()) {
            holder.itemView.setEnabled(false);
            viewHolder.checkBox.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            viewHolder.checkBox.setEnabled(true);
        }
        viewHolder.checkBox.setTag(contact);
        viewHolder.checkBox.setChecked(contact.isChecked());
        // Clicks arrive through NoDoubleClickListener. The handler updates the model flag together
        // with the checkbox so a rebind shows the same state, then reports a count of 1 with the
        // state after the toggle.
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void noDoubleClick(View v) {
                if (contact.isChecked()) {
                    contact.setChecked(false);
                    viewHolder.checkBox.setChecked(false);
                } else {
                    contact.setChecked(true);
                    viewHolder.checkBox.setChecked(true);
                }

                if (caculateTotalListener != null) {
                    caculateTotalListener.caculateTotal(1, contact.isChecked());
                }
            }
        });
    }


    public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener) {
        this.caculateTotalListener = caculateTotalListener;
    }


    public void setList(List<BranchUser> list) {
        this.items = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateCommonViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_contact_user, parent, false);
        return new ViewHolder(layout);
    }

    /**
     * Extends the shared contact search holder, whose bindData the adapter calls, and adds the
     * letter header and checkbox that the adapter sets itself.
     */
    public class ViewHolder extends BaseContactSearchViewHolder {

        TextView letterView;

        ImageView avatarView2;

        TextView memberNameView;

        TextView positionView2;

        TextView phoneView2;

        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.tvLetter);

            checkBox = itemView.findViewById(R.id.cbCheck);

            avatarView2 = (ImageView) itemView.findViewById(R.id.ivAvatar);

            memberNameView = (TextView) itemView.findViewById(R.id.tvMemberName);

            positionView2 = (TextView) itemView.findViewById(R.id.tvPosition);

            phoneView2 = (TextView) itemView.findViewById(R.id.tvPhone);
        }


    }


}
