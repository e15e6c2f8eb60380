/*
 * Generic click callback passing an item of type T and its position.
 */
package com.lanvalor.xhcommonlib.callback;

public interface OnItemClickCommonListener<T> {
    void onClick(T type, int position);
}
