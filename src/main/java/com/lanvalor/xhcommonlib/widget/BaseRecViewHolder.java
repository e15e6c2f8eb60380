/*
 * Wraps a RecyclerView row view and caches child lookups by id. The typed getters all go through
 * the same cached lookup.
 */
package com.lanvalor.xhcommonlib.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseRecViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The first call for an id runs findViewById and stores the result. A missing id stores null,
     * which the next call treats as a miss and looks up again. The cast is unchecked, so asking
     * for the wrong view type fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public View getView(int id) {
        return get(id);
    }

    public TextView getTextView(int id) {
        return get(id);
    }

    public ImageView getImageView(int id) {
        return get(id);
    }

    public CheckBox getCheckBox(int id) {
        return get(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return get(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return get(id);
    }

    /**
     * Skips ids not found in the row and returns this for chaining.
     */
    public BaseRecViewHolder setTextView(int id, CharSequence text) {
        TextView view = get(id);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }
}
