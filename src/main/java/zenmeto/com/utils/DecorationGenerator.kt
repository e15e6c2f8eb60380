/*
 * Builds RecyclerView item decorations that space grid items from a horizontal spacing, a bottom
 * spacing, a row count and a span count. Both factories derive the column from adapter position
 * modulo spanCount and the row from position divided by spanCount. They drop outer side space on
 * first and last columns and drop bottom space on row rowCount - 1. When both spacings are zero,
 * the first returns an empty decoration and the second returns null.
 */
package zenmeto.com.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import zenmeto.cn.xiaohui.log.LogUtils

/**
 * 系统需要的各种 Decoration
 */
class DecorationGenerator {

    companion object {

        const val TAG: String = "DecorationGenerator"



        /**
         * @param bottomSpacing 底部间距
         * @param spacing 水平间距 左右
         */
        @JvmStatic
        fun generateDecorationByProperties(bottomSpacing: Int, spacing: Int,rowCount:Int,
                                           spanCount: Int): RecyclerView.ItemDecoration {
            // Both spacings being zero yields a decoration that sets no offsets, so the caller can
            // always add the result.
            if (bottomSpacing == 0 && spacing == 0) return object : RecyclerView.ItemDecoration() {}
            val decoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)

                    val pos: Int = parent.getChildAdapterPosition(view)

                    // layoutPos and childPos only feed the verbose log at the end of this method.
                    val layoutPos = parent.getChildLayoutPosition(view)
                    val childPos = parent.getChildPosition(view)
                    // With spanCount 3, positions 0, 3 and 6 count as first and 2, 5 and 8 as
                    // last; this treats each item as filling one column in order.
                    val isFirstColumn = pos % spanCount == 0

                    val isLastColumn = pos % spanCount == spanCount - 1

                    // Staggered items get half the spacing on both sides whatever column they land
                    // in; their spanIndex is only logged.
                    if (view.layoutParams is StaggeredGridLayoutManager.LayoutParams){
                        // 瀑布流
                        val staggeredLayoutParams = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

                        val layoutIndex = staggeredLayoutParams.spanIndex
                        val gridIndex = staggeredLayoutParams.spanIndex
                        LogUtils.v(TAG, "SpanIndex:" + staggeredLayoutParams.spanIndex)

                        outRect.left =spacing/2
                        outRect.right = spacing/2
                    }else{
                        // 普通布局

                        // 跨度为2的倍数时,仅仅需要做处理首列和最后一列
                        if(spanCount % 2 == 0){
                            // 正常下:间距，除2再分为左和右
                            outRect.left = spacing/2
                            outRect.right = spacing/2

                            if (isFirstColumn) {
                                outRect.left =0
                            }
                            if (isLastColumn) {
                                // 最后一个，只设置左
                                outRect.right = 0
                            }

                        }else{

                            // 只需要设置第一列和最后一列
                            // 正常下:仅保留右
                            outRect.right =spacing/2

                            if (isFirstColumn) {
                                // 第一个，仅保留右
                                outRect.right = spacing/2
                            }
                            if (isLastColumn) {
                                // 最后一个，均不留出间距
                                outRect.right = 0
                            }
                            // This runs after the column checks, so no column in the odd case has
                            // a left offset.
                            outRect.left =0
                        }


                    }



                    // 底部间距处理:末行不需要
                    if (pos / spanCount != rowCount - 1) {
                        outRect.bottom = bottomSpacing
                    } else {
                        outRect.bottom = 0
                    }
                    LogUtils.v(TAG, "layoutPos:$layoutPos" +
                            "---pos:$pos" +
                            "---childPos:$childPos" +
                            "-\noutRect:${outRect.left}-${outRect.top}-${outRect.right}-${outRect.bottom}")
                }

            }
            return decoration
        }


        @JvmStatic
        fun generateDecorationOrNullByProperties(bottomSpacing: Int, spacing: Int,rowCount:Int,
                                           spanCount: Int): RecyclerView.ItemDecoration? {
            // Returns null when both spacings are zero, so callers must check before adding it.
            if (bottomSpacing == 0 && spacing == 0) return null
            val decoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    super.getItemOffsets(outRect, view, parent, state)

                    val pos: Int = parent.getChildAdapterPosition(view)

                    val isFirstColumn = pos % spanCount == 0

                    val isLastColumn = pos % spanCount == (spanCount - 1)
                    // Unlike the first factory, full spacing goes on each side and there is no
                    // staggered case: spacing 8 with spanCount 3 gives 16 between columns and none
                    // at the outer edges.
                    outRect.left = spacing
                    outRect.right = spacing

                    if (isFirstColumn) {
                        // 第一个，仅保留右
                        outRect.left = 0
                    }
                    if (isLastColumn) {
                        // 最后一个，仅保留左
                        outRect.right = 0
                    }

                    // 底部间距处理:末行不需要
                    if (pos / spanCount != rowCount - 1) {
                        outRect.bottom = bottomSpacing
                    } else {
                        outRect.bottom = 0
                    }
                }

            }
            return decoration
        }

    }
}
