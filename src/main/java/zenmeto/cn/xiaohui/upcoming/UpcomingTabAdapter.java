/*
 * Shows tab names in a RecyclerView and reports a click on any tab to a DeleteTabListener. The
 * activity supplies the list through setList, can change it through getList, and calls
 * notifyDataSetChanged itself.
 */
package zenmeto.cn.xiaohui.upcoming;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.R;

import org.jetbrains.annotations.NotNull;

public class UpcomingTabAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {
    /**
     * Null until setList is called; getItemCount counts that as zero items.
     */
    private List<UpcomingTabBean> tabs;

    private DeleteTabListener deleteTabListener;

    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tabNameView;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabNameView = (TextView) itemView.findViewById(R.id.tv_tab);
        }

        /**
         * If no listener is set, the click does nothing.
         */
        private void onDeleteClick(UpcomingTabBean bean,View view) {
            if (deleteTabListener != null) {
                deleteTabListener.call(bean);
            }
        }

        public void setData(int position) {

            UpcomingTabBean bean = tabs.get(position);
            tabNameView.setText(bean.getName());
            // The whole item is the click target, and the bean is captured at bind time so the
            // click reports the tab on display.
            itemView.setOnClickListener(v -> onDeleteClick(bean,v));

        }
    }

    public interface DeleteTabListener {
        void call(UpcomingTabBean tabBean);
    }

    @Override
    public int getItemCount() {
        return tabs != null ? tabs.size() : 0;
    }

    /**
     * Returns the stored list itself, so the caller's removals change what is shown after it calls
     * notifyDataSetChanged.
     */
    public List<UpcomingTabBean> getList() {
        return tabs;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates TabViewHolder.
     */
    @Override
    public void onBindViewHolderSafe(@NotNull RecyclerView.ViewHolder holder, int position) {

        ((TabViewHolder) holder).setData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_tab, parent, false);
        return new TabViewHolder(view);
    }

    public void setDeleteTabListener(DeleteTabListener deleteTabListener) {
        this.deleteTabListener = deleteTabListener;
    }

    public void setList(List<UpcomingTabBean> list) {
        // A null list becomes a new empty list, and any other list is kept as passed, not copied.
        this.tabs = list == null ? new ArrayList<>() : list;
    }
}
