/*
 * Routed provider contract for placing calls, either from user fields or from a CallExtra plus a
 * call type, and for float-window and navigation actions.
 */
package zenmeto.com.xhbizlib.route

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import zenmeto.com.xhbizlib.model.call.CallExtra

/**
 *    ActionJumpService
 *    用于包埋产品之间跳转的逻辑
 */
interface ActionJumpService : IProvider {
    fun doCall(context: Context, isVideoCall: Boolean, userId: String, userName: String, avatarUrl: String)

    fun doCall(context: Context, callExtra: CallExtra, callType: String)

    fun floatWindowIsShow(isShow: Boolean)

    fun jumpToCouple(context: Context, isVideoCall: Boolean, extra: CallExtra)

    fun toContacts(context: Context)
}
