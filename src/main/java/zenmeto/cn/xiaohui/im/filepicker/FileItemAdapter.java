/*
 * Recycler adapter that shows a header row at position 0 followed by one row per FileWrapper. View
 * types, holder creation and most binding are delegated to LogicHandler. Adapter positions are one
 * ahead of list indices: position 3 maps to list index 2.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalor.xhcommonlib.widget.RecyclerAdapterSafe;

import java.io.File;
import java.util.ArrayList;

import zenmeto.cn.xiaohui.im.filepicker.viewholder.TimeLineViewHolder;

/**
 * Simple Adapter to populate list view with file items.
 */
public class FileItemAdapter extends RecyclerAdapterSafe<RecyclerView.ViewHolder> {

    /**
     * Null means no rows at all, not even the header.
     */
    protected ArrayList<FileWrapper> list = null;
    protected final LogicHandler<File> logicHandler;

    public FileItemAdapter(@NonNull LogicHandler<File> logic) {
        logicHandler = logic;
    }

    @Nullable
    protected File getFileAt(int position) {
        // The header row has no file.
        if (position == 0) return null;
        else return list.get(position - 1).getFile();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, while an empty list gives 1, which is the header alone.
        if (list == null) return 0;
        return 1 + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is reserved for the header; item types come from the handler with the list index.
        if (position == 0) return 0;
        else
            return logicHandler.getItemViewType(position - 1, list.get(position - 1).getFile());
    }

    public ArrayList<FileWrapper> getList() {
        return list;
    }

    @Override
    public void onBindViewHolderSafe(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            logicHandler.onBindHeaderViewHolder((AbstractFilePickerFragment.HeaderViewHolder) holder);
        } else {
            // Timeline holders bind directly from the wrapper and bypass the handler; any other
            // item holder is cast to DirViewHolder.
            if (holder instanceof TimeLineViewHolder) {
                ((TimeLineViewHolder)holder).onBindViewData(list.get(position - 1));
            } else {
                logicHandler.onBindViewHolder((AbstractFilePickerFragment.DirViewHolder) holder, position - 1,
                        list.get(position - 1).getFile());
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return logicHandler.onCreateViewHolder(parent, viewType);
    }

    /**
     * The list is kept by reference and the whole view is refreshed.
     */
    public void setList(@Nullable ArrayList<FileWrapper> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

}
