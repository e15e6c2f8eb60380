/*
 * Shows a list of XiaoZhiBean entries as rows inflated from item_xiaozhihistory. The caller
 * supplies the list and an optional click listener and long-press listener. Each bind paints the
 * row background, the name, an availability icon and a second text line. The historyAdapter flag
 * decides whether that second line shows the remark or a user/host string built from a formatted
 * resource. Row clicks go through the dispatch methods to whichever listeners are set.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.model.XiaoZhiBean;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class XiaozhiHistoryAdapter extends RecyclerAdapterSafe<XiaozhiHistoryAdapter.ViewHolder> {

    private List<XiaoZhiBean> list;
    private onItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * When true, the second text line shows getRemark() and ignores user and host names.
     */
    private boolean historyAdapter = false;//默认使用的是搜索适配器

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolderSafe is never asked to read from it
        // before setList is called.
        return list == null ? 0 : list.size();
    }

    public List<XiaoZhiBean> getList() {
        return list;
    }

    public void setHistoryAdapter(boolean historyAdapter) {
        this.historyAdapter = historyAdapter;
    }

    /**
     * Only stores the reference; the adapter calls no notify method itself, so visible rows change
     * only when the caller triggers a refresh.
     */
    public void setList(List<XiaoZhiBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListen) {
        this.itemClickListener = itemClickListen;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    private void dispatchItemClick(XiaoZhiBean historyUser, View view) {
        if (itemClickListener != null)
            itemClickListener.onItemClick(historyUser);
    }

    /**
     * Returns true even with no listener, so the long press is always consumed and no ordinary
     * click follows it.
     */
    private boolean dispatchItemLongClick(XiaoZhiBean historyUser, View view) {
        if (itemLongClickListener != null)
            itemLongClickListener.onItemLongClick(view, historyUser);
        return true;
    }

    @Override
    public void onBindViewHolderSafe(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final XiaoZhiBean bean = list.get(position);
        // Pinned rows (top greater than zero) get color_e; others get 0, a fully transparent
        // color, which also clears a highlight left on a recycled holder.
        holder.itemView.setBackgroundColor(bean.top > 0 ? context.getResources().getColor(R.color.color_e) : 0);
        holder.nameText.setText(bean.getAliases());
        String userName = bean.getUser_name();
        String hostName = bean.getHost_name();
        // The icon is reloaded on every bind, so a recycled row never keeps the previous entry's
        // state image.
        if (bean.isAvailable())
            Glide.with(holder.itemView.getContext()).load(R.drawable.xiaozhi_available).into(holder.stateImage);
        else
            Glide.with(holder.itemView.getContext()).load(R.drawable.xiaozhi_notavailable).into(holder.stateImage);
        if (historyAdapter) {//历史记录展示别名
            holder.userNameText.setText(bean.getRemark());
        } else if (StringUtils.isNotBlank(userName) && StringUtils.isNotBlank(hostName)) {
            userName = holder.itemView.getContext().getString(R.string.xiaozhidisplay, userName, hostName);
            holder.userNameText.setText(userName);
        } else {
            holder.userNameText.setText("");
        }
        // Listeners are replaced on every bind so the lambdas capture the bean now at this
        // position, not one from an earlier binding.
        holder.itemView.setOnClickListener((v) -> dispatchItemClick(bean, v));
        holder.itemView.setOnLongClickListener((v) -> dispatchItemLongClick(bean, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xiaozhihistory, parent, false);
        return new ViewHolder(v);
    }

    public interface onItemClickListener {
        public void onItemClick(XiaoZhiBean bean);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, XiaoZhiBean xiaoZhiBean);
    }


    /**
     * Looks up the three child views once per inflated row so that binding only sets their
     * content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView stateImage;
        TextView nameText;
        TextView userNameText;

        public ViewHolder(View itemView) {
            super(itemView);
            stateImage = itemView.findViewById(R.id.iv_state);
            nameText = itemView.findViewById(R.id.tv_xiaozhiname);
            userNameText = itemView.findViewById(R.id.tv_username);
        }
    }

}
