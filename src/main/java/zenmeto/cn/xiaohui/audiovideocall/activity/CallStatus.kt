/*
 * Defines the call status codes 1 to 18 and turns a code into display text taken from string
 * resources. getMessageByType resolves each string through the supplied Context, so the text
 * follows that context's resources. Some codes share a string: TYPE_OVER and TYPE_OVER_2 show the
 * same text, and so do TYPE_HUNGUP_OPPOSITE and TYPE_HUNGUP_OPPOSITE_2. Any code outside the
 * defined set yields an empty string instead of failing.
 */
package zenmeto.cn.xiaohui.audiovideocall.activity

import android.content.Context

import org.jitsi.meet.mysdk.R

/**
 * 通话状态
 */
object CallStatus {
    /**
     * [取消]
     */
    const val TYPE_CANCEL = 1

    /**
     * [结束通话]
     */
    const val TYPE_OVER = 2

    /**
     * [通话中]
     */
    const val TYPE_COMMUNICATING = 3

    /**
     * [呼叫中...]
     */
    const val TYPE_CALLING = 4

    /**
     *[00:00正忙]
     */
    const val TYPE_BUSY = 5

    /**
     * [对方已挂断]
     */
    const val TYPE_HUNGUP_OPPOSITE = 6

    /**
     *[00:00对方拒绝]
     */
    const val TYPE_REJECT_OPPOSITE = 7

    /**
     *[无应答]
     */
    const val TYPE_TIMEOUT = 8

    /**
     *[无网络]
     */
    const val TYPE_NO_INTERNET = 9

    /**
     *[已切换到语音通话]
     */
    const val TYPE_EXCHANGE_AUDIO = 10

    /**
     *[对方不在线]
     */
    const val TYPE_NO_SIGNAL = 11

    /**
     * [拒绝通话]
     */
    const val TYPE_REJECT_MINE = 12
    /**
     * [对方已取消]
     */
    const val TYPE_CANCEL_OPPOSITE = 13
    /**
     * [结束通话]
     */
    const val TYPE_OVER_2 = 14
    /**
     * [对方已挂断]
     */
    const val TYPE_HUNGUP_OPPOSITE_2 = 15

    /**
     * [连接中...]
     */
    const val TYPE_CONNECTING = 16

    /**
     * [呼叫失败，请检查信号池设置]
     */
    const val TYPE_SIGNAL_POOL = 17

    /**
     * 没有网络
     */
    const val TYPE_NO_NETWORK = 18


    /**
     * 根据[Int]来判断，返回[String]
     */
    fun getMessageByType(context: Context, type: Int): String = when (type) {
        // Every constant has a distinct value, so at most one branch matches a given code.
        TYPE_CANCEL -> context.getString(R.string.call_status_type_cancel)
        TYPE_OVER -> context.getString(R.string.call_status_type_over)
        TYPE_COMMUNICATING -> context.getString(R.string.call_status_type_communicating)
        TYPE_CALLING -> context.getString(R.string.call_status_type_calling)
        TYPE_BUSY -> context.getString(R.string.call_status_type_busy)
        TYPE_HUNGUP_OPPOSITE -> context.getString(R.string.call_status_type_hungup_opposite)
        TYPE_REJECT_OPPOSITE -> context.getString(R.string.call_status_type_reject_opposite)
        TYPE_TIMEOUT -> context.getString(R.string.call_status_type_timeout)
        TYPE_NO_INTERNET -> context.getString(R.string.call_status_type_no_internet)
        TYPE_EXCHANGE_AUDIO -> context.getString(R.string.call_status_type_exchahge_audio)
        TYPE_NO_SIGNAL -> context.getString(R.string.call_status_type_no_signal)
        TYPE_REJECT_MINE -> context.getString(R.string.call_status_type_reject_mine)
        TYPE_CANCEL_OPPOSITE -> context.getString(R.string.call_status_type_cancel_opposite)
        // This branch uses the same resource as TYPE_OVER, so both codes display identical text
        // while staying separate values.
        TYPE_OVER_2 -> context.getString(R.string.call_status_type_over)
        // This code reuses the TYPE_HUNGUP_OPPOSITE string, so the two codes read the same on
        // screen.
        TYPE_HUNGUP_OPPOSITE_2 -> context.getString(R.string.call_status_type_hungup_opposite)
        TYPE_CONNECTING -> context.getString(R.string.call_status_type_connecting)
        TYPE_SIGNAL_POOL -> context.getString(R.string.call_status_type_signal_pool)
        // This is the last mapped code; 0, negative numbers or anything above 18 fall to the else
        // branch and return "".
        TYPE_NO_NETWORK -> context.getString(R.string.call_status_type_no_network)
        else -> ""
    }

}
