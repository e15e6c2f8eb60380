/*
 * Turns an adapter's items into checkable tags in a flow layout and keeps a set of selected
 * positions. setAdapter wires the adapter's change callback to rebuild. rebuild wraps every item
 * view in a TagView, asks the adapter which items start checked, and resets the selection to that
 * answer. Taps go through onTagClicked, which applies the selection limit, then tells the select
 * listener and the click listener in that order.
 */
package zenmeto.cn.xiaohui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private AbstractTagAdapter<?> adapter;
    /**
     * -1 means no limit, and 1 switches taps to single-choice replacement. Any other value caps
     * how many tags can be selected at once.
     */
    private int maxSelectCount = -1;
    /**
     * Insertion-ordered, so in single-choice mode iterator().next() yields the one selected
     * position.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;
    private OnTagLongClickListener onTagLongClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagLongClickListener {
        boolean onTagLongClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagLongClickListener(OnTagLongClickListener listener) {
        onTagLongClickListener = listener;
    }

    @SuppressWarnings("rawtypes")
    public AbstractTagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AbstractTagAdapter<?> adapter) {
        this.adapter = adapter;
        // Every data change rebuilds all tags and discards selections the adapter does not report
        // again.
        adapter.setOnDataChanged(this::rebuild);
        selected.clear();
        rebuild();
    }

    public void setDefaultSelected(int... positions) {
        for (int position : positions) {
            // Positions outside the current children are silently ignored. This works only after
            // setAdapter has created the tags.
            if (position >= 0 && position < getChildCount()) {
                selected.add(position);
                ((TagView) getChildAt(position)).setChecked(true);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void rebuild() {
        // Tags are recreated from scratch, so earlier TagView instances and their checked state
        // are discarded.
        removeAllViews();
        AbstractTagAdapter raw = adapter;
        Set<Integer> stillSelected = new HashSet<>();
        for (int i = 0; i < raw.getCount(); i++) {
            View tag = raw.getView(this, i, raw.getItem(i));
            TagView tagView = new TagView(getContext());
            // The item view takes its pressed and checked state from the TagView wrapper, so
            // selector drawables in the item react to selection.
            tag.setDuplicateParentStateEnabled(true);
            // The item's own layout params, if any, size the wrapper within the flow layout.
            tagView.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (raw.setSelected(i, raw.getItem(i))) { // changed data: the adapter says again what is ticked
                tagView.setChecked(true);
                stillSelected.add(i);
            }
            int position = i;
            tagView.setOnClickListener(v -> onTagClicked(tagView, position));
            tagView.setOnLongClickListener(v -> onTagLongClickListener != null
                    && onTagLongClickListener.onTagLongClick(tagView, position, this));
            addView(tagView);
        }
        // Selection is replaced rather than merged, so it matches exactly the tags the adapter
        // marked.
        selected.clear();
        selected.addAll(stillSelected);
    }

    private void onTagClicked(TagView tagView, int position) {
        // Tapping a selected tag always deselects it, whatever the limit.
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            // With a limit of 1 and one tag already selected, a new tap moves the selection
            // instead of being refused. For example, tapping 3 while 1 is selected clears 1 and
            // selects 3.
            int previous = selected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            selected.clear();
            selected.add(position);
            tagView.setChecked(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            // Below the limit, or with no limit, the tag is added. At the limit the tap changes
            // nothing, but both listeners still fire.
            selected.add(position);
            tagView.setChecked(true);
        }
        // The listener gets a copy, so it cannot change the internal selection.
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
        if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, this);
    }

    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            // One extra state slot is reserved so merging state_checked fits into the returned
            // array.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED_STATE) : state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                // Refreshing only on a real change avoids needless drawable-state rebuilds.
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
