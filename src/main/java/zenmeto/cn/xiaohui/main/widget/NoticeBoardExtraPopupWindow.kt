/*
 * Fills a popup's action list for one notice-board message and then refreshes it. setData appends
 * entries in a fixed order: like or cancel-like, comment, share, delete, then report. Comment,
 * share and delete appear only when their flags are true. Each entry passes the row position, an
 * action code and the bean to the IOnItemClick listener, but only when FastClickUtil.isFastClick()
 * returns true.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Activity

import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.inter.IOnItemClick
import zenmeto.cn.xiaohui.cof.util.FastClickUtil

class NoticeBoardExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {
    override fun getLayoutId(): Int {
        return R.layout.popup_function_more_notice
    }

    override fun getImagePadding(): Int {
        return 0
    }

    fun setData(myBean: MainMessageBean, position: Int, listener: IOnItemClick<MainMessageBean>) {
        // A liked message gets the liked icon and the cancel label and reports action 1; an
        // unliked one gets like and reports 0.
        var likeRes =
            if (myBean.isAwesomeFlag == true) R.drawable.icon_notice_board_more_like else R.drawable.icon_notice_board_more_unlike
        mFunctionList?.run {
            add(
                ExtraFunction(
                    likeRes,
                    if (myBean.isAwesomeFlag) Cxt.getStr(R.string.cancel) else Cxt.getStr(
                        R.string.notice_like
                    )
                ) {
                    if (FastClickUtil.isFastClick()) {
                        listener?.onItemClick(
                            position,
                            if (myBean.isAwesomeFlag) 1 else 0,
                            myBean
                        )
                    }
                })
        }
        if (myBean?.isCommentEnable == true) {
            // The count is capped at 99: 150 comments give the label with (99+) and 5 give (5).
            // The check below swaps in the bare label when there are none.
            var numInfo = if (myBean.comment.size > 99) {
                "${Cxt.getStr(R.string.common_comment)}（99+）"
            } else {
                "${Cxt.getStr(R.string.common_comment)}（${myBean.comment?.size}）"
            }
            if ((myBean.comment?.size ?: 0) <= 0) {
                numInfo = Cxt.getStr(R.string.common_comment)
            }
            mFunctionList?.run {
                add(ExtraFunction(R.drawable.icon_notice_board_more_comment, numInfo.toString()) {
                    if (FastClickUtil.isFastClick()) {
                        // Code 7 means comment; share uses 6, delete 2 and report 8.
                        listener?.onItemClick(position, 7, myBean)
                    }
                })
            }
        }

        if (myBean?.isShare == true) {
            mFunctionList?.run {
                add(ExtraFunction(R.drawable.icon_notice_board_more_transfer, "分享") {
                    if (FastClickUtil.isFastClick()) {
                        listener.onItemClick(position, 6, myBean)
                    }
                })
            }
        }

        if (myBean?.isDelFlag == true) {
            mFunctionList?.run {
                add(ExtraFunction(R.drawable.icon_notice_board_more_delete, "删除") {
                    if (FastClickUtil.isFastClick()) {
                        listener.onItemClick(position, 2, myBean)
                    }
                })
            }
        }
        // Report is added last, whatever the message's flags.
        mFunctionList?.run {
            add(ExtraFunction(R.drawable.icon_report_notice_board, Cxt.getStr(R.string.report)) {
                if (FastClickUtil.isFastClick()) {
                    listener.onItemClick(position, 8, myBean)
                }
            })
        }
        // Entries are appended to whatever mFunctionList already holds, and updateList redraws the
        // popup from that list.
        updateList()
    }


}
