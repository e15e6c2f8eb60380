/*
 * Lists BranchUser contacts in a RecyclerView with a letter header, avatar and checkbox per row,
 * and acts as a SectionIndexer whose sections are the char codes of each contact's first letter.
 * Binding asks the indexer for the first row of the contact's letter to decide whether that row
 * shows the header. Tapping an enabled row flips the contact's checked flag and reports one change
 * with its new state to the listener, leaving the running total to the caller. setList only swaps
 * the list reference and does not notify the adapter.
 */
package zenmeto.cn.xiaohui.im;

import android.graphics.Bitmap;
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

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;
import zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter.AbstractContactFootCountAdapter;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.GlideApp;
import zenmeto.cn.xiaohui.utils.GlideRequest;
import zenmeto.cn.xiaohui.widget.CircleBitmapTarget;

public class NewGroupAdminOriginAdapter extends AbstractContactFootCountAdapter<BranchUser> implements SectionIndexer {

    /**
     * Optional; while it is null, taps still flip the checked flag but nobody is told.
     */
    private CaculateTotalListener caculateTotalListener;

    /**
     * This adapter always passes count 1; isCheck is the contact's state after the toggle.
     */
    public interface CaculateTotalListener {
        void caculateTotal(int count, boolean isCheck);
    }


    /**
     * Linear scan for the first item whose first letter's char code equals section; for example,
     * section 66 ('B') returns the index of the first name starting with B. It returns -1 when the
     * list is null, empty or has no such letter. Binding calls it once per row, so each bind costs
     * O(n).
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
     * Collects distinct section codes through a HashSet, so the array is in hash order, not
     * alphabetical, and holds Integer values; items with empty letters add 0.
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

        viewHolder.nameView.setText(contact.getName());

        // Both branches set the state explicitly because holders are recycled and would otherwise
        // keep the previous contact's enabled state.
        if (contact.isNotAbleCheck()) {
            holder.itemView.setEnabled(false);
            viewHolder.checkBox.setEnabled(false);
        } else {
            holder.itemView.setEnabled(true);
            viewHolder.checkBox.setEnabled(true);
        }

        int section = getSectionForPosition(position);
        // The header shows only on the first row of its letter. This relies on items being
        // grouped by first letter.
        if (getPositionForSection(section) == position) {
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(contact.getFirstLetter());
        } else {
            viewHolder.letterView.setVisibility(View.GONE);
        }
        // The robot account gets a fixed drawable. Clearing Glide first cancels any load still
        // pending for this recycled ImageView, which could otherwise replace the drawable when it
        // finishes.
        if (Objects.equals(contact.getImUserName(), UserService.getInstance().getCurrentUser().getImRobotName())) {
            GlideApp.with(viewHolder.avatarView.getContext()).clear(viewHolder.avatarView);
            viewHolder.avatarView.setImageResource(R.drawable.xiaohui_assistant);
        } else {
            GlideRequest<Bitmap> bh = GlideApp.with(viewHolder.avatarView.getContext()).asBitmap();
            bh.load(contact.getAvatarUrl())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .fallback(R.drawable.default_avatar);
            // When isUserHeadShape is true the bitmap goes straight into the view; when false it
            // goes through CircleBitmapTarget. Errors, loading and null URLs all show
            // default_avatar.
            if (UserService.getInstance().getCurrentUser().isUserHeadShape()) {
                bh.into(viewHolder.avatarView);
            } else {
                bh.into(new CircleBitmapTarget(viewHolder.avatarView));
            }
        }
        viewHolder.checkBox.setTag(contact);
        viewHolder.checkBox.setChecked(contact.isChecked());
        // The lambda captures this bind's contact and holder; a rebind replaces the listener, so a
        // tap always acts on the contact currently shown.
        viewHolder.itemView.setOnClickListener(v -> toggleUserChecked(contact, viewHolder,v));
    }

    /**
     * The model flag changes together with the checkbox, so a later rebind, which reads
     * contact.isChecked(), shows the same state.
     */
    private void toggleUserChecked(BranchUser contact, ViewHolder viewHolder,View view) {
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


    public void setCaculateTotalListener(CaculateTotalListener caculateTotalListener) {
        this.caculateTotalListener = caculateTotalListener;
    }


    public void setList(List<BranchUser> list) {
        this.items = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateCommonViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commember_list, parent, false);
        return new ViewHolder(layout);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView letterView;

        CheckBox checkBox;

        ImageView avatarView;

        TextView nameView;


        public ViewHolder(View itemView) {
            super(itemView);
            letterView = (TextView) itemView.findViewById(R.id.show_letter);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_isSelected);
            avatarView = (ImageView) itemView.findViewById(R.id.user_face);
            nameView = (TextView) itemView.findViewById(R.id.username);
        }


    }


}
