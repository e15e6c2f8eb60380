/*
 * Null-aware emptiness checks for SortedList, all based on size(); isEmpty reports false for a
 * null list.
 */
package com.lanvalor.xhcommonlib.utils

import androidx.recyclerview.widget.SortedList

fun SortedList<*>?.isEmpty(): Boolean {
    return this != null && this.size() == 0
}

fun SortedList<*>?.isNotNullOrEmpty(): Boolean {
    return !(this == null || this.size() == 0)
}

fun SortedList<*>?.isNullOrEmpty(): Boolean {
    return this == null || this.size() == 0
}
