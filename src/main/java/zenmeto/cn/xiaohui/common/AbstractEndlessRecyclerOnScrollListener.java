/*
 * Base scroll listener that asks a subclass for the next page when a linear list is scrolled to
 * its last item. Pages are counted from 1, so the first request is for page 2. A loading flag
 * blocks repeat requests until the caller clears it with setLoading(false), rolls the page back
 * with setLoadFailed, or ends paging for good with setLoadedAll.
 */
package zenmeto.cn.xiaohui.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractEndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "AbstractEndlessRecyclerOnScrollListener";
    private boolean loading = false;
    private boolean loadedAll = false;
    private int page = 1;

    private final LinearLayoutManager layoutManager;


    public AbstractEndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    public abstract void onLoadMore(int page);

    private boolean isAtBottom() {
        // True when the last visible position is the final item: with 20 items and position 19
        // visible, 20 <= 20 holds.
        return layoutManager.getItemCount() <= (layoutManager.findLastVisibleItemPosition() + 1);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //手指从下向上滑动，dy > 0
        //手指从上向下滑动，dy < 0
        if (dy < 0) {
            return;
        }
        synchronized (this) {
            if(loading || loadedAll)
                return;
            if (isAtBottom()) {
                page++;
                onLoadMore(page);
                // Set inside the same lock as the check, so later scroll events skip loading until
                // the flag is reset.
                loading = true;
            }
        }
    }

    public void setLoadFailed() {
        setLoading(false);
        // Undoes the increment from onScrolled, so the same page number is requested again on the
        // next scroll to the bottom.
        page--;
    }

    public void setLoadedAll(){
        page--;
        loadedAll = true;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
