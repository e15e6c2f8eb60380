/*
 * Shows a single-button informational dialog with caller-supplied text and skips activities that
 * are finishing or destroyed.
 */
package zenmeto.cn.xiaohui.widget

import androidx.appcompat.app.AppCompatActivity
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.dialog.CommonOkayDialog
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils

/**
 * 提示信息弹框
 */
class IKnownDialog {

    companion object {

        private const val TAG = "IKnownDialog"

        @JvmStatic
        fun show(activity: AppCompatActivity, content: String) {

            // The call is logged and ignored when the activity can no longer host a fragment.
            if (activity.isFinishing || activity.isDestroyed) {
                LogUtils.d(TAG, "showIKnownDialog activity isDestroyed")
                return
            }

            val dialog = CommonOkayDialog()
            dialog.title = Cxt.getStr(R.string.app_tip)
            dialog.content = content
            dialog.positiveStr = Cxt.getStr(R.string.i_known)

            // The only button just closes the dialog. Dismissing with state loss allowed avoids an
            // exception if the activity has already saved its state.
            dialog.clickCallBack = {
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(activity.supportFragmentManager, "i_know")
        }
    }
}
