/*
 * Shows pending group join applications in a RecyclerView, with an avatar, name, reason and
 * agree/disagree buttons per row. A full bind fills the row and shows the buttons. A partial bind
 * with a Boolean payload swaps the buttons for a fixed result label. Button and row clicks go to
 * HandleGroupApplyListener with the row position, and the owner decides what to change and
 * notifies the adapter.
 */
package zenmeto.cn.xiaohui.im.groupchat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.utils.ListsExtKt;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.log.LogUtils;

public class GroupApplyListAdapter extends RecyclerAdapterSafe<GroupApplyListAdapter.ViewHolder> {
    /**
     * A null list makes getItemCount return 0, so nothing is bound before setList.
     */
    private List<InGroupApplyBean> applyList;
    private HandleGroupApplyListener handleGroupApplyListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_applygrouplist, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }


    /**
     * An empty payload triggers a full bind. Otherwise only the first payload is checked: true
     * shows "已同意", false shows "已拒绝", and the action buttons are hidden. Non-Boolean payloads
     * leave the row unchanged.
     */
    @Override
    public void onBindViewHolderSafe(@NonNull GroupApplyListAdapter.ViewHolder viewHolder, int i, @NonNull List<Object> payload) {
        super.onBindViewHolderSafe(viewHolder, i, payload);
        if (ListsExtKt.isNullOrEmpty(payload)) {
            initViewHolder(viewHolder, i);
        } else {
            final Object obj = payload.get(0);
            if (obj instanceof Boolean) {
                viewHolder.resultView.setVisibility(View.VISIBLE);
                viewHolder.actionLayout.setVisibility(View.GONE);
                viewHolder.resultView.setText(((Boolean) obj) ? "已同意" : "已拒绝");
            }
        }
    }

    /**
     * All binding is in the payload overload, so this one must stay empty.
     */
    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder viewHolder, int i) {
        // binding is done in the payload overload
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView remarkView;
        TextView disagreeView;
        TextView agreeView;
        TextView resultView;
        LinearLayout actionLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            remarkView = itemView.findViewById(R.id.tv_remark);
            agreeView = itemView.findViewById(R.id.tv_agree);
            disagreeView = itemView.findViewById(R.id.tv_disagree);
            resultView = itemView.findViewById(R.id.tv_result);
            actionLayout = itemView.findViewById(R.id.li_action);
        }
    }

    /**
     * The result label is hidden and the actions shown on every full bind, because a recycled
     * holder may still be in the resolved state from an earlier Boolean payload.
     */
    public void initViewHolder(@NonNull ViewHolder holder, int i) {
        final InGroupApplyBean entity = applyList.get(i);
        LogUtils.v("mike", "onBindViewHolderSafe: " + entity);
        holder.nameView.setText(entity.getName());
        holder.remarkView.setText(entity.getApplyReason());
        //处理同意与否
        holder.resultView.setVisibility(View.GONE);
        holder.actionLayout.setVisibility(View.VISIBLE);
        Glide.with(holder.itemView.getContext()).load(entity.getAvatar()).into(holder.avatarView);
        // The lambdas capture the position i from bind time. If rows are inserted or removed
        // without rebinding, the position reported later can be stale.
        holder.itemView.setOnClickListener(v -> {
            if (handleGroupApplyListener != null) {
                handleGroupApplyListener.onItemClicked(holder.itemView, entity, i);
            }
        });
        // Agree reports 1 and disagree reports 2 to the listener, with the same position.
        holder.agreeView.setOnClickListener(v -> {
            if (handleGroupApplyListener != null) {
                handleGroupApplyListener.callback(1, i);
            }

        });
        holder.disagreeView.setOnClickListener(v -> {
            if (handleGroupApplyListener != null) {
                handleGroupApplyListener.callback(2, i);
            }

        });
    }


    @Override
    public int getItemCount() {
        return applyList != null ? applyList.size() : 0;
    }

    public List<InGroupApplyBean> getList() {
        return applyList;
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the caller must trigger a
     * refresh.
     */
    public void setList(List<InGroupApplyBean> list) {
        this.applyList = list;
    }

    public interface HandleGroupApplyListener {
        void callback(int res, int position);

        void onItemClicked(View view, InGroupApplyBean entity, int position);
    }

    public void setHandleGroupApplyListener(HandleGroupApplyListener handleGroupApplyListener) {
        this.handleGroupApplyListener = handleGroupApplyListener;
    }
}
