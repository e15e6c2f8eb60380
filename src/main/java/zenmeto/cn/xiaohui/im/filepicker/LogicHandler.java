/*
 * Lets an adapter hand row typing, holder creation and binding to the fragment, with header rows
 * bound without data and entry rows bound with their item.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 文件列表的显示逻辑：每一行的类型、创建和绑定
 */
public interface LogicHandler<T> {
    int getItemViewType(int position, @NonNull T data);

    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    void onBindHeaderViewHolder(@NonNull AbstractFilePickerFragment.HeaderViewHolder viewHolder);

    void onBindViewHolder(@NonNull AbstractFilePickerFragment.DirViewHolder viewHolder, int position, @NonNull T data);
}
