/*
 * Builds the action entries of an extra-functions popup for one message. A like entry is always
 * added, while comment, share and delete entries are added only when the message's matching flags
 * are set. When tapped, each entry passes the item position, an action code and the message to the
 * listener, but only if FastClickUtil.isFastClick() returns true.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Activity
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.FastClickUtil

class CloudStandAloneExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {


    fun setData(myBean: MainMessageBean, position: Int, listener: IOnItemClick<MainMessageBean>) {
        // The icon shows the current like state.
        val likeIcon = if (myBean.isAwesomeFlag) R.drawable.icon_notice_board_more_like else R.drawable.icon_notice_board_more_unlike
        mFunctionList?.add(ExtraFunction(likeIcon, "点赞") {
            if (FastClickUtil.isFastClick()) {
                // Sends code 1 if the message is already liked and 0 if not, so the listener can
                // tell the two cases apart.
                listener.onItemClick(position, if (myBean.isAwesomeFlag) 1 else 0,
                        myBean)
            }
        })

        if (myBean.isCommentEnable) {
            // Counts above 99 are capped in the label, so 150 comments shows "评论（99+）".
            mFunctionList?.add(ExtraFunction(R.drawable.icon_notice_board_more_comment, String.format("评论（%s）", if (myBean.comment.size > 99) "99+" else myBean.comment.size.toString())) {
                if (FastClickUtil.isFastClick()) {
                    listener.onItemClick(position, 7,
                            myBean)
                }
            })
        }
        if (myBean.isShare) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_notice_board_more_transfer, "分享"){
                if (FastClickUtil.isFastClick()) {
                    listener.onItemClick(position, 6,
                            myBean)
                }
            })
        }
        if (myBean.isDelFlag) {
            mFunctionList?.add(ExtraFunction(R.drawable.icon_notice_board_more_delete, "删除") {
                if (FastClickUtil.isFastClick()) {
                    listener.onItemClick(position, 2,
                            myBean)
                }
            })
        }
        // Runs after every conditional add, so the popup shows the complete list.
        updateList()
    }
}
