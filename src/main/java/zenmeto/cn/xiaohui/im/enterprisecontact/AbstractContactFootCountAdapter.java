/*
 * Base adapter for contact lists that shows the items followed by one footer row with the total
 * count. Position items.size() is always the footer: getItemViewType tags it FOOTER_VIEW_TYPE,
 * onCreateViewHolder inflates the footer layout for that type, and onBindViewHolder writes the
 * count into it. Other positions go to the subclass's onCreateCommonViewHolder and
 * onBindCommonViewHolder. Subclasses must assign items; a null list yields no rows and no footer.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.BaseRecViewHolder;

import java.util.List;

import zenmeto.cn.xiaohui.R;

public abstract class AbstractContactFootCountAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any view type equal to this value gets the footer layout, so common rows must use another
     * type.
     */
    protected static final int FOOTER_VIEW_TYPE = 1000;
    protected List<T> items;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==FOOTER_VIEW_TYPE){
            return new BaseRecViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_branch_user2_footer, parent, false));
        }else {
            return  onCreateCommonViewHolder(parent,viewType);
        }

    }
    protected abstract RecyclerView.ViewHolder onCreateCommonViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (position > getItemCount() - 1) {
            return;
        }
        // With 3 items getItemCount is 4, so position 3 is the footer and shows 3 as the total.
        if (position==items.size()){
            ((BaseRecViewHolder)holder).setTextView(R.id.tv_allcontact_total,"共"+items.size()+"人");
        }else {
            onBindCommonViewHolder(holder,position);
        }
    }

    protected abstract void onBindCommonViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        if (position==items.size()){
            return FOOTER_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size()+1;//+1多分底部人数汇总布局item
    }
}
