/*
 * Tells DragFlowLayout which layout every item uses, binds data per position, and reads data back
 * from a view.
 */
package com.lanvalor.xhcommonlib.widget.dragflowlayout;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class AbstractDragAdapter<T> {
    public abstract int getItemLayoutId();

    public abstract void onBindData(View itemView, int position, T data);

    @NonNull
    public abstract T getData(View itemView);
}
