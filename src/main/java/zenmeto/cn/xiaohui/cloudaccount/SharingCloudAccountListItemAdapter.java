/*
 * Binds a list of shared cloud accounts into rows that show avatar, nickname, a check box and an
 * expiry time, and passes row taps to a listener by position. The list starts empty and is
 * replaced as a whole by setList, which also empties the selected-id list handed to the
 * constructor; setList makes no notify call itself. The check box follows each account's own check
 * flag, not the selected-id list.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.desktop.impl.CommentAdapterClickListener;
import zenmeto.cn.xiaohui.utils.GlideApp;

/**
 * description ： 被选项列表adapter
 */
public class SharingCloudAccountListItemAdapter extends RecyclerAdapterSafe<SharingCloudAccountListItemAdapter.ViewHolder> {

    /**
     * Owned by the caller and shared by reference; this adapter's only change to it is clearing it
     * in setList.
     */
    private final List<String> selectedIds;

    public SharingCloudAccountListItemAdapter(List<String> selectedIds) {
        this.selectedIds = selectedIds;
        // Start with an empty list so getItemCount returns 0 before setList is called.
        this.accounts = Collections.emptyList();
    }

    private CommentAdapterClickListener clickListener;

    @Override
    public void onBindViewHolderSafe(SharingCloudAccountListItemAdapter.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        SharedCloudAccount viewModel = accounts.get(position);
        holder.mobileText.setText(viewModel.getNickName());

        GlideApp.with(context)
                .load(viewModel.getAvatar())
                .placeholder(R.drawable.default_normal_avator)
                .circleCrop()
                .into(holder.avatar);
        // Both states are set explicitly because a recycled holder still carries the previous
        // row's check mark.
        if (viewModel.isCheck()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Either a zero timestamp or a null date shows "-", so validUntil 0 prints "-" even when a
        // date object exists; otherwise the date prints to the minute in the pattern above.
        if ((viewModel.getValidUntil() == 0 || viewModel.getValidUntilDate() == null)) {
            holder.validUntilText.setText("-");
        } else {
            holder.validUntilText.setText(fmt.format(viewModel.getValidUntilDate()));
        }
        // The listener receives the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        if (clickListener != null) {
            clickListener.change(position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sharing_desktop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    public void setCommentAdapterClickListener(CommentAdapterClickListener listener) {
        clickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView avatar;
        TextView mobileText;
        TextView validUntilText;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_check);
            avatar = itemView.findViewById(R.id.iv_user);
            mobileText = itemView.findViewById(R.id.mobile);
            validUntilText = itemView.findViewById(R.id.desktop_valid_until);
        }
    }

    private List<SharedCloudAccount> accounts;

    public void setList(List<SharedCloudAccount> accounts) {
        this.accounts = accounts;
        selectedIds.clear();
    }
}
