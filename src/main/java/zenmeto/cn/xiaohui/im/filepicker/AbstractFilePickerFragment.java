/*
 * Lists the entries of a directory, lets the user enter directories and check entries, and hands
 * the checked entries to the hosting activity as Uris. Subclasses choose the path type T and
 * supply how to build, name, climb and convert it, plus the adapter. onCreateView reads the
 * options from the arguments bundle, then keeps the current directory and the checked set in
 * fields. The class implements LogicHandler, so the adapter can hand row typing, creation and
 * binding back to it. Search edits, directory changes and the initial load all call refresh(),
 * which the subclass implements to reload the list and then call showEmpty.
 */
package zenmeto.cn.xiaohui.im.filepicker;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.databinding.FilepickerNnfListitemCheckableBinding;
import zenmeto.cn.xiaohui.databinding.FilepickerNnfListitemDirBinding;
import zenmeto.cn.xiaohui.databinding.FilepickerNnfListitemHeaderBinding;
import zenmeto.cn.xiaohui.databinding.FilepickerNnfListitemTimeLineBinding;
import zenmeto.cn.xiaohui.databinding.FragmentNnfFilepickerBinding;
import zenmeto.cn.xiaohui.im.filepicker.viewholder.TimeLineViewHolder;

/**
 * 文件选择列表：第一行返回上级目录，目录进入下一级，文件可勾选；确定后把选中的文件交给所在页面
 */
public abstract class AbstractFilePickerFragment<T> extends Fragment implements LogicHandler<T> {
    /**
     * Modes decide which kinds of entry can be checked; see isCheckable, which is where they are
     * interpreted.
     */
    public static final int MODE_FILE = 0;
    public static final int MODE_DIR = 1;
    public static final int MODE_FILE_AND_DIR = 2;
    /**
     * Row types switched on in onCreateViewHolder; getItemViewType here only yields
     * VIEWTYPE_CHECKABLE or VIEWTYPE_DIR, and any unknown value falls to the directory row.
     */
    public static final int VIEWTYPE_HEADER = 0;
    public static final int VIEWTYPE_DIR = 1;
    public static final int VIEWTYPE_CHECKABLE = 2;
    public static final int VIEWTYPE_TIME_LINE = 3;
    /**
     * Bundle keys written by setArgs and read back in onCreateView.
     */
    private static final String KEY_START_PATH = "KEY_START_PATH";
    private static final String KEY_MODE = "KEY_MODE";
    private static final String KEY_ALLOW_MULTIPLE = "KEY_ALLOW_MULTIPLE";
    private static final String KEY_SINGLE_CLICK = "KEY_SINGLE_CLICK";
    private static final String KEY_SELECTED_SIZE = "KEY_SELECTED_SIZE";

    /**
     * The hosting activity must implement this, because listener() casts requireActivity() to it
     * and an activity that does not would throw ClassCastException on the first ok or cancel
     * click.
     */
    public interface OnFilePickedListener {
        /**
         * Receives the checked entries converted with toUri, in the order they were checked; pick
         * never calls it with an empty list.
         */
        void onFilesPicked(@NonNull List<Uri> files);

        void onCancelled();
    }

    /**
     * Set in onCreateView; getKeyword, showEmpty and toggle read it, so they must not run before
     * the view exists.
     */
    protected FragmentNnfFilepickerBinding binding;
    /**
     * LinkedHashSet keeps checking order for the result and ignores a second add of an equal
     * entry, which relies on T's equals and hashCode; goToDir empties it on every directory
     * change.
     */
    protected final Set<T> checkedItems = new LinkedHashSet<>();
    /**
     * The directory being listed, set from the start path and replaced only by goToDir.
     */
    protected T currentPath;
    protected int mode = MODE_FILE;
    protected boolean allowMultiple;
    protected boolean singleClick;
    /**
     * Cap on checked entries in multiple mode; zero or a negative value means no cap, since toggle
     * only checks it when it is greater than zero.
     */
    protected int maxSelected;

