/*
 * Base RecyclerView adapter that shows the items list followed by one footer row with a total
 * count, while subclasses supply view creation and binding for the item rows. The footer sits at
 * position items.size(). getItemViewType, onCreateViewHolder and onBindViewHolderSafe each use
 * that position or FOOTER_VIEW_TYPE to tell the footer apart from item rows.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser;

public abstract class AbstractContactFootCountAdapter<T> extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    /**
     * View type of the footer; onCreateViewHolder sends any other type to the subclass, so
     * subclass view types must differ from this value.
     */
    protected static final int FOOTER_VIEW_TYPE = 1000;

    public List<T> items = new ArrayList<>();

    /**
     * Computes the number shown in the footer. The first item is left out unless it is a
     * BranchUser. Then, if the first or last item is a BranchUser, every BranchUser whose name
     * matches the pattern is subtracted. Example: [non-user, user, user whose name starts with the
     * pattern prefix] starts at 3, drops to 2, then to 1.
     */
    private int getContactCount() {
        int contactCount = items.size();
        if (contactCount != 0 && !(items.get(0) instanceof BranchUser)) {
            contactCount--;
        }
        if (contactCount != 0 && (items.get(0) instanceof BranchUser ||
                items.get(items.size() - 1) instanceof BranchUser)) {
            for (T u : items) {
                if (u instanceof BranchUser && Pattern.matches("^(小慧助手.*)$", ((BranchUser) u).getName())) {
                    contactCount--;
                }
            }
        }
        return contactCount;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so an empty list still shows a footer reading a count of 0.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == items.size()) {
            return FOOTER_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolderSafe(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == items.size()) {
            BaseRecViewHolder footerViewHolder = (BaseRecViewHolder) holder;
            footerViewHolder.setTextView(R.id.tv_allcontact_total, "共" + getContactCount() + "人");
        } else {
            onBindCommonViewHolder(holder, position);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW_TYPE) {
            return new BaseRecViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_branch_user2_footer, parent, false));
        } else {
            return onCreateCommonViewHolder(parent, viewType);
        }

    }

    protected abstract void onBindCommonViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateCommonViewHolder(@NonNull ViewGroup parent, int viewType);
}
