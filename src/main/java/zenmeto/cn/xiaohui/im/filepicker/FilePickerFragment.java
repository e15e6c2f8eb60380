/*
 * Backs the picker with java.io.File on the local file system. refresh lists the current
 * directory, sorts directories first and then by name without regard to case, and drops hidden
 * entries, non-directories in MODE_DIR and names that do not contain the search keyword. It then
 * pushes the wrapped entries into FileItemAdapter. The start directory acts as the root: getParent
 * returns null there, so neither the ".." row nor onBackPress can climb above it.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.net.Uri;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * 本地文件系统的文件选择：目录在前、按名称排序，不显示隐藏文件
 */
public class FilePickerFragment extends AbstractFilePickerFragment<File> {
    private final FileItemAdapter adapter = new FileItemAdapter(this);
    private File startDir;

    @NonNull
    @Override
    protected File getPath(@NonNull String path) {
        // Also records the start directory, since the base class calls this once, with the start
        // path, when the view is created.
        startDir = new File(path);
        return startDir;
    }

    @Nullable
    @Override
    protected File getParent(@NonNull File path) {
        // Returns null at the start directory; above it, getParentFile can also return null at the
        // file system root.
        return path.equals(startDir) ? null : path.getParentFile();
    }

    @Override
    protected boolean isDir(@NonNull File path) {
        return path.isDirectory();
    }

    @NonNull
    @Override
    protected String getName(@NonNull File path) {
        return path.getName();
    }

    @NonNull
    @Override
    protected Uri toUri(@NonNull File path) {
        return Uri.fromFile(path);
    }

    @NonNull
    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        return adapter;
    }

    @Override
    protected void refresh() {
        // listFiles returns null when the path is not a readable directory; the list then stays
        // empty and the empty view shows.
        File[] files = currentPath == null ? null : currentPath.listFiles();
        ArrayList<FileWrapper> list = new ArrayList<>();
        if (files != null) {
            // For example, a directory "A" with files "b.txt" and "a.txt" sorts as A, a.txt,
            // b.txt.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            // The keyword and the names are lowercased in the same locale; an empty keyword
            // matches every name, since contains("") is true.
            String keyword = getKeyword().toLowerCase(Locale.getDefault());
            for (File file : files) {
                if (file.isHidden() || (mode == MODE_DIR && !file.isDirectory())
                        || !file.getName().toLowerCase(Locale.getDefault()).contains(keyword)) {
                    continue;
                }
                FileWrapper wrapper = new FileWrapper();
                wrapper.setFile(file);
                wrapper.setFileName(file.getName());
                wrapper.setCreateTime(file.lastModified());
                list.add(wrapper);
            }
        }
        adapter.setList(list);
        showEmpty(list.isEmpty());
    }

    @Override
    public void onBindViewHolder(@NonNull DirViewHolder viewHolder, int position, @NonNull File data) {
        super.onBindViewHolder(viewHolder, position, data);
        // Size and time are filled only for files, so directory rows that can be checked leave
        // them as laid out. The time uses a fixed pattern, e.g. 2023-05-01 14:30.
        if (viewHolder instanceof CheckableViewHolder && !data.isDirectory()) {
            ((CheckableViewHolder) viewHolder).sizeText.setText(Formatter.formatShortFileSize(requireContext(), data.length()));
            ((CheckableViewHolder) viewHolder).timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(data.lastModified())));
        }
    }

    /** 返回键：不在起始目录时回到上一级，否则关闭选择页 */
    public void onBackPress() {
        // Climbs one level while not at the start directory; at the start directory it reports
        // cancellation, but only when the activity implements the listener.
        File parent = currentPath == null ? null : getParent(currentPath);
        if (parent != null) {
            goToDir(parent);
        } else if (getActivity() instanceof OnFilePickedListener) {
            ((OnFilePickedListener) getActivity()).onCancelled();
        }
    }
}