    /**
     * Must run before the fragment creates its view, because onCreateView uses requireArguments,
     * which throws when no bundle was set; a null startPath is stored as is and later becomes "/".
     */
    public void setArgs(@Nullable String startPath, int mode, boolean allowMultiple, boolean allowDirCreate,
                        boolean allowExistingFile, boolean singleClick, int selectedSize) {
        Bundle args = new Bundle();
        args.putString(KEY_START_PATH, startPath);
        args.putInt(KEY_MODE, mode);
        args.putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple);
        args.putBoolean(KEY_SINGLE_CLICK, singleClick);
        args.putInt(KEY_SELECTED_SIZE, selectedSize);
        setArguments(args);
    }

    /**
     * Turns a path string into T; onCreateView calls it with the start path or "/".
     */
    @NonNull
    protected abstract T getPath(@NonNull String path);

    /**
     * Returning null means there is no way up, so goUp does nothing.
     */
    @Nullable
    protected abstract T getParent(@NonNull T path);

    protected abstract boolean isDir(@NonNull T path);

    @NonNull
    protected abstract String getName(@NonNull T path);

    @NonNull
    protected abstract Uri toUri(@NonNull T path);

    /**
     * Called once in onCreateView; the adapter it returns is the one toggle later asks to redraw.
     */
    @NonNull
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** 重新读取当前目录，按搜索框内容过滤后显示 */
    protected abstract void refresh();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Options are read here rather than in onCreate, so every new view rereads them from the
        // bundle.
        binding = FragmentNnfFilepickerBinding.inflate(inflater, container, false);
        Bundle args = requireArguments();
        mode = args.getInt(KEY_MODE, MODE_FILE);
        allowMultiple = args.getBoolean(KEY_ALLOW_MULTIPLE);
        singleClick = args.getBoolean(KEY_SINGLE_CLICK);
        maxSelected = args.getInt(KEY_SELECTED_SIZE);
        binding.newFileButtonContainer.setVisibility(View.GONE);
        binding.switchLayout.setVisibility(View.GONE);
        binding.fileList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.fileList.setAdapter(createAdapter());
        // The ok button and the confirm text both run pick; the cancel button and the toolbar back
        // area both report cancellation.
        binding.okButton.setOnClickListener(v -> pick());
        binding.confirmText.setOnClickListener(v -> pick());
        binding.cancelButton.setOnClickListener(v -> listener().onCancelled());
        binding.toolbarBackLayout.setOnClickListener(v -> listener().onCancelled());
        // Setting the text to empty goes through the TextWatcher below, so clearing also hides
        // this icon and reloads the list.
        binding.clearImage.setOnClickListener(v -> binding.searchEditText.setText(""));
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads the whole directory; the clear icon shows only while there is
                // text.
                binding.clearImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                refresh();
            }
        });
        String start = args.getString(KEY_START_PATH);
        // With no start path in the bundle, listing begins at "/".
        currentPath = getPath(start != null ? start : "/");
        refresh();
        return binding.getRoot();
    }

    protected String getKeyword() {
        // Trimmed, so " doc " filters the same as "doc" and a field of spaces filters nothing.
        return binding.searchEditText.getText().toString().trim();
    }

    protected void showEmpty(boolean empty) {
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Also refreshes the directory title with the current path's name; a null path gives an
        // empty title.
        binding.currentDirText.setText(currentPath == null ? "" : getName(currentPath));
    }

    /**
     * Checks are dropped before reloading, so entries checked in one directory are never carried
     * into another.
     */
    protected void goToDir(@NonNull T dir) {
        currentPath = dir;
        checkedItems.clear();
        refresh();
    }

    protected void goUp() {
        // At the top, getParent gives null and the header row does nothing.
        T parent = currentPath == null ? null : getParent(currentPath);
        if (parent != null) {
            goToDir(parent);
        }
    }

    private OnFilePickedListener listener() {
        return (OnFilePickedListener) requireActivity();
    }

    /**
     * Builds the result in checking order; in MODE_DIR with nothing checked, the current directory
     * itself becomes the result. If the list is still empty, nothing is reported and the picker
     * stays open.
     */
    private void pick() {
        List<Uri> uris = new ArrayList<>();
        for (T item : checkedItems) {
            uris.add(toUri(item));
        }
        if (uris.isEmpty() && mode == MODE_DIR && currentPath != null) {
            uris.add(toUri(currentPath));
        }
        if (!uris.isEmpty()) {
            listener().onFilesPicked(uris);
        }
    }

    protected boolean isCheckable(@NonNull T data) {
        // Directories are checkable unless the mode is MODE_FILE, files unless it is MODE_DIR; for
        // example, a file in MODE_DIR gives false, while MODE_FILE_AND_DIR allows both.
        return isDir(data) ? mode != MODE_FILE : mode != MODE_DIR;
    }

    /**
     * A checked entry is unchecked. Otherwise single mode first drops the previous check, and
     * multiple mode silently ignores the new entry once the cap is reached, e.g. with maxSelected
     * 3 and three checked, a fourth tap does nothing. Single mode with singleClick reports at once
     * through pick and skips the redraw.
     */
    private void toggle(@NonNull T data) {
        if (checkedItems.contains(data)) {
            checkedItems.remove(data);
        } else {
            if (!allowMultiple) {
                checkedItems.clear();
            } else if (maxSelected > 0 && checkedItems.size() >= maxSelected) {
                return;
            }
            checkedItems.add(data);
            if (singleClick && !allowMultiple) {
                pick();
                return;
            }
        }
        // The whole list is redrawn because in single mode checking one row unchecks another.
        RecyclerView.Adapter<?> adapter = binding.fileList.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position, @NonNull T data) {
        // Position is ignored; entries that cannot be checked are drawn as plain directory rows
        // without a checkbox.
        return isCheckable(data) ? VIEWTYPE_CHECKABLE : VIEWTYPE_DIR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEWTYPE_HEADER:
                FilepickerNnfListitemHeaderBinding header = FilepickerNnfListitemHeaderBinding.inflate(inflater, parent, false);
                return new HeaderViewHolder(header.getRoot(), header.text1);
            case VIEWTYPE_CHECKABLE:
                FilepickerNnfListitemCheckableBinding item = FilepickerNnfListitemCheckableBinding.inflate(inflater, parent, false);
                return new CheckableViewHolder(item);
            case VIEWTYPE_TIME_LINE:
                return new TimeLineViewHolder(FilepickerNnfListitemTimeLineBinding.inflate(inflater, parent, false).getRoot());
            default:
                FilepickerNnfListitemDirBinding dir = FilepickerNnfListitemDirBinding.inflate(inflater, parent, false);
                return new DirViewHolder(dir.getRoot(), dir.itemIcon, dir.text1);
        }
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull HeaderViewHolder viewHolder) {
        // The header row is the ".." entry and climbs one level.
        viewHolder.text.setText("..");
        viewHolder.itemView.setOnClickListener(v -> goUp());
    }

    @Override
    public void onBindViewHolder(@NonNull DirViewHolder viewHolder, int position, @NonNull T data) {
        viewHolder.text.setText(getName(data));
        // Recycled holders may have shown a folder before, so files restore the layout's own icon
        // captured in DirViewHolder.
        if (isDir(data)) {
            viewHolder.icon.setImageResource(R.drawable.icon_folder);
        } else {
            viewHolder.icon.setImageDrawable(viewHolder.defaultIcon);
        }
        // The checkbox mirrors the checked set at bind time; toggle redraws the list so it stays
        // in step.
        if (viewHolder instanceof CheckableViewHolder) {
            ((CheckableViewHolder) viewHolder).checkbox.setChecked(checkedItems.contains(data));
            ((CheckableViewHolder) viewHolder).checkbox.setOnClickListener(v -> toggle(data));
        }
        viewHolder.itemView.setOnClickListener(v -> {
            // Directories open on tap, except a checkable directory in MODE_DIR, which is checked
            // instead. In MODE_FILE_AND_DIR a directory row still opens, and only its checkbox
            // checks it. Every other row toggles.
            if (isDir(data) && !(viewHolder instanceof CheckableViewHolder && mode == MODE_DIR)) {
                goToDir(data);
            } else {
                toggle(data);
            }
        });
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        HeaderViewHolder(View itemView, TextView text) {
            super(itemView);
            this.text = text;
        }
    }

    public static class DirViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;
        /**
         * Captured when the holder is created, before any bind can replace it, so file rows can
         * return to it.
         */
        final Drawable defaultIcon;

        DirViewHolder(View itemView, ImageView icon, TextView text) {
            super(itemView);
            this.icon = icon;
            this.text = text;
            this.defaultIcon = icon.getDrawable();
        }
    }

    /**
     * The size and time views are left empty here for subclasses to fill during binding.
     */
    public static class CheckableViewHolder extends DirViewHolder {
        final RadioButton checkbox;
        final TextView sizeText;
        final TextView timeText;

        CheckableViewHolder(FilepickerNnfListitemCheckableBinding binding) {
            super(binding.getRoot(), binding.itemIcon, binding.text1);
            checkbox = binding.checkbox;
            sizeText = binding.tvFileSize;
            timeText = binding.tvFileTime;
        }
    }
}
