package zenmeto.cn.xiaohui.videomeeting.utils

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder

class MeetingUtils {
    companion object {
        /**
         * Members in display order: the host, then raised hands, then this user, then the rest by
         * the time they last changed.
         */
        @JvmField
        val memeberSortCompare: Comparator<LiveSwitcherInfo> = compareByDescending<LiveSwitcherInfo> { it.host }
                .thenByDescending { HandupHolder.getInstance().isHandingup(it.userName) }
                .thenByDescending { it.myself }
                .thenBy { it.updatedAt }

        /**
         * Widens the touch area of a small view by the given pixels on every side.
         */
        fun expandViewTouchDelegate(view: View, expand: Int) {
            val parent = view.parent as? View ?: return
            parent.post {
                val bounds = Rect()
                view.getHitRect(bounds)
                bounds.inset(-expand, -expand)
                parent.touchDelegate = TouchDelegate(bounds, view)
            }
        }
    }
}
