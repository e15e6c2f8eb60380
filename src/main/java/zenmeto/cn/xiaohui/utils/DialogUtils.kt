/*
 * Two static dialog helpers. showEditInfoDialog gets a Boolean from NdbConfigHelper for the
 * activity. When that Boolean is false, it shows a reminder dialog that either opens
 * NdbEditAuthInfoActivity or optionally finishes the activity. When it is true, the callback runs.
 * showYearMonthDialog builds a year-and-month CustomDatePicker that forwards the picked timestamp
 * to an optional function.
 */
package zenmeto.cn.xiaohui.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.lanvalor.xhbase.ext.launchUI
import com.lanvalor.xhbase.ext.putExtras
import com.lanvalor.xhbase.widget.dialog.showRemindDialog
import java.util.Calendar
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.wallet.NdbEditAuthInfoActivity
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper
import zenmeto.cn.xiaohui.widget.CustomDatePicker

object DialogUtils {

    /**
     * Lets the picker's listener always forward the selected milliseconds; a null function turns
     * the selection into a no-op.
     */
    private fun invokeCallback(function: ((Long) -> Unit)?, l: Long) {
        function?.invoke(l)
    }

    /**
     * 内店宝 编辑认证信息弹窗
     */
    @JvmOverloads
    @JvmStatic
    fun showEditInfoDialog(act: FragmentActivity, isFinish: Boolean = false, callback: (() -> Unit)?) {
        // 判断商家是否认证，未认证则弹窗提示，点击“立即完善”跳转到认证页面
        NdbConfigHelper.instance.getAuthInfo(act) {
            // Only a false value leads to the dialog, and the callback is never run on that path,
            // even after the edit page opens.
            if (it.not()) {
                act.launchUI {
                    val result = act.supportFragmentManager.showRemindDialog(
                        act.getString(R.string.ndb_title),
                        "如需继续使用内店宝,请完善认证信息",
                        rightString = "立即完善",
                        outCancelable = false,
                        tag = act.javaClass.simpleName
                    )
                    // A true result opens the edit page; otherwise the activity is finished only
                    // when isFinish was passed as true.
                    if (result) {
                        act.startActivity(Intent(act, NdbEditAuthInfoActivity::class.java).putExtras())
                    } else if (isFinish) {
                        act.finish()
                    }
                }
            } else callback?.invoke()
        }
    }

    @JvmStatic
    fun showYearMonthDialog(context: Context, initialTime: Long = System.currentTimeMillis(), function: ((Long) -> Unit)? = null): CustomDatePicker {
        /**
         *   时间选择器
         */
        val currentTimeMillis = System.currentTimeMillis()
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = currentTimeMillis
        // The range starts in January five years back and keeps today's day and time, so in year Y
        // it starts in January of Y−5.
        startCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) - 5)
        startCalendar.set(Calendar.MONTH, 0)
        val endCalendar = Calendar.getInstance()
        // Start year plus five gives back the current year, so the range ends in December of this
        // year.
        endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) + 5)
        endCalendar.set(Calendar.MONTH, 11)

        val startTimeInMillis = startCalendar.timeInMillis //开始的时间Long
        val endTimeInMillis = endCalendar.timeInMillis     //结束的时间Long
        // 通过时间戳初始化日期，毫秒级别
        val datePicker = CustomDatePicker(context, {
            invokeCallback(function, it)
        }, startTimeInMillis, endTimeInMillis)
        datePicker.setCancelable(true)//设置点击dialog背景消失
        datePicker.setOnlyShowYearMonth(true)//设置只能选择月份
        datePicker.setScrollLoop(false)//设置时间自动循环滚动
        datePicker.setCanShowAnim(true)//设置弹出动画
        datePicker.hideNoLimitTv(true)
        // The picker is returned configured but not shown.
        return datePicker
    }

}
