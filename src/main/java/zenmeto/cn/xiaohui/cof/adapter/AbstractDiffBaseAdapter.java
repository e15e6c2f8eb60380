/*
 * Base RecyclerView adapter that lets subclasses supply the data rows and appends one optional
 * footer view after them. Item count, view type and binding all route through hasFootView: the
 * footer takes the last position, its holder is built from the stored view, and it is never bound.
 * Every other position is handed to the abstract getDataCount, getDataItemViewType,
 * myOnCreateViewHolder and OnBindViewHolderLocal hooks. When the adapter is attached to a grid, it
 * wraps the span lookup so that footer and placeholder rows fill a whole row.
 */
package zenmeto.cn.xiaohui.cof.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractDiffBaseAdapter<T extends RecyclerView.ViewHolder> extends RecyclerAdapterSafe {
    /**
     * Reserved type values: a subclass's getDataItemViewType must not return 405, and returning
     * 404 gives a full-width row that both bind methods skip.
     */
    private static final int TYPE_PLACEHOLDER = 404;
    private static final int TYPE_FOOT = 405;
    private View footView;

    protected abstract int getDataCount();

    private boolean hasFootView(){
        return null != footView;
    }
    @Override
    public int getItemCount() {
        // Example: 5 data items plus a footer give a count of 6, and position 5 is the footer.
        int dataCount = getDataCount();
        if(hasFootView()){
            dataCount++;
        }
        return dataCount;
    }
    @Override
    public int getItemViewType(int position) {
        if(hasFootView() && position == getItemCount() - 1){
            return TYPE_FOOT;
        }else{
            return getDataItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The existing lookup is captured before it is replaced, so data rows keep any span sizes
        // set up earlier; if there is none, data rows take one span each.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);
                    if(TYPE_PLACEHOLDER == itemViewType){
                        return gridLayoutManager.getSpanCount();
                    }else if(TYPE_FOOT == itemViewType){
                        return gridLayoutManager.getSpanCount();
                    }else{
                        if(null != spanSizeLookup){
                            return spanSizeLookup.getSpanSize(position);
                        }
                        return 1;
                    }
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    protected abstract int getDataItemViewType(int position);

    @Override
    public void onBindViewHolderSafe(@NotNull RecyclerView.ViewHolder holder, int position) {
        // Footer and placeholder rows have no data to bind, so the subclass hook is never called
        // for them.
        if(getItemViewType(position) == TYPE_FOOT || getItemViewType(position) == TYPE_PLACEHOLDER){
            return;
        }
        OnBindViewHolderLocal((T)holder, position);
    }

    protected abstract void OnBindViewHolderLocal(T holder, int position);

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if(TYPE_FOOT == viewType){
            // The footer holder wraps the stored footView instance itself.
            return new AbstractDiffBaseAdapter.BaseViewHolder(footView);
        }
        return myOnCreateViewHolder(parent, viewType);
    }
    protected abstract T myOnCreateViewHolder(ViewGroup parent, int viewType);

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View view) {
            super(view);

        }
   }

    /**
     * No notify call is made here, so the change shows only after the adapter is refreshed
     * elsewhere; passing null removes the footer from the count and types.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }


    protected abstract void OnBindViewHolderLocal(T holder, int position,List payloads);

    @Override
    public void onBindViewHolderSafe(@NotNull RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads mean a full rebind, so the two-argument path runs; non-empty payloads go
        // to the partial-update hook, which again skips footer and placeholder rows.
        if (payloads.isEmpty()) {
            onBindViewHolderSafe(holder, position);
        } else {
            if (getItemViewType(position) == TYPE_FOOT || getItemViewType(position) == TYPE_PLACEHOLDER) {
                return;
            }
            OnBindViewHolderLocal((T)holder, position, payloads);
        }
    }

}
