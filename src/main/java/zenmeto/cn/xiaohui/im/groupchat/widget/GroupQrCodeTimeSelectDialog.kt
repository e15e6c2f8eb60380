/*
 * Lets the user pick a validity period: no limit, six hours or twelve hours. Each choice maps an
 * option constant to a label and an expiry time in epoch milliseconds, passes both to mCallBack
 * and then dismisses, while cancel dismisses without calling back. The constants are only compared
 * with each other, and unknown options fall back to the no-limit label and the same fixed expiry
 * value.
 */
package zenmeto.cn.xiaohui.im.groupchat.widget

import android.view.View
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomDialog
import java.util.Calendar
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class GroupQrCodeTimeSelectDialog : BaseBottomDialog() {

    companion object{
        const val OPTION_UNLIMITED = 257
        const val OPTION_SIX_HOURS = 258
        const val OPTION_TWELVE_HOURS = 259
    }

    /**
     * Receives the label and the expiry time in milliseconds; when null, the choices only dismiss
     * the dialog.
     */
    var mCallBack : ((String, Long)->Unit)?=null

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_group_qr_code_valid_time_select
    }

    override fun onContentViewCreated(contentView: View?) {
        val mTvUnLimit = contentView!!.findViewById<TextView>(R.id.tvUnLimit)
        val mTvSixHour = contentView!!.findViewById<TextView>(R.id.tvSixHour)
        val mTvTwelveHour = contentView!!.findViewById<TextView>(R.id.tvTwelveHour)
        val mTvCancel = contentView!!.findViewById<TextView>(R.id.tvCancel)

        // The label and the time are both derived from the same option, so they always describe
        // the same choice.
        mTvUnLimit.clickWithTrigger {
            val timeLabel = getValidTimeLabel(OPTION_UNLIMITED)
            val time = computeExpireTime(OPTION_UNLIMITED)
            mCallBack?.invoke(timeLabel,time)
            dismiss()
        }

        mTvSixHour.clickWithTrigger {
            mCallBack?.invoke(getValidTimeLabel(OPTION_SIX_HOURS), computeExpireTime(OPTION_SIX_HOURS))
            dismiss()
        }

        mTvTwelveHour.clickWithTrigger {
            mCallBack?.invoke(getValidTimeLabel(OPTION_TWELVE_HOURS), computeExpireTime(OPTION_TWELVE_HOURS))
            dismiss()
        }

        // Cancel closes the dialog without invoking mCallBack.
        mTvCancel.clickWithTrigger {
            dismiss()
        }
    }

    /**
     * Unknown options get the same label as OPTION_UNLIMITED.
     */
    private fun getValidTimeLabel(option : Int) : String{
        return when(option){
            OPTION_UNLIMITED ->{
                "无效期限制"
            }
            OPTION_SIX_HOURS ->{
                "6小时后失效"
            }
            OPTION_TWELVE_HOURS->{
                "12小时后失效"
            }
            else->{
                "无效期限制"
            }
        }
    }

    private fun computeExpireTime(option : Int) : Long{
        val expireTime : Long
        // The expiry is computed from the moment of the tap, not from when the dialog was shown.
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        when(option){
            OPTION_UNLIMITED -> {
                // The same fixed constant is returned here and for unknown options, independent of
                // the current time.
                expireTime = 9999999999999
            }
            OPTION_SIX_HOURS ->{
                // Calendar is lenient by default, so an hour past 23 rolls into the next day: at
                // 20:15 the hour becomes 26, which gives 02:15 the next day. Minutes, seconds and
                // milliseconds stay those of the current moment.
                calendar.set(Calendar.HOUR_OF_DAY, hour + 6)
                expireTime = calendar.timeInMillis
            }
            OPTION_TWELVE_HOURS->{
                calendar.set(Calendar.HOUR_OF_DAY, hour+12)
                expireTime = calendar.timeInMillis
            }
            else->{
                expireTime = 9999999999999
            }
        }
        return expireTime
    }
}
