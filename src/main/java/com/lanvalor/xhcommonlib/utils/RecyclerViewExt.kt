/*
 * Adds RecyclerView helpers that build an item decoration from lambdas, switch off item
 * animations, and read the first and last visible adapter positions for linear, grid and staggered
 * layouts. The position helpers return -1 when the layout manager is of another type or when no
 * item is visible.
 */
package com.lanvalor.xhcommonlib.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Each call registers a new decoration. Passing null for a callback keeps the default behavior for
 * that step.
 */
fun RecyclerView.addItemDecoration(drawCallback:((c: Canvas, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null,
                                        drawOverCallback:((c: Canvas, parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null,
                                        offsetsCallback:((outRect: Rect, view: View,
                                                          parent: RecyclerView, state: RecyclerView.State) -> Unit)? = null) {
   addItemDecoration(object:RecyclerView.ItemDecoration() {
       override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
           super.onDraw(c, parent, state)
           drawCallback?.invoke(c, parent, state)
       }

       override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
           super.onDrawOver(c, parent, state)
           drawOverCallback?.invoke(c, parent, state)
       }

       override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
           // The default implementation zeroes outRect first, so offsetsCallback starts from
           // all-zero insets and sets only what it needs.
           super.getItemOffsets(outRect, view, parent, state)
           offsetsCallback?.invoke(outRect, view, parent, state)
       }
   })
}

/**
 * Zero durations make adds, moves and removals jump straight to their end state. Turning off
 * change animations also stops the crossfade when an item is rebound after notifyItemChanged.
 */
fun RecyclerView.closeItemAnimator() {
    itemAnimator?.apply {
        addDuration = 0
        changeDuration = 0
        moveDuration = 0
        removeDuration = 0
        if (this is SimpleItemAnimator) {
            supportsChangeAnimations = false
        }
    }
}

fun RecyclerView.findFirstVisibleItemPos(): Int {
    var firstVisibleItemPosition = -1
    // GridLayoutManager extends LinearLayoutManager, so grids are handled by this branch.
    if (layoutManager is LinearLayoutManager) {
        firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    } else if (layoutManager is StaggeredGridLayoutManager) {
        (layoutManager as StaggeredGridLayoutManager).apply {
            val positions = IntArray(spanCount)
            findFirstVisibleItemPositions(positions)
            for (i in 0 until spanCount) {
                val position = positions[i]
                // Each span reports its own first visible item, and spans with none report -1. The
                // smallest non-negative value wins, so [4, -1, 2] gives 2.
                if (position >= 0 && (firstVisibleItemPosition < 0 || position < firstVisibleItemPosition)) {
                    firstVisibleItemPosition = position
                }
            }
        }
    }

    return firstVisibleItemPosition
}

fun RecyclerView.findLastVisibleItemPos(): Int {
    var lastVisibleItemPosition = -1
    if (layoutManager is LinearLayoutManager) {
        lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    } else if (layoutManager is StaggeredGridLayoutManager) {
        (layoutManager as StaggeredGridLayoutManager).apply {
            val positions = IntArray(spanCount)
            findLastVisibleItemPositions(positions)
            for (i in 0 until spanCount) {
                // Taking the maximum across spans already ignores the -1 of empty spans, so [7, 9,
                // -1] gives 9.
                if (positions[i] > lastVisibleItemPosition) {
                    lastVisibleItemPosition = positions[i]
                }
            }
        }
    }
    return lastVisibleItemPosition
}
